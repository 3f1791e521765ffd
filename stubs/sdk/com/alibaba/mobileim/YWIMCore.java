/*
 * Stand-in for com.alibaba.mobileim.YWIMCore from the Alibaba OpenIM (YunWang) chat SDK, which Maven Central does not serve: the kit's contact
 * side. Blacklist changes are requests to the IM server, which is not reachable here, so they
 * report an error and nobody is on the blacklist.
 */
package com.alibaba.mobileim;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContactService;
import com.alibaba.mobileim.contact.YWContactManager;

public class YWIMCore {
    private final YWContactManager contactManager = new YWContactManager();
    private final IYWContactService contactService = new IYWContactService() {
        @Override
        public boolean isBlackContact(String userId, String appKey) {
            return false;
        }

        @Override
        public void addBlackContact(String userId, String appKey, IWxCallback callback) {
            callback.onError(YWIMKit.ERROR_CHAT_NOT_AVAILABLE, YWIMKit.CHAT_NOT_AVAILABLE);
        }

        @Override
        public void removeBlackContact(String userId, String appKey, IWxCallback callback) {
            callback.onError(YWIMKit.ERROR_CHAT_NOT_AVAILABLE, YWIMKit.CHAT_NOT_AVAILABLE);
        }
    };

    YWIMCore() {
    }

    public YWContactManager getContactManager() {
        return contactManager;
    }

    public IYWContactService getContactService() {
        return contactService;
    }
}
