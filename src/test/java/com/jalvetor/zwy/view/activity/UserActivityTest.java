package com.jalvetor.zwy.view.activity;

import android.widget.TextView;

import com.jalvetor.zwy.R;
import com.jalvetor.zwy.server.Backend;
import com.jalvetor.zwy.weiget.UpdateNameDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UserActivityTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.server();
    }

    @Test
    public void changesTheNickName() throws Exception {
        String token = Backend.loginApp("13800001721", "account1");
        UserActivity activity = Robolectric.buildActivity(UserActivity.class).setup().get();
        TextView name = activity.findViewById(R.id.user_nick_name);
        Backend.waitFor(() -> name.getText().toString().equals("用户1721"));

        activity.findViewById(R.id.user_update_nick_name_btn).performClick();
        UpdateNameDialog dialog = (UpdateNameDialog) ShadowDialog.getLatestDialog();
        dialog.getUpdateNameEt().setText("小明");
        dialog.getSubmitTv().performClick();
        Backend.waitFor(() -> name.getText().toString().equals("小明"));
        assertEquals("小明", Backend.call("GET", "api/admin/user/selectUserInfo", token).getAsJsonObject("data").get("name").getAsString());
    }
}
