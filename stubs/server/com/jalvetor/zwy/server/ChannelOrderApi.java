// Part of the backend stand-in: channel orders, the orders a store places with its supplier. A
// supplier bills one of its distributors (generateOrders) with its goods at the prices it names;
// a distributor puts its suppliers' goods in its purchase list (the ditch cart), or one at once, and orders them at
// the suppliers' prices, delivered within its distribution regions. The goods leave the supplier's stock. Each order keeps its supplier and demand store, its items,
// its amounts and its state; the merchants' order screens read them from BackendServer.channelOrders.
// The demand store lists its purchase records by state, cancels an unpaid one (its goods go back to
// the supplier's stock), pays one (OrderApi's appPay) and confirms a shipped one's receipt (进货: its goods
// come into the demand store's stock of them).
// A distributor's own order waits for its supplier's price (dingPrice), paid online after it or offline
// (then waiting to be shipped); the supplier ships a paid one (MerchantOrderApi's delivery).
package com.jalvetor.zwy.server;

import com.google.gson.JsonObject;
import com.jalvetor.zwy.server.BackendServer.ApiError;
import com.jalvetor.zwy.server.BackendServer.Req;
import com.jalvetor.zwy.server.GoodsApi.Goods;
import com.jalvetor.zwy.server.GoodsApi.Listing;
import com.jalvetor.zwy.server.GoodsApi.Sku;
import com.jalvetor.zwy.server.MoneyApi.Store;

