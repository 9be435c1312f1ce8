// Part of the backend stand-in: the buyer's side of a shop. A store's shop-front, its goods by its
// own categories and the users who follow it; each user's cart (filled by the product page's
// addCart); the bill of a cart or of one product with the store's shipping methods and freight
// (from each goods item's freight template); and the orders made from them, with their payments (a store's
// purchase orders are paid here too).
// A payment waits for WeChat or Alipay, so an order stays unpaid until the stand-in's own state
// is changed. The buyer lists his orders by state, cancels an unpaid one, confirms a shipped one's
// receipt and deletes a finished one; his collected goods are kept here too, and his orders' counts by state.
package com.jalvetor.zwy.server;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.jalvetor.zwy.server.BackendServer.ApiError;
import com.jalvetor.zwy.server.BackendServer.Req;
import com.jalvetor.zwy.server.GoodsApi.Listing;
import com.jalvetor.zwy.server.GoodsApi.Sku;
import com.jalvetor.zwy.server.MoneyApi.Store;
import com.jalvetor.zwy.server.StoreSettingsApi.Template;

import static com.jalvetor.zwy.server.BackendServer.page;
import static com.jalvetor.zwy.server.BackendServer.row;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class OrderApi {
    /** An order's states, in the order they come; an unpaid order the buyer cancels is closed. */
    public static final int UNPAID = 0, PAID = 1, SHIPPED = 2, RECEIVED = 3, CLOSED = 4;
    /** The shipping methods by their id: 1 pickup, 2 the store's own delivery, 3 mail. */
    static final String[] METHOD = {null, "自提", "配送", "邮寄"};

    /** A goods specification in a user's cart. */
    public static class CartItem {
        public int id, userId, quantity;
        public Listing listing;
        public Sku sku;
    }

    /** A line of an order: the goods item, its specification, how many and at what price. */
    public static class Item {
        public Listing listing;
        public Sku sku;
        public int quantity;
        public BigDecimal price;
        /** The buyer's review once the order was received: star, content, pics, memberNickName, memberIcon, createTime. */
        public Map<String, Object> review;
    }

    public static class Order {
        public String orderSn, shippingMethod, shippingTime = "", note = "", createTime;
        public int buyerId, storeId, state = UNPAID, storeStar;
        /** Whether the buyer deleted it from his list. */
        public boolean deleted;
        public final List<Item> items = new ArrayList<>();
        public AddressApi.Address address;
        public BigDecimal goodsAmount = BigDecimal.ZERO, freight = BigDecimal.ZERO;
        /** Each payment asked for: tradeNo, payType, amount, paid. */
        public final List<Map<String, Object>> payments = new ArrayList<>();

        public BigDecimal total() {
            return goodsAmount.add(freight);
        }
    }

    private final BackendServer server;
    private int nextId = 1;
    public final List<CartItem> cart = new ArrayList<>();
    public final List<Order> orders = new ArrayList<>();
    /** The stores each user follows. */
    private final Map<Integer, Set<Integer>> follows = new LinkedHashMap<>();
    /** The goods each user collected, as their listings, the latest last. */
    private final Map<Integer, List<Listing>> collected = new LinkedHashMap<>();

    OrderApi(BackendServer server) {
        this.server = server;
    }

    void install() {
        server.route("api/shop/pmsStore/findStoreFeint", this::storeFeint);
        server.route("api/shop/baseUserCollectionRelation/getUserStoreRelation",
                req -> followed(req.user().id).contains(store(req.required("storeId")).id) ? req.param("storeId") : "");
        server.route("api/shop/baseUserCollectionRelation/addUserStoreRelation", req -> {
            followed(req.user().id).add(store(req.required("storeId")).id);
            return null;
        });
        server.route("api/shop/baseUserCollectionRelation/deleteUserStoreRelation", req -> {
            followed(req.user().id).remove(store(req.required("storeId")).id);
            return null;
        });
        server.route("api/shop/shopGoodsType/findStoreGoodsTypeByStoreId", req -> {
            Store s = store(req.required("storeId"));
            List<Map<String, Object>> types = new ArrayList<>();
            for (Map<String, Object> type : server.settings.goodsTypes(s)) {
                types.add(row("id", type.get("id"), "storeId", s.id, "typeName", type.get("typeName")));
            }
            return types;
        });
        server.route("api/shop/pmsStore/selectGoodsInfo", this::selectGoodsInfo);
        server.route("api/shop/omsCartItem/addCart", this::addCart);
        server.route("api/shop/omsCartItem/pageUserCartListGroupByStore", this::cartList);
        server.route("api/shop/omsCartItem/updateQuantity", req -> {
            CartItem item = cartItem(req, req.required("id"));
            int quantity = count(req.required("quantity"));
            if (quantity > stock(item.listing, item.sku)) {
                throw new ApiError(400, "库存不足");
            }
            item.quantity = quantity;
            return null;
        });
        server.route("api/shop/omsCartItem/deleteCartGoods", req -> {
            for (String id : req.required("ids").split(",")) {
                cart.remove(cartItem(req, id));
            }
            return null;
        });
        server.route("api/shop/omsCartItem/cartBilling", req -> {
            List<CartItem> items = new ArrayList<>();
            for (String id : req.required("ids").split(",")) {
                items.add(cartItem(req, id));
            }
            Map<Integer, List<Map<String, Object>>> byStore = new LinkedHashMap<>();
            Map<Integer, BigDecimal> sums = new LinkedHashMap<>();
            for (CartItem item : items) {
                byStore.computeIfAbsent(item.listing.storeId, k -> new ArrayList<>()).add(row("id", String.valueOf(item.id),
                        "storeId", String.valueOf(item.listing.storeId), "goodsId", item.listing.goods.id, "goodsSkuId", item.sku.id,
                        "goodsName", item.listing.goods.name, "goodsPic", item.listing.goods.pic, "sp1", item.sku.sp1, "sp2", item.sku.sp2,
                        "sp3", "", "quantity", String.valueOf(item.quantity), "price", MoneyApi.money(item.sku.price),
                        "realPrice", MoneyApi.money(item.sku.price)));
                sums.merge(item.listing.storeId, item.sku.price.multiply(BigDecimal.valueOf(item.quantity)), BigDecimal::add);
            }
            List<Map<String, Object>> stores = new ArrayList<>();
            for (int id : byStore.keySet()) {
                Store s = server.money.stores.get(id);
                stores.add(row("storeId", String.valueOf(id), "storeName", s.info.get("name"), "shippingMethodList", methods(s),
                        "cartGoodsInfoVoList", byStore.get(id), "cartStoreGoodsPrice", MoneyApi.money(sums.get(id)),
                        "storeDeliveryFee", fee(s, "deliveryCost"), "startPostage", fee(s, "startPostage")));
            }
            AddressApi.Address address = defaultAddress(req.user().id);
            return row("cartBillingStoreVoList", stores, "userReceiveAddress", address == null ? new JsonObject() : address);
        });
        server.route("api/shop/storeShippingMethod/findStoreShippingMethod", req -> methods(store(req.required("storeId"))));
        server.route("api/shop/userReceiveAddress/getUserDefaultAddr", req -> {
            AddressApi.Address address = defaultAddress(req.user().id);
            return address == null ? new JsonObject() : address;
        });
        server.route("api/shop/freightCount/getFreightCount", req -> {
            Store s = store(req.required("storeId"));
            List<Map<String, String>> goods = server.gson.fromJson(req.required("freightCountGoodsVoList"),
                    new TypeToken<List<Map<String, String>>>() { }.getType());
            Map<Listing, Integer> pieces = new LinkedHashMap<>();
            for (Map<String, String> g : goods) {
                pieces.merge(server.goods.listing(s, g.get("goodsId")), count(g.get("goodsAmount")), Integer::sum);
            }
            return freight(s, pieces, String.valueOf(req.param("mailingAddress"))).doubleValue();
        });
        server.route("api/shop/supportDelivery/getSupportDelivery", req -> {
            Store s = store(req.required("storeId"));
            return "1".equals(s.info.get("deliveryStatus")) && s.info.get("deliveryDistance") != null
                    && km(s, req.param("latitude"), req.param("longitude")) <= Double.parseDouble(s.info.get("deliveryDistance"));
        });
        server.route("api/shop/order/isPay", req -> {
            address(req, req.required("regionId"));
            Store s = store(req.required("storeIds"));
            if (s.storeState != 1 || s.serviceEnd < System.currentTimeMillis()) {
                throw new ApiError(400, "店铺暂停营业");
            }
            return null;
        });
        server.route("api/shop/order/generateOrderByCart", this::orderByCart);
        server.route("api/shop/order/generateOrderBySingle", req -> {
            Store s = store(req.required("storeId"));
            Listing l = server.goods.listing(s, req.required("goodsId"));
            Item item = new Item();
            item.listing = l;
            item.sku = sku(l, req.required("goodsSkuId"));
            item.quantity = count(req.required("quantity"));
            List<Item> items = new ArrayList<>();
            items.add(item);
            return order(req, s, items, address(req, req.required("userAddressId")), req.param("shippingId"),
                    req.param("shippingTime"), req.param("note")).orderSn;
        });
        server.route("api/shop/order/appPay", this::appPay);
        server.route("api/shop/order/findOrderInfoPage", this::myOrders);
        // An order's goods, for its buyer or its store's owner.
        server.route("api/shop/order/orderDetail", req -> {
            for (Order o : orders) {
                if (o.orderSn.equals(req.required("orderSn"))
                        && (o.buyerId == req.user().id && !o.deleted || server.money.stores.get(o.storeId).ownerId == req.user().id)) {
                    List<Map<String, Object>> items = new ArrayList<>();
                    for (Item item : o.items) {
                        items.add(row("id", item.sku.id, "goodsName", item.listing.goods.name, "goodsPic", item.listing.goods.pic,
                                "goodsAttr", attributes(item.listing.goods, item.sku), "quantity", item.quantity,
                                "price", MoneyApi.money(item.price), "realAmount", MoneyApi.money(item.price)));
                    }
                    List<Object> data = new ArrayList<>();
                    data.add(row("orderSn", o.orderSn, "freightAmount", MoneyApi.money(o.freight), "orderItemInfoVoList", items));
                    return data;
                }
            }
            return server.channelOrders.detail(req);
        });
        server.route("api/shop/order/cancelOrder", req -> {
            Order o = mine(req, req.required("id"));
            if (o.state != UNPAID) {
                throw new ApiError(400, "订单已支付，不能取消");
            }
            o.state = CLOSED;
            changed(o, "买家已取消订单");
            return null;
        });
        server.route("api/shop/order/deleteOrder", req -> {
            Order o = mine(req, req.required("id"));
            if (o.state != RECEIVED && o.state != CLOSED) {
                throw new ApiError(400, "订单未完成，不能删除");
            }
            o.deleted = true;
            return null;
        });
        server.route("api/shop/baseUserCollectionRelation/findFocusStore", req -> {
            List<Map<String, Object>> all = new ArrayList<>();
            for (int id : followed(req.user().id)) {
                Store s = server.money.stores.get(id);
                all.add(0, row("id", String.valueOf(id), "name", s.info.get("name"), "storeLabel", s.info.get("storeLabel")));
            }
            return page(req, all);
        });
        // The product page (a web page) collects a goods item of a store, and the favourites list drops it again.
        server.route("api/shop/baseUserGoodsCollectionRelation/addUserGoodsStoreRelation", req -> {
            List<Listing> mine = collected.computeIfAbsent(req.user().id, k -> new ArrayList<>());
            Listing l = server.goods.listing(store(req.required("storeId")), req.required("goodsId"));
            if (!mine.contains(l)) {
                mine.add(l);
            }
            return null;
        });
        server.route("api/shop/baseUserGoodsCollectionRelation/deleteUserGoodsStoreRelation", req -> {
            List<Listing> mine = collected.computeIfAbsent(req.user().id, k -> new ArrayList<>());
            if (!mine.removeIf(l -> l.goods.id.equals(req.param("goodsId")) && String.valueOf(l.storeId).equals(req.param("storeId")))) {
                throw new ApiError(400, "没有收藏该商品");
            }
            return null;
        });
        server.route("api/shop/baseUserGoodsCollectionRelation/findFocusGoods", req -> {
            List<Map<String, Object>> all = new ArrayList<>();
            for (Listing l : collected.getOrDefault(req.user().id, new ArrayList<>())) {
                BigDecimal price = null;
                for (Sku sku : l.goods.skus) {
                    price = price == null || sku.price.compareTo(price) < 0 ? sku.price : price;
                }
                all.add(0, row("id", l.goods.id, "storeId", String.valueOf(l.storeId), "name", l.goods.name,
                        "albumPics", l.goods.pic, "price", price == null ? "" : MoneyApi.money(price)));
            }
            return page(req, all);
        });
        server.route("api/shop/pmsComment/evaluate", this::evaluate);
        // The badges of the buyer's orders: how many wait for payment, shipping, receipt and a review, and his refunds under way.
        server.route("api/shop/order/findStatusOrderInfo", req -> {
            int user = req.user().id, refunds = 0;
            int[] counts = new int[CLOSED + 1];
            for (Order o : orders) {
                counts[o.state] += o.buyerId == user && !o.deleted && o.storeStar == 0 ? 1 : 0;
            }
            for (MerchantOrderApi.Refund r : server.merchantOrders.refunds) {
                refunds += r.order.buyerId == user && r.status != 3 && r.status != 7 ? 1 : 0;
            }
            List<Object> data = new ArrayList<>();
            data.add(row("dropPay", String.valueOf(counts[UNPAID]), "dropShipping", String.valueOf(counts[PAID]),
                    "dropGoods", String.valueOf(counts[SHIPPED]), "dropEvaluate", String.valueOf(counts[RECEIVED]),
                    "orderRefundCounts", String.valueOf(refunds)));
            return data;
        });
    }

    /** A page of the buyer's orders, the newest first, in one state ("status") or all. */
    private Object myOrders(Req req) throws ApiError {
        int user = req.user().id;
        List<Map<String, Object>> all = new ArrayList<>();
        for (Order o : orders) {
            if (o.buyerId == user && !o.deleted && (req.param("status") == null || req.param("status").equals(String.valueOf(o.state)))) {
                List<Map<String, Object>> items = new ArrayList<>();
                for (Item item : o.items) {
                    items.add(row("goodsId", item.listing.goods.id, "goodsName", item.listing.goods.name, "goodsPic", item.listing.goods.pic,
                            "goodsAttr", attributes(item.listing.goods, item.sku), "quantity", String.valueOf(item.quantity),
                            "price", MoneyApi.money(item.price), "realAmount", MoneyApi.money(item.price), "orderSn", o.orderSn));
                }
                all.add(0, row("id", o.orderSn, "storeId", String.valueOf(o.storeId), "storeName", server.money.stores.get(o.storeId).info.get("name"),
                        "shippingMethodName", o.shippingMethod, "status", String.valueOf(o.state), "flag", o.storeStar != 0,
                        "payAmount", MoneyApi.money(o.total()), "orderItemInfoVoList", items));
            }
        }
        return page(req, all);
    }

    /** A specification's values under their names, as JSON: [{"key":name,"value":value}]. */
    String attributes(GoodsApi.Goods g, Sku sku) {
        List<Map<String, Object>> values = new ArrayList<>();
        String[] sp = {sku.sp1, sku.sp2};
        for (int i = 0; i < Math.min(2, g.attributes.size()); i++) {
            values.add(row("key", g.attributes.get(i).get("goodsAttributeName"), "value", sp[i]));
        }
        return server.gson.toJson(values);
    }

    /** The buyer's order that the number names. */
    private Order mine(Req req, String orderSn) throws ApiError {
        for (Order o : orders) {
            if (o.orderSn.equals(orderSn) && o.buyerId == req.user().id && !o.deleted) {
                return o;
            }
        }
        throw new ApiError(400, "订单不存在");
    }

    /** Tells the store's owner what the buyer did with the order. */
    void changed(Order o, String text) {
        Item first = o.items.get(0);
        server.messages.orderChanged(server.money.stores.get(o.storeId).ownerId, o.orderSn, text, first.listing.goods.name,
                first.listing.goods.pic, o.shippingMethod);
    }

    /** What evaluate is sent: the order's store stars and a review of each of its goods. */
    static class Evaluation {
        String orderId, storeStar;
        List<Map<String, String>> goodsCommentVoList;
    }

    /** Keeps the buyer's review of a received order with each of its goods, and the store's stars with the order. */
    private Object evaluate(Req req) throws ApiError {
        Evaluation sent = server.gson.fromJson(req.json == null ? new JsonObject() : req.json, Evaluation.class);
        Order order = null;
        for (Order o : orders) {
            order = o.orderSn.equals(sent.orderId) && o.buyerId == req.user().id ? o : order;
        }
        if (order == null || order.state != RECEIVED) {
            throw new ApiError(400, "订单未收货，不能评价");
        }
        if (order.storeStar != 0) {
            throw new ApiError(400, "订单已评价");
        }
        int storeStar = stars(sent.storeStar);
        Map<Item, Map<String, Object>> reviews = new LinkedHashMap<>();
        for (Map<String, String> vo : sent.goodsCommentVoList == null ? new ArrayList<Map<String, String>>() : sent.goodsCommentVoList) {
            for (Item item : order.items) {
                if (item.listing.goods.id.equals(vo.get("goodsId"))) {
                    reviews.put(item, row("star", stars(vo.get("star")), "content", vo.get("content"), "pics", vo.get("pics"),
                            "memberNickName", vo.get("memberNickName"), "memberIcon", vo.get("memberIcon"),
                            "createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
                }
            }
        }
        if (reviews.size() != order.items.size()) {
            throw new ApiError(400, "有商品未评价");
        }
        reviews.forEach((item, review) -> item.review = review);
        order.storeStar = storeStar;
        return null;
    }

    /** Whole stars from 1 to 5. */
    private static int stars(String n) throws ApiError {
        if (n == null || !n.matches("[1-5]")) {
            throw new ApiError(400, "请评分");
        }
        return Integer.parseInt(n);
    }

    /** The store's score: its buyers' stars on average, 5.0 before any. */
    String score(Store s) {
        int rated = 0, stars = 0;
        for (Order o : orders) {
            rated += o.storeId == s.id && o.storeStar > 0 ? 1 : 0;
            stars += o.storeId == s.id ? o.storeStar : 0;
        }
        return rated == 0 ? "5.0" : String.format("%.1f", stars / (double) rated);
    }

    /** The store's front as a buyer at the given place sees it. */
    private Object storeFeint(Req req) throws ApiError {
        Store s = store(req.required("storeId"));
        AddressApi.Region area = region(s);
        AccountApi.User owner = null;
        for (AccountApi.User u : server.account.users.values()) {
            owner = u.id == s.ownerId ? u : owner;
        }
        List<Map<String, Object>> methods = new ArrayList<>();
        for (Map<String, Object> m : methods(s)) {
            methods.add(row("name", m.get("name")));
        }
        int sales = 0, followers = 0;
        String month = new SimpleDateFormat("yyyy-MM").format(new Date());
        for (Order o : orders) {
            sales += o.storeId == s.id && o.state != UNPAID && o.createTime.startsWith(month) ? 1 : 0;
        }
        for (Set<Integer> stores : follows.values()) {
            followers += stores.contains(s.id) ? 1 : 0;
        }
        Map<String, Object> pickup = server.settings.addresses.get(s.id + "/1");
        Map<String, Object> notice = row("storeAnnouncement", s.info.get("description"),
                "score", score(s), "monthSales", sales, "focusOn", followers, "businessWeek", pickup == null ? "" : pickup.get("pickupWeek"), "businessStartHour", "",
                "businessEndHour", "", "storeThePhone", owner == null ? "" : owner.username);
        return row("distance", String.format("%.1fkm", km(s, req.param("latitude"), req.param("longitude"))),
                "startPostage", fee(s, "startPostage"), "deliveryCost", fee(s, "deliveryCost"), "freeDistributionFee", fee(s, "freeDistributionFee"),
                "storeShippingMethodVoList", methods, "storeInfoGongGao", notice, "areaInfo", server.store.areaInfo(s),
                "storeAddress", s.info.get("storeAddress"), "certificationFlag", s.cashPledge.signum() > 0,
                "userId", String.valueOf(s.ownerId), "nickName", owner == null ? "" : owner.name,
                "latitude", String.valueOf(area.latitude), "longitude", String.valueOf(area.longitude), "storeLicense", s.info.get("storeLicense"));
    }

    /** A page of the store's goods on sale online, of one of its categories ("categoryId") and with a name containing "goodsName". */
    private Object selectGoodsInfo(Req req) throws ApiError {
        Store s = store(req.required("storeId"));
        String category = req.param("categoryId"), name = req.param("goodsName") == null ? "" : req.param("goodsName");
        List<Map<String, Object>> all = new ArrayList<>();
        for (Listing l : server.goods.listings) {
            if (l.storeId == s.id && !l.deleted && l.onlinePublishStatus == 1 && l.goods.name.contains(name)
                    && (category == null || category.equals(l.workbenchStoreGoodsTypeId))) {
                BigDecimal price = null;
                for (Sku sku : l.goods.skus) {
                    price = price == null || sku.price.compareTo(price) < 0 ? sku.price : price;
                }
                int sale = 0, reviews = 0, good = 0;
                for (Order o : orders) {
                    for (Item item : o.items) {
                        sale += item.listing == l && o.state != UNPAID ? item.quantity : 0;
                        reviews += item.listing == l && item.review != null ? 1 : 0;
                        good += item.listing == l && item.review != null && (Integer) item.review.get("star") >= 4 ? 1 : 0;
                    }
                }
                all.add(row("id", Integer.valueOf(l.goods.id), "name", l.goods.name, "pic", l.goods.pic,
                        "price", price == null ? "" : MoneyApi.money(price), "sale", sale, "storeGoodsRate", String.valueOf(reviews == 0 ? 100 : good * 100 / reviews)));
            }
        }
        return page(req, all);
    }

    /** What the product page's add-to-cart sends: a specification of a store's goods and how many; the same specification adds up. */
    private Object addCart(Req req) throws ApiError {
        int user = req.user().id;
        Store s = store(req.required("storeId"));
        Listing l = server.goods.listing(s, req.required("goodsId"));
        Sku sku = sku(l, req.required("goodsSkuId"));
        int quantity = count(req.required("quantity"));
        CartItem item = null;
        for (CartItem c : cart) {
            item = c.userId == user && c.listing == l && c.sku == sku ? c : item;
        }
        if ((item == null ? 0 : item.quantity) + quantity > stock(l, sku)) {
            throw new ApiError(400, "库存不足");
        }
        if (item == null) {
            item = new CartItem();
            item.id = nextId++;
            item.userId = user;
            item.listing = l;
            item.sku = sku;
            cart.add(item);
        }
        item.quantity += quantity;
        return item.id;
    }

    /** The user's cart grouped by store, the stores in the order their goods came in. */
    private Object cartList(Req req) throws ApiError {
        int user = req.user().id;
        Map<Integer, List<Map<String, Object>>> byStore = new LinkedHashMap<>();
        for (CartItem c : cart) {
            if (c.userId == user) {
                byStore.computeIfAbsent(c.listing.storeId, k -> new ArrayList<>()).add(row("id", c.id,
                        "storeId", String.valueOf(c.listing.storeId), "goodsId", c.listing.goods.id, "goodsName", c.listing.goods.name,
                        "goodsPic", c.listing.goods.pic, "realPrice", MoneyApi.money(c.sku.price), "quantity", c.quantity,
                        "sp1", c.sku.sp1, "sp2", c.sku.sp2, "sp3", "", "onlinePublishStatus", c.listing.deleted ? "0" : "1",
                        "goodsStockPromptMessage", c.quantity > stock(c.listing, c.sku) ? "库存不足" : "有货"));
            }
        }
        List<Map<String, Object>> all = new ArrayList<>();
        for (int id : byStore.keySet()) {
            Store s = server.money.stores.get(id);
            all.add(row("storeId", String.valueOf(id), "storeName", s.info.get("name"), "storeLabel", s.info.get("storeLabel"),
                    "cartItemInfoVoList", byStore.get(id)));
        }
        return page(req, all);
    }

    /** An order of each store of the cart items, with that store's options sent under its id; the items leave the cart. */
    private Object orderByCart(Req req) throws ApiError {
        AddressApi.Address address = address(req, req.required("userAddressId"));
        Map<Integer, List<Item>> byStore = new LinkedHashMap<>();
        List<CartItem> used = new ArrayList<>();
        for (String id : req.required("cartIds").split(",")) {
            CartItem c = cartItem(req, id);
            Item item = new Item();
            item.listing = c.listing;
            item.sku = c.sku;
            item.quantity = c.quantity;
            byStore.computeIfAbsent(c.listing.storeId, k -> new ArrayList<>()).add(item);
            used.add(c);
        }
        List<String> sns = new ArrayList<>();
        for (int id : byStore.keySet()) {
            String sent = req.param(String.valueOf(id));
            Map<String, String> options = sent == null ? new LinkedHashMap<>()
                    : server.gson.fromJson(sent, new TypeToken<Map<String, String>>() { }.getType());
            sns.add(order(req, server.money.stores.get(id), byStore.get(id), address, options.get("shippingId"),
                    options.get("shippingTime"), options.get("note")).orderSn);
        }
        cart.removeAll(used);
        return String.join(",", sns);
    }

    /** A new unpaid order of the store; the freight follows the shipping method. */
    private Order order(Req req, Store s, List<Item> items, AddressApi.Address address, String shippingId, String time, String note)
            throws ApiError {
        Map<String, Object> method = null;
        for (Map<String, Object> m : methods(s)) {
            method = m.get("id").equals(shippingId) ? m : method;
        }
        if (method == null) {
            throw new ApiError(400, "请选择配送方式");
        }
        Order o = new Order();
        Map<Listing, Integer> pieces = new LinkedHashMap<>();
        for (Item item : items) {
            if (item.quantity > stock(item.listing, item.sku)) {
                throw new ApiError(400, item.listing.goods.name + "库存不足");
            }
            item.price = item.sku.price;
            o.goodsAmount = o.goodsAmount.add(item.price.multiply(BigDecimal.valueOf(item.quantity)));
            pieces.merge(item.listing, item.quantity, Integer::sum);
        }
        o.shippingMethod = (String) method.get("name");
        if (o.shippingMethod.equals("配送")) {
            if (o.goodsAmount.compareTo(new BigDecimal(fee(s, "startPostage"))) < 0) {
                throw new ApiError(400, "低于起送价");
            }
            o.freight = new BigDecimal(fee(s, "deliveryCost"));
        } else if (o.shippingMethod.equals("邮寄")) {
            o.freight = freight(s, pieces, address.province + address.city + address.region + address.detailAddress);
        }
        o.orderSn = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (nextId++);
        o.buyerId = req.user().id;
        o.storeId = s.id;
        o.items.addAll(items);
        o.address = address;
        o.shippingTime = time == null ? "" : time;
        o.note = note == null ? "" : note;
        o.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        orders.add(o);
        Item first = items.get(0);
        server.messages.orderChanged(s.ownerId, o.orderSn, "您有新的订单，请及时处理", first.listing.goods.name,
                first.listing.goods.pic, o.shippingMethod);
        return o;
    }

    /**
     * A payment of the user's unpaid orders, or of his stores' purchase orders waiting for payment ("ids", their numbers),
     * waiting for Alipay (payType 1) or WeChat: Alipay's order, or WeChat's request.
     */
    private Object appPay(Req req) throws ApiError {
        int user = req.user().id;
        String payType = req.required("payType");
        List<List<Map<String, Object>>> payments = new ArrayList<>();
        List<BigDecimal> amounts = new ArrayList<>();
        BigDecimal amount = BigDecimal.ZERO;
        for (String sn : req.required("ids").split(",")) {
            Order found = null;
            for (Order o : orders) {
                found = o.orderSn.equals(sn) && o.buyerId == user && o.state == UNPAID ? o : found;
            }
            ChannelOrderApi.Order purchase = null;
            for (ChannelOrderApi.Order o : server.channelOrders.orders) {
                purchase = o.orderSn.equals(sn) && o.demand.ownerId == user && o.state == 0 ? o : purchase;
            }
            if (found == null && purchase == null) {
                throw new ApiError(400, "订单不存在或已支付");
            }
            payments.add(found != null ? found.payments : purchase.payments);
            amounts.add(found != null ? found.total() : purchase.totalAmount);
            amount = amount.add(amounts.get(amounts.size() - 1));
        }
        String tradeNo = UUID.randomUUID().toString().replace("-", "");
        for (int i = 0; i < payments.size(); i++) {
            payments.get(i).add(row("tradeNo", tradeNo, "payType", payType, "amount", MoneyApi.money(amounts.get(i)), "paid", false));
        }
        // Alipay's app payment takes a signed order string with the app id and the method, and the
        // trade fields out_trade_no, total_amount and subject inside biz_content. This string puts
        // those three fields at the top level with no app id or signature, so the Alipay SDK would
        // not accept it.
        if (payType.equals("1")) {
            return "out_trade_no=" + tradeNo + "&total_amount=" + MoneyApi.money(amount) + "&subject=订单" + req.param("ids");
        }
        // partnerid is a fixed text here, and sign is only the hex of Java's hashCode of the trade
        // number plus the amount. WeChat Pay instead needs the merchant id and a signature over
        // the request's fields made with the merchant's key, so the WeChat SDK would reject this
        // request.
        return row("appid", MoneyApi.WX_APP_ID, "partnerid", "standin", "prepayid", tradeNo, "package", "Sign=WXPay",
                "noncestr", UUID.randomUUID().toString().replace("-", ""), "timestamp", String.valueOf(System.currentTimeMillis() / 1000),
                "sign", Integer.toHexString((tradeNo + MoneyApi.money(amount)).hashCode()));
    }

    /** The store's open shipping methods, the first one the default. */
    private List<Map<String, Object>> methods(Store s) {
        List<Map<String, Object>> methods = new ArrayList<>();
        for (int type = 1; type < METHOD.length; type++) {
            if ("1".equals(s.info.get(StoreSettingsApi.STATUS[type]))) {
                Map<String, Object> pickup = server.settings.addresses.get(s.id + "/1");
                methods.add(row("id", String.valueOf(type), "storeId", String.valueOf(s.id), "name", METHOD[type],
                        "defaultStatus", methods.isEmpty() ? "1" : "0", "shopAddressVo", type != 1 || pickup == null ? null
                                : row("region", "", "addresses", pickup.get("address"), "businessWeek", pickup.get("pickupWeek"),
                                "businessStartHour", "", "businessEndHour", "", "dateList", dates())));
            }
        }
        return methods;
    }

    /** The next seven days, for a pickup. */
    private static List<String> dates() {
        List<String> dates = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            dates.add(new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + i * 24L * 3600 * 1000)));
        }
        return dates;
    }

    /**
     * The freight of the pieces of each goods item mailed to the address: per freight template, its first pieces at
     * their price and each further lot at its price; a region of the template that names the address's province
     * has its own terms. Goods without a template go free.
     */
    private BigDecimal freight(Store s, Map<Listing, Integer> pieces, String address) {
        Map<String, Integer> byTemplate = new LinkedHashMap<>();
        pieces.forEach((l, n) -> {
            if (l.feightTemplateId != null) {
                byTemplate.merge(l.feightTemplateId, n, Integer::sum);
            }
        });
        BigDecimal sum = BigDecimal.ZERO;
        for (Template t : server.settings.templates(s)) {
            Integer n = byTemplate.get(t.id);
            if (n == null) {
                continue;
            }
            Template terms = t;
            for (Template r : t.freightTemplateVoList == null ? new ArrayList<Template>() : t.freightTemplateVoList) {
                for (String province : r.templateRegion.split(",")) {
                    terms = !province.isEmpty() && address.startsWith(province) ? r : terms;
                }
            }
            int first = Integer.parseInt(terms.defaultAmount), lot = Integer.parseInt(terms.addAmount);
            int lots = n <= first ? 0 : (n - first + lot - 1) / lot;
            sum = sum.add(new BigDecimal(terms.amountPrice)).add(new BigDecimal(terms.addAmountPrice).multiply(BigDecimal.valueOf(lots)));
        }
        return sum;
    }

    /** The distance in km from the store's area to the place (great circle). */
    private double km(Store s, String latitude, String longitude) {
        AddressApi.Region area = region(s);
        try {
            return BackendServer.distance(area.latitude, area.longitude, Double.parseDouble(latitude), Double.parseDouble(longitude)) / 1000;
        } catch (NumberFormatException | NullPointerException e) {
            return Double.MAX_VALUE;
        }
    }

    private AddressApi.Region region(Store s) {
        AddressApi.Region r = server.address.region(s.info.get("areaId"));
        return r == null ? new AddressApi.Region() : r;
    }

    /** One of the store's fees in yuan, 0 when it has none. */
    private static String fee(Store s, String key) {
        return s.info.get(key) == null ? "0.00" : s.info.get(key);
    }

    private Set<Integer> followed(int user) {
        return follows.computeIfAbsent(user, k -> new HashSet<>());
    }

    /** The user's default address, else the first; null when none. */
    private AddressApi.Address defaultAddress(int user) {
        AddressApi.Address first = null;
        for (AddressApi.Address a : server.address.addresses) {
            if (a.memberId == user && (first == null || a.defaultStatus == 1 && first.defaultStatus != 1)) {
                first = a;
            }
        }
        return first;
    }

    /** The caller's delivery address that the id names. */
    AddressApi.Address address(Req req, String id) throws ApiError {
        for (AddressApi.Address a : server.address.addresses) {
            if (String.valueOf(a.id).equals(id) && a.memberId == req.user().id) {
                return a;
            }
        }
        throw new ApiError(400, "请选择收货地址");
    }

    private CartItem cartItem(Req req, String id) throws ApiError {
        int user = req.user().id;
        for (CartItem c : cart) {
            if (String.valueOf(c.id).equals(id) && c.userId == user) {
                return c;
            }
        }
        throw new ApiError(400, "购物车中没有该商品");
    }

    private Store store(String id) throws ApiError {
        Store s = id.matches("\\d{1,9}") ? server.money.stores.get(Integer.valueOf(id)) : null;
        if (s == null) {
            throw new ApiError(400, "店铺不存在");
        }
        return s;
    }

    private static Sku sku(Listing l, String id) throws ApiError {
        for (Sku sku : l.goods.skus) {
            if (sku.id.equals(id)) {
                return sku;
            }
        }
        throw new ApiError(400, "规格不存在");
    }

    private static int stock(Listing l, Sku sku) {
        return l.deleted ? 0 : l.stock.getOrDefault(sku.id, 0);
    }

    /** A count of pieces from 1. */
    private static int count(String n) throws ApiError {
        if (n == null || !n.matches("\\d{1,6}") || Integer.parseInt(n) < 1) {
            throw new ApiError(400, "请正确填写数量");
        }
        return Integer.parseInt(n);
    }

}
