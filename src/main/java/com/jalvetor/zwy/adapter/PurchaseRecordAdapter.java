/*
 * Binds each purchase-record order into a row: store name, a total item count summed over its
 * order items, the pay amount, a status label with matching action buttons, and a nested list of
 * the order's items. The two action buttons and the store name view are registered for child
 * clicks, so the host decides what a tap means by reading the item's status. Tapping any nested
 * item opens WebViewActivity with an order path built from the order's serial number. The fields
 * rl_jilu and quantity are shared across rows and rewritten on each bind.
 */
package com.jalvetor.zwy.adapter;

import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.FindDitchPurchaseRecordBean;
import com.jalvetor.zwy.view.activity.WebViewActivity;

public class PurchaseRecordAdapter extends BaseQuickAdapter<FindDitchPurchaseRecordBean.DataBean.RowsBean, BaseViewHolder> {
    /**
     * Set in convert and read by initShopRc right after, so it must be assigned before that call
     * in the same bind.
     */
    private RecyclerView rl_jilu;
    private int stateIndex = 0;//状态
    private int quantity = 0;//数量
    public PurchaseRecordAdapter() {
        super(R.layout.item_putchase_record_channel);
    }

    @Override
    protected void convert(BaseViewHolder helper, final FindDitchPurchaseRecordBean.DataBean.RowsBean item) {
        // Registering these three views routes their taps to the host's OnItemChildClickListener
        // with this row's position.
        helper.addOnClickListener(R.id.item_order_manage_channel_btn);
        helper.addOnClickListener(R.id.item_order_manage_channel_btn1);
        helper.addOnClickListener(R.id.item_order_manage_channel_code);
        rl_jilu = helper. getView(R.id.rl_jilu);
        helper.setText(R.id.item_order_manage_channel_code,item.getStoreName() );
        // The field outlives each bind, so it is reset here; without the reset the counts would
        // add up across rows.
        quantity =0;
        for (int i=0;i<item.getOrderItemInfoVoList().size();i++){
            // For items with quantities 2 and 3 the loop gives 5, shown as 共5件商品; an empty item
            // list gives 0.
            quantity +=Integer.valueOf(item.getOrderItemInfoVoList().get(i).getQuantity());
        }
        // Status 6 is waiting for a price, so the amount is shown as a question mark instead of
        // getPayAmount.
        if (item.getStatus()==6)
            helper.setText(R.id.tv_shopxiangqing, "共" + quantity + "件商品"+"  合计：￥?");
        else
            helper.setText(R.id.tv_shopxiangqing, "共" + quantity + "件商品"+"  合计：￥"+item.getPayAmount());

        if (item.getStatus()==6){
            helper.setText(R.id.item_order_manage_channel_state,"等待定价" );
            helper.getView(R.id.item_order_manage_channel_rl1).setVisibility(View.VISIBLE);
            helper.setText(R.id.item_order_manage_channel_btn,"定价" );
            helper.getView(R.id.item_order_manage_channel_btn1).setVisibility(View.VISIBLE);
            helper.setText(R.id.item_order_manage_channel_btn1,"取消订单" );
            // The primary button gets its label but is then hidden, leaving cancel as the only
            // visible action.
            helper.getView(R.id.item_order_manage_channel_btn).setVisibility(View.GONE);

            // getDimension returns pixels as a float and the cast truncates; with btn gone, btn1
            // is aligned to the parent's right edge instead of to the left of btn.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) mContext.getResources().getDimension(R.dimen.x_90dp), (int) mContext.getResources().getDimension(R.dimen.x_30dp));
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParams.setMargins((int) mContext.getResources().getDimension(R.dimen.dp_10),0, (int) mContext.getResources().getDimension(R.dimen.dp_10),0);
            helper.getView(R.id.item_order_manage_channel_btn1).setLayoutParams(layoutParams);
        }else if (item.getStatus() == 0) {//待付款
            helper.setText(R.id.item_order_manage_channel_state,"待付款" );
            helper.setText(R.id.item_order_manage_channel_btn,"付款" );
            helper.setText(R.id.item_order_manage_channel_btn1,"取消订单" );
            // The action row is made visible again here because statuses 3 to 5 hide it and rows
            // are recycled; status 6 does the same.
            helper.getView(R.id.item_order_manage_channel_rl1).setVisibility(View.VISIBLE);
            helper.getView(R.id.item_order_manage_channel_btn1).setVisibility(View.VISIBLE);
            helper.getView(R.id.item_order_manage_channel_btn).setVisibility(View.VISIBLE);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) mContext.getResources().getDimension(R.dimen.x_90dp), (int) mContext.getResources().getDimension(R.dimen.x_30dp));
            // Here btn1 sits left of the visible pay button, replacing the right alignment that a
            // status-6 bind may have left on this recycled view.
            layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.item_order_manage_channel_btn);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParams.setMargins((int) mContext.getResources().getDimension(R.dimen.dp_10),0, (int) mContext.getResources().getDimension(R.dimen.dp_10),0);
            helper.getView(R.id.item_order_manage_channel_btn1).setLayoutParams(layoutParams);
        }else if (item.getStatus() == 1) {//待发货
            helper.setText(R.id.item_order_manage_channel_state,"待发货" );
            helper.setText(R.id.item_order_manage_channel_btn,"发货" );
            helper.getView(R.id.item_order_manage_channel_rl1).setVisibility(View.VISIBLE);

            // Both buttons are hidden for this status, although the action row itself stays
            // visible.
            helper.getView(R.id.item_order_manage_channel_btn).setVisibility(View.GONE);
            helper.getView(R.id.item_order_manage_channel_btn1).setVisibility(View.GONE);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) mContext.getResources().getDimension(R.dimen.x_90dp), (int) mContext.getResources().getDimension(R.dimen.x_30dp));
            layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.item_order_manage_channel_btn);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParams.setMargins((int) mContext.getResources().getDimension(R.dimen.dp_10),0, (int) mContext.getResources().getDimension(R.dimen.dp_10),0);
            helper.getView(R.id.item_order_manage_channel_btn1).setLayoutParams(layoutParams);
        } else if (item.getStatus() == 2) {//待收货
            helper.setText(R.id.item_order_manage_channel_state,"待收货" );
            helper.setText(R.id.item_order_manage_channel_btn,"确认收货" );
            helper.setText(R.id.item_order_manage_channel_btn1,"查看物流" );

            // All three are set visible again, since a recycled view may come from a status that
            // hid them.
            helper.getView(R.id.item_order_manage_channel_btn).setVisibility(View.VISIBLE);
            helper.getView(R.id.item_order_manage_channel_btn1).setVisibility(View.VISIBLE);
            helper.getView(R.id.item_order_manage_channel_rl1).setVisibility(View.VISIBLE);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) mContext.getResources().getDimension(R.dimen.x_90dp), (int) mContext.getResources().getDimension(R.dimen.x_30dp));
            layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.item_order_manage_channel_btn);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParams.setMargins((int) mContext.getResources().getDimension(R.dimen.dp_10),0, (int) mContext.getResources().getDimension(R.dimen.dp_10),0);
            helper.getView(R.id.item_order_manage_channel_btn1).setLayoutParams(layoutParams);
        } else if (item.getStatus() == 3) {//已完成
            helper.setText(R.id.item_order_manage_channel_state,"已完成" );
            // Statuses 3, 4 and 5 hide both buttons and the whole action row, showing only the
            // status label.
            helper.getView(R.id.item_order_manage_channel_btn).setVisibility(View.GONE);
            helper.getView(R.id.item_order_manage_channel_btn1).setVisibility(View.GONE);
            helper.getView(R.id.item_order_manage_channel_rl1).setVisibility(View.GONE);
        } else if (item.getStatus() == 4) {//已关闭
            helper.setText(R.id.item_order_manage_channel_state,"已关闭" );
            helper.getView(R.id.item_order_manage_channel_btn).setVisibility(View.GONE);
            helper.getView(R.id.item_order_manage_channel_btn1).setVisibility(View.GONE);
            helper.getView(R.id.item_order_manage_channel_rl1).setVisibility(View.GONE);
        }else if (item.getStatus() == 5) {//无效
            helper.setText(R.id.item_order_manage_channel_state,"无效订单" );
            helper.getView(R.id.item_order_manage_channel_btn).setVisibility(View.GONE);
            helper.getView(R.id.item_order_manage_channel_btn1).setVisibility(View.GONE);
            helper.getView(R.id.item_order_manage_channel_rl1).setVisibility(View.GONE);
        }
        // The nested list is rebuilt after the status handling, using rl_jilu as set above.
        initShopRc(item,helper.getAdapterPosition());
    }
    /**
     * Creates a new vertical LinearLayoutManager and a new PurchasseZiAdapter on each bind and
     * fills the adapter with the order's item list.
     */
    private void initShopRc(final FindDitchPurchaseRecordBean.DataBean.RowsBean item, int adapterPosition) {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        //防止数据加载不全
        manager.setAutoMeasureEnabled(true);
        rl_jilu.setLayoutManager(manager);
        PurchasseZiAdapter adapter = new PurchasseZiAdapter();
        rl_jilu.setAdapter(adapter);
        adapter.setNewData(item.getOrderItemInfoVoList());
        // The order item is captured, so every nested row of one order opens the same order page
        // whatever index was tapped.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("url", "/mine/order?orderSn=" + item.getOrderSn());
                mContext.startActivity(intent);
            }
        });
    }
    /**
     * Stores the index and redraws every row.
     */
    public void setStateIndex(int stateIndex){
        this.stateIndex = stateIndex;
        notifyDataSetChanged();
    }
}
