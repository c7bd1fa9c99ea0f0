// Stand-in for XPage's XPageActivity (not served by any registry here): hosts one page.
package com.xuexiang.xpage.base;

import android.app.Activity;
import android.os.Bundle;

public class XPageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        XPageFragment page;
        try {
            page = (XPageFragment) Class.forName(getIntent().getStringExtra("page")).newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot open page " + getIntent().getStringExtra("page"), e);
        }
        getFragmentManager().beginTransaction().add(android.R.id.content, page, "page").commit();
    }
}
