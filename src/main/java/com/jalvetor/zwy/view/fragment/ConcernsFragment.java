/*
 * Shows the stores returned by findFocusStore as a vertical list, ten rows per request, and lets a
 * long press remove one after a confirm dialog. Every path shares the page, total and mData
 * fields. Pull-to-refresh and a successful removal set page back to 1, and load-more advances it
 * until page * rows reaches total. Each response either replaces the list (page 1) or appends to
 * it. Both network callbacks turn the swipe and load-more controls back on after the listeners
 * switch them off.
 */
package com.jalvetor.zwy.view.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.adapter.ConcernsAdapter;
import com.jalvetor.zwy.bean.FindFocusStoreBean;
import com.jalvetor.zwy.netsubscribe.HttpSubscribe;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultListener;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultSub;
import com.jalvetor.zwy.utils.IntTypeAdapter;
import com.jalvetor.zwy.view.activity.ShopDetailActivity;
import com.jalvetor.zwy.weiget.DeleteDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注的店铺页面
 */
public class ConcernsFragment extends BaseFragment {
    private View concernsView;
    private RecyclerView fragment_concerns_rv; // 根RV
    private ConcernsAdapter concernsAdapter; // 适配器
    private LinearLayoutManager layoutManager;
    private SwipeRefreshLayout swipe_refresh;
    private DeleteDialog deleteDialog; // 弹框
    /**
     * Rows currently shown, read by position in the click and long-click listeners; a page-1
     * response replaces it with the returned list.
     */
    private List<FindFocusStoreBean.DataBean.RowsBean> mData = new ArrayList<>();
    /**
     * Row count from the last response; load-more stops once page * rows reaches it.
     */
    private int total = 0;
    /**
     * 1-based page of the latest request; a failed later page lowers it again.
     */
    private int page = 1;
    private int rows = 10;

    @Override
    public View initView() {
        concernsView = LayoutInflater.from(mActivity).inflate(R.layout.fragment_concerns, null);
        return concernsView;
    }

    @Override
    public void initData() {
        super.initData();
        findById();
        initConcernsRv();
        setData();
    }

    /**
     * 获取控件Id
     */
    private void findById() {
        fragment_concerns_rv = (RecyclerView) concernsView.findViewById(R.id.fragment_concerns_rv);
        swipe_refresh = (SwipeRefreshLayout) concernsView.findViewById(R.id.swipe_refresh);
    }

    /**
     * 根RV
     */
    private void initConcernsRv() {
        layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        layoutManager.setAutoMeasureEnabled(true);
        fragment_concerns_rv.setLayoutManager(layoutManager);
        View view = getEmptyView();
        // Match-parent params let the empty view fill the list area when there are no rows.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        concernsAdapter = new ConcernsAdapter();
        concernsAdapter.setEmptyView(view);
        fragment_concerns_rv.setAdapter(concernsAdapter);

        concernsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped row's id goes to ShopDetailActivity as a string under the "type" key.
                startActivity(new Intent(getActivity(), ShopDetailActivity.class).putExtra("type", mData.get(position).getId() + ""));
            }
        });
        concernsAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // A new dialog is built on each long press and kept in deleteDialog so the list
                // callbacks can dismiss it.
                deleteDialog = new DeleteDialog(getActivity(), R.style.dialog);
                deleteDialog.show();
                TextView cancelTv = deleteDialog.getCancelTv();
                TextView submitTv = deleteDialog.getSubmitTv();
                deleteDialog.getNick_name().setText("是否取消关注");
                cancelTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteDialog.dismiss();
                    }
                });
                submitTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirming sends the removal for the pressed row; the dialog stays open
                        // until the reload that follows returns, since only the list callbacks
                        // dismiss it.
                        deleteUserStoreRelation(mData.get(position).getId() + "");
                    }
                });
                // Returning true consumes the long press.
                return true;
            }
        });

        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                // Load-more is switched off while the page-1 reload runs so the two requests do
                // not overlap; the response turns it back on.
                if (swipe_refresh.isRefreshing()) {
                    concernsAdapter.setEnableLoadMore(false);
                    findFocusStore();
                }
            }
        });
        concernsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example with total 23 and rows 10: after pages 1 and 2 (10 and 20, both below
                // 23) page 3 is fetched; then 30 >= 23, so the list is marked ended after 500 ms.
                if (page * rows >= total) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            concernsAdapter.loadMoreEnd();
                            swipe_refresh.setEnabled(true);
                        }
                    }, 500);
                } else {
                    page++;
                    findFocusStore();
                }
                // While load-more is active, pull-to-refresh is disabled; the response or the
                // delayed end marker enables it again.
                if (concernsAdapter.isLoadMoreEnable()) {
                    swipe_refresh.setEnabled(false);
                }
            }
        }, fragment_concerns_rv);
        // Sets the adapter's preload count to one item, so load-more is requested slightly before
        // the last row is reached.
        concernsAdapter.setPreLoadNumber(1);
    }

    /**
     * 取消关注
     */
    private void deleteUserStoreRelation(String id) {
        HttpSubscribe.deleteUserStoreRelation(id, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // This reloads from page 1, so the list is replaced after a removal.
                page = 1;
                findFocusStore();
            }

            @Override
            public void onFault(String errorMsg) {
                // A failed removal only shows the message; the list and the open dialog are left
                // as they are.
                Toast.makeText(mActivity, "" + errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /**
     * 设置数据
     */
    private void setData() {
        findFocusStore();
    }

    /**
     * 查询关注店铺
     */
    private void findFocusStore() {
        HttpSubscribe.findFocusStore(page + "", rows + "", new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // Int and Integer fields are parsed through IntTypeAdapter rather than Gson's
                // default number handling.
                Gson gson = new GsonBuilder().registerTypeAdapter(int.class, new IntTypeAdapter()).registerTypeAdapter(Integer.class, new IntTypeAdapter()).create();
                FindFocusStoreBean bean = gson.fromJson(result, FindFocusStoreBean.class);
                List<FindFocusStoreBean.DataBean.RowsBean> list = bean.getData().getRows();
                // total is refreshed on every response, so a removal that shrinks the list also
                // shortens the load-more range.
                total = bean.getData().getTotal();
                if (deleteDialog != null) {
                    deleteDialog.dismiss();
                }
                // The refresh spinner and the swipe and load-more switches are reset whichever
                // listener started the request.
                swipe_refresh.setRefreshing(false);
                concernsAdapter.setEnableLoadMore(true);
                swipe_refresh.setEnabled(true);
                if (page == 1) {
                    mData = list;
                    // Page 1 replaces the adapter's data with the new list, dropping any rows
                    // appended earlier.
                    concernsAdapter.setNewData(mData);
                } else {
                    // addData appends the rows to the adapter's list, which is mData itself, so
                    // click positions keep matching the rows shown.
                    concernsAdapter.loadMoreComplete();
                    concernsAdapter.addData(list);
                }
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(mActivity, errorMsg, Toast.LENGTH_SHORT).show();
                if (deleteDialog != null) {
                    deleteDialog.dismiss();
                }
                swipe_refresh.setEnabled(true);
                swipe_refresh.setRefreshing(false);
                concernsAdapter.setEnableLoadMore(true);
                // A failed later page rolls page back so the next load-more asks for the same page
                // again; a failed page 1 keeps page at 1.
                if (page != 1) {
                    page--;
                    concernsAdapter.loadMoreFail();
                }
            }
        }));
    }

    /**
     * Used only to post the delayed load-more end; its callback handles no messages.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return false;
        }
    });
}
