/*
 * Binds one order card per row in an order list: the shop name, a shipping-method badge, a status
 * text with a matching set of action buttons, the item count with the paid amount, and a nested
 * list of the order's goods. convert stores the nested RecyclerView in a field and then calls
 * initShopRc, which reads that field, so the two must run in that order within one bind. The four
 * action views are registered as child clicks, so taps on them reach the adapter's
 * OnItemChildClickListener instead of being handled here.
 */
package com.jalvetor.zwy.adapter;

import android.content.Intent;
import android.graphics.Color;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.FindOrderInfoPageBean;
import com.jalvetor.zwy.view.activity.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

public class OrderListChildAdapter extends BaseQuickAdapter<FindOrderInfoPageBean.DataBean.RowsBean, BaseViewHolder> {
    /**
     * Set in each convert and used by initShopRc; it refers only to the row bound last.
     */
    private RecyclerView item_order_list_child_shop_rv;
    private LinearLayoutManager linearLayoutManager;
    private List<String> mData1 = new ArrayList<>();
    /**
     * number is reset before each row's count, so totals never carry over between rows.
     */
    private int number=0;
    private double  jiage=0.0;
    public OrderListChildAdapter() {
        super(R.layout.item_fragment_order_list_child);
    }

    @Override
    protected void convert(BaseViewHolder helper, FindOrderInfoPageBean.DataBean.RowsBean item) {
        item_order_list_child_shop_rv = (RecyclerView) helper.getView(R.id.item_order_list_child_shop_rv);
        ImageView item_order_list_child_state_img = (ImageView) helper.getView(R.id.item_order_list_child_state_img);
        TextView item_order_list_child_state_tv = (TextView) helper.getView(R.id.item_order_list_child_state_tv);
        helper.addOnClickListener(R.id.item_order_detail_child_wuliu);
        helper.addOnClickListener(R.id.order_list_child_shop_name);
        helper.addOnClickListener(R.id.item_order_detail_child_del);
        helper.addOnClickListener(R.id.item_order_list_child_payment);
        //店铺名字
        helper.setText(R.id.order_list_child_shop_name, item.getStoreName());
        //配送方式
        if(item.getShippingMethodName().equals("邮寄")){
            item_order_list_child_state_img.setImageResource(R.mipmap.quanguoyouji);
            item_order_list_child_state_tv.setTextColor(Color.parseColor("#FF7700"));
            item_order_list_child_state_tv.setText("邮寄");
        }else if(item.getShippingMethodName().equals("配送")){
            item_order_list_child_state_img.setImageResource(R.mipmap.shangjiapeisong);
            item_order_list_child_state_tv.setText("配送");
            item_order_list_child_state_tv.setTextColor(Color.parseColor("#66CC33"));
        }else if(item.getShippingMethodName().equals("自提")){
            item_order_list_child_state_img.setImageResource(R.mipmap.maijiaziti);
            item_order_list_child_state_tv.setText("自提");
            item_order_list_child_state_tv.setTextColor(Color.parseColor("#6699FF"));
        }
        //状态
        if (item.getStatus().equals("0")) {
            helper.setText(R.id.order_list_child_state, "等待买家付款");
            helper.setGone(R.id.item_order_list_child_payment,true);
            helper.setGone(R.id.item_order_detail_child_del,true);
            helper.setGone(R.id.item_order_detail_child_wuliu,false);
            helper.setText(R.id.item_order_list_child_payment,"付款");
            helper.setText(R.id.item_order_detail_child_del,"取消订单");
        } else if (item.getStatus().equals("1")) {
            helper.setText(R.id.order_list_child_state, "买家已付款");
            helper.setGone(R.id.item_order_list_child_payment,false);
            helper.setGone(R.id.item_order_detail_child_wuliu,false);
            helper.setGone(R.id.item_order_detail_child_del,false);
        } else if (item.getStatus().equals("2")) {
            if (item.getShippingMethodName().equals("邮寄")) {
                helper.setText(R.id.order_list_child_state, "卖家已发货");
            }else{
                helper.setText(R.id.order_list_child_state, "卖家已接单");
            }
            if(item.getShippingMethodName().equals("自提")) {
                helper.setGone(R.id.item_order_list_child_payment, false);
                helper.setGone(R.id.item_order_detail_child_wuliu, false);
                helper.setGone(R.id.item_order_detail_child_del,false);
            }else{
                helper.setGone(R.id.item_order_detail_child_wuliu, true);
                helper.setGone(R.id.item_order_list_child_payment,true);
                helper.setGone(R.id.item_order_detail_child_del,false);
            }
            helper.setText(R.id.item_order_list_child_payment, "确认收货");
        } else if(item.getStatus().equals("3")) {
            helper.setText(R.id.order_list_child_state, "交易成功");
            helper.setGone(R.id.item_order_list_child_payment,true);
            helper.setGone(R.id.item_order_detail_child_wuliu,true);
            helper.setGone(R.id.item_order_detail_child_del,true);
            // In status 3 the flag decides the payment button label: false offers 评论 and true
            // shows 已评论.
            if(!item.isFlag()){
                helper.setText(R.id.item_order_list_child_payment, "评论");
            }else {
                helper.setText(R.id.item_order_list_child_payment, "已评论");
            }
            helper.setText(R.id.item_order_detail_child_del, "删除订单");
        }else if(item.getStatus().equals("4")){
            helper.setText(R.id.order_list_child_state, "交易关闭");
            helper.setGone(R.id.item_order_list_child_payment,false);
            helper.setGone(R.id.item_order_detail_child_wuliu,false);
            helper.setGone(R.id.item_order_detail_child_del,true);
            helper.setText(R.id.item_order_detail_child_del, "删除订单");
        }else if(item.getStatus().equals("7")) {
            helper.setText(R.id.order_list_child_state, "待接单");
            helper.setGone(R.id.item_order_list_child_payment,false);
            helper.setGone(R.id.item_order_detail_child_wuliu,false);
            helper.setGone(R.id.item_order_detail_child_del,false);
        }

        //商品总件数
            number=0;
        jiage=0.0;
        // Quantities are summed by parsing their string form, and one that fails to parse is
        // skipped, so quantities 2, "a" and 3 give 5. The displayed total uses payAmount as is,
        // not a sum of line prices.
        for(int  i=0;i<item.getOrderItemInfoVoList().size();i++){
            try {
                number=  Integer.parseInt(""+item.getOrderItemInfoVoList().get(i).getQuantity())+number;
            }catch (NumberFormatException e){
                number =number;
            }

        }
        //实付款
        helper.setText(R.id.item_order_list_child_total_price,"共"+number+"件商品  合计：¥"+item.getPayAmount());

        initShopRc(item);
    }

    /**
     * Each bind builds a fresh vertical LinearLayoutManager and OrderListShopAdapter for the
     * nested list, so no nested adapter state carries from one row to the next.
     */
    private void initShopRc(FindOrderInfoPageBean.DataBean.RowsBean item) {
        linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        linearLayoutManager.setAutoMeasureEnabled(true);//按内容自动测量高度
        item_order_list_child_shop_rv.setLayoutManager(linearLayoutManager);

        final OrderListShopAdapter adapter = new OrderListShopAdapter();
        item_order_list_child_shop_rv.setAdapter(adapter);

        //传递数据
        adapter.setNewData(item.getOrderItemInfoVoList());
        // A tap on a goods row opens WebViewActivity with a "url" extra made of the order page
        // path plus that entry's orderSn. The entry is looked up by position in the item captured
        // from this bind.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mContext.startActivity(new Intent(mContext, WebViewActivity.class).putExtra("url", "/mine/order?orderSn=" + item.getOrderItemInfoVoList().get(position).getOrderSn().toString()));
            }
        });

    }
}
