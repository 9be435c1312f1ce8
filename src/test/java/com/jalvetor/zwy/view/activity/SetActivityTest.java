/*
 * Checks the settings screen against the in-process backend: turning push messages off and on,
 * sending feedback, and logging out. Each test logs in a different phone number, so the backend's
 * user records do not collide, and reads those records through `Backend.server().account` to see
 * what the screen sent. The logout test first logs in through the real login screen, so shared
 * preferences and the chat client hold what a real login saves.
 */
package com.jalvetor.zwy.view.activity;

import android.content.Intent;
import android.widget.EditText;

import com.igexin.sdk.PushManager;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.server.AccountApi;
import com.jalvetor.zwy.server.Backend;
import com.jalvetor.zwy.utils.ShareUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.rong.imkit.RongIM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SetActivityTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.server();
    }

    /** The settings of a new user, logged in, as MineFragment opens them. */
    private static SetActivity open(String phone) throws Exception {
        Backend.loginApp(phone, "setting1");
        // The `IsReceiveMsg` extra carries the user's current push setting into the screen, as the
        // screen that opens settings passes it.
        return Robolectric.buildActivity(SetActivity.class, new Intent().putExtra("IsReceiveMsg", 1)).setup().get();
    }

    @Test
    public void turnsPushMessagesOffAndOn() throws Exception {
        SetActivity set = open("13800002011");
        // The backend's own record for this user; its fields change as the screen's requests
        // arrive.
        AccountApi.User me = Backend.server().account.users.get("13800002011");
        set.findViewById(R.id.set_push_cb).performClick();
        Backend.toast("已关闭消息推送");
        // Waits until the backend's stored device id matches the push client id of this device,
        // which shows the switch request carried the client id.
        Backend.waitFor(() -> PushManager.getInstance().getClientid(set).equals(me.deviceId));
        assertEquals(0, me.isReceiveMsg);
        set.findViewById(R.id.set_push_cb).performClick();
        Backend.toast("已开启消息推送");
        assertEquals(1, me.isReceiveMsg);
    }

    @Test
    public void sendsFeedback() throws Exception {
        SetActivity set = open("13800002012");
        ((EditText) set.findViewById(R.id.set_feedback_et)).setText("希望增加夜间模式");
        set.findViewById(R.id.set_feedback_btn).performClick();
        Backend.toast("感谢您的反馈");
        // The backend keeps feedback as "phone: text", so this checks both the sender and the
        // message.
        assertTrue(Backend.server().account.feedback.contains("13800002012: 希望增加夜间模式"));
    }

    @Test
    public void logsOutOfWhatTheLogInSaved() throws Exception {
        Backend.registerAndLogin("13800002013", "setting3");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_phone_et)).setText("13800002013");
        ((EditText) login.findViewById(R.id.login_pwd_et)).setText("setting3");
        login.findViewById(R.id.login_submit_btn).performClick();
        // Waits until the saved `userId` equals the chat client's current user, which shows the
        // login both saved its data and connected the chat client.
        Backend.waitFor(() -> ShareUtils.getString(login, "userId", "").equals(RongIM.getInstance().getCurrentUserId()));

        // Opened without the `IsReceiveMsg` extra; logging out does not depend on it.
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        set.findViewById(R.id.set_logout_btn).performClick();
        // Logout must blank each of the three keys the login saved, not just the token.
        for (String saved : new String[]{"userToken", "cellphone", "userId"}) {
            assertEquals("", ShareUtils.getString(set, saved, ""));
        }
        assertNull(RongIM.getInstance().getCurrentUserId());
        // After logout the screen starts the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
    }
}
