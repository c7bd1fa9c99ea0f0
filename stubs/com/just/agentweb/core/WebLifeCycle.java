// Stand-in for AgentWeb's WebLifeCycle (not served by any registry here).
package com.just.agentweb.core;

public interface WebLifeCycle {
    void onResume();

    void onPause();

    void onDestroy();
}
