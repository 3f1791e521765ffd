/*
 * Stand-in for the Umeng social SDK sign-in callback com.umeng.socialize.UMAuthListener (the Umeng
 * sign-in SDK is not served by Maven Central). action is 0 for authorisation and 2 for the profile
 * request, as in the SDK.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public interface UMAuthListener {
    void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

    void onError(SHARE_MEDIA platform, int action, Throwable t);

    void onCancel(SHARE_MEDIA platform, int action);
}
