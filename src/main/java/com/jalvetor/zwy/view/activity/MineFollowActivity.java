/*
 * Shows the user's followed accounts in a vertical list that loads from the server page by page.
 * Pull-to-refresh reloads page 1, and scrolling to the end appends the next page. The refresh
 * listener, the load-more listener and the request callbacks share the page counter, the
 * server-reported total and the adapter's load-more state; each response or failure restores swipe
 * and load-more availability. Tapping a row opens that user's personal page. Tapping a row's
 * button asks for confirmation, sends an unfollow request and then reloads from page 1.
 */
package com.jalvetor.zwy.view.activity;

import android.app.Dialog;
import android.content.Intent;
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
import com.google.gson.Gson;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.adapter.MineFollowAdapter;
import com.jalvetor.zwy.bean.FindFocusUsersBean;
import com.jalvetor.zwy.bean.FocusByUserIdBean;
import com.jalvetor.zwy.netsubscribe.HttpSubscribe;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultListener;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultSub;
import com.jalvetor.zwy.utils.StatusBarUtil;
import com.jalvetor.zwy.weiget.CommomDialog;

import java.util.ArrayList;
import java.util.List;

public class MineFollowActivity extends BaseActivity {
    private RecyclerView mine_follow_rv;
    private TextView titleName;
    private TextView titleBack;
    private LinearLayoutManager linearLayoutManager;
    private SwipeRefreshLayout swipe_refresh;
    /**
     * Rows currently shown; each page-1 load replaces it with that page's list, and item clicks
     * and unfollow read it by position.
     */
    private List<FindFocusUsersBean.DataBean.RowsBean> mData = new ArrayList<>();
    /**
     * Last requested 1-based page; the response callbacks read this field rather than their
     * parameter to decide between replacing and appending.
     */
    private int page = 1;
    /**
     * Page size sent with every list request.
     */
    private int rows = 10;
    private MineFollowAdapter mineFollowAdapter;
    /**
     * Total count from the last successful response, used to decide whether another page exists.
     */
    private int total;
    private TextView titleBg;
    private Handler handler;
    private FocusByUserIdBean focusByUserIdBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this,getResources().getColor(R.color.zwy_main));
        setContentView(R.layout.activity_mine_follow);
        // init must run before initLsn, because initLsn attaches a listener to the adapter that
        // init creates.
        init();
        initLsn();
    }

    @Override
    protected void init() {
        // Only used to post the delayed load-more end; its callback handles no messages.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                return false;
            }
        });
        findById();
        initFollowRv();
        setData();
    }

    @Override
    protected void initLsn() {
        titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mineFollowAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.item_mine_follow_btn:
                        new CommomDialog(MineFollowActivity.this, R.style.dialog, "", new CommomDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                if (confirm) {
                                    // The request and the dismissal both happen only when the user
                                    // confirms.
                                    getFocusByUserId(position);
                                    dialog.dismiss();
                                }
                            }
                        }).setTitle("确定不再关注了吗？").show();
                        break;
                }
            }
        });
    }

    private void findById() {
        mine_follow_rv = findViewById(R.id.mine_follow_rv);
        titleName = findViewById(R.id.title_name);
        titleBack = findViewById(R.id.title_back);
        swipe_refresh = findViewById(R.id.swipe_refresh);
        titleBg = findViewById(R.id.title_bg);
        titleName.setText("我关注的");
        titleName.setTextColor(Color.WHITE);
        titleBack.setBackgroundResource(R.mipmap.back_icon_white);
        titleBg.setBackgroundResource(R.color.zwy_main);
    }

    private void initFollowRv() {
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setAutoMeasureEnabled(true);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mine_follow_rv.setLayoutManager(linearLayoutManager);
        mineFollowAdapter = new MineFollowAdapter();
        mine_follow_rv.setAdapter(mineFollowAdapter);
        // Refresh resets to page 1 and turns load-more off so a scroll-to-end cannot request a
        // later page while page 1 reloads; the response callbacks turn it back on.
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                if (swipe_refresh.isRefreshing()) {
                    mineFollowAdapter.setEnableLoadMore(false);
                    findFocusUsers(page);
                }
            }
        });
        mineFollowAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // With rows 10 and total 25, pages 1 and 2 give 10 and 20, both below 25, so page
                // 3 is requested; after page 3, 30 >= 25 ends loading. The end is posted 500 ms
                // later and re-enables pull-to-refresh.
                if (page * rows >= total) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mineFollowAdapter.loadMoreEnd();
                            swipe_refresh.setEnabled(true);
                        }
                    }, 500);
                } else {
                    page++;
                    findFocusUsers(page);
                }

                // Pull-to-refresh is disabled while load-more is active so the two cannot run at
                // once.
                if (mineFollowAdapter.isLoadMoreEnable()) {
                    swipe_refresh.setEnabled(false);
                }
            }
        }, mine_follow_rv);
        // Load-more fires when one item from the end becomes visible.
        mineFollowAdapter.setPreLoadNumber(1);
        mineFollowAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // All extras are passed as strings, and "type" is fixed to "2" for this entry
                // point.
                Intent intent = new Intent(MineFollowActivity.this, PersonalHomeActivity.class);
                intent.putExtra("type", "2");
                intent.putExtra("userphoto", "" + mData.get(position).getPortrait());
                intent.putExtra("username", "" + mData.get(position).getName());
                intent.putExtra("userid", "" + mData.get(position).getId());
                startActivity(intent);
            }
        });
    }

    private void setData() {
        findFocusUsers(page);
    }

    /**
     * Sends page and rows as strings; both callbacks stop the refresh spinner and re-enable
     * swiping and load-more.
     */
    private void findFocusUsers(int page) {
        HttpSubscribe.findFocusUsers(page + "", rows + "", new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                FindFocusUsersBean findFocusUsersBean = baseGson.fromJson(result, FindFocusUsersBean.class);
                List<FindFocusUsersBean.DataBean.RowsBean> pageRows = findFocusUsersBean.getData().getRows();
                swipe_refresh.setRefreshing(false);
                mineFollowAdapter.setEnableLoadMore(true);
                total = findFocusUsersBean.getData().getTotal();
                swipe_refresh.setEnabled(true);
                // Page 1 replaces the whole list; any later page is appended after the load-more
                // is marked complete.
                if (MineFollowActivity.this.page == 1) {
                    // mData is shared with the adapter, so later pages appended to the adapter stay in mData
                    mData = pageRows;
                    mineFollowAdapter.setNewData(mData);
                } else {
                    mineFollowAdapter.loadMoreComplete();
                    mineFollowAdapter.addData(pageRows);
                }
            }

            @Override
            public void onFault(String errorMsg) {
                swipe_refresh.setEnabled(true);
                swipe_refresh.setRefreshing(false);
                mineFollowAdapter.setEnableLoadMore(true);
                // A failed later page undoes the increment from the load-more listener, so the
                // next scroll retries the same page; a page-1 failure keeps the old rows.
                if (MineFollowActivity.this.page != 1) {
                    MineFollowActivity.this.page--;
                    mineFollowAdapter.loadMoreFail();
                }
                Toast.makeText(MineFollowActivity.this, "" + errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }




    /**
     * Unfollows the user shown at the given row, identified by that row's id in mData.
     */
    protected void getFocusByUserId(final int position) {
        HttpSubscribe.getFocusByUserId("" + mData.get(position).getId(), new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Gson  gson = new Gson();
                focusByUserIdBean = gson.fromJson(result, FocusByUserIdBean.class);
                // Drops the row at once for immediate feedback; load-more stays off until the
                // page-1 reload below answers.
                mineFollowAdapter.remove(position);
                // The server list is now one shorter, so paging restarts from page 1.
                page = 1;
                mineFollowAdapter.setEnableLoadMore(false);
                findFocusUsers(page);
            }

            @Override
            public void onFault(String errorMsg) {
                // A failed unfollow only shows the error message, and the row stays in the list.
                Toast.makeText(MineFollowActivity.this, "" + errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }
}
