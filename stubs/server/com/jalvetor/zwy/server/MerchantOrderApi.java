// Part of the backend stand-in: the merchant's side of the buyers' orders and their refunds. A store
// lists its orders by the workbench's status (0 unpaid; 7 paid, to be taken, for pickup or delivery;
// 1 paid, to be mailed; 2 taken or mailed; 3 received; 4 closed by a refund; 100 with a refund under
// way), changes an unpaid order's price (a channel order's too), takes or mails a paid one (with a courier of couriers.txt
// and its number), checks the code the buyer picks an order up with, and handles the buyers' refund
// requests. A refund request is made with apply (the buyer's after-sale screens aren't in the build
// yet). Each change leaves the buyer a message. The channel orders' lists and shipping are ChannelOrderApi's.
// The workbench's figures: the store's goods on sale online, today's paid orders' amount and the paid
// orders that wait to be taken or mailed.
package com.jalvetor.zwy.server;

import com.jalvetor.zwy.server.BackendServer.ApiError;
import com.jalvetor.zwy.server.BackendServer.Req;
import com.jalvetor.zwy.server.MoneyApi.Store;
import com.jalvetor.zwy.server.OrderApi.Order;

import static com.jalvetor.zwy.server.BackendServer.page;
import static com.jalvetor.zwy.server.BackendServer.row;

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
import java.util.List;
import java.util.Map;
import java.util.Random;

public class MerchantOrderApi {
    static final String SEED = "stubs/server/com/jalvetor/zwy/server/couriers.txt";
    /** A refund of the money alone, and one with the goods sent back. */
    public static final String REFUND_ONLY = "6301", RETURN_GOODS = "6302";
    /** Days the other side has to answer a refund. */
    static final String EXPIRE_DAYS = "7";

    /**
     * A buyer's refund request. Its status: 0 waiting for the seller, 1 agreed and waiting for the goods,
     * 2 goods sent back and waiting for the seller, 3 refunded, 4 refused and waiting for the buyer,
     * 5 the platform handling it, 6 the platform asked for and waiting for the seller's proof, 7 closed.
     */
    public static class Refund {
        public int id, status;
        public Order order;
        public String refundSn, refundType, reason, description, proofPics, createTime, handleTime = "", auditReason = "";
        public String evidencePics = "", evidenceReason = "";
    }

    private final BackendServer server;
    private final List<String> couriers = new ArrayList<>();
    private final Random random = new Random();
    public final List<Refund> refunds = new ArrayList<>();
    /** A mailed order's courier and number. */
    public final Map<Order, String[]> logistics = new HashMap<>();
    /** The code the buyer picks a taken pickup order up with. */
    public final Map<Order, String> pickUpCodes = new HashMap<>();

