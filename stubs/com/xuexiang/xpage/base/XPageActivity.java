// Stand-in for XPage's XPageActivity (not served by any registry here): hosts one page.
package com.xuexiang.xpage.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

public class XPageActivity extends Activity {

    private XPageFragment mPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mPage = (XPageFragment) getFragmentManager().findFragmentByTag("page");
            return;
        }
        try {
            mPage = (XPageFragment) Class.forName(getIntent().getStringExtra("page")).newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot open page " + getIntent().getStringExtra("page"), e);
        }
        getFragmentManager().beginTransaction().add(android.R.id.content, mPage, "page").commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mPage != null && mPage.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
