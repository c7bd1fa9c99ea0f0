// Stand-in for XUtil's ActivityUtils (not served by any registry here).
package com.xuexiang.xutil.app;

import android.content.Context;
import android.content.Intent;

import com.xuexiang.xutil.XUtil;

public final class ActivityUtils {

    public static void startActivity(Class<?> cls, String key, String value) {
        Context context = XUtil.getContext();
        Intent intent = new Intent(context, cls).putExtra(key, value);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
