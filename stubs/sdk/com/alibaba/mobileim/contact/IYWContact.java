/*
 * Stand-in for com.alibaba.mobileim.contact.IYWContact from the Alibaba OpenIM (YunWang) chat SDK, which Maven Central does not serve: a chat
 * contact's profile.
 */
package com.alibaba.mobileim.contact;

public interface IYWContact {
    String getUserId();

    String getAppKey();

    String getAvatarPath();

    String getShowName();
}
