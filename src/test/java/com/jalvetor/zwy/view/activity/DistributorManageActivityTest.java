/*
 * Robolectric tests for the supplier's distributor-management screens, run against a local
 * backend. The `applied` helper opens a supplier store and releases a goods item in it. It then
 * opens a second store from a phone that differs only in the last digit and posts a distribution
 * application from that store. Finally it writes the supplier's token and store id back into the
 * app's shared preferences. Each test then approves (with regions) or refuses that application
 * through the audit screen. It checks both the backend records and the rows the management list
 * shows.
 */
package com.jalvetor.zwy.view.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvetor.zwy.R;
import com.jalvetor.zwy.app.ZwyApplication;
import com.jalvetor.zwy.server.Backend;
import com.jalvetor.zwy.server.DistributorApi;
import com.jalvetor.zwy.server.GoodsApi;
import com.jalvetor.zwy.utils.ShareUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import static com.jalvetor.zwy.view.activity.ApplyForDistributionTest.last;
import static com.jalvetor.zwy.view.activity.ReceivingAddressActivityTest.laidOut;
import static com.jalvetor.zwy.view.activity.ReceivingAddressActivityTest.next;
import static com.jalvetor.zwy.view.activity.ReceivingAddressActivityTest.row;
import static com.jalvetor.zwy.view.activity.ReceivingAddressActivityTest.text;
import static com.jalvetor.zwy.view.activity.ReleaseGoodsActivityTest.released;
import static com.jalvetor.zwy.view.activity.ReleaseGoodsActivityTest.token;
import static com.jalvetor.zwy.view.activity.ShopManageActivityTest.openedStore;
import static com.jalvetor.zwy.view.activity.SwitchingStoresActivityTest.answer;
import static com.jalvetor.zwy.view.activity.SwitchingStoresActivityTest.popup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DistributorManageActivityTest {
    /**
     * Calls Backend.server() before any test; the helpers below also reach into its goods and
     * money state directly.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.server();
    }

    /**
     * Releases a goods item in the given store and returns the goods id, so `applied` can take
     * either the plain spec-based release or a custom one.
     */
    interface Release {
        String of(int store) throws Exception;
    }

    /**
     * A supplier's goods item ({value, price, stock} specifications) and another store's
     * application to distribute it; the app is the supplier's. Returns the application.
     */
    static DistributorApi.Distribution applied(String phone, String goods, String[]... skus) throws Exception {
        // Wraps the spec arrays into a Release that calls `released` with this goods name.
        return applied(phone, goods, store -> released(store, goods, skus));
    }

    /** The same, the goods item released as the given release does it. */
    static DistributorApi.Distribution applied(String phone, String goods, Release release) throws Exception {
        // The store name comes from the phone's last four digits, e.g. "13800001211".substring(7)
        // gives "1211", so the store is "1211供货".
        int supplier = openedStore(phone, phone.substring(7) + "供货");
        String supplierToken = token();
        String goodsId = release.of(supplier);
        // Reads the supplier store's listing for the released goods straight from backend state;
        // its id is the supply listing the application must name.
        GoodsApi.Listing listing = Backend.server().goods.listing(Backend.server().money.stores.get(supplier), goodsId);
        // The distributor's phone keeps the first ten digits and ends in 9, e.g. "13800001219",
        // and its store is named "1211分销", the name the audit row later shows.
        openedStore(phone.substring(0, 10) + "9", phone.substring(7) + "分销");
        // Gives the distributor store a receiving address before it applies.
        ReceivingAddressActivityTest.save(token(), "收货人", "1");
        // Form fields are kept in insertion order.
        Map<String, String> apply = new LinkedHashMap<>();
        apply.put("goodsName", goods);
        apply.put("supplyStoreId", String.valueOf(supplier));
        apply.put("supplyStoreGoodsInfoId", listing.id);
        // Posted with the distributor's token, so the application comes from the second store.
        Backend.post("api/shop/storeGoodsDistributor/addStoreGoodsDistributor", token(), apply);
        // Switches the app back to the supplier's token and store, so every screen opened
        // afterwards belongs to the supplier.
        ShareUtils.putString(ZwyApplication.getConText(), "userToken", supplierToken);
        ShareUtils.putInt(ZwyApplication.getConText(), "storeId", supplier);
        // Returns the application the backend recorded last, which is the one just posted.
        return last();
    }

    @Test
    public void approvesAnApplicationWithARegionAndListsTheDistributor() throws Exception {
        DistributorApi.Distribution application = applied("13800001211", "碧螺春", new String[]{"一级", "40", "10"});
        ActivityController<DistributorManageActivity> controller = Robolectric.buildActivity(DistributorManageActivity.class).setup();
        DistributorManageActivity manage = controller.get();
        TextView pending = manage.findViewById(R.id.distributor_manage_audited_num);
        // The pending counter loads asynchronously; it must read one pending item before the audit
        // list is opened.
        Backend.waitFor(() -> "1条待审数据".equals(pending.getText().toString()));
        manage.findViewById(R.id.distributor_manage_audited_btn).performClick();
        DistributorManageAuditedActivity audited = next(manage, DistributorManageAuditedActivity.class);
        View shown = row(audited.getWindow().getDecorView(), R.id.distributor_manage_audited_rv, 0);
        assertEquals("店铺名：1211分销", text(shown, R.id.item_distributor_manage_shop_name));

        // Agreeing opens the region screen, which `answer` drives through the steps in the lambda
        // below.
        shown.findViewById(R.id.item_distributor_manage_agree).performClick();
        answer(audited, DistributorManageUpdateAddressActivity.class, regions -> {
            regions.findViewById(R.id.distributor_manage_update_address_btn).performClick();
            // Province tab: the list appears asynchronously, row 0 is picked, and the main looper
            // is idled so the pick is applied before submit.
            popup().findViewById(R.id.ppwindow_operating_area_provice).performClick();
            Backend.waitFor(() -> popup().findViewById(R.id.ppwindow_distributor_rv) != null);
            View picker = popup();
            row(picker, R.id.ppwindow_distributor_rv, 0).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            picker.findViewById(R.id.ppwindow_distributor_submit).performClick();
            // The region button is pressed again for the city tab; the test waits until the same
            // popup instance is showing before using it.
            regions.findViewById(R.id.distributor_manage_update_address_btn).performClick();
            popup().findViewById(R.id.ppwindow_operating_area_city).performClick();
            Backend.waitFor(() -> popup() == picker);
            // Row 1 picks a second province, after which the list reloads with that province's
            // cities and 杭州市 is row 0.
            row(picker, R.id.ppwindow_distributor_rv, 1).performClick();
            RecyclerView cities = picker.findViewById(R.id.ppwindow_distributor_rv);
            Backend.waitFor(() -> "杭州市".equals(text(laidOut(cities, 0), R.id.item_address_name)));
            laidOut(cities, 0).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            picker.findViewById(R.id.ppwindow_distributor_submit).performClick();
            regions.findViewById(R.id.distributor_manage_user_submit_btn).performClick();
        });
        // Approval is seen on the backend record: status 1, the two chosen region ids, and a
        // demand listing in the distributor's store with goodsSourceStatus 1.
        Backend.waitFor(() -> application.status == 1);
        assertEquals(Arrays.asList("1", "9"), application.regionIds);
        assertEquals(1, application.demandListing.goodsSourceStatus);
        assertEquals(application.demand.id, application.demandListing.storeId);

        // Pausing and resuming makes the management list load again, now with the approved
        // distributor.
        controller.pause().resume();
        View goods = row(manage.getWindow().getDecorView(), R.id.distributor_manage_rv, 0);
        assertEquals("碧螺春", text(goods, R.id.distributor_manage_name));
        // Clicking the goods row expands it, so its distributor appears as row 1. The address
        // joins the province-only pick and the province-plus-city pick, as in "广东省，浙江省杭州市".
        goods.performClick();
        View distributor = row(manage.getWindow().getDecorView(), R.id.distributor_manage_rv, 1);
        assertEquals("1211分销", text(distributor, R.id.item_distributor_manage_child_user_name));
        assertEquals("广东省，浙江省杭州市", text(distributor, R.id.item_distributor_manage_child_address));
        assertEquals("合作中", text(distributor, R.id.item_distributor_manage_child_user_state));
        distributor.performClick();
        // The distributor row opens the user screen and passes the application id as a string
        // extra.
        Intent user = shadowOf(manage).getNextStartedActivity();
        assertEquals(DistributorManageUserActivity.class.getName(), user.getComponent().getClassName());
        assertEquals(String.valueOf(application.id), user.getStringExtra("DistributorId"));
    }

    @Test
    public void aRefusedApplicationLeavesNoDistributor() throws Exception {
        DistributorApi.Distribution application = applied("13800001221", "龙井", new String[]{"特级", "60", "10"});
        DistributorManageAuditedActivity audited = Robolectric.buildActivity(DistributorManageAuditedActivity.class).setup().get();
        // Clicking item_distributor_manage_pass refuses: the status becomes 2 and no demand
        // listing is made.
        row(audited.getWindow().getDecorView(), R.id.distributor_manage_audited_rv, 0).findViewById(R.id.item_distributor_manage_pass).performClick();
        Backend.waitFor(() -> application.status == 2);
        assertNull(application.demandListing);

        DistributorManageActivity manage = Robolectric.buildActivity(DistributorManageActivity.class).setup().get();
        TextView pending = manage.findViewById(R.id.distributor_manage_audited_num);
        Backend.waitFor(() -> "0条待审数据".equals(pending.getText().toString()));
        // The distributor list, queried with an empty store-name filter, totals zero after the
        // refusal.
        assertEquals(0, Backend.call("GET", "api/shop/storeGoodsDistributor/pageMyDistributorList", token(), "storeName", "")
                .getAsJsonObject("data").get("total").getAsInt());
    }
}
