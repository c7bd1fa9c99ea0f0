/*
 * Loads dialog_input_content and exposes its text field plus click hooks for its two action
 * buttons and its close button, so the caller fills the text and decides what each button does.
 */
package cn.dordarix.qsy.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import cn.dordarix.qsy.R;

/**
 * Dialog showing a caught link with the actions "一键去水印", "批量去水印" and close.
 */
public class InputContentDialog extends Dialog {

    private final EditText mEditText;
    private final View mBtnMarkDrop;
    private final View mBtnMulti;

    public InputContentDialog(Context context, int theme) {
        super(context, theme);
        // Views can be looked up only after setContentView, hence this order.
        setContentView(R.layout.dialog_input_content);
        mEditText = findViewById(R.id.dialog_input_text);
        mBtnMarkDrop = findViewById(R.id.dialog_mark_drop);
        mBtnMulti = findViewById(R.id.dialog_mark_drop_multi);
    }

    public EditText getEditText() {
        return mEditText;
    }

    /** 2 shows both action buttons; any other value hides them. */
    public void setBtnHide(int n) {
        // Both action buttons always share one visibility.
        int pair = n == 2 ? View.VISIBLE : View.GONE;
        mBtnMarkDrop.setVisibility(pair);
        mBtnMulti.setVisibility(pair);
    }

    public void setOnMarkDropListener(View.OnClickListener listener) {
        mBtnMarkDrop.setOnClickListener(listener);
    }

    public void setOnMarkDropMultiListener(View.OnClickListener listener) {
        mBtnMulti.setOnClickListener(listener);
    }

    public void setOnCloseListener(View.OnClickListener listener) {
        // The close view is looked up on each call rather than kept in a field.
        findViewById(R.id.dialog_close).setOnClickListener(listener);
    }
}
