/*
 * Shows the user's cart items grouped by store in an expandable list, loaded page by page, where
 * quantities can be changed and items deleted. onCreate reads the extras, inflates the layout,
 * binds the views, builds the adapter and then sets the title listener; onResume reloads from page
 * 1. PageUserCartListGroupByStore fetches the page held in pageNum and appends it to mDate, which
 * rows shares and which is handed to the adapter, while load-more raises pageNum. A delete runs
 * from the adapter callback to initDelete, which saves the indices and opens a DeleteDialog, then
 * to the submit click, which looks up the id in rows, then to deleteCartGoods, which reloads page
 * 1.
 */
package com.jalvetor.zwy.view.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.adapter.InventoryListAdapter;
import com.jalvetor.zwy.bean.FindGoodsAttributeBean;
import com.jalvetor.zwy.bean.PageUserCartListGroupByStoreBean;
import com.jalvetor.zwy.bean.ShoppingCarDataBean;
import com.jalvetor.zwy.netsubscribe.HttpSubscribe;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultListener;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultSub;
import com.jalvetor.zwy.weiget.CommonPopupWindow;
import com.jalvetor.zwy.weiget.DeleteDialog;
import com.jalvetor.zwy.weiget.RoundCornerDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 进货清单界面
 */

public class InventoryListActivity extends WorkActivity {

    private TextView titleName;
    private TextView titleMore;
    private TextView titleBack;
    private RelativeLayout titleBackBtn;
    private TextView titleBg;
    /**
     * Set to true only when the launching intent carries a non-empty "web" string; back and the
     * title back button then open WebViewActivity with that string as "url".
     */
    boolean ynweb = false;
    private TextView tv_name1;
    private TextView tv_name2;
    private TextView tv_name3;
    private Context context;
    private RelativeLayout rl_shopcar;

    private SmartRefreshLayout distributor_manage_audited_sf;

    private ExpandableListView elv_shopping_car;
    private RelativeLayout rl;
    private LinearLayout ll_select_all;
    private ImageView iv_select_all;
    private Button btn_order;
    private Button btn_delete;
    private RelativeLayout rl_total_price;
    private Bundle extras;

    private CommonPopupWindow commonPopupWindow;
    private FindGoodsAttributeBean findGoodsAttributeBean;
    private GridLayoutManager gridLayoutManager1;
    private GridLayoutManager gridLayoutManager2;
    private GridLayoutManager gridLayoutManager3;
    private RecyclerView ppwindow_release_classify_rv1;
    private RecyclerView ppwindow_release_classify_rv2;
    private RecyclerView ppwindow_release_classify_rv3;
    private String shopid = "";

    //    分页
    private int pageNum = 1;
    private int pageSize = 10;

    private InventoryListAdapter shoppingCarAdapter;

    /**
     * Stays null until the first page with data arrives, then refers to the same list object as
     * mDate.
     */
    private List<PageUserCartListGroupByStoreBean.DataBean.RowsBean> rows;

    /**
     * The last parsed response; the load-more listener reads its totalPage to decide whether
     * another page exists.
     */
    private PageUserCartListGroupByStoreBean pageUserCartListGroupByStoreBean;
    /**
     * Accumulates rows across pages and is cleared only when page 1 arrives.
     */
    private List<PageUserCartListGroupByStoreBean.DataBean.RowsBean> mDate = new ArrayList<>();
    private List<ShoppingCarDataBean.DatasBean> datas;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //        接受额外信息
        extras = getIntent().getExtras();
        if (extras != null) {
            // getString with a "" default gives "" when the key is absent, so only a present,
            // non-empty value turns ynweb on.
            if (!extras.getString("web", "").equals("")) {
                ynweb = true;
            }
        }
        //        contentView绑定   不能删
        setContentView(R.layout.activity_inventory_list);
        context = this;
        //        初始化组件 不能删
        init();

