/*
 * Drives the screen where a store manages one approved distributor, under Robolectric against a
 * local backend. A distributor is created by applying and then posting an approval with its region
 * ids. The Distribution returned is the backend's own record, so tests change it directly before
 * opening the screen and read its region ids and redistribution flag after saving. Region changes
 * are made on a second screen reached through the update button, and its pickers open as popups.
 * The edited list comes back to this screen, which sends it only when save is pressed.
 */
package com.jalvetor.zwy.view.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvetor.zwy.R;
import com.jalvetor.zwy.server.Backend;
import com.jalvetor.zwy.server.DistributorApi;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import static com.jalvetor.zwy.view.activity.DistributorManageActivityTest.applied;
import static com.jalvetor.zwy.view.activity.ReceivingAddressActivityTest.laidOut;
import static com.jalvetor.zwy.view.activity.ReceivingAddressActivityTest.row;
import static com.jalvetor.zwy.view.activity.ReceivingAddressActivityTest.text;
import static com.jalvetor.zwy.view.activity.ReleaseGoodsActivityTest.released;
import static com.jalvetor.zwy.view.activity.ReleaseGoodsActivityTest.token;
import static com.jalvetor.zwy.view.activity.SwitchingStoresActivityTest.answer;
import static com.jalvetor.zwy.view.activity.SwitchingStoresActivityTest.popup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DistributorManageUserActivityTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.server();
    }

    /** An approved distributor of the app's store, selling in the regions named by id. */
    static DistributorApi.Distribution approved(String phone, String goods, String regionIds, String[]... skus) throws Exception {
        // Builds the goods listing from the given SKU rows through the shared release step, so
        // callers only name the specifications.
        return approved(phone, goods, regionIds, store -> released(store, goods, skus));
    }

    static DistributorApi.Distribution approved(String phone, String goods, String regionIds, DistributorManageActivityTest.Release release) throws Exception {
        DistributorApi.Distribution application = applied(phone, goods, release);
        Map<String, String> review = new LinkedHashMap<>();
        review.put("id", String.valueOf(application.id));
        // Status 1 approves; regionIds is a comma-separated list such as 1,8, and redistribution
        // starts off as 0.
        review.put("distributorStatus", "1");
        review.put("distributorRegionIds", regionIds);
        review.put("isDistributorAgain", "0");
        // The review is posted with the token shared from the release tests, not the applicant's,
        // and its answer is ignored; the application object is returned either way.
        Backend.post("api/shop/storeGoodsDistributor/reviewDistributionApplication", token(), review);
        return application;
    }

    /** The distributor's screen, once it shows the distributor's store by name. */
    static DistributorManageUserActivity opened(DistributorApi.Distribution distributor, String shop) throws Exception {
        DistributorManageUserActivity user = Robolectric.buildActivity(DistributorManageUserActivity.class,
                new Intent().putExtra("DistributorId", distributor.id + "")).setup().get();
        TextView name = user.findViewById(R.id.distributor_manage_user_shop_name);
        // Waits on the store name, which appears only once the distributor has loaded; shop is the
        // name the store got on applying, such as 1231分销 for phone 13800001231 below.
        Backend.waitFor(() -> ("店铺名称：" + shop).equals(name.getText().toString()));
        return user;
    }

    @Test
    public void changesADistributorsRegionsAndLetsItDistributeAgain() throws Exception {
        DistributorApi.Distribution distributor = approved("13800001231", "铁观音", "1,8", new String[]{"清香", "50", "10"});
        DistributorManageUserActivity user = opened(distributor, "1231分销");
        assertEquals("当前查看的商品：铁观音", ((TextView) user.findViewById(R.id.distributor_manage_user_goods_name)).getText().toString());
        RecyclerView shown = user.findViewById(R.id.distributor_manage_user_rv);
        // Rows follow the order of the region ids, so row 1 shows the second id of 1,8.
        assertEquals("浙江省", text(laidOut(shown, 1), R.id.item_distributor_manage_user_address));

        user.findViewById(R.id.distributor_manage_user_update).performClick();
        // The callback drives the region screen started by the update tap: it deletes the first
        // region, chooses a city and submits the list back.
        answer(user, DistributorManageUpdateAddressActivity.class, regions -> {
            row(regions.getWindow().getDecorView(), R.id.distributor_manage_update_address_rv, 0)
                    .findViewById(R.id.item_scope_business_address_del).performClick();
            regions.findViewById(R.id.distributor_manage_update_address_btn).performClick();
            // The first popup only picks the kind of region; the wait lasts until the list popup
            // has replaced it.
            popup().findViewById(R.id.ppwindow_operating_area_city).performClick();
            Backend.waitFor(() -> popup().findViewById(R.id.ppwindow_distributor_rv) != null);
            View picker = popup();
            row(picker, R.id.ppwindow_distributor_rv, 0).performClick();
            RecyclerView cities = picker.findViewById(R.id.ppwindow_distributor_rv);
            // Tapping the first province reloads the same list with its cities; the wait checks
            // that the city list arrived, and its second row is the one chosen.
            Backend.waitFor(() -> "深圳市".equals(text(laidOut(cities, 0), R.id.item_address_name)));
            laidOut(cities, 1).performClick();
            // Runs the main thread's pending work so the tapped city is selected before submit
            // reads the choice.
            shadowOf(Looper.getMainLooper()).idle();
            picker.findViewById(R.id.ppwindow_distributor_submit).performClick();
            regions.findViewById(R.id.distributor_manage_user_submit_btn).performClick();
        });
        // The returned list now holds the kept region followed by the new city, shown as province
        // and city.
        assertEquals("广东省,广州市", text(laidOut(shown, 1), R.id.item_distributor_manage_user_address));
        ((Switch) user.findViewById(R.id.distributor_manage_user_switch)).setChecked(true);
        user.findViewById(R.id.distributor_manage_user_save_btn).performClick();
        Backend.waitFor(user::isFinishing);

        // Saving replaced the ids with the kept one followed by the added one, and the checked
        // switch set redistribution to 1.
        assertEquals(Arrays.asList("8", "5"), distributor.regionIds);
        assertEquals("1", distributor.isDistributorAgain);
    }

    @Test
    public void aDistributorWithoutRegionsGetsTheCityPickedAgainAfterACancel() throws Exception {
        DistributorApi.Distribution distributor = approved("13800001321", "龙井", "1", new String[]{"明前", "80", "10"});
        // Emptied on the backend's record, so the screen loads a distributor without regions.
        distributor.regionIds.clear();
        DistributorManageUserActivity user = opened(distributor, "1321分销");

        user.findViewById(R.id.distributor_manage_user_update).performClick();
        answer(user, DistributorManageUpdateAddressActivity.class, regions -> {
            // The same pick runs twice, closed first by cancel and then by submit; only the
            // submitted pick may be added.
            for (int close : new int[]{R.id.ppwindow_distributor_cancel, R.id.ppwindow_distributor_submit}) {
                regions.findViewById(R.id.distributor_manage_update_address_btn).performClick();
                popup().findViewById(R.id.ppwindow_operating_area_city).performClick();
                Backend.waitFor(() -> popup().findViewById(R.id.ppwindow_distributor_rv) != null);
                View picker = popup();
                RecyclerView cities = picker.findViewById(R.id.ppwindow_distributor_rv);
                // The list must show provinces again, not the cities left over from the cancelled
                // pick, before its first row is tapped.
                Backend.waitFor(() -> cities.getAdapter().getItemCount() > 0 && "广东省".equals(text(laidOut(cities, 0), R.id.item_address_name)));
                laidOut(cities, 0).performClick();
                Backend.waitFor(() -> "深圳市".equals(text(laidOut(cities, 0), R.id.item_address_name)));
                laidOut(cities, 1).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                picker.findViewById(close).performClick();
            }
            regions.findViewById(R.id.distributor_manage_user_submit_btn).performClick();
        });
        RecyclerView shown = user.findViewById(R.id.distributor_manage_user_rv);
        assertEquals("广东省,广州市", text(laidOut(shown, 0), R.id.item_distributor_manage_user_address));
        user.findViewById(R.id.distributor_manage_user_save_btn).performClick();
        Backend.waitFor(user::isFinishing);

        // One id only: the cancelled pick added nothing.
        assertEquals(Arrays.asList("5"), distributor.regionIds);
    }

    @Test
    public void aDistributorCanBeGivenTheWholeCountry() throws Exception {
        DistributorApi.Distribution distributor = approved("13800001351", "白茶", "1", new String[]{"寿眉", "30", "10"});
        DistributorManageUserActivity user = opened(distributor, "1351分销");

        user.findViewById(R.id.distributor_manage_user_update).performClick();
        answer(user, DistributorManageUpdateAddressActivity.class, regions -> {
            row(regions.getWindow().getDecorView(), R.id.distributor_manage_update_address_rv, 0)
                    .findViewById(R.id.item_scope_business_address_del).performClick();
            regions.findViewById(R.id.distributor_manage_update_address_btn).performClick();
            // The kilometre option leads to a list whose first row covers the whole country.
            popup().findViewById(R.id.ppwindow_operating_area_kilometre).performClick();
            Backend.waitFor(() -> popup().findViewById(R.id.ppwindow_distributor_rv) != null);
            View picker = popup();
            RecyclerView country = picker.findViewById(R.id.ppwindow_distributor_rv);
            Backend.waitFor(() -> "全国".equals(text(laidOut(country, 0), R.id.item_address_name)));
            laidOut(country, 0).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            picker.findViewById(R.id.ppwindow_distributor_submit).performClick();
            regions.findViewById(R.id.distributor_manage_user_submit_btn).performClick();
        });
        RecyclerView shown = user.findViewById(R.id.distributor_manage_user_rv);
        assertEquals("全国", text(laidOut(shown, 0), R.id.item_distributor_manage_user_address));
        user.findViewById(R.id.distributor_manage_user_save_btn).performClick();
        Backend.waitFor(user::isFinishing);

        // A whole-country choice is saved as the single id 0.
        assertEquals(Arrays.asList("0"), distributor.regionIds);
    }

    @Test
    public void aSaveBeforeTheDistributorIsLoadedSendsNothing() throws Exception {
        // With DistributorId 0 and nothing loaded yet, save is pressed at once. Idling the looper
        // lets any work the click queued run before the test checks that the screen stayed open.
        DistributorManageUserActivity user = Robolectric.buildActivity(DistributorManageUserActivity.class,
                new Intent().putExtra("DistributorId", "0")).setup().get();
        user.findViewById(R.id.distributor_manage_user_save_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(user.isFinishing());
    }
}
