/*
 * Shows one status tab of a channel-side order list and lets the user act on its rows. initData
 * looks up the views and reads the "index" argument, builds the list adapter, maps the index to a
 * backend state code and loads page one, then wires the row buttons and the delivery popup. Every
 * load goes through findWorkbenchOrderInfo, which shares page, rows, total, param and mData with
 * the refresh, load-more, search, resume and activity-result paths; each caller that wants a fresh
 * list sets page to 1 before calling it. Row buttons branch on typeOnLive: they open a price
 * screen for a result, open a chat, or show a delivery popup whose buttons open the logistics
 * screen or call delivery directly. Results with request codes 100, 101 and 102 reload the
 * matching tab from page one.
 */
package com.jalvetor.zwy.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.adapter.OrderManageChannelAdapter;
import com.jalvetor.zwy.bean.FindWorkbenchOrderInfoBean;
import com.jalvetor.zwy.netsubscribe.HttpSubscribe;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultListener;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultSub;
import com.jalvetor.zwy.utils.IntTypeAdapter;
import com.jalvetor.zwy.utils.ShareUtils;
import com.jalvetor.zwy.view.activity.OrderManageLogisticsActivity;
import com.jalvetor.zwy.view.activity.OrderPriceActivity;
import com.jalvetor.zwy.view.activity.OrderUpdatePriceActivity;
import com.jalvetor.zwy.view.activity.WebViewActivity;
import com.jalvetor.zwy.weiget.CommonPopupWindow;
import com.jalvetor.zwy.weiget.PriceDialog;

import io.rong.imkit.RongIM;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单管理渠道端fragment
 */

public class OrderManageChannelNewZiFragment extends BaseFragment {
    private TabLayout order_manage_channel_tablayout_state;
    private LinearLayout fragment_order_manage_onlive_main;
    private ViewPager order_manage_viewpager;
    private EditText et_search;//搜索框
    private ImageView order_manage_search_icon;//搜索按钮
    private String[] longTitles = new String[]{"待确认", "待付款", "待发货", "待收货", "已完成", "已关闭"};
    private View channelView;
    private RecyclerView fragment_order_manage_channel_rv;//展示数据列表
    private LinearLayoutManager layoutManager;//orderItem 线性布局
    private OrderManageChannelAdapter channelAdapter;//orderItem适配器
    private Intent intent;//承载跳转信息
    /**
     * Rows the adapter is showing; click handlers read mData.get(position), so they depend on this
     * list matching the adapter's rows.
     */
    private List<FindWorkbenchOrderInfoBean.DataBean.RowsBean> mData= new ArrayList<>();//orderItem数据集合
    private EditText price_edit;//改价dialog中的价格输入框
    private TextView dialog_cancel_btn;//改价dialog中的取消按钮
    private TextView dialog_submit_btn;//改价dialog中的确定按钮
    private CommonPopupWindow commonPopupWindow;//订单管理物流发货popWindow
    /**
     * Set on every row child click and read later by updatePrice, delivery and the popup's
     * logistics button, so it must still point at the intended row when those run.
     */
    private int chooesNumber;//声明一个标记position的索引值
    private TextView ppwindow_order_logistics_btn;//发货和未发货的两个标颜色的按钮
    private TextView ppwindow_order_unlogistics_btn;//发货和未发货的两个标颜色的按钮
    /**
     * Stays -1 until findById reads the argument; only values 0 to 5 pick a tab, and any other
     * value makes setData, refresh and load-more request nothing.
     */
    private int indexPosition = -1;
    private FindWorkbenchOrderInfoBean findWorkbenchOrderInfoBean;
    private SwipeRefreshLayout swipe_refresh;
    /**
     * Total row count from the last successful response; load-more compares it with page * rows to
     * decide whether another page exists.
     */
    private int total=0;//声明列表数据总条数的参数
    private int page = 1;//声明分页的（当前页）参数
    private int rows = 10;//声明分页的（显示条数）参数
    private String param = "";//当前列表的搜索条件，加载更多时沿用
    //记录一个跳转状态值
    private int typeOnLive;
    private PriceDialog priceDialog;
    private List<Fragment> fragments = new ArrayList<Fragment>();

