// Part of the backend stand-in: a store's settings. How its goods are handed over (pickup at its
// pickup address, mail with its return address, its own delivery within a radius), its freight
// templates, its own goods categories, and the workbench messages that these changes leave.
package com.jalvetor.zwy.server;

import com.google.gson.JsonObject;
import com.jalvetor.zwy.server.BackendServer.ApiError;
import com.jalvetor.zwy.server.BackendServer.Req;
import com.jalvetor.zwy.server.MoneyApi.Store;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StoreSettingsApi {
    /** What closeStoreConfigurationDeliveryStatus's type names, and how its messages call it. */
    static final String[] STATUS = {null, "pickupStatus", "deliveryStatus", "rollebackMailStatus"};
    static final String[] WAY = {null, "商品自提", "同城配送", "快递邮寄"};

    /** A freight template, or (no name and list) a region's own terms in one. */
    static class Template {
        String id;
        String storeId;
        String templateName;
        String templateRegion;
        String defaultAmount;
        String amountPrice;
        String addAmount;
        String addAmountPrice;
        List<Template> freightTemplateVoList;
    }

    private final BackendServer server;
    private int nextId = 1;
    /** Each store's pickup (type 1) and return (type 2) addresses, by store id and type. */
    final Map<String, Map<String, Object>> addresses = new HashMap<>();
    private final Map<Integer, List<Template>> templates = new HashMap<>();
    private final Map<Integer, List<Map<String, Object>>> goodsTypes = new HashMap<>();
    private final Map<Integer, List<Map<String, Object>>> messages = new HashMap<>();

    StoreSettingsApi(BackendServer server) {
        this.server = server;
    }

    void install() {
        server.route("api/shop/shopConfiguration/findDistributionStore", req -> {
            Store s = server.money.own(req);
            Map<String, Object> data = new LinkedHashMap<>();
            for (int type = 1; type < STATUS.length; type++) {
                data.put(STATUS[type], "1".equals(s.info.get(STATUS[type])) ? 1 : 2);
            }
            data.put("areaInfo", server.store.areaInfo(s));
            for (String key : new String[]{"storeAddress", "deliveryDistance", "deliveryCost", "startPostage"}) {
                data.put(key, s.info.get(key));
            }
            return data;
        });
        server.route("api/shop/shopConfiguration/addOrUpdateDistributionStore", req -> {
            Store s = server.money.own(req);
            String distance = number(req, "deliveryDistance", "配送范围", 0).toPlainString();
            if (distance.equals("0")) {
                throw new ApiError(400, "配送范围格式不正确");
            }
            s.info.put("deliveryDistance", distance);
            s.info.put("deliveryCost", MoneyApi.money(number(req, "deliveryCost", "配送费", 2)));
            s.info.put("startPostage", MoneyApi.money(number(req, "startPostage", "起送价", 2)));
            s.info.put("deliveryStatus", "1");
            note(s, "同城配送已开启：" + distance + "公里内配送费" + s.info.get("deliveryCost") + "元，起送价" + s.info.get("startPostage") + "元");
            return null;
        });
        server.route("api/shop/shopConfiguration/closeStoreConfigurationDeliveryStatus", req -> {
            Store s = server.money.own(req);
            String type = req.required("type");
            if (!type.matches("[123]") || !"2".equals(req.param("status"))) {
                throw new ApiError(400, "配送方式不存在");
            }
            s.info.put(STATUS[Integer.parseInt(type)], "2");
            note(s, WAY[Integer.parseInt(type)] + "已关闭");
            return null;
        });
        server.route("api/shop/shopAddress/findStoreAddress", req -> addresses.get(server.money.own(req).id + "/1"));
        server.route("api/shop/shopAddress/findStoreRollbackAddress", req -> addresses.get(server.money.own(req).id + "/2"));
        server.route("api/shop/shopAddress/addOrUpdateStoreAddress", req -> {
            Store s = server.money.own(req);
            String type = req.required("addressType");
            if (!type.matches("[12]")) {
                throw new ApiError(400, "地址类型不存在");
            }
            Map<String, Object> address = addresses.get(s.id + "/" + type);
            String id = req.param("id");
            if (id != null && !id.isEmpty() && (address == null || !id.equals(address.get("id")))) {
                throw new ApiError(400, "地址不存在");
            }
            address = new LinkedHashMap<>();
            address.put("id", id == null || id.isEmpty() ? String.valueOf(nextId++) : id);
            address.put("contactName", req.required("contactName"));
            address.put("contactPhone", req.required("contactPhone"));
            address.put("address", req.required("address"));
            if (type.equals("1")) {
                address.put("pickupWeek", req.required("pickupWeek"));
            }
            addresses.put(s.id + "/" + type, address);
            int way = type.equals("1") ? 1 : 3;
            s.info.put(STATUS[way], "1");
            note(s, WAY[way] + "已开启：" + (type.equals("1") ? "自提点" : "退货地址") + address.get("address"));
            return address.get("id");
        });
        server.route("api/shop/freightTemplate/findFreightTemplateDetails", req -> templates(server.money.own(req)));
        server.route("api/shop/freightTemplate/addOrUpdateFreightTemplate", this::saveTemplate);
        server.route("api/shop/freightTemplate/deleteFreightTemplateById", req -> {
            for (Store s : server.money.mine(req)) {
                for (Template t : templates(s)) {
                    if (t.id.equals(req.required("id"))) {
                        templates(s).remove(t);
                        note(s, "运费模板“" + t.templateName + "”已删除");
                        return null;
                    }
                }
            }
            throw new ApiError(400, "运费模板不存在");
        });
        server.route("api/shop/shopGoodsType/findStoreGoodsTypeQuery", req -> goodsTypes(server.money.own(req)));
        server.route("api/shop/shopGoodsType/addOrUpdateStoreGoodsType", req -> {
            Store s = server.money.own(req);
            String name = req.required("typeName").trim();
            String id = req.param("id");
            Map<String, Object> type = id == null || id.isEmpty() ? null : goodsType(req, s);
            for (Map<String, Object> other : goodsTypes(s)) {
                if (other != type && name.equals(other.get("typeName"))) {
                    throw new ApiError(400, "分类名称已存在");
                }
            }
            if (type == null) {
                type = new LinkedHashMap<>();
                type.put("id", String.valueOf(nextId++));
                goodsTypes(s).add(type);
            }
            type.put("typeName", name);
            return type.get("id");
        });
        server.route("api/shop/shopGoodsType/deleteStoreGoodsType", req -> {
            for (Store s : server.money.mine(req)) {
                for (Map<String, Object> type : goodsTypes(s)) {
                    if (type.get("id").equals(req.required("id"))) {
                        goodsTypes(s).remove(type);
                        return null;
                    }
                }
            }
            throw new ApiError(400, "分类不存在");
        });
        server.route("api/admin/baseMsg/findMsgList", req -> messages.getOrDefault(server.store.activeStore(req).id, new ArrayList<>()));
    }

    /** A new template of the store, or (with "id") one of its templates changed. */
    private Object saveTemplate(Req req) throws ApiError {
        Template sent = server.gson.fromJson(req.json == null ? new JsonObject() : req.json, Template.class);
        Store s = server.money.own(req);
        if (sent.templateName == null || sent.templateName.trim().isEmpty()) {
            throw new ApiError(400, "请填写模板名称");
        }
        Template t = null;
        for (Template old : templates(s)) {
            if (old.id.equals(sent.id)) {
                t = old;
            }
        }
        if (sent.id != null && !sent.id.isEmpty() && t == null) {
            throw new ApiError(400, "运费模板不存在");
        }
        terms(sent);
        List<Template> regions = new ArrayList<>();
        for (Template r : sent.freightTemplateVoList == null ? new ArrayList<Template>() : sent.freightTemplateVoList) {
            if (r.templateRegion == null || r.templateRegion.isEmpty()) {
                throw new ApiError(400, "请选择指定地区");
            }
            terms(r);
            r.id = r.id == null || r.id.isEmpty() ? String.valueOf(nextId++) : r.id;
            regions.add(r);
        }
        sent.freightTemplateVoList = regions;
        sent.templateName = sent.templateName.trim();
        sent.storeId = String.valueOf(s.id);
        if (t == null) {
            sent.id = String.valueOf(nextId++);
            templates(s).add(sent);
        } else {
            templates(s).set(templates(s).indexOf(t), sent);
        }
        note(s, "运费模板“" + sent.templateName + "”已保存");
        return sent.id;
    }

    /** Checks a template's or region's terms: whole pieces from 1, prices from 0, in yuan. */
    private static void terms(Template t) throws ApiError {
        try {
            for (String pieces : new String[]{t.defaultAmount, t.addAmount}) {
                if (Integer.parseInt(pieces) < 1) {
                    throw new NumberFormatException();
                }
            }
            t.amountPrice = MoneyApi.money(new BigDecimal(t.amountPrice));
            t.addAmountPrice = MoneyApi.money(new BigDecimal(t.addAmountPrice));
        } catch (NumberFormatException | NullPointerException e) {
            throw new ApiError(400, "请正确填写件数和运费");
        }
        if (t.amountPrice.startsWith("-") || t.addAmountPrice.startsWith("-")) {
            throw new ApiError(400, "请正确填写件数和运费");
        }
    }

    /** A parameter that must be an amount from 0, with at most the given decimals. */
    private static BigDecimal number(Req req, String name, String what, int scale) throws ApiError {
        try {
            BigDecimal n = new BigDecimal(req.required(name));
            if (n.signum() >= 0 && n.scale() <= scale) {
                return n;
            }
        } catch (NumberFormatException e) {
            // refused below
        }
        throw new ApiError(400, what + "格式不正确");
    }

    /** A message on the store's workbench, the newest first. */
    private void note(Store s, String content) {
        messages.computeIfAbsent(s.id, k -> new ArrayList<>()).add(0, MessageApi.message(content, null));
    }

    /** The name of the store's goods category with the id, or null. */
    String goodsTypeName(Store s, String id) {
        for (Map<String, Object> type : goodsTypes(s)) {
            if (type.get("id").equals(id)) {
                return (String) type.get("typeName");
            }
        }
        return null;
    }

    /** The name of the store's freight template with the id, or null. */
    String templateName(Store s, String id) {
        for (Template t : templates(s)) {
            if (t.id.equals(id)) {
                return t.templateName;
            }
        }
        return null;
    }

    List<Template> templates(Store s) {
        return templates.computeIfAbsent(s.id, k -> new ArrayList<>());
    }

    List<Map<String, Object>> goodsTypes(Store s) {
        return goodsTypes.computeIfAbsent(s.id, k -> new ArrayList<>());
    }

    private Map<String, Object> goodsType(Req req, Store s) throws ApiError {
        for (Map<String, Object> type : goodsTypes(s)) {
            if (type.get("id").equals(req.param("id"))) {
                return type;
            }
        }
        throw new ApiError(400, "分类不存在");
    }

}
