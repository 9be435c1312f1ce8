/*
 * Tests the store's goods-category list. Categories are added through a name dialog, renamed by
 * tapping a row, and deleted in delete mode after a confirm dialog. The confirm helper works on
 * the most recently shown dialog, so each action must open its dialog first. The list count is
 * awaited after every change. The final state is compared with the backend's category query for
 * the store.
 */
package com.jalvetor.zwy.view.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;

import static com.jalvetor.zwy.view.activity.ReceivingAddressActivityTest.laidOut;
import static com.jalvetor.zwy.view.activity.ReceivingAddressActivityTest.next;
import static com.jalvetor.zwy.view.activity.ReceivingAddressActivityTest.text;
import static com.jalvetor.zwy.view.activity.ShopManageActivityTest.openedStore;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ShopTransactionClassifyActivityTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.server();
    }

    /** Types the name into the shown dialog and confirms it. */
    static void confirm(String name) {
        // getLatestDialog returns the last dialog shown. If a click opened no new dialog, this is
        // still the earlier one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_shop_transaction_classify_edit)).setText(name);
        dialog.findViewById(R.id.dialog_shop_transaction_classify_ok).performClick();
    }

    static String name(RecyclerView rv, int position) {
        // Looks up the row view at the position through laidOut and returns its category name
        // text.
        return text(laidOut(rv, position), R.id.item_shop_transaction_classify_name);
    }

    @Test
    public void addsRenamesAndDeletesTheStoresCategories() throws Exception {
        int store = openedStore("13800000721", "七二一小店");
        ShopTransactionActivity settings = Robolectric.buildActivity(ShopTransactionActivity.class).setup().get();
        settings.findViewById(R.id.shop_transaction_classify_btn).performClick();
        ShopTransactionClassifyActivity classify = next(settings, ShopTransactionClassifyActivity.class);
        RecyclerView rv = classify.findViewById(R.id.shop_transaction_classify_rv);
        classify.findViewById(R.id.shop_transaction_classify_add_btn).performClick();
        // An empty name is sent and refused; the dialog stays for a name.
        confirm("");
        // After the empty name the same dialog is still showing, so the next confirm types into it
        // again.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        confirm("饮料");
        Backend.waitFor(() -> rv.getAdapter().getItemCount() == 1);
        classify.findViewById(R.id.shop_transaction_classify_add_btn).performClick();
        confirm("零食");
        Backend.waitFor(() -> rv.getAdapter().getItemCount() == 2);

        // Tapping a row opens the dialog in rename mode, as its title shows. The renamed category
        // keeps position 0.
        laidOut(rv, 0).findViewById(R.id.item_shop_transaction_classify_rl).performClick();
        assertEquals("修改商品分类", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_classify_title)).getText().toString());
        confirm("酒水饮料");
        Backend.waitFor(() -> name(rv, 0).equals("酒水饮料"));

        // title_more switches the list into delete mode, where each row's delete view is visible.
        classify.findViewById(R.id.title_more).performClick();
        View delete = laidOut(rv, 1).findViewById(R.id.item_shop_transaction_classify_del);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        // Deleting row 1 (零食) asks for a confirm, which uses the same ok id as the name dialog.
        // The renamed 酒水饮料 is left.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_shop_transaction_classify_ok).performClick();
        Backend.waitFor(() -> rv.getAdapter().getItemCount() == 1);
        JsonArray left = Backend.call("GET", "api/shop/shopGoodsType/findStoreGoodsTypeQuery",
                ShareUtils.getString(ZwyApplication.getConText(), "userToken", ""), "storeId", String.valueOf(store)).getAsJsonArray("data");
        // The backend must hold exactly one category, under the new name, so both the delete and
        // the rename were saved.
        assertEquals(1, left.size());
        assertEquals("酒水饮料", left.get(0).getAsJsonObject().get("typeName").getAsString());
    }
}
