/*
 * Robolectric tests of the order confirmation screen, run against a test backend and checked
 * against the orders that backend records. Static helpers build a mailing store with a freight
 * template, save buyer addresses and fetch the newest order; other test classes may reuse them.
 * One test changes the address and the shipping mode, checks the recomputed freight and total, and
 * pays. The order must then exist unpaid and must no longer be in the cart. The other two tests
 * use a delivery store: one checks the refusals for a low total or an address out of range, and
 * one switches from pickup to delivery in the shipping popup.
 */
package com.jalvetor.zwy.view.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.server.Backend;
import com.jalvetor.zwy.server.OrderApi;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.jalvetor.zwy.view.activity.ReceivingAddressActivityTest.laidOut;
import static com.jalvetor.zwy.view.activity.ReceivingAddressActivityTest.row;
import static com.jalvetor.zwy.view.activity.ReleaseGoodsActivityTest.released;
import static com.jalvetor.zwy.view.activity.ReleaseGoodsActivityTest.token;
import static com.jalvetor.zwy.view.activity.ShopCatActivityTest.addToCart;
import static com.jalvetor.zwy.view.activity.ReceivingAddressActivityTest.text;
import static com.jalvetor.zwy.view.activity.ShopManageActivityTest.openedStore;
import static com.jalvetor.zwy.view.activity.SwitchingStoresActivityTest.answer;
import static com.jalvetor.zwy.view.activity.SwitchingStoresActivityTest.payWithAlipay;
import static com.jalvetor.zwy.view.activity.SwitchingStoresActivityTest.popup;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ConfirmationOrdersActivityTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.server();
    }

    /** A goods item at 19.9 of a new store that mails it: its freight template is 6 for the first piece and 2 each more, to 浙江省 10 and 3. */
    static String mailedGoods(String phone, String store) throws Exception {
        int id = openedStore(phone, store);
        // addressType 2 gives the store a shipping address for mailed goods; the owner's phone
        // doubles as the contact phone.
        Backend.call("POST", "api/shop/shopAddress/addOrUpdateStoreAddress", token(), "storeId", "" + id, "addressType", "2",
                "contactName", "店主", "contactPhone", phone, "address", "科技园1号");
        // The template's own terms apply anywhere not listed in freightTemplateVoList.
        JsonObject template = terms("6", "2");
        template.addProperty("storeId", "" + id);
        template.addProperty("templateName", "快递");
        // Zhejiang overrides the default terms with 10 for the first piece and 3 for each further
        // piece.
        JsonObject zhejiang = terms("10", "3");
        zhejiang.addProperty("templateRegion", "浙江省");
        JsonArray regions = new JsonArray();
        regions.add(zhejiang);
        template.add("freightTemplateVoList", regions);
        // The data field of the response holds the new template id, which is then linked to the
        // goods by updateGoods.
        String templateId = Backend.post("api/shop/freightTemplate/addOrUpdateFreightTemplate", token(), template).get("data").getAsString();
        // A single spec, red at 19.9 with 10 in stock.
        String goods = released(id, "保温杯", new String[]{"红色", "19.9", "10"});
        JsonObject update = new JsonObject();
        update.addProperty("storeId", "" + id);
        update.addProperty("goodsId", goods);
        update.addProperty("feightTemplateId", templateId);
        Backend.post("api/shop/goods/updateGoods", token(), update);
        return goods;
    }

    /**
     * Sets one piece at the first price and one piece per step at the further price. For example,
     * terms("6", "2") charges 6 for one piece and 6 + 2 = 8 for two.
     */
    static JsonObject terms(String first, String more) {
        JsonObject terms = new JsonObject();
        terms.addProperty("defaultAmount", "1");
        terms.addProperty("amountPrice", first);
        terms.addProperty("addAmount", "1");
        terms.addProperty("addAmountPrice", more);
        return terms;
    }

    /**
     * Each address gets the same phone and street; isDefault is "1" for the default address and
     * "0" otherwise.
     */
    static void address(String token, String name, String province, String city, String region, String isDefault) throws Exception {
        Backend.call("POST", "api/shop/userReceiveAddress/saveUserAddr", token, "name", name, "phoneNumber", "13900000921",
                "province", province, "city", city, "region", region, "detailAddress", "文一路1号", "defaultStatus", isDefault);
    }

    /**
     * Reads the server's list directly, so the order must already be recorded; an empty list makes
     * the get at index -1 throw.
     */
    static OrderApi.Order lastOrder() throws Exception {
        List<OrderApi.Order> orders = Backend.server().orders.orders;
        return orders.get(orders.size() - 1);
    }

    @Test
    public void billsTheCartToAnotherAddressWithMailFreightAndLeavesTheOrderUnpaid() throws Exception {
        String cup = mailedGoods("13800000921", "九二一小店");
        String buyer = Backend.loginApp("13800000922", "pass0922");
        // The Guangdong address is the default, so the screen opens with it.
        address(buyer, "张三", "广东省", "深圳市", "南山区", "1");
        address(buyer, "李四", "浙江省", "杭州市", "西湖区", "0");
        // addToCart returns the cart item id, which the screen takes as the ids extra.
        int item = addToCart(buyer, cup, 2);
        // storid is taken from the goods record so the screen bills the right store; type is left
        // empty.
        ConfirmationOrdersActivity bill = Robolectric.buildActivity(ConfirmationOrdersActivity.class, new Intent().putExtra("ids", "" + item)
                .putExtra("storid", "" + Backend.server().goods.goods.get(cup).storeId).putExtra("type", "")).setup().get();
        View screen = bill.getWindow().getDecorView();
        View store = row(screen, R.id.confirmation_orders_rv, 0);
        assertEquals("收货地址：广东省深圳市南山区文一路1号", text(screen, R.id.tv_address));
        assertEquals("保温杯", text(row(store, R.id.item_confirmation_orders_rv, 0), R.id.item_confirmation_orders_child_shop_name));
        assertEquals("邮寄", text(store, R.id.item_confirmation_orders_mode));

        bill.findViewById(R.id.confirmation_orders_manage_btn).performClick();
        // answer handles the address list that the manage button opened: it taps the second row,
        // 李四 in Zhejiang, and returns to the bill.
        answer(bill, ReceivingAddressActivity.class, list -> row(list.getWindow().getDecorView(), R.id.receiving_address_rv, 1).performClick());
        assertEquals("收货人：李四   13900000921", text(screen, R.id.confirmation_orders_contact_detail));
        store.findViewById(R.id.item_confirmation_orders_distribution_mode).performClick();
        // Submitting the shipping popup makes the screen recompute freight for the new address.
        popup().findViewById(R.id.ppwindow_confirmation_orders_submit).performClick();
        // Freight arrives asynchronously, so the test polls. Zhejiang terms for 2 pieces give 10 +
        // 3 = 13.0.
        Backend.waitFor(() -> text(laidOut(bill.findViewById(R.id.confirmation_orders_rv), 0), R.id.item_confirmation_orders_freight).equals("13.0"));
        // Goods of 2 × 19.9 = 39.80 plus freight 13 give 52.80.
        assertEquals("52.80", text(screen, R.id.confirmation_orders_total_price));

        bill.findViewById(R.id.confirmation_orders_submit).performClick();
        // payWithAlipay goes through the payment step, yet the order is expected to stay UNPAID
        // with payType "1" recorded.
        payWithAlipay();
        OrderApi.Order order = lastOrder();
        assertEquals(cup, order.items.get(0).listing.goods.id);
        assertEquals(2, order.items.get(0).quantity);
        assertEquals("邮寄", order.shippingMethod);
        // setScale(2) makes the freight print as 13.00 whatever scale the server stored.
        assertEquals("13.00", order.freight.setScale(2).toPlainString());
        assertEquals("李四", order.address.name);
        assertEquals(OrderApi.UNPAID, order.state);
        assertEquals("1", order.payments.get(0).get("payType"));
        // A placed order removes its cart line, so no cart item keeps this id.
        assertEquals(0, Backend.server().orders.cart.stream().filter(c -> c.id == item).count());
    }

    @Test
    public void deliveryBelowTheStartingPriceOrOutsideTheRadiusIsRefused() throws Exception {
        int store = openedStore("13800000923", "九二三小店");
        // The store delivers within 5, charges 4 and requires at least 50 of goods.
        Backend.call("POST", "api/shop/shopConfiguration/addOrUpdateDistributionStore", token(), "storeId", "" + store,
                "deliveryDistance", "5", "deliveryCost", "4", "startPostage", "50");
        String cup = released(store, "保温杯", new String[]{"红色", "19.9", "10"});
        String buyer = Backend.loginApp("13800000924", "pass0924");
        address(buyer, "赵六", "浙江省", "杭州市", "西湖区", "1");
        int orders = Backend.server().orders.orders.size();
        // One pass uses 1 piece, 19.9, which is below the minimum. The other uses 3 pieces, 59.7,
        // which passes the minimum, but the buyer's address is out of range.
        for (int quantity : new int[]{1, 3}) {
            int item = addToCart(buyer, cup, quantity);
            ConfirmationOrdersActivity bill = Robolectric.buildActivity(ConfirmationOrdersActivity.class, new Intent()
                    .putExtra("ids", "" + item).putExtra("storid", "" + store).putExtra("type", "")).setup().get();
            View screen = bill.getWindow().getDecorView();
            assertEquals("配送", text(row(screen, R.id.confirmation_orders_rv, 0), R.id.item_confirmation_orders_mode));
            // Clearing toasts makes the checks below see only this pass's message, and keeps the
            // wait on 235 from ending early.
            ShadowToast.reset();
            bill.findViewById(R.id.confirmation_orders_submit).performClick();
            if (quantity == 1) {
                assertEquals("低于起送费50.0", ShadowToast.getTextOfLatestToast());
            } else {
                // 3 × 19.9 + 4 delivery = 63.7 is offered for payment before the range check
                // refuses it.
                assertEquals("¥63.7", text(popup(), R.id.ppwindow_recharge_price));
                popup().findViewById(R.id.tv_zhifu).performClick();
                Backend.waitFor(() -> ShadowToast.getLatestToast() != null);
                assertEquals("地址超出商家配送范围请换种配送方式", ShadowToast.getTextOfLatestToast());
            }
            // The cart line is deleted so the next pass bills only its own item.
            Backend.call("DELETE", "api/shop/omsCartItem/deleteCartGoods", buyer, "ids", "" + item);
        }
        // Neither refusal may create an order.
        assertEquals(orders, Backend.server().orders.orders.size());
    }

    @Test
    public void checksOutWithDeliveryPickedInTheShippingPopup() throws Exception {
        int store = openedStore("13800000925", "九二五小店");
        // addressType 1 with pickup days makes the store offer pickup, so the screen opens in 自提
        // mode.
        Backend.call("POST", "api/shop/shopAddress/addOrUpdateStoreAddress", token(), "storeId", "" + store, "addressType", "1",
                "contactName", "店主", "contactPhone", "13800000925", "address", "科技园1号", "pickupWeek", "周一至周日");
        Backend.call("POST", "api/shop/shopConfiguration/addOrUpdateDistributionStore", token(), "storeId", "" + store,
                "deliveryDistance", "5", "deliveryCost", "4", "startPostage", "50");
        String cup = released(store, "保温杯", new String[]{"红色", "19.9", "10"});
        String buyer = Backend.loginApp("13800000926", "pass0926");
        address(buyer, "钱七", "浙江省", "杭州市", "西湖区", "1");
        int item = addToCart(buyer, cup, 3);
        ConfirmationOrdersActivity bill = Robolectric.buildActivity(ConfirmationOrdersActivity.class, new Intent()
                .putExtra("ids", "" + item).putExtra("storid", "" + store).putExtra("type", "")).setup().get();
        View row = row(bill.getWindow().getDecorView(), R.id.confirmation_orders_rv, 0);
        assertEquals("自提", text(row, R.id.item_confirmation_orders_mode));
        row.findViewById(R.id.item_confirmation_orders_distribution_mode).performClick();
        // The second entry in the popup's list picks delivery.
        row(popup(), R.id.rl_address, 1).performClick();
        popup().findViewById(R.id.ppwindow_confirmation_orders_submit).performClick();
        assertEquals("配送", text(row, R.id.item_confirmation_orders_mode));
        bill.findViewById(R.id.confirmation_orders_submit).performClick();
        // After the switch the pay popup carries delivery pricing: 3 × 19.9 + 4 = 63.7.
        assertEquals("¥63.7", text(popup(), R.id.ppwindow_recharge_price));
    }
}
