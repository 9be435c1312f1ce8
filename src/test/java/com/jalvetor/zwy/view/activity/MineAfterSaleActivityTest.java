/*
 * Robolectric tests of the buyer's after-sale list. RefundActivityTest.requested sets up a refund
 * request between a seller phone and a buyer phone. The app token is then set to one buyer, so the
 * list shows only that buyer's requests. The first test checks the row contents of a single
 * request. The second creates eleven requests on one order to check that scrolling loads page two
 * exactly once and that the last row opens its own request.
 */
package com.jalvetor.zwy.view.activity;


import com.jalvetor.zwy.R;
import com.jalvetor.zwy.app.ZwyApplication;
import com.jalvetor.zwy.server.Backend;
import com.jalvetor.zwy.server.MerchantOrderApi;
import com.jalvetor.zwy.utils.ShareUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.jalvetor.zwy.view.activity.CashWithdrawalActivityTest.text;
import static com.jalvetor.zwy.view.activity.ReceivingAddressActivityTest.laidOut;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineAfterSaleActivityTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.server();
    }

    @Test
    public void listsMyRefundRequestsWithTheirStates() throws Exception {
        // Two requests from different buyers; only the first buyer's request should be listed.
        MerchantOrderApi.Refund refused = RefundActivityTest.requested("13800001951", "13800001952", MerchantOrderApi.REFUND_ONLY, 4);
        RefundActivityTest.requested("13800001953", "13800001954", MerchantOrderApi.RETURN_GOODS, 0);
        ShareUtils.putString(ZwyApplication.getConText(), "userToken", Backend.login("13800001952", "pass1952"));

        MineAfterSaleActivity screen = Robolectric.buildActivity(MineAfterSaleActivity.class).setup().get();
        androidx.recyclerview.widget.RecyclerView list = screen.findViewById(R.id.mine_after_sale_rv);
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Lays out row 0, so its views can be read.
        laidOut(list, 0);
        assertEquals("卖家拒绝退款", text(list, 0, R.id.tuikuangtype));
        assertEquals("保温杯", text(list, 0, R.id.item_after_sale_shop_name));
        assertEquals("红色", text(list, 0, R.id.tv_guige));
        // The price is the order total with two decimals, e.g. a total of 59 shows "￥59.00".
        assertEquals("￥" + refused.order.total().setScale(2), text(list, 0, R.id.item_after_sale_price));
    }

    @Test
    public void theSecondPageIsListedOnceAndItsRowsOpenTheirOwnRequest() throws Exception {
        MerchantOrderApi.Refund first = RefundActivityTest.requested("13800001973", "13800001974", MerchantOrderApi.REFUND_ONLY, 4);
        // Ten more requests on the same order make eleven, one more than a first page of ten.
        for (int i = 0; i < 10; i++) {
            Backend.server().merchantOrders.apply(first.order, MerchantOrderApi.REFUND_ONLY, "不想要了", "", "");
        }
        ShareUtils.putString(ZwyApplication.getConText(), "userToken", Backend.login("13800001974", "pass1974"));

        MineAfterSaleActivity screen = Robolectric.buildActivity(MineAfterSaleActivity.class).setup().get();
        androidx.recyclerview.widget.RecyclerView list = screen.findViewById(R.id.mine_after_sale_rv);
        Backend.waitFor(() -> list.getAdapter().getItemCount() >= 10);
        // Bringing row 9 into view loads the next page, so the count rises above ten.
        list.scrollToPosition(9);
        laidOut(list, 9);
        Backend.waitFor(() -> list.getAdapter().getItemCount() > 10);
        list.scrollToPosition(10);
        laidOut(list, 10).findViewById(R.id.tv_xiangqing).performClick();
        // Exactly eleven rows means the second page was appended once, not twice. The request made
        // first sits at position 10 and opens its own detail URL.
        assertEquals(11, list.getAdapter().getItemCount());
        assertEquals("/mine/detail-refund?id=" + first.id, shadowOf(screen).getNextStartedActivity().getStringExtra("url"));
    }
}
