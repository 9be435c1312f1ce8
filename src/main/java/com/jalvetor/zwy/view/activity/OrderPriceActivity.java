/*
 * Lets the user set prices for one order's items and submit them. Start-up loads the order detail
 * for the orderSn extra. It fills the adapter with the item rows and the freight field, and keeps
 * each row's unit price in map, keyed by row position. SaveEdit takes an edited unit price for one
 * row and refreshes that row's line total, the items sum in order_price_amount_tv and totalPrice.
 * A freight watcher re-adds freight to totalPrice, a bottom popup sets payType, and submit sends
 * the prices, freight, totalPrice and payType, closing the screen on success. init must run before
 * initLsn, which attaches listeners to the popup option views assigned in initPpWindow's
 * getChildView callback.
 */
package com.jalvetor.zwy.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvetor.zwy.R;
import com.jalvetor.zwy.adapter.OrderPirceAdapter;
import com.jalvetor.zwy.bean.DingPriceBean;
import com.jalvetor.zwy.bean.OrderDetailBean;
import com.jalvetor.zwy.netsubscribe.HttpSubscribe;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultListener;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultSub;
import com.jalvetor.zwy.utils.DoubleFormatTool;
import com.jalvetor.zwy.utils.DoubleTest;
import com.jalvetor.zwy.weiget.CommonPopupWindow;
import com.jalvetor.zwy.weiget.SpaceItemDecoration1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;

public class OrderPriceActivity extends WorkActivity implements OrderPirceAdapter.SaveEditListener {

    private TextView titleBack;
    private RelativeLayout titleBackBtn;
    private TextView titleName;
    private TextView titleBg;
    private RecyclerView order_price_rv;
    private EditText order_price_yunfei_edit;
    private TextView order_price_total_amount;
    private TextView order_price_amount_tv;
    private RelativeLayout order_price_pay_state_btn;
    private CommonPopupWindow commonPopupWindow;
    private RelativeLayout order_price_main_rl;

