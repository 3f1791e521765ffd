package com.galledex.mall.control.network.core;

import android.content.Context;

import com.galledex.mall.Mall;

/**
 * One API operation: the server's base URL plus the operation's relative path. The base URL is a
 * setting (system property, then the "config" preferences, then the local default), read on each
 * call so a changed setting applies to the next request.
 */
public class Endpoint {

    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8080/api/";
    /**
     * Key in the preferences file ConfigPrefs uses ("config").
     */
    public static final String KEY_BASE_URL = "api_base_url";
    public static final String PROPERTY_BASE_URL = "mall.api.base";

    private static final String PREFS_NAME = "config";

    private final String path;

    public Endpoint(String path) {
        this.path = path;
    }

    public String getBaseUrl() {
        String baseUrl = System.getProperty(PROPERTY_BASE_URL);
        if (baseUrl == null || baseUrl.length() == 0) {
            baseUrl = Mall.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                    .getString(KEY_BASE_URL, DEFAULT_BASE_URL);
        }
        if (baseUrl == null || baseUrl.length() == 0) {
            baseUrl = DEFAULT_BASE_URL;
        }
        return baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
    }

    public String getPath() {
        return path;
    }

    @Override
    public String toString() {
        return getBaseUrl() + path;
    }
}
