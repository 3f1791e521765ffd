// Stand-in for the mall's server (stubs/): one request to an operation (its parameters, uploaded
// files and the signed-in user).
package com.galledex.mall.stubserver;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The user is known when the request carries a token of a user and a sign that matches it: the
 * sign is the server time in seconds, AES/CBC (no padding, zero-filled to the block) with the
 * token's first 16 characters as key and IV "1234567812345678", in Base64. It must lie within
 * SIGN_WINDOW_SECONDS of the server's clock (the client takes its time from the Date header).
 */
public final class Call {
    static final long SIGN_WINDOW_SECONDS = 1800;

    private final MallServer server;
    private final Map<String, String> params;
    private final Map<String, Upload> files;
    private User user;
    private boolean userChecked;

    Call(MallServer server, Map<String, String> params, Map<String, Upload> files) {
        this.server = server;
        this.params = params;
        this.files = files;
    }

    /** null when absent. */
    public String param(String key) {
        return params.get(key);
    }

    /** def when absent or empty. */
    public String param(String key, String def) {
        String value = params.get(key);
        return value == null || value.length() == 0 ? def : value;
    }

    /** def when absent, empty or not a number. */
    public int intParam(String key, int def) {
        String value = params.get(key);
        if (value == null) {
            return def;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public Map<String, String> params() {
        return params;
    }

    /** Multipart file parts by part name. */
    public Map<String, Upload> files() {
        return files;
    }

    /** The signed-in user when a valid token and sign came, else null. */
    public User user() {
        if (!userChecked) {
            userChecked = true;
            String token = params.get("token");
            User found = server.getStore().userByToken(token);
            if (found != null && signValid(token, params.get("sign"))) {
                user = found;
            }
        }
        return user;
    }

    public User requireUser() throws ApiException {
        User u = user();
        if (u == null) {
            throw new ApiException(1, "invalid token");
        }
        return u;
    }

    public Store store() {
        return server.getStore();
    }

    /** The server's SMS gateway stand-in. */
    public SmsGateway sms() {
        return server.getSms();
    }

    /** "http://127.0.0.1:port/" + relativePath */
    public String urlFor(String relativePath) {
        return server.getStore().hostUrl() + relativePath;
    }

    static boolean signValid(String token, String sign) {
        if (token == null || token.length() < 16 || sign == null || sign.length() == 0) {
            return false;
        }
        try {
            byte[] encrypted = Base64.getMimeDecoder().decode(sign.trim());
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE,
                    new SecretKeySpec(token.substring(0, 16).getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec("1234567812345678".getBytes(StandardCharsets.UTF_8)));
            String plain = new String(cipher.doFinal(encrypted), StandardCharsets.UTF_8);
            int end = plain.indexOf('\0');
            long seconds = Long.parseLong((end >= 0 ? plain.substring(0, end) : plain).trim());
            return Math.abs(seconds - System.currentTimeMillis() / 1000) <= SIGN_WINDOW_SECONDS;
        } catch (Exception e) {
            return false;
        }
    }
}
