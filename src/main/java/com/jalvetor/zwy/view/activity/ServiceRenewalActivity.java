/*
 * Shows when the store's service ended, loads the price of each renewal term for that store, lets
 * the user pick one and opens payment for it. The chosen row is tracked by oldPostion in mData and
 * marked by its seleted flag; the first row starts selected. Payment counts as done either through
 * the PayUtils success callback or through a MsgWxOnSuccess event with error code 0. Both paths
 * close the payment popup and finish with "success". Leaving by the back key or the title arrow
 * finishes with "fail", so the caller always gets result 201.
 */
package com.jalvetor.zwy.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.adapter.ShopServiceChargeAdapter;
import com.jalvetor.zwy.bean.FindStoreInfoBean;
import com.jalvetor.zwy.bean.ShopServiceChargeBean;
import com.jalvetor.zwy.netsubscribe.HttpSubscribe;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultListener;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultSub;
import com.jalvetor.zwy.utils.PayUtils;
import com.jalvetor.zwy.weiget.MsgWxOnSuccess;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The store's service has run out: shows the service charge of each term (shopServiceCharge) for
 * the store in the "FindStoreInfoBean" extra and pays the chosen one through PayUtils. It answers
 * its caller with result 201, "success" in the "success" extra when the renewal was paid.
 */
public class ServiceRenewalActivity extends WorkActivity {
    private TextView titleName, titleBack, titleBg, service_renewal_content, service_renewal_btn;
    private RelativeLayout titleBackBtn;
    private RecyclerView service_renewal_rv;
    private LinearLayout service_renewal_main;
    private ShopServiceChargeAdapter chargeAdapter;
    private FindStoreInfoBean.DataBean storeBean;
    /**
     * Empty until the charges load; afterwards it is the same list the adapter shows, so flags set
     * on it appear after notifyDataSetChanged.
     */
    private List<ShopServiceChargeBean.DataBean.ServiceCostSumListBean> mData = new ArrayList<>();
    /**
     * Index of the selected row; it starts at 0, the row marked when the list loads.
     */
    private int oldPostion = 0;
    private PayUtils payUtils;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_renewal);
        init();
        initLsn();
        // Called after init because the request needs the store id from storeBean, which init
        // sets.
        ShopServiceCharge();
    }

    @Override
    protected void init() {
        titleName = (TextView) findViewById(R.id.title_name);
        titleBack = (TextView) findViewById(R.id.title_back);
        titleBg = (TextView) findViewById(R.id.title_bg);
        titleBackBtn = (RelativeLayout) findViewById(R.id.title_back_btn);
        service_renewal_content = (TextView) findViewById(R.id.service_renewal_content);
        service_renewal_btn = (TextView) findViewById(R.id.service_renewal_btn);
        service_renewal_rv = (RecyclerView) findViewById(R.id.service_renewal_rv);
        service_renewal_main = (LinearLayout) findViewById(R.id.service_renewal_main);
        titleName.setText("服务续费");
        titleName.setTextColor(Color.WHITE);
        titleBack.setBackgroundResource(R.mipmap.back_icon_white);
        titleBg.setBackgroundColor(Color.parseColor("#027FFF"));
        // The store passed in by the caller; its name, end time and id are all used on this
        // screen.
        storeBean = (FindStoreInfoBean.DataBean) getIntent().getSerializableExtra("FindStoreInfoBean");
        service_renewal_content.setText(storeBean.getName() + "的服务已于" + storeBean.getServiceEndTime() + "到期，续费后可继续使用工作台");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        service_renewal_rv.setLayoutManager(layoutManager);
        chargeAdapter = new ShopServiceChargeAdapter();
        service_renewal_rv.setAdapter(chargeAdapter);
        // Registered here and unregistered in onDestroy, so payment events reach this screen only
        // while it exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initLsn() {
        titleBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed so the title arrow and the back key give the same
                // "fail" result.
                onBackPressed();
            }
        });
        chargeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Clears the old mark before setting the new one, so one row is selected: going
                // from 0 to 2 clears row 0 and marks row 2, and tapping the selected row clears
                // and re-marks the same one.
                mData.get(oldPostion).setSeleted(false);
                mData.get(position).setSeleted(true);
                oldPostion = position;
                chargeAdapter.notifyDataSetChanged();
            }
        });
        service_renewal_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no charges loaded there is nothing to pay for, so the tap does nothing.
                if (mData.isEmpty()) {
                    return;
                }
                // Passes the selected term's month count as a string, its total, the root layout
                // for the popup, the fixed 2 and the store id; each tap builds a new PayUtils that
                // replaces the last.
                payUtils = new PayUtils(ServiceRenewalActivity.this, ServiceRenewalActivity.this,
                        "" + mData.get(oldPostion).getMonth(), mData.get(oldPostion).getSumMoney(),
                        service_renewal_main, 2, "" + storeBean.getId(), new PayUtils.OnSuccessLsn() {
                    @Override
                    public void onSuccess() {
                        payUtils.commonPopupWindowFuKuang.dismiss();
                        finishWith("success");
                    }

                    @Override
                    public void onFail() {
                        Toast.makeText(ServiceRenewalActivity.this, "支付失败", Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void msgEventBus(MsgWxOnSuccess msg) {
        // Error code 0 is treated the same as the PayUtils success callback: close the popup and
        // return "success".
        if (msg.errorCode == 0) {
            payUtils.commonPopupWindowFuKuang.dismiss();
            finishWith("success");
        } else {
            Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called; finishWith both sets the "fail" result and closes the screen.
        finishWith("fail");
    }

    @Override
    public void onDestroy() {
        // Matches the register call in init, so this screen stops receiving payment events once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void finishWith(String success) {
        // The result code is always 201; only the "success" extra tells success from failure.
        setResult(201, new Intent().putExtra("success", success));
        finish();
    }

    private void ShopServiceCharge() {
        Map<String, String> map = new HashMap<>();
        map.put("storeId", "" + storeBean.getId());
        HttpSubscribe.ShopServiceCharge(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                ShopServiceChargeBean bean = baseGson.fromJson(result, ShopServiceChargeBean.class);
                // Only a non-empty list replaces mData, so index 0, marked just below, always
                // exists.
                if (bean.getData() != null && bean.getData().getServiceCostSumList() != null
                        && bean.getData().getServiceCostSumList().size() > 0) {
                    // mData now holds the parsed list itself, and the adapter is given that same
                    // list, so selection flags set later are seen by both.
                    mData = bean.getData().getServiceCostSumList();
                    mData.get(oldPostion).setSeleted(true);
                    chargeAdapter.setNewData(mData);
                }
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(ServiceRenewalActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }
}
