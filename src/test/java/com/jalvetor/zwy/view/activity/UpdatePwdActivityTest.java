/*
 * Checks the password change screen against the in-process backend. A correct old password with a
 * matching repeat changes the stored password and closes the screen. A wrong old password leaves
 * both the screen and the password as they were. Empty or mismatched fields are rejected on the
 * device with a toast. Each test logs in its own account, so the tests share the server but no
 * user.
 */
package com.jalvetor.zwy.view.activity;

import android.widget.EditText;

import com.jalvetor.zwy.R;
import com.jalvetor.zwy.server.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UpdatePwdActivityTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.server();
    }

    /**
     * Fills the old, new and repeated password fields and presses submit; an empty string leaves a
     * field blank so the local checks can be reached.
     */
    private static void fill(UpdatePwdActivity activity, String old, String pwd, String repeat) {
        ((EditText) activity.findViewById(R.id.update_old_pwd_et)).setText(old);
        ((EditText) activity.findViewById(R.id.update_new_pwd_et)).setText(pwd);
        ((EditText) activity.findViewById(R.id.update_newr_pwd_et)).setText(repeat);
        activity.findViewById(R.id.update_pwd_submit).performClick();
    }

    @Test
    public void changesThePassword() throws Exception {
        Backend.loginApp("13800000001", "oldpass1");
        UpdatePwdActivity activity = Robolectric.buildActivity(UpdatePwdActivity.class).setup().get();

        fill(activity, "oldpass1", "newpass1", "newpass1");
        Backend.waitFor(activity::isFinishing);

        assertNotNull(Backend.login("13800000001", "newpass1"));
        // The old password must fail afterwards, showing the new one replaced it.
        assertNull(Backend.login("13800000001", "oldpass1"));
    }

    @Test
    public void wrongOldPasswordShowsTheServersMessageAndStays() throws Exception {
        Backend.loginApp("13800000002", "oldpass2");
        UpdatePwdActivity activity = Robolectric.buildActivity(UpdatePwdActivity.class).setup().get();

        fill(activity, "notmine", "newpass2", "newpass2");
        Backend.toast("原密码错误");
        assertFalse(activity.isFinishing());
        assertNotNull(Backend.login("13800000002", "oldpass2"));
    }

    @Test
    public void checksTheFieldsBeforeSendingAnything() throws Exception {
        Backend.loginApp("13800000003", "oldpass3");
        UpdatePwdActivity activity = Robolectric.buildActivity(UpdatePwdActivity.class).setup().get();

        fill(activity, "", "newpass3", "newpass3");
        // Each fill submits again, and the latest toast names the one check that this input fails:
        // old password first, then new, then the repeat.
        assertEquals("原密码不能为空", ShadowToast.getTextOfLatestToast());
        fill(activity, "oldpass3", "", "newpass3");
        assertEquals("新密码不能为空", ShadowToast.getTextOfLatestToast());
        fill(activity, "oldpass3", "newpass3", "other333");
        assertEquals("新密码不一致", ShadowToast.getTextOfLatestToast());

        assertFalse(activity.isFinishing());
        // None of the three rejected submits changed the account, so the original password still
        // logs in.
        assertTrue(Backend.login("13800000003", "oldpass3") != null);
    }
}
