/*
 * Registers a new account through the register form, logs in with it and follows the app to its
 * home screen. A second test checks that a wrong code keeps the form open and shows the server's
 * message. fill drives the whole form, so each test changes only the field it is about.
 */
package com.jalvetor.zwy.view.activity;

import android.content.Intent;
import android.widget.CheckBox;
import android.view.View;
import android.widget.EditText;

import com.jalvetor.zwy.R;
import com.jalvetor.zwy.server.Backend;
import com.jalvetor.zwy.utils.ShareUtils;
import com.jalvetor.zwy.view.fragment.MallFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        // Runs once before the class's first test so the backend serves both tests.
        Backend.server();
    }

    private static RegisterActivity fill(String phone) throws Exception {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.register_phone_et)).setText(phone);
        // The code button must be tapped before Backend.verifyCode is read, because that request
        // issues the code. Both password fields match and the agreement box is checked, so only
        // the code can fail.
        activity.findViewById(R.id.register_qr_code_btn).performClick();
        ((EditText) activity.findViewById(R.id.register_qr_code_et)).setText(Backend.verifyCode(phone));
        ((EditText) activity.findViewById(R.id.register_pwd_et)).setText("register1");
        ((EditText) activity.findViewById(R.id.register_pwdr_et)).setText("register1");
        ((CheckBox) activity.findViewById(R.id.register_check)).setChecked(true);
        return activity;
    }

    @Test
    public void registersThenLogsInIntoHome() throws Exception {
        RegisterActivity register = fill("13800001711");
        register.findViewById(R.id.register_submit_btn).performClick();
        Backend.waitFor(register::isFinishing);
        // A finished registration starts the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_phone_et)).setText("13800001711");
        ((EditText) login.findViewById(R.id.login_pwd_et)).setText("register1");
        login.findViewById(R.id.login_submit_btn).performClick();
        Backend.waitFor(login::isFinishing);
        Intent home = shadowOf(login).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // Login stores the phone and the token in preferences. The token is then sent to the
        // server to show that it fetches this user's info.
        assertEquals("13800001711", ShareUtils.getString(login, "cellphone", ""));
        assertNotNull(Backend.call("GET", "api/admin/user/selectUserInfo", ShareUtils.getString(login, "userToken", "")).get("data"));
        HomeActivity screen = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        // The home screen saves the user name under HomeActivityuserName once loaded. The expected
        // name ends with the phone's last four digits, 1711.
        Backend.waitFor(() -> "用户1711".equals(ShareUtils.getString(screen, "HomeActivityuserName", "")));
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag(MallFragment.class.getName()));
        // Without a store of mine the workbench tab goes.
        Backend.waitFor(() -> screen.findViewById(R.id.home_work_btn).getVisibility() == View.GONE);
    }

    @Test
    public void aWrongCodeShowsTheServersMessage() throws Exception {
        RegisterActivity register = fill("13800001712");
        ((EditText) register.findViewById(R.id.register_qr_code_et)).setText("notit");
        register.findViewById(R.id.register_submit_btn).performClick();
        Backend.toast("验证码错误");
        assertFalse(register.isFinishing());
    }
}
