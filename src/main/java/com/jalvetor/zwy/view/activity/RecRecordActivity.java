/*
 * Lists recommendation records for the userId passed in the launching intent, ten per page, in a
 * pull-to-refresh layout around a RecyclerView. init finds the views, reads userId, builds the
 * list and requests page 1; initLsn then wires up refresh, load-more and the back button. pageNum
 * and dataBean are shared between the listeners and the response callback. Refresh resets pageNum
 * to 1, load-more advances it only while the server's total page count is higher, and the callback
 * replaces or appends rows depending on pageNum. A non-empty "web" extra makes back open
 * WebViewActivity with that URL.
 */
package com.jalvetor.zwy.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.adapter.RecRecordAdapter;
import com.jalvetor.zwy.bean.RecRecordBean;
import com.jalvetor.zwy.netsubscribe.HttpSubscribe;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultListener;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultSub;
import com.jalvetor.zwy.utils.StatusBarUtil;
import com.jalvetor.zwy.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class RecRecordActivity extends BaseActivity {
    private TextView titleName;
    private TextView titleBack;
    private RelativeLayout titleBackBtn;
    private TextView titleBg;

    private SmartRefreshLayout rec_record_sf;
    private RecyclerView rec_record_rv;
    private LinearLayoutManager layoutManager;
    private RecRecordAdapter recRecordAdapter;
    private List<RecRecordBean.DataBean.RowsBean> mData = new ArrayList<>();

    /**
     * Paging info from the last successful response; load-more reads its total page count and will
     * not page while this is still null.
     */
    private RecRecordBean.DataBean dataBean;

    private Bundle extras;
    boolean ynweb = false;
    /**
     * 1-based page index sent with each request; it also tells the callback whether to replace the
     * rows or append to them.
     */
    private int pageNum = 1;
    private int pageSize = 10;

    private String userId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.zwy_main));
        extras = getIntent().getExtras();
        // A missing or empty "web" extra means back simply leaves the screen.
        if (extras != null && !extras.getString("web", "").equals(""))
            ynweb = true;
        setContentView(R.layout.activity_rec_record);

        init();
        initLsn();
    }

    @Override
    public void onBackPressed() {
        if (ynweb) {
            startActivity(new Intent(this, WebViewActivity.class).putExtra("url", extras.getString("web", "")));
            finish();
        } else {
            super.onBackPressed();
        }
    }

    private void initRv() {
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setAutoMeasureEnabled(true);
        rec_record_rv.setLayoutManager(layoutManager);
        recRecordAdapter = new RecRecordAdapter();
        rec_record_rv.setAdapter(recRecordAdapter);
    }

    /**
     * Fetches page pageNum for userId. Page 1 replaces the adapter contents and ends the refresh
     * animation, and later pages are appended and end the load-more animation. A response with
     * missing or empty rows ends both animations without touching the list, so rows shown before a
     * refresh stay visible if it returns nothing.
     */
    private void setData() {
        HttpSubscribe.getActivityRecommendRecord(pageNum, pageSize, userId, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) throws JSONException {
                RecRecordBean recRecordBean = baseGson.fromJson(result, RecRecordBean.class);
                if (recRecordBean != null && recRecordBean.getData() != null) {
                    // Stored before the rows are checked, so the total page count updates even
                    // when this page is empty.
                    dataBean = recRecordBean.getData();
                    if (recRecordBean.getData().getRows() != null && recRecordBean.getData().getRows().size() > 0) {
                        if (pageNum == 1) {
                            recRecordAdapter.setNewData(recRecordBean.getData().getRows());
                            rec_record_sf.finishRefresh();
                        } else {
                            recRecordAdapter.addData(recRecordBean.getData().getRows());
                            rec_record_sf.finishLoadMore();
                        }
                    } else {
                        rec_record_sf.finishLoadMore();
                        rec_record_sf.finishRefresh();
                    }


                } else {
                    rec_record_sf.finishLoadMore();
                    rec_record_sf.finishRefresh();
                }
            }

            @Override
            public void onFault(String errorMsg) {
                ToastUtil.show(RecRecordActivity.this, errorMsg);
                // Undoes the increment made by load-more so the same page is requested again. For
                // example, a failure on page 3 sets pageNum back to 2, and the next load-more
                // retries page 3. Page 1 is never lowered.
                if (pageNum > 1) {
                    pageNum--;
                }
                rec_record_sf.finishLoadMore();
                rec_record_sf.finishRefresh();
            }
        }));
    }

    private void findById() {
        titleName = (TextView) findViewById(R.id.title_name);
        titleBack = (TextView) findViewById(R.id.title_back);
        rec_record_sf = (SmartRefreshLayout) findViewById(R.id.rec_record_sf);
        titleBackBtn = (RelativeLayout) findViewById(R.id.title_back_btn);
        titleBg = (TextView) findViewById(R.id.title_bg);

        rec_record_rv = (RecyclerView) findViewById(R.id.rec_record_rv);
        titleName.setText("推荐记录");
        titleName.setTextColor(Color.WHITE);
        titleBg.setBackgroundResource(R.color.zwy_main);
        titleBack.setBackgroundResource(R.mipmap.back_icon_white);

        // Read here, before init calls setData, because the request needs it.
        userId = getIntent().getStringExtra("userId");

        // initLsn runs after init and sets a new click listener on this same view, which replaces
        // this one.
        titleBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void init() {
        findById();
        // initRv must come before setData so the adapter exists when the response arrives.
        initRv();
        setData();
    }

    @Override
    protected void initLsn() {

        rec_record_sf.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (dataBean != null) {
                    // Example: with getTotalPage() of 3, pageNum 2 advances to 3 and loads that
                    // page, while at pageNum 3 the handler only ends the animation.
                    if (dataBean.getTotalPage() > pageNum) {
                        pageNum++;
                        setData();
                    } else {
                        rec_record_sf.finishLoadMore();
                    }
                } else {
                    rec_record_sf.finishLoadMore();
                }
            }
        });

        rec_record_sf.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting before the request makes the callback treat the result as a fresh
                // first page and replace the list.
                pageNum = 1;
                setData();
            }
        });

        titleBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ynweb) {
                    startActivity(new Intent(RecRecordActivity.this, WebViewActivity.class).putExtra("url", extras.getString("web", "")));
                    finish();
                } else {
                    finish();
                }
            }
        });
    }
}
