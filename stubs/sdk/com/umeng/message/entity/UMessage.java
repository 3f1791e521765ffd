/*
 * Stand-in for the Umeng push SDK message com.umeng.message.entity.UMessage (in the app's obfuscated
 * build it appeared as com.umeng.message.a.a_2). Built from the raw JSON message the push server
 * sends: {"body": {"after_open", "url", "activity", ...}, "extra": {key: value, ...}}.
 */
package com.umeng.message.entity;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UMessage {
    public String after_open;
    public String url;
    public String activity;
    public Map<String, String> extra;
    private final JSONObject raw;

    public UMessage(JSONObject raw) {
        this.raw = raw;
        JSONObject body = raw.optJSONObject("body");
        if (body != null) {
            after_open = body.optString("after_open", null);
            url = body.optString("url", null);
            activity = body.optString("activity", null);
        }
        JSONObject extraJson = raw.optJSONObject("extra");
        if (extraJson != null) {
            extra = new HashMap<String, String>();
            Iterator<String> keys = extraJson.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                extra.put(key, extraJson.optString(key));
            }
        }
    }

    public JSONObject getRaw() {
        return raw;
    }
}
