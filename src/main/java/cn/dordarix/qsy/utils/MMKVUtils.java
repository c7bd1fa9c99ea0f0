/*
 * Static wrappers over MMKV.defaultMMKV(). put stores Booleans as booleans, to be read with
 * getBoolean, and stores every other value as its toString() text, to be read with getString.
 */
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
        }
        // Non-Boolean values become text, so put(k, 5) stores "5"; a null value is passed on as a
        // null string.
        return mmkv.encode(key, value == null ? null : value.toString());
    }

    public static String getString(String key, String defaultValue) {
        return MMKV.defaultMMKV().decodeString(key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return MMKV.defaultMMKV().decodeBool(key, defaultValue);
    }
}
