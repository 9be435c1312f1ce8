/*
 * Tests the supplier's side of distributor (channel) orders on the order screen. `placed` sets up
 * an approved distribution and a distributor who orders two cups at 15 from its cart, then
 * switches the app to the supplier and its store. `row` waits for the order on a channel tab, and
 * `pricing` opens its price screen. `priceAt` types a unit price and freight and submits. The
 * tests price an order paid offline and ship it, reprice an order awaiting payment, refuse a unit
 * price of 0, and accept amounts typed from a decimal point.
 */
package com.jalvetor.zwy.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jalvetor.zwy.R;
import com.jalvetor.zwy.app.ZwyApplication;
import com.jalvetor.zwy.server.Backend;
import com.jalvetor.zwy.server.ChannelOrderApi;
import com.jalvetor.zwy.server.DistributorApi;
import com.jalvetor.zwy.utils.ShareUtils;
import com.jalvetor.zwy.view.fragment.OrderManageChannelNewZiFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.List;

import static com.jalvetor.zwy.view.activity.DistributorManageUserActivityTest.approved;
import static com.jalvetor.zwy.view.activity.InventoryListActivityTest.asDistributorWith;
import static com.jalvetor.zwy.view.activity.OrderManageNewActivityTest.open;
import static com.jalvetor.zwy.view.activity.OrderManageNewActivityTest.reprice;
import static com.jalvetor.zwy.view.activity.ReceivingAddressActivityTest.addresses;
import static com.jalvetor.zwy.view.activity.ReceivingAddressActivityTest.laidOut;
import static com.jalvetor.zwy.view.activity.ReceivingAddressActivityTest.next;
import static com.jalvetor.zwy.view.activity.ReceivingAddressActivityTest.text;
import static com.jalvetor.zwy.view.activity.ReleaseGoodsActivityTest.token;
import static com.jalvetor.zwy.view.activity.SwitchingStoresActivityTest.answer;
import static com.jalvetor.zwy.view.activity.SwitchingStoresActivityTest.popup;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class OrderPriceActivityTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.server();
    }

    /** A distributor's order of two cups at 15 from its purchase list; the app is then the supplier's. */
    static ChannelOrderApi.Order placed(String supplier) throws Exception {
        // The distribution is approved for a 白色 SKU priced 15.
        DistributorApi.Distribution d = approved(supplier, "茶杯", "1", new String[]{"白色", "15", "20"});
        String supplierToken = token();
        // The distributor number is the supplier's first ten digits plus 9, so "13800001931" gives
        // "13800001939".
        String distributor = supplier.substring(0, 10) + "9";
        // Sets up the distributor for this distribution; the distributor's session is then the one
        // `token()` returns below.
        asDistributorWith(d, distributor, new String[]{"0", "2"});
        List<ChannelOrderApi.CartItem> cart = Backend.server().channelOrders.cart;
        // Orders to the distributor's first address.
        String address = "" + addresses(token()).get(0).getAsJsonObject().get("id").getAsInt();
        // Orders only the newest cart item, the one just added.
        Backend.call("POST", "api/shop/order/generateOrderALL", token(), "cartIds", "" + cart.get(cart.size() - 1).id, "userAddressId", address);
        ShareUtils.putString(ZwyApplication.getConText(), "userToken", supplierToken);
        // The store id is set with the token, so the order screen lists the supplier's store.
        ShareUtils.putInt(ZwyApplication.getConText(), "storeId", d.supplier.id);
        List<ChannelOrderApi.Order> orders = Backend.server().channelOrders.orders;
        // The newest channel order is the one just placed.
        return orders.get(orders.size() - 1);
    }

    /** The order's row on the channel orders' tab, once the tab lists it. */
    static View row(OrderManageNewActivity manage, int tab, ChannelOrderApi.Order order) throws Exception {
        ((ViewPager) manage.findViewById(R.id.order_manage_viewpagerchannel)).setCurrentItem(tab, false);
        RecyclerView[] list = new RecyclerView[1];
        // Unlike the online-order `row`, one wait covers finding the tab's list, its filling and
        // the order being on top.
        Backend.waitFor(() -> {
            for (Fragment parent : manage.getSupportFragmentManager().getFragments()) for (Fragment f : parent.getChildFragmentManager().getFragments()) {
                if (f instanceof OrderManageChannelNewZiFragment && f.getArguments().getInt("index") == tab && f.getView() != null) {
                    list[0] = f.getView().findViewById(R.id.fragment_order_manage_channel_rv);
                }
            }
            return list[0] != null && list[0].getAdapter().getItemCount() > 0
                    && text(laidOut(list[0], 0), R.id.item_order_manage_channel_code).equals("订单编号：" + order.orderSn);
        });
        return laidOut(list[0], 0);
    }

    /** The pricing screen of the order, opened from its row, once it shows the order's goods. */
    static OrderPriceActivity pricing(OrderManageNewActivity manage, ChannelOrderApi.Order order) throws Exception {
        row(manage, 0, order).findViewById(R.id.item_order_manage_channel_btn).performClick();
        OrderPriceActivity price = next(manage, OrderPriceActivity.class);
        RecyclerView items = price.findViewById(R.id.order_price_rv);
        // Waits until the order's single item is listed.
        Backend.waitFor(() -> items.getAdapter().getItemCount() == 1);
        return price;
    }

    /**
     * Types a unit price into the first item and a freight, then submits.
     */
    static void priceAt(OrderPriceActivity price, String each, String freight) {
        View item = laidOut(price.findViewById(R.id.order_price_rv), 0);
        ((EditText) item.findViewById(R.id.item_order_price_amout_edit)).setText(each);
        ((EditText) price.findViewById(R.id.order_price_yunfei_edit)).setText(freight);
        price.findViewById(R.id.order_price_submit).performClick();
    }

    @Test
    public void pricesADistributorsOrderPaidOfflineAndShipsIt() throws Exception {
        ChannelOrderApi.Order order = placed("13800001931");
        OrderManageNewActivity manage = open();
        View toPrice = row(manage, 0, order);
        assertEquals("下单人：1931分销", text(toPrice, R.id.item_order_manage_channel_name));
        toPrice.findViewById(R.id.item_order_manage_channel_btn).performClick();
        answer(manage, OrderPriceActivity.class, price -> {
            RecyclerView items = price.findViewById(R.id.order_price_rv);
            Backend.waitFor(() -> items.getAdapter().getItemCount() == 1);
            // The specification text keeps two trailing spaces.
            assertEquals("颜色:白色  ", text(laidOut(items, 0), R.id.item_order_price_rule));
            // Marks the order as paid offline before pricing it.
            price.findViewById(R.id.order_price_pay_state_btn).performClick();
            popup().findViewById(R.id.ppwindow_order_price_underline_pay).performClick();
            priceAt(price, "12", "5");
            // 2 cups at 12 plus 5 freight gives 29.00.
            assertEquals("总金额 ¥ 29.00", ((TextView) price.findViewById(R.id.order_price_total_amount)).getText().toString());
            Backend.waitFor(price::isFinishing);
        });
        // Priced and paid offline, the order is in state 1.
        assertEquals(1, order.state);
        assertEquals(0, order.items.get(0).price.compareTo(new BigDecimal("12")));
        assertEquals(0, order.totalAmount.compareTo(new BigDecimal("29")));

        // In state 1 the order is listed on tab 2, with the new total.
        View toShip = row(manage, 2, order);
        assertEquals("下单金额（含运费）：¥29.00", text(toShip, R.id.item_order_manage_channel_price));
        toShip.findViewById(R.id.item_order_manage_channel_btn).performClick();
        popup().findViewById(R.id.ppwindow_order_logistics_btn).performClick();
        answer(manage, OrderManageLogisticsActivity.class, ship -> {
            ship.findViewById(R.id.rl_choosewuliu).performClick();
            answer(ship, LogisticsCompanyActivity.class, pick -> {
                RecyclerView companies = pick.findViewById(R.id.logistics_rv);
                Backend.waitFor(() -> companies.getAdapter().getItemCount() > 0);
                laidOut(companies, 0).performClick();
            });
            ((EditText) ship.findViewById(R.id.tv_id)).setText("SF1930");
            ship.findViewById(R.id.tv_fahuo).performClick();
            Backend.waitFor(ship::isFinishing);
        });
        // After shipping, the state is 2 and the courier and number are stored on the order.
        assertEquals(2, order.state);
        assertEquals("顺丰 SF1930", order.deliveryCompany + " " + order.deliverySn);
        // A new order screen lists the shipped order on tab 3.
        row(open(), 3, order);
    }

    @Test
    public void changesThePriceOfAnOrderWaitingForPayment() throws Exception {
        ChannelOrderApi.Order order = placed("13800002421");
        // Priced by the supplier, to be paid online (as dingPrice makes it).
        order.state = 0;
        OrderManageNewActivity manage = open();
        View unpaid = row(manage, 1, order);
        // 2 cups at 15 with no freight gives 30.00.
        assertEquals("下单金额（含运费）：¥30.00", text(unpaid, R.id.item_order_manage_channel_price));
        // 修改价格: the first commit's adapter keeps this tab's button hidden; the click is the one its fragment handles.
        unpaid.findViewById(R.id.item_order_manage_channel_btn).performClick();
        // The goods price 24 plus freight 4 shows "28.0".
        reprice(manage, "24", "4", "28.0");
        assertEquals(0, order.totalAmount.compareTo(new BigDecimal("28")));
        assertEquals(0, order.freightAmount.compareTo(new BigDecimal("4")));
        // The row's parent is its list, which is read again for the new amount.
        RecyclerView list = (RecyclerView) unpaid.getParent();
        Backend.waitFor(() -> text(laidOut(list, 0), R.id.item_order_manage_channel_price).equals("下单金额（含运费）：¥28.00"));
    }

    @Test
    public void aPriceOfNothingIsRefusedAndThePriceSentAgainTakes() throws Exception {
        ChannelOrderApi.Order order = placed("13800001941");
        OrderPriceActivity price = pricing(open(), order);
        // A unit price of 0 is refused with a toast.
        priceAt(price, "0", "5");
        Backend.toast("请正确填写单价");
        // The order keeps the state it was placed in, 6, and its unit price of 15.
        assertEquals(6, order.state);
        assertEquals(0, order.items.get(0).price.compareTo(new BigDecimal("15")));
        // 14 × 2 + 5 = 33. The order then moves to state 0, waiting for payment.
        priceAt(price, "14", "5");
        Backend.waitFor(price::isFinishing);
        assertEquals(0, order.state);
        assertEquals(0, order.totalAmount.compareTo(new BigDecimal("33")));
    }

    @Test
    public void showsTheGoodsAtTheirQuantityAndTakesAmountsTypedFromTheirPoint() throws Exception {
        ChannelOrderApi.Order order = placed("13800001961");
        OrderPriceActivity price = pricing(open(), order);
        // The original amount shows 2 × 15 as "30.0".
        assertEquals("30.0", ((TextView) price.findViewById(R.id.order_price_amount_tv)).getText().toString());
        EditText each = laidOut(price.findViewById(R.id.order_price_rv), 0).findViewById(R.id.item_order_price_amout_edit);
        EditText freight = price.findViewById(R.id.order_price_yunfei_edit);
        // A lone point is typed first, without an error, before ".5" is read as 0.5.
        each.setText(".");
        each.setText(".5");
        freight.setText(".");
        freight.setText(".5");
        // 0.5 × 2 + 0.5 freight gives 1.50.
        assertEquals("总金额 ¥ 1.50", ((TextView) price.findViewById(R.id.order_price_total_amount)).getText().toString());
        price.findViewById(R.id.order_price_submit).performClick();
        Backend.waitFor(price::isFinishing);
        assertEquals(0, order.totalAmount.compareTo(new BigDecimal("1.5")));
    }
}
