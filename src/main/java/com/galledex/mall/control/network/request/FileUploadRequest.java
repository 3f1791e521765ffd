/*
 * Sends a multipart-style POST of files and form parameters and forwards upload progress to a
 * callback. Files are collected through addFile into a map the caller can read back with getFiles,
 * alongside getParams and getCharset, and the retry policy reads that map for its timeout.
 * sendProgress packs byte counts into a Message, and a Handler created in the constructor unpacks
 * them on the thread that built the request before calling the callback. Response parsing, header
 * choice and token-based cancellation follow the same steps as the JSON request class: decode,
 * sync the server clock, parse a bean, map failures to error responses.
 */
package com.galledex.mall.control.network.request;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.galledex.mall.control.callback.FileUpLoadCallBack;
import com.galledex.mall.control.network.core.RequestParams;
import com.galledex.mall.control.network.core.NetworkCore;
import com.galledex.mall.control.network.core.TokenEnum;
import com.galledex.mall.control.network.core.volley.AuthFailureError;
import com.galledex.mall.control.network.core.volley.Cache;
import com.galledex.mall.control.network.core.volley.ParseError;
import com.galledex.mall.control.network.core.volley.Request;
import com.galledex.mall.control.network.core.volley.Response;
import com.galledex.mall.control.network.core.volley.RetryPolicy;
import com.galledex.mall.control.network.core.volley.VolleyError;
import com.galledex.mall.control.network.core.volley.NetworkResponse;
import com.galledex.mall.control.network.core.volley.toolbox.HttpHeaderParser;
import com.galledex.mall.control.network.error.CodeError;
import com.galledex.mall.control.network.header.BaseHeaders;
import com.galledex.mall.control.network.header.CommonHeaders;
import com.galledex.mall.control.network.config.BeanParser;
import com.galledex.mall.control.network.handler.ResponseHandler;
import com.galledex.mall.control.prefs.ConfigPrefs;
import com.common.util.time.DateTimeUtil;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class FileUploadRequest extends Request {

    /**
     * Raw listener; deliverResponse skips delivery when it is null.
     */
    private Response.Listener listener;
    // Headers
    private BaseHeaders headers;
    private RequestParams requestInfo;
    private BeanParser parser;
    private Handler handler;
    private static final String UTF8_CHARSET = "utf-8";
    /**
     * Keyed by form field name; putting the same key twice keeps only the last file.
     */
    private Map<String, FilePart> files = null;
    /**
     * Caller-owned map stored as given; it feeds the post data log and the retry count.
     */
    private Map<String, String> params = null;
    //上传文件.接口调用
    private FileUpLoadCallBack callBack;
    /**
     * Set only through setFlag; the constructor's token check uses its own local value, not this
     * field.
     */
    private boolean flag;

    public FileUploadRequest(String url, BaseHeaders headers, final RequestParams requestInfo,
                             Map<String, String> params, ResponseHandler listener, FileUpLoadCallBack backCall) {
        // This request type never uses any method other than POST.
        super(Request.Method.POST, url, listener);

        this.listener = listener;
        this.callBack = backCall;
        this.headers = headers;
        this.requestInfo = requestInfo;
        this.parser = new BeanParser(this);

        files = new HashMap<String, FilePart>();
        this.params = params;
        parser = new BeanParser(this);

        // 将上传进度转发给回调
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Progress messages are dropped silently when no callback was given.
                if (callBack != null) {
                    Bundle bundle = msg.getData();
                    String filePath = bundle.getString("filePath");
                    int fileLocation = bundle.getInt("fileLocation");
                    long currentFileUploadSize = bundle.getLong("currentFileUploadSize");
                    long currentFileSize = bundle.getLong("currentFileSize");
                    long allAlreadyUpLoadSize = bundle.getLong("allAlreadyUpLoadSize");
                    long allFileSize = bundle.getLong("allFileSize");
                    callBack.onFileUpLoadProgress(filePath, fileLocation, currentFileUploadSize,
                            currentFileSize, allAlreadyUpLoadSize, allFileSize);
                }
            }
        };

        String methodName = "POST";
        addMarker("create-request:" + requestInfo.getUrl() + "  Method:" + methodName);
        addMarker("create-request:Time=" + DateTimeUtil.formatTime(requestInfo
                .getStartTime(), DateTimeUtil.DATE_TIME_MILLIS_FORMAT));

        boolean flag = (requestInfo.getTokenEnum() == TokenEnum.USE) ? true : false;
        addMarker("create-request:TokenRequest? = " + flag);
        // A token-required upload is cancelled at construction when the user is logged out.
        if (flag && !ConfigPrefs.getInstance().isLoggedIn()) {
            addMarker("create-request:TokenEnum is Invalid , Request cancel");
            cancel();
        }
        // 设置超时
        setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                // Thirty seconds per file, with at least one file counted: 3 files give 90000 ms,
                // none gives 30000 ms. It is read on each call, so files added after construction
                // still count.
                return Math.max(files.size(), 1) * 30 * 1000;
            }

            @Override
            public int getCurrentRetryCount() {
                // Retry count equals the number of form parameters, so params must be non-null
                // when the policy is queried.
                return params.size() * 1;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {

            }
        });

    }

    /**
     * Returns this so calls can be chained; note FilePart takes the file name first and the path
     * second.
     */
    public FileUploadRequest addFile(String key, String fileName, String value) {
        FilePart add = new FilePart(fileName, value);
        files.put(key, add);
        return this;
    }

    @Override
    protected void deliverResponse(Object response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    //上传文件.代理方法
    public void sendProgress(String filePath, int fileLocation, long currentFileUploadSize,
                             long currentFileSize, long allAlreadyUpLoadSize, long allFileSize) {
        // Packs every figure into a Bundle under fixed keys that handleMessage reads back by the
        // same names, so both sides must change together.
        Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putString("filePath", filePath);
        bundle.putInt("fileLocation", fileLocation);
        bundle.putLong("currentFileUploadSize", currentFileUploadSize);
        bundle.putLong("currentFileSize", currentFileSize);
        bundle.putLong("allAlreadyUpLoadSize", allAlreadyUpLoadSize);
        bundle.putLong("allFileSize", allFileSize);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    public Map<String, FilePart> getFiles() {
        return files;
    }

    public Map<String, String> getParams() {
        // Each call logs the post data, so repeated reads repeat the log line.
        addDetailLog("PostData:" + formatHeaders(params));
        return params;
    }

    public String getCharset() {
        return UTF8_CHARSET;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean i) {
        this.flag = i;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Picks one whole header set: non-empty per-request headers, else common headers, else
        // base-class headers; unlike the JSON request it logs nothing.
        Map<String, String> headers = CommonHeaders.getInstance().getHeaders();
        if (this.headers != null && !this.headers.getHeaders().isEmpty()) {
            headers = this.headers.getHeaders();
        } else {
            if (headers.isEmpty()) {
                headers = super.getHeaders();
            }
        }
        return headers;
    }

    /**
     * Holds a form file's name and path only; the path is read by whatever code writes the
     * multipart body.
     */
    public static final class FilePart {
        public String name;
        public String path;

        public FilePart(String name, String path) {
            this.name = name;
            this.path = path;
        }
    }

    @Override
    protected Response<Object> parseNetworkResponse(NetworkResponse response) {
        Response<Object> result = null;
        try {
            addMarker("network-parse: Code=" + response.statusCode);
            addDetailLog("Headers=" + formatHeaders(response.headers));
            // Logged with the platform default charset; the parsed text below uses the header
            // charset or UTF-8.
            addDetailLog("Data=" + new String(response.data));
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers, UTF8_CHARSET));
            Cache.Entry cacheEntry = HttpHeaderParser.parseCacheHeaders(response);
            // 同步服务器时间
            String dateHeader = response.headers.get("Date");
            // The server clock syncs only when a Date header is present.
            if (dateHeader != null) {
                NetworkCore.getInstance().syncServerTime(this, dateHeader);
            }
            // 开始解析Bean
            Object resultBean = parser.parse(requestInfo, jsonString);

            // Result Error
            if (resultBean == null) {
                // A null bean returns a ParseError at once instead of a success.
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
     * Renders entries as "[key=value]"; a null map gives "NULL" and a null value would fail on
     * toString.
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
}
