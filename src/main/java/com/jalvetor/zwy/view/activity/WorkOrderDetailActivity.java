/*
 * Shows an order confirmation screen. Its vertical list holds WorkOrderDetailAdapter rows filled
 * with empty strings, so what each row shows comes from the adapter's item layout and not from the
 * data. On creation the screen sets up the title bar, builds the list and fills it, then registers
 * a click listener that closes the screen from the back button.
 */
package com.jalvetor.zwy.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvetor.zwy.R;

import java.util.ArrayList;
import java.util.List;

public class WorkOrderDetailActivity extends WorkActivity {
    private TextView titleBack;
    private RelativeLayout titleBackBtn;
    private TextView titleName;
    private TextView titleBg;

    private RecyclerView confirmation_orders_rv;
    private WorkOrderDetailAdapter detailAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Holds placeholder entries only; each call to setData adds three more empty strings to it.
     */
    private List<String> mData = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_order_detail);
        init();
        initLsn();
    }

    //查找控件
    private void findById() {
        titleBack = findViewById(R.id.title_back);
        titleBackBtn = findViewById(R.id.title_back_btn);
        titleName = findViewById(R.id.title_name);
        titleBg = findViewById(R.id.title_bg);

        confirmation_orders_rv = findViewById(R.id.confirmation_orders_rv);
        titleName.setText("确认订单");
        titleName.setTextColor(Color.WHITE);
        titleBack.setBackgroundResource(R.mipmap.back_icon_white);
        titleBg.setBackgroundColor(Color.parseColor("#027FFF"));
    }

    /**
     * 初始化详情列表
     */
    private void initWorkOrderDetailRv() {
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);//纵向排列
        layoutManager.setAutoMeasureEnabled(true);
        confirmation_orders_rv.setLayoutManager(layoutManager);
        detailAdapter = new WorkOrderDetailAdapter();
        confirmation_orders_rv.setAdapter(detailAdapter);
    }

    /**
     * 初始化数据到列表
     */
    private void setData(){
        // Adds three empty strings, so the list shows three rows; for example, one call on a fresh
        // screen gives mData a size of 3.
        for (int i = 0;i<3;i++){
            mData.add("");
        }
        // The same list object is handed to the adapter, which then shows one row per entry.
        detailAdapter.setNewData(mData);
    }
    @Override
    protected void init() {
        findById();
        initWorkOrderDetailRv();
        // Must follow initWorkOrderDetailRv, because setData uses detailAdapter, which is null
        // until that method creates it.
        setData();
    }

    @Override
    protected void initLsn() {
        // One listener instance serves the back button and picks its action by the clicked view's
        // id.
        titleBackBtn.setOnClickListener(new WorkOrderDetailOnClickLsn());
    }

    //点击事件的监听
    class WorkOrderDetailOnClickLsn implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Only title_back_btn has a case; a click from any other view id does nothing.
            switch (v.getId()) {
                case R.id.title_back_btn:
                    //finish本页
                    finish();
                    break;
            }
        }
    }
}
