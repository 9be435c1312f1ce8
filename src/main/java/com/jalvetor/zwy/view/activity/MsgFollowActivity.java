/*
 * Lists new-follower notifications and lets the user follow each sender back. onCreate reads the
 * notify type from the intent, sets up a MsgFollowAdapter in a vertical RecyclerView, requests
 * that type's messages and shows the parsed UserMsgDetailBean data. Tapping a row opens
 * PersonalHomeActivity for that user. Tapping the row's text sends the follow-back request, and a
 * successful reply runs the same list request again so the adapter is refilled from the server.
 * notifyType is the state shared between the first load and every reload.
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
import android.widget.Toast;

import com.jalvetor.zwy.R;
import com.jalvetor.zwy.adapter.MsgFollowAdapter;
import com.jalvetor.zwy.bean.MsgFollowBean;
import com.jalvetor.zwy.bean.UserMsgDetailBean;
import com.jalvetor.zwy.netsubscribe.HttpSubscribe;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultListener;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultSub;
import com.jalvetor.zwy.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 新增关注
 */
public class MsgFollowActivity extends BaseActivity {

    private LinearLayoutManager linearLayoutManager;
    private MsgFollowAdapter followAdapter;
    private RecyclerView msg_follow_rv;

    private TextView titleName;
    private TextView titleBack;
    private RelativeLayout titleBackBtn;
    private List<UserMsgDetailBean.DataBean> mData = new ArrayList<>();
    /**
     * Set from the intent's "notifyType" extra in findById, defaulting to -1; the follow-back
     * reload reuses it so the refreshed list is of the same type.
     */
    private int notifyType = -1;
    private TextView titleBg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this,getResources().getColor(R.color.zwy_main));
        setContentView(R.layout.activity_msg_follow);
        init();
        initMsgFollowRv();
        // Runs after init and initMsgFollowRv because it needs both the notify type and the
        // adapter that onSuccess fills.
        findListByNotifyType(notifyType);
        initLsn();
    }

    private void findById(){
        titleName = (TextView) findViewById(R.id.title_name);
        titleBack = (TextView) findViewById(R.id.title_back);
        titleBackBtn = (RelativeLayout) findViewById(R.id.title_back_btn);
        msg_follow_rv = (RecyclerView) findViewById(R.id.msg_follow_rv);
        titleBg = (TextView) findViewById(R.id.title_bg);
        titleName.setText("新增关注");
        titleName.setTextColor(Color.WHITE);
        titleBack.setBackgroundResource(R.mipmap.back_icon_white);
        titleBg.setBackgroundColor(Color.parseColor("#FF7700"));

        notifyType = getIntent().getIntExtra("notifyType",-1);
    }

    /**
     * 根据类型查询列表
     */
    private void findListByNotifyType(int type){
        HttpSubscribe.findListByNotifyType(type+"", new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) throws JSONException {
                UserMsgDetailBean bean = baseGson.fromJson(result,UserMsgDetailBean.class);
                // Any null in the parsed reply skips the update, so the adapter keeps its previous
                // rows.
                if (bean != null && bean.getData() != null){
                    mData = bean.getData();
                    followAdapter.setNewData(mData);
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

    private void initMsgFollowRv(){
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        linearLayoutManager.setAutoMeasureEnabled(true);
        msg_follow_rv.setLayoutManager(linearLayoutManager);
        followAdapter = new MsgFollowAdapter();
        msg_follow_rv.setAdapter(followAdapter);
    }

    @Override
    protected void initLsn() {
        followAdapter.setOnItemMsgClickLsn(new MsgFollowAdapter.OnItemMsgClickLsn() {
            @Override
            public void onItemMsgClickLsn(MsgFollowBean bean) {
                Intent intent = new Intent(MsgFollowActivity.this,PersonalHomeActivity.class);
                // The "type" value "2", together with the user's portrait, name and id from the
                // row's bean, is what PersonalHomeActivity receives for this row.
                intent.putExtra("type","2");
                intent.putExtra("userphoto",bean.getUserPortrait());
                intent.putExtra("username",bean.getUserName());
                intent.putExtra("userid",bean.getUserId());  //他人主页
                startActivity(intent);
            }
        });

        followAdapter.setOnItemTextMsgClickLsn(new MsgFollowAdapter.OnItemMsgTextClickLsn() {
            @Override
            public void onItemMsgTextClickLsn(MsgFollowBean bean) {
                // Only the user id from the row's bean is sent to the follow-back request.
                getFocusMsgByUserId(bean.getUserId());
            }
        });

        titleBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MsgFollowActivity.this.finish();
            }
        });
    }

    /**
     * 回关
     *
     */
    private void getFocusMsgByUserId(String userId){
        HttpSubscribe.getFocusMsgByUserId(userId, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) throws JSONException {
                // Reloading with the stored notifyType replaces the whole list, so after a
                // follow-back each row's state comes from the server rather than being changed
                // locally.
                findListByNotifyType(notifyType);
            }

            @Override
            public void onFault(String msg) {
                // The server's message text is shown unchanged for a short duration.
                Toast.makeText(MsgFollowActivity.this,msg,Toast.LENGTH_SHORT).show();
            }
        }));
    }
}