    /**
     * 创建渠道订单列表页
     */
    public static OrderManageChannelNewZiFragment newInstance(int index) {
        // The index is stored in the arguments bundle, which Android keeps when it recreates the
        // fragment, and findById reads it back from there.
        OrderManageChannelNewZiFragment orderManageHomeFagment = new OrderManageChannelNewZiFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        orderManageHomeFagment.setArguments(bundle);
        return orderManageHomeFagment;
    }
    /**
     * Only used to post the delayed load-more end; the callback returns false and handles no
     * messages itself.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            return false;
        }
    });

    @Override
    public void onResume() {
        super.onResume();
        System.out.println("typeOnLive");
        //typeOnLive为标记位
        if (typeOnLive == 0) {
            // Resets to the first page so the list is replaced rather than appended to.
            page = 1;
            // Reloads only when the state code is 0, that is the tab created with index 1, and
            // clears any search filter.
            findWorkbenchOrderInfo(""+typeOnLive, "");
        }

    }

    @Override
    public View initView() {
        // Inflated with no parent; the root is kept in channelView because findById and setData
        // look up their child views in it.
        channelView = LayoutInflater.from(mActivity).inflate(R.layout.fragment_order_managezi_channel,null);
        return channelView;
    }
    //获得控件id
    private void findById() {

        // Relies on the arguments set by newInstance; findById must run before setData, which
        // branches on this value.
        indexPosition = getArguments().getInt("index");
        order_manage_channel_tablayout_state = (TabLayout)channelView.findViewById(R.id.order_manage_tablayout_state);
        fragment_order_manage_onlive_main = (LinearLayout)channelView.findViewById(R.id.fragment_order_manage_onlive_main);
        fragment_order_manage_channel_rv = (RecyclerView)channelView.findViewById(R.id.fragment_order_manage_channel_rv);
        et_search = (EditText)channelView.findViewById(R.id.et_search);
        order_manage_search_icon = (ImageView)channelView.findViewById(R.id.order_manage_search_icon);
        // Tapping the search icon reloads the list with the typed text as the filter, in
        // ChannelFragmentOnClickLsn.
        order_manage_search_icon.setOnClickListener(new ChannelFragmentOnClickLsn());

        //创建price
        priceDialog = new PriceDialog(mActivity,R.style.dialog);
    }


    //初始化recyclerView,是一个orderItem
    private void initOrderManageChanneRv() {
        //设置recyclerView（自定义Item）的布局管理器和适配器
        layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Lets the RecyclerView measure its height from its content rather than filling the
        // parent.
        layoutManager.setAutoMeasureEnabled(true);//设置高度自适应
        fragment_order_manage_channel_rv.setLayoutManager(layoutManager);
        channelAdapter = new OrderManageChannelAdapter();
        fragment_order_manage_channel_rv.setAdapter(channelAdapter);

        // One Intent is reused for every row click; putExtra overwrites "url" each time, so only
        // the clicked order's URL is sent.
        intent = new Intent(getActivity(),WebViewActivity.class);
        //设置recyclerView的Item的点击事件
        channelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the order detail page as a relative path with the row's order number
                // appended.
                intent.putExtra("url","/workbench/orderDetail?orderSn="+mData.get(position).getOrderSn());
                startActivity(intent);
            }
        });
    }

    //orderItem中的Data集合的数据请求set
    private void setData() {
         //定义一个下拉刷新
        swipe_refresh = (SwipeRefreshLayout) channelView.findViewById(R.id.swipe_refresh);
        //首进页面根据index请求相关状态的数据
        if (indexPosition == 0) {
            // Tab index 0 maps to state code 6 and each index i from 1 to 5 maps to i - 1, so
            // index 3 sets typeOnLive to 2 and requests state "2"; the same mapping is repeated in
            // refresh and load-more.
            channelAdapter.setStateIndex(0);
            typeOnLive = 6;
            findWorkbenchOrderInfo("6", "");
        } else if (indexPosition == 1) {
            channelAdapter.setStateIndex(1);
            typeOnLive = 0;
            findWorkbenchOrderInfo("0", "");
        } else if (indexPosition == 2) {
            channelAdapter.setStateIndex(2);
            typeOnLive = 1;
            findWorkbenchOrderInfo("1", "");
        } else if (indexPosition == 3) {
            channelAdapter.setStateIndex(3);
            typeOnLive = 2;
            findWorkbenchOrderInfo("2", "");
        } else if (indexPosition == 4) {
            channelAdapter.setStateIndex(4);
            typeOnLive = 3;
            findWorkbenchOrderInfo("3", "");
        } else if (indexPosition == 5) {
            channelAdapter.setStateIndex(5);
            typeOnLive = 4;
            findWorkbenchOrderInfo("4", "");
        }

        //下拉刷新监听
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //刷新后从第一页重新请求
                page = 1;
                // The listener is only expected to fire while refreshing; the check keeps a
                // request from being sent if the spinner is already off.
                if (swipe_refresh.isRefreshing()) {
                    //刷新时先禁用加载更多
                    channelAdapter.setEnableLoadMore(false);
                    //刷新时根据 tab页分别请求相应状态
                    if (indexPosition == 0) {
                        channelAdapter.setStateIndex(0);
                        typeOnLive = 6;
                        findWorkbenchOrderInfo("6", "");
                    } else if (indexPosition == 1) {
                        channelAdapter.setStateIndex(1);
                        typeOnLive = 0;
                        findWorkbenchOrderInfo("0", "");
                    } else if (indexPosition == 2) {
                        channelAdapter.setStateIndex(2);
                        typeOnLive = 1;
                        findWorkbenchOrderInfo("1", "");
                    } else if (indexPosition == 3) {
                        channelAdapter.setStateIndex(3);
                        typeOnLive = 2;
                        findWorkbenchOrderInfo("2", "");
                    } else if (indexPosition == 4) {
                        channelAdapter.setStateIndex(4);
                        typeOnLive = 3;
                        findWorkbenchOrderInfo("3", "");
                    } else if (indexPosition == 5) {
                        channelAdapter.setStateIndex(5);
                        typeOnLive = 4;
                        findWorkbenchOrderInfo("4", "");
                    }
                }
            }
        });

  // ================== 设置系统封装的基本加载更多 ===========================
        channelAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener(){

            @Override
            public void onLoadMoreRequested() {
                // Example with rows 10 and total 25: page 1 gives 10 < 25 and page 2 gives 20 <
                // 25, so both load another page, while page 3 gives 30 >= 25 and ends loading.
                if (page * rows >= total) {
                    // The end state is posted 500 ms later, and pull-to-refresh is enabled again
                    // because the check at the end of this method turns it off.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            channelAdapter.loadMoreEnd();
                            swipe_refresh.setEnabled(true);//恢复下拉刷新
                        }
                    }, 500);
                } else {
                    //加载更多时，根据 tab页面分别请求相应状态
                    page = page + 1;
                    // page is raised before the request; if it fails, onFault lowers it again so
                    // the next load-more asks for the same page.
                    if (indexPosition == 0) {
                        channelAdapter.setStateIndex(0);
                        typeOnLive = 6;
                        // Load-more reuses the stored search filter, so later pages stay filtered
                        // the same way as the first.
                        findWorkbenchOrderInfo("6", param);
                    } else if (indexPosition == 1) {
                        channelAdapter.setStateIndex(1);
                        typeOnLive = 0;
                        findWorkbenchOrderInfo("0", param);
                    } else if (indexPosition == 2) {
                        channelAdapter.setStateIndex(2);
                        typeOnLive = 1;
                        findWorkbenchOrderInfo("1", param);
                    } else if (indexPosition == 3) {
                        channelAdapter.setStateIndex(3);
                        typeOnLive = 2;
                        findWorkbenchOrderInfo("2", param);
                    } else if (indexPosition == 4) {
                        channelAdapter.setStateIndex(4);
                        typeOnLive = 3;
                        findWorkbenchOrderInfo("3", param);
                    } else if (indexPosition == 5) {
                        channelAdapter.setStateIndex(5);
                        typeOnLive = 4;
                        findWorkbenchOrderInfo("4", param);
                    }
                }
                // Blocks pull-to-refresh while a load-more is running so the two don't change page
                // at the same time; onSuccess, onFault or the delayed end step enable it again.
                if (channelAdapter.isLoadMoreEnable()) {
                    swipe_refresh.setEnabled(false);
                }
            }

        }, fragment_order_manage_channel_rv);
        // Asks for the next page once the user scrolls to within one row of the end of the list.
        channelAdapter.setPreLoadNumber(1);//剩余1条时预加载更多
    }
    //orderItem中recyclerView数据获取---接口请求 (渠道端)
    private void findWorkbenchOrderInfo(String workbeachState, String param) {
        // Stores the filter so load-more can resend it; refresh, resume and the reloads after
        // actions pass "" and clear it.
        this.param = param;
        // page and rows are sent as strings, the store id is read from ShareUtils with -1 when
        // none is stored, and the fixed "0" is always sent as the sixth argument.
        HttpSubscribe.findWorkbenchOrderInfo(page + "", rows + "", workbeachState, ShareUtils.getInt(mActivity, "storeId", -1) + "",
                param, "0",
                new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(String result) {//成功回调
                        // baseGson turns the JSON into the bean; the rows and total below are read
                        // from its data object.
                        findWorkbenchOrderInfoBean = baseGson.fromJson(result, FindWorkbenchOrderInfoBean.class);
                        List<FindWorkbenchOrderInfoBean.DataBean.RowsBean> rows;
                        rows = findWorkbenchOrderInfoBean.getData().getRows();//orderItem的Data数据集合
                        total = findWorkbenchOrderInfoBean.getData().getTotal();//数据总数
                        // Any success stops the refresh spinner and turns load-more and
                        // pull-to-refresh back on, undoing what refresh and load-more disabled.
                        swipe_refresh.setRefreshing(false);//数据请求成功后设置不刷新
                        channelAdapter.setEnableLoadMore(true);//开启加载更多
                        swipe_refresh.setEnabled(true);//恢复下拉刷新
                        // Page 1 replaces the whole list and rebinds mData to the new rows, while
                        // a later page is appended and the load-more footer is marked complete.
                        if (page == 1) {//首次请求
                            mData = rows;//之前声明的存储orderItem数据的集合
                            channelAdapter.setNewData(mData);
                        } else {
                            channelAdapter.loadMoreComplete();
                            channelAdapter.addData(rows);
                        }
                    }

                    @Override
                    public void onFault(String errorMsg) {//失败回调
                        Toast.makeText(mActivity, errorMsg + "", Toast.LENGTH_SHORT).show();
                        swipe_refresh.setEnabled(true);//恢复下拉刷新
                        swipe_refresh.setRefreshing(false);//停止刷新动画
                        channelAdapter.setEnableLoadMore(true);//开启加载更多
                        // A failed first page only shows the error, but a failed later page steps
                        // page back, for example from 3 to 2, and shows the load-more failure
                        // state so the user can retry.
                        if (page != 1) {
                            page--;
                            channelAdapter.loadMoreFail();//加载更多失败
                        }
                    }
                }, getActivity()));
    }
    //改价
    private void updatePrice() {
        // Sends the order number of row chooesNumber with the text of the price input; on success
        // it reloads state "6" and closes the price dialog, and on failure it only shows the
        // error.
        HttpSubscribe.updatePrice("", mData.get(chooesNumber).getOrderSn(), price_edit.getText().toString(), new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new GsonBuilder().registerTypeAdapter(int.class, new IntTypeAdapter()).registerTypeAdapter(Integer.class, new IntTypeAdapter()).create();
                //成功之后重新拉取代待确认数据

                findWorkbenchOrderInfo("6", "");
                priceDialog.dismiss();

            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(mActivity, errorMsg + "", Toast.LENGTH_SHORT).show();
            }
        }));
    }

    @Override
    public void initData() {
        super.initData();

        //获取控件Id
        findById();
        //初始化recyclerView,是一个orderItem
        initOrderManageChanneRv();
        //根据index请求列表数据
        setData();
        //设置列表子控件点击监听
        initLsn();
        initPpWindow();//订单管理——物流
    }

    //列表子控件点击监听
    private void initLsn() {
        // Handles the buttons inside a row; the action depends on the button id and on this tab's
        // state code.
        channelAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //记录当前点击位置
                chooesNumber = position;
                switch (view.getId()) {
                    case R.id.item_order_manage_channel_btn:
                        //点击列表的点击事件，根据流程状态，跳转到对应的页面
                        if (typeOnLive == 0) { //待确认
                            // State 0 opens the price-change screen with the order number and pay
                            // amount; request code 101 makes onActivityResult reload this tab when
                            // it returns.
                            startActivityForResult(new Intent(mActivity, OrderUpdatePriceActivity.class)
                                    .putExtra("ordersn", mData.get(position).getOrderSn())
                                    .putExtra("number", mData.get(position).getPayAmount()), 101);//改价
                        } else if (typeOnLive == 1) {//待发货
                            // The popup is built once in initData and reused; it is rebuilt here
                            // only when the field is null, then shown full width from the bottom
                            // with the background dimmed.
                            if (commonPopupWindow != null) {//判断当前PopWindow是否存在
                                commonPopupWindow.setBackGroundLevel(0.5f);//PopWindow设置背景颜色
                                commonPopupWindow.showAtLocation(fragment_order_manage_onlive_main, Gravity.BOTTOM, 0, 0);
                            } else {
                                initPpWindow();
                                ppwindow_order_logistics_btn.setOnClickListener(new OrderManageOnLiveOnClickLsn());
                                ppwindow_order_unlogistics_btn.setOnClickListener(new OrderManageOnLiveOnClickLsn());
                                commonPopupWindow.setBackGroundLevel(0.5f);
                                commonPopupWindow.showAtLocation(fragment_order_manage_onlive_main, Gravity.BOTTOM, 0, 0);
                            }
                        } else if (typeOnLive == 2 || typeOnLive == 3) { //待收货/已完成

                        } else if (typeOnLive == 6) {//自主下单待确认

                            // State 6 reads the order number from the adapter's list rather than
                            // mData, and request code 102 triggers a reload of state 6 when the
                            // screen returns.
                            Intent intent = new Intent(mActivity, OrderPriceActivity.class);
                            intent.putExtra("orderSn",channelAdapter.getData().get(position).getOrderSn());
                            startActivityForResult(intent, 102);
                        }
                        chooesNumber = position;//让popWindow中choose的position和当前的position一致
                        break;
                    case  R.id.item_order_manage_channel_btn1: // 跳转聊天
                        // Opens a private chat through RongIM using the row's member id as the
                        // target id and its nickname as the title.
                        RongIM.getInstance().startPrivateChat(getActivity(), mData.get(position).getMemberId()+"", mData.get(position).getNickName());
                        break;
                }
            }
        });
    }

    private void initPpWindow() {
        // Builds a full-screen popup from the delivery layout that can't be dismissed by touching
        // outside; getChildView finds its buttons and stores two of them in fields for later use.
        commonPopupWindow = new CommonPopupWindow.Builder(mActivity)
                .setView(R.layout.ppwindow_order_deliver)
                .setOutsideTouchable(false)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        TextView view1 = (TextView) view.findViewById(R.id.ppwindow_order_cancel);
                        ppwindow_order_logistics_btn = (TextView)view.findViewById(R.id.ppwindow_order_logistics_btn);
                        ppwindow_order_unlogistics_btn = (TextView)view.findViewById(R.id.ppwindow_order_unlogistics_btn);

                        // Makes sure the "no logistics" button is visible whenever the popup is
                        // built.
                        ppwindow_order_unlogistics_btn.setVisibility(View.VISIBLE);
                        //设置两个按钮的点击监听
                        ppwindow_order_logistics_btn.setOnClickListener(new OrderManageOnLiveOnClickLsn());
                        ppwindow_order_unlogistics_btn.setOnClickListener(new OrderManageOnLiveOnClickLsn());

                        view1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The cancel text only closes the popup; the row chosen in
                                // chooesNumber is left unchanged.
                                commonPopupWindow.dismiss();
                            }
                        });
                    }
                }).create();
    }
    //无需物流
    private void delivery(){
        // Marks the chosen row's order as delivered with two empty strings, which is the
        // no-logistics path; after success only the state-1 tab reloads from page one.
        HttpSubscribe.delivery(mData.get(chooesNumber).getOrderSn(),"", "", new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new GsonBuilder().
                        registerTypeAdapter(int.class, new IntTypeAdapter()).
                        registerTypeAdapter(Integer.class, new IntTypeAdapter())
                        .create();
                //成功之后重新拉取代待发货数据(然后刷新待发货页面)
                if(typeOnLive==1){
                    page = 1;
                    //根据 赋于typeOnLive 值分别请求相应状态
                    findWorkbenchOrderInfo("1","");
                }
            }
            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(mActivity, errorMsg + "", Toast.LENGTH_SHORT).show();
            }
        }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {//返回后重新拉取数据
        super.onActivityResult(requestCode, resultCode, data);
        // Code 100 comes from the logistics screen opened by the popup and reloads the state-1
        // list from page one.
        if (requestCode == 100) {//从物流发货页返回，刷新待发货页面
            if (requestCode == 100 && typeOnLive ==1) {
                page = 1;
                findWorkbenchOrderInfo("1", "");
            }
        }
        // Code 101 comes from the price-change screen and reloads state 0 from page one.
        if(requestCode == 101 && typeOnLive==0){//从改价页返回，刷新待确认页面
            page = 1;
            findWorkbenchOrderInfo("0","");
        }
        // Code 102 comes from OrderPriceActivity and reloads state 6 from page one; requests from
        // any other tab are ignored.
        if (requestCode == 102&& typeOnLive==6){//自主下单从确认价格页返回，刷新待确认页面
            page = 1;
            findWorkbenchOrderInfo("6","");
        }
    }

    /**
     * Handles the two popup buttons; both act on the row stored in chooesNumber by the last row
     * button click.
     */
    class  OrderManageOnLiveOnClickLsn implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.ppwindow_order_logistics_btn:
                    commonPopupWindow.dismiss();
                    Intent intent = new Intent(mActivity, OrderManageLogisticsActivity.class);
                    // The row bean is cast to Serializable to go into the Intent, so RowsBean must
                    // implement Serializable or this cast throws.
                    intent.putExtra("bean", (Serializable) mData.get(chooesNumber));
                    startActivityForResult(intent, 100);
                    //开始进入物流页面
                    break;
                case R.id.ppwindow_order_unlogistics_btn:
                    // The delivery request is asynchronous, so the popup closes right away and the
                    // list reloads later from the success callback.
                    delivery();
                    commonPopupWindow.dismiss();
                    //无需物流，直接发货
                    break;
            }
        }
    }
    //搜索及改价dialog的点击事件
    class ChannelFragmentOnClickLsn implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.order_manage_search_icon://搜索
                    // Search uses the current state code and the first page, with the
                    // typed text as the filter parameter.
                    page = 1;
                    // The typed text becomes param, so load-more keeps this filter until a refresh
                    // or reload clears it with "".
                    findWorkbenchOrderInfo("" + typeOnLive, et_search.getText().toString());
                    break;
                // Cancel only closes the price dialog; submit calls updatePrice, which closes the
                // dialog only after the server accepts the new price.
                case R.id.dialog_cancel_btn:
                    priceDialog.dismiss();
                    break;
                case R.id.dialog_submit_btn:
                    updatePrice();
                    break;
            }
        }
    }

}
