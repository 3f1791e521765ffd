/*
 * Lazily builds one shared controller: the first getInstance call configures the Volley settings,
 * error messages, network core and common headers from the given context, then creates the local
 * loader, API client and config prefs that the accessors hand out. Later calls skip all of this,
 * ignore their context and return the same instance.
 */
package com.galledex.mall.control;

import android.content.Context;

import com.galledex.mall.control.local.LocalDataLoader;
import com.galledex.mall.control.network.ApiClient;
import com.galledex.mall.control.network.core.NetworkCore;
import com.galledex.mall.control.network.core.volley.VolleySettings;
import com.galledex.mall.control.network.exception.ErrorMessages;
import com.galledex.mall.control.network.header.CommonHeaders;
import com.galledex.mall.control.prefs.ConfigPrefs;

public class MallController {
    public static final String TAG = "CST";

    private static MallController instance;
    private static ApiClient network;
    private static LocalDataLoader localLoader;
    private static ConfigPrefs configPrefs;

    private MallController() {

    }

    @SuppressWarnings("unused")
    public static MallController getInstance(Context context) {
        if (instance == null) {
            VolleySettings.setDebug(false);
            VolleySettings.setTag("Mall");

            ErrorMessages.getInstance().setContext(context);
            NetworkCore.getInstance().init();

            CommonHeaders.getInstance().loadHeaders(context);

            instance = new MallController();
            localLoader = new LocalDataLoader(context);
            network = ApiClient.getInstance(context);

            configPrefs = ConfigPrefs.getInstance();
        }

        return instance;
    }

    public ApiClient getNetwork() {
        return network;
    }

    public LocalDataLoader getLocalLoader() {
        return localLoader;
    }

    /**
     * Static, unlike the other accessors, so it can be called without an instance, but it returns
     * null until getInstance has run once.
     */
    public static ConfigPrefs getConfigPrefs() {
        return configPrefs;
    }
}
