/*
 * Reads and writes boolean values in the app's default SharedPreferences. Each call gets that
 * store again through getPreferences, so no state is kept in this class.
 */
package com.common.util.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 默认 SharedPreferences 的读写
 */
public class PreferenceUtils {

    private static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * A key that was never saved reads as false.
     */
    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    /**
     * defValue is returned only when key has never been saved.
     */
    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getPreferences(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // commit stores the value before returning, on the calling thread.
        getPreferences(context).edit().putBoolean(key, value).commit();
    }
}
