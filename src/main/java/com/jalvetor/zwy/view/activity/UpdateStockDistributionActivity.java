/*
 * A stock screen for distribution that loads the goods' attribute names and SKU rows for the
 * goodsId extra and the store, and lists them in UpdateStockDistributionAdapter. Each typed
 * quantity is collected in map through SaveEdit. Unlike UpdateStockActivity, every quantity is
 * sent as a decrease, and every row is sent whether edited or not. Save (title_more) posts the
 * rows with the notes and finishes on success; the back button finishes at once.
 */
package com.jalvetor.zwy.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvetor.zwy.R;
import com.jalvetor.zwy.adapter.UpdateStockDistributionAdapter;
import com.jalvetor.zwy.bean.FindGoodsAttributeStockBean;
import com.jalvetor.zwy.bean.UpdateGoodsSkuStockBean;
import com.jalvetor.zwy.netsubscribe.HttpSubscribe;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultListener;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultSub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * @Description：修改库存(配送)
 */

public class UpdateStockDistributionActivity extends WorkActivity implements UpdateStockDistributionAdapter.SaveEditListener {

    private TextView titleName, titleBack, titleBg, titleMore; //标题
    private RelativeLayout titleBackBtn;//返回按钮
    private RecyclerView update_stock_distribution_rv;//修改库存RecyclerView
    /**
     * Found under R.id.update_stock_remarks_edit; the notes sent on save come from
     * update_stock_distribution_remarks_edit instead.
     */
    private EditText update_stock_remarks_distribution_edit; //修改库存备注框
    private TextView update_stock_distribution_rule;//规格
    private EditText update_stock_distribution_remarks_edit;//备注框

    private UpdateStockDistributionAdapter stockAdapter;

    private LinearLayoutManager layoutManager;
    /**
     * Indices match adapter positions and map keys; the list is replaced only by a non-empty
     * server list.
     */
    private List<FindGoodsAttributeStockBean.DataBean.ReleaseGoodsSkuVosBean> mData = new ArrayList<>();
    private List<FindGoodsAttributeStockBean.DataBean.PmsGoodsAttributeValueVosBean> mData1 = new ArrayList<>();

    private UpdateGoodsSkuStockBean skuStockBean;

    private String goodsId = "";//商品id
    private FindGoodsAttributeStockBean findGoodsAttributeStockBean;


