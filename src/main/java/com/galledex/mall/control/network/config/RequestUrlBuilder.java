/*
 * Builds the full GET URL for a request from its base URL, path and parameter map, then appends
 * the stored token and a time-based signature when the request's TokenEnum asks for them. buildUrl
 * writes the query pairs, appendValue encodes each value, and appendToken reads the token and
 * server time from ConfigPrefs and calls signToken. The singleton holds no state, so calls for
 * different requests don't interact.
 */
package com.galledex.mall.control.network.config;

import android.text.TextUtils;
import android.util.Log;

import com.galledex.mall.control.network.core.NetworkRequest;
import com.galledex.mall.control.network.core.RequestParams;
import com.galledex.mall.control.network.core.TokenEnum;
import com.galledex.mall.control.network.exception.TokenException;
import com.galledex.mall.control.prefs.ConfigPrefs;
import com.galledex.mall.utils.CryptoUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

/**
 * 统一url组合工具
 */
public class RequestUrlBuilder {
    private static final RequestUrlBuilder INSTANCE = new RequestUrlBuilder();

    public static RequestUrlBuilder getInstance() {
        return INSTANCE;
    }

    private RequestUrlBuilder() {
    }


    public String buildUrl(RequestParams requestParams) throws TokenException, UnsupportedEncodingException {
        String requestApi;

        // Pair order follows the map's iteration order.
        Map<String, Object> table = requestParams.getParams();
        String baseUrl = requestParams.getUrl().getBaseUrl();
        String apiName = requestParams.getUrl().getPath();

        StringBuilder sbPath = new StringBuilder();
        // Without a parameter map no '/?' is written here; appendToken adds it itself when a token
        // follows.
        if (table == null) {
            sbPath.append(baseUrl);
            sbPath.append(apiName);

            appendToken(requestParams, sbPath);
            requestApi = sbPath.toString();
        } else {
            for (Map.Entry<String, Object> entry : table.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();

                // NetworkRequest entries are skipped and never appear in the query.
                if (value instanceof NetworkRequest)
                    continue;

                if (sbPath.length() == 0) {
                    //注意: 如果是首次书写则追加/?
                    sbPath.append(baseUrl);
                    sbPath.append(apiName);
                    sbPath.append("/?");
                } else {
                    //注意: 如果是第二次书写则追加&
                    sbPath.append("&");
                }

                //注意: 开始拼接某个键值对key=value
                sbPath.append(key);
                sbPath.append("=");
                // Collection values become comma-joined lists. Example: ids=[3,7] and q="a b" give
                // base+path+"/?ids=3,7&q=a+b" in that map order.
                if (value instanceof List<?>) {
                    //注意: 存值List<?>
                    List list = (List) value;
                    for (int i = 0; i < list.size(); i++) {
                        appendValue(sbPath, list.get(i));
                        sbPath.append((i != list.size() - 1) ? "," : "");
                    }
                } else if (value instanceof String[]) {
                    //注意: 存值StringArray
                    String[] array = (String[]) value;
                    for (int i = 0; i < array.length; i++) {
                        // Array elements are URL encoded like other String values.
                        appendValue(sbPath, array[i]);
                        sbPath.append((i != array.length - 1) ? "," : "");
                    }
                } else {
                    //注意: 存值Object
                    appendValue(sbPath, value);
                }
            }

            // A map with no usable entries still gets base, path and '/?', so the token part,
            // which starts with '&', can follow.
            if (sbPath.length() == 0) {
                sbPath.append(baseUrl);
                sbPath.append(apiName);
                sbPath.append("/?");
            }

            appendToken(requestParams, sbPath);
            requestApi = sbPath.toString();
        }

        return requestApi;
    }

    private void appendValue(StringBuilder sbPath, Object value) throws UnsupportedEncodingException {
        // Strings are UTF-8 URL-encoded and Integers written as digits; any other type writes
        // nothing, leaving key= with an empty value.
        if (value instanceof String) {
            String encode = URLEncoder.encode(String.valueOf(value), "utf-8");
            sbPath.append(encode);
        } else if (value instanceof Integer) {
            sbPath.append(String.valueOf(value));
        }
    }

    private void appendToken(RequestParams requestParams, StringBuilder sbPath) throws TokenException {
        //注意: 构建参数(需要Token参数)
        if (requestParams.getTokenEnum() == TokenEnum.USE || requestParams.getTokenEnum() == TokenEnum.DISPENSABLE) {
            String token = ConfigPrefs.getInstance().getToken();
            Log.e("", "devlog.....=========fixToken=" + (TextUtils.isEmpty(token) ? "" : "***"));
            if (TextUtils.isEmpty(token)) {
                if (requestParams.getTokenEnum() == TokenEnum.USE)
                    throw new TokenException("TokenEnum Error:Token is null", -10000);
            } else {
                // The separator depends on whether buildUrl already wrote '/?': only a null map
                // leaves it unwritten.
                if (requestParams.getParams() == null) {
                    //注意: ?token=
                    sbPath.append("/?");
                    sbPath.append("token=" + token);
                } else {
                    //注意: &token=
                    sbPath.append("&token=" + token);
                }

                //注意: 追加签名
                sbPath.append("&sign=" + signToken(token, ConfigPrefs.getInstance().getServerTime()));
            }
        }
    }

    /**
     * Signs the server time in whole seconds, e.g. 12345678 ms becomes "12345", via CryptoUtils
     * with the token prefix; the result is trimmed and URL-encoded before use as a query value.
     */
    private String signToken(String token, long currTime) throws TokenException {
        try {
            // The token's first 16 characters serve as the AES key. A shorter token fails here and
            // surfaces as TokenException -10001.
            String iv = token.substring(0, 16);
            String sign = CryptoUtils.encryptAes(String.valueOf(currTime / 1000), iv).trim();
            return URLEncoder.encode(sign, "utf-8");
        } catch (Exception e) {
            // Any failure, including one from the encryption call, is reported as TokenException
            // -10001.
            e.printStackTrace();
            throw new TokenException("Sign Error", -10001);
        }
    }
}
