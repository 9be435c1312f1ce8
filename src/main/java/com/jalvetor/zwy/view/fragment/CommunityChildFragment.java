/*
 * Shows a two-column staggered feed of nearby community themes, fetched ten at a time by initshuju
 * using the stored latitude and longitude. initData builds the grid and an adapter around mData,
 * registers the listeners and loads the first page. The fields page, rows and total drive refresh
 * (page 1 replaces the data), load-more (later pages are appended) and the end-of-list check.
 * Tapping an item opens CommunityDetailActivity with request code 98 and remembers the position,
 * so onActivityResult can later update that item's like state or remove it. Tapping an item child
 * opens PersonalHomeActivity for the poster.
 */
package com.jalvetor.zwy.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.adapter.CommunityChildAdapter;
import com.jalvetor.zwy.bean.CommunityBean;
import com.jalvetor.zwy.netsubscribe.HttpSubscribe;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultListener;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultSub;
import com.jalvetor.zwy.netutils.RetrofitFactory;
import com.jalvetor.zwy.utils.ShareUtils;
import com.jalvetor.zwy.view.activity.CommunityDetailActivity;
import com.jalvetor.zwy.view.activity.PersonalHomeActivity;

import java.util.ArrayList;
import java.util.List;

public class CommunityChildFragment extends BaseFragment {

    private View view;
    private RecyclerView community_child_rv;
    private int index;
    private CommunityChildAdapter communityChildAdapter;
    /**
     * mData belongs to this instance, so each feed keeps its own list reference.
     */
    protected List<CommunityBean.Rows> mData = new ArrayList<>();
    private CommunityBean communityBean;
    private int total = 0;
    private int page = 1;
    private int rows = 10;
    private SwipeRefreshLayout swipe_refresh;
    /**
     * The callback returns false and handles no messages; the handler is used only for the delayed
     * end-of-list step.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return false;
        }
    });
    //保存全局position，
    private int quanjupostion;

    /**
     * Creates the fragment and stores index in its arguments Bundle under the key "index".
     */
    public static CommunityChildFragment newInstance(int index) {
        CommunityChildFragment communityChildFragment = new CommunityChildFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("index", index);
        communityChildFragment.setArguments(arguments);
        return communityChildFragment;
    }

    @Override
    public View initView() {
        view = LayoutInflater.from(mActivity).inflate(R.layout.fragment_community_child, null);
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        community_child_rv = (RecyclerView) view.findViewById(R.id.community_child_rv);
        swipe_refresh = view.findViewById(R.id.swipe_refresh);
        community_child_rv.setItemAnimator(new DefaultItemAnimator());
        // Two columns in a vertical staggered grid.
        community_child_rv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // The adapter starts with the current mData; a later refresh assigns a new list to mData
        // and passes it to setNewData.
        communityChildAdapter = new CommunityChildAdapter(mData, getContext());
        community_child_rv.setAdapter(communityChildAdapter);
        initLsn();
        initshuju(page);
    }

