/*
 * Adds spacing around the items of a RecyclerView that uses a LinearLayoutManager. Each item gets
 * the left/right and top/bottom gaps, with different handling of the list edges for each
 * orientation.
 */
package com.jalvetor.zwy.weiget;

import android.graphics.Canvas;
import android.graphics.Rect;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

/**
 * LinearLayoutManager 用的间距Decoration
 */

public class SpaceItemDecoration1 extends RecyclerView.ItemDecoration {

    private int topBottom;  //上下

    private int leftRight;  //左右

    private int stateOff;   //为1时竖向列表的Bottom为0

    public SpaceItemDecoration1(int leftRight, int topBottom, int stateOff) {
        this.leftRight = leftRight;
        this.topBottom = topBottom;
        this.stateOff = stateOff;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The cast requires a LinearLayoutManager or a subclass of it; any other layout manager
        // throws ClassCastException here.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) parent.getLayoutManager();

        if (linearLayoutManager.getOrientation() == LinearLayoutManager.HORIZONTAL) {
            // Only the last item gets a right gap. With leftRight 10, each item gets 10 on its
            // left and the last item also gets 10 on its right, so items sit 10 apart rather than
            // 20.
            if (parent.getChildAdapterPosition(view) == linearLayoutManager.getItemCount() - 1) {
                outRect.right = leftRight;
            }
            outRect.top = topBottom;
            outRect.bottom = topBottom;
            outRect.left = leftRight;
        } else {
            // Vertical items get both a top and a bottom gap, so neighbours sit 2×topBottom apart
            // unless stateOff is 1.
            if (stateOff==1) {
                outRect.bottom=0;
                outRect.top = topBottom;
                outRect.left = leftRight;
                outRect.right = leftRight;
            } else {
                outRect.top = topBottom;
                outRect.bottom = topBottom;
                outRect.left = leftRight;
                outRect.right = leftRight;
            }
        }
    }
}
