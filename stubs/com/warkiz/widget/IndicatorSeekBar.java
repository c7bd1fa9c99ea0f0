// Stand-in for IndicatorSeekBar (not served by any registry here): float range over SeekBar.
package com.warkiz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class IndicatorSeekBar extends SeekBar {

    private float mMax = 100;
    private float mProgress;
    private int mScale = 1;
    private boolean mReady; // false while SeekBar's constructor calls setMax
    private OnSeekChangeListener mListener;

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mReady = true;
        applyRange();
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mProgress = round(progress / unit());
                if (mListener != null) {
                    // Only progressFloat is filled; the library's SeekParams also carries the int
                    // progress, fromUser and the seek bar.
                    SeekParams params = new SeekParams();
                    params.progressFloat = mProgress;
                    mListener.onSeeking(params);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (mListener != null) {
                    mListener.onStartTrackingTouch(IndicatorSeekBar.this);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mListener != null) {
                    mListener.onStopTrackingTouch(IndicatorSeekBar.this);
                }
            }
        });
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        mListener = listener;
    }

    @Override
    public synchronized void setMax(int max) {
        if (mReady) {
            setMax((float) max);
        } else {
            super.setMax(max);
        }
    }

    public void setMax(float max) {
        mMax = max;
        applyRange();
    }

    public void setProgress(float progress) {
        float p = round(Math.max(0, Math.min(mMax, progress)));
        super.setProgress((int) Math.round(p * unit()));
        mProgress = p;
    }

    public void setDecimalScale(int scale) {
        mScale = Math.max(0, scale);
        applyRange();
    }

    private double unit() {
        return Math.pow(10, mScale);
    }

    private float round(double value) {
        return (float) (Math.round(value * unit()) / unit());
    }

    /** One SeekBar step per unit of the last decimal place. */
    private void applyRange() {
        float progress = mProgress;
        super.setMax((int) Math.round(mMax * unit()));
        setProgress(progress);
    }
}
