/*
 * Fills one recommendation-record row: username, nickname and store name, each after a Chinese
 * label; a status code mapped to a shop-opening label; and the submission time. A field whose
 * value is empty is set to empty text.
 */
package com.jalvetor.zwy.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.RecRecordBean;

public class RecRecordAdapter extends BaseQuickAdapter<RecRecordBean.DataBean.RowsBean,BaseViewHolder> {

    public RecRecordAdapter() {
        super(R.layout.item_rec_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecRecordBean.DataBean.RowsBean item) {
        // The label is added only when the value is non-empty, so an empty row shows blank views
        // rather than bare labels.
        if(!TextUtils.isEmpty(item.getUsername())) {
            helper.setText(R.id.item_rec_record_phone,"众物名："+item.getUsername());
        }else {
            helper.setText(R.id.item_rec_record_phone,"");
        }if(!TextUtils.isEmpty(item.getNickName())) {
            helper.setText(R.id.item_rec_record_nickname,"用户昵称："+item.getNickName());
        }else {
            helper.setText(R.id.item_rec_record_nickname,"");
        }if(!TextUtils.isEmpty(item.getStoreName())) {
            helper.setText(R.id.item_rec_record_shop_name,"店铺名称："+item.getStoreName());
        }else {
            helper.setText(R.id.item_rec_record_shop_name,"");
        }
        // Only status codes "1", "2" and "3" have labels; any other value shows no status
        // text.
        helper.setText(R.id.item_rec_record_shop_state,"");
        // The code is compared with equals, so a value such as "01" or " 1" matches no branch and
        // keeps the blank status set just above.
        if(!TextUtils.isEmpty(item.getStatus())){
            // Each field is cleared when empty, so a recycled row does not keep an earlier row's
            // values.
            if(item.getStatus().equals("1"))
                helper.setText(R.id.item_rec_record_shop_state,"开店状态：已开店");
            else if(item.getStatus().equals("2"))
                helper.setText(R.id.item_rec_record_shop_state,"开店状态：开店信息审核中");
            else if(item.getStatus().equals("3"))
                helper.setText(R.id.item_rec_record_shop_state,"开店状态：服务费待缴");
        }
        // The recommend time is shown as delivered, after the submission-time label.
        if(!TextUtils.isEmpty(item.getRecommendTime())) {
            helper.setText(R.id.item_rec_record_date,"开店信息提交时间："+item.getRecommendTime());
        }else {
            helper.setText(R.id.item_rec_record_date,"");
        }
    }
}
