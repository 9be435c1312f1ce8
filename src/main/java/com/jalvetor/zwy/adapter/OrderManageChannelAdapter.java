/*
 * Binds order rows into a list item and styles every row for one order stage chosen by
 * setStateIndex. The list shows the order number, the first goods picture and its quantity, the
 * buyer, the time and the amount. stateIndex is shared by every row and is not stored per order.
 * Its value decides the status label, the main button text, whether the price and action row are
 * visible, and where the second button is placed. Changing it rebinds the whole list.
 */
package com.jalvetor.zwy.adapter;

import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.FindWorkbenchOrderInfoBean;

/**
 * 订单管理列表适配器，按 stateIndex 显示不同的状态和按钮
 */

public class OrderManageChannelAdapter extends BaseQuickAdapter<FindWorkbenchOrderInfoBean.DataBean.RowsBean, BaseViewHolder> {
    /**
     * Holds the stage for all rows at once. The values 0 to 5 each select one branch in convert.
     * Any other value matches no branch, so a row keeps the labels and visibility from the layout
     * or from the row it was recycled from.
     */
    private int stateIndex = 0;
    private SimpleDraweeView item_order_manage_channel_poster;

    public OrderManageChannelAdapter() {
        super(R.layout.item_order_manage_channel);
    }


    @Override
    protected void convert(BaseViewHolder helper, FindWorkbenchOrderInfoBean.DataBean.RowsBean item) {
        // Both buttons are registered on every bind so that taps reach the adapter's item-child
        // click listener instead of the row click.
        helper.addOnClickListener(R.id.item_order_manage_channel_btn);
        helper.addOnClickListener(R.id.item_order_manage_channel_btn1);
        item_order_manage_channel_poster = (SimpleDraweeView) helper.getView(R.id.item_order_manage_channel_poster);

        helper.setText(R.id.item_order_manage_channel_code, "订单编号：" + item.getOrderSn());
        // Only the first entry of the order item list is read, so the list must be non-empty or
        // get(0) throws. The goods picture is a relative path added to the fixed image host.
        item_order_manage_channel_poster.setImageURI(Uri.parse("http://images.example/" + item.getOrderItemInfoVoList().get(0).getGoodsPic()));
        helper.setText(R.id.item_order_manage_channel_num, "共" + item.getOrderItemInfoVoList().get(0).getQuantity() + "件");
        helper.setText(R.id.item_order_manage_channel_name, "下单人：" + item.getNickName());
        helper.setText(R.id.item_order_manage_channel_date, "下单时间：" + item.getCreateTime());
        helper.setText(R.id.item_order_manage_channel_price, "下单金额（含运费）：¥" + item.getPayAmount());

        // Every branch sets visibility itself because view holders are recycled, and a view hidden
        // for one row would otherwise stay hidden on the next.
        if (stateIndex == 0) {
            //待确认
            helper.setText(R.id.item_order_manage_channel_state, "待确认");
            helper.setText(R.id.item_order_manage_channel_btn, "定价");


            // The amount line is hidden only in stage 0. The other stages show it again.
            helper.getView(R.id.item_order_manage_channel_price).setVisibility(View.GONE);
            helper.getView(R.id.item_order_manage_channel_rl1).setVisibility(View.VISIBLE);
            helper.getView(R.id.item_order_manage_channel_btn).setVisibility(View.VISIBLE);

            // The params are built fresh on each bind. getDimension returns pixels as a float and
            // the cast truncates them. The second button is 90 by 30 units, vertically centred,
            // placed to the left of the main button, with a 10-unit margin on each side.
            RelativeLayout.LayoutParams rp = new
                    RelativeLayout.LayoutParams((int) mContext.getResources().getDimension(R.dimen.x_90dp),
                    (int) mContext.getResources().getDimension(R.dimen.x_30dp));
            rp.addRule(RelativeLayout.LEFT_OF, R.id.item_order_manage_channel_btn);
            rp.addRule(RelativeLayout.CENTER_VERTICAL);
            rp.setMargins((int) mContext.getResources().getDimension(R.dimen.dp_10),
                    0, (int) mContext.getResources().getDimension(R.dimen.dp_10), 0);
            helper.getView(R.id.item_order_manage_channel_btn1).setLayoutParams(rp);

        } else if (stateIndex == 1) {
            //待付款
            helper.setText(R.id.item_order_manage_channel_state, "待付款");
            helper.setText(R.id.item_order_manage_channel_btn, "修改价格");

            helper.getView(R.id.item_order_manage_channel_rl1).setVisibility(View.VISIBLE);
            // The main button is GONE in stage 1, so the second button is aligned to the parent's
            // right edge instead of sitting left of it.
            helper.getView(R.id.item_order_manage_channel_btn).setVisibility(View.GONE);
            helper.getView(R.id.item_order_manage_channel_price).setVisibility(View.VISIBLE);

            RelativeLayout.LayoutParams rp = new
                    RelativeLayout.LayoutParams((int) mContext.getResources().getDimension(R.dimen.x_90dp),
                    (int) mContext.getResources().getDimension(R.dimen.x_30dp));
            rp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            rp.addRule(RelativeLayout.CENTER_VERTICAL);
            rp.setMargins((int) mContext.getResources().getDimension(R.dimen.dp_10),
                    0, (int) mContext.getResources().getDimension(R.dimen.dp_10), 0);
            helper.getView(R.id.item_order_manage_channel_btn1).setLayoutParams(rp);
        } else if (stateIndex == 2) {
            //待发货
            helper.setText(R.id.item_order_manage_channel_state, "待发货");
            helper.setText(R.id.item_order_manage_channel_btn, "发货");

            helper.getView(R.id.item_order_manage_channel_rl1).setVisibility(View.VISIBLE);
            helper.getView(R.id.item_order_manage_channel_price).setVisibility(View.VISIBLE);
            helper.getView(R.id.item_order_manage_channel_btn).setVisibility(View.VISIBLE);

            RelativeLayout.LayoutParams rp = new
                    RelativeLayout.LayoutParams((int) mContext.getResources().getDimension(R.dimen.x_90dp),
                    (int) mContext.getResources().getDimension(R.dimen.x_30dp));
            rp.addRule(RelativeLayout.LEFT_OF, R.id.item_order_manage_channel_btn);
            rp.addRule(RelativeLayout.CENTER_VERTICAL);
            rp.setMargins((int) mContext.getResources().getDimension(R.dimen.dp_10), 0, (int) mContext.getResources().getDimension(R.dimen.dp_10), 0);
            helper.getView(R.id.item_order_manage_channel_btn1).setLayoutParams(rp);
        } else if (stateIndex == 3) {
            //待收货
            helper.setText(R.id.item_order_manage_channel_state, "待收货");

            // This stage sets no main button text because the button is hidden. The second button
            // takes the right edge, as in stage 1.
            helper.getView(R.id.item_order_manage_channel_btn).setVisibility(View.GONE);
            helper.getView(R.id.item_order_manage_channel_rl1).setVisibility(View.VISIBLE);
            helper.getView(R.id.item_order_manage_channel_price).setVisibility(View.VISIBLE);

            RelativeLayout.LayoutParams rp = new
                    RelativeLayout.LayoutParams((int) mContext.getResources().getDimension(R.dimen.x_90dp),
                    (int) mContext.getResources().getDimension(R.dimen.x_30dp));
            rp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            rp.addRule(RelativeLayout.CENTER_VERTICAL);
            rp.setMargins((int) mContext.getResources().getDimension(R.dimen.dp_10),
                    0, (int) mContext.getResources().getDimension(R.dimen.dp_10), 0);
            helper.getView(R.id.item_order_manage_channel_btn1).setLayoutParams(rp);
        } else if (stateIndex == 4) {
            //已完成
            helper.setText(R.id.item_order_manage_channel_state, "已完成");


            // Stages 4 and 5 hide the whole action row, so no button placement is needed.
            helper.getView(R.id.item_order_manage_channel_rl1).setVisibility(View.GONE);
            helper.getView(R.id.item_order_manage_channel_price).setVisibility(View.VISIBLE);
        } else if (stateIndex == 5) {
            //已关闭
            helper.setText(R.id.item_order_manage_channel_state, "已关闭");
            helper.getView(R.id.item_order_manage_channel_price).setVisibility(View.VISIBLE);

            helper.getView(R.id.item_order_manage_channel_rl1).setVisibility(View.GONE);
        }
    }

    /**
     * notifyDataSetChanged rebinds every visible row, because the stage applies to the whole list
     * and not to one position.
     */
    public void setStateIndex(int stateIndex) {
        this.stateIndex = stateIndex;
        notifyDataSetChanged();
    }
}
