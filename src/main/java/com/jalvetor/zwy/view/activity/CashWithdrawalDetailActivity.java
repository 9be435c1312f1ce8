/*
 * Runs a withdrawal form that pays out either store income or a bond balance, picked by the
 * "isBond" intent extra. onCreate reads the extras, then init binds views, loads the first bank
 * card and, outside bond mode, the withdrawable balance (bond mode shows the balance passed in the
 * intent). Typing in the amount field is debounced for 500 ms through mHandler, then a rate
 * request, picked by the title text, fills the fee labels and may overwrite the typed amount with
 * the server's account amount. The withdraw button validates the amount and card and posts to one
 * of two apply endpoints, while the card can also be swapped through the result of the bank
 * management screen.
 */
package com.jalvetor.zwy.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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

import java.math.BigDecimal;

import org.json.JSONException;

/**
 * 提现详情
 */
public class CashWithdrawalDetailActivity extends WorkActivity {

    /**
     * Picks the bond path: the balance comes from the intent instead of the server, submission
     * goes to the cash pledge apply endpoint, and onResume skips the income refresh.
     */
    private boolean isBond = false;
    /**
     * Read from the "bondPrice" extra, so it is null when the extra is absent; it is shown only
     * when non-empty.
     */
    private String bondPrice = "";

    private TextView titleName, titleBack, titleBg;
    private RelativeLayout titleBackBtn;
    //银行卡管理
    private RelativeLayout cash_withdrawal_add_bankcard;
    //提现金额
    private EditText cash_withdrawal_detail_edit;
    //收取服务费
    private TextView cash_withdrawal_detail_service_charge;
    //可提现金额
    private TextView cash_withdrawal_detail_price;
    //收取服务费率
    private TextView cash_withdrawal_detail_service_charge_percentage;
    //全部提现
    private TextView cash_withdrawal_detail_all;
    //提现
    private TextView cash_withdrawal_detail_btn;
    //银行卡绑定信息
    private TextView cash_withdrawal_bankcard_bind;
    private GetUserBankCardBean getUserBankCardBean;
    /**
     * Set from the bank management screen's result; once true, onResume stops reloading the card
     * list, so a card the user picked is not replaced by the list's first card.
     */
    private boolean isSeletedBank = false;

    private StoreIncomeByStoreIdBean byStoreIdBean;
    private WithdrawDepositRateBean rateBean;
    /**
     * Card whose id is sent with each application; filled from the first card of the list or from
     * the management screen's result, and a null value makes both apply methods stop with a toast.
     */
    private GetUserBankCardBean.DataBean dataBean;

    /**
     * Besides being shown in the bar, this text chooses the rate endpoint: "提现" means the
     * commission rate, anything else the bond rate, independently of isBond.
     */
    private String title;
    private TextView tv_max_money;

    /**
     * The extras must be read before init, because init branches on isBond and shows bondPrice.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_withdrawal_detail);
        isBond = getIntent().getBooleanExtra("isBond", false);
        bondPrice = getIntent().getStringExtra("bondPrice");
        init();
        initLsn();
    }

    /**
     * Binds every view and styles the title bar (white text, white back icon, blue background); it
     * must run before initLsn, which attaches listeners to these views.
     */
    private void findById() {
        titleName = findViewById(R.id.title_name);
        titleBack = (TextView) findViewById(R.id.title_back);
        titleBg = (TextView) findViewById(R.id.title_bg);
        titleBackBtn = (RelativeLayout) findViewById(R.id.title_back_btn);

        cash_withdrawal_add_bankcard = (RelativeLayout) findViewById(R.id.cash_withdrawal_add_bankcard);

        cash_withdrawal_detail_edit = (EditText) findViewById(R.id.cash_withdrawal_detail_edit);
        cash_withdrawal_detail_service_charge = (TextView) findViewById(R.id.cash_withdrawal_detail_service_charge);
        cash_withdrawal_detail_price = (TextView) findViewById(R.id.cash_withdrawal_detail_price);
        cash_withdrawal_detail_service_charge_percentage = (TextView) findViewById(R.id.cash_withdrawal_detail_service_charge_percentage);

        cash_withdrawal_detail_all = (TextView) findViewById(R.id.cash_withdrawal_detail_all);
        cash_withdrawal_detail_btn = (TextView) findViewById(R.id.cash_withdrawal_detail_btn);
        cash_withdrawal_bankcard_bind = (TextView) findViewById(R.id.cash_withdrawal_bankcard_bind);

        tv_max_money = (TextView) findViewById(R.id.tv_max_money);

        //标题名字
        title = getIntent().getStringExtra("titleName");
        titleName.setText("" + title);
        titleName.setTextColor(Color.WHITE);
        //返回按钮的背景图
        titleBack.setBackgroundResource(R.mipmap.back_icon_white);
        //标题背景颜色
        titleBg.setBackgroundColor(Color.parseColor("#027FFF"));
    }

