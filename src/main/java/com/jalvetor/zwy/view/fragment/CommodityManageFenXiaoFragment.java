/*
 * Shows a paged, searchable list of goods rows from findSupplyOfGood and lets the user change each
 * row's channel and online publish flags, open edit, preview and republish screens, and start a
 * purchase. The index argument, read into indexType, decides which row id is sent, which status
 * endpoint is called and whether the sale button shows. Search, pull-to-refresh and load-more all
 * share the page and total fields and reuse the same fetch. A purchase passes through several
 * steps in order: an optional supplier-choice popup, then findGoodsAttribute, then a spec popup
 * whose tag taps call getPmsSkuStock to narrow the other tag row, and finally addShop, which
 * either adds to the cart or opens the order screen. Each step reads fields the earlier step set:
 * postion, dataBean, inventoryOneBean and the two selected attribute values.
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
import android.view.ViewGroup;
import android.widget.EditText;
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
 * initView must run before initData, because findById reads every view from the root view that
 * initView inflates into commodityManageView.
 */
public class CommodityManageFenXiaoFragment extends BaseFragment {

    private EditText commodity_manage_search_edit;
    /**
     * Rows backing the list; item-click positions index straight into it, and a first-page
     * response replaces the whole list.
     */
    private List<FindStoreGoodsInfoByStoreIdBean.DataBean.RowsBean> mData=new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private RecyclerView commodity_manage_rv;
    private CommodityManageFragmentAdapter fragmentAdapter;
    private TextView commodity_manage_success,commodity_manage_fail,commodity_manage_examine;
    private TextView commodity_manage_tv;
    /**
     * Stays -1 until initData reads the argument; 0 selects the goodsId/updatePublishStatus path
     * and shows the sale button, and any other value uses the row id and updateDitchPublishStatus.
     */
    private int indexType=-1;
    private View commodityManageView;
    private ImageView commodity_manage_search_icon;
    private RelativeLayout commodity_manage_sale_btn;
    private TextView commodity_manage_default_view;
    /**
     * Tracks whether the sale window and default view are shown, so each tap on the sale button
     * flips both views together.
     */
    private boolean isDefault=false;
    private RelativeLayout commodity_manage_window;
    private RelativeLayout fragment_commodity_manage_main_ll;
    private RelativeLayout placeholder_rl;
    private CommonPopupWindow commonPopupWindow;
    /**
     * Paging state shared by search, refresh and load-more: page is 1-based and rows is the page
     * size, so page 3 with rows 10 asks for items 21 to 30, while total holds the server's count
     * from the latest response.
     */
    private int total=0;
    private int page=1;
    private int rows=10;
    private SwipeRefreshLayout swipe_refresh;

