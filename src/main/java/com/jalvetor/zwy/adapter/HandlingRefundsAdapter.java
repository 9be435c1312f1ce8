/*
 * Inflates item_handling_refunds for every String in the list; row content comes from the layout
 * alone.
 */
package com.jalvetor.zwy.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvetor.zwy.R;

public class HandlingRefundsAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

        public HandlingRefundsAdapter() {
                super(R.layout.item_handling_refunds);
        }
        @Override
        protected void convert(BaseViewHolder helper, String item) {

        }
}
