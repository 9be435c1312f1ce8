/*
 * Drives the two-step phone change end to end against the in-process backend. The first screen
 * proves the current number with a texted code and hands that number to the second screen. The
 * second screen sends a code to the new number and submits it. The test ends by checking that the
 * account logs in with the new number and no longer with the old one.
 */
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
import org.robolectric.shadows.ShadowToast;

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

    @Test
    public void changesThePhoneWithACodeForEach() throws Exception {
        Backend.loginApp("13800001731", "phone1");
        UpdatePhoneActivity first = Robolectric.buildActivity(UpdatePhoneActivity.class).setup().get();
        // The screen fills in the current number after it starts, so the test waits for it before
        // requesting a code.
        Backend.waitFor(() -> ((android.widget.TextView) first.findViewById(R.id.update_current_phone)).length() > 0);
        first.findViewById(R.id.update_verification_code_btn).performClick();
        // The code is stored before the answer, and the answer's toast must not land after the submit's.
        Backend.toast("发送成功");
        ((EditText) first.findViewById(R.id.update_verification_code_edit)).setText(Backend.verifyCode("13800001731"));
        first.findViewById(R.id.update_phone_next_btn).performClick();
        Backend.waitFor(first::isFinishing);
        // The finished first screen starts the second one, passing the verified number as the
        // "cellphone" extra.
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals("13800001731", next.getStringExtra("cellphone"));

        UpdatePhoneNextActivity second = Robolectric.buildActivity(UpdatePhoneNextActivity.class, next).setup().get();
        ((EditText) second.findViewById(R.id.update_new_phone_edit)).setText("13800001732");
        // Clears the toast record so the earlier "发送成功" cannot pass for the one that the new
        // number's code request must show.
        ShadowToast.reset();
        second.findViewById(R.id.update_verification_code_next_btn).performClick();
        Backend.toast("发送成功");
        ((EditText) second.findViewById(R.id.update_new_code_et)).setText(Backend.verifyCode("13800001732"));
        second.findViewById(R.id.update_phone_submit_btn).performClick();
        Backend.toast("修改成功请重新登录");
        assertEquals(LoginActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
        assertNotNull(Backend.login("13800001732", "phone1"));
        // The old number must stop working with the same password.
        assertNull(Backend.login("13800001731", "phone1"));
    }
}
