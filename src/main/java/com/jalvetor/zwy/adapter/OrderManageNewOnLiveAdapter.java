/*
 * Binds refund application rows into the shared order item layout. The button text comes from each
 * item's status code, and the badge text and background come from its delivery mode name. The
 * status label is always hidden, and the update time is chosen by status.
 */
package com.jalvetor.zwy.adapter;

import android.content.Context;
import android.util.Log;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.PageOrderReturnApplyBean;

/**
 * 退款申请列表适配器
 */

public class OrderManageNewOnLiveAdapter extends BaseQuickAdapter<PageOrderReturnApplyBean.DataBean.RowsBean, BaseViewHolder> {
    private int stateIndex = 0;
    private SimpleDraweeView item_order_manage_onlive_poster;
    private Context context;

    public OrderManageNewOnLiveAdapter(Context context) {
        super(R.layout.item_order_manage_onlive);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, PageOrderReturnApplyBean.DataBean.RowsBean item) {
        helper.addOnClickListener(R.id.item_order_manage_onlive_btn);
        helper.addOnClickListener(R.id.item_order_manage_onlive_btn1);
        TextView item_order_manage_onlive_btn = helper.getView(R.id.item_order_manage_onlive_btn);
        // Status 3 and status 7 get their own labels. Every other status, 0 included, shows the
        // label for handling the refund.
        if (item.getStatus() == 3) {
            item_order_manage_onlive_btn.setText("退款成功");
        } else if (item.getStatus() == 7) {
            item_order_manage_onlive_btn.setText("退款关闭");
        } else {
            item_order_manage_onlive_btn.setText("处理退款");
        }
        helper.setText(R.id.item_order_manage_mode, item.getName());
        // getName must be non-null because equals is called on it. For a name outside the three
        // known modes, only an error is logged, and the badge keeps its previous background.
        if (item.getName().equals("自提")) {
            helper.setBackgroundRes(R.id.item_order_manage_mode, R.drawable.bg_shape_selfmmention_4);
        } else if (item.getName().equals("邮寄")) {
            helper.setBackgroundRes(R.id.item_order_manage_mode, R.drawable.bg_shape_mail_4);
        } else if (item.getName().equals("配送")) {
            helper.setBackgroundRes(R.id.item_order_manage_mode, R.drawable.bg_shape_delivery_4);
        } else {
            Log.e("TAG", "配送方式超出");
        }
        helper.setText(R.id.item_order_manage_onlive_code, "订单编号：" + item.getOrderSn());
        // The status label is hidden on every row, since the button text already reflects the
        // refund state.
        helper.setVisible(R.id.item_order_manage_onlive_state, false);
        ((SimpleDraweeView) helper.getView(R.id.item_order_manage_onlive_poster)).setImageURI("http://images.example/" + item.getGoodsPic());
        helper.setText(R.id.item_order_manage_onlive_name, "下单人：" + item.getMemberUserName());
        // Status 0 shows the creation time. Every other status shows the handling time under the
        // same label.
        if (item.getStatus() == 0) {
            helper.setText(R.id.item_order_manage_onlive_date, "更新时间：" + item.getCreateTime());
        } else {
            helper.setText(R.id.item_order_manage_onlive_date, "更新时间：" + item.getHandleTime());
        }
        helper.setText(R.id.tv_money_number, "退款金额：¥" + item.getReturnAmount());
    }
}
