package com.galledex.mall.common;

import android.util.Log;

public class Logger {
    private static final String TAG_PREFIX="yzbsdkdemo-";

    /**
     * verbose打印
     */
    private static boolean verboseEnabled = false;
    /**
     * debug打印
     */
    private static boolean debugEnabled = false;

    /**
     * warning打印
     */
    private static boolean warnEnabled = true;

    /**
     * error打印
     */
    private static boolean errorEnabled = true;

    /**
     * @param tag tag
     * @param message message
     */
    public static void debug(String tag, String message) {
        if (debugEnabled) {
            Log.d(TAG_PREFIX + tag, message);
        }
    }

    /**
     * @param tag tag
     * @param message message
     */
    public static void warn(String tag, String message) {
        if (warnEnabled) {
            Log.w(TAG_PREFIX + tag, message);
        }
    }

    /**
     * @param tag tag
     * @param message message
     * @param throwable exception
     */
    public static void warn(String tag, String message, Throwable throwable) {
        if (warnEnabled) {
            Log.w(TAG_PREFIX + tag, message, throwable);
        }
    }

    /**
     * @param tag tag
     * @param message message
     * @param throwable exception
     */
    public static void error(String tag, String message, Throwable throwable) {
        if (errorEnabled) {
            Log.e(TAG_PREFIX + tag, message, throwable);
        }
    }

    /**
     * @param tag tag
     * @param message message
     */
    public static void error(String tag, String message) {
        if (errorEnabled) {
            Log.e(TAG_PREFIX + tag, message);
        }
    }

    /**
     * @param tag tag
     * @param message message
     */
    public static void info(String tag, String message) {
        if (verboseEnabled) {
            Log.i(TAG_PREFIX + tag, message);
        }
    }

    public static void verbose(String tag, String message) {
        if (verboseEnabled) {
            Log.v(TAG_PREFIX + tag, message);
        }
    }

    public static void verbose(Class<?> clazz, String message) {
        if (verboseEnabled) {
            Log.v(TAG_PREFIX + clazz.getSimpleName(), message);
        }
    }

    public static void debug(Class<?> clazz, String message) {
        if (debugEnabled) {
            Log.d(TAG_PREFIX + clazz.getSimpleName(), message);
        }
    }

    public static void debug2(Class<?> clazz, String message) {
        if (debugEnabled) {
            Log.d(TAG_PREFIX + clazz.getSimpleName(), message);
        }
    }



    /**
     * @param tag tag
     * @param message message
     */
    public static void warn(Class<?> tag, String message) {
        if (warnEnabled) {
            Log.w(TAG_PREFIX + tag.getSimpleName(), message);
        }
    }

    /**
     * @param tag tag
     * @param message message
     * @param throwable exception
     */
    public static void warn(Class<?> tag, String message, Throwable throwable) {
        if (warnEnabled) {
            Log.w(TAG_PREFIX + tag.getSimpleName(), message, throwable);
        }
    }

    /**
     * @param tag tag
     * @param message message
     */
    public static void error(Class<?> tag, String message) {
        if (errorEnabled) {
            Log.e(TAG_PREFIX + tag.getSimpleName(), message);
        }
    }

    /**
     * @param tag tag
     * @param message message
     * @param throwable exception
     */
    public static void error(Class<?> tag, String message, Throwable throwable) {
        if (errorEnabled) {
            Log.e(TAG_PREFIX + tag.getSimpleName(), message, throwable);
        }
    }
}
