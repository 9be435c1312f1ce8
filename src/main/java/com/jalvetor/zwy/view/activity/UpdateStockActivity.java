/*
 * Lets the user adjust stock for each SKU of one goods item. onCreate reads the goodsId extra,
 * builds the list, then fetches the attribute names and SKU rows for that goods and store and
 * shows them through UpdateStockAdapter. The adapter reports each typed quantity back through
 * SaveEdit, which keys it by row position in map. Tapping a row's state icon flips that row's off
 * flag in mData. Pressing save (title_more) turns each non-empty entry of map into a StockVosBean
 * signed by its row's flag, posts them with the notes, and closes the screen on success.
 */
package com.jalvetor.zwy.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.adapter.UpdateStockAdapter;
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
 * @Description：修改库存
 */

public class UpdateStockActivity extends WorkActivity implements UpdateStockAdapter.SaveEditListener {

    private TextView titleName, titleBack, titleBg, titleMore; //标题
    private RelativeLayout titleBackBtn;//返回按钮
    private RecyclerView update_stock_rv;//修改库存RecyclerView
    private TextView update_stock_rule;//规格名
    private EditText update_stock_remarks_edit;//备注编辑框

    /**
     * Holds the icon of the row tapped last; it is reassigned on every tap and only used inside
     * that click handler.
     */
    private ImageView item_update_stock_state;


    private LinearLayoutManager layoutManager;
    private UpdateStockAdapter stockAdapter;

    /**
     * Rows from the last non-empty server reply. Their indices line up with adapter positions and
     * with the keys of map, so a row's typed quantity is map.get(i).
     */
    private List<FindGoodsAttributeStockBean.DataBean.ReleaseGoodsSkuVosBean> mData = new ArrayList<>();

    private UpdateGoodsSkuStockBean skuStockBean;

    private String goodsId = "";//商品id
    private FindGoodsAttributeStockBean findGoodsAttributeStockBean;