    private TagAdapter tagAdapter,tagAdapter1;
    private ReleaseGoodsGongYingShangAdapter releaseGoodsFenLeiAdapter;
    /**
     * Supplier entries of the row picked for purchase; the same list backs the supplier popup's
     * adapter, whose selection flags are changed on it in place.
     */
    private List<FindStoreGoodsInfoByStoreIdBean.DataBean.RowsBean.StoreGoodsDistributorDitchVoList> storeGoodsDistributorDitchVoList;
    private Handler handler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {


            return false;
        }
    });
    private Intent intent1;
    private String searchText="";
    /**
     * Handed to the adapter on each first-page load, compared with "1" and "2" on row clicks, and
     * forwarded to ReleaseGoodsActivity; nothing in this class assigns it.
     */
    private String type;
    private CommonPopupWindow gysPopupWindow;
    /**
     * Attribute groups of the goods being bought: index 0 feeds the first tag row and index 1,
     * when present, feeds the second.
     */
    private List<FindGoodsAttributeBean.DataBean> findGoodsAttributeBeanDataList;
    /**
     * Values of the first attribute group; each value's YN flag marks it as available, which the
     * tag shows with dark text instead of white.
     */
    private List<FindGoodsAttributeBean.DataBean.PmsGoodsAttributeValueVoListBean> pmsGoodsAttributeValueVoList;
    /**
     * Values of the second attribute group, with the same YN meaning; set only when the goods have
     * more than one group.
     */
    private List<FindGoodsAttributeBean.DataBean.PmsGoodsAttributeValueVoListBean> pmsGoodsAttributeValueVoList1;
    /**
     * The value currently chosen in the first tag row, or null when none is chosen; compared by
     * value text, not by identity.
     */
    private FindGoodsAttributeBean.DataBean.PmsGoodsAttributeValueVoListBean pmsGoodsAttributeValueVoListBeansp;
    /**
     * The value currently chosen in the second tag row, or null when none is chosen.
     */
    private FindGoodsAttributeBean.DataBean.PmsGoodsAttributeValueVoListBean pmsGoodsAttributeValueVoListBeansp1;
    /**
     * Quantity field of the most recently built spec popup; getPmsSkuStock reads it when it builds
     * the cart or order request.
     */
    private EditText et_number;
    /**
     * Set by the two spec-popup buttons just before addShop: true opens the order screen, false
     * sends the cart request.
     */
    private boolean ynOneBuy;
    /**
     * Supplier entry used for the purchase; it is set directly when there is one supplier and
     * stays null in the multi-supplier case until the user taps an entry.
     */
    private FindStoreGoodsInfoByStoreIdBean.DataBean.RowsBean.StoreGoodsDistributorDitchVoList dataBean;
    private String number;
    /**
     * Built fresh on every purchase click and filled step by step, first with supplier, name and
     * picture, later with SKU, attributes and quantity, before the order screen receives it.
     */
    private InventoryOneBean inventoryOneBean;
    private String pic;
    /**
     * Row id, row storeId and picture of the row picked for purchase, kept so the later
     * asynchronous steps can still reach them.
     */
    private int id;
    private int storeId;
    /**
     * Position of the row picked for purchase, so the supplier popup's confirm button reads that
     * row's name.
     */
    private int postion;

    /**
     * Stores index in the arguments bundle; initData reads it back with -1 as the default when it
     * is absent.
     */
    public static CommodityManageFenXiaoFragment newInstance(int index){
        CommodityManageFenXiaoFragment fragment=new CommodityManageFenXiaoFragment();
        Bundle bundle=new Bundle();
        bundle.putInt("index",index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View initView() {
        // Inflated without a parent; the returned view is kept so findById can look up children
        // from it.
        commodityManageView = View.inflate(mActivity, R.layout.fragment_commodity_manage, null);
        return commodityManageView;
    }

    @Override
    public void initData() {
        super.initData();
        // getArguments() must be non-null here, which holds when the fragment was created through
        // newInstance.
        indexType = getArguments().getInt("index", -1);
        // The order matters: the adapter must exist before initLsn and setData attach listeners,
        // and those need the views that findById looks up.
        findById();
        initCommodityManagerRv();
        setData();

    }

    private void findById() {
        commodity_manage_search_edit = (EditText) commodityManageView.findViewById(R.id.commodity_manage_search_edit);
        commodity_manage_success = (TextView)commodityManageView.findViewById(R.id.commodity_manage_success);
        commodity_manage_fail = (TextView)commodityManageView.findViewById(R.id.commodity_manage_fail);
        commodity_manage_examine = (TextView)commodityManageView.findViewById(R.id.commodity_manage_examine);
        commodity_manage_search_icon = (ImageView)commodityManageView.findViewById(R.id.commodity_manage_search_icon);
        commodity_manage_sale_btn = (RelativeLayout)commodityManageView.findViewById(R.id.commodity_manage_sale_btn);
        placeholder_rl = (RelativeLayout)commodityManageView.findViewById(R.id.placeholder_rl);
        commodity_manage_window = (RelativeLayout)commodityManageView.findViewById(R.id.commodity_manage_window);
        commodity_manage_default_view = (TextView)commodityManageView.findViewById(R.id.commodity_manage_default_view);
        commodity_manage_rv = (RecyclerView)commodityManageView.findViewById(R.id.commodity_manage_rv);
        fragment_commodity_manage_main_ll = (RelativeLayout) commodityManageView.findViewById(R.id.fragment_commodity_manage_main_ll);
        commodity_manage_tv = (TextView)commodityManageView.findViewById(R.id.commodity_manage_tv);
        swipe_refresh =(SwipeRefreshLayout)commodityManageView.findViewById(R.id.swipe_refresh);
        commodity_manage_search_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //s表示改变之前的内容，通常start和count组合，可以在s中读取本次改变字段中需要删除的部分
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //s:输入框中变化后的内容 ,start:输入框中发生改变的起始位置，从0开始计，before:被改变的内容的原始长度,count：输入的字符长度
                page=1;
                // page was just reset to 1 so the response replaces the list instead of appending
                // to it; every keystroke sends its own request with the full current text.
                searchText=s.toString();
                findSupplyOfGood(searchText);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Only tab 0 shows the sale button and its placeholder; every other index hides both.
        if (indexType==0) {
            commodity_manage_sale_btn.setVisibility(View.VISIBLE);
            placeholder_rl.setVisibility(View.VISIBLE);
        }else {
            commodity_manage_sale_btn.setVisibility(View.GONE);
            placeholder_rl.setVisibility(View.GONE);
        }
    }

    /**
     * Both branches build the same vertical list; the adapter receives indexType, and initLsn runs
     * only after fragmentAdapter is assigned, because it registers a listener on it.
     */
    private void initCommodityManagerRv() {
        if (indexType==0) {
            layoutManager=new LinearLayoutManager(mActivity);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            layoutManager.setAutoMeasureEnabled(true);
            commodity_manage_rv.setLayoutManager(layoutManager);
            fragmentAdapter=new CommodityManageFragmentAdapter(indexType);
            commodity_manage_rv.setAdapter(fragmentAdapter);
            initLsn();
        }else {
            layoutManager=new LinearLayoutManager(mActivity);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            layoutManager.setAutoMeasureEnabled(true);
            commodity_manage_rv.setLayoutManager(layoutManager);
            fragmentAdapter=new CommodityManageFragmentAdapter(indexType);
            commodity_manage_rv.setAdapter(fragmentAdapter);
            initLsn();
        }

    }

    private void setData() {
        // First load uses the empty initial searchText and page 1.
        findSupplyOfGood(searchText);
        //刷新
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // A refresh always restarts at page 1 so the response replaces the list.
                page=1;
                if (swipe_refresh.isRefreshing()) {

                    // Load-more is switched off while the refresh runs; findSupplyOfGood turns it
                    // back on when the request succeeds or fails.
                    fragmentAdapter.setEnableLoadMore(false);
                    findSupplyOfGood(searchText);
                }
            }
        });

        //加载更多
        fragmentAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Stops once the pages already loaded cover total: with rows 10, total 20 and page
                // 2, 20 >= 20 ends the list, but with total 25 page becomes 3 and another page is
                // fetched.
                if (page*rows>=total){
                    // loadMoreEnd and the re-enabling of pull-to-refresh run after a 500 ms delay
                    // on the main-thread handler, not right away inside the adapter callback.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            fragmentAdapter.loadMoreEnd();
                            swipe_refresh.setEnabled(true);
                        }
                    }, 500);

                }else {
                    // page is advanced before the request is made; findSupplyOfGood's fault
                    // handler steps it back if the request fails.
                    page++;
                    findSupplyOfGood(searchText);
                }
                // Pull-to-refresh is blocked while a page is loading so a refresh cannot reset
                // page in the middle of a load; the fetch's callbacks and the delayed end runnable
                // turn it back on.
                if (fragmentAdapter.isLoadMoreEnable()) {
                    swipe_refresh.setEnabled(false);
                }
            }
        }, commodity_manage_rv);
        // Asks the adapter to start a load-more request when the list is one item from its end.
        fragmentAdapter.setPreLoadNumber(1);
    }

    /**
     * The same listener class handles every header view; only the sale button case in its switch
     * has any effect.
     */
    private void initLsn() {
        commodity_manage_sale_btn.setOnClickListener(new CommodityManageOnClickLsn());
        commodity_manage_success.setOnClickListener(new CommodityManageOnClickLsn());
        commodity_manage_fail.setOnClickListener(new CommodityManageOnClickLsn());
        commodity_manage_search_icon.setOnClickListener(new CommodityManageOnClickLsn());
        commodity_manage_examine.setOnClickListener(new CommodityManageOnClickLsn());

        //item中的点击事件；
        fragmentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // Toggles the channel flag: a current value of 0 sends "1" and any other value
                    // sends "0", with type "0" telling the status methods to update the channel
                    // field.
                    case R.id.item_fragment_commodity_manage_channel:

                        if (indexType == 0) {
                            if (mData.get(position).getChannelPublishStatus() == 0) {
                                updatePublishStatus(mData.get(position).getGoodsId() + "", "1", "0", position);
                            }else {
                                updatePublishStatus(mData.get(position).getGoodsId() + "", "0", "0", position);
                            }
                        }else {
                            // On tabs other than 0, rows whose distributorStatus is true ignore
                            // the channel toggle.
                            if (!mData.get(position).isDistributorStatus()){

                                if (mData.get(position).getChannelPublishStatus() == 0) {
                                    updateDitchPublishStatus(mData.get(position).getId() + "", "1", "0", position);
                                }else {
                                    updateDitchPublishStatus(mData.get(position).getId() + "", "0", "0", position);
                                }
                            }
                        }

                        break;
                    // Tab 0 sends the row's goodsId and other tabs send the row's own id, both
                    // under the same "goodsId" extra.
                    case R.id.item_fragment_commodity_manage_edit://编辑
                        if (indexType == 0) {
                            startActivity(new Intent(getActivity(), UpdateReleaseGoodsActivity.class).putExtra("goodsId",mData.get(position).getGoodsId() + "").putExtra("storeId",mData.get(position).getStoreId() + "").putExtra("type","fx"));
                        }else {
                            startActivity(new Intent(getActivity(), UpdateReleaseGoodsActivity.class).putExtra("goodsId",mData.get(position).getId() + "").putExtra("storeId",mData.get(position).getStoreId() + "").putExtra("type","fx"));
                        }
                        break;
                    // Same toggle as the channel case, but type "1" makes the status methods
                    // update onlinePublishStatus.
                    case R.id.item_fragment_commodity_manage_onlive:
                        if (indexType == 0) {
                            if (mData.get(position).getOnlinePublishStatus() == 0) {
                                updatePublishStatus(mData.get(position).getGoodsId() + "", "1", "1", position);
                            }else {
                                updatePublishStatus(mData.get(position).getGoodsId() + "", "0", "1", position);
                            }
                        }else {
                            if (mData.get(position).getOnlinePublishStatus() == 0) {
                                updateDitchPublishStatus(mData.get(position).getId() + "", "1", "1", position);
                            }else {
                                updateDitchPublishStatus(mData.get(position).getId() + "", "0", "1", position);
                            }
                        }
                        break;
                    // Opens the web view on a relative path; the address parameter joins province,
                    // city, ad, latitude and longitude from ShareUtils with commas, so missing
                    // stored values leave empty parts such as ",,,,".
                    case R.id.item_fragment_commodity_manage_rl://商品的列表
                        if (indexType == 0) {
                            // type "1" opens the plain goods page, "2" does nothing, and any other
                            // value, null included, opens the same page with preview=1.
                            if ("1".equals(type)){
                                intent1=new Intent(getActivity(), WebViewActivity.class);
                                intent1.putExtra("url","/commodity?storeId="+ mData.get(position).getStoreId()+"&goodsId="+ mData.get(position).getGoodsId()+"&address="+ShareUtils.getAddressString(getContext(),"province","")+","+ShareUtils.getAddressString(getContext(),"city","")
                                        +","+ShareUtils.getAddressString(getContext(),"ad","")+","+ShareUtils.getAddressString(getContext(),"latitude","")+","+ShareUtils.getAddressString(getContext(),"longitude",""));
                                startActivity(intent1);
                            }else if ("2".equals(type)){
                            }else {
                                intent1=new Intent(getActivity(), WebViewActivity.class);
                                intent1.putExtra("url","/commodity?storeId="+ mData.get(position).getStoreId()+"&goodsId="+mData.get(position).getGoodsId()+"&preview=1"+"&address="+ShareUtils.getAddressString(getContext(),"province","")+","+ShareUtils.getAddressString(getContext(),"city","")
                                        +","+ShareUtils.getAddressString(getContext(),"ad","")+","+ShareUtils.getAddressString(getContext(),"latitude","")+","+ShareUtils.getAddressString(getContext(),"longitude",""));
                                startActivity(intent1);
                            }
                        }else {
                            // Tabs other than 0 open a different page keyed by the row's id rather
                            // than its goodsId.
                            intent1=new Intent(getActivity(), WebViewActivity.class);
                            intent1.putExtra("url","/workbench/merchantCommodity?goodsId="+mData.get(position).getId()+"&storeId="+mData.get(position).getStoreId());
                            startActivity(intent1);
                        }
                        break;
                    // Republishing happens only on tab 0 and passes typename "again" together with
                    // the row's goodsId and storeId.
                    case R.id.tv_fbshoop:
                        if (indexType == 0) {
                            startActivity(new Intent(getActivity(), ReleaseGoodsActivity.class).putExtra("type",type).putExtra("typename","again").putExtra("goodsId",mData.get(position).getGoodsId()+"").putExtra("storeId",mData.get(position).getStoreId()+""));
                        }
                        break;
                    // Starts the purchase flow; rows whose supplierGoodsStatus is true do nothing.
                    case R.id.item_fragment_commodity_manage_stock_purchase://进货
                        postion = position;
                        inventoryOneBean = new InventoryOneBean();

                        id = mData.get(position).getId();
                        storeId = mData.get(position).getStoreId();
                        pic = mData.get(position).getPic();
                        if (!mData.get(position).isSupplierGoodsStatus()) {
                            storeGoodsDistributorDitchVoList = mData.get(position).getStoreGoodsDistributorDitchVoList();
                            // With exactly one supplier, that entry is used directly and the
                            // attribute request starts at once, without showing the supplier
                            // popup.
                            if (storeGoodsDistributorDitchVoList.size()==1) {
                                dataBean=storeGoodsDistributorDitchVoList.get(0);
                                inventoryOneBean.setStoreId(dataBean.getStoreId());
                                inventoryOneBean.setSupplyStoreGoodsInfoId(dataBean.getSupplyStoreGoodsInfoId());
                                inventoryOneBean.setGoodsPic(pic);
                                inventoryOneBean.setGoodsName(mData.get(postion).getName());
                                findGoodsAttribute(id+"");
                            }else if (storeGoodsDistributorDitchVoList.size()>=1) {
                                // Cleared so that the supplier popup's confirm button refuses to
                                // continue until the user taps an entry.
                                dataBean=null;
                                // The popup is built once and reused; later purchases only swap
                                // its adapter's data to the new row's supplier list.
                                if (commonPopupWindow!=null) {
                                    releaseGoodsFenLeiAdapter.setNewData(storeGoodsDistributorDitchVoList);
                                    commonPopupWindow.setBackGroundLevel(0.5f);//1.0f为透明度 正常效果
                                    commonPopupWindow.showAtLocation(fragment_commodity_manage_main_ll, Gravity.BOTTOM, 0, 0);
                                }else {
                                    initPpWindow();
                                    commonPopupWindow.setBackGroundLevel(0.5f);//1.0f为透明度 正常效果
                                    commonPopupWindow.showAtLocation(fragment_commodity_manage_main_ll, Gravity.BOTTOM, 0, 0);
                                }
                            }else {
                                Toast.makeText(getActivity(), "没用供货商", Toast.LENGTH_SHORT).show();
                            }

                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }
    /**
     * Loads the goods' attribute groups, then builds and shows a new spec popup; both supplier
     * paths converge here.
     */
    private void findGoodsAttribute(String goodsId) {
        HttpSubscribe.findGoodsAttribute(goodsId, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                FindGoodsAttributeBean findGoodsAttributeBean = baseGson.fromJson(result, FindGoodsAttributeBean.class);
                findGoodsAttributeBeanDataList = findGoodsAttributeBean.getData();
                // Selections from any earlier popup are cleared before the new popup reads them to
                // colour its tags.
                pmsGoodsAttributeValueVoListBeansp = null;
                pmsGoodsAttributeValueVoListBeansp1 = null;
                // The spec popup is rebuilt on every successful response, so its tag rows always
                // reflect findGoodsAttributeBeanDataList.
                initPpGYSWindow();
                gysPopupWindow.setBackGroundLevel(0.5f);//1.0f为透明度 正常效果
                gysPopupWindow.showAtLocation(fragment_commodity_manage_main_ll, Gravity.BOTTOM, 0, 0);
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(mActivity, ""+errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }
    /**
     * Supplier-choice popup: its title and add icon are hidden, and its list shows
     * storeGoodsDistributorDitchVoList through ReleaseGoodsGongYingShangAdapter.
     */
    private void initPpWindow() {
        commonPopupWindow = new CommonPopupWindow.Builder(getActivity()).setView(R.layout.ppwindow_release_classify).setOutsideTouchable(false).setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).
                setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        TextView tv_quxiao = (TextView) view.findViewById(R.id.tv_quxiao);
                        TextView tv_quedin = (TextView) view.findViewById(R.id.tv_quedin);
                        ImageView iv_add = (ImageView) view.findViewById(R.id.iv_add);
                        TextView ppwindow_release_classify_tv = (TextView) view.findViewById(R.id.ppwindow_release_classify_tv);
                        ppwindow_release_classify_tv.setVisibility(View.GONE);
                        iv_add.setVisibility(View.GONE);
                        RecyclerView ppwindow_release_classify_rv = (RecyclerView) view.findViewById(R.id.ppwindow_release_classify_rv);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        layoutManager.setAutoMeasureEnabled(true);
                        ppwindow_release_classify_rv.setLayoutManager(layoutManager);
                        releaseGoodsFenLeiAdapter = new ReleaseGoodsGongYingShangAdapter(getActivity(), storeGoodsDistributorDitchVoList);
                        ppwindow_release_classify_rv.setAdapter(releaseGoodsFenLeiAdapter);
                        releaseGoodsFenLeiAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // Single selection: the tapped entry becomes dataBean and is
                                // flagged YN true, every other entry is flagged false, and the
                                // list is pushed back to the adapter.
                                dataBean=storeGoodsDistributorDitchVoList.get(position);
                                dataBean.setYN(true);
                                for (int i=0;i<storeGoodsDistributorDitchVoList.size();i++){
                                    if (i==position) {
                                        dataBean.setYN(true);
                                    }else {
                                        storeGoodsDistributorDitchVoList.get(i).setYN(false);
                                    }
                                }
                                releaseGoodsFenLeiAdapter.setNewData(storeGoodsDistributorDitchVoList);
                                releaseGoodsFenLeiAdapter.notifyDataSetChanged();

                            }
                        });

                        tv_quxiao.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                commonPopupWindow.dismiss();//关闭  popupwindow
                            }
                        });
                        tv_quedin.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Continues only after an entry was tapped, copying that
                                // supplier's storeId and supplyStoreGoodsInfoId into
                                // inventoryOneBean before the attribute request.
                                if (dataBean != null) {
                                    inventoryOneBean.setStoreId(dataBean.getStoreId());
                                    inventoryOneBean.setSupplyStoreGoodsInfoId(dataBean.getSupplyStoreGoodsInfoId());
                                    inventoryOneBean.setGoodsName(mData.get(postion).getName());
                                    inventoryOneBean.setGoodsPic(pic);
                                    findGoodsAttribute(id + "");
                                }else {
                                    Toast.makeText(getActivity(), "请选择供货商", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                })
                .create();
    }
    /**
     * Spec popup: one or two tag rows of attribute values, a quantity stepper, and two buttons
     * that lead to add-to-cart or buy-now through addShop.
     */
    private void initPpGYSWindow() {
        gysPopupWindow = new CommonPopupWindow.Builder(getActivity()).setView(R.layout.ppwindow_gys_classify).setOutsideTouchable(false).setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).
                setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {

                        TextView tv_quxiao = (TextView) view.findViewById(R.id.tv_quxiao);
                        TextView tv_quedin = (TextView) view.findViewById(R.id.tv_quedin);
                        TextView tv_money = (TextView) view.findViewById(R.id.tv_money);
                         TextView tv_guige = (TextView) view.findViewById(R.id.tv_guige);
                        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
                        TextView tv_name1 = (TextView) view.findViewById(R.id.tv_name1);
                        TextView tv_jian = (TextView) view.findViewById(R.id.tv_jian);  //加减 减
                        TextView tv_jia = (TextView) view.findViewById(R.id.tv_jia);  //加
                        // Stored in a field so that getPmsSkuStock can read the quantity after its
                        // request returns.
                        et_number = (EditText) view.findViewById(R.id.et_number);
                        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
                        SimpleDraweeView iv_shopphoto = (SimpleDraweeView) view.findViewById(R.id.iv_shopphoto);
                        // The picture is shown by prefixing the row's pic path with a fixed base
                        // address.
                        iv_shopphoto.setImageURI("http://bucket.example/"+pic);
                        TagFlowLayout jghFlowlayout = (TagFlowLayout) view.findViewById(R.id.jgh_flowlayout);

                        // Minus button: an empty field or "0" is set to "0", so it never goes
                        // below zero by this button; "3" becomes "2".
                        tv_jian.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (et_number.getText().toString().equals("") || et_number.getText().toString().equals("0")) {
                                    et_number.setText("0");
                                } else {
                                    et_number.setText(Integer.valueOf(et_number.getText().toString()) - 1 + "");
                                }
                            }
                        });
                        // Plus button: an empty field or "0" becomes "1", and "3" becomes "4".
                        tv_jia.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (et_number.getText().toString().equals("") || et_number.getText().toString().equals("0")) {
                                    et_number.setText("1");
                                } else {
                                    et_number.setText(Integer.valueOf(et_number.getText().toString()) + 1 + "");
                                }
                            }
                        });
                        // The first attribute group supplies the first row's title and values.
                        tv_name.setText(findGoodsAttributeBeanDataList.get(0).getName());
                        pmsGoodsAttributeValueVoList = findGoodsAttributeBeanDataList.get(0).getPmsGoodsAttributeValueVoList();
                        // A first group with this exact name shows no tags at all; the buttons and
                        // addShop then allow buying without any selection.
                        if (findGoodsAttributeBeanDataList.get(0).getName().equals("无规格")){
                            pmsGoodsAttributeValueVoList=new ArrayList<>();
                        }
                        // getView picks the background from the current selection, matched by
                        // value text, and the text colour from YN, dark for available and white
                        // for unavailable.
                        tagAdapter = new TagAdapter<FindGoodsAttributeBean.DataBean.PmsGoodsAttributeValueVoListBean>(pmsGoodsAttributeValueVoList) {
                            @Override
                            public View getView(FlowLayout parent, int position, FindGoodsAttributeBean.DataBean.PmsGoodsAttributeValueVoListBean list) {

                                TextView tag = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.tag_tvgys, null);
                                tag.setText(list.getValue());

                                if (pmsGoodsAttributeValueVoListBeansp != null && pmsGoodsAttributeValueVoListBeansp.getValue().equals(list.getValue())) {
                                    tag.setBackgroundResource(R.drawable.bg_shape_25_f6f6f6wai);
                                } else {
                                    tag.setBackgroundResource(R.drawable.bg_shape_25_f6f6f6);
                                }
                                if (pmsGoodsAttributeValueVoList.get(position).isYN()) {
                                    tag.setTextColor(getResources().getColor(R.color.black_333));
                                } else {
                                    tag.setTextColor(getResources().getColor(R.color.white));
                                }
                                return tag;
                            }

                            @Override
                            public void onSelected(int position, View view) {
                                // Taps on unavailable values are ignored. An available tap is
                                // recorded and then sent to getPmsSkuStock with sp2 and the marker
                                // both empty, which takes its refresh path: because sp1 is set and
                                // two groups exist, it recomputes which second-row values are
                                // available.
                                if (pmsGoodsAttributeValueVoList.get(position).isYN()) {
                                    pmsGoodsAttributeValueVoListBeansp = pmsGoodsAttributeValueVoList.get(position);
                                    getPmsSkuStock(id + "", pmsGoodsAttributeValueVoList.get(position).getValue(), "", dataBean.getStoreId() + "","");
                                    TextView tag_tv = (TextView) view.findViewById(R.id.tag_tv);
                                    tag_tv.setBackgroundResource(R.drawable.bg_shape_25_f6f6f6wai);
                                    tag_tv.setTextColor(getResources().getColor(R.color.black_333));
                                    tagAdapter.notifyDataChanged();
                                }
                            }

                            @Override
                            public void unSelected(int position, View view) {
                                // Acts only when the tapped tag is the recorded selection. It
                                // clears the selection, marks every first-row value as available
                                // again and also drops the second row's selection, so after a
                                // deselect both selections are null.
                                if (pmsGoodsAttributeValueVoListBeansp != null && pmsGoodsAttributeValueVoListBeansp.getValue().equals(pmsGoodsAttributeValueVoList.get(position).getValue())) {
                                    TextView tag_tv = (TextView) view.findViewById(R.id.tag_tv);
                                    tag_tv.setBackgroundResource(R.drawable.bg_shape_25_f6f6f6);
                                    tag_tv.setTextColor(getResources().getColor(R.color.black_333));
                                    pmsGoodsAttributeValueVoListBeansp = null;
                                    for (int i = 0; i < pmsGoodsAttributeValueVoList.size(); i++) {
                                        pmsGoodsAttributeValueVoList.get(i).setYN(true);
                                    }
                                    pmsGoodsAttributeValueVoListBeansp1 = null;
                                    tagAdapter.notifyDataChanged();
                                }
                            }
                        };
                        jghFlowlayout.setAdapter(tagAdapter);


                        // The second tag row is filled only when the response has more than one
                        // attribute group.
                        if (findGoodsAttributeBeanDataList.size() > 1) {
                            TagFlowLayout jgh_flowlayout1 = (TagFlowLayout) view.findViewById(R.id.jgh_flowlayout1);
                            tv_name1.setText(findGoodsAttributeBeanDataList.get(1).getName());
                            pmsGoodsAttributeValueVoList1 = findGoodsAttributeBeanDataList.get(1).getPmsGoodsAttributeValueVoList();
                            tagAdapter1 = new TagAdapter<FindGoodsAttributeBean.DataBean.PmsGoodsAttributeValueVoListBean>(pmsGoodsAttributeValueVoList1) {
                                @Override
                                public View getView(FlowLayout parent, int position, FindGoodsAttributeBean.DataBean.PmsGoodsAttributeValueVoListBean list) {

                                    TextView tag = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.tag_tvgys, null);
                                    tag.setText(list.getValue());

                                    if (pmsGoodsAttributeValueVoListBeansp1 != null && pmsGoodsAttributeValueVoListBeansp1.getValue().equals(list.getValue())) {
                                        tag.setBackgroundResource(R.drawable.bg_shape_25_f6f6f6wai);
                                    } else {
                                        tag.setBackgroundResource(R.drawable.bg_shape_25_f6f6f6);
                                    }
                                    if (pmsGoodsAttributeValueVoList1.get(position).isYN()) {
                                        tag.setTextColor(getResources().getColor(R.color.black_333));
                                    } else {
                                        tag.setTextColor(getResources().getColor(R.color.white));
                                    }
                                    return tag;
                                }

                                @Override
                                public void onSelected(int position, View view) {
                                    if (pmsGoodsAttributeValueVoList1.get(position).isYN()) {
                                        pmsGoodsAttributeValueVoListBeansp1 = pmsGoodsAttributeValueVoList1.get(position);
                                        // Sends sp1 empty and sp2 set, so getPmsSkuStock's refresh
                                        // path recomputes the first row's availability from the
                                        // second row's choice.
                                        getPmsSkuStock(id + "", "", pmsGoodsAttributeValueVoList1.get(position).getValue(), dataBean.getStoreId() + "","");
                                        TextView tag_tv = (TextView) view.findViewById(R.id.tag_tv);
                                        tag_tv.setBackgroundResource(R.drawable.bg_shape_25_f6f6f6wai);
                                        tagAdapter1.notifyDataChanged();
                                    }
                                }

                                @Override
                                public void unSelected(int position, View view) {
                                    // Mirrors the first row: clears this row's selection, marks
                                    // every second-row value as available and also drops the first
                                    // row's selection.
                                    if (pmsGoodsAttributeValueVoListBeansp1 != null && pmsGoodsAttributeValueVoListBeansp1.getValue().equals(pmsGoodsAttributeValueVoList1.get(position).getValue())) {
                                        TextView tag_tv = (TextView) view.findViewById(R.id.tag_tv);
                                        tag_tv.setBackgroundResource(R.drawable.bg_shape_25_f6f6f6);
                                        tag_tv.setTextColor(getResources().getColor(R.color.black_333));
                                        pmsGoodsAttributeValueVoListBeansp1 = null;
                                        for (int i = 0; i < pmsGoodsAttributeValueVoList1.size(); i++) {
                                            pmsGoodsAttributeValueVoList1.get(i).setYN(true);
                                        }
                                        pmsGoodsAttributeValueVoListBeansp = null;
                                        tagAdapter1.notifyDataChanged();
                                    }
                                }
                            };
                            jgh_flowlayout1.setAdapter(tagAdapter1);
                        }

                        // Closing the popup discards both selections.
                        iv_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pmsGoodsAttributeValueVoListBeansp = null;
                                pmsGoodsAttributeValueVoListBeansp1 = null;
                                gysPopupWindow.dismiss();//关闭  popupwindow
                            }
                        });

                        // This button adds to the cart, because ynOneBuy is set to false. An empty
                        // quantity is first written as "0", so the checks below then reject it.
                        tv_quxiao.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ynOneBuy=false;
                                if (et_number.getText().toString().equals("")) et_number.setText("0");
                                // Two groups need both selections and a quantity above zero; one
                                // group needs its selection; a single group with the special name
                                // needs only the quantity. For example, two groups, both chosen,
                                // quantity "2" calls addShop.
                                if (findGoodsAttributeBeanDataList.size() > 1 && pmsGoodsAttributeValueVoListBeansp != null && pmsGoodsAttributeValueVoListBeansp1 != null && Integer.valueOf(et_number.getText().toString()) > 0) {

                                    addShop();
                                } else if (findGoodsAttributeBeanDataList.size() <= 1 && pmsGoodsAttributeValueVoListBeansp != null && Integer.valueOf(et_number.getText().toString()) > 0) {
                                    addShop();
                                } else if (findGoodsAttributeBeanDataList.size() <= 1 && findGoodsAttributeBeanDataList.get(0).getName().equals("无规格") && Integer.valueOf(et_number.getText().toString()) > 0) {
                                    addShop();
                                } else {
                                    Toast.makeText(getActivity(), "请选择所有规格并数量大于1", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        // Same checks as the cart button, but ynOneBuy is set to true, so a
                        // successful path opens the order screen instead.
                        tv_quedin.setOnClickListener(new View.OnClickListener() { //立即购买；
                            @Override
                            public void onClick(View v) {
                                ynOneBuy=true;
                                if (et_number.getText().toString().equals("")) et_number.setText("0");
                                if (findGoodsAttributeBeanDataList.size() > 1 && pmsGoodsAttributeValueVoListBeansp != null && pmsGoodsAttributeValueVoListBeansp1 != null && Integer.valueOf(et_number.getText().toString()) > 0) {
                                    addShop();
                                } else if (findGoodsAttributeBeanDataList.size() <= 1 && pmsGoodsAttributeValueVoListBeansp != null && Integer.valueOf(et_number.getText().toString()) > 0) {
                                    addShop();
                                } else if (findGoodsAttributeBeanDataList.size() <= 1 && findGoodsAttributeBeanDataList.get(0).getName().equals("无规格") && Integer.valueOf(et_number.getText().toString()) > 0) {
                                    addShop();
                                } else {
                                    Toast.makeText(getActivity(), "请选择所有规格并数量大于1", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                })
                .create();

        //点击返回监听
        gysPopupWindow.setFocusable(true);
    }
    /**
     * Chooses which attribute values to send and passes the non-empty marker, which makes
     * getPmsSkuStock take its submit branch instead of its refresh branch.
     */
    private void addShop() {
        if(pmsGoodsAttributeValueVoListBeansp != null && pmsGoodsAttributeValueVoListBeansp1 != null){
            getPmsSkuStock(id + "", pmsGoodsAttributeValueVoListBeansp.getValue(), pmsGoodsAttributeValueVoListBeansp1.getValue(), dataBean.getStoreId() + "","~~~~");
        }else if (findGoodsAttributeBeanDataList.get(0).getName().equals("无规格")){
            getPmsSkuStock(id + "", "", "", dataBean.getStoreId() + "","~~~~");
        }else {
            // Single-group case: only the first value is sent and sp2 stays empty.
            getPmsSkuStock(id + "", pmsGoodsAttributeValueVoListBeansp.getValue(), "", dataBean.getStoreId() + "","~~~~");
        }
    }

    /**
     * One stock request with two jobs: an empty ynfabu refreshes tag availability from the
     * returned SKUs, and any other value builds a purchase from the first SKU returned.
     */
    private void getPmsSkuStock(String goodsId, String sp1, String sp2,String storeId,String ynfabu) {
        HttpSubscribe.getPmsSkuStock(goodsId, sp1, sp2,storeId, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                GetPmsSkuStockBean getPmsSkuStockBean = baseGson.fromJson(result, GetPmsSkuStockBean.class);



                // Submit branch: builds the cart request and the order-screen bean from the chosen
                // values and the chosen supplier in dataBean.
                if (!ynfabu.equals("")){//不是发布过来的；
                    AddDitchCartBeanFaBuBean addDitchCartBeanFaBuBean=new AddDitchCartBeanFaBuBean();
                    List<AddDitchCartBeanFaBuBean.GoodsAttr> goodsAttrs=new ArrayList<>();
                    // Both values empty, as in the special-name case, leaves goodsAttrs empty, so
                    // the serialized attribute list is an empty JSON array and no sp fields are
                    // set.
                    if (!(sp1.equals("") && sp2.equals(""))){
                        // Two values produce two key/value pairs, keyed by the first and second
                        // group names, in that order.
                        if (!sp1.equals("") && !sp2.equals("")) {
                            AddDitchCartBeanFaBuBean.GoodsAttr goodsAttr=new AddDitchCartBeanFaBuBean.GoodsAttr();
                            goodsAttr.setKey(findGoodsAttributeBeanDataList.get(0).getName());
                            goodsAttr.setValue(sp1);
                            AddDitchCartBeanFaBuBean.GoodsAttr goodsAttr1=new AddDitchCartBeanFaBuBean.GoodsAttr();
                            goodsAttr1.setKey(findGoodsAttributeBeanDataList.get(1).getName());
                            goodsAttr1.setValue(sp2);
                            goodsAttrs.add(goodsAttr);
                            goodsAttrs.add(goodsAttr1);
                            addDitchCartBeanFaBuBean.setSp1(sp1);
                            addDitchCartBeanFaBuBean.setSp2(sp2);
                            inventoryOneBean.setSp1(sp1);
                            inventoryOneBean.setSp2(sp2);
                        } else {
                            AddDitchCartBeanFaBuBean.GoodsAttr goodsAttr=new AddDitchCartBeanFaBuBean.GoodsAttr();
                            goodsAttr.setKey(findGoodsAttributeBeanDataList.get(0).getName());
                            goodsAttr.setValue(sp1);
                            goodsAttrs.add(goodsAttr);
                            addDitchCartBeanFaBuBean.setSp1(sp1);
                            inventoryOneBean.setSp1(sp1);
                        }
                    }
                    String goodsAttr = baseGson.toJson(goodsAttrs);
                    addDitchCartBeanFaBuBean.setGoodsAttr(goodsAttr);
                    addDitchCartBeanFaBuBean.setGoodsId(goodsId);
                    // SKU id, specification id and storeId come from the first element of the
                    // response data.
                    addDitchCartBeanFaBuBean.setGoodsSkuId(getPmsSkuStockBean.getData().get(0).getId());
                    addDitchCartBeanFaBuBean.setQuantity(et_number.getText().toString());
                    addDitchCartBeanFaBuBean.setSourceChannelType(1);
                    addDitchCartBeanFaBuBean.setSpecificationId(getPmsSkuStockBean.getData().get(0).getSpecificationId());
                    // The goods info id and store name come from the supplier entry chosen
                    // earlier, not from the row itself.
                    addDitchCartBeanFaBuBean.setStoreGoodsInfoId(dataBean.getSupplyStoreGoodsInfoId());
                    addDitchCartBeanFaBuBean.setStoreId(getPmsSkuStockBean.getData().get(0).getStoreId());
                    addDitchCartBeanFaBuBean.setStoreName(dataBean.getStoreName());
                    String s = baseGson.toJson(addDitchCartBeanFaBuBean);
                    // The request is serialized as a UTF-8 JSON body; it is sent only on the cart
                    // path.
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; " + "charset=utf-8"), s);
                    // Buy-now fills the remaining fields of inventoryOneBean and hands it to the
                    // order screen with type "buy"; the cart request is not sent in this case.
                    if (ynOneBuy){//这是立即购买的
                       inventoryOneBean.setGoodsAttr(goodsAttr);
                       inventoryOneBean.setGoodsId(goodsId);
                       inventoryOneBean.setGoodsSkuId(getPmsSkuStockBean.getData().get(0).getId()+"");
                       inventoryOneBean.setStoreName(dataBean.getStoreName());
                       inventoryOneBean.setQuantity(et_number.getText().toString());
                       startActivity(new Intent(getActivity(), InventoryListOrdersActivity.class).putExtra("bean",inventoryOneBean).putExtra("type","buy"));
                    }else {//不是立即购买的
                       // Add-to-cart sends the JSON body; on success addDitchCart closes the
                       // popup.
                       addDitchCart(requestBody);
                    }

                }else if (sp1.equals("")) {
                    for (int i = 0; i < pmsGoodsAttributeValueVoList.size(); i++) {
                        pmsGoodsAttributeValueVoList.get(i).setYN(false);
                    }
                    // For example, if the SKUs returned are (red, flag true) and (blue, flag
                    // false), only the first-row tag "red" ends up available.
                    for (int i = 0; i < getPmsSkuStockBean.getData().size(); i++) {
                        for (int j = 0; j < pmsGoodsAttributeValueVoList.size(); j++) {
                            if (pmsGoodsAttributeValueVoList.get(j).getValue().equals(getPmsSkuStockBean.getData().get(i).getSp1())) {
                                if (getPmsSkuStockBean.getData().get(i).isFlag()) {
                                    pmsGoodsAttributeValueVoList.get(j).setYN(true);
                                }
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
                                if (getPmsSkuStockBean.getData().get(i).isFlag()) {
                                    pmsGoodsAttributeValueVoList1.get(j).setYN(true);
                                }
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

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(mActivity, ""+errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }
    /**
     * On success it shows a toast, clears both selections and dismisses the spec popup; on failure
     * the popup stays open with its selections kept.
     */
    public void addDitchCart(RequestBody requestBody) {
        HttpSubscribe.addDitchCart(requestBody, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Log.e("Tag",result);
                Toast.makeText(getActivity(), "加入购物车成功", Toast.LENGTH_SHORT).show();
                pmsGoodsAttributeValueVoListBeansp=null;
                pmsGoodsAttributeValueVoListBeansp1=null;
                gysPopupWindow.dismiss();
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(mActivity, ""+errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    @Override
    public void onDestroy() {
        // The selections and the popup reference are dropped before the superclass teardown runs.
        pmsGoodsAttributeValueVoListBeansp=null;
        pmsGoodsAttributeValueVoListBeansp1=null;
        gysPopupWindow=null;
        super.onDestroy();

    }

    /**
     * Fetches the page named by the page field with the given search text; callers set page before
     * calling, 1 to replace the list and a higher number to append.
     */
    private void findSupplyOfGood(String search) {
        HttpSubscribe.findSupplyOfGood(page+"",rows+"",search, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                FindStoreGoodsInfoByStoreIdBean findStoreGoodsInfoByStoreIdBean = baseGson.fromJson(result, FindStoreGoodsInfoByStoreIdBean.class);
                List<FindStoreGoodsInfoByStoreIdBean.DataBean.RowsBean> dataRows = findStoreGoodsInfoByStoreIdBean.getData().getRows();
                // total is refreshed on every response, so the load-more check always uses the
                // latest count.
                total = findStoreGoodsInfoByStoreIdBean.getData().getTotal();
                // Ends any refresh spinner and turns load-more and pull-to-refresh back on,
                // undoing what onRefresh and onLoadMoreRequested switched off.
                swipe_refresh.setRefreshing(false);
                fragmentAdapter.setEnableLoadMore(true);
                swipe_refresh.setEnabled(true);

                // The first page replaces mData and passes the current type to the adapter; later
                // pages are appended through the adapter after the load-more state is cleared.
                if (page == 1) {
                    mData = dataRows;
                    fragmentAdapter.newDate(mData,type);
                } else {
                    fragmentAdapter.loadMoreComplete();
                    fragmentAdapter.addData(dataRows);
                }
            }

            @Override
            public void onFault(String errorMsg) {
                // A failed request also restores the refresh and load-more states, so the list
                // does not stay locked.
                Toast.makeText(mActivity, ""+errorMsg, Toast.LENGTH_SHORT).show();
                swipe_refresh.setEnabled(true);
                swipe_refresh.setRefreshing(false);
                fragmentAdapter.setEnableLoadMore(true);
                // A failed later page steps page back, so the next load-more asks for the same
                // page again: a failed fetch of page 3 leaves page at 2.
                if (page != 1) {
                    page--;
                    fragmentAdapter.loadMoreFail();
                }
            }
        }));
    }

    /**
     * Sends the goods id, the new value, the storeId stored in ShareUtils (-1 when absent) and
     * type. Only after success is the local row updated, onlinePublishStatus when type is not "0",
     * and that single item redrawn.
     */
    private void updatePublishStatus(String id, String channelPublishStatus,String type,int postion) {
        HttpSubscribe.updatePublishStatus(id, channelPublishStatus,ShareUtils.getInt(getActivity(),"storeId",-1)+"",type, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                if (type.equals("0")){
                    // channelPublishStatus is always "0" or "1" from the click handler, so this
                    // parse cannot fail on those calls.
                    mData.get(postion).setChannelPublishStatus(Integer.valueOf(channelPublishStatus));
                }else {
                    mData.get(postion).setOnlinePublishStatus(Integer.valueOf(channelPublishStatus));
                }
                fragmentAdapter.notifyItemChanged(postion);
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(mActivity, ""+errorMsg, Toast.LENGTH_SHORT).show();
            }
        },mActivity));
    }

    /**
     * Same contract as updatePublishStatus, but posted to the other endpoint and called with the
     * row's own id on tabs other than 0.
     */
    private void updateDitchPublishStatus(String id, String channelPublishStatus,String type,int postion) {
        HttpSubscribe.updateDitchPublishStatus(id, channelPublishStatus,ShareUtils.getInt(getActivity(),"storeId",-1)+"",type, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {

                if (type.equals("0")){
                    mData.get(postion).setChannelPublishStatus(Integer.valueOf(channelPublishStatus));
                }else {
                    mData.get(postion).setOnlinePublishStatus(Integer.valueOf(channelPublishStatus));
                }
                fragmentAdapter.notifyItemChanged(postion);
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(mActivity, ""+errorMsg, Toast.LENGTH_SHORT).show();
            }
        },mActivity));
    }

    /**
     * Shared header click handler; tapping the sale button toggles the sale window and its default
     * view on and off together, tracked by isDefault.
     */
    class CommodityManageOnClickLsn implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.commodity_manage_sale_btn:
                    if (!isDefault){
                        commodity_manage_window.setVisibility(View.VISIBLE);
                        commodity_manage_default_view.setVisibility(View.VISIBLE);
                        isDefault = true;
                    }else {
                        commodity_manage_window.setVisibility(View.GONE);
                        commodity_manage_default_view.setVisibility(View.GONE);
                        isDefault = false;
                    }
                  break;
            }
        }
    }

}
