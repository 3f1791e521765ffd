/*
 * Stand-in for com.alibaba.mobileim.contact.IYWContactService from the Alibaba OpenIM (YunWang) chat SDK, which Maven Central does not serve:
 * contact and blacklist requests. Blacklist changes are requests to the IM server.
 */
package com.alibaba.mobileim.contact;

import com.alibaba.mobileim.channel.event.IWxCallback;

public interface IYWContactService {

    /**
     * Turns on the online blacklist (it is off by default).
     */
    static void enableBlackList() {
        YWContactManager.enableBlackList();
    }

    boolean isBlackContact(String userId, String appKey);

    void addBlackContact(String userId, String appKey, IWxCallback callback);

    void removeBlackContact(String userId, String appKey, IWxCallback callback);
}
