/*
 * Covers posting to the community from ReleaseActivity. The location is stored in address
 * preferences first, then a photo is handed back as if from the album. Each submit is checked
 * against the server's count of posts under review for the account. One test sees the two
 * missing-input refusals, and the other publishes a post whose photo file name contains a space.
 */
package com.jalvetor.zwy.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvetor.zwy.R;
import com.jalvetor.zwy.app.ZwyApplication;
import com.jalvetor.zwy.server.Backend;
import com.jalvetor.zwy.utils.ShareUtils;
import com.jph.takephoto.model.TImage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReleaseActivityTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        // Runs once before the class's first test so the backend serves both tests.
        Backend.server();
    }

    /** Adds a photo to the post as the album hands one back. */
    static void albumPhoto(ReleaseActivity release) throws Exception {
        RecyclerView pics = release.findViewById(R.id.release_rv);
        // The first cell's default area opens the popup with the album button. That start is
        // answered through receiveResult with RESULT_OK and the picked TImage list under the
        // "data" extra.
        pics.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_release_default_rl).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ppwindow_album_btn).performClick();
        File photo = File.createTempFile("photo", ".png");
        // The three bytes only make the file non-empty.
        Files.write(photo.toPath(), new byte[]{7, 8, 9});
        ArrayList<TImage> picked = new ArrayList<>();
        picked.add(new TImage(photo.getPath()));
        shadowOf(release).receiveResult(shadowOf(release).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("data", picked));
    }

    @Test
    public void refusesAPostWithoutPicturesOrWithoutText() throws Exception {
        String token = Backend.loginApp("13800000302", "pass302");
        // The place name and coordinates are stored before the activity is built, so they are in
        // place when it starts.
        ShareUtils.putAddressString(ZwyApplication.getConText(), "poiName", "人民广场");
        ShareUtils.putAddressString(ZwyApplication.getConText(), "latitude", "31.2304");
        ShareUtils.putAddressString(ZwyApplication.getConText(), "longitude", "121.4737");
        ReleaseActivity release = Robolectric.buildActivity(ReleaseActivity.class).setup().get();
        ((EditText) release.findViewById(R.id.et_title)).setText("只有标题");

        release.findViewById(R.id.title_more).performClick();
        // With no picture, the post is refused on the click itself, before the text is looked at.
        assertEquals("至少上传一张图片", ShadowToast.getTextOfLatestToast());

        albumPhoto(release);

        release.findViewById(R.id.title_more).performClick();
        // After the photo, the missing body text is the next refusal. This time the toast is
        // waited for rather than read at once.
        Backend.waitFor(() -> "请输入内容".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(release.isFinishing());
        // A total of 0 means nothing reached the server.
        assertEquals(0, Backend.call("GET", "api/community/communityThemePush/findExamineIssue", token)
                .getAsJsonObject("data").get("total").getAsInt());
    }

    @Test
    public void publishesAPostWhosePhotoPathHasASpace() throws Exception {
        String token = Backend.loginApp("13805000700", "pass700");
        ShareUtils.putAddressString(ZwyApplication.getConText(), "poiName", "人民广场");
        ShareUtils.putAddressString(ZwyApplication.getConText(), "latitude", "31.2304");
        ShareUtils.putAddressString(ZwyApplication.getConText(), "longitude", "121.4737");
        ReleaseActivity release = Robolectric.buildActivity(ReleaseActivity.class).setup().get();
        RecyclerView pics = release.findViewById(R.id.release_rv);
        pics.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_release_default_rl).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ppwindow_album_btn).performClick();
        // createTempFile keeps the prefix, so this path holds a space; the post must still finish
        // and count once.
        File photo = File.createTempFile("my photo", ".png");
        Files.write(photo.toPath(), new byte[]{7, 8, 9});
        ArrayList<TImage> picked = new ArrayList<>();
        picked.add(new TImage(photo.getPath()));
        shadowOf(release).receiveResult(shadowOf(release).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("data", picked));
        ((EditText) release.findViewById(R.id.et_title)).setText("周末好去处");
        ((EditText) release.findViewById(R.id.et_text)).setText("湖边的咖啡馆");

        release.findViewById(R.id.title_more).performClick();
        Backend.waitFor(release::isFinishing);
        assertEquals(1, Backend.call("GET", "api/community/communityThemePush/findExamineIssue", token)
                .getAsJsonObject("data").get("total").getAsInt());
    }
}
