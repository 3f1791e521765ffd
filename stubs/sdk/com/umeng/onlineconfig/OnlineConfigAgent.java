/*
 * Stand-in for the Umeng online parameter SDK (com.umeng.onlineconfig.OnlineConfigAgent; before that
 * MobclickAgent.updateOnlineConfig / getConfigParams), which no served Umeng artifact contains.
 * The SDK kept the parameters fetched from the Umeng server in SharedPreferences. No Umeng server is
 * reached here, so only values already in that store are answered, and an unknown key gives "",
 * as the SDK did.
 */
package com.umeng.onlineconfig;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class OnlineConfigAgent {
    private static final String PREFS_NAME = "umeng_online_config";
    private static OnlineConfigAgent instance;
    private Map<String, String> params;

    public static synchronized OnlineConfigAgent getInstance() {
        if (instance == null) {
            instance = new OnlineConfigAgent();
        }
        return instance;
    }

    private OnlineConfigAgent() {
    }

    /**
     * Reloads the parameters from the local store.
     */
    public synchronized void updateOnlineConfig(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        Map<String, String> loaded = new HashMap<String, String>();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            if (entry.getValue() != null) {
                loaded.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        params = loaded;
    }

    /**
     * Returns the value for key, or "" when there is none.
     */
    public synchronized String getConfigParams(Context context, String key) {
        if (params == null) {
            updateOnlineConfig(context);
        }
        String value = params.get(key);
        return value == null ? "" : value;
    }
}
