/*
 * Handles taps on push notifications. Each click callback logs the raw message and then hands over
 * to the superclass. Before the app is launched, launchApp also turns the message's action, value
 * and extra fields into an ActionEntity and dispatches it with the click's context.
 */
package com.galledex.mall.plugin;

import android.content.Context;

import com.galledex.mall.util.LogUtil;
import com.galledex.mall.entity.ActionEntity;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

public class PushHandler extends UmengNotificationClickHandler {
	
	@Override
	public void launchApp(Context context, UMessage msg) {
		LogUtil.log("launchApp()-->msg:" + msg.getRaw());
		ActionEntity actionEntity = buildActionEntity(msg);
		if(actionEntity != null) 
			actionEntity.dispatchActionOutSide(context);
		super.launchApp(context, msg);
	}
	
	@Override
	public void openUrl(Context context, UMessage msg) {
		LogUtil.log("openUrl()-->msg:" + msg.getRaw());
		super.openUrl(context, msg);
	}
	
	@Override
	public void openActivity(Context context, UMessage msg) {
		LogUtil.log("openActivity()-->msg:" + msg.getRaw());
		super.openActivity(context, msg);
	}
	
	@Override
	public void dealWithCustomAction(Context context, UMessage msg) {
		LogUtil.log("dealWithCustomAction()-->msg:" + msg.getRaw());
		super.dealWithCustomAction(context, msg);
	}
	
	/**
	 * If reading the extras throws, for example because the extra map is null, the exception is
	 * swallowed and null comes back, so launchApp skips the dispatch but still launches the app.
	 */
	private ActionEntity buildActionEntity(UMessage msg) {
		ActionEntity actionEntity = null;
		try {
			String action = msg.extra.get("action");
			String value = msg.extra.get("value");
			String extra = msg.extra.get("extra");
			
			actionEntity = new ActionEntity();
			actionEntity.setAction(action);
			actionEntity.setValue(value);
			actionEntity.setExtra(extra);
		} catch (Exception e) {
			
		}
		return actionEntity;
	}

}
