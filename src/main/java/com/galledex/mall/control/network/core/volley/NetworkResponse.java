package com.galledex.mall.control.network.core.volley;

import java.util.Collections;
import java.util.Map;

/**
 * Status, body and headers of one HTTP response.
 */
public class NetworkResponse {

    public final int statusCode;
    public final byte[] data;
    /**
     * Header names are matched without regard to case.
     */
    public final Map<String, String> headers;

    public NetworkResponse(int statusCode, byte[] data, Map<String, String> headers) {
        this.statusCode = statusCode;
        this.data = data;
        this.headers = headers != null ? headers : Collections.<String, String>emptyMap();
    }
}
