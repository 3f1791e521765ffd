/*
 * Stand-in for com.alibaba.mobileim.conversation.YWConversationBody from the Alibaba OpenIM (YunWang) chat SDK, which Maven Central does not serve:
 * the base of the per-kind conversation details.
 */
package com.alibaba.mobileim.conversation;

public abstract class YWConversationBody {
}
