/*
 * Samples frames from a video with MediaMetadataRetriever, scales each to the requested size and
 * feeds them to GifEncoder, deleting the output file when no frame was written.
 */
package cn.dordarix.qsy.videogif.gifencoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Frames of a video (MediaMetadataRetriever) written as an animated GIF.
 */
public class GifExtractor {

    private final String videoPath;

    public GifExtractor(Context context, String videoPath) {
        this.videoPath = videoPath;
    }

    // a frame every 1000/fps ms in [beginMs, endMs), each shown 100/playFps hundredths; false if none
    public boolean encoder(Context ctx, String dstPath, long beginMs, long endMs, int fps, int playFps,
                           int width, int height) {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        File dst = new File(dstPath);
        int frames = 0;
        try {
            mmr.setDataSource(videoPath);
            String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (duration != null) {
                // The end is clamped to the reported duration, so a large endMs reaches the end of
                // the video.
                endMs = Math.min(endMs, Long.parseLong(duration));
            }
            File dir = dst.getParentFile();
            if (dir != null) dir.mkdirs();
            GifEncoder gif = new GifEncoder(new FileOutputStream(dst), width, height);
            int[] pixels = new int[width * height];
            // The step is 1000/fps ms: fps 10 samples every 100 ms, and above 1000 the step would
            // be 0, so it is held at 1.
            for (long t = beginMs; t < endMs; t += Math.max(1, 1000 / fps)) {
                // getFrameAtTime takes microseconds; frames the retriever cannot return are
                // skipped.
                Bitmap frame = mmr.getFrameAtTime(t * 1000, MediaMetadataRetriever.OPTION_CLOSEST);
                if (frame == null) continue;
                Bitmap scaled = Bitmap.createScaledBitmap(frame, width, height, true);
                scaled.getPixels(pixels, 0, width, 0, 0, width, height);
                // Delay in hundredths of a second: playFps 25 gives 4, i.e. 40 ms per frame.
                gif.addFrame(pixels, Math.max(1, 100 / playFps));
                frames++;
            }
            gif.finish();
        } catch (Exception e) {
            Log.e("GifExtractor", "encoder", e);
            // Any failure counts as no frames, so the partly written file is deleted and false
            // returned.
            frames = 0;
        } finally {
            try {
                mmr.release();
            } catch (Exception ignored) {
            }
        }
        if (frames == 0) dst.delete();
        return frames > 0;
    }
}
