/*
 * Binds followed users to item_mine_follow rows, showing each user's name and an avatar loaded
 * from the fixed image base URL followed by the portrait path.
 */
package com.jalvetor.zwy.adapter;

import android.net.Uri;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.FindFocusUsersBean;

/**
 * 页面名称:关注页面
 */

public class MineFollowAdapter extends BaseQuickAdapter<FindFocusUsersBean.DataBean.RowsBean, BaseViewHolder> {
    private SimpleDraweeView item_mine_follow_head;

    public MineFollowAdapter() {
        super(R.layout.item_mine_follow);
    }

    @Override
    protected void convert(BaseViewHolder helper, FindFocusUsersBean.DataBean.RowsBean item) {
        // The row's button is registered as a child click, so the host's item-child listener
        // handles it along with the row position.
        helper.addOnClickListener(R.id.item_mine_follow_btn);
        item_mine_follow_head = helper.getView(R.id.item_mine_follow_head);
        helper.setText(R.id.tv_name, item.getName());
        item_mine_follow_head.setImageURI(Uri.parse("http://cdn.example/" + item.getPortrait()));//用户头像
   }
}
