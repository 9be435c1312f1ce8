/*
 * Shows one distributor's region permissions for a goods item and lets the user edit and save
 * them. onCreate loads the layout, then init binds the views, builds the address popup and both
 * region lists, and starts a query keyed by the distributor id from the launching intent. The
 * query's reply fills the popup with agent regions, the main list with the distributor's regions,
 * and the profile views. Editing regions opens another screen with request code 12, and its result
 * replaces the main list. Saving joins the listed region ids with commas and posts them with the
 * switch state, closing the screen on success.
 */
package com.jalvetor.zwy.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.adapter.DistributorManageUserAdapter;
import com.jalvetor.zwy.adapter.PpwindowDisributorAddressAdapter;
import com.jalvetor.zwy.bean.DistributorManageUpdateAddressBean;
import com.jalvetor.zwy.bean.ToDistributionManageBean;
import com.jalvetor.zwy.netsubscribe.HttpSubscribe;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultListener;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultSub;
import com.jalvetor.zwy.weiget.CommonPopupWindow;
import com.jalvetor.zwy.weiget.SpringBackScrollView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DistributorManageUserActivity extends WorkActivity {


    private TextView titleName;
    private TextView titleBack;
    private TextView titleBg;
    private RelativeLayout titleBackBtn;//返回按钮

    private RecyclerView distributor_manage_user_rv;
    private LinearLayoutManager layoutManager;
    private DistributorManageUserAdapter userAdapter;
    private SpringBackScrollView distributor_manage_user_scrollview;

    private TextView distributor_manage_user_save_btn;
    private TextView distributor_manage_user_update;
    private SimpleDraweeView distributor_manage_user_poster;
    private TextView distributor_manage_user_name;
    private RelativeLayout distributor_manage_user_main_rl;
    private TextView distributor_manage_user_shop_name;
    private TextView distributor_manage_user_phone;
    private Switch distributor_manage_user_switch;
    private TextView distributor_manage_user_goods_name;
    private TextView distributor_manage_user_address_btn;

    /**
     * Read from the launching intent in findById and sent as the query's distributorId parameter.
     */
    private String DistributorId;
    /**
     * Built once in init; the address button rebuilds it only if it is null.
     */
    private CommonPopupWindow commonPopupWindow;

    private ImageView ppwindow_distributor_manage_user_address_close;
    private RecyclerView ppwindow_distributor_manage_user_address_rv;
    private PpwindowDisributorAddressAdapter addressAdapter;
    private LinearLayoutManager ppwindowLayoutManager;

    /**
     * Stays null until the query succeeds; updateDistribution and the edit-regions click both
     * check it before reading from it.
     */
    private ToDistributionManageBean toDistributionManageBean;

    /**
     * Replaced by the response's agent region list only when that list is non-empty; it feeds the
     * popup's list.
     */
    private List<ToDistributionManageBean.DataBean.AgentRegionListBean> agentRegionData = new ArrayList<>();
    /**
     * Backs the main list; it is replaced by the response list or refilled from the edit screen's
     * result, while saving reads ids from the adapter's data.
     */
    private List<ToDistributionManageBean.DataBean.DistributorRegionListBean> distributorRegionData = new ArrayList<>();
    // 返回的修改地区的集合
    private List<DistributorManageUpdateAddressBean> addressBeanList = new ArrayList<>();



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distributor_manage_user);
        init();
        initLsn();
    }



    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 获取控件的ID
     */
    private void findById() {
        titleName = findViewById(R.id.title_name);
        titleBack = findViewById(R.id.title_back);
        titleBg = findViewById(R.id.title_bg);
        titleBackBtn = findViewById(R.id.title_back_btn);
        distributor_manage_user_rv = findViewById(R.id.distributor_manage_user_rv);
        distributor_manage_user_scrollview = findViewById(R.id.distributor_manage_user_scrollview);
        distributor_manage_user_save_btn = findViewById(R.id.distributor_manage_user_save_btn);
        distributor_manage_user_update = findViewById(R.id.distributor_manage_user_update);
        distributor_manage_user_poster = findViewById(R.id.distributor_manage_user_poster);
        distributor_manage_user_name = findViewById(R.id.distributor_manage_user_name);
        distributor_manage_user_main_rl = findViewById(R.id.distributor_manage_user_main_rl);
        distributor_manage_user_shop_name = findViewById(R.id.distributor_manage_user_shop_name);
        distributor_manage_user_phone = findViewById(R.id.distributor_manage_user_phone);
        distributor_manage_user_switch = findViewById(R.id.distributor_manage_user_switch);
        distributor_manage_user_goods_name = findViewById(R.id.distributor_manage_user_goods_name);
        distributor_manage_user_address_btn = findViewById(R.id.distributor_manage_user_address_btn);

        titleName.setText("权限管理");
        titleName.setTextColor(Color.WHITE);
        titleBack.setBackgroundResource(R.mipmap.back_icon_white);
        titleBg.setBackgroundColor(Color.parseColor("#027FFF"));
        // getStringExtra returns null when the extra is missing, and that null is what the query
        // then sends.
        DistributorId = getIntent().getStringExtra("DistributorId");
    }

    /**
     * 初始化RecyclerView
     */
    private void initDistributorManageUserRv() {
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setAutoMeasureEnabled(true);
        distributor_manage_user_rv.setLayoutManager(layoutManager);
        userAdapter = new DistributorManageUserAdapter();
        distributor_manage_user_rv.setAdapter(userAdapter);
    }


    /**
     * 初始化PpWindow
     */
    private void initPpWindow() {
        // The getChildView callback assigns the popup's close button and list, and
        // initPpwindowAddressRv and initLsn read those fields, so this builder must run before
        // both.
        commonPopupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.ppwindow_distributor_manage_user_address)
                .setOutsideTouchable(false)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        ppwindow_distributor_manage_user_address_close = view.findViewById(R.id.ppwindow_distributor_manage_user_address_close);
                        ppwindow_distributor_manage_user_address_rv = view.findViewById(R.id.ppwindow_distributor_manage_user_address_rv);
                    }
                })
                .create();
    }

    @Override
    protected void init() {
        // Order matters: findById binds the views everything else touches, initPpWindow assigns
        // the popup's child views before initPpwindowAddressRv configures its list, and both
        // adapters exist before the query's reply can call setNewData on them.
        findById();
        initPpWindow();
        initPpwindowAddressRv();
        initDistributorManageUserRv();
        toDistributionManage();
        distributor_manage_user_scrollview.smoothScrollTo(0, 20);
        distributor_manage_user_scrollview.setFocusable(true);

    }

    @Override
    protected void initLsn() {
        // Each view gets its own listener instance, and the shared onClick tells them apart by
        // view id.
        titleBackBtn.setOnClickListener(new DistributorOnClickLsn());
        distributor_manage_user_save_btn.setOnClickListener(new DistributorOnClickLsn());
        distributor_manage_user_update.setOnClickListener(new DistributorOnClickLsn());
        distributor_manage_user_address_btn.setOnClickListener(new DistributorOnClickLsn());
        // The popup's close button is only assigned once initPpWindow has run inside init.
        ppwindow_distributor_manage_user_address_close.setOnClickListener(new DistributorOnClickLsn());
    }

    /**
     * 初始化PpwindowAddressRv
     */
    private void initPpwindowAddressRv() {
        ppwindowLayoutManager = new LinearLayoutManager(this);
        ppwindowLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        ppwindow_distributor_manage_user_address_rv.setLayoutManager(ppwindowLayoutManager);
        addressAdapter = new PpwindowDisributorAddressAdapter();
        ppwindow_distributor_manage_user_address_rv.setAdapter(addressAdapter);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 12 matches the edit-regions launch in DistributorOnClickLsn, and 1414 is
        // the only result code accepted from it; any other pair is ignored.
        if (requestCode == 12 && resultCode == 1414) {
            addressBeanList = (List<DistributorManageUpdateAddressBean>) data.getSerializableExtra("DistributorManageUpdateAddressBean");
            // A missing or empty returned list leaves the current regions on screen unchanged.
            if (addressBeanList != null && addressBeanList.size() > 0) {
                // This clears the list in place, refills it and hands it to the adapter, so the
                // screen updates whether or not the query has set the adapter's data.
                distributorRegionData.clear();
                for (int i = 0; i < addressBeanList.size(); i++) {
                    // Each returned item becomes a region bean carrying only its id and name, and
                    // the save click later reads these ids back from the adapter.
                    ToDistributionManageBean.DataBean.DistributorRegionListBean distributorRegionListBean = new ToDistributionManageBean.DataBean.DistributorRegionListBean();
                    distributorRegionListBean.setId(addressBeanList.get(i).getId());
                    distributorRegionListBean.setName(addressBeanList.get(i).getName());
                    distributorRegionData.add(distributorRegionListBean);
                }
                userAdapter.setNewData(distributorRegionData);
            }

        }
    }

    /**
     * 查询分销商管理页获取参数
     */
    private void toDistributionManage() {
        Map<String, String> params = new HashMap<>();
        params.put("distributorId", DistributorId);
        HttpSubscribe.toDistributionManage(params, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // Parsed with the inherited baseGson and kept in the field so the save and
                // edit-regions handlers can read it later.
                toDistributionManageBean = baseGson.fromJson(result, ToDistributionManageBean.class);
                if (toDistributionManageBean != null) {
                    if (toDistributionManageBean.getData() != null) {
                        // If the agent list is absent or empty, the popup adapter keeps whatever
                        // data it had before.
                        if (toDistributionManageBean.getData().getAgentRegionList() != null && toDistributionManageBean.getData().getAgentRegionList().size() > 0) {
                            agentRegionData = toDistributionManageBean.getData().getAgentRegionList();
                            addressAdapter.setNewData(agentRegionData);
                        }
                        if (toDistributionManageBean.getData().getDistributorRegionList() != null && toDistributionManageBean.getData().getDistributorRegionList().size() > 0) {
                            // The field now refers to the response's own list object, not a copy
                            // of it.
                            distributorRegionData = toDistributionManageBean.getData().getDistributorRegionList();
                            userAdapter.setNewData(distributorRegionData);
                        }
                        // The profile views are filled whenever data is present, even when both
                        // region lists were empty.
                        setData(toDistributionManageBean.getData());
                    }
                }
            }

            @Override
            public void onFault(String errorMsg) {

            }
        }));
    }

    /**
     * 修改地区
     */
    private void updateDistribution(String ids) {
        Map<String, String> params = new HashMap<>();
        // This needs the query to have succeeded. Until then, saving does nothing.
        if (toDistributionManageBean == null || toDistributionManageBean.getData() == null) {
            return;
        }
        // Appending "" turns the response's distributor id into a string for the parameter map.
        params.put("distributorId", toDistributionManageBean.getData().getDistributorId() + "");
        params.put("distributorRegionIds", ids);
        // A checked switch sends "1" and an unchecked one "0", the same values setData reads from
        // the query's reply.
        if (distributor_manage_user_switch.isChecked()) {
            params.put("isDistributorAgain", "1");
        } else {
            params.put("isDistributorAgain", "0");
        }
        HttpSubscribe.updateDistribution(params, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // Closes the screen once the server accepts the change.
                finish();
            }

            @Override
            public void onFault(String errorMsg) {
                // Shows the server's error message and stays on the screen, so the user can try
                // saving again.
                Toast.makeText(DistributorManageUserActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /**
     * 给控件填充数据
     *
     * @param data ToDistributionManageBean中内层的封装
     */
    private void setData(ToDistributionManageBean.DataBean data) {
        // Each field is written only when the reply's value is non-empty; otherwise the view keeps
        // the layout's default.
        if (!TextUtils.isEmpty(data.getDistributorPortrait())) {
            // The portrait value is treated as a relative path and appended to a fixed base URL.
            distributor_manage_user_poster.setImageURI("http://assets-bucket.example/" + data.getDistributorPortrait());
        }
        if (!TextUtils.isEmpty(data.getDistributorNickName())) {
            distributor_manage_user_name.setText(data.getDistributorNickName());//分销商昵称
        }
        if (!TextUtils.isEmpty(data.getDistributorStoreName())) {
            distributor_manage_user_shop_name.setText("店铺名称：" + data.getDistributorStoreName());// 店铺名称
        }
        if (!TextUtils.isEmpty(data.getDistributorPhone())) {
            distributor_manage_user_phone.setText("联系电话：" + data.getDistributorPhone());// 联系电话
        }
        if (!TextUtils.isEmpty(data.getGoodsName())) {
            distributor_manage_user_goods_name.setText("当前查看的商品：" + data.getGoodsName());// 商品名称
        }
        if (!TextUtils.isEmpty(data.getIsDistributorAgain())) {
            // 分销商再赋权，0-关闭， 1-开启
            if (data.getIsDistributorAgain().equals("1")) {
                distributor_manage_user_switch.setChecked(true);
            } else if (data.getIsDistributorAgain().equals("0")) {
                distributor_manage_user_switch.setChecked(false);
            }
        }
    }


    /**
     * Handles the title back button, save, edit-regions, address popup and popup close clicks,
     * dispatching on the clicked view's id.
     */
    class DistributorOnClickLsn implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.title_back_btn:
                    finish();
                    break;
                case R.id.distributor_manage_user_save_btn:
                    // Joins the ids with commas and no trailing comma: ids 3, 7 and 9 give
                    // "3,7,9". An empty list yields "", which is still sent.
                    StringBuffer stringBuffer = new StringBuffer();
                    if (userAdapter.getData().size() > 0) {
                        for (int i = 0; i < userAdapter.getData().size(); i++) {
                            if (i == userAdapter.getData().size() - 1) {
                                stringBuffer.append(userAdapter.getData().get(i).getId());
                            } else {
                                stringBuffer.append(userAdapter.getData().get(i).getId() + ",");
                            }
                        }
                    }
                    updateDistribution(stringBuffer.toString());
                    break;
                case R.id.distributor_manage_user_update:
                    // The edit screen opens even before the query succeeds; in that case it
                    // receives neither the goods id nor the region list extras.
                    Intent intent = new Intent(DistributorManageUserActivity.this, DistributorManageUpdateAddressActivity.class);
                    if (toDistributionManageBean != null && toDistributionManageBean.getData() != null && !TextUtils.isEmpty(toDistributionManageBean.getData().getSupplyStoreGoodsInfoId())) {
                        intent.putExtra("supplyStoreGoodsInfoId", toDistributionManageBean.getData().getSupplyStoreGoodsInfoId());// 供应商商品ID
                        // The region list goes into the intent as a Serializable extra.
                        intent.putExtra("distributorRegionList", (Serializable) toDistributionManageBean.getData().getDistributorRegionList());// 拥有分销地区集合
                    }
                    // Request code 12 is the value onActivityResult checks for.
                    startActivityForResult(intent, 12);
                    break;
                case R.id.distributor_manage_user_address_btn:
                    // The popup is shown at the bottom of the main layout with the background
                    // level set to 0.5.
                    if (commonPopupWindow != null){
                        commonPopupWindow.setBackGroundLevel(0.5f);
                        commonPopupWindow.showAtLocation(distributor_manage_user_main_rl, Gravity.BOTTOM, 0, 0);
                    }else {
                        // A rebuilt popup has new child views, so its close button needs a
                        // listener attached again here.
                        initPpWindow();
                        commonPopupWindow.setBackGroundLevel(0.5f);
                        ppwindow_distributor_manage_user_address_close.setOnClickListener(new DistributorOnClickLsn());
                        commonPopupWindow.showAtLocation(distributor_manage_user_main_rl, Gravity.BOTTOM, 0, 0);
                    }
                    break;
                case R.id.ppwindow_distributor_manage_user_address_close:
                    // The isShowing check makes a close click do nothing when the popup is already
                    // hidden.
                    if (commonPopupWindow.isShowing()) {
                        commonPopupWindow.dismiss();
                    }
                    break;
                default:
                    break;
            }
        }
    }

}