    /**
     * Row position to typed quantity text, filled by SaveEdit. Being a ConcurrentHashMap lets
     * SaveEdit remove an entry inside its entrySet loop without a ConcurrentModificationException.
     */
    private Map<Integer, String> map = new ConcurrentHashMap<>();
    /**
     * Reused across saves and cleared at the start of each UpdateGoodsSkuStock, so entries from an
     * earlier press don't pile up.
     */
    private List<UpdateGoodsSkuStockBean.StockVosBean> stockVosBeanList = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_stock);
        // init must run before initLsn, because initLsn attaches a listener to stockAdapter, which
        // only exists after initUpdateStockRv.
        init();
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

        update_stock_rv = (RecyclerView) findViewById(R.id.update_stock_rv);
        update_stock_remarks_edit = (EditText) findViewById(R.id.update_stock_remarks_edit);
        update_stock_rule = (TextView) findViewById(R.id.update_stock_rule);
        titleName.setText("库存");
        titleName.setTextColor(Color.WHITE);
        titleMore.setText("保存");
        titleMore.setTextColor(Color.WHITE);
        titleBack.setBackgroundResource(R.mipmap.back_icon_white);
        titleBg.setBackgroundColor(Color.parseColor("#027FFF"));
        // Read here, before FindGoodsAttributeStock builds its request; if the extra is absent,
        // goodsId becomes null instead of the empty default.
        goodsId = getIntent().getStringExtra("goodsId");
    }

    /**
     * 修改库存RecyclerView
     */
    private void initUpdateStockRv() {
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setAutoMeasureEnabled(true);
        update_stock_rv.setLayoutManager(layoutManager);
        stockAdapter = new UpdateStockAdapter();
        update_stock_rv.setAdapter(stockAdapter);
    }


    @Override
    protected void init() {
        // findById fills goodsId and the views, and initUpdateStockRv creates stockAdapter. Only
        // then is the fetch started, because its callback writes into both.
        findById();
        initUpdateStockRv();
        FindGoodsAttributeStock();
    }


    @Override
    protected void initLsn() {
        titleMore.setOnClickListener(new UpdateStockLsn());
        titleBackBtn.setOnClickListener(new UpdateStockLsn());
        stockAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_update_stock_state:
                        // The clicked row's view is looked up through the layout manager to swap
                        // its icon directly; the flag set below is what UpdateGoodsSkuStock later
                        // reads.
                        item_update_stock_state = (ImageView) layoutManager.findViewByPosition(position).findViewById(R.id.item_update_stock_state);
                        // Each tap inverts isOff: true makes the row's quantity go out as a
                        // decrease, false as an increase.
                        if (mData.get(position).isOff()) {
                            mData.get(position).setOff(false);
                            item_update_stock_state.setImageResource(R.mipmap.work_kucunzeng);
                        } else {
                            mData.get(position).setOff(true);
                            item_update_stock_state.setImageResource(R.mipmap.work_kucunjian);
                        }
                        break;


                }
            }
        });
    }


    class UpdateStockLsn implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            switch (v.getId()){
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

                        // Joins all attribute names with '+' and no trailing separator, so Color
                        // and Size give "Color+Size". With no names, the label keeps its layout
                        // text.
                        if (findGoodsAttributeStockBean.getData().getPmsGoodsAttributeValueVos() != null && findGoodsAttributeStockBean.getData().getPmsGoodsAttributeValueVos().size() > 0) {
                            StringBuffer goodsAttributeNaem = new StringBuffer();
                            for (int i = 0; i < findGoodsAttributeStockBean.getData().getPmsGoodsAttributeValueVos().size(); i++) {
                                if (i == findGoodsAttributeStockBean.getData().getPmsGoodsAttributeValueVos().size() - 1) {
                                    goodsAttributeNaem.append(findGoodsAttributeStockBean.getData().getPmsGoodsAttributeValueVos().get(i).getGoodsAttributeName());
                                } else {
                                    goodsAttributeNaem.append(findGoodsAttributeStockBean.getData().getPmsGoodsAttributeValueVos().get(i).getGoodsAttributeName() + "+");
                                }

                            }

                            update_stock_rule.setText(goodsAttributeNaem.toString());
                        }


                        // A missing or empty SKU list leaves mData and the adapter as they were.
                        if (findGoodsAttributeStockBean.getData().getReleaseGoodsSkuVos() != null && findGoodsAttributeStockBean.getData().getReleaseGoodsSkuVos().size() > 0) {
                            mData = findGoodsAttributeStockBean.getData().getReleaseGoodsSkuVos();
                            stockAdapter.setNewData(mData);
                        }
                    }
                }
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(UpdateStockActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }
        }, this));
    }

    /**
     * 修改库存
     */
    private void UpdateGoodsSkuStock() {
        // The whole request is rebuilt on each save from the current map and the row flags.
        stockVosBeanList.clear();
        skuStockBean = new UpdateGoodsSkuStockBean();
        skuStockBean.setGoodsId(goodsId);
        skuStockBean.setNotes(update_stock_remarks_edit.getText().toString());
        skuStockBean.setStoreId(storeId + "");


        for (int i = 0; i < mData.size(); i++) {
            UpdateGoodsSkuStockBean.StockVosBean stockVos = new UpdateGoodsSkuStockBean.StockVosBean();
            // Rows whose text is missing or empty are left out of the request.
            if (!TextUtils.isEmpty(map.get(i))) {
                stockVos.setId(mData.get(i).getId() + "");
                // The sign comes from the row's toggle: typing 5 sends "-5" when isOff is true and
                // "5" otherwise. The text is not parsed, so what the adapter stored is sent as it
                // is.
                if (mData.get(i).isOff()) {
                    stockVos.setAddStock("-" + map.get(i));
                } else {
                    stockVos.setAddStock(map.get(i) + "");
                }
                // The current stock from the server reply goes along unchanged next to the delta.
                stockVos.setStock(mData.get(i).getStock() + "");
                stockVosBeanList.add(stockVos);

            }

        }

        // Shows a prompt and sends nothing while no quantity has been recorded for any row.
        if (map.size() <= 0) {
            Toast.makeText(UpdateStockActivity.this, "请填写修改数量", Toast.LENGTH_SHORT).show();
            return;
        }
        skuStockBean.setStockVos(stockVosBeanList);
        String skuStockJson = baseGson.toJson(skuStockBean);
        // Prints the serialized request to standard output; the JSON string is not used otherwise.
        System.out.println("UpdateStock:" + skuStockJson);

        HttpSubscribe.UpdateGoodsSkuStock(skuStockBean, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // Success closes the screen. A failure shows the server message and keeps the
                // edits, so save can be pressed again.
                finish();
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(UpdateStockActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));

    }

    @Override
    public void SaveEdit(int position, String stockNum) {
        // Any earlier entry for this row is removed before put. The Integer key is unboxed for ==,
        // so keys compare by value: key 3 matches position 3.
        if(map.size()>0){
            for(Map.Entry<Integer, String> entry : map.entrySet()){
                if(entry.getKey()==position){
                    map.remove(position);
                }
            }
        }
        map.put(position, stockNum);

    }
}
