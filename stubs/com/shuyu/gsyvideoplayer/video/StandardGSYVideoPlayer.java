// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (a renderer; plain stand-in, no decoding).
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;

public class StandardGSYVideoPlayer extends FrameLayout {

    private final FrameLayout mThumb;
    private final TextView mTitle;
    private final ImageView mBack;
    private final ImageView mFullscreen;
    private String mUrl;
    private boolean mStarted;
    private float mSpeed = 1;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mThumb = new FrameLayout(context);
        addView(mThumb, new LayoutParams(-1, -1));
        mBack = new ImageView(context);
        mBack.setImageResource(android.R.drawable.ic_menu_revert);
        addView(mBack, new LayoutParams(-2, -2, Gravity.TOP | Gravity.START));
        mTitle = new TextView(context);
        addView(mTitle, new LayoutParams(-2, -2, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        mFullscreen = new ImageView(context);
        mFullscreen.setImageResource(android.R.drawable.ic_menu_crop);
        addView(mFullscreen, new LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.END));
    }

    /**
     * cacheWithPlay is ignored; the library uses it to cache the stream while it plays.
     */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url;
        mStarted = false;
        mTitle.setText(title);
        return true;
    }

    public String getUrl() {
        return mUrl;
    }

    public TextView getTitleTextView() {
        return mTitle;
    }

    public ImageView getBackButton() {
        return mBack;
    }

    public ImageView getFullscreenButton() {
        return mFullscreen;
    }

    public void setThumbImageView(View view) {
        mThumb.removeAllViews();
        mThumb.addView(view, new LayoutParams(-1, -1));
    }

    // No gestures, orientation sensor, callbacks or progress without a renderer.
    public void setIsTouchWiget(boolean isTouchWiget) {
    }

    public void setLockLand(boolean lockLand) {
    }

    public void setVideoAllCallBack(Object callBack) {
    }

    public void setGSYVideoProgressListener(GSYVideoProgressListener listener) {
    }

    /**
     * Only marks the player as started and registers it with GSYVideoManager; the library also
     * begins loading and playing the URL given to setUp.
     */
    public void startPlayLogic() {
        mStarted = true;
        GSYVideoManager.setCurrent(this);
    }

    /** Playing or paused. */
    public boolean isInPlayingState() {
        return mStarted;
    }

    /**
     * Only stores the speed; soundTouch is ignored, which the library uses to keep the pitch at
     * other speeds.
     */
    public void setSpeedPlaying(float speed, boolean soundTouch) {
        mSpeed = speed;
    }

    // A paused video still counts as in play, so pause and resume leave the state alone.
    public void onVideoPause() {
    }

    public void onVideoResume() {
    }

    public void release() {
        mStarted = false;
    }
}
