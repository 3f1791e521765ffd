package com.galledex.mall.control.network.core.volley;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Map;

/**
 * One HTTP request: its method, URL, headers and body, how its response is parsed and how the
 * result is delivered. Results are delivered on the main thread; a cancelled request delivers
 * nothing.
 */
public abstract class Request<T> implements Comparable<Request<T>> {

    /**
     * Supported request methods.
     */
    public interface Method {
        int DEPRECATED_GET_OR_POST = -1;
        int GET = 0;
        int POST = 1;
        int PUT = 2;
        int DELETE = 3;
        int HEAD = 4;
        int OPTIONS = 5;
        int TRACE = 6;
        int PATCH = 7;
    }

    private static final String DEFAULT_PARAMS_ENCODING = "UTF-8";

    private final int method;
    private final String url;
    private final Response.ErrorListener errorListener;

    private Integer sequence;
    private RequestQueue requestQueue;
    private volatile boolean canceled = false;
    private boolean responseDelivered = false;
    private boolean shouldCache = true;
    private RetryPolicy retryPolicy;

    public Request(int method, String url, Response.ErrorListener listener) {
        this.method = method;
        this.url = url;
        this.errorListener = listener;
        setRetryPolicy(new DefaultRetryPolicy());
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public String getCacheKey() {
        return url;
    }

    public Request<?> setRetryPolicy(RetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
        return this;
    }

    public RetryPolicy getRetryPolicy() {
        return retryPolicy;
    }

    public final int getTimeoutMs() {
        return retryPolicy.getCurrentTimeout();
    }

    /**
     * Logs a step in the life of this request (debug only).
     */
    public void addMarker(String tag) {
        VolleyLog.d("(%s) %s", sequence, tag);
    }

    /**
     * Logs the detail of this request, such as headers and bodies (debug only).
     */
    public void addDetailLog(String detail) {
        VolleyLog.d("(%s) %s", sequence, detail);
    }

    void setRequestQueue(RequestQueue requestQueue) {
        this.requestQueue = requestQueue;
    }

    final void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public final int getSequence() {
        if (sequence == null) {
            throw new IllegalStateException("getSequence called before setSequence");
        }
        return sequence;
    }

    void finish(final String tag) {
        if (requestQueue != null) {
            requestQueue.finish(this);
        }
        addMarker(tag);
    }

    /**
     * After this the request delivers neither a result nor an error.
     */
    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public Map<String, String> getHeaders() throws AuthFailureError {
        return Collections.emptyMap();
    }

    /**
     * Form parameters for POST and PUT bodies; null means no body.
     */
    protected Map<String, String> getParams() throws AuthFailureError {
        return null;
    }

    protected String getParamsEncoding() {
        return DEFAULT_PARAMS_ENCODING;
    }

    /**
     * @deprecated use {@link #getBodyContentType()}.
     */
    @Deprecated
    public String getPostBodyContentType() {
        return getBodyContentType();
    }

    /**
     * @deprecated use {@link #getBody()}.
     */
    @Deprecated
    public byte[] getPostBody() throws AuthFailureError {
        return getBody();
    }

    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=" + getParamsEncoding();
    }

    public byte[] getBody() throws AuthFailureError {
        Map<String, String> params = getParams();
        if (params != null && params.size() > 0) {
            return encodeParameters(params, getParamsEncoding());
        }
        return null;
    }

    private byte[] encodeParameters(Map<String, String> params, String paramsEncoding) {
        StringBuilder encodedParams = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (encodedParams.length() > 0) {
                    encodedParams.append('&');
                }
                encodedParams.append(URLEncoder.encode(entry.getKey(), paramsEncoding));
                encodedParams.append('=');
                encodedParams.append(URLEncoder.encode(entry.getValue(), paramsEncoding));
            }
            return encodedParams.toString().getBytes(paramsEncoding);
        } catch (UnsupportedEncodingException uee) {
            throw new RuntimeException("Encoding not supported: " + paramsEncoding, uee);
        }
    }

    public final Request<?> setShouldCache(boolean shouldCache) {
        this.shouldCache = shouldCache;
        return this;
    }

    public final boolean shouldCache() {
        return shouldCache;
    }

    void markDelivered() {
        responseDelivered = true;
    }

    public boolean hasHadResponseDelivered() {
        return responseDelivered;
    }

    /**
     * Runs on a worker thread. Returns the result, or the error to deliver.
     */
    protected abstract Response<T> parseNetworkResponse(NetworkResponse response);

    /**
     * Runs on the main thread with the parsed result.
     */
    protected abstract void deliverResponse(T response);

    /**
     * Runs on the main thread with the error.
     */
    public void deliverError(VolleyError error) {
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }

    /**
     * Requests run in the order they were added.
     */
    @Override
    public int compareTo(Request<T> other) {
        return this.getSequence() - other.getSequence();
    }

    @Override
    public String toString() {
        return (canceled ? "[X] " : "[ ] ") + getUrl() + " " + sequence;
    }

    /**
     * Default timeout and retries: 2.5 s, one retry, the timeout doubling on each retry.
     */
    private static class DefaultRetryPolicy implements RetryPolicy {
        private static final int DEFAULT_TIMEOUT_MS = 2500;
        private static final int DEFAULT_MAX_RETRIES = 1;
        private static final float DEFAULT_BACKOFF_MULT = 1f;

        private int currentTimeoutMs = DEFAULT_TIMEOUT_MS;
        private int currentRetryCount = 0;

        @Override
        public int getCurrentTimeout() {
            return currentTimeoutMs;
        }

        @Override
        public int getCurrentRetryCount() {
            return currentRetryCount;
        }

        @Override
        public void retry(VolleyError error) throws VolleyError {
            currentRetryCount++;
            currentTimeoutMs += (int) (currentTimeoutMs * DEFAULT_BACKOFF_MULT);
            if (currentRetryCount > DEFAULT_MAX_RETRIES) {
                throw error;
            }
        }
    }
}
