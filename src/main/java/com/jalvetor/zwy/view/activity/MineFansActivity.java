/*
 * Shows the user's fans as a paged list of ten rows a page, with a button on each row for
 * following a fan back. onCreate colours the status bar, and then init binds and styles the title,
 * sets up the list with its refresh and load-more listeners and fetches the current page; initLsn
 * wires the back arrow. findMutualFocusUsers loads a page and either replaces or appends the
 * adapter's rows, while mData mirrors them. getFocusByUserId uses mData to find the fan behind a
 * tapped row. The listeners and the result callbacks all share page and total.
 */
package com.jalvetor.zwy.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.adapter.MineFansAdapter;
import com.jalvetor.zwy.bean.FindMutualFocusUsersBean;
import com.jalvetor.zwy.netsubscribe.HttpSubscribe;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultListener;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultSub;
import com.jalvetor.zwy.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明：粉丝Activity
 * ************/
public class MineFansActivity extends BaseActivity {

    private TextView titleName;
    private TextView titleBack;
    private SwipeRefreshLayout swipe_refresh;
    private LinearLayoutManager linearLayoutManager;
    private MineFansAdapter mineFansAdapter;
    private List<FindMutualFocusUsersBean.DataBean.RowsBean> mData = new ArrayList<>();
    private RecyclerView mine_fans_rv;
    private TextView titlebg;
    /**
     * total is the server's row count, page is the last page requested, and rows is the page size
     * sent with every request.
     */
    private int total;
    private int page = 1;
    private int rows = 10;
    /**
     * The callback returns false and no messages are sent; the handler only runs the delayed
     * end-of-list step.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return false;
        }
    });
    /**
     * The last parsed response; only its data is read, and only inside the success callback.
     */
    private FindMutualFocusUsersBean findMutualFocusUsersBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this,getResources().getColor(R.color.zwy_main));
        setContentView(R.layout.activity_minefans);
        init();
        initLsn();
    }
    /**绑定控件**/
    private void findById() {
        titleName = findViewById(R.id.title_name);
        titleBack = findViewById(R.id.title_back);
        swipe_refresh = findViewById(R.id.swipe_refresh);
        titleName.setText("我的粉丝");
        titlebg = findViewById(R.id.title_bg);
        titlebg.setBackgroundResource(R.color.zwy_main);
        titleBack.setBackgroundResource(R.mipmap.back_icon_white);
        mine_fans_rv = findViewById(R.id.mine_fans_rv);
        titleName.setTextColor(Color.WHITE);
    }
    /**初始化**/
    @Override
    protected void init() {
        findById();
        initFansRv();
        setData();
    }
   /**点击事件监听**/
    @Override
    protected void initLsn() {
        titleBack.setOnClickListener(new FansOnClickLsn());
    }
    /**初始化粉丝RV**/
    private void initFansRv() {
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        linearLayoutManager.setAutoMeasureEnabled(true);
        mine_fans_rv.setLayoutManager(linearLayoutManager);
        mineFansAdapter = new MineFansAdapter();
        mine_fans_rv.setAdapter(mineFansAdapter);

        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                // Fetches only if the swipe really left the layout refreshing, with load-more off
                // so the two loads cannot overlap.
                if (swipe_refresh.isRefreshing()) {
                    mineFansAdapter.setEnableLoadMore(false);
                    findMutualFocusUsers(page);
                }
            }
        });
        mineFansAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // With total 15 and rows 10, the request at page 1 (10 < 15) fetches page 2, and
                // the request at page 2 (20 >= 15) marks the end after 500 ms.
                if (page * rows >= total) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mineFansAdapter.loadMoreEnd();
                            swipe_refresh.setEnabled(true);
                        }
                    }, 500);
                } else {
                    page++;
                    findMutualFocusUsers(page);
                }
                // Pull-to-refresh stays off during a pending page load and comes back on in the
                // result callbacks or the delayed end step.
                if (mineFansAdapter.isLoadMoreEnable()) {
                    swipe_refresh.setEnabled(false);
                }
            }
        }, mine_fans_rv);
        // Makes the adapter fire the load-more callback one item before the end of the list is
        // reached.
        mineFansAdapter.setPreLoadNumber(1);
        mineFansAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The row's label text decides the action: only a label reading "互粉" sends a
                // follow request, so taps on rows with any other label do nothing.
                TextView tv_fensi = view.findViewById(R.id.tv_fensi);
                if (tv_fensi.getText().toString().equals("互粉")) {
                    getFocusByUserId(position);
                }
            }
        });
    }
       /**关注某人*/
    protected void getFocusByUserId(int position) {
        // position indexes mData, which matches the adapter's order, so the request sends the id
        // of the fan shown in that row.
        HttpSubscribe.getFocusByUserId(mData.get(position).getId()+"", new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // mData and the adapter's list hold the same row objects, so this update is seen
                // by the adapter, and notifyItemChanged rebinds just that row.
                mData.get(position).setMutualFocusId("2");
                mineFansAdapter.notifyItemChanged(position);
                Toast.makeText(MineFansActivity.this,"已粉",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFault(String message) {
                Toast.makeText(MineFansActivity.this,""+message,Toast.LENGTH_SHORT).show();
            }
        },this));
    }
    /**设置数据**/
    private void setData() {
        findMutualFocusUsers(page);
    }
    /**获取粉丝数据**/
    protected void findMutualFocusUsers(int pageNum) {
        HttpSubscribe.findMutualFocusUsers(pageNum+"", rows+"", new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                findMutualFocusUsersBean = baseGson.fromJson(result,FindMutualFocusUsersBean.class);
                // total is refreshed from every response, so the next load-more check uses the
                // latest count.
                total = findMutualFocusUsersBean.getData().getTotal();
                // mData holds every row loaded so far, in the same order as the adapter.
                List<FindMutualFocusUsersBean.DataBean.RowsBean> newRows = findMutualFocusUsersBean.getData().getRows();
                swipe_refresh.setRefreshing(false);
                mineFansAdapter.setEnableLoadMore(true);
                swipe_refresh.setEnabled(true);
                if (page == 1) {
                    // mData gets its own list, so later addAll calls leave the list handed to the
                    // adapter untouched while the row objects stay shared.
                    mData = new ArrayList<>(newRows);
                    mineFansAdapter.setNewData(newRows);
                } else {
                    // Closes the pending load-more, and then the same rows go to both mData and
                    // the adapter to keep their positions aligned.
                    mineFansAdapter.loadMoreComplete();
                    mData.addAll(newRows);
                    mineFansAdapter.addData(newRows);
                }
            }

            @Override
            public void onFault(String message) {
                swipe_refresh.setEnabled(true);
                swipe_refresh.setRefreshing(false);
                mineFansAdapter.setEnableLoadMore(true);
                // A failed later page moves page back one so the next load-more retries it; a
                // failed request for page 2 leaves page at 1.
                if (page != 1) { page--;
                    mineFansAdapter.loadMoreFail();
                }
                Toast.makeText(MineFansActivity.this,""+message,Toast.LENGTH_SHORT).show();
            }
        }));
    }
    /**监听**/
    class FansOnClickLsn implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            // Only the title back arrow finishes the activity; other ids fall through.
            switch (v.getId()) {
                case R.id.title_back:
                    finish();
                    break;
            }
        }
    }
}
