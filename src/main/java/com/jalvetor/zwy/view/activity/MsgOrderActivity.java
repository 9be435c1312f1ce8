/*
 * Shows order notifications in a vertical RecyclerView backed by a MsgOrderAdapter, loaded by the
 * notify type passed in the intent. Each loaded row carries a JSON string, jsonParam. Tapping the
 * row's rl_tiaozhuan child parses that string into JsonParamBean and opens WebViewActivity at an
 * order page path built from the order number. mData is kept equal to the list given to the
 * adapter, so a clicked position maps straight back to its row.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.adapter.MsgOrderAdapter;
import com.jalvetor.zwy.bean.JsonParamBean;
import com.jalvetor.zwy.bean.UserMsgDetailBean;
import com.jalvetor.zwy.netsubscribe.HttpSubscribe;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultListener;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultSub;
import com.jalvetor.zwy.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 订单消息
 *
 */
public class MsgOrderActivity extends BaseActivity {

    private RecyclerView msg_order_rv;
    private MsgOrderAdapter msgOrderAdapter;
    private LinearLayoutManager linearLayoutManager;
    private TextView titleName;
    private TextView titleBack;
    private RelativeLayout titleBackBtn;
    /**
     * Replaced by each successful load with the same list passed to setNewData, so adapter
     * positions index into it directly.
     */
    private List<UserMsgDetailBean.DataBean> mData = new ArrayList<>();
    private int notifyType = -1;
    private TextView titleBg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.zwy_main));
        setContentView(R.layout.activity_msg_order);
        init();
        initMsgOrderRv();
        // Requires init (for notifyType) and initMsgOrderRv (for the adapter) to have run first.
        findListByNotifyType(notifyType);
        initLsn();
    }

    private void findById(){
        titleName = (TextView) findViewById(R.id.title_name);
        titleBack = (TextView) findViewById(R.id.title_back);
        titleBackBtn = (RelativeLayout) findViewById(R.id.title_back_btn);
        titleBg = (TextView) findViewById(R.id.title_bg);
        msg_order_rv = (RecyclerView) findViewById(R.id.msg_order_rv);
        titleName.setText("订单消息");
        titleName.setTextColor(Color.WHITE);
        titleBack.setBackgroundResource(R.mipmap.back_icon_white);
        titleBg.setBackgroundColor(Color.parseColor("#FF7700"));

        // An intent without "notifyType" leaves -1, which is sent to the server as "-1".
        notifyType = getIntent().getIntExtra("notifyType",-1);
    }

    private void initMsgOrderRv() {
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        linearLayoutManager.setAutoMeasureEnabled(true);
        msg_order_rv.setLayoutManager(linearLayoutManager);
        msgOrderAdapter = new MsgOrderAdapter();
        msg_order_rv.setAdapter(msgOrderAdapter);
        // The listener fires for child views of any row, so the view id decides what happens.
        msgOrderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.rl_tiaozhuan) {
                    // 打开订单详情网页
                    JsonParamBean bean = baseGson.fromJson(mData.get(position).getJsonParam(), JsonParamBean.class);
                    // For a jsonParam whose orderSn is "A1", the url extra becomes
                    // "/mine/order?orderSn=A1", a path with no scheme or host.
                    startActivity(new Intent(MsgOrderActivity.this, WebViewActivity.class).
                            putExtra("url", "/mine/order?orderSn=" + bean.getOrderSn()));
                }
            }
        });
    }

    /**
     * 根据类型查询列表
     */
    private void findListByNotifyType(int type){
        HttpSubscribe.findListByNotifyType(type+"", new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) throws JSONException {
                UserMsgDetailBean bean = baseGson.fromJson(result,UserMsgDetailBean.class);
                // A null bean or data list leaves both mData and the adapter unchanged, keeping
                // positions in step.
                if (bean != null && bean.getData() != null){
                    mData = bean.getData();
                    msgOrderAdapter.setNewData(mData);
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
        titleBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MsgOrderActivity.this.finish();
            }
        });
    }
}