    /**
     * Row position to typed quantity, written by SaveEdit; being a ConcurrentHashMap, it allows
     * the removal SaveEdit makes while iterating.
     */
    private Map<Integer, String> map = new ConcurrentHashMap<>();
    /**
     * Cleared at the start of every save, so rows don't repeat across presses.
     */
    private List<UpdateGoodsSkuStockBean.StockVosBean> stockVosBeanList = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_stock_distribution);
        // init creates the views and stockAdapter before the fetch, because its callback fills the
        // adapter and the rule label; it also has to precede initLsn.
        init();
        FindGoodsAttributeStock();
        initLsn();
    }

    /**
     * 初始化控件
     */
    private void findById() {
        titleName = (TextView) findViewById(R.id.title_name);
        titleBack = (TextView) findViewById(R.id.title_back);
        titleBg = (TextView) findViewById(R.id.title_bg);
        titleBackBtn = (RelativeLayout) findViewById(R.id.title_back_btn);
        titleMore = (TextView) findViewById(R.id.title_more);
        update_stock_distribution_rv = (RecyclerView) findViewById(R.id.update_stock_distribution_rv);
        update_stock_remarks_distribution_edit = (EditText) findViewById(R.id.update_stock_remarks_edit);
        update_stock_distribution_rule = (TextView) findViewById(R.id.update_stock_distribution_rule);
        update_stock_distribution_remarks_edit = (EditText) findViewById(R.id.update_stock_distribution_remarks_edit);
        titleName.setText("库存");
        titleMore.setText("保存");
        titleMore.setTextColor(Color.WHITE);
        titleName.setTextColor(Color.WHITE);
        titleBack.setBackgroundResource(R.mipmap.back_icon_white);
        titleBg.setBackgroundColor(Color.parseColor("#027FFF"));

        // goodsId must be set here before FindGoodsAttributeStock runs; a missing extra gives
        // null.
        goodsId = getIntent().getStringExtra("goodsId");
    }

    /**
     * 修改库存RecyclerView
     */
    private void initUpdateStockRv() {
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setAutoMeasureEnabled(true);
        update_stock_distribution_rv.setLayoutManager(layoutManager);
        stockAdapter = new UpdateStockDistributionAdapter();
        update_stock_distribution_rv.setAdapter(stockAdapter);
    }


    @Override
    protected void init() {
        findById();
        initUpdateStockRv();
    }


    @Override
    protected void initLsn() {
        titleMore.setOnClickListener(new UpdateLsn());
        titleBackBtn.setOnClickListener(new UpdateLsn());
    }

    class UpdateLsn implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.title_back_btn:
                    finish();
                    break;
                case R.id.title_more:
                    UpdateGoodsSkuStock();
                    break;
            }
        }
    }

    /**
     * 返回商品属性对应的库存
     */
    private void FindGoodsAttributeStock() {

        Map map = new HashMap<>();
        map.put("goodsId", goodsId);
        // storeId is not declared in this class; it comes from the WorkActivity hierarchy.
        map.put("storeId", storeId);
        HttpSubscribe.FindGoodsAttributeStock(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                findGoodsAttributeStockBean = baseGson.fromJson(result, FindGoodsAttributeStockBean.class);
                if (findGoodsAttributeStockBean != null) {
                    if (findGoodsAttributeStockBean.getData() != null) {

                        // The names are joined with '+' except after the last one, so A, B and C
                        // become "A+B+C".
                        if (findGoodsAttributeStockBean.getData().getPmsGoodsAttributeValueVos() != null && findGoodsAttributeStockBean.getData().getPmsGoodsAttributeValueVos().size() > 0) {
                            StringBuffer goodsAttributeNaem = new StringBuffer();
                            for (int i = 0; i < findGoodsAttributeStockBean.getData().getPmsGoodsAttributeValueVos().size(); i++) {
                                if (i == findGoodsAttributeStockBean.getData().getPmsGoodsAttributeValueVos().size() - 1) {
                                    goodsAttributeNaem.append(findGoodsAttributeStockBean.getData().getPmsGoodsAttributeValueVos().get(i).getGoodsAttributeName());
                                } else {
                                    goodsAttributeNaem.append(findGoodsAttributeStockBean.getData().getPmsGoodsAttributeValueVos().get(i).getGoodsAttributeName() + "+");
                                }

                            }

                            update_stock_distribution_rule.setText(goodsAttributeNaem.toString());
                        }


                        // A missing or empty SKU list leaves mData and the adapter unchanged.
                        if (findGoodsAttributeStockBean.getData().getReleaseGoodsSkuVos() != null && findGoodsAttributeStockBean.getData().getReleaseGoodsSkuVos().size() > 0) {
                            mData = findGoodsAttributeStockBean.getData().getReleaseGoodsSkuVos();
                            stockAdapter.setNewData(mData);
                        }


                    }
                }
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(UpdateStockDistributionActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }
        }, this));
    }

    /**
     * 修改库存
     */
    private void UpdateGoodsSkuStock() {
        stockVosBeanList.clear();
        skuStockBean = new UpdateGoodsSkuStockBean();
        skuStockBean.setGoodsId(goodsId);
        skuStockBean.setNotes(update_stock_distribution_remarks_edit.getText().toString());
        skuStockBean.setStoreId(storeId + "");


        // Every row is sent. A row with no entry goes out as "-0"; otherwise its text gets a '-'
        // prefix. With rows 0 to 2 and only row 1 set to 4, the deltas are "-0", "-4" and "-0".
        for (int i = 0; i < mData.size(); i++) {
            UpdateGoodsSkuStockBean.StockVosBean stockVos = new UpdateGoodsSkuStockBean.StockVosBean();
            stockVos.setId(mData.get(i).getId() + "");
            if (map.get(i) == null) {
                stockVos.setAddStock("-0");
            } else {
                stockVos.setAddStock("-" + map.get(i));
            }
            // The current stock from the reply goes along with each delta.
            stockVos.setStock(mData.get(i).getStock() + "");
            stockVosBeanList.add(stockVos);
        }

        // There is no empty-input check here: saving with no edits still posts all rows with "-0".
        skuStockBean.setStockVos(stockVosBeanList);
        String skuStockJson = baseGson.toJson(skuStockBean);
        // Prints the serialized request to standard output; the JSON string is not used otherwise.
        System.out.println("UpdateStock:" + skuStockJson);

        HttpSubscribe.UpdateGoodsSkuStock(skuStockBean, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // Success closes the screen. A failure shows the server message and keeps the
                // edits for another try.
                finish();
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(UpdateStockDistributionActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));

    }

    @Override
    public void SaveEdit(int position, String stockNum) {
        // Any earlier entry for this position is removed before put. The Integer key is unboxed
        // for ==, so it compares by value with position.
        if (map.size() > 0) {
            for (Map.Entry<Integer, String> entry : map.entrySet()) {
                if (entry.getKey() == position) {
                    map.remove(position);
                }
            }
        }
        map.put(position, stockNum);

    }
}
