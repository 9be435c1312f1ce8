/*
 * Lists courier companies and returns the one tapped. init builds the list with an empty adapter
 * and asks the server for the companies. When the reply has data, it replaces the adapter's items.
 * Tapping an item sends that item's label name back under result code 99 and closes the screen. A
 * failed request only shows a toast and leaves the list empty.
 */
package com.jalvetor.zwy.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.adapter.LogisticsAdapter;
import com.jalvetor.zwy.bean.CourierCompanyBean;
import com.jalvetor.zwy.netsubscribe.HttpSubscribe;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultListener;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultSub;

/**
 * 选择物流公司：the tapped company's name goes back to OrderManageLogisticsActivity under "name",
 * with result code 99.
 */
public class LogisticsCompanyActivity extends WorkActivity {
    private TextView titleName, titleBack, titleBg;
    private RelativeLayout titleBackBtn;
    private RecyclerView logistics_rv;
    private LogisticsAdapter logisticsAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistics_company);
        init();
        initLsn();
    }

    private void findById() {
        titleName = (TextView) findViewById(R.id.title_name);
        titleBack = (TextView) findViewById(R.id.title_back);
        titleBg = (TextView) findViewById(R.id.title_bg);
        titleBackBtn = (RelativeLayout) findViewById(R.id.title_back_btn);
        logistics_rv = (RecyclerView) findViewById(R.id.logistics_rv);
        titleName.setText("选择物流公司");
        titleName.setTextColor(Color.WHITE);
        titleBack.setBackgroundResource(R.mipmap.back_icon_white);
        // Colours the title bar: blue background, white title and white back arrow.
        titleBg.setBackgroundColor(Color.parseColor("#027FFF"));
    }

    @Override
    protected void init() {
        findById();
        logistics_rv.setLayoutManager(new LinearLayoutManager(this));
        logisticsAdapter = new LogisticsAdapter();
        // The adapter is attached before the request, so the list stays empty until the reply
        // fills it.
        logistics_rv.setAdapter(logisticsAdapter);
        courierCompany();
    }

    @Override
    protected void initLsn() {
        titleBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        logisticsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data, which is the server's list as set
                // in courierCompany.
                setResult(99, new Intent().putExtra("name", logisticsAdapter.getData().get(position).getLableName()));
                finish();
            }
        });
    }

    private void courierCompany() {
        HttpSubscribe.CourierCompany(new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // Reads the reply with the inherited baseGson; a null bean or a reply without data
                // leaves the list as it was.
                CourierCompanyBean bean = baseGson.fromJson(result, CourierCompanyBean.class);
                if (bean != null && bean.getData() != null) {
                    logisticsAdapter.setNewData(bean.getData());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(LogisticsCompanyActivity.this, "" + errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }
}
