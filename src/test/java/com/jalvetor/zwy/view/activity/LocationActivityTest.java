/*
 * A Robolectric test of the place picker used when posting. The city and place name are seeded in
 * the address preferences, and ReleaseActivity is opened with an album photo. The test taps "add
 * location" and follows into LocationActivity, searches there and picks a result, then hands the
 * result back to the release screen by hand. It then submits the post and checks that the
 * backend's nearby query returns it.
 */
package com.jalvetor.zwy.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.app.ZwyApplication;
import com.jalvetor.zwy.server.Backend;
import com.jalvetor.zwy.utils.ShareUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.jalvetor.zwy.view.activity.ReceivingAddressActivityTest.row;
import static com.jalvetor.zwy.view.activity.ReceivingAddressActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocationActivityTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.server();
    }

    @Test
    public void aPostTakesAPlaceSearchedInMyCity() throws Exception {
        String token = Backend.loginApp("13800002301", "pass2301");
        // The picker's first row is expected to show the city stored here.
        ShareUtils.putAddressString(ZwyApplication.getConText(), "poiName", "科技园");
        ShareUtils.putAddressString(ZwyApplication.getConText(), "city", "深圳市");
        ReleaseActivity release = Robolectric.buildActivity(ReleaseActivity.class).setup().get();
        ReleaseActivityTest.albumPhoto(release);

        release.findViewById(R.id.release_add_location_btn).performClick();
        // peek leaves the intent queued, so `next` can still start LocationActivity from it; the
        // intent is kept for receiveResult below.
        Intent toPlaces = shadowOf(release).peekNextStartedActivityForResult().intent;
        LocationActivity places = ReceivingAddressActivityTest.next(release, LocationActivity.class);
        View screen = places.getWindow().getDecorView();
        assertEquals("深圳市", text(row(screen, R.id.location_rv, 0), R.id.item_location_city));
        places.findViewById(R.id.location_search_btn).performClick();
        ((EditText) places.findViewById(R.id.location_search_ed)).setText("公园");
        assertEquals("莲花山公园", text(row(screen, R.id.location_vague_rv, 1), R.id.item_location_city));
        assertEquals(2, ((RecyclerView) places.findViewById(R.id.location_vague_rv)).getAdapter().getItemCount());
        row(screen, R.id.location_vague_rv, 1).performClick();
        // Robolectric does not deliver activity results on its own, so the picker's result code
        // and intent are passed back to the release screen here.
        shadowOf(release).receiveResult(toPlaces, shadowOf(places).getResultCode(), shadowOf(places).getResultIntent());
        assertEquals("莲花山公园", text(release, R.id.tv_address));

        ((EditText) release.findViewById(R.id.et_title)).setText("山顶看日落");
        ((EditText) release.findViewById(R.id.et_text)).setText("莲花山的傍晚");
        release.findViewById(R.id.title_more).performClick();
        // The release screen finishes once the post has been submitted.
        Backend.waitFor(release::isFinishing);
        // A nearby search around the given point within 100 returns the new post first.
        JsonArray near = Backend.call("GET", "api/community/communityThemeFocus/findCommunityThemeNearbyPush", token,
                "latitude", "22.5555", "longitude", "114.0560", "m", "100").getAsJsonObject("data").getAsJsonArray("rows");
        assertEquals("山顶看日落", near.get(0).getAsJsonObject().get("themeTitle").getAsString());
    }
}
