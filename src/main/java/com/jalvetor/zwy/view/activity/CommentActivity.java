/*
 * Shows a review screen: a title bar with a publish label, and a vertical list of three rating
 * rows followed by a footer. findById sets up the title bar and inflates the footer, so init must
 * run before initScoreRv adds that footer to the adapter. setData fills the list with three empty
 * strings, which gives three rows. Only the back button has a click listener here.
 */
package com.jalvetor.zwy.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvetor.zwy.R;
import com.jalvetor.zwy.adapter.CommentScoreAdapter;
import com.jalvetor.zwy.utils.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class CommentActivity extends BaseActivity {

    private TextView titleName;
    private TextView titleBack;
    private RelativeLayout titleBackBtn;
    private TextView titleMore;

    private RecyclerView comment_edit_rv;
    private List<String> mData = new ArrayList<>();
    private CommentScoreAdapter commentScoreAdapter;

    private View footView;
    private LinearLayoutManager layoutManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        init();
        initScoreRv();
        setData();
        initLsn();
    }

    private void initScoreRv() {
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Auto-measure lets the list size itself to its content, including the footer.
        layoutManager.setAutoMeasureEnabled(true);
        comment_edit_rv.setLayoutManager(layoutManager);
        commentScoreAdapter = new CommentScoreAdapter();
        comment_edit_rv.addItemDecoration(new SpaceItemDecoration(0, (int) getResources().getDimension(R.dimen.x_10dp)));
        // footView is inflated in findById, so init has to run before this method; the footer is
        // added before the adapter is attached.
        commentScoreAdapter.addFooterView(footView);
        comment_edit_rv.setAdapter(commentScoreAdapter);
    }

    private void setData() {
        // Three empty strings give three rows; the adapter receives this list through setNewData.
        for (int i = 0; i < 3; i++) {
            mData.add("");
        }

        commentScoreAdapter.setNewData(mData);
    }

    private void findById() {

        titleName = (TextView) findViewById(R.id.title_name);
        titleBack = (TextView) findViewById(R.id.title_back);
        titleBackBtn = (RelativeLayout) findViewById(R.id.title_back_btn);
        titleMore = (TextView) findViewById(R.id.title_more);


        comment_edit_rv = (RecyclerView) findViewById(R.id.comment_edit_rv);
        titleName.setText("评价");
        titleBack.setBackgroundResource(R.mipmap.back_icon_black);
        titleMore.setText("发布");
        // parseColor accepts the #RRGGBB form, so this literal gives a fully opaque color.
        titleMore.setTextColor(Color.parseColor("#FF7700"));

        // Inflated without a parent so the adapter can attach it as a footer.
        footView = LayoutInflater.from(this).inflate(R.layout.item_comment_score_foot, null);
    }


    @Override
    protected void init() {

        findById();

    }

    @Override
    protected void initLsn() {
        titleBackBtn.setOnClickListener(new CommentOnClickLsn());

    }

    /**
     * Only the title back button uses this listener, so the single case closes the screen.
     */
    class CommentOnClickLsn implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.title_back_btn:
                    CommentActivity.this.finish();
                    break;
            }
        }
    }
}
