/*
 * Runs the sign-up screen, which collects a phone number, a verification code, a password and its
 * repeat. Four text watchers enable the submit button only while all four fields hold text. The
 * code button starts a 60-second countdown on itself and asks the server to send a code to the
 * typed phone. Submit checks the password in isPass, then requires the agreement box, then posts
 * the registration; success stores the returned data, closes this screen and opens LoginActivity.
 * init must run before initLsn, because the listeners are attached to the views that init looks
 * up.
 */
package com.jalvetor.zwy.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.RegisterBean;
import com.jalvetor.zwy.netsubscribe.HttpSubscribe;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultListener;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultSub;
import com.jalvetor.zwy.utils.ShareUtils;
import com.jalvetor.zwy.weiget.MyCountDownTimer;

public class RegisterActivity extends BaseActivity {

    private TextView backIcon, titleMore, register_submit_btn, register_qr_code_btn, register_user_agreement;
    private EditText register_phone_et, register_pwd_et, register_pwdr_et, register_qr_code_et;
    private CheckBox register_check;
    private ImageView register_phone_icon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        init();
        initLsn();
    }

    @Override
    protected void init() {
        backIcon = findViewById(R.id.title_back);
        backIcon.setBackgroundResource(R.mipmap.cancel);
        register_phone_et = findViewById(R.id.register_phone_et);
        register_pwd_et = findViewById(R.id.register_pwd_et);
        register_pwdr_et = findViewById(R.id.register_pwdr_et);
        titleMore = findViewById(R.id.title_more);
        titleMore.setText("登录");
        register_check = findViewById(R.id.register_check);
        register_submit_btn = findViewById(R.id.register_submit_btn);
        register_qr_code_btn = findViewById(R.id.register_qr_code_btn);
        register_user_agreement = findViewById(R.id.register_user_agreement);
        register_qr_code_et = findViewById(R.id.register_qr_code_et);
        register_phone_icon = findViewById(R.id.register_phone_icon);

        // Rebuilds the agreement text as a spannable so that everything from character index 6 to
        // the end is drawn in the highlight colour; for a 10-character text, characters 6 to 9
        // change colour. The text must be at least 6 characters long, or setSpan rejects the
        // range.
        SpannableStringBuilder builder = new SpannableStringBuilder(register_user_agreement.getText().toString());
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FF7700"));
        builder.setSpan(foregroundColorSpan, 6, register_user_agreement.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        register_user_agreement.setText(builder);

        // Starts disabled because every field is empty on entry; only the text watchers switch it
        // on and swap its background between the active and inactive drawables.
        register_submit_btn.setEnabled(false);
    }

    @Override
    protected void initLsn() {
        // A fresh RegisterOnClickLsn is made for each view; it keeps no state and dispatches on
        // the clicked view's id, so sharing one instance would behave the same.
        register_submit_btn.setOnClickListener(new RegisterOnClickLsn());
        backIcon.setOnClickListener(new RegisterOnClickLsn());
        titleMore.setOnClickListener(new RegisterOnClickLsn());
        register_phone_icon.setOnClickListener(new RegisterOnClickLsn());
        register_user_agreement.setOnClickListener(new RegisterOnClickLsn());
        register_qr_code_btn.setOnClickListener(new RegisterOnClickLsn());

        // The checked state is not tracked here; the submit branch reads isChecked() at click
        // time.
        register_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });

        register_phone_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // s is this field's new text and the other three are read from their EditTexts, so
                // the button follows whichever field changed last. For example, phone and
                // passwords filled but code empty gives a disabled button with the inactive
                // background.
                if (s.length() > 0 && register_qr_code_et.getText().length() > 0 && register_pwd_et.getText().length() > 0
                        && register_pwdr_et.getText().length() > 0) {
                    register_submit_btn.setEnabled(true);
                    register_submit_btn.setBackgroundResource(R.drawable.bg_shape_25_all_main);
                } else {
                    register_submit_btn.setEnabled(false);
                    register_submit_btn.setBackgroundResource(R.drawable.bg_shape_25_ffd);
                }

                // The clear icon appears only while the phone field has text. Tapping it calls
                // setText(""), which runs this watcher again, hides the icon and disables submit.
                if (s.length() > 0) {
                    register_phone_icon.setVisibility(View.VISIBLE);
                } else {
                    register_phone_icon.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Same enable rule as the phone watcher, seen from the code field: its own text s plus the
        // phone and both password fields.
        register_qr_code_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0 && register_phone_et.getText().length() > 0 && register_pwd_et.getText().length() > 0
                        && register_pwdr_et.getText().length() > 0) {
                    register_submit_btn.setEnabled(true);
                    register_submit_btn.setBackgroundResource(R.drawable.bg_shape_25_all_main);
                } else {
                    register_submit_btn.setEnabled(false);
                    register_submit_btn.setBackgroundResource(R.drawable.bg_shape_25_ffd);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Same rule for the password field: s plus phone, code and repeat.
        register_pwd_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0 && register_phone_et.getText().length() > 0 && register_qr_code_et.getText().length() > 0
                        && register_pwdr_et.getText().length() > 0) {
                    register_submit_btn.setEnabled(true);
                    register_submit_btn.setBackgroundResource(R.drawable.bg_shape_25_all_main);
                } else {
                    register_submit_btn.setEnabled(false);
                    register_submit_btn.setBackgroundResource(R.drawable.bg_shape_25_ffd);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Same rule for the repeat field, so every one of the four fields can toggle the button.
        register_pwdr_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0 && register_phone_et.getText().length() > 0 && register_qr_code_et.getText().length() > 0
                        && register_pwd_et.getText().length() > 0) {
                    register_submit_btn.setEnabled(true);
                    register_submit_btn.setBackgroundResource(R.drawable.bg_shape_25_all_main);
                } else {
                    register_submit_btn.setEnabled(false);
                    register_submit_btn.setBackgroundResource(R.drawable.bg_shape_25_ffd);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Handles taps for the back icon, the title action, the clear icon, the code button, submit
     * and the agreement link, choosing the branch by view id.
     */
    class RegisterOnClickLsn implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.title_back:
                    finish();
                    break;
                case R.id.title_more://登录
                    // Switches to the login screen and closes this one, so going back does not
                    // return to the half-filled form.
                    startActivity(new Intent(RegisterActivity.this, LoginActivity.class));
                    finish();
                    break;
                case R.id.register_phone_icon:
                    register_phone_et.setText("");
                    break;
                case R.id.register_qr_code_btn:
                    TextView button = RegisterActivity.this.register_qr_code_btn;
                    // The countdown covers 60000 ms in 1000 ms ticks and is given the button
                    // itself. It starts before the request is sent and is not stopped in onFault.
                    MyCountDownTimer downTimer = new MyCountDownTimer(60000, 1000, button);
                    downTimer.start();
                    String phone = register_phone_et.getText().toString();
                    // Success needs no handling here; only failures are reported, showing the
                    // server message.
                    OnSuccessAndFaultListener listener = new OnSuccessAndFaultListener() {
                        @Override
                        public void onSuccess(String result) {
                        }

                        @Override
                        public void onFault(String errorMsg) {
                            Toast.makeText(RegisterActivity.this, errorMsg + "", Toast.LENGTH_SHORT).show();
                        }
                    };
                    HttpSubscribe.getSendVerify(phone, new OnSuccessAndFaultSub(listener));
                    break;
                case R.id.register_submit_btn://注册
                    // Password rules come first and then the agreement box, so one tap shows at
                    // most one of the two messages.
                    if (isPass()) {
                        if (register_check.isChecked()) {
                            String pwd = register_pwd_et.getText().toString();
                            String phone1 = register_phone_et.getText().toString();
                            String qrCode = register_qr_code_et.getText().toString();

                            OnSuccessAndFaultListener listener1 = new OnSuccessAndFaultListener() {
                                @Override
                                public void onSuccess(String result) {
                                    // The response is parsed into RegisterBean, and its data is
                                    // handed to ShareUtils.putString before the screen changes.
                                    RegisterBean registerBean = new Gson().fromJson(result, RegisterBean.class);
                                    ShareUtils.putString(RegisterActivity.this, registerBean.getData(), "");
                                    // finish() only marks this activity to close, so the toast and
                                    // the startActivity call after it still run from this context.
                                    finish();
                                    Toast.makeText(RegisterActivity.this, "注册成功", Toast.LENGTH_SHORT).show();
                                    startActivity(new Intent(RegisterActivity.this, LoginActivity.class));
                                }

                                @Override
                                public void onFault(String errorMsg) {
                                    Toast.makeText(RegisterActivity.this, errorMsg + "", Toast.LENGTH_SHORT).show();
                                }
                            };
                            // The arguments go in the order password, phone, code, which differs
                            // from the order the fields appear in.
                            HttpSubscribe.getpostRegister(pwd, phone1, qrCode, new OnSuccessAndFaultSub(listener1));
                        } else {
                            Toast.makeText(RegisterActivity.this, "请勾选用户协议注册", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case R.id.register_user_agreement:
                    // Opens the agreement page in WebViewRegisterActivity, passing the page
                    // address as "url" and isAliUrl as true.
                    Intent intent = new Intent(RegisterActivity.this, WebViewRegisterActivity.class);
                    intent.putExtra("url", "http://agreement.example/user_regist_agreement.html");
                    intent.putExtra("isAliUrl", true);
                    startActivity(intent);
                    break;
            }
        }
    }

    /**
     * Checks the password length in characters first and then the repeat. Lengths 5 or 21 fail the
     * first check, while "abcdef" against "abcdeg" passes it and fails the second. Empty fields
     * never reach here because submit stays disabled until all four fields hold text.
     */
    private boolean isPass() {
        if (register_pwd_et.getText().length() < 6 || register_pwd_et.getText().length() > 20) {
            Toast.makeText(this, "请设置6-20位登录密码", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!register_pwd_et.getText().toString().equals(register_pwdr_et.getText().toString())) {
            Toast.makeText(this, "两次密码输入不一致", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

}
