// Stand-in for AgentWeb's WebCreator (not served by any registry here).
package com.just.agentweb.core;

import android.webkit.WebView;

public interface WebCreator {
    WebView getWebView();
}
