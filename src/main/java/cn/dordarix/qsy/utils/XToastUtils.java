/*
 * Shows short toasts through the context from XUtil.getContext(); info and error differ from toast
 * only by name and produce the same toast.
 */
package cn.dordarix.qsy.utils;

import android.widget.Toast;

import com.xuexiang.xutil.XUtil;

/**
 * Short toasts on the application context.
 */
public final class XToastUtils {

    public static void toast(CharSequence msg) {
        Toast.makeText(XUtil.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void info(CharSequence msg) {
        toast(msg);
    }

    public static void error(CharSequence msg) {
        toast(msg);
    }
}
