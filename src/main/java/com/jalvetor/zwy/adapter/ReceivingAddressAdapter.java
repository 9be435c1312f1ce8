/*
 * Fills one delivery-address row with name, phone and detail address, and shows the default badge
 * according to the default status. The edit area and the delete button are registered as child
 * clicks, so BaseQuickAdapter's item-child click listener receives them.
 */
package com.jalvetor.zwy.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.FindUserAllAddrBean;

public class ReceivingAddressAdapter extends BaseQuickAdapter<FindUserAllAddrBean.DataBean.RowsBean,BaseViewHolder> {

    public ReceivingAddressAdapter() {
        super(R.layout.item_receiving_address);
    }

    @Override
    protected void convert(BaseViewHolder helper, FindUserAllAddrBean.DataBean.RowsBean item) {

        helper.setText(R.id.item_receiving_address_name,item.getName());
        helper.setText(R.id.item_receiving_address_phone,item.getPhoneNumber());
        helper.setText(R.id.item_receiving_address_content,item.getDetailAddress());
        helper.setText(R.id.item_receiving_address_content,item.getDetailAddress());
        // Only a default status of 0 hides the badge; any other value, such as 1, shows it.
        if(item.getDefaultStatus()==0){
            helper.setVisible(R.id.item_receiving_address_default,false);
        }else {
            helper.setVisible(R.id.item_receiving_address_default,true);
        }
        // Both registrations are repeated on each bind; the listener tells the two views apart by
        // view id.
        helper.addOnClickListener(R.id.rl_bianji);
        helper.addOnClickListener(R.id.item_receiving_address_del);
    }
}
