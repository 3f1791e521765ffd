/*
 * Keeps one NetworkRequest per endpoint name, reusing and refreshing it on later lookups through a
 * single shared instance. createRequestInfo wraps call details into RequestParams according to the
 * result kind, and sendRequest turns those params into a URL string, clearing the stored token
 * when URL building raises a TokenException.
 */
package com.galledex.mall.control.network.request;

import com.galledex.mall.control.network.core.ResultEnum;
import com.galledex.mall.control.network.core.TokenEnum;
import com.galledex.mall.control.network.core.Endpoint;
import com.galledex.mall.control.network.core.NetworkRequest;
import com.galledex.mall.control.network.core.RequestParams;
import com.galledex.mall.control.network.config.RequestUrlBuilder;
import com.galledex.mall.control.network.exception.TokenException;
import com.galledex.mall.control.prefs.ConfigPrefs;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * Request容器.
 */
public class RequestManager {

    private static final RequestManager INSTANCE = new RequestManager();

    /**
     * Entries are never removed, so each endpoint's request object lives as long as the manager.
     */
    private Map<String, NetworkRequest> requestMap = new HashMap<String, NetworkRequest>();

    private RequestManager() {
    }

    public static RequestManager getInstance() {
        return INSTANCE;
    }

    public NetworkRequest getOrCreate(String endpointName) {
        NetworkRequest request = requestMap.get(endpointName);
        // First lookup creates and stores the request; later lookups return the same object after
        // refresh(), so callers share state per endpoint name.
        if (request == null) {
            request = new NetworkRequest(endpointName);
            requestMap.put(endpointName, request);
        } else {
            request.refresh();
        }
        return request;
    }

    /**
     * 根据请求入参创建RequestParams
     *
     * @param apiUrl      请求的API地址
     * @param requestInfo 请求的NetworkRequest
     * @param params      请求数据
     */
    @SuppressWarnings({"rawtypes", "unused"})
    public RequestParams createRequestInfo(String apiUrl, Endpoint api, NetworkRequest requestInfo,
                                           Map<String, Object> params, Object[] args, TokenEnum tokenRequest, ResultEnum resultEnum, Class resultBean) {
        RequestParams requestParams = null;
        // Every listed kind builds the same RequestParams except CODE, which drops the result
        // class to null; any other kind returns null. A null resultEnum throws, since an enum
        // switch dereferences it.
        switch (resultEnum) {
            case STRING:
                requestParams = new RequestParams(apiUrl, api, requestInfo, params, args, tokenRequest, resultEnum, resultBean);
                break;
            case OBJECT:
                requestParams = new RequestParams(apiUrl, api, requestInfo, params, args, tokenRequest, resultEnum, resultBean);
                break;
            case ARRAY:
                requestParams = new RequestParams(apiUrl, api, requestInfo, params, args, tokenRequest, resultEnum, resultBean);
                break;
            case CODE:
                requestParams = new RequestParams(apiUrl, api, requestInfo, params, args, tokenRequest, resultEnum, null);
                break;
            case SPECIAL_CHECK_VERSION:
                requestParams = new RequestParams(apiUrl, api, requestInfo, params, args, tokenRequest, resultEnum, resultBean);
                break;
            default:
                break;
        }
        return requestParams;
    }

    public String sendRequest(RequestParams params){
        String requestUrl = null;
        try {
            // Only builds the URL; nothing is queued here.
            requestUrl = RequestUrlBuilder.getInstance().buildUrl(params);
        } catch (TokenException e) {
            // A token failure clears the stored token to "" and the method returns null, as it
            // does after an encoding failure.
            ConfigPrefs.getInstance().setToken("");
        } catch (UnsupportedEncodingException e) {
            // proceed
        }
        return requestUrl;
    }

}
