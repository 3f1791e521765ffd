/*
 * Derives values from response headers: a Cache.Entry whose ttl comes from Cache-Control or from
 * Expires relative to Date, an epoch time from a date header, and the charset of Content-Type.
 * Lookups use exact header names, which match any case when the map is the case-insensitive one
 * BasicNetwork builds.
 */
package com.galledex.mall.control.network.core.volley.toolbox;

import com.galledex.mall.control.network.core.volley.Cache;
import com.galledex.mall.control.network.core.volley.NetworkResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Reads the HTTP headers of a response: charset, dates and caching rules.
 */
public class HttpHeaderParser {

    private static final String RFC1123_FORMAT = "EEE, dd MMM yyyy HH:mm:ss zzz";

    /**
     * Builds the cache entry of a response, or null when the server forbids caching.
     */
    public static Cache.Entry parseCacheHeaders(NetworkResponse response) {
        long now = System.currentTimeMillis();
        Map<String, String> headers = response.headers;

        long serverDate = 0;
        long serverExpires = 0;
        long maxAge = 0;
        boolean hasCacheControl = false;

        String headerValue = headers.get("Date");
        if (headerValue != null) {
            serverDate = parseDateAsEpoch(headerValue);
        }

        headerValue = headers.get("Cache-Control");
        if (headerValue != null) {
            hasCacheControl = true;
            String[] tokens = headerValue.split(",");
            for (String token : tokens) {
                token = token.trim();
                if (token.equals("no-cache") || token.equals("no-store")) {
                    // no-cache or no-store anywhere in Cache-Control means no entry at all.
                    return null;
                } else if (token.startsWith("max-age=")) {
                    try {
                        // substring(8) drops "max-age="; a value that is not a number leaves
                        // maxAge at 0.
                        maxAge = Long.parseLong(token.substring(8));
                    } catch (NumberFormatException e) {
                        // stays 0
                    }
                }
            }
        }

        headerValue = headers.get("Expires");
        if (headerValue != null) {
            serverExpires = parseDateAsEpoch(headerValue);
        }

        long ttl = 0;
        // Cache-Control takes precedence even without max-age, and then ttl equals now; for
        // max-age=60, ttl = now + 60000 ms. Without it, a Date of 10:00:00 and an Expires of
        // 10:05:00 give now + 300000 ms, the server's span applied to the local clock.
        if (hasCacheControl) {
            ttl = now + maxAge * 1000;
        } else if (serverDate > 0 && serverExpires >= serverDate) {
            ttl = now + (serverExpires - serverDate);
        }

        Cache.Entry entry = new Cache.Entry();
        entry.data = response.data;
        entry.etag = headers.get("ETag");
        entry.serverDate = serverDate;
        entry.ttl = ttl;
        entry.responseHeaders = headers;
        return entry;
    }

    /**
     * Parses an RFC 1123 date ("Sun, 06 Nov 1994 08:49:37 GMT") to milliseconds since the epoch;
     * 0 when the text is not such a date.
     */
    public static long parseDateAsEpoch(String dateStr) {
        if (dateStr == null) {
            return 0;
        }
        // A new formatter per call, since SimpleDateFormat keeps parse state and is not safe to
        // share across threads.
        SimpleDateFormat format = new SimpleDateFormat(RFC1123_FORMAT, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            return format.parse(dateStr.trim()).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Returns the charset named in the Content-Type header, or defaultCharset.
     */
    public static String parseCharset(Map<String, String> headers, String defaultCharset) {
        String contentType = headers.get("Content-Type");
        if (contentType != null) {
            String[] params = contentType.split(";");
            // Index 0 is the media type; for text/html; charset="UTF-8" the second part splits
            // into charset and "UTF-8", and the quotes are removed. A part with more than one "="
            // is skipped.
            for (int i = 1; i < params.length; i++) {
                String[] pair = params[i].trim().split("=");
                if (pair.length == 2 && pair[0].trim().equalsIgnoreCase("charset")) {
                    return pair[1].trim().replace("\"", "");
                }
            }
        }
        return defaultCharset;
    }
}
