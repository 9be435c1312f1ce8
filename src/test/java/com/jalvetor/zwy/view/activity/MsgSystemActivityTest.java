/*
 * Tests the system-message list. One test checks that a friend request from another user is
 * listed. The other checks that opening the screen with no `notifyType` shows the server's error
 * as a toast.
 */
package com.jalvetor.zwy.view.activity;

import android.content.Intent;

import com.jalvetor.zwy.R;
import com.jalvetor.zwy.server.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.jalvetor.zwy.view.activity.ReceivingAddressActivityTest.row;
import static com.jalvetor.zwy.view.activity.ReceivingAddressActivityTest.text;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MsgSystemActivityTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.server();
    }

    @Test
    public void listsThatSomeoneAddedMeAsFriend() throws Exception {
        String me = Backend.loginApp("13800001431", "pass1431");
        String other = Backend.registerAndLogin("13800001432", "pass1432");
        // The endpoint takes the friend's id under `FriendId`, with a capital F.
        Backend.call("POST", "api/im/userFriend/addFriend", other, "FriendId", MsgActivityTest.id(me));

        // `notifyType` 0 is the kind this screen is opened with for system messages.
        MsgSystemActivity system = Robolectric.buildActivity(MsgSystemActivity.class, new Intent().putExtra("notifyType", 0)).setup().get();
        assertEquals("用户1432添加你为好友", text(row(system.getWindow().getDecorView(), R.id.msg_system_rv, 0), R.id.item_msg_system_content));
    }

    @Test
    public void showsTheServersMessageWithoutAKind() throws Exception {
        Backend.loginApp("13800001433", "pass1433");
        // No `notifyType` extra is given, so the server answers that the message type does not
        // exist.
        Robolectric.buildActivity(MsgSystemActivity.class).setup();
        Backend.waitFor(() -> "消息类型不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
