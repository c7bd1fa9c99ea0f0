// Stand-in for XHttp2's CallBack (not served by any registry here).
package com.xuexiang.xhttp2.callback;

import com.xuexiang.xhttp2.exception.ApiException;

public abstract class CallBack<T> {

    public abstract void onSuccess(T response) throws Throwable;

    public abstract void onError(ApiException e);
}
