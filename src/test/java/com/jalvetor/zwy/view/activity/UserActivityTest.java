/*
 * Exercises the user profile screen against the in-process backend: renaming through the name
 * dialog, replacing the portrait with a file picked from the album, and opening the QR code
 * screen. Each test waits for the nickname to show before acting, because the screen fills it in
 * after it starts. The picked file is handed to TakePhotoImpl.give, and the picker screen is
 * answered with a helper from SwitchingStoresActivityTest.
 */
package com.jalvetor.zwy.view.activity;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvetor.zwy.R;
import com.jalvetor.zwy.server.AccountApi;
import com.jalvetor.zwy.server.Backend;
import com.jalvetor.zwy.weiget.UpdateNameDialog;
import com.jph.takephoto.app.TakePhotoImpl;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import static com.jalvetor.zwy.view.activity.SwitchingStoresActivityTest.answer;
import static com.jalvetor.zwy.view.activity.SwitchingStoresActivityTest.popup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
        // The awaited name is "用户" followed by the last four digits of the account's number, here
        // 1721.
        Backend.waitFor(() -> name.getText().toString().equals("用户1721"));

        activity.findViewById(R.id.user_update_nick_name_btn).performClick();
        UpdateNameDialog dialog = (UpdateNameDialog) ShadowDialog.getLatestDialog();
        dialog.getUpdateNameEt().setText("小明");
        dialog.getSubmitTv().performClick();
        Backend.waitFor(() -> name.getText().toString().equals("小明"));
        // The new name must reach the server as well as the label: the stored user info carries
        // it.
        assertEquals("小明", Backend.call("GET", "api/admin/user/selectUserInfo", token).getAsJsonObject("data").get("name").getAsString());
    }

    @Test
    public void changesThePictureAndShowsMyQrCode() throws Exception {
        Backend.loginApp("13800001722", "account2");
        UserActivity activity = Robolectric.buildActivity(UserActivity.class).setup().get();
        Backend.waitFor(() -> ((TextView) activity.findViewById(R.id.user_nick_name)).length() > 0);
        File picture = File.createTempFile("portrait", ".png");
        // The file holds three bytes; the test checks only that an upload happened, not the image.
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        TakePhotoImpl.give(picture.getPath());
        activity.findViewById(R.id.user_update_head_btn).performClick();
        popup().findViewById(R.id.ppwindow_album_btn).performClick();
        // Answers the picker screen the activity started, with a callback that does nothing.
        answer(activity, TakePhotoActivity.class, photo -> { });
        AccountApi.User me = Backend.server().account.users.get("13800001722");
        // The server's user record is read directly; its portrait field goes from empty to set
        // once the upload arrives.
        Backend.waitFor(() -> !me.portrait.isEmpty());

        activity.findViewById(R.id.user_qr_code_btn).performClick();
        MineQrActivity qr = Robolectric.buildActivity(MineQrActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // The QR screen, built from the intent the button started, must show its poster as a
        // BitmapDrawable.
        assertTrue(((ImageView) qr.findViewById(R.id.mineqr_poster)).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void aPictureWhoseNameHasASpaceIsUploaded() throws Exception {
        Backend.loginApp("13800001723", "account3");
        UserActivity activity = Robolectric.buildActivity(UserActivity.class).setup().get();
        Backend.waitFor(() -> ((TextView) activity.findViewById(R.id.user_nick_name)).length() > 0);
        // The prefix "my portrait" puts a space into the temporary file's name, so the uploaded
        // path carries a space.
        File picture = File.createTempFile("my portrait", ".png");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        TakePhotoImpl.give(picture.getPath());
        activity.findViewById(R.id.user_update_head_btn).performClick();
        popup().findViewById(R.id.ppwindow_album_btn).performClick();
        answer(activity, TakePhotoActivity.class, photo -> { });
        AccountApi.User me = Backend.server().account.users.get("13800001723");
        Backend.waitFor(() -> !me.portrait.isEmpty());
    }
}
