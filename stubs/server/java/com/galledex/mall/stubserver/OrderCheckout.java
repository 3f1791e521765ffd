/*
 * Stand-in for the mall's server (stubs/): checkout pricing and coupons of the order area. Pay
 * types ("pay_types"), express types ("express_types"), promotions ("promotions") and coupon
 * templates ("coupon_types") come from seed-order.json; the user's coupons live in "coupons".
 */
package com.galledex.mall.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Locale;
import java.util.Random;

final class OrderCheckout {

    /** ORDER_SUBMIT code 5: the goods must come to at least this much. */
    static final double MIN_AMOUNT = 10;

    private static final Random RANDOM = new Random();

    private OrderCheckout() {
    }

    static JSONObject payType(Store store, int payId) {
        for (Object o : store.table("pay_types")) {
            JSONObject t = (JSONObject) o;
            if (t.getIntValue("payId") == payId) {
                return t;
            }
        }
        return null;
    }

    /**
     * The express type by id; an unknown id (the app sends -1 before one is picked) gives the
     * first one.
     */
    static JSONObject expressType(Store store, int expId) {
        JSONArray types = store.table("express_types");
        for (Object o : types) {
            JSONObject t = (JSONObject) o;
            if (t.getIntValue("payid") == expId) {
                return t;
            }
        }
        return types.isEmpty() ? null : types.getJSONObject(0);
    }

    /**
     * The express types as ExpressType reads them (payid = express id).
     */
    static JSONArray expressTypes(Store store) {
        JSONArray list = new JSONArray();
        for (Object o : store.table("express_types")) {
            JSONObject t = (JSONObject) o;
            JSONObject e = new JSONObject();
            e.put("payid", t.getIntValue("payid"));
            e.put("expname", t.getString("expname"));
            e.put("image", t.getString("image"));
            e.put("description", explain(t));
            list.add(e);
        }
        return list;
    }

    static String explain(JSONObject express) {
        if (express.getDoubleValue("freeover") > 0) {
            return String.format(Locale.US, "(运费%d元，满%d元包邮)", express.getIntValue("fee"),
                    Math.round(express.getDoubleValue("freeover")));
        }
        return String.format(Locale.US, "(运费%d元)", express.getIntValue("fee"));
    }

    static int freight(JSONObject express, double goods) {
        if (express == null) {
            return 0;
        }
        double freeover = express.getDoubleValue("freeover");
        if (freeover > 0 && goods >= freeover) {
            return 0;
        }
        return express.getIntValue("fee");
    }

    // ------------------------------------------------------------------ coupons

    /**
     * status as the coupon screens read it: 1 not started, 2 expired, 3 usable, 4 used.
     */
    static int status(JSONObject coupon) {
        if (coupon.getIntValue("stat") == 1) {
            return 4;
        }
        long now = System.currentTimeMillis() / 1000;
        if (now < coupon.getLongValue("stime")) {
            return 1;
        }
        if (now > coupon.getLongValue("etime")) {
            return 2;
        }
        return 3;
    }

    /**
     * A user coupon as Coupon reads it (stime/etime in seconds; Coupon's setters scale them).
     */
    static JSONObject couponView(JSONObject c) {
        JSONObject v = new JSONObject();
        for (String key : new String[]{"coid", "name", "cosn", "img", "cotypeext"}) {
            v.put(key, OrderCart.nz(c.getString(key)));
        }
        v.put("type", c.getIntValue("type"));
        v.put("cotype", c.getIntValue("type"));
        v.put("userange", c.getIntValue("userange"));
        v.put("money", c.getFloatValue("money"));
        v.put("minmoney", c.getFloatValue("minmoney"));
        v.put("stime", c.getLongValue("stime"));
        v.put("etime", c.getLongValue("etime"));
        v.put("stat", c.getIntValue("stat"));
        v.put("status", status(c));
        return v;
    }

    static List<JSONObject> userCoupons(Store store, String uid) {
        List<JSONObject> list = new java.util.ArrayList<JSONObject>();
        for (Object o : store.table("coupons")) {
            JSONObject c = (JSONObject) o;
            if (uid.equals(c.getString("uid"))) {
                list.add(c);
            }
        }
        return list;
    }

