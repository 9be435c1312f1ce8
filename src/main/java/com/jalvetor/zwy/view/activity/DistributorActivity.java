/*
 * Lists distributors from a paged server query, filtered by the text in the search box. Tapping
 * one either opens BillingActivity with that row and its store id, or hands the row back to the
 * caller with result code 999, depending on whether a "type" extra was passed. The refresh,
 * load-more and search listeners and the response callback share page, total and mData. A page-1
 * response replaces the adapter's data, a later page is appended, and a failed later page steps
 * page back. Pull-to-refresh and load-more are kept apart by disabling one while the other runs,
 * and both are re-enabled when a response or failure arrives.
 */
package com.jalvetor.zwy.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.adapter.DistributorAdapter;
import com.jalvetor.zwy.bean.GenerateOrdersPostBean;
import com.jalvetor.zwy.bean.PageMyDistriButorListBean;
import com.jalvetor.zwy.netsubscribe.HttpSubscribe;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultListener;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultSub;
import com.jalvetor.zwy.utils.StatusBarUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DistributorActivity extends BaseActivity {

    private TextView titleName;
    private RelativeLayout titleBackBtn;
    private TextView titleBack;
    private TextView titleBg;
    private RecyclerView rl_view;//分销商列表
    private SwipeRefreshLayout swipe_refresh;//列表刷新
    private EditText et_search;//查询所有
    private DistributorAdapter distributorAdapter;

    /**
     * Total row count reported by the last response; it is compared with page * rows to decide
     * whether more pages exist.
     */
    private int total = 0;
    private int page = 1;
    /**
     * Page size used in the end-of-list check; the request sends the literal "10", so this must
     * stay equal to it for that check to match.
     */
    private int rows = 10;

    private PageMyDistriButorListBean pageMyDistriButorListBean;
    private List<PageMyDistriButorListBean.DataBean.RowsBean> mData = new ArrayList<>();
    private GenerateOrdersPostBean generateOrdersPostBean = new GenerateOrdersPostBean();

    /**
     * Only its postDelayed is used, to end load-more after a short delay; the callback consumes no
     * messages.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            return false;
        }
    });
    /**
     * Stays empty unless the launching intent carries a "type" extra; the item click uses it to
     * choose between opening billing and returning a result.
     */
    private String type = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distributor);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.bluecolor027FFF));
        Bundle extras = getIntent().getExtras();
        if (extras != null){
            type = extras.getString("type","");
        }
        init();
        initLsn();
        // Initial load of page 1 with an empty search label.
        pageMyDistributorList("");
    }

    @Override
    protected void init() {
        swipe_refresh = findViewById(R.id.swipe_refresh);
        rl_view = findViewById(R.id.rl_view);
        et_search = findViewById(R.id.et_search);
        titleName = findViewById(R.id.title_name);
        titleBack = findViewById(R.id.title_back);
        titleBg = findViewById(R.id.title_bg);
        titleBackBtn = findViewById(R.id.title_back_btn);
        titleName.setText("分销商");
        titleName.setTextColor(Color.WHITE);
        titleBack.setBackgroundResource(R.mipmap.back_icon_white);
        titleBg.setBackgroundColor(Color.parseColor("#027FFF"));
        titleBackBtn.setOnClickListener(new DistributorOnClickLsn());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setAutoMeasureEnabled(true);
        rl_view.setLayoutManager(layoutManager);
        // The click handler reads mData by adapter position, so it relies on the adapter holding
        // the same list object that is passed here and later to setNewData.
        distributorAdapter = new DistributorAdapter(mData);
        rl_view.setAdapter(distributorAdapter);
        distributorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // With no type, the tapped row and its storeId go to BillingActivity and this
                // screen closes; otherwise the row is returned under "date" with result code 999,
                // which the caller must check for instead of RESULT_OK.
                if (type.equals("")){
                    startActivity(new Intent(DistributorActivity.this, BillingActivity.class)
                            .putExtra("type", "distributor")
                            .putExtra("date", (Serializable) mData.get(position))
                            .putExtra("storeId", mData.get(position).getStoreId()));
                    finish();
                }else {
                    setResult(999,new Intent().putExtra("date", (Serializable) mData.get(position)));
                    finish();
                }
            }
        });
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                // A request is sent only while the refresh indicator is showing, and load-more is
                // switched off until the response arrives.
                if (swipe_refresh.isRefreshing()) {
                    distributorAdapter.setEnableLoadMore(false);//防止下拉刷新时触发加载更多
                    pageMyDistributorList(et_search.getText().toString());
                }
            }
        });

        distributorAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // For example, page 2 with rows 10 and total 20 gives 20 >= 20, so load-more is
                // ended after 500 ms; with total 25, page 3 is requested instead.
                if (page * rows >= total) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            distributorAdapter.loadMoreEnd();
                            swipe_refresh.setEnabled(true);
                        }
                    }, 500);
                } else {
                    page += 1;
                    pageMyDistributorList(et_search.getText().toString());
                }
                // While load-more is active, pull-to-refresh is disabled; the response or failure
                // callback enables it again.
                if (distributorAdapter.isLoadMoreEnable()) {
                    swipe_refresh.setEnabled(false);
                }
            }
        }, rl_view);

        // Load-more is triggered when the list is scrolled to within one item of its end.
        distributorAdapter.setPreLoadNumber(1);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String search = s.toString();
                // 新的搜索从第一页开始
                page = 1;
                // A request is sent on every text change, each for page 1 with the whole current
                // text.
                pageMyDistributorList(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 查询所有分销商
     */
    public void pageMyDistributorList(String storeLabel) {
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                pageMyDistriButorListBean = baseGson.fromJson(result, PageMyDistriButorListBean.class);
                total = pageMyDistriButorListBean.getData().getTotal();
                List<PageMyDistriButorListBean.DataBean.RowsBean> pagerData = pageMyDistriButorListBean.getData().getRows();
                // Both indicators are reset and both gestures re-enabled before the rows are
                // applied, whichever page this was.
                swipe_refresh.setRefreshing(false);
                distributorAdapter.setEnableLoadMore(true);
                swipe_refresh.setEnabled(true);
                // Page 1 replaces the adapter's data; any later page first marks load-more
                // complete and then appends its rows.
                if (page == 1) {
                    mData = pagerData;
                    distributorAdapter.setNewData(mData);
                } else {
                    distributorAdapter.loadMoreComplete();
                    distributorAdapter.addData(pagerData);
                }
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(DistributorActivity.this, "" + errorMsg, Toast.LENGTH_SHORT).show();
                swipe_refresh.setEnabled(true);
                swipe_refresh.setRefreshing(false);
                distributorAdapter.setEnableLoadMore(true);
                // A failed later page rolls page back and shows the load-more failure state, so
                // the next attempt asks for the same page; a failed page 1 leaves the current list
                // in place.
                if (page != 1) {
                    page -= 1;
                    distributorAdapter.loadMoreFail();
                }
            }
        });
        // Sends the page number and a fixed page size of "10" as strings, together with the search
        // label.
        HttpSubscribe.pageMyDistributorList(page + "", "10", storeLabel, onSuccessAndFaultSub);
    }

    @Override
    protected void initLsn() {

    }

    /**
     * Click handler for the title bar; only the back button is registered with it, and a click
     * there closes the screen.
     */
    class DistributorOnClickLsn implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.title_back_btn:
                    finish();
                    break;
            }
        }
    }
}
