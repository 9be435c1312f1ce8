/*
 * Covers the goods edit screen, opened for a goods item released with two specifications in a
 * store opened for the test. One test edits the second specification's price and the subtitle and
 * saves. It then reads the stored goods straight from the server and reopens the screen to see the
 * values come back. The other test presses the delete button and checks that the store's inventory
 * list is empty. Stores and goods are built with helpers from the other activity tests.
 */
package com.jalvetor.zwy.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvetor.zwy.R;
import com.jalvetor.zwy.server.Backend;
import com.jalvetor.zwy.server.GoodsApi;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.jalvetor.zwy.view.activity.ReceivingAddressActivityTest.laidOut;
import static com.jalvetor.zwy.view.activity.ReceivingAddressActivityTest.text;
import static com.jalvetor.zwy.view.activity.ReleaseGoodsActivityTest.released;
import static com.jalvetor.zwy.view.activity.ShopManageActivityTest.openedStore;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UpdateReleaseGoodsActivityTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.server();
    }

    /** The edit screen as the goods list opens it, once the goods item has loaded. */
    static UpdateReleaseGoodsActivity opened(String goodsId, int store) throws InterruptedException {
        UpdateReleaseGoodsActivity edit = Robolectric.buildActivity(UpdateReleaseGoodsActivity.class, new Intent()
                .putExtra("goodsId", goodsId).putExtra("storeId", "" + store).putExtra("type", "")).setup().get();
        RecyclerView specifications = edit.findViewById(R.id.release_goods_specifications_rv);
        Backend.waitFor(() -> specifications.getAdapter().getItemCount() == 2);
        return edit;
    }

    @Test
    public void changesASpecificationsPriceAndTheSubtitle() throws Exception {
        int store = openedStore("13800000811", "八一一小店");
        String id = released(store, "帆布包", new String[]{"白色", "39", "4"}, new String[]{"黑色", "49", "6"});
        UpdateReleaseGoodsActivity edit = opened(id, store);
        View form = edit.getWindow().getDecorView();
        assertEquals("帆布包", text(form, R.id.release_goods_edit));
        assertEquals("颜色", text(form, R.id.tv_guigefenlei));
        // laidOut gives the row view at position 1, the black specification; its price shows as
        // "49.00" though it was released as "49".
        View black = laidOut(edit.findViewById(R.id.release_goods_specifications_rv), 1);
        assertEquals("黑色", text(black, R.id.tv_fenleiname1));
        assertEquals("49.00", text(black, R.id.et_jiage));
        ((EditText) black.findViewById(R.id.et_jiage)).setText("45.5");
        ((EditText) edit.findViewById(R.id.release_goods_shuoming_edit)).setText("加厚帆布");
        edit.findViewById(R.id.release_goods_submit_btn).performClick();
        Backend.waitFor(edit::isFinishing);

        GoodsApi.Goods saved = Backend.server().goods.goods.get(id);
        // The edited price is stored as typed, "45.5". The untouched first price now reads "39.00"
        // instead of the released "39", so the save sent every specification's price as the screen
        // showed it.
        assertEquals("45.5", saved.skus.get(1).price.toPlainString());
        assertEquals("39.00", saved.skus.get(0).price.toPlainString());
        UpdateReleaseGoodsActivity again = opened(id, store);
        // Reopening shows the stored 45.5 with two decimal places, "45.50".
        assertEquals("45.50", text(laidOut(again.findViewById(R.id.release_goods_specifications_rv), 1), R.id.et_jiage));
        assertEquals("加厚帆布", text(again.getWindow().getDecorView(), R.id.release_goods_shuoming_edit));
    }

    @Test
    public void deletesTheGoodsItemFromTheStore() throws Exception {
        int store = openedStore("13800000812", "八一二小店");
        String id = released(store, "旧水壶", new String[]{"银色", "30", "1"}, new String[]{"金色", "35", "1"});
        UpdateReleaseGoodsActivity edit = opened(id, store);
        // On this screen the draft button is labelled "删除" and deletes the item.
        assertEquals("删除", text(edit.getWindow().getDecorView(), R.id.release_goods_draft_btn));
        edit.findViewById(R.id.release_goods_draft_btn).performClick();
        Backend.waitFor(edit::isFinishing);
        // The inventory query for the store with goodsSourceStatus "0" reports a total of 0 once
        // the item is gone.
        assertEquals(0, Backend.call("GET", "api/shop/storeGoodsInfo/findInventoryManagementGoods", ReleaseGoodsActivityTest.token(),
                "storeId", "" + store, "goodsSourceStatus", "0").getAsJsonObject("data").get("total").getAsInt());
    }
}
