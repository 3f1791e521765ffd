/*
 * Stand-in for the YiZhiBo live-video SDK JSON helper com.telmebex.apihelper.JsonParserUtil (the SDK
 * is not served by Maven Central). Lenient readers: bad input gives null or "" instead of throwing.
 */
package com.telmebex.apihelper;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonParserUtil {

    private JsonParserUtil() {
    }

    /**
     * Parses text as a JSON object; null when it is not one.
     */
    public static JSONObject getJsonObject(String text) {
        if (text == null) {
            return null;
        }
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * The "retinfo" member of a server reply, the payload of a successful request; "" when absent.
     */
    public static String getResultInfo(JSONObject json) {
        return getString(json, "retinfo");
    }

    public static String getString(JSONObject json, String key) {
        if (json == null || key == null) {
            return "";
        }
        return json.optString(key, "");
    }
}
