package com.jalvetor.zwy.view.activity;

import android.content.Intent;
import android.widget.EditText;

import com.jalvetor.zwy.R;
import com.jalvetor.zwy.server.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdatePhoneActivityTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.server();
    }

    private static void waitForCode(String phone) throws InterruptedException {
        Backend.waitFor(() -> {
            try {
                return Backend.verifyCode(phone) != null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void changesThePhoneWithACodeForEach() throws Exception {
        Backend.loginApp("13800001731", "phone1");
        UpdatePhoneActivity first = Robolectric.buildActivity(UpdatePhoneActivity.class).setup().get();
        Backend.waitFor(() -> ((android.widget.TextView) first.findViewById(R.id.update_current_phone)).length() > 0);
        first.findViewById(R.id.update_verification_code_btn).performClick();
        waitForCode("13800001731");
        ((EditText) first.findViewById(R.id.update_verification_code_edit)).setText(Backend.verifyCode("13800001731"));
        first.findViewById(R.id.update_phone_next_btn).performClick();
        Backend.waitFor(first::isFinishing);
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals("13800001731", next.getStringExtra("cellphone"));

        UpdatePhoneNextActivity second = Robolectric.buildActivity(UpdatePhoneNextActivity.class, next).setup().get();
        ((EditText) second.findViewById(R.id.update_new_phone_edit)).setText("13800001732");
        second.findViewById(R.id.update_verification_code_next_btn).performClick();
        waitForCode("13800001732");
        ((EditText) second.findViewById(R.id.update_new_code_et)).setText(Backend.verifyCode("13800001732"));
        second.findViewById(R.id.update_phone_submit_btn).performClick();
        Backend.toast("修改成功请重新登录");
        assertEquals(LoginActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
        assertNotNull(Backend.login("13800001732", "phone1"));
        assertNull(Backend.login("13800001731", "phone1"));
    }
}
