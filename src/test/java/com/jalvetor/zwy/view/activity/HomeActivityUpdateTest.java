/*
 * Robolectric tests of the update prompt that HomeActivity shows. `publish` posts a version record
 * to the admin endpoint without a token. The download link and update log are built from the name
 * given. A version code one above the build's brings up a dialog titled with the new name and
 * showing the log. The build's own version shows no dialog.
 */
package com.jalvetor.zwy.view.activity;

import android.app.AlertDialog;

import com.jalvetor.zwy.BuildConfig;
import com.jalvetor.zwy.server.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityUpdateTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.server();
    }

    static void publish(int code, String name) throws Exception {
        // The download URL embeds the version name, and the update log is the fixed text the
        // dialog is expected to show.
        Backend.call("POST", "api/admin/versionUpdate/addAndroidVersionUpdate", null, "versionCode", "" + code,
                "versionName", name, "downloadUrl", "http://127.0.0.1/zwy-" + name + ".apk", "updateLog", "修复了已知问题");
    }

    @Test
    public void aNewerVersionIsOffered() throws Exception {
        Backend.loginApp("13800004011", "pass4011");
        // VERSION_CODE + 1 is newer than the running build, so an offer is expected.
        publish(BuildConfig.VERSION_CODE + 1, "1.27");
        try {
            Robolectric.buildActivity(HomeActivity.class).setup();
            Backend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("发现新版本 1.27", shadowOf(offer).getTitle().toString());
            assertEquals("修复了已知问题", shadowOf(offer).getMessage().toString());
        } finally {
            // Puts the build's own version back even if the asserts fail, so that later tests
            // starting HomeActivity see no offer.
            publish(BuildConfig.VERSION_CODE, BuildConfig.VERSION_NAME);
        }
    }

    @Test
    public void theSameVersionShowsNothing() throws Exception {
        Backend.loginApp("13800004012", "pass4012");
        publish(BuildConfig.VERSION_CODE, BuildConfig.VERSION_NAME);
        Robolectric.buildActivity(HomeActivity.class).setup();
        // A log line under the CretinAutoUpdate tag marks the check as finished; without this
        // wait, the null-dialog assert could run before the check.
        Backend.waitFor(() -> !ShadowLog.getLogsForTag("CretinAutoUpdate").isEmpty());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
