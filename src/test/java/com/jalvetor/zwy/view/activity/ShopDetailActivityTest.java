/*
 * Drives the store page against the test backend. A seller opens a store and releases two goods,
 * and one of them is put into a store category. A second user logs in, and the page is built for
 * that store id. The test waits for the goods, the address and the real name to load. It then
 * filters by the category row, follows and unfollows the store, and checks the relation through
 * the backend with the buyer's token each time. Last, it checks the intents that the address and
 * licence buttons start.
 */
package com.jalvetor.zwy.view.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.server.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.jalvetor.zwy.view.activity.ReceivingAddressActivityTest.text;
import static com.jalvetor.zwy.view.activity.ReceivingAddressActivityTest.laidOut;
import static com.jalvetor.zwy.view.activity.ReceivingAddressActivityTest.row;
import static com.jalvetor.zwy.view.activity.ReleaseGoodsActivityTest.released;
import static com.jalvetor.zwy.view.activity.ReleaseGoodsActivityTest.token;
import static com.jalvetor.zwy.view.activity.ShopManageActivityTest.openedStore;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShopDetailActivityTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        // Runs once before this class's tests, so every backend call made by the tests goes
        // through Backend.
        Backend.server();
    }

    /** Puts the store's goods item in one of the store's own categories, made with the name given; returns the category's id. */
    static String category(int store, String goodsId, String name) throws Exception {
        // The category is created first because its id, read from the data field of the reply, is
        // what the goods update needs.
        String type = Backend.call("POST", "api/shop/shopGoodsType/addOrUpdateStoreGoodsType", token(),
                "storeId", "" + store, "typeName", name).get("data").getAsString();
        JsonObject goods = new JsonObject();
        goods.addProperty("storeId", "" + store);
        goods.addProperty("goodsId", goodsId);
        goods.addProperty("workbenchStoreGoodsTypeId", type);
        // The update carries only the store, goods id and category id fields, so it moves the
        // goods into the category without sending its other fields.
        Backend.post("api/shop/goods/updateGoods", token(), goods);
        return type;
    }

    @Test
    public void showsAStoresGoodsByCategoryFollowsItAndOpensItsPlacesAndLicence() throws Exception {
        int store = openedStore("13800000901", "九零一小店");
        // Only the cup's goods id is kept because only the cup gets a category. The umbrella stays
        // uncategorised, so the category filter later narrows two goods to one.
        String cup = released(store, "保温杯", new String[]{"红色", "19.9", "10"});
        released(store, "雨伞", new String[]{"黑色", "35", "3"});
        category(store, cup, "杯壶");
        String buyer = Backend.loginApp("13800000902", "pass0902");
        // The store id goes into the intent as a string under the "type" extra.
        ShopDetailActivity shop = Robolectric.buildActivity(ShopDetailActivity.class,
                new Intent().putExtra("type", "" + store)).setup().get();
        View screen = shop.getWindow().getDecorView();
        RecyclerView goods = shop.findViewById(R.id.shop_detail_content_rv);
        // The three conditions are awaited together. The name check rejects the default text 店铺,
        // so the later name assert reads the loaded store name.
        Backend.waitFor(() -> goods.getAdapter().getItemCount() == 2 && text(screen, R.id.tv_address).contains("科技园1号")
                && !text(screen, R.id.shop_detail_shop_name).equals("店铺"));
        assertEquals("九零一小店", text(screen, R.id.shop_detail_shop_name));

        // The new category is expected in menu row 1, after whatever row 0 holds.
        View cups = row(screen, R.id.shop_detail_menu_rv, 1);
        assertEquals("杯壶", text(cups, R.id.item_shop_detail_menu_name));
        cups.findViewById(R.id.item_shop_detail_menu_name).performClick();
        Backend.waitFor(() -> goods.getAdapter().getItemCount() == 1);
        assertEquals("保温杯", text(laidOut(goods, 0), R.id.item_shop_detail_title));
        // The released price 19.9 is shown with the yuan sign and two decimals.
        assertEquals("¥19.90", text(laidOut(goods, 0), R.id.tv_money));

        shop.findViewById(R.id.shop_detail_follow_btn).performClick();
        Backend.waitFor(() -> text(screen, R.id.tv_guanzhu).equals("已关注"));
        // With the buyer's token, the relation call returns the store id while the store is
        // followed, and an empty string after the second click unfollows it.
        assertEquals("" + store, Backend.call("GET", "api/shop/baseUserCollectionRelation/getUserStoreRelation", buyer,
                "storeId", "" + store).get("data").getAsString());
        shop.findViewById(R.id.shop_detail_follow_btn).performClick();
        Backend.waitFor(() -> text(screen, R.id.tv_guanzhu).equals("关注"));
        assertEquals("", Backend.call("GET", "api/shop/baseUserCollectionRelation/getUserStoreRelation", buyer,
                "storeId", "" + store).get("data").getAsString());

        shop.findViewById(R.id.tv_address).performClick();
        // getNextStartedActivity takes the pending started intent, so each button's intent is read
        // right after its click, before the next button is pressed.
        Intent address = shadowOf(shop).getNextStartedActivity();
        assertEquals(PoiKeywordSearchActivity.class.getName(), address.getComponent().getClassName());
        assertEquals("广东省,深圳市,南山区,科技园1号", address.getStringExtra("address"));
        assertEquals("22.5333", address.getStringExtra("la"));
        // The captured intent is fed into a real PoiKeywordSearchActivity to check the search
        // result it shows for that address.
        PoiKeywordSearchActivity map = Robolectric.buildActivity(PoiKeywordSearchActivity.class, address).setup().get();
        Backend.waitFor(() -> text(map, R.id.poi_keyword_result).equals("科技园\n南山区高新南一道"));
        shop.findViewById(R.id.tv_searh).performClick();
        Intent licence = shadowOf(shop).getNextStartedActivity();
        assertEquals(MerchantQualification.class.getName(), licence.getComponent().getClassName());
        assertEquals("a.jpg", licence.getStringExtra("pic"));
    }
}
