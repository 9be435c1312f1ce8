/*
 * Tests the online orders of the store-owner order screen end to end against the backend.
 * `ordered` builds a fresh store, goods, buyer and single order, forces its state and logs the app
 * in as the seller. `list` and `row` find a tab's list inside nested fragments and wait for the
 * order to be on top. `reprice` fills in the price screen. The tests cover repricing, shipping by
 * courier, pickup with a code, and refused inputs. They read the backend's records to confirm each
 * change.
 */
package com.jalvetor.zwy.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.app.ZwyApplication;
import com.jalvetor.zwy.server.Backend;
import com.jalvetor.zwy.server.OrderApi;
import com.jalvetor.zwy.utils.ShareUtils;
import com.jalvetor.zwy.view.fragment.OrderManageOnLiveNewZiFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import static com.jalvetor.zwy.view.activity.ConfirmationOrdersActivityTest.address;
import static com.jalvetor.zwy.view.activity.ConfirmationOrdersActivityTest.lastOrder;
import static com.jalvetor.zwy.view.activity.ReceivingAddressActivityTest.laidOut;
import static com.jalvetor.zwy.view.activity.ReceivingAddressActivityTest.next;
import static com.jalvetor.zwy.view.activity.ReceivingAddressActivityTest.text;
import static com.jalvetor.zwy.view.activity.ReleaseGoodsActivityTest.released;
import static com.jalvetor.zwy.view.activity.ReleaseGoodsActivityTest.token;
import static com.jalvetor.zwy.view.activity.ShopManageActivityTest.openedStore;
import static com.jalvetor.zwy.view.activity.SwitchingStoresActivityTest.answer;
import static com.jalvetor.zwy.view.activity.SwitchingStoresActivityTest.popup;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class OrderManageNewActivityTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.server();
    }

    /**
     * An order of a new buyer for one cup at 19.9 of a new store that offers pickup and mail (shipping 1 or 3), in the
     * state given; the app is then logged in as the seller.
     */
    public static OrderApi.Order ordered(String seller, String buyer, String shippingId, int state) throws Exception {
        // The store name is 店 plus the seller number from index 7, so "13800001301" gives 店1301.
        int store = openedStore(seller, "店" + seller.substring(7));
        // The seller's token is read before the buyer logs in, and is restored into `userToken` at
        // the end.
        String sellerToken = token();
        // Two store addresses are added, one of type 1 and one of type 2, with the same details.
        for (String type : new String[]{"1", "2"}) {
            Backend.call("POST", "api/shop/shopAddress/addOrUpdateStoreAddress", sellerToken, "storeId", "" + store, "addressType", type,
                    "contactName", "店主", "contactPhone", seller, "address", "科技园1号", "pickupWeek", "周一至周日");
        }
        // Releases one red SKU priced 19.9.
        String cup = released(store, "保温杯", new String[]{"红色", "19.9", "10"});
        // The buyer's password is "pass" plus the number's last four digits, for example
        // "pass1302".
        String token = Backend.registerAndLogin(buyer, "pass" + buyer.substring(7));
        // The shipping test later expects this address shown as 广东省深圳市南山区文一路1号.
        address(token, "孙七", "广东省", "深圳市", "南山区", "1");
        JsonObject order = new JsonObject();
        order.addProperty("storeId", "" + store);
        order.addProperty("goodsId", cup);
        // The SKU id comes from the backend's own goods record, taking its first SKU.
        order.addProperty("goodsSkuId", Backend.server().goods.goods.get(cup).skus.get(0).id);
        order.addProperty("quantity", "1");
        order.addProperty("shippingId", shippingId);
        // The order uses the id of the buyer's first address.
        order.addProperty("userAddressId", "" + Backend.call("GET", "api/shop/userReceiveAddress/findUserAllAddr", token)
                .getAsJsonObject("data").getAsJsonArray("rows").get(0).getAsJsonObject().get("id").getAsInt());
        Backend.post("api/shop/order/generateOrderBySingle", token, order);
        // Logs the app back in as the seller, so the order screen lists the store's orders.
        ShareUtils.putString(ZwyApplication.getConText(), "userToken", sellerToken);
        // The state is set directly on the backend's latest order, skipping payment and shipping.
        lastOrder().state = state;
        return lastOrder();
    }

    /** The list of the online orders' tab, once it has loaded. */
    static RecyclerView list(OrderManageNewActivity manage, int tab) throws Exception {
        // Switches to the online orders before paging, so the tab index refers to the online
        // pager.
        manage.findViewById(R.id.rl_xianshang).performClick();
        ((ViewPager) manage.findViewById(R.id.order_manage_viewpager)).setCurrentItem(tab, false);
        RecyclerView[] list = new RecyclerView[1];
        // Searches the fragments two levels deep for the tab fragment whose `index` argument
        // matches and whose view exists. If several match, the last one wins.
        Backend.waitFor(() -> {
            for (Fragment parent : manage.getSupportFragmentManager().getFragments()) for (Fragment f : parent.getChildFragmentManager().getFragments()) {
                if (f instanceof OrderManageOnLiveNewZiFragment && f.getArguments().getInt("index") == tab && f.getView() != null) {
                    list[0] = f.getView().findViewById(R.id.order_manage_onlive_rv);
                }
            }
            return list[0] != null;
        });
        return list[0];
    }

    /** The order's row on the tab, once the tab lists it. */
    static View row(OrderManageNewActivity manage, int tab, OrderApi.Order order) throws Exception {
        RecyclerView list = list(manage, tab);
        // Only row 0 is checked, so the order must be the newest one on that tab.
        Backend.waitFor(() -> list.getAdapter().getItemCount() > 0
                && text(laidOut(list, 0), R.id.item_order_manage_onlive_code).equals("订单编号：" + order.orderSn));
        // Row 0 is fetched again after the wait, rather than reusing a view from inside the check.
        return laidOut(list, 0);
    }

    /** Answers the price screen that the order list opened: the goods price and freight typed in, the total they show, submitted. */
    static void reprice(OrderManageNewActivity manage, String goods, String freight, String total) throws Exception {
        // `answer` handles the price screen that the click started.
        answer(manage, OrderUpdatePriceActivity.class, update -> {
            ((EditText) update.findViewById(R.id.order_goods_price_et)).setText(goods);
            ((EditText) update.findViewById(R.id.order_freight_price_et)).setText(freight);
            // The total is checked before submitting, for example 15 + 2.5 showing "17.5".
            assertEquals(total, ((TextView) update.findViewById(R.id.order_update_price_total)).getText().toString());
            update.findViewById(R.id.order_update_price_submit).performClick();
            // Waits until the screen closes itself after the server accepts the price.
            Backend.waitFor(update::isFinishing);
        });
    }

    static OrderManageNewActivity open() {
        return Robolectric.buildActivity(OrderManageNewActivity.class).setup().get();
    }

    @Test
    public void changesTheUnpaidOrdersPriceFromItsList() throws Exception {
        OrderApi.Order order = ordered("13800001301", "13800001302", "1", OrderApi.UNPAID);
        OrderManageNewActivity manage = open();
        View row = row(manage, 0, order);
        // With shipping 1 there is no freight, so the total is the cup's 19.90.
        assertEquals("下单金额（含运费）：¥19.90", text(row, R.id.tv_money_number));
        row.findViewById(R.id.item_order_manage_onlive_btn).performClick();
        reprice(manage, "15", "2.5", "17.5");
        // 15 + 2.5 = 17.5; `setScale(2)` shows it as 17.50.
        assertEquals("17.50", order.total().setScale(2).toPlainString());
        assertEquals("2.5", order.freight.toPlainString());
        // The list is looked up again after the price screen closes, and its row 0 is waited on
        // for the new amount.
        RecyclerView unpaid = list(manage, 0);
        Backend.waitFor(() -> text(laidOut(unpaid, 0), R.id.tv_money_number).equals("下单金额（含运费）：¥17.50"));
    }

    @Test
    public void shipsAPaidOrderWithACourierAndItsNumber() throws Exception {
        // Shipping 3 with a paid order puts it on tab 2.
        OrderApi.Order order = ordered("13800001303", "13800001304", "3", OrderApi.PAID);
        OrderManageNewActivity manage = open();
        row(manage, 2, order).findViewById(R.id.item_order_manage_onlive_btn).performClick();
        popup().findViewById(R.id.ppwindow_order_logistics_btn).performClick();
        answer(manage, OrderManageLogisticsActivity.class, ship -> {
            assertEquals("收货地址：广东省深圳市南山区文一路1号", ((TextView) ship.findViewById(R.id.tv_address)).getText().toString());
            ship.findViewById(R.id.rl_choosewuliu).performClick();
            answer(ship, LogisticsCompanyActivity.class, pick -> {
                RecyclerView companies = pick.findViewById(R.id.logistics_rv);
                Backend.waitFor(() -> companies.getAdapter().getItemCount() > 1);
                // Row 1 of the company list is 圆通物流公司; below, the backend records it as 圆通.
                assertEquals("圆通物流公司", ((TextView) laidOut(companies, 1)).getText().toString());
                laidOut(companies, 1).performClick();
            });
            ((EditText) ship.findViewById(R.id.tv_id)).setText("YT1234567890");
            ship.findViewById(R.id.tv_fahuo).performClick();
            Backend.waitFor(ship::isFinishing);
        });
        assertEquals(OrderApi.SHIPPED, order.state);
        // The backend keeps each shipped order's courier and tracking number.
        assertArrayEquals(new String[]{"圆通", "YT1234567890"}, Backend.server().merchantOrders.logistics.get(order));
        RecyclerView toShip = list(manage, 2);
        // Once shipped, the order leaves tab 2 and the list empties.
        Backend.waitFor(() -> toShip.getAdapter().getItemCount() == 0);
    }

    @Test
    public void takesAPickupOrderAndChecksTheBuyersCode() throws Exception {
        // Shipping 1 with a paid order: the tab-1 button moves it to `SHIPPED` and the backend
        // makes a pickup code.
        OrderApi.Order order = ordered("13800001305", "13800001306", "1", OrderApi.PAID);
        OrderManageNewActivity manage = open();
        row(manage, 1, order).findViewById(R.id.item_order_manage_onlive_btn).performClick();
        Backend.waitFor(() -> order.state == OrderApi.SHIPPED);
        String code = Backend.server().merchantOrders.pickUpCodes.get(order);

        row(manage, 3, order).findViewById(R.id.item_order_manage_onlive_btn).performClick();
        View check = popup();
        ((EditText) check.findViewById(R.id.et_tihuoma)).setText(code.equals("000000") ? "000001" : "000000");
        check.findViewById(R.id.tv_queren).performClick();
        Backend.toast("取货码错误");
        // The wrong code leaves the order shipped.
        assertEquals(OrderApi.SHIPPED, order.state);
        ((EditText) check.findViewById(R.id.et_tihuoma)).setText(code);
        check.findViewById(R.id.tv_queren).performClick();
        Backend.waitFor(() -> order.state == OrderApi.RECEIVED);
        // After the right code the order is received and waits on tab 5.
        row(manage, 5, order);
    }

    @Test
    public void aPriceOfNothingOrOfAnOrderPaidMeanwhileIsRefused() throws Exception {
        OrderApi.Order order = ordered("13800001307", "13800001308", "1", OrderApi.UNPAID);
        OrderManageNewActivity manage = open();
        row(manage, 0, order).findViewById(R.id.item_order_manage_onlive_btn).performClick();
        OrderUpdatePriceActivity update = next(manage, OrderUpdatePriceActivity.class);
        ((EditText) update.findViewById(R.id.order_goods_price_et)).setText("0");
        ((EditText) update.findViewById(R.id.order_freight_price_et)).setText("0");
        update.findViewById(R.id.order_update_price_submit).performClick();
        // A goods price and freight of 0 give a total of 0, which is refused.
        Backend.toast("订单金额须大于0且不小于运费");
        // The order is marked paid on the backend while the price screen is still open.
        order.state = OrderApi.PAID;
        ((EditText) update.findViewById(R.id.order_goods_price_et)).setText("15");
        update.findViewById(R.id.order_update_price_submit).performClick();
        Backend.toast("订单已支付，不能改价");
        // Both refusals keep the screen open, and the total stays at 19.9.
        assertFalse(update.isFinishing());
        assertEquals(0, order.total().compareTo(new BigDecimal("19.9")));
    }

    @Test
    public void shippingWantsACourierAndANumber() throws Exception {
        OrderApi.Order order = ordered("13800001309", "13800001310", "3", OrderApi.PAID);
        OrderManageNewActivity manage = open();
        row(manage, 2, order).findViewById(R.id.item_order_manage_onlive_btn).performClick();
        popup().findViewById(R.id.ppwindow_order_logistics_btn).performClick();
        OrderManageLogisticsActivity ship = next(manage, OrderManageLogisticsActivity.class);
        // Submitting before picking a company is refused.
        ship.findViewById(R.id.tv_fahuo).performClick();
        Backend.toast("必须选择物流公司");
        ship.findViewById(R.id.rl_choosewuliu).performClick();
        answer(ship, LogisticsCompanyActivity.class, pick -> {
            RecyclerView companies = pick.findViewById(R.id.logistics_rv);
            Backend.waitFor(() -> companies.getAdapter().getItemCount() > 0);
            // Row 0 of the company list is shown as 顺丰.
            laidOut(companies, 0).performClick();
        });
        assertEquals("顺丰", ((TextView) ship.findViewById(R.id.tv_company)).getText().toString());
        ship.findViewById(R.id.tv_fahuo).performClick();
        // A courier without a tracking number is also refused, and the order stays paid.
        Backend.toast("订单号不能为空");
        assertEquals(OrderApi.PAID, order.state);
    }

    @Test
    public void aGoodsPriceTypedWithTheFreightClearedIsTheTotalSent() throws Exception {
        OrderApi.Order order = ordered("13800001963", "13800001964", "1", OrderApi.UNPAID);
        OrderManageNewActivity manage = open();
        row(manage, 0, order).findViewById(R.id.item_order_manage_onlive_btn).performClick();
        answer(manage, OrderUpdatePriceActivity.class, update -> {
            ((EditText) update.findViewById(R.id.order_freight_price_et)).setText("");
            ((EditText) update.findViewById(R.id.order_goods_price_et)).setText("15");
            // With the freight cleared, the total is the goods price alone, shown as "15.0".
            assertEquals("15.0", text(update, R.id.order_update_price_total));
            update.findViewById(R.id.order_update_price_submit).performClick();
            Backend.waitFor(update::isFinishing);
        });
        // The 15 sent becomes the order's whole total.
        assertEquals(0, order.total().compareTo(new BigDecimal("15")));
    }
}
