/*
 * Exercises the shopping cart screen against the backend. Carts are filled with the same addCart
 * request the product page sends, then the expandable list of stores and their goods is read,
 * edited and checked out. Rows are taken by flat position through shown, which lays the list out
 * again before each read so rows exist and show the latest data. The tests check both the screen
 * and the server's cart list. They wait with Backend.waitFor wherever the screen's requests finish
 * later. Each test uses its own phone numbers and store names.
 */
package com.jalvetor.zwy.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.PageUserCartListGroupByStoreBean;
import com.jalvetor.zwy.server.Backend;
import com.jalvetor.zwy.server.OrderApi;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.jalvetor.zwy.view.activity.ReceivingAddressActivityTest.text;
import static com.jalvetor.zwy.view.activity.ReleaseGoodsActivityTest.released;
import static com.jalvetor.zwy.view.activity.ReleaseGoodsActivityTest.token;
import static com.jalvetor.zwy.view.activity.ShopManageActivityTest.openedStore;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShopCatActivityTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.server();
    }

    /** A new store of a new user with one goods item of one specification; returns the goods id. */
    static String storeGoods(String phone, String store, String name, String price) throws Exception {
        // openedStore makes the store for a new user, and released adds one goods item with one
        // red specification at the given price and a stock of 10. Its goods id is returned.
        return released(openedStore(phone, store), name, new String[]{"红色", price, "10"});
    }

    /** Puts the goods item's first specification in the user's cart as the product page does. */
    static int addToCart(String token, String goodsId, int quantity) throws Exception {
        // The store id and the first SKU id are read from the server's goods record. The store id
        // and quantity are sent as strings. The new cart item's id is returned from "data".
        JsonObject item = new JsonObject();
        item.addProperty("storeId", "" + Backend.server().goods.goods.get(goodsId).storeId);
        item.addProperty("goodsId", goodsId);
        item.addProperty("goodsSkuId", Backend.server().goods.goods.get(goodsId).skus.get(0).id);
        item.addProperty("quantity", "" + quantity);
        return Backend.post("api/shop/omsCartItem/addCart", token, item).get("data").getAsInt();
    }

    /** The list's row at a flat position (stores and their goods, all expanded), laid out. */
    static View shown(ExpandableListView list, int position) {
        // Measures exactly 480×1600 and lays out so the list makes views for the visible rows. The
        // child index is the flat position minus the first visible one, so a position off screen
        // gives null. With two stores of one item each, positions 0 and 2 are stores, and 1 and 3
        // are their goods.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    @Test
    public void listsTwoStoresGoodsChangesAQuantityDeletesOneAndChecksOut() throws Exception {
        String cup = storeGoods("13800000911", "九一一小店", "保温杯", "19.9");
        String umbrella = storeGoods("13800000912", "九一二小店", "雨伞", "35");
        String buyer = Backend.loginApp("13800000913", "pass0913");
        int cupItem = addToCart(buyer, cup, 1);
        addToCart(buyer, umbrella, 1);
        ShopCatActivity shop = Robolectric.buildActivity(ShopCatActivity.class).setup().get();
        ExpandableListView list = shop.findViewById(R.id.elv_shopping_car);
        // Stores appear in the order their goods were added: 九一一 first, then 九一二.
        Backend.waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 2);
        assertEquals("九一一小店", text(shown(list, 0), R.id.tv_store_name));
        assertEquals("保温杯", text(shown(list, 1), R.id.tv_name));
        assertEquals("九一二小店", text(shown(list, 2), R.id.tv_store_name));
        assertEquals("雨伞", text(shown(list, 3), R.id.tv_name));

        // A long press on the umbrella row opens a confirm dialog, and its submit button deletes
        // the item. The store then has no goods and its group goes, and the server's cart no
        // longer has the umbrella.
        shown(list, 3).findViewById(R.id.rl_zhuti).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_submit_btn).performClick();
        Backend.waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 1);
        assertEquals(0, Backend.server().orders.cart.stream().filter(c -> c.listing.goods.id.equals(umbrella)).count());

        // Selects the cup. The call to shown that follows only lays the list out again before the
        // total is read.
        shown(list, 1).findViewById(R.id.iv_select).performClick();
        shown(list, 0);
        assertEquals("¥19.90", text(shop.getWindow().getDecorView(), R.id.tv_total_price));
        // The plus button raises the server quantity to 2, so the total becomes 2 × 19.9 = ¥39.80.
        shown(list, 1).findViewById(R.id.iv_edit_add).performClick();
        List<OrderApi.CartItem> cart = Backend.server().orders.cart;
        Backend.waitFor(() -> cart.stream().anyMatch(c -> c.id == cupItem && c.quantity == 2));
        shown(list, 1);
        assertEquals("¥39.80", text(shop.getWindow().getDecorView(), R.id.tv_total_price));

        shop.findViewById(R.id.btn_order).performClick();
        // Checkout starts ConfirmationOrdersActivity. It passes the selected cart item id in "ids"
        // and the store id in "storid".
        Intent checkout = shadowOf(shop).getNextStartedActivity();
        assertEquals(ConfirmationOrdersActivity.class.getName(), checkout.getComponent().getClassName());
        assertEquals("" + cupItem, checkout.getStringExtra("ids"));
        assertEquals("" + Backend.server().goods.goods.get(cup).storeId, checkout.getStringExtra("storid"));
    }

    @Test
    public void moreThanTheStockIsRefusedAndGoodsShortOfStockAreChosenAgain() throws Exception {
        // Both goods start with a stock of 10. The stock update below sends addStock -9 for the
        // umbrella's SKU, leaving 1.
        String cup = storeGoods("13800000914", "九一四小店", "保温杯", "19.9");
        String umbrella = released(Backend.server().goods.goods.get(cup).storeId, "雨伞", new String[]{"黑色", "35", "10"});
        JsonObject less = new JsonObject();
        less.addProperty("storeId", "" + Backend.server().goods.goods.get(cup).storeId);
        less.addProperty("goodsId", umbrella);
        JsonObject sku = new JsonObject();
        sku.addProperty("id", Backend.server().goods.goods.get(umbrella).skus.get(0).id);
        sku.addProperty("addStock", "-9");
        JsonArray skus = new JsonArray();
        skus.add(sku);
        less.add("stockVos", skus);
        String seller = token();
        String buyer = Backend.loginApp("13800000915", "pass0915");
        // The cart is filled before the stock is lowered. The cup then sits at its full stock of
        // 10, and the umbrella at 2 exceeds its stock of 1.
        int cupItem = addToCart(buyer, cup, 10);
        int umbrellaItem = addToCart(buyer, umbrella, 2);
        Backend.post("api/shop/pmsStoreGoodsSkuStock/updateGoodsSkuStock", seller, less);
        ShopCatActivity shop = Robolectric.buildActivity(ShopCatActivity.class).setup().get();
        ExpandableListView list = shop.findViewById(R.id.elv_shopping_car);
        // Waits until the one store's group holds both goods.
        Backend.waitFor(() -> list.getExpandableListAdapter().getChildrenCount(0) == 2);

        // Resetting first makes the latest toast the one this click causes.
        ShadowToast.reset();
        // Adding an eleventh cup beyond the stock of 10 is refused with 库存不足, and the server
        // quantity stays 10.
        shown(list, 1).findViewById(R.id.iv_edit_add).performClick();
        Backend.waitFor(() -> "库存不足".equals(ShadowToast.getTextOfLatestToast()));
        List<OrderApi.CartItem> cart = Backend.server().orders.cart;
        assertEquals(10, cart.stream().filter(c -> c.id == cupItem).findFirst().get().quantity);

        // Position 2 is the umbrella, which is now over its stock. Its row shows 库存不足 and a
        // choose-again button.
        View short_ = shown(list, 2);
        assertEquals("库存不足", text(short_, R.id.tv_kucun));
        short_.findViewById(R.id.tv_chongxuan).performClick();
        // A one-element array lets the lambda keep the intent it finds.
        Intent[] again = new Intent[1];
        Backend.waitFor(() -> (again[0] = shadowOf(shop).getNextStartedActivity()) != null);
        // Choosing again opens the goods page in WebViewActivity, with the goods id in the URL,
        // and removes that cart item from the server.
        assertEquals(WebViewActivity.class.getName(), again[0].getComponent().getClassName());
        assertTrue(again[0].getStringExtra("url").contains("goodsId=" + umbrella));
        assertEquals(0, cart.stream().filter(c -> c.id == umbrellaItem).count());
    }

    @Test
    public void loadsTheNextPageOfStoresBelowTheFirst() throws Exception {
        String[] goods = new String[11];
        int first = openedStore("13800000916", "九一六小店");
        goods[0] = released(first, "水杯", new String[]{"红色", "9", "10"});
        // Ten more stores for the same seller, each with an expiry 30 days ahead and the same
        // goods. The buyer's cart then spans 11 stores.
        for (int i = 1; i < goods.length; i++) {
            int store = SwitchingStoresActivityTest.store(token(), "九一六小店" + i, 1, System.currentTimeMillis() + 30 * SwitchingStoresActivityTest.DAY);
            goods[i] = released(store, "水杯", new String[]{"红色", "9", "10"});
        }
        String buyer = Backend.loginApp("13800000917", "pass0917");
        for (String id : goods) {
            addToCart(buyer, id, 1);
        }
        ShopCatActivity shop = Robolectric.buildActivity(ShopCatActivity.class).setup().get();
        ExpandableListView list = shop.findViewById(R.id.elv_shopping_car);
        // The first page shows 10 stores. Pulling up loads the rest.
        Backend.waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 10);
        InventoryListActivityTest.pulledUp(shop);
        // Waiting for any change and then asserting 11 makes a wrong count fail with its value
        // instead of timing out.
        Backend.waitFor(() -> list.getExpandableListAdapter().getGroupCount() != 10);
        assertEquals(11, list.getExpandableListAdapter().getGroupCount());
        assertEquals("九一六小店", text(shown(list, 0), R.id.tv_store_name));
        // The eleventh store, 九一六小店10, comes last, after the first page's stores, at group 10.
        assertEquals("九一六小店10", ((PageUserCartListGroupByStoreBean.DataBean.RowsBean) list.getExpandableListAdapter().getGroup(10)).getStoreName());
    }
}
