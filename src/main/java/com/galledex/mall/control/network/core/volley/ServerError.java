package com.galledex.mall.control.network.core.volley;

/**
 * The server answered with an error status.
 */
@SuppressWarnings("serial")
public class ServerError extends VolleyError {

    public ServerError() {
    }

    public ServerError(NetworkResponse response) {
        super(response);
    }
}
