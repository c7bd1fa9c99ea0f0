// Stand-in for XUI's CircleProgressView (not served by any registry here): ring + percent.
package com.xuexiang.xui.widget.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressView extends View {

    public interface CircleProgressUpdateListener {
        void onCircleProgressStart(View view);

        void onCircleProgressUpdate(View view, float progress);

        void onCircleProgressFinished(View view);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float mProgress;
    private CircleProgressUpdateListener mListener;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setProgressViewUpdateListener(CircleProgressUpdateListener listener) {
        mListener = listener;
    }

    /** Progress in percent, 0..100. */
    public void setProgress(float progress) {
        float old = mProgress;
        mProgress = Math.max(0, Math.min(100, progress));
        if (old == mProgress) {
            return;
        }
        if (mListener != null) {
            if (old == 0) {
                mListener.onCircleProgressStart(this);
            }
            mListener.onCircleProgressUpdate(this, mProgress);
            if (mProgress >= 100) {
                mListener.onCircleProgressFinished(this);
            }
        }
        invalidate();
    }

    /** The ring is drawn at the new value at once, so no animation is left to stop. */
    public void stopProgressAnimation() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 10;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = size / 2 - stroke / 2;
        mRect.set(cx - r, cy - r, cx + r, cy + r);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mPaint.setColor(0xFFDDDDDD);
        canvas.drawArc(mRect, 0, 360, false, mPaint);
        mPaint.setColor(0xFF299EE3);
        canvas.drawArc(mRect, -90, 3.6f * mProgress, false, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(size / 4);
        canvas.drawText((int) mProgress + "%", cx, cy + size / 12, mPaint);
    }
}
