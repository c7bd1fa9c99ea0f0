/*
 * Callback of the banner widget. Each item's path is turned into a string and loaded into the
 * given view through ImageUtil.glide.
 */
package cn.dordarix.qsy.fragment.qsy;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import cn.dordarix.qsy.utils.ImageUtil;

import com.youth.banner.loader.ImageLoader;

/**
 * Loads the banner images (URLs) with Glide.
 */
public class GlideImageLoader extends ImageLoader {

    public GlideImageLoader(Activity activity) {
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // String.valueOf accepts any path object and turns null into the text "null".
        ImageUtil.glide(context).load(String.valueOf(path)).into(imageView);
    }
}
