// Stand-in for the mall's server (stubs/): an account of the server's user table.
package com.galledex.mall.stubserver;

import com.alibaba.fastjson.JSONObject;

/**
 * An account. info holds the profile fields under the names the app's UserInfo reads (uid,
 * nickname, avatar, ...).
 */
public final class User {
    public String uid, name, mobile, password, token;
    public JSONObject info;
}
