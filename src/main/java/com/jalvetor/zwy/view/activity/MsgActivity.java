/*
 * Builds a message centre with four categories (system, order, likes, new follows) keyed by
 * msgType 0 to 3. On init it fetches a per-type summary list from the server, and setMsgData fills
 * each category's latest content, push date and count badge. The fetched list is kept in mData.
 * Each category's click handler searches mData for its type and opens the matching detail screen
 * with "notifyType". Before the fetch succeeds, or when a type is absent from the response,
 * tapping that category does nothing.
 */
package com.jalvetor.zwy.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.UserMsgBean;
import com.jalvetor.zwy.netsubscribe.HttpSubscribe;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultListener;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultSub;
import com.jalvetor.zwy.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 消息
 */
public class MsgActivity extends BaseActivity {
    private TextView titleName, titleBack,titleBg;
    private RelativeLayout titleBackBtn,msg_system_btn,msg_order_btn,
            msg_like_btn,msg_new_concerns_btn;
    private TextView msg_system_content_tv,msg_system_data_tv,msg_system_num,
            msg_order_content_tv,msg_order_data_tv, msg_order_num,
            msg_like_content_tv,msg_like_data_tv, msg_like_num,
            msg_new_concerns_content_tv,msg_new_concerns_data_tv,msg_new_concerns_num;
    /**
     * Last parsed server response; replaced on every successful getUserMsg call.
     */
    private UserMsgBean userMsgBean;
    /**
     * Starts as an empty list, so category clicks before data arrives loop zero times instead of
     * failing on null.
     */
    private List<UserMsgBean.DataBean> mData = new ArrayList<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar colour is set before the layout is inflated, using the same main colour
        // resource as the title background.
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.zwy_main));
        setContentView(R.layout.activity_msg);
        init();
        initLsn();
    }

    @Override
    protected void init() {
        msg_system_btn = findViewById(R.id.msg_system_btn);
        msg_like_num = findViewById(R.id.msg_like_num);
        msg_new_concerns_num = findViewById(R.id.msg_new_concerns_num);
        msg_order_num = findViewById(R.id.msg_order_num);
        msg_system_num = findViewById(R.id.msg_system_num);
        msg_order_btn = findViewById(R.id.msg_order_btn);
        titleName = findViewById(R.id.title_name);
        titleBackBtn = findViewById(R.id.title_back_btn);
        titleBack = findViewById(R.id.title_back);
        msg_new_concerns_btn = findViewById(R.id.msg_new_concerns_btn);
        msg_like_btn = findViewById(R.id.msg_like_btn);

        msg_system_content_tv = findViewById(R.id.msg_system_content_tv);
        msg_system_data_tv = findViewById(R.id.msg_system_data_tv);
        msg_order_content_tv = findViewById(R.id.msg_order_content_tv);
        msg_order_data_tv = findViewById(R.id.msg_order_data_tv);
        msg_like_content_tv = findViewById(R.id.msg_like_content_tv);
        msg_like_data_tv = findViewById(R.id.msg_like_data_tv);
        msg_new_concerns_content_tv = findViewById(R.id.msg_new_concerns_content_tv);
        msg_new_concerns_data_tv = findViewById(R.id.msg_new_concerns_data_tv);

        titleBg = findViewById(R.id.title_bg);

        titleName.setText("消息");
        titleName.setTextColor(Color.WHITE);
        titleBg.setBackgroundColor(Color.parseColor("#FF7700"));
        titleBack.setBackgroundResource(R.mipmap.back_icon_white);
        // The fetch is asynchronous; the layout's default texts show until it succeeds.
        getUserMsg();
    }

    @Override
    protected void initLsn() {
        // Each view gets its own listener instance; the listener keeps no state, so they behave
        // identically.
        titleBackBtn.setOnClickListener(new MsgOnClickLsn());
        msg_order_btn.setOnClickListener(new MsgOnClickLsn());
        msg_system_btn.setOnClickListener(new MsgOnClickLsn());
        msg_like_btn.setOnClickListener(new MsgOnClickLsn());
        msg_new_concerns_btn.setOnClickListener(new MsgOnClickLsn());
    }

    class MsgOnClickLsn implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.title_back_btn:
                    finish();
                    break;
                case R.id.msg_system_btn:  //系统
                    Intent intent0 = new Intent(MsgActivity.this, MsgSystemActivity.class);
                    // The inner break only leaves the for loop; the outer break leaves the switch.
                    // Example: msgTypes [1, 0] match at i = 1, and the screen opens once with
                    // notifyType 0.
                    for (int i = 0; i < mData.size(); i++) {
                        // The extra always equals the type just matched, so the system screen
                        // always receives notifyType 0.
                        if (mData.get(i).getMsgType() == 0) {
                            intent0.putExtra("notifyType",mData.get(i).getMsgType());
                            startActivity(intent0);
                            break;
                        }
                    }
                    break;
                case R.id.msg_order_btn: //订单

                    Intent intent1 = new Intent(MsgActivity.this, MsgOrderActivity.class);
                    // Same search as the system case for msgType 1. The screen opens only if the
                    // server returned an order entry.
                    for (int i = 0; i < mData.size(); i++) {
                        if (mData.get(i).getMsgType() == 1) {
                            intent1.putExtra("notifyType",mData.get(i).getMsgType());
                            startActivity(intent1);
                            break;
                        }
                    }


                    break;
                case R.id.msg_like_btn:
                    Intent intent2 = new Intent(MsgActivity.this, MsgDynamicActivity.class);
                    // Looks for msgType 2 and opens the dynamic screen with that type, or does
                    // nothing when no such entry exists.
                    for (int i = 0; i < mData.size(); i++) {
                        if (mData.get(i).getMsgType() == 2) {
                            intent2.putExtra("notifyType",mData.get(i).getMsgType());
                            startActivity(intent2);
                            break;
                        }
                    }


                    break;
                case R.id.msg_new_concerns_btn://新增关注
                    Intent intent3 = new Intent(MsgActivity.this, MsgFollowActivity.class);
                    // Looks for msgType 3 and opens the follow screen with notifyType 3, or does
                    // nothing when no such entry exists.
                    for (int i = 0; i < mData.size(); i++) {
                        if (mData.get(i).getMsgType() == 3) {
                            intent3.putExtra("notifyType",mData.get(i).getMsgType());
                            startActivity(intent3);
                            break;
                        }
                    }

                    break;
            }

        }
    }

    /**
     * Walks every entry and routes it to one of four view groups by msgType. Other types are
     * skipped, and a later entry of the same type overwrites the earlier texts. A count above 0 is
     * shown as its number, e.g. 5 becomes "5"; 0 or less hides the badge with GONE. Nothing here
     * makes a badge visible again.
     */
    private void setMsgData(final UserMsgBean userMsgBean){
        for (int i = 0; i < userMsgBean.getData().size();i++) {
            //0系统1订单2点赞3新增关注
            if (userMsgBean.getData().get(i).getMsgType() == 0) {
                //系统
                msg_system_content_tv.setText(userMsgBean.getData().get(i).getContent());
                msg_system_data_tv.setText(userMsgBean.getData().get(i).getPushDate());
                if (userMsgBean.getData().get(i).getCount() > 0) {
                    msg_system_num.setText(userMsgBean.getData().get(i).getCount()+"");
                } else {
                    msg_system_num.setVisibility(View.GONE);
                }

            } else if (userMsgBean.getData().get(i).getMsgType() == 1) {
                //订单
                msg_order_content_tv.setText(userMsgBean.getData().get(i).getContent());
                msg_order_data_tv.setText(userMsgBean.getData().get(i).getPushDate());
                if (userMsgBean.getData().get(i).getCount() > 0) {
                    msg_order_num.setText(userMsgBean.getData().get(i).getCount()+"");
                } else {
                    msg_order_num.setVisibility(View.GONE);
                }

            } else if (userMsgBean.getData().get(i).getMsgType() == 2) {
                //点赞
                msg_like_content_tv.setText(userMsgBean.getData().get(i).getContent());
                msg_like_data_tv.setText(userMsgBean.getData().get(i).getPushDate());
                if (userMsgBean.getData().get(i).getCount() > 0) {
                    msg_like_num.setText(userMsgBean.getData().get(i).getCount()+"");
                } else {
                    msg_like_num.setVisibility(View.GONE);
                }

            } else if (userMsgBean.getData().get(i).getMsgType() == 3) {
                //新增关注
                msg_new_concerns_content_tv.setText(userMsgBean.getData().get(i).getContent());
                msg_new_concerns_data_tv.setText(userMsgBean.getData().get(i).getPushDate());
                if (userMsgBean.getData().get(i).getCount() > 0) {
                    msg_new_concerns_num.setText(userMsgBean.getData().get(i).getCount()+"");
                } else {
                    msg_new_concerns_num.setVisibility(View.GONE);
                }

            }

        }
    }

    /**
     * Parses the response with baseGson and only touches mData and the views when data is present
     * and non-empty. An empty list leaves the previous state, and on failure the server's error
     * message is shown as a short toast.
     */
    private void getUserMsg(){
        HttpSubscribe.getUserMsg(new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) throws JSONException {

                // baseGson comes from BaseActivity. A null parse result or null data is skipped by
                // the checks below.
                userMsgBean = baseGson.fromJson(result,UserMsgBean.class);
                if (userMsgBean != null){
                    if (userMsgBean.getData() != null ){
                        if (userMsgBean.getData().size() > 0) {
                            // mData is replaced with the response list itself, so the click
                            // handlers read exactly what setMsgData displayed.
                            mData = userMsgBean.getData();
                            setMsgData(userMsgBean);
                        }
                    }
                }


            }

            @Override
            public void onFault(String errorMsg) {
                // The application context is used for the toast, so it does not depend on this
                // activity still being shown.
                Toast.makeText(getApplicationContext(),errorMsg,Toast.LENGTH_SHORT).show();
            }
        }));
    }
}