    private void initLsn() {
        communityChildAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //进入社区主题详情
                quanjupostion = position;
                // The theme id is sent as a string with from set to "0"; request code 98 is the
                // one onActivityResult checks for.
                startActivityForResult(new Intent(mActivity, CommunityDetailActivity.class).putExtra("ID", mData.get(position).getThemeId() + "").putExtra("from", "0"), 98);
            }
        });
        communityChildAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Any child click opens the poster's home page with type "2"; the values are
                // concatenated with "", so a null field arrives as the text "null".
                Intent intent = new Intent(mActivity, PersonalHomeActivity.class);
                intent.putExtra("type", "2");
                intent.putExtra("userphoto", mData.get(position).getPortrait() + "");
                intent.putExtra("username", mData.get(position).getName() + "");
                intent.putExtra("userid", mData.get(position).getUserId() + "");
                startActivity(intent);
            }
        });
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reset before fetching so onSuccess treats the response as page 1 and replaces
                // the list.
                page = 1;
                if (swipe_refresh.isRefreshing()) {//刷新
                    // Load-more is off while refreshing; both fetch callbacks turn it back on.
                    communityChildAdapter.setEnableLoadMore(false);
                    initshuju(page);//根据总列表数刷新
                }

            }
        });
        communityChildAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: page 3, rows 10, total 30 gives 30 >= 30, so the list is marked ended
                // after 500 ms; with total 35 page becomes 4 and is fetched.
                if (page * rows >= total) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            communityChildAdapter.loadMoreEnd();
                            swipe_refresh.setEnabled(true);
                        }
                    }, 500);
                } else {
                    page++;
                    initshuju(page);
                }
                // Pull-to-refresh is disabled during load-more so the two requests cannot overlap.
                if (communityChildAdapter.isLoadMoreEnable()) {
                    swipe_refresh.setEnabled(false);
                }
            }
        }, community_child_rv);
        communityChildAdapter.setPreLoadNumber(1);//预加载
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Sets the field first because onSuccess checks page, not the argument, to decide between
     * replacing and appending.
     */
    protected void initdate(int date) {
        page = date;
        initshuju(page);
    }

    //获取数据
    protected void initshuju(int date) {
        // The request uses the date argument as its page number while the callbacks read the field
        // page; every caller here passes page, so the two match. Latitude and longitude fall back
        // to the RetrofitFactory values when none are stored.
        HttpSubscribe.findCommunityThemeNearbyPushDxd("100000", ShareUtils.getAddressString(getActivity(), "latitude", RetrofitFactory.latitude), ShareUtils.getAddressString(getActivity(), "longitude", RetrofitFactory.longitude), date + "", rows + "", new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // Parsed with baseGson; total is kept for the load-more end check.
                communityBean = baseGson.fromJson(result, CommunityBean.class);
                total = communityBean.getData().getTotal();
                List<CommunityBean.Rows> rows = communityBean.getData().getRows();
                swipe_refresh.setRefreshing(false);
                communityChildAdapter.setEnableLoadMore(true);

                swipe_refresh.setEnabled(true);
                if (page == 1) {//刷新
                    // A page-1 response replaces mData, so later onActivityResult edits act on the
                    // new list.
                    mData = rows;
                    communityChildAdapter.setNewData(mData);
                } else {//加载更多
                    communityChildAdapter.loadMoreComplete();
                    communityChildAdapter.addData(rows);
                }

            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(mActivity, errorMsg + "", Toast.LENGTH_SHORT).show();
                swipe_refresh.setEnabled(true);
                swipe_refresh.setRefreshing(false);
                communityChildAdapter.setEnableLoadMore(true);
                // A failed load-more rolls page back by one so the next attempt asks for the same
                // page; a failed refresh keeps page 1.
                if (page != 1) {
                    page--;
                    communityChildAdapter.loadMoreFail();
                }
            }
        }));


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the detail screen started with request code 98 are handled.
        if (requestCode == 98) {
            try {
                if (resultCode == 99) {//数据相应
                    // A date of 0 marks the theme as not liked ("0"); any other value, including
                    // the -1 default, marks it liked ("1"). The like count is read from "number",
                    // -1 if absent.
                    int date = data.getIntExtra("date", -1);
                    if (date == 0) {
                        mData.get(quanjupostion).setLikeStatus("0");
                        mData.get(quanjupostion).setLikeNum("" + data.getIntExtra("number", -1));
                    } else {
                        mData.get(quanjupostion).setLikeStatus("1");
                        mData.get(quanjupostion).setLikeNum("" + data.getIntExtra("number", -1));
                    }
                    // Only the changed cell is redrawn.
                    communityChildAdapter.notifyItemChanged(quanjupostion);
                } else if (resultCode == 100) {//删除数据
                    // Drops the row at the remembered position from the adapter's list.
                    communityChildAdapter.remove(quanjupostion);
                }
            } catch (Exception e) {
                Log.e("TAGERROR", "社圈详情返回问题" + e);
            }
        }
    }
}
