/*
 * Stand-in for com.alibaba.mobileim.conversation.YWTribeConversationBody from the Alibaba OpenIM (YunWang) chat SDK, which Maven Central does not serve:
 * a group conversation and its group.
 */
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.tribe.YWTribe;

public class YWTribeConversationBody extends YWConversationBody {
    private final YWTribe tribe;

    public YWTribeConversationBody(YWTribe tribe) {
        this.tribe = tribe;
    }

    public YWTribe getTribe() {
        return tribe;
    }
}
