/*
 * Stand-in for com.alibaba.mobileim.aop.custom.IMNotification from the Alibaba OpenIM (YunWang) chat SDK, which Maven Central does not serve:
 * the advice base class that lets the app customise new-message notifications.
 */
package com.alibaba.mobileim.aop.custom;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;

public class IMNotification {
    protected final Pointcut pointcut;

    public IMNotification(Pointcut pointcut) {
        this.pointcut = pointcut;
    }

    /**
     * True to deliver the message without a notification; by default every message notifies.
     */
    public boolean needQuiet(YWConversation conversation, YWMessage message) {
        return false;
    }
}
