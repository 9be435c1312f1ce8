/*
 * Lists system notifications. findById reads the notify type from the intent, init then builds the
 * MsgSystemAdapter and its vertical RecyclerView, and onCreate sends the list request for that
 * type. The reply is parsed with baseGson into UserMsgDetailBean and its data list goes to the
 * adapter; a failed request shows the server's message in a toast. The only listener is on the
 * title back button, which closes the screen.
 */
package com.jalvetor.zwy.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvetor.zwy.R;
import com.jalvetor.zwy.adapter.MsgSystemAdapter;
import com.jalvetor.zwy.bean.UserMsgDetailBean;
import com.jalvetor.zwy.netsubscribe.HttpSubscribe;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultListener;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultSub;
import com.jalvetor.zwy.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 系统消息
 */
public class MsgSystemActivity extends BaseActivity {

    private TextView titleName;
    private TextView titleBack;
    private RecyclerView msgSystemRv;
    private RelativeLayout titleBackBtn;
    private LinearLayoutManager linearLayoutManager;
    private MsgSystemAdapter msgSystemAdapter;
    private List<UserMsgDetailBean.DataBean> mData = new ArrayList<>();
    /**
     * Defaults to -1 both here and when the intent lacks the extra, and is sent to the server as a
     * string.
     */
    private int notifyType =-1;
    private TextView titleBg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.zwy_main));
        setContentView(R.layout.activity_msg_system);
        // init builds the adapter as well as reading the views, so no separate setup call sits
        // between init and the request.
        init();
        findListByNotifyType(notifyType);
        initLsn();
    }

    private void findById() {
        titleName = (TextView) findViewById(R.id.title_name);
        titleBack = (TextView) findViewById(R.id.title_back);
        titleBackBtn = (RelativeLayout) findViewById(R.id.title_back_btn);
        titleBg = (TextView) findViewById(R.id.title_bg);
        msgSystemRv = (RecyclerView) findViewById(R.id.msg_system_rv);
        titleName.setText("系统消息");
        titleName.setTextColor(Color.WHITE);
        titleBack.setBackgroundResource(R.mipmap.back_icon_white);
        titleBg.setBackgroundColor(Color.parseColor("#FF7700"));
        notifyType = getIntent().getIntExtra("notifyType", -1);
    }

    @Override
    protected void init() {
        findById();
        // Must follow findById, since msgSystemRv is only looked up there.
        initMsgSystemRv();
    }

    private void initMsgSystemRv() {
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        linearLayoutManager.setAutoMeasureEnabled(true);
        msgSystemRv.setLayoutManager(linearLayoutManager);
        msgSystemAdapter = new MsgSystemAdapter();
        msgSystemRv.setAdapter(msgSystemAdapter);
    }

    @Override
    protected void initLsn() {
        titleBackBtn.setOnClickListener(new MsgDetailOnClickLsn());
    }

    /**
     * 根据类型查询列表
     */
    private void findListByNotifyType(int type) {
        HttpSubscribe.findListByNotifyType(type + "", new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) throws JSONException {
                UserMsgDetailBean bean = baseGson.fromJson(result, UserMsgDetailBean.class);
                // When the parse yields no bean or no data, the adapter keeps its current rows.
                if (bean != null && bean.getData() != null) {
                    mData = bean.getData();
                    msgSystemAdapter.setNewData(mData);
                }
            }

            @Override
            public void onFault(String msg) {
                // The fault text comes straight from the network callback and is shown unchanged
                // for a short duration.
                Toast.makeText(MsgSystemActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    class MsgDetailOnClickLsn implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Only the title back button closes the screen; the id check ignores other views.
            if (v.getId() == R.id.title_back_btn) {
                MsgSystemActivity.this.finish();
            }
        }
    }
}
