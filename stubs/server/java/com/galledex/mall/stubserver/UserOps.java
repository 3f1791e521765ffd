// Stand-in for the mall's server (stubs/): the account operations (register, sign-in, SMS and picture
// codes, profile, password, messages, IM, letter pay, account binding, balance, points, feedback,
// version check, launch image and launch dialog).
package com.galledex.mall.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Tables: "messages" (uid = receiver), "balances", "balance_details", "point_exchanges",
 * "feedback", "bindings", "letter_pays", "versions", "launch_images", "launch_dialogs",
 * "sms_log", "image_codes". Users are Store.users(); their profile is User.info.
 */
public final class UserOps {
    static final int PAGE_SIZE = 10;
    /** Sends to one mobile within this many seconds are refused (code 3). */
    static final long SMS_INTERVAL_SECONDS = 60;
    /** From this many sends to one mobile on, a picture code is needed (206 missing, 406 wrong). */
    static final int SMS_FREE_SENDS = 2;
    /** More sends than this to one mobile in a day are refused (code 2). */
    static final int SMS_DAILY_LIMIT = 10;
    /** Points a private letter costs, paid to its receiver. */
    static final int LETTER_PRICE = 10;

    private static final SecureRandom RANDOM = new SecureRandom();

    private UserOps() {
    }

