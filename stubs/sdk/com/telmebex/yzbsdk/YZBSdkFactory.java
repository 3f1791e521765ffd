/*
 * Stand-in for the YiZhiBo live-video SDK factory com.telmebex.yzbsdk.YZBSdkFactory (the SDK is not
 * served by Maven Central).
 */
package com.telmebex.yzbsdk;

import android.content.Context;

public class YZBSdkFactory {
    private static YZBSdkFactory instance;

    public static synchronized YZBSdkFactory getInstance() {
        if (instance == null) {
            instance = new YZBSdkFactory();
        }
        return instance;
    }

    private YZBSdkFactory() {
    }

    public YZBSdk getYZBSdkInstance(Context context, String appKey) {
        return new YZBSdk(context, appKey);
    }
}
