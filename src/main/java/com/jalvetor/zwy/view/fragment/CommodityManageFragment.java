/*
 * Shows one store's goods in a paged list filtered by publish status, with a search box, swipe
 * refresh and load more. Each row can switch its channel or online publish flag, open an edit or
 * republish screen, or open a web page for the goods. The purchase button runs a chain of steps:
 * pick a supplier channel, load the spec attributes, choose specs and a quantity in a popup that
 * narrows the options through stock queries, then add to cart or open order confirmation. List
 * state (mData, page, total, type, searchText) and purchase state (id, pic, dataBean,
 * inventoryOneBean, the two selected spec values) live in fields shared by these callbacks.
 * initData must read the index before the views are wired, and the spec list must load before the
 * spec popup is built.
 */
package com.jalvetor.zwy.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.adapter.CommodityManageFragmentAdapter;
import com.jalvetor.zwy.adapter.ReleaseGoodsGongYingShangAdapter;
import com.jalvetor.zwy.bean.AddDitchCartBeanFaBuBean;
import com.jalvetor.zwy.bean.FindGoodsAttributeBean;
import com.jalvetor.zwy.bean.FindStoreGoodsInfoByStoreIdBean;
import com.jalvetor.zwy.bean.GetPmsSkuStockBean;
import com.jalvetor.zwy.bean.InventoryOneBean;
import com.jalvetor.zwy.netsubscribe.HttpSubscribe;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultListener;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultSub;
import com.jalvetor.zwy.utils.ShareUtils;
import com.jalvetor.zwy.view.activity.InventoryListOrdersActivity;
import com.jalvetor.zwy.view.activity.ReleaseGoodsActivity;
import com.jalvetor.zwy.view.activity.UpdateReleaseGoodsActivity;
import com.jalvetor.zwy.view.activity.WebViewActivity;
import com.jalvetor.zwy.weiget.CommonPopupWindow;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Use the {@link CommodityManageFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class CommodityManageFragment extends BaseFragment {
    /**
     * Rows shown by the adapter; page 1 results replace it, and the positions from row clicks and
     * publish updates index into it.
     */
    private List<FindStoreGoodsInfoByStoreIdBean.DataBean.RowsBean> mData = new ArrayList<>();
    private TextView commodity_manage_success;
    private TextView commodity_manage_fail;
    private TextView commodity_manage_examine;
    private ImageView commodity_manage_search_icon;
    private TextView commodity_manage_default_view;
    private RecyclerView commodity_manage_rv;
    private RelativeLayout commodity_manage_sale_btn;
    private RelativeLayout commodity_manage_window;
    private TextView commodity_manage_tv;
    private EditText commodity_manage_search_edit;


    private Intent intent1;
    private View commodityManageView;
    private CommodityManageFragmentAdapter fragmentAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Set from the "index" argument; 0 shows the sale button and placeholder and makes row actions
     * use getGoodsId, while any other value uses the row's getId.
     */
    private int indexType = -1;
    private RelativeLayout placeholder_rl;
    private RelativeLayout fragment_commodity_manage_main_ll;
    //进货分类
    private ReleaseGoodsGongYingShangAdapter releaseGoodsFenLeiAdapter;
    /**
     * Supplier channels of the row whose purchase button was last pressed; the supplier popup
     * lists them and marks one with setYN.
     */
    private List<FindStoreGoodsInfoByStoreIdBean.DataBean.RowsBean.StoreGoodsDistributorDitchVoList> storeGoodsDistributorDitchVoList;
    /**
     * Chosen supplier channel; it is reset to null on each purchase click, and its store id is
     * sent with every stock query and order request.
     */
    private FindStoreGoodsInfoByStoreIdBean.DataBean.RowsBean.StoreGoodsDistributorDitchVoList dataBean;

    /**
     * Collects store, name, picture, specs, SKU and quantity across the purchase steps; direct
     * purchase passes it as the "bean" extra.
     */
    private InventoryOneBean inventoryOneBean;
    /**
     * Row id of the goods being purchased; it is sent as the goods id for attribute and stock
     * queries.
     */
    private int id;
    /**
     * Picture path of the goods being purchased; it is appended to a base address to load the spec
     * popup image.
     */
    private String pic;
    private int storeId;


    //获取规格
    private List<FindGoodsAttributeBean.DataBean> findGoodsAttributeBeanDataList;
    //属性1
    private List<FindGoodsAttributeBean.DataBean.PmsGoodsAttributeValueVoListBean> pmsGoodsAttributeValueVoList;
    //属性2
    private List<FindGoodsAttributeBean.DataBean.PmsGoodsAttributeValueVoListBean> pmsGoodsAttributeValueVoList1;

    /**
     * Value picked in the first attribute's tags, or null when none is picked; it controls
     * highlighting and which SKU is ordered.
     */
    private FindGoodsAttributeBean.DataBean.PmsGoodsAttributeValueVoListBean pmsGoodsAttributeValueVoListBeansp;
    /**
     * Value picked in the second attribute's tags, or null; it is used only when the goods have
     * more than one attribute.
     */
    private FindGoodsAttributeBean.DataBean.PmsGoodsAttributeValueVoListBean pmsGoodsAttributeValueVoListBeansp1;
    private CommonPopupWindow gysPopupWindow;
    /**
     * Quantity field of the spec popup, kept as a field so getInputNumber and the stock callback
     * can read it after the popup is built.
     */
    private EditText et_number;
    //进货分类
    private CommonPopupWindow commonPopupWindow;
    private TagAdapter tagAdapter;
    private TagAdapter tagAdapter1;
    private boolean ynOneBuy;//true 直接采购进入确认订单  false 加入购物车
    /**
     * Row position of the last purchase click; the supplier popup's confirm button uses it to
     * fetch the goods name.
     */
    private int postion;

    /**
     * Puts the index in the arguments, where initData reads it back as indexType.
     */
    public static CommodityManageFragment newInstance(int index) {
        CommodityManageFragment fragment = new CommodityManageFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View initView() {
        // Inflated with no parent; initView returns it and findById looks views up in it.
        commodityManageView = LayoutInflater.from(mActivity).inflate(R.layout.fragment_commodity_manage, null);
        return commodityManageView;
    }

    @Override
    public void initData() {
        super.initData();
        // getArguments must be non-null; a missing key gives -1, which takes every non-zero
        // branch.
        indexType = getArguments().getInt("index", -1);
        // Order matters: findById reads indexType, initCommodityManagerRv builds the adapter that
        // the listeners and setData use, and setData starts the first query.
        findById();
        initCommodityManagerRv();
        setData();
    }


    private void findById() {
        commodity_manage_search_edit = commodityManageView.findViewById(R.id.commodity_manage_search_edit);
        commodity_manage_success = commodityManageView.findViewById(R.id.commodity_manage_success);
        commodity_manage_fail = commodityManageView.findViewById(R.id.commodity_manage_fail);
        commodity_manage_examine = commodityManageView.findViewById(R.id.commodity_manage_examine);
        commodity_manage_search_icon = commodityManageView.findViewById(R.id.commodity_manage_search_icon);
        commodity_manage_sale_btn = commodityManageView.findViewById(R.id.commodity_manage_sale_btn);
        placeholder_rl = commodityManageView.findViewById(R.id.placeholder_rl);
        commodity_manage_window = commodityManageView.findViewById(R.id.commodity_manage_window);
        commodity_manage_default_view = commodityManageView.findViewById(R.id.commodity_manage_default_view);
        commodity_manage_rv = commodityManageView.findViewById(R.id.commodity_manage_rv);
        fragment_commodity_manage_main_ll = commodityManageView.findViewById(R.id.fragment_commodity_manage_main_ll);
        commodity_manage_tv = commodityManageView.findViewById(R.id.commodity_manage_tv);
        swipe_refresh = commodityManageView.findViewById(R.id.swipe_refresh);
        commodity_manage_search_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Each keystroke restarts from page 1 and queries with the current status, so
                // results always match the latest text.
                page = 1;
                searchText = charSequence.toString();
                findStoreGoodsInfoByStoreId(searchText, type);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // Only index 0 shows the sale button and its placeholder.
        if (indexType == 0) {
            commodity_manage_sale_btn.setVisibility(View.VISIBLE);
            placeholder_rl.setVisibility(View.VISIBLE);
        } else {
            commodity_manage_sale_btn.setVisibility(View.GONE);
            placeholder_rl.setVisibility(View.GONE);
        }
    }

    private void initCommodityManagerRv() {
        // Both branches build the same vertical list and an adapter that receives indexType, then
        // attach the listeners.
        if (indexType == 0) {
            layoutManager = new LinearLayoutManager(mActivity);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            layoutManager.setAutoMeasureEnabled(true);
            commodity_manage_rv.setLayoutManager(layoutManager);
            fragmentAdapter = new CommodityManageFragmentAdapter(indexType);
            commodity_manage_rv.setAdapter(fragmentAdapter);
            initLsn();
        } else {
            layoutManager = new LinearLayoutManager(mActivity);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            layoutManager.setAutoMeasureEnabled(true);
            commodity_manage_rv.setLayoutManager(layoutManager);
            fragmentAdapter = new CommodityManageFragmentAdapter(indexType);
            commodity_manage_rv.setAdapter(fragmentAdapter);
            initLsn();
        }




        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull to refresh always restarts at page 1 and keeps the current search text and
                // status.
                page = 1;
                // Load more is turned off while the refresh request runs; the query callbacks turn
                // it back on.
                if (swipe_refresh.isRefreshing()) {
                    fragmentAdapter.setEnableLoadMore(false);//这里的作用是防止下拉刷新的时候还可以上拉加载
                    findStoreGoodsInfoByStoreId(searchText, type);
                }
            }
        });

        fragmentAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

                // Stops when the loaded pages cover the total: with rows 10 and total 20, page 2
                // gives 20 >= 20 and ends, while total 25 moves on to page 3.
                if (page * rows >= total) {
                    // The end of list is shown after 500 ms through the handler, and swipe refresh
                    // is enabled again at the same time.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            fragmentAdapter.loadMoreEnd();
                            swipe_refresh.setEnabled(true);

                        }
                    }, 500);//延迟500毫秒

                } else {
                    page++;
                    findStoreGoodsInfoByStoreId(searchText, type);
                }

                // Swipe refresh is off while a load more runs; the query callbacks enable it
                // again.
                if (fragmentAdapter.isLoadMoreEnable()) {
                    swipe_refresh.setEnabled(false);
                }
            }
        }, commodity_manage_rv);
        // Load more fires when one item is left before the end of the list.
        fragmentAdapter.setPreLoadNumber(1);//设置预加载的位置


    }

    /**
     * type holds the status filter "0", "1" or "2" sent to the query; setData starts it at "1".
     */
    private SwipeRefreshLayout swipe_refresh;
    private String type;
    private String searchText = "";
    /**
     * Tracks whether the status dropdown and its overlay are open; the sale button toggles it.
     */
    private boolean isDefault = false;
    /**
     * Total row count from the last query, compared with page * rows to decide whether more pages
     * exist.
     */
    private int total = 0;
    private int page = 1;
    /**
     * Page size used in the load more check; the query itself sends the literal 10.
     */
    private int rows = 10;

    /**
     * Used only for postDelayed; the callback returns false and handles no messages.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return false;
        }
    });

    /**
     * The first load shows status "1" with the empty search text.
     */
    private void setData() {
        type = "1";
        findStoreGoodsInfoByStoreId(searchText, type);
    }


    /**
     * Each view gets its own CommodityManageOnClickLsn, which branches on the view id.
     */
    private void initLsn() {
        commodity_manage_sale_btn.setOnClickListener(new CommodityManageOnClickLsn());
        commodity_manage_success.setOnClickListener(new CommodityManageOnClickLsn());
        commodity_manage_fail.setOnClickListener(new CommodityManageOnClickLsn());
        commodity_manage_search_icon.setOnClickListener(new CommodityManageOnClickLsn());
        commodity_manage_examine.setOnClickListener(new CommodityManageOnClickLsn());

        fragmentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_fragment_commodity_manage_channel:
                        if (indexType == 0) {
                            // Index 0 rows use goodsId; channel status 0 sends publish "1", any
                            // other value sends "0", with type "0" for channel.
                            if (mData.get(position).getChannelPublishStatus() == 0) { //未发布 发布
                                updatePublishStatus(mData.get(position).getGoodsId() + "", "1", "0", position);
                            } else { //已发布 撤回
                                updatePublishStatus(mData.get(position).getGoodsId() + "", "0", "0", position);
                            }
                        } else {
                            // For other indexes, rows whose distributor status is true ignore the
                            // channel button.
                            if (!mData.get(position).isDistributorStatus()) {
                                if (mData.get(position).getChannelPublishStatus() == 0) { //未发布的可发布
                                    updatePublishStatus(mData.get(position).getId() + "", "1", "0", position);
                                } else {//发布的可以撤回
                                    updatePublishStatus(mData.get(position).getId() + "", "0", "0", position);
                                }
                            }
                        }
                        break;
                    case R.id.item_fragment_commodity_manage_onlive:
                        // Same toggle as the channel button, but for the online status, with type
                        // "1"; no distributor check applies here.
                        if (indexType == 0) {
                            if (mData.get(position).getOnlinePublishStatus() == 0) { //未发布
                                updatePublishStatus(mData.get(position).getGoodsId() + "", "1", "1", position);
                            } else { //已发布
                                updatePublishStatus(mData.get(position).getGoodsId() + "", "0", "1", position);
                            }
                        } else {
                            if (mData.get(position).getOnlinePublishStatus() == 0) { //未发布
                                updatePublishStatus(mData.get(position).getId() + "", "1", "1", position);
                            } else { //已发布
                                updatePublishStatus(mData.get(position).getId() + "", "0", "1", position);
                            }
                        }
                        break;
                    case R.id.item_fragment_commodity_manage_edit:

                        // Opens the edit screen with an empty type; index 0 passes goodsId and
                        // other indexes pass the row id.
                        if (indexType == 0) {
                            startActivity(new Intent(getActivity(), UpdateReleaseGoodsActivity.class)
                                    .putExtra("goodsId", "" + mData.get(position).getGoodsId())
                                    .putExtra("storeId", "" + mData.get(position).getStoreId())
                                    .putExtra("type", ""));
                        } else {
                            startActivity(new Intent(getActivity(), UpdateReleaseGoodsActivity.class)
                                    .putExtra("goodsId", "" + mData.get(position).getId())
                                    .putExtra("storeId", "" + mData.get(position).getStoreId())
                                    .putExtra("type", ""));
                        }
                        break;
                    case R.id.tv_fbshoop:
                        // Republish only exists for index 0; the current status filter and "again"
                        // are passed along.
                        if (indexType == 0) {
                            startActivity(new Intent(getActivity(), ReleaseGoodsActivity.class)
                                    .putExtra("type", type)
                                    .putExtra("typename", "again")
                                    .putExtra("goodsId", "" + mData.get(position).getGoodsId())
                                    .putExtra("storeId", "" + mData.get(position).getStoreId()));
                        }

                        break;
                    case R.id.item_fragment_commodity_manage_rl:
                        if (indexType == 0) {
                            // Status "1" opens the goods page, with an address made of five stored
                            // values joined by commas: province, city, ad, latitude, longitude.
                            if (type.equals("1")) {
                                intent1 = new Intent(getActivity(), WebViewActivity.class);
                                intent1
                                        .putExtra("url", "/commodity?storeId=" +
                                                mData.get(position).getStoreId() + "&goodsId=" +
                                                mData.get(position).getGoodsId()

                                                + "&address="

                                                + ShareUtils.getAddressString(getContext(), "province", "") + ","
                                                + ShareUtils.getAddressString(getContext(), "city", "") + ","
                                                + ShareUtils.getAddressString(getContext(), "ad", "") + ","
                                                + ShareUtils.getAddressString(getContext(), "latitude", "") + ","
                                                + ShareUtils.getAddressString(getContext(), "longitude", "")

                                        );
                                startActivity(intent1);
                            } else if (type.equals("2")) {
                                // 发布失败的商品不跳转
                            } else {
                                intent1 = new Intent(getActivity(), WebViewActivity.class);
                                intent1.putExtra("url", "/commodity?storeId=" +
                                        mData.get(position).getStoreId() + "&goodsId=" +
                                        mData.get(position).getGoodsId() + "&preview=1"
                                        + "&address="
                                        + ShareUtils.getAddressString(getContext(), "province", "") + ","
                                        + ShareUtils.getAddressString(getContext(), "city", "") + ","
                                        + ShareUtils.getAddressString(getContext(), "ad", "") + ","
                                        + ShareUtils.getAddressString(getContext(), "latitude", "") + ","
                                        + ShareUtils.getAddressString(getContext(), "longitude", ""));
                                startActivity(intent1);
                            }
                        } else {
                            // Other indexes open the merchant goods page, keyed by the row id and
                            // store id, without an address.
                            intent1 = new Intent(getActivity(), WebViewActivity.class);
                            intent1.putExtra("url", "/workbench/merchantCommodity?goodsId=" +
                                    mData.get(position).getId() + "&storeId=" +
                                    mData.get(position).getStoreId());
                            startActivity(intent1);
                        }
                        break;
                    case R.id.item_fragment_commodity_manage_stock_purchase:
                        // Purchase state is reset per click so a choice from a previous row cannot
                        // carry over.
                        postion = position;
                        dataBean = null;
                        inventoryOneBean = new InventoryOneBean();
                        id = mData.get(position).getId();
                        storeId = mData.get(position).getStoreId();
                        pic = mData.get(position).getPic();
                        // Rows whose supplier goods status is true start no purchase flow.
                        if (!mData.get(position).isSupplierGoodsStatus()) {
                            storeGoodsDistributorDitchVoList = mData.get(position).getStoreGoodsDistributorDitchVoList();
                            // A single channel is chosen automatically and the supplier popup is
                            // skipped, going straight to the attribute query.
                            if (storeGoodsDistributorDitchVoList.size() == 1) {
                                dataBean = storeGoodsDistributorDitchVoList.get(0);
                                inventoryOneBean.setStoreId(dataBean.getStoreId());
                                inventoryOneBean.setGoodsName(mData.get(position).getName());
                                inventoryOneBean.setGoodsPic(pic);
                                findGoodsAttribute("" + id);
                            } else if (storeGoodsDistributorDitchVoList.size() >= 1) {
                                // The popup is built once; later shows hand the new channel list
                                // to the same adapter.
                                if (commonPopupWindow != null) {
                                    releaseGoodsFenLeiAdapter.setNewData(storeGoodsDistributorDitchVoList);
                                    commonPopupWindow.setBackGroundLevel(0.5f);
                                    commonPopupWindow.showAtLocation(fragment_commodity_manage_main_ll, Gravity.BOTTOM, 0, 0);
                                } else {
                                    initPpWindow();
                                    commonPopupWindow.setBackGroundLevel(0.5f);
                                    commonPopupWindow.showAtLocation(fragment_commodity_manage_main_ll, Gravity.BOTTOM, 0, 0);
                                }
                            } else {
                                // An empty channel list ends with a toast.
                                Toast.makeText(getActivity(), "没用供货商", Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                }
            }
        });
    }

    /**
     * 查询商品规格并弹出选择窗口
     */
    private void findGoodsAttribute(String id) {
        // On success, stores the attribute list, clears both picks, and builds a new spec popup
        // each time so its tags match this goods item.
        HttpSubscribe.findGoodsAttribute(id,
                new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(String result) {
                        FindGoodsAttributeBean findGoodsAttributeBean = baseGson.fromJson(result, FindGoodsAttributeBean.class);
                        findGoodsAttributeBeanDataList = findGoodsAttributeBean.getData();
                        pmsGoodsAttributeValueVoListBeansp = null;
                        pmsGoodsAttributeValueVoListBeansp1 = null;
                        initPpGYSWindow();
                        gysPopupWindow.setBackGroundLevel(0.5f);
                        gysPopupWindow.showAtLocation(fragment_commodity_manage_main_ll, Gravity.BOTTOM, 0, 0);
                    }

                    @Override
                    public void onFault(String errorMsg) {
                        Toast.makeText(mActivity, "" + errorMsg, Toast.LENGTH_SHORT).show();
                    }
                })
        );
    }

    /**
     * Builds the supplier popup; the confirm button continues the purchase only after a channel
     * has been picked.
     */
    private void initPpWindow() {
        //填充内容，设置宽高，这个地方也可以直接在布局中固定宽高，两种方式均可以
        commonPopupWindow = new CommonPopupWindow.Builder(getActivity())
                .setView(R.layout.ppwindow_release_classify)
                .setOutsideTouchable(false)
                .setWidthAndHeight(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        TextView tvQuxiao = (TextView) view.findViewById(R.id.tv_quxiao);
                        TextView tv_quedin = (TextView) view.findViewById(R.id.tv_quedin);
                        TextView tv = (TextView) view.findViewById(R.id.ppwindow_release_classify_tv);
                        RecyclerView rv = (RecyclerView) view.findViewById(R.id.ppwindow_release_classify_rv);

                        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getActivity());
                        layoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
                        layoutManager1.setAutoMeasureEnabled(true);
                        rv.setLayoutManager(layoutManager1);

                        // The adapter gets the list as it was at creation; later shows swap in the
                        // new list with setNewData.
                        releaseGoodsFenLeiAdapter = new ReleaseGoodsGongYingShangAdapter(getActivity(), storeGoodsDistributorDitchVoList);
                        rv.setAdapter(releaseGoodsFenLeiAdapter);
                        releaseGoodsFenLeiAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // Single choice: the clicked channel becomes dataBean with YN true
                                // and every other channel is set to false, so the adapter can show
                                // one mark.
                                dataBean = storeGoodsDistributorDitchVoList.get(position);
                                dataBean.setYN(true);
                                for (int j = 0; j < storeGoodsDistributorDitchVoList.size(); j++) {
                                    if (j == position) {
                                        dataBean.setYN(true);
                                    } else {
                                        storeGoodsDistributorDitchVoList.get(j).setYN(false);
                                    }
                                }
                                releaseGoodsFenLeiAdapter.setNewData(storeGoodsDistributorDitchVoList);
                                releaseGoodsFenLeiAdapter.notifyDataSetChanged();
                            }
                        });

                        tvQuxiao.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                commonPopupWindow.dismiss();
                            }
                        });
                        tv_quedin.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Without a picked channel, confirm only shows a toast; with one,
                                // it fills the order bean from the saved row and loads the
                                // attributes.
                                if (dataBean != null) {
                                    inventoryOneBean.setStoreId(dataBean.getStoreId());
                                    inventoryOneBean.setGoodsName(mData.get(postion).getName());
                                    inventoryOneBean.setGoodsPic(pic);

                                    findGoodsAttribute("" + id);
                                } else {
                                    Toast.makeText(getActivity(), "请选择供货商", Toast.LENGTH_SHORT).show();
                                }

                            }
                        });

                    }
                })
                .create();

    }

    /**
     * Builds the spec popup from findGoodsAttributeBeanDataList, so findGoodsAttribute must have
     * filled it first; it wires quantity buttons, attribute tags, close, add to cart and direct
     * purchase.
     */
    private void initPpGYSWindow() {
        gysPopupWindow = new CommonPopupWindow.Builder(getActivity())
                //填充内容，设置宽高，这个地方也可以直接在布局中固定宽高，两种方式均可以
                .setView(R.layout.ppwindow_gys_classify)
                .setOutsideTouchable(false)
                .setWidthAndHeight(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        //加入购物车
                        TextView tvQuxiao = (TextView) view.findViewById(R.id.tv_quxiao);
                        //直接采购
                        TextView tv_quedin = (TextView) view.findViewById(R.id.tv_quedin);
                        TextView tv_money = (TextView) view.findViewById(R.id.tv_money);
                        TextView tv_guige = (TextView) view.findViewById(R.id.tv_guige);
                        TextView tv_name = view.findViewById(R.id.tv_name);
                        TextView tv_name1 = view.findViewById(R.id.tv_name1);
                        TextView tv_jian = view.findViewById(R.id.tv_jian);
                        TextView tv_jia = view.findViewById(R.id.tv_jia);
                        // Stored in the field so getInputNumber and the stock callback can read
                        // the quantity.
                        et_number = view.findViewById(R.id.et_number);
                        ImageView iv_close = view.findViewById(R.id.iv_close);
                        SimpleDraweeView iv_shopphoto = view.findViewById(R.id.iv_shopphoto);
                        iv_shopphoto.setImageURI("http://media-bucket.example/" + pic);
                        TagFlowLayout jgh_flowlayout = view.findViewById(R.id.jgh_flowlayout);

                        tv_jian.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Minus: empty or "0" becomes "0", other values drop by one, so
                                // "3" becomes "2".
                                if (et_number.getText().toString().equals("")
                                        || et_number.getText().toString().equals("0")) {
                                    et_number.setText("0");
                                } else {
                                    et_number.setText(
                                            "" + (Integer.valueOf(et_number.getText().toString()) - 1)
                                    );
                                }
                            }
                        });
                        tv_jia.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Plus: empty or "0" becomes "1", other values rise by one, so "3"
                                // becomes "4".
                                if (et_number.getText().toString().equals("")
                                        || et_number.getText().toString().equals("0")) {
                                    et_number.setText("1");
                                } else {
                                    et_number.setText(
                                            "" + (Integer.valueOf(et_number.getText().toString()) + 1)
                                    );
                                }
                            }
                        });

                        //名字
                        tv_name.setText(findGoodsAttributeBeanDataList.get(0).getName());
                        //标签1
                        pmsGoodsAttributeValueVoList = findGoodsAttributeBeanDataList.get(0).getPmsGoodsAttributeValueVoList();
                        // A first attribute named "无规格" (no specification) gets an empty tag list;
                        // the buttons and addShop then ask for no spec choice.
                        if (findGoodsAttributeBeanDataList.get(0).getName().equals("无规格")) {
                            pmsGoodsAttributeValueVoList = new ArrayList<>();
                        }
                        // Tags for the first attribute; their YN flags mark which values have
                        // stock, and stock queries refresh them.
                        tagAdapter = new TagAdapter<FindGoodsAttributeBean.DataBean.PmsGoodsAttributeValueVoListBean>(pmsGoodsAttributeValueVoList) {
                            @Override
                            public View getView(FlowLayout parent, int position, FindGoodsAttributeBean.DataBean.PmsGoodsAttributeValueVoListBean bean) {
                                TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.tag_tvgys, null);
                                tv.setText(bean.getValue());

                                // Only the tag that matches the current pick gets the outlined
                                // background.
                                if (pmsGoodsAttributeValueVoListBeansp != null) {
                                    if (pmsGoodsAttributeValueVoListBeansp.getValue().equals(bean.getValue())) {
                                        tv.setBackgroundResource(R.drawable.bg_shape_25_f6f6f6wai);
                                    } else {
                                        tv.setBackgroundResource(R.drawable.bg_shape_25_f6f6f6);
                                    }
                                } else {
                                    tv.setBackgroundResource(R.drawable.bg_shape_25_f6f6f6);
                                }

                                // Values marked YN true show dark text; the others show white text
                                // and cannot be selected.
                                if (pmsGoodsAttributeValueVoList.get(position).isYN()) {
                                    tv.setTextColor(getResources().getColor(R.color.black_333));
                                } else {
                                    tv.setTextColor(getResources().getColor(R.color.white));
                                }
                                return tv;
                            }

                            @Override
                            public void onSelected(int position, View view) {
                                // Only available values can be picked. The query sends this value
                                // as sp1 with an empty sp2 and empty ynfabu, so the response
                                // narrows the second attribute's tags.
                                if (pmsGoodsAttributeValueVoList.get(position).isYN()) {
                                    pmsGoodsAttributeValueVoListBeansp = pmsGoodsAttributeValueVoList.get(position);
                                    getPmsSkuStock("" + id, pmsGoodsAttributeValueVoList.get(position).getValue(), "", "" + dataBean.getStoreId(), "");

                                    TextView tv = view.findViewById(R.id.tag_tv);
                                    tv.setBackgroundResource(R.drawable.bg_shape_25_f6f6f6wai);
                                    tv.setTextColor(getResources().getColor(R.color.black_333));
                                    // Redraws so that the highlight moves to the new pick.
                                    tagAdapter.notifyDataChanged();
                                }
                            }

                            @Override
                            public void unSelected(int position, View view) {
                                // Clearing the current pick clears both picks and marks every
                                // first-attribute value available again.
                                if (pmsGoodsAttributeValueVoListBeansp != null) {
                                    if (pmsGoodsAttributeValueVoListBeansp.getValue().equals(pmsGoodsAttributeValueVoList.get(position).getValue())) {
                                        TextView tv = view.findViewById(R.id.tag_tv);
                                        tv.setBackgroundResource(R.drawable.bg_shape_25_f6f6f6);
                                        tv.setTextColor(getResources().getColor(R.color.black_333));
                                        pmsGoodsAttributeValueVoListBeansp = null;
                                        for (int i = 0; i < pmsGoodsAttributeValueVoList.size(); i++) {
                                            pmsGoodsAttributeValueVoList.get(i).setYN(true);
                                        }
                                        pmsGoodsAttributeValueVoListBeansp1 = null;
                                        tagAdapter.notifyDataChanged();
                                    }
                                }
                            }
                        };
                        jgh_flowlayout.setAdapter(tagAdapter);


                        // A second row of tags is built only when the goods have more than one
                        // attribute.
                        if (findGoodsAttributeBeanDataList.size() > 1) {
                            //标签2
                            TagFlowLayout right_recycler_view_flex1 = view.findViewById(R.id.jgh_flowlayout1);
                            //名字1
                            tv_name1.setText(findGoodsAttributeBeanDataList.get(1).getName());
                            pmsGoodsAttributeValueVoList1 = findGoodsAttributeBeanDataList.get(1).getPmsGoodsAttributeValueVoList();

                            tagAdapter1 = new TagAdapter<FindGoodsAttributeBean.DataBean.PmsGoodsAttributeValueVoListBean>(pmsGoodsAttributeValueVoList1) {
                                @Override
                                public View getView(FlowLayout parent, int position, FindGoodsAttributeBean.DataBean.PmsGoodsAttributeValueVoListBean bean) {
                                    TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.tag_tvgys, null);
                                    tv.setText(bean.getValue());

                                    if (pmsGoodsAttributeValueVoListBeansp1 != null) {
                                        if (pmsGoodsAttributeValueVoListBeansp1.getValue().equals(bean.getValue())) {
                                            tv.setBackgroundResource(R.drawable.bg_shape_25_f6f6f6wai);
                                        } else {
                                            tv.setBackgroundResource(R.drawable.bg_shape_25_f6f6f6);
                                        }
                                    } else {
                                        tv.setBackgroundResource(R.drawable.bg_shape_25_f6f6f6);
                                    }

                                    if (pmsGoodsAttributeValueVoList1.get(position).isYN()) {
                                        tv.setTextColor(getResources().getColor(R.color.black_333));
                                    } else {
                                        tv.setTextColor(getResources().getColor(R.color.white));
                                    }
                                    return tv;
                                }

                                @Override
                                public void onSelected(int position, View view) {
                                    // Picking a second-attribute value queries with an empty sp1,
                                    // so the response narrows the first attribute's tags instead.
                                    if (pmsGoodsAttributeValueVoList1.get(position).isYN()) {
                                        pmsGoodsAttributeValueVoListBeansp1 = pmsGoodsAttributeValueVoList1.get(position);
                                        getPmsSkuStock("" + id, "", pmsGoodsAttributeValueVoList1.get(position).getValue(), "" + dataBean.getStoreId(), "");

                                        TextView tv = view.findViewById(R.id.tag_tv);
                                        tv.setBackgroundResource(R.drawable.bg_shape_25_f6f6f6wai);
                                        tagAdapter1.notifyDataChanged();
                                    }
                                }

                                @Override
                                public void unSelected(int position, View view) {
                                    // Clearing the second pick marks all second-attribute values
                                    // available and also clears the first pick, but redraws only
                                    // this tag row.
                                    if (pmsGoodsAttributeValueVoListBeansp1 != null) {
                                        if (pmsGoodsAttributeValueVoListBeansp1.getValue().equals(pmsGoodsAttributeValueVoList1.get(position).getValue())) {
                                            TextView tv = view.findViewById(R.id.tag_tv);
                                            tv.setBackgroundResource(R.drawable.bg_shape_25_f6f6f6);
                                            tv.setTextColor(getResources().getColor(R.color.black_333));
                                            pmsGoodsAttributeValueVoListBeansp1 = null;
                                            for (int i = 0; i < pmsGoodsAttributeValueVoList1.size(); i++) {
                                                pmsGoodsAttributeValueVoList1.get(i).setYN(true);
                                            }
                                            pmsGoodsAttributeValueVoListBeansp = null;
                                            tagAdapter1.notifyDataChanged();
                                        }
                                    }
                                }
                            };
                            right_recycler_view_flex1.setAdapter(tagAdapter1);
                        }


                        iv_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Closing clears both picks so the next popup starts with nothing
                                // selected.
                                pmsGoodsAttributeValueVoListBeansp = null;
                                pmsGoodsAttributeValueVoListBeansp1 = null;
                                gysPopupWindow.dismiss();
                            }
                        });

                        //加入购物车
                        tvQuxiao.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Add to cart: the flag tells the stock callback to post to the
                                // cart and not to open order confirmation.
                                ynOneBuy = false;
                                //名中有两个标签
                                if (findGoodsAttributeBeanDataList.size() > 1 && pmsGoodsAttributeValueVoListBeansp != null && pmsGoodsAttributeValueVoListBeansp1 != null && getInputNumber() > 0) {
                                    addShop();
                                    //名中有一个标签 规格选择了确定才可添加
                                } else if (findGoodsAttributeBeanDataList.size() <= 1 && pmsGoodsAttributeValueVoListBeansp != null && getInputNumber() > 0) {
                                    addShop();
                                } else if (findGoodsAttributeBeanDataList.size() <= 1 && findGoodsAttributeBeanDataList.get(0).getName().equals("无规格") && getInputNumber() > 0) {
                                    addShop();
                                } else {
                                    Toast.makeText(getActivity(), "请选择所有规格并数量大于1", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                            }
                        });

                        //直接采购
                        tv_quedin.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Direct purchase runs the same checks as add to cart, but the
                                // flag sends the stock result to order confirmation.
                                ynOneBuy = true;
                                //名中有两个标签
                                if (findGoodsAttributeBeanDataList.size() > 1 && pmsGoodsAttributeValueVoListBeansp != null && pmsGoodsAttributeValueVoListBeansp1 != null && getInputNumber() > 0) {
                                    addShop();
                                    //名中有一个标签 规格选择了确定才可添加
                                } else if (findGoodsAttributeBeanDataList.size() <= 1 && pmsGoodsAttributeValueVoListBeansp != null && getInputNumber() > 0) {
                                    addShop();
                                } else if (findGoodsAttributeBeanDataList.size() <= 1 && findGoodsAttributeBeanDataList.get(0).getName().equals("无规格") && getInputNumber() > 0) {
                                    addShop();
                                } else {
                                    Toast.makeText(getActivity(), "请选择所有规格并数量大于1", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                            }
                        });


                    }
                })
                .create();
        // Focusable so the quantity field can take keyboard input.
        gysPopupWindow.setFocusable(true);

    }

    /**
     * 输入框中的数量，为空时按0处理
     */
    private int getInputNumber() {
        // An empty field counts as 0, so the buttons reject it.
        String text = et_number.getText().toString();
        return text.equals("") ? 0 : Integer.valueOf(text);
    }

    /**
     * Picks sp1 and sp2 from the current picks and passes a non-empty last argument, which puts
     * getPmsSkuStock into submit mode.
     */
    private void addShop() {
        //名中规格有两个标签
        if (pmsGoodsAttributeValueVoListBeansp != null && pmsGoodsAttributeValueVoListBeansp1 != null) {
            getPmsSkuStock("" + id, pmsGoodsAttributeValueVoListBeansp.getValue(), pmsGoodsAttributeValueVoListBeansp1.getValue(), "" + dataBean.getStoreId(), "~~~~");
            //无规格
        } else if (findGoodsAttributeBeanDataList.get(0).getName().equals("无规格")) {
            getPmsSkuStock("" + id, "", "", "" + dataBean.getStoreId(), "~~~~");
        } else {
            getPmsSkuStock("" + id, pmsGoodsAttributeValueVoListBeansp.getValue(), "", "" + dataBean.getStoreId(), "~~~~");
        }

    }

    /**
     * 查询规格库存；ynfabu 为空时只刷新可选规格，否则下单或加入购物车
     */
    private void getPmsSkuStock(String id, String sp1, String sp2, String storeId, String ynfabu) {
        HttpSubscribe.getPmsSkuStock(id, sp1, sp2, storeId,
                new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(String result) {
                        GetPmsSkuStockBean getPmsSkuStockBean = baseGson.fromJson(result, GetPmsSkuStockBean.class);
                        if (!ynfabu.equals("")) {
                            AddDitchCartBeanFaBuBean addDitchCartBeanFaBuBean = new AddDitchCartBeanFaBuBean();
                            List<AddDitchCartBeanFaBuBean.GoodsAttr> list = new ArrayList<>();
                            // Attribute names and values become key and value pairs: two values
                            // give two entries, one value gives one entry for the first attribute,
                            // and none give an empty list, which Gson writes as "[]".
                            if (!sp1.equals("") || !sp2.equals("")) {
                                if (!sp1.equals("") && !sp2.equals("")) {
                                    AddDitchCartBeanFaBuBean.GoodsAttr goodsAttr = new AddDitchCartBeanFaBuBean.GoodsAttr();
                                    goodsAttr.setKey(findGoodsAttributeBeanDataList.get(0).getName());
                                    goodsAttr.setValue(sp1);
                                    AddDitchCartBeanFaBuBean.GoodsAttr goodsAttr1 = new AddDitchCartBeanFaBuBean.GoodsAttr();
                                    goodsAttr1.setKey(findGoodsAttributeBeanDataList.get(1).getName());
                                    goodsAttr1.setValue(sp2);
                                    list.add(goodsAttr);
                                    list.add(goodsAttr1);
                                    addDitchCartBeanFaBuBean.setSp1(sp1);
                                    addDitchCartBeanFaBuBean.setSp2(sp2);

                                    inventoryOneBean.setSp1(sp1);
                                    inventoryOneBean.setSp2(sp2);

                                } else {
                                    AddDitchCartBeanFaBuBean.GoodsAttr goodsAttr = new AddDitchCartBeanFaBuBean.GoodsAttr();
                                    goodsAttr.setKey(findGoodsAttributeBeanDataList.get(0).getName());
                                    goodsAttr.setValue(sp1);
                                    list.add(goodsAttr);
                                    addDitchCartBeanFaBuBean.setSp1(sp1);

                                    inventoryOneBean.setSp1(sp1);
                                }
                            }
                            String goodsAttrjson = baseGson.toJson(list);
                            addDitchCartBeanFaBuBean.setGoodsAttr(goodsAttrjson);
                            addDitchCartBeanFaBuBean.setGoodsId(id);
                            // The SKU id, specification id and store id come from the first
                            // returned SKU, so the response needs at least one entry.
                            addDitchCartBeanFaBuBean.setGoodsSkuId(getPmsSkuStockBean.getData().get(0).getId());
                            addDitchCartBeanFaBuBean.setQuantity(et_number.getText().toString());
                            addDitchCartBeanFaBuBean.setSourceChannelType(1);
                            addDitchCartBeanFaBuBean.setSpecificationId(getPmsSkuStockBean.getData().get(0).getSpecificationId());
                            // The supply goods id and store name come from the picked supplier
                            // channel.
                            addDitchCartBeanFaBuBean.setStoreGoodsInfoId(dataBean.getSupplyStoreGoodsInfoId());
                            addDitchCartBeanFaBuBean.setStoreId(getPmsSkuStockBean.getData().get(0).getStoreId());
                            addDitchCartBeanFaBuBean.setStoreName(dataBean.getStoreName());

                            String json = baseGson.toJson(addDitchCartBeanFaBuBean);

                            // The request body is the serialized bean sent as UTF-8 JSON; it is
                            // used only on the cart path.
                            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
                            //如果是一键采购则进入确认订单
                            if (ynOneBuy) {
                                inventoryOneBean.setGoodsAttr(goodsAttrjson);
                                inventoryOneBean.setGoodsId(id);
                                inventoryOneBean.setGoodsSkuId("" + getPmsSkuStockBean.getData().get(0).getId());
                                inventoryOneBean.setStoreName(dataBean.getStoreName());
                                inventoryOneBean.setQuantity(et_number.getText().toString());
                                startActivity(new Intent(getActivity(), InventoryListOrdersActivity.class)
                                        .putExtra("bean", inventoryOneBean)
                                        .putExtra("type", "buy")
                                );
                            } else {//否则进入购物车
                                addDitchCart(body);
                            }

                        } else {
                            // An empty sp1 means the second attribute was picked. Each
                            // first-attribute value is marked available only if some returned SKU
                            // has it as sp1. Example: values Red, Blue and Green with SKUs for Red
                            // and Blue leave Green unavailable.
                            if (sp1.equals("")) {
                                for (int i = 0; i < pmsGoodsAttributeValueVoList.size(); i++) {
                                    pmsGoodsAttributeValueVoList.get(i).setYN(false);
                                }
                                for (int i = 0; i < getPmsSkuStockBean.getData().size(); i++) {
                                    for (int j = 0; j < pmsGoodsAttributeValueVoList.size(); j++) {
                                        if (pmsGoodsAttributeValueVoList.get(j).getValue().equals(getPmsSkuStockBean.getData().get(i).getSp1())) {
                                            pmsGoodsAttributeValueVoList.get(j).setYN(true);
                                        }
                                    }
                                }

                                for (int i = 0; i < pmsGoodsAttributeValueVoList.size(); i++) {
                                    if (!pmsGoodsAttributeValueVoList.get(i).isYN()) {
                                        pmsGoodsAttributeValueVoList.get(i).setYN(false);
                                    }
                                }
                                tagAdapter.notifyDataChanged();
                            } else if (sp2.equals("") && findGoodsAttributeBeanDataList.size() > 1) {
                                for (int i = 0; i < pmsGoodsAttributeValueVoList1.size(); i++) {
                                    pmsGoodsAttributeValueVoList1.get(i).setYN(false);
                                }
                                for (int i = 0; i < getPmsSkuStockBean.getData().size(); i++) {
                                    for (int j = 0; j < pmsGoodsAttributeValueVoList1.size(); j++) {
                                        if (pmsGoodsAttributeValueVoList1.get(j).getValue().equals(getPmsSkuStockBean.getData().get(i).getSp2())) {
                                            pmsGoodsAttributeValueVoList1.get(j).setYN(true);
                                        }
                                    }
                                }

                                for (int i = 0; i < pmsGoodsAttributeValueVoList1.size(); i++) {
                                    if (!pmsGoodsAttributeValueVoList1.get(i).isYN()) {
                                        pmsGoodsAttributeValueVoList1.get(i).setYN(false);
                                    }
                                }
                                tagAdapter1.notifyDataChanged();
                            }

                        }

                    }

                    @Override
                    public void onFault(String errorMsg) {

                        Toast.makeText(mActivity, "" + errorMsg, Toast.LENGTH_SHORT).show();

                    }

                }));
    }

    /**
     * Posts the cart request; on success it clears both picks and closes the spec popup, and on
     * failure the popup stays open with a toast.
     */
    public void addDitchCart(RequestBody body) {
        HttpSubscribe.addDitchCart(body, new OnSuccessAndFaultSub(
                new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(String result) {
                        Log.e("Tag", result);
                        Toast.makeText(getActivity(), "加入购物车成功", Toast.LENGTH_SHORT).show();
                        pmsGoodsAttributeValueVoListBeansp = null;
                        pmsGoodsAttributeValueVoListBeansp1 = null;
                        gysPopupWindow.dismiss();
                    }

                    @Override
                    public void onFault(String errorMsg) {

                        Toast.makeText(mActivity, "" + errorMsg, Toast.LENGTH_SHORT).show();

                    }

                }));
    }

    /**
     * 界面销毁的时候释放资源 已经置空
     */
    @Override
    public void onDestroy() {
        // Clears the picks and releases the spec popup when the fragment is destroyed.
        pmsGoodsAttributeValueVoListBeansp = null;
        pmsGoodsAttributeValueVoListBeansp1 = null;
        gysPopupWindow = null;
        super.onDestroy();
    }

    /**
     * 按状态分页查询店铺商品
     *
     * @param keyword 搜索关键字
     * @param status  0 审核中，1 发布成功，2 发布失败
     */

    private void findStoreGoodsInfoByStoreId(String keyword, String status) {
        // Sends the current page, page size 10, the saved store id (-1 if none) and the status;
        // the result either replaces the list or is appended to it.
        HttpSubscribe.findStoreGoodsInfoByStoreId(keyword, page + "", 10 + "", ShareUtils.getInt(getActivity(), "storeId", -1) + "", status, new OnSuccessAndFaultSub(
                new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(String result) {
                        FindStoreGoodsInfoByStoreIdBean findStoreGoodsInfoByStoreIdBean = baseGson.fromJson(result, FindStoreGoodsInfoByStoreIdBean.class);
                        // The total is saved for the load more check in initCommodityManagerRv.
                        total = findStoreGoodsInfoByStoreIdBean.getData().getTotal();
                        List<FindStoreGoodsInfoByStoreIdBean.DataBean.RowsBean> rowsBeanList = findStoreGoodsInfoByStoreIdBean.getData().getRows();
                        // Every success ends the refresh spinner and enables load more and swipe
                        // again.
                        swipe_refresh.setRefreshing(false);
                        fragmentAdapter.setEnableLoadMore(true);
                        swipe_refresh.setEnabled(true);

                        // Page 1 replaces mData and passes the status to the adapter; later pages
                        // finish the load more and append their rows.
                        if (page == 1) {
                            mData = rowsBeanList;
                            fragmentAdapter.newDate(mData, status);
                        } else {
                            fragmentAdapter.loadMoreComplete();
                            fragmentAdapter.addData(rowsBeanList);
                        }


                    }

                    @Override
                    public void onFault(String errorMsg) {
                        Toast.makeText(mActivity, "" + errorMsg, Toast.LENGTH_SHORT).show();
                        swipe_refresh.setEnabled(true);
                        swipe_refresh.setRefreshing(false);
                        fragmentAdapter.setEnableLoadMore(true);
                        // A failed later page steps page back, so the next load more asks for the
                        // same page; from page 3 it returns to 2.
                        if (page != 1) {
                            page--;
                            fragmentAdapter.loadMoreFail();
                        }


                    }

                }));
    }


    /**
     * 发布渠道 发布线上
     *
     * @param publishStatus 1 发布，0 撤回
     * @param type          0 渠道，1 线上
     */


    private void updatePublishStatus(String goodsId, String publishStatus, String type, int postion) {
        // Here type is the parameter ("0" channel, "1" online), not the status field. On success
        // the row's flag is set to the new status and only that item is redrawn, with no reload.
        HttpSubscribe.updatePublishStatus(goodsId, publishStatus, ShareUtils.getInt(getActivity(), "storeId", -1) + "", type
                , new OnSuccessAndFaultSub(
                        new OnSuccessAndFaultListener() {
                            @Override
                            public void onSuccess(String result) {
                                if (type.equals("0")) {
                                    mData.get(postion).setChannelPublishStatus(Integer.valueOf(publishStatus));
                                } else {
                                    mData.get(postion).setOnlinePublishStatus(Integer.valueOf(publishStatus));
                                }
                                fragmentAdapter.notifyItemChanged(postion);
                            }

                            @Override
                            public void onFault(String errorMsg) {
                                Toast.makeText(mActivity, "" + errorMsg, Toast.LENGTH_SHORT).show();
                            }

                        }, mActivity));
    }


    /**
     * Handles the three status tabs and the sale button that opens and closes the dropdown.
     */
    class CommodityManageOnClickLsn implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.commodity_manage_success:
                    // Each tab restarts at page 1, closes the dropdown, sets the label and status
                    // (success "1", fail "2", review "0"), and queries with the current search
                    // text.
                    page = 1;
                    commodity_manage_window.setVisibility(View.GONE);
                    commodity_manage_default_view.setVisibility(View.GONE);
                    isDefault = false;
                    commodity_manage_tv.setText("发布成功");
                    type = "1";
                    findStoreGoodsInfoByStoreId(searchText, type);
                    break;
                case R.id.commodity_manage_fail:
                    page = 1;
                    commodity_manage_window.setVisibility(View.GONE);
                    commodity_manage_default_view.setVisibility(View.GONE);
                    isDefault = false;
                    commodity_manage_tv.setText("发布失败");
                    type = "2";
                    findStoreGoodsInfoByStoreId(searchText, type);
                    break;
                case R.id.commodity_manage_examine:
                    page = 1;
                    commodity_manage_window.setVisibility(View.GONE);
                    commodity_manage_default_view.setVisibility(View.GONE);
                    isDefault = false;
                    commodity_manage_tv.setText("审核中");
                    type = "0";
                    findStoreGoodsInfoByStoreId(searchText, type);
                    break;
                case R.id.commodity_manage_sale_btn:
                    // Toggles the dropdown and its overlay together, with isDefault recording
                    // whether they are shown.
                    if (!isDefault) {
                        commodity_manage_window.setVisibility(View.VISIBLE);
                        commodity_manage_default_view.setVisibility(View.VISIBLE);
                        isDefault = true;
                    } else {
                        commodity_manage_window.setVisibility(View.GONE);
                        commodity_manage_default_view.setVisibility(View.GONE);
                        isDefault = false;
                    }
                    break;
                default:
                    break;
            }
        }
    }


}
