/*
 * Stand-in for the mall's server (stubs/): the cart of the order area. Cart lines live in the
 * store's "cart" table ({caid, uid, gid, color, size, number, stat, daily_id, goddessuid, artid,
 * atime}); stat "0" = selected, "1" = not selected, as the cart screens read it. Prices, stock and
 * sale state come from S2's "products" table and ShopOps.dailyItem for flash-sale lines.
 */
package com.galledex.mall.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

final class OrderCart {

    private OrderCart() {
    }

    /**
     * The user's cart lines, oldest first.
     */
    static List<JSONObject> lines(Store store, String uid) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (Object o : store.table("cart")) {
            JSONObject line = (JSONObject) o;
            if (uid.equals(line.getString("uid"))) {
                list.add(line);
            }
        }
        return list;
    }

    static JSONObject product(Store store, String gid) {
        if (gid == null) {
            return null;
        }
        for (Object o : store.table("products")) {
            JSONObject p = (JSONObject) o;
            if (gid.equals(p.getString("gid"))) {
                return p;
            }
        }
        return null;
    }

    /**
     * The opt entry of a product for a colour/size pair ("" matches ""), or null.
     */
    static JSONObject option(JSONObject product, String color, String size) {
        JSONArray opt = product.getJSONArray("opt");
        if (opt == null) {
            return null;
        }
        for (Object o : opt) {
            JSONObject e = (JSONObject) o;
            if (nz(e.getString("color")).equals(nz(color)) && nz(e.getString("size")).equals(nz(size))) {
                return e;
            }
        }
        return null;
    }

    static boolean hasAttributes(JSONObject product) {
        JSONArray opt = product.getJSONArray("opt");
        return opt != null && !opt.isEmpty();
    }

    /**
     * Stock for one colour/size of a product (the product's own stock when it has no attributes).
     */
    static int stock(JSONObject product, String color, String size) {
        if (!hasAttributes(product)) {
            return product.getIntValue("stock");
        }
        JSONObject e = option(product, color, size);
        return e == null ? 0 : e.getIntValue("stock");
    }

    /**
     * The flash-sale record of a line while its sale runs, else null.
     */
    static JSONObject activeDaily(Store store, String dailyId) {
        if (dailyId == null || dailyId.isEmpty()) {
            return null;
        }
        JSONObject daily = ShopOps.dailyItem(store, dailyId);
        if (daily == null) {
            return null;
        }
        long now = System.currentTimeMillis() / 1000;
        if (daily.getLongValue("stime") <= now && now < daily.getLongValue("etime")) {
            return daily;
        }
        return null;
    }

    static double unitPrice(Store store, JSONObject line, JSONObject product) {
        JSONObject daily = activeDaily(store, line.getString("daily_id"));
        if (daily != null) {
            return money(daily.getString("sale_price"));
        }
        return money(product.getString("price"));
    }

    /**
     * What can still be bought for a line: the colour/size stock, capped by what is left of a
     * running flash sale.
     */
    static int inventory(Store store, JSONObject line, JSONObject product) {
        int stock = stock(product, line.getString("color"), line.getString("size"));
        JSONObject daily = activeDaily(store, line.getString("daily_id"));
        if (daily != null) {
            stock = Math.min(stock, daily.getIntValue("goodsnum") - daily.getIntValue("salenum"));
        }
        return Math.max(stock, 0);
    }

    static boolean onSale(JSONObject product) {
        return product != null && product.getIntValue("issale") == 1;
    }

    /**
     * Selected lines whose product is on sale: what the totals and an order are made of.
     */
    static List<JSONObject> selected(Store store, String uid) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject line : lines(store, uid)) {
            if ("0".equals(line.getString("stat")) && onSale(product(store, line.getString("gid")))) {
                list.add(line);
            }
        }
        return list;
    }

    /**
     * Sum of unit price x number over the given lines.
     */
    static double amount(Store store, List<JSONObject> lines) {
        double sum = 0;
        for (JSONObject line : lines) {
            JSONObject p = product(store, line.getString("gid"));
            if (p != null) {
                sum += unitPrice(store, line, p) * line.getIntValue("number");
            }
        }
        return round(sum);
    }

    /**
     * Full-reduction promotions (table "promotions", type "1") reached by this amount: the money
     * they take off.
     */
    static double promotionSaving(Store store, double amount) {
        double save = 0;
        for (Object o : store.table("promotions")) {
            JSONObject promo = (JSONObject) o;
            if ("1".equals(promo.getString("type")) && amount >= promo.getDoubleValue("threshold")) {
                save += promo.getDoubleValue("save");
            }
        }
        return round(Math.min(save, amount));
    }

    /**
     * Gift promotions (type "gift") reached by this amount, as the gift products.
     */
    static List<JSONObject> reachedGifts(Store store, double amount) {
        List<JSONObject> gifts = new ArrayList<JSONObject>();
        for (Object o : store.table("promotions")) {
            JSONObject promo = (JSONObject) o;
            JSONObject p = product(store, promo.getString("giftgid"));
            if ("gift".equals(promo.getString("type")) && p != null
                    && amount >= promo.getDoubleValue("threshold")) {
                gifts.add(p);
            }
        }
        return gifts;
    }

    /**
     * The Cart as the cart screens and OrderConfirmActivity read it.
     */
    static JSONObject view(Store store, String uid) {
        JSONArray info = new JSONArray();
        for (JSONObject line : lines(store, uid)) {
            JSONObject p = product(store, line.getString("gid"));
            JSONObject item = new JSONObject();
            double price = p == null ? 0 : unitPrice(store, line, p);
            int number = line.getIntValue("number");
            item.put("caid", line.getString("caid"));
            item.put("gid", line.getString("gid"));
            item.put("gname", p == null ? "" : p.getString("name"));
            item.put("img", p == null ? "" : p.getString("thumb"));
            item.put("gsn", p == null ? "" : p.getString("gsn"));
            item.put("color", nz(line.getString("color")));
            item.put("size", nz(line.getString("size")));
            item.put("number", number);
            item.put("price", price);
            item.put("goods_subtotal", format(price * number));
            item.put("issale", onSale(p) ? "1" : "0");
            item.put("inventory", p == null ? 0 : inventory(store, line, p));
            item.put("stat", line.getString("stat"));
            item.put("daily_id", nz(line.getString("daily_id")));
            info.add(item);
        }

        List<JSONObject> selected = selected(store, uid);
        double amount = amount(store, selected);
        int goodsNum = 0;
        for (JSONObject line : selected) {
            goodsNum += line.getIntValue("number");
        }

        JSONArray favourable = new JSONArray();
        JSONArray gifts = new JSONArray();
        if (!info.isEmpty()) {
            for (Object o : store.table("promotions")) {
                JSONObject promo = (JSONObject) o;
                double threshold = promo.getDoubleValue("threshold");
                int reach = amount >= threshold ? 1 : 0;
                String difference = format(reach == 1 ? 0 : threshold - amount);
                if ("1".equals(promo.getString("type"))) {
                    JSONObject d = new JSONObject();
                    d.put("favname", promo.getString("favname"));
                    d.put("type", "1");
                    d.put("price", format(reach == 1 ? promo.getDoubleValue("save") : 0));
                    d.put("saveMoney", format(promo.getDoubleValue("save")));
                    d.put("howMuchDifference", difference);
                    d.put("isReach", reach);
                    d.put("linkType", promo.getIntValue("linkType"));
                    d.put("linkValue", nz(promo.getString("linkValue")));
                    favourable.add(d);
                } else if ("gift".equals(promo.getString("type"))) {
                    JSONObject p = product(store, promo.getString("giftgid"));
                    if (p == null) {
                        continue;
                    }
                    JSONObject g = new JSONObject();
                    g.put("gid", p.getString("gid"));
                    g.put("gname", p.getString("name"));
                    g.put("thumb", p.getString("thumb"));
                    g.put("gsn", p.getString("gsn"));
                    g.put("color", firstColor(p));
                    g.put("favname", promo.getString("favname"));
                    g.put("number", 1);
                    g.put("originalPrice", p.getString("price"));
                    g.put("howMuchDifference", difference);
                    g.put("isReach", reach);
                    g.put("isgone", 0);
                    g.put("linkType", promo.getIntValue("linkType"));
                    g.put("linkValue", nz(promo.getString("linkValue")));
                    gifts.add(g);
                }
            }
        }

        double saving = promotionSaving(store, amount);
        JSONObject discount = new JSONObject();
        discount.put("favname", "满减优惠");
        discount.put("type", "1");
        discount.put("price", format(saving));
        discount.put("saveMoney", format(saving));
        discount.put("isReach", saving > 0 ? 1 : 0);

        JSONObject cart = new JSONObject();
        cart.put("info", info);
        cart.put("gift2", gifts);
        cart.put("favourable", favourable);
        cart.put("discount", discount);
        cart.put("goods_num", goodsNum);
        cart.put("notDiscountTotalAmount", format(amount));
        cart.put("subtotal", format(amount - saving));
        return cart;
    }

    /**
     * addToCart with the CART_ADD rules (codes as ErrorMessages words them). buynow: the line gets
     * exactly num pieces and is the only selected line, which is what OrderConfirmActivity then
     * shows and submitOrder orders.
     */
    static void add(Call call, User user) throws ApiException {
        Store store = call.store();
        String gid = call.param("gid");
        String color = call.param("color", "");
        String size = call.param("size", "");
        int num = call.intParam("num", 1);
        boolean buyNow = "1".equals(call.param("buynow"));
        String dailyId = call.param("daily_id", "");
        if (num < 1) {
            num = 1;
        }

        JSONObject p = product(store, gid);
        if (p == null) {
            throw new ApiException(9, "该商品已售罄");
        }
        if (p.getIntValue("issale") == 0 || p.getIntValue("stock") <= 0) {
            throw new ApiException(6, "该商品已售罄");
        }
        JSONObject line = null;
        int inCartSameGid = 0;
        for (JSONObject l : lines(store, user.uid)) {
            if (gid.equals(l.getString("gid"))) {
                inCartSameGid += l.getIntValue("number");
                if (nz(l.getString("color")).equals(color) && nz(l.getString("size")).equals(size)
                        && nz(l.getString("daily_id")).equals(dailyId)) {
                    line = l;
                }
            }
        }
        int inLine = line == null || buyNow ? 0 : line.getIntValue("number");
        int otherLines = inCartSameGid - (line == null ? 0 : line.getIntValue("number"));

        if (hasAttributes(p)) {
            boolean hasColor = false;
            boolean hasSize = false;
            for (Object o : p.getJSONArray("opt")) {
                JSONObject e = (JSONObject) o;
                hasColor |= !nz(e.getString("color")).isEmpty();
                hasSize |= !nz(e.getString("size")).isEmpty();
            }
            if (hasColor && color.isEmpty()) {
                throw new ApiException(2, "请选择颜色");
            }
            if (hasSize && size.isEmpty()) {
                throw new ApiException(3, "请选择尺码");
            }
            JSONObject e = option(p, color, size);
            if (e == null || e.getIntValue("stock") < inLine + num) {
                throw new ApiException(8, "该颜色或尺码已售罄");
            }
        } else if (p.getIntValue("stock") < inLine + num) {
            throw new ApiException(6, "该商品已售罄");
        }
        if (p.getIntValue("onlyone") == 1 && (num > 1 || (buyNow ? otherLines : inCartSameGid) > 0)) {
            throw new ApiException(5, "只能购买一件");
        }
        int limit = p.getIntValue("limit");
        if (limit > 0 && (buyNow ? otherLines : inCartSameGid) + num > limit) {
            throw new ApiException(7, "已超过最大购买限制");
        }
        if (!dailyId.isEmpty()) {
            JSONObject daily = activeDaily(store, dailyId);
            if (daily != null) {
                if (daily.getIntValue("goodsnum") - daily.getIntValue("salenum") < inLine + num) {
                    throw new ApiException(6, "该商品已售罄");
                }
                if ("1".equals(daily.getString("one_deal")) && inLine + num > 1) {
                    throw new ApiException(5, "只能购买一件");
                }
            }
        }

        if (buyNow) {
            for (JSONObject l : lines(store, user.uid)) {
                l.put("stat", "1");
            }
        }
        if (line == null) {
            line = new JSONObject();
            line.put("caid", store.nextId("cart"));
            line.put("uid", user.uid);
            line.put("gid", gid);
            line.put("color", color);
            line.put("size", size);
            line.put("number", 0);
            line.put("daily_id", dailyId);
            line.put("atime", System.currentTimeMillis() / 1000);
            store.table("cart").add(line);
        }
        line.put("number", inLine + num);
        line.put("stat", "0");
        line.put("goddessuid", call.param("goddessuid", ""));
        line.put("artid", call.param("artid", ""));
    }

    /**
     * updateCartCount: 0 removes the line; code 5 (CART_UPDATE_COUNT) for a one-piece product or over the limit.
     */
    static void updateCount(Call call, User user) throws ApiException {
        Store store = call.store();
        JSONObject line = line(store, user.uid, call.param("caid"));
        int num = call.intParam("num", 0);
        if (num <= 0) {
            store.table("cart").remove(line);
            return;
        }
        JSONObject p = product(store, line.getString("gid"));
        if (p == null || !onSale(p)) {
            throw new ApiException(6, "该商品已售罄");
        }
        if (num > 1 && p.getIntValue("onlyone") == 1) {
            throw new ApiException(5, "限购商品只能购买一件");
        }
        JSONObject daily = activeDaily(store, line.getString("daily_id"));
        if (num > 1 && daily != null && "1".equals(daily.getString("one_deal"))) {
            throw new ApiException(5, "限购商品只能购买一件");
        }
        int limit = p.getIntValue("limit");
        int otherLines = 0;
        for (JSONObject l : lines(store, user.uid)) {
            if (l != line && line.getString("gid").equals(l.getString("gid"))) {
                otherLines += l.getIntValue("number");
            }
        }
        if (limit > 0 && otherLines + num > limit) {
            throw new ApiException(5, "已超过最大购买限制");
        }
        if (num > inventory(store, line, p)) {
            throw new ApiException(8, "库存不足");
        }
        line.put("number", num);
    }

    /**
     * updateCartState: selected "1" marks the lines stat "0" (selected), "0" marks them "1".
     */
    static void updateState(Call call, User user) throws ApiException {
        String stat = "1".equals(call.param("selected")) ? "0" : "1";
        for (String caid : ids(call.param("caids"))) {
            for (JSONObject line : lines(call.store(), user.uid)) {
                if (caid.equals(line.getString("caid"))) {
                    line.put("stat", stat);
                }
            }
        }
    }

    static void delete(Call call, User user) throws ApiException {
        List<String> caids = ids(call.param("caids"));
        for (JSONObject line : lines(call.store(), user.uid)) {
            if (caids.contains(line.getString("caid"))) {
                call.store().table("cart").remove(line);
            }
        }
    }

    /**
     * requestBuyAgain: the order's goods go back into the cart, selected; goods no longer on sale
     * or out of stock are left out. Code 6 when none could be put back.
     */
    static void buyAgain(Store store, User user, JSONObject order) throws ApiException {
        int added = 0;
        for (Object o : order.getJSONArray("goods")) {
            JSONObject g = (JSONObject) o;
            JSONObject p = product(store, g.getString("gid"));
            if (g.getBooleanValue("gift") || !onSale(p)
                    || stock(p, g.getString("color"), g.getString("size")) <= 0) {
                continue;
            }
            JSONObject line = null;
            for (JSONObject l : lines(store, user.uid)) {
                if (g.getString("gid").equals(l.getString("gid"))
                        && nz(l.getString("color")).equals(nz(g.getString("color")))
                        && nz(l.getString("size")).equals(nz(g.getString("size")))
                        && nz(l.getString("daily_id")).isEmpty()) {
                    line = l;
                }
            }
            int max = stock(p, g.getString("color"), g.getString("size"));
            if (p.getIntValue("onlyone") == 1) {
                max = 1;
            }
            if (line == null) {
                line = new JSONObject();
                line.put("caid", store.nextId("cart"));
                line.put("uid", user.uid);
                line.put("gid", g.getString("gid"));
                line.put("color", nz(g.getString("color")));
                line.put("size", nz(g.getString("size")));
                line.put("number", 0);
                line.put("daily_id", "");
                line.put("goddessuid", "");
                line.put("artid", "");
                line.put("atime", System.currentTimeMillis() / 1000);
                store.table("cart").add(line);
            }
            line.put("number", Math.min(line.getIntValue("number") + g.getIntValue("number"), max));
            line.put("stat", "0");
            added++;
        }
        if (added == 0) {
            throw new ApiException(6, "该商品已售罄");
        }
    }

    static JSONObject line(Store store, String uid, String caid) throws ApiException {
        for (JSONObject line : lines(store, uid)) {
            if (line.getString("caid").equals(caid)) {
                return line;
            }
        }
        throw new ApiException(2, "购物车中没有该商品");
    }

    static List<String> ids(String joined) {
        List<String> list = new ArrayList<String>();
        if (joined != null) {
            for (String s : Arrays.asList(joined.split(","))) {
                if (!s.trim().isEmpty()) {
                    list.add(s.trim());
                }
            }
        }
        return list;
    }

    static String firstColor(JSONObject product) {
        JSONArray opt = product.getJSONArray("opt");
        if (opt != null) {
            for (Object o : opt) {
                String c = ((JSONObject) o).getString("color");
                if (c != null && !c.isEmpty()) {
                    return c;
                }
            }
        }
        return "";
    }

    static double money(String s) {
        try {
            return s == null || s.isEmpty() ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String format(double v) {
        return String.format(Locale.US, "%.2f", round(v));
    }

    static String nz(String s) {
        return s == null ? "" : s;
    }
}
