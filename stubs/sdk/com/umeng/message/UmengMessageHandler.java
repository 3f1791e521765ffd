/*
 * Stand-in for the Umeng push SDK class com.umeng.message.UmengMessageHandler: what happens when a
 * push message arrives. A custom (non-notification) message is handed to dealWithCustomMessage,
 * which does nothing unless overridden.
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {

    public void dealWithCustomMessage(Context context, UMessage msg) {
    }
}
