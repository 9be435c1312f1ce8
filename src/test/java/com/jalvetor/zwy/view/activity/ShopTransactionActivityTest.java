/*
 * Tests the three delivery ways on the transaction settings screen: own delivery, pickup address
 * and return address. Each test opens a fresh store and builds the settings screen through an
 * ActivityController, so it can be paused and resumed. Each way is opened from its button, filled
 * in and submitted. The test waits for the sub-screen to finish, then cycles settings until that
 * way's state label reads as expected. Where needed, the saved record is read straight from the
 * backend with the current user's token.
 */
package com.jalvetor.zwy.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import com.google.gson.JsonObject;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.app.ZwyApplication;
import com.jalvetor.zwy.server.Backend;
import com.jalvetor.zwy.utils.ShareUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.jalvetor.zwy.view.activity.ReceivingAddressActivityTest.next;
import static com.jalvetor.zwy.view.activity.ReceivingAddressActivityTest.row;
import static com.jalvetor.zwy.view.activity.ShopManageActivityTest.openedStore;
import static com.jalvetor.zwy.view.activity.ReceivingAddressActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ShopTransactionActivityTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.server();
    }

    /**
     * The view is cast to EditText, so the id must name one.
     */
    static void type(android.app.Activity screen, int id, String value) {
        ((EditText) screen.findViewById(id)).setText(value);
    }

    /** Back on the settings screen, once the way's state reads as given. */
    static void shows(ActivityController<ShopTransactionActivity> settings, int state, String text) throws InterruptedException {
        // The pause and resume cycle stands for returning from a sub-screen. The wait then expects
        // the state label to read the given text.
        settings.pause().resume();
        Backend.waitFor(() -> text(settings.get(), state).equals(text));
    }

    static JsonObject get(String path, String token, int store) throws Exception {
        // Each backend read in these tests is keyed only by storeId.
        return Backend.call("GET", path, token, "storeId", String.valueOf(store));
    }

    @Test
    public void opensTheStoresOwnDeliveryAndClosesIt() throws Exception {
        openedStore("13800000711", "七一一小店");
        ActivityController<ShopTransactionActivity> settings = Robolectric.buildActivity(ShopTransactionActivity.class).setup();
        // A fresh store starts with its own delivery off (未开启).
        shows(settings, R.id.shop_transaction_delivery_state, "未开启");
        settings.get().findViewById(R.id.shop_transaction_delivery_btn).performClick();
        ShopTransactionDeliveryActivity delivery = next(settings.get(), ShopTransactionDeliveryActivity.class);
        // Waiting for the store's province, city and district confirms the form has loaded before
        // it is filled.
        Backend.waitFor(() -> text(delivery, R.id.shop_transaction_delivery_address).equals("广东省,深圳市,南山区"));
        ((Switch) delivery.findViewById(R.id.shop_transaction_delivery_switch)).setChecked(true);
        type(delivery, R.id.shop_transaction_delivery_range_edit, "5");
        type(delivery, R.id.shop_transaction_delivery_charges, "20");
        delivery.findViewById(R.id.shop_transaction_delivery_submit).performClick();
        // With range and charges filled but the distribution fee empty, the submit is refused with
        // a missing deliveryCost message and the screen stays open. Filling the fee then lets the
        // save through.
        Backend.toast("缺少参数：deliveryCost");
        assertFalse(delivery.isFinishing());
        type(delivery, R.id.shop_transaction_delivery_distribution_fee, "3");
        delivery.findViewById(R.id.shop_transaction_delivery_submit).performClick();
        Backend.waitFor(delivery::isFinishing);
        shows(settings, R.id.shop_transaction_delivery_state, "已开启");

        settings.get().findViewById(R.id.shop_transaction_delivery_btn).performClick();
        ShopTransactionDeliveryActivity again = next(settings.get(), ShopTransactionDeliveryActivity.class);
        // On reopening, money fields come back with two decimals, so 3 reads 3.00 and 20 reads
        // 20.00, while the range stays 5.
        Backend.waitFor(() -> text(again, R.id.shop_transaction_delivery_distribution_fee).equals("3.00"));
        assertEquals("5", text(again, R.id.shop_transaction_delivery_range_edit));
        assertEquals("20.00", text(again, R.id.shop_transaction_delivery_charges));
        Switch open = again.findViewById(R.id.shop_transaction_delivery_switch);
        assertTrue(open.isChecked());
        // Switching off and submitting again is enough to turn the way back to 未开启. The other
        // fields are left as loaded.
        open.setChecked(false);
        again.findViewById(R.id.shop_transaction_delivery_submit).performClick();
        Backend.waitFor(again::isFinishing);
        shows(settings, R.id.shop_transaction_delivery_state, "未开启");
    }

    @Test
    public void addsThePickupAddressWithItsDaysAndEditsIt() throws Exception {
        int store = openedStore("13800000712", "七一二小店");
        // The current user's token is read from ShareUtils under userToken, defaulting to an empty
        // string.
        String token = ShareUtils.getString(ZwyApplication.getConText(), "userToken", "");
        ActivityController<ShopTransactionActivity> settings = Robolectric.buildActivity(ShopTransactionActivity.class).setup();
        shows(settings, R.id.shop_transaction_self_mention_state, "未开启");
        settings.get().findViewById(R.id.shop_transaction_self_mention_btn).performClick();
        ShopTransactionSelfMentionActivity pickup = next(settings.get(), ShopTransactionSelfMentionActivity.class);
        ((Switch) pickup.findViewById(R.id.shop_transaction_address_switch)).setChecked(true);
        type(pickup, R.id.shop_transaction_address_name, "王五");
        type(pickup, R.id.shop_transaction_address_phone, "13900000712");
        type(pickup, R.id.shop_transaction_address_detail, "科技园1号前台");
        View root = pickup.getWindow().getDecorView();
        // Week rows 5 and 6 are clicked, and the saved pickupWeek reads 6,7. The stored day number
        // is therefore the row index plus one.
        row(root, R.id.shop_transaction_address_week_rv, 5).findViewById(R.id.item_shop_transaction_selfmention_week).performClick();
        row(root, R.id.shop_transaction_address_week_rv, 6).findViewById(R.id.item_shop_transaction_selfmention_week).performClick();
        pickup.findViewById(R.id.shop_transaction_address_submit).performClick();
        Backend.waitFor(pickup::isFinishing);
        shows(settings, R.id.shop_transaction_self_mention_state, "已开启");
        JsonObject added = get("api/shop/shopAddress/findStoreAddress", token, store).getAsJsonObject("data");
        assertEquals("6,7", added.get("pickupWeek").getAsString());

        settings.get().findViewById(R.id.shop_transaction_self_mention_btn).performClick();
        ShopTransactionSelfMentionActivity edit = next(settings.get(), ShopTransactionSelfMentionActivity.class);
        // Waiting for the saved detail confirms the existing address loaded before it is edited.
        Backend.waitFor(() -> text(edit, R.id.shop_transaction_address_detail).equals("科技园1号前台"));
        assertEquals("王五", text(edit, R.id.shop_transaction_address_name));
        type(edit, R.id.shop_transaction_address_detail, "科技园2号");
        edit.findViewById(R.id.shop_transaction_address_submit).performClick();
        Backend.waitFor(edit::isFinishing);
        JsonObject edited = get("api/shop/shopAddress/findStoreAddress", token, store).getAsJsonObject("data");
        // The same id before and after shows the edit updated the record instead of adding one.
        // The days, left untouched, stay 6,7.
        assertEquals(added.get("id"), edited.get("id"));
        assertEquals("科技园2号", edited.get("address").getAsString());
        assertEquals("6,7", edited.get("pickupWeek").getAsString());
    }

    @Test
    public void setsTheReturnAddressWhichOpensMail() throws Exception {
        int store = openedStore("13800000713", "七一三小店");
        String token = ShareUtils.getString(ZwyApplication.getConText(), "userToken", "");
        ActivityController<ShopTransactionActivity> settings = Robolectric.buildActivity(ShopTransactionActivity.class).setup();
        // Mail also starts off for a fresh store; saving a return address turns it on.
        shows(settings, R.id.shop_transaction_mail_state, "未开启");
        settings.get().findViewById(R.id.shop_transaction_mail_btn).performClick();
        ShopTransactionExpressActivity mail = next(settings.get(), ShopTransactionExpressActivity.class);
        ((Switch) mail.findViewById(R.id.shop_transaction_address_switch)).setChecked(true);
        type(mail, R.id.shop_transaction_address_name, "赵六");
        type(mail, R.id.shop_transaction_address_phone, "13900000713");
        type(mail, R.id.shop_transaction_address_detail, "科技园1号仓库");
        mail.findViewById(R.id.shop_transaction_address_submit).performClick();
        Backend.waitFor(mail::isFinishing);
        shows(settings, R.id.shop_transaction_mail_state, "已开启");
        // The return address is read from its own rollback-address endpoint, not from the
        // pickup-address one.
        assertEquals("科技园1号仓库", get("api/shop/shopAddress/findStoreRollbackAddress", token, store)
                .getAsJsonObject("data").get("address").getAsString());
    }
}
