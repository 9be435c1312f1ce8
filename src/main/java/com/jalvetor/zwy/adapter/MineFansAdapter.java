/*
 * Binds follower entries to item_mine_fans rows with the follower's avatar, name and a follow-back
 * button whose label depends on mutualFocusId.
 */
package com.jalvetor.zwy.adapter;

import android.net.Uri;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.FindMutualFocusUsersBean;

/**
 * 页面名称:我的粉丝
 */

public class MineFansAdapter extends BaseQuickAdapter<FindMutualFocusUsersBean.DataBean.RowsBean, BaseViewHolder> {
    private SimpleDraweeView item_mine_fans_head;

    public MineFansAdapter() {
        super(R.layout.item_mine_fans);
    }

    @Override
    protected void convert(BaseViewHolder helper, FindMutualFocusUsersBean.DataBean.RowsBean item) {
        item_mine_fans_head= helper.getView(R.id.item_mine_fans_head);

        item_mine_fans_head.setImageURI(Uri.parse("http://cdn.example/" + item.getPortrait()));//用户头像
        helper.setText(R.id.tv_name,item.getName());//名字
        helper.addOnClickListener(R.id.tv_fensi);//是否互粉
        // An empty mutualFocusId labels the button 互粉 (follow back), and any other value labels it
        // 已互粉 (mutual); tapping it is a child click, so the host decides what happens.
        if (item.getMutualFocusId().equals("")){
            helper.setText(R.id.tv_fensi,"互粉");//状态
        }else {
            helper.setText(R.id.tv_fensi,"已互粉");//状态
        }


    }
}
