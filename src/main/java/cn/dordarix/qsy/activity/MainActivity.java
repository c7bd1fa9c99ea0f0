/*
 * Hosts two fragments in one container and switches between them by showing and hiding, so neither
 * is recreated and each keeps its state. mShown records which one is visible. Tab clicks go
 * through showTab, which also updates the user-visible hints and the tab colors. Key presses go
 * first to the shown fragment, and each time the window regains focus the activity sends a
 * broadcast restricted to its own package.
 */
package cn.dordarix.qsy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import cn.dordarix.qsy.R;
import cn.dordarix.qsy.core.BaseActivity;
import cn.dordarix.qsy.fragment.qsy.HomeFragment;
import cn.dordarix.qsy.fragment.qsy.MaterialFragment;

import com.xuexiang.xpage.base.XPageFragment;

/**
 * Launcher: two tabs, 首页 (HomeFragment) and 素材 (MaterialFragment). Gaining window focus sends
 * "MainBroadCast" so the home tab checks the clipboard.
 */
public class MainActivity extends BaseActivity {

    private HomeFragment mHome;
    private MaterialFragment mMaterial;
    /**
     * The visible fragment. It starts as mHome and only showTab changes it.
     */
    private XPageFragment mShown;
    private TextView tabHome;
    private TextView tabMaterial;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHome = new HomeFragment();
        mMaterial = new MaterialFragment();
        // Both fragments are added once, with the material tab hidden. Later tab switches only
        // show and hide them.
        getFragmentManager().beginTransaction()
                .add(R.id.main_container, mHome)
                .add(R.id.main_container, mMaterial)
                .hide(mMaterial)
                .commit();
        mShown = mHome;
        tabHome = findViewById(R.id.tab_home);
        tabMaterial = findViewById(R.id.tab_material);
        tabHome.setOnClickListener(v -> showTab(mHome, mMaterial));
        tabMaterial.setOnClickListener(v -> showTab(mMaterial, mHome));
    }

    private void showTab(XPageFragment show, XPageFragment hide) {
        // Tapping the tab that is already shown does nothing, so no redundant transaction is
        // committed.
        if (show == mShown) {
            return;
        }
        getFragmentManager().beginTransaction().show(show).hide(hide).commit();
        // show and hide alone leave the user-visible hint unchanged, so it is set here explicitly
        // for fragments that react to it.
        hide.setUserVisibleHint(false);
        show.setUserVisibleHint(true);
        mShown = show;
        // The first color marks the selected tab and the second the other one.
        tabHome.setTextColor(show == mHome ? 0xFF1E88E5 : 0xFF666666);
        tabMaterial.setTextColor(show == mMaterial ? 0xFF1E88E5 : 0xFF666666);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // setPackage limits delivery to receivers in this app. The broadcast goes out on every
            // focus gain, including on return from another app.
            sendBroadcast(new Intent("MainBroadCast").setPackage(getPackageName()));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The shown fragment sees the key first and consumes it by returning true. Otherwise
        // default handling applies.
        if (mShown != null && mShown.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
