/*
 * Shows an Android screen that lists goods, each with its distributors, as expandable groups
 * loaded a page at a time from the server. It also shows a count of distributors awaiting review,
 * with a button to the review screen. onCreate must call init before initLsn: init finds the
 * views, requests the count, builds the adapter over mDatas and requests page 1, and initLsn then
 * attaches click handlers to those views and that adapter. Pull-to-refresh, load-more and onResume
 * all go through pageMyStoreGoodsDistributorMerchant, which turns each response into
 * RecyclerViewData groups in the shared mDatas list. Group clicks record expanded positions in
 * integerList, which later page-1 rebuilds read to reopen those groups.
 */
package com.jalvetor.zwy.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.adapter.DistributorManageAdapter;
import com.jalvetor.zwy.bean.MyStoreGoodsDistributorMerchantBean;
import com.jalvetor.zwy.bean.ZwyHeadBean;
import com.jalvetor.zwy.netsubscribe.HttpSubscribe;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultListener;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultSub;

import drawthink.expandablerecyclerview.bean.RecyclerViewData;
import drawthink.expandablerecyclerview.listener.OnRecyclerViewListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DistributorManageActivity extends WorkActivity {

    /**
     * Title bar views, looked up and styled in findById.
     */
    private TextView titleName, titleBack, titleBg;
    private RelativeLayout titleBackBtn, distributor_manage_audited_btn;
    private RecyclerView distributor_manage_rv;
    private SmartRefreshLayout fragment_autarky_of_goods_sf;
    private TextView distributor_manage_audited_num;
    private LinearLayoutManager layoutManager;

    /**
     * Holds the most recent parsed page response; each successful page request overwrites it.
     */
    private MyStoreGoodsDistributorMerchantBean myStoreGoodsDistributorMerchantBean;

    private DistributorManageAdapter distributorManageAdapter;
    /**
     * The one list instance the adapter is built on and later handed back through setAllDatas; the
     * click listeners index into it by group position.
     */
    private List<RecyclerViewData> mDatas = new ArrayList<>();
    /**
     * Cleared on each page-1 reload; a row whose distributor list is null or empty gets this field
     * list as its children, while a row with distributors gets a fresh local list of the same
     * name.
     */
    private List<MyStoreGoodsDistributorMerchantBean.DataBean.RowsBean.StoreGoodsDistributorManagerReturnSubVoListBean>
            listBeans = new ArrayList<>();

    /**
     * One-based page number sent as pageNum: refresh and onResume reset it to 1 and load-more adds
     * 1 before each request; pageSize asks for 10 rows per page.
     */
    private int page = 1;
    private int pageSize = 10;

    /**
     * Group positions recorded as expanded by group clicks; page-1 rebuilds create a group
     * expanded when its row index is in this list.
     */
    private List<Integer> integerList = new ArrayList<>();

    /**
     * Runs init before initLsn because initLsn sets listeners on the views and the adapter that
     * init creates.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distributor_manage);

        init();
        initLsn();
    }

    /**
     * Must run before anything else touches a view field, since every other method uses the views
     * found here.
     */
    private void findById() {
        fragment_autarky_of_goods_sf = (SmartRefreshLayout) findViewById(R.id.fragment_autarky_of_goods_sf);
        titleName = (TextView) findViewById(R.id.title_name);
        titleBack = (TextView) findViewById(R.id.title_back);
        titleBg = (TextView) findViewById(R.id.title_bg);
        titleBackBtn = (RelativeLayout) findViewById(R.id.title_back_btn);
        distributor_manage_rv = (RecyclerView) findViewById(R.id.distributor_manage_rv);
        distributor_manage_audited_num = (TextView) findViewById(R.id.distributor_manage_audited_num);
        distributor_manage_audited_btn = (RelativeLayout) findViewById(R.id.distributor_manage_audited_btn);

        titleName.setText("分销商管理");
        titleName.setTextColor(Color.WHITE);
        titleBack.setBackgroundResource(R.mipmap.back_icon_white);
        titleBg.setBackgroundColor(Color.parseColor("#027FFF"));
    }

    /**
     * Binds a vertical list to mDatas through the adapter, connects refresh and load-more to the
     * page request, then asks for the first page.
     */
    private void initDistributorManageRv() {
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setAutoMeasureEnabled(true);
        distributor_manage_rv.setLayoutManager(layoutManager);

        distributorManageAdapter = new DistributorManageAdapter(this, mDatas);
        distributor_manage_rv.setAdapter(distributorManageAdapter);

        fragment_autarky_of_goods_sf.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page number goes up before the request, so after page 1 the first pull asks
                // for pageNum 2, rows 11 to 20 at 10 per page.
                page++;
                pageMyStoreGoodsDistributorMerchant(page, pageSize);
            }
        });

        fragment_autarky_of_goods_sf.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh always asks for page 1, which makes the response handler replace the
                // list instead of appending.
                page = 1;
                pageMyStoreGoodsDistributorMerchant(page, pageSize);
            }
        });

        pageMyStoreGoodsDistributorMerchant(page, pageSize);
    }

    /**
     * Reloads page 1 each time the screen comes back to the front, for example after returning
     * from a distributor's detail screen, and resets the page so load-more continues from 2.
     */
    @Override
    protected void onResume() {
        super.onResume();
        page = 1;
        pageMyStoreGoodsDistributorMerchant(page, pageSize);
    }

    /**
     * Order matters: views are found first, because both the pending count callback and the list
     * setup use them.
     */
    @Override
    protected void init() {
        findById();
        distributorPendingReviewNumber();
        initDistributorManageRv();
    }

    /**
     * One listener class shared by the back button and the pending review button; it tells them
     * apart by view id and ignores any other id.
     */
    class DistributorOnClickLsn implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.distributor_manage_audited_btn://待审分销商

                    startActivity(new Intent(DistributorManageActivity.this, DistributorManageAuditedActivity.class));

                    break;
                case R.id.title_back_btn://返回
                    finish();
                    break;
            }

        }
    }

    @Override
    protected void initLsn() {
        titleBackBtn.setOnClickListener(new DistributorOnClickLsn());
        distributor_manage_audited_btn.setOnClickListener(new DistributorOnClickLsn());

        // Group clicks track expansion and selection; child clicks open the chosen distributor's
        // screen.
        distributorManageAdapter
                .setOnItemClickListener(new OnRecyclerViewListener.OnItemClickListener() {
                    @Override
                    public void onGroupItemClick(int groupPosition, int groupChildrenPosition, View view) {
                        MyStoreGoodsDistributorMerchantBean.DataBean.RowsBean rowsBean
                                = (MyStoreGoodsDistributorMerchantBean.DataBean.RowsBean)
                                mDatas.get(groupChildrenPosition).getGroupItem().getGroupData();

                        if (!mDatas.get(groupChildrenPosition).getGroupItem().isExpand()) {
                            integerList.add(groupChildrenPosition);
                        } else {
                            // Boxing makes this List.remove(Object), which removes the value;
                            // remove(int) would remove by index, so removing group 3 from [0, 3]
                            // would throw IndexOutOfBoundsException instead of leaving [0].
                            integerList.remove(new Integer(groupChildrenPosition));
                        }


                        // Flips the row's selected flag on each click, so two clicks on the same
                        // group restore it.
                        if (rowsBean.isSeleted()) {
                            rowsBean.setSeleted(false);
                        } else {
                            rowsBean.setSeleted(true);
                        }

                        // Redraws only the clicked group's row instead of the whole list.
                        distributorManageAdapter.notifyItemChanged(groupChildrenPosition);
                    }

                    @Override
                    public void onChildItemClick(int groupPosition, int groupChildrenPosition, int childChildrenPosition, View view) {
                        MyStoreGoodsDistributorMerchantBean.DataBean.RowsBean.StoreGoodsDistributorManagerReturnSubVoListBean bean
                                = new MyStoreGoodsDistributorMerchantBean.DataBean.RowsBean.StoreGoodsDistributorManagerReturnSubVoListBean();
                        bean = (MyStoreGoodsDistributorMerchantBean.DataBean.RowsBean.StoreGoodsDistributorManagerReturnSubVoListBean)
                                mDatas.get(groupChildrenPosition).getChild(childChildrenPosition);

                        Intent intent = new Intent(DistributorManageActivity.this, DistributorManageUserActivity.class);
                        // Concatenating with an empty string sends the id as a String extra under
                        // the key DistributorId.
                        intent.putExtra("DistributorId", (bean.getDistributorId() + ""));
                        startActivity(intent);
                    }
                });
    }

    /**
     * Asks the server for the pending review count and writes it into the label with the suffix
     * 条待审数据; empty or null data shows 0, a null parse leaves the label as it was, and a failure is
     * ignored.
     */
    private void distributorPendingReviewNumber() {
        HttpSubscribe.distributorPendingReviewNumber(
                new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(String result) {
                        ZwyHeadBean zwyHeadBean = baseGson.fromJson(result, ZwyHeadBean.class);
                        if (zwyHeadBean != null) {
                            if (!TextUtils.isEmpty(zwyHeadBean.getData())) {
                                distributor_manage_audited_num.setText(zwyHeadBean.getData() + "条待审数据");
                            } else {
                                distributor_manage_audited_num.setText("0条待审数据");
                            }
                        }
                    }

                    @Override
                    public void onFault(String errorMsg) {

                    }
                })
        );
    }

    /**
     * Requests one page and rebuilds or extends mDatas from the response; firstIndex is final
     * because the callback reads it to choose between replacing the list (1) and appending (any
     * other page).
     */
    private void pageMyStoreGoodsDistributorMerchant(final int firstIndex, int maxResult) {

        // The server gets both values as strings, for example page 2 at size 10 sends pageNum 2
        // and pageSize 10.
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", firstIndex + "");
        map.put("pageSize", maxResult + "");

        HttpSubscribe.pageMyStoreGoodsDistributorMerchant(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                myStoreGoodsDistributorMerchantBean = baseGson.fromJson(result, MyStoreGoodsDistributorMerchantBean.class);

                // If the parse gives null or the response has no data, neither finishRefresh nor
                // finishLoadMore is called here.
                if (myStoreGoodsDistributorMerchantBean != null) {
                    if (myStoreGoodsDistributorMerchantBean.getData() != null) {
                        if (myStoreGoodsDistributorMerchantBean.getData().getRows() != null
                                && myStoreGoodsDistributorMerchantBean.getData().getRows().size() > 0) {
                            // Page 1 (refresh, onResume, first load) replaces the list and later
                            // pages append to it. If a page-1 response has no rows, the branch
                            // below is taken instead, and it empties the list.
                            if (firstIndex == 1) {
                                mDatas.clear();
                                listBeans.clear();

                                // Copies each row field by field into a new RowsBean with the
                                // selected flag false, so a reload clears every selection.
                                for (int i = 0; i < myStoreGoodsDistributorMerchantBean.getData().getRows().size(); i++) {

                                    MyStoreGoodsDistributorMerchantBean.DataBean.RowsBean rowsBean
                                            = new MyStoreGoodsDistributorMerchantBean.DataBean.RowsBean();

                                    rowsBean.setAgentAreaName(myStoreGoodsDistributorMerchantBean
                                            .getData().getRows().get(i).getAgentAreaName());
                                    rowsBean.setDistributorCount(myStoreGoodsDistributorMerchantBean
                                            .getData().getRows().get(i).getDistributorCount());
                                    rowsBean.setGoodsInfoId(myStoreGoodsDistributorMerchantBean
                                            .getData().getRows().get(i).getGoodsInfoId());
                                    rowsBean.setGoodsLogo(myStoreGoodsDistributorMerchantBean
                                            .getData().getRows().get(i).getGoodsLogo());
                                    rowsBean.setGoodsName(myStoreGoodsDistributorMerchantBean
                                            .getData().getRows().get(i).getGoodsName());
                                    rowsBean.setSeleted(false);

                                    // Rows with at least one distributor get their own child list
                                    // built from copies of the server entries.
                                    if (myStoreGoodsDistributorMerchantBean.getData().getRows().get(i).getStoreGoodsDistributorManagerReturnSubVoList() != null
                                            && myStoreGoodsDistributorMerchantBean.getData().getRows().get(i).getStoreGoodsDistributorManagerReturnSubVoList().size() > 0) {
                                        List<MyStoreGoodsDistributorMerchantBean.DataBean.RowsBean.StoreGoodsDistributorManagerReturnSubVoListBean> listBeans
                                                = new ArrayList<>();
                                        // Each child bean copies id, nickname, portrait, status,
                                        // area name and supply goods id from the response entry.
                                        for (int j = 0; j < myStoreGoodsDistributorMerchantBean.getData().getRows().get(i).getStoreGoodsDistributorManagerReturnSubVoList().size(); j++) {

                                            MyStoreGoodsDistributorMerchantBean.DataBean.RowsBean.StoreGoodsDistributorManagerReturnSubVoListBean bean
                                                    = new MyStoreGoodsDistributorMerchantBean.DataBean.RowsBean.StoreGoodsDistributorManagerReturnSubVoListBean();
                                            bean.setAgentAreaName(myStoreGoodsDistributorMerchantBean.getData()
                                                    .getRows().get(i).getStoreGoodsDistributorManagerReturnSubVoList().get(j).getAgentAreaName());
                                            bean.setDistributorId(myStoreGoodsDistributorMerchantBean.getData()
                                                    .getRows().get(i).getStoreGoodsDistributorManagerReturnSubVoList().get(j).getDistributorId());
                                            bean.setDistributorNickName(myStoreGoodsDistributorMerchantBean.getData()
                                                    .getRows().get(i).getStoreGoodsDistributorManagerReturnSubVoList().get(j).getDistributorNickName());
                                            bean.setDistributorPortrait(myStoreGoodsDistributorMerchantBean.getData()
                                                    .getRows().get(i).getStoreGoodsDistributorManagerReturnSubVoList().get(j).getDistributorPortrait());
                                            bean.setDistributorStatus(myStoreGoodsDistributorMerchantBean.getData()
                                                    .getRows().get(i).getStoreGoodsDistributorManagerReturnSubVoList().get(j).getDistributorStatus());
                                            bean.setSupplyStoreGoodsInfoId(myStoreGoodsDistributorMerchantBean.getData()
                                                    .getRows().get(i).getStoreGoodsDistributorManagerReturnSubVoList().get(j).getSupplyStoreGoodsInfoId());

                                            listBeans.add(bean);
                                        }

                                        // Reopens the group if row index i was recorded as
                                        // expanded; on page 1 this index matches the group's
                                        // position in mDatas.
                                        if (integerList.size() > 0 && integerList.contains(i)) {
                                            mDatas.add(new RecyclerViewData<>(rowsBean, listBeans, true));
                                        } else {
                                            mDatas.add(new RecyclerViewData<>(rowsBean, listBeans, false));
                                        }
                                    } else {
                                        // A row with no distributors becomes a closed group with
                                        // no children of its own.
                                        mDatas.add(new RecyclerViewData<>(rowsBean, listBeans, false));
                                    }
                                }
                                // Hands the same rebuilt list back to the adapter, then stops the
                                // pull-to-refresh animation.
                                distributorManageAdapter.setAllDatas(mDatas);
                                fragment_autarky_of_goods_sf.finishRefresh();
                            } else {
                                // Later pages keep the current groups and add this page's rows
                                // after them, built the same way as on page 1.
                                for (int i = 0; i < myStoreGoodsDistributorMerchantBean.getData().getRows().size(); i++) {

                                    MyStoreGoodsDistributorMerchantBean.DataBean.RowsBean rowsBean
                                            = new MyStoreGoodsDistributorMerchantBean.DataBean.RowsBean();

                                    rowsBean.setAgentAreaName(myStoreGoodsDistributorMerchantBean
                                            .getData().getRows().get(i).getAgentAreaName());
                                    rowsBean.setDistributorCount(myStoreGoodsDistributorMerchantBean
                                            .getData().getRows().get(i).getDistributorCount());
                                    rowsBean.setGoodsInfoId(myStoreGoodsDistributorMerchantBean
                                            .getData().getRows().get(i).getGoodsInfoId());
                                    rowsBean.setGoodsLogo(myStoreGoodsDistributorMerchantBean
                                            .getData().getRows().get(i).getGoodsLogo());
                                    rowsBean.setGoodsName(myStoreGoodsDistributorMerchantBean
                                            .getData().getRows().get(i).getGoodsName());
                                    rowsBean.setSeleted(false);

                                    if (myStoreGoodsDistributorMerchantBean.getData().getRows().get(i).getStoreGoodsDistributorManagerReturnSubVoList() != null
                                            && myStoreGoodsDistributorMerchantBean.getData().getRows().get(i).getStoreGoodsDistributorManagerReturnSubVoList().size() > 0) {
                                        List<MyStoreGoodsDistributorMerchantBean.DataBean.RowsBean.StoreGoodsDistributorManagerReturnSubVoListBean> listBeans
                                                = new ArrayList<>();
                                        for (int j = 0; j < myStoreGoodsDistributorMerchantBean.getData().getRows().get(i).getStoreGoodsDistributorManagerReturnSubVoList().size(); j++) {

                                            MyStoreGoodsDistributorMerchantBean.DataBean.RowsBean.StoreGoodsDistributorManagerReturnSubVoListBean bean
                                                    = new MyStoreGoodsDistributorMerchantBean.DataBean.RowsBean.StoreGoodsDistributorManagerReturnSubVoListBean();
                                            bean.setAgentAreaName(myStoreGoodsDistributorMerchantBean.getData()
                                                    .getRows().get(i).getStoreGoodsDistributorManagerReturnSubVoList().get(j).getAgentAreaName());
                                            bean.setDistributorId(myStoreGoodsDistributorMerchantBean.getData()
                                                    .getRows().get(i).getStoreGoodsDistributorManagerReturnSubVoList().get(j).getDistributorId());
                                            bean.setDistributorNickName(myStoreGoodsDistributorMerchantBean.getData()
                                                    .getRows().get(i).getStoreGoodsDistributorManagerReturnSubVoList().get(j).getDistributorNickName());
                                            bean.setDistributorPortrait(myStoreGoodsDistributorMerchantBean.getData()
                                                    .getRows().get(i).getStoreGoodsDistributorManagerReturnSubVoList().get(j).getDistributorPortrait());
                                            bean.setDistributorStatus(myStoreGoodsDistributorMerchantBean.getData()
                                                    .getRows().get(i).getStoreGoodsDistributorManagerReturnSubVoList().get(j).getDistributorStatus());
                                            bean.setSupplyStoreGoodsInfoId(myStoreGoodsDistributorMerchantBean.getData()
                                                    .getRows().get(i).getStoreGoodsDistributorManagerReturnSubVoList().get(j).getSupplyStoreGoodsInfoId());

                                            listBeans.add(bean);
                                        }

                                        // Row index i counts from 0 within this page and is
                                        // matched against integerList the same way as on page 1.
                                        if (integerList.size() > 0 && integerList.contains(i)) {
                                            mDatas.add(new RecyclerViewData<>(rowsBean, listBeans, true));
                                        } else {
                                            mDatas.add(new RecyclerViewData<>(rowsBean, listBeans, false));
                                        }

                                    } else {
                                        mDatas.add(new RecyclerViewData<>(rowsBean, listBeans, false));
                                    }
                                }
                                // Gives the adapter the extended list, then stops the load-more
                                // animation.
                                distributorManageAdapter.setAllDatas(mDatas);
                                fragment_autarky_of_goods_sf.finishLoadMore();
                            }
                        } else if (firstIndex == 1) {
                            mDatas.clear();
                            listBeans.clear();
                            distributorManageAdapter.setAllDatas(mDatas);
                            fragment_autarky_of_goods_sf.finishRefresh();
                        } else {
                            fragment_autarky_of_goods_sf.finishLoadMore();
                        }
                    }
                }
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(DistributorManageActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                fragment_autarky_of_goods_sf.finishRefresh();
                fragment_autarky_of_goods_sf.finishLoadMore();
            }
        }, this));
    }

}
