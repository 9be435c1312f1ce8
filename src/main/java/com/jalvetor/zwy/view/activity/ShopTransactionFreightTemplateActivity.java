/*
 * Lists the store's freight templates and lets the user add, edit or delete one; when opened with
 * type ShopGoods, a tapped template is instead returned to the caller. Templates are fetched by
 * store id into mData and handed to the adapter, and the list is fetched again on every onResume,
 * so changes made in ShopTransactionFreightTemplateAddActivity appear on return. Button clicks go
 * through one shared listener class, and the adapter's item listeners index into mData by
 * position. A popup with by-count and by-weight options is built in init; its text views exist
 * only after that, so initLsn must follow init.
 */
package com.jalvetor.zwy.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.adapter.ShopTransactionFreightTemplateAdapter;
import com.jalvetor.zwy.bean.FindFreightTemplateDetailsBean;
import com.jalvetor.zwy.netsubscribe.HttpSubscribe;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultListener;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultSub;
import com.jalvetor.zwy.utils.ShareUtils;
import com.jalvetor.zwy.weiget.CommonPopupWindow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
* 店铺交易 运费模板
* */
public class ShopTransactionFreightTemplateActivity extends WorkActivity {
    private TextView titleName;
    private TextView titleBack;
    private RelativeLayout titleBackBtn;
    private RecyclerView shop_transaction_freight_template_rv;
    private LinearLayoutManager layoutManager;
    /**
     * Current template rows, replaced by the server list on each fetch; adapter positions are used
     * as indexes into it.
     */
    private List<FindFreightTemplateDetailsBean.DataBean> mData = new ArrayList<>();
    private ShopTransactionFreightTemplateAdapter templateAdapter;

