/*
 * Shows the user's followed goods in a vertical list, fetched from findFocusGoods ten rows per
 * page. initData looks up the views, sets up the adapter with its empty view and its refresh and
 * load-more listeners, then starts the first fetch. The fields page, rows and total are shared by
 * the refresh, load-more and delete paths. Page 1 replaces the list, later pages are appended, and
 * total decides when load-more stops. Tapping an item's delete control removes that followed good
 * and reloads from page 1, while tapping its main area opens WebViewActivity with a commodity
 * path.
 */
package com.jalvetor.zwy.view.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.adapter.CollectionAdapter;
import com.jalvetor.zwy.bean.FindFocusGoodsBean;
import com.jalvetor.zwy.netsubscribe.HttpSubscribe;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultListener;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultSub;
import com.jalvetor.zwy.utils.IntTypeAdapter;
import com.jalvetor.zwy.utils.ShareUtils;
import com.jalvetor.zwy.view.activity.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * initView inflates the root that findById searches, so initView must have run before initData.
 */
public class CollectionFragment extends BaseFragment {
    private RecyclerView fragment_collection_rv;
    private CollectionAdapter collectionAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Rows currently shown; replaced by the parsed list on every page-1 response and read by the
     * delete click to get the item's id and storeId.
     */
    private List<FindFocusGoodsBean.DataBean.RowsBean> mData = new ArrayList<>();
    private View collectionView;
    /**
     * Server-reported row count, 0 until the first successful response, so a load-more before then
     * ends at once (1 * 10 >= 0).
     */
    private int total = 0;
    /**
     * 1-based page sent with each request; raised before a load-more fetch and lowered again if
     * that fetch fails.
     */
    private int page = 1;
    private int rows = 10;
    private SwipeRefreshLayout swipe_refresh;

