/*
 * Stand-in for the Umeng push SDK callback com.umeng.message.IUmengUnregisterCallback, in the older
 * form the app was written against (the served Umeng push artifacts do not have it).
 */
package com.umeng.message;

public interface IUmengUnregisterCallback {
    void onUnregistered(String registrationId);
}
