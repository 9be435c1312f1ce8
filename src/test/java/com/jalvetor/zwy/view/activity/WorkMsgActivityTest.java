/*
 * Checks that the store's work messages list records delivery changes newest first. The test opens
 * a store, enables city delivery with a 3 km range, a 2 yuan fee and a 15 yuan minimum, then
 * closes it, which leaves two entries.
 */
package com.jalvetor.zwy.view.activity;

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
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WorkMsgActivityTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.server();
    }

    @Test
    public void listsWhatHappenedToTheStoreNewestFirst() throws Exception {
        String store = String.valueOf(ShopManageActivityTest.openedStore("13800000741", "七四一小店"));
        String token = Backend.login("13800000741", "pass0741");
        Backend.call("POST", "api/shop/shopConfiguration/addOrUpdateDistributionStore", token, "storeId", store,
                "deliveryDistance", "3", "deliveryCost", "2", "startPostage", "15");
        Backend.call("PUT", "api/shop/shopConfiguration/closeStoreConfigurationDeliveryStatus", token, "storeId", store,
                "type", "2", "status", "2");
        View root = Robolectric.buildActivity(WorkMsgActivity.class).setup().get().getWindow().getDecorView();
        // Row 1 is the older entry, the enabling; the fee and minimum sent as "2" and "15" appear
        // as "2.00" and "15.00".
        View older = row(root, R.id.work_msg_rv, 1);
        assertEquals("同城配送已开启：3公里内配送费2.00元，起送价15.00元", text(older, R.id.item_work_msg_content));
        // The date must read year-month-day hour:minute:second, each field zero-padded.
        assertTrue(text(older, R.id.item_work_msg_date).matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
        // Row 0 is the newest entry, the closing.
        assertEquals("同城配送已关闭", text(row(root, R.id.work_msg_rv, 0), R.id.item_work_msg_content));
    }
}