    private TextView ppwindow_order_price_underline_pay, ppwindow_order_price_onlive_pay;
    private LinearLayoutManager layoutManager;
    private OrderPirceAdapter orderPriceAdapter;
    /**
     * Item rows of the first data entry, replaced by the list from orderDetail; dingPrice uses the
     * row positions stored in map to index it for item ids.
     */
    private List<OrderDetailBean.DataBean.OrderItemInfoVoListBean> mData = new ArrayList<>();
    private OrderDetailBean orderDetailBean;
    /**
     * Items sum plus freight when freight is present; written by orderDetail, SaveEdit and the
     * freight watcher, and it must be above 0 for dingPrice to submit.
     */
    private double totalPrice = 0;
    private TextView order_price_submit;
    private String orderSn = "";
    /**
     * 1 is set by the online option and 0 by the offline one; it stays 1 unless the offline option
     * is picked.
     */
    private int payType = 1;
    private List<DingPriceBean.ListBean> listBeans = new ArrayList<>();
    private TextView order_price_pay_state_tv;
    /**
     * Row position to unit price, not line total; orderDetail fills it for every loaded row and
     * SaveEdit overwrites single rows.
     */
    private Map<Integer, Double> map = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_price);
        init();
        initLsn();
    }

    /**
     * 查找控件
     */
    private void findById() {
        titleBack = (TextView) findViewById(R.id.title_back);
        titleBackBtn = (RelativeLayout) findViewById(R.id.title_back_btn);
        titleName = (TextView) findViewById(R.id.title_name);
        titleBg = (TextView) findViewById(R.id.title_bg);
        order_price_rv = (RecyclerView) findViewById(R.id.order_price_rv);
        order_price_yunfei_edit = (EditText) findViewById(R.id.order_price_yunfei_edit);
        order_price_total_amount = (TextView) findViewById(R.id.order_price_total_amount);
        order_price_amount_tv = (TextView) findViewById(R.id.order_price_amount_tv);
        order_price_pay_state_btn = (RelativeLayout) findViewById(R.id.order_price_pay_state_btn);
        order_price_main_rl = (RelativeLayout) findViewById(R.id.order_price_main_rl);
        order_price_pay_state_tv = (TextView) findViewById(R.id.order_price_pay_state_tv);
        order_price_submit = (TextView) findViewById(R.id.order_price_submit);

        titleName.setText("工作台消息");
        titleName.setTextColor(Color.WHITE);
        titleBack.setBackgroundResource(R.mipmap.back_icon_white);
        titleBg.setBackgroundColor(Color.parseColor("#027FFF"));

        // Read here so that orderDetail, called next in init, has it; getStringExtra gives null
        // when the extra is absent.
        orderSn = getIntent().getStringExtra("orderSn");
    }

    /**
     * 初始化ppwindow
     */
    private void initPpWindow() {
        // Full-screen, and outside touches do not close it; cancel only dismisses it, so payType
        // and the pay-state text keep their earlier values.
        commonPopupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.ppwindow_order_price)
                .setOutsideTouchable(false)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        TextView ppwindow_order_price_cancel = view.findViewById(R.id.ppwindow_order_price_cancel);
                        // Kept in fields so that initLsn and the rebuild path in
                        // OnOrderPriceClickLsn can attach the option listeners.
                        ppwindow_order_price_onlive_pay = view.findViewById(R.id.ppwindow_order_price_onlive_pay);
                        ppwindow_order_price_underline_pay = view.findViewById(R.id.ppwindow_order_price_underline_pay);
                        ppwindow_order_price_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                commonPopupWindow.dismiss();
                            }
                        });
                    }
                })
                .create();
    }

    /**
     * 初始化定价列表
     */
    private void initOrderPriveRv() {
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setAutoMeasureEnabled(true);
        order_price_rv.setLayoutManager(layoutManager);
        order_price_rv.addItemDecoration(new SpaceItemDecoration1(0, (int) getResources().getDimension(R.dimen.x_10dp), 1));
        orderPriceAdapter = new OrderPirceAdapter();
        order_price_rv.setAdapter(orderPriceAdapter);
        orderPriceAdapter.bindToRecyclerView(order_price_rv);
    }

    @Override
    protected void init() {
        findById();
        initOrderPriveRv();
        // Runs after the RecyclerView and adapter exist, because its success handler fills
        // orderPriceAdapter and reads the amount views.
        orderDetail();
        // Built last in init; initLsn needs the option views that this popup assigns.
        initPpWindow();
    }

    @Override
    protected void initLsn() {
        titleBackBtn.setOnClickListener(new OnOrderPriceClickLsn());
        ppwindow_order_price_onlive_pay.setOnClickListener(new OnOrderPriceClickLsn());
        ppwindow_order_price_underline_pay.setOnClickListener(new OnOrderPriceClickLsn());
        order_price_pay_state_btn.setOnClickListener(new OnOrderPriceClickLsn());
        order_price_submit.setOnClickListener(new OnOrderPriceClickLsn());

        //监听运费变更
        order_price_yunfei_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty freight counts as zero. For example, an items sum of "20.0" and freight
                // "2.5" give 22.5.
                if (editable.toString().length() > 0) {
                    // The items sum is read back from its TextView; text that is not a plain
                    // number, there or in the freight field, counts as zero.
                    totalPrice = DoubleFormatTool.parseOrZero(order_price_amount_tv.getText().toString()) + DoubleFormatTool.parseOrZero(editable.toString());
                    order_price_total_amount.setText("总金额 ¥ " + DoubleTest.fun1(totalPrice));
                } else {
                    totalPrice = DoubleFormatTool.parseOrZero(order_price_amount_tv.getText().toString()) + 0;
                    order_price_total_amount.setText("总金额 ¥ " + DoubleTest.fun1(totalPrice));
                }
            }
        });
    }

    /**
     * 事件监听器
     */
    class OnOrderPriceClickLsn implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // One handler class serves every click and dispatches on the clicked view's id; each
            // instance holds no state of its own.
            switch (view.getId()) {
                case R.id.title_back_btn:
                    finish();
                    break;
                case R.id.ppwindow_order_price_underline_pay:
                    // Offline choice: payType becomes 0, and the option's own label is copied into
                    // the pay-state text.
                    payType = 0;
                    if (commonPopupWindow.isShowing()) {
                        commonPopupWindow.dismiss();
                    }
                    order_price_pay_state_tv.setText(ppwindow_order_price_underline_pay.getText().toString());
                    break;
                case R.id.ppwindow_order_price_onlive_pay:
                    payType = 1;
                    if (commonPopupWindow.isShowing()) {
                        commonPopupWindow.dismiss();
                    }
                    order_price_pay_state_tv.setText(ppwindow_order_price_onlive_pay.getText().toString());
                    break;
                case R.id.order_price_pay_state_btn:
                    // If no popup exists, it is built again, and its option views are assigned
                    // afresh. Their listeners are attached again before it is shown.
                    if (commonPopupWindow != null) {
                        commonPopupWindow.setBackGroundLevel(0.5f);
                        commonPopupWindow.showAtLocation(order_price_main_rl, Gravity.BOTTOM, 0, 0);
                    } else {
                        initPpWindow();
                        ppwindow_order_price_onlive_pay.setOnClickListener(new OnOrderPriceClickLsn());
                        ppwindow_order_price_underline_pay.setOnClickListener(new OnOrderPriceClickLsn());
                        commonPopupWindow.setBackGroundLevel(0.5f);
                        commonPopupWindow.showAtLocation(order_price_main_rl, Gravity.BOTTOM, 0, 0);
                    }
                    break;
                case R.id.order_price_submit:
                    dingPrice();
                    break;
            }
        }
    }

    /**
     * 定价
     */
    private void dingPrice() {
        // totalPrice includes freight, so freight alone can pass this check; when nothing has set
        // totalPrice it is still 0 and the toast below is shown.
        if (totalPrice > 0) {
            DingPriceBean dingPriceBean = new DingPriceBean();
            // Freight is sent as the raw field text, while the promotion amount is totalPrice as a
            // Double string. For example, 22.5 gives "22.5".
            dingPriceBean.setFreightAmount(order_price_yunfei_edit.getText().toString());
            dingPriceBean.setOrderSn(orderSn);
            dingPriceBean.setPromotionAmount(totalPrice + "");
            dingPriceBean.setType(payType);
            // listBeans is a field, so it is cleared before each submit attempt adds every entry.
            if (map.size() > 0) {
                listBeans.clear();
                for (Map.Entry<Integer, Double> entry : map.entrySet()) {
                    DingPriceBean.ListBean listBean = new DingPriceBean.ListBean();
                    // Keys are row positions, so mData must still hold the rows loaded by
                    // orderDetail for this lookup to find each item id.
                    int index = entry.getKey();
                    listBean.setId(mData.get(index).getId() + "");
                    listBean.setPrice(entry.getValue() + "");
                    listBeans.add(listBean);
                }
                // When map is empty, no list is set on the bean.
                dingPriceBean.setList(listBeans);
            }
            HttpSubscribe.dingPrice(dingPriceBean, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                @Override
                public void onSuccess(String result) throws JSONException {
                    // Success closes the screen; a failure keeps it open and shows the server
                    // message, so the user can submit again.
                    finish();
                }

                @Override
                public void onFault(String errorMsg) {
                    Toast.makeText(OrderPriceActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                }
            }));
        } else {
            Toast.makeText(this, "定价价格必须大于0", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 获取订单详情
     */
    private void orderDetail() {
        HttpSubscribe.orderDetail(orderSn, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) throws JSONException {
                // The rows, freight and totals are filled only when the response has at least one
                // data entry with at least one item; otherwise the list stays empty.
                orderDetailBean = baseGson.fromJson(result, OrderDetailBean.class);
                if (orderDetailBean != null) {
                    if (orderDetailBean.getData() != null) {
                        if (orderDetailBean.getData().size() > 0) {
                            if (orderDetailBean.getData().get(0).getOrderItemInfoVoList().size() > 0) {
                                mData = orderDetailBean.getData().get(0).getOrderItemInfoVoList();
                                orderPriceAdapter.setNewData(mData);
                                // Setting the freight text also runs the freight watcher from
                                // initLsn, which reads order_price_amount_tv before the items sum
                                // below is written to it.
                                order_price_yunfei_edit.setText(orderDetailBean.getData().get(0).getFreightAmount());

                                // For example, unit prices 10 and 5.5 at quantity 1 give an items
                                // sum of 15.5; with freight 3 totalPrice becomes 18.5. Each unit
                                // price is multiplied by its quantity.
                                totalPrice = 0;
                                for (int i = 0; i < orderDetailBean.getData().get(0).getOrderItemInfoVoList().size(); i++) {
                                    totalPrice += Double.parseDouble(orderDetailBean.getData().get(0).getOrderItemInfoVoList().get(i).getPrice()) * orderDetailBean.getData().get(0).getOrderItemInfoVoList().get(i).getQuantity();
                                    // Stores the unit price for every row, so a submit without any
                                    // edits still sends all rows.
                                    map.put(i, Double.parseDouble(orderDetailBean.getData().get(0).getOrderItemInfoVoList().get(i).getPrice()));
                                }
                                // Rounded to two decimals only for display: a sum of 15.456 gives
                                // round(1545.6)=1546, shown as "15.46"; totalPrice keeps the
                                // unrounded sum.
                                order_price_amount_tv.setText(Math.round(totalPrice * 100) / 100.0 + "");

                                if (order_price_yunfei_edit.getText().toString().length() > 0) {
                                    // totalPrice ends as items sum plus freight. This parse uses
                                    // Double.parseDouble directly, so the freight text must be
                                    // numeric here.
                                    totalPrice += Double.parseDouble(order_price_yunfei_edit.getText().toString());
                                }
                            }
                        }
                    }
                }
            }

            // A failed request leaves the list empty and map unfilled.
            @Override
            public void onFault(String errorMsg) {

            }
        }));
    }

    @Override
    public void SaveEdit(int pos, double price) {
        if (map.size() > 0) {
            Set<Map.Entry<Integer, Double>> entries = map.entrySet();
            for (Map.Entry<Integer, Double> entry : entries) {
                if (entry.getKey() == pos) {
                    entries.remove(pos);
                }
            }
        }
        // put replaces any earlier price for pos, so map keeps one unit price per row.
        map.put(pos, price);
        // pos must be a row that currently has a view, since findViewByPosition returns null
        // otherwise.
        TextView textView = layoutManager.findViewByPosition(pos).findViewById(R.id.item_order_price_total_amout);
        Double mQuantity = (double) (((OrderDetailBean.DataBean.OrderItemInfoVoListBean) orderPriceAdapter.getData().get(pos)).getQuantity());
        // Line total rounded to two decimals. For example, price 3.333 at quantity 3 gives 9.999,
        // round(999.9)=1000, shown as "10.0".
        textView.setText(Math.round(price * mQuantity * 100) / 100.0 + "");

        totalPrice = 0;
        for (int i = 0; i < orderPriceAdapter.getData().size(); i++) {
            // Each row's total is taken from its stored unit price and quantity: a row that is
            // off-screen has no view, and a recycled one may still show another row's total.
            Double unitPrice = map.get(i);
            if (unitPrice != null) {
                totalPrice += unitPrice * ((OrderDetailBean.DataBean.OrderItemInfoVoListBean) orderPriceAdapter.getData().get(i)).getQuantity();
            }
        }
        order_price_amount_tv.setText(Math.round(totalPrice * 100) / 100.0 + "");

        // Freight text that is not a number adds 0; the total shown includes freight only when the
        // field is non-empty.
        if (order_price_yunfei_edit.getText().toString().length() > 0) {
            totalPrice += DoubleFormatTool.parseOrZero(order_price_yunfei_edit.getText().toString());
            order_price_total_amount.setText("总金额 ¥ " + DoubleTest.fun1(totalPrice));
        } else {
            order_price_total_amount.setText("总金额 ¥ " + DoubleTest.fun1(totalPrice));
        }
    }
}
