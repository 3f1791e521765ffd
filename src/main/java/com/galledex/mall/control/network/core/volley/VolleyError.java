/*
 * Base exception for request failures. networkResponse holds status, body and headers when the
 * error came from an answered request, and is null for the other constructors.
 */
package com.galledex.mall.control.network.core.volley;

/**
 * Base of every error a request delivers.
 */
@SuppressWarnings("serial")
public class VolleyError extends Exception {

    public final NetworkResponse networkResponse;

    public VolleyError() {
        networkResponse = null;
    }

    public VolleyError(NetworkResponse response) {
        networkResponse = response;
    }

    public VolleyError(String exceptionMessage) {
        super(exceptionMessage);
        networkResponse = null;
    }

    public VolleyError(Throwable cause) {
        super(cause);
        networkResponse = null;
    }
}
