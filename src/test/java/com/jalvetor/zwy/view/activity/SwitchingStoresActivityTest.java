/*
 * Tests how stores are added, switched, reviewed and renewed through Robolectric against
 * Backend.server(). Stores are made in one of two ways. fill submits them through
 * NewStoresActivity, walking every field, popup and child screen as a user would. store posts
 * addStore and then writes the state and service end straight onto the server's record. Child
 * screens are driven by answer, which builds the screen from the intent its parent started and
 * hands its result back, and by popup, which reads the latest popup window. Assertions check both
 * the screens and the server, through stores, findStoreInfo or the money model.
 */
package com.jalvetor.zwy.view.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.app.ZwyApplication;
import com.jalvetor.zwy.server.Backend;
import com.jalvetor.zwy.server.MoneyApi;
import com.jalvetor.zwy.utils.ShareUtils;
import com.jph.takephoto.app.TakePhotoImpl;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import static com.jalvetor.zwy.view.activity.ReceivingAddressActivityTest.laidOut;
import static com.jalvetor.zwy.view.activity.ReceivingAddressActivityTest.named;
import static com.jalvetor.zwy.view.activity.ReceivingAddressActivityTest.next;
import static com.jalvetor.zwy.view.activity.ReceivingAddressActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SwitchingStoresActivityTest {
    /**
     * One day in milliseconds is 24 × 3600 × 1000 = 86,400,000. Because the literal is long,
     * multiples such as 60 * DAY (5,184,000,000) stay clear of int overflow.
     */
    static final long DAY = 24L * 3600 * 1000;

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.server();
    }

    /** A store of the user through addStore (5 km around 南山区, its legal person 张三), then in the state and service given. */
    static int store(String token, String name, int state, long serviceEnd) throws Exception {
        // The response's data field holds the new store's id, which is used below to find its
        // server record.
        JsonObject added = Backend.call("POST", "api/shop/pmsStore/addStore", token, "name", name, "storeClassId", "1",
                "areaId", "3", "storeAddress", "科技园1号", "storeLicense", "a.jpg", "storeRegistration", "914403",
                "storeBusinessLicense", name + "公司", "registeredAddress", "深圳", "deadlineDate", "2030-01-01 00:00:00",
                "businessAreaType", "0", "businessAreaValue", "5", "storeRealName", "张三", "storeOwnerCard", "110101199001011234");
        // State and service end are set directly on the server record, so a test can start from
        // any state without going through the review screens.
        MoneyApi.Store store = Backend.server().money.stores.get(added.get("data").getAsInt());
        store.storeState = state;
        store.serviceEnd = serviceEnd;
        return store.id;
    }

    static JsonArray stores(String token) throws Exception {
        // An empty status is sent and the whole data array comes back; tests read it by position,
        // for example get(0) for a single store.
        return Backend.call("GET", "api/shop/pmsStore/findUserAllStore", token, "status", "").getAsJsonArray("data");
    }

    static View popup() {
        // Each call returns the most recent popup, so it must come after the click that shows the
        // popup it is meant to reach.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Answers the screen's request that it started last with what the started screen set. */
    static <T extends Activity> T answer(Activity from, Class<T> type, Use<T> use) throws Exception {
        // getNextStartedActivity removes the intent it returns, so each started screen can be
        // answered only once.
        Intent request = shadowOf(from).getNextStartedActivity();
        T started = Robolectric.buildActivity(type, request).setup().get();
        // use must run before the result is read, because the result code and intent are whatever
        // the started screen set while it was used.
        use.on(started);
        // receiveResult delivers the result to the parent's onActivityResult along with the
        // original request.
        shadowOf(from).receiveResult(request, shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
        return started;
    }

    /**
     * Unlike java.util.function.Consumer, on may throw checked exceptions, so the lambdas in fill
     * can call helpers declared to throw.
     */
    interface Use<T> {
        void on(T started) throws Exception;
    }

    /** Fills the new store's form as a user does, up to the licence picture's upload. */
    static void fill(NewStoresActivity add, String name) throws Exception {
        ((EditText) add.findViewById(R.id.new_stores_name_et)).setText(name);
        add.findViewById(R.id.new_stores_classify_btn).performClick();
        // Row 1 of the category popup gives the category text that the first test asserts.
        row(popup(), R.id.ppwindow_classify_new_stores_rv, 1).performClick();
        add.findViewById(R.id.new_stores_address_rl).performClick();
        // The operating area is set in ScopeBusinessActivity. Its title action opens a popup, the
        // kilometre option opens a second one, row 1 picks a distance, and submit returns the area
        // to the form.
        answer(add, ScopeBusinessActivity.class, scope -> {
            scope.findViewById(R.id.title_more).performClick();
            popup().findViewById(R.id.ppwindow_operating_area_kilometre).performClick();
            row(popup(), R.id.ppwindow_kilometre_rv, 1).performClick();
            scope.findViewById(R.id.scope_business_submit).performClick();
        });
        ((EditText) add.findViewById(R.id.new_stores_code_et)).setText("91440300MA5");
        ((EditText) add.findViewById(R.id.new_stores_businesslicense_name_et)).setText(name + "有限公司");
        ((EditText) add.findViewById(R.id.new_stores_registration_address_et)).setText("深圳市南山区");
        add.findViewById(R.id.new_stores_date_btn).performClick();
        // Accepting the date dialog as it opens keeps its default date.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        add.findViewById(R.id.new_stores_shop_address_btn).performClick();
        // The picker is kept in one variable across the three clicks; row 0 at each level gives
        // the address asserted in the first test.
        View picker = popup();
        row(picker, R.id.ppwindow_address_province_rv, 0).performClick();
        row(picker, R.id.ppwindow_address_city_rv, 0).performClick();
        row(picker, R.id.ppwindow_address_area_rv, 0).performClick();
        ((EditText) add.findViewById(R.id.new_stores_detail_address_et)).setText("科技园1号");
        // A real three-byte temp file gives the picture step an actual file to work with.
        File licence = File.createTempFile("licence", ".jpg");
        Files.write(licence.toPath(), new byte[]{1, 2, 3});
        // The file's path is given to TakePhotoImpl before the album button is pressed, and the
        // TakePhotoActivity is then answered without any action.
        TakePhotoImpl.give(licence.getPath());
        add.findViewById(R.id.new_stores_pic_btn).performClick();
        popup().findViewById(R.id.ppwindow_album_btn).performClick();
        answer(add, TakePhotoActivity.class, photo -> { });
        // picPath is a private field of the form, so it is read by reflection; fill returns only
        // once it is non-empty.
        Field picPath = NewStoresActivity.class.getDeclaredField("picPath");
        picPath.setAccessible(true);
        Backend.waitFor(() -> {
            try {
                return !((String) picPath.get(add)).isEmpty();
            } catch (IllegalAccessException e) {
                // The lambda cannot throw the checked IllegalAccessException, so it is rethrown as
                // an AssertionError that fails the test.
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void opensAnotherStoreThatWaitsForReview() throws Exception {
        String token = Backend.loginApp("13800000601", "pass0601");
        // The controller is kept so the list can be paused and resumed later, which makes it load
        // its stores again.
        ActivityController<SwitchingStoresActivity> list = Robolectric.buildActivity(SwitchingStoresActivity.class).setup();
        list.get().findViewById(R.id.switching_stores_add_btn).performClick();
        NewStoresActivity add = next(list.get(), NewStoresActivity.class);
        fill(add, "六零一小店");
        assertEquals("生鲜果蔬", ((TextView) add.findViewById(R.id.new_stores_classify_content)).getText().toString());
        assertEquals("广东省,深圳市,南山区", ((TextView) add.findViewById(R.id.new_stores_shop_address_content)).getText().toString());

        add.findViewById(R.id.new_stores_btn).performClick();
        Backend.waitFor(add::isFinishing);
        JsonObject saved = stores(token).get(0).getAsJsonObject();
        assertEquals("六零一小店", saved.get("name").getAsString());
        // A submitted store is saved with state 2, which this test treats as waiting for review.
        assertEquals(2, saved.get("storeState").getAsInt());
        ExamineActivity examine = next(add, ExamineActivity.class);
        assertEquals("已提交开店申请，资料审核中...", ((TextView) examine.findViewById(R.id.data_audit_state_tv)).getText().toString());

        // Back on the list, adding again shows the store's review instead of a new form.
        list.pause().resume();
        // A one-element array lets the lambda store the last started intent so it can be checked
        // after the wait.
        Intent[] again = new Intent[1];
        // The add button is pressed again on each check, because the list starts the review screen
        // only after its reload has seen the new store.
        Backend.waitFor(() -> {
            list.get().findViewById(R.id.switching_stores_add_btn).performClick();
            again[0] = shadowOf(list.get()).getNextStartedActivity();
            return again[0].getComponent().getClassName().equals(ExamineActivity.class.getName());
        });
        // StoreType carries the store's state to the review screen.
        assertEquals(2, again[0].getIntExtra("StoreType", -1));

        // Once the review has passed, the review screen shows the service charge that opens it.
        Backend.server().money.stores.get(saved.get("id").getAsInt()).storeState = 3;
        list.pause().resume();
        Backend.waitFor(() -> {
            list.get().findViewById(R.id.switching_stores_add_btn).performClick();
            again[0] = shadowOf(list.get()).getNextStartedActivity();
            return again[0].getIntExtra("StoreType", -1) == 3;
        });
        ExamineActivity passed = Robolectric.buildActivity(ExamineActivity.class, again[0]).setup().get();
        assertEquals("恭喜您，资料审核成功！", ((TextView) passed.findViewById(R.id.data_audit_state_tv)).getText().toString());
        // Row 0 of the activation list is the first service-charge term.
        View month = row(passed.getWindow().getDecorView(), R.id.data_audit_activation_rv, 0);
        assertEquals("￥150.00", ((TextView) month.findViewById(R.id.item_shop_service_charge_price)).getText().toString());
    }

    @Test
    public void switchesToAnotherOpenedStore() throws Exception {
        String token = Backend.loginApp("13800000602", "pass0602");
        // Sixty days ahead keeps both stores in service for the length of the test.
        long inService = System.currentTimeMillis() + 60 * DAY;
        int first = store(token, "六零二甲店", 1, inService);
        int second = store(token, "六零二乙店", 1, inService);
        // A third store, in state 2, must not appear among the opened stores.
        store(token, "六零二丙店", 2, 0);
        // Saving the first store as the current store id makes the list check its row.
        ShareUtils.putInt(ZwyApplication.getConText(), "storeId", first);
        SwitchingStoresActivity list = Robolectric.buildActivity(SwitchingStoresActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.switching_stores_rv);
        // Waiting for row 1 makes sure at least two rows are shown before anything is counted.
        row(list.getWindow().getDecorView(), R.id.switching_stores_rv, 1);
        // A further 300 ms passes before the count, so a row added late would still be included.
        long loaded = System.currentTimeMillis() + 300;
        Backend.waitFor(() -> System.currentTimeMillis() > loaded);
        // Only the opened stores are listed, the saved one checked.
        assertEquals(2, rv.getAdapter().getItemCount());
        assertTrue(checked(rv, 0));

        laidOut(rv, 1).performClick();
        Backend.waitFor(() -> checked(rv, 1));
        assertFalse(checked(rv, 0));
        // findStoreInfo now returns the second store, which shows the switch reached the server
        // and not only the checkbox.
        assertEquals(second, Backend.call("GET", "api/shop/pmsStore/findStoreInfo", token).getAsJsonObject("data").get("id").getAsInt());
    }

    @Test
    public void theSwitchedStoreStaysCheckedWhenTheListComesBack() throws Exception {
        String token = Backend.loginApp("13800003601", "pass3601");
        long inService = System.currentTimeMillis() + 60 * DAY;
        int first = store(token, "三六零一甲店", 1, inService);
        store(token, "三六零一乙店", 1, inService);
        ShareUtils.putInt(ZwyApplication.getConText(), "storeId", first);
        ActivityController<SwitchingStoresActivity> list = Robolectric.buildActivity(SwitchingStoresActivity.class).setup();
        RecyclerView rv = list.get().findViewById(R.id.switching_stores_rv);
        row(list.get().getWindow().getDecorView(), R.id.switching_stores_rv, 1);
        laidOut(rv, 1).performClick();
        Backend.waitFor(() -> checked(rv, 1));
        // The adapter's data object from before the reload is kept so it can be compared by
        // reference.
        Object shown = ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData();
        list.pause().resume();
        // A different data object means the list has reloaded after resume; only then is each
        // check read again.
        Backend.waitFor(() -> ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData() != shown);
        assertTrue(checked(rv, 1));
        assertFalse(checked(rv, 0));
    }

    @Test
    public void theShopAddressFollowsANewProvinceAndItsButtonKeepsTheOperatingArea() throws Exception {
        String token = Backend.loginApp("13800003602", "pass3602");
        NewStoresActivity add = Robolectric.buildActivity(NewStoresActivity.class).setup().get();
        fill(add, "三六零二小店");
        add.findViewById(R.id.new_stores_shop_address_btn).performClick();
        View picker = popup();
        // The city is changed before the province. The new province's city and area are then
        // picked by name, because this test does not fix their positions.
        row(picker, R.id.ppwindow_address_city_rv, 1).performClick();
        row(picker, R.id.ppwindow_address_province_rv, 1).performClick();
        named(picker, R.id.ppwindow_address_city_rv, "杭州市").performClick();
        named(picker, R.id.ppwindow_address_area_rv, "西湖区").performClick();
        // Runs the main looper's pending tasks so the form shows the chosen address.
        ShadowLooper.idleMainLooper();
        assertEquals("浙江省,杭州市,西湖区", ((TextView) add.findViewById(R.id.new_stores_shop_address_content)).getText().toString());

        // Reopening the picker and submitting it unchanged must not clear the operating area set
        // in fill.
        add.findViewById(R.id.new_stores_shop_address_btn).performClick();
        popup().findViewById(R.id.ppwindow_address_submit_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("已添加", ((TextView) add.findViewById(R.id.new_stores_address_content)).getText().toString());
        add.findViewById(R.id.new_stores_btn).performClick();
        Backend.waitFor(add::isFinishing);
        assertEquals("三六零二小店", stores(token).get(0).getAsJsonObject().get("name").getAsString());
    }

    static boolean checked(RecyclerView rv, int position) {
        // Reads the row's checkbox, which shows whether that store is the current one.
        return ((CheckBox) laidOut(rv, position).findViewById(R.id.item_switching_stores_check)).isChecked();
    }

    /** Pays in the pay popup with Alipay, whose stand-in answers unpaid. */
    static void payWithAlipay() throws Exception {
        // Clearing earlier toasts means the wait below can match only the toast from this payment.
        ShadowToast.reset();
        View sheet = popup();
        // check1 selects the payment option used here, and tv_zhifu then pays.
        sheet.findViewById(R.id.ppwindow_recharge_check1).performClick();
        sheet.findViewById(R.id.tv_zhifu).performClick();
        Backend.toast("支付失败");
    }

    @Test
    public void anExpiredStoreIsRenewedThroughThePayPopupAndStaysExpiredUnpaid() throws Exception {
        String token = Backend.loginApp("13800000603", "pass0603");
        // A service end one day in the past makes the store expired.
        long expired = System.currentTimeMillis() - DAY;
        int id = store(token, "六零三小店", 1, expired);
        SwitchingStoresActivity list = Robolectric.buildActivity(SwitchingStoresActivity.class).setup().get();
        // Leaving the list while the store is expired starts the renewal screen; the wait polls
        // until that intent appears.
        list.onBackPressed();
        Intent[] renewal = new Intent[1];
        Backend.waitFor(() -> (renewal[0] = shadowOf(list).getNextStartedActivity()) != null);
        ServiceRenewalActivity renew = Robolectric.buildActivity(ServiceRenewalActivity.class, renewal[0]).setup().get();
        // Row 3 of the renewal list is the twelve-month term.
        View term = row(renew.getWindow().getDecorView(), R.id.service_renewal_rv, 3);
        assertEquals("12个月", ((TextView) term.findViewById(R.id.item_shop_service_charge_month)).getText().toString());
        assertEquals("￥1800.00", ((TextView) term.findViewById(R.id.item_shop_service_charge_price)).getText().toString());

        term.performClick();
        renew.findViewById(R.id.service_renewal_btn).performClick();
        // The popup writes its price with a different yen sign from the term row, so each literal
        // matches its own screen exactly.
        assertEquals("¥1800.00", ((TextView) popup().findViewById(R.id.ppwindow_recharge_price)).getText().toString());
        payWithAlipay();
        // An unpaid renewal leaves the service end where it was.
        assertEquals(expired, Backend.server().money.stores.get(id).serviceEnd);
        renew.onBackPressed();
        // Leaving without paying reports result code 201 with success set to fail.
        assertEquals(201, shadowOf(renew).getResultCode());
        assertEquals("fail", shadowOf(renew).getResultIntent().getStringExtra("success"));
    }

    @Test
    public void aStoreNameThatIsTakenIsRefused() throws Exception {
        // Another account takes the name first.
        store(Backend.loginApp("13800000604", "pass0604"), "六零四小店", 1, 0);
        String token = Backend.loginApp("13800000605", "pass0605");
        NewStoresActivity add = Robolectric.buildActivity(NewStoresActivity.class).setup().get();
        fill(add, "六零四小店");
        ShadowToast.reset();
        add.findViewById(R.id.new_stores_btn).performClick();
        Backend.toast("店铺名称已被使用");
        assertFalse(add.isFinishing());
        // Nothing is saved for the second account.
        assertEquals(0, stores(token).size());
    }

    @Test
    public void aRefusedStoreIsSentAgainUnderItsName() throws Exception {
        String token = Backend.loginApp("13800000607", "pass0607");
        // State 4 is the refused state here, and storeCloseInfo holds the reason the review screen
        // shows.
        int id = store(token, "六零七小店", 4, 0);
        Backend.server().money.stores.get(id).storeCloseInfo = "营业执照不清晰";
        SwitchingStoresActivity list = Robolectric.buildActivity(SwitchingStoresActivity.class).setup().get();
        Intent[] review = new Intent[1];
        // The add button is pressed until the loaded list starts the review screen for the refused
        // store.
        Backend.waitFor(() -> {
            list.findViewById(R.id.switching_stores_add_btn).performClick();
            review[0] = shadowOf(list).getNextStartedActivity();
            return review[0].getIntExtra("StoreType", -1) == 4;
        });
        ExamineActivity refused = Robolectric.buildActivity(ExamineActivity.class, review[0]).setup().get();
        assertEquals("营业执照不清晰", ((TextView) refused.findViewById(R.id.data_audit_content)).getText().toString());
        // Applying again opens a new form.
        refused.findViewById(R.id.data_audit_again_btn).performClick();
        NewStoresActivity again = next(refused, NewStoresActivity.class);
        fill(again, "六零七小店");
        again.findViewById(R.id.new_stores_btn).performClick();
        Backend.waitFor(again::isFinishing);
        // Sending the same name is accepted here, unlike in the taken-name test, and it updates
        // the refused store rather than adding one: there is still one store with the same id, now
        // back in state 2.
        JsonArray mine = stores(token);
        assertEquals(1, mine.size());
        assertEquals(id, mine.get(0).getAsJsonObject().get("id").getAsInt());
        assertEquals(2, mine.get(0).getAsJsonObject().get("storeState").getAsInt());
    }
}
