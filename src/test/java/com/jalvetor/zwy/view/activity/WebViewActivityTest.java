/*
 * Checks the web page screen's native bridge. Each JSON call the page sends to the
 * "handleCallNative" handler must start a given screen with a given extra. One full purchase runs
 * from the product page's pay call through the order confirmation screen to an unpaid order.
 * call() sends a message through the BridgeWebView and polls until the activity records a started
 * intent; opens() then checks the screen class and one extra. Store, goods, address and payment
 * steps use helpers from the other activity tests.
 */
package com.jalvetor.zwy.view.activity;

import android.content.Intent;
import android.view.View;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.JsonObject;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.server.Backend;
import com.jalvetor.zwy.server.OrderApi;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.jalvetor.zwy.view.activity.ConfirmationOrdersActivityTest.address;
import static com.jalvetor.zwy.view.activity.ConfirmationOrdersActivityTest.lastOrder;
import static com.jalvetor.zwy.view.activity.ReceivingAddressActivityTest.row;
import static com.jalvetor.zwy.view.activity.ReleaseGoodsActivityTest.released;
import static com.jalvetor.zwy.view.activity.ReleaseGoodsActivityTest.token;
import static com.jalvetor.zwy.view.activity.ReceivingAddressActivityTest.text;
import static com.jalvetor.zwy.view.activity.ShopManageActivityTest.openedStore;
import static com.jalvetor.zwy.view.activity.SwitchingStoresActivityTest.payWithAlipay;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    /**
     * The URL handed to the screen; several calls must pass it on unchanged as the "web" extra.
     */
    static final String PAGE = "/commodity?storeId=1&goodsId=2";

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.server();
    }

    static WebViewActivity page() {
        return Robolectric.buildActivity(WebViewActivity.class, new Intent().putExtra("url", PAGE)).setup().get();
    }

    /** Sends the page's call to the app's handler and returns the screen it started. */
    static Intent call(WebViewActivity page, String json) throws Exception {
        ((BridgeWebView) page.findViewById(R.id.webView)).callHandler("handleCallNative", json, "1");
        // A one-slot array lets the lambda store the intent, because a lambda cannot assign to a
        // local variable.
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each call() sees the screen
        // started by its own message and not an earlier one.
        Backend.waitFor(() -> (started[0] = shadowOf(page).getNextStartedActivity()) != null);
        return started[0];
    }

    static void opens(WebViewActivity page, String json, Class<?> screen, String key, Object value) throws Exception {
        Intent started = call(page, json);
        // The JSON is the assertion message, so a failure names the call that went wrong.
        assertEquals(json, screen.getName(), started.getComponent().getClassName());
        assertEquals(json, value, started.getExtras().get(key));
    }

    @Test
    public void eachOfThePagesCallsStartsItsScreen() throws Exception {
        int store = openedStore("13800000931", "九三一小店");
        String seller = "九三一小店";
        WebViewActivity page = page();
        opens(page, "{\"method\":\"shoppingcart\"}", ShopCatActivity.class, "web", PAGE);
        // goStore must put the store id into "type" as a string, though the page sends it as a
        // number.
        opens(page, "{\"method\":\"goStore\",\"params\":{\"storeId\":" + store + "}}", ShopDetailActivity.class, "type", "" + store);
        opens(page, "{\"method\":\"commoditypay\",\"params\":{\"cartGoodsInfoVoList\":{\"storeId\":\"" + store + "\"}}}",
                ConfirmationOrdersActivity.class, "type", "web");
        opens(page, "{\"method\":\"goRecommend\"}", RecCodeActivity.class, "web", PAGE);
        opens(page, "{\"method\":\"goRecommendGift\"}", RecAwardActivity.class, "web", PAGE);
        opens(page, "{\"method\":\"goRecommendRecord\"}", RecRecordActivity.class, "web", PAGE);
        opens(page, "{\"method\":\"evaluate\",\"params\":[]}", PingLunActivity.class, "web", "web");
        opens(page, "{\"method\":\"merchantPay\",\"params\":{}}", InventoryListOrdersActivity.class, "type", "buy");
        opens(page, "{\"method\":\"openPurchaseList\"}", InventoryListActivity.class, "web", "web");
        opens(page, "{\"method\":\"dealRefund\",\"params\":{\"refundStatus\":\"1\",\"refundType\":\"2\",\"refundId\":\"7\"}}",
                HandlingRefundsActivity.class, "RefundStatus", 1);
        opens(page, "{\"method\":\"toSurePriceAction\",\"params\":{\"orderSn\":\"2026001\"}}", OrderPriceActivity.class, "orderSn", "2026001");
        // The chat calls use the store owner's member id, read from the store info without a
        // token.
        int owner = Backend.call("GET", "api/shop/pmsStore/getStoreInfo", null, "storeId", "" + store)
                .getAsJsonObject("data").get("memberId").getAsInt();
        for (String chat : new String[]{"{\"method\":\"communication\",\"params\":{\"communicationid\":\"" + store + "\"}}",
                "{\"method\":\"communicationUser\",\"params\":{\"communicationid\":\"" + owner + "\"}}",
                "{\"method\":\"chatToAppllyDistribution\",\"params\":{\"storeUserId\":\"" + owner + "\",\"storeUserNickName\":\"" + seller
                        + "\",\"pic\":\"a.png\",\"goodsName\":\"杯\",\"goodsInfoId\":\"3\",\"supplyStoreId\":\"" + store + "\"}}"}) {
            Intent started = call(page, chat);
            // Every chat call must open a conversation whose targetId is the owner's member id.
            // That includes "communication", which passes the store id.
            assertEquals(chat, "" + owner, started.getData().getQueryParameter("targetId"));
        }
    }

    @Test
    public void buysOneProductFromTheProductPageForPickupAndLeavesTheOrderUnpaid() throws Exception {
        int store = openedStore("13800000932", "九三二小店");
        // The store gets an address of addressType "1" with pickup days; the confirmation row
        // later has to show "自提".
        Backend.call("POST", "api/shop/shopAddress/addOrUpdateStoreAddress", token(), "storeId", "" + store, "addressType", "1",
                "contactName", "店主", "contactPhone", "13800000932", "address", "科技园1号", "pickupWeek", "周一至周日");
        String cup = released(store, "保温杯", new String[]{"红色", "19.9", "10"}, new String[]{"蓝色", "29.9", "5"});
        String buyer = Backend.loginApp("13800000933", "pass0933");
        address(buyer, "王五", "广东省", "深圳市", "福田区", "1");
        JsonObject product = new JsonObject();
        product.addProperty("storeId", "" + store);
        product.addProperty("storeName", "九三二小店");
        product.addProperty("goodsId", cup);
        // The second sku is the blue one at 29.9, matching sp1 and price below.
        product.addProperty("goodsSkuId", Backend.server().goods.goods.get(cup).skus.get(1).id);
        product.addProperty("goodsName", "保温杯");
        product.addProperty("sp1", "蓝色");
        product.addProperty("price", "29.9");
        product.addProperty("quantity", "3");
        product.addProperty("deliveryCost", "");
        product.addProperty("storeGoodsRate", "");
        Intent buy = call(page(), "{\"method\":\"commoditypay\",\"params\":{\"cartGoodsInfoVoList\":" + product + "}}");

        ConfirmationOrdersActivity bill = Robolectric.buildActivity(ConfirmationOrdersActivity.class, buy).setup().get();
        View screen = bill.getWindow().getDecorView();
        Backend.waitFor(() -> text(screen, R.id.confirmation_orders_contact_detail).contains("王五"));
        View row = row(screen, R.id.confirmation_orders_rv, 0);
        assertEquals("自提", text(row, R.id.item_confirmation_orders_mode));
        // 29.9 times the quantity 3 gives 89.70, with no delivery cost added for pickup.
        assertEquals("89.70", text(screen, R.id.confirmation_orders_total_price));
        bill.findViewById(R.id.confirmation_orders_submit).performClick();
        payWithAlipay();
        OrderApi.Order order = lastOrder();
        assertEquals("蓝色", order.items.get(0).sku.sp1);
        assertEquals(3, order.items.get(0).quantity);
        // setScale(2) makes the total read "89.70" whatever scale the sum was kept at.
        assertEquals("89.70", order.total().setScale(2).toPlainString());
        assertEquals("自提", order.shippingMethod);
        assertEquals(OrderApi.UNPAID, order.state);
        assertEquals(1, order.payments.size());
    }
}
