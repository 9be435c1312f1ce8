/*
 * Settings screen that reads its push switch state from the launching intent and sends each change
 * to the server. One SetOnClickLsn type handles every button by view id: the push switch,
 * feedback, the password and phone screens, back, and log out. The answer helper builds the
 * network callback for the server calls, showing a success text if one is given and always showing
 * the error text on failure. Log out clears the stored session, signs out of RongIM and restarts
 * at the login screen in a fresh task.
 */
package com.jalvetor.zwy.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.igexin.sdk.PushManager;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.netsubscribe.HttpSubscribe;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultListener;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultSub;
import com.jalvetor.zwy.utils.ShareUtils;

import io.rong.imkit.RongIM;

/**
 * Settings from MineFragment: push messages on or off, feedback, the password, the phone, log out.
 */
public class SetActivity extends BaseActivity {
    private CheckBox set_push_cb;
    private EditText set_feedback_et;
    private TextView set_feedback_btn;
    private TextView set_pwd_btn;
    private TextView set_phone_btn;
    private TextView set_logout_btn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        init();
        initLsn();
    }

    @Override
    protected void init() {
        ((TextView) findViewById(R.id.title_name)).setText("设置");
        set_push_cb = (CheckBox) findViewById(R.id.set_push_cb);
        set_feedback_et = (EditText) findViewById(R.id.set_feedback_et);
        set_feedback_btn = (TextView) findViewById(R.id.set_feedback_btn);
        set_pwd_btn = (TextView) findViewById(R.id.set_pwd_btn);
        set_phone_btn = (TextView) findViewById(R.id.set_phone_btn);
        set_logout_btn = (TextView) findViewById(R.id.set_logout_btn);
        // A missing "IsReceiveMsg" extra falls back to 1, so the switch starts checked; any other
        // value than 1 starts it unchecked.
        set_push_cb.setChecked(getIntent().getIntExtra("IsReceiveMsg", 1) == 1);
    }

    @Override
    protected void initLsn() {
        // Each view gets its own listener object; SetOnClickLsn has no fields and only switches on
        // the view id, so they all behave the same.
        findViewById(R.id.title_back_btn).setOnClickListener(new SetOnClickLsn());
        set_push_cb.setOnClickListener(new SetOnClickLsn());
        set_feedback_btn.setOnClickListener(new SetOnClickLsn());
        set_pwd_btn.setOnClickListener(new SetOnClickLsn());
        set_phone_btn.setOnClickListener(new SetOnClickLsn());
        set_logout_btn.setOnClickListener(new SetOnClickLsn());
    }

    /**
     * A null done means a silent success, as for the device-setting call. On failure the error is
     * shown either way, and + "" turns a null message into the text "null" rather than passing
     * null to the toast.
     */
    private OnSuccessAndFaultSub answer(final String done) {
        return new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                if (done != null) {
                    Toast.makeText(SetActivity.this, done, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(SetActivity.this, errorMsg + "", Toast.LENGTH_SHORT).show();
            }
        });
    }

    class SetOnClickLsn implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.title_back_btn:
                    finish();
                    break;
                case R.id.set_push_cb:
                    // The CheckBox has already toggled when onClick runs, so isChecked is the new
                    // state: checking it sends 1 and shows "已开启消息推送". The box keeps its new state
                    // whatever the server answers.
                    HttpSubscribe.setReceiveMsg(set_push_cb.isChecked() ? 1 : 0, answer(set_push_cb.isChecked() ? "已开启消息推送" : "已关闭消息推送"));
                    // Sent with every toggle, after the setting request, with the push client id
                    // for this device and no success text.
                    HttpSubscribe.updateUserDeviceMsgSetting(PushManager.getInstance().getClientid(SetActivity.this), answer(null));
                    break;
                case R.id.set_feedback_btn:
                    // The feedback text is sent as typed, with no check here; the field is not
                    // cleared after sending.
                    HttpSubscribe.addFeedBack(set_feedback_et.getText().toString(), "", answer("感谢您的反馈"));
                    break;
                case R.id.set_pwd_btn:
                    startActivity(new Intent(SetActivity.this, UpdatePwdActivity.class));
                    break;
                case R.id.set_phone_btn:
                    startActivity(new Intent(SetActivity.this, UpdatePhoneActivity.class));
                    break;
                case R.id.set_logout_btn:
                    // The session is dropped by writing empty strings under the three keys, not by
                    // removing them.
                    ShareUtils.putString(SetActivity.this, "userToken", "");
                    ShareUtils.putString(SetActivity.this, "cellphone", "");
                    ShareUtils.putString(SetActivity.this, "userId", "");
                    RongIM.getInstance().logout();
                    // NEW_TASK together with CLEAR_TASK removes every activity in the task, so
                    // back on the login screen leaves the app instead of returning to these
                    // settings.
                    startActivity(new Intent(SetActivity.this, LoginActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    finish();
                    break;
            }
        }
    }
}
