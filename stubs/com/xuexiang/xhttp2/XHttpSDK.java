// Stand-in for XHttp2's XHttpSDK (not served by any registry here): base URL and the shared OkHttpClient.
package com.xuexiang.xhttp2;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class XHttpSDK {

    private static String sBaseUrl = "";
    private static final List<Interceptor> sInterceptors = new ArrayList<>();
    private static OkHttpClient sClient;

    /** Starts from a clean state (tests create the application again). */
    public static synchronized void init(Application app) {
        sInterceptors.clear();
        sClient = null;
    }

    public static void setBaseUrl(String baseUrl) {
        sBaseUrl = baseUrl == null ? "" : baseUrl.replaceAll("/+$", "");
    }

    public static synchronized void addInterceptor(Interceptor interceptor) {
        sInterceptors.add(interceptor);
        sClient = null;
    }

    public static synchronized OkHttpClient getOkHttpClient() {
        if (sClient == null) {
            OkHttpClient.Builder b = new OkHttpClient.Builder();
            for (Interceptor i : sInterceptors) {
                b.addInterceptor(i);
            }
            sClient = b.build();
        }
        return sClient;
    }

    /** "/path" goes against the base URL; a full URL is kept. */
    public static String resolve(String url) {
        return url != null && url.startsWith("/") ? sBaseUrl + url : url;
    }
}
