/*
 * Shows a chat screen from the activity_rongyun layout and titles it with the "title" query
 * parameter of the launching intent's data URI. When the extras carry a non-empty "web" value,
 * both the title-bar back icon and the system back key open WebViewActivity with that value as
 * "url" and then close this screen; otherwise they just close it.
 */
package com.jalvetor.zwy.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.jalvetor.zwy.R;
import com.jalvetor.zwy.utils.StatusBarUtil;

public class ConversationActivity extends FragmentActivity  {
    private TextView titleName,titleBack,titleBg;
    private Bundle extras;
    /**
     * Set once in onCreate, and true only when the "web" extra is present and non-empty.
     */
    boolean ynweb= false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.zwy_main));
        setContentView(R.layout.activity_rongyun);
        extras = getIntent().getExtras();
        if (extras!=null&&!extras.getString("web","").equals("")){
            ynweb = true;
        }

        titleName=(TextView)findViewById(R.id.title_name);
        titleBack=(TextView)findViewById(R.id.title_back);
        // Requires the launching intent to carry a data URI.
        titleName.setText(getIntent().getData().getQueryParameter("title"));
        titleBack.setBackgroundResource(R.mipmap.back_icon_white);
        titleBg=(TextView)findViewById(R.id.title_bg);
        titleName.setTextColor(Color.WHITE);
        titleBg.setBackgroundColor(Color.parseColor("#FF7700"));
        titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ynweb){
                    startActivity(new Intent(ConversationActivity.this,WebViewActivity.class)
                            .putExtra("url",extras.getString("web","")));
                    finish();
                }else {
                    finish();
                }
            }
        });
        init();
    }

    @Override
    public void onBackPressed() {
        if (ynweb){
            startActivity(new Intent(ConversationActivity.this,WebViewActivity.class)
                    .putExtra("url",extras.getString("web","")));
            finish();
        }else {
            super.onBackPressed();
        }

    }

    /**
     * init and initLsn are empty; onCreate calls only init.
     */
    protected void init() {

    }

    protected void initLsn() {

    }
}
