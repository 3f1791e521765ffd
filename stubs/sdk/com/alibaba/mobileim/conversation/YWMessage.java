/*
 * Stand-in for com.alibaba.mobileim.conversation.YWMessage from the Alibaba OpenIM (YunWang) chat SDK, which Maven Central does not serve: one chat
 * message (the app only passes it along).
 */
package com.alibaba.mobileim.conversation;

public interface YWMessage {
}
