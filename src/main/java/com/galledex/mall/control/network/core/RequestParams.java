/*
 * Holds one API call's inputs: the name, endpoint, request state, parameters, token and result
 * modes and the response class, all fixed when built. Only the end time can change afterwards,
 * through its setter.
 */
package com.galledex.mall.control.network.core;

import java.util.Map;

/**
 * Everything one call carries from the API method to the result handler.
 */
@SuppressWarnings("rawtypes")
public class RequestParams {

    private final String apiName;
    private final Endpoint url;
    private final NetworkRequest networkRequest;
    private final Map<String, Object> params;
    private final Object[] args;
    private final TokenEnum tokenEnum;
    private final ResultEnum resultEnum;
    private final Class responseClass;
    /**
     * Set in the constructor, so it marks when these params were built, not when the request went
     * out.
     */
    private final long startTime;
    /**
     * Stays 0 until setEndTime runs; start 1000 and end 1250 give 250 ms, while reading the gap
     * before setting gives a negative number.
     */
    private long endTime;

    public RequestParams(String apiName, Endpoint url, NetworkRequest networkRequest,
                         Map<String, Object> params, Object[] args, TokenEnum tokenEnum,
                         ResultEnum resultEnum, Class responseClass) {
        this.apiName = apiName;
        this.url = url;
        this.networkRequest = networkRequest;
        // The caller's map and array are kept as given, so later changes to them show through
        // getParams and getArgs.
        this.params = params;
        this.args = args;
        this.tokenEnum = tokenEnum;
        this.resultEnum = resultEnum;
        this.responseClass = responseClass;
        this.startTime = System.currentTimeMillis();
    }

    public String getApiName() {
        return apiName;
    }

    public Endpoint getUrl() {
        return url;
    }

    public NetworkRequest getNetworkRequest() {
        return networkRequest;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public Object[] getArgs() {
        return args;
    }

    public TokenEnum getTokenEnum() {
        return tokenEnum;
    }

    public ResultEnum getResultEnum() {
        return resultEnum;
    }

    public Class getResponseClass() {
        return responseClass;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
