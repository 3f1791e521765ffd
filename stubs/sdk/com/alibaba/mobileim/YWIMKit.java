/*
 * Stand-in for com.alibaba.mobileim.YWIMKit from the Alibaba OpenIM (YunWang) chat SDK, which Maven Central does not serve: the per-account IM kit
 * (obtained from YWAPI.getIMKitInstance). Chat needs the Alibaba IM server, which is not reachable
 * here: login reports (to the callback and the log) that chat is not available, logout succeeds
 * (there is no session to end), and the conversation list is empty. The chat screen intents name
 * the SDK's screens, which do not exist here; the app only starts them after a successful login.
 */
package com.alibaba.mobileim;

import android.content.Intent;
import android.util.Log;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.IYWContactProfileCallback;
import com.alibaba.mobileim.contact.IYWCrossContactProfileCallback;
import com.alibaba.mobileim.conversation.EServiceContact;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWConversation;

import java.util.ArrayList;
import java.util.List;

public class YWIMKit {
    static final int ERROR_CHAT_NOT_AVAILABLE = -1;
    static final String CHAT_NOT_AVAILABLE = "chat is not available here";
    private static final String ACTION_CHATTING = "com.alibaba.mobileim.action.CHATTING";
    private static final String ACTION_CONVERSATIONS = "com.alibaba.mobileim.action.CONVERSATIONS";

    private final String userId;
    private final String appKey;
    private final YWIMCore imCore = new YWIMCore();
    private boolean enableNotification;
    private String appName;
    private int resId;
    private Intent notificationIntent;

    private final IYWLoginService loginService = new IYWLoginService() {
        @Override
        public void login(YWLoginParam param, IWxCallback callback) {
            Log.w("YWIMKit", CHAT_NOT_AVAILABLE);
            callback.onError(ERROR_CHAT_NOT_AVAILABLE, CHAT_NOT_AVAILABLE);
        }

        @Override
        public void logout(IWxCallback callback) {
            callback.onSuccess();
        }
    };

    private final IYWConversationService conversationService = new IYWConversationService() {
        @Override
        public List<YWConversation> getConversationList() {
            return new ArrayList<YWConversation>();
        }
    };

    private final IYWCrossContactProfileCallback crossProfileCallback = new IYWCrossContactProfileCallback() {
        @Override
        public IYWContact onFetchContactInfo(String userId, String appKey) {
            IYWContactProfileCallback callback = imCore.getContactManager().getContactProfileCallback();
            return callback == null ? null : callback.onFetchContactInfo(userId);
        }
    };

    YWIMKit(String userId, String appKey) {
        this.userId = userId;
        this.appKey = appKey;
    }

    public IYWLoginService getLoginService() {
        return loginService;
    }

    public IYWConversationService getConversationService() {
        return conversationService;
    }

    public YWIMCore getIMCore() {
        return imCore;
    }

    /**
     * Profile lookup by user id and app key; answered by the app's contact profile callback.
     */
    public IYWCrossContactProfileCallback getCrossProfileCallback() {
        return crossProfileCallback;
    }

    public Intent getChattingActivityIntent(String targetUserId) {
        return new Intent(ACTION_CHATTING).putExtra("userId", targetUserId).putExtra("appKey", appKey);
    }

    public Intent getChattingActivityIntent(EServiceContact contact) {
        return new Intent(ACTION_CHATTING).putExtra("userId", contact.getUserId())
                .putExtra("groupId", contact.getGroupId()).putExtra("appKey", appKey);
    }

    public Intent getConversationActivityIntent() {
        return new Intent(ACTION_CONVERSATIONS).putExtra("appKey", appKey);
    }

    public void setEnableNotification(boolean enableNotification) {
        this.enableNotification = enableNotification;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public void setNotificationIntent(Intent notificationIntent) {
        this.notificationIntent = notificationIntent;
    }
}
