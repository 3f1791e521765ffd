/*
 * Stand-in for the GrowingIO Android SDK entry point com.growingio.android.sdk.collection.GrowingIO
 * (the SDK is not served by Maven Central). Page groups and page variables were only sent to the
 * GrowingIO server, which does not exist here, so the setters do nothing.
 */
package com.growingio.android.sdk.collection;

import android.support.v4.app.Fragment;

public class GrowingIO {
    private static GrowingIO instance;

    public static synchronized GrowingIO getInstance() {
        if (instance == null) {
            instance = new GrowingIO();
        }
        return instance;
    }

    private GrowingIO() {
    }

    public GrowingIO setPageGroup(Fragment fragment, String pageGroup) {
        return this;
    }

    public GrowingIO setPS1(Fragment fragment, String value) {
        return this;
    }

    public GrowingIO setPS2(Fragment fragment, String value) {
        return this;
    }

    public GrowingIO setPS3(Fragment fragment, String value) {
        return this;
    }

    public GrowingIO setPS4(Fragment fragment, String value) {
        return this;
    }
}
