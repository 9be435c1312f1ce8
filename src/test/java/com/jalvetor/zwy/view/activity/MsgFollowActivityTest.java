/*
 * Tests the follow-notice list. A new fan follows the logged-in user, and the fan's row offers 互粉.
 * Clicking it follows the fan back, and the server confirms the follow.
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

import static com.jalvetor.zwy.view.activity.ReceivingAddressActivityTest.laidOut;
import static com.jalvetor.zwy.view.activity.ReceivingAddressActivityTest.row;
import static com.jalvetor.zwy.view.activity.ReceivingAddressActivityTest.text;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MsgFollowActivityTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.server();
    }

    @Test
    public void followsBackANewFan() throws Exception {
        String me = Backend.loginApp("13800001411", "pass1411");
        String fan = Backend.registerAndLogin("13800001412", "pass1412");
        // The fan follows `me`, which produces the notice listed below.
        Backend.call("PUT", "api/community/communityThemeFocus/getFocusByUserId", fan, "userId", MsgActivityTest.id(me));

        // `notifyType` 3 is the kind this screen is opened with for follow notices.
        MsgFollowActivity follows = Robolectric.buildActivity(MsgFollowActivity.class, new Intent().putExtra("notifyType", 3)).setup().get();
        View root = follows.getWindow().getDecorView();
        View row = row(root, R.id.msg_follow_rv, 0);
        assertEquals("用户1412关注了你", text(row, R.id.item_msg_follow_name));
        // `me` does not follow the fan yet, so the button offers to follow back.
        assertEquals("互粉", text(row, R.id.item_mine_follow_btn));
        row.findViewById(R.id.item_mine_follow_btn).performClick();
        // Row 0 is looked up again inside the wait, because the list may bind a new view for it
        // after the follow.
        Backend.waitFor(() -> text(laidOut(root.findViewById(R.id.msg_follow_rv), 0), R.id.item_mine_follow_btn).equals("已关注"));
        // The focus-status endpoint answers 1 once `me` follows the fan.
        assertEquals(1, Backend.call("GET", "api/community/communityThemeFocus/getFocusStatusByUserId", me,
                "userId", MsgActivityTest.id(fan)).get("data").getAsInt());
    }
}
