/*
 * Stand-in for the Umeng push SDK class com.umeng.message.UTrack, which reported message clicks to
 * the Umeng server. No Umeng server is reached here, so nothing is reported.
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UTrack {
    private static UTrack instance;

    public static synchronized UTrack getInstance(Context context) {
        if (instance == null) {
            instance = new UTrack();
        }
        return instance;
    }

    private UTrack() {
    }

    public void trackMsgClick(UMessage msg) {
    }
}
