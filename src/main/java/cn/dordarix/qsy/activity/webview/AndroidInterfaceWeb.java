package cn.dordarix.qsy.activity.webview;

import android.app.Activity;

import com.just.agentweb.core.AgentWeb;

/**
 * JS object "ztfunc" of the help page. The page calls no method of it yet.
 */
public class AndroidInterfaceWeb {
    public AndroidInterfaceWeb(AgentWeb agent, Activity context) {
    }
}
