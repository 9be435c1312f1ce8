/*
 * Robolectric tests of the screen for collected goods and followed stores, a view pager with one
 * tab for each list. Each test creates its data through backend calls and builds
 * CollectionConcernsActivity. It uses list to wait until a tab's adapter holds the expected count,
 * then acts on laid-out rows and checks what the backend keeps. elevenFollowedStores is shared
 * with other classes; it follows one store more than the first page holds, so the second page has
 * to load.
 */
package com.jalvetor.zwy.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.adapter.ConcernsAdapter;
import com.jalvetor.zwy.bean.FindFocusStoreBean;
import com.jalvetor.zwy.server.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.jalvetor.zwy.view.activity.ReceivingAddressActivityTest.text;
import static com.jalvetor.zwy.view.activity.ReceivingAddressActivityTest.laidOut;
import static com.jalvetor.zwy.view.activity.ReleaseGoodsActivityTest.released;
import static com.jalvetor.zwy.view.activity.ShopManageActivityTest.openedStore;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CollectionConcernsActivityTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.server();
    }

    /**
     * Finds the tab's fragment by the "android:switcher:<pager id>:<position>" tag that
     * FragmentPagerAdapter gives its pages. It then waits until that tab's adapter holds exactly
     * count items.
     */
    static RecyclerView list(CollectionConcernsActivity screen, int tab, int listId, int count) throws Exception {
        Fragment shown = screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.collection_concerns_viewpager + ":" + tab);
        RecyclerView list = shown.getView().findViewById(listId);
        Backend.waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == count);
        return list;
    }

    @Test
    public void listsMyCollectedGoodsAndFollowedStoresAndRemovesOneOfEach() throws Exception {
        int store = openedStore("13800001511", "一五一一小店");
        String cup = released(store, "保温杯", new String[]{"红色", "19.9", "10"}, new String[]{"蓝色", "17.5", "10"});
        String token = Backend.loginApp("13800001512", "pass1512");
        // The user collects the goods, naming both the goods and its store, and then follows the
        // store.
        Backend.call("POST", "api/shop/baseUserGoodsCollectionRelation/addUserGoodsStoreRelation", token, "goodsId", cup, "storeId", "" + store);
        Backend.call("POST", "api/shop/baseUserCollectionRelation/addUserStoreRelation", token, "storeId", "" + store);

        // type 0 opens the goods tab, but both tabs are read below.
        CollectionConcernsActivity screen = Robolectric.buildActivity(CollectionConcernsActivity.class, new Intent().putExtra("type", 0)).setup().get();
        RecyclerView goods = list(screen, 0, R.id.fragment_collection_rv, 1);
        assertEquals("保温杯", text(laidOut(goods, 0), R.id.item_fragment_collection_content));
        // 17.50 is the lower of the cup's two specification prices.
        assertEquals("¥17.50", text(laidOut(goods, 0), R.id.item_fragment_collection_price));
        RecyclerView stores = list(screen, 1, R.id.fragment_concerns_rv, 1);
        assertEquals("一五一一小店", text(laidOut(stores, 0), R.id.tv_name));

        // The delete button removes the goods without a confirmation, and the server's total drops
        // to zero.
        laidOut(goods, 0).findViewById(R.id.item_fragment_collection_del).performClick();
        list(screen, 0, R.id.fragment_collection_rv, 0);
        assertEquals(0, Backend.call("GET", "api/shop/baseUserGoodsCollectionRelation/findFocusGoods", token)
                .getAsJsonObject("data").get("total").getAsInt());

        // Unfollowing a store takes a long press and a confirmation dialog.
        laidOut(stores, 0).performLongClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("是否取消关注", ((TextView) ask.findViewById(R.id.nick_name)).getText().toString());
        ask.findViewById(R.id.dialog_submit_btn).performClick();
        list(screen, 1, R.id.fragment_concerns_rv, 0);
        // After unfollowing, the relation endpoint returns an empty string as its data.
        assertEquals("", Backend.call("GET", "api/shop/baseUserCollectionRelation/getUserStoreRelation", token, "storeId", "" + store)
                .get("data").getAsString());
    }

    /** The followed stores' tab of a user who follows eleven stores, scrolled to list both pages. */
    static CollectionConcernsActivity elevenFollowedStores(String ownerPhone, String userPhone, String name) throws Exception {
        // The password is "pass" plus the digits after the seventh; for 13800001513 that is
        // pass1513.
        String owner = Backend.registerAndLogin(ownerPhone, "pass" + ownerPhone.substring(7));
        String token = Backend.loginApp(userPhone, "pass" + userPhone.substring(7));
        for (int i = 1; i <= 11; i++) {
            // Stores are named name plus 1 to 11, so counting distinct names counts distinct
            // stores. The last argument is one SwitchingStoresActivityTest.DAY ahead of now.
            int store = SwitchingStoresActivityTest.store(owner, name + i, 1, System.currentTimeMillis() + SwitchingStoresActivityTest.DAY);
            Backend.call("POST", "api/shop/baseUserCollectionRelation/addUserStoreRelation", token, "storeId", "" + store);
        }
        CollectionConcernsActivity screen = Robolectric.buildActivity(CollectionConcernsActivity.class, new Intent().putExtra("type", 1)).setup().get();
        // The first page holds ten stores. Laying out row 9 scrolls to the end, which loads the
        // second page with the eleventh store.
        RecyclerView stores = list(screen, 1, R.id.fragment_concerns_rv, 10);
        laidOut(stores, 9);
        list(screen, 1, R.id.fragment_concerns_rv, 11);
        return screen;
    }

    @Test
    public void showsEachFollowedStoreOfPage2Once() throws Exception {
        RecyclerView stores = list(elevenFollowedStores("13800001513", "13800001514", "关注店"), 1, R.id.fragment_concerns_rv, 11);
        // Eleven distinct names over eleven rows means that no store appears twice once page 2 has
        // loaded.
        assertEquals(11, ((ConcernsAdapter) stores.getAdapter()).getData().stream().map(FindFocusStoreBean.DataBean.RowsBean::getName).distinct().count());
    }

    @Test
    public void unfollowingAStoreOfPage2ListsTheOtherTenOnce() throws Exception {
        CollectionConcernsActivity screen = elevenFollowedStores("13805000901", "13805000902", "取关店");
        RecyclerView stores = list(screen, 1, R.id.fragment_concerns_rv, 11);
        // Row 10 is the store that came with page 2.
        laidOut(stores, 10).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_submit_btn).performClick();
        list(screen, 1, R.id.fragment_concerns_rv, 10);
        // After the unfollow, ten rows carry ten distinct names.
        assertEquals(10, ((ConcernsAdapter) stores.getAdapter()).getData().stream().map(FindFocusStoreBean.DataBean.RowsBean::getName).distinct().count());
    }
}
