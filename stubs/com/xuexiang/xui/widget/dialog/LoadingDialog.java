// Stand-in for XUI's LoadingDialog (not served by any registry here): turning icon + text.
package com.xuexiang.xui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LoadingDialog extends Dialog {

    private final ImageView mIcon;
    private int mSpeed = 5;

    public LoadingDialog(Context context, String message) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int dp = (int) context.getResources().getDisplayMetrics().density;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(24 * dp, 24 * dp, 24 * dp, 24 * dp);
        mIcon = new ImageView(context);
        layout.addView(mIcon, new LinearLayout.LayoutParams(72 * dp, 72 * dp));
        TextView text = new TextView(context);
        text.setText(message);
        text.setPadding(0, 12 * dp, 0, 0);
        layout.addView(text);
        setContentView(layout);
    }

    public LoadingDialog setIconScale(float scale) {
        mIcon.setScaleX(scale);
        mIcon.setScaleY(scale);
        return this;
    }

    public LoadingDialog setLoadingIcon(int resId) {
        mIcon.setImageResource(resId);
        return this;
    }

    /** Degrees turned per 16 ms frame. */
    public LoadingDialog setLoadingSpeed(int speed) {
        mSpeed = Math.max(1, speed);
        return this;
    }

    @Override
    protected void onStart() {
        super.onStart();
        RotateAnimation rotate = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(360 * 16 / mSpeed);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        mIcon.startAnimation(rotate);
    }

    @Override
    protected void onStop() {
        mIcon.clearAnimation();
        super.onStop();
    }
}
