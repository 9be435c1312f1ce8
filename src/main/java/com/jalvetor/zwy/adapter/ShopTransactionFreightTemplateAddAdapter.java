/*
 * Binds editable rows for new freight-template rules, filling a region label and four inputs from
 * each bean. Each convert call stores the row's views in adapter fields, replacing the views from
 * the previous bind, and the getters read text directly from those fields. The getters therefore
 * return what the most recently bound row shows, not a chosen row, and they throw
 * NullPointerException if called before any row is bound. Taps on the region picker and the delete
 * button reach the owner through the child-click listener.
 */
package com.jalvetor.zwy.adapter;

import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.AddFreightTemplateBean;

public class ShopTransactionFreightTemplateAddAdapter extends BaseQuickAdapter<AddFreightTemplateBean.FreightTemplateVoListBean, BaseViewHolder> {

    public ShopTransactionFreightTemplateAddAdapter() {
        super(R.layout.item_shop_transaction_freight_templateadd);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddFreightTemplateBean.FreightTemplateVoListBean item) {
        helper.addOnClickListener(R.id.item_shop_transaction_freight_add_address);
        helper.addOnClickListener(R.id.item_shop_transaction_freight_add_del);
        item_shop_transaction_freight_add_title = helper.getView(R.id.item_shop_transaction_freight_add_title);
        item_shop_transaction_freight_add_del = helper.getView(R.id.item_shop_transaction_freight_add_del);
        item_shop_transaction_freight_add_address = helper.getView(R.id.item_shop_transaction_freight_add_address);
        item_shop_transaction_freight_add_num = helper.getView(R.id.item_shop_transaction_freight_add_num);
        item_shop_transaction_freight_add_price = helper.getView(R.id.item_shop_transaction_freight_add_price);
        item_shop_transaction_freight_add_price1 = helper.getView(R.id.item_shop_transaction_freight_add_price1);
        item_shop_transaction_freight_add_num1 = helper.getView(R.id.item_shop_transaction_freight_add_num1);
        item_shop_transaction_freight_add_address_tv = helper.getView(R.id.item_shop_transaction_freight_add_address_tv);

        // Text is written on every bind with no listener feeding edits back into the bean. Values
        // typed by the user can only be read back through the getters below, and a rebind replaces
        // them with the bean's values.
        item_shop_transaction_freight_add_address_tv.setText(item.getTemplateRegion());
        item_shop_transaction_freight_add_num.setText(item.getDefaultAmount());
        item_shop_transaction_freight_add_price.setText(item.getAmountPrice());
        item_shop_transaction_freight_add_num1.setText(item.getAddAmount());
        item_shop_transaction_freight_add_price1.setText(item.getAddAmountPrice());


    }

    private RelativeLayout item_shop_transaction_freight_add_address;

    /**
     * Region text currently shown in the last bound row.
     */
    public String getAddress() {
        return item_shop_transaction_freight_add_address_tv.getText().toString();
    }

    /**
     * Input that convert fills from getDefaultAmount, which is the count covered by the base
     * price.
     */
    public String getNum() {
        return item_shop_transaction_freight_add_num.getText().toString();
    }

    /**
     * Input that convert fills from getAmountPrice, which is the base price for the default count.
     */
    public String getPrice() {
        return item_shop_transaction_freight_add_price.getText().toString();
    }

    /**
     * Input that convert fills from getAddAmount, which is the size of each extra step.
     */
    public String getNum1() {
        return item_shop_transaction_freight_add_num1.getText().toString();
    }

    /**
     * Input that convert fills from getAddAmountPrice, which is the price added for each extra
     * step.
     */
    public String getPrice1() {
        return item_shop_transaction_freight_add_price1.getText().toString();
    }

    private RelativeLayout item_shop_transaction_freight_add_del;
    private TextView item_shop_transaction_freight_add_title;
    private TextView item_shop_transaction_freight_add_address_tv;
    private EditText item_shop_transaction_freight_add_num;
    private EditText item_shop_transaction_freight_add_price;
    private EditText item_shop_transaction_freight_add_price1;
    private EditText item_shop_transaction_freight_add_num1;
}
