/*
 * Shows the workbench message list. On creation it sets up the title bar, builds a vertical list
 * backed by WorkMsgAdapter and sends one network request whose parsed result fills that list. The
 * request goes through HttpSubscribe wrapped in OnSuccessAndFaultSub: success is parsed with
 * baseGson, which this class uses but does not declare, and failure shows a toast. init must run
 * before initLsn, because the back-button listener is set on titleBackBtn, which findById looks
 * up.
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
import com.jalvetor.zwy.adapter.WorkMsgAdapter;
import com.jalvetor.zwy.bean.UserMsgDetailBean;
import com.jalvetor.zwy.netsubscribe.HttpSubscribe;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultListener;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultSub;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class WorkMsgActivity extends WorkActivity {
    private TextView titleName;
    private TextView titleBack;
    private RelativeLayout titleBackBtn;
    private TextView titleBg;

    private RecyclerView work_msg_rv;
    private WorkMsgAdapter msgAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Starts empty and is replaced by the response's list, never appended to, each time a
     * non-empty result arrives.
     */
    private List<UserMsgDetailBean.DataBean> mData = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, because findViewById only finds views once the
        // content view is inflated.
        setContentView(R.layout.activity_work_msg);
        init();
        initLsn();
    }

    //查找控件
    private void findById() {
        titleName = findViewById(R.id.title_name);
        titleBack = findViewById(R.id.title_back);
        titleBackBtn = findViewById(R.id.title_back_btn);
        titleBg = findViewById(R.id.title_bg);

        work_msg_rv = findViewById(R.id.work_msg_rv);

        // The title text, colours and back icon are set in code, so the shared title bar layout
        // can look different on each screen.
        titleName.setText("工作台消息");
        titleName.setTextColor(Color.WHITE);
        titleBack.setBackgroundResource(R.mipmap.back_icon_white);
        titleBg.setBackgroundColor(Color.parseColor("#027FFF"));

    }

    /**
     * 初始化工作台消息列表
     */
    private void initWorkMsgRv() {
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);//纵向排列
        layoutManager.setAutoMeasureEnabled(true);
        work_msg_rv.setLayoutManager(layoutManager);
        // The adapter starts with no rows; findMsgList fills it later through setNewData.
        msgAdapter = new WorkMsgAdapter();
        work_msg_rv.setAdapter(msgAdapter);
    }


    @Override
    protected void init() {
        findById();//查找控件
        initWorkMsgRv();//初始化消息列表
        // The request is sent last because its success callback calls msgAdapter, which must
        // already exist.
        findMsgList();//工作台的消息请求
    }

    @Override
    protected void initLsn() {
        //点击左上角返回按钮事件
        titleBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 获取消息列表
     */
    private void findMsgList() {
        HttpSubscribe.findMsgList(new OnSuccessAndFaultSub(
                new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(String result) throws JSONException {
                        // The raw JSON string is mapped onto UserMsgDetailBean; the data list
                        // inside it becomes the rows.
                        UserMsgDetailBean bean = baseGson.fromJson(result,UserMsgDetailBean.class);
                        // Only a non-null, non-empty list replaces the shown rows. A null bean,
                        // missing data or empty list leaves the list as it was, which on a fresh
                        // screen means empty.
                        if (bean != null && bean.getData() != null && bean.getData().size() > 0){
                            mData = bean.getData();
                            msgAdapter.setNewData(mData);
                        }
                    }
                    @Override
                    public void onFault(String message) {
                        // The failure message is shown to the user unchanged, and the list keeps
                        // whatever it held before.
                        Toast.makeText(WorkMsgActivity.this, message, Toast.LENGTH_SHORT).show();

                    }
                }
        ));
    }

}
