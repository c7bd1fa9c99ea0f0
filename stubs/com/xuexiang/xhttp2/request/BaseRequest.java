// Stand-in for XHttp2's request base (not served by any registry here): runs calls off the main thread.
package com.xuexiang.xhttp2.request;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.xuexiang.xhttp2.XHttpSDK;
import com.xuexiang.xhttp2.callback.CallBack;
import com.xuexiang.xhttp2.callback.CallBackProxy;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.ApiResult;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseRequest {

    static final ExecutorService IO = Executors.newFixedThreadPool(3, r -> {
        Thread t = new Thread(r, "xhttp-io");
        t.setDaemon(true);
        return t;
    });
    private static final Gson GSON = new Gson();

    protected final String url;

    BaseRequest(String url) {
        this.url = XHttpSDK.resolve(url);
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    static ApiException toApiException(Exception e) {
        return e instanceof ApiException ? (ApiException) e : new ApiException(-1, String.valueOf(e.getMessage()));
    }

    Response call() throws Exception {
        Response resp = XHttpSDK.getOkHttpClient().newCall(build()).execute();
        if (!resp.isSuccessful()) {
            resp.close();
            throw new ApiException(resp.code(), resp.message());
        }
        return resp;
    }

    Request build() {
        return new Request.Builder().url(url).get().build();
    }

    public <T> void execute(CallBackProxy<? extends ApiResult<T>, T> proxy) {
        CallBack<T> cb = proxy.getCallBack();
        IO.execute(() -> {
            ApiResult<T> result;
            try (Response resp = call()) {
                result = GSON.fromJson(resp.body().string(), proxy.getType());
                if (result == null) {
                    throw new ApiException(-1, "empty response");
                }
            } catch (Exception e) {
                ApiException ae = toApiException(e);
                post(() -> cb.onError(ae));
                return;
            }
            post(() -> {
                if (!result.isSuccess()) {
                    cb.onError(new ApiException(result.getCode(), result.getMsg()));
                    return;
                }
                try {
                    cb.onSuccess(result.getData());
                } catch (Throwable t) {
                    Log.e("XHttp", "onSuccess failed", t);
                }
            });
        });
    }
}
