/*
 * Binds follow-notification rows: each row's jsonParam is parsed into a MsgFollowBean, which
 * supplies the avatar, the follow-button look and the payload passed to the two callbacks, while
 * content and time fill the name and date. Callers register the callbacks through the two setters.
 * The follow button reports to OnItemMsgTextClickLsn and the avatar reports to OnItemMsgClickLsn.
 * A row whose JSON yields no bean gets neither listener.
 */
package com.jalvetor.zwy.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.MsgFollowBean;
import com.jalvetor.zwy.bean.UserMsgDetailBean;
import com.jalvetor.zwy.utils.IntTypeAdapter;

public class MsgFollowAdapter extends BaseQuickAdapter<UserMsgDetailBean.DataBean, BaseViewHolder> {

    /**
     * Receives follow-button clicks; both listener fields must be set before a bound row is
     * clicked, because the click handlers call them directly.
     */
    private OnItemMsgTextClickLsn onItemMsgTextClickLsn;
    private OnItemMsgClickLsn onItemMsgClickLsn;

    public void setOnItemTextMsgClickLsn(OnItemMsgTextClickLsn onItemMsgTextClickLsn) {
        this.onItemMsgTextClickLsn = onItemMsgTextClickLsn;
    }

    public void setOnItemMsgClickLsn(OnItemMsgClickLsn onItemMsgClickLsn) {
        this.onItemMsgClickLsn = onItemMsgClickLsn;
    }

    public MsgFollowAdapter() {
        super(R.layout.item_msg_follow);

    }

    @Override
    protected void convert(BaseViewHolder helper, UserMsgDetailBean.DataBean item) {
        MsgFollowBean finalMsgFollowBean;

        // A new Gson is built on every bind with IntTypeAdapter registered for both int and
        // Integer, so primitive and boxed integer fields of the bean are read the same way.
        Gson gson = new GsonBuilder().registerTypeAdapter(int.class, new IntTypeAdapter()).
                registerTypeAdapter(Integer.class, new IntTypeAdapter()).create();
        // A null or empty JSON yields no bean; such a row shows its name and date and
        // has no click listeners.
        finalMsgFollowBean = gson.fromJson(item.getJsonParam(), MsgFollowBean.class);
        TextView item_mine_follow_btn = helper.getView(R.id.item_mine_follow_btn);
        SimpleDraweeView item_msg_follow_head = helper.getView(R.id.item_msg_follow_head);

        // Without a portrait the avatar view keeps whatever image the recycled holder last showed.
        if (finalMsgFollowBean != null && !TextUtils.isEmpty(finalMsgFollowBean.getUserPortrait())) {
            item_msg_follow_head.setImageURI("http://images.example/" + finalMsgFollowBean.getUserPortrait());
        }


        if (!TextUtils.isEmpty(item.getContent())) {
            helper.setText(R.id.item_msg_follow_name, item.getContent());
        }
        if (!TextUtils.isEmpty(item.getTime())) {
            helper.setText(R.id.item_msg_follow_date, item.getTime());
        }
        // Listeners are cleared here because the holder is recycled; otherwise a row without a
        // bean would still report the bean captured by an earlier binding.
        if (finalMsgFollowBean == null) {
            item_mine_follow_btn.setOnClickListener(null);
            item_msg_follow_head.setOnClickListener(null);
            return;
        }

        // Status "1" shows "已关注" in grey; any other non-empty status shows "互粉" in orange, and an
        // empty status leaves the button as it was last bound.
        if (!TextUtils.isEmpty(finalMsgFollowBean.getStatus())) {
            if (finalMsgFollowBean.getStatus().equals("1")) {
                item_mine_follow_btn.setText("已关注");
                item_mine_follow_btn.setTextColor(Color.parseColor("#cccccc"));
                item_mine_follow_btn.setBackgroundResource(R.drawable.bg_shape_25_ccc);
            } else {
                item_mine_follow_btn.setText("互粉");
                item_mine_follow_btn.setTextColor(Color.parseColor("#FF7700"));
                item_mine_follow_btn.setBackgroundResource(R.drawable.bg_shape_25_main);

            }
        }
        item_mine_follow_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemMsgTextClickLsn.onItemMsgTextClickLsn(finalMsgFollowBean);
            }
        });
        item_msg_follow_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemMsgClickLsn.onItemMsgClickLsn(finalMsgFollowBean);
            }
        });

    }


    public interface OnItemMsgTextClickLsn {
        void onItemMsgTextClickLsn(MsgFollowBean finalMsgFollowBean);
    }

    public interface OnItemMsgClickLsn {
        void onItemMsgClickLsn(MsgFollowBean msgFollowBean);
    }

}
