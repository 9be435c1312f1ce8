/*
 * Lists the store's inventory goods page by page, with search, pull-to-refresh and load-more.
 * initData finds the views, reads storeId from saved preferences, builds the list, requests page 1
 * and then wires the listeners. Search, refresh, resume, becoming visible and load-more all lead
 * to FindInventoryManagementGoods, which replaces the rows for page 1 and appends them for later
 * pages. pageNum and searchText are shared between the listeners and the request callbacks:
 * listeners set them before a request, and a failed load-more moves pageNum back.
 */
package com.jalvetor.zwy.view.fragment;

import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.adapter.AutarkyOfGoodsAdapter;
import com.jalvetor.zwy.bean.FindInventoryManagementGoodsBean;
import com.jalvetor.zwy.netsubscribe.HttpSubscribe;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultListener;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultSub;
import com.jalvetor.zwy.utils.ShareUtils;
import com.jalvetor.zwy.view.activity.UpdateStockActivity;

import java.util.ArrayList;
import java.util.List;

public class AutarkyOfGoodsFragment extends BaseFragment{
    private View goodsView;
    private EditText fragment_autarky_of_goods_search_edit;
    private SmartRefreshLayout fragment_autarky_of_goods_sf;
    private RecyclerView fragment_autarky_of_goods_rv;
    private AutarkyOfGoodsAdapter goodsAdapter;

    private LinearLayoutManager layoutManager;
    /**
     * The list last given to setNewData; the stock-update click reads goods ids from it by adapter
     * position.
     */
    private List<FindInventoryManagementGoodsBean.DataBean.RowsBean> mData = new ArrayList<>();
    /**
     * Holds the data part of the most recent successful response.
     */
    private FindInventoryManagementGoodsBean.DataBean dataBean = new FindInventoryManagementGoodsBean.DataBean();
    /**
     * Stays -1 until findById reads the saved value, and is also -1 when nothing was saved; it is
     * sent as the string "-1" in that case.
     */
    private int storeId = -1;
    /**
     * Fixed page size of 10 rows per request.
     */
    private int pageSize = 10; //	每页显示条数
    private int pageNum = 1; //当前页码
    private String searchText = ""; //搜索的关键词

    @Override
    public View initView() {
        goodsView = LayoutInflater.from(mActivity).inflate(R.layout.fragment_autarky_of_goods, null);
        return goodsView;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 with the current search text each time the fragment resumes, so the list shows
        // fresh data after returning from the stock update screen.
        pageNum = 1;
        FindInventoryManagementGoods(searchText, 1);
    }

