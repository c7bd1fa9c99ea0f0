// Stand-in for XUtil's StringUtils (not served by any registry here).
package com.xuexiang.xutil.common;

public final class StringUtils {

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isEmptyTrim(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static int length(CharSequence s) {
        return s == null ? 0 : s.length();
    }

    public static String concat(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }
}
