// Stand-in for GSYVideoPlayer's GSYVideoManager (plain stand-in).
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.lang.ref.WeakReference;

public class GSYVideoManager {

    private static WeakReference<StandardGSYVideoPlayer> sCurrent;

    public static void setCurrent(StandardGSYVideoPlayer player) {
        sCurrent = new WeakReference<>(player);
    }

    public static void releaseAllVideos() {
        // Only the player last passed to setCurrent is released, and only while it is still
        // reachable; the library's releaseAllVideos releases its own shared media player instead.
        StandardGSYVideoPlayer player = sCurrent == null ? null : sCurrent.get();
        if (player != null) {
            player.release();
        }
        sCurrent = null;
    }
}
