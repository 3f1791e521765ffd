/*
 * Stand-in for com.alibaba.mobileim.YWAPI from the Alibaba OpenIM (YunWang) chat SDK, which Maven Central does not serve: SDK setup and the IM kit
 * for an account (see YWIMKit: chat is not available here).
 */
package com.alibaba.mobileim;

import android.app.Application;

public class YWAPI {
    private YWAPI() {
    }

    /**
     * The SDK started its IM service here; there is none to start.
     */
    public static void init(Application application, String appKey) {
    }

    public static YWIMKit getIMKitInstance(String userId, String appKey) {
        return new YWIMKit(userId, appKey);
    }
}
