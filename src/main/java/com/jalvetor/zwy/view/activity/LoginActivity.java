/*
 * Handles the login screen's four buttons with one click-listener class that branches on the view
 * id. A successful login stores the token and phone, then starts a second request for the IM
 * token, whose answer stores userId and connects. It also binds the push device and moves on to
 * HomeActivity at once, without waiting for that second request. The code button starts a
 * 60-second countdown and asks the server to text a code. The forget button sends the phone, the
 * password field as the new password, and the code field.
 */
package com.jalvetor.zwy.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.RMTokenBean;
import com.jalvetor.zwy.bean.RegisterBean;
import com.jalvetor.zwy.netsubscribe.HttpSubscribe;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultListener;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultSub;
import com.jalvetor.zwy.utils.ShareUtils;
import com.jalvetor.zwy.weiget.MyCountDownTimer;

/**
 * Logs in with the phone and its password, or with the phone and a texted code; saves what
 * WelComeActivity reads (userToken, cellphone, userId), connects the IM and opens HomeActivity.
 * Leads to RegisterActivity, and resets a forgotten password with the phone, a code and the new one.
 */
public class LoginActivity extends BaseActivity {
    private EditText login_phone_et;
    private EditText login_pwd_et;
    private EditText login_code_et;
    private TextView login_code_btn;
    private TextView login_submit_btn;
    private TextView login_register_btn;
    private TextView login_forget_btn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        init();
        initLsn();
    }

    @Override
    protected void init() {
        login_phone_et = (EditText) findViewById(R.id.login_phone_et);
        login_pwd_et = (EditText) findViewById(R.id.login_pwd_et);
        login_code_et = (EditText) findViewById(R.id.login_code_et);
        login_code_btn = (TextView) findViewById(R.id.login_code_btn);
        login_submit_btn = (TextView) findViewById(R.id.login_submit_btn);
        login_register_btn = (TextView) findViewById(R.id.login_register_btn);
        login_forget_btn = (TextView) findViewById(R.id.login_forget_btn);
        // Fills in the phone saved by the last successful login, or leaves the field empty on
        // first use.
        login_phone_et.setText(ShareUtils.getString(this, "cellphone", ""));
    }

    @Override
    protected void initLsn() {
        // Each button gets its own LoginOnClickLsn instance, but all of them run the same switch
        // on the view id.
        login_code_btn.setOnClickListener(new LoginOnClickLsn());
        login_submit_btn.setOnClickListener(new LoginOnClickLsn());
        login_register_btn.setOnClickListener(new LoginOnClickLsn());
        login_forget_btn.setOnClickListener(new LoginOnClickLsn());
    }

    private void toast(String msg) {
        // Appending "" turns a null message into the text "null" instead of passing null to
        // makeText.
        Toast.makeText(LoginActivity.this, msg + "", Toast.LENGTH_SHORT).show();
    }

    private void login(final String phone) {
        // Sends both the password and the code as typed, so either may be empty; which one is
        // checked is left to the server.
        HttpSubscribe.getpostLogin(login_pwd_et.getText().toString(), phone, login_code_et.getText().toString(), new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // The login reply's data, read as a RegisterBean, is the user token.
                ShareUtils.putString(LoginActivity.this, "userToken", new Gson().fromJson(result, RegisterBean.class).getData());
                ShareUtils.putString(LoginActivity.this, "cellphone", phone);
                // Runs alongside the rest of this handler: the screen finishes before the IM token
                // arrives, and a failure here only shows a toast.
                HttpSubscribe.getRMToken(phone, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(String result) {
                        RMTokenBean rmTokenBean = new Gson().fromJson(result, RMTokenBean.class);
                        // userId is saved before connecting, so it is stored even if the IM
                        // connection later fails.
                        ShareUtils.putString(LoginActivity.this, "userId", rmTokenBean.getData().getUserId());
                        connect(rmTokenBean.getData().getToken());
                    }

                    @Override
                    public void onFault(String errorMsg) {
                        toast(errorMsg);
                    }
                }));
                postDeviceBind();
                startActivity(new Intent(LoginActivity.this, HomeActivity.class));
                finish();
            }

            @Override
            public void onFault(String errorMsg) {
                toast(errorMsg);
            }
        }));
    }

    class LoginOnClickLsn implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            String phone = login_phone_et.getText().toString();
            switch (v.getId()) {
                case R.id.login_code_btn:
                    // The countdown (60 s in 1 s steps, shown on the button itself) starts before
                    // the request and runs whether or not the code is sent.
                    new MyCountDownTimer(60000, 1000, login_code_btn).start();
                    HttpSubscribe.getSendVerify(phone, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                        @Override
                        public void onSuccess(String result) {
                        }

                        @Override
                        public void onFault(String errorMsg) {
                            toast(errorMsg);
                        }
                    }));
                    break;
                case R.id.login_submit_btn:
                    if (TextUtils.isEmpty(phone)) {
                        toast("请输入手机号");
                    } else if (login_pwd_et.length() == 0 && login_code_et.length() == 0) {
                        toast("请输入密码或验证码");
                    } else {
                        login(phone);
                    }
                    break;
                case R.id.login_register_btn:
                    startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
                    break;
                case R.id.login_forget_btn:
                    // The new password is taken from the password field, so after a reset the user
                    // can log in straight away with what is already typed.
                    HttpSubscribe.PostForgetPassword(phone, login_pwd_et.getText().toString(), login_code_et.getText().toString(), new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                        @Override
                        public void onSuccess(String result) {
                            toast("密码已重置，请登录");
                            // Only the code field is cleared; the phone and the new password stay
                            // filled in for the next login.
                            login_code_et.setText("");
                        }

                        @Override
                        public void onFault(String errorMsg) {
                            toast(errorMsg);
                        }
                    }));
                    break;
            }
        }
    }
}
