package com.galledex.mall.control.network.core.volley;

/**
 * Timeout and retries of one request. retry() throws the error when no attempt is left.
 */
public interface RetryPolicy {

    int getCurrentTimeout();

    int getCurrentRetryCount();

    void retry(VolleyError error) throws VolleyError;
}
