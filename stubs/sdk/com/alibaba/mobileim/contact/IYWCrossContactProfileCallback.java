/*
 * Stand-in for com.alibaba.mobileim.contact.IYWCrossContactProfileCallback from the Alibaba OpenIM (YunWang) chat SDK, which Maven Central does not serve:
 * profile lookup for a contact that may belong to another app key.
 */
package com.alibaba.mobileim.contact;

public interface IYWCrossContactProfileCallback {
    IYWContact onFetchContactInfo(String userId, String appKey);
}
