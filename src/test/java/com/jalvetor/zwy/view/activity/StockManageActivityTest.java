/*
 * Drives the stock screens through Robolectric against Backend.server(), then checks both what the
 * screens show and the server's listings. Each test sets up its store or distribution with helpers
 * from the other activity tests and opens StockManageActivity. It follows each started screen with
 * next, edits rows and presses the title action, then waits for that screen to finish before
 * reading server state. The first two tests cover the own-goods list and its search; the third
 * covers the distribution list, reached by moving the ViewPager to page 1.
 */
package com.jalvetor.zwy.view.activity;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.server.Backend;
import com.jalvetor.zwy.server.ChannelOrderApi;
import com.jalvetor.zwy.server.DistributorApi;
import com.jalvetor.zwy.server.GoodsApi;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.jalvetor.zwy.view.activity.DistributorManageUserActivityTest.approved;
import static com.jalvetor.zwy.view.activity.PurchaseRecordActivityTest.purchased;
import static com.jalvetor.zwy.view.activity.PurchaseRecordActivityTest.tab;
import static com.jalvetor.zwy.view.activity.ReceivingAddressActivityTest.laidOut;
import static com.jalvetor.zwy.view.activity.ReceivingAddressActivityTest.next;
import static com.jalvetor.zwy.view.activity.ReceivingAddressActivityTest.row;
import static com.jalvetor.zwy.view.activity.ReceivingAddressActivityTest.text;
import static com.jalvetor.zwy.view.activity.ReleaseGoodsActivityTest.released;
import static com.jalvetor.zwy.view.activity.ShopManageActivityTest.openedStore;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class StockManageActivityTest {
    /**
     * Backend.server() is called before any test so it is already set up when the first screen
     * sends a request; its result is not kept.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.server();
    }

    /** The stock change screen's row, once the goods item's specifications have loaded. */
    static View stockRow(android.app.Activity screen, int listId, int position) throws InterruptedException {
        // Searching from the window's decor view finds the list wherever the screen's layout nests
        // it.
        return row(screen.getWindow().getDecorView(), listId, position);
    }

    @Test
    public void changesMyOwnGoodsStockAndListsTheChange() throws Exception {
        // Each test opens a store under its own account, so the rows and records it checks come
        // from its own data.
        int store = openedStore("13800000821", "八二一小店");
        // Two colours are released. The 13 and 3 asserted later show that red starts with 10 in
        // stock and blue with 5.
        String id = released(store, "雨伞", new String[]{"红色", "25", "10"}, new String[]{"蓝色", "25", "5"});
        StockManageActivity manage = Robolectric.buildActivity(StockManageActivity.class).setup().get();
        // The first own-goods row is the item just released; its stock button opens
        // UpdateStockActivity.
        row(manage.getWindow().getDecorView(), R.id.fragment_autarky_of_goods_rv, 0).findViewById(R.id.item_autarky_of_goods_update_stock).performClick();
        UpdateStockActivity update = next(manage, UpdateStockActivity.class);
        View red = stockRow(update, R.id.update_stock_rv, 0);
        assertEquals("红色", text(red, R.id.item_update_stock_rule));
        ((EditText) red.findViewById(R.id.item_update_stock_edit)).setText("3");
        // Position 1 of the same list is the blue specification.
        View blue = laidOut(update.findViewById(R.id.update_stock_rv), 1);
        // Pressing the state toggle turns this row's number into a decrease: blue goes from 5 to 3
        // below, and the record shows -2.
        blue.findViewById(R.id.item_update_stock_state).performClick();
        ((EditText) blue.findViewById(R.id.item_update_stock_edit)).setText("2");
        ((EditText) update.findViewById(R.id.update_stock_remarks_edit)).setText("盘点");
        // The title action sends both changes and the remark together. The test waits for the
        // screen to finish so that the server has the change before stock is read.
        update.findViewById(R.id.title_more).performClick();
        Backend.waitFor(update::isFinishing);

        // Stock is read from the server listing by SKU id: red 10 + 3 = 13 and blue 5 - 2 = 3.
        GoodsApi.Listing listing = Backend.server().goods.listing(Backend.server().money.stores.get(store), id);
        assertEquals(13, (int) listing.stock.get(listing.goods.skus.get(0).id));
        assertEquals(3, (int) listing.stock.get(listing.goods.skus.get(1).id));
        // On the manage screen the title action opens the change record.
        manage.findViewById(R.id.title_more).performClick();
        UpdateStockRecordActivity record = next(manage, UpdateStockRecordActivity.class);
        View change = stockRow(record, R.id.update_stock_record_rv, 0);
        assertEquals("自营", text(change, R.id.item_update_stock_record_tv));
        assertEquals("雨伞", text(change, R.id.item_update_stock_record_name));
        assertEquals("盘点", text(change, R.id.item_update_stock_record_note));
        // Each record holds a nested list. Row 0 is the specification heading, followed by one row
        // per changed SKU with its signed change and new total.
        RecyclerView skus = change.findViewById(R.id.item_update_stock_record_rv);
        assertEquals("颜色", text(laidOut(skus, 0), R.id.item_head_update_stock_record_rule));
        assertEquals("+3", text(laidOut(skus, 1), R.id.item_update_stock_record_child_num));
        assertEquals("13", text(laidOut(skus, 1), R.id.item_update_stock_record_child_totalnum));
        assertEquals("-2", text(laidOut(skus, 2), R.id.item_update_stock_record_child_num));
    }

    @Test
    public void aSearchThatFindsNothingEmptiesMyGoodsList() throws Exception {
        int store = openedStore("13800000822", "八二二小店");
        // One colour with 10 in stock is enough for a search to miss.
        released(store, "雨伞", new String[]{"红色", "25", "10"});
        // The list asks for its goods twice as it opens; requests sent at once are answered in turn.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            StockManageActivity manage = Robolectric.buildActivity(StockManageActivity.class).setup().get();
            // The list is reached as the parent of its first row, which holds the released item.
            RecyclerView list = (RecyclerView) row(manage.getWindow().getDecorView(), R.id.fragment_autarky_of_goods_rv, 0).getParent();
            ((EditText) manage.findViewById(R.id.fragment_autarky_of_goods_search_edit)).setText("水杯");
            // A name that matches none of the goods must leave the adapter's data empty once the
            // search result is applied.
            Backend.waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty());
        } finally {
            // Putting back RxJava's default schedulers keeps the trampoline from affecting later
            // tests.
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void distributedStockArrivesFromAReceivedPurchaseOrderAndIsTakenFromButNotMoreThanItHas() throws Exception {
        // approved sets up a distribution with one specification. The 42 asserted at the end is 50
        // less the 8 bought below.
        DistributorApi.Distribution d = approved("13800002441", "茶叶", "1", new String[]{"红茶", "88", "50"});
        // The second account buys 8 of the first specification from that distribution.
        ChannelOrderApi.Order[] mine = purchased(d, "13800002449", new String[]{"0", "8"});
        // Paid and shipped by the supplier.
        mine[0].state = 2;
        RecyclerView shipped = tab(Robolectric.buildActivity(PurchaseRecordActivity.class).setup().get(), 4, 1);
        // The receipt is confirmed from the purchase record list, and the test waits for the
        // success toast before opening the stock screen.
        laidOut(shipped, 0).findViewById(R.id.item_order_manage_channel_btn).performClick();
        Backend.toast("确认收货成功");
        GoodsApi.Listing listing = d.demandListing;
        String sku = listing.goods.skus.get(0).id;
        // The distribution tab is page 1 of the manage screen's ViewPager.
        StockManageActivity manage = Robolectric.buildActivity(StockManageActivity.class).setup().get();
        ((ViewPager) manage.findViewById(R.id.stock_manage_viewpager)).setCurrentItem(1);
        View shown = row(manage.getWindow().getDecorView(), R.id.fragment_distribution_of_goods_rv, 0);
        assertEquals("2441供货", text(shown, R.id.item_distribution_of_goods_dianpu));
        // The 8 received now count as this buyer's distributed stock.
        assertEquals("8", text(shown, R.id.item_distribution_of_goods_num));
        shown.findViewById(R.id.item_distribuion_of_goods_update).performClick();
        UpdateStockDistributionActivity update = next(manage, UpdateStockDistributionActivity.class);
        EditText take = stockRow(update, R.id.update_stock_distribution_rv, 0).findViewById(R.id.item_update_stock_update_num);
        // Taking 9 is more than the 8 on hand, so the submit must be refused with a toast while
        // the screen stays open.
        take.setText("9");
        update.findViewById(R.id.title_more).performClick();
        Backend.waitFor(() -> "库存不足".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(update.isFinishing());

        // Taking 3 of 8 leaves 5. The supplier side keeps its 42, because this take does not touch
        // it.
        take.setText("3");
        update.findViewById(R.id.title_more).performClick();
        Backend.waitFor(update::isFinishing);
        assertEquals(5, (int) listing.stock.get(sku));
        assertEquals(42, (int) d.supplyListing.stock.get(sku));
    }
}
