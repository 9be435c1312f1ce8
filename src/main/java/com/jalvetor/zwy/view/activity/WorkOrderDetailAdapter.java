/*
 * Binds a list of strings to rows built from item_work_order_detail; convert never reads the item
 * value. For each bound row it looks up that row's nested RecyclerView and stores it in a field,
 * which the next bind overwrites, then calls initShopRc.
 */
package com.jalvetor.zwy.view.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvetor.zwy.R;

import java.util.ArrayList;
import java.util.List;

public class WorkOrderDetailAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private RecyclerView item_confirmation_orders_rv;
    private LinearLayoutManager linearLayoutManager;
    private List<String> mData1 = new ArrayList<>();


    public WorkOrderDetailAdapter() {
        super(R.layout.item_work_order_detail);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        item_confirmation_orders_rv = helper.getView(R.id.item_confirmation_orders_rv);
        initShopRc();
    }

    private void initShopRc() {


    }
}
