/*
 * Wraps one JSON API call as a Volley-style request: the constructor logs creation details and
 * cancels at once when the call needs a token but the user is not logged in. On the way out it
 * picks a header set and sends the optional body as UTF-8 JSON. On the way back
 * parseNetworkResponse decodes the bytes, syncs the server clock from the Date header and hands
 * the text to a BeanParser, turning a null bean or parse, encoding or code failures into error
 * responses. deliverResponse and deliverError stamp the end time on the shared RequestParams
 * before results leave.
 */
package com.galledex.mall.control.network.request;

import com.galledex.mall.control.network.core.TokenEnum;
import com.galledex.mall.control.network.core.NetworkCore;
import com.galledex.mall.control.network.core.RequestParams;
import com.galledex.mall.control.network.core.volley.AuthFailureError;
import com.galledex.mall.control.network.core.volley.Cache;
import com.galledex.mall.control.network.core.volley.ParseError;
import com.galledex.mall.control.network.core.volley.Request;
import com.galledex.mall.control.network.core.volley.Response;
import com.galledex.mall.control.network.core.volley.VolleyError;
import com.galledex.mall.control.network.core.volley.NetworkResponse;
import com.galledex.mall.control.network.core.volley.VolleyLog;
import com.galledex.mall.control.network.core.volley.toolbox.HttpHeaderParser;
import com.galledex.mall.control.network.error.CodeError;
import com.galledex.mall.control.network.header.BaseHeaders;
import com.galledex.mall.control.network.header.CommonHeaders;
import com.galledex.mall.control.network.config.BeanParser;
import com.galledex.mall.control.network.handler.ResponseHandler;
import com.galledex.mall.control.prefs.ConfigPrefs;
import com.common.util.time.DateTimeUtil;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class ApiRequest extends Request {

    /**
     * Shared with the parser and stamped with start and end times, so one instance belongs to one
     * request.
     */
    private RequestParams requestInfo;
    // Headers
    private BaseHeaders headers;
    // PostData
    private String body;
    /**
     * Same handler given to the base class; successes go through this field, while deliverError
     * hands errors to the base class.
     */
    private Response.Listener<Object> listener;

    public ApiRequest(String url, BaseHeaders headers, RequestParams requestInfo,
                      ResponseHandler handler) {
        // Passes method code 0 and no body.
        this(0, url, headers, requestInfo, handler);
    }

    public ApiRequest(int method, String url, BaseHeaders headers, RequestParams requestInfo,
                      ResponseHandler handler) {
        this(method, url, headers, null, requestInfo, handler);
    }

    public ApiRequest(int method, String url, BaseHeaders headers, String body,
                      RequestParams requestInfo, ResponseHandler handler) {
        super(method, url, handler);
        this.listener = handler;
        this.body = body;
        this.headers = headers;
        this.requestInfo = requestInfo;
        // Bound to this request; turns the decoded response text into the bean described by
        // requestInfo.
        this.parser = new BeanParser(this);

        // The method name is used only in the log marker below; codes outside the listed cases log
        // as "UnKnow".
        String methodName = "";
        switch (method) {
            case Request.Method.DEPRECATED_GET_OR_POST:
                methodName = "DEPRECATED_GET_OR_POST";
                break;
            case Request.Method.GET:
                methodName = "GET";
                break;
            case Request.Method.POST:
                methodName = "POST";
                // Only POST logs its body; a null body logs as "PostData=null" through string
                // concatenation.
                addDetailLog("PostData=" + body);
                break;
            case Request.Method.PUT:
                methodName = "PUT";
                break;
            case Request.Method.DELETE:
                methodName = "DELETE";
                break;
            case Request.Method.HEAD:
                methodName = "HEAD";
                break;
            case Request.Method.OPTIONS:
                methodName = "OPTIONS";
                break;
            case Request.Method.TRACE:
                methodName = "TRACE";
                break;
            case Request.Method.PATCH:
                methodName = "PATCH";
                break;
            default:
                methodName = "UnKnow";
                break;
        }
        addMarker("create-request:" + requestInfo.getUrl() + "  Method:" + methodName);
        addMarker("create-request:Time=" + DateTimeUtil.formatTime(requestInfo
                .getStartTime(), DateTimeUtil.DATE_TIME_MILLIS_FORMAT));

        // A request marked TokenEnum.USE while logged out is cancelled here, before it reaches any
        // queue, so callers must check login state first if they expect a result.
        boolean flag = (requestInfo.getTokenEnum() == TokenEnum.USE) ? true : false;
        addMarker("create-request:TokenRequest? = " + flag);
        if (flag && !ConfigPrefs.getInstance().isLoggedIn()) {
            addMarker("create-request:TokenEnum is Invalid , Request cancel");
            cancel();
        }
    }

    @Override
    protected void deliverResponse(Object response) {
        // End time is set before the listener runs, so the listener can read the full duration
        // from requestInfo.
        requestInfo.setEndTime(System.currentTimeMillis());
        addMarker("complete-request:Time=" + DateTimeUtil.formatTime(requestInfo.getEndTime(),
                DateTimeUtil.DATE_TIME_MILLIS_FORMAT));
        listener.onResponse(response);
    }

    @Override
    public void deliverError(VolleyError error) {
        // Errors get the same end-time stamp as successes so timing logs cover both outcomes.
        requestInfo.setEndTime(System.currentTimeMillis());
        addMarker("complete-request:Time=" + DateTimeUtil.formatTime(requestInfo.getEndTime(),
                DateTimeUtil.DATE_TIME_MILLIS_FORMAT));
        super.deliverError(error);
    }

    @Override
    public String getPostBodyContentType() {
        // The legacy post-body methods delegate to the current ones so both paths send the same
        // JSON body and type.
        return getBodyContentType();
    }

    @Override
    public byte[] getPostBody() {
        return getBody();
    }

    @Override
    public String getBodyContentType() {
        return JSON_CONTENT_TYPE;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Chooses one whole header set, never a merge: per-request headers win when non-empty,
        // else the common headers, else the base-class headers. For example, a per-request map
        // with one entry replaces every common header.
        Map<String, String> headers = CommonHeaders.getInstance().getHeaders();
        if (this.headers != null && !this.headers.getHeaders().isEmpty()) {
            headers = this.headers.getHeaders();
        } else {
            if (headers.isEmpty()) {
                headers = super.getHeaders();
            }
        }
        addDetailLog("Request Headers=" + formatHeaders(headers));
        return headers;
    }

    @Override
    public byte[] getBody() {
        try {
            // A null body sends no bytes; an encoding failure is logged and also yields null.
            return body == null ? null : body.getBytes(UTF8_CHARSET);
        } catch (UnsupportedEncodingException uee) {
            VolleyLog.d("Unsupported Encoding while trying to getTag the bytes of %s using %s",
                    body, UTF8_CHARSET);
            return null;
        }
    }

    @Override
    protected Response<Object> parseNetworkResponse(NetworkResponse response) {
        Response<Object> result = null;
        try {
            addDetailLog("Response Headers="
                    + formatHeaders(response.headers));
            // The raw log decodes with the platform default charset, so it may differ from the
            // text actually parsed below.
            addDetailLog("Response Data:\n" + new String(response.data) + "\n");
            // Charset comes from the response headers, with UTF-8 as fallback when none is
            // declared.
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers,
                    UTF8_CHARSET));
            Cache.Entry cacheEntry = HttpHeaderParser.parseCacheHeaders(response);

            // 同步服务器时间
            String dateHeader = response.headers.get("Date");
            // Only a present Date header triggers the clock sync; responses without it skip the
            // sync.
            if (dateHeader != null) {
                NetworkCore.getInstance().syncServerTime(this, dateHeader);
            }
            // 开始解析Bean
            Object resultBean = parser.parse(requestInfo, jsonString);

            // Result Error
            if (resultBean == null) {
                // A null bean becomes a ParseError and returns at once, skipping the success path
                // below.
                addMarker("network-parse-bean-result:Error Result is NULL");
                ParseError parseError = new ParseError(new Throwable(
                        "Error Result is NULL"));
                return Response.error(parseError);
            }

            result = Response.success(resultBean, cacheEntry);
        } catch (ParseError e) {
            result = Response.error(e);
        } catch (UnsupportedEncodingException e) {
            addMarker("network-parse:UnsupportedEncodingException");
            result = Response.error(new ParseError(e));
        } catch (CodeError e) {
            result = Response.error(e);
        }
        return result;
    }

    /**
     * Renders a map as "[key=value]" pairs in iteration order, e.g. {A=1, B=2} gives "[A=1][B=2]";
     * a null map gives "NULL". Values must be non-null since each is dereferenced with toString.
     */
    private String formatHeaders(Map<String, String> header) {
        String headerString = "NULL";
        if (null != header) {
            StringBuilder headerStringBuilder = new StringBuilder();
            for (String key : header.keySet()) {
                headerStringBuilder.append("[");
                headerStringBuilder.append(key + "=" + header.get(key).toString());
                headerStringBuilder.append("]");
            }
            headerString = headerStringBuilder.toString();
        }
        return headerString;
    }

    protected static final String UTF8_CHARSET = "utf-8";
    /**
     * Evaluates to "application/json; charset=utf-8", matching the charset getBody encodes with.
     */
    private static final String JSON_CONTENT_TYPE = String.format(
            "application/json; charset=%s", UTF8_CHARSET);
    private BeanParser parser;

    private static final String TIMEZONE_CST = "CST";

}
