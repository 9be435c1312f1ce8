/*
 * Robolectric tests of the store income screens: the balance screen, the settled-orders list, the
 * withdrawal form with its bank card and fee, and the withdrawal records. Each result is checked
 * against figures read back from the backend's income endpoint. The package-visible helpers store,
 * storeWithCard, card, text and income are shared with other test classes. card must run after a
 * login, because it reads the userToken that the login saved. Each test uses its own phone
 * numbers, so its order and store are new.
 */
package com.jalvetor.zwy.view.activity;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.app.ZwyApplication;
import com.jalvetor.zwy.server.Backend;
import com.jalvetor.zwy.server.MoneyApi;
import com.jalvetor.zwy.server.OrderApi;
import com.jalvetor.zwy.utils.ShareUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.jalvetor.zwy.view.activity.OrderManageNewActivityTest.ordered;
import static com.jalvetor.zwy.view.activity.ReleaseGoodsActivityTest.token;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CashWithdrawalActivityTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.server();
    }

    /** Logs the app in as the owner of a new store with that id; the phone is 138000005 + id. */
    static MoneyApi.Store store(int storeId) throws Exception {
        // For storeId 30 the phone is 13800000530 and the password is pass30.
        String token = Backend.loginApp("138000005" + storeId, "pass" + storeId);
        // Saves the id under the "storeId" key of ShareUtils, next to the token the login saved.
        ShareUtils.putInt(ZwyApplication.getConText(), "storeId", storeId);
        return Backend.server().money.openStore(token, storeId);
    }

    /** A store with a card bound through the stand-in; returns the owner's token. */
    static String storeWithCard(int storeId) throws Exception {
        // store must run first, because it logs in and card reads the token saved by that login.
        store(storeId);
        return card(storeId);
    }

    /** Binds a card of the bank 中国工商银行 ending in 0123 to the app's user's store through the stand-in; returns the user's token. */
    static String card(int storeId) throws Exception {
        // Uses an empty token when no login has saved one.
        String token = ShareUtils.getString(ZwyApplication.getConText(), "userToken", "");
        Backend.call("POST", "api/shop/shopBankcard/addOrUpdateShopBankCard", token, "storeId", "" + storeId,
                "cardNumber", "6222021234567890123", "depositBank", "中国工商银行");
        return token;
    }

    /**
     * Reads a text view inside a row, where the row is a child index, so only rows currently
     * attached to the list can be read.
     */
    static String text(RecyclerView rv, int row, int id) {
        return ((TextView) rv.getChildAt(row).findViewById(id)).getText().toString();
    }

    /**
     * Returns the data object of the store income endpoint; tests read withdrawDeposit,
     * withdrawDepositWait and cashPledge from it.
     */
    static JsonObject income(String token) throws Exception {
        return Backend.call("GET", "api/shop/storeIncome/getStoreIncomeByStoreId", token).getAsJsonObject("data");
    }

    @Test
    public void aPaidOrderWaitsForSettlementAndOnceFinishedIsIncome() throws Exception {
        // The order is paid but not received, so its 19.90 sits among the orders awaiting
        // settlement rather than in the withdrawable balance.
        OrderApi.Order order = ordered("13800002401", "13800002402", "1", OrderApi.PAID);
        CashWithdrawalActivity activity = Robolectric.buildActivity(CashWithdrawalActivity.class).setup().get();
        activity.findViewById(R.id.cash_withdrawal_settled_btn).performClick();
        WorkBankSettledActivity settled = Robolectric.buildActivity(WorkBankSettledActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        RecyclerView rv = settled.findViewById(R.id.work_bank_settled_rv);
        Backend.waitFor(() -> rv.getChildCount() == 1);
        assertEquals(order.orderSn, text(rv, 0, R.id.item_work_bank_settled_ordersn));
        // The buyer's name carries the last four digits of the buyer's phone, 13800002402.
        assertEquals("用户2402", text(rv, 0, R.id.item_work_bank_settled_name));
        assertEquals("¥19.90", text(rv, 0, R.id.item_work_bank_settled_price));
        // Nothing is withdrawable while the order is only paid.
        assertEquals("0.00", income(token()).get("withdrawDeposit").getAsString());

        // Setting RECEIVED on the server's order object turns its 19.90 into income, which a newly
        // built screen shows.
        order.state = OrderApi.RECEIVED;
        CashWithdrawalActivity again = Robolectric.buildActivity(CashWithdrawalActivity.class).setup().get();
        TextView balance = again.findViewById(R.id.cash_withdrawal_num);
        Backend.waitFor(() -> balance.getText().toString().equals("¥19.90"));
        assertEquals("累积收益：¥19.90", ((TextView) again.findViewById(R.id.cash_withdrawal_earnings)).getText().toString());
        // The income page still has no rows, even though the balance and the total earnings both
        // show 19.90.
        assertEquals(0, Backend.call("GET", "api/shop/storeIncome/pageStoreIncomeByStoreId", token(), "pageNum", "1", "pageSize", "10")
                .getAsJsonObject("data").getAsJsonArray("rows").size());
    }

    @Test
    public void withdrawsIncomeWithItsFeeAndListsTheWithdrawal() throws Exception {
        // A received order makes its 19.90 withdrawable straight away, and card binds the card
        // ending in 0123 that the form shows.
        OrderApi.Order order = ordered("13800002403", "13800002404", "1", OrderApi.RECEIVED);
        String token = card(order.storeId);
        CashWithdrawalActivity activity = Robolectric.buildActivity(CashWithdrawalActivity.class).setup().get();
        activity.findViewById(R.id.cash_withdrawal_btn).performClick();
        CashWithdrawalDetailActivity detail = Robolectric.buildActivity(CashWithdrawalDetailActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        TextView card = detail.findViewById(R.id.cash_withdrawal_bankcard_bind);
        TextView fee = detail.findViewById(R.id.cash_withdrawal_detail_service_charge);
        Backend.waitFor(() -> card.getText().toString().equals("中国工商银行(0123)"));

        ((EditText) detail.findViewById(R.id.cash_withdrawal_detail_edit)).setText("10");
        // Advances the main looper by 500 ms so work posted with a delay after typing can run; the
        // fee text is only checked after this.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The fee on a withdrawal of 10 is 0.06.
        Backend.waitFor(() -> fee.getText().toString().equals("扣除服务费 ¥0.06"));
        detail.findViewById(R.id.cash_withdrawal_detail_btn).performClick();
        // A successful withdrawal starts another activity, and the test waits for that start
        // before reading the balance.
        Backend.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);

        // 19.90 less 10 less the 0.06 fee leaves 9.84, while the 10.00 requested waits.
        assertEquals("9.84", income(token).get("withdrawDeposit").getAsString());
        assertEquals("10.00", income(token).get("withdrawDepositWait").getAsString());
        // The activity the form started is the records list, built here from its intent.
        DiscountRecordActivity records = Robolectric.buildActivity(DiscountRecordActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        RecyclerView rv = records.findViewById(R.id.discount_record_rv);
        Backend.waitFor(() -> rv.getChildCount() == 1);
        assertEquals("10.00", text(rv, 0, R.id.item_discount_record_price));
        // The single record shows the 10.00 with the 审核中 state.
        assertEquals("审核中", text(rv, 0, R.id.item_discount_record_state));
    }

    @Test
    public void anAmountOverTheBalanceIsRefusedAndCutToWhatTheBalanceAllows() throws Exception {
        OrderApi.Order order = ordered("13800002405", "13800002406", "1", OrderApi.RECEIVED);
        String token = card(order.storeId);
        // Opened directly with only a titleName extra, not through the balance screen.
        CashWithdrawalDetailActivity detail = Robolectric.buildActivity(CashWithdrawalDetailActivity.class,
                new Intent().putExtra("titleName", "提现")).setup().get();
        EditText amount = detail.findViewById(R.id.cash_withdrawal_detail_edit);
        TextView card = detail.findViewById(R.id.cash_withdrawal_bankcard_bind);
        Backend.waitFor(() -> card.getText().toString().startsWith("中国工商银行"));

        // Asking for the whole 19.90 exceeds the balance once the fee is added.
        amount.setText("19.90");
        detail.findViewById(R.id.cash_withdrawal_detail_btn).performClick();
        Backend.toast("提现金额超过可提现余额");
        // The refused request leaves the balance at 19.90.
        assertEquals("19.90", income(token).get("withdrawDeposit").getAsString());

        // The rate's answer puts the most that fits with its fee in the field.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // 19.78 plus its 0.12 fee uses exactly the 19.90 balance.
        Backend.waitFor(() -> amount.getText().toString().equals("19.78"));
    }

    @Test
    public void aLoneDecimalPointIsRefusedAsNoAmount() throws Exception {
        OrderApi.Order order = ordered("13800002407", "13800002408", "1", OrderApi.RECEIVED);
        String token = card(order.storeId);
        CashWithdrawalDetailActivity detail = Robolectric.buildActivity(CashWithdrawalDetailActivity.class,
                new Intent().putExtra("titleName", "提现")).setup().get();
        TextView card = detail.findViewById(R.id.cash_withdrawal_bankcard_bind);
        Backend.waitFor(() -> card.getText().toString().startsWith("中国工商银行"));

        ((EditText) detail.findViewById(R.id.cash_withdrawal_detail_edit)).setText(".");
        detail.findViewById(R.id.cash_withdrawal_detail_btn).performClick();
        Backend.toast("提现金额必须大于0");
        assertEquals("19.90", income(token).get("withdrawDeposit").getAsString());
    }

    @Test
    public void aPullForMoreWithdrawalsBeforeAnyArrivedShowsNone() throws Exception {
        // The session has ended, so the first page never comes.
        ShareUtils.putString(ZwyApplication.getConText(), "userToken", "");
        DiscountRecordActivity records = Robolectric.buildActivity(DiscountRecordActivity.class).setup().get();
        View layout = records.findViewById(R.id.discount_record_sf);
        long now = SystemClock.uptimeMillis();
        // Pressing at y 400, moving to y 100 and releasing is an upward drag on the refresh
        // layout, which asks it for more rows.
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 400, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, 100, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 100, 0));
        // Runs pending main-thread work so anything the drag triggered finishes before the rows
        // are counted.
        shadowOf(Looper.getMainLooper()).idle();
        // No row appears because no page ever loaded.
        assertEquals(0, ((RecyclerView) records.findViewById(R.id.discount_record_rv)).getChildCount());
    }
}
