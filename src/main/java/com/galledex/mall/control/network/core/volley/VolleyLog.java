/*
 * Formats log lines prefixed with the current thread's name; d() writes only in debug mode, e()
 * always writes, with the throwable.
 */
package com.galledex.mall.control.network.core.volley;

import android.util.Log;

import java.util.Locale;

/**
 * Logging for the request core. Debug lines are written only when VolleySettings.isDebug().
 */
public class VolleyLog {

    private VolleyLog() {
    }

    public static void d(String format, Object... args) {
        if (VolleySettings.isDebug()) {
            Log.d(VolleySettings.getTag(), buildMessage(format, args));
        }
    }

    public static void e(Throwable tr, String format, Object... args) {
        Log.e(VolleySettings.getTag(), buildMessage(format, args), tr);
    }

    private static String buildMessage(String format, Object... args) {
        // With no arguments the format is used as is, so a '%' in a plain message is not
        // interpreted; Locale.US keeps number formatting fixed.
        String msg = (args == null || args.length == 0) ? format : String.format(Locale.US, format, args);
        return "[" + Thread.currentThread().getName() + "] " + msg;
    }
}
