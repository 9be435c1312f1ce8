/*
 * Shows the user's refund and after-sale applications as a paged list of ten rows a page. onCreate
 * calls init, which binds the views, sets up the RecyclerView with its pull-to-refresh and
 * load-more listeners, and fetches page 1; initLsn then wires the back button. Every fetch goes
 * through pageOrderReturnApplyList. Its success callback either replaces the adapter's rows (page
 * 1) or appends to them, and datebean keeps every loaded row so a tapped detail button can be
 * mapped to its row id. The refresh, load-more and result callbacks all share the page and total
 * fields.
 */
package com.jalvetor.zwy.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.GsonBuilder;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.adapter.MineAfterSaleAdapter;
import com.jalvetor.zwy.bean.PageOrderReturnApplyListBean;
import com.jalvetor.zwy.netsubscribe.HttpSubscribe;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultListener;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultSub;
import com.jalvetor.zwy.utils.IntTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心之售后列表
 * **/

public class MineAfterSaleActivity extends BaseActivity {

    private TextView titleName;
    private TextView titleBack;
    private SwipeRefreshLayout swipe_refresh;
    private LinearLayoutManager layoutManager;
    private RelativeLayout titleBackBtn;
    private MineAfterSaleAdapter afterSaleAdapter;

    /**
     * Holds only the rows from the latest response, because each success reassigns it, so it is
     * never the full loaded list.
     */
    private List<PageOrderReturnApplyListBean.DataBean.RowsBean> mData = new ArrayList<>();
    /**
     * Every row loaded so far, in adapter order; it stays null until the first page succeeds.
     */
    private List<PageOrderReturnApplyListBean.DataBean.RowsBean> datebean;
    private RecyclerView mine_after_sale_rv;
    /**
     * page is the last page requested, rows is the page size and total is the server's row count;
     * load-more compares page * rows with total.
     */
    private int page = 1;
    private int rows = 10;
    private int total = 0;
    /**
     * The callback returns false and no messages are sent here; the handler only runs the delayed
     * end-of-list step.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return false;
        }
    });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_after_sale);
        init();
        initLsn();
    }

    private void findById() {
        titleName = findViewById(R.id.title_name);
        titleBack = findViewById(R.id.title_back);
        swipe_refresh = findViewById(R.id.swipe_refresh);
        titleBackBtn = findViewById(R.id.title_back_btn);
        mine_after_sale_rv = findViewById(R.id.mine_after_sale_rv);
        titleName.setText("退款/售后");
        titleBack.setBackgroundResource(R.mipmap.back_icon_black);
    }

    @Override
    protected void init() {
        findById();
        initAfterSaleRv();
        setData();
    }

    @Override
    protected void initLsn() {
        titleBackBtn.setOnClickListener(new AfterSaleOnClickLsn());
    }
    /**初始化售后RV**/
    private void initAfterSaleRv() {
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setAutoMeasureEnabled(true);
        mine_after_sale_rv.setLayoutManager(layoutManager);
        afterSaleAdapter = new MineAfterSaleAdapter();
        mine_after_sale_rv.setAdapter(afterSaleAdapter);
        afterSaleAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_xiangqing:
                        // Opens the refund detail page with a relative path that carries the
                        // tapped row's id; position indexes datebean, which matches the adapter's
                        // order.
                        startActivity(new Intent(MineAfterSaleActivity.this, WebViewActivity.class).putExtra("url", "/mine/detail-refund?id="+datebean.get(position).getId()));
                        break;
                }
            }
        });
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                // Only fetches if the swipe left the layout refreshing; load-more is switched off
                // so a page load cannot run alongside the refresh.
                if (swipe_refresh.isRefreshing()) {
                    afterSaleAdapter.setEnableLoadMore(false);
                    pageOrderReturnApplyList(page, rows);
                }
            }
        });
        afterSaleAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Every row is loaded once page * rows reaches total. With total 25 and rows 10,
                // requests at page 1 and 2 (10 and 20 < 25) fetch the next page, and the request
                // at page 3 (30 >= 25) ends loading.
                if (page * rows >= total) {
                    // Marking the end and re-enabling pull-to-refresh waits 500 ms on the handler.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            afterSaleAdapter.loadMoreEnd();
                            swipe_refresh.setEnabled(true);
                        }
                    }, 500);
                } else {
                    page++;
                    pageOrderReturnApplyList(page, rows);
                }
                // Pull-to-refresh is off while a page load is pending, so a refresh cannot start
                // mid-load; the success and fault callbacks turn it back on.
                if (afterSaleAdapter.isLoadMoreEnable()) {
                    swipe_refresh.setEnabled(false);
                }
            }
        }, mine_after_sale_rv);
    }
    /**设置信息**/
    private void setData() {
        pageOrderReturnApplyList(1,10);
    }
    /**获取数据列表**/
    private void pageOrderReturnApplyList(int pageNum, int pageSize) {
        HttpSubscribe.pageOrderReturnApplyList(pageNum+"", pageSize+"", new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // IntTypeAdapter is registered for both int and Integer, so primitive and boxed
                // fields are both parsed through it.
                PageOrderReturnApplyListBean bean = new GsonBuilder()
                        .registerTypeAdapter(int.class, new IntTypeAdapter())
                        .registerTypeAdapter(Integer.class, new IntTypeAdapter())
                        .create()
                        .fromJson(result, PageOrderReturnApplyListBean.class);
                // Stops the spinner and re-enables refresh and load-more, which the refresh and
                // load-more listeners had switched off.
                swipe_refresh.setRefreshing(false);
                afterSaleAdapter.setEnableLoadMore(true);
                swipe_refresh.setEnabled(true);
                mData = bean.getData().getRows();
                total = bean.getData().getTotal();
                // The page field, not the pageNum argument, decides between replacing and
                // appending; the listeners set it before calling.
                if (page == 1) {
                    // datebean keeps its own copy of the page 1 rows, separate from the list
                    // given to the adapter.
                    datebean = new ArrayList<>(mData);
                    afterSaleAdapter.setNewData(mData);
                } else {
                    datebean.addAll(mData);
                    // Closes the pending load-more before the new rows are appended.
                    afterSaleAdapter.loadMoreComplete();
                    afterSaleAdapter.addData(mData);
                }
            }

            @Override
            public void onFault(String message) {
                Toast.makeText(MineAfterSaleActivity.this,message,Toast.LENGTH_SHORT).show();
                swipe_refresh.setEnabled(true);
                swipe_refresh.setRefreshing(false);
                afterSaleAdapter.setEnableLoadMore(true);
                // A failed later page moves page back to the last page shown, so the next
                // load-more asks for the same page again; a failed request for page 3 leaves page
                // at 2.
                if (page != 1) { page--;
                    afterSaleAdapter.loadMoreFail();
                }
            }
        }));
    }
   /**
    * Tapping the title back area closes the screen; other view ids are ignored.
    */
   class AfterSaleOnClickLsn implements View.OnClickListener{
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
