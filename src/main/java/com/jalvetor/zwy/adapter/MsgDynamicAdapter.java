/*
 * Binds dynamic activity messages to item_msg_dynamic rows and forwards taps to a listener
 * supplied by the host. Each bind parses the row's jsonParam into a MsgDynamicBean with a Gson
 * that reads int and Integer fields through IntTypeAdapter, then uses that bean for the avatar,
 * the poster and the click target. The time and the content text are written only when they are
 * non-empty.
 */
package com.jalvetor.zwy.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.MsgDynamicBean;
import com.jalvetor.zwy.bean.UserMsgDetailBean;
import com.jalvetor.zwy.utils.IntTypeAdapter;

/**
 * 动态消息
 */
public class MsgDynamicAdapter extends BaseQuickAdapter<UserMsgDetailBean.DataBean, BaseViewHolder> {
    /**
     * Receives the themeId of a tapped row; it has to be set through setOnItemMsgClickLsn before
     * the user taps a row whose jsonParam was parsed.
     */
    private OnItemMsgClickLsn onItemMsgClickLsn;
    public MsgDynamicAdapter() {
        super(R.layout.item_msg_dynamic);
    }

    public void setOnItemMsgClickLsn(OnItemMsgClickLsn onItemMsgClickLsn){
        this.onItemMsgClickLsn = onItemMsgClickLsn;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserMsgDetailBean.DataBean item) {
        // A new Gson is built on every bind so that the int and Integer fields of MsgDynamicBean
        // are read through IntTypeAdapter.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Integer.TYPE, new IntTypeAdapter())
                .registerTypeAdapter(Integer.class, new IntTypeAdapter())
                .create();
        SimpleDraweeView item_msg_dynamic_head = helper.getView(R.id.item_msg_dynamic_head);
        SimpleDraweeView item_msg_dynamic_poster = helper.getView(R.id.item_msg_dynamic_poster);
        RelativeLayout item_msg_dynamic_main = helper.getView(R.id.item_msg_dynamic_main);
        /*消息时间*/
        if (!TextUtils.isEmpty(item.getTime()))helper.setText(R.id.item_msg_follow_date, item.getTime());
        /*关注提示*/
        if (!TextUtils.isEmpty(item.getContent()))helper.setText(R.id.item_msg_dynamic_name, item.getContent());
        /*渲染数据*/
        MsgDynamicBean msgDynamicBean=null;
        // With an empty jsonParam the bean stays null, so the avatar, the poster and the click
        // handler all skip their work for this row.
        if (!TextUtils.isEmpty(item.getJsonParam())) {
            msgDynamicBean= gson.fromJson(item.getJsonParam(), MsgDynamicBean.class);
        }
        /*头像*/
        if (msgDynamicBean != null && !TextUtils.isEmpty(msgDynamicBean.getUserPortrait()))
        item_msg_dynamic_head.setImageURI("http://cdn.example/" + msgDynamicBean.getUserPortrait());
        /*海报*/
        if (msgDynamicBean != null && !TextUtils.isEmpty(msgDynamicBean.getThemeImages()))
        item_msg_dynamic_poster.setImageURI("http://cdn.example/" + msgDynamicBean.getThemeImages());
        /*跳转*/
        MsgDynamicBean finalMsgDynamicBean = msgDynamicBean;
        // The listener on the whole main layout is replaced on each bind; the final copy of the
        // bean exists because the anonymous class can capture only effectively final locals.
        item_msg_dynamic_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (finalMsgDynamicBean != null) {
                    onItemMsgClickLsn.onItemMsgClickLsn(finalMsgDynamicBean.getThemeId());
                }
            }
        });
    }

    /**
     * Callback for a tapped message row; the value it gets is the parsed bean's themeId.
     */
    public interface OnItemMsgClickLsn{
        /**
         * 点击item
         */
        void onItemMsgClickLsn(String value);
    }
}
