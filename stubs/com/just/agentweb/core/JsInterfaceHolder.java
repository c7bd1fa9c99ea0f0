// Stand-in for AgentWeb's JsInterfaceHolder (not served by any registry here).
package com.just.agentweb.core;

public interface JsInterfaceHolder {
    JsInterfaceHolder addJavaObject(String name, Object object);
}
