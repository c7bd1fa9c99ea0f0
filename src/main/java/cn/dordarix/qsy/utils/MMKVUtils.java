package cn.dordarix.qsy.utils;

import com.tencent.mmkv.MMKV;

/**
 * Typed access to the default MMKV store.
 */
public final class MMKVUtils {

    public static boolean put(String key, Object value) {
        MMKV mmkv = MMKV.defaultMMKV();
        if (value instanceof Boolean) {
            return mmkv.encode(key, (Boolean) value);
        } else if (value instanceof Integer) {
            return mmkv.encode(key, (Integer) value);
        } else if (value instanceof Long) {
            return mmkv.encode(key, (Long) value);
        } else if (value instanceof Float) {
            return mmkv.encode(key, (Float) value);
        }
        return mmkv.encode(key, value == null ? null : value.toString());
    }

    public static String getString(String key, String defaultValue) {
        return MMKV.defaultMMKV().decodeString(key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return MMKV.defaultMMKV().decodeBool(key, defaultValue);
    }
}
