/*
 * PopupWindow holding a ListView whose adapter reads mActions directly, so addAction and
 * cleanAction change the list and then notify the adapter. show dims the host window through
 * bgAlpha and drops the list below an anchor; a tap passes the tapped ActionItem and its position
 * to the listener, if set, and then dismisses.
 */
package cn.dordarix.qsy.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Drop-down list of ActionItems. A tap reports the item to the listener and closes the popup.
 */
public class TitlePopup extends PopupWindow {

    public interface OnItemOnClickListener {
        void onItemClick(ActionItem item, int position);
    }

    private final Context mContext;
    private final ArrayList<ActionItem> mActions = new ArrayList<>();
    private final ArrayAdapter<ActionItem> mAdapter;
    private OnItemOnClickListener mListener;

    public TitlePopup(Context context, int width, int height) {
        super(width, height);
        mContext = context;
        mAdapter = new ArrayAdapter<ActionItem>(context, 0, mActions) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Rows are plain TextViews, reused when the list hands one back.
                TextView tv = convertView != null ? (TextView) convertView : new TextView(mContext);
                ActionItem item = getItem(position);
                tv.setText(item.title);
                tv.setPadding(40, 24, 40, 24);
                // Drawable id 0 clears the left icon, so a reused row from a selected item loses
                // its icon.
                tv.setCompoundDrawablesWithIntrinsicBounds(item.selected ? item.drawableId : 0, 0, 0, 0);
                return tv;
            }
        };
        ListView list = new ListView(context);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (mListener != null) {
                mListener.onItemClick(mActions.get(position), position);
            }
            // Dismisses even when no listener is set.
            dismiss();
        });
        setContentView(list);
        setFocusable(true);
        // Focusable with a background set lets a touch outside close the popup.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    public void setItemOnClickListener(OnItemOnClickListener listener) {
        mListener = listener;
    }

    /** Sets the alpha of the host activity's window (dimmed while the popup shows). */
    public void bgAlpha(float alpha) {
        // Only an Activity context has a window to dim; otherwise nothing changes.
        if (mContext instanceof Activity) {
            WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
            lp.alpha = alpha;
            ((Activity) mContext).getWindow().setAttributes(lp);
        }
    }

    public void cleanAction() {
        mActions.clear();
        mAdapter.notifyDataSetChanged();
    }

    public void addAction(ActionItem action) {
        mActions.add(action);
        mAdapter.notifyDataSetChanged();
    }

    public void show(View anchor) {
        bgAlpha(0.7f);
        showAsDropDown(anchor);
    }
}
