/*
 * Binds order rows into a list item. Each row is styled by its own shipping method and by a stage
 * index shared across the whole list. The shipping method sets the badge text and colour. The
 * stage sets the status label, the main button text and visibility, and where the second button
 * sits. In the receiving stage, the shipping method also decides whether the main button returns.
 * Both buttons are registered for child clicks, and setStateIndex rebinds every row.
 */
package com.jalvetor.zwy.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.FindWorkbenchOrderInfoBean;
import com.jalvetor.zwy.netutils.RetrofitFactory;

/**
 * 订单管理列表适配器，按配送方式和 stateIndex 显示不同的状态和按钮
 */

public class OrderManageOnLiveAdapter extends BaseQuickAdapter<FindWorkbenchOrderInfoBean.DataBean.RowsBean, BaseViewHolder> {
    /**
     * Stages 0 to 6 each select one branch in convert. Other values leave a row's labels and
     * visibility as the layout or a recycled row had them.
     */
    private int stateIndex = 0;
    private SimpleDraweeView item_order_manage_onlive_poster;
    private Context context;

    public OrderManageOnLiveAdapter(Context context) {
        super(R.layout.item_order_manage_onlive);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, FindWorkbenchOrderInfoBean.DataBean.RowsBean item) {
        helper.addOnClickListener(R.id.item_order_manage_onlive_btn);
        helper.addOnClickListener(R.id.item_order_manage_onlive_btn1);


        helper.setText(R.id.item_order_manage_onlive_code, "订单编号：" + item.getOrderSn());
        // getShippingMethodName must be non-null because equals is called on it. The matched
        // RetrofitFactory constant is shown as the badge text. A method matching none of the three
        // keeps the badge text and colour of the layout or of a recycled row.
        if (item.getShippingMethodName().equals(RetrofitFactory.BASE_ZITI)) {
            helper.setText(R.id.item_order_manage_mode, RetrofitFactory.BASE_ZITI);
            helper.setBackgroundColor(R.id.item_order_manage_mode, context.getResources().getColor(R.color.ff6599ff));
        } else if (item.getShippingMethodName().equals(RetrofitFactory.BASE_YOUJI)) {
            helper.setText(R.id.item_order_manage_mode, RetrofitFactory.BASE_YOUJI);
            helper.setBackgroundColor(R.id.item_order_manage_mode, context.getResources().getColor(R.color.zwy_main));
        } else if (item.getShippingMethodName().equals(RetrofitFactory.BASE_PEISONG)) {
            helper.setText(R.id.item_order_manage_mode, RetrofitFactory.BASE_PEISONG);
            helper.setBackgroundColor(R.id.item_order_manage_mode, context.getResources().getColor(R.color.dangreen));
        }

        item_order_manage_onlive_poster = (SimpleDraweeView) helper.getView(R.id.item_order_manage_onlive_poster);
        // Only the first order item supplies the picture and quantity, so the list must not be
        // empty or get(0) throws.
        item_order_manage_onlive_poster.setImageURI(Uri.parse("http://images.example/" + item.getOrderItemInfoVoList().get(0).getGoodsPic()));
        helper.setText(R.id.item_order_manage_onlive_num, "共" + item.getOrderItemInfoVoList().get(0).getQuantity() + "件");
        helper.setText(R.id.item_order_manage_onlive_name, "下单人：" + item.getNickName());
        helper.setText(R.id.item_order_manage_onlive_date, "下单时间：" + item.getCreateTime());
        helper.setText(R.id.tv_money_number, "下单金额（含运费）：¥" + item.getPayAmount());

        // Stages 0, 1 and 2 share one arrangement: the main button is visible and the second
        // button sits to its left. Only the texts differ between them.
        if (stateIndex == 0) {
            //待付款
            helper.setText(R.id.item_order_manage_onlive_state, "待付款");
            helper.setText(R.id.item_order_manage_onlive_btn, "修改价格");

            helper.getView(R.id.item_order_manage_onlive_rl1).setVisibility(View.VISIBLE);
            helper.getView(R.id.item_order_manage_onlive_btn).setVisibility(View.VISIBLE);

            RelativeLayout.LayoutParams rp = new
                    RelativeLayout.LayoutParams((int) mContext.getResources().getDimension(R.dimen.x_90dp),
                    (int) mContext.getResources().getDimension(R.dimen.x_30dp));
            rp.addRule(RelativeLayout.LEFT_OF, R.id.item_order_manage_onlive_btn);
            rp.addRule(RelativeLayout.CENTER_VERTICAL);
            rp.setMargins((int) mContext.getResources().getDimension(R.dimen.dp_10), 0, (int) mContext.getResources().getDimension(R.dimen.dp_10), 0);
            helper.getView(R.id.item_order_manage_onlive_btn1).setLayoutParams(rp);
        } else if (stateIndex == 1) {
            //接单
            helper.setText(R.id.item_order_manage_onlive_state, "接单");
            helper.setText(R.id.item_order_manage_onlive_btn, "接单");

            helper.getView(R.id.item_order_manage_onlive_rl1).setVisibility(View.VISIBLE);
            helper.getView(R.id.item_order_manage_onlive_btn).setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams rp = new
                    RelativeLayout.LayoutParams((int) mContext.getResources().getDimension(R.dimen.x_90dp),
                    (int) mContext.getResources().getDimension(R.dimen.x_30dp));
            rp.addRule(RelativeLayout.LEFT_OF, R.id.item_order_manage_onlive_btn);
            rp.addRule(RelativeLayout.CENTER_VERTICAL);
            rp.setMargins((int) mContext.getResources().getDimension(R.dimen.dp_10), 0, (int) mContext.getResources().getDimension(R.dimen.dp_10), 0);
            helper.getView(R.id.item_order_manage_onlive_btn1).setLayoutParams(rp);
        } else if (stateIndex == 2) {
            //待发货
            helper.setText(R.id.item_order_manage_onlive_state, "待发货");
            helper.setText(R.id.item_order_manage_onlive_btn, "发货");

            helper.getView(R.id.item_order_manage_onlive_rl1).setVisibility(View.VISIBLE);
            helper.getView(R.id.item_order_manage_onlive_btn).setVisibility(View.VISIBLE);

            RelativeLayout.LayoutParams rp = new
                    RelativeLayout.LayoutParams((int) mContext.getResources().getDimension(R.dimen.x_90dp),
                    (int) mContext.getResources().getDimension(R.dimen.x_30dp));
            rp.addRule(RelativeLayout.LEFT_OF, R.id.item_order_manage_onlive_btn);
            rp.addRule(RelativeLayout.CENTER_VERTICAL);
            rp.setMargins((int) mContext.getResources().getDimension(R.dimen.dp_10), 0, (int) mContext.getResources().getDimension(R.dimen.dp_10), 0);
            helper.getView(R.id.item_order_manage_onlive_btn1).setLayoutParams(rp);
        } else if (stateIndex == 3) {
            //待收货
            helper.setText(R.id.item_order_manage_onlive_state, "待收货");

            // The main button is hidden first, and the delivery and self-pickup branches below
            // make it visible again.
            helper.getView(R.id.item_order_manage_onlive_btn).setVisibility(View.GONE);
            helper.getView(R.id.item_order_manage_onlive_rl1).setVisibility(View.VISIBLE);
            // rp is built before the shipping check so that the delivery and self-pickup branches
            // can share it. The other branch builds its own rp1.
            RelativeLayout.LayoutParams rp = new
                    RelativeLayout.LayoutParams((int) mContext.getResources().getDimension(R.dimen.x_90dp),
                    (int) mContext.getResources().getDimension(R.dimen.x_30dp));

            // For delivery, the main button shows a waiting-for-receipt text and the second button
            // sits to its left. The margins here use the x_10dp dimension, not dp_10.
            if (item.getShippingMethodName().equals(RetrofitFactory.BASE_PEISONG)) {
                //如果是配送
                rp.addRule(RelativeLayout.CENTER_VERTICAL);
                rp.addRule(RelativeLayout.LEFT_OF, R.id.item_order_manage_onlive_btn);
                rp.setMargins((int) mContext.getResources().getDimension(R.dimen.x_10dp), 0, (int) mContext.getResources().getDimension(R.dimen.x_10dp), 0);
                helper.setText(R.id.item_order_manage_onlive_btn, "等待收货");
                helper.getView(R.id.item_order_manage_onlive_btn).setVisibility(View.VISIBLE);
                helper.getView(R.id.item_order_manage_onlive_btn1).setVisibility(View.VISIBLE);
                helper.getView(R.id.item_order_manage_onlive_btn1).setLayoutParams(rp);
            } else if (item.getShippingMethodName().equals(RetrofitFactory.BASE_ZITI)) {
                //如果是自提
                rp.addRule(RelativeLayout.CENTER_VERTICAL);
                rp.addRule(RelativeLayout.LEFT_OF, R.id.item_order_manage_onlive_btn);
                rp.setMargins((int) mContext.getResources().getDimension(R.dimen.x_10dp), 0, (int) mContext.getResources().getDimension(R.dimen.x_10dp), 0);
                helper.setText(R.id.item_order_manage_onlive_btn, "确认完成");
                helper.getView(R.id.item_order_manage_onlive_btn).setVisibility(View.VISIBLE);
                helper.getView(R.id.item_order_manage_onlive_btn1).setVisibility(View.VISIBLE);
                helper.getView(R.id.item_order_manage_onlive_btn1).setLayoutParams(rp);
            } else {
                //其它（如邮寄）
                helper.getView(R.id.item_order_manage_onlive_btn).setVisibility(View.GONE);
                RelativeLayout.LayoutParams rp1 = new
                        RelativeLayout.LayoutParams((int) mContext.getResources().getDimension(R.dimen.x_90dp),
                        (int) mContext.getResources().getDimension(R.dimen.x_30dp));
                rp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                rp1.addRule(RelativeLayout.CENTER_VERTICAL);
                rp1.setMargins((int) mContext.getResources().getDimension(R.dimen.dp_10),
                        0, (int) mContext.getResources().getDimension(R.dimen.dp_10), 0);
                helper.getView(R.id.item_order_manage_onlive_btn1).setLayoutParams(rp1);
            }
        } else if (stateIndex == 4) {
            //退款中
            helper.setText(R.id.item_order_manage_onlive_state, "退款中");
            // The button text is set, but the button is then made GONE, so only the right-aligned
            // second button shows in this stage.
            helper.setText(R.id.item_order_manage_onlive_btn, "处理退款");

            helper.getView(R.id.item_order_manage_onlive_rl1).setVisibility(View.VISIBLE);
            helper.getView(R.id.item_order_manage_onlive_btn).setVisibility(View.GONE);

            RelativeLayout.LayoutParams rp = new
                    RelativeLayout.LayoutParams((int) mContext.getResources().getDimension(R.dimen.x_90dp),
                    (int) mContext.getResources().getDimension(R.dimen.x_30dp));
            rp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            rp.addRule(RelativeLayout.CENTER_VERTICAL);
            rp.setMargins((int) mContext.getResources().getDimension(R.dimen.dp_10),
                    0, (int) mContext.getResources().getDimension(R.dimen.dp_10), 0);
            helper.getView(R.id.item_order_manage_onlive_btn1).setLayoutParams(rp);
        } else if (stateIndex == 5) {
            //已完成
            helper.setText(R.id.item_order_manage_onlive_state, "已完成");

            // The completed and closed stages (5 and 6) hide the whole action row, so neither
            // button shows.
            helper.getView(R.id.item_order_manage_onlive_rl1).setVisibility(View.GONE);
        } else if (stateIndex == 6) {
            //已关闭
            helper.setText(R.id.item_order_manage_onlive_state, "已关闭");

            helper.getView(R.id.item_order_manage_onlive_rl1).setVisibility(View.GONE);
        }
    }

    /**
     * notifyDataSetChanged rebinds all rows because the stage is one value for the whole list.
     */
    public void setStateIndex(int stateIndex) {
        this.stateIndex = stateIndex;
        notifyDataSetChanged();
    }
}