    /**
     * The callback returns false and handles no messages; the handler is used only for the
     * postDelayed end-of-list step below.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return false;
        }
    });

    @Override
    public View initView() {
        // Inflated without a parent; the returned view is the one findById reads its children
        // from.
        collectionView = LayoutInflater.from(mActivity).inflate(R.layout.fragment_collection, null);
        return collectionView;
    }

    @Override
    public void initData() {
        super.initData();
        // Order matters: views must be found before the RecyclerView is configured, and the
        // adapter must exist before setData attaches its click listener.
        findById();
        initCollectionRv();
        setData();
    }



    private void findById() {
        fragment_collection_rv = (RecyclerView) collectionView.findViewById(R.id.fragment_collection_rv);

        swipe_refresh = collectionView.findViewById(R.id.swipe_refresh);

    }

    private void initCollectionRv() {
        layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setAutoMeasureEnabled(true);
        fragment_collection_rv.setLayoutManager(layoutManager);
        View emptyView = getEmptyView();
        // Match-parent so the empty view fills the list area when there are no rows.
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        collectionAdapter = new CollectionAdapter();
        //EmptyView
        collectionAdapter.setEmptyView(emptyView);
        fragment_collection_rv.setAdapter(collectionAdapter);
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reset before fetching so the success handler sees page 1 and replaces the list
                // instead of appending.
                page = 1;
                if (swipe_refresh.isRefreshing()) {//刷新
                    // Load-more is off during a refresh so reaching the bottom cannot start a
                    // second request; both fetch callbacks switch it back on.
                    collectionAdapter.setEnableLoadMore(false);
                    findFocusGoods();//根据总列表数刷新
                }
            }
        });
        collectionAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: page 2, rows 10, total 20 gives 20 >= 20, so nothing is requested and
                // the list is marked ended; with total 25 page becomes 3 and rows 21 to 30 are
                // requested.
                if (page * rows >= total) {
                    //数据全部加载完毕
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            collectionAdapter.loadMoreEnd();
                            swipe_refresh.setEnabled(true);
                        }
                    }, 500);
                } else {
                    page++;
                    findFocusGoods();
                }
                // While load-more is active, pull-to-refresh is disabled so the two requests
                // cannot overlap; the delayed end step or the fetch callbacks enable it again.
                if (collectionAdapter.isLoadMoreEnable()) {
                    swipe_refresh.setEnabled(false);
                }
            }
        }, fragment_collection_rv);
        // Load-more is triggered when one item is left below the visible area.
        collectionAdapter.setPreLoadNumber(1);//预加载
    }

    //设置适配器的数据
    private void setData() {
        findFocusGoods();
        //收藏商品的点击事件
        collectionAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_fragment_collection_del://删除收藏的商品
                        // The id is turned into a string by prefixing ""; position indexes mData.
                        deleteUserGoodsStoreRelation("" + mData.get(position).getId(), mData.get(position).getStoreId());
                        break;
                    case R.id.item_fragment_collection_main://进入到当前的店铺获得店铺的信息
                        Intent i = new Intent(getActivity(), WebViewActivity.class);
                        // The address parameter joins province, city, ad, latitude and longitude
                        // with commas, each read from ShareUtils.
                        i.putExtra("url", "/commodity?storeId=" + collectionAdapter.getData().get(position).getStoreId() + "&goodsId=" + collectionAdapter.getData().get(position).getId()
                                + "&address=" + ShareUtils.getAddressString(getContext(), "province", "") + "," + ShareUtils.getAddressString(getContext(), "city", "") + "," + ShareUtils.getAddressString(getContext(), "ad", "") +
                                "," + ShareUtils.getAddressString(getContext(), "latitude", "") + "," + ShareUtils.getAddressString(getContext(), "longitude", ""));
                        startActivity(i);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    //删除商品收藏
    private void deleteUserGoodsStoreRelation(String id, String store_id) {
        HttpSubscribe.deleteUserGoodsStoreRelation(id, store_id, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // After a successful delete, the list is fetched again from the first page.
                page = 1;
                findFocusGoods();
            }

            @Override
            public void onFault(String errorMsg) {
                // On failure the list stays as it was and only the error text is shown.
                Toast.makeText(mActivity, errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    //接口获取用户的关注
    private void findFocusGoods() {
        // page and rows go out as strings; the result comes back through the OnSuccessAndFaultSub
        // callbacks below.
        HttpSubscribe.findFocusGoods("" + page, "" + rows, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                GsonBuilder gsonBuilder = new GsonBuilder();
                // Both primitive and boxed int fields of the response are read through
                // IntTypeAdapter.
                gsonBuilder.registerTypeAdapter(int.class, new IntTypeAdapter());
                gsonBuilder.registerTypeAdapter(Integer.class, new IntTypeAdapter());
                Gson baseGson = gsonBuilder.create();
                FindFocusGoodsBean findNearbyStoreQuotationInformationBean = baseGson.fromJson(result, FindFocusGoodsBean.class);

                // This local rows hides the page-size field inside the callback.
                List<FindFocusGoodsBean.DataBean.RowsBean> rows = findNearbyStoreQuotationInformationBean.getData().getRows();
                // total is updated on every page so the load-more check uses the latest count.
                total = findNearbyStoreQuotationInformationBean.getData().getTotal();
                // These three calls undo what onRefresh and the load-more listener switched off.
                swipe_refresh.setRefreshing(false);
                collectionAdapter.setEnableLoadMore(true);
                swipe_refresh.setEnabled(true);
                if (page == 1) {//刷新
                    mData = rows;
                    collectionAdapter.setNewData(mData);
                } else {//加载更多
                    // mData is the adapter's own list, so addData appends to it
                    collectionAdapter.loadMoreComplete();
                    collectionAdapter.addData(rows);
                }
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(mActivity, errorMsg, Toast.LENGTH_SHORT).show();
                swipe_refresh.setEnabled(true);
                swipe_refresh.setRefreshing(false);
                collectionAdapter.setEnableLoadMore(true);
                // Only a failed load-more rolls page back: a failed request for page 3 sets page
                // to 2, so the next load-more asks for page 3 again; a failed refresh keeps page
                // 1.
                if (page != 1) {
                    page--;
                    collectionAdapter.loadMoreFail();
                }
            }
        }));


    }
}
