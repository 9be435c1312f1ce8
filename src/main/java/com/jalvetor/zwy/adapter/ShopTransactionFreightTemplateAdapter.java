/*
 * Shows freight templates, each row with a title, a summary of the default rule and a nested
 * vertical list of region-specific rules. For every row it binds, convert looks up the row's inner
 * RecyclerView, stores it in a field and then calls initShopRc, which attaches a new layout
 * manager and a new ShopTransactionFreightTemplateChildAdapter filled with that template's region
 * list. The two fields hold only the views of the row currently being bound. Delete and edit
 * buttons report to the owner through the child-click listener.
 */
package com.jalvetor.zwy.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.FindFreightTemplateDetailsBean;

public class ShopTransactionFreightTemplateAdapter extends BaseQuickAdapter<FindFreightTemplateDetailsBean.DataBean, BaseViewHolder> {

    public ShopTransactionFreightTemplateAdapter() {
        super(R.layout.item_shop_transaction_freight_template);
    }

    @Override
    protected void convert(BaseViewHolder helper, FindFreightTemplateDetailsBean.DataBean item) {
        // Kept in a field so initShopRc, called at the end of this method, can reach it; the next
        // bind overwrites it.
        item_shop_transaction_freight_template_rv = helper.getView(R.id.item_shop_transaction_freight_template_rv);
        // With a default amount of 1, an amount price of 10, an added amount of 1 and an added
        // amount price of 5, this reads "1件内10元,每增加1件，增加5元".
        helper.setText(R.id.item_shop_transaction_freight_template_default_freight,item.getDefaultAmount()+"件内"+item.getAmountPrice()+"元,每增加"+item.getAddAmount()+"件，增加"+item.getAddAmountPrice()+"元");
        helper.addOnClickListener(R.id.item_shop_transaction_freight_template_del);
        helper.addOnClickListener(R.id.item_shop_transaction_freight_template_bianji);
        // The label for the nested list shows only when the region list is non-null and has at
        // least one entry.
        if (item.getFreightTemplateVoList()!=null&&item.getFreightTemplateVoList().size()>0){
            helper.getView(R.id.item_shop_transaction_freight_template_tv).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.item_shop_transaction_freight_template_tv).setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.getTemplateName())){
            helper.setText(R.id.item_shop_transaction_freight_title,item.getTemplateName());
        }
        initShopRc(item);
    }
    private RecyclerView item_shop_transaction_freight_template_rv;
    private LinearLayoutManager layoutManager;
    /**
     * A new layout manager and child adapter are made on every bind, because a LayoutManager can
     * belong to only one RecyclerView. Auto-measure lets the nested list size itself to its
     * content inside the outer row.
     */
    private void initShopRc(FindFreightTemplateDetailsBean.DataBean item) {
        // 设置RecyclerView 布局
        layoutManager = new LinearLayoutManager(mContext);
        //纵向排列
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //按内容自动测量高度
        layoutManager.setAutoMeasureEnabled(true);
        item_shop_transaction_freight_template_rv.setLayoutManager(layoutManager);
        ShopTransactionFreightTemplateChildAdapter tag = new ShopTransactionFreightTemplateChildAdapter();
        item_shop_transaction_freight_template_rv.setAdapter(tag);
        tag.setNewData(item.getFreightTemplateVoList());
    }
}
