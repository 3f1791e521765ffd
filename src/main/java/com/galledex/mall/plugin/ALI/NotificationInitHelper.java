package com.galledex.mall.plugin.ALI;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMNotification;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.galledex.mall.control.prefs.ConfigPrefs;

/**
 * Notification advice bound to the IM SDK's NOTIFICATION_POINTCUT. The app name, icon and tap
 * intent are set on the IM kit by the screens that bind this class; here new-message notices only
 * follow the app's own message-reminder switch in the settings screen.
 */
public class NotificationInitHelper extends IMNotification {

    public NotificationInitHelper(Pointcut pointcut) {
        super(pointcut);
    }

    /**
     * With reminders switched off, messages arrive without a status-bar notice.
     */
    @Override
    public boolean needQuiet(YWConversation conversation, YWMessage message) {
        return !ConfigPrefs.getInstance().isNotify();
    }
}
