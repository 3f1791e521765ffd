/*
 * Stand-in for the mall's server (stubs/): the order area's operations: cart, checkout (pay and
 * express types, available coupons, verify, submit with the minimum amount rule), orders and their
 * states, express trace, payment parameters (which never complete a payment: orders stay unpaid),
 * order notice, cash-on-delivery SMS check, order comments with uploaded pictures, coupons, and
 * addresses with the region list. Orders live in the store's "orders" table.
 */
package com.galledex.mall.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public final class OrderOps {

    /** Order states (the "state" key of an order; the app only sees the status text). */
    static final int CANCELLED = 0;
    static final int UNPAID = 1;
    static final int UNVERIFIED = 11;
    static final int TO_SHIP = 2;
    static final int SHIPPED = 3;
    static final int RECEIVED = 4;
    static final int COMMENTED = 5;

    /** Pay id of cash on delivery: OrderConfirmActivity sends these orders to OrderVerifyActivity. */
    static final int PAY_CASH = 2;

    private static final int ORDER_PAGE_SIZE = 10;

    private static final String[] NAMES = {
            "getCartList", "getFirstCartList", "addToCart", "updateCartCount", "updateCartState",
            "deleteCart", "getPayTypes", "getAvailableCoupons", "getAvailableExchanges",
            "getExpressTypes", "getAddressList", "verifyOrder", "submitOrder", "getOrderDetail",
            "requestOrderList", "changeOrderState", "deleteOrder", "requestBuyAgain", "getExpress",
            "requestAliPaySign", "requestWeiXinPay", "requestPayecoPay", "requestOrderNotice",
            "requestOrderCashVerify", "uploadCommentImages", "commitOrderComment", "getCouponList",
            "receiveCoupon", "loadRegionList", "addAddress", "updateAddress", "deleteAddress",
            "setDefaultAddress"
    };

    private OrderOps() {
    }

    public static void register(Map<String, Operation> ops) {
        for (String name : NAMES) {
            ops.put(name, new OrderOperation(name));
        }
    }

    /**
     * One operation of this area; every one needs the signed-in user and runs locked on the store.
     */
    private static final class OrderOperation implements Operation {
        private final String name;

        OrderOperation(String name) {
            this.name = name;
        }

        @Override
        public Object handle(Call call) throws ApiException {
            User user = call.requireUser();
            synchronized (call.store()) {
                return OrderOps.handle(name, call, user);
            }
        }
    }

    private static Object handle(String name, Call call, User user) throws ApiException {
        Store store = call.store();
        switch (name) {
            // ------------------------------------------------------------ cart
            case "getCartList":
            case "getFirstCartList":
                return OrderCart.view(store, user.uid);
            case "addToCart":
                OrderCart.add(call, user);
                return null;
            case "updateCartCount":
                OrderCart.updateCount(call, user);
                return null;
            case "updateCartState":
                OrderCart.updateState(call, user);
                return null;
            case "deleteCart":
                OrderCart.delete(call, user);
                return null;
            // ------------------------------------------------------------ checkout
            case "getPayTypes":
                return store.table("pay_types");
            case "getExpressTypes":
                return OrderCheckout.expressTypes(store);
            case "getAvailableCoupons":
                return OrderCheckout.available(store, user, 1);
            case "getAvailableExchanges":
                return OrderCheckout.available(store, user, 2);
            case "verifyOrder":
                return withoutPrivateKeys(OrderCheckout.price(store, user, call.intParam("payid", -1),
                        call.intParam("expid", -1), call.param("couponsn", ""), call.param("exchangesn", "")));
            case "submitOrder":
                return submit(call, user);
            // ------------------------------------------------------------ orders
            case "requestOrderList":
                return list(store, user, call.intParam("page", 1), call.intParam("state", 0));
            case "getOrderDetail":
                return detail(store, order(store, user, "osn", call.param("osn")));
            case "changeOrderState":
                changeState(store, order(store, user, "osn", call.param("osn")), call.intParam("state", -1));
                return null;
            case "deleteOrder":
                delete(store, order(store, user, "osn", call.param("osn")));
                return null;
            case "requestBuyAgain":
                OrderCart.buyAgain(store, user, order(store, user, "osn", call.param("osn")));
                return null;
            case "getExpress":
                return express(store, user, call.param("expname", ""), call.param("expsn", ""));
            case "requestAliPaySign":
                return OrderPaySign.alipay(call, unpaid(order(store, user, "osn", call.param("osn"))));
            case "requestWeiXinPay":
                return OrderPaySign.weixin(unpaid(order(store, user, "osn", call.param("osn"))));
            case "requestPayecoPay":
                return OrderPaySign.payeco(unpaid(order(store, user, "osn", call.param("osn"))));
            case "requestOrderNotice":
                return notice(store);
            case "requestOrderCashVerify":
                cashVerify(call, order(store, user, "oid", call.param("oid")));
                return null;
            case "uploadCommentImages":
                return uploadImages(call, order(store, user, "osn", call.param("osn")));
            case "commitOrderComment":
                comment(call, user, order(store, user, "osn", call.param("osn")));
                return null;
            // ------------------------------------------------------------ coupons
            case "getCouponList":
                return coupons(store, user);
            case "receiveCoupon":
                receiveCoupon(store, user, call.param("coid", ""));
                return null;
            // ------------------------------------------------------------ addresses
            case "getAddressList":
                return OrderAddresses.list(store, user.uid);
            case "addAddress":
                OrderAddresses.save(call, user, null);
                return null;
            case "updateAddress":
                OrderAddresses.save(call, user, OrderAddresses.get(store, user.uid, call.param("addid")));
                return null;
            case "deleteAddress":
                OrderAddresses.delete(store, user, call.param("addid"));
                return OrderAddresses.list(store, user.uid);
            case "setDefaultAddress":
                OrderAddresses.setDefault(store, user, call.param("addid"));
                return null;
            case "loadRegionList":
                return new RawBody(OrderAddresses.regions(store, call.intParam("level", 1), call.intParam("pid", 0)));
            default:
                throw new ApiException(404, "unknown operation");
        }
    }

    // ---------------------------------------------------------------- submit

    /**
     * submitOrder: the selected cart lines become an order (unpaid, or waiting for the SMS check
     * when paid on delivery); stock, sales, flash-sale counts and coupons are taken; the lines leave
     * the cart.
     */
    private static JSONObject submit(Call call, User user) throws ApiException {
        Store store = call.store();
        List<JSONObject> lines = OrderCart.selected(store, user.uid);
        if (lines.isEmpty()) {
            throw new ApiException(4, "没有选中的商品");
        }
        JSONObject address = OrderAddresses.get(store, user.uid, call.param("addid"));
        JSONObject payType = OrderCheckout.payType(store, call.intParam("payid", -1));
        if (payType == null) {
            throw new ApiException(3, "请选择支付方式");
        }
        JSONObject price = OrderCheckout.price(store, user, payType.getIntValue("payId"),
                call.intParam("expid", -1), call.param("couponsn", ""), call.param("exchangesn", ""));
        if (price.getDoubleValue("_amount") < OrderCheckout.MIN_AMOUNT) {
            throw new ApiException(5, "商品金额最低需满10元");
        }

        JSONArray goods = new JSONArray();
        int count = 0;
        for (JSONObject line : lines) {
            JSONObject p = OrderCart.product(store, line.getString("gid"));
            int number = line.getIntValue("number");
            double unit = OrderCart.unitPrice(store, line, p);
            JSONObject daily = OrderCart.activeDaily(store, line.getString("daily_id"));
            if (daily != null) {
                if (daily.getIntValue("goodsnum") - daily.getIntValue("salenum") < number) {
                    throw new ApiException(7, "限时抢购商品已抢光");
                }
                if ("1".equals(daily.getString("one_deal")) && number > 1) {
                    throw new ApiException(8, "限时抢购商品只能买一个");
                }
            }
            if (unit <= 0 && boughtBefore(store, user, p.getString("gid"))) {
                throw new ApiException(6, "您已领取过免费商品");
            }
            if (OrderCart.inventory(store, line, p) < number) {
                throw new ApiException(4, p.getString("name") + " 库存不足");
            }
            goods.add(good(p, line.getString("color"), line.getString("size"), number, unit,
                    daily == null ? "" : line.getString("daily_id"), false));
            count += number;
        }
        for (JSONObject gift : OrderCart.reachedGifts(store, price.getDoubleValue("_amount"))) {
            String color = OrderCart.firstColor(gift);
            JSONObject opt = null;
            if (OrderCart.hasAttributes(gift)) {
                for (Object o : gift.getJSONArray("opt")) {
                    if (((JSONObject) o).getIntValue("stock") > 0) {
                        opt = (JSONObject) o;
                        break;
                    }
                }
                if (opt == null) {
                    continue;
                }
                color = OrderCart.nz(opt.getString("color"));
            } else if (gift.getIntValue("stock") <= 0) {
                continue;
            }
            goods.add(good(gift, color, opt == null ? "" : OrderCart.nz(opt.getString("size")), 1, 0, "", true));
            count += 1;
        }

        JSONObject order = new JSONObject();
        String oid = store.nextId("orders");
        order.put("oid", oid);
        order.put("osn", new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date())
                + String.format(Locale.US, "%04d", Math.abs(oid.hashCode()) % 10000));
        order.put("uid", user.uid);
        order.put("state", payType.getIntValue("payId") == PAY_CASH ? UNVERIFIED : UNPAID);
        order.put("payid", payType.getIntValue("payId"));
        order.put("payname", payType.getString("payName"));
        order.put("expid", price.getIntValue("express"));
        order.put("expname", price.getString("expname"));
        JSONObject express = OrderCheckout.expressType(store, price.getIntValue("express"));
        order.put("useexpname", express == null ? "" : express.getString("code"));
        order.put("expsn", "");
        order.put("expsum", price.getIntValue("expsum"));
        order.put("gsum", OrderCart.format(price.getDoubleValue("_amount")));
        order.put("youhui", price.getDoubleValue("_youhui"));
        order.put("sum", OrderCart.format(price.getDoubleValue("summoney")));
        order.put("count", count);
        order.put("atime", System.currentTimeMillis());
        order.put("consignee", address.getString("consignee"));
        order.put("mobile", address.getString("mobile"));
        order.put("address", address.getString("citys") + address.getString("address"));
        order.put("message", call.param("message", ""));
        order.put("deviceid", call.param("deviceid", ""));
        order.put("goods", goods);

        // coupon: a user coupon, or one issued now for an exchange code
        String couponId = price.getString("_coupon");
        if (price.getString("_code") != null) {
            JSONObject template = OrderCheckout.template(store, "tid", price.getString("_code"));
            couponId = OrderCheckout.issue(store, user.uid, template).getString("coid");
        }
        order.put("coupon", OrderCart.nz(couponId));
        order.put("exchange", price.getString("cdkid"));
        for (JSONObject c : OrderCheckout.userCoupons(store, user.uid)) {
            if (c.getString("coid").equals(couponId) || c.getString("coid").equals(price.getString("cdkid"))) {
                c.put("stat", 1);
                c.put("osn", order.getString("osn"));
            }
        }

        takeStock(store, goods, 1);
        for (JSONObject line : lines) {
            store.table("cart").remove(line);
        }
        store.table("orders").add(order);

        JSONObject r = new JSONObject();
        r.put("oid", oid);
        r.put("osn", order.getString("osn"));
        return r;
    }

    private static JSONObject good(JSONObject p, String color, String size, int number, double unit,
                                   String dailyId, boolean gift) {
        JSONObject g = new JSONObject();
        g.put("gid", p.getString("gid"));
        g.put("name", p.getString("name"));
        g.put("thumb", p.getString("thumb"));
        g.put("color", OrderCart.nz(color));
        g.put("size", OrderCart.nz(size));
        g.put("attr", (attr(color, size) + (gift ? " 赠品" : "")).trim());
        g.put("bprice", OrderCart.format(unit));
        g.put("number", number);
        g.put("daily_id", dailyId);
        g.put("gift", gift);
        return g;
    }

    private static String attr(String color, String size) {
        StringBuilder sb = new StringBuilder();
        if (color != null && !color.isEmpty()) {
            sb.append("颜色:").append(color);
        }
        if (size != null && !size.isEmpty()) {
            sb.append(sb.length() > 0 ? " " : "").append("尺码:").append(size);
        }
        return sb.toString();
    }

    private static boolean boughtBefore(Store store, User user, String gid) {
        for (JSONObject o : orders(store, user)) {
            if (o.getIntValue("state") == CANCELLED) {
                continue;
            }
            for (Object g : o.getJSONArray("goods")) {
                JSONObject good = (JSONObject) g;
                if (gid.equals(good.getString("gid")) && OrderCart.money(good.getString("bprice")) <= 0
                        && !good.getBooleanValue("gift")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Takes (sign 1) or gives back (sign -1) the goods' stock, sales and flash-sale counts. A
     * product whose stock runs out goes off sale; it comes back on sale when a cancel refills it.
     */
    private static void takeStock(Store store, JSONArray goods, int sign) {
        for (Object o : goods) {
            JSONObject g = (JSONObject) o;
            JSONObject p = OrderCart.product(store, g.getString("gid"));
            if (p == null) {
                continue;
            }
            int n = g.getIntValue("number") * sign;
            if (OrderCart.hasAttributes(p)) {
                JSONObject opt = OrderCart.option(p, g.getString("color"), g.getString("size"));
                if (opt != null) {
                    opt.put("stock", opt.getIntValue("stock") - n);
                }
            }
            p.put("stock", p.getIntValue("stock") - n);
            p.put("sales", p.getIntValue("sales") + n);
            if (p.getIntValue("stock") <= 0 && p.getIntValue("issale") == 1) {
                p.put("issale", 0);
                p.put("soldout_by_orders", 1);
            } else if (p.getIntValue("stock") > 0 && p.getIntValue("soldout_by_orders") == 1) {
                p.put("issale", 1);
                p.remove("soldout_by_orders");
            }
            String dailyId = g.getString("daily_id");
            if (dailyId != null && !dailyId.isEmpty()) {
                for (Object s : store.table("flashsales")) {
                    JSONArray slotGoods = ((JSONObject) s).getJSONArray("goods");
                    for (Object d : slotGoods == null ? new JSONArray() : slotGoods) {
                        JSONObject daily = (JSONObject) d;
                        if (dailyId.equals(daily.getString("daily_id"))) {
                            daily.put("salenum", daily.getIntValue("salenum") + n);
                        }
                    }
                }
            }
        }
    }

    // ---------------------------------------------------------------- orders

    private static List<JSONObject> orders(Store store, User user) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (Object o : store.table("orders")) {
            JSONObject order = (JSONObject) o;
            if (user.uid.equals(order.getString("uid"))) {
                list.add(order);
            }
        }
        return list;
    }

    private static JSONObject order(Store store, User user, String key, String value) throws ApiException {
        for (JSONObject order : orders(store, user)) {
            if (order.getString(key).equals(value)) {
                return order;
            }
        }
        throw new ApiException(2, "订单不存在");
    }

    private static JSONObject unpaid(JSONObject order) throws ApiException {
        if (order.getIntValue("state") != UNPAID) {
            throw new ApiException(5, "该订单不是待付款状态");
        }
        return order;
    }

    static String status(int state) {
        switch (state) {
            case CANCELLED:
                return "已取消";
            case UNPAID:
                return "等待付款";
            case UNVERIFIED:
                return "等待验证";
            case TO_SHIP:
                return "等待发货";
            case SHIPPED:
                return "已发货";
            case RECEIVED:
                return "已完成";
            default:
                return "已评价";
        }
    }

    /**
     * requestOrderList: state 0 all, 1 to pay, 2 to ship (cash on delivery orders waiting for
     * their SMS check too, as the "mine" page counts them), 3 to receive, 4 to comment; newest
     * first, 10 a page.
     */
    private static JSONArray list(Store store, User user, int page, int tab) {
        List<JSONObject> matched = new ArrayList<JSONObject>();
        for (JSONObject order : orders(store, user)) {
            int state = order.getIntValue("state");
            if (tab == 0 || state == tab || (tab == TO_SHIP && state == UNVERIFIED)) {
                matched.add(order);
            }
        }
        Collections.sort(matched, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Long.compare(b.getLongValue("atime"), a.getLongValue("atime"));
            }
        });
        JSONArray list = new JSONArray();
        int from = (Math.max(page, 1) - 1) * ORDER_PAGE_SIZE;
        for (int i = from; i < matched.size() && i < from + ORDER_PAGE_SIZE; i++) {
            list.add(summary(matched.get(i)));
        }
        return list;
    }

    /** An order as Order reads it. */
    private static JSONObject summary(JSONObject order) {
        JSONObject v = new JSONObject();
        v.put("oid", order.getString("oid"));
        v.put("osn", order.getString("osn"));
        v.put("status", status(order.getIntValue("state")));
        v.put("payname", order.getString("payname"));
        v.put("sum", order.getString("sum"));
        v.put("count", order.getIntValue("count"));
        v.put("atime", order.getLongValue("atime"));
        JSONArray glist = new JSONArray();
        for (Object o : order.getJSONArray("goods")) {
            JSONObject g = (JSONObject) o;
            JSONObject p = new JSONObject();
            p.put("gid", g.getString("gid"));
            p.put("name", g.getString("name"));
            p.put("thumb", g.getString("thumb"));
            p.put("price", g.getString("bprice"));
            p.put("attr", g.getString("attr"));
            glist.add(p);
        }
        v.put("glist", glist);
        return v;
    }

    /** An order as OrderDetail reads it, with the buttons (operate) its state allows. */
    private static JSONObject detail(Store store, JSONObject order) {
        JSONObject v = summary(order);
        v.put("payid", order.getIntValue("payid"));
        v.put("expname", order.getString("expname"));
        v.put("useexpname", order.getString("useexpname"));
        v.put("expsn", order.getString("expsn"));
        v.put("expsum", order.getFloatValue("expsum"));
        v.put("gsum", order.getString("gsum"));
        v.put("youhui", order.getFloatValue("youhui"));
        v.put("consignee", order.getString("consignee"));
        v.put("mobile", order.getString("mobile"));
        v.put("address", order.getString("address"));
        JSONArray goods = new JSONArray();
        for (Object o : order.getJSONArray("goods")) {
            JSONObject g = (JSONObject) o;
            JSONObject b = new JSONObject();
            b.put("gid", g.getString("gid"));
            b.put("name", g.getString("name"));
            b.put("attr", g.getString("attr"));
            b.put("thumb", g.getString("thumb"));
            b.put("bprice", g.getString("bprice"));
            b.put("number", g.getIntValue("number"));
            b.put("tag", commentTags(store, null));
            goods.add(b);
        }
        v.put("goods", goods);
        JSONArray operate = new JSONArray();
        switch (order.getIntValue("state")) {
            case UNPAID:
                operate.add(operation("2", "取消订单"));
                operate.add(operation("6", "去支付"));
                break;
            case UNVERIFIED:
                operate.add(operation("2", "取消订单"));
                operate.add(operation("1", "短信验证"));
                break;
            case SHIPPED:
                operate.add(operation("", ""));
                operate.add(operation("4", "确认收货"));
                break;
            case CANCELLED:
            case RECEIVED:
            case COMMENTED:
                operate.add(operation("5", "删除订单"));
                operate.add(operation("", ""));
                break;
            default:
                break;
        }
        v.put("operate", operate);
        return v;
    }

    private static JSONObject operation(String id, String name) {
        JSONObject o = new JSONObject();
        o.put("id", id);
        o.put("name", name);
        return o;
    }

    private static JSONArray commentTags(Store store, List<String> ids) {
        JSONArray tags = new JSONArray();
        for (Object o : store.table("comment_tags")) {
            JSONObject t = (JSONObject) o;
            if (ids == null || ids.contains(t.getString("tagid"))) {
                JSONObject tag = new JSONObject();
                tag.put("tagid", t.getString("tagid"));
                tag.put("tagname", t.getString("tagname"));
                tag.put("name", t.getString("tagname"));
                tags.add(tag);
            }
        }
        return tags;
    }

    /**
     * changeOrderState: 2 cancels an order not yet shipped (stock and coupons come back), 5
     * confirms receipt of a shipped one. Paying is not a state change the app can ask for.
     */
    private static void changeState(Store store, JSONObject order, int state) throws ApiException {
        int now = order.getIntValue("state");
        if (state == 2 && (now == UNPAID || now == UNVERIFIED)) {
            order.put("state", CANCELLED);
            takeStock(store, order.getJSONArray("goods"), -1);
            for (Object o : store.table("coupons")) {
                JSONObject c = (JSONObject) o;
                if (order.getString("osn").equals(c.getString("osn"))) {
                    c.put("stat", 0);
                    c.remove("osn");
                }
            }
        } else if (state == 5 && now == SHIPPED) {
            order.put("state", RECEIVED);
            order.put("receivetime", System.currentTimeMillis());
        } else {
            throw new ApiException(5, "订单当前状态不能进行该操作");
        }
    }

    private static void delete(Store store, JSONObject order) throws ApiException {
        int state = order.getIntValue("state");
        if (state != CANCELLED && state != RECEIVED && state != COMMENTED) {
            throw new ApiException(5, "订单当前状态不能删除");
        }
        store.table("orders").remove(order);
    }

    /**
     * The warehouse's side, which the app has no operation for: ships an order waiting for
     * shipment (state 2) with its express, a tracking number and the first trace entries. For
     * tests and the console; returns false when the order is not waiting for shipment.
     */
    public static boolean ship(Store store, String osn) {
        synchronized (store) {
            for (Object o : store.table("orders")) {
                JSONObject order = (JSONObject) o;
                if (osn.equals(order.getString("osn")) && order.getIntValue("state") == TO_SHIP) {
                    long now = System.currentTimeMillis();
                    order.put("state", SHIPPED);
                    order.put("expsn", String.format(Locale.US, "%d%04d", now / 1000, Math.abs(osn.hashCode()) % 10000));
                    order.put("shiptime", now);
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * getExpress: the trace of the user's shipped order with this tracking number, newest first.
     */
    private static JSONObject express(Store store, User user, String expName, String expSn) throws ApiException {
        for (JSONObject order : orders(store, user)) {
            if (!expSn.isEmpty() && expSn.equals(order.getString("expsn"))) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                long ship = order.getLongValue("shiptime");
                JSONArray info = new JSONArray();
                if (order.getIntValue("state") >= RECEIVED) {
                    info.add(trace(format, order.getLongValue("receivetime"), "已签收，签收人：" + order.getString("consignee")));
                }
                info.add(trace(format, ship, "快件已由" + order.getString("expname") + "揽收，运单号 " + expSn));
                info.add(trace(format, ship - 10 * 60 * 1000L, "您的订单已出库"));
                JSONObject r = new JSONObject();
                r.put("expname", order.getString("expname"));
                r.put("expressinfo", info);
                return r;
            }
        }
        throw new ApiException(2, "没有该运单的物流信息");
    }

    private static JSONObject trace(SimpleDateFormat format, long time, String context) {
        JSONObject t = new JSONObject();
        t.put("time", format.format(new Date(time)));
        t.put("context", context);
        return t;
    }

    /** requestOrderNotice: the whole body, as OrderPayActivity and OrderCommitActivity read it. */
    private static RawBody notice(Store store) {
        JSONArray orderNotice = new JSONArray();
        JSONArray safeNotice = new JSONArray();
        for (Object o : store.table("order_notices")) {
            JSONObject n = (JSONObject) o;
            JSONObject t = new JSONObject();
            t.put("txt", n.getString("txt"));
            ("safe".equals(n.getString("kind")) ? safeNotice : orderNotice).add(t);
        }
        JSONObject data = new JSONObject();
        data.put("order_notice", orderNotice);
        data.put("order_safe_notice", safeNotice);
        JSONObject body = new JSONObject();
        body.put("code", 0);
        body.put("data", data);
        return new RawBody(body.toJSONString());
    }

    /**
     * requestOrderCashVerify: the code sent by requestAuthCode (type 2) to this mobile confirms a
     * cash-on-delivery order, which then waits for shipment. Code 3: wrong code.
     */
    private static void cashVerify(Call call, JSONObject order) throws ApiException {
        if (order.getIntValue("state") != UNVERIFIED) {
            throw new ApiException(5, "该订单不需要验证");
        }
        if (!call.sms().check(call.param("mobile"), call.param("code"))) {
            throw new ApiException(3, "验证码错误");
        }
        order.put("state", TO_SHIP);
    }

    // ---------------------------------------------------------------- comments

    /**
     * uploadCommentImages: the file parts img1..imgN are stored; their URLs come back in that
     * order.
     */
    private static JSONArray uploadImages(Call call, JSONObject order) {
        Map<Integer, String> byIndex = new TreeMap<Integer, String>();
        int other = 10000;
        for (Map.Entry<String, Upload> part : call.files().entrySet()) {
            String digits = part.getKey().replaceAll("\\D", "");
            int index = digits.isEmpty() ? other++ : Integer.parseInt(digits);
            byIndex.put(index, call.store().saveUpload(part.getValue()));
        }
        return new JSONArray(new ArrayList<Object>(byIndex.values()));
    }

    /**
     * commitOrderComment: one product comment per good of a received order (in S2's
     * "product_comments" shape); the order is then commented.
     */
    private static void comment(Call call, User user, JSONObject order) throws ApiException {
        if (order.getIntValue("state") != RECEIVED) {
            throw new ApiException(5, "该订单不能评价");
        }
        JSONArray comments;
        try {
            comments = JSON.parseArray(call.param("comments", "[]"));
        } catch (RuntimeException e) {
            throw new ApiException(4, "评价内容有误");
        }
        boolean anonymous = "1".equals(call.param("anonymous"));
        long now = System.currentTimeMillis() / 1000;
        for (Object o : comments) {
            JSONObject c = (JSONObject) o;
            boolean inOrder = false;
            for (Object g : order.getJSONArray("goods")) {
                inOrder |= ((JSONObject) g).getString("gid").equals(c.getString("gid"));
            }
            if (!inOrder) {
                continue;
            }
            int ping = c.getIntValue("ping");
            int star = ping == 3 ? 1 : ping == 2 ? 3 : 5;
            List<String> tagIds = new ArrayList<String>();
            if (c.getJSONArray("commtag") != null) {
                for (Object t : c.getJSONArray("commtag")) {
                    tagIds.add(String.valueOf(t));
                }
            }
            JSONObject row = new JSONObject();
            row.put("comid", call.store().nextId("product_comments"));
            row.put("gid", c.getString("gid"));
            row.put("uid", user.uid);
            row.put("osn", order.getString("osn"));
            row.put("name", anonymous ? "匿名用户" : user.name);
            String photo = user.info == null ? null : user.info.getString("photo");
            if (photo == null || photo.isEmpty()) {
                photo = user.info == null ? null : user.info.getString("img");
            }
            row.put("img", photo != null && !photo.isEmpty() ? photo : call.urlFor("img/avatar.png"));
            row.put("content", OrderCart.nz(c.getString("content")));
            row.put("star", star);
            row.put("ping", ping == 0 ? 1 : ping);
            row.put("rankimg", call.urlFor("img/rank" + star + ".png"));
            JSONArray pictures = new JSONArray();
            if (c.getJSONArray("img") != null) {
                for (Object url : c.getJSONArray("img")) {
                    String s = String.valueOf(url);
                    if (s.startsWith("http")) {
                        pictures.add(s);
                    }
                }
            }
            row.put("picture", pictures);
            row.put("comtag", commentTags(call.store(), tagIds));
            row.put("attr", OrderCart.nz(c.getString("attr")));
            row.put("time", now);
            call.store().table("product_comments").add(row);
        }
        order.put("state", COMMENTED);
    }

    // ---------------------------------------------------------------- coupons

    /** getCouponList: all the user's coupons and exchange vouchers; the screen splits them. */
    private static JSONArray coupons(Store store, User user) {
        JSONArray list = new JSONArray();
        for (JSONObject c : OrderCheckout.userCoupons(store, user.uid)) {
            list.add(OrderCheckout.couponView(c));
        }
        return list;
    }

    /** receiveCoupon: coid is a coupon template's id. Code 3 (COUPON_OBTAIN): taken already. */
    private static void receiveCoupon(Store store, User user, String tid) throws ApiException {
        JSONObject template = OrderCheckout.template(store, "tid", tid);
        if (template == null) {
            throw new ApiException(2, "优惠券不存在");
        }
        if (OrderCheckout.hasTemplate(store, user.uid, tid)) {
            throw new ApiException(3, "已经领取过了");
        }
        OrderCheckout.issue(store, user.uid, template);
    }

    private static JSONObject withoutPrivateKeys(JSONObject o) {
        JSONObject r = new JSONObject();
        for (Map.Entry<String, Object> e : o.entrySet()) {
            if (!e.getKey().startsWith("_")) {
                r.put(e.getKey(), e.getValue());
            }
        }
        return r;
    }
}
