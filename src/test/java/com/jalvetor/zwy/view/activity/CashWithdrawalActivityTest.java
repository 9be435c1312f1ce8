package com.jalvetor.zwy.view.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.app.ZwyApplication;
import com.jalvetor.zwy.server.Backend;
import com.jalvetor.zwy.server.MoneyApi;
import com.jalvetor.zwy.utils.ShareUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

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
        String token = Backend.loginApp("138000005" + storeId, "pass" + storeId);
        ShareUtils.putInt(ZwyApplication.getConText(), "storeId", storeId);
        MoneyApi.Store store = Backend.server().money.openStore(token, storeId);
        store.cardholder = "张三";
        store.idNumber = "110101199001011234";
        return store;
    }

    /** A store with a card bound through the stand-in; returns the owner's token. */
    static String storeWithCard(int storeId) throws Exception {
        store(storeId);
        String token = ShareUtils.getString(ZwyApplication.getConText(), "userToken", "");
        Backend.call("POST", "api/shop/shopBankcard/addOrUpdateShopBankCard", token, "storeId", "" + storeId,
                "cardNumber", "6222021234567890123", "depositBank", "中国工商银行");
        return token;
    }

    static String text(RecyclerView rv, int row, int id) {
        return ((TextView) rv.getChildAt(row).findViewById(id)).getText().toString();
    }

    static JsonObject income(String token) throws Exception {
        return Backend.call("GET", "api/shop/storeIncome/getStoreIncomeByStoreId", token).getAsJsonObject("data");
    }

    @Test
    public void showsTheIncomeAndWhatWaitsForSettlement() throws Exception {
        MoneyApi.Store store = store(10);
        store.income("SN1001", "线上", "买家甲", "120.5", true);
        store.income("SN1002", "渠道", "买家乙", "30", false);
        CashWithdrawalActivity activity = Robolectric.buildActivity(CashWithdrawalActivity.class).setup().get();
        TextView balance = activity.findViewById(R.id.cash_withdrawal_num);

        Backend.waitFor(() -> balance.getText().toString().equals("¥120.50"));
        assertEquals("累积收益：¥150.50", ((TextView) activity.findViewById(R.id.cash_withdrawal_earnings)).getText().toString());

        activity.findViewById(R.id.cash_withdrawal_settled_btn).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        WorkBankSettledActivity settled = Robolectric.buildActivity(WorkBankSettledActivity.class, next).setup().get();
        RecyclerView rv = settled.findViewById(R.id.work_bank_settled_rv);
        Backend.waitFor(() -> rv.getChildCount() == 1);
        assertEquals("SN1002", text(rv, 0, R.id.item_work_bank_settled_ordersn));
        assertEquals("买家乙", text(rv, 0, R.id.item_work_bank_settled_name));
        assertEquals("¥30.00", text(rv, 0, R.id.item_work_bank_settled_price));
    }

    @Test
    public void withdrawsIncomeWithItsFeeAndListsTheWithdrawal() throws Exception {
        String token = storeWithCard(11);
        Backend.server().money.stores.get(11).income("SN1101", "线上", "买家甲", "100", true);
        CashWithdrawalActivity activity = Robolectric.buildActivity(CashWithdrawalActivity.class).setup().get();
        activity.findViewById(R.id.cash_withdrawal_btn).performClick();
        CashWithdrawalDetailActivity detail = Robolectric.buildActivity(CashWithdrawalDetailActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        TextView card = detail.findViewById(R.id.cash_withdrawal_bankcard_bind);
        TextView fee = detail.findViewById(R.id.cash_withdrawal_detail_service_charge);
        Backend.waitFor(() -> card.getText().toString().equals("中国工商银行(0123)"));

        ((EditText) detail.findViewById(R.id.cash_withdrawal_detail_edit)).setText("50");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Backend.waitFor(() -> fee.getText().toString().equals("扣除服务费 ¥0.30"));
        detail.findViewById(R.id.cash_withdrawal_detail_btn).performClick();
        Backend.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);

        assertEquals("49.70", income(token).get("withdrawDeposit").getAsString());
        assertEquals("50.00", income(token).get("withdrawDepositWait").getAsString());
        DiscountRecordActivity records = Robolectric.buildActivity(DiscountRecordActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        RecyclerView rv = records.findViewById(R.id.discount_record_rv);
        Backend.waitFor(() -> rv.getChildCount() == 1);
        assertEquals("50.00", text(rv, 0, R.id.item_discount_record_price));
        assertEquals("审核中", text(rv, 0, R.id.item_discount_record_state));
    }

    @Test
    public void anAmountOverTheBalanceIsRefusedAndCutToWhatTheBalanceAllows() throws Exception {
        String token = storeWithCard(12);
        Backend.server().money.stores.get(12).income("SN1201", "线上", "买家甲", "100", true);
        CashWithdrawalDetailActivity detail = Robolectric.buildActivity(CashWithdrawalDetailActivity.class,
                new Intent().putExtra("titleName", "提现")).setup().get();
        EditText amount = detail.findViewById(R.id.cash_withdrawal_detail_edit);
        TextView card = detail.findViewById(R.id.cash_withdrawal_bankcard_bind);
        Backend.waitFor(() -> card.getText().toString().startsWith("中国工商银行"));

        amount.setText("100");
        detail.findViewById(R.id.cash_withdrawal_detail_btn).performClick();
        Backend.toast("提现金额超过可提现余额");
        assertEquals("100.00", income(token).get("withdrawDeposit").getAsString());

        // The rate's answer puts the most that fits with its fee in the field.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Backend.waitFor(() -> amount.getText().toString().equals("99.40"));
    }
}
