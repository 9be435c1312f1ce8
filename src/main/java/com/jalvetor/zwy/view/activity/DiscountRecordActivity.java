/*
 * Shows a paged list of withdrawal records fetched from the server. Pull-to-refresh restarts at
 * page 1, and load-more moves forward one page at a time until it reaches the totalPage the server
 * reports. onCreate calls init, which finds the views, sets up the list, and asks for page 1;
 * initLsn then attaches the back, refresh and load-more listeners. The listeners and the response
 * callback share pageNum and dataBean. A page-1 response replaces the list and a later page is
 * appended; a failure moves pageNum back so the same page is asked for again next time.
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
import com.jalvetor.zwy.adapter.DiscountRecordAdapter;
import com.jalvetor.zwy.bean.StoreWithdrawDepositByDateBean;
import com.jalvetor.zwy.netsubscribe.HttpSubscribe;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultListener;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultSub;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 优惠码提现记录
 */
public class DiscountRecordActivity extends WorkActivity {

    private RecyclerView discount_record_rv;
    private SmartRefreshLayout discount_record_sf;

    private TextView titleName;
    private TextView titleBack;
    private RelativeLayout titleBackBtn;
    private TextView titleBg;
    private LinearLayoutManager layoutManager;
    private DiscountRecordAdapter recordAdapter;
    /**
     * Replaced by the rows of each page-1 response and passed to the adapter; rows from later
     * pages are handed to the adapter through addData.
     */
    private List<StoreWithdrawDepositByDateBean.DataBean.RowsBean> mData = new ArrayList<>();
    /**
     * Payload of the last successful response that carried data; its totalPage is the upper bound
     * for load-more.
     */
    private StoreWithdrawDepositByDateBean.DataBean dataBean;

    /**
     * 1-based page number sent with each request: refresh resets it to 1, load-more increments it,
     * and a failure on a later page decrements it.
     */
    private int pageNum = 1;
    private int pageSize = 10;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discount_record);
        // init must run first because it finds titleBackBtn and discount_record_sf, which initLsn
        // attaches listeners to.
        init();
        initLsn();
    }

    private void findById() {
        titleName = findViewById(R.id.title_name);
        titleBack = findViewById(R.id.title_back);
        titleBackBtn = findViewById(R.id.title_back_btn);
        titleBg = findViewById(R.id.title_bg);
        discount_record_sf = findViewById(R.id.discount_record_sf);
        discount_record_rv = findViewById(R.id.discount_record_rv);
        titleName.setText("提现记录");
        titleName.setTextColor(Color.WHITE);
        titleBack.setBackgroundResource(R.mipmap.back_icon_white);
        titleBg.setBackgroundColor(Color.parseColor("#027FFF"));
    }

    /**
     * 优惠码提现记录
     */
    private void initDiscountRecordRv() {
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setAutoMeasureEnabled(true);
        discount_record_rv.setLayoutManager(layoutManager);
        recordAdapter = new DiscountRecordAdapter();
        discount_record_rv.setAdapter(recordAdapter);
    }

    @Override
    protected void init() {
        findById();
        initDiscountRecordRv();
        // First request on creation, with pageNum still 1, so the response fills the list instead
        // of appending.
        pageStoreWithdrawDepositByDate();
    }

    @Override
    protected void initLsn() {
        titleBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        discount_record_sf.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Back to page 1 so the response replaces the whole list instead of being appended
                // to it.
                pageNum = 1;
                pageStoreWithdrawDepositByDate();
            }
        });

        discount_record_sf.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // dataBean is set only by a successful response carrying data, so a load-more
                // gesture before the first page arrives reaches this with dataBean still null.
                // When there is no data yet or no further page, nothing is requested and the
                // load-more indicator is finished here.
                if (dataBean != null && pageNum < dataBean.getTotalPage()) {
                    // For example, with totalPage 3 and pageNum 2, this asks for page 3; the next
                    // gesture finds 3 < 3 false and only finishes the indicator.
                    pageNum++;
                    pageStoreWithdrawDepositByDate();
                } else {
                    discount_record_sf.finishLoadMore();
                }
            }
        });
    }

    /**
     * Requests page pageNum of size pageSize, both sent as strings; the callback below decides
     * whether to replace or append the rows and finishes the matching indicator.
     */
    private void pageStoreWithdrawDepositByDate() {
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) throws JSONException {
                StoreWithdrawDepositByDateBean bean = baseGson.fromJson(result, StoreWithdrawDepositByDateBean.class);
                if (bean != null) {
                    if (bean.getData() != null) {
                        dataBean = bean.getData();
                        // An empty or null rows list changes nothing; only the refresh and
                        // load-more indicators are finished.
                        if (bean.getData().getRows() != null && bean.getData().getRows().size() > 0) {
                            // Page 1 comes from the first load or a refresh, so its rows replace
                            // the list; any higher page comes from load-more and is appended.
                            if (pageNum == 1) {
                                mData = bean.getData().getRows();
                                recordAdapter.setNewData(mData);
                                discount_record_sf.finishRefresh();
                            } else {
                                recordAdapter.addData(bean.getData().getRows());
                                discount_record_sf.finishLoadMore();
                            }
                        } else {
                            discount_record_sf.finishRefresh();
                            discount_record_sf.finishLoadMore();
                        }
                    }
                }

            }

            @Override
            public void onFault(String errorMsg) {
                // Undoes the increment made by load-more, so the next load-more asks for the same
                // page; page 1 is never stepped below 1.
                if (pageNum > 1) {
                    pageNum--;
                }
                // Passing false finishes both indicators in their failed state.
                discount_record_sf.finishRefresh(false);
                discount_record_sf.finishLoadMore(false);
                Toast.makeText(DiscountRecordActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }
        }, this);
        HttpSubscribe.pageStoreWithdrawDepositByDate(pageNum + "", pageSize + "", onSuccessAndFaultSub);
    }
}
