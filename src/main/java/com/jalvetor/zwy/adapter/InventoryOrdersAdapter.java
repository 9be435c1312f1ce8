/*
 * Shows one row per store on the order confirmation screen, each with a nested vertical
 * RecyclerView that InventoryOrderChildAdapter fills with that store's cart items. convert stores
 * the row's views in fields and then calls initShopRc, which reads the nested list from
 * item_confirmation_orders_rv. That field must therefore be set before initShopRc runs. The
 * distribution mode view is registered as a child click, which the library passes to the item
 * child click listener the host sets.
 */
package com.jalvetor.zwy.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.CartDitchBillingBean;

import java.util.ArrayList;

public class InventoryOrdersAdapter extends BaseQuickAdapter<CartDitchBillingBean.DataBean.CartStoreVoBean, BaseViewHolder> {
    /**
     * These fields hold the views of the row bound most recently, and each convert call overwrites
     * them.
     */
    private RecyclerView item_confirmation_orders_rv;
    private LinearLayoutManager linearLayoutManager;
    private TextView item_confirmation_orders_mode;
    private String name;

    public InventoryOrdersAdapter(){
        super(R.layout.item_inventory_orders);
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, CartDitchBillingBean.DataBean.CartStoreVoBean s) {
        item_confirmation_orders_rv = baseViewHolder.getView(R.id.item_confirmation_orders_rv);
        baseViewHolder.addOnClickListener(R.id.item_confirmation_orders_distribution_mode);
        item_confirmation_orders_mode = baseViewHolder.getView(R.id.item_confirmation_orders_mode);
        baseViewHolder.setText(R.id.tv_shopname,s.getStoreName());

        initShopRc(s,baseViewHolder.getPosition());
    }


    /**
     * 商品列表布局
     */
    private void initShopRc(CartDitchBillingBean.DataBean.CartStoreVoBean s, int position) {

        InventoryOrderChildAdapter confirmationOrderChildAdapter;
        // Each bind creates a new layout manager and child adapter, replacing what the recycled
        // nested list had. Auto-measure lets the nested list size itself to its items.
        linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        linearLayoutManager.setAutoMeasureEnabled(true);
        item_confirmation_orders_rv.setLayoutManager(linearLayoutManager);
        confirmationOrderChildAdapter = new InventoryOrderChildAdapter();
        item_confirmation_orders_rv.setAdapter(confirmationOrderChildAdapter);

        new ArrayList<>();

        // The store's item list becomes the child adapter's data.
        confirmationOrderChildAdapter.setNewData(s.getCartItemInfoVoList());
        confirmationOrderChildAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }
}
