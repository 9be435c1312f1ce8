/*
 * Drives the search screen and the search results screen through Robolectric against the backend
 * that Backend.server() provides. The tests check that searched words go into a saved history,
 * that results list goods and shops, and how tab switching, sorting and blank or unmatched words
 * behave. Stores and goods are set up through backend requests or by editing the server's data
 * directly. A screen is then opened, a word is typed, and Backend.waitFor waits for the results,
 * which arrive later, before any row is read. The history lasts from one screen opening to the
 * next, so a fresh open() shows words searched earlier.
 */
package com.jalvetor.zwy.view.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.jalvetor.zwy.view.activity.ReceivingAddressActivityTest.laidOut;
import static com.jalvetor.zwy.view.activity.ReceivingAddressActivityTest.next;
import static com.jalvetor.zwy.view.activity.ReceivingAddressActivityTest.row;
import static com.jalvetor.zwy.view.activity.ReceivingAddressActivityTest.text;
import static com.jalvetor.zwy.view.activity.ReleaseGoodsActivityTest.released;
import static com.jalvetor.zwy.view.activity.ShopManageActivityTest.openedStore;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        // Runs once for the class so the server exists before any screen sends a request. The
        // tests also reach its data through the same call.
        Backend.server();
    }

    static SearchActivity open() {
        // setup() takes the activity through create, start and resume, so its views are laid out
        // and filled when it is returned.
        return Robolectric.buildActivity(SearchActivity.class).setup().get();
    }

    /** The words the history shows, as its tags read. */
    static List<String> history(SearchActivity search) {
        // The flow layout's children are read in layout order, so the list matches the order the
        // tags appear on screen. The history test expects the newest word first.
        ViewGroup tags = search.findViewById(R.id.search_flowlayout);
        List<String> words = new ArrayList<>();
        for (int i = 0; i < tags.getChildCount(); i++) {
            words.add(((TextView) tags.getChildAt(i)).getText().toString());
        }
        return words;
    }

    /** Types the word and presses the keyboard's search key. */
    static void searchFor(android.app.Activity screen, String word) {
        EditText input = screen.findViewById(R.id.search_edit_input);
        input.setText(word);
        // Calls the editor-action path directly instead of clicking a button. It works on any
        // screen that has search_edit_input, which both SearchActivity and SearchDetailActivity
        // do.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void aSearchedWordStaysInTheHistoryAndFindsGoodsAndShops() throws Exception {
        // A seller logs in and adds a store by request. Its state is then set to 1 in the server's
        // data rather than through a request.
        String token = Backend.loginApp("13800001602", "pass1602");
        int store = Backend.call("POST", "api/shop/pmsStore/addStore", token, "name", "一六零二苹果店", "storeClassId", "2",
                "areaId", "3", "storeAddress", "科技园2号", "storeLicense", "a.jpg", "storeRegistration", "914403",
                "storeBusinessLicense", "一六零二公司", "registeredAddress", "深圳", "deadlineDate", "2030-01-01 00:00:00",
                "businessAreaValue", "5", "latitude", "22.5333", "longitude", "113.9404").get("data").getAsInt();
        Backend.server().money.stores.get(store).storeState = 1;
        released(store, "富士苹果", new String[]{"红色", "5.5", "20"});
        // The user is placed 0.01 degrees of longitude west of the store, at the same latitude. At
        // 22.53 degrees that is about 111.32 km × cos(22.53°) × 0.01 ≈ 1.03 km, which the shop row
        // shows as "1.0km".
        ShareUtils.putAddressString(ZwyApplication.getConText(), "latitude", "22.5333");
        ShareUtils.putAddressString(ZwyApplication.getConText(), "longitude", "113.9304");

        SearchActivity search = open();
        ((EditText) search.findViewById(R.id.search_edit_input)).setText("苹果");
        TextView submit = search.findViewById(R.id.search_submit_btn);
        // The click happens only once the button's label has turned to 搜索 after the text was set.
        // That click is expected to start SearchDetailActivity.
        Backend.waitFor(() -> submit.getText().toString().equals("搜索"));
        submit.performClick();
        // next returns the activity the search screen started, and row lays out the goods list and
        // gives its first row. The price 5.5 is shown with two decimals as ¥5.50, and the shop
        // name carries a trailing " >".
        SearchDetailActivity found = next(search, SearchDetailActivity.class);
        View goods = row(found.getWindow().getDecorView(), R.id.search_detail_goods_rv, 0);
        assertEquals("富士苹果", text(goods, R.id.tv_name));
        assertEquals("¥5.50", text(goods, R.id.tv_price));
        assertEquals("一六零二苹果店 >", text(goods, R.id.tv_shopname));

        // Switching to the shop tab hides the goods list. Its first row shows the store, the 1.0
        // km distance worked out above, and the goods name. Switching back shows the goods list
        // again.
        found.findViewById(R.id.search_detail_shop_btn).performClick();
        assertEquals(View.GONE, found.findViewById(R.id.search_detail_goods_rv).getVisibility());
        View shop = row(found.getWindow().getDecorView(), R.id.search_detail_shop_rv, 0);
        assertEquals("一六零二苹果店", text(shop, R.id.item_mall_rec_name));
        assertEquals("1.0km", text(shop, R.id.tv_m));
        assertEquals("富士苹果", text(shop, R.id.item_mall_rec_shop_name));
        found.findViewById(R.id.search_detail_goods_btn).performClick();
        assertEquals(View.VISIBLE, found.findViewById(R.id.search_detail_goods_rv).getVisibility());

        // The word is shown again when the screen is opened anew, until the history is cleared.
        SearchActivity again = open();
        // A newly opened search screen still lists the word. After clearing, both this screen and
        // a fresh one are empty, so clearing also removes the saved history.
        assertEquals(Arrays.asList("苹果"), history(again));
        again.findViewById(R.id.search_clear_histroy_btn).performClick();
        assertEquals(0, history(again).size());
        assertEquals(0, history(open()).size());
    }

    @Test
    public void theHistoryKeepsTheTenNewestWordsOnceEachAndRefusesAnEmptyWord() throws Exception {
        SearchActivity search = open();
        // Searches 词0 to 词10, eleven words. The history keeps ten, newest first, so 词0 drops out.
        // Searching 词10 and 词5 again leaves the list as it was: neither word is duplicated, and 词5
        // is not moved to the front.
        for (int i = 0; i <= 10; i++) {
            searchFor(search, "词" + i);
        }
        searchFor(search, "词10");
        searchFor(search, "词5");
        List<String> kept = Arrays.asList("词10", "词9", "词8", "词7", "词6", "词5", "词4", "词3", "词2", "词1");
        assertEquals(kept, history(search));
        // The same list on a freshly opened screen shows the order and the cap are what gets
        // saved.
        assertEquals(kept, history(open()));

        // Clearing the recorded starts first means getNextStartedActivity only sees what the blank
        // search starts.
        shadowOf(search).clearNextStartedActivities();
        // A word of only spaces counts as empty. It gives the toast, starts no screen and leaves
        // the saved history unchanged.
        searchFor(search, "  ");
        Backend.toast("请输入您想要搜索的地址");
        assertNull(shadowOf(search).getNextStartedActivity());
        assertEquals(kept, history(open()));
    }

    @Test
    public void aWordWithNoMatchEmptiesTheListsAndAnEmptyWordIsRefused() throws Exception {
        int store = openedStore("13800001603", "一六零三茶叶店");
        released(store, "一六零三龙井", new String[]{"绿色", "88", "5"});
        // Opens the results screen directly with the word in the "text" extra, as the search
        // screen passes it.
        SearchDetailActivity found = Robolectric.buildActivity(SearchDetailActivity.class,
                new Intent().putExtra("text", "一六零三")).setup().get();
        View root = found.getWindow().getDecorView();
        assertEquals("一六零三龙井", text(row(root, R.id.search_detail_goods_rv, 0), R.id.tv_name));
        RecyclerView goods = found.findViewById(R.id.search_detail_goods_rv);
        searchFor(found, "没有这个词");
        // Results come back later, so the test waits for the adapter to reach zero rows instead of
        // checking at once.
        Backend.waitFor(() -> goods.getAdapter().getItemCount() == 0);

        ((EditText) found.findViewById(R.id.search_edit_input)).setText("一六零三");
        found.findViewById(R.id.search_detail_shop_btn).performClick();
        assertEquals("一六零三茶叶店", text(row(root, R.id.search_detail_shop_rv, 0), R.id.item_mall_rec_name));
        RecyclerView shops = found.findViewById(R.id.search_detail_shop_rv);
        searchFor(found, "没有这个词");
        Backend.waitFor(() -> shops.getAdapter().getItemCount() == 0);

        // The results screen refuses a blank word with the same toast as the search screen.
        searchFor(found, " ");
        Backend.toast("请输入您想要搜索的地址");
    }

    @Test
    public void aShopDeliveringForFreeShowsNoFeesOfTheShopFoundBefore() throws Exception {
        // Makes two stores. 甲 has 5.00 as both delivery cost and starting postage, and 乙 has 0 for
        // both.
        for (String[] shop : new String[][]{{"13800001606", "一六零六甲店", "5.00"}, {"13800001607", "一六零六乙店", "0"}}) {
            int store = openedStore(shop[0], shop[1]);
            Backend.call("POST", "api/shop/shopConfiguration/addOrUpdateDistributionStore", ReleaseGoodsActivityTest.token(),
                    "storeId", String.valueOf(store), "deliveryDistance", "3", "deliveryCost", shop[2], "startPostage", shop[2]);
        }
        SearchDetailActivity found = Robolectric.buildActivity(SearchDetailActivity.class,
                new Intent().putExtra("text", "一六零六甲")).setup().get();
        View root = found.getWindow().getDecorView();
        found.findViewById(R.id.search_detail_shop_btn).performClick();
        // Both fees for the first store are shown together in the one text view.
        assertEquals(" 起送价¥5.00| 配送费 ¥5.00", text(row(root, R.id.search_detail_shop_rv, 0), R.id.tv_peisongmoney));
        searchFor(found, "一六零六乙");
        RecyclerView shops = found.findViewById(R.id.search_detail_shop_rv);
        // Waits until the re-bound first row names 乙. laidOut lays the list out again, so the row
        // holds the new data.
        Backend.waitFor(() -> text(laidOut(shops, 0), R.id.item_mall_rec_name).equals("一六零六乙店"));
        // The fee text is empty for the free store, so the reused row keeps none of 甲's fees.
        assertEquals("", text(laidOut(shops, 0), R.id.tv_peisongmoney));
    }

    @Test
    public void aHistoryWordOpensItsSearchAgainAfterComingBack() throws Exception {
        // Keeps the controller so the lifecycle can be driven after the first tag click.
        ActivityController<SearchActivity> screen = Robolectric.buildActivity(SearchActivity.class).setup();
        SearchActivity search = screen.get();
        searchFor(search, "一六零五");
        ViewGroup tags = search.findViewById(R.id.search_flowlayout);
        tags.getChildAt(0).performClick();
        // Pausing, stopping and restarting stands in for leaving the started screen and coming
        // back to the search screen.
        screen.pause().stop().restart().start().resume();
        shadowOf(search).clearNextStartedActivities();
        // The same tag still works after returning and starts a search with its word in the "text"
        // extra.
        tags.getChildAt(0).performClick();
        assertEquals("一六零五", shadowOf(search).getNextStartedActivity().getStringExtra("text"));
    }

    @Test
    public void aSortSearchesTheWordNowInTheBox() throws Exception {
        int store = openedStore("13800001604", "一六零四水果店");
        released(store, "一六零四香蕉", new String[]{"黄色", "6", "5"});
        released(store, "一六零四橙子", new String[]{"橙色", "8", "5"});
        SearchDetailActivity found = Robolectric.buildActivity(SearchDetailActivity.class,
                new Intent().putExtra("text", "一六零四香蕉")).setup().get();
        View root = found.getWindow().getDecorView();
        assertEquals("一六零四香蕉", text(row(root, R.id.search_detail_goods_rv, 0), R.id.tv_name));
        ((EditText) found.findViewById(R.id.search_edit_input)).setText("一六零四橙子");
        found.findViewById(R.id.search_detail_sales_volume_btn).performClick();
        RecyclerView goods = found.findViewById(R.id.search_detail_goods_rv);
        // The sales-volume sort reloads the goods using the word now in the box, so the first row
        // becomes 一六零四橙子 instead of the word the screen opened with.
        Backend.waitFor(() -> text(laidOut(goods, 0), R.id.tv_name).equals("一六零四橙子"));
    }
}
