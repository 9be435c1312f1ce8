/*
 * Shows where a user's new-store application stands and lets them pay the store activation fee.
 * onCreate reads the state, failure text and failed store id from the Intent, draws the matching
 * state, then loads the user's stores and, for the first one, the fee options shown in the list.
 * oldPostion is the selected fee row; the item clicks, the fee load and the pay button all share
 * it. A payment result comes either through the PayUtils callback or as a MsgWxOnSuccess EventBus
 * event, and both switch the screen to the success state. The activity registers with EventBus in
 * init and unregisters in onDestroy.
 */
package com.jalvetor.zwy.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.adapter.ShopServiceChargeAdapter;
import com.jalvetor.zwy.bean.ShopServiceChargeBean;
import com.jalvetor.zwy.bean.StoreInformationBean;
import com.jalvetor.zwy.netsubscribe.HttpSubscribe;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultListener;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultSub;
import com.jalvetor.zwy.utils.PayUtils;
import com.jalvetor.zwy.utils.SpaceItemDecoration;
import com.jalvetor.zwy.weiget.CommonPopupWindow;
import com.jalvetor.zwy.weiget.MsgWxOnSuccess;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExamineActivity extends WorkActivity {
    private TextView data_audit_activation_btn, data_audit_state_tv, data_audit_again_btn, data_audit_content, data_audit_content1;
    private ImageView data_audit_state_pic;
    private RecyclerView data_audit_activation_rv;
    /**
     * Overwritten in init; a missing extra gives -1, which, like this 0, matches no branch of
     * initStoreType, so the layout's default views stay as they are.
     */
    private int storeType = 0;
    private ShopServiceChargeAdapter chargeAdapter;
    private CommonPopupWindow commonPopupWindow;
    private TextView titleBack, titleName, titleBg;
    private RelativeLayout titleBackBtn, data_audit_rl;
    private StoreInformationBean storeInformationBean;
    private ShopServiceChargeBean shopServiceChargeBean;
    /**
     * content is the failure reason shown in state 4; failStoreId is passed on to
     * NewStoresActivity when the user retries.
     */
    private String content, failStoreId = "";
    /**
     * Starts empty and is replaced by the server's list when the fees load; item clicks set and
     * clear the selection flags on it.
     */
    private List<ShopServiceChargeBean.DataBean.ServiceCostSumListBean> mData = new ArrayList<>();
    //布局管理器
    private LinearLayoutManager layoutManager;
    /**
     * Index of the selected fee row. It starts at 0, so the first row is preselected, and it is
     * not reset when a new list arrives.
     */
    private int oldPostion = 0;
    /**
     * Stays -1 until the store list returns at least one store; ShopServiceCharge sends it as a
     * string.
     */
    private int storeId = -1;
    private LinearLayout examine_mian;
    private PayUtils payUtils;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_examine);
        // init must run first because every later step uses the views it finds. initShopServiceRv
        // must come before initLsn, which attaches a listener to chargeAdapter.
        init();
        initStoreType(storeType);
        initShopServiceRv();
        GetFindUserAllStore();
        initPpWindow();
        initLsn();
    }

    @Override
    protected void init() {
        storeType = getIntent().getIntExtra("StoreType", -1);
        content = getIntent().getStringExtra("content");
        failStoreId = getIntent().getStringExtra("failStoreId");

        data_audit_activation_btn = ((TextView) findViewById(R.id.data_audit_activation_btn));
        data_audit_state_tv = ((TextView) findViewById(R.id.data_audit_state_tv));
        data_audit_state_pic = ((ImageView) findViewById(R.id.data_audit_state_pic));
        data_audit_activation_rv = ((RecyclerView) findViewById(R.id.data_audit_activation_rv));
        data_audit_content = ((TextView) findViewById(R.id.data_audit_content));
        data_audit_again_btn = ((TextView) findViewById(R.id.data_audit_again_btn));
        data_audit_rl = ((RelativeLayout) findViewById(R.id.data_audit_rl));

        titleName = ((TextView) findViewById(R.id.title_name));
        titleBg = ((TextView) findViewById(R.id.title_bg));
        data_audit_content1 = ((TextView) findViewById(R.id.data_audit_content1));
        examine_mian = ((LinearLayout) findViewById(R.id.examine_mian));
        titleBack = ((TextView) findViewById(R.id.title_back));
        titleBackBtn = ((RelativeLayout) findViewById(R.id.title_back_btn));

        titleBack.setBackgroundResource(R.mipmap.back_icon_white);
        titleName.setText("新增店铺");
        titleName.setTextColor(Color.WHITE);
        titleBg.setBackgroundColor(Color.parseColor("#027FFF"));

        // Needed for msgEventBus to receive payment events; onDestroy undoes it.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void msgEventBus(MsgWxOnSuccess msg) {
        // Any non-zero errorCode shows the failure toast and leaves the screen unchanged.
        if (msg.errorCode == 0) {
            //0成功
            payUtils.commonPopupWindowFuKuang.dismiss();
            Toast.makeText(this, "充值成功", Toast.LENGTH_SHORT).show();
            initStoreType(1);
        } else {
            Toast.makeText(this, "充值失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroy() {
        // Clears every sticky event on the default bus, not just this screen's, before
        // unregistering.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initShopServiceRv() {
        layoutManager = new LinearLayoutManager(this);
        //设置显示方式
        //竖排布局
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The list sits in a scrolling layout, so it measures to its content instead of a fixed
        // height.
        layoutManager.setAutoMeasureEnabled(true);
        data_audit_activation_rv.setLayoutManager(layoutManager);
        //条目间距
        data_audit_activation_rv.addItemDecoration(new SpaceItemDecoration
                (0, (int) getResources().getDimension(R.dimen.x_5dp)));
        chargeAdapter = new ShopServiceChargeAdapter();
        data_audit_activation_rv.setAdapter(chargeAdapter);
    }

    private void initPpWindow() {
        // Full-screen popup that ignores outside touches, so the close button wired below is the
        // only way to dismiss it.
        commonPopupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.ppwindow_recharge)
                .setOutsideTouchable(false)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View v, int layoutResId) {
                        ImageView ppwindow_recharge_close_btn = (ImageView) v.findViewById(R.id.ppwindow_recharge_close_btn);
                        ppwindow_recharge_close_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                commonPopupWindow.dismiss();
                            }
                        });
                    }
                })
                .create();
    }

    //审核状态-1默认状态 1成功 2审核中 3待激活 4失败
    private void initStoreType(int type) {
        // Each branch sets every view it uses. State 3 is the only one showing the fee list and
        // activation button; state 4 shows the failure reason and the retry button. Any other
        // value changes nothing.
        if (type == 1) {
            data_audit_activation_btn.setVisibility(View.GONE);
            data_audit_again_btn.setVisibility(View.GONE);
            data_audit_state_tv.setText("恭喜您，店铺开启成功！");
            data_audit_state_tv.setVisibility(View.VISIBLE);
            data_audit_state_pic.setBackgroundResource(R.mipmap.kaiqichenggong);
            data_audit_rl.setVisibility(View.GONE);
            data_audit_activation_rv.setVisibility(View.GONE);
        } else if (type == 2) {
            data_audit_activation_btn.setVisibility(View.GONE);
            data_audit_again_btn.setVisibility(View.GONE);
            data_audit_state_tv.setText("已提交开店申请，资料审核中...");
            data_audit_state_tv.setVisibility(View.VISIBLE);
            data_audit_state_pic.setBackgroundResource(R.mipmap.shenhezhong);
            data_audit_rl.setVisibility(View.GONE);
            data_audit_activation_rv.setVisibility(View.GONE);
        } else if (type == 3) {
            data_audit_activation_btn.setVisibility(View.VISIBLE);
            data_audit_again_btn.setVisibility(View.GONE);
            data_audit_state_tv.setText("恭喜您，资料审核成功！");
            data_audit_state_tv.setVisibility(View.VISIBLE);
            data_audit_state_pic.setBackgroundResource(R.mipmap.shenhechenggong);
            data_audit_rl.setVisibility(View.VISIBLE);
            data_audit_content.setVisibility(View.VISIBLE);
            data_audit_content1.setVisibility(View.VISIBLE);
            data_audit_activation_rv.setVisibility(View.VISIBLE);
        } else if (type == 4) {
            data_audit_activation_btn.setVisibility(View.GONE);
            data_audit_again_btn.setVisibility(View.VISIBLE);
            data_audit_state_tv.setText("很抱歉，您的资料审核失败！");
            data_audit_state_tv.setVisibility(View.VISIBLE);
            data_audit_state_pic.setBackgroundResource(R.mipmap.shenheshibai);
            data_audit_rl.setVisibility(View.VISIBLE);
            // content comes from the launching Intent and may be null, in which case the text view
            // is left empty.
            data_audit_content.setText(content);
            data_audit_content.setVisibility(View.VISIBLE);
            data_audit_content1.setVisibility(View.GONE);
            data_audit_activation_rv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initLsn() {
        data_audit_activation_btn.setOnClickListener(new examineOnClickLsn());
        titleBackBtn.setOnClickListener(new examineOnClickLsn());
        data_audit_again_btn.setOnClickListener(new examineOnClickLsn());
        // Moves the single selection: the old row is cleared before the new one is set, so tapping
        // the row already selected keeps it selected. Example: with row 0 selected, tapping row 2
        // clears row 0, sets row 2, and oldPostion becomes 2. The full refresh redraws both rows.
        chargeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                mData.get(oldPostion).setSeleted(false);
                mData.get(position).setSeleted(true);
                oldPostion = position;
                chargeAdapter.notifyDataSetChanged();
            }
        });
    }

    //获取用户店铺信息
    private void GetFindUserAllStore() {
        // On failure nothing happens: storeId stays -1, no fees load and the activation button has
        // no effect.
        HttpSubscribe.GetFindUserAllStore("3", new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // Uses the Gson instance from WorkActivity.
                storeInformationBean = baseGson.fromJson(result, StoreInformationBean.class);
                // Takes the first store returned as the one whose service fee is fetched and paid
                // for; with none waiting for it, storeId stays -1 and no fee is fetched.
                if (storeInformationBean.getData().isEmpty()) return;
                storeId = storeInformationBean.getData().get(0).getId();
                ShopServiceCharge();
            }

            @Override
            public void onFault(String errorMsg) {

            }
        }));
    }

    //获取店铺服务费
    private void ShopServiceCharge() {
        Map map = new HashMap();
        // The server expects the id as a string, hence the concatenation with an empty string.
        map.put("storeId", "" + storeId);
        HttpSubscribe.ShopServiceCharge(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                shopServiceChargeBean = baseGson.fromJson(result, ShopServiceChargeBean.class);
                // A null or empty fee list leaves the adapter as it was; a fault is likewise
                // ignored.
                if (shopServiceChargeBean != null && shopServiceChargeBean.getData() != null
                        && shopServiceChargeBean.getData().getServiceCostSumList() != null
                        && shopServiceChargeBean.getData().getServiceCostSumList().size() > 0) {
                    mData = shopServiceChargeBean.getData().getServiceCostSumList();
                    // Marks the row at oldPostion, which is 0 on the first load, so the list
                    // always opens with a row selected.
                    mData.get(oldPostion).setSeleted(true);
                    chargeAdapter.setNewData(mData);
                }
            }

            @Override
            public void onFault(String errorMsg) {

            }
        }));
    }


    /**
     * One listener class serves all three buttons and chooses what to do by the clicked view's id;
     * a new instance is made for each button, but it holds no state.
     */
    class examineOnClickLsn implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.title_back_btn:
                    // Back just closes the screen; nothing is saved.
                    finish();
                    break;
                case R.id.data_audit_activation_btn:
                    // Pays for the currently selected fee row: oldPostion indexes chargeAdapter's
                    // data, so nothing happens until the fee list has loaded and holds at least
                    // oldPostion + 1 rows. payUtils is kept in a field because
                    // msgEventBus later dismisses its popup.
                    if (chargeAdapter.getData().size() <= oldPostion) {
                        break;
                    }
                    // Passes the selected row's month as a string and its sum, the root layout the
                    // popup is shown over, the value 2, and the store id as a string.
                    payUtils = new PayUtils(ExamineActivity.this, ExamineActivity.this,
                            "" + chargeAdapter.getData().get(oldPostion).getMonth()
                            , chargeAdapter.getData().get(oldPostion).getSumMoney(), examine_mian,
                            2, "" + storeId, new PayUtils.OnSuccessLsn() {
                        @Override
                        public void onSuccess() {
                            // Mirrors msgEventBus: shows the success state, then closes the
                            // payment popup.
                            initStoreType(1);
                            payUtils.commonPopupWindowFuKuang.dismiss();
                        }

                        @Override
                        public void onFail() {
                            Toast.makeText(ExamineActivity.this, "支付失败",
                                    Toast.LENGTH_LONG).show();
                        }
                    });
                    break;
                case R.id.data_audit_again_btn:
                    // Replaces this screen with the store form instead of stacking on it, so going
                    // back from the form does not return here.
                    finish();
                    Intent intent = new Intent(ExamineActivity.this, NewStoresActivity.class);
                    // A null or empty failStoreId is sent as "", so NewStoresActivity always gets
                    // a non-null extra.
                    if (!TextUtils.isEmpty(failStoreId)) {
                        intent.putExtra("failStoreId", failStoreId);
                    } else {
                        intent.putExtra("failStoreId", "");
                    }
                    startActivity(intent);
                    break;
            }
        }
    }
}
