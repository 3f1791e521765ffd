/*
 * Reports the device's active connection as a NetType. getNetType asks the connectivity service
 * for the active network and returns NONE when there is none or it is not connected. Otherwise it
 * returns WIFI, or UNKNOWN for other connection types, and passes mobile connections to
 * getMobileType, which sorts the telephony subtype into a generation.
 */
package com.common.util.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * 网络连接类型
 */
public class Network {

    /**
     * MOBILE means a mobile connection whose subtype getMobileType does not list; UNKNOWN means a
     * connected network that is neither Wi-Fi nor mobile.
     */
    public enum NetType {
        NONE, WIFI, MOBILE_2G, MOBILE_3G, MOBILE_4G, MOBILE, UNKNOWN
    }

    /**
     * The type of the active connection. Without a connection, or when the state cannot be read,
     * the result is NONE.
     */
    public static NetType getNetType(Context context) {
        NetworkInfo info = null;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                info = cm.getActiveNetworkInfo();
            }
        } catch (SecurityException e) {
            info = null;
        }
        // A network that is still connecting is not yet connected, so it also counts as NONE.
        if (info == null || !info.isConnected()) {
            return NetType.NONE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NetType.WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return getMobileType(info.getSubtype());
            default:
                return NetType.UNKNOWN;
        }
    }

    /**
     * Sorts each listed subtype into a generation: EDGE gives MOBILE_2G, HSPA gives MOBILE_3G and
     * LTE gives MOBILE_4G. Any subtype not listed, such as NETWORK_TYPE_UNKNOWN, falls through to
     * plain MOBILE.
     */
    private static NetType getMobileType(int subtype) {
        switch (subtype) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NetType.MOBILE_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return NetType.MOBILE_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NetType.MOBILE_4G;
            default:
                return NetType.MOBILE;
        }
    }
}
