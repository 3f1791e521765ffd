package com.galledex.mall.control.network.core.volley;

/**
 * The exchange with the server broke off.
 */
@SuppressWarnings("serial")
public class NetworkError extends VolleyError {

    public NetworkError() {
    }

    public NetworkError(Throwable cause) {
        super(cause);
    }
}
