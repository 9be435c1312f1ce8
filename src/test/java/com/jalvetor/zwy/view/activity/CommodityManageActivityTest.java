/*
 * Robolectric tests of CommodityManageActivity and its two tabs of goods, own and distributed.
 * approved returns a distribution whose supplier, demand and supplyListing the assertions compare
 * against. The tests toggle online sale, open the edit screen and delete the goods, and add
 * distributed goods in one specification to the purchase cart. Each result is checked on the
 * backend's objects, meaning the listing's fields and the channelOrders cart. asDistributorWith
 * runs before the distributed tab is read.
 */
package com.jalvetor.zwy.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.server.Backend;
import com.jalvetor.zwy.server.ChannelOrderApi;
import com.jalvetor.zwy.server.DistributorApi;
import com.jalvetor.zwy.server.GoodsApi;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static com.jalvetor.zwy.view.activity.ReceivingAddressActivityTest.text;
import static com.jalvetor.zwy.view.activity.DistributorManageUserActivityTest.approved;
import static com.jalvetor.zwy.view.activity.InventoryListActivityTest.asDistributorWith;
import static com.jalvetor.zwy.view.activity.ReceivingAddressActivityTest.laidOut;
import static com.jalvetor.zwy.view.activity.ReleaseGoodsActivityTest.token;
import static com.jalvetor.zwy.view.activity.SwitchingStoresActivityTest.popup;
import static com.jalvetor.zwy.view.activity.UpdateReleaseGoodsActivityTest.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommodityManageActivityTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.server();
    }

    /** The goods list of a tab (0 own, 1 distributed), once it holds that many goods. */
    static RecyclerView tab(CommodityManageActivity screen, int index, int count) throws Exception {
        Fragment shown = screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.commodity_manage_viewpager + ":" + index);
        RecyclerView list = shown.getView().findViewById(R.id.commodity_manage_rv);
        Backend.waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == count);
        return list;
    }

    /**
     * Counts the goods a store has on sale through the goods info endpoint, called with a null
     * token.
     */
    static int onSale(int store) throws Exception {
        return Backend.call("GET", "api/shop/pmsStore/selectGoodsInfo", null, "storeId", "" + store).getAsJsonObject("data").get("total").getAsInt();
    }

    @Test
    public void takesMyGoodsOffSalePutsThemBackAndDeletesThem() throws Exception {
        DistributorApi.Distribution d = approved("13800001531", "毛巾", "1", new String[]{"白色", "12", "20"}, new String[]{"蓝色", "12", "20"});
        GoodsApi.Listing towel = d.supplyListing;
        CommodityManageActivity screen = Robolectric.buildActivity(CommodityManageActivity.class).setup().get();
        RecyclerView own = tab(screen, 0, 1);
        assertEquals("毛巾", text(laidOut(own, 0), R.id.item_fragment_commodity_manage_name1));
        // While the goods is on sale, the button reads 线上下架, which is the action it offers.
        assertEquals("线上下架", text(laidOut(own, 0), R.id.item_fragment_commodity_manage_onlive));
        laidOut(own, 0).findViewById(R.id.item_fragment_commodity_manage_onlive).performClick();
        // After the click the label flips, the listing's onlinePublishStatus becomes 0 and the
        // supplier's on-sale count falls to 0.
        Backend.waitFor(() -> "线上上架".equals(text(laidOut(own, 0), R.id.item_fragment_commodity_manage_onlive)));
        assertEquals(0, towel.onlinePublishStatus);
        assertEquals(0, onSale(d.supplier.id));
        laidOut(own, 0).findViewById(R.id.item_fragment_commodity_manage_onlive).performClick();
        // A second click puts the goods back on sale, so the count returns to 1.
        Backend.waitFor(() -> "线上下架".equals(text(laidOut(own, 0), R.id.item_fragment_commodity_manage_onlive)));
        assertEquals(1, onSale(d.supplier.id));

        laidOut(own, 0).findViewById(R.id.item_fragment_commodity_manage_edit).performClick();
        Intent edit = shadowOf(screen).getNextStartedActivity();
        assertEquals(UpdateReleaseGoodsActivity.class.getName(), edit.getComponent().getClassName());
        // The edit intent carries goodsId and storeId as strings, and storeId is parsed back to an
        // int for opened.
        UpdateReleaseGoodsActivity editing = opened(edit.getStringExtra("goodsId"), Integer.parseInt(edit.getStringExtra("storeId")));
        // Once the draft button finishes the edit screen, a newly built manage screen lists no own
        // goods and the listing is marked deleted.
        editing.findViewById(R.id.release_goods_draft_btn).performClick();
        Backend.waitFor(editing::isFinishing);
        tab(Robolectric.buildActivity(CommodityManageActivity.class).setup().get(), 0, 0);
        assertTrue(towel.deleted);
    }

    @Test
    public void addsASuppliersGoodsInASpecificationToMyPurchaseList() throws Exception {
        DistributorApi.Distribution d = approved("13800001541", "浴巾", "1", new String[]{"白色", "30", "20"}, new String[]{"蓝色", "32", "20"});
        asDistributorWith(d, "13800001549");
        CommodityManageActivity screen = Robolectric.buildActivity(CommodityManageActivity.class).setup().get();
        RecyclerView distributed = tab(screen, 1, 1);
        assertEquals("浴巾", text(laidOut(distributed, 0), R.id.item_fragment_commodity_manage_name1));
        // The cost shown is 30.00, the lower of the specification prices 30 and 32.
        assertEquals("进货成本：¥30.00", text(laidOut(distributed, 0), R.id.tv_jinhuomoney));

        laidOut(distributed, 0).findViewById(R.id.item_fragment_commodity_manage_stock_purchase).performClick();
        // The specification popup appears later, so the test waits for both the window and its
        // flow layout.
        Backend.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && popup().findViewById(R.id.jgh_flowlayout) != null);
        View specs = popup();
        ((TagFlowLayout) specs.findViewById(R.id.jgh_flowlayout)).getChildAt(1).performClick();
        ((EditText) specs.findViewById(R.id.et_number)).setText("3");
        // Child 1 is the 蓝色 specification that sp1 is checked against below. Tapping tv_quxiao
        // with 3 typed is what adds the goods to the cart.
        specs.findViewById(R.id.tv_quxiao).performClick();
        Backend.toast("加入购物车成功");
        List<ChannelOrderApi.CartItem> cart = Backend.server().channelOrders.cart;
        // The new item is the last one appended to the shared cart.
        ChannelOrderApi.CartItem added = cart.get(cart.size() - 1);
        assertEquals(d.demand, added.demand);
        assertEquals(d.supplier, added.supplier);
        assertEquals("蓝色", added.sku.sp1);
        assertEquals(3, added.quantity);
    }

    @Test
    public void nothingIsAddedToThePurchaseListForNoPieces() throws Exception {
        DistributorApi.Distribution d = approved("13800001561", "方巾", "1", new String[]{"白色", "6", "20"});
        asDistributorWith(d, "13800001569");
        RecyclerView distributed = tab(Robolectric.buildActivity(CommodityManageActivity.class).setup().get(), 1, 1);
        laidOut(distributed, 0).findViewById(R.id.item_fragment_commodity_manage_stock_purchase).performClick();
        Backend.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && popup().findViewById(R.id.jgh_flowlayout) != null);
        View specs = popup();
        ((TagFlowLayout) specs.findViewById(R.id.jgh_flowlayout)).getChildAt(0).performClick();
        ((EditText) specs.findViewById(R.id.et_number)).setText("0");
        // The cart size is read before the tap, so items left by other tests do not affect the
        // comparison.
        int before = Backend.server().channelOrders.cart.size();
        specs.findViewById(R.id.tv_quxiao).performClick();
        // Zero pieces is refused with a toast, and the cart keeps its size.
        Backend.toast("请选择所有规格并数量大于1");
        assertEquals(before, Backend.server().channelOrders.cart.size());
    }
}
