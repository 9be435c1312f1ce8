/*
 * Shows paged store income records in a pull-to-refresh list. onCreate sets the layout, runs init
 * to find the views, set up the adapter and request page 1, then runs initLsn to wire back,
 * refresh and load-more. init must come first because initLsn sets listeners on the views it
 * finds. Refresh resets pageNum to 1 and replaces the list. Load-more asks for the next page only
 * while pageNum is below the last reply's total page count and appends it; a failed request rolls
 * pageNum back.
 */
package com.jalvetor.zwy.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.adapter.WorkBankSettledAdapter;
import com.jalvetor.zwy.bean.PageStoreIncomeByStoreIdBean;
import com.jalvetor.zwy.netsubscribe.HttpSubscribe;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultListener;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultSub;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class WorkBankSettledActivity extends WorkActivity {
    private RecyclerView work_bank_settled_rv;
    private TextView titleName;
    private TextView titleBack;
    private TextView titleBg;
    private RelativeLayout titleBackBtn;
    private SmartRefreshLayout work_bank_settled_sf;
    private RelativeLayout cash_withdrawal_settled_btn;

    private LinearLayoutManager layoutManager;
    private WorkBankSettledAdapter settledAdapter;

    /**
     * Rows of the first page, replaced on each page-1 reply.
     */
    private List<PageStoreIncomeByStoreIdBean.DataBean.RowsBean> mData = new ArrayList<>();
    /**
     * Data from the last reply; its totalPage bounds load-more.
     */
    private PageStoreIncomeByStoreIdBean.DataBean dataBean = new PageStoreIncomeByStoreIdBean.DataBean();

    /**
     * Page last requested, counted from 1, with 10 rows per page.
     */
    private int pageNum = 1;
    private int pageSize = 10;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_bank_settled);
        init();
        initLsn();
    }

    private void findById() {
        work_bank_settled_rv = (RecyclerView) findViewById(R.id.work_bank_settled_rv);
        titleName = (TextView) findViewById(R.id.title_name);
        titleBack = (TextView) findViewById(R.id.title_back);
        titleBg = (TextView) findViewById(R.id.title_bg);
        titleBackBtn = (RelativeLayout) findViewById(R.id.title_back_btn);
        work_bank_settled_sf = (SmartRefreshLayout) findViewById(R.id.work_bank_settled_sf);
        titleName.setText("待结算");
        titleName.setTextColor(Color.WHITE);
        titleBack.setBackgroundResource(R.mipmap.back_icon_white);
        titleBg.setBackgroundColor(Color.parseColor("#027FFF"));
    }

    private void initWorkBankSettledRv() {
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setAutoMeasureEnabled(true);
        work_bank_settled_rv.setLayoutManager(layoutManager);
        settledAdapter = new WorkBankSettledAdapter();
        work_bank_settled_rv.setAdapter(settledAdapter);
    }

    @Override
    protected void init() {
        findById();
        initWorkBankSettledRv();
        pageStoreIncomeByStoreId(pageNum, pageSize);
    }

    @Override
    protected void initLsn() {
        titleBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        work_bank_settled_sf.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                pageStoreIncomeByStoreId(pageNum, pageSize);
            }
        });
        work_bank_settled_sf.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: with totalPage 3 and pageNum 3, no request is made and only the footer
                // is closed.
                if (dataBean != null && pageNum < dataBean.getTotalPage()) {
                    pageNum++;
                    pageStoreIncomeByStoreId(pageNum, pageSize);
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    private void pageStoreIncomeByStoreId(int pageNum, int pageSize) {
        // Page number and size go to the server as strings.
        HttpSubscribe.pageStoreIncomeByStoreId("" + pageNum, "" + pageSize, new OnSuccessAndFaultSub(new
                OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) throws JSONException {
                PageStoreIncomeByStoreIdBean bean = baseGson.fromJson(result, PageStoreIncomeByStoreIdBean.class);
                if (bean == null || bean.getData() == null) {
                    return;
                }
                dataBean = bean.getData();
                if (bean.getData().getRows().size() > 0) {
                    // Reads the field rather than the callback's parameter to choose between
                    // replacing and appending.
                    if (WorkBankSettledActivity.this.pageNum == 1) {
                        mData = bean.getData().getRows();
                        settledAdapter.setNewData(mData);
                        work_bank_settled_sf.finishRefresh();
                    } else {
                        settledAdapter.addData(bean.getData().getRows());
                        work_bank_settled_sf.finishLoadMore();
                    }
                } else {
                    // An empty first page clears the list; an empty later page adds nothing. Both
                    // spinners are stopped either way.
                    if (WorkBankSettledActivity.this.pageNum == 1) {
                        mData = bean.getData().getRows();
                        settledAdapter.setNewData(mData);
                    }
                    work_bank_settled_sf.finishLoadMore();
                    work_bank_settled_sf.finishRefresh();
                }
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(WorkBankSettledActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                // Here pageNum is the parameter, the page that failed. A failed page 3 sets the
                // field back to 2, so the next load-more asks for page 3 again; a failed page 1
                // leaves it as is.
                if (pageNum > 1) {
                    WorkBankSettledActivity.this.pageNum = pageNum - 1;
                }
                work_bank_settled_sf.finishLoadMore();
                work_bank_settled_sf.finishRefresh();
            }
        }));
    }
}
