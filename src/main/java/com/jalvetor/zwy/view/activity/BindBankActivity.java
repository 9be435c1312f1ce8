/*
 * Lets a store add a bank card or edit an existing one, with the mode taken from the "type" intent
 * extra in onCreate before any view setup. In add mode the cardholder name and ID number are
 * fetched from the server for the store. In update mode the five form fields are filled from the
 * serialized card bean passed in the extras. Leaving the card number field looks up the issuing
 * bank's name, and the bind button submits the form, returning result code 112 to the caller on
 * success.
 */
package com.jalvetor.zwy.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.BankInfoByCardBean;
import com.jalvetor.zwy.bean.GetStoreUserInfoBean;
import com.jalvetor.zwy.bean.GetUserBankCardBean;
import com.jalvetor.zwy.netsubscribe.HttpSubscribe;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultListener;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultSub;
import com.jalvetor.zwy.utils.ShareUtils;

import org.json.JSONException;

public class BindBankActivity extends WorkActivity {

    private TextView titleName;
    private RelativeLayout titleBackBtn;
    /**
     * Card being edited; set only when type is "update", so it stays null in add mode and is read
     * only on the update paths.
     */
    private GetUserBankCardBean.DataBean bean;
    private Bundle extras;
    /**
     * Mode string: "add" fetches holder data and sends an empty card id, and any other value is
     * handled as an update that reads bean.
     */
    private String type;
    private TextView tv_cardname;
    private TextView tv_cardpeopleid;
    private EditText et_cardnumber;
    private EditText et_open_bank_card;
    private EditText et_cardlittlename;
    private TextView bind_bank_btn;
    private TextView titleBg;
    private TextView titleBack;
    private GetStoreUserInfoBean getStoreUserInfoBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_bank);
        // The extras must be read before init(), because findById branches on type when it fills
        // the form.
        extras = getIntent().getExtras();
        if (extras != null) {
            type = extras.getString("type", "");
            if (type.equals("update")) {
                bean = (GetUserBankCardBean.DataBean) extras.getSerializable("bean");
            }
        }
        init();
        initLsn();
    }

    /**
     * Sends the three editable fields, the store id from shared preferences and the card id, all
     * as strings. A missing store id falls back to -1 and is sent as "-1". On success the result
     * code 112 is set and the screen closes; on failure the error is shown and the form stays open
     * so it can be sent again.
     */
    private void addOrUpdateShopBankCard(String id) {
        HttpSubscribe.addOrUpdateShopBankCard(
                et_cardlittlename.getText().toString(),
                et_cardnumber.getText().toString(),
                et_open_bank_card.getText().toString(),
                ShareUtils.getInt(BindBankActivity.this, "storeId", -1) + "",
                id,
                new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(String result) {
                        setResult(112);
                        finish();
                    }

                    @Override
                    public void onFault(String errorMsg) {
                        Toast.makeText(BindBankActivity.this, "" + errorMsg, Toast.LENGTH_SHORT).show();
                    }
                })
        );
    }

    private void getStoreUserInfo() {
        // Used only in add mode: fills the two read-only holder fields from the store's user info,
        // which the user cannot type.
        HttpSubscribe.getStoreUserInfo(ShareUtils.getInt(BindBankActivity.this, "storeId", -1) + "", new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                getStoreUserInfoBean = baseGson.fromJson(result, GetStoreUserInfoBean.class);
                tv_cardname.setText(getStoreUserInfoBean.getData().getCardholder().toString());
                tv_cardpeopleid.setText(getStoreUserInfoBean.getData().getIdNumber().toString());
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(BindBankActivity.this, "" + errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    private void findById() {
        tv_cardname = (TextView) findViewById(R.id.tv_cardname);
        tv_cardpeopleid = (TextView) findViewById(R.id.tv_cardpeopleid);
        et_cardnumber = (EditText) findViewById(R.id.et_cardnumber);
        et_open_bank_card = (EditText) findViewById(R.id.et_open_bank_card);
        et_cardlittlename = (EditText) findViewById(R.id.et_cardlittlename);
        bind_bank_btn = (TextView) findViewById(R.id.bind_bank_btn);
        titleName = (TextView) findViewById(R.id.title_name);
        titleBack = findViewById(R.id.title_back);
        titleBackBtn = (RelativeLayout) findViewById(R.id.title_back_btn);
        titleBg = findViewById(R.id.title_bg);
        titleName.setText("绑定银行卡");
        titleName.setTextColor(Color.WHITE);
        titleBack.setBackgroundResource(R.mipmap.back_icon_white);
        titleBg.setBackgroundColor(Color.parseColor("#027FFF"));

        // In update mode the stored card number is shown behind a masked prefix, so if
        // getCardNumber returned "1234" the field would read "**** **** **** 1234".
        if (type.equals("add")) {
            getStoreUserInfo();
        } else {
            tv_cardname.setText(bean.getCardholder());
            tv_cardpeopleid.setText(bean.getIdNumber());
            et_cardnumber.setText("**** **** **** " + bean.getCardNumber());
            et_open_bank_card.setText(bean.getDepositBank());
            et_cardlittlename.setText(bean.getAccountBranch());
        }
    }

    /**
     * Only binds and fills the views; onCreate calls initLsn after this, so the listeners attach
     * to views that already exist.
     */
    @Override
    protected void init() {
        findById();
    }


    @Override
    protected void initLsn() {
        bind_bank_btn.setOnClickListener(new BindBankOnClickLsn());
        titleBackBtn.setOnClickListener(new BindBankOnClickLsn());
        // The bank lookup runs once, when the card number field loses focus, rather than on every
        // keystroke.
        et_cardnumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus == false) {
//                    失去焦点
                    getBankInfoByCardId();
                }
            }
        });
    }

    /**
     * Asks the server which bank issues the typed card number and writes its name into the deposit
     * bank field. A null bean or null data leaves that field as it was, while a failed request
     * clears it and shows the error.
     */
    private void getBankInfoByCardId() {
        HttpSubscribe.getBankInfoByCardId(et_cardnumber.getText().toString(), new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) throws JSONException {
                BankInfoByCardBean bankInfoByCardBean = baseGson.fromJson(result, BankInfoByCardBean.class);
                if (bankInfoByCardBean != null && bankInfoByCardBean.getData() != null){
                    et_open_bank_card.setText(bankInfoByCardBean.getData().getBankName());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                et_open_bank_card.setText("");
                Toast.makeText(BindBankActivity.this,errorMsg,Toast.LENGTH_SHORT).show();
            }
        }));
    }


    /**
     * One listener class serves both the bind button and the title back button, choosing the
     * action by the clicked view's id.
     */
    class BindBankOnClickLsn implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.bind_bank_btn:
                    // Same mode test as in findById, so add sends an empty id and update sends the
                    // edited card's id.
                    if (type.equals("add")) {
                        addOrUpdateShopBankCard("");
                    } else {
                        addOrUpdateShopBankCard(bean.getId() + "");
                    }
                    break;
                case R.id.title_back_btn:
                    finish();
                    break;
            }
        }
    }
}
