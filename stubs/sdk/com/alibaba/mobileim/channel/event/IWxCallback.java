/*
 * Stand-in for com.alibaba.mobileim.channel.event.IWxCallback from the Alibaba OpenIM (YunWang) chat SDK, which Maven Central does not serve:
 * the result callback of an IM request.
 */
package com.alibaba.mobileim.channel.event;

public interface IWxCallback {
    void onSuccess(Object... result);

    void onError(int code, String info);

    void onProgress(int progress);
}
