/*
 * Stand-in for the mall's server (stubs/): the shop operations - products and their detail,
 * catalogue, categories, brands, search and hot words, favourites, product comments, the home
 * page (banners, menus, modules), time shop, fast sales, seckill and flash sales. Data comes from
 * seed-shop.json through the Store; flash-sale times are computed relative to the current hour.
 */
package com.galledex.mall.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ShopOps {

    private ShopOps() {
    }

    public static void register(Map<String, Operation> ops) {
        ops.put("getProductDetail", new Operation() {
            @Override
            public Object handle(Call call) throws ApiException {
                return productDetail(call, product(call, call.param("gid")), null);
            }
        });
        ops.put("getDailyProductDetail", new Operation() {
            @Override
            public Object handle(Call call) throws ApiException {
                return productDetail(call, product(call, call.param("gid")), dailyItem(call.store(), call.param("daily_id")));
            }
        });
        ops.put("ad/goodsInfoAd", new Operation() {
            @Override
            public Object handle(Call call) throws ApiException {
                JSONObject body = new JSONObject(true);
                body.put("code", 0);
                body.put("data", withBase(call, call.store().table("goods_ad")));
                return new RawBody(body.toJSONString());
            }
        });
        ops.put("requestCoupon", new Operation() {
            @Override
            public Object handle(Call call) throws ApiException {
                return productOffer(call, "coupon", "wap/coupon/?gid=");
            }
        });
        ops.put("requestShopDiscount", new Operation() {
            @Override
            public Object handle(Call call) throws ApiException {
                return productOffer(call, "shopdiscount", "wap/discount/?gid=");
            }
        });
        ops.put("requestRelatedProducts", new Operation() {
            @Override
            public Object handle(Call call) throws ApiException {
                return relatedProducts(call);
            }
        });
        ops.put("requestCommentList", new Operation() {
            @Override
            public Object handle(Call call) throws ApiException {
                return commentList(call);
            }
        });
        ops.put("requestProductList", new Operation() {
            @Override
            public Object handle(Call call) throws ApiException {
                return productList(call);
            }
        });
        ops.put("searchProducts", new Operation() {
            @Override
            public Object handle(Call call) throws ApiException {
                return searchProducts(call);
            }
        });
        ops.put("searchProduct", new Operation() {
            @Override
            public Object handle(Call call) throws ApiException {
                return searchShowProduct(call);
            }
        });
        ops.put("requestOtherProducts", new Operation() {
            @Override
            public Object handle(Call call) throws ApiException {
                return sortedPage(call, onSale(call), BY_SALES, call.intParam("page", 1), 4);
            }
        });
        ops.put("getRecommendProducts", new Operation() {
            @Override
            public Object handle(Call call) throws ApiException {
                // type 1 = hot (by sales); type 0 and the cart's overload without type = recommended (by likes).
                Comparator<JSONObject> order = "1".equals(call.param("type")) ? BY_SALES : BY_LIKES;
                return sortedPage(call, onSale(call), order, call.intParam("page", 1), call.intParam("pagesize", 12));
            }
        });
        ops.put("reloadList", new Operation() {
            @Override
            public Object handle(Call call) throws ApiException {
                return sortedPage(call, onSale(call), BY_SALES, call.intParam("page", 1), 30);
            }
        });
        ops.put("requestStrollProducts", new Operation() {
            @Override
            public Object handle(Call call) throws ApiException {
                return sortedPage(call, onSale(call), BY_NEWEST, call.intParam("page", 1), 4);
            }
        });
        ops.put("requestCategoryList", new Operation() {
            @Override
            public Object handle(Call call) throws ApiException {
                return categoryList(call);
            }
        });
        ops.put("requestCategory", new Operation() {
            @Override
            public Object handle(Call call) throws ApiException {
                return categoryIndex(call);
            }
        });
        ops.put("requestHotSearch", new Operation() {
            @Override
            public Object handle(Call call) throws ApiException {
                List<String> words = new ArrayList<String>();
                for (JSONObject w : rows(call.store(), "hotwords")) {
                    words.add(w.getString("word"));
                }
                return words;
            }
        });
        ops.put("setFavorite", new Operation() {
            @Override
            public Object handle(Call call) throws ApiException {
                setFavorite(call);
                return null;
            }
        });
        ops.put("requestFavoriteList", new Operation() {
            @Override
            public Object handle(Call call) throws ApiException {
                return favoriteList(call);
            }
        });
        ops.put("requestBanner", new Operation() {
            @Override
            public Object handle(Call call) throws ApiException {
                return withBase(call, call.store().table("home_banners"));
            }
        });
        ops.put("getDiyModel", new Operation() {
            @Override
            public Object handle(Call call) throws ApiException {
                return withBase(call, call.store().table("home_menus"));
            }
        });
        ops.put("requestHome", new Operation() {
            @Override
            public Object handle(Call call) throws ApiException {
                return home(call);
            }
        });
        ops.put("requestTimesShop", new Operation() {
            @Override
            public Object handle(Call call) throws ApiException {
                return timesShop(call);
            }
        });
        ops.put("requestHomeMain", new Operation() {
            @Override
            public Object handle(Call call) throws ApiException {
                return homeMain(call);
            }
        });
        ops.put("requestFastSales", new Operation() {
            @Override
            public Object handle(Call call) throws ApiException {
                return salesProducts(call, "fastsales");
            }
        });
        ops.put("requestSecKill", new Operation() {
            @Override
            public Object handle(Call call) throws ApiException {
                return salesProducts(call, "seckill");
            }
        });
        ops.put("requestFlashSaleList", new Operation() {
            @Override
            public Object handle(Call call) throws ApiException {
                return flashSaleList(call);
            }
        });
        ops.put("getAdBanner", new Operation() {
            @Override
            public Object handle(Call call) throws ApiException {
                return new RawBody(call.store().table("cart_ads").toJSONString());
            }
        });
    }

    // ---------------------------------------------------------------- flash sales (also used by S3)

    /**
     * The flash-sale goods entry with this daily_id, with the times of its slot (epoch seconds) in
     * stime/etime, or null when there is none. Slots start at "start" hours from the current hour.
     */
    public static JSONObject dailyItem(Store store, String dailyId) {
        if (dailyId == null || dailyId.length() == 0) {
            return null;
        }
        synchronized (store) {
            for (JSONObject slot : rows(store, "flashsales")) {
                for (JSONObject g : objects(slot.getJSONArray("goods"))) {
                    if (dailyId.equals(g.getString("daily_id"))) {
                        JSONObject item = (JSONObject) g.clone();
                        item.put("activityid", slot.getString("id"));
                        item.put("stime", slotStart(slot));
                        item.put("etime", slotEnd(slot));
                        return item;
                    }
                }
            }
        }
        return null;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static long slotStart(JSONObject slot) {
        return now() / 3600 * 3600 + slot.getLongValue("start") * 3600;
    }

    private static long slotEnd(JSONObject slot) {
        return slotStart(slot) + slot.getLongValue("hours") * 3600;
    }

    private static List<JSONObject> slotsByStart(Store store) {
        List<JSONObject> slots = rows(store, "flashsales");
        Collections.sort(slots, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Long.compare(a.getLongValue("start"), b.getLongValue("start"));
            }
        });
        return slots;
    }

    /** A flash-sale goods row as FlashSaleInfo's GoodslistEntity and SaleList read it. */
    private static JSONObject saleGoods(Call call, JSONObject slot, JSONObject g) {
        JSONObject p = call.store().find("products", "gid", g.getString("gid"));
        JSONObject o = new JSONObject(true);
        o.put("id", g.getString("daily_id"));
        o.put("daily_id", g.getString("daily_id"));
        o.put("gid", g.getString("gid"));
        o.put("gsn", p == null ? "" : p.getString("gsn"));
        o.put("name", p == null ? "" : p.getString("name"));
        o.put("img", p == null ? "" : p.getString("thumb"));
        o.put("tag", g.getString("tag"));
        o.put("sprice", p == null ? "0" : p.getString("price"));
        o.put("sale_price", g.getString("sale_price"));
        o.put("goodsnum", String.valueOf(g.getIntValue("goodsnum")));
        o.put("salenum", String.valueOf(g.getIntValue("salenum")));
        o.put("sale_count", String.valueOf(g.getIntValue("salenum")));
        o.put("start_value", g.getString("start_value") == null ? "0" : g.getString("start_value"));
        o.put("one_deal", g.getString("one_deal"));
        o.put("task_value", "0");
        return o;
    }

    private static JSONObject nowFlashSale(Call call, JSONObject slot) {
        JSONObject o = new JSONObject(true);
        o.put("id", slot.getString("id"));
        o.put("title", slot.getString("title"));
        o.put("stime", slotStart(slot));
        o.put("etime", slotEnd(slot));
        JSONArray goods = new JSONArray();
        for (JSONObject g : objects(slot.getJSONArray("goods"))) {
            goods.add(saleGoods(call, slot, g));
        }
        o.put("goodslist", goods);
        return o;
    }

    /** FlashSale: the running (or else the next) slot and the one after it; times in seconds. */
    private static Object timesShop(Call call) {
        long now = now();
        JSONObject current = null;
        JSONObject next = null;
        synchronized (call.store()) {
            for (JSONObject slot : slotsByStart(call.store())) {
                if (slotEnd(slot) <= now) {
                    continue;
                }
                if (current == null) {
                    current = nowFlashSale(call, slot);
                } else if (next == null) {
                    next = nowFlashSale(call, slot);
                }
            }
        }
        JSONObject o = new JSONObject(true);
        o.put("time", now);
        if (current != null) {
            o.put("nowflashsale", current);
        }
        if (next != null) {
            o.put("nextflashsale", next);
        }
        return o;
    }

    /** FlashSaleInfo: server time and up to five slots in start order; times in seconds. */
    private static Object flashSaleList(Call call) {
        JSONObject o = new JSONObject(true);
        o.put("time", now());
        JSONArray list = new JSONArray();
        synchronized (call.store()) {
            for (JSONObject slot : slotsByStart(call.store())) {
                if (list.size() < 5) {
                    list.add(nowFlashSale(call, slot));
                }
            }
        }
        o.put("flashsalelist", list);
        return o;
    }

    // ---------------------------------------------------------------- products

    private static final Comparator<JSONObject> BY_SALES = new Comparator<JSONObject>() {
        @Override
        public int compare(JSONObject a, JSONObject b) {
            return Integer.compare(b.getIntValue("sales"), a.getIntValue("sales"));
        }
    };

    private static final Comparator<JSONObject> BY_LIKES = new Comparator<JSONObject>() {
        @Override
        public int compare(JSONObject a, JSONObject b) {
            return Integer.compare(b.getIntValue("likenum"), a.getIntValue("likenum"));
        }
    };

    private static final Comparator<JSONObject> BY_NEWEST = new Comparator<JSONObject>() {
        @Override
        public int compare(JSONObject a, JSONObject b) {
            return Long.compare(b.getLongValue("created"), a.getLongValue("created"));
        }
    };

    private static final Comparator<JSONObject> BY_PRICE = new Comparator<JSONObject>() {
        @Override
        public int compare(JSONObject a, JSONObject b) {
            return Double.compare(a.getDoubleValue("price"), b.getDoubleValue("price"));
        }
    };

    /** On-sale products first, then the seed order. */
    private static final Comparator<JSONObject> BY_DEFAULT = new Comparator<JSONObject>() {
        @Override
        public int compare(JSONObject a, JSONObject b) {
            return Integer.compare(b.getIntValue("issale"), a.getIntValue("issale"));
        }
    };

    private static JSONObject product(Call call, String gid) {
        JSONObject p = gid == null ? null : call.store().find("products", "gid", gid);
        if (p == null) {
            throw new ApiException(2, "商品不存在");
        }
        return p;
    }

    private static boolean isFavorite(Call call, String gid) {
        User user = call.user();
        return user != null && favorite(call.store(), user.uid, gid) != null;
    }

    private static JSONObject favorite(Store store, String uid, String gid) {
        for (JSONObject f : rows(store, "favorites")) {
            if (uid.equals(f.getString("uid")) && gid.equals(f.getString("gid"))) {
                return f;
            }
        }
        return null;
    }

    /** A product as the Product entity (list rows) reads it. */
    private static JSONObject listItem(Call call, JSONObject p) {
        JSONObject o = new JSONObject(true);
        o.put("gid", p.getString("gid"));
        o.put("gsn", p.getString("gsn"));
        o.put("name", p.getString("name"));
        o.put("brand", p.getString("brand"));
        o.put("price", p.getString("price"));
        o.put("mprice", p.getString("mprice"));
        o.put("issale", p.getIntValue("issale"));
        o.put("thumb", p.getString("thumb"));
        o.put("sales", p.getIntValue("sales"));
        o.put("likenum", p.getIntValue("likenum"));
        o.put("like", isFavorite(call, p.getString("gid")));
        o.put("attr", "");
        o.put("grposition", p.getString("grposition"));
        if (p.getString("lefttip") != null) {
            o.put("lefttip", p.getString("lefttip"));
        }
        if (p.getString("righttip") != null) {
            o.put("righttip", p.getString("righttip"));
        }
        return o;
    }

    private static List<JSONObject> onSale(Call call) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject p : rows(call.store(), "products")) {
            if (p.getIntValue("issale") == 1) {
                list.add(p);
            }
        }
        return list;
    }

    private static List<JSONObject> sortedPage(Call call, List<JSONObject> products, Comparator<JSONObject> order,
                                               int page, int pageSize) {
        List<JSONObject> sorted = new ArrayList<JSONObject>(products);
        Collections.sort(sorted, order);
        List<JSONObject> result = new ArrayList<JSONObject>();
        for (JSONObject p : page(sorted, page, pageSize)) {
            result.add(listItem(call, p));
        }
        return result;
    }

    private static <T> List<T> page(List<T> list, int page, int pageSize) {
        if (page < 1) {
            page = 1;
        }
        if (pageSize < 1) {
            pageSize = 10;
        }
        int from = (page - 1) * pageSize;
        if (from >= list.size()) {
            return new ArrayList<T>();
        }
        return new ArrayList<T>(list.subList(from, Math.min(list.size(), from + pageSize)));
    }

    private static Object productDetail(Call call, JSONObject p, JSONObject daily) {
        JSONObject d;
        synchronized (call.store()) {
            d = listItem(call, p);
            d.put("pprice", p.getString("pprice"));
            d.put("img", p.getJSONArray("img"));
            JSONArray opt = new JSONArray();
            for (JSONObject o : objects(p.getJSONArray("opt"))) {
                opt.add(o.clone());
            }
            d.put("opt", opt);
            d.put("collect", isFavorite(call, p.getString("gid")) ? 1 : 0);
            d.put("url", call.urlFor("wap/goods/" + p.getString("gid")));
            d.put("infourl", call.urlFor("wap/goods/info/" + p.getString("gid")));
            d.put("content", p.getString("content"));
            for (String key : new String[]{"detailPicBegin", "detailPicEnd1", "detailPicEnd2", "detailPicEnd3",
                    "detailPicEnd4", "warm_tips", "zhekou", "actype"}) {
                if (p.getString(key) != null) {
                    d.put(key, p.getString(key));
                }
            }
            if (p.getJSONArray("actname") != null) {
                d.put("actname", p.getJSONArray("actname"));
            }
            d.put("discountprice", p.getIntValue("discountprice"));
            d.put("artid", p.getString("artid") == null ? "" : p.getString("artid"));
            d.put("avatar", call.urlFor("img/avatar1.png"));
            d.put("lefttip", p.getString("lefttip") == null ? "" : p.getString("lefttip"));
            d.put("righttip", p.getString("righttip") == null ? "" : p.getString("righttip"));
            d.put("aname", "");
            d.put("rmtime", -1);
            if (daily != null && daily.getString("gid").equals(p.getString("gid"))) {
                long now = now();
                if (daily.getLongValue("stime") <= now && now < daily.getLongValue("etime")) {
                    // The sale price holds until the slot ends (rmtime in seconds; the entity scales it).
                    d.put("price", daily.getString("sale_price"));
                    d.put("aname", "限时抢购");
                    d.put("rmtime", daily.getLongValue("etime"));
                }
            }
            List<JSONObject> comments = productComments(call.store(), p.getString("gid"));
            d.put("comment", commentSummary(comments));
            d.put("commentshow", page(comments, 1, 2));
            d.put("hotcomtags", hotTags(comments));
        }
        return d;
    }

    /** requestCoupon / requestShopDiscount: a whole body {status,title,wap_url,price_text}. */
    private static Object productOffer(Call call, String key, String wapPath) {
        String gid = call.param("gid", "");
        JSONObject p = call.store().find("products", "gid", gid);
        JSONObject offer = p == null ? null : p.getJSONObject(key);
        JSONObject o = new JSONObject(true);
        o.put("status", offer == null ? 0 : 1);
        o.put("title", offer == null ? "" : offer.getString("title"));
        o.put("wap_url", offer == null ? "" : call.urlFor(wapPath + gid));
        o.put("price_text", offer == null ? "" : offer.getString("price_text"));
        return new RawBody(o.toJSONString());
    }

    private static Object relatedProducts(Call call) {
        String gid = call.param("gid", "");
        JSONObject self = call.store().find("products", "gid", gid);
        List<JSONObject> same = new ArrayList<JSONObject>();
        List<JSONObject> near = new ArrayList<JSONObject>();
        for (JSONObject p : onSale(call)) {
            if (self == null || gid.equals(p.getString("gid"))) {
                continue;
            }
            if (self.getString("cid").equals(p.getString("cid"))) {
                same.add(p);
            } else if (self.getString("pcid").equals(p.getString("pcid"))) {
                near.add(p);
            }
        }
        Collections.sort(same, BY_SALES);
        Collections.sort(near, BY_SALES);
        same.addAll(near);
        List<JSONObject> result = new ArrayList<JSONObject>();
        for (JSONObject p : page(same, 1, 6)) {
            result.add(listItem(call, p));
        }
        return result;
    }

    private static Object productList(Call call) {
        String cid = call.param("cid", "");
        String brid = call.param("brid", "");
        int sort = call.intParam("sort", 0);
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject p : rows(call.store(), "products")) {
            if (cid.length() > 0 && !cid.equals(p.getString("cid")) && !cid.equals(p.getString("pcid"))) {
                continue;
            }
            if (brid.length() > 0 && !brid.equals(p.getString("brid"))) {
                continue;
            }
            list.add(p);
        }
        Comparator<JSONObject> order;
        switch (sort) {
            case 1:
                order = BY_PRICE;
                break;
            case 2:
                order = Collections.reverseOrder(BY_PRICE);
                break;
            case 3:
                order = BY_SALES;
                break;
            case 4:
                order = BY_NEWEST;
                break;
            default:
                order = BY_DEFAULT;
                break;
        }
        return sortedPage(call, list, order, call.intParam("page", 1), call.intParam("pagesize", 12));
    }

    private static List<JSONObject> matching(Call call, String keyword) {
        String k = keyword.trim().toLowerCase();
        List<JSONObject> list = new ArrayList<JSONObject>();
        if (k.length() == 0) {
            return list;
        }
        for (JSONObject p : rows(call.store(), "products")) {
            JSONObject cat = call.store().find("categories", "cid", p.getString("cid"));
            String text = (p.getString("name") + " " + p.getString("brand") + " " + p.getString("gsn") + " "
                    + (cat == null ? "" : cat.getString("name"))).toLowerCase();
            if (text.contains(k)) {
                list.add(p);
            }
        }
        return list;
    }

    private static Object searchProducts(Call call) {
        return sortedPage(call, matching(call, call.param("keyword", "")), BY_DEFAULT, call.intParam("page", 1), 10);
    }

    /** searchProduct (show release: pick a bought product by goods number or name) as ShowProduct rows. */
    private static Object searchShowProduct(Call call) {
        call.requireUser();
        List<Object> result = new ArrayList<Object>();
        for (JSONObject p : matching(call, call.param("keyword", ""))) {
            JSONObject o = new JSONObject(true);
            o.put("gid", p.getString("gid"));
            o.put("gsn", p.getString("gsn"));
            o.put("name", p.getString("name"));
            o.put("thumb", p.getString("thumb"));
            o.put("sprice", p.getString("price"));
            o.put("inventory", String.valueOf(p.getIntValue("stock")));
            result.add(o);
        }
        return result;
    }

    // ---------------------------------------------------------------- comments

    private static List<JSONObject> productComments(Store store, String gid) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject c : rows(store, "product_comments")) {
            if (gid.equals(c.getString("gid"))) {
                list.add(c);
            }
        }
        Collections.sort(list, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Long.compare(b.getLongValue("time"), a.getLongValue("time"));
            }
        });
        return list;
    }

    private static boolean hasPictures(JSONObject c) {
        JSONArray pictures = c.getJSONArray("picture");
        return pictures != null && pictures.size() > 0;
    }

    /** Comment: counts per rating, pictures count and the average star. */
    private static JSONObject commentSummary(List<JSONObject> comments) {
        int good = 0;
        int medium = 0;
        int bad = 0;
        int image = 0;
        float stars = 0;
        for (JSONObject c : comments) {
            int ping = c.getIntValue("ping");
            if (ping == 1) {
                good++;
            } else if (ping == 2) {
                medium++;
            } else {
                bad++;
            }
            if (hasPictures(c)) {
                image++;
            }
            stars += c.getFloatValue("star");
        }
        JSONObject o = new JSONObject(true);
        o.put("good", good);
        o.put("medium", medium);
        o.put("bad", bad);
        o.put("image", image);
        o.put("star", comments.isEmpty() ? 5f : Math.round(stars * 10 / comments.size()) / 10f);
        return o;
    }

    /** CommentTag rows for the tags used in the comments, most used first; name carries the count. */
    private static List<JSONObject> hotTags(List<JSONObject> comments) {
        Map<String, JSONObject> tags = new LinkedHashMap<String, JSONObject>();
        Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
        for (JSONObject c : comments) {
            for (JSONObject t : objects(c.getJSONArray("comtag"))) {
                String id = t.getString("tagid");
                tags.put(id, t);
                counts.put(id, counts.containsKey(id) ? counts.get(id) + 1 : 1);
            }
        }
        final Map<String, Integer> finalCounts = counts;
        List<String> ids = new ArrayList<String>(tags.keySet());
        Collections.sort(ids, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return finalCounts.get(b) - finalCounts.get(a);
            }
        });
        List<JSONObject> result = new ArrayList<JSONObject>();
        for (String id : ids) {
            JSONObject o = new JSONObject(true);
            o.put("tagid", id);
            o.put("tagname", tags.get(id).getString("tagname"));
            o.put("name", tags.get(id).getString("tagname") + "(" + counts.get(id) + ")");
            result.add(o);
        }
        return result;
    }

    /** ping: 0 all, 1 good, 2 medium, 3 bad, 4 with pictures. */
    private static Object commentList(Call call) {
        int ping = call.intParam("ping", 0);
        List<JSONObject> list = new ArrayList<JSONObject>();
        synchronized (call.store()) {
            for (JSONObject c : productComments(call.store(), call.param("gid", ""))) {
                if (ping == 0 || (ping == 4 && hasPictures(c)) || (ping != 4 && c.getIntValue("ping") == ping)) {
                    list.add(c);
                }
            }
        }
        return page(list, call.intParam("page", 1), call.intParam("pagesize", 10));
    }

    // ---------------------------------------------------------------- favourites

    /** flag 1 adds the product to the user's favourites, 0 removes it; likenum follows. */
    private static void setFavorite(Call call) {
        User user = call.requireUser();
        JSONObject p = product(call, call.param("gid"));
        boolean add = "1".equals(call.param("flag")) || "true".equals(call.param("flag"));
        Store store = call.store();
        synchronized (store) {
            JSONObject f = favorite(store, user.uid, p.getString("gid"));
            if (add && f == null) {
                f = new JSONObject(true);
                f.put("uid", user.uid);
                f.put("gid", p.getString("gid"));
                f.put("time", now());
                store.table("favorites").add(f);
                p.put("likenum", p.getIntValue("likenum") + 1);
            } else if (!add && f != null) {
                store.table("favorites").remove(f);
                p.put("likenum", Math.max(0, p.getIntValue("likenum") - 1));
            }
        }
    }

    private static Object favoriteList(Call call) {
        User user = call.requireUser();
        List<JSONObject> favs = new ArrayList<JSONObject>();
        synchronized (call.store()) {
            for (JSONObject f : rows(call.store(), "favorites")) {
                if (user.uid.equals(f.getString("uid"))) {
                    favs.add(f);
                }
            }
            Collections.sort(favs, new Comparator<JSONObject>() {
                @Override
                public int compare(JSONObject a, JSONObject b) {
                    return Long.compare(b.getLongValue("time"), a.getLongValue("time"));
                }
            });
            List<JSONObject> result = new ArrayList<JSONObject>();
            for (JSONObject f : page(favs, call.intParam("page", 1), 10)) {
                JSONObject p = call.store().find("products", "gid", f.getString("gid"));
                if (p != null) {
                    result.add(listItem(call, p));
                }
            }
            return result;
        }
    }

    // ---------------------------------------------------------------- catalogue

    private static List<JSONObject> subCategories(Call call, String pid) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject c : rows(call.store(), "categories")) {
            if (pid.equals(c.getString("pid"))) {
                list.add(c);
            }
        }
        return list;
    }

    /** Category rows with their SubCategory menus. */
    private static Object categoryList(Call call) {
        List<JSONObject> result = new ArrayList<JSONObject>();
        for (JSONObject c : subCategories(call, "0")) {
            JSONObject o = new JSONObject(true);
            o.put("cid", c.getString("cid"));
            o.put("name", c.getString("name"));
            o.put("img", c.getString("img"));
            o.put("smallimg", c.getString("smallimg"));
            JSONArray menus = new JSONArray();
            for (JSONObject s : subCategories(call, c.getString("cid"))) {
                JSONObject m = new JSONObject(true);
                m.put("cid", s.getString("cid"));
                m.put("name", s.getString("name"));
                m.put("img", s.getString("img"));
                menus.add(m);
            }
            o.put("menus", menus);
            result.add(o);
        }
        return result;
    }

    /** A product as ModuleDetails reads it (action 3 opens the product, value = gid). */
    private static JSONObject moduleProduct(JSONObject p) {
        JSONObject o = new JSONObject(true);
        o.put("action", 3);
        o.put("value", p.getString("gid"));
        o.put("extra", p.getString("name"));
        o.put("goodsName", p.getString("name"));
        o.put("goodsImg", p.getString("thumb"));
        o.put("goodsDescription", p.getString("brand"));
        o.put("price", p.getDoubleValue("price"));
        o.put("totalSale", p.getIntValue("sales"));
        return o;
    }

    /** CategoryIndex rows: one per top category, its products (grid) and best sellers (strip). */
    private static Object categoryIndex(Call call) {
        List<JSONObject> result = new ArrayList<JSONObject>();
        for (JSONObject c : subCategories(call, "0")) {
            String cid = c.getString("cid");
            List<JSONObject> products = new ArrayList<JSONObject>();
            for (JSONObject p : onSale(call)) {
                if (cid.equals(p.getString("pcid"))) {
                    products.add(p);
                }
            }
            JSONArray data = new JSONArray();
            for (JSONObject p : page(products, 1, 9)) {
                data.add(moduleProduct(p));
            }
            List<JSONObject> best = new ArrayList<JSONObject>(products);
            Collections.sort(best, BY_SALES);
            JSONArray recommend = new JSONArray();
            for (JSONObject p : page(best, 1, 6)) {
                recommend.add(moduleProduct(p));
            }
            JSONObject o = new JSONObject(true);
            o.put("classId", cid);
            o.put("navigationName", c.getString("name"));
            o.put("navigationImage", c.getString("img"));
            o.put("className", c.getString("name"));
            o.put("classImg", c.getString("classImg"));
            o.put("action", 1);
            o.put("value", cid);
            o.put("name", c.getString("name"));
            o.put("data", data);
            o.put("recommend", recommend);
            result.add(o);
        }
        return result;
    }

    // ---------------------------------------------------------------- home

    /** HomeIndex: visible and hidden modules (the app drops show == 0), their items filled from the products. */
    private static Object home(Call call) {
        JSONArray list = new JSONArray();
        synchronized (call.store()) {
            for (JSONObject m : rows(call.store(), "home_modules")) {
                JSONObject module = withBase(call, m);
                for (JSONObject datas : objects(module.getJSONArray("data"))) {
                    JSONArray items = new JSONArray();
                    for (JSONObject item : objects(datas.getJSONArray("data"))) {
                        JSONObject p = item.getIntValue("action") == 3
                                ? call.store().find("products", "gid", item.getString("value")) : null;
                        if (p != null) {
                            JSONObject filled = moduleProduct(p);
                            if (item.getString("goodsDescription") != null && item.getString("goodsDescription").length() > 0) {
                                filled.put("goodsDescription", item.getString("goodsDescription"));
                            }
                            items.add(filled);
                        } else {
                            items.add(item);
                        }
                    }
                    datas.put("data", items);
                }
                list.add(module);
            }
        }
        JSONObject o = new JSONObject(true);
        List<JSONObject> extra = rows(call.store(), "home_extra");
        if (!extra.isEmpty()) {
            o.put("xsimg", extra.get(0).getString("xsimg"));
            o.put("ztimgs", withBase(call, extra.get(0).getJSONObject("ztimgs")));
        }
        o.put("list", list);
        return o;
    }

    /** HomeMain (time shop): banners and the three lists, each product ending "hours" from now (seconds). */
    private static Object homeMain(Call call) {
        JSONObject o = new JSONObject(true);
        o.put("lunbo", withBase(call, call.store().table("timeshop_banners")));
        synchronized (call.store()) {
            for (JSONObject l : rows(call.store(), "timeshop_lists")) {
                long etime = now() / 3600 * 3600 + l.getLongValue("hours") * 3600;
                JSONArray products = new JSONArray();
                for (Object gid : l.getJSONArray("gids")) {
                    JSONObject p = call.store().find("products", "gid", gid);
                    if (p == null) {
                        continue;
                    }
                    JSONObject h = new JSONObject(true);
                    h.put("gid", p.getString("gid"));
                    h.put("gname", p.getString("name"));
                    h.put("img", p.getString("thumb"));
                    h.put("price", p.getString("price"));
                    h.put("mprice", p.getString("mprice"));
                    h.put("sales", p.getIntValue("sales"));
                    h.put("etime", etime);
                    h.put("issale", p.getIntValue("issale"));
                    h.put("leftcorner", p.getString("lefttip") == null ? "" : p.getString("lefttip"));
                    h.put("rightcorner", p.getString("righttip") == null ? "" : p.getString("righttip"));
                    h.put("temai", "");
                    products.add(h);
                }
                o.put(l.getString("list"), products);
            }
        }
        return o;
    }

    /** SalesProduct rows (fast sales, seckill); time = the sale's end in seconds (the entity scales it). */
    private static Object salesProducts(Call call, String table) {
        List<JSONObject> result = new ArrayList<JSONObject>();
        synchronized (call.store()) {
            for (JSONObject s : rows(call.store(), table)) {
                JSONObject p = call.store().find("products", "gid", s.getString("gid"));
                if (p == null) {
                    continue;
                }
                JSONObject o = new JSONObject(true);
                o.put("gid", p.getString("gid"));
                o.put("name", p.getString("name"));
                o.put("img", p.getString("thumb"));
                o.put("price", s.getString("price"));
                o.put("discount", s.getString("discount"));
                o.put("sales", p.getIntValue("sales"));
                o.put("likenum", p.getIntValue("likenum"));
                o.put("like", isFavorite(call, p.getString("gid")));
                o.put("time", now() / 3600 * 3600 + s.getLongValue("hours") * 3600);
                result.add(o);
            }
        }
        return result;
    }

    // ---------------------------------------------------------------- helpers

    /** The rows of a table as a copy of the list (the rows themselves are shared). */
    private static List<JSONObject> rows(Store store, String table) {
        synchronized (store) {
            return objects(store.table(table));
        }
    }

    private static List<JSONObject> objects(JSONArray array) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                list.add(array.getJSONObject(i));
            }
        }
        return list;
    }

    /** A copy of seed JSON with "{base}" (web links) replaced by this server's root URL. */
    private static <T> T withBase(Call call, T json) {
        @SuppressWarnings("unchecked")
        T copy = (T) JSON.parse(JSON.toJSONString(json).replace("{base}", call.urlFor("")));
        return copy;
    }
}
