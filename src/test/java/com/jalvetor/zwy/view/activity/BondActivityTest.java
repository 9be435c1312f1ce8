/*
 * Robolectric tests of the bond screen, run against the Backend server. Each test sets a store's
 * deposit and minimum directly on the server, opens BondActivity and waits until the price it
 * shows matches the cashPledge from the income endpoint. It then drives the withdrawal screen or
 * the recharge screen that the bond screen starts. Store creation, card binding and income reads
 * come from CashWithdrawalActivityTest, and each test uses its own store id, 30 to 32.
 */
package com.jalvetor.zwy.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvetor.zwy.R;
import com.jalvetor.zwy.server.Backend;
import com.jalvetor.zwy.server.MoneyApi;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import static com.jalvetor.zwy.view.activity.CashWithdrawalActivityTest.income;
import static com.jalvetor.zwy.view.activity.CashWithdrawalActivityTest.storeWithCard;
import static com.jalvetor.zwy.view.activity.CashWithdrawalActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BondActivityTest {
    /**
     * Calls Backend.server() once before this class's tests; the helpers below reach the same
     * server through it.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.server();
    }

    /**
     * Returns a set-up bond screen for a store whose deposit and minimum are forced to the given
     * decimal strings. It returns only once the price view reads "¥" plus the income endpoint's
     * cashPledge for the owner's token, so each test starts from loaded data.
     */
    private static ActivityController<BondActivity> bond(int storeId, String deposit, String min) throws Exception {
        String token = storeWithCard(storeId);
        MoneyApi.Store store = Backend.server().money.stores.get(storeId);
        // Both values are written onto the server's store object before the activity is built, so
        // its first fetch already sees them.
        store.cashPledge = new BigDecimal(deposit);
        store.cashPledgeMin = new BigDecimal(min);
        ActivityController<BondActivity> controller = Robolectric.buildActivity(BondActivity.class).setup();
        TextView price = controller.get().findViewById(R.id.bond_price);
        String shown = "¥" + income(token).get("cashPledge").getAsString();
        Backend.waitFor(() -> price.getText().toString().equals(shown));
        return controller;
    }

    @Test
    public void takesTheDepositOutThroughTheWithdrawalScreen() throws Exception {
        // A deposit of 1000 with a minimum of 500 leaves room to withdraw 200.
        ActivityController<BondActivity> controller = bond(30, "1000", "500");
        BondActivity activity = controller.get();
        activity.findViewById(R.id.bond_extract_btn).performClick();
        CashWithdrawalDetailActivity detail = Robolectric.buildActivity(CashWithdrawalDetailActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        TextView card = detail.findViewById(R.id.cash_withdrawal_bankcard_bind);
        Backend.waitFor(() -> card.getText().toString().startsWith("中国工商银行"));
        // The withdrawal form offers the whole 1000 deposit, shown with two decimals.
        assertEquals("1000.00", ((TextView) detail.findViewById(R.id.cash_withdrawal_detail_price)).getText().toString());

        ((EditText) detail.findViewById(R.id.cash_withdrawal_detail_edit)).setText("200");
        detail.findViewById(R.id.cash_withdrawal_detail_btn).performClick();
        Backend.waitFor(detail::isFinishing);

        // Pausing and resuming runs the bond screen's resume path again; the wait below expects
        // the refreshed figures.
        controller.pause().resume();
        TextView price = activity.findViewById(R.id.bond_price);
        RecyclerView rv = activity.findViewById(R.id.bond_rv);
        // 798.80 is 1000 less the 200 taken and a further 1.20, and the record list gains exactly
        // one row for the withdrawal.
        Backend.waitFor(() -> price.getText().toString().equals("¥798.80") && rv.getChildCount() == 1);
        assertEquals("-200.00", text(rv, 0, R.id.item_bond_price));
        assertEquals("取出", text(rv, 0, R.id.item_bond_state));
    }

    @Test
    public void aTopUpGoesThroughThePayPopupAndEndsUnpaid() throws Exception {
        // A deposit of 300 under a minimum of 1000, so the recharge hint asks for at least the
        // 700.00 difference.
        BondActivity activity = bond(31, "300", "1000").get();
        activity.findViewById(R.id.bond_recharge_btn).performClick();
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        EditText amount = recharge.findViewById(R.id.recharge_bond_edit);
        assertEquals("最低充值金额700.00元", amount.getHint().toString());

        amount.setText("700");
        recharge.findViewById(R.id.recharge_btn).performClick();
        // Recharging 700 opens a popup rather than an activity, so it is read from the
        // application's shadow.
        PopupWindow popup = shadowOf(recharge.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View sheet = popup.getContentView();
        assertEquals("¥700", ((TextView) sheet.findViewById(R.id.ppwindow_recharge_price)).getText().toString());
        // WeChat, the first choice, is not on this device.
        sheet.findViewById(R.id.tv_zhifu).performClick();
        Backend.toast("充值失败");
        // Clears the recorded toasts so the second expected failure cannot be matched by the first
        // toast.
        ShadowToast.reset();
        // Picks the second payment choice and pays again, which also ends in the failure toast.
        sheet.findViewById(R.id.ppwindow_recharge_check1).performClick();
        sheet.findViewById(R.id.tv_zhifu).performClick();
        Backend.toast("充值失败");

        // Neither failed payment closes the recharge screen or changes the server's deposit of
        // 300.
        assertFalse(recharge.isFinishing());
        assertEquals("300.00", Backend.server().money.stores.get(31).cashPledge.setScale(2).toPlainString());
    }

    @Test
    public void aTopUpWithNoAmountIsRefused() throws Exception {
        BondActivity activity = bond(32, "300", "1000").get();
        activity.findViewById(R.id.bond_recharge_btn).performClick();
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // An empty amount is refused with a toast before any payment popup appears.
        recharge.findViewById(R.id.recharge_btn).performClick();
        Backend.toast("充值金额必须大于0");
    }
}
