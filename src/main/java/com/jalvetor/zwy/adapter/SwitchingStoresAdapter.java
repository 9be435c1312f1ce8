/*
 * Shows a list of stores, each row with a logo, a name and a read-only checkbox that mirrors the
 * item's check flag. The selection lives in the data rather than the view: setCheck moves the flag
 * from one position to another and redraws the whole list, so convert only has to copy the flag
 * into the checkbox.
 */
package com.jalvetor.zwy.adapter;

import android.text.TextUtils;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.StoreInformationBean;

public class SwitchingStoresAdapter extends BaseQuickAdapter<StoreInformationBean.DataBean, BaseViewHolder> {
    public SwitchingStoresAdapter() {
        super(R.layout.item_switching_stores);
    }
    @Override
    protected void convert(BaseViewHolder helper, StoreInformationBean.DataBean item) {
        CheckBox checkBox = helper.getView(R.id.item_switching_stores_check);
        checkBox.setEnabled(false);//checkbox不可用
        SimpleDraweeView logo = helper.getView(R.id.item_switching_stores_poster);
        // When the label is empty the logo view is left as it was, and the same holds for the name
        // below.
        if (!TextUtils.isEmpty(item.getStoreLabel())){
            logo.setImageURI("http://images.example/"+item.getStoreLabel());
        }
        if (
                !TextUtils.isEmpty(item.getName())
        ){
            helper.setText(R.id.item_switching_stores_name,item.getName());
        }
        if (item.isCheck()==true){
            checkBox.setChecked(true);
        }else {
            checkBox.setChecked(false);
        }
    }

    /**
     * Callers pass -1 as oldposition when nothing was selected yet. Equal positions return early,
     * so picking the same row again keeps it checked. Example: setCheck(2, 0) sets item 2, clears
     * item 0, then rebinds every row.
     */
    public void setCheck(int newposition,int oldposition){
        if (newposition==oldposition) return;
        getData().get(newposition).setCheck(true);
        if (oldposition!=-1){
            getData().get(oldposition).setCheck(false);
        }
        notifyDataSetChanged();
    }
}
