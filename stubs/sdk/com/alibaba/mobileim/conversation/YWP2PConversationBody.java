/*
 * Stand-in for com.alibaba.mobileim.conversation.YWP2PConversationBody from the Alibaba OpenIM (YunWang) chat SDK, which Maven Central does not serve:
 * a one-to-one conversation and its contact.
 */
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.contact.IYWContact;

public class YWP2PConversationBody extends YWConversationBody {
    private final IYWContact contact;

    public YWP2PConversationBody(IYWContact contact) {
        this.contact = contact;
    }

    public IYWContact getContact() {
        return contact;
    }
}