    public static void register(Map<String, Operation> ops) {
        ops.put("register", new Operation() {
            @Override
            public Object handle(Call call) throws ApiException {
                String mobile = call.param("mobile", "");
                String password = call.param("password", "");
                if (!mobile.matches("1\\d{10}") || password.length() == 0) {
                    throw new ApiException(3, "invalid mobile or password");
                }
                // 6 as for the registration code (RegActivity reads it); 1 means an invalid token.
                if (call.store().userByName(mobile) != null) {
                    throw new ApiException(6, "already registered");
                }
                if (!call.sms().check(mobile, call.param("code"))) {
                    throw new ApiException(2, "wrong code");
                }
                User user = newUser(call.store(), mobile, password);
                return token(user);
            }
        });
        ops.put("login", new Operation() {
            @Override
            public Object handle(Call call) throws ApiException {
                User user = call.store().userByName(call.param("username"));
                String password = call.param("password");
                if (user == null || user.password == null || user.password.length() == 0
                        || !user.password.equals(password)) {
                    throw new ApiException(2, "wrong user name or password");
                }
                return token(user);
            }
        });
        ops.put("fastLogin", new Operation() {
            @Override
            public Object handle(Call call) throws ApiException {
                String mobile = call.param("mobile", "");
                if (!call.sms().check(mobile, call.param("code"))) {
                    throw new ApiException(2, "wrong code");
                }
                User user = call.store().userByName(mobile);
                if (user == null) {
                    // A first SMS sign-in opens the account, without a password.
                    user = newUser(call.store(), mobile, "");
                }
                return token(user);
            }
        });
        ops.put("loginSocial", new Operation() {
            @Override
            public Object handle(Call call) throws ApiException {
                throw new ApiException(5, "第三方登录暂不可用");
            }
        });
        ops.put("requestImageCode", new Operation() {
            @Override
            public Object handle(Call call) throws ApiException {
                String mobile = call.param("mobile", "");
                StringBuilder code = new StringBuilder();
                String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
                for (int i = 0; i < 4; i++) {
                    code.append(letters.charAt(RANDOM.nextInt(letters.length())));
                }
                JSONObject row = call.store().find("image_codes", "mobile", mobile);
                if (row == null) {
                    row = new JSONObject();
                    row.put("mobile", mobile);
                    call.store().table("image_codes").add(row);
                }
                row.put("code", code.toString());
                JSONObject result = new JSONObject();
                result.put("msgCode", code.toString());
                return result;
            }
        });
        ops.put("requestAuthCode", new Operation() {
            @Override
            public Object handle(Call call) throws ApiException {
                String mobile = call.param("mobile", "");
                // type 1: a registration code, refused for a registered mobile.
                if (call.intParam("type", 0) == 1 && call.store().userByName(mobile) != null) {
                    throw new ApiException(6, "already registered");
                }
                sendSms(call, mobile, call.param("imgcode"));
                return null;
            }
        });
        ops.put("sendVerifyCode", new Operation() {
            @Override
            public Object handle(Call call) throws ApiException {
                sendSms(call, call.param("mobile", ""), call.param("imgcode"));
                return null;
            }
        });
        ops.put("getUserInfo", new Operation() {
            @Override
            public Object handle(Call call) throws ApiException {
                String uid = call.param("uid");
                if (uid == null) {
                    User user = call.requireUser();
                    return ownInfo(call.store(), user);
                }
                User other = call.store().users().get(uid);
                if (other == null) {
                    throw new ApiException(2, "no such user");
                }
                return publicInfo(other);
            }
        });
        ops.put("updateUserInfo", new Operation() {
            @Override
            public Object handle(Call call) throws ApiException {
                User user = call.requireUser();
                String field = call.param("field", "");
                String value = call.param("value", "");
                if ("nickname".equals(field)) {
                    if (value.trim().length() == 0) {
                        throw new ApiException(5, "昵称不能为空");
                    }
                    for (User other : call.store().users().values()) {
                        if (other != user && value.equals(other.info.getString("name"))) {
                            throw new ApiException(4, "nickname taken");
                        }
                    }
                    user.info.put("name", value);
                } else if ("sex".equals(field)) {
                    try {
                        user.info.put("sex", Integer.parseInt(value));
                    } catch (NumberFormatException e) {
                        throw new ApiException(5, "性别不正确");
                    }
                } else if ("intro".equals(field)) {
                    user.info.put("intro", value);
                } else {
                    throw new ApiException(5, "不能修改该项");
                }
                return null;
            }
        });
        ops.put("changePassword", new Operation() {
            @Override
            public Object handle(Call call) throws ApiException {
                User user = call.requireUser();
                String password = call.param("password", "");
                if (password.length() < 6) {
                    throw new ApiException(5, "密码至少6位");
                }
                user.password = password;
                return null;
            }
        });
        ops.put("requestMessageCount", new Operation() {
            @Override
            public Object handle(Call call) throws ApiException {
                User user = call.requireUser();
                int unread = 0;
                for (JSONObject m : rowsOf(call.store(), "messages", user.uid)) {
                    if (m.getIntValue("issee") == 0) {
                        unread++;
                    }
                }
                JSONObject result = new JSONObject();
                result.put("msg_num", String.valueOf(unread));
                return result;
            }
        });
        ops.put("requestMessageList", new Operation() {
            @Override
            public Object handle(Call call) throws ApiException {
                User user = call.requireUser();
                List<JSONObject> list = rowsOf(call.store(), "messages", user.uid);
                sortDesc(list, "ctime");
                return page(list, call.intParam("page", 1));
            }
        });
        ops.put("requestMessageOperation", new Operation() {
            @Override
            public Object handle(Call call) throws ApiException {
                User user = call.requireUser();
                JSONObject message = call.store().find("messages", "id", call.param("id"));
                if (message == null || !user.uid.equals(message.getString("uid"))) {
                    throw new ApiException(2, "no such message");
                }
                // op 0: read, op 1: delete.
                int op = call.intParam("op", 0);
                if (op == 0) {
                    message.put("issee", 1);
                } else if (op == 1) {
                    call.store().table("messages").remove(message);
                } else {
                    throw new ApiException(5, "未知操作");
                }
                return null;
            }
        });
        ops.put("requestImInfos", new Operation() {
            @Override
            public Object handle(Call call) throws ApiException {
                call.requireUser();
                // There is no IM service, so no IM contacts are known.
                return new JSONArray();
            }
        });
        ops.put("getImUserInfo", new Operation() {
            @Override
            public Object handle(Call call) throws ApiException {
                User user = call.store().users().get(call.param("uid"));
                if (user == null) {
                    throw new ApiException(2, "no such user");
                }
                JSONObject result = new JSONObject(true);
                result.put("uid", user.uid);
                result.put("nickname", user.info.getString("name"));
                result.put("profile", user.info.getString("img"));
                return result;
            }
        });
        Operation imAccount = new Operation() {
            @Override
            public Object handle(Call call) throws ApiException {
                // The user's IM account (as UserInfo reads it); the IM kit stand-in then reports
                // that chat is not available here.
                User user = call.requireUser();
                JSONObject result = new JSONObject(true);
                result.put("userid", "im" + user.uid);
                result.put("password", Long.toHexString(RANDOM.nextLong()));
                return result;
            }
        };
        ops.put("requestAliAccount", imAccount);
        ops.put("requestNewAliAccount", imAccount);
        ops.put("checkLetterPay", new Operation() {
            @Override
            public Object handle(Call call) throws ApiException {
                User user = call.requireUser();
                // 201: paid before; 202: not enough points; 0: may pay now.
                if (letterPaid(call.store(), user.uid, call.param("touid"))) {
                    throw new ApiException(201, "paid");
                }
                if (points(user) < LETTER_PRICE) {
                    throw new ApiException(202, "not enough points");
                }
                return null;
            }
        });
        ops.put("payLetter", new Operation() {
            @Override
            public Object handle(Call call) throws ApiException {
                User user = call.requireUser();
                String touid = call.param("touid");
                User receiver = call.store().users().get(touid);
                if (receiver == null || receiver == user) {
                    throw new ApiException(5, "不能给该用户发私信");
                }
                if (letterPaid(call.store(), user.uid, touid)) {
                    return null;
                }
                if (points(user) < LETTER_PRICE) {
                    throw new ApiException(202, "not enough points");
                }
                user.info.put("integral", String.valueOf(points(user) - LETTER_PRICE));
                receiver.info.put("integral", String.valueOf(points(receiver) + LETTER_PRICE));
                JSONObject row = new JSONObject(true);
                row.put("uid", user.uid);
                row.put("touid", touid);
                row.put("time", now());
                call.store().table("letter_pays").add(row);
                return null;
            }
        });
        ops.put("bindAccount", new Operation() {
            @Override
            public Object handle(Call call) throws ApiException {
                User user = call.requireUser();
                String account = call.param("account", "").trim();
                String name = call.param("accountname", "").trim();
                String type = call.param("type", "");
                if (account.length() == 0 || name.length() == 0 || !("1".equals(type) || "2".equals(type))) {
                    throw new ApiException(5, "请填写完整的账户信息");
                }
                JSONObject row = call.store().find("bindings", "uid", user.uid);
                if (row == null) {
                    row = new JSONObject(true);
                    row.put("uid", user.uid);
                    call.store().table("bindings").add(row);
                }
                row.put("type", type);
                row.put("bankname", call.param("bankname", ""));
                row.put("account", account);
                row.put("accountname", name);
                user.info.put("isbank", "1");
                return null;
            }
        });
        ops.put("getBalanceList", new Operation() {
            @Override
            public Object handle(Call call) throws ApiException {
                User user = call.requireUser();
                String type = call.param("type", "");
                List<JSONObject> list = new ArrayList<JSONObject>();
                for (JSONObject row : rowsOf(call.store(), "balances", user.uid)) {
                    if (type.length() == 0 || type.equals(row.getString("type"))) {
                        list.add(row);
                    }
                }
                sortDesc(list, "date");
                return page(list, call.intParam("page", 1));
            }
        });
        ops.put("getBalanceDetail", new Operation() {
            @Override
            public Object handle(Call call) throws ApiException {
                User user = call.requireUser();
                String date = call.param("date", "");
                List<JSONObject> list = new ArrayList<JSONObject>();
                for (JSONObject row : rowsOf(call.store(), "balance_details", user.uid)) {
                    if (date.equals(row.getString("date"))) {
                        list.add(row);
                    }
                }
                return page(list, call.intParam("page", 1));
            }
        });
        ops.put("requestExchangeList", new Operation() {
            @Override
            public Object handle(Call call) throws ApiException {
                call.requireUser();
                return call.store().table("point_exchanges");
            }
        });
        ops.put("exchangeCoupon", new Operation() {
            @Override
            public Object handle(Call call) throws ApiException {
                User user = call.requireUser();
                JSONObject exchange = call.store().find("point_exchanges", "value", call.param("value"));
                if (exchange == null) {
                    throw new ApiException(401, "no such exchange");
                }
                int cost = exchange.getIntValue("integral");
                if (points(user) < cost) {
                    throw new ApiException(402, "not enough points");
                }
                user.info.put("integral", String.valueOf(points(user) - cost));
                int value = exchange.getIntValue("value");
                JSONObject template = new JSONObject(true);
                template.put("tid", "points" + value);
                template.put("type", 1);
                template.put("name", value + "元积分兑换券");
                template.put("money", value);
                template.put("minmoney", exchange.getIntValue("minmoney"));
                template.put("userange", 0);
                template.put("days", 30);
                OrderCheckout.issue(call.store(), user.uid, template);
                return null;
            }
        });
        ops.put("submitFeedback", new Operation() {
            @Override
            public Object handle(Call call) throws ApiException {
                User user = call.requireUser();
                String content = call.param("content", "").trim();
                if (content.length() == 0) {
                    throw new ApiException(5, "请填写反馈内容");
                }
                JSONObject row = new JSONObject(true);
                row.put("id", call.store().nextId("feedback"));
                row.put("uid", user.uid);
                row.put("type", call.intParam("type", 0));
                row.put("content", content);
                row.put("deviceid", call.param("deviceid", ""));
                row.put("time", now());
                call.store().table("feedback").add(row);
                return null;
            }
        });
        ops.put("checkVersion", new Operation() {
            @Override
            public Object handle(Call call) throws ApiException {
                // The client maps the whole body onto its VersionInfo: the newest record, at top level.
                JSONObject newest = null;
                for (Object o : call.store().table("versions")) {
                    JSONObject v = (JSONObject) o;
                    if (newest == null || v.getIntValue("version_code") > newest.getIntValue("version_code")) {
                        newest = v;
                    }
                }
                JSONObject body = new JSONObject(true);
                body.put("code", 0);
                if (newest != null) {
                    body.putAll(newest);
                }
                return new RawBody(body.toJSONString());
            }
        });
        ops.put("requestStartupData", new Operation() {
            @Override
            public Object handle(Call call) throws ApiException {
                // The launch image whose window holds now, else the next to come, else the last one.
                long nowMillis = System.currentTimeMillis();
                JSONObject current = null;
                JSONObject next = null;
                JSONObject last = null;
                for (Object o : call.store().table("launch_images")) {
                    JSONObject image = (JSONObject) o;
                    long stime = image.getLongValue("stime");
                    long entime = image.getLongValue("entime");
                    if (stime <= nowMillis && nowMillis <= entime && current == null) {
                        current = image;
                    } else if (stime > nowMillis && (next == null || stime < next.getLongValue("stime"))) {
                        next = image;
                    }
                    last = image;
                }
                JSONObject chosen = current != null ? current : next != null ? next : last;
                return chosen != null ? chosen : new JSONObject();
            }
        });
        ops.put("getLaunchDialog", new Operation() {
            @Override
            public Object handle(Call call) throws ApiException {
                JSONArray dialogs = call.store().table("launch_dialogs");
                return dialogs.isEmpty() ? new JSONObject() : dialogs.getJSONObject(0);
            }
        });
    }

