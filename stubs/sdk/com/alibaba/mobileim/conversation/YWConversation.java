/*
 * Stand-in for com.alibaba.mobileim.conversation.YWConversation from the Alibaba OpenIM (YunWang) chat SDK, which Maven Central does not serve:
 * one conversation in the user's conversation list.
 */
package com.alibaba.mobileim.conversation;

public abstract class YWConversation {

    public abstract YWConversationBody getConversationBody();

    public abstract YWConversationType getConversationType();
}
