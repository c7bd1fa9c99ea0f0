/*
 * Plays the file from the "videoPath" extra, reads start and end seconds from two fields, and cuts
 * that span on a background thread with VideoEditor. The result comes back on the UI thread in
 * onTrimmed, which re-enables the button, announces the new file to the media scanner and plays it
 * in the same player.
 */
package cn.dordarix.qsy.videocj.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.dordarix.qsy.R;
import cn.dordarix.qsy.core.BaseActivity;
import cn.dordarix.qsy.utils.XToastUtils;

import com.lansosdk.videoeditor.VideoEditor;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.io.File;

/**
 * Plays the "videoPath" video and cuts [start, end] seconds out of it into a new file.
 */
public class TrimVideoActivity extends BaseActivity {

    private StandardGSYVideoPlayer player;
    private EditText etStart;
    private EditText etEnd;
    private View btnTrim;
    private String videoPath;
    private final VideoEditor editor = new VideoEditor();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_trim_video;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoPath = getIntent().getStringExtra("videoPath");
        player = findViewById(R.id.trim_player);
        etStart = findViewById(R.id.trim_start);
        etEnd = findViewById(R.id.trim_end);
        btnTrim = findViewById(R.id.btn_trim);
        btnTrim.setOnClickListener(v -> trim());
        play(videoPath);
    }

    private void play(String path) {
        player.setUp(path, true, "");
        player.startPlayLogic();
    }

    private void trim() {
        final float start;
        final float end;
        try {
            start = Float.parseFloat(etStart.getText().toString().trim());
            end = Float.parseFloat(etEnd.getText().toString().trim());
        } catch (NumberFormatException e) {
            XToastUtils.error("请输入开始和结束的秒数");
            return;
        }
        // A negative start, or an end not after the start such as 5 to 5, is refused before any
        // work begins.
        if (start < 0 || end <= start) {
            XToastUtils.error("结束时间须大于开始时间，开始时间不能小于0");
            return;
        }
        // Stays disabled until onTrimmed runs, so a second tap cannot start a concurrent cut.
        btnTrim.setEnabled(false);
        final String src = videoPath;
        new Thread(() -> {
            // The editor gets a start and a length: start 2.5 and end 10 become a 7.5 second cut
            // beginning at 2.5.
            String dst = editor.executeCutVideo(src, start, end - start);
            runOnUiThread(() -> onTrimmed(dst));
        }).start();
    }

    private void onTrimmed(String dst) {
        btnTrim.setEnabled(true);
        if (dst == null) {
            XToastUtils.error("裁剪失败");
            return;
        }
        // The scan broadcast lets media apps list the new file.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(dst))));
        XToastUtils.toast("裁剪成功：" + dst);
        play(dst);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops playback and frees the player when the screen is destroyed.
        player.release();
    }
}
