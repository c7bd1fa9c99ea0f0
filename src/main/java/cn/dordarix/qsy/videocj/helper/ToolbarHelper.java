/*
 * Adds TextViews straight into a Toolbar, placed by Toolbar.LayoutParams gravity: a centred title,
 * created on the first setTitle and reused afterwards, and clickable text items at the right end.
 */
package cn.dordarix.qsy.videocj.helper;

import android.app.ActionBar;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

/**
 * Puts a centred title and a text menu item at the right end of a Toolbar.
 */
public class ToolbarHelper {
    private final Toolbar mToolbar;
    private TextView mTitle;

    public ToolbarHelper(Toolbar toolbar, ActionBar actionBar) {
        mToolbar = toolbar;
    }

    public void setTitle(String title) {
        if (mTitle == null) {
            mTitle = addText(Gravity.CENTER);
        }
        mTitle.setText(title);
    }

    public void setMenuTitle(String text, View.OnClickListener listener) {
        // Each call adds another view; an earlier menu item is never replaced.
        TextView menu = addText(Gravity.END | Gravity.CENTER_VERTICAL);
        menu.setText(text);
        menu.setPadding(24, 0, 24, 0);
        menu.setOnClickListener(listener);
    }

    private TextView addText(int gravity) {
        TextView tv = new TextView(mToolbar.getContext());
        // setTextSize(float) takes sp, so 16 follows the user's font scale, whereas the padding in
        // setMenuTitle is in pixels.
        tv.setTextSize(16);
        mToolbar.addView(tv, new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT, gravity));
        return tv;
    }
}
