/*
 * Launches the Payeco payment plugin and relays the plugin's result code to a listener through one
 * shared BroadcastReceiver. register(activity) must run before pay, so the result broadcast on the
 * custom action is received. pay stores the listener and starts the plugin activity, passing the
 * order as JSON and that action name as the reply channel. onReceive parses the "upPay.Rsp" extra
 * and passes its respCode on, and unregister drops the singleton so the next getInstance creates a
 * fresh receiver.
 */
package com.galledex.mall.plugin.payecoplugin;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.payeco.android.plugin.PayecoPluginLoadingActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class PayecoRegister extends BroadcastReceiver {
	private PayecoPayListener payListener;
	public interface PayecoPayListener{
		void onPayecoPayResult(String resultString);
	}
	/**
	 * Lazily created singleton; register and unregister act on this static field rather than on
	 * the object they are called on.
	 */
	public static PayecoRegister instance;
	public static PayecoRegister getInstance(){
		if(instance==null){
			instance = new PayecoRegister();
		}
		return instance;
	}
	private PayecoRegister(){
		
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The action must match both the filter in register and the "Broadcast" extra set in pay.
		if("com.galledex.payecopay.broadcast".equals(intent.getAction())){
			Bundle bundle = intent.getExtras();
			String rspMsg = bundle.getString("upPay.Rsp");
            
            // 解析返回码
            String respCode;
            try {
                JSONObject jsonObj = new JSONObject(rspMsg);
                // A response without respCode, or with unparsable JSON, reaches no listener, so
                // the caller gets no callback at all.
                if(jsonObj.has("respCode")){
                    respCode = jsonObj.getString("respCode");
                  if(payListener!=null) payListener.onPayecoPayResult(respCode);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
		}
	}
	public void pay(Context context, Object orderInfo,PayecoPayListener listener) {
		// Only one listener is held; a second pay call before the result arrives replaces the
		// first listener.
		payListener = listener;
		Intent intent = new Intent(context, PayecoPluginLoadingActivity.class);
		intent.putExtra("upPay.Req", JSON.toJSON(orderInfo).toString());
		intent.putExtra("Broadcast", "com.galledex.payecopay.broadcast");
		//插件运行环境
        intent.putExtra("Environment", "01");
        //启动插件
        context.startActivity(intent);
	}

	public void register(Activity activity) {
		IntentFilter filter = new IntentFilter();
    	filter.addAction("com.galledex.payecopay.broadcast");
    	filter.addCategory(Intent.CATEGORY_DEFAULT);
        activity.registerReceiver(instance, filter);
	}

	public void unregister(Activity activity) {
		if(instance!=null){
			activity.unregisterReceiver(instance);
			// Clearing the singleton also discards the stored listener, since the next getInstance
			// builds a new object.
			instance = null;
		}
	}
}
