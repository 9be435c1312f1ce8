/*
 * Lets the user pick a goods category or a brand and returns the choice to the calling screen,
 * with the mode taken from the "date" extra. In "leimu" mode the list starts empty and is filled
 * by searching categories with the typed text, and a tapped category comes back with result code
 * 100. In "choose" mode the brand list is loaded once at start, the search button does nothing,
 * and a tapped brand comes back with result code 101. For any other mode value no adapter is set
 * and the title text is not set.
 */
package com.jalvetor.zwy.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.adapter.BrandAdapter;
import com.jalvetor.zwy.adapter.BrandPinPaiAdapter;
import com.jalvetor.zwy.bean.FindGoodsCategoryBean;
import com.jalvetor.zwy.bean.FindStoreStatusAuthenticationBean;
import com.jalvetor.zwy.netsubscribe.HttpSubscribe;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultListener;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultSub;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BrandActivity extends WorkActivity {


    private TextView titleBack;
    private TextView titleName;
    private RelativeLayout titleBackBtn;
    private TextView titleBg;
    private RecyclerView brand_rv;
    private LinearLayoutManager layoutManager;
    private BrandAdapter brandAdapter;
    /**
     * Category rows shown by brandAdapter; replaced on each search, so click positions index into
     * the latest results.
     */
    private List<FindGoodsCategoryBean.DataBean> mData = new ArrayList<>();
    private EditText et_search;
    private TextView brand_search_btn;
    private Bundle extras;
    /**
     * Mode string, empty when the extra is missing; compared with "leimu" and "choose" in
     * findById, initBrandRv, setData and the click listener.
     */
    private String date = "";
    private BrandPinPaiAdapter brandPinPaiAdapter;
    /**
     * Brand rows shown by brandPinPaiAdapter; null until the brand request succeeds.
     */
    private List<FindStoreStatusAuthenticationBean.DataBean> data;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand);
        extras = getIntent().getExtras();
        if (extras != null) {
            date = extras.getString("date", "");
        }
        init();
        initLsn();
    }

    private void findById() {
        brand_rv = (RecyclerView) findViewById(R.id.brand_rv);
        et_search = (EditText) findViewById(R.id.et_search);
        brand_search_btn = (TextView) findViewById(R.id.brand_search_btn);
        titleName = (TextView) findViewById(R.id.title_name);
        titleBack = findViewById(R.id.title_back);
        titleBg = findViewById(R.id.title_bg);
        titleBackBtn = (RelativeLayout) findViewById(R.id.title_back_btn);
        if (date.equals("leimu")) {
            titleName.setText("商品类目");
            et_search.setHint("搜索商品类目");
        } else if (date.equals("choose")) {
            titleName.setText("选择品牌");
            et_search.setHint("选择品牌");
        }
        titleName.setTextColor(Color.WHITE);
        titleBack.setBackgroundResource(R.mipmap.back_icon_white);
        titleBg.setBackgroundColor(Color.parseColor("#027FFF"));
    }
    private void initBrandRv() {
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setAutoMeasureEnabled(true);
        brand_rv.setLayoutManager(layoutManager);
        if (date.equals("leimu")) {
            brandAdapter = new BrandAdapter();
            brand_rv.setAdapter(brandAdapter);
            brandAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The tapped row is cast to Serializable and returned under the key "name";
                    // position lines up with mData because the adapter was given that same list.
                    setResult(100, new Intent().putExtra("name", (Serializable) mData.get(position)));
                    finish();
                }
            });
        } else if (date.equals("choose")) {
            brandPinPaiAdapter = new BrandPinPaiAdapter();
            brand_rv.setAdapter(brandPinPaiAdapter);
            brandPinPaiAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Brand mode returns its row under the same key "name" as category mode, told
                    // apart only by result code 101.
                    setResult(101, new Intent().putExtra("name", (Serializable) data.get(position)));
                    finish();
                }
            });
        }
    }


    /**
     * Only brand mode loads data at start; category mode waits for the user's search.
     */
    private void setData() {
        if (date.equals("choose")) {
            page();
        }
    }

    /**
     * Searches categories by the given text, which may be empty, and replaces both mData and the
     * adapter's rows with the results.
     */
    private void findGoodsCategory(String str) {
        HttpSubscribe.findGoodsCategory(str, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                FindGoodsCategoryBean goodsCategoryBean = new Gson().fromJson(result, FindGoodsCategoryBean.class);
                mData=goodsCategoryBean.getData();
                brandAdapter.setNewData(mData);
            }
            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(BrandActivity.this, "" + errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }
    /**
     * Loads the brand list from the store's authentication status response and shows it in the
     * brand adapter, keeping the same list in data for click lookups.
     */
    protected void page() {
        HttpSubscribe.findStoreStatusAuthentication(new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                FindStoreStatusAuthenticationBean findStoreStatusAuthenticationBean = baseGson.fromJson(result, FindStoreStatusAuthenticationBean.class);
                data = findStoreStatusAuthenticationBean.getData();
                brandPinPaiAdapter.setNewData(data);
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(BrandActivity.this, "" + errorMsg, Toast.LENGTH_SHORT).show();

            }
        }));
    }
    /**
     * Order matters: views first, then the adapter chosen by mode, then the initial load, which
     * needs that adapter to exist.
     */
    @Override
    protected void init() {
        findById();
        initBrandRv();
        setData();
    }

    @Override
    protected void initLsn() {
        titleBackBtn.setOnClickListener(new BrandOnClickLsn());
        brand_search_btn.setOnClickListener(new BrandOnClickLsn());
    }

    protected void getfindGoodsCateGory() {

    }

    class BrandOnClickLsn implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.title_back_btn:
                    finish();
                    break;
                // Search only runs in category mode, using the text currently in the search box.
                case R.id.brand_search_btn:
                    if (date.equals("leimu")) {
                        findGoodsCategory(et_search.getText().toString());
                    }
                    break;
            }
        }
    }
}
