/*
 * Shows one status tab of a store's order list in a pull-to-refresh list, plus the actions
 * available on each row. The "index" argument is mapped once to a status code, held in typeOnLive,
 * and that code chooses both the list request and what a row's main button does. Depending on the
 * code, that button opens price editing, calls the delivery endpoint, opens a logistics popup,
 * opens a pickup-code popup or opens refund handling. Every list request goes through
 * findWorkbenchOrderInfo, which reads the shared page counter and fills mData. The click handlers
 * look up rows in mData by adapter position, and popup buttons later read the row that
 * chooesNumber or id recorded when the popup was opened.
 */
package com.jalvetor.zwy.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.GsonBuilder;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.adapter.OrderManageOnLiveAdapter;
import com.jalvetor.zwy.bean.FindWorkbenchOrderInfoBean;
import com.jalvetor.zwy.bean.PageOrderReturnApplyBean;
import com.jalvetor.zwy.netsubscribe.HttpSubscribe;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultListener;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultSub;
import com.jalvetor.zwy.netutils.RetrofitFactory;
import com.jalvetor.zwy.utils.IntTypeAdapter;
import com.jalvetor.zwy.utils.ShareUtils;
import com.jalvetor.zwy.view.activity.HandlingRefundsActivity;
import com.jalvetor.zwy.view.activity.OrderManageLogisticsActivity;
import com.jalvetor.zwy.view.activity.OrderUpdatePriceActivity;
import com.jalvetor.zwy.view.activity.WebViewActivity;
import com.jalvetor.zwy.weiget.CommonPopupWindow;

import io.rong.imkit.RongIM;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Lifecycle order matters: initView inflates onLiveView, then initData wires the views, adapter
 * and popups against it.
 */
public class OrderManageOnLiveNewZiFragment extends BaseFragment {

    private View onLiveView;
    private int indexPosition;
    private TabLayout order_manage_tablayout_onlive;
    private RecyclerView order_manage_onlive_rv;
    private OrderManageOnLiveAdapter onLiveAdapter;
    private SwipeRefreshLayout swipe_refresh;
    private LinearLayoutManager layoutManager;
    private CommonPopupWindow commonPopupWindow;
    private CommonPopupWindow commonPopupWindow1;
    private TextView ppwindow_order_logistics_btn;
    private TextView ppwindow_order_unlogistics_btn;
    private FindWorkbenchOrderInfoBean findWorkbenchOrderInfoBean;
    /**
     * Rows currently shown; click handlers index into it with the adapter position, so it must
     * match what the adapter displays.
     */
    private List<FindWorkbenchOrderInfoBean.DataBean.RowsBean> mData = new ArrayList<>();
    private List<FindWorkbenchOrderInfoBean.DataBean.RowsBean> rows;
    private List<PageOrderReturnApplyBean.DataBean.RowsBean> mDatarows;
    private LinearLayout fragment_order_manage_onlive_main;
    private int total = 0;
    /**
     * 1-based page number sent with a fixed page size of 10; every full reload sets it back to 1
     * before requesting.
     */
    private int page = 1;
    private int index;
    /**
     * Server status code for this tab (0, 7, 1, 2, 100, 3 or 4); it decides the row-button action
     * and which reload runs after a returned activity.
     */
    private int typeOnLive;
    private int chooesNumber;//选中的列表项
    private Intent intent1;//订单详情页
    /**
     * Static, so each newInstance call replaces it, but each fragment keeps the bundle it was
     * given as its own arguments.
     */
    private static Bundle bundle;
    private EditText et_search;
    private List<PageOrderReturnApplyBean.DataBean.RowsBean> tuiDtae;
    /**
     * Order id of the row whose pickup popup was opened last; the popup's confirm button sends it.
     */
    private String id;

