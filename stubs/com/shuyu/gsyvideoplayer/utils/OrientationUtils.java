// Stand-in for GSYVideoPlayer's OrientationUtils (plain stand-in).
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class OrientationUtils {

    private final Activity mActivity;

    public OrientationUtils(Activity activity, StandardGSYVideoPlayer player) {
        mActivity = activity;
    }

    /** The requested orientation; 0 is landscape. */
    public int getScreenType() {
        return mActivity.getRequestedOrientation();
    }

    public void resolveByClick() {
        mActivity.setRequestedOrientation(getScreenType() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /** No sensor listener is registered here, so there is nothing to release. */
    public void releaseListener() {
    }
}
