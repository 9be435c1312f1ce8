/*
 * Checks that RecRecordActivity lists only the stores opened with the given user's invitation
 * code, newest first, with each store's state. The user is passed by the id that
 * PersonalHomeActivityTest.id reads from the backend.
 */
package com.jalvetor.zwy.view.activity;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvetor.zwy.R;
import com.jalvetor.zwy.server.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.jalvetor.zwy.view.activity.CashWithdrawalActivityTest.text;
import static com.jalvetor.zwy.view.activity.RecAwardActivityTest.referred;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RecRecordActivityTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.server();
    }

    @Test
    public void listsTheStoresSentWithMyCodeNewestFirst() throws Exception {
        String me = Backend.loginApp("13800001031", "pass1031");
        referred("13800001031", "13800001032", 1);
        referred("13800001031", "13800001033", 2);
        // This store uses a different code, so it must not appear; the list therefore holds
        // exactly two rows.
        referred("13800001039", "13800001034", 1);
        RecRecordActivity activity = Robolectric.buildActivity(RecRecordActivity.class,
                new Intent().putExtra("userId", PersonalHomeActivityTest.id(me))).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rec_record_rv);
        // Polling on the child count waits for the asynchronous load to reach two rows.
        Backend.waitFor(() -> rv.getChildCount() == 2);

        // Row 0 is the later referral, whose store is in state 2 and is shown as still under
        // review.
        assertEquals("众物名：13800001033", text(rv, 0, R.id.item_rec_record_phone));
        assertEquals("用户昵称：用户1033", text(rv, 0, R.id.item_rec_record_nickname));
        assertEquals("店铺名称：13800001033店", text(rv, 0, R.id.item_rec_record_shop_name));
        assertEquals("开店状态：开店信息审核中", text(rv, 0, R.id.item_rec_record_shop_state));
        // Only the prefix of the submission time is checked, since the full time depends on when
        // the test runs.
        assertTrue(text(rv, 0, R.id.item_rec_record_date).startsWith("开店信息提交时间：20"));
        // Row 1 is the earlier referral, in state 1, which is shown as opened.
        assertEquals("开店状态：已开店", text(rv, 1, R.id.item_rec_record_shop_state));
    }
}
