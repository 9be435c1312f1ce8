/*
 * Tests of PurchaseRecordActivity, which shows a distributor's purchase orders in ViewPager tabs.
 * purchased() creates the orders against the backend's channelOrders state and leaves each one
 * unpaid. The tests then change Order.state directly to set up the case they need. tab() selects a
 * page, waits for its fragment to be attached and for its list to hold the expected count. The
 * assertions tie the states together: 0 is unpaid and can be cancelled, 2 offers receipt
 * confirmation, cancelling sets 4, confirming sets 3, and 1 is refused cancellation as paid.
 */
package com.jalvetor.zwy.view.activity;


import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.server.Backend;
import com.jalvetor.zwy.server.ChannelOrderApi;
import com.jalvetor.zwy.server.DistributorApi;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.jalvetor.zwy.view.activity.ReceivingAddressActivityTest.text;
import static com.jalvetor.zwy.view.activity.DistributorManageUserActivityTest.approved;
import static com.jalvetor.zwy.view.activity.InventoryListActivityTest.asDistributorWith;
import static com.jalvetor.zwy.view.activity.ReceivingAddressActivityTest.laidOut;
import static com.jalvetor.zwy.view.activity.ReleaseGoodsActivityTest.token;
import static com.jalvetor.zwy.view.activity.SwitchingStoresActivityTest.payWithAlipay;
import static com.jalvetor.zwy.view.activity.SwitchingStoresActivityTest.popup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class PurchaseRecordActivityTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.server();
    }

    /** The distributor's purchase orders, one for each specification in its purchase list, as the app's store. */
    static ChannelOrderApi.Order[] purchased(DistributorApi.Distribution d, String phone, String[]... items) throws Exception {
        // Makes the distributor's purchase list hold the given items; token() below refers to this
        // session.
        asDistributorWith(d, phone, items);
        // The id of the user's first receiving address is used for every order.
        String address = "" + Backend.call("GET", "api/shop/userReceiveAddress/findUserAllAddr", token())
                .getAsJsonObject("data").getAsJsonArray("rows").get(0).getAsJsonObject().get("id").getAsInt();
        // This is the backend's own list, not a copy, so it reflects each order call below.
        List<ChannelOrderApi.CartItem> cart = Backend.server().channelOrders.cart;
        ChannelOrderApi.Order[] made = new ChannelOrderApi.Order[items.length];
        for (int i = 0; i < items.length; i++) {
            // Each pass orders whichever cart entry is last at that moment. With two items,
            // made[0] is the order of the last item and made[1] the order of the one before it.
            Backend.call("POST", "api/shop/order/generateOrderALL", token(), "cartIds", "" + cart.get(cart.size() - 1).id, "userAddressId", address);
            List<ChannelOrderApi.Order> orders = Backend.server().channelOrders.orders;
            made[i] = orders.get(orders.size() - 1);
            // Priced by the supplier, to be paid online (as dingPrice makes it).
            made[i].state = 0;
        }
        return made;
    }

    /** The records of a tab, once it holds that many orders. */
    static RecyclerView tab(PurchaseRecordActivity screen, int index, int count) throws Exception {
        ((ViewPager) screen.findViewById(R.id.purchase_record_viewpager)).setCurrentItem(index);
        // A FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>"; a page
        // may not be attached yet right after setCurrentItem, hence the wait.
        Backend.waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.purchase_record_viewpager + ":" + index) != null);
        Fragment shown = screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.purchase_record_viewpager + ":" + index);
        RecyclerView list = shown.getView().findViewById(R.id.fragment_order_manage_channel_rv);
        // The wait on the adapter's data size, not on the visible children, makes the helper
        // return only once that page's load has arrived.
        Backend.waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == count);
        return list;
    }

    @Test
    public void listsMyPurchaseOrdersByStateCancelsAnUnpaidOneAndConfirmsAShippedOnesReceipt() throws Exception {
        // Each spec is name, price and stock; here both cost 12 with 20 in stock.
        DistributorApi.Distribution d = approved("13800001521", "毛巾", "1", new String[]{"白色", "12", "20"}, new String[]{"蓝色", "12", "20"});
        // Items are spec index and quantity. Because of the ordering in purchased(), mine[1] holds
        // 2 of the first spec (2 × 12 = 24.00) and mine[0] holds 3 of the second.
        ChannelOrderApi.Order[] mine = purchased(d, "13800001529", new String[]{"0", "2"}, new String[]{"1", "3"});
        mine[1].state = 2;
        PurchaseRecordActivity screen = Robolectric.buildActivity(PurchaseRecordActivity.class).setup().get();
        RecyclerView all = tab(screen, 0, 2);
        // The order made later is listed first, so row 0 is mine[1], now in state 2.
        assertEquals("待收货", text(laidOut(all, 0), R.id.item_order_manage_channel_state));
        assertEquals("1521供货", text(laidOut(all, 0), R.id.item_order_manage_channel_code));
        assertEquals("共2件商品  合计：￥24.00", text(laidOut(all, 0), R.id.tv_shopxiangqing));
        assertEquals("待付款", text(laidOut(all, 1), R.id.item_order_manage_channel_state));

        // Tab 2 lists only unpaid orders, so it holds just mine[0]; btn1 on its row cancels.
        RecyclerView unpaid = tab(screen, 2, 1);
        laidOut(unpaid, 0).findViewById(R.id.item_order_manage_channel_btn1).performClick();
        Backend.toast("取消订单成功");
        Backend.waitFor(() -> ((BaseQuickAdapter<?, ?>) unpaid.getAdapter()).getData().isEmpty());
        assertEquals(4, mine[0].state);
        // Cancelling puts the 3 units back, so the stock of that spec returns to 20.
        assertEquals(20, (int) d.supplyListing.stock.get(mine[0].items.get(0).sku.id));

        // Tab 4 lists orders awaiting receipt; confirming moves mine[1] to state 3 and drops it
        // from the tab.
        RecyclerView shipped = tab(screen, 4, 1);
        assertEquals("确认收货", text(laidOut(shipped, 0), R.id.item_order_manage_channel_btn));
        laidOut(shipped, 0).findViewById(R.id.item_order_manage_channel_btn).performClick();
        Backend.toast("确认收货成功");
        Backend.waitFor(() -> ((BaseQuickAdapter<?, ?>) shipped.getAdapter()).getData().isEmpty());
        assertEquals(3, mine[1].state);
    }

    @Test
    public void paysAPurchaseOrderWhoseUnpaidAnswerLeavesItUnpaid() throws Exception {
        DistributorApi.Distribution d = approved("13800002431", "浴巾", "1", new String[]{"白色", "30", "20"});
        ChannelOrderApi.Order[] mine = purchased(d, "13800002439", new String[]{"0", "2"});
        RecyclerView unpaid = tab(Robolectric.buildActivity(PurchaseRecordActivity.class).setup().get(), 2, 1);
        assertEquals("付款", text(laidOut(unpaid, 0), R.id.item_order_manage_channel_btn));
        laidOut(unpaid, 0).findViewById(R.id.item_order_manage_channel_btn).performClick();
        // The popup charges quantity times price: 2 × 30 = 60.00.
        assertEquals("¥60.00", ((TextView) popup().findViewById(R.id.ppwindow_recharge_price)).getText().toString());
        payWithAlipay();
        // The payment is recorded with payType "1" but marked unpaid, so the order stays in state
        // 0.
        assertEquals(0, mine[0].state);
        assertEquals("1", mine[0].payments.get(0).get("payType"));
        assertFalse((Boolean) mine[0].payments.get(0).get("paid"));
    }

    @Test
    public void anOrderPaidMeanwhileIsNotCancelledAndItsGoodsStayTaken() throws Exception {
        DistributorApi.Distribution d = approved("13800001551", "枕巾", "1", new String[]{"白色", "8", "20"});
        ChannelOrderApi.Order[] mine = purchased(d, "13800001559", new String[]{"0", "2"});
        RecyclerView unpaid = tab(Robolectric.buildActivity(PurchaseRecordActivity.class).setup().get(), 2, 1);
        // The state changes after the tab has loaded, so the row still offers cancel while the
        // backend already holds the order as paid.
        mine[0].state = 1;
        laidOut(unpaid, 0).findViewById(R.id.item_order_manage_channel_btn1).performClick();
        Backend.toast("订单已支付，不能取消");
        assertEquals(1, mine[0].state);
        // The refusal leaves stock at 20 − 2 = 18, so the paid goods stay taken.
        assertEquals(18, (int) d.supplyListing.stock.get(mine[0].items.get(0).sku.id));
    }

    @Test
    public void anOrderCancelledOnceTheSecondPageIsShownLeavesTheList() throws Exception {
        String[][] specs = new String[11][], eleven = new String[11][];
        for (int i = 0; i < 11; i++) {
            specs[i] = new String[]{"色" + i, "8", "20"};
            eleven[i] = new String[]{"" + i, "1"};
        }
        purchased(approved("13800001971", "面巾", "1", specs), "13800001979", eleven);
        // Eleven single-item orders are made, but only ten are expected after the first load.
        RecyclerView unpaid = tab(Robolectric.buildActivity(PurchaseRecordActivity.class).setup().get(), 2, 10);
        unpaid.scrollToPosition(9);
        // Laying out row 9 makes the list fetch its second page, which brings the eleventh order.
        laidOut(unpaid, 9);
        Backend.waitFor(() -> ((BaseQuickAdapter<?, ?>) unpaid.getAdapter()).getData().size() == 11);
        unpaid.scrollToPosition(0);
        laidOut(unpaid, 0).findViewById(R.id.item_order_manage_channel_btn1).performClick();
        Backend.toast("取消订单成功");
        // After cancelling row 0 the list must hold 10: the cancelled order is gone and the rest
        // of both pages stays.
        Backend.waitFor(() -> ((BaseQuickAdapter<?, ?>) unpaid.getAdapter()).getData().size() == 10);
    }
}
