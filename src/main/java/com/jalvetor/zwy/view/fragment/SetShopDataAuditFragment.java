/*
 * Shows the state of a store-opening application and lets the user pay an activation fee once the
 * application has been approved. The state number comes from the fragment arguments and picks
 * which views appear in initStoreType. Two chained requests fill the fee list: the store-list
 * response gives storeId, and storeId then drives the service-charge request. The selected fee is
 * tracked by oldPostion and read by the activation button, which hands month and amount to
 * PayUtils. A payment result from PayUtils, the WeChat callback or an EventBus message switches
 * the view to the opened state.
 */
package com.jalvetor.zwy.view.fragment;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.jalvetor.zwy.view.activity.SetShopActivity;
import com.jalvetor.zwy.weiget.CommonPopupWindow;
import com.jalvetor.zwy.weiget.MsgWxOnSuccess;
import com.jalvetor.zwy.wxapi.WXPayEntryActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SetShopDataAuditFragment extends BaseFragment implements WXPayEntryActivity.OnWxSuccessLsn {
    private View dataAuditView;
    private TextView data_audit_activation_btn,data_audit_again_btn,data_audit_content,data_audit_content1,data_audit_content2,
            data_audit_state_tv;
    private int storeType = 2;//1已开启，2审核中，3审核通过，4审核失败
    private RecyclerView data_audit_activation_rv;
    private ShopServiceChargeAdapter chargeAdapter;
    private LinearLayoutManager layoutManager;
    private ShopServiceChargeBean shopServiceChargeBean;
    /**
     * Starts empty and is replaced by the list from the service-charge response; item clicks
     * change the seleted flags on its entries.
     */
    private List<ShopServiceChargeBean.DataBean.ServiceCostSumListBean> mData = new ArrayList<>();
    private CommonPopupWindow commonPopupWindow;
    private PayUtils payUtils;
    private SetShopActivity activity;
    private ImageView data_audit_state_pic;
    private LinearLayout data_audit_rl;
    private StoreInformationBean storeInformationBean;
    /**
     * Stays -1 until the store-list response arrives. The charge request is only sent after this
     * is set, so a non-empty fee list means it holds a real id.
     */
    private int storeId = -1;
    private String content;
    /**
     * Index of the selected fee entry, shared by the default selection, the item-click handler and
     * the activation button. It is not reset when a new list is loaded.
     */
    private int oldPostion = 0;
    /**
     * initData reads the "StoreType" and "content" keys without a null check on getArguments(), so
     * the fragment must be created here rather than with the bare constructor.
     */
    public static SetShopDataAuditFragment newInstance(int type, String content) {
        SetShopDataAuditFragment fragment = new SetShopDataAuditFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("StoreType",type);
        bundle.putString("content",content);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View initView() {
        dataAuditView = LayoutInflater.from(mActivity).inflate(R.layout.fragment_data_audit, null);
        return dataAuditView;
    }

    /**
     * Looks up every view that initStoreType and the listeners use, so it must run before them. It
     * also registers for EventBus, which pairs with the unregister in onDestroy.
     */
    private void findById() {
        data_audit_activation_btn = (TextView) dataAuditView.findViewById(R.id.data_audit_activation_btn);
        data_audit_content = (TextView) dataAuditView.findViewById(R.id.data_audit_content);
        data_audit_state_tv = (TextView) dataAuditView.findViewById(R.id.data_audit_state_tv);
        data_audit_state_pic = (ImageView) dataAuditView.findViewById(R.id.data_audit_state_pic);
        data_audit_again_btn = (TextView) dataAuditView.findViewById(R.id.data_audit_again_btn);
        data_audit_activation_rv = (RecyclerView) dataAuditView.findViewById(R.id.data_audit_activation_rv);
        data_audit_content1 = (TextView) dataAuditView.findViewById(R.id.data_audit_content1);
        data_audit_content2 = (TextView) dataAuditView.findViewById(R.id.data_audit_content2);
        data_audit_rl = (LinearLayout) dataAuditView.findViewById(R.id.data_audit_rl);
        EventBus.getDefault().register(this);
    }

    /**
     * Receives the WeChat payment result. An errorCode of 0 closes the payment popup held by
     * payUtils and shows the opened state. Any other code only shows a failure toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void msgEventBus(MsgWxOnSuccess msg) {
        if (msg.errorCode==0){
            payUtils.commonPopupWindowFuKuang.dismiss();
            Toast.makeText(mActivity, "充值成功", Toast.LENGTH_SHORT).show();
            initStoreType(1);
        }else {
            Toast.makeText(mActivity, "充值失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroy() {
        // removeAllStickyEvents clears sticky events of every type on the default bus, not only
        // those for this fragment.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The order matters. Views are bound first, then the initial state is drawn. The adapter is
     * created before initLsn attaches its item listener, and the network request, which fills that
     * adapter later, is sent in between.
     */
    @Override
    public void initData() {
        super.initData();
        storeType = getArguments().getInt("StoreType");
        content = getArguments().getString("content");
        activity = (SetShopActivity) getActivity();
        findById();
        initStoreType(storeType);
        initShopServiceRv();
        GetFindUserAllStore();
        initPpWindow();
        initLsn();
    }

    /**
     * Draws the same under-review screen as type 2 in initStoreType, for callers outside the
     * fragment. It does not change the storeType field.
     */
    public void setType(){
        data_audit_activation_btn.setVisibility(View.GONE);
        data_audit_again_btn.setVisibility(View.GONE);
        data_audit_state_tv.setText("已提交开店申请，资料审核中...");
        data_audit_state_tv.setVisibility(View.VISIBLE);
        data_audit_state_pic.setBackgroundResource(R.mipmap.shenhezhong);
        data_audit_rl.setVisibility(View.GONE);
        data_audit_activation_rv.setVisibility(View.GONE);
    }

    /**
     * Only changes views. Values other than 1 to 4 leave the screen as it was, and the storeType
     * field is not updated.
     */
    private void initStoreType(int type){
        if (type==1){
            data_audit_activation_btn.setVisibility(View.GONE);
            data_audit_again_btn.setVisibility(View.GONE);
            data_audit_state_tv.setText("恭喜您，店铺开启成功！");
            data_audit_state_tv.setVisibility(View.VISIBLE);
            data_audit_state_pic.setBackgroundResource(R.mipmap.kaiqichenggong);
            data_audit_rl.setVisibility(View.GONE);
            data_audit_activation_rv.setVisibility(View.GONE);
        }else if (type==2){
            data_audit_activation_btn.setVisibility(View.GONE);
            data_audit_again_btn.setVisibility(View.GONE);
            data_audit_state_tv.setText("已提交开店申请，资料审核中...");
            data_audit_state_tv.setVisibility(View.VISIBLE);
            data_audit_state_pic.setBackgroundResource(R.mipmap.shenhezhong);
            data_audit_rl.setVisibility(View.GONE);
            data_audit_activation_rv.setVisibility(View.GONE);
        }else if (type==3){
            // Only this branch shows the fee list and the activation button. The status text is
            // filled in but kept hidden.
            data_audit_activation_btn.setVisibility(View.VISIBLE);
            data_audit_again_btn.setVisibility(View.GONE);
            data_audit_state_tv.setText("恭喜您，资料审核成功！");
            data_audit_state_tv.setVisibility(View.GONE);
            data_audit_state_pic.setBackgroundResource(R.mipmap.shenhechenggong);
            data_audit_rl.setVisibility(View.VISIBLE);
            data_audit_content.setVisibility(View.VISIBLE);
            data_audit_content1.setVisibility(View.VISIBLE);
            data_audit_activation_rv.setVisibility(View.VISIBLE);
        }else if (type == 4){
            data_audit_activation_btn.setVisibility(View.GONE);
            data_audit_again_btn.setVisibility(View.VISIBLE);
            data_audit_state_tv.setText("很抱歉，您的资料审核失败！");
            data_audit_state_tv.setVisibility(View.VISIBLE);
            data_audit_state_pic.setBackgroundResource(R.mipmap.shenheshibai);
            data_audit_rl.setVisibility(View.VISIBLE);
            // Shows the text passed as "content" in newInstance, with the retry button in place of
            // the activation button.
            data_audit_content.setText(content);
            data_audit_content.setVisibility(View.VISIBLE);
            data_audit_content1.setVisibility(View.GONE);
            data_audit_activation_rv.setVisibility(View.GONE);

        }
    }

    private void initShopServiceRv() {
        layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setAutoMeasureEnabled(true);
        data_audit_activation_rv.setLayoutManager(layoutManager);
        int mSpace = (int) mActivity.getResources().getDimension(R.dimen.x_5dp);
        // Adds only vertical spacing between fee rows, from the x_5dp dimension.
        data_audit_activation_rv.addItemDecoration( new SpaceItemDecoration(0,mSpace));
        chargeAdapter = new ShopServiceChargeAdapter();
        data_audit_activation_rv.setAdapter(chargeAdapter);
    }

    private void initLsn(){
        data_audit_activation_btn.setOnClickListener(new dataAuditOnClickLsn());
        data_audit_again_btn.setOnClickListener(new dataAuditOnClickLsn());
        chargeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Moves the single selection. For example, with oldPostion 0 and a tap on row 2,
                // row 0 is cleared, row 2 is set, and oldPostion becomes 2. A full refresh then
                // redraws both rows.
                mData.get(oldPostion).setSeleted(false);
                mData.get(position).setSeleted(true);
                oldPostion = position;
                chargeAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * One instance per button, told apart by view id.
     */
    class dataAuditOnClickLsn implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.data_audit_activation_btn://激活
                    // Nothing is paid until the charge list has loaded.
                    if (chargeAdapter.getData().isEmpty()) break;
                    // Passes the selected entry's month as a string (12 becomes "12"), its amount,
                    // the root view, the constant 2 and storeId as text (15 becomes "15"). The
                    // callback reaches payUtils, so this field must be assigned before a result
                    // arrives.
                    payUtils = new PayUtils(mActivity, mActivity, "" + chargeAdapter.getData().get(oldPostion).getMonth(), chargeAdapter.getData().get(oldPostion).getSumMoney(), dataAuditView, 2, storeId + "",
                            new PayUtils.OnSuccessLsn() {
                                @Override
                                public void onSuccess() {
                                    initStoreType(1);
                                    payUtils.commonPopupWindowFuKuang.dismiss();
                                }
                                @Override
                                public void onFail() {
                                    Toast.makeText(mActivity,"支付失败",Toast.LENGTH_LONG).show();
                                }
                            });
                    break;
                case R.id.data_audit_again_btn://审核失败再次提交
                    // Calls the listener without a null check, so setOnBackAgainLsn must be called
                    // before this button can be tapped.
                    onBackAgainLsn.onBackAgainLsn();
                    break;
            }
        }
    }

    private backAgainLsn onBackAgainLsn;

    public interface backAgainLsn{
        void onBackAgainLsn();
    }

    public void setOnBackAgainLsn(backAgainLsn onBackAgainLsn){
        this.onBackAgainLsn = onBackAgainLsn;
    }

    /**
     * Repeats the PayUtils success path: shows the opened state and closes the payment popup.
     */
    @Override
    public void onWxSuccess() {
        initStoreType(1);
        payUtils.commonPopupWindowFuKuang.dismiss();
    }

    @Override
    public void onWxFail() {

    }

    /**
     * Builds a full-screen recharge popup that outside touches cannot close; only its close icon
     * dismisses it.
     */
    private void initPpWindow(){
        commonPopupWindow = new CommonPopupWindow.Builder(mActivity)
                .setView(R.layout.ppwindow_recharge)
                .setOutsideTouchable(false)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        ImageView closeBtn = (ImageView) view.findViewById(R.id.ppwindow_recharge_close_btn);
                        closeBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                commonPopupWindow.dismiss();
                            }
                        });
                    }
                }).create();
    }

    private void GetFindUserAllStore(){
        // Asks for the user's stores with the argument "3". The parsed result gives the id for the
        // fee request.
        HttpSubscribe.GetFindUserAllStore("3",new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String json) {
                storeInformationBean = baseGson.fromJson(json, StoreInformationBean.class);
                // Only the first store in the response is used. With none (no store has passed
                // its review yet) there is no charge to show.
                if (storeInformationBean.getData().isEmpty()) return;
                // Setting storeId before ShopServiceCharge runs is required, because that request
                // reads it.
                storeId = storeInformationBean.getData().get(0).getId();
                ShopServiceCharge();
            }

            @Override
            public void onFault(String errorMsg) {

            }
        }));
    }

    private void ShopServiceCharge(){
        Map<String,String> map = new HashMap<String,String>();
        map.put("storeId",storeId+"");
        HttpSubscribe.ShopServiceCharge(map,new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String json) {
                shopServiceChargeBean = baseGson.fromJson(json, ShopServiceChargeBean.class);
                // Each level of the parsed response is checked, so a missing or empty list leaves
                // the previous fee list in place.
                if (shopServiceChargeBean != null &&
                        shopServiceChargeBean.getData()!=null &&
                        shopServiceChargeBean.getData().getServiceCostSumList() != null &&
                        shopServiceChargeBean.getData().getServiceCostSumList().size()>0){
                    mData = shopServiceChargeBean.getData().getServiceCostSumList();
                    // Marks the entry at the current oldPostion as the default selection, index 0
                    // on the first load, before the list reaches the adapter.
                    mData.get(oldPostion).setSeleted(true);
                    chargeAdapter.setNewData(mData);
                }
            }

            @Override
            public void onFault(String errorMsg) {

            }
        }));
    }
}
