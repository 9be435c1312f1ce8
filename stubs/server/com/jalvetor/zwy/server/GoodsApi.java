// Part of the backend stand-in: the goods. A store releases a goods item (its pictures, category,
// brand, detail pictures, specification names and specifications, each with a price) and lists it
// (storeGoodsInfo): its own goods, or (goodsSourceStatus 1) another store's goods it distributes.
// A listing keeps the goods' category and freight template in the store and each specification's
// stock there; every stock change leaves a record. A listing is on sale online and offered to
// distributors (its channel) until the store takes it off either. brands.txt and attributes.txt beside this file
// seed the brands a store may sell and the specification names.
package com.jalvetor.zwy.server;

import com.google.gson.JsonObject;
import com.jalvetor.zwy.server.BackendServer.ApiError;
import com.jalvetor.zwy.server.BackendServer.Req;
import com.jalvetor.zwy.server.MoneyApi.Store;

import static com.jalvetor.zwy.server.BackendServer.page;
import static com.jalvetor.zwy.server.BackendServer.row;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GoodsApi {
    /** A goods item as the store that released it sent it. */
    public static class Goods {
        public String id;
        public int storeId;
        public String name, subTitle, pic, albumPics, brandId, brandName, goodsCategoryId, goodsCategoryName, detailMobileHtml;
        /** Its specification names, each with goodsAttributeId, goodsAttributeName and sort. */
        public List<Map<String, String>> attributes = new ArrayList<>();
        public List<Sku> skus = new ArrayList<>();
    }

    /** One specification: its values for the first and second name ("" when none), price and item number. */
    public static class Sku {
        public String id, sp1, sp2, storeGoodsName;
        public BigDecimal price;
    }

    /** A goods item in a store: its own (goodsSourceStatus 0) or distributed (1), with its stock there. */
    public static class Listing {
        public String id;
        public int storeId;
        public Goods goods;
        public int goodsSourceStatus;
        public String workbenchStoreGoodsTypeId, feightTemplateId;
        public boolean deleted;
        /** 1 while on sale online, 1 while offered through the channel; 0 once taken off. */
        public int onlinePublishStatus = 1, channelPublishStatus = 1;
        /** Each specification's stock, by its id. */
        public final Map<String, Integer> stock = new HashMap<>();
    }

    /** What addGoods and updateGoods are sent. */
    static class Sent {
        String id, goodsId, storeId, name, subTitle, pic, albumPics, brandId, brandName, goodsCategoryId, goodsCategoryName;
        String workbenchStoreGoodsTypeId, feightTemplateId, detailMobileHtml, notes;
        List<SentSku> releaseGoodsSkuVos, goodsSkuStockVos, stockVos;
    }

    static class SentSku {
        String id, price, stock, addStock, storeGoodsName;
        List<Map<String, String>> goodsSpecificationVos;
    }

    private final BackendServer server;
    private final List<String> brands = seed("brands.txt");
    private final List<String> attributeNames = seed("attributes.txt");
    private int nextId = 1;
    public final Map<String, Goods> goods = new LinkedHashMap<>();
    public final List<Listing> listings = new ArrayList<>();
    /** Each store's stock changes, the newest first. */
    private final Map<Integer, List<Map<String, Object>>> history = new HashMap<>();

    GoodsApi(BackendServer server) {
        this.server = server;
    }

    private static List<String> seed(String file) {
        List<String> lines = new ArrayList<>();
        try {
            for (String line : Files.readAllLines(Paths.get("stubs/server/com/jalvetor/zwy/server/" + file), StandardCharsets.UTF_8)) {
                if (!line.startsWith("#") && !line.trim().isEmpty()) {
                    lines.add(line.trim());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return lines;
    }

    void install() {
        server.route("api/shop/pmsGoodsCategory/findGoodsCategory", req -> {
            List<Map<String, Object>> data = new ArrayList<>();
            String name = req.param("name") == null ? "" : req.param("name").trim();
            for (int i = 0; i < server.store.categories.size(); i++) {
                if (server.store.categories.get(i).contains(name)) {
                    data.add(row("id", String.valueOf(i + 1), "name", server.store.categories.get(i)));
                }
            }
            return data;
        });
        server.route("api/shop/storeBrandsAuthentication/findStoreStatusAuthentication", req -> {
            req.user();
            List<Map<String, Object>> data = new ArrayList<>();
            for (int i = 0; i < brands.size(); i++) {
                data.add(row("id", String.valueOf(i + 1), "brandName", brands.get(i)));
            }
            return data;
        });
        server.route("api/shop/goodsAttribute/findGoodsAttributeByType", req -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int i = 0; "0".equals(req.param("type")) && i < attributeNames.size(); i++) {
                rows.add(row("id", String.valueOf(i + 1), "name", attributeNames.get(i), "sort", String.valueOf(i + 1)));
            }
            return row("rows", rows, "total", rows.size());
        });
        server.route("api/shop/goods/addGoods", this::addGoods);
        server.route("api/shop/goods/findOneGoods", req -> {
            Store s = server.money.own(req, req.param("storeId"));
            Listing l = listing(s, req.required("goodsId"));
            Goods g = l.goods;
            List<Map<String, Object>> skus = new ArrayList<>();
            for (Sku sku : g.skus) {
                skus.add(row("id", sku.id, "sp1", sku.sp1, "sp2", sku.sp2, "price", MoneyApi.money(sku.price),
                        "storeGoodsName", sku.storeGoodsName, "stock", l.stock.get(sku.id)));
            }
            return row("id", g.id, "storeGoodsId", l.id, "name", g.name, "subTitle", g.subTitle, "albumPics", g.albumPics,
                    "goodsCategoryId", g.goodsCategoryId, "goodsCategoryName", g.goodsCategoryName, "brandId", g.brandId,
                    "brandName", g.brandName, "workbenchStoreGoodsTypeId", l.workbenchStoreGoodsTypeId,
                    "workbenchStoreGoodsTypeName", server.settings.goodsTypeName(s, l.workbenchStoreGoodsTypeId),
                    "feightTemplateId", l.feightTemplateId, "feightTemplateName", server.settings.templateName(s, l.feightTemplateId),
                    "detailMobileHtml", g.detailMobileHtml, "pmsGoodsAttributeValueVos", g.attributes, "releaseGoodsSkuVos", skus);
        });
        server.route("api/shop/goods/updateGoods", req -> {
            Sent sent = sent(req);
            Store s = server.money.own(req, sent.storeId);
            Listing l = listing(s, sent.goodsId);
            Map<Sku, BigDecimal> prices = new LinkedHashMap<>();
            for (SentSku vo : sent.goodsSkuStockVos == null ? new ArrayList<SentSku>() : sent.goodsSkuStockVos) {
                prices.put(sku(l.goods, vo.id), price(vo.price));
            }
            prices.forEach((sku, price) -> sku.price = price);
            if (sent.subTitle != null) {
                l.goods.subTitle = sent.subTitle;
            }
            if (sent.workbenchStoreGoodsTypeId != null && !sent.workbenchStoreGoodsTypeId.isEmpty()) {
                l.workbenchStoreGoodsTypeId = sent.workbenchStoreGoodsTypeId;
            }
            if (sent.feightTemplateId != null && !sent.feightTemplateId.isEmpty()) {
                l.feightTemplateId = sent.feightTemplateId;
            }
            return null;
        });
        server.route("api/shop/storeGoodsInfo/updateDeleteStatus", req -> {
            for (Listing l : listings) {
                if (l.id.equals(req.required("storeGoodsId")) && !l.deleted) {
                    server.money.own(req, String.valueOf(l.storeId));
                    l.deleted = true;
                    return null;
                }
            }
            throw new ApiError(400, "商品不存在");
        });
        // The store's own goods by review state; the stand-in reviews nothing, so a released item is published ("1").
        server.route("api/shop/storeGoodsInfo/findStoreGoodsInfoByStoreId", req -> {
            Store s = server.money.own(req, req.param("storeId"));
            String name = req.param("name") == null ? "" : req.param("name");
            List<Map<String, Object>> all = new ArrayList<>();
            for (Listing l : listings) {
                if (l.storeId == s.id && !l.deleted && l.goodsSourceStatus == 0 && l.goods.name.contains(name) && "1".equals(req.param("verifyStatus"))) {
                    all.add(0, row("id", Integer.valueOf(l.id), "goodsId", l.goods.id, "storeId", s.id, "name", l.goods.name, "pic", l.goods.pic,
                            "brandId", l.goods.brandId, "onlinePublishStatus", l.onlinePublishStatus, "channelPublishStatus", l.channelPublishStatus));
                }
            }
            return page(req, all);
        });
        // The caller's active store's distributed goods, each with its supplier.
        server.route("api/shop/goods/findSupplyOfGood", req -> {
            Store s = server.store.activeStore(req);
            String name = req.param("goodsName") == null ? "" : req.param("goodsName");
            List<Map<String, Object>> all = new ArrayList<>();
            for (DistributorApi.Distribution d : server.distributors.distributions) {
                Listing l = d.demandListing;
                if (d.status == 1 && l.storeId == s.id && !l.deleted && l.goods.name.contains(name)) {
                    BigDecimal cost = null;
                    for (Sku sku : l.goods.skus) {
                        cost = cost == null || sku.price.compareTo(cost) < 0 ? sku.price : cost;
                    }
                    List<Object> suppliers = new ArrayList<>();
                    suppliers.add(row("storeId", String.valueOf(d.supplier.id), "storeName", d.supplier.info.get("name"), "supplyStoreGoodsInfoId", d.supplyListing.id));
                    all.add(0, row("id", Integer.valueOf(l.goods.id), "goodsId", l.goods.id, "storeId", s.id, "name", l.goods.name, "pic", l.goods.pic,
                            "brandId", l.goods.brandId, "costPrice", cost == null ? "" : MoneyApi.money(cost),
                            "onlinePublishStatus", l.onlinePublishStatus, "channelPublishStatus", l.channelPublishStatus,
                            "distributorStatus", !"1".equals(d.isDistributorAgain),
                            "supplierGoodsStatus", d.supplyListing.deleted || d.supplyListing.channelPublishStatus == 0,
                            "storeGoodsDistributorDitchVoList", suppliers));
                }
            }
            return page(req, all);
        });
        server.route("api/shop/storeGoodsInfo/updatePublishStatus", req -> publish(req, 0));
        server.route("api/shop/storeGoodsInfo/updateDitchPublishStatus", req -> publish(req, 1));
        server.route("api/shop/storeGoodsInfo/findInventoryManagementGoods", req -> {
            Store s = server.money.own(req, req.param("storeId"));
            String name = req.param("name") == null ? "" : req.param("name");
            List<Map<String, Object>> all = new ArrayList<>();
            for (Listing l : listings) {
                if (l.storeId == s.id && !l.deleted && String.valueOf(l.goodsSourceStatus).equals(req.param("goodsSourceStatus"))
                        && l.goods.name.contains(name)) {
                    int stock = 0;
                    for (int n : l.stock.values()) {
                        stock += n;
                    }
                    all.add(0, row("id", l.goods.id, "name", l.goods.name, "pic", l.goods.pic, "stock", stock,
                            "sname", server.money.stores.get(l.goods.storeId).info.get("name")));
                }
            }
            return page(req, all);
        });
        server.route("api/shop/pmsStoreGoodsSkuStock/findGoodsAttributeStock", req -> {
            Listing l = listing(server.money.own(req, req.param("storeId")), req.required("goodsId"));
            List<Map<String, Object>> skus = new ArrayList<>();
            for (Sku sku : l.goods.skus) {
                skus.add(row("id", sku.id, "sp1", sku.sp1, "sp2", sku.sp2, "stock", l.stock.get(sku.id)));
            }
            return row("pmsGoodsAttributeValueVos", l.goods.attributes, "releaseGoodsSkuVos", skus);
        });
        server.route("api/shop/pmsStoreGoodsSkuStock/updateGoodsSkuStock", this::updateStock);
        server.route("api/shop/storeGoodsSkuHistory/findSkuStockHistory",
                req -> history.getOrDefault(server.money.own(req, req.param("storeId")).id, new ArrayList<>()));
    }

    /** A new goods item of the store and its listing there, or (with "id") the store's own item released again. */
    private Object addGoods(Req req) throws ApiError {
        Sent sent = sent(req);
        Store s = server.money.own(req, sent.storeId);
        if (sent.name == null || sent.name.trim().isEmpty()) {
            throw new ApiError(400, "请填写商品名称");
        }
        if (sent.albumPics == null || sent.albumPics.isEmpty()) {
            throw new ApiError(400, "请至少上传一张商品图片");
        }
        if (sent.goodsCategoryId == null || sent.goodsCategoryId.isEmpty()) {
            throw new ApiError(400, "请选择商品类目");
        }
        if (sent.releaseGoodsSkuVos == null || sent.releaseGoodsSkuVos.isEmpty()) {
            throw new ApiError(400, "请添加商品规格");
        }
        Listing l = sent.id == null || sent.id.isEmpty() ? new Listing() : listing(s, sent.id);
        if (l.goodsSourceStatus != 0) {
            throw new ApiError(400, "分销商品不能重新发布");
        }
        Goods g = l.goods == null ? new Goods() : l.goods;
        List<Sku> skus = new ArrayList<>();
        Map<String, Integer> stock = new HashMap<>();
        List<Map<String, String>> attributes = new ArrayList<>();
        for (SentSku vo : sent.releaseGoodsSkuVos) {
            Sku sku = new Sku();
            sku.id = String.valueOf(nextId++);
            sku.price = price(vo.price);
            stock.put(sku.id, vo.stock == null || vo.stock.isEmpty() ? 0 : count(vo.stock, 0, "请正确填写库存"));
            List<Map<String, String>> values = vo.goodsSpecificationVos == null ? new ArrayList<>() : vo.goodsSpecificationVos;
            sku.sp1 = values.size() > 0 && values.get(0).get("value") != null ? values.get(0).get("value") : "";
            sku.sp2 = values.size() > 1 && values.get(1).get("value") != null ? values.get(1).get("value") : "";
            sku.storeGoodsName = vo.storeGoodsName == null ? "" : vo.storeGoodsName;
            skus.add(sku);
            attributes.clear();
            for (Map<String, String> value : values) {
                int id = count(value.get("goodsAttributeId"), 1, "规格不存在");
                if (id > attributeNames.size()) {
                    throw new ApiError(400, "规格不存在");
                }
                Map<String, String> attribute = new LinkedHashMap<>();
                attribute.put("goodsAttributeId", String.valueOf(id));
                attribute.put("goodsAttributeName", attributeNames.get(id - 1));
                attribute.put("sort", value.get("sort"));
                attributes.add(attribute);
            }
        }
        if (g.id == null) {
            g.id = String.valueOf(nextId++);
            g.storeId = s.id;
            goods.put(g.id, g);
            l.id = String.valueOf(nextId++);
            l.storeId = s.id;
            l.goods = g;
            listings.add(l);
        }
        g.name = sent.name.trim();
        g.subTitle = sent.subTitle;
        g.pic = sent.pic;
        g.albumPics = sent.albumPics;
        g.brandId = sent.brandId;
        g.brandName = sent.brandName;
        g.goodsCategoryId = sent.goodsCategoryId;
        g.goodsCategoryName = sent.goodsCategoryName;
        g.detailMobileHtml = sent.detailMobileHtml == null ? "" : sent.detailMobileHtml;
        g.attributes = attributes;
        g.skus = skus;
        l.workbenchStoreGoodsTypeId = sent.workbenchStoreGoodsTypeId;
        l.feightTemplateId = sent.feightTemplateId;
        l.stock.clear();
        l.stock.putAll(stock);
        return g.id;
    }

    /** Adds to or takes from each named specification's stock in the store, and records the change. */
    private Object updateStock(Req req) throws ApiError {
        Sent sent = sent(req);
        Listing l = listing(server.money.own(req, sent.storeId), sent.goodsId);
        Map<Sku, Integer> changes = new LinkedHashMap<>();
        for (SentSku vo : sent.stockVos == null ? new ArrayList<SentSku>() : sent.stockVos) {
            Sku sku = sku(l.goods, vo.id);
            int add;
            try {
                add = Integer.parseInt(vo.addStock);
            } catch (NumberFormatException e) {
                throw new ApiError(400, "请正确填写修改数量");
            }
            if (l.stock.get(sku.id) + add < 0) {
                throw new ApiError(400, "库存不足");
            }
            if (add != 0) {
                changes.put(sku, add);
            }
        }
        changeStock(l, changes, sent.notes);
        return null;
    }

    /** Adds each change to its specification's stock in the listing's store and records the changes with the note. */
    void changeStock(Listing l, Map<Sku, Integer> changes, String note) {
        if (changes.isEmpty()) {
            return;
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        changes.forEach((sku, add) -> {
            l.stock.put(sku.id, l.stock.get(sku.id) + add);
            rows.add(row("sp1", sku.sp1, "sp2", sku.sp2, "addStock", add, "finalStock", l.stock.get(sku.id)));
        });
        history.computeIfAbsent(l.storeId, k -> new ArrayList<>()).add(0, row("goodsSourceStatus", String.valueOf(l.goodsSourceStatus),
                "gname", l.goods.name, "note", note, "pmsGoodsAttributeValueVos", l.goods.attributes, "skuStockHistoryVos", rows));
    }

    /** Puts the store's own (source 0) or distributed (1) goods item on sale or takes it off, online (type 1) or in its channel (0). */
    private Object publish(Req req, int source) throws ApiError {
        Listing l = listing(server.money.own(req, req.param("storeId")), req.required("goodsId"));
        String status = req.required("publishStatus");
        if (l.goodsSourceStatus != source) {
            throw new ApiError(400, "商品不存在");
        }
        if (!status.matches("[01]")) {
            throw new ApiError(400, "上架状态不正确");
        }
        if ("0".equals(req.param("type"))) {
            l.channelPublishStatus = Integer.parseInt(status);
        } else if ("1".equals(req.param("type"))) {
            l.onlinePublishStatus = Integer.parseInt(status);
        } else {
            throw new ApiError(400, "上架渠道不正确");
        }
        return null;
    }

    /** Lists another store's goods in the store as distributed goods, with no stock yet; for the distributors' part. */
    public Listing distribute(Store store, Goods item) {
        Listing l = new Listing();
        l.id = String.valueOf(nextId++);
        l.storeId = store.id;
        l.goods = item;
        l.goodsSourceStatus = 1;
        for (Sku sku : item.skus) {
            l.stock.put(sku.id, 0);
        }
        listings.add(l);
        return l;
    }

    /** The store's listing of the goods item. */
    public Listing listing(Store s, String goodsId) throws ApiError {
        for (Listing l : listings) {
            if (l.storeId == s.id && !l.deleted && l.goods.id.equals(goodsId)) {
                return l;
            }
        }
        throw new ApiError(400, "商品不存在");
    }

    private static Sku sku(Goods g, String id) throws ApiError {
        for (Sku sku : g.skus) {
            if (sku.id.equals(id)) {
                return sku;
            }
        }
        throw new ApiError(400, "规格不存在");
    }

    /** A price in yuan from 0.01, with at most two decimals. */
    private static BigDecimal price(String price) throws ApiError {
        try {
            BigDecimal p = new BigDecimal(price.trim());
            if (p.signum() > 0 && p.scale() <= 2) {
                return p;
            }
        } catch (NumberFormatException | NullPointerException e) {
            // refused below
        }
        throw new ApiError(400, "请正确填写商品价格");
    }

    /** A whole number from the least given, else the message. */
    private static int count(String n, int least, String message) throws ApiError {
        try {
            if (Integer.parseInt(n) >= least) {
                return Integer.parseInt(n);
            }
        } catch (NumberFormatException e) {
            // refused below
        }
        throw new ApiError(400, message);
    }

    private Sent sent(Req req) {
        return server.gson.fromJson(req.json == null ? new JsonObject() : req.json, Sent.class);
    }


}
