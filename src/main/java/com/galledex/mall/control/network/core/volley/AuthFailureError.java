package com.galledex.mall.control.network.core.volley;

/**
 * The server refused the request's credentials (HTTP 401 or 403).
 */
@SuppressWarnings("serial")
public class AuthFailureError extends VolleyError {

    public AuthFailureError() {
    }

    public AuthFailureError(NetworkResponse response) {
        super(response);
    }
}
