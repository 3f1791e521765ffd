/*
 * Sets up the push SDK and wires its callbacks through static state. init must run before
 * startPush, because startPush uses the pushAgent and registerCallback that init creates, and
 * CallbackReceiver reads the stored application. init installs PushClickHandler for notification
 * taps. It also adds a message handler that records a click for each custom message, and register
 * and unregister callbacks that both broadcast CALLBACK_ACTION. startPush registers a
 * CallbackReceiver for that broadcast on the given activity and enables push only when the notify
 * preference is on. stopPush unregisters the receiver.
 */
package com.galledex.mall.plugin.push;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.Log;

import com.galledex.mall.control.prefs.ConfigPrefs;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.IUmengUnregisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;

/**
 * 初始化友盟推送SDK
 */
public class PushUtils {
    public static PushAgent pushAgent;
    public static IUmengRegisterCallback registerCallback;
    public static IUmengUnregisterCallback unregisterCallback;
    public final static String CALLBACK_ACTION = "callback_receiver_action";
    private static CallbackReceiver callbackReceiver;
    private static Application application;

    public static void init(final Application app){
        application = app;
        pushAgent = PushAgent.getInstance(app);
        pushAgent.setDebugMode(false);
        pushAgent.setNotificationClickHandler(new PushClickHandler());
        //接收消息
        UmengMessageHandler messageHandler = new UmengMessageHandler(){
            @Override
            public void dealWithCustomMessage(final Context context,
                                              final com.umeng.message.entity.UMessage msg) {
                // The tracking call is posted to the application's main looper, so it runs on the
                // main thread whatever thread delivered the message.
                new Handler(app.getMainLooper()).post(new Runnable() {

                    @Override
                    public void run() {
                        UTrack.getInstance(app).trackMsgClick(msg);
                    }
                });
            }
        };
        pushAgent.setMessageHandler(messageHandler);
        //获取设备号
        registerCallback = new IUmengRegisterCallback(){

            @Override
            public void onRegistered(String s) {
                Log.e("", "tavio......registrationId="+s);
                // The registration id is only logged; the broadcast carries no extras, so
                // receivers learn only that registration finished.
                Intent intent = new Intent(CALLBACK_ACTION);
                app.sendBroadcast(intent);
            }
        };
        pushAgent.setRegisterCallback(registerCallback);

        unregisterCallback = new IUmengUnregisterCallback(){
            @Override
            public void onUnregistered(String s) {
                Intent intent = new Intent(CALLBACK_ACTION);
                app.sendBroadcast(intent);
            }
        };
        pushAgent.setUnregisterCallback(unregisterCallback);
    }

    //开启推送
    public static void startPush(Activity activity){
        pushAgent.onAppStart();
        // onAppStart runs regardless; with notifications switched off, enable is simply not
        // called.
        if(ConfigPrefs.getInstance().isNotify()) {
            pushAgent.enable(registerCallback);
        }
        // Each call replaces the stored receiver, so stopPush can only unregister the one from the
        // latest startPush. It must get the same activity, since unregistering from another
        // context throws IllegalArgumentException.
        callbackReceiver = new CallbackReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(PushUtils.CALLBACK_ACTION);
        activity.registerReceiver(callbackReceiver, filter);
    }

    //停止推送
    public static void stopPush(Activity activity){
        // The null check covers stopPush being called before any startPush.
        if(callbackReceiver != null)
            activity.unregisterReceiver(callbackReceiver);
    }

    /**
     * Reacts to the register and unregister broadcast. It relies on init having set application,
     * because it reads its main looper.
     */
    static class CallbackReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals(CALLBACK_ACTION)){
                new Handler(application.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }
        }
    }
}
