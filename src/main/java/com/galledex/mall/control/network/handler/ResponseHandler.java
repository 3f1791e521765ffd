/*
 * Receives a request's Volley success or failure and forwards it to the HandlerCallBack bound at
 * construction. Failures are mapped by error subclass to an ApiError code and message, counted in
 * two analytics events, and a server code of 1 clears the stored token. Both paths update the
 * NetworkRequest's handling and finished flags before the matching callback and, when a callback
 * is set, end with onHandlerFinish after the result or error callback.
 */
package com.galledex.mall.control.network.handler;

import android.util.Log;

import com.galledex.mall.Mall;
import com.galledex.mall.control.callback.HandlerCallBack;
import com.galledex.mall.control.network.core.RequestParams;
import com.galledex.mall.control.network.core.NetworkRequest;
import com.galledex.mall.control.network.core.volley.AuthFailureError;
import com.galledex.mall.control.network.core.volley.NetworkError;
import com.galledex.mall.control.network.core.volley.NoConnectionError;
import com.galledex.mall.control.network.core.volley.ParseError;
import com.galledex.mall.control.network.core.volley.Response;
import com.galledex.mall.control.network.core.volley.ServerError;
import com.galledex.mall.control.network.core.volley.TimeoutError;
import com.galledex.mall.control.network.core.volley.VolleyError;
import com.galledex.mall.control.network.error.CodeError;
import com.galledex.mall.control.network.exception.ApiError;
import com.galledex.mall.control.network.exception.ErrorMessages;
import com.galledex.mall.control.prefs.ConfigPrefs;
import com.umeng.analytics.MobclickAgent;

/**
 * 网络请求结果及错误处理
 */
public class ResponseHandler implements Response.ErrorListener, Response.Listener {
    private final RequestParams request;
    private final HandlerCallBack callBack;

    public ResponseHandler(RequestParams request, HandlerCallBack callBack) {
        this.request = request;
        this.callBack = callBack;
    }

    public RequestParams getRequest() {
        return request;
    }

    public HandlerCallBack getCallBack() {
        return callBack;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        //注意: 做一些网络错误统计
        MobclickAgent.onEvent(Mall.getInstance(), "RequestError", request.getApiName());

        if (callBack != null) {
            // Branch order matters because the first matching instanceof wins; in Volley
            // NoConnectionError is a subclass of NetworkError, so it must be tested first to get
            // 100004 rather than 100001.
            ApiError error = null;
            // Auth and server failures share code 100000; the HTTP status is in the message when a
            // response came back.
            if (volleyError instanceof AuthFailureError) {
                if (volleyError.networkResponse != null)
                    error = new ApiError(100000, "服务器错误,代码:" + volleyError.networkResponse.statusCode, false);
                else
                    error = new ApiError(100000, "服务器未知错误", false);
            } else if (volleyError instanceof ServerError) {
                //注意: 服务器返回Code错误
                if (volleyError.networkResponse != null)
                    error = new ApiError(100000, "服务器错误,代码:" + volleyError.networkResponse.statusCode, false);
                else
                    error = new ApiError(100000, "服务器未知错误", false);
            } else if (volleyError instanceof NoConnectionError) {
                //注意: 网络连接错误
                error = new ApiError(100004, "网络连接失败，请检查网络连接", false);
            } else if (volleyError instanceof NetworkError) {
                //注意: 网络连接错误
                error = new ApiError(100001, "网络连接失败，请检查网络连接", false);
            } else if (volleyError instanceof TimeoutError) {
                //注意: 网络连接超时错误
                error = new ApiError(100003, "网络连接超时，请重试", false);
            } else if (volleyError instanceof ParseError) {
                //注意: 解析数据错误
                error = new ApiError(100002, "", false);
            } else if (volleyError instanceof CodeError) {
                //注意: 服务器返回Code错误
                CodeError codeError = (CodeError) volleyError;
                // The user-facing text comes from ErrorMessages using the api name and the
                // CodeError's message; this error is flagged true, unlike every other branch.
                error = new ApiError(codeError.getCode(), ErrorMessages.getInstance().getMessage(request.getApiName(), codeError.getErrMsg(), codeError.getCode()), true);
                //过滤：ARTICLES接口Code=1时不做统一处理
                if (!("ARTICLES".equals(request.getApiName()) && codeError.getCode() == 1))
                    handleCommonException(error);
            } else {
                //注意: 未知其他异常
                if (volleyError.networkResponse == null)
                    error = new ApiError(-1, "未知错误", false);
                else
                    error = new ApiError(-1, "未知错误:" + volleyError.networkResponse.statusCode, false);
            }

            //注意: 做一些网络错误Code统计
            StringBuilder sbStat = new StringBuilder(request.getApiName() + "=" + error.getCode() + "time=" + (request.getEndTime() - request.getStartTime()));
            // Example: api LOGIN, code 100003 and 250 ms give "LOGIN=100003time=250", with
            // statusCode=... appended only when an HTTP response exists.
            if (volleyError.networkResponse != null)
                sbStat.append("statusCode=").append(volleyError.networkResponse.statusCode);
            MobclickAgent.onEvent(Mall.getInstance(), "RequestErrorCode", sbStat.toString());

            Object[] args = request.getArgs();
            NetworkRequest netRequest = request.getNetworkRequest();
            // handling is false on failure and true on success, set before the callback so it can
            // tell which path it is on; finished is set only after the result or error callback.
            netRequest.setHandling(false);
            callBack.onHandlerError(args, netRequest, error);

            netRequest.setFinished(true);
            callBack.onHandlerFinish(args, netRequest);
        }
    }

    @Override
    public void onResponse(Object response) {
        // With no callback a success is dropped and the NetworkRequest flags stay unchanged.
        if (callBack != null) {
            //注意: 处理对象
            Object[] args = request.getArgs();
            NetworkRequest netRequest = request.getNetworkRequest();
            netRequest.setHandling(true);
            callBack.onHandlerResult(args, netRequest, response);

            //注意: 网络结束回调
            netRequest.setFinished(true);
            callBack.onHandlerFinish(args, netRequest);
        }
    }

    /**
     * Code=1 时清除本地Token
     */
    private void handleCommonException(ApiError err) {
        // Only code 1 acts: the token becomes empty, so later requests with TokenEnum.USE fail in
        // RequestUrlBuilder with TokenException -10000 until a new token is stored.
        switch (err.getCode()) {
            case 1:
                Log.e("", "devlog.....handleCommonException....err=" + err.message);
                ConfigPrefs.getInstance().setToken("");
                break;
            default:
                break;
        }
    }
}
