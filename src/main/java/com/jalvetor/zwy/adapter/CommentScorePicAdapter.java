/*
 * Supplies the picture cells for the comment-score grid; convert binds nothing, so every cell
 * shows the item_comment_score_pic layout as inflated, whatever its string.
 */
package com.jalvetor.zwy.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvetor.zwy.R;

public class CommentScorePicAdapter extends BaseQuickAdapter<String,BaseViewHolder>{


    public CommentScorePicAdapter() {
        super(R.layout.item_comment_score_pic);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

    }

}
