// Stand-in for LanSong SDK's progress listener (not served by any registry here).
package com.lansosdk.videoeditor;

public interface onVideoEditorProgressListener {
    void onProgress(VideoEditor v, int percent);
}
