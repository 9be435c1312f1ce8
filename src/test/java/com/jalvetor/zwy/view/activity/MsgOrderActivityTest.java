/*
 * Tests the order-message list. A shipping notice is written straight into the backend's message
 * store for the user. The test checks the row's texts and that a click opens the order page in
 * `WebViewActivity`.
 */
package com.jalvetor.zwy.view.activity;

import android.content.Intent;
import android.view.View;

import com.jalvetor.zwy.R;
import com.jalvetor.zwy.server.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.jalvetor.zwy.view.activity.ReceivingAddressActivityTest.row;
import static com.jalvetor.zwy.view.activity.ReceivingAddressActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MsgOrderActivityTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.server();
    }

    @Test
    public void listsAnOrdersChangeAndOpensTheOrder() throws Exception {
        // The user id is parsed to an int because the message store takes numeric ids.
        String me = Backend.loginApp("13800001421", "pass1421");
        // As the order API does when the order is shipped.
        Backend.server().messages.orderChanged(Integer.parseInt(MsgActivityTest.id(me)), "SN1421", "您的订单已发货", "龙井茶", "tea.png", "快递邮寄");

        // `notifyType` 1 is the kind this screen is opened with for order messages.
        MsgOrderActivity orders = Robolectric.buildActivity(MsgOrderActivity.class, new Intent().putExtra("notifyType", 1)).setup().get();
        View row = row(orders.getWindow().getDecorView(), R.id.msg_order_rv, 0);
        assertEquals("您的订单已发货", text(row, R.id.msg_order_content));
        assertEquals("龙井茶", text(row, R.id.item_msg_order_title));
        assertEquals("快递邮寄", text(row, R.id.item_msg_order_code));
        row.findViewById(R.id.rl_tiaozhuan).performClick();
        Intent opened = shadowOf(orders).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        // The order page is passed as a relative path with the order number as its `orderSn`
        // query.
        assertEquals("/mine/order?orderSn=SN1421", opened.getStringExtra("url"));
    }
}
