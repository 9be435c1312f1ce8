/*
 * Walks a community post from the community tab to the server and back. The release screen picks
 * two photos from the album and posts a title and text. The post then shows first in the nearby
 * list and in the personal home list. Screens are chained by building each activity from the
 * intent the previous one started, and results are fed back with receiveResult. firstRowText is
 * shared with the other fragment tests to read a list's first row.
 */
package com.jalvetor.zwy.view.fragment;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.app.ZwyApplication;
import com.jalvetor.zwy.server.Backend;
import com.jalvetor.zwy.utils.ShareUtils;
import com.jalvetor.zwy.view.activity.PersonalHomeActivity;
import com.jalvetor.zwy.view.activity.ReleaseActivity;
import com.jalvetor.zwy.view.activity.TakePhotoActivity;
import com.jph.takephoto.app.TakePhotoImpl;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommunityFragmentTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.server();
    }

    /** The text of the first row of the first fragment of that class that the activity holds. */
    public static String firstRowText(FragmentActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                RecyclerView rv = f.getView().findViewById(R.id.community_child_rv);
                RecyclerView.ViewHolder row = rv.findViewHolderForAdapterPosition(0);
                // Reads the row's textView, whose text callers expect as title, newline, body.
                return row == null ? null : ((TextView) row.itemView.findViewById(R.id.textView)).getText().toString();
            }
        }
        return null;
    }

    @Test
    public void publishesAPostWithTwoPhotosThatShowsNearbyAndInMyHome() throws Exception {
        String token = Backend.loginApp("13800000301", "pass301");
        // A place name and coordinates are saved in the address store before the fragment is
        // created.
        ShareUtils.putAddressString(ZwyApplication.getConText(), "poiName", "人民广场");
        ShareUtils.putAddressString(ZwyApplication.getConText(), "latitude", "31.2304");
        ShareUtils.putAddressString(ZwyApplication.getConText(), "longitude", "121.4737");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CommunityFragment community = new CommunityFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, community).commitNow();

        community.getView().findViewById(R.id.community_relase_btn).performClick();
        Intent toRelease = shadowOf(host).getNextStartedActivity();
        ReleaseActivity release = Robolectric.buildActivity(ReleaseActivity.class, toRelease).setup().get();
        RecyclerView pics = release.findViewById(R.id.release_rv);
        // Position 0 holds the default item; pressing it brings up the popup whose album button is
        // pressed next.
        pics.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_release_default_rl).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ppwindow_album_btn).performClick();

        Intent toPick = shadowOf(release).getNextStartedActivity();
        File dir = Files.createTempDirectory("photos").toFile();
        File a = new File(dir, "a.png");
        File b = new File(dir, "b.png");
        Files.write(a.toPath(), new byte[]{1, 2, 3});
        Files.write(b.toPath(), new byte[]{4, 5});
        // Both files are handed to TakePhotoImpl.give before the picker activity is built.
        TakePhotoImpl.give(a.getPath(), b.getPath());
        TakePhotoActivity pick = Robolectric.buildActivity(TakePhotoActivity.class, toPick).setup().get();
        // The picker's result code and intent are delivered to the release screen as though the
        // picker had returned.
        shadowOf(release).receiveResult(toPick, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        // Two photos bring the list to 3 items, one more than the photos.
        assertEquals(3, pics.getAdapter().getItemCount());

        ((EditText) release.findViewById(R.id.et_title)).setText("周末好去处");
        ((EditText) release.findViewById(R.id.et_text)).setText("湖边的咖啡馆");
        // title_more acts as the send button; the screen finishes once the post is accepted.
        release.findViewById(R.id.title_more).performClick();
        Backend.waitFor(release::isFinishing);

        JsonObject mine = Backend.call("GET", "api/community/communityThemePush/findExamineIssue", token).getAsJsonObject("data");
        assertEquals(1, mine.get("total").getAsInt());
        // themeImages is one comma-separated string; splitting it gives one entry per photo, 2.
        assertEquals(2, mine.getAsJsonArray("rows").get(0).getAsJsonObject().get("themeImages").getAsString().split(",").length);

        // The release screen's result reaches the host with code 106 before the nearby list is
        // awaited.
        shadowOf(host).receiveResult(toRelease, 106, new Intent());
        Backend.waitFor(() -> "周末好去处\n湖边的咖啡馆".equals(firstRowText(host, CommunityChildFragment.class)));

        community.getView().findViewById(R.id.community_persional_home).performClick();
        PersonalHomeActivity home = Robolectric.buildActivity(PersonalHomeActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        Backend.waitFor(() -> "周末好去处\n湖边的咖啡馆".equals(firstRowText(home, PersionalHomeChildFragment.class)));
    }
}
