// Stand-in for youth Banner (not served by any registry here): image + title, autoplay.
package com.youth.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final ImageView mImage;
    private final TextView mTitle;
    private List<?> mImages = new ArrayList<>();
    private List<String> mTitles = new ArrayList<>();
    private ImageLoader mLoader;
    private OnBannerListener mListener;
    private int mDelay = 2000;
    private int mCurrent;
    private boolean mAutoPlay = true;
    private final Runnable mFlip = () -> show(mCurrent + 1);

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mImage = new ImageView(context);
        mImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mImage.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.OnBannerClick(mCurrent);
            }
        });
        addView(mImage, new LayoutParams(-1, -1));
        mTitle = new TextView(context);
        mTitle.setTextColor(0xFFFFFFFF);
        mTitle.setBackgroundColor(0x66000000);
        // The title strip is always added and shown, because setBannerStyle does nothing here; in
        // youth Banner the default style shows a circle indicator and no title.
        addView(mTitle, new LayoutParams(-1, -2, Gravity.BOTTOM));
    }

    // One page view here: indicator, style and page transformer have nothing to act on.
    public Banner setIndicatorGravity(int gravity) {
        return this;
    }

    public Banner setBannerStyle(int style) {
        return this;
    }

    public Banner setBannerAnimation(Class<?> transformer) {
        return this;
    }

    public Banner setImages(List<?> images) {
        mImages = images;
        return this;
    }

    public Banner setImageLoader(ImageLoader loader) {
        mLoader = loader;
        return this;
    }

    public Banner setBannerTitles(List<String> titles) {
        mTitles = titles;
        return this;
    }

    public Banner setDelayTime(int delay) {
        mDelay = delay;
        return this;
    }

    public Banner isAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        mListener = listener;
        return this;
    }

    public Banner start() {
        if (!mImages.isEmpty()) {
            show(0);
        }
        return this;
    }

    private void show(int position) {
        mHandler.removeCallbacks(mFlip);
        mCurrent = position % mImages.size();
        mLoader.displayImage(getContext(), mImages.get(mCurrent), mImage);
        mTitle.setText(mCurrent < mTitles.size() ? mTitles.get(mCurrent) : "");
        // Autoplay here keeps flipping while the user touches the view, whereas youth Banner stops
        // autoplay on touch down and starts it again on release.
        if (mAutoPlay && mImages.size() > 1) {
            mHandler.postDelayed(mFlip, mDelay);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mFlip);
        super.onDetachedFromWindow();
    }
}
