/*
 * Subclasses create mAgentWeb. Resume, pause and destroy are each passed on to its web lifecycle
 * after the fragment's own callback, and skipped while mAgentWeb is still null.
 */
package cn.dordarix.qsy.core.webview;

import cn.dordarix.qsy.core.BaseFragment;

import com.just.agentweb.core.AgentWeb;

/**
 * Page holding an AgentWeb; forwards the page lifecycle to the web view.
 */
public abstract class BaseWebViewFragment extends BaseFragment {

    /**
     * Null until a subclass assigns it, which is why every forwarder checks it.
     */
    protected AgentWeb mAgentWeb;

    @Override
    public void onResume() {
        super.onResume();
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
    }
}
