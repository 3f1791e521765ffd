// Stand-in for the mall's server (stubs/): the in-memory store, seeded at start from the JSON files in
// stubserver/ beside it (seed-user, seed-community, seed-shop, seed-order).
package com.galledex.mall.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Named tables of JSONObjects plus the users and the uploaded files. Each seed file is
 * {"table": [{...}, ...], ...}; keys starting with "_" are notes. In seed text "{img}" stands for
 * the server's image URL prefix (http://127.0.0.1:port/img). The "users" table of the seed becomes
 * User objects (uid, name, mobile, password, token, info).
 */
public final class Store {
    static final String[] SEED_FILES = {"seed-user.json", "seed-community.json", "seed-shop.json", "seed-order.json"};

    private final String hostUrl;
    private final Map<String, JSONArray> tables = new HashMap<String, JSONArray>();
    private final Map<String, Integer> counters = new HashMap<String, Integer>();
    private final Map<String, User> users = new LinkedHashMap<String, User>();
    private final Map<String, byte[]> uploads = new HashMap<String, byte[]>();

    /** hostUrl: "http://127.0.0.1:port/" */
    Store(String hostUrl) throws IOException {
        this.hostUrl = hostUrl;
        for (String name : SEED_FILES) {
            load(name);
        }
        JSONArray seedUsers = tables.remove("users");
        if (seedUsers != null) {
            for (int i = 0; i < seedUsers.size(); i++) {
                JSONObject o = seedUsers.getJSONObject(i);
                User user = new User();
                user.uid = o.getString("uid");
                user.name = o.getString("name");
                user.mobile = o.getString("mobile");
                user.password = o.getString("password");
                user.token = o.getString("token");
                user.info = o.getJSONObject("info");
                if (user.info == null) {
                    user.info = new JSONObject(true);
                }
                user.info.put("uid", user.uid);
                users.put(user.uid, user);
            }
        }
    }

    private void load(String name) throws IOException {
        InputStream in = Store.class.getResourceAsStream("/stubserver/" + name);
        if (in == null) {
            return;
        }
        String text;
        try {
            text = new String(readAll(in), "UTF-8");
        } finally {
            in.close();
        }
        text = text.replace("{img}", hostUrl + "img");
        JSONObject seed = JSON.parseObject(text, Feature.OrderedField);
        for (String key : seed.keySet()) {
            if (key.startsWith("_")) {
                continue;
            }
            JSONArray rows = seed.getJSONArray(key);
            JSONArray table = table(key);
            if (rows != null) {
                table.addAll(rows);
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** A named list of JSONObjects; created empty if absent. */
    public synchronized JSONArray table(String name) {
        JSONArray table = tables.get(name);
        if (table == null) {
            table = new JSONArray();
            tables.put(name, table);
        }
        return table;
    }

    /** The first row of the table whose key has the value (compared as text), or null. */
    public synchronized JSONObject find(String table, String key, Object value) {
        if (value == null) {
            return null;
        }
        String wanted = String.valueOf(value);
        JSONArray rows = table(table);
        for (int i = 0; i < rows.size(); i++) {
            JSONObject row = rows.getJSONObject(i);
            Object v = row.get(key);
            if (v != null && wanted.equals(String.valueOf(v))) {
                return row;
            }
        }
        return null;
    }

    /** A new id for a row of the table: counts up from 10001, per table. */
    public synchronized String nextId(String table) {
        Integer last = counters.get(table);
        int next = last == null ? 10001 : last + 1;
        counters.put(table, next);
        return String.valueOf(next);
    }

    /** Users by uid. */
    public synchronized Map<String, User> users() {
        return users;
    }

    public synchronized User userByToken(String token) {
        if (token == null || token.length() == 0) {
            return null;
        }
        for (User user : users.values()) {
            if (token.equals(user.token)) {
                return user;
            }
        }
        return null;
    }

    /** The user with this name or mobile, or null. */
    public synchronized User userByName(String nameOrMobile) {
        if (nameOrMobile == null || nameOrMobile.length() == 0) {
            return null;
        }
        for (User user : users.values()) {
            if (nameOrMobile.equals(user.mobile) || nameOrMobile.equals(user.name)) {
                return user;
            }
        }
        return null;
    }

    /** Keeps the bytes and returns the URL the server serves them under (/uploads/...). */
    public synchronized String saveUpload(Upload u) {
        String ext = "";
        if (u.fileName != null) {
            int dot = u.fileName.lastIndexOf('.');
            if (dot >= 0 && u.fileName.length() - dot <= 6) {
                ext = u.fileName.substring(dot).replaceAll("[^A-Za-z0-9.]", "");
            }
        }
        String name = nextId("uploads") + ext;
        uploads.put(name, u.data != null ? u.data : new byte[0]);
        return hostUrl + "uploads/" + name;
    }

    synchronized byte[] upload(String name) {
        return uploads.get(name);
    }

    String hostUrl() {
        return hostUrl;
    }
}
