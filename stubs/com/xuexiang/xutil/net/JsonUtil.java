// Stand-in for XUtil's JsonUtil (not served by any registry here): Gson serialisation.
package com.xuexiang.xutil.net;

import com.google.gson.Gson;

public final class JsonUtil {

    private static final Gson GSON = new Gson();

    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }
}
