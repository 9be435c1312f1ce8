/*
 * Shows a paged list of comments for the theme whose id arrives in the "ID" intent extra, and lets
 * the user post a new comment and delete listed ones. Every load goes through findComment, steered
 * by the shared fields page, rows and total: pull-to-refresh and a successful post reset page to 1
 * and replace the list, while the adapter's load-more callback advances page and appends.
 * Pull-to-refresh and load-more are switched off against each other while one runs, and both are
 * switched back on when a response or fault arrives. A deleted comment's row is removed by
 * position once the server reports success.
 */
package com.jalvetor.zwy.view.activity;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.adapter.CommentDetailAdapter;
import com.jalvetor.zwy.bean.PageFindCommentByThemeIdBean;
import com.jalvetor.zwy.netsubscribe.HttpSubscribe;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultListener;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultSub;
import com.jalvetor.zwy.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class CommentDetailActivity extends BaseActivity {
    private TextView titleName,titleBack,comment_send_btn,comment_num_tv,title_bg;
    private RelativeLayout title_back_btn;
    private EditText detail_comment_edit;
    private RecyclerView comment_rv;
    private LinearLayoutManager layoutManager;
    private CommentDetailAdapter detailAdapter;
    /**
     * Holds only the rows of the latest response; the adapter keeps the full list built from every
     * page.
     */
    private List<PageFindCommentByThemeIdBean.DataBean.RowsBean> mData=new ArrayList<>();
    /**
     * Last parsed response, replaced on each successful load.
     */
    private PageFindCommentByThemeIdBean pageFindCommentByThemeIdBean;
    /**
     * Theme id sent with both the page query and a new comment; it is null when the launching
     * intent has no "ID" extra.
     */
    private String id;
    /**
     * page is 1-based and is sent to the server as text; total is the server's count of comments,
     * taken from each response.
     */
    private  int page=1,rows=10,total=0;
    private SwipeRefreshLayout swipe_refresh;
    private SimpleDraweeView detail_comment_head;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.zwy_main));
        setContentView(R.layout.activity_comment_detail);
        // Read before init, because init's setData loads page 1 with it.
        id=getIntent().getStringExtra("ID");
        // init must come first, since initLsn attaches listeners to the views that findById binds.
        init();
        initLsn();
    }

    private void findById(){
        titleName=(TextView)findViewById(R.id.title_name);
        titleBack=(TextView)findViewById(R.id.title_back);
        swipe_refresh=(SwipeRefreshLayout)findViewById(R.id.swipe_refresh);
        title_back_btn=(RelativeLayout)findViewById(R.id.title_back_btn);
        comment_send_btn=(TextView)findViewById(R.id.comment_send_btn);
        comment_num_tv=(TextView)findViewById(R.id.comment_num_tv);
        detail_comment_edit=(EditText)findViewById(R.id.detail_comment_edit);
        title_bg=(TextView)findViewById(R.id.title_bg);
        comment_rv=(RecyclerView)findViewById(R.id.comment_rv);
        detail_comment_head=(SimpleDraweeView)findViewById(R.id.detail_comment_head);

        titleName.setText("评论列表");
        titleName.setTextColor(Color.WHITE);
        titleBack.setBackgroundResource(R.mipmap.back_icon_white);
        title_bg.setBackgroundColor(Color.parseColor("#FF7700"));
    }
    @Override
    protected void init() {
        findById();
        initCommentRv();
        setData();
    }

    private void initCommentRv(){
        layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setAutoMeasureEnabled(true);
        comment_rv.setLayoutManager(layoutManager);
        detailAdapter=new CommentDetailAdapter();
        comment_rv.setAdapter(detailAdapter);

        // Only the delete view inside a row is handled; clicks on other child views do nothing.
        detailAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.item_comment_detail_del:
                        // The id comes from the adapter's list, which holds every page loaded.
                        delete(position,detailAdapter.getData().get(position).getId());
                        break;
                }
            }
        });

        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // page is reset before the refreshing check, so it is 1 even if no request
                // follows.
                page=1;
                if (swipe_refresh.isRefreshing()){
                    detailAdapter.setEnableLoadMore(false);  //这里的作用是防止下拉刷新的时候还可以上拉加载
                    findComment(page);
                }
            }
        });


        detailAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Stops paging once page*rows reaches total. For example, page 2 with rows 10 and
                // total 15 gives 20 >= 15, so there is nothing more to load.
                if (page*rows>=total){
                    // The end of the list is signalled after 500 ms through handler, and
                    // pull-to-refresh is turned back on at the same time.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            detailAdapter.loadMoreEnd();
                            swipe_refresh.setEnabled(true);
                        }
                    },500);
                }else {
                    // page moves forward before the request; onFault steps it back if the load
                    // fails.
                    ++page;
                    findComment(page);
                }
                // Pull-to-refresh stays off while a load-more is pending; findComment's success
                // and fault paths turn it back on.
                if (detailAdapter.isLoadMoreEnable()){
                    swipe_refresh.setEnabled(false);
                }

            }
        }, comment_rv);

    }

    private void setData(){
        // The first load always asks for page 1.
        findComment(page);
    }

    private void delete(final int position,int n){
        // The comment id is sent as text, and the position captured at click time is what
        // onSuccess removes.
        HttpSubscribe.updateCommentDelete(""+n,new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // Removes by adapter position from the adapter's list, which holds every page.
                detailAdapter.remove(position);
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(CommentDetailActivity.this, ""+errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    private void findComment(int p){
        // page and rows go to the server as strings; the response handlers branch on the field
        // page, not on p.
        HttpSubscribe.pageFindCommentByThemeId(id, ""+p, ""+rows, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson=new Gson();
                // total is overwritten by every response, so the next load-more check uses the
                // latest count.
                pageFindCommentByThemeIdBean=gson.fromJson(result, PageFindCommentByThemeIdBean.class);
                total=pageFindCommentByThemeIdBean.getData().getTotal();
                mData =pageFindCommentByThemeIdBean.getData().getRows();
                // Shows how many rows this response holds, for example 10 for a full page with
                // rows at 10.
                comment_num_tv.setText(""+pageFindCommentByThemeIdBean.getData().getRows().size()+"条评论");
                // The header image takes the first row's portrait and is left unchanged when the
                // page comes back empty.
                if (mData.size()>0) detail_comment_head.setImageURI(Uri.parse(mData.get(0).getPortrait()));
                // Both kinds of load end here, so refreshing stops and load-more and
                // pull-to-refresh are enabled again.
                swipe_refresh.setRefreshing(false);
                detailAdapter.setEnableLoadMore(true);
                swipe_refresh.setEnabled(true);
                // Page 1 (first load, refresh or after posting) replaces the whole list; a later
                // page finishes the load-more and appends its rows.
                if (page==1){
                    detailAdapter.setNewData(mData);
                }else {
                    detailAdapter.loadMoreComplete();
                    detailAdapter.addData(mData);
                }
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(CommentDetailActivity.this, ""+errorMsg, Toast.LENGTH_SHORT).show();
                swipe_refresh.setEnabled(true);
                swipe_refresh.setRefreshing(false);
                detailAdapter.setEnableLoadMore(true);
                // A failed load-more rolls page back, so the next attempt requests the same page
                // again; page 1 is never lowered.
                if (page!=1) {
                    --page;
                    detailAdapter.loadMoreFail();
                }
            }
        }));
    }

    @Override
    protected void initLsn() {
        title_back_btn.setOnClickListener(new CommentOnClickLsn());
        comment_send_btn.setOnClickListener(new CommentOnClickLsn());
    }

    class CommentOnClickLsn implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.title_back_btn:
                    finish();
                    break;
                case R.id.comment_send_btn:
                    // The edit text is sent exactly as typed, including when it is empty.
                    postaddComment(detail_comment_edit.getText().toString());
                    break;
            }
        }
    }

    private void postaddComment(String des){
        HttpSubscribe.addComment(des, id, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // On success the input is cleared and the list reloads from page 1.
                detail_comment_edit.setText("");
                page=1;
                findComment(page);
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(CommentDetailActivity.this, ""+errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /**
     * Used only to post the delayed load-more end; the callback returns false, so it does not
     * consume messages.
     */
    private Handler handler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            return false;
        }
    });
}
