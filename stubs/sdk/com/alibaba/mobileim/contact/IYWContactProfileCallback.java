/*
 * Stand-in for com.alibaba.mobileim.contact.IYWContactProfileCallback from the Alibaba OpenIM (YunWang) chat SDK, which Maven Central does not serve:
 * the app answers the SDK's questions about a contact's profile.
 */
package com.alibaba.mobileim.contact;

import android.content.Intent;

public interface IYWContactProfileCallback {
    Intent onShowProfileActivity(String userId);

    IYWContact onFetchContactInfo(String userId);
}
