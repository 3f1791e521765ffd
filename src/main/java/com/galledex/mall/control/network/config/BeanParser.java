/*
 * Converts a raw JSON response body into the value a request expects, chosen by its ResultEnum.
 * Version checks and plain-string results skip validation; every other type first reads the
 * numeric code field, turns any code other than 0 or 200 into a CodeError, then unwraps the data
 * field and maps it with fastjson to the request's response class. Each stage adds a marker to the
 * Volley request held in the field, so parse steps and failures show in its event log.
 */
package com.galledex.mall.control.network.config;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.galledex.mall.control.network.core.RequestParams;
import com.galledex.mall.control.network.core.ResultEnum;
import com.galledex.mall.control.network.core.volley.ParseError;
import com.galledex.mall.control.network.core.volley.Request;
import com.galledex.mall.control.network.error.CodeError;
import com.galledex.mall.entity.VersionInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BeanParser {
    /**
     * Volley request that receives the markers; distinct from the RequestParams passed to parse,
     * which shares the name.
     */
    private Request request;

    public BeanParser(Request request) {
        this.request = request;
    }

    private int parseCode(String json) throws ParseError {
        int code;
        try {
            // A missing code field and a value that cannot be read as an int both end as
            // ParseError.
            code = new JSONObject(json).getInt("code");
        } catch (JSONException e) {
            request.addMarker("network-parse-bean-code:Error Json Invalid format");
            throw new ParseError(new Throwable("Error from Code: Json Invalid format"));
        }
        request.addMarker("network-parse-bean:Code=" + code);
        return code;
    }

    private String parseData(String json) throws ParseError {
        String data;
        try {
            JSONObject jsonObject = new JSONObject(json);
            // getString returns a nested object or array as its JSON text, which parseObject or
            // parseArray then parse again.
            data = jsonObject.getString("data");
        } catch (JSONException e) {
            request.addMarker("network-parse-bean-data:Error Json Invalid format");
            throw new ParseError(new Throwable("Error from Data: Json Invalid format"));
        }
        return data;
    }

    private String parseMsg(String json) throws ParseError {
        String msg = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            // isNull is true both for a missing key and for JSON null, so either gives a null
            // message instead of an exception.
            msg = !jsonObject.isNull("msg") ? jsonObject.getString("msg") : null;
        } catch (JSONException e) {
            request.addMarker("network-parse-bean-data:Error Json Invalid format");
            throw new ParseError(new Throwable("Error from Data: Json Invalid format"));
        }
        return msg;
    }

    /**
     * 解析响应并校验Code值
     */
    public Object parse(RequestParams request, String json) throws CodeError, ParseError {
        this.request.addMarker("network-parse-bean");

        int code;
        Object obj = null;

        ResultEnum typeEnum = request.getResultEnum();
        // The version check maps the whole body to VersionInfo rather than the data field, and no
        // code is checked.
        if (typeEnum == ResultEnum.SPECIAL_CHECK_VERSION) {
            //注意: 用于检测版本
            obj = parseObject(json, VersionInfo.class);
        } else if (typeEnum == ResultEnum.STRING) {
            //注意: 用于直接返回String
            obj = json;
        } else {
            //注意: 获取Code
            code = parseCode(json);
            // Only 0 and 200 count as success. Code 5 carries the server's msg text; any other
            // code carries the api name instead.
            if (code != 0 && code != 200) {
                //注意: Code=5 时使用服务器返回的msg
                if (code == 5) {
                    String msg = parseMsg(json);
                    CodeError codeError = new CodeError(code, msg);
                    throw codeError;
                }

                CodeError codeError = new CodeError(code, request.getApiName());
                throw codeError;
            }

            switch (typeEnum) {
                case CODE:
                    // Result is the boxed int code.
                    obj = code;
                    break;
                case OBJECT:
                    //注意: 该接口直接解析整个响应
                    if ("ad/goodsInfoAd".equals(request.getUrl().getPath())) {
                        // For the goodsInfoAd path the whole body is mapped to the response class;
                        // other paths map only data.
                        obj = JSON.parseObject(json, request.getResponseClass());
                    } else {
                        String data = parseData(json);
                        obj = parseObject(data, request.getResponseClass());
                    }
                    break;
                case ARRAY:
                    String data = parseData(json);
                    obj = parseArray(data, request.getResponseClass());
                    break;
                // Any other type returns null after the code check.
                default:
                    break;
            }
        }

        return obj;
    }

    /**
     * 处理超过 logcat 限制的字符串
     */
    public static void logLongString(String tag, String msg) {
        // Splits into 4000-character chunks logged in order at error level. Example: 9000
        // characters log as 4000, 4000, then the remaining 1000; exactly 4000 logs once.
        long strLength = msg.length();
        int start = 0;
        int maxLength = 4000;
        int end = maxLength;
        String temp;
        if (strLength < end || strLength == end) {
            Log.e(tag, msg);
        } else {
            while (msg.length() > end) {
                temp = msg.substring(start, end);
                msg = msg.substring(end);
                Log.e(tag, temp);
            }
            Log.e(tag, msg);
        }
    }

    private <T> List<T> parseArray(String json, Class<T> clazz) throws ParseError {
        // Rejects null, empty text and an empty object; an empty array [] passes and yields an
        // empty list.
        if (json == null || json.equals("") || json.equals("{}")) {
            request.addMarker("network-parse-bean-array:Error Json Invalid format");
            ParseError parseError = new ParseError(new Throwable("Error from Array: Json Invalid format"));
            throw parseError;
        } else {
            return JSON.parseArray(json, clazz);
        }
    }

    private <T> T parseObject(String json, Class<T> clazz) throws ParseError {
        // Rejects empty text and an empty array, each as ParseError; an empty object {} passes
        // through to fastjson.
        if (json.equals("") || json.equals("[]")) {
            request.addMarker("network-parse-bean-Object:Error Json Invalid format");
            ParseError parseError = new ParseError(new Throwable("Error from Object: Json Invalid format"));
            throw parseError;
        } else {
            return JSON.parseObject(json, clazz);
        }

    }
}
