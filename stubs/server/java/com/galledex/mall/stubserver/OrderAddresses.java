/*
 * Stand-in for the mall's server (stubs/): delivery addresses ("addresses": {addid, uid, consignee,
 * mobile, province, city, district, citys, address, defaults}) and the region list ("regions":
 * {regid, regname, level, pid} from seed-order.json) of the order area.
 */
package com.galledex.mall.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class OrderAddresses {

    private OrderAddresses() {
    }

    static List<JSONObject> of(Store store, String uid) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (Object o : store.table("addresses")) {
            JSONObject a = (JSONObject) o;
            if (uid.equals(a.getString("uid"))) {
                list.add(a);
            }
        }
        return list;
    }

    static JSONObject get(Store store, String uid, String addid) throws ApiException {
        for (JSONObject a : of(store, uid)) {
            if (a.getString("addid").equals(addid)) {
                return a;
            }
        }
        throw new ApiException(2, "地址不存在");
    }

    /**
     * The list as Address reads it (no uid).
     */
    static JSONArray list(Store store, String uid) {
        JSONArray list = new JSONArray();
        for (JSONObject a : of(store, uid)) {
            JSONObject v = new JSONObject();
            v.put("addid", a.getString("addid"));
            v.put("consignee", a.getString("consignee"));
            v.put("mobile", a.getString("mobile"));
            v.put("province", a.getIntValue("province"));
            v.put("city", a.getIntValue("city"));
            v.put("district", a.getIntValue("district"));
            v.put("citys", a.getString("citys"));
            v.put("address", a.getString("address"));
            v.put("defaults", a.getIntValue("defaults"));
            list.add(v);
        }
        return list;
    }

    /**
     * addAddress / updateAddress: the first address of a user becomes the default.
     */
    static void save(Call call, User user, JSONObject address) {
        Store store = call.store();
        if (address == null) {
            address = new JSONObject();
            address.put("addid", store.nextId("addresses"));
            address.put("uid", user.uid);
            address.put("defaults", of(store, user.uid).isEmpty() ? 1 : 0);
            store.table("addresses").add(address);
        }
        int province = call.intParam("province", 0);
        int city = call.intParam("city", 0);
        int district = call.intParam("district", 0);
        address.put("consignee", call.param("consignee", ""));
        address.put("mobile", call.param("mobile", ""));
        address.put("province", province);
        address.put("city", city);
        address.put("district", district);
        address.put("citys", regionName(store, province) + regionName(store, city) + regionName(store, district));
        address.put("address", call.param("address", ""));
    }

    /**
     * deleteAddress: when the default goes, the first remaining address becomes the default.
     */
    static void delete(Store store, User user, String addid) throws ApiException {
        JSONObject address = get(store, user.uid, addid);
        store.table("addresses").remove(address);
        List<JSONObject> rest = of(store, user.uid);
        if (address.getIntValue("defaults") == 1 && !rest.isEmpty()) {
            rest.get(0).put("defaults", 1);
        }
    }

    static void setDefault(Store store, User user, String addid) throws ApiException {
        JSONObject chosen = get(store, user.uid, addid);
        for (JSONObject a : of(store, user.uid)) {
            a.put("defaults", a == chosen ? 1 : 0);
        }
    }

    static String regionName(Store store, int regid) {
        for (Object o : store.table("regions")) {
            JSONObject r = (JSONObject) o;
            if (r.getIntValue("regid") == regid) {
                return r.getString("regname");
            }
        }
        return "";
    }

    /**
     * loadRegionList: the bare JSON array [{regid (string), regname}] of one level under a parent.
     */
    static String regions(Store store, int level, int pid) {
        JSONArray list = new JSONArray();
        for (Object o : store.table("regions")) {
            JSONObject r = (JSONObject) o;
            if (r.getIntValue("level") == level && r.getIntValue("pid") == pid) {
                JSONObject v = new JSONObject();
                v.put("regid", String.valueOf(r.getIntValue("regid")));
                v.put("regname", r.getString("regname"));
                list.add(v);
            }
        }
        return list.toJSONString();
    }
}
