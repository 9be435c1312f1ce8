/*
 * Robolectric tests of billing goods to an approved distributor. They go through the distributor
 * list, the goods picker and its specification popup, and then check the created channel order
 * against the backend's records. releasedInSizes and map build goods requests with colour and size
 * specs. billing opens the billing screen from the first distributor, and firstSpecs opens the
 * first goods' popup with its first colour chosen. The other tests cover goods with only one spec
 * name, prices and freight typed from a bare decimal point, and an order with no goods.
 */
package com.jalvetor.zwy.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvetor.zwy.R;
import com.jalvetor.zwy.server.Backend;
import com.jalvetor.zwy.server.ChannelOrderApi;
import com.jalvetor.zwy.server.DistributorApi;
import com.jalvetor.zwy.server.GoodsApi;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.jalvetor.zwy.view.activity.DistributorManageUserActivityTest.approved;
import static com.jalvetor.zwy.view.activity.ReceivingAddressActivityTest.next;
import static com.jalvetor.zwy.view.activity.ReceivingAddressActivityTest.row;
import static com.jalvetor.zwy.view.activity.ReceivingAddressActivityTest.text;
import static com.jalvetor.zwy.view.activity.ReleaseGoodsActivityTest.token;
import static com.jalvetor.zwy.view.activity.SwitchingStoresActivityTest.answer;
import static com.jalvetor.zwy.view.activity.SwitchingStoresActivityTest.popup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DistributorActivityTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.server();
    }

    /** A goods item of the store in 颜色 and 尺码, one specification a {colour, size, price, stock}. */
    static String releasedInSizes(int store, String name, String[]... skus) throws Exception {
        // Each spec becomes a row with a price and a stock. Attribute id 2 takes sku[0] and id 3
        // takes sku[1], each with a sort equal to its id.
        List<Object> rows = new ArrayList<>();
        for (String[] sku : skus) {
            List<Object> values = new ArrayList<>();
            values.add(map("goodsAttributeId", "2", "sort", "2", "value", sku[0]));
            values.add(map("goodsAttributeId", "3", "sort", "3", "value", sku[1]));
            rows.add(map("price", sku[2], "stock", sku[3], "goodsSpecificationVos", values));
        }
        // The new goods id comes back as the data field.
        return Backend.post("api/shop/goods/addGoods", token(), map("storeId", String.valueOf(store), "name", name, "pic", "a.png",
                "albumPics", "a.png", "goodsCategoryId", "3", "goodsCategoryName", "日用百货", "releaseGoodsSkuVos", rows))
                .get("data").getAsString();
    }

    /**
     * Reads keys and values in turn, keeping insertion order. An odd count throws on the last
     * value, and a non-String key throws on the cast. A repeated key keeps its first position but
     * takes the later value.
     */
    static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /** The billing screen for the app's first distributor, as the distributor list opens it. */
    static BillingActivity billing() throws Exception {
        DistributorActivity distributors = Robolectric.buildActivity(DistributorActivity.class).setup().get();
        // The first rl_view row of the list opens that distributor's billing screen, which next
        // then returns.
        row(distributors.getWindow().getDecorView(), R.id.rl_view, 0).performClick();
        return next(distributors, BillingActivity.class);
    }

    @Test
    public void billsADistributorForGoodsInASpecification() throws Exception {
        // The goods have size L with stock 10 and size M with stock 0, both at 25.
        DistributorApi.Distribution distributor = approved("13800001241", "衬衫", "1",
                store -> releasedInSizes(store, "衬衫", new String[]{"白色", "L", "25", "10"}, new String[]{"白色", "M", "25", "0"}));
        BillingActivity billing = billing();
        assertEquals("1241分销", ((TextView) billing.findViewById(R.id.tv_fenxiaoshang)).getText().toString());
        assertEquals("收货地址：广东省深圳市南山区收货人路1号", ((TextView) billing.findViewById(R.id.tv_address)).getText().toString());

        billing.findViewById(R.id.rl_addshop).performClick();
        // answer handles the goods list that rl_addshop opened and returns to billing once
        // tv_xuanhao is pressed.
        answer(billing, ProductLlistActivity.class, list -> {
            row(list.getWindow().getDecorView(), R.id.rl_view, 0).performClick();
            // The spec popup appears asynchronously, so the test waits for Robolectric to register
            // a popup window.
            Backend.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
            View specs = popup();
            TagFlowLayout sizes = specs.findViewById(R.id.jgh_flowlayout1);
            View before = sizes.getChildAt(0);
            ((TagFlowLayout) specs.findViewById(R.id.jgh_flowlayout)).getChildAt(0).performClick();
            // Picking a colour rebuilds the size tags, so the test compares the old first size
            // view by identity until it has been replaced.
            Backend.waitFor(() -> sizes.getChildAt(0) != before);
            // The first size is L, the one spec with stock.
            sizes.getChildAt(0).performClick();
            ((EditText) specs.findViewById(R.id.et_danjia)).setText("25");
            ((EditText) specs.findViewById(R.id.et_number)).setText("2");
            specs.findViewById(R.id.tv_quedin).performClick();
            TextView chosen = list.findViewById(R.id.tv_number);
            // The list's counter reads 2 once the popup's choice is taken.
            Backend.waitFor(() -> "2".equals(chosen.getText().toString()));
            list.findViewById(R.id.tv_xuanhao).performClick();
        });
        View line = row(billing.getWindow().getDecorView(), R.id.re_shopadd, 0);
        assertEquals("白色,L", text(line, R.id.tv_guige));
        ((EditText) billing.findViewById(R.id.et_yunfei)).setText("6");
        // 2 × 25 of goods plus freight 6 give 56.0.
        assertEquals("56.0", ((TextView) billing.findViewById(R.id.tv_total_price)).getText().toString());
        billing.findViewById(R.id.btn_order).performClick();
        // ppwindow_recharge_rl places the order; the screen finishes afterwards, so the test waits
        // for that.
        popup().findViewById(R.id.ppwindow_recharge_rl).performClick();
        Backend.waitFor(billing::isFinishing);

        List<ChannelOrderApi.Order> orders = Backend.server().channelOrders.orders;
        ChannelOrderApi.Order order = orders.get(orders.size() - 1);
        // After placing, billing starts KaiDangXiaoQingActivity and passes the order number as the
        // data extra.
        Intent result = shadowOf(billing).getNextStartedActivity();
        assertEquals(KaiDangXiaoQingActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(order.orderSn, result.getStringExtra("data"));
        assertEquals(distributor.demand, order.demand);
        assertEquals("L", order.items.get(0).sku.sp2);
        assertEquals(2, order.items.get(0).quantity);
        // compareTo ignores scale, so 56 and 56.00 are equal.
        assertEquals(0, order.totalAmount.compareTo(new java.math.BigDecimal("56")));
        assertEquals(1, order.state);
        GoodsApi.Listing stock = distributor.supplyListing;
        // The supplier's stock for the L spec drops from 10 to 10 − 2 = 8.
        assertEquals(8, (int) stock.stock.get(order.items.get(0).sku.id));
    }

    /** The specification popup of the list's first goods, with its first colour picked. */
    static View firstSpecs(ProductLlistActivity list) throws Exception {
        row(list.getWindow().getDecorView(), R.id.rl_view, 0).performClick();
        Backend.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View specs = popup();
        TagFlowLayout colours = specs.findViewById(R.id.jgh_flowlayout);
        View before = colours.getChildAt(0);
        // The first colour tag is the one clicked.
        before.performClick();
        // The colour tags are rebuilt after the click; waiting for a new first view makes sure the
        // popup is ready before it is returned.
        Backend.waitFor(() -> colours.getChildAt(0) != before);
        return specs;
    }

    @Test
    public void billsGoodsOfOneSpecificationName() throws Exception {
        approved("13800001291", "手套", "1", new String[]{"黑色", "9", "5"});
        BillingActivity billing = billing();
        billing.findViewById(R.id.rl_addshop).performClick();
        answer(billing, ProductLlistActivity.class, list -> {
            View specs = firstSpecs(list);
            ((EditText) specs.findViewById(R.id.et_danjia)).setText("9");
            ((EditText) specs.findViewById(R.id.et_number)).setText("3");
            specs.findViewById(R.id.tv_quedin).performClick();
            TextView chosen = list.findViewById(R.id.tv_number);
            Backend.waitFor(() -> "3".equals(chosen.getText().toString()));
            list.findViewById(R.id.tv_xuanhao).performClick();
        });
        // With one spec name the spec text keeps its separator, so it is 黑色 followed by a comma.
        assertEquals("黑色,", text(row(billing.getWindow().getDecorView(), R.id.re_shopadd, 0), R.id.tv_guige));
        // 3 pieces at 9 give 27.0.
        assertEquals("27.0", ((TextView) billing.findViewById(R.id.tv_total_price)).getText().toString());
    }

    @Test
    public void billsAPriceTypedFromItsDecimalPoint() throws Exception {
        approved("13800001331", "袜子", "1", new String[]{"灰色", "5", "10"});
        BillingActivity billing = billing();
        billing.findViewById(R.id.rl_addshop).performClick();
        answer(billing, ProductLlistActivity.class, list -> {
            View specs = firstSpecs(list);
            EditText pieces = specs.findViewById(R.id.et_number);
            EditText price = specs.findViewById(R.id.et_danjia);
            // A lone decimal point is typed as the price while the count changes, and the amount
            // must still be worked out from the later values.
            pieces.setText("2");
            price.setText(".");
            pieces.setText("4");
            price.setText(".5");
            // 4 pieces at .5 give 4 × 0.5 = 2.0.
            assertEquals("2.0", text(specs, R.id.tv_number_money));
            specs.findViewById(R.id.tv_quedin).performClick();
            TextView chosen = list.findViewById(R.id.tv_number);
            Backend.waitFor(() -> "4".equals(chosen.getText().toString()));
            list.findViewById(R.id.tv_xuanhao).performClick();
        });
        assertEquals("2.0", ((TextView) billing.findViewById(R.id.tv_total_price)).getText().toString());
    }

    @Test
    public void anOrderWithoutGoodsIsRefused() throws Exception {
        approved("13800001251", "围巾", "1", new String[]{"灰色", "30", "5"});
        BillingActivity billing = billing();
        int orders = Backend.server().channelOrders.orders.size();
        billing.findViewById(R.id.btn_order).performClick();
        // ppwindow_recharge_rl1 is the other order button of the popup. Pressed with no goods, it
        // must toast and leave the screen open.
        popup().findViewById(R.id.ppwindow_recharge_rl1).performClick();
        Backend.waitFor(() -> "请添加商品".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(billing.isFinishing());
        // The refused order must not reach the server.
        assertEquals(orders, Backend.server().channelOrders.orders.size());
    }

    @Test
    public void aFreightBegunWithADecimalPointLeavesTheGoodsTotal() throws Exception {
        approved("13800001341", "帽子", "1", new String[]{"红色", "20", "5"});
        BillingActivity billing = billing();
        ((EditText) billing.findViewById(R.id.et_yunfei)).setText(".");
        // With no goods and a freight of a bare decimal point, the total reads 0.0.
        assertEquals("0.0", ((TextView) billing.findViewById(R.id.tv_total_price)).getText().toString());
    }
}