    // ---------------------------------------------------------------- accounts

    static User newUser(Store store, String mobile, String password) {
        User user = new User();
        user.uid = store.nextId("users");
        while (store.users().containsKey(user.uid)) {
            user.uid = store.nextId("users");
        }
        user.mobile = mobile;
        user.name = mobile;
        user.password = password;
        user.info = new JSONObject(true);
        user.info.put("uid", user.uid);
        user.info.put("name", mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4));
        user.info.put("img", "");
        user.info.put("sex", 0);
        user.info.put("intro", "");
        user.info.put("audit", "0");
        user.info.put("integral", "0");
        user.info.put("isbank", "0");
        store.users().put(user.uid, user);
        return user;
    }

    /** A new token for the user (the last one stops working); answered as the client's Token. */
    static JSONObject token(User user) {
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b & 0xff));
        }
        user.token = hex.toString();
        JSONObject result = new JSONObject();
        result.put("token", user.token);
        return result;
    }

    static void sendSms(Call call, String mobile, String imageCode) throws ApiException {
        if (!mobile.matches("1\\d{10}")) {
            throw new ApiException(5, "手机号码不正确");
        }
        long now = now();
        int today = 0;
        long lastTime = 0;
        for (Object o : call.store().table("sms_log")) {
            JSONObject row = (JSONObject) o;
            if (mobile.equals(row.getString("mobile"))) {
                long time = row.getLongValue("time");
                if (now - time < 24 * 3600) {
                    today++;
                }
                lastTime = Math.max(lastTime, time);
            }
        }
        if (today >= SMS_DAILY_LIMIT) {
            throw new ApiException(2, "too many codes today");
        }
        if (lastTime > 0 && now - lastTime < SMS_INTERVAL_SECONDS) {
            throw new ApiException(3, "wait a minute");
        }
        JSONObject picture = call.store().find("image_codes", "mobile", mobile);
        boolean given = imageCode != null && imageCode.length() > 0;
        if (given || today >= SMS_FREE_SENDS) {
            if (!given) {
                throw new ApiException(206, "picture code needed");
            }
            if (picture == null || !imageCode.equalsIgnoreCase(picture.getString("code"))) {
                throw new ApiException(406, "wrong picture code");
            }
            // A picture code serves once.
            call.store().table("image_codes").remove(picture);
        }
        JSONObject row = new JSONObject();
        row.put("mobile", mobile);
        row.put("time", now);
        call.store().table("sms_log").add(row);
        call.sms().send(mobile);
    }

    /** The signed-in user's own profile, with coupon count, default address and order counts. */
    static JSONObject ownInfo(Store store, User user) {
        JSONObject info = new JSONObject(true);
        info.putAll(user.info);
        info.put("uid", user.uid);
        int coupons = 0;
        for (Object o : store.table("coupons")) {
            JSONObject c = (JSONObject) o;
            if (user.uid.equals(c.getString("uid")) && c.getIntValue("stat") == 0) {
                coupons++;
            }
        }
        info.put("bscount", coupons);
        String address = "";
        for (Object o : store.table("addresses")) {
            JSONObject a = (JSONObject) o;
            if (user.uid.equals(a.getString("uid")) && a.getIntValue("defaults") == 1) {
                address = nz(a.getString("citys")) + nz(a.getString("address"));
            }
        }
        info.put("address", address);
        int noPay = 0;
        int noDelivery = 0;
        int noReceiving = 0;
        int noComment = 0;
        for (Object o : store.table("orders")) {
            JSONObject order = (JSONObject) o;
            if (!user.uid.equals(order.getString("uid"))) {
                continue;
            }
            switch (order.getIntValue("state")) {
                case OrderOps.UNPAID:
                    noPay++;
                    break;
                case OrderOps.TO_SHIP:
                case OrderOps.UNVERIFIED:
                    noDelivery++;
                    break;
                case OrderOps.SHIPPED:
                    noReceiving++;
                    break;
                case OrderOps.RECEIVED:
                    noComment++;
                    break;
                default:
                    break;
            }
        }
        JSONObject statistics = new JSONObject(true);
        statistics.put("noPay", String.valueOf(noPay));
        statistics.put("noDelivery", String.valueOf(noDelivery));
        statistics.put("noReceiving", String.valueOf(noReceiving));
        statistics.put("noComment", String.valueOf(noComment));
        info.put("statistics", statistics);
        return info;
    }

    /** Another user's profile: no account details. */
    static JSONObject publicInfo(User user) {
        JSONObject info = new JSONObject(true);
        info.put("uid", user.uid);
        info.put("name", user.info.getString("name"));
        info.put("img", user.info.getString("img"));
        // the show screens read the author's picture as photo
        info.put("photo", user.info.getString("img"));
        info.put("sex", user.info.getIntValue("sex"));
        info.put("intro", user.info.getString("intro"));
        return info;
    }

    static int points(User user) {
        try {
            return Integer.parseInt(nz(user.info.getString("integral")).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean letterPaid(Store store, String uid, String touid) {
        for (Object o : store.table("letter_pays")) {
            JSONObject row = (JSONObject) o;
            if (uid.equals(row.getString("uid")) && row.getString("touid") != null
                    && row.getString("touid").equals(touid)) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- helpers

    static List<JSONObject> rowsOf(Store store, String table, String uid) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (Object o : store.table(table)) {
            JSONObject row = (JSONObject) o;
            if (uid.equals(row.getString("uid"))) {
                list.add(row);
            }
        }
        return list;
    }

    static void sortDesc(List<JSONObject> list, final String key) {
        java.util.Collections.sort(list, new java.util.Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return nz(b.getString(key)).length() != nz(a.getString(key)).length()
                        ? nz(b.getString(key)).length() - nz(a.getString(key)).length()
                        : nz(b.getString(key)).compareTo(nz(a.getString(key)));
            }
        });
    }

    /** Page (from 1) of PAGE_SIZE rows. */
    static <T> JSONArray page(List<T> list, int page) {
        return page(list, page, PAGE_SIZE);
    }

    static <T> JSONArray page(List<T> list, int page, int size) {
        JSONArray result = new JSONArray();
        if (size <= 0) {
            size = PAGE_SIZE;
        }
        int from = (Math.max(page, 1) - 1) * size;
        for (int i = from; i < list.size() && i < from + size; i++) {
            result.add(list.get(i));
        }
        return result;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String nz(String s) {
        return s == null ? "" : s;
    }
}
