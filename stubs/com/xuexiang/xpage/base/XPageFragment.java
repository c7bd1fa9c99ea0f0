// Stand-in for XPage's XPageFragment (not served by any registry here).
package com.xuexiang.xpage.base;

import android.app.Fragment;
import android.content.Intent;
import android.view.KeyEvent;

import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;

public class XPageFragment extends Fragment {

    public void openPage(Class<? extends XPageFragment> clazz) {
        startActivity(new Intent(getActivity(), XPageActivity.class).putExtra("page", clazz.getName()));
        if (clazz.getAnnotation(Page.class) != null && clazz.getAnnotation(Page.class).anim() == CoreAnim.none) {
            getActivity().overridePendingTransition(0, 0);
        }
    }

    /** Key events forwarded by XPageActivity; true consumes the event. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public String getPageName() {
        Page page = getClass().getAnnotation(Page.class);
        return page == null || page.name().isEmpty() ? getClass().getSimpleName() : page.name();
    }
}
