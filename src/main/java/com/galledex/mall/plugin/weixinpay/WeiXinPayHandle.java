/*
 * Wraps the WeChat Open SDK payment flow in one lazily created instance. pay copies the
 * server-prepared order fields from a WeiXinPay into a reused PayReq, remembers the listener and
 * sends the request. The result arrives later, when handleIntent is given the intent that WeChat
 * delivers. The SDK then routes that intent to onResp, which passes the error code to the listener
 * from the latest pay call.
 */
package com.galledex.mall.plugin.weixinpay;

import android.content.Context;
import android.content.Intent;

import com.galledex.mall.entity.WeiXinPay;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeiXinPayHandle implements IWXAPIEventHandler {
    private IWXAPI api;
    private static WeiXinPayHandle instance;
    private PayReq payReq;
    private OnWeiXinPayListener payListener;

    /**
     * The lazy creation is not synchronized. Only the context from the first call is used to
     * create the API; contexts passed later are ignored.
     */
    public static WeiXinPayHandle getInstance(Context context){
        if(instance == null){
            instance = new WeiXinPayHandle(context);
        }
        return instance;
    }

    private WeiXinPayHandle(Context context){
        api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp("YOUR_WX_APP_ID");
        // One PayReq is reused, so each pay call overwrites every field set below.
        payReq = new PayReq();
    }

    public boolean isAppInstalled(){
        return api.isWXAppInstalled();
    }

    public void handleIntent(Intent intent){
        api.handleIntent(intent, this);
    }

    public void pay(WeiXinPay pay,OnWeiXinPayListener listener){
        payListener = listener;
        payReq.appId     = pay.getAppid();
        payReq.partnerId = pay.getPartnerid();
        payReq.prepayId  = pay.getPrepayid();
        payReq.packageValue = pay.getPackagevalue();
        payReq.nonceStr = pay.getNoncestr();
        // PayReq holds the timestamp as text, so the numeric value is converted here.
        payReq.timeStamp = String.valueOf(pay.getTimestamp());
        payReq.sign = pay.getSign();
        api.registerApp("YOUR_WX_APP_ID");
        api.sendReq(payReq);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // A response that arrives before any pay call has no listener and is dropped.
        if(payListener != null){
            payListener.onWeiXinPayResult(baseResp.errCode);
        }
    }

    public interface OnWeiXinPayListener{
        public void onWeiXinPayResult(int result);
    }
}
