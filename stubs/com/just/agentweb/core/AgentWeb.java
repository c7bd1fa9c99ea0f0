// Stand-in for AgentWeb (not served by any registry here): a platform WebView, JS on.
package com.just.agentweb.core;

import android.app.Fragment;
import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class AgentWeb implements JsInterfaceHolder, WebLifeCycle {

    private final WebView mWebView;

    private AgentWeb(Builder b) {
        mWebView = new WebView(b.mContext);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        b.mParent.addView(mWebView, b.mLayoutParams);
    }

    public static Builder with(Fragment fragment) {
        return new Builder(fragment.getActivity());
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return this;
    }

    @Override
    public JsInterfaceHolder addJavaObject(String name, Object object) {
        // Any object is added as given; the library first checks that it has @JavascriptInterface
        // methods and throws when it has none.
        mWebView.addJavascriptInterface(object, name);
        return this;
    }

    public WebLifeCycle getWebLifeCycle() {
        return this;
    }

    @Override
    public void onResume() {
        mWebView.onResume();
        mWebView.resumeTimers();
    }

    @Override
    public void onPause() {
        mWebView.onPause();
        mWebView.pauseTimers();
    }

    @Override
    public void onDestroy() {
        if (mWebView.getParent() != null) {
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
        }
        mWebView.destroy();
    }

    /** Goes one step back in the web history; false when there is none. */
    public boolean back() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    public void clearWebCache() {
        mWebView.clearCache(true);
    }

    public static class Builder {
        private final Context mContext;
        private ViewGroup mParent;
        private ViewGroup.LayoutParams mLayoutParams;
        private AgentWeb mAgentWeb;

        Builder(Context context) {
            mContext = context;
        }

        public Builder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            mParent = parent;
            mLayoutParams = layoutParams;
            return this;
        }

        /** No load bar is drawn over the page here. */
        public Builder useDefaultIndicator() {
            return this;
        }

        public Builder createAgentWeb() {
            mAgentWeb = new AgentWeb(this);
            return this;
        }

        public Builder ready() {
            return this;
        }

        public AgentWeb go(String url) {
            mAgentWeb.mWebView.loadUrl(url);
            return mAgentWeb;
        }
    }
}
