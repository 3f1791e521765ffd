/*
 * Stand-in for com.alibaba.mobileim.conversation.EServiceContact from the Alibaba OpenIM (YunWang) chat SDK, which Maven Central does not serve: a
 * customer-service account to chat with, and the service group the chat is routed to.
 */
package com.alibaba.mobileim.conversation;

public class EServiceContact {
    private final String userId;
    private final int groupId;

    public EServiceContact(String userId, int groupId) {
        this.userId = userId;
        this.groupId = groupId;
    }

    public String getUserId() {
        return userId;
    }

    public int getGroupId() {
        return groupId;
    }
}
