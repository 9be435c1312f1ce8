/*
 * Lists comments on a theme with avatar, author name, time and text, plus a delete control
 * registered with the adapter's child click listener.
 */
package com.jalvetor.zwy.adapter;

import android.net.Uri;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.PageFindCommentByThemeIdBean;

public class CommentDetailAdapter extends BaseQuickAdapter<PageFindCommentByThemeIdBean.DataBean.RowsBean, BaseViewHolder> {
    public CommentDetailAdapter() {
        super(R.layout.item_comment_detail);
    }

    @Override
    protected void convert(BaseViewHolder helper, PageFindCommentByThemeIdBean.DataBean.RowsBean item) {
        SimpleDraweeView view = helper.getView(R.id.item_comment_detail_head);
        view.setImageURI(Uri.parse("http://img.example/"+item.getPortrait()));
        helper.setText(R.id.item_comment_detail_name,item.getName());
        helper.setText(R.id.item_comment_detail_date,item.getCreateTime());
        helper.setText(R.id.item_comment_detail_content,item.getContent());
        helper.addOnClickListener(R.id.item_comment_detail_del);

        // In this library the setGone flag means visible, so the delete control shows only for
        // comments whose isCurrent flag is true and is removed from layout otherwise; both
        // branches run so a recycled row is always reset.
        if (item.isCurrent()){
            helper.setGone(R.id.item_comment_detail_del,true);
        }else {
            helper.setGone(R.id.item_comment_detail_del,false);
        }
    }
}
