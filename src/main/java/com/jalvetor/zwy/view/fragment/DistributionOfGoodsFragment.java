/*
 * Lists inventory goods for the store id saved in ShareUtils, ten per page, with a search box,
 * pull-to-refresh and load-more on a SmartRefreshLayout. Every path goes through
 * FindInventoryManagementGoods(text, page), which sends the query. On return it replaces the list
 * for page 1 or appends for later pages and ends the matching indicator. pageNum is the shared
 * counter: search, refresh and resume reset it to 1, load-more advances it, and a failed later
 * page moves it back. A row's update view opens UpdateStockDistributionActivity for that goods id.
 */
package com.jalvetor.zwy.view.fragment;

import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.adapter.DistributionOfGoodsAdapter;
import com.jalvetor.zwy.bean.FindInventoryManagementGoodsBean;
import com.jalvetor.zwy.netsubscribe.HttpSubscribe;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultListener;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultSub;
import com.jalvetor.zwy.utils.ShareUtils;
import com.jalvetor.zwy.view.activity.UpdateStockDistributionActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 库存商品页面
 */
public class DistributionOfGoodsFragment extends BaseFragment {
    private View goodsView;
    private RecyclerView fragment_distribution_of_goods_rv; // RecyclerView
    private EditText fragment_distribution_of_goods_search_edit;
    private LinearLayoutManager layoutManager;
    private DistributionOfGoodsAdapter goodsAdapter; // 适配器
    private SmartRefreshLayout fragment_distribution_of_goods_sf;

    /**
     * Rows shown, set by page-1 responses and read by position when an update view is clicked.
     */
    private List<FindInventoryManagementGoodsBean.DataBean.RowsBean> mData = new ArrayList<>();
    /**
     * Data part of the latest response whose bean and data were both non-null.
     */
    private FindInventoryManagementGoodsBean.DataBean dataBean = new FindInventoryManagementGoodsBean.DataBean();
    /**
     * Store id sent with each query; -1 until findById reads it, and also when nothing is saved
     * under "storeId".
     */
    private int storeId = -1;
    private int pageSize = 10; // 条数
    private int pageNum = 1; // 页数
    /**
     * Current search text. Refresh, load-more and onResume reuse it, while onHiddenChanged
     * queries with an empty string.
     */
    private String searchText = "";

    @Override
    public View initView() {
        goodsView = LayoutInflater.from(mActivity).inflate(R.layout.fragment_distribution_of_goods, null);
        return goodsView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list reloads page 1 with the current search text every time the fragment resumes, so
        // edits made in UpdateStockDistributionActivity show up on return.
        pageNum = 1;
        FindInventoryManagementGoods(searchText, 1);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the switch to visible queries; it asks for page 1 with an empty search and leaves
        // the search box, searchText and pageNum untouched.
        if (hidden == false) {
            FindInventoryManagementGoods("", 1);
        }
    }

    @Override
    public void initData() {
        super.initData();
        findById();
        initDistributionRv();
        // The first load asks for page 1 with an empty search.
        FindInventoryManagementGoods("", 1);
        initLsn();
    }

    /**
     * 获取控件Id
     */
    private void findById() {
        fragment_distribution_of_goods_rv = (RecyclerView) goodsView.findViewById(R.id.fragment_distribution_of_goods_rv);
        fragment_distribution_of_goods_search_edit = (EditText) goodsView.findViewById(R.id.fragment_distribution_of_goods_search_edit);
        fragment_distribution_of_goods_sf = (SmartRefreshLayout) goodsView.findViewById(R.id.fragment_distribution_of_goods_sf);
        fragment_distribution_of_goods_search_edit = (EditText) goodsView.findViewById(R.id.fragment_distribution_of_goods_search_edit);
        /*获取用户数据*/
        storeId = ShareUtils.getInt(mActivity, "storeId", -1);
    }

    /**
     * 商品列表
     */
    private void initDistributionRv() {
        layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        layoutManager.setAutoMeasureEnabled(true);
        fragment_distribution_of_goods_rv.setLayoutManager(layoutManager);
        goodsAdapter = new DistributionOfGoodsAdapter();
        fragment_distribution_of_goods_rv.setAdapter(goodsAdapter);
    }

    private void initLsn() {
        // 搜索功能
        fragment_distribution_of_goods_search_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                searchText = s.toString();
                // Every keystroke sends a page-1 query and resets pageNum, so a later
                // load-more continues from page 1.
                pageNum = 1;
                FindInventoryManagementGoods(searchText, 1);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // 下拉刷新
        fragment_distribution_of_goods_sf.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                // The refresh reuses the current search text, so a pull keeps the filtered
                // results.
                FindInventoryManagementGoods(searchText, pageNum);
            }
        });
        // 上拉加载
        fragment_distribution_of_goods_sf.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // pageNum is advanced before the request and rolled back only on failure, so an
                // empty page is not retried.
                pageNum += 1;
                FindInventoryManagementGoods(searchText, pageNum);
            }
        });

        goodsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // Only the update view is handled; clicks on any other child view of the row
                    // do nothing.
                    case R.id.item_distribuion_of_goods_update:
                        Intent intent = new Intent(mActivity, UpdateStockDistributionActivity.class);
                        // The goods id is passed as a string under "goodsId".
                        intent.putExtra("goodsId", mData.get(position).getId() + "");
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    /**
     * 商品列表
     */
    private void FindInventoryManagementGoods(String text, int page) {
        // The first argument is always "1", and page, pageSize and storeId are sent as strings.
        // The callbacks use the page argument captured here, not pageNum, so each response is
        // handled as the page it asked for.
        HttpSubscribe.FindInventoryManagementGoods("1", text, page + "", pageSize + "", storeId + "", new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                FindInventoryManagementGoodsBean bean = baseGson.fromJson(result, FindInventoryManagementGoodsBean.class);
                // A null bean or null data skips every branch, leaving the list and both
                // indicators as they were.
                if (bean != null && bean.getData() != null) {
                    dataBean = bean.getData();
                    // Empty or missing rows on page 1 clear the list shown.
                    if (dataBean != null && dataBean.getRows() != null && dataBean.getRows().size() > 0) {
                        if (page == 1) {
                            mData = dataBean.getRows();
                            goodsAdapter.setNewData(mData);
                            // Page-1 results end the refresh indicator.
                            fragment_distribution_of_goods_sf.finishRefresh();
                        } else {
                            // Later pages are appended after the rows already shown.
                            goodsAdapter.addData(dataBean.getRows());
                            fragment_distribution_of_goods_sf.finishLoadMore();
                        }
                    } else if (page == 1) {
                        // An empty first page clears the list and ends the refresh indicator.
                        mData = new ArrayList<>();
                        goodsAdapter.setNewData(mData);
                        fragment_distribution_of_goods_sf.finishRefresh();
                    } else {
                        // An empty later page only ends the load-more indicator.
                        fragment_distribution_of_goods_sf.finishLoadMore();
                    }
                }
            }

            @Override
            public void onFault(String errorMsg) {
                if (page == 1) {
                    fragment_distribution_of_goods_sf.finishRefresh();
                } else {
                    fragment_distribution_of_goods_sf.finishLoadMore();
                    // pageNum is rolled back only if no refresh, search or resume has changed it
                    // since. Example: load-more to page 3 fails with pageNum still 3, so it
                    // becomes 2 and the next load-more asks for page 3 again.
                    if (pageNum == page) {
                        pageNum = page - 1;
                    }
                }
                // The error text is shown for every failure, page 1 or not.
                Toast.makeText(mActivity, errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }
}