        // Runs after init because the adapter receives the bound select-all, order, delete and
        // total-price views.
        initExpandableListView();
        initLsn();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs after onCreate and on every return to the screen, so the list is rebuilt from page
        // 1 each time and earlier pages are dropped.
        setData();  //购物车数据
    }

    @Override
    public void onBackPressed() {
        if (ynweb) {
            // extras is non-null here, because ynweb is only set inside the extras != null branch.
            startActivity(new Intent(InventoryListActivity.this, WebViewActivity.class).putExtra("url", extras.getString("web", "")));
            finish();
        } else {
            super.onBackPressed();

        }
    }


    /**
     * Binds the views, styles the title bar and sets up the refresh layout so that it only loads
     * more.
     */
    private void findById() {
        this.distributor_manage_audited_sf = (SmartRefreshLayout) findViewById(R.id.distributor_manage_audited_sf);
        this.titleName = (TextView) findViewById(R.id.title_name);
        this.titleBack = (TextView) findViewById(R.id.title_back);
        this.titleBackBtn = (RelativeLayout) findViewById(R.id.title_back_btn);
        this.titleMore = (TextView) findViewById(R.id.title_more);
        this.titleBg = (TextView) findViewById(R.id.title_bg);
        this.rl_shopcar = (RelativeLayout) findViewById(R.id.rl_shopcar);

        this.elv_shopping_car = (ExpandableListView) findViewById(R.id.elv_shopping_car);
        this.rl = (RelativeLayout) findViewById(R.id.rl);
        this.ll_select_all = (LinearLayout) findViewById(R.id.ll_select_all);
        this.iv_select_all = (ImageView) findViewById(R.id.iv_select_all);
        this.btn_order = (Button) findViewById(R.id.btn_order);
        this.btn_delete = (Button) findViewById(R.id.btn_delete);
        this.rl_total_price = (RelativeLayout) findViewById(R.id.rl_total_price);
        this.titleName.setText("进货清单");
        this.titleMore.setTextSize(12);
        this.titleBack.setBackgroundResource(R.mipmap.back_icon_white);
        this.titleBg.setBackgroundColor(Color.parseColor("#027FFF"));
        this.titleName.setTextColor(Color.WHITE);
        this.titleMore.setTextColor(Color.WHITE);

        // Pull-to-refresh is off; reloading happens through setData on resume and after a delete.
        distributor_manage_audited_sf.setEnableRefresh(false);
        distributor_manage_audited_sf.setEnableLoadMore(true);
        // Triggers onLoadMore automatically when the list is scrolled to the bottom.
        distributor_manage_audited_sf.setEnableAutoLoadMore(true);
        distributor_manage_audited_sf.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                if (pageUserCartListGroupByStoreBean != null && pageUserCartListGroupByStoreBean.getData() != null) {
                    // pageNum is set back to 1 by each reload and only grows here. For example,
                    // with totalPage 3, two load-more calls fetch pages 2 and 3, and a third call
                    // just finishes the loading animation.
                    if (pageNum < pageUserCartListGroupByStoreBean.getData().getTotalPage()) {
                        pageNum = pageNum + 1;
                        PageUserCartListGroupByStore();
                    } else {
                        distributor_manage_audited_sf.finishLoadMore();
                    }
                } else {
                    // No response has been parsed yet, or it lacked data, so the animation is
                    // stopped and nothing is requested.
                    distributor_manage_audited_sf.finishLoadMore();
                }
            }
        });
    }


    /**
     * Resets paging so that the success handler clears mDate before it adds the new rows.
     */
    private void setData() {
        pageNum = 1;
        PageUserCartListGroupByStore();
    }


    /**
     * iddelete is the id last sent for deletion; deletepostion and groupdeletepostion are the
     * child and group indices saved by initDelete.
     */
    private int iddelete;
    private int deletepostion;
    private int groupdeletepostion;

    /**
     * Sends the id as a string. On success it dismisses the delete dialog, then reloads page 1
     * when oter is empty, or otherwise starts intent1. On failure the dialog stays open and a
     * toast shows the error.
     */
    private void deleteCartGoods(int id, String oter) {
        HttpSubscribe.deleteDitchCartGoods(id + "", new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                deleteDialog.dismiss();
                if (oter.equals("")) {
                    pageNum = 1;
                    PageUserCartListGroupByStore();
                } else {
                    context.startActivity(intent1);
                }
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(InventoryListActivity.this, "" + errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));


    }

    /**
     * A success leaves the shown list as it is; only a failure is reported, as a toast.
     */
    private void updateQuantity(String cartItemId, String quantity) {
//        进行网络请求

        HttpSubscribe.updateDitchQuantity(cartItemId + "", quantity + "", new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(InventoryListActivity.this, "" + errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));

    }

    /**
     * Requests the page in pageNum and parses the JSON into pageUserCartListGroupByStoreBean,
     * replacing the previous response.
     */
    private void PageUserCartListGroupByStore() {
        //        进行网络请求

        HttpSubscribe.pageDitchUserCartListGroupByStore(pageNum + "", new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                pageUserCartListGroupByStoreBean = baseGson.fromJson(result, PageUserCartListGroupByStoreBean.class);
                if (pageUserCartListGroupByStoreBean != null && pageUserCartListGroupByStoreBean.getData() != null) {

                    // mDate holds every page received since the last load of page 1, and rows is
                    // that same list: a load-more appends its page to what is shown.
                    if (pageNum == 1) mDate.clear();
                    mDate.addAll(pageUserCartListGroupByStoreBean.getData().getRows());
                    rows = mDate;

                    // Stops the load-more animation that onLoadMore started.
                    distributor_manage_audited_sf.finishLoadMore();

                    // The whole accumulated list goes to the adapter, not just the new page. With
                    // two pages of 10 rows each, the adapter gets 20 rows.
                    initExpandableListViewData(mDate);
                    // A delete ends in this reload, so a dialog still showing is closed once fresh
                    // data arrives.
                    if (deleteDialog != null && deleteDialog.isShowing()) {
                        deleteDialog.dismiss();
                    }
                } else {
                    // A null parse or missing data leaves mDate and the shown list unchanged.
                    Toast.makeText(InventoryListActivity.this, "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(InventoryListActivity.this, "" + errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));

    }

    /**
     * Creates the adapter with the bottom-bar views it updates, then routes its delete callback to
     * initDelete and its count callback to updateQuantity. The update and post-shop callbacks do
     * nothing.
     */
    private void initExpandableListView() {
        shoppingCarAdapter = new InventoryListAdapter(context, ll_select_all, iv_select_all, btn_order, btn_delete, rl_total_price);
        elv_shopping_car.setAdapter(shoppingCarAdapter);
        //set监听器
        shoppingCarAdapter.setOnDeleteListener(new InventoryListAdapter.OnDeleteListener() {
            @Override
            public void onDelete(int groupPosition, int position) {

                initDelete(groupPosition, position);
            }
        });

        //set监听器
        shoppingCarAdapter.setOnChangeCountListener(new InventoryListAdapter.OnChangeCountListener() {
            @Override
            public void onChangeCount(String cartItemId, String quantity) {
                updateQuantity(cartItemId, quantity);
            }
        });


        shoppingCarAdapter.setOnUpdateListener(new InventoryListAdapter.OnUpdateListener() {
            @Override
            public void Update(int position) {
            }
        });
        //set监听器
        shoppingCarAdapter.OnPostShopListener(new InventoryListAdapter.OnPostShopListener() {
            @Override
            public void onDelete(int groupposition, int position) {
            }
        });


    }


    private DeleteDialog deleteDialog;

    /**
     * 删除编辑框
     *
     * @param groupdeletepostion
     * @param deletepostion
     */
    private void initDelete(int groupdeletepostion, int deletepostion) {
        // The indices are kept in fields because the submit click reads them later, from another
        // listener.
        this.deletepostion = deletepostion;
        this.groupdeletepostion = groupdeletepostion;
        // A new dialog is built on each call; the field keeps the latest one, which the click
        // listener and the request callbacks dismiss.
        deleteDialog = new DeleteDialog(InventoryListActivity.this, R.style.dialog);
        deleteDialog.show();
        TextView cancelTv = deleteDialog.getCancelTv();
        TextView submitTv = deleteDialog.getSubmitTv();
        cancelTv.setBackgroundResource(R.color.bluecolorff99ccff);
        submitTv.setBackgroundResource(R.color.bluecolor027FFF);
        // Both buttons share one listener that switches on the clicked view's id.
        cancelTv.setOnClickListener(new ChannelFragmentOnClickLsn());
        submitTv.setOnClickListener(new ChannelFragmentOnClickLsn());
    }

    /**
     * Non-empty data fills the adapter, expands each group and shows the list with its bottom bar.
     * Null or empty data hides the list and the rl container.
     */
    private void initExpandableListViewData(List<PageUserCartListGroupByStoreBean.DataBean.RowsBean> data) {
        if (data != null && data.size() > 0) {
            shoppingCarAdapter.setData(data);

            // Runs after setData so that getGroupCount reflects the new data. With 3 stores,
            // groups 0, 1 and 2 are expanded.
            for (int i = 0; i < shoppingCarAdapter.getGroupCount(); i++) {
                elv_shopping_car.expandGroup(i);
            }
            elv_shopping_car.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    // Returning true consumes the click, so a group can never be collapsed by
                    // tapping it.
                    return true;
                }
            });

            elv_shopping_car.setVisibility(View.VISIBLE);
            rl.setVisibility(View.VISIBLE);
            rl_total_price.setVisibility(View.VISIBLE);
            btn_order.setVisibility(View.VISIBLE);
            btn_delete.setVisibility(View.GONE);
        } else {
            elv_shopping_car.setVisibility(View.GONE);
            rl.setVisibility(View.GONE);

        }
    }


    /**
     * Consumes a back key event with repeat count 0, so back does not close the dialog. Every
     * other key event, repeats included, returns false and gets default handling.
     */
    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                // do nothing
                return true;
            } else {
                return false; // 默认返回 false
            }
        }
    };

    //显示dialog
    private void showDeleteDialog(final List<ShoppingCarDataBean.DatasBean> datasTemp) {
        View view = View.inflate(context, R.layout.dialog_two_btn, null);
        final RoundCornerDialog roundCornerDialog = new RoundCornerDialog(context, 0, 0, view, R.style.RoundCornerDialog);
        roundCornerDialog.show();
        // Together with keylistener, this makes a button tap the only way to close the dialog.
        roundCornerDialog.setCanceledOnTouchOutside(false);
        roundCornerDialog.setOnKeyListener(keylistener);
        TextView messageTv = (TextView) view.findViewById(R.id.tv_message);
        TextView confirmTv = (TextView) view.findViewById(R.id.tv_logout_confirm);
        TextView cancelTv = (TextView) view.findViewById(R.id.tv_logout_cancel);
        messageTv.setText("确定要删除商品吗？");
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                roundCornerDialog.dismiss();
                datas = datasTemp;
                initExpandableListViewData(rows);
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                roundCornerDialog.dismiss();
            }
        });
    }


    @Override
    protected void init() {

        findById();
    }

    @Override
    protected void initLsn() {

        // Only the title back button is wired here; the list and dialog listeners are set
        // elsewhere.
        titleBackBtn.setOnClickListener(new ShopCatOnClickLsn());
    }

    /**
     * Handles the title back button like onBackPressed, but calls finish directly instead of the
     * default back handling.
     */
    class ShopCatOnClickLsn implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.title_back_btn:
                    if (ynweb) {
                        startActivity(new Intent(InventoryListActivity.this, WebViewActivity.class).putExtra("url", extras.getString("web", "")));
                        finish();
                    } else {
                        finish();
                    }
                    break;
            }
        }


    }

    /**
     * Started by deleteCartGoods after a successful delete when its second argument is non-empty.
     */
    private Intent intent1;

    /**
     * Handles both delete dialog buttons: cancel only dismisses, and submit deletes the item that
     * initDelete pointed at.
     */
    class ChannelFragmentOnClickLsn implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.dialog_cancel_btn:
                    deleteDialog.dismiss();
                    break;
                case R.id.dialog_submit_btn:

                    // The group and child indices were stored by initDelete when the dialog
                    // opened, so they refer to the rows shown, all loaded pages. If the list is
                    // reloaded while the dialog is open, the same indices can point at a different
                    // item.
                    iddelete = rows.get(groupdeletepostion).getCartItemInfoVoList().get(deletepostion).getId();
                    // The empty second argument makes the success handler reload page 1 instead of
                    // starting intent1.
                    deleteCartGoods(iddelete, "");
                    break;
            }
        }


    }


}
