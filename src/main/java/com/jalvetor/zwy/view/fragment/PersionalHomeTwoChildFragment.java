/*
 * Shows the current user's collected posts in a two-column staggered grid with pull-to-refresh and
 * paged load-more. initData builds the list and adapter, wires listeners in initLsn and requests
 * page 1 through findUserCollectPush; the refresh and load-more listeners and that method share
 * the page, total and rows fields. Replies are parsed with Gson, page 1 replaces the list and
 * later pages append to it, and a failed later page steps page back so it is asked for again.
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
 * 个人主页子fragment3
 */
public class PersionalHomeTwoChildFragment extends BaseFragment {

    private int index;
    private View view;
    private RecyclerView community_child_rv;
    /**
     * An instance field, like the list in PersionalHomeChildFragment, so each instance keeps its
     * own collected-posts data.
     */
    private List<CommunityBean.Rows> mDataTwo=new ArrayList<CommunityBean.Rows>();
    private CommunityChildAdapter communityChildAdapter;
    private SwipeRefreshLayout swipe_refresh;
    /**
     * total is the server's full row count, page the last page requested and rows the page size;
     * with rows 10 and total 15, one load-more asks for page 2, and the next one sees 20 >= 15 and
     * ends loading.
     */
    private int total = 0;
    private int page = 1;
    private int rows = 10;
    private CommunityBean communityBean;
    /**
     * Handles no messages; used only to delay the end-of-list step by 500 ms.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return false;
        }
    });
    private int quanjupostion;

    public static PersionalHomeTwoChildFragment newInstance(int index) {
        PersionalHomeTwoChildFragment fragment = new PersionalHomeTwoChildFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View initView() {
        view = LayoutInflater.from(mActivity).inflate(R.layout.fragment_community_child, null);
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
        // The adapter starts on the empty mDataTwo list; the first successful load swaps in the
        // fetched list through setNewData.
        communityChildAdapter = new CommunityChildAdapter(mDataTwo,getContext());
        community_child_rv.setAdapter(communityChildAdapter);
        //设置点击事件
        initLsn();
        //加载、展示数据
        findUserCollectPush(page);
    }

    private void initLsn() {
        //recyclerView中点击事件
        communityChildAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                quanjupostion=position;
                // The tapped position indexes mDataTwo, the list last handed to setNewData, so the
                // opened post matches the tile; its theme id travels as the string extra "ID" with
                // "from" set to "0" under request code 98.
                startActivityForResult(new Intent(mActivity, CommunityDetailActivity.class).putExtra("ID", ""+mDataTwo.get(position).getThemeId()).putExtra("from", "0"),98);
            }
        });
        //下拉刷新
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting page before the refreshing check sends the refresh to page 1, which
                // takes the replace path in the success handler.
                page = 1;
                if (swipe_refresh.isRefreshing()) {
                    communityChildAdapter.setEnableLoadMore(false);//这里的作用是防止下拉刷新的时候还可以上拉加载
                    findUserCollectPush(page);
                }
            }
        });
        //上拉加载
        communityChildAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Stops once the pages fetched reach total; otherwise page moves forward first and
                // a failed request moves it back, so the retry repeats the same page.
                if (page * rows >= total) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            communityChildAdapter.loadMoreEnd();
                            swipe_refresh.setEnabled(true);
                        }
                    },500);
                } else {
                    page++;
                    findUserCollectPush(page);
                }
                // Turning off pull-to-refresh while load-more is enabled stops a refresh from
                // starting mid-load; the success handler, the fault handler and the delayed end
                // step each turn it back on.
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
     * 获取用户收藏的帖子
     * @param page
     */
    protected void findUserCollectPush( int page) {
        // The page argument is sent with the request, while both handlers test the field page,
        // which callers set to the same value first.
        HttpSubscribe.findUserCollectPush(""+page,""+rows,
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
                        // Page 1 swaps in the new list; later pages finish the load-more state and
                        // append their rows.
                        if (PersionalHomeTwoChildFragment.this.page == 1) {
                            mDataTwo=rows;
                            communityChildAdapter.setNewData(mDataTwo);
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
                        // A failed first page keeps page at 1; a failed later page steps it back
                        // and marks load-more as failed.
                        if (PersionalHomeTwoChildFragment.this.page != 1) {
                            PersionalHomeTwoChildFragment.this.page--;
                            communityChildAdapter.loadMoreFail();
                        }
                    }
        }));
    }

}
