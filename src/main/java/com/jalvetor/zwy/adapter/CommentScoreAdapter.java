/*
 * Renders each comment-score row with a nested four-column grid of picture cells. On every bind,
 * convert stores the row's grid in a field, and initRv gives that grid a new GridLayoutManager and
 * a new CommentScorePicAdapter. The inner adapter is fed four empty-string placeholders, so each
 * row shows four cells whatever its own item is. Tapping any cell shows a short toast.
 */
package com.jalvetor.zwy.adapter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvetor.zwy.R;

import java.util.ArrayList;
import java.util.List;

public class CommentScoreAdapter extends BaseQuickAdapter<String,BaseViewHolder>{
    private List<String> mData = new ArrayList<>();
    private RecyclerView item_comment_score_pic_rv;
    private GridLayoutManager layoutManager;

    public CommentScoreAdapter() {
        super(R.layout.item_comment_score);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        item_comment_score_pic_rv = helper.getView(R.id.item_comment_score_pic_rv);
        initRv();
    }

    private void initRv() {
        layoutManager = new GridLayoutManager(mContext,4);
        item_comment_score_pic_rv.setLayoutManager(layoutManager);
        CommentScorePicAdapter mAdapter = new CommentScorePicAdapter();
        item_comment_score_pic_rv.setAdapter(mAdapter);
        // Clearing first keeps the list at exactly four entries; without it, each bind would add
        // four more.
        mData.clear();
        mData.add("");
        mData.add("");
        mData.add("");
        mData.add("");
        mAdapter.setNewData(mData);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Toast.makeText(mContext,"弹出",Toast.LENGTH_SHORT).show();
            }
        });

    }
}
