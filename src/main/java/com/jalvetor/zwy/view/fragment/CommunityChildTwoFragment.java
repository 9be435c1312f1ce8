/*
 * Shows one tab of community posts as a two-column staggered grid, filled page by page from
 * HttpSubscribe.findFocusPush. Pull-to-refresh, load-more and the parent fragment's initdate all
 * go through initshuju, whose callback replaces the list when the page field is 1 and appends
 * otherwise. The swipe and load-more controls are switched off while the other is running and
 * switched back on when a request succeeds or fails. Tapping a post opens its detail screen for a
 * result, and onActivityResult applies the returned like state or removal to the item that was
 * tapped.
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
import com.jalvetor.zwy.view.activity.CommunityDetailActivity;
import com.jalvetor.zwy.view.activity.PersonalHomeActivity;

import java.util.ArrayList;
import java.util.List;

public class CommunityChildTwoFragment extends BaseFragment {

    private int index;
    private View view;
    private RecyclerView community_child_rv;
    private CommunityChildAdapter communityChildAdapter;
    /**
     * Static, so every instance of this class shares one list; onSuccess swaps in a new list
     * object on page 1, so the adapter's list is set again through setNewData.
     */
    protected static List<CommunityBean.Rows> mData = new ArrayList<>();
    private CommunityBean communityBean;
    private SwipeRefreshLayout swipe_refresh;
    /**
     * Total row count reported by the server, compared with page * rows to decide whether another
     * page exists.
     */
    private int total = 0;
    private int page = 1;
    private int rows = 10;
    /**
     * Position of the last tapped post, read back in onActivityResult when the detail screen
     * returns.
     */
    private int quanjupostion;
    /**
     * The callback handles no messages; the handler is used only to post the delayed runnable in
     * the load-more listener.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return false;
        }
    });

    /**
     * The index goes into the arguments bundle so it survives re-creation, but this class does not
     * read it back.
     */
    public static CommunityChildTwoFragment newInstance(int index) {
        CommunityChildTwoFragment fragment = new CommunityChildTwoFragment();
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
        community_child_rv = view.findViewById(R.id.community_child_rv);
        swipe_refresh = view.findViewById(R.id.swipe_refresh);
        community_child_rv.setItemAnimator(new DefaultItemAnimator());
        // Two columns laid out vertically.
        community_child_rv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        communityChildAdapter = new CommunityChildAdapter(mData, getContext());
        community_child_rv.setAdapter(communityChildAdapter);

        initLsn();
        // The first request always asks for page 1, since the page field starts at 1.
        initshuju(page);
    }

    private void initLsn() {
        communityChildAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                quanjupostion = position;
                // Request code 99 is matched in onActivityResult; the theme id is sent as a
                // string.
                startActivityForResult(new Intent(mActivity, CommunityDetailActivity.class).putExtra("ID", "" + mData.get(position).getThemeId()), 99);
            }
        });

        communityChildAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Type "2" together with the poster's photo, name and id, unlike the parent's
                // personal-home button, which sends type "1" and no user.
                startActivity(new Intent(mActivity, PersonalHomeActivity.class)
                        .putExtra("type", "2")
                        .putExtra("userphoto", "" + mData.get(position).getPortrait())
                        .putExtra("username", "" + mData.get(position).getName())
                        .putExtra("userid", "" + mData.get(position).getUserId())
                );
            }
        });

        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                // Load-more is switched off during the refresh so an append cannot land in the
                // middle of a page-1 reload.
                if (swipe_refresh.isRefreshing()) {
                    communityChildAdapter.setEnableLoadMore(false);
                    initshuju(page);
                }
            }
        });

        communityChildAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: page 2, rows 10, total 18 gives 20 >= 18, so paging ends; with total 25
                // the page becomes 3 and is fetched.
                if (page * rows >= total) {
                    communityChildAdapter.loadMoreEnd();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            swipe_refresh.setEnabled(true);
                            communityChildAdapter.loadMoreEnd();
                        }
                    }, 500);
                } else {
                    page++;
                    initshuju(page);
                }
                // While load-more is active, pull-to-refresh is switched off; onSuccess, onFault
                // or the delayed runnable switch it back on.
                if (communityChildAdapter.isLoadMoreEnable()) {
                    swipe_refresh.setEnabled(false);
                }
            }

        }, community_child_rv);
        // Asks for the next page one item before the end of the list is reached.
        communityChildAdapter.setPreLoadNumber(1);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Called by CommunityFragment with 1 after a new post is released, so the tab reloads from the
     * first page.
     */
    protected void initdate(int index) {
        page = index;
        initshuju(page);
    }

    protected void initshuju(int page) {
        // The page size is sent as a literal "10", which matches the rows field used in the paging
        // check.
        HttpSubscribe.findFocusPush(page + "", "10", new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                communityBean = baseGson.fromJson(result, CommunityBean.class);
                total = communityBean.getData().getTotal();
                List<CommunityBean.Rows> rowsList = communityBean.getData().getRows();
                swipe_refresh.setRefreshing(false);
                communityChildAdapter.setEnableLoadMore(true);
                swipe_refresh.setEnabled(true);
                // Tests the field, not the parameter, so the field is the one that decides between
                // replacing and appending.
                if (CommunityChildTwoFragment.this.page == 1) {
                    mData = rowsList;
                    communityChildAdapter.setNewData(mData);
                } else {
                    communityChildAdapter.loadMoreComplete();
                    communityChildAdapter.addData(rowsList);
                }
            }

            @Override
            public void onFault(String errorMsg) {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "" + errorMsg, Toast.LENGTH_SHORT).show();
                }
                swipe_refresh.setEnabled(true);
                swipe_refresh.setRefreshing(false);
                communityChildAdapter.setEnableLoadMore(true);
                // Undoes the increment done by load-more, so the next attempt asks for the same
                // page again; for example, a failed page 3 leaves the field at 2.
                if (CommunityChildTwoFragment.this.page != 1) {
                    CommunityChildTwoFragment.this.page--;
                    communityChildAdapter.loadMoreFail();
                }
            }
        }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 99) {
            try {
                if (resultCode == 99) {
                    // A "date" of 0 sets like status "0", and any other value sets "1"; a missing
                    // "number" extra is stored as "-1".
                    if (data.getIntExtra("date", -1) == 0) {
                        mData.get(quanjupostion).setLikeStatus("0");
                        mData.get(quanjupostion).setLikeNum("" + data.getIntExtra("number", -1));
                    } else {
                        mData.get(quanjupostion).setLikeStatus("1");
                        mData.get(quanjupostion).setLikeNum("" + data.getIntExtra("number", -1));
                    }
                    communityChildAdapter.notifyItemChanged(quanjupostion);
                } else if (resultCode == 100) {
                    // Result code 100 removes the tapped post from the adapter's list.
                    communityChildAdapter.remove(quanjupostion);
                }
            } catch (Exception e) {
                Log.e("TAGERROR", "社圈详情返回问题" + e);
            }
        }
    }
}
