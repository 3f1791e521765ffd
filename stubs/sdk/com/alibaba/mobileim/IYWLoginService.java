/*
 * Stand-in for com.alibaba.mobileim.IYWLoginService from the Alibaba OpenIM (YunWang) chat SDK, which Maven Central does not serve: logging the IM
 * account in and out.
 */
package com.alibaba.mobileim;

import com.alibaba.mobileim.channel.event.IWxCallback;

public interface IYWLoginService {
    void login(YWLoginParam param, IWxCallback callback);

    void logout(IWxCallback callback);
}
