/*
 * Walks the whole external storage tree once in onCreate, collecting every file whose name ends in
 * .mp4 in any letter case, and lists the absolute paths. A tap hands the path to a tool chosen by
 * the "type" extra: four types go to VideoOperateActivity, video_cut and modifymd5 go to
 * TrimVideoActivity with the path and type, and any other type does nothing.
 */
package cn.dordarix.qsy.videocj.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.dordarix.qsy.R;
import cn.dordarix.qsy.activity.video.VideoOperateActivity;
import cn.dordarix.qsy.core.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the .mp4 files on external storage; a tap opens the tool named by the "type" extra.
 */
public class VideoAlbumActivity extends BaseActivity {

    private String mType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_album;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // String.valueOf turns a missing extra into "null", so the switch in openVideo never
        // receives null, which would throw.
        mType = String.valueOf(getIntent().getStringExtra("type"));
        List<String> videos = new ArrayList<>();
        findVideos(Environment.getExternalStorageDirectory(), videos);

        ListView list = findViewById(R.id.album_list);
        // The empty view replaces the list when no video was found.
        list.setEmptyView(findViewById(R.id.album_empty));
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, videos));
        list.setOnItemClickListener((parent, view, position, id) -> openVideo(videos.get(position)));
    }

    private void findVideos(File dir, List<String> out) {
        File[] files = dir.listFiles();
        // listFiles returns null for unreadable paths, so such directories are skipped.
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                findVideos(f, out);
            } else if (f.getName().toLowerCase().endsWith(".mp4")) {
                out.add(f.getAbsolutePath());
            }
        }
    }

    private void openVideo(String path) {
        switch (mType) {
            case "video_flip":
            case "video_revers":
            case "video_multispeed":
            case "gif":
                VideoOperateActivity.startActivity(this, path, mType, null);
                break;
            case "video_cut":
            case "modifymd5":
                Intent intent = new Intent(this, TrimVideoActivity.class);
                intent.putExtra("videoPath", path);
                intent.putExtra("type", mType);
                startActivity(intent);
                break;
        }
    }
}
