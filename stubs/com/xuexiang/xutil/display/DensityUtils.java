// Stand-in for XUtil's DensityUtils (not served by any registry here).
package com.xuexiang.xutil.display;

import android.content.Context;

public final class DensityUtils {

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
