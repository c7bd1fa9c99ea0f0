/*
 * Two static helpers for showing a web page: goWeb hands the URL to whatever app handles
 * ACTION_VIEW, and createAgentWeb embeds an AgentWeb that fills the given container inside a
 * fragment and starts loading the URL before returning it.
 */
package cn.dordarix.qsy.utils;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;

import com.just.agentweb.core.AgentWeb;

/**
 * Web helpers: open a URL in the browser, or load it into an AgentWeb inside a container.
 */
public class Utils {

    public static void goWeb(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets callers pass a non-Activity context such as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static AgentWeb createAgentWeb(Fragment fragment, ViewGroup container, String url) {
        return AgentWeb.with(fragment)
                .setAgentWebParent(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .createAgentWeb()
                .ready()
                .go(url);
    }
}
