/*
 * URL-encodes text with java.net.URLEncoder, using ISO-8859-1 when no charset is given and
 * rethrowing an unknown charset as IllegalArgumentException.
 */
package com.galledex.mall.control.network.core.volley.toolbox.multipart;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UrlEncoder {
    public static String encode(String content, String encoding) {
        try {
            return URLEncoder.encode(content, encoding != null ? encoding : "ISO-8859-1");
        } catch (UnsupportedEncodingException problem) {
            throw new IllegalArgumentException(problem);
        }
    }
}
