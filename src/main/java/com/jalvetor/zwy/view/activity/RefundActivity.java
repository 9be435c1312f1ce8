/*
 * Shows the store's refund applications in a paged list with pull-to-refresh and load-more. init
 * binds the views, sets up the RecyclerView and requests page 1; onResume requests page 1 again.
 * The pageNum field and dataBean (the last response's data, including totalPage) drive paging:
 * refresh resets pageNum to 1, load-more raises it while it is below totalPage, and the response
 * handler replaces the list on page 1 and appends otherwise. Each row has two buttons: one opens
 * HandlingRefundsActivity with the refund's status, type and id, the other fetches the member's
 * profile and opens a RongIM private chat.
 */
package com.jalvetor.zwy.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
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
import com.jalvetor.zwy.adapter.OrderManageNewOnLiveAdapter;
import com.jalvetor.zwy.bean.GetUserByIdBean;
import com.jalvetor.zwy.bean.PageOrderReturnApplyBean;
import com.jalvetor.zwy.netsubscribe.HttpSubscribe;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultListener;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultSub;
import com.jalvetor.zwy.utils.ShareUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 退款管理
 *
 */
public class RefundActivity extends WorkActivity {
    private RecyclerView refund_rv;
    private TextView titleName, titleBack, titleBg;
    private RelativeLayout titleBackBtn;
    private OrderManageNewOnLiveAdapter onLiveAdapter;//适配器
    /**
     * Item clicks read rows by position from mData, so it must hold the rows the adapter shows; it
     * is replaced on each first-page response.
     */
    private List<PageOrderReturnApplyBean.DataBean.RowsBean> mData = new ArrayList<>();//数据集合
    private LinearLayoutManager layoutManager;
    private SmartRefreshLayout refund_sf;
    /**
     * Null until a response with a non-null data object arrives; load-more reads totalPage from
     * it.
     */
    private PageOrderReturnApplyBean.DataBean dataBean;//数据
    private List<PageOrderReturnApplyBean.DataBean.RowsBean> rows;//数据
    /**
     * Shared paging state: response handling reads this field, not the pageNum argument of
     * pageOrderReturnApply, to choose between replacing and appending.
     */
    private int pageNum = 1;//页码
    private int pageSize = 10;//每页条数

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund);
        init();
        initLsn();
    }

    /**
     * findViewById
     */
    private void findById() {
        refund_rv = findViewById(R.id.refund_rv);
        titleName = findViewById(R.id.title_name);
        titleBack = findViewById(R.id.title_back);
        titleBg = findViewById(R.id.title_bg);
        titleBackBtn = findViewById(R.id.title_back_btn);
        refund_sf = findViewById(R.id.refund_sf);
        titleName.setText("退款管理");
        titleName.setTextColor(Color.WHITE);
        titleBack.setBackgroundResource(R.mipmap.back_icon_white);
        titleBg.setBackgroundColor(Color.parseColor("#027FFF"));
    }


    @Override
    protected void init() {
        findById();
        initRefundRv();
        // findById and initRefundRv must run before this, since the response handler writes to the
        // adapter and the refresh layout.
        setData();
    }
    //初始化退款列表
    private void initRefundRv() {
        layoutManager = new LinearLayoutManager(RefundActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setAutoMeasureEnabled(true);//自动测量
        refund_rv.setLayoutManager(layoutManager);
        onLiveAdapter = new OrderManageNewOnLiveAdapter(this);
        refund_rv.setAdapter(onLiveAdapter);


        // item中的子控件点击事件监听
        onLiveAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                switch (view.getId()) {
                    // The first button passes the row's status and type as they are, and its id as
                    // a string, to the handling screen.
                    case R.id.item_order_manage_onlive_btn:
                        Intent intent = new Intent(RefundActivity.this, HandlingRefundsActivity.class);
                        intent.putExtra("RefundStatus", mData.get(position).getStatus());
                        intent.putExtra("RefundType", mData.get(position).getRefundType());
                        intent.putExtra("RefundId", mData.get(position).getId() + "");
                        startActivity(intent);
                        break;
                    case R.id.item_order_manage_onlive_btn1:
                        // The second button starts a chat with the member who filed the refund,
                        // looked up by memberId.
                        getUserById(mData.get(position).getMemberId());
                        break;
                }
            }
        });
    }

    /**
     * 获取用户信息并发起私聊
     */
    public void getUserById(String id) {
        // The response is parsed with the inherited baseGson; a failed request only shows the
        // server's message as a toast.
        HttpSubscribe.getUserById(id, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                GetUserByIdBean getUserByIdBean = baseGson.fromJson(result, GetUserByIdBean.class);
                // The user's portrait path is joined to a fixed media base URL. The fetched user's
                // info is cached for the IM kit before the chat starts.
                RongIM.getInstance().refreshUserInfoCache(new UserInfo(getUserByIdBean.getData().getId() + "", getUserByIdBean.getData().getName(), Uri.parse("http://media-bucket.example/" + getUserByIdBean.getData().getPortrait())));
                // The chat target id is the same string used as the cache key above, so the IM kit
                // can show the cached name and portrait.
                RongIM.getInstance().startPrivateChat(RefundActivity.this, getUserByIdBean.getData().getId() + "", getUserByIdBean.getData().getName());


            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(RefundActivity.this, errorMsg + "", Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /**
     * 请求数据
     */
    private void setData() {
        // Always requests page 1; the pageNum field starts at 1, so the response replaces the
        // list.
        pageOrderReturnApply(1,pageSize);


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from the handling screen reloads page 1 so that changed refund statuses show.
        // The pageNum field is reset first.
        pageNum = 1;
        pageOrderReturnApply(1,pageSize);
    }

    @Override
    protected void initLsn() {
        titleBackBtn.setOnClickListener(new RefundOnClickLsn());
        refund_sf.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh resets the field before requesting, so the response replaces the
                // list instead of appending.
                pageNum=1;
                pageOrderReturnApply(pageNum, pageSize);
            }
        });
        refund_sf.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // dataBean is set only after a response with data arrives. Loading stops at the
                // server's totalPage. When there is no data yet or pageNum already equals
                // totalPage, nothing is requested and the load-more indicator is finished here.
                if (dataBean != null && pageNum < dataBean.getTotalPage()) {
                    // With totalPage 3: after page 1, load-more fetches 2, then 3; the next pull
                    // sees pageNum 3, not below 3, and only finishes the indicator.
                    pageNum++;
                    pageOrderReturnApply(pageNum, pageSize);
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * The pageNum parameter hides the field of the same name; callers keep the two equal before
     * calling.
     */
    private void pageOrderReturnApply(int pageNum, int pageSize) {
        // All values are sent as strings; when no storeId is saved, ShareUtils returns -1 and "-1"
        // is sent.
        HttpSubscribe.pageOrderReturnApply(pageNum + "", pageSize + "", ShareUtils.getInt(this, "storeId", -1) + "",
                new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(String result) {
                        Log.e("TAG", result);
                        PageOrderReturnApplyBean pageOrderReturnApplyBean = baseGson.fromJson(result, PageOrderReturnApplyBean.class);
                        // A null body or null data leaves the list, mData and dataBean as they
                        // were.
                        if (pageOrderReturnApplyBean != null && pageOrderReturnApplyBean.getData() != null) {
                            // Stored for every response with data, even when rows are empty, so
                            // load-more always compares against the latest totalPage.
                            dataBean = pageOrderReturnApplyBean.getData();
                            if (pageOrderReturnApplyBean.getData().getRows() != null && pageOrderReturnApplyBean.getData().getRows().size()>0) {
                                if(RefundActivity.this.pageNum==1){
                                    rows = pageOrderReturnApplyBean.getData().getRows();
                                    mData = rows;
                                    // The first page replaces the adapter contents and finishes
                                    // only the refresh indicator.
                                    onLiveAdapter.setNewData(mData);
                                    refund_sf.finishRefresh();
                                }else {
                                    // Later pages are appended to what the adapter already shows,
                                    // and only the load-more indicator is finished.
                                    onLiveAdapter.addData(pageOrderReturnApplyBean.getData().getRows());
                                    refund_sf.finishLoadMore();
                                }

                            }else {
                                // An empty or missing row list finishes both indicators, since it
                                // is not tracked which one started the request. On the first page
                                // the list is cleared.
                                if(RefundActivity.this.pageNum==1){
                                    mData = new ArrayList<>();
                                    onLiveAdapter.setNewData(mData);
                                }
                                refund_sf.finishRefresh();
                                refund_sf.finishLoadMore();
                            }

                        }
                    }
                    @Override
                    public void onFault(String errorMsg) {
                        // Both indicators are finished on failure because either gesture may have
                        // started the request.
                        Toast.makeText(RefundActivity.this, errorMsg + "", Toast.LENGTH_SHORT).show();
                        refund_sf.finishRefresh();
                        refund_sf.finishLoadMore();
                    }

                }));
    }

    /**
     * 点击监听
     */
    class RefundOnClickLsn implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Only the title back button uses this listener; it closes the screen.
            switch (v.getId()) {
                case R.id.title_back_btn:
                    finish();
                    break;
            }
        }
    }
}