    private CommonPopupWindow commonPopupWindow;
    private TextView ppwindow_shop_transaction_num;
    private TextView ppwindow_shop_transaction_weight;
    private RelativeLayout shop_transaction_freight_template_main;
    private RelativeLayout shop_transaction_freight_template_add_btn;
    private TextView titleBg;
    private Bundle extras;
    /**
     * Caller mode from the intent extras; it is empty by default, and only "ShopGoods" changes
     * what a row tap does.
     */
    private String type = "";
    /**
     * Store id from shared preferences, 0 when none is saved; it is sent as a string in the fetch
     * and in the add and edit intents.
     */
    private int storeId ;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_transaction_freight_template);
        extras = getIntent().getExtras();
        // getExtras returns null when the intent carries no extras, so type stays empty in that
        // case.
        if (extras != null) {
            type = extras.getString("type", "");
        }
        init();
        initLsn();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so the first start issues two fetches; later
        // calls refresh the list when coming back from the add or edit screen.
        FindFreightTemplate();
    }

    private void findById() {
        titleName = (TextView) findViewById(R.id.title_name);
        titleBack = (TextView) findViewById(R.id.title_back);
        titleBackBtn = (RelativeLayout) findViewById(R.id.title_back_btn);
        shop_transaction_freight_template_rv = (RecyclerView) findViewById(R.id.shop_transaction_freight_template_rv);
        shop_transaction_freight_template_add_btn = (RelativeLayout) findViewById(R.id.shop_transaction_freight_template_add_btn);
        shop_transaction_freight_template_main = (RelativeLayout) findViewById(R.id.shop_transaction_freight_template_main);
        titleBg = (TextView) findViewById(R.id.title_bg);

        titleName.setText("运费模板");
        titleName.setTextColor(Color.WHITE);
        titleBack.setBackgroundResource(R.mipmap.back_icon_white);
        titleBg.setBackgroundColor(Color.parseColor("#027FFF"));
        storeId = ShareUtils.getInt(this,"storeId",0);

    }

    private void initFreightRv() {
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setAutoMeasureEnabled(true);
        shop_transaction_freight_template_rv.setLayoutManager(layoutManager);
        templateAdapter = new ShopTransactionFreightTemplateAdapter();
        shop_transaction_freight_template_rv.setAdapter(templateAdapter);
    }

    @Override
    protected void init() {
        findById();
        initFreightRv();
        // The adapter is built just before this fetch, because the success callback hands the
        // result to templateAdapter.
        FindFreightTemplate();
        // initPpWindow assigns the popup's option views, which initLsn then uses, so it has to run
        // here before initLsn.
        initPpWindow();
    }

    @Override
    protected void initLsn() {
        titleBackBtn.setOnClickListener(new ShopTransactionFreightOnClickLsn());
        ppwindow_shop_transaction_num.setOnClickListener(new ShopTransactionFreightOnClickLsn());
        ppwindow_shop_transaction_weight.setOnClickListener(new ShopTransactionFreightOnClickLsn());
        shop_transaction_freight_template_add_btn.setOnClickListener(new ShopTransactionFreightOnClickLsn());
        templateAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // Edit opens the add screen with freightState 0, the store id as a string, and
                    // the tapped row serialized under the key FindFreightTemplateDetailsBean.
                    case R.id.item_shop_transaction_freight_template_bianji://编辑
                        Intent intent1 = new Intent(ShopTransactionFreightTemplateActivity.this, ShopTransactionFreightTemplateAddActivity.class);
                        intent1.putExtra("freightState", 0);
                        intent1.putExtra("storeId","" +storeId);
                        intent1.putExtra("FindFreightTemplateDetailsBean",(Serializable)mData.get(position));
                        startActivity(intent1);
                        break;
                    case R.id.item_shop_transaction_freight_template_del://删除
                        DeleteFreightTemplateById(position);
                        break;
                }
            }
        });
        templateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only in ShopGoods mode does a tap return the row under the extra key date with
                // result code 105 and close the list; in other modes a tap does nothing.
                if (type.equals("ShopGoods")) {
                    setResult(105,new Intent().putExtra("date",(Serializable)mData.get(position)));
                    finish();
                }
            }
        });

    }

    class ShopTransactionFreightOnClickLsn implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.title_back_btn:
                    finish();
                    break;
                case R.id.shop_transaction_freight_template_add_btn:
                    // Add passes freightState 0 and the store id but no template, unlike edit.
                    Intent addNum = new Intent(ShopTransactionFreightTemplateActivity.this, ShopTransactionFreightTemplateAddActivity.class);
                    addNum.putExtra("freightState", 0);
                    addNum.putExtra("storeId","" +storeId);
                    startActivity(addNum);

                    break;
                case R.id.ppwindow_shop_transaction_num:

                    // The by-count option only dismisses the popup and opens nothing.
                    if (commonPopupWindow != null) {
                        commonPopupWindow.dismiss();
                    }
                    break;
                case R.id.ppwindow_shop_transaction_weight: //添加按重运费模板
                    // By-weight opens the add screen with freightState 1 and no store id extra,
                    // then closes the popup.
                    Intent showWeight = new Intent(ShopTransactionFreightTemplateActivity.this, ShopTransactionFreightTemplateAddActivity.class);
                    showWeight.putExtra("freightState", 1);
                    startActivity(showWeight);

                    if (commonPopupWindow != null) {
                        commonPopupWindow.dismiss();
                    }
                    break;
            }
        }

    }

    private void initPpWindow() {
        // Full-screen popup that ignores outside touches. getChildView keeps the two option views
        // in fields for initLsn and wires the cancel view to dismiss the window.
        commonPopupWindow = new CommonPopupWindow.Builder(this).setView(R.layout.ppwindow_shop_transaction_freight).setOutsideTouchable(false).setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
            @Override
            public void getChildView(View view, int layoutResId) {
                TextView ppwindow_shop_transaction_cancel = (TextView) view.findViewById(R.id.ppwindow_shop_transaction_cancel);
                ppwindow_shop_transaction_num = (TextView) view.findViewById(R.id.ppwindow_shop_transaction_num);
                ppwindow_shop_transaction_weight = (TextView) view.findViewById(R.id.ppwindow_shop_transaction_weight);
                //取消弹窗
                ppwindow_shop_transaction_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        commonPopupWindow.dismiss();
                    }
                });
            }
        }).create();
    }

    //查询运费模板详情
    private void FindFreightTemplate() {
        Map<String,String> pam =new HashMap<>();
        pam.put("storeId",""+storeId);

        HttpSubscribe.FindFreightTemplateDetails(pam, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // Each successful reply replaces mData with the new list and passes it to the
                // adapter, so old rows are dropped rather than merged; onFault does nothing, so a
                // failed fetch leaves the current list.
                FindFreightTemplateDetailsBean freightTemplateDetailsBean = baseGson.fromJson(result,FindFreightTemplateDetailsBean.class);
                mData = freightTemplateDetailsBean.getData();
                templateAdapter.setNewData(mData);

            }

            @Override
            public void onFault(String errorMsg) {

            }
        }));
    }
    private void DeleteFreightTemplateById(final int position){
        Map<String ,String > pam = new HashMap<>();
        // The id is read when the click happens, and the callback looks the row up again by that
        // id, since the list may be reloaded or shortened before the delete finishes.
        final String id = ""+mData.get(position).getId();
        pam.put("id",id);

        HttpSubscribe.DeleteFreightTemplateById(pam, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // Removes only the first row whose id matches and notifies the adapter at that
                // same index; if the row is already gone after a reload, nothing changes. A failed
                // delete leaves the row in place.
                for (int i = 0; i < mData.size(); i++) {
                    if (id.equals(""+mData.get(i).getId())) {
                        mData.remove(i);
                        templateAdapter.notifyItemRemoved(i);
                        break;
                    }
                }
            }

            @Override
            public void onFault(String errorMsg) {

            }
        }));
    }
}