    MerchantOrderApi(BackendServer server) {
        this.server = server;
        try {
            for (String line : Files.readAllLines(Paths.get(SEED), StandardCharsets.UTF_8)) {
                if (!line.trim().isEmpty() && !line.startsWith("#")) {
                    couriers.add(line.trim());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    void install() {
        server.route("api/shop/order/findWorkbenchOrderInfo", this::workbenchOrders);
        server.route("api/shop/pmsStore/getWorkbenchStoreInfo", req -> {
            Store s = server.money.own(req, req.required("storeId"));
            int online = 0, toShip = 0;
            for (GoodsApi.Listing l : server.goods.listings) {
                online += l.storeId == s.id && !l.deleted && l.onlinePublishStatus == 1 ? 1 : 0;
            }
            BigDecimal paid = BigDecimal.ZERO;
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            for (Order o : server.orders.orders) {
                int status = o.storeId == s.id ? status(o) : 0;
                toShip += status == 7 || status == 1 ? 1 : 0;
                paid = status != 0 && status != 4 && o.createTime.startsWith(today) ? paid.add(o.total()) : paid;
            }
            return row("goodsOnlineNum", online, "payAmount", paid, "needDeliveryNum", toShip);
        });
        server.route("api/shop/order/CourierCompany", req -> {
            List<Map<String, Object>> all = new ArrayList<>();
            for (String name : couriers) {
                all.add(row("id", String.valueOf(all.size() + 1), "lableName", name));
            }
            return all;
        });
        server.route("api/shop/order/updatePrice", this::updatePrice);
        server.route("api/shop/order/delivery", this::delivery);
        // The code typed in, or the buyer's pickup link (this path with id and pickUpCode) that the mall's scan fetches.
        server.route("api/shop/order/orderPickUpByCode", req -> {
            Order o = own(req, req.required("id"));
            if (o.state != OrderApi.SHIPPED || !o.shippingMethod.equals("自提")) {
                throw new ApiError(400, "订单不在待取货状态");
            }
            if (!req.required("pickUpCode").trim().equals(pickUpCodes.get(o))) {
                throw new ApiError(400, "取货码错误");
            }
            o.state = OrderApi.RECEIVED;
            tell(o, "您的订单已取货，交易完成");
            return null;
        });
        // The buyer or the store confirms a buyer's order; a store confirms its purchase order.
        server.route("api/shop/order/confirmOrderDelivery", req -> {
            if (server.orders.orders.stream().noneMatch(b -> b.orderSn.equals(req.param("id")))) {
                return server.channelOrders.received(req, req.required("id"));
            }
            Order o = order(req.required("id"));
            if (o.buyerId != req.user().id) {
                o = own(req, o.orderSn);
            }
            if (o.state != OrderApi.SHIPPED) {
                throw new ApiError(400, "订单未发货");
            }
            o.state = OrderApi.RECEIVED;
            if (o.buyerId != req.user().id) {
                tell(o, "卖家已确认订单送达，交易完成");
            } else {
                server.orders.changed(o, "买家已确认收货");
            }
            return null;
        });
        server.route("api/shop/omsOrderReturnApply/pageOrderReturnApply", this::refundList);
        // The buyer's own refund requests, newest first.
        server.route("api/shop/omsOrderReturnApply/pageOrderReturnApplyList", req -> {
            List<Map<String, Object>> all = new ArrayList<>();
            for (Refund r : refunds) {
                if (r.order.buyerId == req.user().id) {
                    OrderApi.Item item = r.order.items.get(0);
                    all.add(0, row("id", String.valueOf(r.id), "status", String.valueOf(r.status),
                            "storeName", server.money.stores.get(r.order.storeId).info.get("name"),
                            "goodsName", item.listing.goods.name, "goodsPic", item.listing.goods.pic,
                            "goodsAttr", server.gson.toJson(new Map[]{row("value", item.sku.sp1), row("value", item.sku.sp2)}),
                            "goodsCount", String.valueOf(item.quantity), "returnAmount", MoneyApi.money(r.order.total())));
                }
            }
            return page(req, all);
        });
        server.route("api/shop/omsOrderReturnApply/getOrderReturnApplyInfo/{id}", req -> {
            Refund r = refund(req, req.required("id"));
            return row("id", String.valueOf(r.id), "refundSn", r.refundSn, "createTime", r.createTime,
                    "refundExpireTime", EXPIRE_DAYS, "handleTime", r.handleTime, "returnAmount", MoneyApi.money(r.order.total()),
                    "refundType", r.refundType.equals(REFUND_ONLY) ? "仅退款" : "退货退款", "refundReason", r.reason,
                    "reason", r.auditReason, "description", r.description, "proofPics", r.proofPics);
        });
        server.route("api/shop/omsOrderReturnApply/orderReturnAudit", req -> {
            Refund r = ownRefund(req, req.required("id"));
            if (req.required("status").equals("1")) {
                if (r.status != 0) {
                    throw new ApiError(400, "退款申请已处理");
                }
                handled(r, r.refundType.equals(REFUND_ONLY) ? 3 : 1, r.refundType.equals(REFUND_ONLY)
                        ? "卖家已同意退款，退款成功" : "卖家已同意退货，请寄回商品");
            } else {
                if (r.status != 0 && r.status != 2) {
                    throw new ApiError(400, "退款申请已处理");
                }
                r.auditReason = req.required("reason");
                handled(r, 4, "卖家拒绝了您的退款申请：" + r.auditReason);
            }
            return null;
        });
        server.route("api/shop/omsOrderReturnApply/confirmReceipt", req -> {
            Refund r = ownRefund(req, req.required("id"));
            if (r.status != 2) {
                throw new ApiError(400, "买家还未退货");
            }
            handled(r, 3, "卖家已收到退货，退款成功");
            return null;
        });
        server.route("api/shop/omsOrderReturnApply/addCustomerServiceIntervention", req -> {
            Refund r = ownRefund(req, req.required("returnApplyId"));
            if (r.status != 6) {
                throw new ApiError(400, "买家未申请平台介入");
            }
            r.evidencePics = req.required("picture");
            r.evidenceReason = req.required("reason");
            handled(r, 5, "卖家已提交凭证，平台将在3个工作日内处理");
            return null;
        });
    }

    /** The buyer's refund request on a paid order: the whole amount, of the type, for the reason. */
    public Refund apply(Order o, String type, String reason, String description, String proofPics) {
        Refund r = new Refund();
        r.id = refunds.size() + 1;
        r.order = o;
        r.refundType = type;
        r.reason = reason;
        r.description = description;
        r.proofPics = proofPics;
        r.createTime = now();
        r.refundSn = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + r.id;
        refunds.add(r);
        server.messages.orderChanged(server.money.stores.get(o.storeId).ownerId, o.orderSn, "买家申请退款，请及时处理",
                o.items.get(0).listing.goods.name, o.items.get(0).listing.goods.pic, o.shippingMethod);
        return r;
    }

    /** The order's status as the workbench names it. */
    int status(Order o) {
        int status = o.state == OrderApi.PAID && !o.shippingMethod.equals("邮寄") ? 7 : o.state;
        for (Refund r : refunds) {
            status = r.order == o && r.status == 3 ? 4 : r.order == o && r.status != 7 ? 100 : status;
        }
        return status;
    }

    /** A page of the store's channel orders (ChannelOrderApi's), or of its online orders, newest first, of a status or with a refund under way, whose number or buyer contains queryField. */
    private Object workbenchOrders(Req req) throws ApiError {
        Store s = server.money.own(req, req.required("storeId"));
        String query = req.param("queryField") == null ? "" : req.param("queryField");
        if ("0".equals(req.param("sourceChannelType"))) {
            return page(req, server.channelOrders.workbench(s, req.param("status"), query));
        }
        List<Map<String, Object>> all = new ArrayList<>();
        for (Order o : server.orders.orders) {
            AccountApi.User buyer = user(o.buyerId);
            boolean wanted = "1".equals(req.param("refundStatus")) ? status(o) == 100
                    : req.param("status") == null || req.param("status").isEmpty() || req.param("status").equals(String.valueOf(status(o)));
            if ("1".equals(req.param("sourceChannelType")) && o.storeId == s.id && wanted
                    && (o.orderSn.contains(query) || name(buyer).contains(query))) {
                List<Map<String, Object>> items = new ArrayList<>();
                for (OrderApi.Item item : o.items) {
                    items.add(row("goodsName", item.listing.goods.name, "goodsPic", item.listing.goods.pic, "quantity", item.quantity,
                            "price", MoneyApi.money(item.price)));
                }
                all.add(0, row("id", o.orderSn, "orderSn", o.orderSn, "status", String.valueOf(status(o)),
                        "totalAmount", MoneyApi.money(o.goodsAmount), "freightAmount", MoneyApi.money(o.freight),
                        "payAmount", MoneyApi.money(o.total()), "shippingMethodName", o.shippingMethod,
                        "memberId", String.valueOf(o.buyerId), "nickName", name(buyer), "createTime", o.createTime,
                        "receiverName", o.address.name, "receiverPhone", o.address.phoneNumber, "receiverProvince", o.address.province,
                        "receiverCity", o.address.city, "receiverDetailAddress", o.address.region + o.address.detailAddress,
                        "orderItemInfoVoList", items));
            }
        }
        return page(req, all);
    }

    /** A new price of an unpaid order, or of a channel order waiting for payment: its amount to pay and, when sent, its freight; the goods take the rest. */
    private Object updatePrice(Req req) throws ApiError {
        String sn = req.required("orderSn");
        ChannelOrderApi.Order channel = channel(sn) ? server.channelOrders.order(req, sn, true) : null;
        Order o = channel == null ? own(req, sn) : null;
        if ((channel == null ? o.state : channel.state) != OrderApi.UNPAID) {
            throw new ApiError(400, "订单已支付，不能改价");
        }
        BigDecimal pay = amount(req.required("payAmount"));
        String sent = req.param("freightAmount");
        BigDecimal freight = sent != null && !sent.isEmpty() ? amount(sent) : channel == null ? o.freight : channel.freightAmount;
        if (pay.signum() <= 0 || freight.compareTo(pay) > 0) {
            throw new ApiError(400, "订单金额须大于0且不小于运费");
        }
        if (channel != null) {
            channel.freightAmount = freight;
            channel.goodsAmount = pay.subtract(freight);
            channel.totalAmount = pay;
            return null;
        }
        o.freight = freight;
        o.goodsAmount = pay.subtract(freight);
        tell(o, "卖家已将订单金额改为¥" + MoneyApi.money(pay));
        return null;
    }

    /** A paid order mailed with a courier and its number, or taken (pickup, with a code for the buyer, or delivery); a channel order is ChannelOrderApi's to ship. */
    private Object delivery(Req req) throws ApiError {
        if (channel(req.required("orderSn"))) {
            return server.channelOrders.ship(req, couriers);
        }
        Order o = own(req, req.required("orderSn"));
        if (o.state != OrderApi.PAID || status(o) == 100) {
            throw new ApiError(400, "订单不在待发货状态");
        }
        if (o.shippingMethod.equals("邮寄")) {
            String company = req.param("deliveryCompany"), number = req.required("deliverySn").trim();
            if (!couriers.contains(company)) {
                throw new ApiError(400, "请选择物流公司");
            }
            logistics.put(o, new String[]{company, number});
            tell(o, "卖家已发货：" + company + " " + number);
        } else if (o.shippingMethod.equals("自提")) {
            pickUpCodes.put(o, String.format("%06d", random.nextInt(1000000)));
            tell(o, "卖家已接单，取货码：" + pickUpCodes.get(o));
        } else {
            tell(o, "卖家已接单，正在为您配送");
        }
        o.state = OrderApi.SHIPPED;
        return null;
    }

    /** A page of the refund requests on the store's orders, newest first. */
    private Object refundList(Req req) throws ApiError {
        Store s = server.money.own(req, req.required("storeId"));
        List<Map<String, Object>> all = new ArrayList<>();
        for (Refund r : refunds) {
            if (r.order.storeId == s.id) {
                all.add(0, row("id", String.valueOf(r.id), "status", r.status, "refundType", r.refundType,
                        "memberId", String.valueOf(r.order.buyerId), "memberUserName", name(user(r.order.buyerId)),
                        "name", r.order.shippingMethod, "orderSn", r.order.orderSn, "goodsPic", r.order.items.get(0).listing.goods.pic,
                        "createTime", r.createTime, "handleTime", r.handleTime, "returnAmount", MoneyApi.money(r.order.total())));
            }
        }
        return page(req, all);
    }

    private void handled(Refund r, int status, String text) {
        r.status = status;
        r.handleTime = now();
        tell(r.order, text);
    }

    private void tell(Order o, String text) {
        server.messages.orderChanged(o.buyerId, o.orderSn, text, o.items.get(0).listing.goods.name,
                o.items.get(0).listing.goods.pic, o.shippingMethod);
    }

    /** Whether the number is a channel order's (ChannelOrderApi's). */
    private boolean channel(String sn) {
        return server.channelOrders.orders.stream().anyMatch(c -> c.orderSn.equals(sn));
    }

    private Order order(String sn) throws ApiError {
        for (Order o : server.orders.orders) {
            if (o.orderSn.equals(sn)) {
                return o;
            }
        }
        throw new ApiError(400, "订单不存在");
    }

    /** An order of one of the caller's stores. */
    private Order own(Req req, String sn) throws ApiError {
        Order o = order(sn);
        server.money.own(req, String.valueOf(o.storeId));
        return o;
    }

    /** A refund on an order of the caller's stores, or of the caller's own order. */
    private Refund refund(Req req, String id) throws ApiError {
        for (Refund r : refunds) {
            if (String.valueOf(r.id).equals(id)) {
                if (r.order.buyerId != req.user().id) {
                    own(req, r.order.orderSn);
                }
                return r;
            }
        }
        throw new ApiError(400, "退款申请不存在");
    }

    private Refund ownRefund(Req req, String id) throws ApiError {
        Refund r = refund(req, id);
        own(req, r.order.orderSn);
        return r;
    }

    AccountApi.User user(int id) {
        for (AccountApi.User u : server.account.users.values()) {
            if (u.id == id) {
                return u;
            }
        }
        return null;
    }

    static String name(AccountApi.User u) {
        return u == null ? "" : u.name == null || u.name.isEmpty() ? u.username : u.name;
    }

    /** Yuan with at most two decimals. */
    private static BigDecimal amount(String n) throws ApiError {
        if (n == null || !n.trim().matches("\\d{1,9}(\\.\\d{1,2})?")) {
            throw new ApiError(400, "请正确填写金额");
        }
        return new BigDecimal(n.trim());
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

}
