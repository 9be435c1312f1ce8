// Part of the backend stand-in: channel orders, the orders a store places with its supplier. A
// supplier bills one of its distributors (generateOrders) with its goods at the prices it names;
// the goods leave the supplier's stock. Each order keeps its supplier and demand store, its items,
// its amounts and its state; the merchants' order screens read them from BackendServer.channelOrders.
package com.jalvetor.zwy.server;

import com.google.gson.JsonObject;
import com.jalvetor.zwy.server.BackendServer.ApiError;
import com.jalvetor.zwy.server.BackendServer.Req;
import com.jalvetor.zwy.server.GoodsApi.Goods;
import com.jalvetor.zwy.server.GoodsApi.Listing;
import com.jalvetor.zwy.server.GoodsApi.Sku;
import com.jalvetor.zwy.server.MoneyApi.Store;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChannelOrderApi {
    /** An order of a demand store with its supplier. */
    public static class Order {
        public String orderSn, note, createTime;
        public Store supplier, demand;
        /** "billing": the supplier billed its distributor. */
        public String source;
        public final List<Item> items = new ArrayList<>();
        public BigDecimal goodsAmount = BigDecimal.ZERO, freightAmount = BigDecimal.ZERO, totalAmount;
        /** 0 waiting for payment, 1 paid and waiting to be shipped. */
        public int state;
        /** Where the goods go: the demand store owner's address. */
        public AddressApi.Address address;
    }

    /** One specification of a goods item, how many and at what price each. */
    public static class Item {
        public Goods goods;
        public Sku sku;
        public int quantity;
        public BigDecimal price;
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

    private final BackendServer server;
    public final List<Order> orders = new ArrayList<>();

    ChannelOrderApi(BackendServer server) {
        this.server = server;
    }

    void install() {
        server.route("api/shop/order/generateOrders", this::bill);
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
        o.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        o.orderSn = "C" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", orders.size() + 1);
        orders.add(o);
        return o.orderSn;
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
