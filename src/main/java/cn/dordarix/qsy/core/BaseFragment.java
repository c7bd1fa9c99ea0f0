/*
 * Subclasses supply a layout and initViews. onCreateView inflates and binds the layout into
 * mRootView, optionally wraps it under a title bar, and only then calls initViews. Because of that
 * order, ButterKnife fields and findViewById are usable inside initViews. Override initTitle to
 * change the bar or return null to drop it.
 */
package cn.dordarix.qsy.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.xuexiang.xpage.base.XPageFragment;
import com.xuexiang.xui.widget.actionbar.TitleBar;

/**
 * Base of the app's pages: inflates getLayoutId(), binds it, puts the title bar from initTitle()
 * on top (none when it returns null), then calls initViews().
 */
public abstract class BaseFragment extends XPageFragment {

    /**
     * The inflated content, not the wrapper. findViewById searches only this, so views inside the
     * title bar are not reached through it.
     */
    protected View mRootView;

    protected abstract int getLayoutId();

    protected abstract void initViews();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the caller attaches the returned view.
        mRootView = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, mRootView);
        View view = mRootView;
        TitleBar titleBar = initTitle();
        if (titleBar != null) {
            LinearLayout layout = new LinearLayout(getActivity());
            layout.setOrientation(LinearLayout.VERTICAL);
            // -1 is MATCH_PARENT and -2 WRAP_CONTENT, so the bar gets full width and its natural
            // height.
            layout.addView(titleBar, new LinearLayout.LayoutParams(-1, -2));
            // Height 0 with weight 1 makes the content fill all space left below the bar.
            layout.addView(mRootView, new LinearLayout.LayoutParams(-1, 0, 1));
            view = layout;
        }
        initViews();
        return view;
    }

    protected TitleBar initTitle() {
        return new TitleBar(getActivity())
                .setTitle(getPageName())
                .setLeftClickListener(v -> getActivity().finish());
    }

    /**
     * Usable only once onCreateView has run; before that mRootView is null.
     */
    public <T extends View> T findViewById(int id) {
        return mRootView.findViewById(id);
    }

    public void openNewPage(Class<? extends XPageFragment> clazz) {
        openPage(clazz);
    }
}
