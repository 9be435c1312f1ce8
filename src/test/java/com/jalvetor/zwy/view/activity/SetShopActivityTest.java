/*
 * Drives the shop-opening form the way a user does and checks what the backend records. `agree`
 * accepts the agreement and returns the `SetShopActivity` it starts. `basic`, `upload` and `turn`
 * fill the pages of its `ViewPager` in order: 0 for basic data, 1 for authentication, 2 for the
 * legal person, and 3 for the audit state. `opened` chains them through all four steps. The tests
 * use these helpers to check submission, the charge shown once a store has passed review, the
 * refusal toast of each step, and a duplicate store name. Each test logs in its own phone number
 * against the backend that `startBackend` starts once.
 */
package com.jalvetor.zwy.view.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.app.ZwyApplication;
import com.jalvetor.zwy.bean.StoreInformationBean;
import com.jalvetor.zwy.server.Backend;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.jph.takephoto.app.TakePhotoImpl;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static com.jalvetor.zwy.view.activity.ReceivingAddressActivityTest.text;
import static com.jalvetor.zwy.view.activity.ReceivingAddressActivityTest.next;
import static com.jalvetor.zwy.view.activity.ReceivingAddressActivityTest.row;
import static com.jalvetor.zwy.view.activity.SwitchingStoresActivityTest.answer;
import static com.jalvetor.zwy.view.activity.SwitchingStoresActivityTest.payWithAlipay;
import static com.jalvetor.zwy.view.activity.SwitchingStoresActivityTest.popup;
import static com.jalvetor.zwy.view.activity.SwitchingStoresActivityTest.store;
import static com.jalvetor.zwy.view.activity.SwitchingStoresActivityTest.stores;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SetShopActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.server();
    }

    /** Accepts the agreement that MineFragment opens with the user's stores as the stand-in lists them. */
    static SetShopActivity agree(String token) throws Exception {
        // The user's current stores, parsed into `StoreInformationBean`, go into the agreement
        // screen, which hands them on to the shop form; that is how the form knows whether to
        // start on the audit page.
        JsonObject mine = Backend.call("GET", "api/shop/pmsStore/findUserAllStore", token, "status", "");
        Intent intent = new Intent(ZwyApplication.getConText(), AgreementWebActivity.class)
                .putExtra("agreementWebUrl", "http://agreement.example/merchant_settlement_agreement.html")
                .putExtra("storeInformationBean", new Gson().fromJson(mine, StoreInformationBean.class));
        AgreementWebActivity agreement = Robolectric.buildActivity(AgreementWebActivity.class, intent).setup().get();
        agreement.findViewById(R.id.agreement_web_agree_btn).performClick();
        // Agreeing must close the agreement screen as it opens the form.
        assertTrue(agreement.isFinishing());
        return next(agreement, SetShopActivity.class);
    }

    static void type(SetShopActivity set, int id, String text) {
        ((EditText) set.findViewById(id)).setText(text);
    }

    static int page(SetShopActivity set) {
        // 0 is basic data, 1 authentication, 2 the legal person, 3 the audit state, matching the
        // `turn` calls in `opened`.
        return ((ViewPager) set.findViewById(R.id.set_shop_viewpager)).getCurrentItem();
    }

    /** Fills the basic data as a user does: category, a 5 km scope, 南山区, the place on the map, name, contact, phone and its code. */
    static void basic(SetShopActivity set, String name, String phone) throws Exception {
        set.findViewById(R.id.basic_data_classify_btn).performClick();
        row(popup(), R.id.ppwindow_classify_new_stores_rv, 1).performClick();
        set.findViewById(R.id.basic_data_address_btn).performClick();
        // `answer` runs these steps in the scope screen that the click opened; its submit sends
        // the 5 km radius back to the form.
        answer(set, ScopeBusinessActivity.class, scope -> {
            scope.findViewById(R.id.title_more).performClick();
            popup().findViewById(R.id.ppwindow_operating_area_kilometre).performClick();
            row(popup(), R.id.ppwindow_kilometre_rv, 1).performClick();
            scope.findViewById(R.id.scope_business_submit).performClick();
        });
        set.findViewById(R.id.basic_data_shop_address_btn).performClick();
        View picker = popup();
        row(picker, R.id.ppwindow_address_province_rv, 0).performClick();
        row(picker, R.id.ppwindow_address_city_rv, 0).performClick();
        row(picker, R.id.ppwindow_address_area_rv, 0).performClick();
        // The shop address arrives asynchronously, so this waits before going on to the map.
        Backend.waitFor(() -> !text(set, R.id.basic_data_shop_address_content).isEmpty());
        // Sets the device location inside the same district, so the nearby search in the next
        // screen lists 科技园 as its place.
        AMapLocationClient.setDeviceLocation(new AMapLocation(22.54, 113.95, "广东省", "深圳市", "南山区", "科技园"));
        set.findViewById(R.id.basic_data_detail_address_et).performClick();
        answer(set, PoiAroudSearchActivity.class, poi -> {
            Backend.waitFor(() -> ((TextView) poi.findViewById(R.id.poi_aroud_search_place)).getText().toString().equals("科技园"));
            poi.findViewById(R.id.poi_aroud_search_place).performClick();
        });
        // Choosing the place writes only its name into the detail field.
        assertEquals("科技园", text(set, R.id.basic_data_detail_address_et));
        // The name is replaced by a full address that starts with the shop's province and city;
        // the next button refuses a detail address without them, as `eachStepRefusesAMissingField`
        // shows with 科技园1号.
        type(set, R.id.basic_data_detail_address_et, "广东省深圳市南山区科技园1号");
        type(set, R.id.basic_data_shop_name_et, name);
        type(set, R.id.basic_data_cntacts_name_et, "张三");
        type(set, R.id.basic_data_phone_et, phone);
        set.findViewById(R.id.basic_data_verify_btn).performClick();
        // The code is read from the backend for this phone after the send button has asked for it.
        type(set, R.id.basic_data_vifty_et, Backend.verifyCode(phone));
    }

    /** Gives the picker a picture, picks it from the album through the upload button and waits for its upload. */
    static void upload(SetShopActivity set, int button) throws Exception {
        File picture = File.createTempFile("card", ".jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        // The picker is handed this three-byte file, so the album choice below returns it without
        // a real gallery.
        TakePhotoImpl.give(picture.getPath());
        set.findViewById(button).performClick();
        popup().findViewById(R.id.ppwindow_album_btn).performClick();
        // The photo screen needs no steps; it only has to answer the form.
        answer(set, TakePhotoActivity.class, photo -> { });
        // The latest dialog is the one shown while uploading, so its closing marks the end of the
        // upload.
        Backend.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Taps a next button and waits for the page to turn. */
    static void turn(SetShopActivity set, int button, int toPage) throws Exception {
        set.findViewById(button).performClick();
        Backend.waitFor(() -> page(set) == toPage);
    }

    /** Opens the user's store through the four steps of the form as a user does; its legal person is 张三, ID number 440305199001011234. */
    static SetShopActivity opened(String token, String name, String phone) throws Exception {
        SetShopActivity set = agree(token);
        basic(set, name, phone);
        assertEquals("生鲜果蔬", text(set, R.id.basic_data_classify_name));
        assertEquals("广东省,深圳市,南山区", text(set, R.id.basic_data_shop_address_content));
        turn(set, R.id.basic_data_next_btn, 1);

        type(set, R.id.authentication_data_creditcode_et, "91440300MA5");
        type(set, R.id.authentication_data_businesslicense_et, name + "有限公司");
        type(set, R.id.authentication_data_registeredaddress_et, "深圳市南山区");
        set.findViewById(R.id.authentication_data_date_btn).performClick();
        // Accepts the date dialog with its preselected date.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        upload(set, R.id.authentication_data_upload_pic_btn);
        turn(set, R.id.authentication_data_next_btn, 2);

        type(set, R.id.corporate_data_name_et, "张三");
        type(set, R.id.corporate_data_idcard_et, "440305199001011234");
        // The legal person's page needs three photos, each through its own button.
        for (int button : new int[]{R.id.corporate_data_upload_pic_btn, R.id.corporate_data_upload_pic_btn1, R.id.corporate_data_upload_pic_btn2}) {
            upload(set, button);
        }
        // Ticks the agreement box; without it the last page refuses with the first toast that
        // `eachStepRefusesAMissingField` checks.
        set.findViewById(R.id.register_check).performClick();
        turn(set, R.id.corporate_data_next_btn, 3);
        return set;
    }

    @Test
    public void opensTheFirstShopInFourStepsAndItWaitsForReview() throws Exception {
        String token = Backend.loginApp("13800001101", "pass1101");
        SetShopActivity set = opened(token, "一一零一小店", "13900001101");
        // The fourth page shows the submitted-and-under-review text after the last step.
        assertEquals("已提交开店申请，资料审核中...", text(set, R.id.data_audit_state_tv));

        JsonObject saved = stores(token).get(0).getAsJsonObject();
        assertEquals("一一零一小店", saved.get("name").getAsString());
        // The backend saved the new store with state 2, the state that test store names as waiting
        // for review.
        assertEquals(2, saved.get("storeState").getAsInt());
    }

    @Test
    public void aPassedStoreShowsItsChargeAndStaysClosedUnpaid() throws Exception {
        String token = Backend.loginApp("13800001102", "pass1102");
        // A store already in state 3 with expiry 0 makes the form skip straight to the audit page.
        int id = store(token, "一一零二小店", 3, 0);
        SetShopActivity set = agree(token);
        assertEquals(3, page(set));
        assertEquals("恭喜您，资料审核成功！", text(set, R.id.data_audit_state_tv));
        View month = row(set.getWindow().getDecorView(), R.id.data_audit_activation_rv, 0);
        // The first charge row, one month, costs 150.00.
        assertEquals("￥150.00", ((TextView) month.findViewById(R.id.item_shop_service_charge_price)).getText().toString());

        set.findViewById(R.id.data_audit_activation_btn).performClick();
        payWithAlipay();
        // The backend record reads state 3 after the Alipay flow, the same value the store had
        // before it.
        assertEquals(3, Backend.server().money.stores.get(id).storeState);
        assertEquals("恭喜您，资料审核成功！", text(set, R.id.data_audit_state_tv));
    }

    @Test
    public void eachStepRefusesAMissingField() throws Exception {
        String token = Backend.loginApp("13800001103", "pass1103");
        SetShopActivity set = agree(token);
        // Clears earlier toasts, so each check reads one made by this test.
        ShadowToast.reset();
        // The legal person's data: the agreement, then the name, the ID number and the three photos.
        String[] refusals = {"请勾选开店协议", "请填写您的真实姓名", "请输入您的身份证号码", "请完善上传相关证件"};
        Runnable[] fills = {
                () -> set.findViewById(R.id.register_check).performClick(),
                () -> type(set, R.id.corporate_data_name_et, "张三"),
                () -> type(set, R.id.corporate_data_idcard_et, "440305199001011234"),
                () -> { }};
        // Each pass taps next with one more field missing than was just filled: at i = 0 nothing
        // is set, so the agreement toast comes, then the box is ticked; at i = 3 the name and ID
        // are set but no photo, so the documents toast comes.
        for (int i = 0; i < refusals.length; i++) {
            set.findViewById(R.id.corporate_data_next_btn).performClick();
            assertEquals(refusals[i], ShadowToast.getTextOfLatestToast());
            fills[i].run();
        }
        // The authentication: its button waits for the three texts, then for the licence photo.
        type(set, R.id.authentication_data_creditcode_et, "91440300MA5");
        type(set, R.id.authentication_data_businesslicense_et, "一一零三有限公司");
        // The authentication button stays disabled until all three texts are filled; the licence
        // photo is only asked for after that.
        assertFalse(set.findViewById(R.id.authentication_data_next_btn).isEnabled());
        type(set, R.id.authentication_data_registeredaddress_et, "深圳市南山区");
        set.findViewById(R.id.authentication_data_next_btn).performClick();
        assertEquals("请上传营业执照", ShadowToast.getTextOfLatestToast());
        // The basic data: the detail address must lie in the shop's province.
        basic(set, "一一零三小店", "13900001103");
        // With every basic field filled, the next button is enabled, so the refusal below comes
        // from the click's own check.
        assertTrue(set.findViewById(R.id.basic_data_next_btn).isEnabled());
        // This detail address lacks the province and city of the chosen shop address.
        type(set, R.id.basic_data_detail_address_et, "科技园1号");
        set.findViewById(R.id.basic_data_next_btn).performClick();
        assertEquals("店铺地址与详细地址省市不一致", ShadowToast.getTextOfLatestToast());
        // A refused step keeps the form on its first page.
        assertEquals(0, page(set));
    }

    @Test
    public void aTakenStoreNameIsRefused() throws Exception {
        // Another user's store takes the name first, and the backend is expected to refuse it for
        // everyone else.
        store(Backend.loginApp("13800001104", "pass1104"), "一一零四小店", 1, 0);
        String token = Backend.loginApp("13800001105", "pass1105");
        SetShopActivity set = agree(token);
        basic(set, "一一零四小店", "13900001105");
        ShadowToast.reset();
        set.findViewById(R.id.basic_data_next_btn).performClick();
        // The name is checked against the backend when next is tapped, so this waits for the toast
        // instead of reading it at once.
        Backend.toast("店铺名称已被使用");
        assertEquals(0, page(set));
    }
}
