/*
 * Shows one tab of purchase records as a paged, pull-to-refresh list and lets the user act on each
 * order. The "index" passed to newInstance picks the status filter sent to
 * findDitchPurchaseRecord. setData, the refresh listener and the load-more listener all repeat the
 * same index-to-filter mapping, and all of them go through findWorkbenchOrderInfo. That method
 * shares the page, total and mData fields with the listeners: page 1 replaces the list, later
 * pages append, and a failed later page rolls page back. Button taps on a row dispatch on its
 * status to pay, confirm, cancel or open the store page, and most successful actions reload from
 * page 1.
 */
package com.jalvetor.zwy.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.adapter.PurchaseRecordAdapter;
import com.jalvetor.zwy.bean.FindDitchPurchaseRecordBean;
import com.jalvetor.zwy.netsubscribe.HttpSubscribe;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultListener;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultSub;
import com.jalvetor.zwy.utils.IntTypeAdapter;
import com.jalvetor.zwy.utils.PayUtils;
import com.jalvetor.zwy.view.activity.WebViewActivity;
import com.jalvetor.zwy.weiget.MsgWxOnSuccess;
import com.jalvetor.zwy.weiget.PriceDialog;
import com.jalvetor.zwy.weiget.YNpayDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PurchaseRecordFragment extends BaseFragment {
    private PriceDialog priceDialog;
    private View purChaseRecord;
    /**
     * Tab index read from the arguments in findById; it is -1 when none was passed, in which case
     * no filter branch matches and nothing loads.
     */
    private int inttype;
    /**
     * Status filter of the current tab as a number, with -1 meaning all; confirmOrderDelivery and
     * updateOrderCancel use it to pick which list to reload.
     */
    private int typeOnLive;
    private PurchaseRecordAdapter channelAdapter;
    private LinearLayout fragment_order_manage_onlive_main;
    private TextView ppwindow_order_logistics_btn;
    private TextView ppwindow_order_unlogistics_btn;
    private YNpayDialog yNpayDialog;
    private PayUtils payUtils;
    private SwipeRefreshLayout swipe_refresh;
    /**
     * Rows currently shown; row click handlers index it by adapter position, so it must stay the
     * same list the adapter holds.
     */
    private List<FindDitchPurchaseRecordBean.DataBean.RowsBean> mData = new ArrayList<>();
    /**
     * Row count reported by the server on the last successful load, compared with page * rows to
     * decide whether more pages exist.
     */
    private int total = 0;
    /**
     * 1-based number of the page being or last requested; it is reset to 1 before every full
     * reload.
     */
    private int page = 1;
    /**
     * Page size used in the load-more check; the request itself sends the literal "10", so the two
     * must change together.
     */
    private int rows = 10;
    /**
     * Rows of the most recent response, before they are placed in mData or appended to it.
     */
    private List<FindDitchPurchaseRecordBean.DataBean.RowsBean> rowsMdate;
    private RecyclerView fragment_order_manage_channel_rv;
    private int chooesNumber;

    @Override
    public View initView() {
        purChaseRecord = LayoutInflater.from(mActivity).inflate(R.layout.fragment_jilu, null);
        return purChaseRecord;
    }


    //Fragmengt传值
    public static PurchaseRecordFragment newInstance(int index) {
        // Stores the tab index in the arguments so it survives fragment recreation; findById reads
        // it back with -1 as the default.
        PurchaseRecordFragment fragment = new PurchaseRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void findById() {
        fragment_order_manage_channel_rv = (RecyclerView) purChaseRecord.findViewById(R.id.fragment_order_manage_channel_rv);
        fragment_order_manage_onlive_main = (LinearLayout) purChaseRecord.findViewById(R.id.fragment_order_manage_onlive_main);
        swipe_refresh = (SwipeRefreshLayout) purChaseRecord.findViewById(R.id.swipe_refresh);
        priceDialog = new PriceDialog(getActivity(), R.style.dialog);
        inttype = getArguments().getInt("index", -1);//接收Fragment传来的值
        // Only the tab with index 2 (filter "0") listens for payment result events, so only that
        // tab reloads itself from them; onStop undoes this for the same index.
        if (inttype == 2) {
            // 注册EventBus
            EventBus.getDefault().register(this);
        }
    }

    // 微信支付Eventbus接收
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void msgEventBus(MsgWxOnSuccess msgWxOnSuccess) {
        // An errorCode of 0 counts as a successful payment and reloads type "0" from page 1.
        if (msgWxOnSuccess.errorCode == 0) {
            page = 1;
            findWorkbenchOrderInfo("0", "");
            Toast.makeText(mActivity, "支付成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(mActivity, "支付失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregisters under the same index check used for registering; removeAllStickyEvents
        // clears every sticky event on the shared default bus, not only this fragment's.
        if (inttype == 2) {
            EventBus.getDefault().removeAllStickyEvents();
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The callback handles no messages; the handler is used only to post the delayed load-more
     * end.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return false;
        }
    });

    private void initOrderManageChanneRv() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setAutoMeasureEnabled(true);
        fragment_order_manage_channel_rv.setLayoutManager(layoutManager);
        channelAdapter = new PurchaseRecordAdapter();
        fragment_order_manage_channel_rv.setAdapter(channelAdapter);
        //刷新
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets to the first page so the response replaces the list instead of being
                // appended.
                page = 1;
                if (swipe_refresh.isRefreshing()) {
                    channelAdapter.setEnableLoadMore(false);//这里的作用是防止下拉刷新的时候还可以上拉加载
                    // Same index-to-filter mapping as setData; for example, index 3 sends type "1"
                    // and sets typeOnLive to 1.
                    if (inttype == 0) {
                        typeOnLive = -1;
                        findWorkbenchOrderInfo("", "");
                    } else if (inttype == 1) {
                        typeOnLive = 6;
                        findWorkbenchOrderInfo("6", "");
                    } else if (inttype == 2) {
                        typeOnLive = 0;
                        findWorkbenchOrderInfo("0", "");
                    } else if (inttype == 3) {
                        typeOnLive = 1;
                        findWorkbenchOrderInfo("1", "");
                    } else if (inttype == 4) {
                        typeOnLive = 2;
                        findWorkbenchOrderInfo("2", "");
                    }
                }
            }
        });
        //加载
        channelAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // No more pages once the rows already requested cover the total. With total 25,
                // page 2 gives 20 < 25 and page 3 is loaded; after that 30 >= 25 ends loading.
                // With total 0 the first load-more ends it at once.
                if (page * rows >= total) {
                    // The end is posted 500 ms later and also re-enables pull-to-refresh, which
                    // the check below may have just disabled.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            channelAdapter.loadMoreEnd();
                            swipe_refresh.setEnabled(true);
                        }
                    }, 500);
                } else {
                    // Advanced before the request; onFault steps it back if this page fails.
                    page++;
                    if (inttype == 0) {
                        typeOnLive = -1;
                        findWorkbenchOrderInfo("", "");
                    } else if (inttype == 1) {
                        typeOnLive = 6;
                        findWorkbenchOrderInfo("6", "");
                    } else if (inttype == 2) {
                        typeOnLive = 0;
                        findWorkbenchOrderInfo("0", "");
                    } else if (inttype == 3) {
                        typeOnLive = 1;
                        findWorkbenchOrderInfo("1", "");
                    } else if (inttype == 4) {
                        typeOnLive = 2;
                        findWorkbenchOrderInfo("2", "");
                    }
                }
                // Blocks pull-to-refresh while a page is loading so a refresh cannot reset page
                // mid-load; both response handlers re-enable it.
                if (channelAdapter.isLoadMoreEnable()) {
                    swipe_refresh.setEnabled(false);
                }
            }
        }, fragment_order_manage_channel_rv);
        channelAdapter.setPreLoadNumber(1);
    }

    private void setData() {
        // Maps the tab index to the server's type filter: 0 to "" (all, typeOnLive -1), 1 to "6",
        // 2 to "0", 3 to "1", 4 to "2". typeOnLive mirrors the filter as a number.
        if (inttype == 0) { //全部
            typeOnLive = -1;
            findWorkbenchOrderInfo("", "");
        } else if (inttype == 1) {
            typeOnLive = 6;
            findWorkbenchOrderInfo("6", "");
        } else if (inttype == 2) {
            typeOnLive = 0;
            findWorkbenchOrderInfo("0", "");
        } else if (inttype == 3) {
            typeOnLive = 1;
            findWorkbenchOrderInfo("1", "");
        } else if (inttype == 4) {
            typeOnLive = 2;
            findWorkbenchOrderInfo("2", "");
        }
    }

    /**
     * Requests one page for the given type and search text, using the current page field and a
     * page size of 10, then applies the result to the list. Callers set page first, and every
     * caller here passes an empty search string.
     */
    private void findWorkbenchOrderInfo(String type, String searchString) {
        HttpSubscribe.findDitchPurchaseRecord(type,"" + page, "10",searchString,new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String string) {
                // Parses the response with IntTypeAdapter registered for both int and Integer
                // fields.
                Gson baseGson = new GsonBuilder().registerTypeAdapter(int.class, new IntTypeAdapter()).registerTypeAdapter(Integer.class, new IntTypeAdapter()).create();
                FindDitchPurchaseRecordBean findOrderInfoListBean = baseGson.fromJson(string, FindDitchPurchaseRecordBean.class);
                rowsMdate = findOrderInfoListBean.getData().getRows();
                total = findOrderInfoListBean.getData().getTotal();
                // Any successful response stops the refresh spinner and turns load-more and
                // pull-to-refresh back on, since the listeners may have switched them off.
                swipe_refresh.setRefreshing(false);
                channelAdapter.setEnableLoadMore(true);
                swipe_refresh.setEnabled(true);
                // Page 1 replaces the list, and mData takes the new rows list itself, which keeps
                // click positions aligned with the adapter.
                if (page == 1) {
                    mData = rowsMdate;
                    channelAdapter.setNewData(mData);
                } else {
                    // Marks the pending load-more as done before the next page is appended.
                    channelAdapter.loadMoreComplete();
                    // the adapter shares mData, so this also appends to mData
                    channelAdapter.addData(rowsMdate);//添加新数据
                }
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(mActivity, "" + errorMsg, Toast.LENGTH_SHORT).show();
                swipe_refresh.setEnabled(true);
                swipe_refresh.setRefreshing(false);
                channelAdapter.setEnableLoadMore(true);
                // Only a later page rolls back: page-- undoes the increment from the load-more
                // listener so a retry asks for the same page, and loadMoreFail marks that load as
                // failed.
                if (page != 1) {
                    page--;
                    channelAdapter.loadMoreFail();
                }
            }
        }));
    }

    @Override
    public void initData() {
        // Order matters: findById binds the views and reads the tab index, and
        // initOrderManageChanneRv creates the adapter that setData's response and initLsn both
        // use.
        findById();
        initOrderManageChanneRv();
        setData();//第一次加载
        initLsn();
    }

    /**
     * Sends the id of an unpaid type "0" order from the confirm dialog; success only dismisses the
     * dialog, and the list is not reloaded.
     */
    private void updateOrderType(String id) {
        HttpSubscribe.updateOrderType(id,new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String string) {
                yNpayDialog.dismiss();
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(mActivity, "" + errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }
    protected void initLsn() {
        // Handles button taps inside a row; position indexes mData, so this relies on mData
        // holding the adapter's rows.
        channelAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                chooesNumber = position;
                switch (view.getId()) {
                    case R.id.item_order_manage_channel_btn:
                        // Status 6 rows skip this button. Status 0 pays, through the confirm
                        // dialog when type is "0" and through PayUtils otherwise; status 2
                        // confirms delivery; status 1 does nothing.
                        if (mData.get(position).getStatus() != 6) {
                            if (mData.get(position).getStatus() == 0) {
                                if (mData.get(position).getType().equals("0")) {
                                    // A new dialog is built on each tap and kept in the field so
                                    // updateOrderType can dismiss it on success.
                                    yNpayDialog = new YNpayDialog(getActivity(), R.style.dialog);
                                    yNpayDialog.show();
                                    TextView no_cancle_tv = yNpayDialog.getCancelTv();
                                    TextView show_tv = yNpayDialog.getSubmitTv();
                                    no_cancle_tv.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            yNpayDialog.dismiss();
                                        }


                                    });
                                    show_tv.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            updateOrderType(mData.get(position).getId() + "");
                                        }


                                    });
                                } else {
                                    // Passes the order id, its pay amount and the root layout to
                                    // PayUtils; on success the list reloads filter "0" from page
                                    // 1, whatever the current tab is.
                                    payUtils = new PayUtils(getActivity(), getActivity(),
                                            mData.get(position).getId() + "", mData.get(position).getPayAmount(),
                                            fragment_order_manage_onlive_main, 1, "", new PayUtils.OnSuccessLsn() {
                                        @Override
                                        public void onSuccess() {
                                            Toast.makeText(mActivity, "支付成功", Toast.LENGTH_SHORT).show();
                                            page = 1;
                                            findWorkbenchOrderInfo("0", "");
                                        }

                                        @Override
                                        public void onFail() {
                                            Toast.makeText(getActivity(), "支付失败", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            } else if (mData.get(position).getStatus() == 1) {
                            } else if (mData.get(position).getStatus() == 2) {
                                confirmOrderDelivery(mData.get(position).getId() + "");
                            }
                        }
                        chooesNumber = position;

                        break;
                    case R.id.item_order_manage_channel_btn1:
                        // The second button cancels orders with status 6 or 0 and only shows a
                        // toast for status 2.
                        if (mData.get(position).getStatus() == 6) {
                            updateOrderCancel(mData.get(position).getId() + "");
                        } else if (mData.get(position).getStatus() == 0) {
                            updateOrderCancel(mData.get(position).getId() + "");
                        } else if (mData.get(position).getStatus() == 2) {
                            Toast.makeText(getActivity(), "查看物流正在开发", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case R.id.item_order_manage_channel_code:
                        // Opens the store page in WebViewActivity with a relative path carrying
                        // the row's storeId.
                        getContext().startActivity(new Intent(getActivity(), WebViewActivity.class).putExtra("url", "/workbench/store?storeId=" + mData.get(position).getStoreId()));
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Confirms delivery of one order, then reloads from page 1: the full list when typeOnLive is
     * -1, and filter "2" for any other tab.
     */
    private void confirmOrderDelivery(String id) {
        HttpSubscribe.confirmOrderDelivery(id,new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String string) {
                page = 1;
                if (typeOnLive == -1) {
                    findWorkbenchOrderInfo("", "");
                } else {
                    findWorkbenchOrderInfo("2", "");
                }
                Toast.makeText(getActivity(), "确认收货成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(mActivity, "" + errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /**
     * Cancels one order. On success only the all, "6" and "0" tabs reload from page 1; other tabs
     * keep their list, and the toast is shown in every case.
     */
    private void updateOrderCancel(String id) {
        HttpSubscribe.updateOrderCancel(id,new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String string) {
                if (typeOnLive == -1) {//-1=全部
                    page = 1;
                    findWorkbenchOrderInfo("", "");
                } else if (typeOnLive == 6) {
                    page = 1;
                    findWorkbenchOrderInfo("6", "");
                } else if (typeOnLive == 0) {
                    page = 1;
                    findWorkbenchOrderInfo("0", "");
                }
                Toast.makeText(getActivity(), "取消订单成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(mActivity, "" + errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    //页面返回进行刷新
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 100 reloads filter "1" and 101 reloads filter "0", both with the current
        // page value, which is not reset here.
        if (requestCode == 100 && requestCode == 100) {
            findWorkbenchOrderInfo("1", "");
        } else if (requestCode == 101 && requestCode == 101) {
            findWorkbenchOrderInfo("0", "");;
        }
    }
}
