/*
 * Drives the buyer's order list screen, whose tabs each list orders of one kind, under Robolectric
 * against a local backend. Orders are placed through the backend's single-order endpoint, and the
 * test keeps the backend's own order records. It can therefore move an order to another state
 * directly, then check what the list shows and what the screen's taps changed. Several tests load
 * a second page first, to check that an action reloads only the first page, once, rather than
 * adding to the pages already shown.
 */
package com.jalvetor.zwy.view.activity;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.FindOrderInfoPageBean;
import com.jalvetor.zwy.server.Backend;
import com.jalvetor.zwy.server.OrderApi;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static com.jalvetor.zwy.view.activity.ReceivingAddressActivityTest.text;
import static com.jalvetor.zwy.view.activity.ConfirmationOrdersActivityTest.address;
import static com.jalvetor.zwy.view.activity.ConfirmationOrdersActivityTest.mailedGoods;
import static com.jalvetor.zwy.view.activity.ReceivingAddressActivityTest.laidOut;
import static com.jalvetor.zwy.view.activity.SwitchingStoresActivityTest.payWithAlipay;
import static com.jalvetor.zwy.view.activity.SwitchingStoresActivityTest.popup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderActivityTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.server();
    }

    /** Mailed orders of a new buyer, the app's user, one of a new store's goods item each; returns them. */
    static OrderApi.Order[] orders(String seller, String buyer, int count) throws Exception {
        // Creates a seller store named 店 plus the seller's last four digits with one mailed goods
        // item, then logs the app in as the buyer and gives it a shipping address.
        String cup = mailedGoods(seller, "店" + seller.substring(7));
        String token = Backend.loginApp(buyer, "pass" + buyer.substring(7));
        address(token, "孙七", "广东省", "深圳市", "南山区", "1");
        OrderApi.Order[] made = new OrderApi.Order[count];
        for (int i = 0; i < count; i++) {
            JsonObject order = new JsonObject();
            order.addProperty("storeId", "" + Backend.server().goods.goods.get(cup).storeId);
            order.addProperty("goodsId", cup);
            order.addProperty("goodsSkuId", Backend.server().goods.goods.get(cup).skus.get(0).id);
            order.addProperty("quantity", "1");
            order.addProperty("shippingId", "3");
            // Uses the buyer's first address, which for a new buyer is the one just added.
            order.addProperty("userAddressId", "" + Backend.call("GET", "api/shop/userReceiveAddress/findUserAllAddr", token)
                    .getAsJsonObject("data").getAsJsonArray("rows").get(0).getAsJsonObject().get("id").getAsInt());
            String sn = Backend.post("api/shop/order/generateOrderBySingle", token, order).get("data").getAsString();
            // The returned order number is matched against the backend's orders to keep the record
            // itself; made[i] keeps its value for each order that doesn't match.
            for (OrderApi.Order o : Backend.server().orders.orders) {
                made[i] = o.orderSn.equals(sn) ? o : made[i];
            }
        }
        return made;
    }

    /** My orders opened on a tab, once its list holds that many orders. */
    static RecyclerView tab(int orderType, int count) throws Exception {
        return tab(Robolectric.buildActivity(OrderActivity.class, new Intent().putExtra("orderType", orderType)).setup().get(), orderType, count);
    }

    static RecyclerView tab(OrderActivity screen, int orderType, int count) throws Exception {
        // The tag is the one the pager adapter gives each page, built from the pager's id and the
        // page position, so orderType serves as the tab's position.
        Fragment shown = screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.order_list_viewpager + ":" + orderType);
        RecyclerView list = shown.getView().findViewById(R.id.order_list_child_rv);
        // Waits until the tab's adapter holds exactly count orders; count must match what the
        // backend returns or the wait does not succeed.
        Backend.waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == count);
        return list;
    }

    @SuppressWarnings("unchecked")
    static List<FindOrderInfoPageBean.DataBean.RowsBean> rows(RecyclerView list) {
        return (List<FindOrderInfoPageBean.DataBean.RowsBean>) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    /** Scrolls down until the list holds its eleventh order, the second page, then back to the top. */
    static void secondPage(RecyclerView list) throws Exception {
        // Laying out row 9, the last of the first ten, is what triggers the next page; eleven rows
        // mean the second page arrived.
        list.scrollToPosition(9);
        laidOut(list, 9);
        Backend.waitFor(() -> rows(list).size() == 11);
        list.scrollToPosition(0);
    }

    @Test
    public void confirmingCancellingAndDeletingOnceThe2ndPageIsShownListsTheFirstPageAgainOnce() throws Exception {
        OrderApi.Order[] mine = orders("13800001503", "13800001504", 11);
        // Orders list newest first, so the last order made is row 0, and only it is shipped.
        mine[10].state = OrderApi.SHIPPED;
        RecyclerView all = tab(0, 10);
        secondPage(all);
        laidOut(all, 0).findViewById(R.id.item_order_list_child_payment).performClick();
        Backend.toast("确认收货成功");
        // After the action the list has 10 rows again: the first page was reloaded once in place
        // of both pages.
        Backend.waitFor(() -> rows(all).size() == 10);
        assertEquals("交易成功", text(laidOut(all, 0), R.id.order_list_child_state));

        secondPage(all);
        // Row 1 is still mine[9], which cancelling closed earlier; deleting it now removes it, so
        // mine[8] moves up to row 1.
        laidOut(all, 1).findViewById(R.id.item_order_detail_child_del).performClick();
        Backend.toast("取消订单成功");
        Backend.waitFor(() -> rows(all).size() == 10);
        assertEquals("交易关闭", text(laidOut(all, 1), R.id.order_list_child_state));

        secondPage(all);
        laidOut(all, 1).findViewById(R.id.item_order_detail_child_del).performClick();
        Backend.toast("删除订单成功");
        Backend.waitFor(() -> rows(all).size() == 10);
        assertEquals(mine[8].orderSn, rows(all).get(1).getId());
    }

    @Test
    public void returningFromTheReviewOnceThe2ndPageIsShownListsTheFirstPageAgainOnce() throws Exception {
        OrderApi.Order[] mine = orders("13800001507", "13800001508", 11);
        for (OrderApi.Order o : mine) {
            o.state = OrderApi.RECEIVED;
        }
        RecyclerView toReview = tab(4, 10);
        secondPage(toReview);
        laidOut(toReview, 0).findViewById(R.id.item_order_list_child_payment).performClick();
        // Marking the order reviewed before handing back the result with code 111 makes the reload
        // show it as reviewed.
        mine[10].storeStar = 5;
        OrderActivity screen = (OrderActivity) toReview.getContext();
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), 111, null);
        Backend.waitFor(() -> rows(toReview).size() == 10 && rows(toReview).get(0).isFlag());
        assertEquals("已评论", text(laidOut(toReview, 0), R.id.item_order_list_child_payment));
    }

    @Test
    public void aRecreatedScreenListsTheOrdersOfItsOwnTab() throws Exception {
        OrderApi.Order[] mine = orders("13800001509", "13800001510", 2);
        mine[0].state = OrderApi.SHIPPED;
        ActivityController<OrderActivity> screen = Robolectric.buildActivity(OrderActivity.class, new Intent().putExtra("orderType", 3)).setup();
        tab(screen.get(), 3, 1);
        // After recreating, the tab found for orderType 3 still lists only its shipped order.
        RecyclerView shipped = tab(screen.recreate().get(), 3, 1);
        assertEquals(mine[0].orderSn, rows(shipped).get(0).getId());
    }

    @Test
    public void paysAndCancelsAnUnpaidOrderConfirmsAShippedOneAndDeletesItOnceFinished() throws Exception {
        OrderApi.Order[] mine = orders("13800001501", "13800001502", 2);
        mine[1].state = OrderApi.SHIPPED;

        RecyclerView unpaid = tab(1, 1);
        assertEquals("等待买家付款", text(laidOut(unpaid, 0), R.id.order_list_child_state));
        laidOut(unpaid, 0).findViewById(R.id.item_order_list_child_payment).performClick();
        assertEquals("¥25.90", ((TextView) popup().findViewById(R.id.ppwindow_recharge_price)).getText().toString());
        payWithAlipay();
        // Starting an Alipay payment records a payment on the order, but the order stays unpaid
        // and that payment is not marked paid.
        assertEquals(OrderApi.UNPAID, mine[0].state);
        assertFalse((Boolean) mine[0].payments.get(0).get("paid"));
        laidOut(unpaid, 0).findViewById(R.id.item_order_detail_child_del).performClick();
        Backend.toast("取消订单成功");
        Backend.waitFor(() -> ((BaseQuickAdapter<?, ?>) unpaid.getAdapter()).getData().isEmpty());
        assertEquals(OrderApi.CLOSED, mine[0].state);

        RecyclerView shipped = tab(3, 1);
        assertEquals("确认收货", text(laidOut(shipped, 0), R.id.item_order_list_child_payment));
        laidOut(shipped, 0).findViewById(R.id.item_order_list_child_payment).performClick();
        Backend.toast("确认收货成功");
        Backend.waitFor(() -> ((BaseQuickAdapter<?, ?>) shipped.getAdapter()).getData().isEmpty());
        assertEquals(OrderApi.RECEIVED, mine[1].state);

        RecyclerView toReview = tab(4, 1);
        // The confirmed order now sits on tab 4 as 交易成功; deleting it sets its deleted flag.
        assertEquals("交易成功", text(laidOut(toReview, 0), R.id.order_list_child_state));
        laidOut(toReview, 0).findViewById(R.id.item_order_detail_child_del).performClick();
        Backend.toast("删除订单成功");
        assertTrue(mine[1].deleted);

        RecyclerView all = tab(0, 1);
        // Tab 0 holds one row: the cancelled order shows and the deleted one does not.
        assertEquals("交易关闭", text(laidOut(all, 0), R.id.order_list_child_state));
    }

    @Test
    public void anOrderPaidMeanwhileIsNotCancelledAndTheServersAnswerShows() throws Exception {
        OrderApi.Order[] mine = orders("13800001505", "13800001506", 1);
        RecyclerView unpaid = tab(1, 1);
        // Paid after the list was loaded, so the row still offers cancelling; the server refuses
        // and the state stays paid.
        mine[0].state = OrderApi.PAID;
        laidOut(unpaid, 0).findViewById(R.id.item_order_detail_child_del).performClick();
        Backend.toast("订单已支付，不能取消");
        assertEquals(OrderApi.PAID, mine[0].state);
    }
}
