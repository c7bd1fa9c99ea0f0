package cn.dordarix.qsy.widget;

import android.content.Context;

/**
 * One entry of a TitlePopup: its title, and the icon shown when it is the selected one.
 */
public class ActionItem {
    public final String title;
    public final int drawableId;
    public final boolean selected;

    public ActionItem(Context context, String title, int drawableId, boolean selected) {
        this.title = title;
        this.drawableId = drawableId;
        this.selected = selected;
    }
}
