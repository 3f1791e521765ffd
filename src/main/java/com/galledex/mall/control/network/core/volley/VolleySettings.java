package com.galledex.mall.control.network.core.volley;

/**
 * Log settings of the request core: whether markers and details are logged, and under which tag.
 */
public class VolleySettings {

    private static volatile boolean debug = false;
    private static volatile String tag = "Volley";

    private VolleySettings() {
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void setDebug(boolean debug) {
        VolleySettings.debug = debug;
    }

    public static String getTag() {
        return tag;
    }

    public static void setTag(String tag) {
        VolleySettings.tag = tag;
    }
}
