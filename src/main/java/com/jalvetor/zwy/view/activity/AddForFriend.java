/*
 * Sets up a title bar and a search field. The search button sends the trimmed text to getNoFriend.
 * A successful reply is parsed with baseGson into a NoFriendBean, which is passed to
 * DetailsActivity under the "Friend" extra; a failure shows the server's message. Because init
 * finds the views before initLsn attaches listeners to them, that call order must stay.
 */
package com.jalvetor.zwy.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.NoFriendBean;
import com.jalvetor.zwy.netsubscribe.HttpSubscribe;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultListener;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultSub;
import com.jalvetor.zwy.utils.StatusBarUtil;

/**
 * 添加好友: finds a user by phone or name and opens their profile (DetailsActivity) to add them.
 */
public class AddForFriend extends BaseActivity {
    private TextView titleName, titleBack, titleBg;
    private RelativeLayout titleBackBtn;
    private EditText add_friend_et;
    private TextView add_friend_search;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.zwy_main));
        setContentView(R.layout.activity_add_for_friend);
        init();
        initLsn();
    }

    @Override
    protected void init() {
        titleName = (TextView) findViewById(R.id.title_name);
        titleBack = (TextView) findViewById(R.id.title_back);
        titleBg = (TextView) findViewById(R.id.title_bg);
        titleBackBtn = (RelativeLayout) findViewById(R.id.title_back_btn);
        add_friend_et = (EditText) findViewById(R.id.add_friend_et);
        add_friend_search = (TextView) findViewById(R.id.add_friend_search);
        titleName.setText("添加好友");
        titleName.setTextColor(Color.WHITE);
        titleBack.setBackgroundResource(R.mipmap.back_icon_white);
        // The title bar gets a fixed colour here rather than from a resource.
        titleBg.setBackgroundColor(Color.parseColor("#FF7700"));
    }

    @Override
    protected void initLsn() {
        titleBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        add_friend_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leading and trailing spaces are dropped, and an empty string is still sent.
                HttpSubscribe.getNoFriend(add_friend_et.getText().toString().trim(), new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(String result) {
                        NoFriendBean friend = baseGson.fromJson(result, NoFriendBean.class);
                        // Each successful search opens a new DetailsActivity, leaving this screen
                        // underneath it.
                        startActivity(new Intent(AddForFriend.this, DetailsActivity.class).putExtra("Friend", friend));
                    }

                    @Override
                    public void onFault(String errorMsg) {
                        Toast.makeText(AddForFriend.this, errorMsg, Toast.LENGTH_SHORT).show();
                    }
                }));
            }
        });
    }
}
