package cn.dordarix.qsy.utils;

/**
 * Login and membership flags stored by the login flow.
 */
public final class JurisdictionUtils {

    public static boolean isLogin() {
        return MMKVUtils.getBoolean("is_login", false);
    }

    public static boolean isVip() {
        return MMKVUtils.getBoolean("is_vip", false);
    }
}
