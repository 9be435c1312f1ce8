/*
 * Withdraws the recommendation reward balance passed in as "allAmount" to a bound bank card.
 * During init the views are bound and the balance is shown. A delayed message then asks the server
 * for the fee on that amount, and the user's first bank card is fetched. The fee response fills
 * the read-only amount field from allAmount and the commission. A card chosen in
 * BankManageActivity sets dataBean and stops onResume from refetching, and the submit tap checks
 * the amount and card before sending the withdrawal request.
 */
package com.jalvetor.zwy.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.GetUserBankCardBean;
import com.jalvetor.zwy.bean.StoreIncomeByStoreIdBean;
import com.jalvetor.zwy.bean.WithdrawDepositRateBean;
import com.jalvetor.zwy.netsubscribe.HttpSubscribe;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultListener;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultSub;
import com.jalvetor.zwy.utils.DoubleFormatTool;
import com.jalvetor.zwy.utils.StatusBarUtil;
import com.jalvetor.zwy.utils.ToastUtil;

import org.json.JSONException;

public class RecCashWithdrawalActivity extends BaseActivity {

    private TextView titleName;
    private TextView titleBack;
    private TextView titleBg;
    private RelativeLayout titleBackBtn;

    private RelativeLayout cash_withdrawal_add_bankcard;
    private EditText cash_withdrawal_detail_edit;
    private TextView cash_withdrawal_detail_service_charge; //扣除服务费
    private TextView cash_withdrawal_detail_service_charge_percentage; //服务费百分比
    private TextView cash_withdrawal_detail_btn;
    /**
     * Its text also acts as state: the click handler compares it with "请添加银行卡" to choose between
     * adding a card and managing cards.
     */
    private TextView cash_withdrawal_bankcard_bind;//银行卡绑定情况
    private TextView cash_withdrawal_detail_price;//零钱账户钱数
    private TextView cash_withdrawal_detail_all;//全部提现

    private TextView tv_max_money;//最大提现额
    private String title;
    private String allAmount;
    /**
     * The card the withdrawal goes to, set from the first fetched card or from the card returned
     * by BankManageActivity.
     */
    private GetUserBankCardBean.DataBean dataBean;

