/*
 * Uses the same row flow as UpdateStockAdapter for the distribution layout. Spec values and
 * current stock are shown, the amount field is reset on bind, and each change is reported through
 * this class's own SaveEditListener with the row's layout position. No child clicks are
 * registered, so the amount field is the only interactive part of the row. The host context must
 * implement this nested interface, which is a separate type from the one in UpdateStockAdapter.
 */
package com.jalvetor.zwy.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.FindGoodsAttributeStockBean;
import com.jalvetor.zwy.utils.CommonUtils;

public class UpdateStockDistributionAdapter extends BaseQuickAdapter<FindGoodsAttributeStockBean.DataBean.ReleaseGoodsSkuVosBean, BaseViewHolder> {

    public UpdateStockDistributionAdapter() {
        super(R.layout.item_update_stock_distribution);
    }

    @Override
    protected void convert(BaseViewHolder helper, FindGoodsAttributeStockBean.DataBean.ReleaseGoodsSkuVosBean item) {
        EditText num = helper.getView(R.id.item_update_stock_update_num);

        // A spec label is shown only when its value is non-empty. An empty sp1 or sp2 sets its
        // view to GONE.
        if (!TextUtils.isEmpty(item.getSp1())) {
            helper.setText(R.id.item_update_stock_sp1, item.getSp1());
            helper.getView(R.id.item_update_stock_sp1).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.item_update_stock_sp1).setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.getSp2())) {
            helper.setText(R.id.item_update_stock_sp2, item.getSp2());
            helper.getView(R.id.item_update_stock_sp2).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.item_update_stock_sp2).setVisibility(View.GONE);
        }
        helper.setText(R.id.item_update_stock_num, item.getStock() + "");
        // As in UpdateStockAdapter, the previous bind's watcher is removed before the field is
        // cleared, so a recycled field starts empty for its new SKU and keeps one watcher.
        CommonUtils.rebindField(num, "", new TextSwitcher(helper));
        // The layout position is stored as the tag for the watcher to read at change time.
        num.setTag(helper.getLayoutPosition());
    }

    class TextSwitcher implements TextWatcher {
        private BaseViewHolder mHolder;

        public TextSwitcher(BaseViewHolder mHolder) {
            this.mHolder = mHolder;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The cast is done on every change, so a host that lacks this interface fails with a
            // ClassCastException on the first edit.
            SaveEditListener saveEditListener = (SaveEditListener) mContext;
            if(null != s){
                // Example: entering 7 in the row at position 0 calls SaveEdit(0, "7").
                saveEditListener.SaveEdit(Integer.parseInt(mHolder.getView(R.id.item_update_stock_update_num).getTag().toString()), s.toString());
            }
        }
    }

    /**
     * This is a separate type from UpdateStockAdapter.SaveEditListener, so a screen that uses both
     * adapters has to implement both.
     */
    public interface SaveEditListener {
        void SaveEdit(int position, String s);
    }
}
