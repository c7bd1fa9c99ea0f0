// Stand-in for XUI's MaterialDialog (not served by any registry here): over AlertDialog.
package com.xuexiang.xui.widget.dialog.materialdialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;

public class MaterialDialog {

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    private final AlertDialog mDialog;

    private MaterialDialog(Builder b) {
        AlertDialog.Builder ab = new AlertDialog.Builder(b.mContext);
        if (b.mTitle != null) {
            ab.setTitle(b.mTitle);
        }
        if (b.mContent != null) {
            ab.setMessage(b.mContent);
        }
        if (b.mCustomLayout != 0) {
            View custom = LayoutInflater.from(b.mContext).inflate(b.mCustomLayout, null);
            View view = custom;
            if (b.mWrapInScroll) {
                ScrollView scroll = new ScrollView(b.mContext);
                scroll.addView(custom);
                view = scroll;
            }
            ab.setView(view);
        }
        if (b.mPositive != null) {
            ab.setPositiveButton(b.mPositive, (d, w) -> call(b.mOnPositive, DialogAction.POSITIVE));
        }
        if (b.mNegative != null) {
            ab.setNegativeButton(b.mNegative, null);
        }
        mDialog = ab.create();
    }

    private void call(SingleButtonCallback callback, DialogAction which) {
        if (callback != null) {
            callback.onClick(this, which);
        }
    }

    public void show() {
        mDialog.show();
    }

    public static class Builder {
        private final Context mContext;
        private CharSequence mTitle, mContent, mPositive, mNegative;
        private SingleButtonCallback mOnPositive;
        private int mCustomLayout;
        private boolean mWrapInScroll;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder title(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Builder content(CharSequence content) {
            mContent = content;
            return this;
        }

        public Builder positiveText(CharSequence text) {
            mPositive = text;
            return this;
        }

        public Builder negativeText(CharSequence text) {
            mNegative = text;
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            mOnPositive = callback;
            return this;
        }

        /**
         * Content and a custom layout can both be set and are both shown here, while the library's
         * Builder throws IllegalStateException when customView is called after content has been
         * set.
         */
        public Builder customView(int layoutRes, boolean wrapInScrollView) {
            mCustomLayout = layoutRes;
            mWrapInScroll = wrapInScrollView;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }

        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
