/*
 * Shows a paged list of pending applications to distribute the store's goods and lets each one be
 * approved or rejected. Loading starts from init at page one; pull-to-refresh goes back to page
 * one, and load-more asks for the next page while the server reports more pages. Each response
 * either replaces or extends both the adapter's rows and mData1. Tapping agree opens
 * DistributorManageUpdateAddressActivity for a result, and a returned addressId triggers an
 * approval; tapping reject sends the review at once. Both review paths use postionSeleted, set on
 * the tap, to pick the application id and the row to remove on success.
 */
package com.jalvetor.zwy.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.adapter.DistributorManageAuditedAdapter;
import com.jalvetor.zwy.bean.StoreGoodsDistributorForPendingReviewBean;
import com.jalvetor.zwy.netsubscribe.HttpSubscribe;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultListener;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultSub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DistributorManageAuditedActivity extends WorkActivity {
    private TextView titleName, titleBack, titleBg;
    private RelativeLayout titleBackBtn;
    private RecyclerView distributor_manage_audited_rv;
    private SmartRefreshLayout distributor_manage_audited_sf;
    private DistributorManageAuditedAdapter auditedAdapter;
    //这个用于展示
    private List<StoreGoodsDistributorForPendingReviewBean.DataBean.RowsBean> mData = new ArrayList<>();
    //这个用于保存已加载的全部申请
    private List<StoreGoodsDistributorForPendingReviewBean.DataBean.RowsBean> mData1 = new ArrayList<>();
    /**
     * Holds the last page response, and onLoadMore reads its total page count from it, so it
     * starts as an empty bean rather than null.
     */
    private StoreGoodsDistributorForPendingReviewBean dataBean = new StoreGoodsDistributorForPendingReviewBean();
    private LinearLayoutManager layoutManager;
    /**
     * pageNum is one-based and moves with refresh, load-more and failed loads; pageSize stays at
     * ten rows per request.
     */
    private int pageNum = 1, pageSize = 10;
    //点击事件的位置
    private int postionSeleted = 0;
    /**
     * Filled from the address screen's result, and an approval is only sent when it is non-empty.
     */
    private String addressId = "";
    private int positionSeleted = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distributor_manage_audited);
        // init must run before initLsn, because initLsn attaches listeners to the views and the
        // adapter that init creates.
        init();
        initLsn();
    }

    private void findById() {
        titleName = findViewById(R.id.title_name);
        titleBack = findViewById(R.id.title_back);
        titleBackBtn = findViewById(R.id.title_back_btn);
        titleBg = findViewById(R.id.title_bg);
        distributor_manage_audited_rv = findViewById(R.id.distributor_manage_audited_rv);
        distributor_manage_audited_sf = findViewById(R.id.distributor_manage_audited_sf);
        //标题栏
        titleName.setText("分销商申请审核");
        titleName.setTextColor(Color.WHITE);
        titleBack.setBackgroundResource(R.mipmap.back_icon_white);
        titleBg.setBackgroundColor(Color.parseColor("#027FFF"));
    }

    private void initDistributorAuditedRv() {
        layoutManager = new LinearLayoutManager(this);
        //设置 RecyclerView 管理器
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setAutoMeasureEnabled(true);
        distributor_manage_audited_rv.setLayoutManager(layoutManager);
        auditedAdapter = new DistributorManageAuditedAdapter();
        distributor_manage_audited_rv.setAdapter(auditedAdapter);
    }

    @Override
    protected void init() {
        findById();
        initDistributorAuditedRv();
        pageMyStoreGoodsDistributorForPendingReview();
    }

    @Override
    protected void initLsn() {
        titleBackBtn.setOnClickListener(new DistributorManageOnClickLsn());
        distributor_manage_audited_sf.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // For example, with a total of 3 pages, pages 2 and 3 are requested in turn; once
                // pageNum reaches 3 the indicator is simply finished. If the last parse gave no
                // data, no further page is requested.
                if (dataBean != null && dataBean.getData() != null && pageNum < dataBean.getData().getTotalPage()) {
                    pageNum++;
                    //加载更多申请
                    pageMyStoreGoodsDistributorForPendingReview();
                } else {
                    distributor_manage_audited_sf.finishLoadMore();
                }
            }
        });
        distributor_manage_audited_sf.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Going back to page one makes the success handler clear mData1 and replace the
                // adapter's rows instead of appending to them.
                pageNum = 1;
                pageMyStoreGoodsDistributorForPendingReview();
            }
        });
        auditedAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Kept for the review callbacks, which run later and need to know which row was
                // tapped.
                postionSeleted = position;
                //这里是审核申请
                switch (view.getId()) {
                    case R.id.item_distributor_manage_agree:
                        //同意
                        Intent intent = new Intent(DistributorManageAuditedActivity.this, DistributorManageUpdateAddressActivity.class);
                        // These extras tell the address screen that this is a new distributor and
                        // which goods info it concerns; request code 11 is matched again in
                        // onActivityResult.
                        intent.putExtra("newDistributor", true);
                        intent.putExtra("supplyStoreGoodsInfoId", auditedAdapter.getData().get(position).getSupplyStoreGoodsInfoId());
                        DistributorManageAuditedActivity.this.startActivityForResult(intent, 11);
                        break;
                    case R.id.item_distributor_manage_pass:
                        //不同意
                        reviewDistributionApplication("", "2");
                        break;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 11 together with result code 103326 counts as a chosen address; any
        // other result leaves the application untouched.
        if (requestCode == 11 && resultCode == 103326) {
            addressId = data.getStringExtra("addressId");
            if (!TextUtils.isEmpty(addressId)) {
                reviewDistributionApplication(addressId, "1");
            }
        }
    }

    //查询所有商家要代销商品的申请
    private void pageMyStoreGoodsDistributorForPendingReview() {
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", pageNum + "");
        params.put("pageSize", pageSize + "");
        HttpSubscribe.pageMyStoreGoodsDistributorForPendingReview(params, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                dataBean = baseGson.fromJson(result, StoreGoodsDistributorForPendingReviewBean.class);
                if (dataBean != null && dataBean.getData() != null) {
                    // Page one replaces everything: mData1 is cleared and refilled as its own
                    // list, while the adapter is handed the response rows.
                    if (pageNum == 1) {
                        mData1.clear();
                        mData1.addAll(dataBean.getData().getRows());
                        mData = dataBean.getData().getRows();
                        auditedAdapter.setNewData(mData);
                        distributor_manage_audited_sf.finishRefresh();
                    } else {
                        // Later pages append the same rows to both mData1 and the adapter, which
                        // keeps their indexes aligned for the review step.
                        mData1.addAll(dataBean.getData().getRows());
                        auditedAdapter.addData(dataBean.getData().getRows());
                        distributor_manage_audited_sf.finishLoadMore();
                    }
                } else {
                    // A response that parses but has no data only shows a generic server-error
                    // message.
                    Toast.makeText(DistributorManageAuditedActivity.this, "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFault(String errorMsg) {
                // On failure the refresh or load-more indicator is finished, a failed later page is
                // stepped back so it is requested again, and the server's message is shown.
                if (pageNum == 1) {
                    distributor_manage_audited_sf.finishRefresh();
                } else {
                    pageNum--;
                    distributor_manage_audited_sf.finishLoadMore();
                }
                Toast.makeText(DistributorManageAuditedActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    //审核分销申请
    private void reviewDistributionApplication(String addressId, String status) {
        Map<String, String> params = new HashMap<>();
        // Region ids are only sent for approvals; on a rejection addressId is empty and the key is
        // left out.
        if (!TextUtils.isEmpty(addressId)) {
            params.put("distributorRegionIds", addressId);
        }
        params.put("distributorStatus", status);
        // The application id is read from mData1 at the tapped adapter position, which relies on
        // both lists holding the same rows in the same order.
        params.put("id", mData1.get(postionSeleted).getId() + "");
        // Every review sent from this screen is marked as a first review with "0".
        params.put("isDistributorAgain", "0");
        HttpSubscribe.reviewDistributionApplication(params, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // On success the same index is removed from both lists, and notifyItemRemoved
                // updates only that row instead of rebinding the whole list.
                mData1.remove(postionSeleted);
                auditedAdapter.getData().remove(postionSeleted);
                auditedAdapter.notifyItemRemoved(postionSeleted);
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(DistributorManageAuditedActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /**
     * Handles clicks in the title bar; only the back button has a case, and it closes this screen.
     */
    class DistributorManageOnClickLsn implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.title_back_btn:
                    DistributorManageAuditedActivity.this.finish();
                    break;
            }
        }
    }
}
