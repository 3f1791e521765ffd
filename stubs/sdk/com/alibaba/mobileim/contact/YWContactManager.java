/*
 * Stand-in for com.alibaba.mobileim.contact.YWContactManager from the Alibaba OpenIM (YunWang) chat SDK, which Maven Central does not serve:
 * the blacklist switch and the app's contact profile callback.
 */
package com.alibaba.mobileim.contact;

public class YWContactManager {
    private static boolean blackListEnabled;
    private IYWContactProfileCallback contactProfileCallback;

    public static synchronized boolean isBlackListEnable() {
        return blackListEnabled;
    }

    public static synchronized void enableBlackList() {
        blackListEnabled = true;
    }

    public void setContactProfileCallback(IYWContactProfileCallback callback) {
        this.contactProfileCallback = callback;
    }

    public IYWContactProfileCallback getContactProfileCallback() {
        return contactProfileCallback;
    }
}
