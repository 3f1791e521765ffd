/*
 * Stand-in for the Umeng social SDK sign-in service com.umeng.socialize.UMShareAPI (the Umeng
 * sign-in SDK is not served by Maven Central). Signing in with WeChat, Weibo or QQ goes through that
 * platform's app, and no such app is installed here, so every authorisation and profile request
 * reports an error to its listener.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    private static final int ACTION_AUTHORIZE = 0;
    private static final int ACTION_GET_PROFILE = 2;
    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    private UMShareAPI() {
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener != null) {
            listener.onError(platform, ACTION_AUTHORIZE, noAccountApp(platform));
        }
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener != null) {
            listener.onError(platform, ACTION_GET_PROFILE, noAccountApp(platform));
        }
    }

    /**
     * Results of a platform's app come back here; no platform app is ever started, so there is
     * nothing to deliver.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private static Throwable noAccountApp(SHARE_MEDIA platform) {
        return new IllegalStateException("no " + platform + " app is installed to sign in with");
    }
}
