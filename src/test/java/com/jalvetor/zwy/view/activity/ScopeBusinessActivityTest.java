/*
 * Checks the business-scope screens against the in-process backend that `startBackend` starts once
 * for the class. The first test widens and then narrows a saved store's scope on the update
 * screen, reading the charge shown and the scope the backend keeps after each change. The other
 * tests choose regions in the pickers reached through `choose`, with `scope` and `zhejiang`
 * reading the backend to compare. The `storeId` written to shared preferences picks the store the
 * update screen loads.
 */
package com.jalvetor.zwy.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowLooper;

import static com.jalvetor.zwy.view.activity.ReceivingAddressActivityTest.named;
import static com.jalvetor.zwy.view.activity.ReceivingAddressActivityTest.next;
import static com.jalvetor.zwy.view.activity.ReceivingAddressActivityTest.row;
import static com.jalvetor.zwy.view.activity.SwitchingStoresActivityTest.DAY;
import static com.jalvetor.zwy.view.activity.SwitchingStoresActivityTest.payWithAlipay;
import static com.jalvetor.zwy.view.activity.SwitchingStoresActivityTest.popup;
import static com.jalvetor.zwy.view.activity.SwitchingStoresActivityTest.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScopeBusinessActivityTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.server();
    }

    /**
     * Returns the `regionBaseVoList` array of the store's saved scope from the response's `data`
     * object; a response without `data` ends in a NullPointerException rather than an empty array.
     */
    static JsonArray scope(String token, int storeId) throws Exception {
        return Backend.call("GET", "api/shop/pmsStore/getScopeOfBusiness", token, "storeId", "" + storeId)
                .getAsJsonObject("data").getAsJsonArray("regionBaseVoList");
    }

    @Test
    public void aWiderScopeWaitsForItsChargeAndANarrowerOneAppliesAtOnce() throws Exception {
        String token = Backend.loginApp("13800000606", "pass0606");
        // Two months of service left; the store serves 5 km around it.
        int id = store(token, "六零六小店", 1, System.currentTimeMillis() + 45 * DAY);
        // Both scope screens are opened without extras after this, so the store id saved here is
        // how they learn which store to load.
        ShareUtils.putInt(ZwyApplication.getConText(), "storeId", id);
        ScopeBusinessActivity shown = Robolectric.buildActivity(ScopeBusinessActivity.class).setup().get();
        View current = row(shown.getWindow().getDecorView(), R.id.scope_business_rv, 0);
        assertEquals("周边5公里", ((TextView) current.findViewById(R.id.item_scope_business_address)).getText().toString());

        shown.findViewById(R.id.title_more).performClick();
        ScopeBusinessUpdateActivity update = next(shown, ScopeBusinessUpdateActivity.class);
        TextView charge = update.findViewById(R.id.scope_business_update_service_charge);
        update.findViewById(R.id.title_more).performClick();
        popup().findViewById(R.id.ppwindow_operating_area_quanguo).performClick();
        // The whole country costs 2950.00 a month more, for the two months left.
        Backend.waitFor(() -> charge.getText().toString().equals("需支付服务费￥5900.00"));
        update.findViewById(R.id.scope_business_update_pay_btn).performClick();
        payWithAlipay();
        // Paying for a wider scope leaves the update screen open, unlike the free narrowing below.
        assertFalse(update.isFinishing());
        // Once the Alipay flow returns, the backend already holds the widened scope as its first
        // entry, so no waiting is needed before this read.
        assertEquals("5", scope(token, id).get(0).getAsJsonObject().get("id").getAsString());

        update.findViewById(R.id.title_more).performClick();
        popup().findViewById(R.id.ppwindow_operating_area_kilometre).performClick();
        row(popup(), R.id.ppwindow_kilometre_rv, 0).performClick();
        // Going from the whole country down to a radius costs nothing, so the charge line drops to
        // 0.00.
        Backend.waitFor(() -> charge.getText().toString().equals("需支付服务费￥0.00"));
        update.findViewById(R.id.scope_business_update_pay_btn).performClick();
        // With nothing to pay, the pay button saves the change and closes the screen without the
        // Alipay step.
        Backend.waitFor(update::isFinishing);
        // The first row of the kilometre picker is the 3 km ring, so the saved scope is now the
        // one chosen rather than the original 5 km.
        assertEquals("周边3公里", scope(token, id).get(0).getAsJsonObject().get("name").getAsString());
    }

    /** The picker that the given choice of the chooser opens. */
    static View choose(Activity screen, int choice) {
        screen.findViewById(R.id.title_more).performClick();
        popup().findViewById(choice).performClick();
        // `popup()` is called again after the click, so the view returned is the popup that is
        // current once the choice has been made.
        return popup();
    }

    static String zhejiang() throws Exception {
        // Reads the first page of 15 top-level regions (`deep` 0, `pid` 0) and returns the id of
        // the second row, the same position the tests click in the province picker.
        return Backend.call("GET", "api/admin/region/findRegion", null, "deep", "0", "pid", "0", "pageNum", "1", "pageSize", "15")
                .getAsJsonObject("data").getAsJsonArray("rows").get(1).getAsJsonObject().get("id").getAsString();
    }

    @Test
    public void areasOfAnotherProvinceAreChosenAfterThoseOfTheFirst() throws Exception {
        Backend.loginApp("13800003603", "pass3603");
        ScopeBusinessActivity scope = Robolectric.buildActivity(ScopeBusinessActivity.class, new Intent().putExtra("isSetShop", true)).setup().get();
        View picker = choose(scope, R.id.ppwindow_operating_area_area);
        // Picks from the cities of whatever province the picker opens with, then an area of that
        // city, before switching to the second province.
        row(picker, R.id.ppwindow_address_city_rv, 1).performClick();
        named(picker, R.id.ppwindow_address_area_rv, "天河区").performClick();
        row(picker, R.id.ppwindow_address_province_rv, 1).performClick();
        picker.findViewById(R.id.ppwindow_address_submit_btn).performClick();
        // Runs what the submit posted to the main looper, so the chooser can be reopened cleanly.
        ShadowLooper.idleMainLooper();
        picker = choose(scope, R.id.ppwindow_operating_area_area);
        // No province is clicked this time; the city list is expected to already be that of the
        // province chosen last, so 杭州市 is found there.
        named(picker, R.id.ppwindow_address_city_rv, "杭州市").performClick();
        named(picker, R.id.ppwindow_address_area_rv, "西湖区").performClick();
        picker.findViewById(R.id.ppwindow_address_submit_btn).performClick();
        // Row 1 is read because the first submit is expected to have filled row 0.
        View chosen = row(scope.getWindow().getDecorView(), R.id.scope_business_rv, 1);
        assertEquals("浙江省,杭州市,西湖区", ((TextView) chosen.findViewById(R.id.item_scope_business_address)).getText().toString());
    }

    @Test
    public void aRegionChosenAfterARadiusIsSentWithoutTheRegionsBeforeIt() throws Exception {
        Backend.loginApp("13800003604", "pass3604");
        ScopeBusinessActivity scope = Robolectric.buildActivity(ScopeBusinessActivity.class, new Intent().putExtra("isSetShop", true)).setup().get();
        View picker = choose(scope, R.id.ppwindow_operating_area_city);
        // Chooses a whole city first; the radius picked next and the province after it follow this
        // choice.
        row(picker, R.id.ppwindow_address_city_rv, 0).performClick();
        picker.findViewById(R.id.ppwindow_address_submit_btn).performClick();
        row(choose(scope, R.id.ppwindow_operating_area_kilometre), R.id.ppwindow_kilometre_rv, 0).performClick();
        picker = choose(scope, R.id.ppwindow_operating_area_provice);
        row(picker, R.id.ppwindow_address_province_rv, 1).performClick();
        picker.findViewById(R.id.ppwindow_address_submit_btn).performClick();
        ShadowLooper.idleMainLooper();
        scope.findViewById(R.id.scope_business_submit).performClick();
        // Only the province id is expected in the result, not the city chosen before the radius.
        assertEquals(zhejiang(), shadowOf(scope).getResultIntent().getStringExtra("AddressId"));
    }

    @Test
    public void aRegionChosenAfterARadiusIsChargedWithoutTheSavedScope() throws Exception {
        String token = Backend.loginApp("13800003605", "pass3605");
        int id = store(token, "三六零五小店", 1, System.currentTimeMillis() + 45 * DAY);
        ShareUtils.putInt(ZwyApplication.getConText(), "storeId", id);
        ScopeBusinessUpdateActivity update = Robolectric.buildActivity(ScopeBusinessUpdateActivity.class).setup().get();
        // Reads the first row of the saved scope list before choosing anything.
        row(update.getWindow().getDecorView(), R.id.scope_business_update_rv, 0);
        row(choose(update, R.id.ppwindow_operating_area_kilometre), R.id.ppwindow_kilometre_rv, 0).performClick();
        View picker = choose(update, R.id.ppwindow_operating_area_provice);
        row(picker, R.id.ppwindow_address_province_rv, 1).performClick();
        picker.findViewById(R.id.ppwindow_address_submit_btn).performClick();
        // Asks the backend directly for the charge of the province alone; the screen must show
        // this same amount, so the saved 5 km scope must not enter its request.
        String fee = Backend.call("GET", "api/shop/pmsStore/shopServiceCharge", token, "storeId", "" + id,
                "businessAreaType", "1", "businessAreaValue", zhejiang()).getAsJsonObject("data").get("money").getAsString();
        TextView charge = update.findViewById(R.id.scope_business_update_service_charge);
        Backend.waitFor(() -> charge.getText().toString().equals("需支付服务费￥" + fee));
    }
}
