/*
 * Second step of the phone change. The user enters a new number, requests a code sent to it, types
 * the code and submits both to the server. Two text watchers enable the submit button only while
 * both fields are non-empty; each checks its own text and the other field. A successful update
 * shows a toast and opens LoginActivity. The old number arrives as the "cellphone" extra and is
 * kept in cellphone, which only clearCache reads.
 */
package com.jalvetor.zwy.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvetor.zwy.R;
import com.jalvetor.zwy.netsubscribe.HttpSubscribe;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultListener;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultSub;
import com.jalvetor.zwy.utils.StatusBarUtil;

public class UpdatePhoneNextActivity extends BaseActivity {
    private TextView titleName;
    private TextView titleBack;
    private RelativeLayout titleBackBtn;
    private TextView titleBg;
    private EditText update_new_phone_edit;
    private EditText update_new_code_et;
    private TextView update_verification_code_next_btn;
    private TextView update_phone_submit_btn;
    /**
     * Old number from the previous step; getStringExtra returns null if the activity was started
     * without the "cellphone" extra.
     */
    private String cellphone;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.zwy_main));
        setContentView(R.layout.activity_updatephone_next);
        cellphone = getIntent().getStringExtra("cellphone");
        init();
        initLsn();
    }

    /**
     * Binds the title bar and form views and styles the title bar. The submit button's enabled
     * state is not set here, so it keeps the layout's state until a watcher first fires.
     */
    private void findById() {
        titleName = findViewById(R.id.title_name);
        titleBack = (TextView) findViewById(R.id.title_back);
        titleBackBtn = (RelativeLayout) findViewById(R.id.title_back_btn);
        titleBg = (TextView) findViewById(R.id.title_bg);
        update_new_phone_edit = findViewById(R.id.update_new_phone_edit);
        update_new_code_et = findViewById(R.id.update_new_code_et);
        update_verification_code_next_btn = (TextView) findViewById(R.id.update_verification_code_next_btn);
        update_phone_submit_btn = (TextView) findViewById(R.id.update_phone_submit_btn);
        titleName.setTextColor(Color.WHITE);
        titleName.setText("修改手机号码");
        titleBack.setBackgroundResource(R.mipmap.back_icon_white);
        titleBg.setBackgroundColor(Color.parseColor("#FF7700"));
    }

    @Override
    protected void init() {
        findById();
    }

    @Override
    protected void initLsn() {
        titleBackBtn.setOnClickListener(new UpdateNextOnClickLsn());
        update_verification_code_next_btn.setOnClickListener(new UpdateNextOnClickLsn());
        update_phone_submit_btn.setOnClickListener(new UpdateNextOnClickLsn());
        // Both watchers apply the same rule. With the phone field filled and the code field empty,
        // typing one character into the code field makes both lengths positive and enables submit.
        // Clearing the phone field then disables it again.
        update_new_phone_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The other field is checked too, because each watcher only sees the text of the
                // field it is attached to.
                if (s.length() > 0 && update_new_code_et.getText().length() > 0) {
                    update_phone_submit_btn.setEnabled(true);
                    update_phone_submit_btn.setBackgroundResource(R.drawable.bg_shape_25_ffded);
                } else {
                    update_phone_submit_btn.setEnabled(false);
                    update_phone_submit_btn.setBackgroundResource(R.drawable.bg_shape_25_ffd);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        update_new_code_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirror of the phone-field watcher, so the rule holds whichever field is edited
                // last.
                if (s.length() > 0 && update_new_phone_edit.getText().length() > 0) {
                    update_phone_submit_btn.setEnabled(true);
                    update_phone_submit_btn.setBackgroundResource(R.drawable.bg_shape_25_ffded);
                } else {
                    update_phone_submit_btn.setEnabled(false);
                    update_phone_submit_btn.setBackgroundResource(R.drawable.bg_shape_25_ffd);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Routes clicks by view id: back closes the screen, the code button requests a code for the
     * new number, and submit sends number and code.
     */
    class UpdateNextOnClickLsn implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.title_back_btn:
                    finish();
                    break;
                case R.id.update_verification_code_next_btn:
                    // Sends whatever the new-number field holds at click time, with no local
                    // check, so an empty field goes to the server as an empty string. Unlike the
                    // first step, no countdown is started.
                    HttpSubscribe.getSendVerify(update_new_phone_edit.getText().toString(), new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                        @Override
                        public void onSuccess(String result) {
                            Toast.makeText(UpdatePhoneNextActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onFault(String errorMsg) {
                            Toast.makeText(UpdatePhoneNextActivity.this, "" + errorMsg, Toast.LENGTH_SHORT).show();
                        }
                    }));
                    break;
                case R.id.update_phone_submit_btn:
                    // Number and code are read from the fields at click time, so edits made after
                    // the button was enabled are included.
                    HttpSubscribe.updateUserPhone(update_new_phone_edit.getText().toString(), update_new_code_et.getText().toString(), new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                        @Override
                        public void onSuccess(String result) {
                            Toast.makeText(UpdatePhoneNextActivity.this, "修改成功请重新登录", Toast.LENGTH_SHORT).show();
                            // Opens the login screen after the toast; this activity itself is not
                            // finished here.
                            startActivity(new Intent(UpdatePhoneNextActivity.this, LoginActivity.class));
                        }

                        @Override
                        public void onFault(String errorMsg) {
                            Toast.makeText(UpdatePhoneNextActivity.this, "" + errorMsg, Toast.LENGTH_SHORT).show();
                        }
                    }));
                    break;
            }
        }
    }

    /**
     * Sends the old number to the server's clearCache call. On success it toasts, opens
     * LoginActivity and finishes this screen; on failure it toasts the server's message and stays.
     */
    private void clearCache() {
        HttpSubscribe.clearCache(cellphone, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Toast.makeText(UpdatePhoneNextActivity.this, "修改成功请重新登录", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(UpdatePhoneNextActivity.this, LoginActivity.class));
                finish();
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(UpdatePhoneNextActivity.this, "" + errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }
}
