/*
 * Binds community post cards with the like icon, the author portrait and first theme image loaded
 * through Glide, the title and body on two lines, the author name and the like count. Taps on
 * rl_lingwai are registered as child clicks for the owner to handle.
 */
package com.jalvetor.zwy.adapter;

import android.content.Context;
import android.net.Uri;
import androidx.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.CommunityBean;

import java.util.List;

public class CommunityChildAdapter extends  BaseQuickAdapter<CommunityBean.Rows, BaseViewHolder> {

    private SimpleDraweeView item_community_child_head;
    private Context context;
    private SimpleDraweeView iv_like;
    private String [] split ;

    /**
     * The context passed here, not the adapter's own, is the one the Glide loads use.
     */
    public CommunityChildAdapter(@Nullable List<CommunityBean.Rows> data, Context mContext) {
        super(R.layout.item_community_child, data);
       context = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommunityBean.Rows item) {

        iv_like = helper.getView(R.id.iv_like);
        // Like status "1" shows the pressed icon and any other value the plain one. The res-scheme
        // URI carries the drawable's resource id as its path, so the drawee loads the local image.
        if (item.getLikeStatus().equals("1")){
            Uri uri = new Uri.Builder()
                    .scheme("res")
                    .path(String.valueOf(R.mipmap.like_icon_big_press))
                    .build();
            iv_like.setImageURI(uri);
        }else {
            Uri uri = new Uri.Builder()
                    .scheme("res")
                    .path(String.valueOf(R.mipmap.like_icon_big))
                    .build();
            iv_like.setImageURI(uri);
        }
         // themeImages holds comma-separated paths and only the first is shown; for "a.jpg,b.jpg",
         // split[0] is "a.jpg".
         split = item.getThemeImages().split(",");

        Glide.with(context).load("http://media-bucket.example/"+item.getPortrait()).into((ImageView) helper.getView(R.id.item_community_child_head));

        Glide.with(context).load("http://media-bucket.example/"+split[0]).into((ImageView) helper.getView(R.id.item_community_child_pic));
        helper.setText(R.id.textView,item.getThemeTitle()+"\n"+item.getThemeText());
        helper.setText(R.id.tv_title,item.getName());
        helper.setText(R.id.item_community_likes,item.getLikeNum()+"");
        helper.addOnClickListener(R.id.rl_lingwai);
    }
}
