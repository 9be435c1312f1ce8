/*
 * Lists the SKUs of a goods item for stock changes. Each row shows up to two spec values, the
 * current stock and an edit field for a new amount. Typed text is not stored in the bean. Instead,
 * a per-row watcher reports it to the hosting context, which must implement SaveEditListener,
 * together with the row's layout position. The state icon is exposed as a child click for the
 * screen to handle.
 */
package com.jalvetor.zwy.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.FindGoodsAttributeStockBean;
import com.jalvetor.zwy.utils.CommonUtils;

public class UpdateStockAdapter extends BaseQuickAdapter<FindGoodsAttributeStockBean.DataBean.ReleaseGoodsSkuVosBean, BaseViewHolder> {
    public UpdateStockAdapter() {
        super(R.layout.item_update_stock);
    }

    @Override
    protected void convert(BaseViewHolder helper, FindGoodsAttributeStockBean.DataBean.ReleaseGoodsSkuVosBean item) {
        helper.addOnClickListener(R.id.item_update_stock_state);
        ImageView state = helper.getView(R.id.item_update_stock_state);
        EditText edit = helper.getView(R.id.item_update_stock_edit);
        // A spec label is shown only when its value is non-empty, so a SKU with a single spec
        // shows one label.
        if (!TextUtils.isEmpty(item.getSp1())) {
            helper.setText(R.id.item_update_stock_rule, item.getSp1());
            helper.getView(R.id.item_update_stock_rule).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.item_update_stock_rule).setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.getSp2())) {
            helper.setText(R.id.item_update_stock_rule1, item.getSp2());
            helper.getView(R.id.item_update_stock_rule1).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.item_update_stock_rule1).setVisibility(View.GONE);
        }
        // The stock number is only displayed here. The new amount is taken from the edit field.
        helper.setText(R.id.item_update_stock_num, item.getStock() + "");
        // The previous bind's watcher is removed before the field is cleared, so a recycled field
        // starts empty for its new SKU and keeps one watcher, which reports with the current tag.
        CommonUtils.rebindField(edit, "", new TextSwitcher(helper));
        // The watcher looks up this tag on each change rather than holding a position, so the
        // reported index follows the holder's latest bind.
        edit.setTag(helper.getLayoutPosition());

    }

    /**
     * Forwards each edit of the amount field to the hosting screen.
     */
    class TextSwitcher implements TextWatcher {
        private BaseViewHolder mHolder;

        public TextSwitcher(BaseViewHolder holder) {
            this.mHolder = holder;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // mContext is cast on every change, so the context that hosts the list must implement
            // this adapter's SaveEditListener; otherwise a ClassCastException is thrown.
            SaveEditListener saveEditListener = (SaveEditListener) mContext;
            if(null != s){
                // Each keystroke reports the whole current text. Example: typing 15 into the row
                // at layout position 2 ends with SaveEdit(2, "15").
                saveEditListener.SaveEdit(Integer.parseInt(mHolder.getView(R.id.item_update_stock_edit).getTag().toString()), s.toString());
            }
        }
    }

    /**
     * Implemented by the host screen to collect the typed stock amount for each row position.
     */
    public interface SaveEditListener {
        void SaveEdit(int position, String s);
    }
}
