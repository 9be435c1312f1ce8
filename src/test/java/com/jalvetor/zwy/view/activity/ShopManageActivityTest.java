/*
 * Tests the store-information editor. Helpers open a store for a new user, make it the app's
 * current store, wait for the editor to fill, and read the saved store back from the backend. The
 * first test reaches the editor from the manage screen and changes the name and notice. It uploads
 * a temp file as the logo through the album popup, picks a category and submits. It then checks
 * both the backend record and a freshly built editor. The second test submits a name that another
 * store already holds and expects a refusal with the editor still open. It then resubmits its own
 * name with a new notice and checks that both were saved.
 */
package com.jalvetor.zwy.view.activity;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.app.ZwyApplication;
import com.jalvetor.zwy.server.Backend;
import com.jalvetor.zwy.utils.ShareUtils;
import com.jph.takephoto.app.TakePhotoImpl;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static com.jalvetor.zwy.view.activity.ReceivingAddressActivityTest.text;
import static com.jalvetor.zwy.view.activity.ReceivingAddressActivityTest.next;
import static com.jalvetor.zwy.view.activity.ReceivingAddressActivityTest.row;
import static com.jalvetor.zwy.view.activity.SwitchingStoresActivityTest.answer;
import static com.jalvetor.zwy.view.activity.SwitchingStoresActivityTest.popup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ShopManageActivityTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.server();
    }

    /** An opened store of a new user, the app's current one; returns its id. */
    public static int openedStore(String phone, String name) throws Exception {
        // The password is "pass" plus the phone from index 7 on. For example, 13800000701 gives
        // pass0701, and the buyer login in ShopDetailActivityTest follows the same rule.
        String token = Backend.loginApp(phone, "pass" + phone.substring(7));
        // The store expires 30 days after now, counted in SwitchingStoresActivityTest.DAY units.
        int id = SwitchingStoresActivityTest.store(token, name, 1, System.currentTimeMillis() + 30 * SwitchingStoresActivityTest.DAY);
        // Writing the id under the storeId key is what makes this store the current one. Screens
        // built later in these tests get no store extra.
        ShareUtils.putInt(ZwyApplication.getConText(), "storeId", id);
        return id;
    }

    static ShopManageDetailActivity loaded(ShopManageDetailActivity detail) throws InterruptedException {
        // A non-empty store name is taken as the sign that the form has been filled from the
        // backend.
        Backend.waitFor(() -> text(detail, R.id.shop_manage_detail_store_name).length() > 0);
        return detail;
    }

    static JsonObject info(int id) throws Exception {
        // Reads the store without a token and returns only the data object of the reply.
        return Backend.call("GET", "api/shop/pmsStore/getStoreInfo", null, "storeId", String.valueOf(id)).getAsJsonObject("data");
    }

    @Test
    public void editsTheStoresNameLogoCategoryAndNotice() throws Exception {
        int id = openedStore("13800000701", "七零一小店");
        ShopManageActivity manage = Robolectric.buildActivity(ShopManageActivity.class).setup().get();
        manage.findViewById(R.id.shop_manage_information_btn).performClick();
        ShopManageDetailActivity detail = loaded(next(manage, ShopManageDetailActivity.class));
        assertEquals("七零一小店", text(detail, R.id.shop_manage_detail_store_name));
        assertEquals("广东省,深圳市,南山区,科技园1号", text(detail, R.id.shop_manage_detail_location));

        ((EditText) detail.findViewById(R.id.shop_manage_detail_store_name)).setText("七零一新店");
        ((EditText) detail.findViewById(R.id.shop_manage_detail_notice)).setText("每天九点开门");
        // The temp file has a .png suffix because the saved storeLabel is later checked to end
        // with .png.
        File logo = File.createTempFile("logo", ".png");
        Files.write(logo.toPath(), new byte[]{7, 0, 1});
        // The path is handed to TakePhotoImpl.give before the upload button and album choice are
        // clicked.
        TakePhotoImpl.give(logo.getPath());
        detail.findViewById(R.id.shop_manage_detail_updaload_btn).performClick();
        popup().findViewById(R.id.ppwindow_album_btn).performClick();
        answer(detail, TakePhotoActivity.class, photo -> { });
        // The upload is known to be done when the label reads 已上传. Submitting earlier would not be
        // checked against a finished upload.
        Backend.waitFor(() -> text(detail, R.id.shop_manage_detail_upload_tv).equals("已上传"));
        detail.findViewById(R.id.shop_manage_detail_classify_btn).performClick();
        // Row 2 of the category popup is picked. The asserts below expect storeClassId 3 and the
        // name 日用百货 for it.
        row(popup(), R.id.ppwindow_classify_new_stores_rv, 2).performClick();
        detail.findViewById(R.id.shop_manage_detail_submit).performClick();
        // The editor finishing is the signal that the save completed.
        Backend.waitFor(detail::isFinishing);

        JsonObject saved = info(id);
        assertEquals("七零一新店", saved.get("name").getAsString());
        assertEquals(3, saved.get("storeClassId").getAsInt());
        assertTrue(saved.get("storeLabel").getAsString().endsWith(".png"));
        // A second editor is built with no intent, and its fields are expected to show every saved
        // value, including the notice, which info() is not checked for here.
        ShopManageDetailActivity again = loaded(Robolectric.buildActivity(ShopManageDetailActivity.class).setup().get());
        assertEquals("七零一新店", text(again, R.id.shop_manage_detail_store_name));
        assertEquals("每天九点开门", text(again, R.id.shop_manage_detail_notice));
        assertEquals("日用百货", text(again, R.id.shop_manage_detail_classify_tv));
        assertEquals("已上传", text(again, R.id.shop_manage_detail_upload_tv));
    }

    @Test
    public void refusesAnotherStoresNameButKeepsItsOwn() throws Exception {
        openedStore("13800000702", "七零二小店");
        // The second openedStore call overwrites storeId, so 七零三小店 is the current store and its
        // editor is the one tested.
        int id = openedStore("13800000703", "七零三小店");
        ShopManageDetailActivity detail = loaded(Robolectric.buildActivity(ShopManageDetailActivity.class).setup().get());
        EditText name = detail.findViewById(R.id.shop_manage_detail_store_name);
        name.setText("七零二小店");
        detail.findViewById(R.id.shop_manage_detail_submit).performClick();
        Backend.toast("店铺名称已被使用");
        // The refused save must leave the editor open with the typed name still in place.
        assertFalse(detail.isFinishing());

        // Resubmitting the store's own name must be accepted, so the name check is expected to
        // skip the store itself.
        name.setText("七零三小店");
        ((EditText) detail.findViewById(R.id.shop_manage_detail_notice)).setText("新品上架");
        detail.findViewById(R.id.shop_manage_detail_submit).performClick();
        Backend.waitFor(detail::isFinishing);
        assertEquals("七零三小店", info(id).get("name").getAsString());
        assertEquals("新品上架", info(id).get("description").getAsString());
    }
}