import static com.jalvetor.zwy.server.BackendServer.row;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ChannelOrderApi {
    /** An order of a demand store with its supplier. */
    public static class Order {
        public String orderSn, note, createTime;
        public Store supplier, demand;
        /** "billing": the supplier billed its distributor; "purchase": the distributor ordered from its list. */
        public String source;
        public final List<Item> items = new ArrayList<>();
        public BigDecimal goodsAmount = BigDecimal.ZERO, freightAmount = BigDecimal.ZERO, totalAmount;
        /** 6 waiting for the supplier's price, 0 waiting for payment, 1 paid and waiting to be shipped, 2 shipped, 3 received, 4 cancelled. */
        public int state;
        /** The courier and its number; empty when shipped without one. */
        public String deliveryCompany = "", deliverySn = "";
        /** Where the goods go: the demand store owner's address. */
        public AddressApi.Address address;
        /** Each payment asked for: tradeNo, payType, amount, paid. */
        public final List<Map<String, Object>> payments = new ArrayList<>();
    }

    /** One specification of a goods item, how many and at what price each. */
    public static class Item {
        public Goods goods;
        public Sku sku;
        public int quantity;
        public BigDecimal price;
    }

    /** A supplier's goods in a store's purchase list. */
    public static class CartItem {
        public int id;
        public Store demand, supplier;
        public Listing supplyListing;
        public Sku sku;
        public int quantity;
        public String goodsAttr;
    }

    /** What addDitchCart is sent. */
    static class SentCart {
        String goodsId, goodsSkuId, storeId, quantity, goodsAttr;
    }

    /** What generateOrders is sent. */
    static class Sent {
        String storeId, userAddressId, freightAmount, totalAmount, note, type;
        List<SentItem> goodsListOrderVoList;
    }

    static class SentItem {
        String goodsId, goodsSkuId, price;
        int quantity;
    }

    /** What dingPrice is sent: the freight, each item's new price by its id, and 1 to be paid online or 0 paid offline. */
    static class SentPrice {
        String orderSn, freightAmount;
        int type;
        List<SentItemPrice> list;
    }

    static class SentItemPrice {
        String id, price;
    }

    private final BackendServer server;
    public final List<Order> orders = new ArrayList<>();
    public final List<CartItem> cart = new ArrayList<>();
    private int nextCartId = 1;

    ChannelOrderApi(BackendServer server) {
        this.server = server;
    }

    void install() {
        server.route("api/shop/order/generateOrders", this::bill);
        server.route("api/shop/omsCartItem/addDitchCart", this::addToCart);
        server.route("api/shop/omsCartItem/pageDitchUserCartListGroupByStore", req -> {
            List<Object> rows = new ArrayList<>();
            for (Map.Entry<Store, List<CartItem>> group : bySupplier(mine(req, null)).entrySet()) {
                List<Object> items = new ArrayList<>();
                for (CartItem c : group.getValue()) {
                    items.add(row("id", c.id, "storeId", String.valueOf(c.supplier.id), "goodsPic", c.supplyListing.goods.pic,
                            "goodsId", c.supplyListing.goods.id, "goodsName", c.supplyListing.goods.name, "realPrice", MoneyApi.money(c.sku.price),
                            "quantity", c.quantity, "sp1", c.sku.sp1, "sp2", c.sku.sp2, "sp3", "",
                            "channelPublishStatus", c.supplyListing.deleted ? "0" : "1", "onlinePublishStatus", "1", "goodsStockPromptMessage", ""));
                }
                rows.add(row("storeId", String.valueOf(group.getKey().id), "storeName", group.getKey().info.get("name"),
                        "storeLabel", group.getKey().info.get("storeLabel"), "cartItemInfoVoList", items));
            }
            return BackendServer.page(req, rows);
        });
        server.route("api/shop/omsCartItem/updateDitchQuantity", req -> {
            CartItem c = mine(req, req.required("id")).get(0);
            c.quantity = quantity(req.required("quantity"));
            return null;
        });
        server.route("api/shop/omsCartItem/deleteDitchCartGoods", req -> cart.removeAll(mine(req, req.required("ids"))));
        server.route("api/shop/omsCartItem/cartDitchBilling", req -> {
            List<Object> stores = new ArrayList<>();
            for (Map.Entry<Store, List<CartItem>> group : bySupplier(mine(req, req.required("carIds"))).entrySet()) {
                List<Object> items = new ArrayList<>();
                for (CartItem c : group.getValue()) {
                    items.add(row("id", String.valueOf(c.id), "goodsPic", c.supplyListing.goods.pic, "goodsName", c.supplyListing.goods.name,
                            "sp1", c.sku.sp1, "sp2", c.sku.sp2, "sp3", "", "quantity", c.quantity, "goodsAttr", c.goodsAttr,
                            "goodsId", c.supplyListing.goods.id, "goodsSkuId", c.sku.id, "storeGoodsInfoId", c.supplyListing.id));
                }
                stores.add(row("storeId", String.valueOf(group.getKey().id), "storeName", group.getKey().info.get("name"),
                        "storeLabel", group.getKey().info.get("storeLabel"), "cartItemInfoVoList", items));
            }
            AddressApi.Address a = null;
            for (AddressApi.Address each : server.address.addresses) {
                a = each.memberId == req.user().id && (a == null || each.defaultStatus == 1) ? each : a;
            }
            return row("cartStoreVo", stores, "userReceiveAddress", a == null ? row("id", "") : a);
        });
        server.route("api/shop/order/isChannelPay", req -> {
            Store demand = server.store.activeStore(req);
            AddressApi.Address a = server.orders.address(req, req.required("regionId"));
            for (String id : req.required("goodsInfoIds").split(",")) {
                server.distributors.delivers(demand, id, a);
            }
            return true;
        });
        server.route("api/shop/order/generateOrderALL", this::purchase);
        server.route("api/shop/order/findDitchPurchaseRecord", req -> {
            Store demand = server.store.activeStore(req);
            String status = req.param("status") == null ? "" : req.param("status");
            List<Object> rows = new ArrayList<>();
            for (Order o : orders) {
                if (o.demand == demand && (status.isEmpty() || status.equals(String.valueOf(o.state)))) {
                    List<Object> items = new ArrayList<>();
                    for (Item item : o.items) {
                        items.add(row("goodsPic", item.goods.pic, "goodsName", item.goods.name,
                                "goodsAttr", server.orders.attributes(item.goods, item.sku), "quantity", String.valueOf(item.quantity),
                                "price", MoneyApi.money(item.price), "realAmount", MoneyApi.money(item.price)));
                    }
                    rows.add(0, row("id", o.orderSn, "orderSn", o.orderSn, "storeId", String.valueOf(o.supplier.id),
                            "storeName", o.supplier.info.get("name"), "status", o.state, "type", o.source.equals("billing") ? "0" : "1",
                            "payAmount", MoneyApi.money(o.totalAmount), "orderItemInfoVoList", items));
                }
            }
            return BackendServer.page(req, rows);
        });
        server.route("api/shop/order/updateOrderCancel", req -> {
            Order o = purchased(req, req.required("orderId"));
            if (o.state != 0 && o.state != 6) {
                throw new ApiError(400, "订单已支付，不能取消");
            }
            for (Item item : o.items) {
                Listing stock = server.goods.listing(o.supplier, item.goods.id);
                stock.stock.put(item.sku.id, stock.stock.get(item.sku.id) + item.quantity);
            }
            o.state = 4;
            return null;
        });
        server.route("api/shop/order/dingPrice", this::price);
        server.route("api/shop/order/generateOrderBy", req -> {
            CartItem c = item(req);
            c.demand = server.store.activeStore(req);
            return purchase(req, Arrays.asList(c)).get(0);
        });
    }

    /** The caller's store confirms the receipt of its shipped purchase order; the goods come into its stock of them. */
    Object received(Req req, String orderSn) throws ApiError {
        Order o = purchased(req, orderSn);
        if (o.state != 2) {
            throw new ApiError(400, "订单未发货");
        }
        o.state = 3;
        Map<Listing, Map<Sku, Integer>> arrived = new LinkedHashMap<>();
        for (Item item : o.items) {
            for (Listing l : server.goods.listings) {
                if (l.storeId == o.demand.id && !l.deleted && l.goods == item.goods) {
                    arrived.computeIfAbsent(l, k -> new LinkedHashMap<>()).merge(item.sku, item.quantity, Integer::sum);
                }
            }
        }
        arrived.forEach((l, changes) -> server.goods.changeStock(l, changes, "进货：" + o.orderSn));
        return null;
    }

    /** An order of the caller's active store with its supplier. */
    private Order purchased(Req req, String orderSn) throws ApiError {
        Store demand = server.store.activeStore(req);
        for (Order o : orders) {
            if (o.orderSn.equals(orderSn) && o.demand == demand) {
                return o;
            }
        }
        throw new ApiError(400, "订单不存在");
    }

    /** Puts a supplier's goods, in one specification, in the caller's store's purchase list. */
    private Object addToCart(Req req) throws ApiError {
        CartItem c = item(req);
        Store demand = server.store.activeStore(req);
        for (CartItem other : cart) {
            if (other.demand == demand && other.sku == c.sku && other.supplier == c.supplier) {
                other.quantity += c.quantity;
                return other.id;
            }
        }
        c.id = nextCartId++;
        c.demand = demand;
        cart.add(c);
        return c.id;
    }

    /** A supplier's goods in one specification and a quantity, that the caller's store distributes. */
    private CartItem item(Req req) throws ApiError {
        SentCart sent = server.gson.fromJson(req.json == null ? new JsonObject() : req.json, SentCart.class);
        Store demand = server.store.activeStore(req);
        Store supplier = sent.storeId == null || !sent.storeId.matches("\\d{1,9}") ? null : server.money.stores.get(Integer.valueOf(sent.storeId));
        Goods g = server.goods.goods.get(sent.goodsId);
        if (supplier == null || g == null || !server.distributors.distributes(supplier, demand, g)) {
            throw new ApiError(400, "您还不是该商品的分销商");
        }
        CartItem c = new CartItem();
        for (Sku sku : g.skus) {
            c.sku = sku.id.equals(sent.goodsSkuId) ? sku : c.sku;
        }
        if (c.sku == null) {
            throw new ApiError(400, "规格不存在");
        }
        c.supplier = supplier;
        c.supplyListing = server.goods.listing(supplier, g.id);
        c.quantity = quantity(sent.quantity);
        c.goodsAttr = sent.goodsAttr;
        return c;
    }

    /** Orders the named items of the purchase list, one order a supplier, at the suppliers' prices. */
    private Object purchase(Req req) throws ApiError {
        return purchase(req, mine(req, req.required("cartIds")));
    }

    private List<String> purchase(Req req, List<CartItem> items) throws ApiError {
        AddressApi.Address a = server.orders.address(req, req.param("userAddressId"));
        Map<Store, List<CartItem>> groups = bySupplier(items);
        for (CartItem c : items) {
            server.distributors.delivers(c.demand, c.supplyListing.id, a);
            int needed = 0;
            for (CartItem other : items) {
                needed += other.sku == c.sku && other.supplier == c.supplier ? other.quantity : 0;
            }
            if (c.supplyListing.stock.get(c.sku.id) < needed) {
                throw new ApiError(400, "库存不足：" + c.supplyListing.goods.name);
            }
        }
        List<String> numbers = new ArrayList<>();
        for (Map.Entry<Store, List<CartItem>> group : groups.entrySet()) {
            Order o = new Order();
            o.supplier = group.getKey();
            o.demand = group.getValue().get(0).demand;
            o.source = "purchase";
            o.address = a;
            String note = req.param(String.valueOf(o.supplier.id));
            o.note = note == null ? (req.param("note") == null ? "" : req.param("note")) : server.gson.fromJson(note, JsonObject.class).has("note")
                    ? server.gson.fromJson(note, JsonObject.class).get("note").getAsString() : "";
            for (CartItem c : group.getValue()) {
                Item item = new Item();
                item.goods = c.supplyListing.goods;
                item.sku = c.sku;
                item.quantity = c.quantity;
                item.price = c.sku.price;
                o.items.add(item);
                o.goodsAmount = o.goodsAmount.add(item.price.multiply(BigDecimal.valueOf(item.quantity)));
                c.supplyListing.stock.put(c.sku.id, c.supplyListing.stock.get(c.sku.id) - c.quantity);
            }
            o.totalAmount = o.goodsAmount;
            o.state = 6;
            numbers.add(placed(o));
        }
        cart.removeAll(items);
        return numbers;
    }

    /** The caller's store's purchase list, or the items of it that the comma-separated ids name. */
    private List<CartItem> mine(Req req, String ids) throws ApiError {
        Store demand = server.store.activeStore(req);
        List<CartItem> found = new ArrayList<>();
        for (CartItem c : cart) {
            if (c.demand == demand && (ids == null || Arrays.asList(ids.split(",")).contains(String.valueOf(c.id)))) {
                found.add(c);
            }
        }
        if (ids != null && found.size() != ids.split(",").length) {
            throw new ApiError(400, "进货单商品不存在");
        }
        return found;
    }

    private static Map<Store, List<CartItem>> bySupplier(List<CartItem> items) {
        Map<Store, List<CartItem>> groups = new LinkedHashMap<>();
        for (CartItem c : items) {
            groups.computeIfAbsent(c.supplier, k -> new ArrayList<>()).add(c);
        }
        return groups;
    }

    private static int quantity(String n) throws ApiError {
        if (n == null || !n.matches("\\d{1,6}") || Integer.parseInt(n) < 1) {
            throw new ApiError(400, "请正确填写数量");
        }
        return Integer.parseInt(n);
    }

    /** The supplier prices its distributor's order: each item sent at its new price (the last one sent for it), and the freight. */
    private Object price(Req req) throws ApiError {
        SentPrice sent = server.gson.fromJson(req.json == null ? new JsonObject() : req.json, SentPrice.class);
        Order o = order(req, sent.orderSn, true);
        if (o.state != 6) {
            throw new ApiError(400, "订单已定价");
        }
        Map<Integer, String> latest = new LinkedHashMap<>();
        for (SentItemPrice each : sent.list == null ? new ArrayList<SentItemPrice>() : sent.list) {
            int i = each.id == null || !each.id.matches("\\d{1,6}") ? 0 : Integer.parseInt(each.id);
            if (i < 1 || i > o.items.size()) {
                throw new ApiError(400, "订单商品不存在");
            }
            latest.put(i, each.price);
        }
        List<BigDecimal> prices = new ArrayList<>();
        for (Item item : o.items) {
            String price = latest.get(prices.size() + 1);
            prices.add(price == null ? item.price : amount(price, "请正确填写单价"));
            if (prices.get(prices.size() - 1).signum() == 0) {
                throw new ApiError(400, "请正确填写单价");
            }
        }
        o.freightAmount = sent.freightAmount == null || sent.freightAmount.isEmpty() ? BigDecimal.ZERO : amount(sent.freightAmount, "请正确填写运费");
        o.goodsAmount = BigDecimal.ZERO;
        for (int i = 0; i < prices.size(); i++) {
            o.items.get(i).price = prices.get(i);
            o.goodsAmount = o.goodsAmount.add(prices.get(i).multiply(BigDecimal.valueOf(o.items.get(i).quantity)));
        }
        o.totalAmount = o.goodsAmount.add(o.freightAmount);
        o.state = sent.type == 0 ? 1 : 0;
        return null;
    }

    /** A channel order's detail, for its supplier or its distributor (OrderApi's orderDetail hands it on). */
    Object detail(Req req) throws ApiError {
        Order o = order(req, req.required("orderSn"), false);
        List<Object> items = new ArrayList<>();
        for (Item item : o.items) {
            List<Object> attr = new ArrayList<>();
            for (int i = 0; i < Math.min(2, item.goods.attributes.size()); i++) {
                attr.add(row("key", item.goods.attributes.get(i).get("goodsAttributeName"), "value", i == 0 ? item.sku.sp1 : item.sku.sp2));
            }
            items.add(row("id", String.valueOf(items.size() + 1), "goodsName", item.goods.name, "goodsPic", item.goods.pic,
                    "quantity", item.quantity, "goodsAttr", server.gson.toJson(attr), "price", MoneyApi.money(item.price),
                    "realAmount", MoneyApi.money(item.price.multiply(BigDecimal.valueOf(item.quantity)))));
        }
        return Arrays.asList(row("orderSn", o.orderSn, "freightAmount", MoneyApi.money(o.freightAmount), "orderItemInfoVoList", items));
    }

    /** The order of the number, of one of the caller's stores as its supplier, or else as either side. */
    Order order(Req req, String sn, boolean supplying) throws ApiError {
        for (Order o : orders) {
            if (o.orderSn.equals(sn) && (o.supplier.ownerId == req.user().id || !supplying && o.demand.ownerId == req.user().id)) {
                return o;
            }
        }
        throw new ApiError(400, "订单不存在");
    }

    /** A paid order shipped with a courier of the list and its number, or with neither. */
    Object ship(Req req, List<String> couriers) throws ApiError {
        Order o = order(req, req.required("orderSn"), true);
        if (o.state != 1) {
            throw new ApiError(400, "订单不在待发货状态");
        }
        String company = req.param("deliveryCompany") == null ? "" : req.param("deliveryCompany"),
                number = req.param("deliverySn") == null ? "" : req.param("deliverySn").trim();
        if (!(company.isEmpty() && number.isEmpty()) && (!couriers.contains(company) || number.isEmpty())) {
            throw new ApiError(400, "请选择物流公司并填写单号");
        }
        o.deliveryCompany = company;
        o.deliverySn = number;
        o.state = 2;
        return null;
    }

    /** The supplier's orders of a workbench status, newest first, whose number or demand store contains the query. */
    List<Map<String, Object>> workbench(Store s, String status, String query) {
        List<Map<String, Object>> all = new ArrayList<>();
        for (Order o : orders) {
            String name = String.valueOf(o.demand.info.get("name"));
            if (o.supplier == s && (status == null || status.isEmpty() || status.equals(String.valueOf(o.state)))
                    && (o.orderSn.contains(query) || name.contains(query))) {
                List<Object> items = new ArrayList<>();
                for (Item item : o.items) {
                    items.add(row("goodsName", item.goods.name, "goodsPic", item.goods.pic, "quantity", item.quantity,
                            "price", MoneyApi.money(item.price)));
                }
                all.add(0, row("id", o.orderSn, "orderSn", o.orderSn, "status", String.valueOf(o.state),
                        "totalAmount", MoneyApi.money(o.goodsAmount), "freightAmount", MoneyApi.money(o.freightAmount),
                        "payAmount", MoneyApi.money(o.totalAmount), "memberId", String.valueOf(o.demand.ownerId), "nickName", name,
                        "createTime", o.createTime, "receiverName", o.address.name, "receiverPhone", o.address.phoneNumber,
                        "receiverProvince", o.address.province, "receiverCity", o.address.city,
                        "receiverDetailAddress", o.address.region + o.address.detailAddress, "orderItemInfoVoList", items));
            }
        }
        return all;
    }

    /** Numbers the order and keeps it. */
    private String placed(Order o) {
        o.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        o.orderSn = "C" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", orders.size() + 1);
        orders.add(o);
        return o.orderSn;
    }

    /** The caller's active store bills one of its distributors; the answer is the order's number. */
    private Object bill(Req req) throws ApiError {
        Sent sent = server.gson.fromJson(req.json == null ? new JsonObject() : req.json, Sent.class);
        Store supplier = server.store.activeStore(req);
        Store demand = sent.storeId == null || !sent.storeId.matches("\\d{1,9}") ? null : server.money.stores.get(Integer.valueOf(sent.storeId));
        Order o = new Order();
        o.supplier = supplier;
        o.demand = demand;
        o.source = "billing";
        if (sent.goodsListOrderVoList == null || sent.goodsListOrderVoList.isEmpty()) {
            throw new ApiError(400, "请添加商品");
        }
        for (SentItem vo : sent.goodsListOrderVoList) {
            Goods g = server.goods.goods.get(vo.goodsId);
            if (g == null || demand == null || !server.distributors.distributes(supplier, demand, g)) {
                throw new ApiError(400, "该分销商不分销此商品");
            }
            Item item = new Item();
            item.goods = g;
            for (Sku sku : g.skus) {
                item.sku = sku.id.equals(vo.goodsSkuId) ? sku : item.sku;
            }
            if (item.sku == null) {
                throw new ApiError(400, "规格不存在");
            }
            if (vo.quantity < 1) {
                throw new ApiError(400, "商品数量须大于零");
            }
            item.quantity = vo.quantity;
            item.price = amount(vo.price, "请正确填写单价");
            if (item.price.signum() == 0) {
                throw new ApiError(400, "请正确填写单价");
            }
            o.items.add(item);
            o.goodsAmount = o.goodsAmount.add(item.price.multiply(BigDecimal.valueOf(item.quantity)));
        }
        o.freightAmount = sent.freightAmount == null || sent.freightAmount.isEmpty() ? BigDecimal.ZERO : amount(sent.freightAmount, "请正确填写运费");
        o.totalAmount = o.goodsAmount.add(o.freightAmount);
        if (sent.totalAmount == null || !sent.totalAmount.matches("\\d+(\\.\\d+)?") || new BigDecimal(sent.totalAmount).compareTo(o.totalAmount) != 0) {
            throw new ApiError(400, "订单金额不正确");
        }
        for (AddressApi.Address a : server.address.addresses) {
            if (String.valueOf(a.id).equals(sent.userAddressId) && a.memberId == demand.ownerId) {
                o.address = a;
            }
        }
        if (o.address == null) {
            throw new ApiError(400, "分销商还没有收货地址");
        }
        if (!"0".equals(sent.type) && !"1".equals(sent.type)) {
            throw new ApiError(400, "开单方式不正确");
        }
        o.state = Integer.parseInt(sent.type);
        for (Item item : o.items) {
            Listing stock = server.goods.listing(supplier, item.goods.id);
            int needed = 0;
            for (Item other : o.items) {
                needed += other.sku == item.sku ? other.quantity : 0;
            }
            if (stock.stock.get(item.sku.id) < needed) {
                throw new ApiError(400, "库存不足：" + item.goods.name);
            }
        }
        for (Item item : o.items) {
            Listing stock = server.goods.listing(supplier, item.goods.id);
            stock.stock.put(item.sku.id, stock.stock.get(item.sku.id) - item.quantity);
        }
        o.note = sent.note;
        return placed(o);
    }

    /** An amount in yuan from 0, with at most two decimals. */
    static BigDecimal amount(String value, String message) throws ApiError {
        try {
            BigDecimal a = new BigDecimal(value.trim());
            if (a.signum() >= 0 && a.scale() <= 2) {
                return a;
            }
        } catch (NumberFormatException | NullPointerException e) {
            // refused below
        }
        throw new ApiError(400, message);
    }
}
