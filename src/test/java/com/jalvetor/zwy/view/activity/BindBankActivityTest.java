/*
 * Covers the bank card screens against the local backend. BindBankActivity in add mode loads the
 * holder's name and ID number, and fills in the bank name once focus leaves the card number field.
 * A saved card then shows masked in BankManageActivity and on the withdrawal screen. In change
 * mode the stored number is kept while other fields are edited, and the card can be deleted from
 * the list.
 */
package com.jalvetor.zwy.view.activity;

import android.content.Intent;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.jalvetor.zwy.view.activity.CashWithdrawalActivityTest.text;
import static com.jalvetor.zwy.view.activity.ShopManageActivityTest.openedStore;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BindBankActivityTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.server();
    }

    /**
     * Opens in add mode and returns only after the holder name 张三 has loaded, so callers type into
     * a screen whose data has arrived.
     */
    private static BindBankActivity open() throws InterruptedException {
        BindBankActivity activity = Robolectric.buildActivity(BindBankActivity.class,
                new Intent().putExtra("type", "add")).setup().get();
        TextView name = activity.findViewById(R.id.tv_cardname);
        Backend.waitFor(() -> name.getText().toString().equals("张三"));
        return activity;
    }

    @Test
    public void bindsACardOfAStoreOpenedThroughTheFormThatThenShowsInTheListAndOnTheWithdrawalScreen() throws Exception {
        String token = Backend.loginApp("13800002411", "pass2411");
        SetShopActivityTest.opened(token, "二四一一小店", "13900002411");
        // The review passes, and the app's home makes the store its current one.
        int id = SwitchingStoresActivityTest.stores(token).get(0).getAsJsonObject().get("id").getAsInt();
        Backend.server().money.stores.get(id).storeState = 1;
        ShareUtils.putInt(ZwyApplication.getConText(), "storeId", id);
        BindBankActivity activity = open();
        assertEquals("440305199001011234", ((TextView) activity.findViewById(R.id.tv_cardpeopleid)).getText().toString());
        EditText number = activity.findViewById(R.id.et_cardnumber);
        EditText bank = activity.findViewById(R.id.et_open_bank_card);
        EditText branch = activity.findViewById(R.id.et_cardlittlename);

        // Focus moves from the number field to the branch field; leaving the number field is what
        // fills in the bank name, checked by the wait below.
        number.requestFocus();
        number.setText("6217001234567890");
        branch.requestFocus();
        Backend.waitFor(() -> bank.getText().toString().equals("中国建设银行"));
        branch.setText("朝阳支行");
        activity.findViewById(R.id.bind_bank_btn).performClick();
        // The screen finishes only after the card is saved.
        Backend.waitFor(activity::isFinishing);

        BankManageActivity cards = Robolectric.buildActivity(BankManageActivity.class).setup().get();
        RecyclerView rv = cards.findViewById(R.id.bank_manage_rv);
        Backend.waitFor(() -> rv.getChildCount() == 1);
        assertEquals("中国建设银行", text(rv, 0, R.id.bank_manage_bank_name));
        // Only the last four digits show: 6217001234567890 becomes **** **** **** 7890.
        assertEquals("**** **** **** 7890", text(rv, 0, R.id.tv_banknumber));
        CashWithdrawalDetailActivity detail = Robolectric.buildActivity(CashWithdrawalDetailActivity.class,
                new Intent().putExtra("titleName", "提现")).setup().get();
        TextView card = detail.findViewById(R.id.cash_withdrawal_bankcard_bind);
        // The withdrawal screen shows the bank name with the last four digits in brackets.
        Backend.waitFor(() -> card.getText().toString().equals("中国建设银行(7890)"));
    }

    @Test
    public void anEmptyCardNumberIsRefused() throws Exception {
        int id = openedStore("13800002412", "二四一二小店");
        BindBankActivity activity = open();
        EditText number = activity.findViewById(R.id.et_cardnumber);

        // Leaving the empty number field toasts the same text the button does. Resetting
        // ShadowToast in between makes the second wait see the button's toast, not the first one.
        number.requestFocus();
        activity.findViewById(R.id.et_cardlittlename).requestFocus();
        Backend.toast("请输入银行卡号");
        ShadowToast.reset();
        activity.findViewById(R.id.bind_bank_btn).performClick();
        Backend.toast("请输入银行卡号");

        // The screen stays open, and the server holds no card for the store.
        assertFalse(activity.isFinishing());
        String token = ShareUtils.getString(ZwyApplication.getConText(), "userToken", "");
        assertEquals(0, Backend.call("GET", "api/shop/shopBankcard/getUserBankCard", token, "storeId", "" + id)
                .getAsJsonArray("data").size());
    }

    @Test
    public void changesACardKeepingItsHiddenNumberAndDeletesIt() throws Exception {
        // The store id 22 passed here is the one queried below.
        String token = CashWithdrawalActivityTest.storeWithCard(22);
        ActivityController<BankManageActivity> controller = Robolectric.buildActivity(BankManageActivity.class).setup();
        RecyclerView rv = controller.get().findViewById(R.id.bank_manage_rv);
        Backend.waitFor(() -> rv.getChildCount() == 1);

        rv.getChildAt(0).findViewById(R.id.rl_xiugia).performClick();
        // Built from the intent the row's edit button started, so the screen opens in change mode
        // for that card.
        BindBankActivity change = Robolectric.buildActivity(BindBankActivity.class,
                shadowOf(controller.get()).getNextStartedActivity()).setup().get();
        // Only the masked number is shown, and after saving, the server's cardNumber is still
        // 0123, so the masked text does not replace the stored number.
        assertEquals("**** **** **** 0123", ((TextView) change.findViewById(R.id.et_cardnumber)).getText().toString());
        ((EditText) change.findViewById(R.id.et_cardlittlename)).setText("海淀支行");
        change.findViewById(R.id.bind_bank_btn).performClick();
        Backend.waitFor(change::isFinishing);
        JsonObject card = Backend.call("GET", "api/shop/shopBankcard/getUserBankCard", token, "storeId", "22")
                .getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("海淀支行", card.get("accountBranch").getAsString());
        assertEquals("0123", card.get("cardNumber").getAsString());

        // Pauses and resumes the list, as when coming back from the change screen, then waits
        // until the row shows a number before deleting it.
        controller.pause().resume();
        Backend.waitFor(() -> text(rv, 0, R.id.tv_banknumber).length() > 0);
        rv.getChildAt(0).findViewById(R.id.tv_deletebank).performClick();
        Backend.waitFor(() -> rv.getChildCount() == 0);
    }
}