    /**
     * onResume also runs right after onCreate, so on first start the card and income queries are
     * sent again after init's; on later returns, such as after adding a card, they refresh the
     * screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!isSeletedBank)
            getUserBankCard();
        if (!isBond)
            getStoreIncomeByStoreId();
    }

    /**
     * Bond mode shows the intent's balance as-is; otherwise the label is filled later by the
     * income response.
     */
    @Override
    protected void init() {
        findById();
        getUserBankCard();
        if (isBond) {
            if (!TextUtils.isEmpty(bondPrice)) {
                cash_withdrawal_detail_price.setText("" + bondPrice);
            }
        } else {
            getStoreIncomeByStoreId();
        }

    }

    @Override
    protected void initLsn() {
        titleBackBtn.setOnClickListener(new DetailOnClickLsn());
        cash_withdrawal_add_bankcard.setOnClickListener(new DetailOnClickLsn());
        cash_withdrawal_detail_all.setOnClickListener(new DetailOnClickLsn());
        cash_withdrawal_detail_btn.setOnClickListener(new DetailOnClickLsn());

        // Each edit drives a delayed rate lookup and toggles the button background; the background
        // only reflects non-empty text, and real validation waits for the button click.
        cash_withdrawal_detail_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                System.out.println("beforeTextChanged:" + s.toString());
                // Dropping the pending message debounces input: typing "1", "12", "120" within 500
                // ms sends a single rate request for "120".
                mHandler.removeMessages(111);
                Message message = Message.obtain();
                message.what = 111;
                message.obj = s.toString();
                mHandler.sendMessageDelayed(message, 500);
                if (s.toString().length() > 0) {
                    cash_withdrawal_detail_btn.setBackgroundResource(R.drawable.bg_027fff_shape_25_all);
                } else {
                    cash_withdrawal_detail_btn.setBackgroundResource(R.drawable.bg_shape_99ccff_25);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                System.out.println("afterTextChanged:" + s.toString());
            }
        });
    }


    /**
     * Created on the main thread during construction, so its messages and the rate requests they
     * start run on that thread; only message 111 is handled.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //输入金额变化后获取费率
                case 111:
                    String query = (String) msg.obj;
                    // An emptied field is sent as "0" so the fee labels still refresh.
                    if (TextUtils.isEmpty(query))
                        query = "0";
                    if (title.equals("提现"))
                        getWithdrawDepositRate(query);
                    else
                        getCashPledgeWithdrawDepositRate(query);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 保金提现申请
     */
    private void saveCashPledgeWithdrawDepositByApply() {
        // Both apply paths first require a non-empty value greater than zero. Text that cannot
        // be parsed counts as zero.
        if (cash_withdrawal_detail_edit.getText().toString().length() <= 0) {
            Toast.makeText(this, "请输入提现金额", Toast.LENGTH_SHORT).show();
            return;
        } else if (DoubleFormatTool.parseOrZero(cash_withdrawal_detail_edit.getText().toString()) <= 0) {
            Toast.makeText(this, "提现金额必须大于1", Toast.LENGTH_SHORT).show();
            return;
        }
        if (dataBean == null) {
            Toast.makeText(this, "请先设置银行卡", Toast.LENGTH_SHORT).show();
            return;
        }

        // The amount goes to the server as the raw field text; on success the screen closes and
        // returns to its caller.
        HttpSubscribe.saveCashPledgeWithdrawDepositByApply(cash_withdrawal_detail_edit.getText().toString(), "" + dataBean.getId(), new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) throws JSONException {
                finish();
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(CashWithdrawalDetailActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /**
     * 查询银行卡
     */
    private void getUserBankCard() {
        // Queries cards by the inherited storeId; only the first card of the response is used.
        HttpSubscribe.getUserBankCard("" + storeId, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) throws JSONException {
                getUserBankCardBean = baseGson.fromJson(result, GetUserBankCardBean.class);

                // An empty or missing list leaves dataBean and the label unchanged, so the label
                // keeps its previous text.
                if (getUserBankCardBean != null && getUserBankCardBean.getData() != null && getUserBankCardBean.getData().size() > 0) {
                    dataBean = getUserBankCardBean.getData().get(0);
                    setBankData(getUserBankCardBean.getData().get(0));
                }
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(CashWithdrawalDetailActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /**
     * 设置银行卡数据
     */
    private void setBankData(GetUserBankCardBean.DataBean dataBean) {
        // The placeholder "请添加银行卡" set here is the exact text the click handler compares against
        // to choose between adding a card and managing cards.
        if (!TextUtils.isEmpty(dataBean.getDepositBank())) {
            cash_withdrawal_bankcard_bind.setText(dataBean.getDepositBank() + "(" + dataBean.getCardNumber() + ")");
        } else {
            cash_withdrawal_bankcard_bind.setText("请添加银行卡");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 21 matches the startActivityForResult call for BankManageActivity; only
        // result code 132 carries a selected card.
        if (requestCode == 21 && resultCode == 132) {
            dataBean = (GetUserBankCardBean.DataBean) data.getSerializableExtra("GetUserBankCardBean");
            isSeletedBank = data.getBooleanExtra("isSeletedBank", false);

            setBankData(dataBean);
        }
    }

    /**
     * 收益详情
     */
    private void getStoreIncomeByStoreId() {
        // Fills the balance label that the rate callbacks later parse as a BigDecimal; a response
        // without data writes "0.00", and a failure leaves the label as it was.
        HttpSubscribe.getStoreIncomeByStoreId(new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                byStoreIdBean = baseGson.fromJson(result, StoreIncomeByStoreIdBean.class);

                if (byStoreIdBean != null && byStoreIdBean.getData() != null) {
                    cash_withdrawal_detail_price.setText("" + byStoreIdBean.getData().getWithdrawDeposit());
                } else {
                    cash_withdrawal_detail_price.setText("0.00");
                }

            }

            @Override
            public void onFault(String errorMsg) {

            }
        }));
    }

    /**
     * 获取提现费率   佣金
     */
    private void getWithdrawDepositRate(final String amount) {
        // After showing rate and fee, compares amount plus fee with the balance label. Example:
        // balance 100.00, typed "99", fee 1.50, accountAmount "98.50": 99 + 1.50 = 100.50 is above
        // 100, so the field becomes "98.50", which fires the watcher and a new request after 500
        // ms; below the balance the field is left alone.
        HttpSubscribe.getWithdrawDepositRate(amount, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) throws JSONException {
                rateBean = baseGson.fromJson(result, WithdrawDepositRateBean.class);

                if (rateBean != null && rateBean.getData() != null) {
                    cash_withdrawal_detail_service_charge_percentage.setText("（收取服务费" + rateBean.getData().getRate() + "%）");
                    cash_withdrawal_detail_service_charge.setText("扣除服务费 ¥" + rateBean.getData().getCommissionCharge());
                    // Without an account amount there is nothing to put in the field, so only the
                    // labels change.
                    if (rateBean.getData().getAccountAmount() == null || rateBean.getData().getAccountAmount().equals(""))
                        return;

                    BigDecimal accountAmount = new BigDecimal(amount.equals("") ? "0" : amount);
                    BigDecimal commissionCharge = new BigDecimal(rateBean.getData().getCommissionCharge());  //扣除服务
                    // Parses the balance label text, so the label must hold a plain number such as
                    // "0.00" or the loaded balance.
                    BigDecimal price = new BigDecimal(cash_withdrawal_detail_price.getText().toString());

                    // Taken together, the equal and greater branches act as "amount plus fee is at
                    // least the balance".
                    if (accountAmount.add(commissionCharge).compareTo(price) == 0) {
                        // Skipping setText when the value already matches matters: setText fires
                        // the watcher, which would start another request and could repeat without
                        // end.
                        if (!rateBean.getData().getAccountAmount().equals(amount))
                            cash_withdrawal_detail_edit.setText(rateBean.getData().getAccountAmount());
                    } else if (accountAmount.add(commissionCharge).compareTo(price) == 1) {
                        if (!rateBean.getData().getAccountAmount().equals(amount))
                            cash_withdrawal_detail_edit.setText(rateBean.getData().getAccountAmount());
                    }
                }
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(CashWithdrawalDetailActivity.this, "" + errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /**
     * 获取提现费率   保金
     */
    private void getCashPledgeWithdrawDepositRate(final String amount) {
        // Same label and field logic as the commission variant, against the bond rate endpoint;
        // the worked example there holds here too.
        HttpSubscribe.getCashPledgeWithdrawDepositRate(amount, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) throws JSONException {
                rateBean = baseGson.fromJson(result, WithdrawDepositRateBean.class);

                if (rateBean != null && rateBean.getData() != null) {
                    cash_withdrawal_detail_service_charge_percentage.setText("（收取服务费" + rateBean.getData().getRate() + "%）");
                    cash_withdrawal_detail_service_charge.setText("扣除服务费 ¥" + rateBean.getData().getCommissionCharge());
                    if (rateBean.getData().getAccountAmount() == null || rateBean.getData().getAccountAmount().equals(""))
                        return;

                    BigDecimal accountAmount = new BigDecimal(amount.equals("") ? "0" : amount);
                    BigDecimal commissionCharge = new BigDecimal(rateBean.getData().getCommissionCharge());  //扣除服务
                    BigDecimal price = new BigDecimal(cash_withdrawal_detail_price.getText().toString());

                    if (accountAmount.add(commissionCharge).compareTo(price) == 0) {
                        if (!rateBean.getData().getAccountAmount().equals(amount))
                            cash_withdrawal_detail_edit.setText(rateBean.getData().getAccountAmount());
                    } else if (accountAmount.add(commissionCharge).compareTo(price) == 1) {
                        if (!rateBean.getData().getAccountAmount().equals(amount))
                            cash_withdrawal_detail_edit.setText(rateBean.getData().getAccountAmount());
                    }
                }
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(CashWithdrawalDetailActivity.this, "" + errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }


    /**
     * 店铺提现申请
     */
    private void saveStoreWithdrawDepositByApply() {

        // An empty field and text that parses to zero or less are both rejected before any card
        // check.
        if (cash_withdrawal_detail_edit.getText().toString().length() <= 0) {
            Toast.makeText(this, "请输入提现金额", Toast.LENGTH_SHORT).show();
            return;
        } else if (DoubleFormatTool.parseOrZero(cash_withdrawal_detail_edit.getText().toString()) <= 0) {
            Toast.makeText(this, "提现金额必须大于0", Toast.LENGTH_SHORT).show();
            return;
        }
        // Requires a non-null card id as well as a card; on success it opens the record list and
        // leaves this screen open.
        if (dataBean != null && dataBean.getId() != null) {
            HttpSubscribe.saveStoreWithdrawDepositByApply(cash_withdrawal_detail_edit.getText().toString(), "" + dataBean.getId(), new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                @Override
                public void onSuccess(String result) throws JSONException {
                    Intent intent = new Intent(CashWithdrawalDetailActivity.this, DiscountRecordActivity.class);
                    startActivity(intent);
                }

                @Override
                public void onFault(String errorMsg) {
                    Toast.makeText(CashWithdrawalDetailActivity.this, errorMsg, Toast.LENGTH_SHORT).show();

                }
            }));
        } else {
            Toast.makeText(this, "请先设置银行卡", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A separate instance is attached to each view; the view id picks the action.
     */
    class DetailOnClickLsn implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.title_back_btn:
                    //点击返回上个界面
                    finish();
                    break;
                //银行卡管理
                case R.id.cash_withdrawal_add_bankcard:
                    // Add or manage is chosen from the label text alone, so the placeholder string
                    // set in setBankData must match exactly.
                    if (cash_withdrawal_bankcard_bind.getText().toString().equals("请添加银行卡")) {
                        Intent intent0 = new Intent(CashWithdrawalDetailActivity.this, BindBankActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "add");
                        intent0.putExtras(bundle);
                        startActivity(intent0);
                    } else {
                        Intent intent = new Intent(CashWithdrawalDetailActivity.this, BankManageActivity.class);
                        intent.putExtra("isClick", true);
                        // A card chosen there comes back through onActivityResult, which sets
                        // dataBean and isSeletedBank.
                        startActivityForResult(intent, 21);
                    }
                    break;
                //全部提现
                case R.id.cash_withdrawal_detail_all:
                    // Withdraw-all requests the rate for the whole balance: with balance 100 and
                    // fee 1, 100 + 1 exceeds the balance, so the callback puts the server's
                    // accountAmount into the field.
                    if (title.equals("提现"))
                        getWithdrawDepositRate(cash_withdrawal_detail_price.getText().toString());
                    else
                        getCashPledgeWithdrawDepositRate(cash_withdrawal_detail_price.getText().toString());
                    break;
                //提现
                case R.id.cash_withdrawal_detail_btn:
                    // Submission follows isBond, while the rate lookup above follows the title
                    // text.
                    if (isBond) {
                        saveCashPledgeWithdrawDepositByApply();
                    } else {
                        saveStoreWithdrawDepositByApply();
                    }
                    break;
            }
        }
    }

}
