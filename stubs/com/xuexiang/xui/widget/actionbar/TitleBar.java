// Stand-in for XUI's TitleBar (not served by any registry here): back view + title.
package com.xuexiang.xui.widget.actionbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleBar extends LinearLayout {

    private final TextView mLeft;
    private final TextView mTitle;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int dp = (int) context.getResources().getDisplayMetrics().density;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(48 * dp);
        mLeft = new TextView(context);
        // The back control is a plain arrow character here, whereas XUI's TitleBar shows a
        // drawable icon in that place.
        mLeft.setText("←");
        mLeft.setTextSize(20);
        mLeft.setPadding(16 * dp, 0, 16 * dp, 0);
        addView(mLeft, new LayoutParams(LayoutParams.WRAP_CONTENT, 48 * dp));
        mLeft.setGravity(Gravity.CENTER);
        mTitle = new TextView(context);
        mTitle.setTextSize(18);
        mTitle.setGravity(Gravity.CENTER);
        mTitle.setSingleLine(true);
        mTitle.setPadding(0, 0, 48 * dp, 0);
        addView(mTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public TitleBar setTitle(CharSequence title) {
        mTitle.setText(title);
        return this;
    }

    public TitleBar setLeftClickListener(OnClickListener listener) {
        mLeft.setOnClickListener(listener);
        return this;
    }
}
