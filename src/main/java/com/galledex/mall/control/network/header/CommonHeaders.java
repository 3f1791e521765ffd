/*
 * Keeps one header map shared across the process, filled from build, device, network and display
 * data, and hands it out through BaseHeaders. The single instance is created when the class loads,
 * and its constructor assigns the static map, so getHeaders returns an empty map until loadHeaders
 * runs with a Context. Each call to loadHeaders writes the same fixed keys again, overwriting
 * their values while the LinkedHashMap keeps the first insertion order.
 */
package com.galledex.mall.control.network.header;

import android.content.Context;
import android.os.Build;

import com.galledex.mall.control.network.config.RangeClamp;
import com.common.util.device.DeviceIdHelper;
import com.common.util.net.Network;

import java.util.LinkedHashMap;
import java.util.Map;

public class CommonHeaders implements BaseHeaders{
    private static Map<String, String> headers;
    private static final CommonHeaders instance = new CommonHeaders();

    private CommonHeaders() {
        headers = new LinkedHashMap<String, String>();
    }

    public static CommonHeaders getInstance() {
        return instance;
    }

    public void loadHeaders(Context mContext){
        headers.put("Client", "android");
        headers.put("Os", Build.VERSION.RELEASE);
        headers.put("Model", Build.MODEL);
        headers.put("Channel", "oppo");
        // Version-Code is whatever RangeClamp's clamp returns for the literal, so the value sent
        // can differ from that literal.
        headers.put("Version-Code", String.valueOf(RangeClamp.getInstance().clamp(4034)));
        headers.put("Version-Name", "3.5.4");
        headers.put("IMEI", DeviceIdHelper.getDeviceId(mContext));
        Network.NetType netType = Network.getNetType(mContext);
        headers.put("Network", netType.name());
        int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        headers.put("Pixel-Width", String.valueOf(screenWidth));
        int screenHeight = mContext.getResources().getDisplayMetrics().heightPixels;
        headers.put("Pixel-Height", String.valueOf(screenHeight));
    }

    @Override
    public Map<String, String> getHeaders() {
        // Returns the live map, not a copy, so a caller's edits show up in every later call.
        return headers;
    }
}
