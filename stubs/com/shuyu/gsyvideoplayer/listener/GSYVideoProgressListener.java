// Stand-in for GSYVideoPlayer's GSYVideoProgressListener (plain stand-in).
package com.shuyu.gsyvideoplayer.listener;

public interface GSYVideoProgressListener {
    void onProgress(int progress, int secProgress, int currentPosition, int duration);
}