    private StoreIncomeByStoreIdBean byStoreIdBean;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.zwy_main));
        setContentView(R.layout.activity_cash_withdrawal_detail);
        init();
        initLsn();
    }

    private void findById() {
        titleName = findViewById(R.id.title_name);

        titleBack = findViewById(R.id.title_back);
        titleBg = findViewById(R.id.title_bg);
        titleBackBtn = findViewById(R.id.title_back_btn);
        cash_withdrawal_add_bankcard = findViewById(R.id.cash_withdrawal_add_bankcard);
        cash_withdrawal_detail_edit = findViewById(R.id.cash_withdrawal_detail_edit);
        cash_withdrawal_detail_service_charge = findViewById(R.id.cash_withdrawal_detail_service_charge);
        cash_withdrawal_detail_service_charge_percentage = findViewById(R.id.cash_withdrawal_detail_service_charge_percentage);
        cash_withdrawal_detail_btn = findViewById(R.id.cash_withdrawal_detail_btn);
        cash_withdrawal_bankcard_bind = findViewById(R.id.cash_withdrawal_bankcard_bind);
        cash_withdrawal_detail_price = findViewById(R.id.cash_withdrawal_detail_price);
        cash_withdrawal_detail_all = findViewById(R.id.cash_withdrawal_detail_all);

        tv_max_money = findViewById(R.id.tv_max_money);

        // The amount cannot be typed; it is only filled from the fee response, so it stays empty
        // until that request succeeds.
        cash_withdrawal_detail_edit.setEnabled(false);

        allAmount = getIntent().getStringExtra("allAmount");

        titleName.setText("提现");
        cash_withdrawal_detail_all.setVisibility(View.INVISIBLE);
        titleName.setTextColor(Color.WHITE);
        titleBack.setBackgroundResource(R.mipmap.back_icon_white);
        titleBg.setBackgroundResource(R.color.zwy_main);
        cash_withdrawal_detail_price.setText(allAmount);

        // Sends allAmount through mHandler after 500 ms instead of requesting the fee directly.
        Message message = Message.obtain();
        message.what = 111;
        message.obj = allAmount;
        mHandler.sendMessageDelayed(message, 500);

        cash_withdrawal_detail_btn.setBackgroundResource(R.drawable.bg_shape_25_all_main);
    }

    /**
     * Set only from the BankManageActivity result; once true, onResume no longer replaces the
     * chosen card with the first card from the server.
     */
    private boolean isSeletedBank = false;

    @Override
    protected void onResume() {
        super.onResume();
        // On first launch, init and this call both fetch the card list, so two requests go out.
        if (!isSeletedBank) {
            getUserBankCard();
        }
    }

    @Override
    protected void init() {
        findById();
        getUserBankCard();
    }

    /**
     * Only message 111 is handled. An empty or null balance becomes "0" for the fee request, while
     * the later subtraction still reads the allAmount field.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 111) {
                String str = (String) msg.obj;
                if (TextUtils.isEmpty(str)) {
                    str = "0";
                }
                getWithdrawDepositRate(str);
            }
        }
    };

    @Override
    protected void initLsn() {
        titleBackBtn.setOnClickListener(new DetailOnClickLsn());
        cash_withdrawal_add_bankcard.setOnClickListener(new DetailOnClickLsn());
        cash_withdrawal_detail_btn.setOnClickListener(new DetailOnClickLsn());
    }

    class DetailOnClickLsn implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.title_back_btn:
                    finish();
                    break;
                case R.id.cash_withdrawal_add_bankcard:
                    // With no card shown, this opens BindBankActivity with type "add"; otherwise
                    // it opens the card list for a result under request code 21.
                    if (cash_withdrawal_bankcard_bind.getText().toString().equals("请添加银行卡")) {
                        Intent intent = new Intent(RecCashWithdrawalActivity.this, BindBankActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "add");
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(RecCashWithdrawalActivity.this, BankManageActivity.class).putExtra("isClick", true);
                        startActivityForResult(intent, 21);
                    }
                    break;
                case R.id.cash_withdrawal_detail_btn:
                    saveStoreWithdrawDepositByApply();
                    break;
                default:
                    break;
            }
        }
    }

    private GetUserBankCardBean getUserBankCardBean;

    private void getUserBankCard() {
        // Requests the cards for the inherited storeId and uses only the first one. An empty or
        // missing list leaves the display and dataBean as they were.
        HttpSubscribe.getUserBankCard(storeId + "", new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String data) throws JSONException {
                getUserBankCardBean = baseGson.fromJson(data, GetUserBankCardBean.class);
                if (getUserBankCardBean != null && getUserBankCardBean.getData() != null && getUserBankCardBean.getData().size() > 0) {
                    //刷新UI
                    dataBean = getUserBankCardBean.getData().get(0);
                    setBankData(getUserBankCardBean.getData().get(0));
                }
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(RecCashWithdrawalActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    private void setBankData(GetUserBankCardBean.DataBean data) {
        // A card with an empty bank name is shown as missing, so the next tap opens the add-card
        // screen; the card number is shown as the server sent it.
        if (!TextUtils.isEmpty(data.getDepositBank())) {
            cash_withdrawal_bankcard_bind.setText(data.getDepositBank() + "(" + data.getCardNumber() + ")");
        } else {
            cash_withdrawal_bankcard_bind.setText("请添加银行卡");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 21:
                switch (resultCode) {
                    // Only result code 132 carries a chosen card, read from the
                    // "GetUserBankCardBean" and "isSeletedBank" extras; other codes keep the
                    // current card.
                    case 132:
                        dataBean = (GetUserBankCardBean.DataBean) data.getSerializableExtra("GetUserBankCardBean");
                        isSeletedBank = data.getBooleanExtra("isSeletedBank", false);
                        setBankData(dataBean);
                        break;
                }
                break;
        }
    }

    private WithdrawDepositRateBean rateBean;

    /**
     * Asks for the rate and commission on the given amount and shows both. It then fills the
     * amount field with the result of DoubleFormatTool.subtract on allAmount and the commission.
     */
    private void getWithdrawDepositRate(String price) {
        HttpSubscribe.getRecommendUserWithdrawCashRate(price, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String data) throws JSONException {
                rateBean = baseGson.fromJson(data, WithdrawDepositRateBean.class);
                if (rateBean != null && rateBean.getData() != null) {
                    cash_withdrawal_detail_service_charge_percentage.setText("（收取服务费" + rateBean.getData().getRate() + "%）");
                    cash_withdrawal_detail_service_charge.setText("扣除服务费 ¥" + rateBean.getData().getCommissionCharge());
                    double tc = DoubleFormatTool.subtract(allAmount, rateBean.getData().getCommissionCharge());
                    // Concatenating a double uses Java's default formatting, so a whole value
                    // shows one decimal place, as in 98.0.
                    cash_withdrawal_detail_edit.setText(tc + "");
                }
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(RecCashWithdrawalActivity.this, errorMsg+"", Toast.LENGTH_SHORT).show();
            }
        }));
    }

    private void saveStoreWithdrawDepositByApply() {
        // Checks run in order: non-empty amount, amount above zero, then a card with an id. The
        // first failure shows a toast and nothing is sent.
        if (cash_withdrawal_detail_edit.getText().toString().length()<=0){
            Toast.makeText(this, "请输入提现金额", Toast.LENGTH_SHORT).show();
            return;
        }

        if (Double.parseDouble(cash_withdrawal_detail_edit.getText().toString())<=0){
            Toast.makeText(this, "提现金额必须大于0", Toast.LENGTH_SHORT).show();
            return;
        }

        if (dataBean != null && dataBean.getId() != null) {
            // Submits the amount text as shown and the card id as a string. Success only shows a
            // pending-review toast and leaves the screen open.
            HttpSubscribe.saveRecommendUserWithdrawCash(cash_withdrawal_detail_edit.getText().toString(), dataBean.getId() + "", new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                @Override
                public void onSuccess(String data) throws JSONException {
                    ToastUtil.show(RecCashWithdrawalActivity.this, "提现成功，等待审核。。。");
                }

                @Override
                public void onFault(String errorMsg) {
                    Toast.makeText(RecCashWithdrawalActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                }
            }));

        } else {
            Toast.makeText(this, "请先设置银行卡", Toast.LENGTH_SHORT).show();
        }
    }

}
