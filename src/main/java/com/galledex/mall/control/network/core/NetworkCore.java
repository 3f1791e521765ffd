package com.galledex.mall.control.network.core;

import com.galledex.mall.Mall;
import com.galledex.mall.control.network.core.volley.Request;
import com.galledex.mall.control.network.core.volley.RequestQueue;
import com.galledex.mall.control.network.core.volley.toolbox.HttpHeaderParser;
import com.galledex.mall.control.network.core.volley.toolbox.Volley;
import com.galledex.mall.control.prefs.ConfigPrefs;

/**
 * Owns the request queue every API request goes through, and keeps the local clock offset to the
 * server's clock.
 */
public class NetworkCore {

    private static final NetworkCore instance = new NetworkCore();

    private RequestQueue requestQueue;

    private NetworkCore() {
    }

    public static NetworkCore getInstance() {
        return instance;
    }

    /**
     * Creates and starts the queue once; later calls keep the running queue.
     */
    public synchronized void init() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(Mall.getInstance());
        }
    }

    public synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            init();
        }
        return requestQueue;
    }

    public <T> Request<T> addRequest(Request<T> request) {
        return getRequestQueue().add(request);
    }

    public void clearCache() {
        getRequestQueue().getCache().clear();
    }

    /**
     * Stores the server's clock from a response's Date header; a header that can't be read
     * changes nothing.
     */
    @SuppressWarnings("rawtypes")
    public void syncServerTime(Request request, String httpDateHeader) {
        long serverTime = HttpHeaderParser.parseDateAsEpoch(httpDateHeader);
        if (serverTime > 0) {
            ConfigPrefs.getInstance().setServerTime(serverTime);
            request.addMarker("sync-server-time:" + httpDateHeader);
        }
    }
}
