/*
 * Shows the store's stock-change history. onCreate binds the title views, attaches
 * UpdateStockRecordAdapter to the list, requests the history for the inherited storeId and wires
 * the back button. The reply is parsed with Gson and, when it holds at least one record, handed to
 * the adapter.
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
import com.jalvetor.zwy.adapter.UpdateStockRecordAdapter;
import com.jalvetor.zwy.bean.FindSkuStockHistoryBean;
import com.jalvetor.zwy.netsubscribe.HttpSubscribe;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultListener;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultSub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description：修改库存记录
 */

public class UpdateStockRecordActivity extends WorkActivity {

    private TextView titleName, titleBack, titleBg; //标题
    private RelativeLayout titleBackBtn; //返回按钮
    private RecyclerView update_stock_record_rv;//修改库存RecyclerView

    private UpdateStockRecordAdapter recordAdapter;

    private LinearLayoutManager layoutManager;

    /**
     * Replaced by the server list on a non-empty reply; it stays empty otherwise.
     */
    private List<FindSkuStockHistoryBean.DataBean> mData = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_stock_record);
        // init must come before the fetch, because the callback uses recordAdapter, which
        // initUpdateStockRecordRv creates.
        init();
        FindSkuStockHistory();
        initLsn();

    }

    /**
     * 初始化控件
     */
    private void findById() {
        titleName = (TextView) findViewById(R.id.title_name);
        titleBack = (TextView) findViewById(R.id.title_back);
        titleBackBtn = (RelativeLayout) findViewById(R.id.title_back_btn);
        update_stock_record_rv = (RecyclerView)findViewById(R.id.update_stock_record_rv);
        titleBg = (TextView) findViewById(R.id.title_bg);
        titleName.setText("修改库存记录");
        titleName.setTextColor(Color.WHITE);
        titleBack.setBackgroundResource(R.mipmap.back_icon_white);
        titleBg.setBackgroundColor(Color.parseColor("#027FFF"));

    }

    /**
     * 修改库存记录RecyclerView
     */
    private void initUpdateStockRecordRv(){
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setAutoMeasureEnabled(true);
        update_stock_record_rv.setLayoutManager(layoutManager);
        recordAdapter = new UpdateStockRecordAdapter();
        update_stock_record_rv.setAdapter(recordAdapter);
    }


    @Override
    protected void init() {
        findById();
        initUpdateStockRecordRv();
    }

    @Override
    protected void initLsn() {
        titleBackBtn.setOnClickListener(new UpdateStockRecordOnClickLsn());
    }


    class UpdateStockRecordOnClickLsn implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.title_back_btn:
                    finish();
                    break;
            }

        }
    }


    private void FindSkuStockHistory(){
        Map<String, String> map = new HashMap<>();
        // Only the store id is sent, converted to text.
        map.put("storeId", storeId+"");
        HttpSubscribe.FindSkuStockHistory(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                FindSkuStockHistoryBean findSkuStockHistoryBean = baseGson.fromJson(result,FindSkuStockHistoryBean.class);
                if(findSkuStockHistoryBean!=null){
                    // A null or empty data list leaves the adapter showing what it already had.
                    if(findSkuStockHistoryBean.getData()!=null&&findSkuStockHistoryBean.getData().size()>0){
                        mData = findSkuStockHistoryBean.getData();
                        recordAdapter.setNewData(mData);
                    }
                }
            }

            @Override
            public void onFault(String errorMsg) {
            }
        }));
    }
}
