/*
 * Stand-in for the Umeng push SDK callback com.umeng.message.IUmengRegisterCallback, in the older
 * form the app was written against (the served Umeng push artifacts have only the newer API).
 */
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onRegistered(String registrationId);
}
