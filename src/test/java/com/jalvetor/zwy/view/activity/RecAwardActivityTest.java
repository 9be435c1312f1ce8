/*
 * Tests of the referral reward screens. referred() has a new user open a store with an invitation
 * code. It then forces that store's storeState in the backend's money state. State 1 earns the
 * reward and state 2 does not. award() opens RecAwardActivity and waits until its balance shows
 * the given amount. The balance screen then opens the reward detail list and the withdrawal
 * screen. The withdrawal screen pre-fills the amount to withdraw, and a submitted withdrawal is
 * checked against the backend balance.
 */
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
import com.jalvetor.zwy.utils.ShareUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.jalvetor.zwy.view.activity.CashWithdrawalActivityTest.storeWithCard;
import static com.jalvetor.zwy.view.activity.CashWithdrawalActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecAwardActivityTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.server();
    }

    /** Another user (the phone) sends a store with the invitation code, which then has the state given. */
    static void referred(String code, String phone, int state) throws Exception {
        // The password here is "pass" plus the whole phone, unlike the four-digit form used
        // elsewhere.
        String token = Backend.registerAndLogin(phone, "pass" + phone);
        JsonObject added = Backend.call("POST", "api/shop/pmsStore/addStore", token, "name", phone + "店", "storeClassId", "1",
                "areaId", "3", "storeAddress", "科技园1号", "storeLicense", "a.jpg", "storeRegistration", "914403",
                "storeBusinessLicense", phone + "公司", "registeredAddress", "深圳", "deadlineDate", "2030-01-01 00:00:00",
                "businessAreaType", "0", "businessAreaValue", "5", "invitationCode", code);
        // addStore returns the new store's id in data; the state is written straight into the
        // backend rather than going through a review.
        Backend.server().money.stores.get(added.get("data").getAsInt()).storeState = state;
    }

    /**
     * Reads the referral balance of the token's user as the backend reports it, as a string such
     * as "20.00".
     */
    static String balance(String token) throws Exception {
        return Backend.call("GET", "api/shop/recommendUserAmount/getRecommendUserAmount", token).get("data").getAsString();
    }

    private static RecAwardActivity award(String amount) throws InterruptedException {
        RecAwardActivity activity = Robolectric.buildActivity(RecAwardActivity.class).setup().get();
        TextView price = activity.findViewById(R.id.rec_awrd_price);
        Backend.waitFor(() -> price.getText().toString().equals("¥ " + amount));
        return activity;
    }

    @Test
    public void eachOpenedStoreSentWithMyCodeEarnsAReward() throws Exception {
        Backend.loginApp("13800001011", "pass1011");
        // The invitation code is the referrer's phone. Only the store set to state 1 counts, so
        // two referrals give 20.00 and one detail row.
        referred("13800001011", "13800001012", 1);
        referred("13800001011", "13800001013", 2);
        RecAwardActivity activity = award("20.00");

        activity.findViewById(R.id.title_more).performClick();
        RecAwardDetailedActivity detail = Robolectric.buildActivity(RecAwardDetailedActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        RecyclerView rv = detail.findViewById(R.id.fragment_rec_profit_rv);
        Backend.waitFor(() -> rv.getChildCount() == 1);
        assertEquals("13800001012(用户1012)", text(rv, 0, R.id.item_rec_profit_name));
        assertEquals("店铺名：13800001012店", text(rv, 0, R.id.item_rec_profit_shop_name));
        assertEquals("+¥20.00", text(rv, 0, R.id.item_rec_profit_amout));
    }

    @Test
    public void withdrawsTheRewardToMyCardAndListsTheWithdrawal() throws Exception {
        String token = storeWithCard(40);
        referred("13800000540", "13800001021", 1);
        RecAwardActivity activity = award("20.00");
        activity.findViewById(R.id.rec_awrd_cashwith_btn).performClick();
        RecCashWithdrawalActivity cash = Robolectric.buildActivity(RecCashWithdrawalActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        TextView card = cash.findViewById(R.id.cash_withdrawal_bankcard_bind);
        EditText amount = cash.findViewById(R.id.cash_withdrawal_detail_edit);
        Backend.waitFor(() -> card.getText().toString().equals("中国工商银行(0123)"));
        // Advances the main looper by 500 ms so that delayed work the pre-fill depends on can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The pre-filled amount is below the balance: 20.00 shows as 19.88 here, and 40.00 shows
        // as 39.76 in the next test.
        Backend.waitFor(() -> amount.getText().toString().equals("19.88"));

        cash.findViewById(R.id.cash_withdrawal_detail_btn).performClick();
        Backend.toast("提现成功，等待审核。。。");
        // The whole balance is taken by the withdrawal, which is then listed as awaiting review.
        assertEquals("0.00", balance(token));
        RecAwardDetailedActivity detail = Robolectric.buildActivity(RecAwardDetailedActivity.class).setup().get();
        RecyclerView rv = detail.findViewById(R.id.fragment_rec_cash_rv);
        Backend.waitFor(() -> rv.getChildCount() == 1);
        assertEquals("¥19.88", text(rv, 0, R.id.item_rec_cash_amount));
        assertEquals("审核中", text(rv, 0, R.id.item_rec_cash_state));
    }

    @Test
    public void aWithdrawalOverTheBalanceIsRefused() throws Exception {
        String token = storeWithCard(41);
        referred("13800000541", "13800001022", 1);
        // The screen still shows a balance of 40 that is no longer there.
        RecCashWithdrawalActivity cash = Robolectric.buildActivity(RecCashWithdrawalActivity.class,
                new Intent().putExtra("allAmount", "40.00")).setup().get();
        TextView card = cash.findViewById(R.id.cash_withdrawal_bankcard_bind);
        EditText amount = cash.findViewById(R.id.cash_withdrawal_detail_edit);
        Backend.waitFor(() -> card.getText().toString().startsWith("中国工商银行"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Backend.waitFor(() -> amount.getText().toString().equals("39.76"));

        cash.findViewById(R.id.cash_withdrawal_detail_btn).performClick();
        // The backend checks the amount against the real balance of 20.00 and refuses it, so
        // nothing is deducted.
        Backend.toast("提现金额超过可提现余额");
        assertEquals("20.00", balance(token));
    }

    @Test
    public void aTapOnWithdrawBeforeTheRewardIsShownOpensNothing() throws Exception {
        // The session has ended, so the reward never comes.
        ShareUtils.putString(ZwyApplication.getConText(), "userToken", "");
        RecAwardActivity activity = Robolectric.buildActivity(RecAwardActivity.class).setup().get();
        activity.findViewById(R.id.rec_awrd_cashwith_btn).performClick();
        // Without a loaded balance the withdraw button starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