    /**
     * 调用此方法从暂停缓存页面中重新获取数据
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment becomes visible again, page 1 is reloaded with an empty search, unlike
        // onResume, which keeps searchText; pageNum and searchText keep their values here.
        if (!hidden){
            FindInventoryManagementGoods("", 1);
        }
    }

    @Override
    public void initData() {
        super.initData();
        // The order matters: the views must exist before the adapter is attached, the adapter
        // before the first request whose callback uses it, and the listeners last. On first
        // display onResume also requests page 1, so two page-1 requests are sent.
        findById();
        initAutarkyOfGoodsRv();
        FindInventoryManagementGoods("",1);
        initLsn();
    }

    private void findById(){
        fragment_autarky_of_goods_search_edit = goodsView.findViewById(R.id.fragment_autarky_of_goods_search_edit);
        fragment_autarky_of_goods_sf = goodsView.findViewById(R.id.fragment_autarky_of_goods_sf);
        fragment_autarky_of_goods_rv = goodsView.findViewById(R.id.fragment_autarky_of_goods_rv);
        // Read once here and then sent with every list request.
        storeId = ShareUtils.getInt(mActivity,"storeId",-1);
    }

    private void initAutarkyOfGoodsRv(){
        layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);//纵向排列
        layoutManager.setAutoMeasureEnabled(true);
        fragment_autarky_of_goods_rv.setLayoutManager(layoutManager);
        goodsAdapter = new AutarkyOfGoodsAdapter();
        fragment_autarky_of_goods_rv.setAdapter(goodsAdapter);
    }

    private void initLsn(){
        //跳转到更新库存页
        goodsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.item_autarky_of_goods_update_stock:
                        //跳转到修改库存页
                        Intent intent = new Intent(mActivity,UpdateStockActivity.class);
                        // Turns the numeric id into a string, so an id of 42 is sent as "42"; the
                        // position must index mData.
                        intent.putExtra("goodsId",mData.get(position).getId()+"");
                        startActivity(intent);
                        break;
                }
            }
        });
        //上拉加载
        fragment_autarky_of_goods_sf.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number goes up before the request, e.g. from 1 to 2; an empty
                // load leaves it raised.
                pageNum++;
                FindInventoryManagementGoods(searchText,pageNum);
            }
        });
        //下拉刷新时，重置页码
        fragment_autarky_of_goods_sf.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh resets to page 1 and keeps the search text, which later load-more
                // calls also use.
                pageNum = 1;
                FindInventoryManagementGoods(searchText,pageNum);
            }
        });
        //搜索框输入变化监听
        fragment_autarky_of_goods_search_edit.addTextChangedListener(new TextWatcher() {
            /**
             * 编辑框的内容发生改变之前的回调方法
             * @param s
             * @param start
             * @param count
             * @param after
             */
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            /**
             * 编辑框内容变化的时候实时回调的方法
             * @param s
             * @param start
             * @param before
             * @param count
             */
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke sends a new request with the full current text.
                searchText = s.toString();
                // pageNum is reset here, so load-more after a search goes on from page 1.
                pageNum = 1;
                FindInventoryManagementGoods(searchText,1);
            }

            /**
             * 编辑框内容改变之后的回调方法
             * @param s
             */
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 获取工作台库存管理商品列表
     * @param searchText
     * @param pageidx
     */
    private void FindInventoryManagementGoods(String searchText,final int pageidx){
        // The first argument is always "0". Page, page size and store id go as strings, so page 2
        // of store 5 sends "2", "10" and "5".
        HttpSubscribe.FindInventoryManagementGoods("0", searchText, pageidx + "", pageSize + "", storeId + "", new OnSuccessAndFaultSub(
                new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(String result) {
                        FindInventoryManagementGoodsBean bean = baseGson.fromJson(result,FindInventoryManagementGoodsBean.class);
                        if (bean != null && bean.getData() != null){
                            dataBean = bean.getData();
                            if (dataBean != null && dataBean.getRows() != null && dataBean.getRows().size() > 0){
                                // Page 1 replaces the rows and ends the refresh animation; a later
                                // page appends, so page 2's ten rows follow page 1's ten, and ends
                                // load-more.
                                if (pageidx == 1){
                                    mData = dataBean.getRows();
                                    goodsAdapter.setNewData(mData);
                                    fragment_autarky_of_goods_sf.finishRefresh();
                                } else {
                                    goodsAdapter.addData(dataBean.getRows());
                                    fragment_autarky_of_goods_sf.finishLoadMore();
                                }
                            } else if (pageidx == 1) {
                                mData = new ArrayList<>();
                                goodsAdapter.setNewData(mData);
                                fragment_autarky_of_goods_sf.finishRefresh();
                            } else {
                                fragment_autarky_of_goods_sf.finishLoadMore();
                            }
                        }
                    }

                    @Override
                    public void onFault(String message) {
                        // A failed page-1 request keeps the rows already shown and only stops the
                        // refresh animation.
                        if (pageidx == 1) {
                            fragment_autarky_of_goods_sf.finishRefresh();
                        } else {
                            // pageNum is moved back only if it still equals the failed page, so a
                            // reset to 1 by search or refresh while the request was running is not
                            // undone. For example, if page 3 fails, pageNum becomes 2 and the next
                            // load-more asks for page 3 again.
                            if (pageNum == pageidx) {
                                pageNum--;
                            }
                            fragment_autarky_of_goods_sf.finishLoadMore();
                        }
                    }
                }
        ));
    }

}
