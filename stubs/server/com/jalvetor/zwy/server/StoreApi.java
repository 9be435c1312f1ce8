// Part of the backend stand-in: the stores. A user opens stores (each one the store whose money
// MoneyApi keeps), picks the active one, and sets its business scope: a radius or regions. A new
// store waits for review; the review has no side here, so its state changes only in the stand-in's
// own state. The service charge is computed from the scope, and the main categories (marked: those
// the mall's home shows) and their sub-categories come from the seed categories.txt beside this file.
package com.jalvetor.zwy.server;

import com.jalvetor.zwy.server.BackendServer.ApiError;
import com.jalvetor.zwy.server.BackendServer.Req;
import com.jalvetor.zwy.server.MoneyApi.Store;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StoreApi {
    /** The radii (km) a store may serve around itself. */
    static final int[] RADII = {3, 5, 10};
    /** The monthly service charge: a base, per km of radius, the whole country, a province, a city, an area. */
    static final int BASE = 100, PER_KM = 10, COUNTRY = 3000;
    static final int[] PER_REGION = {300, 100, 30};
    static final int[] TERMS = {1, 3, 6, 12};
    static final long MONTH = 30L * 24 * 3600 * 1000;
    /** What addStore must be sent. */
    static final String[] REQUIRED = {"name", "storeClassId", "areaId", "storeAddress", "storeLicense",
            "storeRegistration", "storeBusinessLicense", "registeredAddress", "deadlineDate", "businessAreaValue"};

    private final BackendServer server;
    final List<String> categories = new ArrayList<>();
    /** The sub-categories, numbered on after the main ones: each one's main category id and name. */
    final List<String[]> subCategories = new ArrayList<>();
    /** The ids of the main categories that show on the mall's home. */
    final List<Integer> home = new ArrayList<>();
    /** Each user's active store. */
    private final Map<Integer, Integer> active = new HashMap<>();

    StoreApi(BackendServer server) {
        this.server = server;
        try {
            for (String line : Files.readAllLines(Paths.get("stubs/server/com/jalvetor/zwy/server/categories.txt"), StandardCharsets.UTF_8)) {
                if (line.startsWith("  ")) {
                    subCategories.add(new String[]{String.valueOf(categories.size()), line.trim()});
                } else if (!line.startsWith("#") && !line.trim().isEmpty()) {
                    if (line.trim().endsWith(" *")) {
                        home.add(categories.size() + 1);
                    }
                    categories.add(line.trim().replace(" *", ""));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    void install() {
        server.route("api/shop/pmsGoodsCategory/findGoodsCategorySonById", req -> {
            List<Map<String, Object>> data = new ArrayList<>();
            for (int i = 0; "0".equals(req.param("parentId")) && i < categories.size(); i++) {
                if ("1".equals(req.param("navStatus")) && !home.contains(i + 1)) {
                    continue;
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", i + 1);
                row.put("name", categories.get(i));
                data.add(row);
            }
            for (int i = 0; i < subCategories.size(); i++) {
                if (subCategories.get(i)[0].equals(req.param("parentId"))) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", categories.size() + i + 1);
                    row.put("name", subCategories.get(i)[1]);
                    data.add(row);
                }
            }
            return data;
        });
        server.route("api/shop/pmsStore/radiusOfBusiness", req -> {
            List<Map<String, Object>> data = new ArrayList<>();
            for (int km : RADII) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("lableName", km + "公里");
                row.put("lableValue", String.valueOf(km));
                data.add(row);
            }
            return data;
        });
        server.route("api/shop/pmsStore/checkStore", req -> {
            String name = req.required("name");
            for (Store s : server.money.mine(req)) {
                // The user's refused store keeps its name when it is sent again, an opened one when its info is saved.
                if ((s.storeState == 4 || s.storeState == 1) && name.trim().equals(s.info.get("name"))) {
                    return null;
                }
            }
            checkName(name, null);
            return null;
        });
        server.route("api/shop/pmsStore/addStore", this::addStore);
        server.route("api/shop/pmsStore/findUserAllStore", req -> {
            String status = req.param("status");
            List<Map<String, Object>> data = new ArrayList<>();
            for (Store s : server.money.mine(req)) {
                if (status == null || status.isEmpty() || status.equals(String.valueOf(s.storeState))) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", s.id);
                    row.put("name", s.info.get("name"));
                    row.put("storeLabel", s.info.get("storeLabel"));
                    row.put("storeState", s.storeState);
                    row.put("storeCloseInfo", s.storeCloseInfo);
                    data.add(row);
                }
            }
            return data;
        });
        server.route("api/shop/pmsStore/updateLogActivationStore", req -> {
            Store s = server.money.own(req);
            if (s.storeState != 1) {
                throw new ApiError(400, "店铺尚未开通");
            }
            active.put(req.user().id, s.id);
            return null;
        });
        server.route("api/shop/pmsStore/findStoreInfo", req -> {
            Store s = active(req);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("id", s.id);
            data.put("name", s.info.get("name"));
            data.put("description", s.info.get("description"));
            data.put("storeLabel", s.info.get("storeLabel"));
            data.put("serviceEndTime", new SimpleDateFormat("yyyy-MM-dd").format(new Date(s.serviceEnd)));
            data.put("serviceCostOverdue", s.serviceEnd > System.currentTimeMillis());
            return data;
        });
        server.route("api/shop/pmsStore/getScopeOfBusiness", req -> {
            Store s = server.money.own(req);
            List<Map<String, Object>> rows = new ArrayList<>();
            String type = s.info.get("businessAreaType"), value = s.info.get("businessAreaValue");
            for (String id : value == null ? new String[0] : value.split(",")) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", id);
                row.put("name", "0".equals(type) ? "周边" + id + "公里" : id.equals("0") ? "全国" : region(id).fullName);
                rows.add(row);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("regionBaseVoList", rows);
            return data;
        });
        server.route("api/shop/pmsStore/shopServiceCharge", req -> {
            Store s = server.money.own(req);
            int monthly = monthly(s.info.get("businessAreaType"), s.info.get("businessAreaValue"));
            List<Map<String, Object>> terms = new ArrayList<>();
            for (int month : TERMS) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("month", month);
                row.put("sumMoney", MoneyApi.money(BigDecimal.valueOf((long) monthly * month)));
                terms.add(row);
            }
            BigDecimal change = change(req, s);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("status", change.signum() == 0 ? 4 : 1);
            data.put("money", MoneyApi.money(change));
            data.put("serviceCostSumList", terms);
            return data;
        });
        server.route("api/shop/pmsStore/updateScopeOfBusiness", req -> {
            Store s = server.money.own(req);
            if (change(req, s).signum() > 0) {
                throw new ApiError(400, "请先支付服务费");
            }
            s.info.put("businessAreaType", req.required("businessAreaType"));
            s.info.put("businessAreaValue", req.required("businessAreaValue"));
            return null;
        });
        server.route("api/shop/pmsStore/appPay", req -> {
            Store s = server.money.own(req);
            BigDecimal amount;
            try {
                amount = new BigDecimal(req.required("amount"));
            } catch (NumberFormatException e) {
                throw new ApiError(400, "金额格式不正确");
            }
            String month = req.param("month");
            boolean renewal = month != null && !month.isEmpty();
            BigDecimal due = renewal ? BigDecimal.valueOf((long) monthly(s.info.get("businessAreaType"),
                    s.info.get("businessAreaValue")) * Integer.parseInt(month)) : amount;
            if (amount.signum() <= 0 || amount.compareTo(due) != 0) {
                throw new ApiError(400, "支付金额不正确");
            }
            return server.money.payment(s, amount, req.required("payType"), renewal ? month + "个月服务费" : "经营范围变更");
        });
        server.route("api/shop/pmsStore/getStoreInfo", req -> {
            Store s = server.money.stores.get(Integer.valueOf(req.required("storeId")));
            if (s == null) {
                throw new ApiError(400, "店铺不存在");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("id", s.id);
            data.put("memberId", s.ownerId);
            for (String key : new String[]{"name", "description", "storeLabel", "storeClassId", "businessAreaValue", "storeAddress"}) {
                data.put(key, s.info.get(key));
            }
            data.put("storeClassName", categories.get(Integer.parseInt(s.info.get("storeClassId")) - 1));
            data.put("areaInfo", areaInfo(s));
            return data;
        });
        server.route("api/shop/pmsStore/updateStoreInfo", req -> {
            Store s = server.money.own(req, req.required("id"));
            String name = req.required("name").trim();
            checkName(name, s);
            String category = req.required("storeClassId");
            if (!category.matches("\\d{1,9}") || Integer.parseInt(category) < 1 || Integer.parseInt(category) > categories.size()) {
                throw new ApiError(400, "主营类目不存在");
            }
            s.info.put("name", name);
            s.info.put("storeClassId", category);
            s.info.put("description", req.param("description"));
            // An empty label keeps the logo the store has.
            if (req.param("storeLabel") != null && !req.param("storeLabel").isEmpty()) {
                s.info.put("storeLabel", req.param("storeLabel"));
            }
            return null;
        });
    }

    /** A new store, or (with "id") the user's refused one sent again; either waits for review. */
    private Object addStore(Req req) throws ApiError {
        for (String name : REQUIRED) {
            req.required(name);
        }
        Store s = req.param("id") == null ? null : server.money.own(req, req.param("id"));
        if (s != null && s.storeState != 4) {
            throw new ApiError(400, "店铺不能重新提交");
        }
        checkName(req.param("name"), s);
        String category = req.param("storeClassId");
        if (!category.matches("\\d{1,9}") || Integer.parseInt(category) < 1 || Integer.parseInt(category) > categories.size()) {
            throw new ApiError(400, "主营类目不存在");
        }
        if (!region(req.param("areaId")).deep.equals("2")) {
            throw new ApiError(400, "店铺地址须选到区");
        }
        String type = req.param("businessAreaType") == null ? "1" : req.param("businessAreaType");
        monthly(type, req.param("businessAreaValue"));
        if (s == null) {
            int id = 1;
            for (int taken : server.money.stores.keySet()) {
                id = Math.max(id, taken + 1);
            }
            s = server.money.openStore(req.token, id);
        }
        s.info.putAll(req.params);
        s.info.put("businessAreaType", type);
        s.info.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        s.storeState = 2;
        s.storeCloseInfo = null;
        return s.id;
    }

    /** Refuses a name that another store has. */
    private void checkName(String name, Store except) throws ApiError {
        for (Store s : server.money.stores.values()) {
            if (s != except && name.trim().equals(s.info.get("name"))) {
                throw new ApiError(400, "店铺名称已被使用");
            }
        }
    }

    /** The monthly charge of a scope: a radius in km (type 0), or regions by id, "0" the whole country. */
    private int monthly(String type, String value) throws ApiError {
        if (value == null || value.isEmpty()) {
            return BASE;
        }
        if ("0".equals(type)) {
            for (int km : RADII) {
                if (String.valueOf(km).equals(value)) {
                    return BASE + km * PER_KM;
                }
            }
            throw new ApiError(400, "经营半径不存在");
        }
        int sum = BASE;
        for (String id : value.split(",")) {
            sum += id.equals("0") ? COUNTRY : PER_REGION[Integer.parseInt(region(id).deep)];
        }
        return sum;
    }

    /** What a new scope in the request costs more for the months of service left. */
    private BigDecimal change(Req req, Store s) throws ApiError {
        String value = req.param("businessAreaValue");
        if (value == null) {
            return BigDecimal.ZERO;
        }
        int more = monthly(req.param("businessAreaType"), value) - monthly(s.info.get("businessAreaType"), s.info.get("businessAreaValue"));
        long left = s.serviceEnd - System.currentTimeMillis();
        long months = left <= 0 ? 0 : (left + MONTH - 1) / MONTH;
        return BigDecimal.valueOf(Math.max(0, more) * months);
    }

    private AddressApi.Region region(String id) throws ApiError {
        AddressApi.Region r = server.address.region(id);
        if (r == null) {
            throw new ApiError(400, "地区不存在");
        }
        return r;
    }

    /** The store's province, city and area, comma-separated. */
    String areaInfo(Store s) throws ApiError {
        StringBuilder area = new StringBuilder();
        for (AddressApi.Region r = region(s.info.get("areaId")); r != null; r = r.pid == 0 ? null : region(String.valueOf(r.pid))) {
            area.insert(0, area.length() == 0 ? r.fullName : r.fullName + ",");
        }
        return area.toString();
    }

    /** The user's active store, for the other parts of the stand-in. */
    Store activeStore(Req req) throws ApiError {
        return active(req);
    }

    /** The active store, else the user's first opened one. */
    private Store active(Req req) throws ApiError {
        Integer id = active.get(req.user().id);
        for (Store s : server.money.mine(req)) {
            if (id == null ? s.storeState == 1 : id == s.id) {
                return s;
            }
        }
        throw new ApiError(400, "您还没有开通的店铺");
    }
}
