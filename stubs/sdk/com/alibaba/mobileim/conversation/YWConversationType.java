/*
 * Stand-in for com.alibaba.mobileim.conversation.YWConversationType from the Alibaba OpenIM (YunWang) chat SDK, which Maven Central does not serve
 * (only the kinds the app tests for).
 */
package com.alibaba.mobileim.conversation;

public enum YWConversationType {
    P2P,
    SHOP
}
