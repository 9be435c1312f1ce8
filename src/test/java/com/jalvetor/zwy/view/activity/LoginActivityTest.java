/*
 * Robolectric tests of LoginActivity. `open` registers the phone with the password "first" plus
 * its last four digits, starts the screen and types a phone and password. `textedCode` requests a
 * code and types the one the backend issued. `entersHome` submits and expects the activity to
 * finish and start HomeActivity. The tests cover logging in with a code, a wrong password that
 * keeps the user on the screen, and resetting a forgotten password.
 */
package com.jalvetor.zwy.view.activity;

import android.widget.EditText;

import com.jalvetor.zwy.R;
import com.jalvetor.zwy.server.Backend;
import com.jalvetor.zwy.utils.ShareUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.rong.imkit.RongIM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.server();
    }

    /** A registered user's log-in screen with the phone and the password typed in. */
    private static LoginActivity open(String phone, String password) throws Exception {
        Backend.registerAndLogin(phone, "first" + phone.substring(7));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_phone_et)).setText(phone);
        ((EditText) login.findViewById(R.id.login_pwd_et)).setText(password);
        return login;
    }

    /** Asks for a texted code and types it in. */
    private static void textedCode(LoginActivity login, String phone) throws Exception {
        // The code is requested first, so the backend has one to hand out for this phone.
        login.findViewById(R.id.login_code_btn).performClick();
        ((EditText) login.findViewById(R.id.login_code_et)).setText(Backend.verifyCode(phone));
    }

    private static void entersHome(LoginActivity login) throws Exception {
        login.findViewById(R.id.login_submit_btn).performClick();
        Backend.waitFor(login::isFinishing);
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logsInWithATextedCodeIntoHome() throws Exception {
        // The password is left empty; the texted code alone logs the user in.
        LoginActivity login = open("13800002001", "");
        textedCode(login, "13800002001");
        entersHome(login);
        // The user id is saved asynchronously after login, so the test waits for it before
        // comparing.
        Backend.waitFor(() -> !ShareUtils.getString(login, "userId", "").isEmpty());
        String token = ShareUtils.getString(login, "userToken", "");
        // The stored user id must match the id the server reports for the stored token, and also
        // the chat SDK's current user.
        assertEquals(Backend.call("GET", "api/admin/user/selectUserInfo", token).getAsJsonObject("data").get("id").getAsString(),
                ShareUtils.getString(login, "userId", ""));
        assertEquals(ShareUtils.getString(login, "userId", ""), RongIM.getInstance().getCurrentUserId());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndStays() throws Exception {
        LoginActivity login = open("13800002002", "notmine");
        login.findViewById(R.id.login_submit_btn).performClick();
        // The server's error text is expected as a toast, and no token may be stored.
        Backend.toast("用户名或密码错误");
        assertFalse(login.isFinishing());
        assertEquals("", ShareUtils.getString(login, "userToken", ""));
    }

    @Test
    public void resetsAForgottenPasswordWithATextedCodeAndLogsInWithTheNewOne() throws Exception {
        // The typed password "newpass3" becomes the new password when the forget button is used
        // with a valid code.
        LoginActivity login = open("13800002003", "newpass3");
        textedCode(login, "13800002003");
        login.findViewById(R.id.login_forget_btn).performClick();
        Backend.toast("密码已重置，请登录");
        // The old password no longer logs in; then submitting with the new password reaches home.
        assertNull(Backend.login("13800002003", "first2003"));
        entersHome(login);
    }
}
