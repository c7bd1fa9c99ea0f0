// Stand-in for XHttp2's CallBackProxy (not served by any registry here): carries the result type for Gson.
package com.xuexiang.xhttp2.callback;

import com.xuexiang.xhttp2.model.ApiResult;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class CallBackProxy<T extends ApiResult<R>, R> {

    private final CallBack<R> mCallBack;

    public CallBackProxy(CallBack<R> callBack) {
        mCallBack = callBack;
    }

    public CallBack<R> getCallBack() {
        return mCallBack;
    }

    /** T as written by the anonymous subclass, e.g. CustomApiResult<List<Banner>>. */
    public Type getType() {
        Type t = getClass().getGenericSuperclass();
        return t instanceof ParameterizedType ? ((ParameterizedType) t).getActualTypeArguments()[0] : ApiResult.class;
    }
}
