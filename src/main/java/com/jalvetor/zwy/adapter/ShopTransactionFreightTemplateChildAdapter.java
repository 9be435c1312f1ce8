/*
 * Renders the region-specific freight rules nested inside a template row, one line per region with
 * the region name and a sentence built from its counts and prices.
 * ShopTransactionFreightTemplateAdapter creates and fills a new instance for each template it
 * binds.
 */
package com.jalvetor.zwy.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.FindFreightTemplateDetailsBean;

public class ShopTransactionFreightTemplateChildAdapter extends BaseQuickAdapter<FindFreightTemplateDetailsBean.DataBean.FreightTemplateVoListBean, BaseViewHolder> {

    public ShopTransactionFreightTemplateChildAdapter() {
        super(R.layout.item_child_shop_transaction_freight_template);
    }


    @Override
    protected void convert(BaseViewHolder helper, FindFreightTemplateDetailsBean.DataBean.FreightTemplateVoListBean item) {
        // An empty region clears the previous text of a recycled view.
        if (!TextUtils.isEmpty(item.getTemplateRegion())){
            helper.setText(R.id.item_shop_transaction_freight_template_address,item.getTemplateRegion());
        } else {
            helper.setText(R.id.item_shop_transaction_freight_template_address,"");
        }
        // With a default amount of 2, an amount price of 8, an added amount of 1 and an added
        // amount price of 3, this reads "2件内8元，每增加1件，增加3元".
        helper.setText(R.id.item_shop_transaction_freight_template_address_freight,item.getDefaultAmount()+"件内"+item.getAmountPrice()+"元，每增加"+item.getAddAmount()+"件，增加"+item.getAddAmountPrice()+"元");
    }

}
