/*
 * Turns a tap on a push notification into a launch of NavigateActivity, using routing values taken
 * from the message's extra map. launchApp tries that launch first and falls back to the SDK's
 * default app launch only when the message has no usable routing data. dealWithCustomAction runs
 * the SDK default and then makes the same attempt. openUrl and openActivity keep the default
 * behaviour and only add a log line.
 */
package com.galledex.mall.plugin.push;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.galledex.mall.activity.NavigateActivity;
import com.umeng.message.UmengNotificationClickHandler;

public class PushClickHandler extends UmengNotificationClickHandler {
    @Override
    public void launchApp(Context context, com.umeng.message.entity.UMessage var) {
        Log.e("", "tavio.....launchApp()点击通知");
        // navigateFromMessage returns false when it started nothing, so the SDK's default launch
        // still opens the app.
        if(!navigateFromMessage(context, var))
            super.launchApp(context, var);
    }

    @Override
    public void openUrl(Context context, com.umeng.message.entity.UMessage var) {
        super.openUrl(context, var);
        Log.e("", "tavio.....openUrl()点击通知");
    }

    @Override
    public void openActivity(Context context, com.umeng.message.entity.UMessage var) {
        super.openActivity(context, var);
        Log.e("", "tavio.....openActivity()点击通知");
    }

    @Override
    public void dealWithCustomAction(Context context,
                                     com.umeng.message.entity.UMessage var) {
        super.dealWithCustomAction(context, var);
        Log.e("", "tavio.....dealWithCustomAction()点击通知");
        navigateFromMessage(context, var);
    }

    /**
     * Returns true only when an activity was started. Both "action" and "value" must be present,
     * and "action" must parse as an integer above zero. For example, "3" launches, while "0", "-1"
     * or "abc" return false; the parse failure is caught below. Any exception, including one from
     * a null extra map, also gives false.
     */
    private boolean navigateFromMessage(Context context, com.umeng.message.entity.UMessage var) {
        try{
            String actionStr = var.extra.get("action");
            String value = var.extra.get("value");
            String extra = var.extra.get("extra");
            String simg = var.extra.get("simg");
            String scontent = var.extra.get("scontent");
            if(actionStr == null || value == null)
                return false;
            int action = Integer.valueOf(actionStr);
            if (action > 0){
                Intent intent = new Intent(context, NavigateActivity.class);
                // The context passed in here may not be an Activity, and Android requires this
                // flag to start an activity from a non-activity context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // These keys and the int type of "action" match what ActionRouter.dispatchIntent
                // reads back.
                intent.putExtra("action", action);
                intent.putExtra("value", value);
                intent.putExtra("extra", extra);
                intent.putExtra("simg", simg);
                intent.putExtra("scontent", scontent);
                Log.e("", "tavio.....通知点击事件actionStr="+actionStr);
                context.startActivity(intent);
                return true;
            }
            return false;
        }catch(Exception e){
            return false;
        }
    }

}
