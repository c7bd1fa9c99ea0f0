// Stand-in for LanSong SDK's encoder-switch listener (not served by any registry here).
package com.lansosdk.videoeditor;

public interface onVideoEditorEncodeChangedListener {
    void onChanged(VideoEditor v, boolean isHardEncode);
}
