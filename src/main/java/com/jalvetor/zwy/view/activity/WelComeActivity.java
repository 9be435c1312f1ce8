/*
 * Routes the app launch after a welcome screen. With no saved userToken, it waits three seconds
 * and then opens SplashActivity on the first launch (setting isSplash) or LoginActivity
 * afterwards. With a saved token, it asks the server to refresh it. On success it stores the new
 * token, fetches the IM token, binds the device and opens HomeActivity after three seconds; on
 * failure it takes the splash-or-login route at once. Every delayed step goes through
 * welcomeHandler, whose pending callbacks onDestroy drops.
 */
package com.jalvetor.zwy.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.RMTokenBean;
import com.jalvetor.zwy.bean.RegisterBean;
import com.jalvetor.zwy.netsubscribe.HttpSubscribe;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultListener;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultSub;
import com.jalvetor.zwy.utils.ShareUtils;

import org.json.JSONException;

public class WelComeActivity extends BaseActivity {
    private String oldToken = "";
    /**
     * Posts the delayed navigation. It is kept as a field so onDestroy can cancel whatever is
     * still pending.
     */
    private final Handler welcomeHandler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        init();
    }

    @Override
    protected void onDestroy() {
        // Removes every pending runnable, so leaving early does not start the next screen later.
        welcomeHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void init() {
        oldToken = ShareUtils.getString(this, "userToken", "");

        if (TextUtils.isEmpty(oldToken)) {
            welcomeHandler.postDelayed(new Runnable() {
                public void run() {
                    if (!ShareUtils.getBoolean(WelComeActivity.this, "isSplash", false)) {
                        startActivity(new Intent(WelComeActivity.this, SplashActivity.class));
                        ShareUtils.putBoolean(WelComeActivity.this, "isSplash", true);
                        finish();
                    } else {
                        startActivity(new Intent(WelComeActivity.this, LoginActivity.class));
                        finish();
                    }
                }
            }, 3000);
        } else {
            ShareUtils.deleAllNAMEADDRESS(this);
            refresh(oldToken);
        }
    }

    @Override
    protected void initLsn() {

    }

    /**
     * Fetches the IM token for the stored cellphone, saves the returned userId and hands the token
     * to connect. A failure only shows a toast.
     */
    public void getRongIm(String cellphone) {
        HttpSubscribe.getRMToken(cellphone, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                RMTokenBean rmTokenBean = new Gson().fromJson(result, RMTokenBean.class);
                ShareUtils.putString(WelComeActivity.this, "userId", rmTokenBean.getData().getUserId());
                connect(rmTokenBean.getData().getToken());
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(WelComeActivity.this, "" + errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));

    }

    private void refresh(String token) {
        HttpSubscribe.refresh(token, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) throws JSONException {
                RegisterBean bean = baseGson.fromJson(result, RegisterBean.class);
                // The refreshed token overwrites the old one, so later reads of "userToken" get
                // the new value.
                ShareUtils.putString(WelComeActivity.this, "userToken", bean.getData());
                String cellphone = ShareUtils.getString(WelComeActivity.this, "cellphone", "");
                // The IM lookup and device binding are started without waiting for them, and
                // HomeActivity opens after three seconds either way.
                getRongIm(cellphone);
                postDeviceBind();
                welcomeHandler.postDelayed(new Runnable() {
                    public void run() {
                        startActivity(new Intent(WelComeActivity.this, HomeActivity.class));
                        finish();
                    }
                }, 3000);
            }

            @Override
            public void onFault(String errorMsg) {
                // A refresh failure falls back to the same splash-or-login choice as a missing
                // token, but without the delay.
                if (!ShareUtils.getBoolean(WelComeActivity.this, "isSplash", false)) {
                    startActivity(new Intent(WelComeActivity.this, SplashActivity.class));
                    ShareUtils.putBoolean(WelComeActivity.this, "isSplash", true);
                    finish();
                } else {
                    startActivity(new Intent(WelComeActivity.this, LoginActivity.class));
                    finish();
                }
            }
        }));
    }
}
