// Part of the backend stand-in: the mall's home, categories and search. The home's banner is the first
// of the picture albums that the seed albums.txt beside this file holds; its stores are the opened
// stores nearest the given point first, each with its goods on sale online. The category tree is StoreApi's
// (categories.txt); a category's recommended goods are the goods listed in opened stores under it or
// under one of its sub-categories, the newest first. A search matches a word against the goods listed in opened
// stores (their name, brand and category) or against the opened stores' names, each store with its
// distance from the given point.
package com.jalvetor.zwy.server;

import com.jalvetor.zwy.server.BackendServer.Req;
import com.jalvetor.zwy.server.GoodsApi.Listing;
import com.jalvetor.zwy.server.GoodsApi.Sku;
import com.jalvetor.zwy.server.MoneyApi.Store;

import static com.jalvetor.zwy.server.BackendServer.row;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class SearchApi {
    /** How the app names the ways StoreSettingsApi.STATUS turns on. */
    static final String[] METHODS = {null, "自提", "配送", "邮寄"};

    private final BackendServer server;
    /** The albums of albums.txt, each with its pictures. */
    private final List<Map<String, Object>> albums = new ArrayList<>();

    SearchApi(BackendServer server) {
        this.server = server;
        try {
            List<Map<String, Object>> pics = null;
            for (String line : Files.readAllLines(Paths.get("stubs/server/com/jalvetor/zwy/server/albums.txt"), StandardCharsets.UTF_8)) {
                if (line.startsWith("  ")) {
                    pics.add(row("id", pics.size() + 1, "pic", line.trim()));
                } else if (!line.startsWith("#") && !line.trim().isEmpty()) {
                    pics = new ArrayList<>();
                    albums.add(row("id", albums.size() + 1, "name", line.trim(), "pmsAlbumPicInfos", pics));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    void install() {
        server.route("api/shop/pmsAlbum/findAlbum", req -> albums);
        server.route("api/shop/pmsStore/selectStoreInfo", req -> {
            List<Store> near = new ArrayList<>();
            for (Store s : server.money.stores.values()) {
                if (s.storeState == 1) {
                    near.add(s);
                }
            }
            near.sort(Comparator.comparingDouble(s -> distance(req.param("latitude"), req.param("longitude"), s)));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Store s : near) {
                List<Map<String, Object>> goods = new ArrayList<>();
                for (Listing l : listed()) {
                    if (l.storeId == s.id && l.onlinePublishStatus == 1) {
                        goods.add(row("id", l.goods.id, "storeId", s.id, "name", l.goods.name, "pic", l.goods.pic, "price", price(l), "brandId", l.goods.brandId));
                    }
                }
                rows.add(row("id", s.id, "name", s.info.get("name"), "distance", metres(distance(req.param("latitude"), req.param("longitude"), s)),
                        "praiseRate", server.orders.score(s), "startPostage", s.info.getOrDefault("startPostage", "0"),
                        "deliveryCost", s.info.getOrDefault("deliveryCost", "0"), "shopMethodVos", methods(s), "goodsVos", goods));
            }
            return page(rows, number(req.param("pageNum"), 1) - 1, number(req.param("pageSize"), 20));
        });
        server.route("api/shop/pmsGoodsCategory/findAllCategory", req -> {
            List<Map<String, Object>> data = new ArrayList<>();
            for (int i = 0; i < server.store.categories.size(); i++) {
                List<Map<String, Object>> children = new ArrayList<>();
                for (int id : children(i + 1)) {
                    children.add(row("id", id, "name", server.store.subCategories.get(id - server.store.categories.size() - 1)[1]));
                }
                data.add(row("id", i + 1, "name", server.store.categories.get(i), "goodsCategoryVos", children));
            }
            return data;
        });
        server.route("api/shop/pmsGoodsCategory/findRecommendedGoodsInfo", req -> {
            String id = req.required("id");
            List<Integer> ids = id.matches("\\d{1,9}") ? children(Integer.parseInt(id)) : new ArrayList<>();
            ids.add(0, id.matches("\\d{1,9}") ? Integer.parseInt(id) : -1);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Listing l : listed()) {
                if (ids.contains(number(l.goods.goodsCategoryId, 0))) {
                    Store s = server.money.stores.get(l.storeId);
                    rows.add(0, row("id", l.goods.id, "storeId", s.id, "name", l.goods.name, "pic", l.goods.pic, "price", price(l),
                            "store", row("name", s.info.get("name"), "shopMethodVos", methods(s))));
                }
            }
            return page(rows, number(req.param("pageNum"), 1) - 1, number(req.param("pageSize"), 10));
        });
        server.route("api/search/esGoods/search", req -> {
            String word = keyword(req);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Listing l : listed()) {
                Store s = server.money.stores.get(l.storeId);
                if ((l.goods.name + "\n" + l.goods.brandName + "\n" + l.goods.goodsCategoryName).contains(word) && near(req, s)) {
                    rows.add(row("goodsId", l.goods.id, "storeId", s.id, "storeName", s.info.get("name"), "name", l.goods.name,
                            "pic", l.goods.pic, "price", price(l), "brandId", l.goods.brandId, "storeShippingMethodList", methods(s)));
                }
            }
            return page(rows, number(req.param("pageNum"), 0), number(req.param("pageSize"), 10));
        });
        server.route("api/search/esStore/search", req -> {
            String word = keyword(req);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Store s : server.money.stores.values()) {
                if (s.storeState == 1 && s.info.get("name").contains(word) && near(req, s)) {
                    List<Map<String, Object>> goods = new ArrayList<>();
                    for (Listing l : listed()) {
                        if (l.storeId == s.id) {
                            goods.add(row("name", l.goods.name, "pic", l.goods.pic, "price", price(l), "brandId", l.goods.brandId));
                        }
                    }
                    rows.add(row("id", s.id, "name", s.info.get("name"), "distance", metres(distance(req.param("lat"), req.param("lon"), s)),
                            "startPostage", s.info.getOrDefault("startPostage", "0"), "deliveryCost", s.info.getOrDefault("deliveryCost", "0"),
                            "storeShippingMethodList", methods(s), "goodsList", goods));
                }
            }
            return page(rows, number(req.param("pageNum"), 0), number(req.param("pageSize"), 10));
        });
    }

    /** The ids of a main category's sub-categories. */
    private List<Integer> children(int parent) {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < server.store.subCategories.size(); i++) {
            if (server.store.subCategories.get(i)[0].equals(String.valueOf(parent))) {
                ids.add(server.store.categories.size() + i + 1);
            }
        }
        return ids;
    }

    /** The goods listed in opened stores. */
    private List<Listing> listed() {
        List<Listing> listed = new ArrayList<>();
        for (Listing l : server.goods.listings) {
            if (!l.deleted && server.money.stores.get(l.storeId).storeState == 1) {
                listed.add(l);
            }
        }
        return listed;
    }

    private static String keyword(Req req) {
        return req.param("keyword") == null ? "" : req.param("keyword").trim();
    }

    /** The lowest price of the goods' specifications. */
    private static String price(Listing l) {
        BigDecimal least = null;
        for (Sku sku : l.goods.skus) {
            least = least == null || sku.price.compareTo(least) < 0 ? sku.price : least;
        }
        return least == null ? "0.00" : MoneyApi.money(least);
    }

    /** The ways the store hands its goods over, each by the app's name. */
    private static List<Map<String, Object>> methods(Store s) {
        List<Map<String, Object>> methods = new ArrayList<>();
        for (int type = 1; type < METHODS.length; type++) {
            if ("1".equals(s.info.get(StoreSettingsApi.STATUS[type]))) {
                methods.add(row("name", METHODS[type]));
            }
        }
        return methods;
    }

    /** Whether the store is within the request's distance (m) of its point; any store when none is given. */
    private static boolean near(Req req, Store s) {
        String distance = req.param("distance");
        return distance == null || !distance.matches("\\d{1,9}") || distance(req.param("lat"), req.param("lon"), s) <= Double.parseDouble(distance);
    }

    /** A distance in m as the app shows it: whole metres under a kilometre, else km to one place. */
    private static String metres(double m) {
        return m < 1000 ? Math.round(m) + "m" : String.format("%.1fkm", m / 1000);
    }

    /** The store's distance (m) from the point; a store without a point picked is at 0, 0. */
    private static double distance(String lat, String lon, Store s) {
        return BackendServer.distance(degrees(lat), degrees(lon), degrees(s.info.get("latitude")), degrees(s.info.get("longitude")));
    }

    private static double degrees(String value) {
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    private static int number(String n, int otherwise) {
        return n == null || !n.matches("\\d{1,6}") ? otherwise : Integer.parseInt(n);
    }

    /** The page (from 0) of the rows, and their count. */
    private static Map<String, Object> page(List<Map<String, Object>> rows, int page, int size) {
        int from = Math.max(0, page) * size;
        return row("rows", rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size())), "total", rows.size());
    }

}
