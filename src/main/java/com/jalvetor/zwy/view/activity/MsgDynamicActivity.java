/*
 * Shows the notifications titled "收到的赞和评论" in a vertical RecyclerView backed by a
 * MsgDynamicAdapter. On creation it reads a notify type from the launching intent and asks the
 * server, through HttpSubscribe, for that type's messages. It parses the JSON reply with baseGson
 * into UserMsgDetailBean and hands the data list to the adapter. onCreate fixes the order: views
 * and notifyType first, then the adapter, then the request, then listeners, because the reply
 * handler and the item listener both need the adapter to exist.
 */
package com.jalvetor.zwy.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvetor.zwy.R;
import com.jalvetor.zwy.adapter.MsgDynamicAdapter;
import com.jalvetor.zwy.bean.UserMsgDetailBean;
import com.jalvetor.zwy.netsubscribe.HttpSubscribe;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultListener;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultSub;
import com.jalvetor.zwy.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 收到的点赞和评论
 */
public class MsgDynamicActivity extends BaseActivity {

    private MsgDynamicAdapter dynamicAdapter;
    private TextView titleBack;
    private TextView titleName;
    private LinearLayoutManager linearLayoutManager;
    private RelativeLayout titleBackBtn;
    private RecyclerView msg_dynamic_rv;
    private List<UserMsgDetailBean.DataBean> mData = new ArrayList<>();
    /**
     * Stays -1 until findById reads the "notifyType" extra; an intent without that extra also
     * yields -1, which is then sent to the server as the string "-1".
     */
    private int notifyType = -1;
    private TextView titleBg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.zwy_main));
        setContentView(R.layout.activity_msg_dynamic);
        // init runs findById, which must come before the request so the request uses the intent's
        // notify type rather than the field's initial -1.
        init();
        // The adapter is built before the request is sent because onSuccess calls setNewData on
        // it.
        initMsgDynamicRv();
        findListByNotifyType(notifyType);
        initLsn();
    }

    private void findById() {
        titleName = (TextView) findViewById(R.id.title_name);
        titleBack = (TextView) findViewById(R.id.title_back);
        titleBackBtn = (RelativeLayout) findViewById(R.id.title_back_btn);
        msg_dynamic_rv = (RecyclerView) findViewById(R.id.msg_dynamic_rv);
        titleBg = (TextView) findViewById(R.id.title_bg);
        titleName.setText("收到的赞和评论");
        titleName.setTextColor(Color.WHITE);
        titleBack.setBackgroundResource(R.mipmap.back_icon_white);
        titleBg.setBackgroundColor(Color.parseColor("#FF7700"));
        notifyType = getIntent().getIntExtra("notifyType",-1);
    }

    private void initMsgDynamicRv() {
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        linearLayoutManager.setAutoMeasureEnabled(true);
        msg_dynamic_rv.setLayoutManager(linearLayoutManager);
        dynamicAdapter = new MsgDynamicAdapter();
        msg_dynamic_rv.setAdapter(dynamicAdapter);
    }

    /**
     * 根据类型查询列表
     */
    private void findListByNotifyType(int type) {
        HttpSubscribe.findListByNotifyType(type + "", new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) throws JSONException {
                UserMsgDetailBean bean = baseGson.fromJson(result, UserMsgDetailBean.class);
                // A null bean or a null data list leaves the adapter showing whatever it held
                // before, which is nothing on first load.
                if (bean != null && bean.getData() != null){
                    mData = bean.getData();
                    dynamicAdapter.setNewData(mData);
                }
            }

            @Override
            public void onFault(String msg) {

            }
        }));
    }


    @Override
    protected void init() {
        findById();
    }

    @Override
    protected void initLsn() {
        titleBackBtn.setOnClickListener(new MsgDynamicOnClickLsn());
        dynamicAdapter.setOnItemMsgClickLsn(new MsgDynamicAdapter.OnItemMsgClickLsn() {
            @Override
            public void onItemMsgClickLsn(String id) {
                // The adapter reports only the clicked row's id, which CommunityDetailActivity
                // receives under the "ID" key.
                Intent intent = new Intent(MsgDynamicActivity.this,CommunityDetailActivity.class);
                intent.putExtra("ID",id);
                startActivity(intent);
            }
        });
    }

    class MsgDynamicOnClickLsn implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The id check ties this listener to the title back button; clicks from any other view
            // are ignored.
            if (v.getId() ==  R.id.title_back_btn){
                MsgDynamicActivity.this.finish();
            }
        }
    }
}
