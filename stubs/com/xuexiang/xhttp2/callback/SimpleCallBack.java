// Stand-in for XHttp2's SimpleCallBack (not served by any registry here).
package com.xuexiang.xhttp2.callback;

public abstract class SimpleCallBack<T> extends CallBack<T> {
}
