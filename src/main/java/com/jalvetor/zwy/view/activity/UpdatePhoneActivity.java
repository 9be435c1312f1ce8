/*
 * First step of changing the account's phone number. On creation it asks the server for the
 * current number, keeps it in tellphone and shows it, and lets the user request a verification
 * code for that number. Once a non-empty code is typed, the next button asks the server to
 * validate it. On success it opens UpdatePhoneNextActivity with the old number as the "cellphone"
 * extra and closes this screen. The send-code branch reads tellphone and refuses to send while it
 * is still empty.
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

import com.google.gson.Gson;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.GetTellPhoneBean;
import com.jalvetor.zwy.netsubscribe.HttpSubscribe;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultListener;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultSub;
import com.jalvetor.zwy.utils.StatusBarUtil;
import com.jalvetor.zwy.weiget.MyCountDownTimer;

public class UpdatePhoneActivity extends BaseActivity {
    private TextView update_verification_code_btn;
    private TextView update_phone_next_btn;
    private TextView update_current_phone;
    private TextView titleName;
    private TextView titleBack;
    private RelativeLayout titleBackBtn;
    private TextView titleBg;
    private EditText update_verification_code_edit;
    /**
     * Starts as an empty string rather than null so the equality check in the click handler works
     * before the fetch returns; initdate overwrites it with the server's value.
     */
    private String tellphone = "";
    private EditText update_new_code_et;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.zwy_main));
        // The layout must be set before init, because findById looks views up in it; init must run
        // before initLsn, because listeners are attached to the fields findById fills.
        setContentView(R.layout.activity_update_phone);
        init();
        initLsn();
    }

    /**
     * Binds the title bar and form views and styles the title bar. It also starts the next button
     * disabled, so the button only works after the text watcher sees a code.
     */
    private void findById() {
        titleName = findViewById(R.id.title_name);
        titleBack = (TextView) findViewById(R.id.title_back);
        titleBackBtn = (RelativeLayout) findViewById(R.id.title_back_btn);
        titleBg = (TextView) findViewById(R.id.title_bg);
        update_verification_code_edit = (EditText) findViewById(R.id.update_verification_code_edit);
        update_current_phone = (TextView) findViewById(R.id.update_current_phone);
        update_verification_code_btn = (TextView) findViewById(R.id.update_verification_code_btn);
        update_phone_next_btn = (TextView) findViewById(R.id.update_phone_next_btn);
        update_new_code_et = findViewById(R.id.update_new_code_et);
        update_phone_next_btn.setEnabled(false);
        titleBg.setBackgroundColor(Color.parseColor("#FF7700"));
        titleName = findViewById(R.id.title_name);
        titleBack.setBackgroundResource(R.mipmap.back_icon_white);
        titleName.setText("修改手机号码");
        titleName.setTextColor(Color.WHITE);
    }

    @Override
    protected void init() {
        findById();
        // Views are bound first because the success callback of initdate writes into
        // update_current_phone.
        initdate();
    }

    /**
     * Fetches the current number asynchronously. On success the JSON body is parsed with Gson into
     * GetTellPhoneBean, its data is stored in tellphone and shown after a label. On failure the
     * message is toasted and tellphone keeps its previous value, which is empty on first load.
     */
    private void initdate() {
        HttpSubscribe.getPhone(new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                GetTellPhoneBean getTellPhoneBean = new Gson().fromJson(result, GetTellPhoneBean.class);
                tellphone = getTellPhoneBean.getData();
                update_current_phone.setText("原手机号 " + tellphone);
            }

            @Override
            public void onFault(String errorMsg) {
                // Concatenating with "" turns a null message into the text "null" instead of
                // passing null to makeText.
                Toast.makeText(UpdatePhoneActivity.this, "" + errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    @Override
    protected void initLsn() {
        // One listener class serves all three views and tells them apart by view id; each view
        // gets its own stateless instance.
        titleBackBtn.setOnClickListener(new UpdatePhoneOnClickLsn());
        update_phone_next_btn.setOnClickListener(new UpdatePhoneOnClickLsn());
        update_verification_code_btn.setOnClickListener(new UpdatePhoneOnClickLsn());
        update_verification_code_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button's enabled state and background follow the code field's length. Typing
                // one character enables it with the ffded background; deleting back to zero
                // disables it with the ffd background.
                if (s.length() > 0) {
                    update_phone_next_btn.setEnabled(true);
                    update_phone_next_btn.setBackgroundResource(R.drawable.bg_shape_25_ffded);
                } else {
                    update_phone_next_btn.setEnabled(false);
                    update_phone_next_btn.setBackgroundResource(R.drawable.bg_shape_25_ffd);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Routes clicks by view id: back closes the screen, the code button requests a code for the
     * old number, and next validates the typed code.
     */
    class UpdatePhoneOnClickLsn implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.title_back_btn:
                    finish();
                    break;
                case R.id.update_verification_code_btn:
                    // No code is requested while the old number is still empty, for example before
                    // the fetch has answered or after it failed.
                    if (tellphone.equals("")) {
                        Toast.makeText(UpdatePhoneActivity.this, "原手机号码异常为空", Toast.LENGTH_SHORT).show();
                    } else {
                        // 60 * 1000 ms total with 1000 ms ticks gives 60 one-second ticks on the
                        // code button. The timer starts before the request is sent, whatever the
                        // request's outcome.
                        MyCountDownTimer myCountDownTimer = new MyCountDownTimer(60 * 1000, 1000, update_verification_code_btn);
                        myCountDownTimer.start();
                        HttpSubscribe.sendVerify(tellphone, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                            @Override
                            public void onSuccess(String result) {
                                Toast.makeText(UpdatePhoneActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onFault(String errorMsg) {
                                Toast.makeText(UpdatePhoneActivity.this, "" + errorMsg, Toast.LENGTH_SHORT).show();

                            }
                        }));
                    }
                    break;
                case R.id.update_phone_next_btn:
                    // Repeats the emptiness check the text watcher already enforces by disabling
                    // the button.
                    if (update_verification_code_edit.getText().toString().equals("")) {
                        Toast.makeText(UpdatePhoneActivity.this, "验证码不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        // Sends the stored old number together with the typed code; only a
                        // successful reply moves the flow on.
                        HttpSubscribe.ValidateVerifyCode(tellphone, update_verification_code_edit.getText().toString(), new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                            @Override
                            public void onSuccess(String result) {
                                // The old number travels under the "cellphone" key, which
                                // UpdatePhoneNextActivity reads in onCreate. finish removes this
                                // step, so pressing back from the next screen does not return
                                // here.
                                startActivity(new Intent(UpdatePhoneActivity.this, UpdatePhoneNextActivity.class)
                                        .putExtra("cellphone", tellphone));
                                finish();
                            }

                            @Override
                            public void onFault(String errorMsg) {
                                Toast.makeText(UpdatePhoneActivity.this, "" + errorMsg, Toast.LENGTH_SHORT).show();
                            }
                        }));

                    }
                    break;
            }
        }
    }
}
