/*
 * Shows one order's details for the "orderSn" extra: it binds the header and detail views, sets up
 * a vertical list backed by OrderDetailAdapter, and asks HttpSubscribe.orderDetail for the order.
 * The response is parsed with Gson, and the item list of its first data entry replaces the
 * adapter's contents. onCreate must run the steps in its fixed order, because each step reads
 * fields the one before it fills in. The views, the adapter, mData and the parsed response are
 * shared between the setup code and the request callbacks.
 */
package com.jalvetor.zwy.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.adapter.OrderDetailAdapter;
import com.jalvetor.zwy.bean.OrderDetailBean;
import com.jalvetor.zwy.netsubscribe.HttpSubscribe;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultListener;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultSub;
import com.jalvetor.zwy.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailActivity extends BaseActivity {

    private TextView titleBack;
    private RelativeLayout titleBackBtn;
    private TextView titleBg;
    private TextView titleName;

    private RelativeLayout order_detail_state_rl;
    private TextView order_detail_state;
    private TextView order_detail_remaining_time;
    private TextView order_detail_name_phone;
    private TextView order_detail_location_content;
    private TextView order_detail_shop_name;
    private TextView order_detail_contact_store;
    private TextView order_detail_logistics;
    private TextView order_detail_confirm_receipt;
    private RecyclerView order_detail_shop_rv;
    private TextView order_detail_del;

    /**
     * Starts as an empty list so the adapter has something to show before the request returns. On
     * success it is replaced by the response's list, not added to.
     */
    private List<OrderDetailBean.DataBean.OrderItemInfoVoListBean> mData = new ArrayList<>();

    private LinearLayoutManager layoutManager;
    private OrderDetailAdapter detailAdapter;

    private String orderSn;
    /**
     * Holds the most recently parsed response. It is overwritten on each successful callback.
     */
    private OrderDetailBean orderDetailBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, this.getResources().getColor(R.color.zwy_main));
        setContentView(R.layout.activity_order_detail);
        Bundle b = getIntent().getExtras();
        // A missing extras bundle or a missing key both give "", and that value is passed to the
        // request unchanged.
        orderSn = b != null ? b.getString("orderSn","") : "";
        init();
        initOrderDetailRv();
        setData();
        initLsn();
    }

    /**
     * Every later step reads the view fields looked up here, so this must run before any of them.
     */
    private void findById() {
        titleName = (TextView) findViewById(R.id.title_name);
        titleBack = (TextView) findViewById(R.id.title_back);
        titleBackBtn = (RelativeLayout) findViewById(R.id.title_back_btn);
        titleBg = (TextView) findViewById(R.id.title_bg);
        order_detail_state_rl = (RelativeLayout) findViewById(R.id.order_detail_state_rl);
        order_detail_state = (TextView) findViewById(R.id.order_detail_state);
        order_detail_remaining_time = (TextView) findViewById(R.id.order_detail_remaining_time);
        order_detail_name_phone = (TextView) findViewById(R.id.order_detail_name_phone);
        order_detail_location_content = (TextView) findViewById(R.id.order_detail_location_content);
        order_detail_shop_name = (TextView) findViewById(R.id.order_detail_shop_name);
        order_detail_contact_store = (TextView) findViewById(R.id.order_detail_contact_store);
        order_detail_logistics = (TextView) findViewById(R.id.order_detail_logistics);
        order_detail_confirm_receipt = (TextView) findViewById(R.id.order_detail_confirm_receipt);
        order_detail_shop_rv = (RecyclerView) findViewById(R.id.order_detail_shop_rv);
        order_detail_del = (TextView) findViewById(R.id.order_detail_del);

        titleName.setText("订单详情");
        titleName.setTextColor(android.graphics.Color.WHITE);
        titleBack.setBackgroundResource(R.mipmap.back_icon_white);
        titleBg.setBackgroundColor(Color.parseColor("#FF7700"));

    }

    private void initOrderDetailRv() {
        layoutManager = new LinearLayoutManager(this); //使用LinearLayout布局管理器
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setAutoMeasureEnabled(true); //Recycler高度自适应
        order_detail_shop_rv.setLayoutManager(layoutManager);
        // The adapter is created with no data; setData and the request callback supply its list
        // through setNewData.
        detailAdapter = new OrderDetailAdapter();
        order_detail_shop_rv.setAdapter(detailAdapter);
    }


    /**
     * orderDetail only starts the request. The setNewData call after it shows whatever mData holds
     * at that moment, and the fetched list is passed to the adapter separately from onSuccess.
     */
    private void setData() {
        orderDetail();
        detailAdapter.setNewData(mData);
    }

    @Override
    protected void init() {
        findById();
    }

    @Override
    protected void initLsn() {
        // A new listener instance goes on each view. The handler tells clicks apart by view id, so
        // one class serves them all.
        titleBackBtn.setOnClickListener(new OrderDetailOnClickLsn());
        order_detail_shop_name.setOnClickListener(new OrderDetailOnClickLsn());
        order_detail_contact_store.setOnClickListener(new OrderDetailOnClickLsn());
        order_detail_logistics.setOnClickListener(new OrderDetailOnClickLsn());
        order_detail_confirm_receipt.setOnClickListener(new OrderDetailOnClickLsn());
        order_detail_del.setOnClickListener(new OrderDetailOnClickLsn());
    }

    class OrderDetailOnClickLsn implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            // The back button's case closes the screen. The confirm-receipt case reads the
            // button's current label to choose between its two branches.
            switch (v.getId()){
                case R.id.title_back_btn:
                    finish();
                    break;
                case R.id.order_detail_confirm_receipt:
                    if(order_detail_confirm_receipt.getText().toString().equals("确认收货")){

                    }else if(order_detail_confirm_receipt.getText().toString().equals("评论")){

                    }
                    break;
            }
        }
    }

    private void orderDetail(){
        HttpSubscribe.orderDetail(orderSn,new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                // If parsing yields null, or the data list is null or empty, a toast is shown
                // instead.
                orderDetailBean = gson.fromJson(result,OrderDetailBean.class);
                // Only the first entry of "data" is used; an empty or null data list shows a
                // message instead.
                if (orderDetailBean == null || orderDetailBean.getData() == null || orderDetailBean.getData().isEmpty()) {
                    Toast.makeText(OrderDetailActivity.this,"订单详情为空",Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only get(0) is read, so any further data entries are ignored.
                List<OrderDetailBean.DataBean.OrderItemInfoVoListBean> list = orderDetailBean.getData().get(0).getOrderItemInfoVoList();
                    // The field is reassigned so that mData and the adapter refer to the same list
                    // afterwards.
                    mData = list;
                    detailAdapter.setNewData(mData);
            }

            @Override
            public void onFault(String errorMsg) {
                // The fault message is shown to the user exactly as received.
                Toast.makeText(OrderDetailActivity.this,errorMsg,Toast.LENGTH_SHORT).show();
            }
        }));
    }
}
