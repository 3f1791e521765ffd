/*
 * Stand-in for the Umeng push SDK entry point com.umeng.message.PushAgent, in the older API the app
 * was written against (the served Umeng push artifacts have only the newer one). Registration needs
 * the Umeng push server, which is not reachable here: enabling push records that push is on, but no
 * registration id is ever issued, so the register and unregister callbacks are not called and no
 * message arrives.
 */
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static PushAgent instance;

    private boolean debugMode;
    private boolean enabled;
    private UmengNotificationClickHandler notificationClickHandler;
    private UmengMessageHandler messageHandler;
    private IUmengRegisterCallback registerCallback;
    private IUmengUnregisterCallback unregisterCallback;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    private PushAgent() {
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        this.notificationClickHandler = handler;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        this.messageHandler = handler;
    }

    public void setRegisterCallback(IUmengRegisterCallback callback) {
        this.registerCallback = callback;
    }

    public void setUnregisterCallback(IUmengUnregisterCallback callback) {
        this.unregisterCallback = callback;
    }

    /**
     * Counted app starts for the Umeng push statistics; nothing is counted here.
     */
    public void onAppStart() {
    }

    public void enable() {
        enabled = true;
    }

    public void enable(IUmengRegisterCallback callback) {
        this.registerCallback = callback;
        enable();
    }

    public void disable() {
        enabled = false;
    }
}
