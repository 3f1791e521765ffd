/*
 * On every broadcast it receives, it creates a WeChat API instance and registers the app id with
 * it; the intent's contents are not read.
 */
package com.galledex.mall.plugin.weixinpay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeiXinRegister extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        final IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);
        msgApi.registerApp("YOUR_WX_APP_ID");
    }
}
