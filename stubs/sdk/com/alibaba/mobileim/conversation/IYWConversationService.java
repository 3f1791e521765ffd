/*
 * Stand-in for com.alibaba.mobileim.conversation.IYWConversationService from the Alibaba OpenIM (YunWang) chat SDK, which Maven Central does not serve:
 * the logged-in user's conversations.
 */
package com.alibaba.mobileim.conversation;

import java.util.List;

public interface IYWConversationService {
    List<YWConversation> getConversationList();
}
