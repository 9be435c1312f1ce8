/*
 * Checks the work tab that a store owner sees, against the in-process Backend. The first test
 * makes a paid order, waits until HomeActivity has stored the owner's store id, opens the tab,
 * checks its figures, taps each entry to see which activity it starts, and decodes the two QR
 * dialogs with ZXing into QrBean. The second test reads the workbench endpoint directly while
 * editing the backend's order and goods records, to show which records each figure counts. Each
 * dialog must be open before scanned reads it, since scanned takes the latest dialog shown.
 */
package com.jalvetor.zwy.view.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.QrBean;
import com.jalvetor.zwy.server.Backend;
import com.jalvetor.zwy.server.OrderApi;
import com.jalvetor.zwy.utils.ShareUtils;
import com.jalvetor.zwy.view.activity.CashWithdrawalActivity;
import com.jalvetor.zwy.view.activity.CommodityManageActivity;
import com.jalvetor.zwy.view.activity.DistributorActivity;
import com.jalvetor.zwy.view.activity.DistributorManageActivity;
import com.jalvetor.zwy.view.activity.HomeActivity;
import com.jalvetor.zwy.view.activity.InventoryListActivity;
import com.jalvetor.zwy.view.activity.OrderManageNewActivity;
import com.jalvetor.zwy.view.activity.PurchaseRecordActivity;
import com.jalvetor.zwy.view.activity.RefundActivity;
import com.jalvetor.zwy.view.activity.ShopManageActivity;
import com.jalvetor.zwy.view.activity.StockManageActivity;
import com.jalvetor.zwy.view.activity.SwitchingStoresActivity;
import com.jalvetor.zwy.view.activity.WebViewActivity;
import com.jalvetor.zwy.view.activity.WorkMsgActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import static com.jalvetor.zwy.view.activity.OrderManageNewActivityTest.ordered;
import static com.jalvetor.zwy.view.activity.ReceivingAddressActivityTest.text;
import static com.jalvetor.zwy.view.activity.ReleaseGoodsActivityTest.token;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WorkFragmentTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.server();
    }

    /** The QR code that the dialog shows, read as a scanner reads it. */
    static QrBean scanned() throws Exception {
        // getLatestDialog is whichever dialog was shown last, so scanned reads the code of the
        // button clicked just before it.
        ImageView image = ShadowDialog.getLatestDialog().findViewById(R.id.work_qr_img1);
        Bitmap qr = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // The bitmap's ARGB pixels are copied row by row with a stride equal to the width, the
        // layout RGBLuminanceSource expects.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // Binarizes the pixels and decodes them as a QR code, which throws if no code is found,
        // then parses the decoded text as JSON into QrBean.
        return new Gson().fromJson(new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText(), QrBean.class);
    }

    @Test
    public void showsMyStoresFiguresOpensItsScreensAndShowsItsQrCodes() throws Exception {
        OrderApi.Order order = ordered("13800003011", "13800003012", "1", OrderApi.PAID);
        // Resetting to -1, the same default the wait reads with, makes the wait below pass only
        // once the app has written the order's store id.
        ShareUtils.putInt(RuntimeEnvironment.getApplication(), "storeId", -1);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Backend.waitFor(() -> ShareUtils.getInt(home, "storeId", -1) == order.storeId);
        home.findViewById(R.id.home_work_btn).performClick();
        Backend.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag(WorkFragment.class.getName()) != null);
        View work = home.getSupportFragmentManager().findFragmentByTag(WorkFragment.class.getName()).getView();
        // The figures load asynchronously, so the test waits for the to-ship count before reading
        // the tab.
        Backend.waitFor(() -> text(work, R.id.work_home_shipped_num).equals("1"));
        assertEquals("店3011", text(work, R.id.work_home_name));
        assertEquals("1", text(work, R.id.work_home_goods_sale_num));
        // 19.9 is the paid amount of the one order made above, the same figure the second test
        // sees from the endpoint.
        assertEquals("19.9", text(work, R.id.work_home_deal_price_num));

        // Button ids and the activity each should start, flattened into pairs; the loop steps by
        // two.
        Object[] entries = {R.id.work_home_order_btn, OrderManageNewActivity.class, R.id.work_home_commodity_btn, CommodityManageActivity.class,
                R.id.work_home_stock_btn, StockManageActivity.class, R.id.work_home_cash_withdrawal_btn, CashWithdrawalActivity.class,
                R.id.work_home_distributor_btn, DistributorManageActivity.class, R.id.wokekaidan, DistributorActivity.class,
                R.id.work_home_procurement_records_btn, PurchaseRecordActivity.class, R.id.work_home_detailed_list_btn, InventoryListActivity.class,
                R.id.work_home_supply_market_btn, WebViewActivity.class, R.id.work_home_refund_btn, RefundActivity.class,
                R.id.work_home_shop_btn, ShopManageActivity.class, R.id.work_home_msg_btn, WorkMsgActivity.class,
                R.id.work_home_ll, SwitchingStoresActivity.class};
        for (int i = 0; i < entries.length; i += 2) {
            work.findViewById((Integer) entries[i]).performClick();
            // Each click must start exactly one activity; taking it off the queue leaves the next
            // click's intent first.
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(((Class<?>) entries[i + 1]).getName(), next.getComponent().getClassName());
        }

        work.findViewById(R.id.work_onlive_qr_btn).performClick();
        // The online QR code carries the store id as its data.
        assertEquals("" + order.storeId, scanned().getData());
        assertEquals("2", scanned().getType());
        work.findViewById(R.id.work_channel_qr_btn).performClick();
        assertEquals("5", scanned().getType());
    }

    @Test
    public void theFiguresCountGoodsOnSaleTodaysPaidOrdersAndThoseToShip() throws Exception {
        OrderApi.Order order = ordered("13800003013", "13800003014", "3", OrderApi.PAID);
        // Read as goods on sale, paid amount and orders to ship: one listed goods, 19.9 paid and
        // one order awaiting shipment.
        assertEquals("1,19.9,1", figures(order));
        // Moving the order to a past day drops the paid amount to 0 but keeps it to ship, so only
        // today's orders count toward the amount.
        order.createTime = "2020-01-01 10:00:00";
        assertEquals("1,0,1", figures(order));
        // A shipped order no longer counts as one to ship.
        order.state = OrderApi.SHIPPED;
        assertEquals("1,0,0", figures(order));
        order.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        // An order dated today but unpaid adds nothing to the amount, so only paid orders count.
        order.state = OrderApi.UNPAID;
        assertEquals("1,0,0", figures(order));
        // Taking the order's goods off sale (publishStatus 0) drops the goods-on-sale count to 0.
        Backend.call("POST", "api/shop/storeGoodsInfo/updatePublishStatus", token(), "storeId", "" + order.storeId,
                "goodsId", order.items.get(0).listing.goods.id, "publishStatus", "0", "type", "1");
        assertEquals("0,0,0", figures(order));
    }

    static String figures(OrderApi.Order order) throws Exception {
        JsonObject data = Backend.call("GET", "api/shop/pmsStore/getWorkbenchStoreInfo", token(), "storeId", "" + order.storeId).getAsJsonObject("data");
        // Joins the raw JSON values, so numbers print as the endpoint sends them, such as 19.9 or
        // 0.
        return data.get("goodsOnlineNum") + "," + data.get("payAmount") + "," + data.get("needDeliveryNum");
    }
}
