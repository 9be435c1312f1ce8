/*
 * Shows a store's withdrawable balance, accumulated earnings and amount under withdrawal review,
 * and routes taps on the back button and five menu entries to other screens. onCreate inflates the
 * layout, then init binds the views and sends the first income request, then initLsn attaches the
 * click listeners. The request callback parses the JSON into byStoreIdBean and, only if it has
 * data, writes the three amount views through setData. A failed request changes nothing on screen.
 */
package com.jalvetor.zwy.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.StoreIncomeByStoreIdBean;
import com.jalvetor.zwy.netsubscribe.HttpSubscribe;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultListener;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultSub;

public class CashWithdrawalActivity extends WorkActivity {

    private TextView titleBack;
    private TextView titleName;
    private RelativeLayout titleBackBtn;
    private RelativeLayout bond_btn;//保证金
    private TextView titleBg;
    private TextView cash_withdrawal_btn;//提现
    private RelativeLayout discount_record_btn;//优惠记录
    private RelativeLayout cash_withdrawal_settled_btn;//结算账户
    private TextView cash_withdrawal_num;//提现可用余额
    private TextView cash_withdrawal_earnings;//累积收益
    private TextView cash_withdrawal_check_computation;//提现审核中金额
    private RelativeLayout bank_manage_bank_btn;//账户管理


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_withdrawal);
        init();
        initLsn();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Must run before initLsn and setData, since both dereference these fields and would throw if
     * they were still null. It also sets the white title text, the white back icon and the title
     * bar color.
     */
    private void findById(){
        titleBack = findViewById(R.id.title_back);
        titleName = findViewById(R.id.title_name);
        titleBackBtn = findViewById(R.id.title_back_btn);
        bond_btn = findViewById(R.id.bond_btn);//保证金
        titleBg = findViewById(R.id.title_bg);
        cash_withdrawal_btn = findViewById(R.id.cash_withdrawal_btn);//提现
        discount_record_btn = findViewById(R.id.discount_record_btn);//优惠记录
        cash_withdrawal_settled_btn = findViewById(R.id.cash_withdrawal_settled_btn);//结算账户
        cash_withdrawal_num = findViewById(R.id.cash_withdrawal_num);//提现可用余额
        cash_withdrawal_earnings = findViewById(R.id.cash_withdrawal_earnings);//累积收益
        cash_withdrawal_check_computation = findViewById(R.id.cash_withdrawal_check_computation);//提现审核中金额
        bank_manage_bank_btn = findViewById(R.id.bank_manage_bank_btn);//账户管理

        titleName.setText("收益提现");
        titleName.setTextColor(Color.WHITE);
        titleBack.setBackgroundResource(R.mipmap.back_icon_white);
        titleBg.setBackgroundColor(Color.parseColor("#027FFF"));
    }

    @Override
    protected void init() {
        findById();
        // On first launch onCreate and then onResume both run, so two identical income requests go
        // out, and the amounts end up showing whichever successful response is handled last.
        getStoreIncomeByStoreId();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests the amounts again each time the screen returns to the foreground, so values
        // changed on the withdrawal or account screens show up without restarting this activity.
        getStoreIncomeByStoreId();
    }

    @Override
    protected void initLsn() {
        // Each view gets its own listener instance, but the listener keeps no state and only
        // switches on the clicked view's id, so one shared instance would behave the same.
        titleBackBtn.setOnClickListener(new CashWithdrawalOnClickLsn());
        cash_withdrawal_btn.setOnClickListener(new CashWithdrawalOnClickLsn());//提现
        cash_withdrawal_settled_btn.setOnClickListener(new CashWithdrawalOnClickLsn());//结算账户
        bank_manage_bank_btn.setOnClickListener(new CashWithdrawalOnClickLsn());//账户管理
        bond_btn.setOnClickListener(new CashWithdrawalOnClickLsn());//保证金
        discount_record_btn.setOnClickListener(new CashWithdrawalOnClickLsn());//优惠记录
    }

    /**
     * A click on a view whose id has no case falls through the switch and does nothing.
     */
    class CashWithdrawalOnClickLsn implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            Intent intent;
            switch (v.getId()){
                case R.id.title_back_btn://返回
                    finish();
                    break;
                case R.id.cash_withdrawal_btn://提现
                    intent = new Intent(CashWithdrawalActivity.this,CashWithdrawalDetailActivity.class);
                    // The detail screen receives the string "提现" under the extra key "titleName".
                    intent.putExtra("titleName","提现");
                    startActivity(intent);
                    break;
                case R.id.cash_withdrawal_settled_btn://结算账户
                    intent = new Intent(CashWithdrawalActivity.this,WorkBankSettledActivity.class);
                    startActivity(intent);
                    break;
                case R.id.bank_manage_bank_btn://账户管理
                    intent = new Intent(CashWithdrawalActivity.this,BankManageActivity.class);
                    startActivity(intent);
                    break;
                case R.id.bond_btn://保证金
                    intent = new Intent(CashWithdrawalActivity.this,BondActivity.class);
                    startActivity(intent);
                    break;
                case R.id.discount_record_btn://优惠记录
                    intent = new Intent(CashWithdrawalActivity.this,DiscountRecordActivity.class);
                    startActivity(intent);
                    break;

            }

        }
    }

    /**
     * Holds the most recently parsed response and is replaced on every successful request.
     */
    private StoreIncomeByStoreIdBean byStoreIdBean;
    /**
     * 获取商家收益信息
     */
    private void getStoreIncomeByStoreId(){
        HttpSubscribe.getStoreIncomeByStoreId(new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // Gson returns null when the result is empty, and data can be missing from the
                // JSON. The check below covers both cases, so setData can call getData() without a
                // null test.
                byStoreIdBean = baseGson.fromJson(result,StoreIncomeByStoreIdBean.class);
                if (byStoreIdBean != null && byStoreIdBean.getData() != null){
                    setData(byStoreIdBean);
                }
            }

            // Errors are ignored, so the amounts from the previous successful request, or the
            // layout defaults, stay on screen.
            @Override
            public void onFault(String errorMsg) {

            }
        }));
    }

    /**
     * Each amount is shown as "¥" plus the server string exactly as sent, with no number
     * formatting. For example, "12.5" shows as ¥12.5. TextUtils.isEmpty treats null and "" alike,
     * so either one shows ¥0.00.
     */
    private void setData(StoreIncomeByStoreIdBean byStoreIdBean){
        if (!TextUtils.isEmpty(byStoreIdBean.getData().getWithdrawDeposit())){
            cash_withdrawal_num.setText("¥" + byStoreIdBean.getData().getWithdrawDeposit());
        }else {
            cash_withdrawal_num.setText("¥0.00");
        }
        if (!TextUtils.isEmpty(byStoreIdBean.getData().getIncomeAmount())){
            // Only the earnings view gets a label in front of the amount. A value of "100" reads
            // 累积收益：¥100.
            cash_withdrawal_earnings.setText("累积收益："+"¥" + byStoreIdBean.getData().getIncomeAmount());
        }else {
            cash_withdrawal_earnings.setText("累积收益："+"¥0.00");
        }
        if (!TextUtils.isEmpty(byStoreIdBean.getData().getWithdrawDepositWait())){
            cash_withdrawal_check_computation.setText("¥" + byStoreIdBean.getData().getWithdrawDepositWait());
        }else {
            cash_withdrawal_check_computation.setText("¥0.00");
        }
    }


}
