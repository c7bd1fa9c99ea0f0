// Stand-in for LanSong SDK's VideoEditor (not served by any registry here): each execute* runs
// Debian's /usr/bin/ffmpeg by ProcessBuilder (blocking), writes a new mp4 under
// <external storage>/lansongBox/ and returns its path, or null on failure. Progress comes from
// ffmpeg's time= lines against the input's Duration: and is posted on the main looper.
package com.lansosdk.videoeditor;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VideoEditor {

    private static final String FFMPEG = "/usr/bin/ffmpeg";
    private static final Pattern TIME = Pattern.compile("(Duration|time)[:=] *(\\d+):(\\d+):([\\d.]+)");
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private onVideoEditorProgressListener progressListener;
    private onVideoEditorEncodeChangedListener encodeChangedListener; // always libx264: never fired

    public void setOnProgessListener(onVideoEditorProgressListener listener) {
        progressListener = listener;
    }

    public void setOnEncodeChangedListener(onVideoEditorEncodeChangedListener listener) {
        encodeChangedListener = listener;
    }

    public String executeCutVideo(String src, float startS, float durationS) {
        return run(true, "-ss", "" + startS, "-i", src, "-t", "" + durationS);
    }

    public String executeVideoMergeAudio(String video, String audio) {
        return run(false, "-i", video, "-i", audio, "-map", "0:v", "-map", "1:a", "-c:v", "copy", "-c:a", "aac", "-shortest");
    }

    public String executeConcatMP4(String[] videos) {
        File list = new File(outDir(), "concat_" + System.nanoTime() + ".txt");
        try (FileWriter w = new FileWriter(list)) {
            for (String v : videos) {
                w.write("file '" + new File(v).getAbsolutePath().replace("'", "'\\''") + "'\n");
            }
        } catch (Exception e) {
            return null;
        }
        String out = run(false, "-f", "concat", "-safe", "0", "-i", list.getPath(), "-c", "copy");
        list.delete();
        return out;
    }

    // percent: target video bitrate as a fraction of the source's bitrate
    public String executeVideoCompress(String src, float percent) {
        Matcher m = Pattern.compile("bitrate: (\\d+) kb/s").matcher(probe(src));
        int kb = m.find() ? Integer.parseInt(m.group(1)) : 1000;
        return run(true, "-i", src, "-c:a", "copy", "-b:v", Math.max(1, (int) (kb * percent)) + "k");
    }

    public String executeCropVideoFrame(String src, int w, int h, int x, int y) {
        return filter(src, "crop=" + w + ":" + h + ":" + x + ":" + y);
    }

    public String executePadVideo(String src, int w, int h, int x, int y) {
        return filter(src, "pad=" + w + ":" + h + ":" + x + ":" + y);
    }

    public String executeScaleVideoFrame(String src, int w, int h) {
        return filter(src, "scale=" + w + ":" + h);
    }

    public String executeOverLayVideoFrame(String video, String png, int x, int y) {
        return run(true, "-i", video, "-i", png, "-filter_complex", "[0:v][1:v]overlay=" + x + ":" + y, "-map", "0:a?", "-c:a", "copy");
    }

    public String executeAVReverse(String src) {
        return probe(src).contains("Audio:") ? run(true, "-i", src, "-vf", "reverse", "-af", "areverse") : executeVideoReverse(src);
    }

    public String executeVideoReverse(String src) {
        return run(true, "-i", src, "-vf", "reverse", "-an");
    }

    public String executeSetVideoMetaAngle(String src, int angle) {
        return run(false, "-i", src, "-c", "copy", "-metadata:s:v", "rotate=" + angle);
    }

    public String executeAdjustVideoSpeed(String src, float speed) {
        // one atempo takes 0.5..2.0: chained for speeds outside; ignored when there is no audio
        String atempo = "";
        double s = speed;
        for (; s > 2; s /= 2) atempo += "atempo=2,";
        for (; s < 0.5; s *= 2) atempo += "atempo=0.5,";
        return run(true, "-i", src, "-vf", "setpts=PTS/" + speed, "-af", atempo + "atempo=" + s);
    }

    public String executeVideoRotate90Clockwise(String src) {
        return filter(src, "transpose=1");
    }

    public String executeVideoRotate90CounterClockwise(String src) {
        return filter(src, "transpose=2");
    }

    public String executeVideoRotateHorizontally(String src) {
        return filter(src, "hflip");
    }

    public String executeVideoRotateVertically(String src) {
        return filter(src, "vflip");
    }

    // left half mirrored onto the right half
    public String executeVideoMirrorH(String src) {
        return filter(src, "split[a][b];[b]crop=iw/2:ih:0:0,hflip[c];[a][c]overlay=W/2:0");
    }

    // top half mirrored onto the bottom half
    public String executeVideoMirrorV(String src) {
        return filter(src, "split[a][b];[b]crop=iw:ih/2:0:0,vflip[c];[a][c]overlay=0:H/2");
    }

    /** {width, height} from ffmpeg's stream info, or null. */
    public static int[] getVideoSize(String src) {
        Matcher m = Pattern.compile("Video:.*?, (\\d+)x(\\d+)").matcher(probe(src));
        return m.find() ? new int[]{Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2))} : null;
    }

    private String filter(String src, String vf) {
        return run(true, "-i", src, "-vf", vf, "-c:a", "copy");
    }

    private static File outDir() {
        File dir = new File(Environment.getExternalStorageDirectory(), "lansongBox");
        dir.mkdirs();
        return dir;
    }

    // ffmpeg's stream info of the input (its output for `ffmpeg -i src`)
    private static String probe(String src) {
        try {
            Process p = new ProcessBuilder(FFMPEG, "-hide_banner", "-nostdin", "-i", src).redirectErrorStream(true).start();
            String out = new Scanner(p.getInputStream()).useDelimiter("\\A").next();
            p.waitFor();
            return out;
        } catch (Exception e) {
            return "";
        }
    }

    private String run(boolean encode, String... args) {
        List<String> cmd = new ArrayList<>(Arrays.asList(FFMPEG, "-y", "-hide_banner", "-nostdin"));
        cmd.addAll(Arrays.asList(args));
        if (encode) cmd.addAll(Arrays.asList("-c:v", "libx264", "-preset", "ultrafast", "-pix_fmt", "yuv420p"));
        File out = null;
        try {
            out = File.createTempFile("lansong_", ".mp4", outDir());
            cmd.add(out.getAbsolutePath());
            Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
            Scanner sc = new Scanner(p.getInputStream()).useDelimiter("[\r\n]+");
            double total = 0;
            while (sc.hasNext()) {
                Matcher m = TIME.matcher(sc.next());
                if (!m.find()) continue;
                double t = Integer.parseInt(m.group(2)) * 3600 + Integer.parseInt(m.group(3)) * 60 + Double.parseDouble(m.group(4));
                final onVideoEditorProgressListener l = progressListener;
                if (m.group(1).equals("Duration")) {
                    if (total == 0) total = t;
                } else if (total > 0 && l != null) {
                    final int percent = (int) Math.min(100, t * 100 / total);
                    mainHandler.post(() -> l.onProgress(this, percent));
                }
            }
            if (p.waitFor() == 0 && out.length() > 0) return out.getAbsolutePath();
        } catch (Exception e) {
            // failure below
        }
        if (out != null) out.delete();
        return null;
    }
}
