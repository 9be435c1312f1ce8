/*
 * Shows a two-column staggered grid of community posts with pull-to-refresh and paged load-more,
 * fetching either the posts of users the current user follows (leixing 0) or one other user's
 * posts (any other leixing, with the user id taken from the host activity's intent). initData
 * builds the list and adapter, wires the listeners in initLsn and loads the first page; the
 * refresh and load-more listeners and the two fetch methods share the page, total and rows fields.
 * Both fetch methods parse the JSON reply with Gson, replace the list on page 1 or append to it
 * otherwise, and on a failed later page step page back so the same page is asked for again.
 */
package com.jalvetor.zwy.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.adapter.CommunityChildAdapter;
import com.jalvetor.zwy.bean.CommunityBean;
import com.jalvetor.zwy.netsubscribe.HttpSubscribe;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultListener;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultSub;
import com.jalvetor.zwy.view.activity.CommunityDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人主页子fragment2
 */
public class PersionalHomeChildFragment extends BaseFragment {

    private int index;
    private View view;
    private RecyclerView community_child_rv;

    /**
     * Each personal home's own posts. A successful first-page load replaces it with the fetched
     * rows.
     */
    protected List<CommunityBean.Rows> mData=new ArrayList<CommunityBean.Rows>();
    private CommunityChildAdapter communityChildAdapter;
    private SwipeRefreshLayout swipe_refresh;
    /**
     * Holds the other user's id; only findOtherExamineIssueDxd reads it, and it stays null when
     * leixing is 0.
     */
    private String userid;
    /**
     * Set by newInstance from the index of this instance and decides which feed loads: 0 is the
     * followed-users feed, anything else is another user's posts.
     */
    private int leixing;
    /**
     * total is the server's full row count, page the last page asked for (starting at 1) and rows
     * the page size sent with each request; load-more compares page * rows with total to decide
     * whether rows remain.
     */
    private int total = 0;
    private int page = 1;
    private int rows = 10;
    private CommunityBean communityBean;
    /**
     * The callback handles no messages; the handler is only used for postDelayed.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return false;
        }
    });
    private int quanjupostion;

    public static PersionalHomeChildFragment newInstance(int index) {
        PersionalHomeChildFragment fragment = new PersionalHomeChildFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        fragment.leixing = index;
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View initView() {
        view = LayoutInflater.from(mActivity).inflate(R.layout.fragment_community_child, null);
        //非0类型时从Intent中取userid
        if (leixing != 0) {
            // Reads the "userid" extra from the hosting activity's intent, so that activity must
            // be started with it for the other-user feed to name a user.
            userid = getActivity().getIntent().getStringExtra("userid");
        }
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        community_child_rv = (RecyclerView)view.findViewById(R.id.community_child_rv);
        swipe_refresh= (SwipeRefreshLayout)view.findViewById(R.id.swipe_refresh);
        //设置item增加、移除动画
        community_child_rv.setItemAnimator(new DefaultItemAnimator());
        //设置布局管理器
        community_child_rv.setLayoutManager(new StaggeredGridLayoutManager(2, OrientationHelper.VERTICAL));
        // The adapter starts on the empty mData list; the first successful load swaps in the
        // fetched list.
        communityChildAdapter = new CommunityChildAdapter(mData,getContext());
        community_child_rv.setAdapter(communityChildAdapter);
        //设置点击事件
        initLsn();
        //加载、展示数据
        if (leixing == 0) {
            // page starts at 1, so the first load asks for the first page.
            findFocusPush(page);
        }else {
            findOtherExamineIssueDxd(page);
        }
    }

    private void initLsn() {
        //recyclerView中点击事件
        communityChildAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                quanjupostion=position;
                // The tapped position indexes mData, which after a first-page load is the same
                // list handed to setNewData, so the post opened matches the tile tapped; its theme
                // id goes as the string extra "ID" with "from" set to "0", under request code 98.
                startActivityForResult(new Intent(mActivity, CommunityDetailActivity.class).putExtra("ID", ""+mData.get(position).getThemeId()).putExtra("from", "0"),98);
            }
        });
        //下拉刷新
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // page is reset before the refreshing check, so a refresh restarts from the first
                // page and the success handler takes the replace path.
                page = 1;
                if (swipe_refresh.isRefreshing()) {
                    communityChildAdapter.setEnableLoadMore(false);//这里的作用是防止下拉刷新的时候还可以上拉加载
                    if (leixing == 0) {
                        findFocusPush(page);
                    }else {
                        findOtherExamineIssueDxd(page);
                    }
                }
            }
        });
        //上拉加载
        communityChildAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // No more rows once the pages fetched cover total: with total 25 and rows 10, page
                // 1 and page 2 lead to another request, while at page 3 the test 30 >= 25 ends
                // loading after a 500 ms delay and turns pull-to-refresh back on.
                if (page * rows >= total) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            communityChildAdapter.loadMoreEnd();
                            swipe_refresh.setEnabled(true);
                        }
                    },500);
                } else {
                    // page moves forward before the request, and the fault handler moves it back
                    // if the request fails, so a retry asks for the same page again.
                    page++;
                    if (leixing == 0) {
                        findFocusPush(page);
                    }else {
                        findOtherExamineIssueDxd(page);
                    }
                }
                // While load-more stays enabled, pull-to-refresh is turned off so the two loads
                // cannot run together; the fetch handlers and the end-of-list runnable turn it
                // back on.
                if (communityChildAdapter.isLoadMoreEnable()) {
                    swipe_refresh.setEnabled(false);
                }
            }
        }, community_child_rv);
        communityChildAdapter.setPreLoadNumber(1);//item预加载条数
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 我关注的用户内容
     * @param page
     */
    protected void findFocusPush(int page) {
        // Page and row size go to the server as strings; the handlers below test the field page,
        // not this argument, and callers set the field to the same value first.
        HttpSubscribe.findExamineIssue(""+page,""+rows,
                        new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                            @Override
                            public void onSuccess(String result) {
                                Gson gson = new Gson();
                                communityBean = gson.fromJson(result, CommunityBean.class);
                                List<CommunityBean.Rows> rows = communityBean.getData().getRows();
                                total = communityBean.getData().getTotal();
                                swipe_refresh.setRefreshing(false);
                                communityChildAdapter.setEnableLoadMore(true);
                                swipe_refresh.setEnabled(true);
                                // Page 1 replaces the whole list, as after a refresh; later pages
                                // finish the load-more state and append the new rows to the end.
                                if (PersionalHomeChildFragment.this.page == 1) {
                                    mData=rows;
                                    communityChildAdapter.setNewData(mData);
                                } else {
                                    communityChildAdapter.loadMoreComplete();
                                    communityChildAdapter.addData(rows);
                                }
                            }
                            @Override
                            public void onFault(String errorMsg) {
                                Toast.makeText(mActivity, ""+errorMsg, Toast.LENGTH_SHORT).show();
                                swipe_refresh.setEnabled(true);
                                swipe_refresh.setRefreshing(false);
                                communityChildAdapter.setEnableLoadMore(true);
                                // A failed first page leaves page at 1; a failed later page steps
                                // page back and marks the load-more as failed.
                                if (PersionalHomeChildFragment.this.page != 1) {
                                    PersionalHomeChildFragment.this.page--;
                                    communityChildAdapter.loadMoreFail();
                                }
                            }
                }));
    }

    /**
     * 他人的帖子内容
     * @param page
     */
    protected void findOtherExamineIssueDxd(int page) {
        // Same flow as findFocusPush, but the request also carries userid to fetch that user's
        // posts.
        HttpSubscribe.findOtherExamineIssueDxd(userid,""+page,""+rows,
                        new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                            @Override
                            public void onSuccess(String result) {
                                Gson gson = new Gson();
                                communityBean = gson.fromJson(result, CommunityBean.class);
                                List<CommunityBean.Rows> rows = communityBean.getData().getRows();
                                total = communityBean.getData().getTotal();
                                swipe_refresh.setRefreshing(false);
                                communityChildAdapter.setEnableLoadMore(true);
                                swipe_refresh.setEnabled(true);
                                if (PersionalHomeChildFragment.this.page == 1) {
                                    mData=rows;
                                    communityChildAdapter.setNewData(mData);
                                } else {
                                    communityChildAdapter.loadMoreComplete();
                                    communityChildAdapter.addData(rows);
                                }
                            }
                            @Override
                            public void onFault(String errorMsg) {
                                Toast.makeText(mActivity, ""+errorMsg, Toast.LENGTH_SHORT).show();
                                swipe_refresh.setEnabled(true);
                                swipe_refresh.setRefreshing(false);
                                communityChildAdapter.setEnableLoadMore(true);
                                if (PersionalHomeChildFragment.this.page != 1) {
                                    PersionalHomeChildFragment.this.page--;
                                    communityChildAdapter.loadMoreFail();
                                }
                            }
                }));
    }

}
