package com.galledex.mall.control.network.core.volley;

/**
 * Sends one request and returns the server's answer.
 */
public interface Network {

    NetworkResponse performRequest(Request<?> request) throws VolleyError;
}
