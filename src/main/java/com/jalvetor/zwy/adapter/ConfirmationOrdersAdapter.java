/*
 * Binds one store group per row on the order confirmation screen and nests a
 * ConfirmationOrderChildAdapter list of that store's cart items. convert finds the default
 * shipping method and writes it with the store's item count and subtotal. It shows the date row
 * and delivery fee only for the "配送" method, and then initShopRc builds the nested list. The
 * distribution-mode view is registered as a child click so the owner can change the method.
 */
package com.jalvetor.zwy.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.CartBillingBean;

import java.util.ArrayList;
import java.util.List;

public class ConfirmationOrdersAdapter extends BaseQuickAdapter<CartBillingBean.DataBean.CartBillingStoreVoListBean, BaseViewHolder> {
    private RecyclerView item_confirmation_orders_rv;
    private LinearLayoutManager linearLayoutManager;
    private List<CartBillingBean.DataBean.CartBillingStoreVoListBean.CartGoodsInfoVoListBean> mData1 = new ArrayList<>();
    /**
     * name is a field; it is reset for each row before the default shipping method is looked up.
     */
    private String name;
    private TextView item_confirmation_orders_mode;

    public ConfirmationOrdersAdapter() {
        super(R.layout.item_confirmation_orders);
    }

    @Override
    protected void convert(BaseViewHolder helper, CartBillingBean.DataBean.CartBillingStoreVoListBean item) {
        item_confirmation_orders_rv = helper.getView(R.id.item_confirmation_orders_rv);
        helper.addOnClickListener(R.id.item_confirmation_orders_distribution_mode);
        item_confirmation_orders_mode = helper.getView(R.id.item_confirmation_orders_mode);
        name = null;
        // If several methods have default status "1", the loop keeps the last one's name; if none
        // does, name stays null.
        for (int i = 0; i < item.getShippingMethodList().size(); i++) {
            if (item.getShippingMethodList().get(i).getDefaultStatus().equals("1")){
                //1默认 0非默认
                name = item.getShippingMethodList().get(i).getName();
            }
        }
        helper.setText(R.id.tv_shopname, item.getStoreName());
        // The mode text set here is read back below to decide the "配送" case, so this must run
        // before that check.
        helper.setText(R.id.item_confirmation_orders_mode, name);
        helper.setText(R.id.item_confirmation_orders_num, "共" + item.getCartGoodsInfoVoList().size() + "件商品 " + "  小计：");
        helper.setText(R.id.item_confirmation_orders_total_price,"¥ "+ item.getCartStoreGoodsPrice());
        // A null name would make the equals checks below fail, so it becomes empty and matches no
        // case.
        if (name==null){
            name="";
        }
        // "自提" hides the date row and sets freight to "0"; "邮寄" only hides the date row.
        if (name.equals("自提")){
            helper.setVisible(R.id.item_confirmation_orders_date,false);
            helper.setText(R.id.item_confirmation_orders_freight, "0");
        }else if (name.equals("邮寄")){
            helper.setVisible(R.id.item_confirmation_orders_date,false);
        }
        // Compares the text just shown rather than name. For a store whose default method is "配送",
        // the date row appears and freight shows the store delivery fee; every other method hides
        // the date row.
        if (item_confirmation_orders_mode.getText().toString().equals("配送")){//配送
            helper.setVisible(R.id.item_confirmation_orders_date, true);
            helper.setText(R.id.item_confirmation_orders_freight, item.getStoreDeliveryFee()+"");
        }else{
            helper.setVisible(R.id.item_confirmation_orders_date,false);
        }
        initShopRc(item, helper.getPosition());
    }

    /**
     * Each bind makes a new vertical, auto-measuring layout manager and child adapter for this
     * row's RecyclerView, so the nested list matches the store being bound.
     */
    private void initShopRc(CartBillingBean.DataBean.CartBillingStoreVoListBean item, int position) {
        linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        linearLayoutManager.setAutoMeasureEnabled(true);
        item_confirmation_orders_rv.setLayoutManager(linearLayoutManager);
        ConfirmationOrderChildAdapter mAdapter1 = new ConfirmationOrderChildAdapter();
        item_confirmation_orders_rv.setAdapter(mAdapter1);
        // The field is pointed at this store's list.
        mData1 = item.getCartGoodsInfoVoList();
        mAdapter1.setNewData(mData1);
        mAdapter1.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }

}
