/*
 * glide builds the request manager used by the banner loader and by loadBlurImage. loadBlurImage
 * adds BlurTransformation, which shrinks the bitmap to a quarter of each side and averages every
 * pixel with its neighbours.
 */
package cn.dordarix.qsy.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.util.Collections;

/**
 * Image loading with Glide 3, including a blurred cover.
 */
public class ImageUtil {

    /**
     * The RequestManager that Glide.with(application context) gives. Glide.with itself can't be
     * called: it goes through RequestManagerRetriever, which needs the absent support library.
     */
    public static RequestManager glide(Context context) {
        // The lifecycle given here starts each listener at once and never stops it, and the empty
        // set reports no child managers. Loads are therefore not paused or cleared together with
        // any screen.
        return new RequestManager(context.getApplicationContext(), listener -> listener.onStart(),
                Collections::emptySet);
    }

    public static void loadBlurImage(Context context, String url, ImageView imageView) {
        glide(context).load(url).bitmapTransform(new BlurTransformation(context)).into(imageView);
    }

    /**
     * Box blur over a quarter-size copy of the bitmap.
     */
    static class BlurTransformation extends BitmapTransformation {
        /**
         * Half-width of the neighbourhood: each output pixel averages up to (2 * 3 + 1)^2 = 49
         * pixels.
         */
        private static final int RADIUS = 3;

        BlurTransformation(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            // A quarter of each side, at least 1: a 1000x600 source becomes 250x150, and a 3x3
            // source becomes 1x1.
            int w = Math.max(1, source.getWidth() / 4);
            int h = Math.max(1, source.getHeight() / 4);
            int[] in = new int[w * h];
            int[] out = new int[w * h];
            // Scaling first cuts the work to about 1/16 and widens the blur, since radius 3 at
            // quarter size spans about 12 source pixels each way.
            Bitmap.createScaledBitmap(source, w, h, true).getPixels(in, 0, w, 0, 0, w, h);
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int a = 0, r = 0, g = 0, b = 0, n = 0;
                    // The bounds are clamped at the edges, so n shrinks there: a corner pixel
                    // averages 4x4 = 16 pixels, not 49.
                    for (int yy = Math.max(0, y - RADIUS); yy <= Math.min(h - 1, y + RADIUS); yy++) {
                        for (int xx = Math.max(0, x - RADIUS); xx <= Math.min(w - 1, x + RADIUS); xx++) {
                            int c = in[yy * w + xx];
                            // The unsigned shift keeps alpha in 0 to 255; a signed shift would
                            // turn alpha 128 and above negative.
                            a += c >>> 24;
                            r += (c >> 16) & 0xff;
                            g += (c >> 8) & 0xff;
                            b += c & 0xff;
                            n++;
                        }
                    }
                    // Channel sums are at most 49 * 255, so int arithmetic cannot overflow.
                    out[y * w + x] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
                }
            }
            // Returned at the reduced size; the ImageView scales it up for display.
            return Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888);
        }

        @Override
        public String getId() {
            // Glide uses this id as part of its cache key, so it changes whenever RADIUS does.
            return "blur" + RADIUS;
        }
    }
}