    static JSONObject template(Store store, String key, String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        for (Object o : store.table("coupon_types")) {
            JSONObject t = (JSONObject) o;
            if (value.equalsIgnoreCase(t.getString(key))) {
                return t;
            }
        }
        return null;
    }

    /**
     * Gives the user a coupon of this template (receiveCoupon, or an exchange code at submit).
     */
    static JSONObject issue(Store store, String uid, JSONObject template) {
        long now = System.currentTimeMillis() / 1000;
        JSONObject c = new JSONObject();
        c.put("coid", store.nextId("coupons"));
        c.put("uid", uid);
        c.put("tid", template.getString("tid"));
        c.put("type", template.getIntValue("type"));
        c.put("name", template.getString("name"));
        c.put("cosn", String.format(Locale.US, "%s%08d", template.getIntValue("type") == 2 ? "DH" : "YH",
                RANDOM.nextInt(100000000)));
        c.put("img", OrderCart.nz(template.getString("img")));
        c.put("money", template.getDoubleValue("money"));
        c.put("minmoney", template.getDoubleValue("minmoney"));
        c.put("userange", template.getIntValue("userange"));
        c.put("gids", template.getJSONArray("gids"));
        c.put("cotypeext", OrderCart.nz(template.getString("cotypeext")));
        c.put("stime", now);
        c.put("etime", now + template.getLongValue("days") * 24 * 3600);
        c.put("stat", 0);
        store.table("coupons").add(c);
        return c;
    }

