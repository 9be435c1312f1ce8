/*
 * Shows one tab of the user's order list as a paged list, loaded through
 * HttpSubscribe.findOrderInfoPage with pull-to-refresh and load-more. Taps on buttons inside a row
 * lead to cancel, delete, confirm delivery, a payment popup, a review screen or the store page,
 * based on that row's status. Cancel, delete, confirm delivery and a review result on the last tab
 * all reload page 1. Payment asks the server for a payload with payType and passes it to the
 * WeChat SDK, or to the Alipay PayTask on a worker thread whose result comes back through
 * mHandler. The shared fields page, total, postion, the selected order id and payType tie these
 * paths together.
 */
package com.jalvetor.zwy.view.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.adapter.OrderListChildAdapter;
import com.jalvetor.zwy.bean.AppPayAiLiBean;
import com.jalvetor.zwy.bean.FindOrderInfoPageBean;
import com.jalvetor.zwy.bean.WXPayBean;
import com.jalvetor.zwy.netsubscribe.HttpSubscribe;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultListener;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultSub;
import com.jalvetor.zwy.utils.PayResult;
import com.jalvetor.zwy.view.activity.PingLunActivity;
import com.jalvetor.zwy.view.activity.ShopDetailActivity;
import com.jalvetor.zwy.weiget.CommonPopupWindow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class OrderListChildFragment extends BaseFragment {


    /**
     * The list view, found in initData; initOrderListRv needs it to be set first.
     */
    private RecyclerView order_list_child_rv;
    private List<String> mData = new ArrayList<>();
    private OrderListChildAdapter childAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * The last parsed response; each successful fetch overwrites it.
     */
    private FindOrderInfoPageBean findOrderInfoPageBean;
    /**
     * Status filter sent to the server, derived from postion in findOrderInfoPage; it stays -1
     * until the first fetch.
     */
    private int fragmentPostion = -1;
    private int postion = -1;

    /**
     * Root view built by initView; initData looks up every child view from it.
     */
    private View orderListView;

    /**
     * Used by the system to recreate the fragment; postion is then read back from its arguments.
     */
    public OrderListChildFragment() {
    }

    /**
     * postion picks the order tab from 0 to 4, and it drives both the filter and the result check.
     * It is kept in the arguments too, so a recreated fragment lists the same tab.
     */
    public OrderListChildFragment(int postion) {
        this.postion = postion;
        Bundle arguments = new Bundle();
        arguments.putInt("postion", postion);
        setArguments(arguments);
    }

    @Override
    public View initView() {

        // Inflated with no parent; the caller of initView is expected to attach it.
        orderListView = LayoutInflater.from(mActivity).inflate(R.layout.fragment_order_list_child, null);
        return orderListView;
    }

    /**
     * The payment method: "2" goes to WXPay and "1" to AppPayAiLi. It is a fragment field that a
     * new popup does not reset, so it keeps the last choice across popups.
     */
    private String payType = "2";
    /**
     * A new popup is built on each pay tap, so it always shows the order that was tapped.
     */
    private CommonPopupWindow commonPopupWindowFuKuang;
    private LinearLayout order;

    @Override
    public void initData() {
        super.initData();
        // postion is read back from the arguments here, so a fragment recreated by the system
        // filters the same tab.
        postion = getArguments().getInt("postion");

        order_list_child_rv = (RecyclerView) orderListView.findViewById(R.id.order_list_child_rv);
        order = (LinearLayout) orderListView.findViewById(R.id.order);
        swipe_refresh = (SwipeRefreshLayout) orderListView.findViewById(R.id.swipe_refresh);
        // Order matters: the adapter and listeners built here need the views found above, setData
        // needs the adapter, and initlsn attaches to that adapter.
        initOrderListRv();
        setData();
        initlsn();

    }

    /**
     * postionsss is the adapter index of the order to pay; only its amount is read, to fill in the
     * price text.
     */
    private void initPpWindow(int postionsss) {

        commonPopupWindowFuKuang = new CommonPopupWindow.Builder(getActivity())
                //设置PopupWindow布局
                .setView(R.layout.ppwindow_recharge_news)
                .setOutsideTouchable(false)
                //设置宽高
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                //设置显示的监听
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {


                    private CheckBox ppwindow_recharge_check;
                    private CheckBox ppwindow_recharge_check1;
                    private ImageView imageView;
                    private TextView ppwindow_recharge_price;
                    private TextView tv_zhifu;

                    @Override
                    public void getChildView(View view, int i) {
                        //加载控件ID
                        imageView = (ImageView) view.findViewById(R.id.ppwindow_recharge_close_btn);
                        tv_zhifu = (TextView) view.findViewById(R.id.tv_zhifu);
                        ppwindow_recharge_price = (TextView) view.findViewById(R.id.ppwindow_recharge_price);
                        ppwindow_recharge_check = (CheckBox) view.findViewById(R.id.ppwindow_recharge_check);
                        ppwindow_recharge_check1 = (CheckBox) view.findViewById(R.id.ppwindow_recharge_check1);
                        // Reads the row when the popup view is built, so the price is the amount
                        // of the tapped order.
                        ppwindow_recharge_price.setText("¥" + childAdapter.getData().get(postionsss).getPayAmount());
                        ppwindow_recharge_check.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // isChecked already holds the state after the click. Checking this
                                // box picks "2". Unchecking it checks the other box and picks "1",
                                // so exactly one box stays checked.
                                if (ppwindow_recharge_check.isChecked()) {
                                    payType = "2";
                                    ppwindow_recharge_check.setChecked(true);
                                    ppwindow_recharge_check1.setChecked(false);
                                } else {
                                    ppwindow_recharge_check.setChecked(false);
                                    ppwindow_recharge_check1.setChecked(true);
                                    payType = "1";
                                }
                            }
                        });
                        ppwindow_recharge_check1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // Mirror of the first box: checking it picks "1", and unchecking
                                // it falls back to "2" with the first box checked.
                                if (ppwindow_recharge_check1.isChecked()) {
                                    payType = "1";
                                    ppwindow_recharge_check1.setChecked(true);
                                    ppwindow_recharge_check.setChecked(false);
                                } else {
                                    ppwindow_recharge_check1.setChecked(false);
                                    ppwindow_recharge_check.setChecked(true);
                                    payType = "2";
                                }
                            }
                        });
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                commonPopupWindowFuKuang.dismiss();
                            }
                        });
                        tv_zhifu.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // Dispatches on the current payType. Both pay calls send
                                // dingDanNumber and payType to HttpSubscribe.appPay.
                                if (payType.equals("0")) {
                                    Toast.makeText(getActivity(), "必须选择一种支付方式", Toast.LENGTH_SHORT).show();
                                } else if (payType.equals("1")) {
                                    AppPayAiLi();
                                } else if (payType.equals("2")) {
                                    WXPay();
                                }
                            }
                        });
                    }
                })
                .create();

    }

    /**
     * Wires the list, the refresh gesture and load-more. The refresh and load-more callbacks share
     * page and total with findOrderInfoPage.
     */
    private void initOrderListRv() {

        linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        linearLayoutManager.setAutoMeasureEnabled(true);
        order_list_child_rv.setLayoutManager(linearLayoutManager);
        childAdapter = new OrderListChildAdapter();
        order_list_child_rv.setAdapter(childAdapter);
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts from page 1, so findOrderInfoPage replaces the list
                // rather than appending to it.
                page = 1;
                if (swipe_refresh.isRefreshing()) {
                    // Load-more is turned off while the refresh runs, so a page-2 request cannot
                    // overlap it. Both callbacks of findOrderInfoPage turn it on again.
                    childAdapter.setEnableLoadMore(false);
                    findOrderInfoPage();
                }
            }
        });

        childAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Ends paging once the pages loaded so far cover total. With total 25 and 10 rows
                // per page: page 1 gives 10 < 25, so page 2 is fetched; 20 < 25, so page 3; then
                // 30 >= 25, so loading ends.
                if (page * numberrows >= total) {
                    // The end is reported after 500 ms through the local handler, and the refresh
                    // gesture is enabled again there.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            childAdapter.loadMoreEnd();
                            swipe_refresh.setEnabled(true);
                        }
                    }, 500);
                } else {
                    // page is increased before the fetch; findOrderInfoPage lowers it again if the
                    // request fails.
                    page++;
                    findOrderInfoPage();
                }
                // Pull-to-refresh is disabled while load-more runs. The fetch callbacks or the end
                // branch turn it back on.
                if (childAdapter.isLoadMoreEnable()) {
                    swipe_refresh.setEnabled(false);
                }
            }
        }, order_list_child_rv);
    }

    private String status;
    private String dingDanid;
    private String dingDanNumber;
    /**
     * Created anew on each WeChat payment.
     */
    private IWXAPI msgApi;
    private int pinglunpostion;
    private void initlsn() {
        childAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                // Each button tap first saves the row's status and id into fields, which
                // cancelOrder, deleteOrder, confirmOrderDelivery and the pay calls then read. Both
                // id fields get the same row id.
                status = childAdapter.getData().get(i).getStatus();
                dingDanid = childAdapter.getData().get(i).getId();
                dingDanNumber = childAdapter.getData().get(i).getId();
                switch (view.getId()) {
                    //删除-取消订单
                    case R.id.item_order_detail_child_del:
                        // The delete button cancels an order with status "0" and deletes an order
                        // with any other status.
                        if (status.equals("0")) {
                            Toast.makeText(mActivity, "取消订单", Toast.LENGTH_SHORT).show();
                            cancelOrder();
                        } else {
                            Toast.makeText(mActivity, "删除订单", Toast.LENGTH_SHORT).show();
                            deleteOrder();
                        }
                        break;
                    case R.id.item_order_detail_child_wuliu:
                        // For statuses "2" and "3" the logistics button only shows a toast; other
                        // statuses show a different toast.
                        if (status.equals("2")) {
                            Toast.makeText(mActivity, "物流", Toast.LENGTH_SHORT).show();
                        } else if (status.equals("3")) {
                            Toast.makeText(mActivity, "物流", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mActivity, "不能显示出来的物流点击", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case R.id.item_order_list_child_payment:
                        // Status "0" opens the payment popup for row i. Status "3" opens the
                        // review screen. Any other status confirms delivery.
                        if (status.equals("0")) {
                            initPpWindow(i);
                            commonPopupWindowFuKuang.setBackGroundLevel(0.5f);
                            commonPopupWindowFuKuang.showAtLocation(order,Gravity.BOTTOM,
                                    0,0);
                        } else if (status.equals("3")) {
                            // The review screen opens only when the row's flag is false. It gets
                            // the row as a Serializable extra, with request code 111, which
                            // onActivityResult checks.
                            if (!childAdapter.getData().get(i).isFlag()) {
                                pinglunpostion = postion;
                                startActivityForResult(new Intent(getActivity(), PingLunActivity.class)
                                        .putExtra("bean",(Serializable)childAdapter.getData().get(i)),111);

                            }
                        } else {
                            confirmOrderDelivery();
                            Toast.makeText(mActivity, "确认收货", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case R.id.order_list_child_shop_name:
                        // The row's store id becomes the "type" extra, as a string.
                        startActivity(new Intent(mActivity, ShopDetailActivity.class)
                                .putExtra("type", "" + childAdapter.getData().get(i).getStoreId()));
                        break;
                }
            }
        });


    }

    /**
     * The callback returns false for every message; this handler is used only for the delayed
     * load-more end.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            return false;
        }
    });

    /**
     * total is set from each successful response, page is 1-based, and numberrows is the page size
     * used by the load-more check.
     */
    private int total = 0;
    private int page = 1;
    private int numberrows = 10;

   private SwipeRefreshLayout swipe_refresh;
    /**
     * Sent as a fixed argument with every list request.
     */
    private String status1 = "0";

    /**
     * Confirms delivery of the order in dingDanid. On failure it only shows the server message and
     * leaves the list as it is.
     */
    private void confirmOrderDelivery() {
        HttpSubscribe.confirmOrderDelivery(dingDanid, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String json) {
                // After a successful action the list is fetched again from page 1, which replaces
                // it, as a refresh does.
                page = 1;
                findOrderInfoPage();
                Toast.makeText(getActivity(), "确认收货成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(mActivity, "" + errorMsg, Toast.LENGTH_SHORT).show();

            }
        }));
    }

    private void setData() {

        findOrderInfoPage();
    }

    /**
     * Fetches the current page for this tab. A page of 1 replaces the list and a higher page
     * appends to it. Refresh, load-more, setData and the success callbacks of the order actions
     * all call it.
     */
    private void findOrderInfoPage() {

        // Tab index to filter value: 0 gives -1, and 1 to 4 give 0 to 3. Any other postion keeps
        // the previous value of fragmentPostion.
        if (postion == 0) {
            fragmentPostion = -1;
        } else if (postion == 1) {
            fragmentPostion = 0;
        } else if (postion == 2) {
            fragmentPostion = 1;
        } else if (postion == 3) {
            fragmentPostion = 2;
        } else if (postion == 4) {
            fragmentPostion = 3;
        }

        // The page number is sent as a string, together with status1 and the derived filter.
        HttpSubscribe.findOrderInfoPage("" + page, status1, fragmentPostion, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String json) {
                Gson gson = new Gson();
                findOrderInfoPageBean = gson.fromJson(json, FindOrderInfoPageBean.class);

                // Stores total for the load-more check, then ends the spinner and turns refresh
                // and load-more back on, whichever of them started the request.
                total = findOrderInfoPageBean.getData().getTotal();
                swipe_refresh.setRefreshing(false);
                childAdapter.setEnableLoadMore(true);
                swipe_refresh.setEnabled(true);

                dateBean = findOrderInfoPageBean.getData().getRows();
                // Page 1 hands the adapter the new rows in place of the old ones. Later pages
                // close the load-more footer and append.
                if (page == 1) {
                    rows = findOrderInfoPageBean.getData().getRows();
                    dateBean = rows;
                    childAdapter.setNewData(dateBean);

                } else {
                    // dateBean already refers to this page's rows
                    rows = findOrderInfoPageBean.getData().getRows();
                    childAdapter.loadMoreComplete();
                    childAdapter.addData(rows);
                }
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(mActivity, errorMsg, Toast.LENGTH_SHORT).show();
                swipe_refresh.setEnabled(true);
                swipe_refresh.setRefreshing(false);
                childAdapter.setEnableLoadMore(true);
                // A failed later page lowers page again, so the next load-more asks for the same
                // page. For example, a failed page 3 sets page back to 2, and the next attempt
                // goes to 3 again. A failed page 1 keeps page at 1.
                if (page != 1) {
                    page--;
                    childAdapter.loadMoreFail();
                }
            }
        }));
    }

    /**
     * Both refer to the rows of the latest response.
     */
    private List<FindOrderInfoPageBean.DataBean.RowsBean> rows;
    private List<FindOrderInfoPageBean.DataBean.RowsBean> dateBean;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the review screen returns 111 for request 111 and this is the tab
        // whose filter is 3, which is postion 4. Other tabs keep their list after a review.
        if (requestCode == 111 &&fragmentPostion==3&& resultCode == 111) {
            // The list is fetched again from page 1, which replaces it. This repeats the request
            // and callbacks of findOrderInfoPage() line for line, so a change to one copy must be
            // made in the other as well.
            page = 1;
            HttpSubscribe.findOrderInfoPage("" + page, status1, fragmentPostion, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                @Override
                public void onSuccess(String json) {
                    Gson gson = new Gson();
                    findOrderInfoPageBean = gson.fromJson(json, FindOrderInfoPageBean.class);

                    total = findOrderInfoPageBean.getData().getTotal();
                    swipe_refresh.setRefreshing(false);
                    childAdapter.setEnableLoadMore(true);
                    swipe_refresh.setEnabled(true);

                    dateBean = findOrderInfoPageBean.getData().getRows();
                    if (page == 1) {
                        rows = findOrderInfoPageBean.getData().getRows();
                        dateBean = rows;
                        childAdapter.setNewData(dateBean);

                    } else {
                        // dateBean already refers to this page's rows
                        rows = findOrderInfoPageBean.getData().getRows();
                        childAdapter.loadMoreComplete();
                        childAdapter.addData(rows);
                    }
                }

                @Override
                public void onFault(String errorMsg) {
                    Toast.makeText(mActivity, errorMsg, Toast.LENGTH_SHORT).show();
                    swipe_refresh.setEnabled(true);
                    swipe_refresh.setRefreshing(false);
                    childAdapter.setEnableLoadMore(true);
                    if (page != 1) {
                        page--;
                        childAdapter.loadMoreFail();
                    }
                }
            }));
        }
    }

    /**
     * Cancels the order in dingDanid. On success it reloads page 1; on failure it only shows the
     * server message.
     */
    private void cancelOrder() {
        HttpSubscribe.cancelOrder(dingDanid, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String json) {
                page = 1;
                findOrderInfoPage();
                Toast.makeText(getActivity(), "取消订单成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(mActivity, "" + errorMsg, Toast.LENGTH_SHORT).show();

            }
        }));
    }


    /**
     * Deletes the order in dingDanid. On success it reloads page 1; on failure it only shows the
     * server message.
     */
    private void deleteOrder() {
        HttpSubscribe.deleteOrder(dingDanid, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String json) {
                page = 1;
                findOrderInfoPage();
                Toast.makeText(getActivity(), "删除订单成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(mActivity, "" + errorMsg, Toast.LENGTH_SHORT).show();

            }
        }));
    }

    /**
     * Requests a WeChat payment for the selected order. The response fields are copied one by one
     * into a PayReq and passed to the WeChat SDK.
     */
    private void WXPay() {
        HttpSubscribe.appPay(dingDanNumber, payType, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(String json) {

                        WXPayBean wxPayBean = new Gson().fromJson(json, WXPayBean.class);
                        // The API is registered with the app id from the server response before
                        // the request is sent.
                        msgApi = WXAPIFactory.createWXAPI(getActivity(), null);
                        msgApi.registerApp(wxPayBean.getData().getAppid());
                        PayReq request = new PayReq();
                        request.appId = wxPayBean.getData().getAppid();
                        request.partnerId = wxPayBean.getData().getPartnerid();
                        request.prepayId = wxPayBean.getData().getPrepayid();
                        request.packageValue = wxPayBean.getData().getPackageX();
                        request.nonceStr = wxPayBean.getData().getNoncestr();
                        // The timestamp is converted to a string because PayReq.timeStamp is a
                        // String field.
                        request.timeStamp = "" + wxPayBean.getData().getTimestamp();
                        request.sign = wxPayBean.getData().getSign();
                        msgApi.sendReq(request);
                    }

                    @Override
                    public void onFault(String errorMsg) {
                        Toast.makeText(mActivity, "" + errorMsg, Toast.LENGTH_SHORT).show();
                    }
                })
        );
    }

    private AppPayAiLiBean appPayAiLiBean;

    /**
     * Requests an Alipay order string for the selected order and runs the payment with it. The
     * result reaches mHandler as message 1.
     */
    private void AppPayAiLi() {
        HttpSubscribe.appPay(dingDanNumber, payType, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String json) {
                Gson gson = new Gson();
                appPayAiLiBean = gson.fromJson(json, AppPayAiLiBean.class);
                // The order string comes from the server response and is passed to payV2
                // unchanged.
                final String orderInfo = appPayAiLiBean.getData();   // 订单信息
                Runnable payRunnable = new Runnable() {

                    @Override
                    public void run() {
                        PayTask aliPay = new PayTask(getActivity());
                        // payV2 blocks until the payment flow ends; the second argument asks the
                        // SDK to show its loading view.
                        Map<String, String> result = aliPay.payV2(orderInfo, true);
                        // The result map is posted as message 1, because the worker thread cannot
                        // touch the UI.
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    }
                };
                // 必须异步调用
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(mActivity, "" + errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment. Only
     * message 1, the Alipay result, is acted on.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // The map from payV2 is wrapped by PayResult, which exposes the result and
                    // resultStatus fields.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。

                        Toast.makeText(getActivity(), "支付成功", Toast.LENGTH_LONG).show();
                        // After a successful payment the whole host activity is closed, not just
                        // this fragment.
                        getActivity().finish();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Toast.makeText(getActivity(), "支付失败", Toast.LENGTH_LONG).show();
                    }
                    break;
                }


                default:
                    break;
            }
        }
    };


}
