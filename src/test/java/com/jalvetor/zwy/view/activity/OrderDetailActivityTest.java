/*
 * Tests that the order detail screen lists an order's goods with their name, specification, price
 * and count. The order comes from the `orders` helper of `OrderActivityTest`, and the screen is
 * opened with its `orderSn`.
 */
package com.jalvetor.zwy.view.activity;

import android.content.Intent;
import android.view.View;

import com.jalvetor.zwy.R;
import com.jalvetor.zwy.server.Backend;
import com.jalvetor.zwy.server.OrderApi;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.jalvetor.zwy.view.activity.OrderActivityTest.orders;
import static com.jalvetor.zwy.view.activity.ReceivingAddressActivityTest.text;
import static com.jalvetor.zwy.view.activity.ReceivingAddressActivityTest.row;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.server();
    }

    @Test
    public void showsMyOrdersGoodsInTheirSpecificationAndTheirAmount() throws Exception {
        // The helper is given a seller number, a buyer number and a count of 1, and the first
        // order it returns is used. The expected texts are a red 保温杯 at 19.9, bought once.
        OrderApi.Order order = orders("13800001571", "13800001572", 1)[0];
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, new Intent().putExtra("orderSn", order.orderSn)).setup().get();
        View goods = row(detail.getWindow().getDecorView(), R.id.order_detail_shop_rv, 0);
        assertEquals("保温杯", text(goods, R.id.item_order_detail_shop_name));
        assertEquals("红色", text(goods, R.id.tv_guige));
        assertEquals("￥19.9", text(goods, R.id.item_order_detail_price));
        // The count is shown as "x" followed by the quantity.
        assertEquals("x1", text(goods, R.id.tv_guigenumber));
    }
}