    static boolean hasTemplate(Store store, String uid, String tid) {
        for (JSONObject c : userCoupons(store, uid)) {
            if (tid.equals(c.getString("tid"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The part of the order a money coupon works on: every line, or with userange 1 only the
     * lines of its gids.
     */
    static double couponBase(Store store, JSONObject coupon, List<JSONObject> lines, double afterPromotion) {
        if (coupon.getIntValue("userange") != 1) {
            return afterPromotion;
        }
        JSONArray gids = coupon.getJSONArray("gids");
        double base = 0;
        for (JSONObject line : lines) {
            if (gids != null && gids.contains(line.getString("gid"))) {
                JSONObject p = OrderCart.product(store, line.getString("gid"));
                base += OrderCart.unitPrice(store, line, p) * line.getIntValue("number");
            }
        }
        return Math.min(base, afterPromotion);
    }

    static boolean couponFits(Store store, JSONObject coupon, List<JSONObject> lines, double afterPromotion) {
        double base = couponBase(store, coupon, lines, afterPromotion);
        return base > 0 && base >= coupon.getDoubleValue("minmoney");
    }

    /**
     * The selected line an exchange voucher pays for (its cotypeext is the gid), or null.
     */
    static JSONObject exchangeLine(JSONObject voucher, List<JSONObject> lines) {
        for (JSONObject line : lines) {
            if (line.getString("gid").equals(voucher.getString("cotypeext"))) {
                return line;
            }
        }
        return null;
    }

    /**
     * getAvailableCoupons (type 1) / getAvailableExchanges (type 2): the usable coupons of the user
     * that fit the selected cart lines.
     */
    static JSONArray available(Store store, User user, int type) {
        List<JSONObject> lines = OrderCart.selected(store, user.uid);
        double amount = OrderCart.amount(store, lines);
        double afterPromotion = amount - OrderCart.promotionSaving(store, amount);
        JSONArray list = new JSONArray();
        for (JSONObject c : userCoupons(store, user.uid)) {
            if (c.getIntValue("type") != type || status(c) != 3) {
                continue;
            }
            if (type == 1 ? couponFits(store, c, lines, afterPromotion) : exchangeLine(c, lines) != null) {
                list.add(couponView(c));
            }
        }
        return list;
    }

    // ------------------------------------------------------------------ pricing

    /**
     * Prices the selected cart lines with the chosen express, coupon (a user coupon's cosn, or a
     * template's exchange code) and exchange voucher (a user coupon's coid). The result is the
     * OrderChange the confirm screen reads, plus private keys ("_...") submitOrder uses.
     */
    static JSONObject price(Store store, User user, int payId, int expId, String couponSn, String exchangeSn) {
        List<JSONObject> lines = OrderCart.selected(store, user.uid);
        double amount = OrderCart.amount(store, lines);
        double saving = OrderCart.promotionSaving(store, amount);
        double afterPromotion = OrderCart.round(amount - saving);

        JSONObject r = new JSONObject();
        JSONObject payType = payType(store, payId);
        if (payType == null && !store.table("pay_types").isEmpty()) {
            payType = store.table("pay_types").getJSONObject(0);
        }
        r.put("payid", payType == null ? 0 : payType.getIntValue("payId"));
        r.put("payname", payType == null ? "" : payType.getString("payName"));

        // 优惠券
        double csum = 0;
        r.put("coid", "");
        r.put("stat", 0);
        r.put("msg", "");
        if (couponSn != null && !couponSn.isEmpty()) {
            JSONObject coupon = null;
            for (JSONObject c : userCoupons(store, user.uid)) {
                if (c.getIntValue("type") == 1 && couponSn.equalsIgnoreCase(c.getString("cosn"))) {
                    coupon = c;
                }
            }
            JSONObject byCode = coupon == null ? template(store, "code", couponSn) : null;
            if (byCode != null && byCode.getIntValue("type") == 1
                    && !hasTemplate(store, user.uid, byCode.getString("tid"))) {
                coupon = byCode;
                r.put("_code", byCode.getString("tid"));
            }
            boolean usable = coupon != null && (byCode != null || status(coupon) == 3)
                    && couponFits(store, coupon, lines, afterPromotion);
            if (usable) {
                csum = Math.min(coupon.getDoubleValue("money"), couponBase(store, coupon, lines, afterPromotion));
                r.put("coid", byCode != null ? "code:" + byCode.getString("tid") : coupon.getString("coid"));
                r.put("_coupon", byCode != null ? null : coupon.getString("coid"));
                r.put("msg", "已使用优惠券");
            } else {
                r.remove("_code");
                r.put("stat", 1);
                r.put("msg", "该优惠券不可用");
            }
        }
        r.put("csum", (float) OrderCart.round(csum));

        // 兑换券
        double cdksum = 0;
        r.put("cdkid", "");
        r.put("cdkstat", 0);
        r.put("cdkmsg", "");
        if (exchangeSn != null && !exchangeSn.isEmpty()) {
            JSONObject voucher = null;
            for (JSONObject c : userCoupons(store, user.uid)) {
                if (c.getIntValue("type") == 2 && exchangeSn.equals(c.getString("coid")) && status(c) == 3) {
                    voucher = c;
                }
            }
            JSONObject line = voucher == null ? null : exchangeLine(voucher, lines);
            if (line != null) {
                cdksum = OrderCart.unitPrice(store, line, OrderCart.product(store, line.getString("gid")));
                r.put("cdkid", voucher.getString("coid"));
                r.put("cdkmsg", "已使用兑换券");
            } else {
                r.put("cdkstat", 1);
                r.put("cdkmsg", "该兑换券不可用");
            }
        }
        cdksum = Math.min(cdksum, afterPromotion - csum);
        r.put("cdksum", OrderCart.format(cdksum));

        // 运费
        JSONObject express = expressType(store, expId);
        int expsum = freight(express, afterPromotion);
        r.put("express", express == null ? 0 : express.getIntValue("payid"));
        r.put("expname", express == null ? "" : express.getString("expname"));
        r.put("expsum", expsum);
        r.put("explain", express == null ? "" : explain(express));

        double goodsDue = Math.max(0, afterPromotion - csum - cdksum);
        r.put("summoney", (float) OrderCart.round(goodsDue + expsum));

        r.put("_amount", amount);
        r.put("_saving", saving);
        r.put("_youhui", OrderCart.round(saving + csum + cdksum));
        return r;
    }
}
