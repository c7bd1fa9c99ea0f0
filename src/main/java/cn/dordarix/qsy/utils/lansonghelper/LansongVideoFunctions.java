/*
 * Sample edits run on a caller-supplied VideoEditor, each returning the path the editor reports or
 * null. Geometry edits read the source size through size() and pass dimensions through even() so
 * they stay even and at least 2. Edits that need a second input first copy an app resource into
 * the cache dir with copyResource.
 */
package cn.dordarix.qsy.utils.lansonghelper;

import android.content.Context;

import cn.dordarix.qsy.R;

import com.lansosdk.videoeditor.VideoEditor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Demo edits: each one VideoEditor call on the source; returns the new file or null.
 */
public class LansongVideoFunctions {

    public static String demoAVMerge(Context ctx, VideoEditor editor, String src) {
        // The bundled raw qsy resource serves as the audio input; if copying it fails the merge is
        // skipped and null returned.
        String audio = copyResource(ctx, R.raw.qsy, "qsy.mp4");
        return audio == null ? null : editor.executeVideoMergeAudio(src, audio);
    }

    public static String demoVideoConcat(VideoEditor editor, String src) {
        // The source is joined to itself.
        return editor.executeConcatMP4(new String[]{src, src});
    }

    public static String demoVideoCompress(VideoEditor editor, String src) {
        return editor.executeVideoCompress(src, 0.7f);
    }

    // Centre half of the frame.
    public static String demoFrameCrop(VideoEditor editor, String src) {
        int[] s = size(src);
        // Example: 1080x1920 gives w=540, h=960 and offsets x=270, y=480.
        int w = even(s[0] / 2), h = even(s[1] / 2);
        return editor.executeCropVideoFrame(src, w, h, (s[0] - w) / 2, (s[1] - h) / 2);
    }

    // Square with the longer side, video centred.
    public static String demoPaddingVideo(VideoEditor editor, String src) {
        int[] s = size(src);
        // Adding 1 before even() rounds an odd side up and leaves an even one as is: 1081 becomes
        // 1082, 1920 stays 1920; a 1080x1920 source then gets offsets 420 and 0.
        int side = even(Math.max(s[0], s[1]) + 1);
        return editor.executePadVideo(src, side, side, (side - s[0]) / 2, (side - s[1]) / 2);
    }

    public static String demoVideoScale(VideoEditor editor, String src) {
        int[] s = size(src);
        return editor.executeScaleVideoFrame(src, even(s[0] / 2), even(s[1] / 2));
    }

    public static String demoAddPicture(Context ctx, VideoEditor editor, String src) {
        // ic_launcher is a PNG: its bytes are copied out as is.
        String png = copyResource(ctx, R.mipmap.ic_launcher, "ic_launcher.png");
        return png == null ? null : editor.executeOverLayVideoFrame(src, png, 10, 10);
    }

    private static int even(int n) {
        // Clearing the low bit rounds down to even: 541 gives 540, while 0 or 1 give 2.
        return Math.max(2, n & ~1);
    }

    // width/height by ffmpeg's stream info (no metadata from the retriever under Robolectric)
    private static int[] size(String src) {
        int[] s = VideoEditor.getVideoSize(src);
        return s != null ? s : new int[]{2, 2};
    }

    private static String copyResource(Context ctx, int resId, String name) {
        // The file is named by the caller and overwritten on each call; any failure opening,
        // reading or writing yields null.
        File out = new File(ctx.getCacheDir(), name);
        try (InputStream in = ctx.getResources().openRawResource(resId);
             OutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                os.write(buf, 0, n);
            }
            return out.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }
}