    /**
     * index is expected in 0..6; any other value leaves setData without a matching status and no
     * initial request.
     */
    public static OrderManageOnLiveNewZiFragment newInstance(int index) {
        OrderManageOnLiveNewZiFragment fragment = new OrderManageOnLiveNewZiFragment();
        bundle = new Bundle();
        bundle.putInt("index", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View initView() {
        // Inflated without a parent, so the root's layout params come from whatever container
        // later hosts the view.
        onLiveView = LayoutInflater.from(mActivity).inflate(R.layout.fragment_order_manage_zionlive, null);

        return onLiveView;
    }

    @Override
    public void initData() {
        super.initData();
        // findById must run first: the later steps use the views it looks up and the indexPosition
        // it reads.
        findById();
        // The adapter is created here, and setData, initLsn and the popups all dereference it, so
        // this must precede them.
        initOrderManageOnLiveRv();
        setData();
        initPpWindow();
        initPpWindowziti();
        initLsn();

    }

    private List<Fragment> fragments = new ArrayList<>();

    @Override
    public void onResume() {
        super.onResume();
    }

    private void findById() {
        Bundle arguments = getArguments();
        // Relies on the fragment having been built by newInstance; with no arguments, getArguments
        // returns null and this line throws.
        indexPosition = arguments.getInt("index");

        order_manage_tablayout_onlive = onLiveView.findViewById(R.id.order_manage_tablayout_onlive);
        order_manage_onlive_rv = onLiveView.findViewById(R.id.order_manage_onlive_rv);
        fragment_order_manage_onlive_main = onLiveView.findViewById(R.id.fragment_order_manage_onlive_main);
        et_search = onLiveView.findViewById(R.id.et_search);
    }

    /**
     * 初始化订单列表
     */
    private void initOrderManageOnLiveRv() {
        layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        layoutManager.setAutoMeasureEnabled(true);
        order_manage_onlive_rv.setLayoutManager(layoutManager);
        onLiveAdapter = new OrderManageOnLiveAdapter(getContext());
        order_manage_onlive_rv.setAdapter(onLiveAdapter);

        // One Intent is reused for every row click; putExtra overwrites "url" each time, so only
        // the latest row is sent.
        intent1 = new Intent(getActivity(), WebViewActivity.class);
        onLiveAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // For a row whose orderSn is A1 this sends "/workbench/orderDetail?orderSn=A1".
                intent1.putExtra("url", "/workbench/orderDetail?orderSn=" + mData.get(position).getOrderSn());
                startActivity(intent1);
            }
        });
    }


    private void setData() {
        swipe_refresh = onLiveView.findViewById(R.id.swipe_refresh);
        // Tab index maps to status code: 0→0, 1→7, 2→1, 3→2, 4→100, 5→3, 6→4; for example, index 4
        // requests status "100" and sets adapter state 4.
        if (indexPosition == 0) {
            onLiveAdapter.setStateIndex(0);
            findWorkbenchOrderInfo("0", "");
            typeOnLive = 0;
        } else if (indexPosition == 1) {
            onLiveAdapter.setStateIndex(1);
            typeOnLive = 7;
            findWorkbenchOrderInfo("7", "");
        } else if (indexPosition == 2) {
            onLiveAdapter.setStateIndex(2);
            typeOnLive = 1;
            findWorkbenchOrderInfo("1", "");
        } else if (indexPosition == 3) {
            onLiveAdapter.setStateIndex(3);
            typeOnLive = 2;
            findWorkbenchOrderInfo("2", "");
        } else if (indexPosition == 4) {
            onLiveAdapter.setStateIndex(4);
            typeOnLive = 100;
            findWorkbenchOrderInfo("100", "");
        } else if (indexPosition == 5) {
            onLiveAdapter.setStateIndex(5);
            typeOnLive = 3;
            findWorkbenchOrderInfo("3", "");
        } else if (indexPosition == 6) {
            onLiveAdapter.setStateIndex(6);
            typeOnLive = 4;
            findWorkbenchOrderInfo("4", "");
        }
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reset before reloading so the response branch with page == 1 replaces the list
                // instead of appending.
                page = 1;
                if (swipe_refresh.isRefreshing()) {
                    // Load-more is switched off during the refresh; the request callbacks turn it
                    // back on whether they succeed or fail.
                    onLiveAdapter.setEnableLoadMore(false);
                    if (indexPosition == 0) {
                        onLiveAdapter.setStateIndex(0);
                        findWorkbenchOrderInfo("0", "");
                        typeOnLive = 0;
                    } else if (indexPosition == 1) {
                        onLiveAdapter.setStateIndex(1);
                        typeOnLive = 7;
                        findWorkbenchOrderInfo("7", "");
                    } else if (indexPosition == 2) {
                        onLiveAdapter.setStateIndex(2);
                        typeOnLive = 1;
                        findWorkbenchOrderInfo("1", "");
                    } else if (indexPosition == 3) {
                        onLiveAdapter.setStateIndex(3);
                        typeOnLive = 2;
                        findWorkbenchOrderInfo("2", "");
                    } else if (indexPosition == 4) {
                        onLiveAdapter.setStateIndex(4);
                        typeOnLive = 100;
                        findWorkbenchOrderInfo("100", "");
                    } else if (indexPosition == 5) {
                        onLiveAdapter.setStateIndex(5);
                        typeOnLive = 3;
                        findWorkbenchOrderInfo("3", "");
                    } else if (indexPosition == 6) {
                        onLiveAdapter.setStateIndex(6);
                        typeOnLive = 4;
                        findWorkbenchOrderInfo("4", "");
                    }
                }
            }
        });
    }

    //获取订单列表信息//成功回调之后再处理或更新UI
    private void findWorkbenchOrderInfo(String status, String searchText) {
        // Arguments in order: page as text, page size "10", status, the storeId saved in
        // ShareUtils (-1 when none is saved), the search text, and a fixed "1". On page 3 the
        // first argument is "3".
        HttpSubscribe.findWorkbenchOrderInfo(page + "", "10", status, ShareUtils.getInt(mActivity, "storeId", -1) + "", searchText, "1", new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {//成功的回调，返回您需要的对象
                findWorkbenchOrderInfoBean = baseGson.fromJson(result, FindWorkbenchOrderInfoBean.class);
                rows = findWorkbenchOrderInfoBean.getData().getRows();
                total = findWorkbenchOrderInfoBean.getData().getTotal();
                // The refresh spinner, the swipe gesture and load-more are restored before the
                // list changes, so the UI is never left locked after a success.
                swipe_refresh.setRefreshing(false);
                onLiveAdapter.setEnableLoadMore(true);
                swipe_refresh.setEnabled(true);
                // Page 1 replaces the adapter's contents; any later page is appended after the
                // load-more footer is marked complete.
                if (page == 1) {
                    // mData is pointed at the response list itself, so position lookups in the
                    // click handlers read the same rows that were handed to the adapter.
                    mData = rows;
                    onLiveAdapter.setNewData(mData);
                } else {
                    onLiveAdapter.loadMoreComplete();
                    onLiveAdapter.addData(rows);
                }
            }

            @Override
            public void onFault(String errorMsg) {
                //失败回调，返回失败信息
                Toast.makeText(mActivity, "" + errorMsg, Toast.LENGTH_SHORT).show();
                swipe_refresh.setEnabled(true);
                swipe_refresh.setRefreshing(false);
                onLiveAdapter.setEnableLoadMore(true);
                // A failed later page rolls page back by one so the next load-more asks for the
                // same page again; page 1 has nothing to roll back.
                if (page != 1) {
                    page--;
                    onLiveAdapter.loadMoreFail();
                }
            }
        }, getActivity()));
    }

    //发货
    private void initPpWindow() {
        // Full-screen shipping popup that outside touches do not dismiss; it is built once here
        // and reused for every row.
        commonPopupWindow = new CommonPopupWindow.Builder(mActivity).setView(R.layout.ppwindow_order_deliver).setOutsideTouchable(false).setWidthAndHeight(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT).setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
            @Override
            public void getChildView(View view, int layoutResId) {
                TextView cancel = view.findViewById(R.id.ppwindow_order_cancel);
                ppwindow_order_logistics_btn = view.findViewById(R.id.ppwindow_order_logistics_btn);
                // This listener is replaced a few lines below, because a view keeps only its last
                // OnClickListener.
                ppwindow_order_logistics_btn.setOnClickListener(new OrderManageOnLiveOnClickLsn());
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        commonPopupWindow.dismiss();
                    }
                });
                // The listener that takes effect: it opens the logistics screen for the row
                // recorded in chooesNumber with request code 100, which onActivityResult uses to
                // reload the list.
                ppwindow_order_logistics_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mActivity, OrderManageLogisticsActivity.class);
                        // chooesNumber was set by the row-button handler before the popup was
                        // shown, so it points at the tapped row.
                        intent.putExtra("bean", (Serializable) mData.get(chooesNumber));
                        startActivityForResult(intent, 100);
                        commonPopupWindow.dismiss();
                    }
                });

            }
        }).create();
    }

    //上门自提
    private void initPpWindowziti() {
        // Full-screen pickup-code popup that outside touches do not dismiss, shown for rows whose
        // shipping method is self-pickup.
        commonPopupWindow1 = new CommonPopupWindow.Builder(mActivity).setView(R.layout.ppwindow_ziti).setOutsideTouchable(false).setWidthAndHeight(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT).setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
            @Override
            public void getChildView(View view, int layoutResId) {
                TextView tv_quexiao = view.findViewById(R.id.tv_quexiao);
                TextView tv_queren = view.findViewById(R.id.tv_queren);
                TextView et_tihuoma = view.findViewById(R.id.et_tihuoma);
                tv_quexiao.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        commonPopupWindow1.dismiss();
                    }
                });
                tv_queren.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the id saved when the popup was opened together with the code
                        // typed at the moment of confirming.
                        orderPickUpByCode(id, et_tihuoma.getText().toString());
                    }
                });

            }
        }).create();
        // The popup has to be focusable so its text field can take keyboard input.
        commonPopupWindow1.setFocusable(true);

    }

    private void orderPickUpByCode(String id, String pickUpCode) {
        HttpSubscribe.orderPickUpByCode(id, pickUpCode, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {//成功的回调，返回您需要的对象
                // On success the popup closes and page 1 of status "2" is reloaded, the status
                // this popup is opened from, so the list reflects the pickup.
                commonPopupWindow1.dismiss();
                page = 1;
                findWorkbenchOrderInfo("2", "");
            }

            @Override
            public void onFault(String errorMsg) {
                //失败回调，返回失败信息
                Toast.makeText(mActivity, "" + errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    private void delivery() {
        // Ships the row recorded in chooesNumber, passing empty strings for the other two
        // arguments.
        HttpSubscribe.delivery(mData.get(chooesNumber).getOrderSn(), "", "", new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {//成功的回调，返回您需要的对象
                //注册Gson的类型适配器
                new GsonBuilder()
                        //注册如果type为int或Integer的类型适配器
                        .registerTypeAdapter(int.class, new IntTypeAdapter())
                        //注册如果type为int或Integer的类型适配器
                        .registerTypeAdapter(Integer.class, new IntTypeAdapter()).create();
                // Reloads status "7" without resetting page, so the request uses whatever page
                // number is current.
                findWorkbenchOrderInfo("7", "");
            }

            @Override
            public void onFault(String errorMsg) {
                //失败回调，返回失败信息
                Toast.makeText(mActivity, "" + errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));


    }

    private void confirmOrderDelivery(String ordersn) {
        HttpSubscribe.confirmOrderDelivery(ordersn, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {

            @Override
            public void onSuccess(String result) {//成功的回调，返回您需要的对象
                page = 1;
                findWorkbenchOrderInfo("2", "");
                Toast.makeText(getActivity(), "确认收货成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFault(String errorMsg) {
                //失败回调，返回失败信息
                Toast.makeText(mActivity, "" + errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /**
     * 控件的点击事件
     */
    private void initLsn() {
        onLiveAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Recorded before branching because delivery() and the logistics popup's button
                // read chooesNumber later, after this handler has returned.
                chooesNumber = position;
                switch (view.getId()) {
                    case R.id.item_order_manage_onlive_btn:
                        if (typeOnLive == 0) {
                            // Passes the total amount as text and the freight and pay amounts as
                            // they are; request code 101 triggers a page-1 reload of status "0" on
                            // return.
                            Intent intent = new Intent(mActivity, OrderUpdatePriceActivity.class)
                                    .putExtra("ordersn", mData.get(position).getOrderSn())
                                    .putExtra("number", mData.get(position).getTotalAmount() + "")
                                    .putExtra("freightAmount", mData.get(position).getFreightAmount())
                                    .putExtra("payAmount", mData.get(position).getPayAmount());
                            startActivityForResult(intent, 101);
                        } else if (typeOnLive == 7) {
                            delivery();
                        } else if (typeOnLive == 1) {
                            //查看物流
                            if (commonPopupWindow != null) {
                                commonPopupWindow.setBackGroundLevel(0.5f);
                                commonPopupWindow.showAtLocation(fragment_order_manage_onlive_main, Gravity.BOTTOM, 0, 0);
                            } else {
                                initPpWindow();
                                ppwindow_order_logistics_btn.setOnClickListener(new OrderManageOnLiveOnClickLsn());
                                ppwindow_order_unlogistics_btn.setOnClickListener(new OrderManageOnLiveOnClickLsn());
                                commonPopupWindow.setBackGroundLevel(0.5f);
                                commonPopupWindow.showAtLocation(fragment_order_manage_onlive_main, Gravity.BOTTOM, 0, 0);
                            }
                        } else if (typeOnLive == 2) {
                            // The row's shipping method name is compared with the self-pickup
                            // constant; a null name would throw here.
                            if (mData.get(position).getShippingMethodName().equals(RetrofitFactory.BASE_ZITI)) {
                                //待自提
                                id = mData.get(position).getId();
                                if (commonPopupWindow1 != null) {
                                    commonPopupWindow1.setBackGroundLevel(0.5f);
                                    // Anchored to the list view at the bottom, dimming the
                                    // background to half.
                                    commonPopupWindow1.showAtLocation(order_manage_onlive_rv, Gravity.BOTTOM, 0, 0);
                                } else {
                                    initPpWindowziti();
                                    commonPopupWindow1.setBackGroundLevel(0.5f);
                                    commonPopupWindow1.showAtLocation(order_manage_onlive_rv, Gravity.BOTTOM, 0, 0);
                                }
                            } else if (mData.get(position).getShippingMethodName().equals(RetrofitFactory.BASE_PEISONG)) {
                            }
                        } else if (typeOnLive == 100) {
                            startActivityForResult(new Intent(getActivity(), HandlingRefundsActivity.class).putExtra("RefundStatus", mDatarows.get(position).getStatus()).putExtra("RefundId", mDatarows.get(position).getId() + "").putExtra("RefundType", mDatarows.get(position).getRefundType() + ""), 106);
                        }
                        chooesNumber = position;
                        break;
                    case R.id.item_order_manage_onlive_btn1://联系买家
                        //启动会话页面
                        RongIM.getInstance().startPrivateChat(getActivity(), mData.get(position).getMemberId() + "", mData.get(position).getNickName());
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked, so each branch reloads page 1 whenever its request code
        // returns on the matching tab, even if the user cancelled. For example, request 106 on tab
        // 100 reloads status "100".
        super.onActivityResult(requestCode, resultCode, data);
        /**
         * type为物流
         */
        if (requestCode == 100 && requestCode == 100 && typeOnLive==1) {
            page = 1;
            findWorkbenchOrderInfo("1", "");
        }
        /**
         * 退款
         */
        if (requestCode == 106 && typeOnLive == 100) {
            page = 1;
            findWorkbenchOrderInfo("100", "");
        }
        /**
         * 订单改价
         */
        if (requestCode == 101 && requestCode == 101 && typeOnLive == 0) {
            page = 1;
            findWorkbenchOrderInfo("0", "");
        }
    }
    /**
     * Shared click handler: the search icon searches the current status with the typed text, and
     * the popup buttons close the shipping popup.
     */
    class OrderManageOnLiveOnClickLsn implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.order_manage_search_icon:
                    // page is not reset here, so the search is sent for whatever page is current.
                    findWorkbenchOrderInfo( typeOnLive + "", et_search.getText().toString());
                    break;
                case R.id.ppwindow_order_logistics_btn:
                    //确认发货.查看物流
                    commonPopupWindow.dismiss();
                    Intent intent = new Intent(mActivity, OrderManageLogisticsActivity.class);
                    // Uses the row recorded in chooesNumber; request code 100 makes
                    // onActivityResult reload status "1" when this tab is the logistics tab.
                    intent.putExtra("bean", (Serializable) mData.get(chooesNumber));
                    startActivityForResult(intent, 100);
                    break;
                case R.id.ppwindow_order_unlogistics_btn:
                    //无需发货
                    commonPopupWindow.dismiss();
                    break;
                default:
                    break;
            }
        }
    }

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            return false;

        }

    });
}
