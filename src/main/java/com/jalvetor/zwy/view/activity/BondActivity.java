/*
 * Shows the store's security deposit balance and a paged list of deposit records, with buttons to
 * top up or withdraw. The balance and first page are loaded in init and again on every onResume,
 * so coming back from the top-up or withdrawal screens reloads both. A SmartRefreshLayout drives
 * paging: pull-to-refresh resets to page 1, and load-more advances the page while it is below the
 * server's total page count. pageNum is shared by these listeners and the response handler, which
 * reads it to decide whether to replace or append rows and to undo a failed page.
 */
package com.jalvetor.zwy.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.adapter.BondAdapter;
import com.jalvetor.zwy.bean.PageStoreCashPledgeBean;
import com.jalvetor.zwy.bean.StoreIncomeByStoreIdBean;
import com.jalvetor.zwy.netsubscribe.HttpSubscribe;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultListener;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultSub;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class BondActivity extends WorkActivity {

    private TextView titleBack;
    private TextView titleName;
    private RelativeLayout titleBackBtn;
    private TextView titleBg;
    private RecyclerView bond_rv;
    private LinearLayoutManager layoutManager;
    private BondAdapter bondAdapter;
    /**
     * One-based index of the page to request; reset to 1 by refresh and onResume, raised by
     * load-more, and lowered again if that page fails.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    private List<PageStoreCashPledgeBean.DataBean.RowsBean> mData = new ArrayList<>();
    private SmartRefreshLayout bond_sf;
    /**
     * Page metadata from the last successful response; load-more reads its total page count, and
     * while it is still null load-more just ends.
     */
    private PageStoreCashPledgeBean.DataBean dataBean;
    /**
     * Latest income info; supplies the shown deposit and the extras handed to the top-up and
     * withdrawal screens. While it is null those intents are started without the extras.
     */
    private StoreIncomeByStoreIdBean byStoreIdBean;
    private TextView bond_price;
    private TextView bond_extract_btn;
    private TextView bond_recharge_btn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bond);
        init();
        initLsn();
    }

    private void findById() {
        titleName = (TextView) findViewById(R.id.title_name);
        titleBack = findViewById(R.id.title_back);
        titleBackBtn = (RelativeLayout) findViewById(R.id.title_back_btn);
        titleBg = findViewById(R.id.title_bg);
        bond_rv = (RecyclerView) findViewById(R.id.bond_rv);
        bond_extract_btn = (TextView) findViewById(R.id.bond_extract_btn);
        bond_recharge_btn = (TextView) findViewById(R.id.bond_recharge_btn);
        bond_price = findViewById(R.id.bond_price);
        bond_sf = (SmartRefreshLayout) findViewById(R.id.bond_sf);
        titleName.setText("保证金");
        titleName.setTextColor(Color.WHITE);
        titleBack.setBackgroundResource(R.mipmap.back_icon_white);
        titleBg.setBackgroundColor(Color.parseColor("#027FFF"));
    }

    /**
     * Shows the deposit as "¥" followed by the server's string, so "500" appears as "¥500". A null
     * bean, null data or empty value leaves the label as it was, and a failed request changes
     * nothing on screen.
     */
    private void getStoreIncomeByStoreId() {
        HttpSubscribe.getStoreIncomeByStoreId(new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                byStoreIdBean = baseGson.fromJson(result, StoreIncomeByStoreIdBean.class);
                if (byStoreIdBean != null && byStoreIdBean.getData() != null && !TextUtils.isEmpty(byStoreIdBean.getData().getCashPledge())) {
                    bond_price.setText("¥" +byStoreIdBean.getData().getCashPledge());
                }
            }

            @Override
            public void onFault(String errorMsg) {

            }
        }));
    }

    /**
     * Vertical list backed by one adapter; rows are later replaced or appended through setNewData
     * and addData.
     */
    private void initBondRv() {
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setAutoMeasureEnabled(true);
        bond_rv.setLayoutManager(layoutManager);
        bondAdapter = new BondAdapter();
        bond_rv.setAdapter(bondAdapter);
    }

    @Override
    protected void init() {
        findById();
        initBondRv();
        getStoreIncomeByStoreId();
        pageStoreCashPledge();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting the page first makes this reload replace the list rather than append to it.
        pageNum = 1;
        getStoreIncomeByStoreId();
        pageStoreCashPledge();
    }

    @Override
    protected void initLsn() {
        titleBackBtn.setOnClickListener(new BondOnClickLsn());
        bond_extract_btn.setOnClickListener(new BondOnClickLsn());
        bond_recharge_btn.setOnClickListener(new BondOnClickLsn());
        // Example: with a total of 3 pages, pageNum 2 becomes 3 and that page is requested, while
        // at pageNum 3 the else branch only stops the load-more spinner.
        bond_sf.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                if (dataBean != null && pageNum < dataBean.getTotalPage()) {
                    pageNum++;
                    pageStoreCashPledge();
                } else {
                    bond_sf.finishLoadMore();
                }
            }
        });

        bond_sf.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Back to page 1 so the response handler replaces the list instead of appending.
                pageNum = 1;
                pageStoreCashPledge();
            }
        });
    }

    /**
     * Fetches page pageNum of deposit records with pageSize rows per page. A first page replaces
     * the adapter data and ends the refresh; a later page is appended and ends the load-more.
     */
    private void pageStoreCashPledge() {
        HttpSubscribe.pageStoreCashPledge(pageNum + "", pageSize + "", new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) throws JSONException {
                PageStoreCashPledgeBean pageStoreCashPledgeBean = baseGson.fromJson(result, PageStoreCashPledgeBean.class);
                if (pageStoreCashPledgeBean != null) {
                    if (pageStoreCashPledgeBean.getData() != null) {
                        dataBean = pageStoreCashPledgeBean.getData();
                        // An empty first page clears the list and ends the refresh; an empty
                        // later page changes nothing.
                        if (pageStoreCashPledgeBean.getData().getRows() != null && pageStoreCashPledgeBean.getData().getRows().size() > 0) {
                            if (pageNum == 1) {
                                mData = pageStoreCashPledgeBean.getData().getRows();
                                bondAdapter.setNewData(mData);
                                bond_sf.finishRefresh();//刷新完成
                            } else {
                                bondAdapter.addData(pageStoreCashPledgeBean.getData().getRows());
                                bond_sf.finishLoadMore();//加载完成
                            }

                        } else if (pageNum == 1) {
                            mData = new ArrayList<>();
                            bondAdapter.setNewData(mData);
                            bond_sf.finishRefresh();
                        }
                    }
                }
            }

            @Override
            public void onFault(String errorMsg) {
                if (!TextUtils.isEmpty(errorMsg)) {
                    Toast.makeText(BondActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                }
                // A failed load-more step is undone, so if page 3 fails pageNum returns to 2 and
                // the next load-more asks for page 3 again; a failed first page only ends the
                // refresh, marked as failed.
                if (pageNum > 1) {
                    pageNum--;
                    bond_sf.finishLoadMore(false);
                } else {
                    bond_sf.finishRefresh(false);
                }
            }
        }, this));

    }


    class BondOnClickLsn implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Top-up screen receives the minimum and current deposit when the income info has
                // loaded.
                case R.id.bond_recharge_btn://充值
                    Intent intent = new Intent(BondActivity.this, RechargeActivity.class);
                    if (byStoreIdBean != null && byStoreIdBean.getData() != null) {
                        intent.putExtra("cashPledgeMin", byStoreIdBean.getData().getCashPledgeMin());
                        intent.putExtra("cashPledge", byStoreIdBean.getData().getCashPledge());
                    }
                    startActivity(intent);
                    break;
                case R.id.bond_extract_btn://取出
                    // Withdrawal reuses the cash withdrawal screen, with its own title, the isBond
                    // flag set and the current deposit passed as bondPrice.
                    Intent intent1 = new Intent(BondActivity.this, CashWithdrawalDetailActivity.class);
                    intent1.putExtra("titleName", "取出保证金");
                    intent1.putExtra("isBond", true);
                    if (byStoreIdBean != null && byStoreIdBean.getData() != null) {
                        intent1.putExtra("bondPrice", byStoreIdBean.getData().getCashPledge());
                    }
                    startActivity(intent1);
                    break;
                case R.id.title_back_btn:
                    finish();
                    break;
            }
        }
    }
}
