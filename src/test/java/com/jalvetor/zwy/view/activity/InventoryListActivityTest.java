/*
 * Drives the distributor's purchase list and its order screen under Robolectric against a local
 * backend. Each test approves a supplier's goods for a distributor and logs the app in as that
 * distributor by writing its token and store id into shared preferences. It then fills the
 * purchase cart through the backend, and the screen loads that cart grouped by supplier store.
 * Changes made on screen are checked against the backend's in-memory cart, orders and stock.
 * Ordering, whether from the list or from a goods web page, goes through the same order screen,
 * which is awaited until it shows the default address.
 */
package com.jalvetor.zwy.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.app.ZwyApplication;
import com.jalvetor.zwy.bean.PageUserCartListGroupByStoreBean;
import com.jalvetor.zwy.server.Backend;
import com.jalvetor.zwy.server.ChannelOrderApi;
import com.jalvetor.zwy.server.DistributorApi;
import com.jalvetor.zwy.utils.ShareUtils;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.List;

import static com.jalvetor.zwy.view.activity.ReceivingAddressActivityTest.text;
import static com.jalvetor.zwy.view.activity.DistributorActivityTest.map;
import static com.jalvetor.zwy.view.activity.DistributorManageUserActivityTest.approved;
import static com.jalvetor.zwy.view.activity.ReceivingAddressActivityTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InventoryListActivityTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.server();
    }

    /** The app as the distributor's, with each specification {index, quantity} of the goods in its purchase list. */
    static void asDistributorWith(DistributorApi.Distribution d, String phone, String[]... items) throws Exception {
        // The password is pass plus the phone's last four digits, for example pass1269 for
        // 13800001269.
        String token = Backend.login(phone, "pass" + phone.substring(7));
        ShareUtils.putString(ZwyApplication.getConText(), "userToken", token);
        // The app is set to the distribution's demand store, the distributor's own, before any
        // screen is built.
        ShareUtils.putInt(ZwyApplication.getConText(), "storeId", d.demand.id);
        for (String[] item : items) {
            // Each item names the goods, the supplier's store and a SKU by its index in the goods'
            // SKU list, with an empty attribute list; {0, 2} adds two of the first SKU.
            Backend.post("api/shop/omsCartItem/addDitchCart", token, map("goodsId", d.supplyListing.goods.id, "storeId", String.valueOf(d.supplier.id),
                    "goodsSkuId", d.supplyListing.goods.skus.get(Integer.parseInt(item[0])).id, "quantity", item[1], "goodsAttr", "[]"));
        }
    }

    /** The purchase list screen with its list laid out, once it shows the groups. */
    static InventoryListActivity opened(int groups) throws Exception {
        InventoryListActivity list = Robolectric.buildActivity(InventoryListActivity.class).setup().get();
        ExpandableListView shown = list.findViewById(R.id.elv_shopping_car);
        Backend.waitFor(() -> shown.getExpandableListAdapter() != null && shown.getExpandableListAdapter().getGroupCount() == groups);
        // Measured and laid out at 480 by 1600 so the list creates its row views; getChildAt then
        // returns the group header at 0 and that group's item rows after it.
        shown.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        shown.layout(0, 0, 480, 1600);
        return list;
    }

    /** The supplier's name of a group the list shows. */
    static String supplier(ExpandableListView list, int group) {
        // The group is the bean row the adapter holds, so the store name is read without going
        // through any view.
        return ((PageUserCartListGroupByStoreBean.DataBean.RowsBean) list.getExpandableListAdapter().getGroup(group)).getStoreName();
    }

    /** Pulls the screen's list up past its end, as the user does for the next page. */
    static void pulledUp(Activity screen) {
        View pull = screen.findViewById(R.id.distributor_manage_audited_sf);
        // Laid out 8000 tall so the touch lands inside the view. A 1000-pixel drag upward from y
        // 7000 to 6000, all at one timestamp, is what asks for the next page.
        pull.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        pull.layout(0, 0, 480, 8000);
        long now = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 240, 7000, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 240, 6000, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 240, 6000, 0));
    }

    /** The order screen that the screen opened, once it shows my default address. */
    static InventoryListOrdersActivity ordering(Activity from) throws Exception {
        InventoryListOrdersActivity orders = next(from, InventoryListOrdersActivity.class);
        TextView where = orders.findViewById(R.id.tv_address);
        // Waiting for this exact default address also waits for the order screen to finish
        // loading.
        Backend.waitFor(() -> "收货地址：广东省深圳市南山区收货人路1号".equals(where.getText().toString()));
        return orders;
    }

    @Test
    public void listsMyPurchaseListBySupplierChangesAQuantityAndDeletesOne() throws Exception {
        DistributorApi.Distribution d = approved("13800001261", "毛巾", "1", new String[]{"白色", "12", "20"}, new String[]{"蓝色", "12", "20"});
        asDistributorWith(d, "13800001269", new String[]{"0", "2"}, new String[]{"1", "1"});
        ExpandableListView shown = opened(1).findViewById(R.id.elv_shopping_car);
        assertEquals("1261供货", text(shown.getChildAt(0), R.id.tv_store_name));
        View white = shown.getChildAt(1);
        assertEquals("毛巾", text(white, R.id.tv_name));
        assertEquals("白色", text(white, R.id.tv_guige));
        assertEquals("2", text(white, R.id.tv_edit_buy_number));

        List<ChannelOrderApi.CartItem> cart = Backend.server().channelOrders.cart;
        white.findViewById(R.id.iv_edit_add).performClick();
        // The white SKU was added first, so it sits second from the end of the cart; the plus tap
        // raised it from 2 to 3.
        Backend.waitFor(() -> cart.get(cart.size() - 2).quantity == 3);
        shown.getChildAt(2).findViewById(R.id.rl_zhuti).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_submit_btn).performClick();
        // Long-pressing the blue row and confirming removes it, which leaves white as the last
        // cart entry.
        Backend.waitFor(() -> cart.get(cart.size() - 1).sku.sp1.equals("白色"));
    }

    @Test
    public void loadsTheNextPageOfSuppliersBelowTheFirstAndReloadsTheFirstPageOnceOnReturnAndAfterADelete() throws Exception {
        DistributorApi.Distribution first = null;
        for (int i = 0; i < 11; i++) {
            // Suppliers 2101, 2111 and so on up to 2201 make eleven stores, each with one unit in
            // the same distributor's cart; a page holds ten of them.
            DistributorApi.Distribution d = approved(String.valueOf(13800002101L + 10 * i), "毛巾" + i, "1", new String[]{"白色", "12", "20"});
            // Each supplier's distributor is another user's store: all but the first distribute to the first one's instead.
            d.demand = (first = first == null ? d : first).demand;
            asDistributorWith(d, "13800002109", new String[]{"0", "1"});
        }
        ActivityController<InventoryListActivity> screen = Robolectric.buildActivity(InventoryListActivity.class).setup();
        ExpandableListView list = screen.get().findViewById(R.id.elv_shopping_car);
        Backend.waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 10);
        pulledUp(screen.get());
        // Waiting for any change from 10 and then asserting 11 catches a load that added more than
        // one group.
        Backend.waitFor(() -> list.getExpandableListAdapter().getGroupCount() != 10);
        assertEquals(11, list.getExpandableListAdapter().getGroupCount());
        assertEquals("2101供货", supplier(list, 0));
        assertEquals("2201供货", supplier(list, 10));
        assertEquals("毛巾10", ((PageUserCartListGroupByStoreBean.DataBean.RowsBean.CartItemInfoVoListBean)
                list.getExpandableListAdapter().getChild(10, 0)).getGoodsName());

        // Coming back to the screen reloads the first page only, so the list drops from 11 groups
        // to 10 rather than growing.
        screen.pause().resume();
        Backend.waitFor(() -> list.getExpandableListAdapter().getGroupCount() != 11);
        assertEquals(10, list.getExpandableListAdapter().getGroupCount());
        pulledUp(screen.get());
        Backend.waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 11);
        // Child 1 is the first item row of group 0, the 2101 supplier. Deleting it removes that
        // supplier, and the list reloads its first page: ten groups, from 2111 through 2201.
        list.getChildAt(1).findViewById(R.id.rl_zhuti).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_submit_btn).performClick();
        Backend.waitFor(() -> !"2101供货".equals(supplier(list, 0)));
        assertEquals(10, list.getExpandableListAdapter().getGroupCount());
        assertEquals("2111供货", supplier(list, 0));
        assertEquals("2201供货", supplier(list, 9));
    }

    @Test
    public void ordersMyPurchaseListFromTheSupplierToMyDefaultAddress() throws Exception {
        DistributorApi.Distribution d = approved("13800001271", "拖鞋", "1", new String[]{"灰色", "15", "20"});
        asDistributorWith(d, "13800001279", new String[]{"0", "2"});
        InventoryListActivity list = opened(1);
        // Selecting all before ordering puts every cart line into the order.
        list.findViewById(R.id.ll_select_all).performClick();
        list.findViewById(R.id.btn_order).performClick();
        InventoryListOrdersActivity orders = ordering(list);
        orders.findViewById(R.id.confirmation_orders_submit).performClick();
        Backend.waitFor(orders::isFinishing);

        List<ChannelOrderApi.Order> all = Backend.server().channelOrders.orders;
        ChannelOrderApi.Order order = all.get(all.size() - 1);
        assertEquals("purchase", order.source);
        assertEquals(d.supplier, order.supplier);
        assertEquals(d.demand, order.demand);
        // The total of 30 is 2 units at 15, stock drops from 20 to 18, and the ordered lines are
        // gone from this distributor's cart.
        assertEquals(0, order.totalAmount.compareTo(new BigDecimal("30")));
        assertEquals(6, order.state);
        assertEquals(18, (int) d.supplyListing.stock.get(order.items.get(0).sku.id));
        for (ChannelOrderApi.CartItem c : Backend.server().channelOrders.cart) {
            assertFalse(c.demand == d.demand);
        }
    }

    @Test
    public void buysOneOfTheSuppliersGoodsAtOnceFromItsPage() throws Exception {
        DistributorApi.Distribution d = approved("13800001901", "水杯", "0", new String[]{"透明", "8", "20"});
        asDistributorWith(d, "13800001909");
        // Buying at once skips the cart. The page's bridge is called with merchantPay and the
        // goods' store, SKU and quantity, and idling the looper lets the handler start the order
        // screen.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("url", "/workbench/merchantCommodity?goodsId=" + d.supplyListing.goods.id)).setup().get();
        JSONObject bean = new JSONObject().put("storeId", String.valueOf(d.supplier.id)).put("storeName", "1301供货")
                .put("goodsId", d.supplyListing.goods.id).put("goodsName", "水杯").put("goodsSkuId", d.supplyListing.goods.skus.get(0).id)
                .put("goodsPic", "a.png").put("quantity", "4").put("sp1", "透明").put("goodsAttr", "[]")
                .put("supplyStoreGoodsInfoId", d.supplyListing.id);
        ((BridgeWebView) page.findViewById(R.id.webView)).callHandler("handleCallNative",
                new JSONObject().put("method", "merchantPay").put("params", bean).toString(), "1");
        shadowOf(Looper.getMainLooper()).idle();
        InventoryListOrdersActivity orders = ordering(page);
        orders.findViewById(R.id.confirmation_orders_submit).performClick();
        Backend.waitFor(orders::isFinishing);

        List<ChannelOrderApi.Order> all = Backend.server().channelOrders.orders;
        ChannelOrderApi.Order order = all.get(all.size() - 1);
        assertEquals(d.demand, order.demand);
        assertEquals(4, order.items.get(0).quantity);
        // 4 units at 8 make 32, and stock falls from 20 to 16.
        assertEquals(0, order.totalAmount.compareTo(new BigDecimal("32")));
        assertEquals(16, (int) d.supplyListing.stock.get(order.items.get(0).sku.id));
    }

    @Test
    public void anAddressOutsideMyDistributionRegionsIsRefused() throws Exception {
        // Approved for region 8 only; the server refuses an order to the default address with the
        // toast, and no order is stored.
        DistributorApi.Distribution d = approved("13800001281", "雨衣", "8", new String[]{"黄色", "20", "20"});
        asDistributorWith(d, "13800001289", new String[]{"0", "1"});
        InventoryListActivity list = opened(1);
        list.findViewById(R.id.ll_select_all).performClick();
        list.findViewById(R.id.btn_order).performClick();
        InventoryListOrdersActivity orders = ordering(list);
        int placed = Backend.server().channelOrders.orders.size();
        orders.findViewById(R.id.confirmation_orders_submit).performClick();
        Backend.waitFor(() -> "收货地址不在您的分销区域内".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(placed, Backend.server().channelOrders.orders.size());
    }
}
