/*
 * Password-change screen: the user types the old password and the new one twice, and the submit
 * handler checks the input locally before contacting the server. The checks run in a fixed order
 * and stop at the first failure with a toast: old empty, new empty, repeat empty, then mismatch.
 * Only when all of them pass is updatePassword called, and a successful reply closes the screen.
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
import com.jalvetor.zwy.netsubscribe.HttpSubscribe;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultListener;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultSub;
import com.jalvetor.zwy.utils.StatusBarUtil;

public class UpdatePwdActivity extends BaseActivity {
    private EditText update_old_pwd_et;
    private TextView titleBack;
    private EditText update_new_pwd_et;
    /**
     * Repeat field for the new password; its text is what finally gets sent as the new password.
     */
    private EditText update_newr_pwd_et;
    private TextView update_pwd_submit;
    private TextView titleName;
    private TextView titleBg;
    private RelativeLayout titleBackBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.zwy_main));
        setContentView(R.layout.activity_update_pwd);
        init();
        initLsn();
    }

    /**
     * Binds the three password fields and the submit button, and styles the title bar with a white
     * back icon, an orange background and white title text.
     */
    private void findById() {
        titleName = findViewById(R.id.title_name);
        titleName.setText("修改登录密码");
        titleBack = (TextView) findViewById(R.id.title_back);
        titleBack.setBackgroundResource(R.mipmap.back_icon_white);
        update_old_pwd_et = (EditText) findViewById(R.id.update_old_pwd_et);
        update_new_pwd_et = (EditText) findViewById(R.id.update_new_pwd_et);
        update_newr_pwd_et = (EditText) findViewById(R.id.update_newr_pwd_et);
        update_pwd_submit = (TextView) findViewById(R.id.update_pwd_submit);
        titleBg =  findViewById(R.id.title_bg);
        titleBackBtn = findViewById(R.id.title_back_btn);
        titleBg.setBackgroundColor(Color.parseColor("#FF7700"));
        titleName.setTextColor(Color.WHITE);
    }

    @Override
    protected void init() {
        findById();
    }

    @Override
    protected void initLsn() {
        titleBackBtn.setOnClickListener(new UpdateOnClickLsn());
        update_pwd_submit.setOnClickListener(new UpdateOnClickLsn());
    }

    /**
     * Routes clicks by view id: back closes the screen, and submit validates the form and sends
     * it.
     */
    class UpdateOnClickLsn implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.title_back_btn:
                    finish();
                    break;
                case R.id.update_pwd_submit:
                    // The first failing check wins. For example, old "a", new empty and repeat "b"
                    // stops at the second check, so the mismatch check runs only when all three
                    // fields are non-empty.
                    if (update_old_pwd_et.getText().toString().equals("")) {
                        Toast.makeText(UpdatePwdActivity.this, "原密码不能为空", Toast.LENGTH_SHORT).show();
                    } else if (update_new_pwd_et.getText().toString().equals("")) {
                        Toast.makeText(UpdatePwdActivity.this, "新密码不能为空", Toast.LENGTH_SHORT).show();
                    }
                    else if (update_newr_pwd_et.getText().toString().equals("")) {
                        // An empty repeat field shows the same message as an empty new-password
                        // field.
                        Toast.makeText(UpdatePwdActivity.this, "新密码不能为空", Toast.LENGTH_SHORT).show();
                    } else if (!update_newr_pwd_et.getText().toString().equals(update_new_pwd_et.getText().toString())) {
                        Toast.makeText(UpdatePwdActivity.this, "新密码不一致", Toast.LENGTH_SHORT).show();
                    }else {
                        // By this point both new-password fields are equal, so passing the repeat
                        // field is the same as passing the new one; the argument order is new
                        // password, then old password.
                        HttpSubscribe.updatePassword(update_newr_pwd_et.getText().toString(), update_old_pwd_et.getText().toString(), new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                            @Override
                            public void onSuccess(String result) {
                                // Success closes the screen without a toast; a failure leaves it
                                // open and shows the server's message.
                                finish();
                            }

                            @Override
                            public void onFault(String errorMsg) {
                                Toast.makeText(UpdatePwdActivity.this, "" + errorMsg, Toast.LENGTH_SHORT).show();
                            }
                        }));
                    }
                    break;
            }
        }
    }
}
