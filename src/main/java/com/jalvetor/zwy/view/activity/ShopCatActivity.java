/*
 * Shows the user's shopping cart as an expandable list grouped by store, loaded page by page from
 * the server and added to one shared list. onCreate binds the views and the load-more listener,
 * builds the adapter and its callbacks, then requests page 1. Each successful page is merged into
 * mDate and handed back to the adapter with every group expanded. The adapter reports delete,
 * quantity-change and re-select actions as group and child positions, and the activity looks those
 * positions up in rows to get the cart item id for the server call. When the activity was opened
 * with a non-empty "web" extra, both back paths return to WebViewActivity with that url instead of
 * only closing.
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
import com.jalvetor.zwy.adapter.ShoppingCarAdapter;
import com.jalvetor.zwy.bean.FindGoodsAttributeBean;
import com.jalvetor.zwy.bean.PageUserCartListGroupByStoreBean;
import com.jalvetor.zwy.bean.ShoppingCarDataBean;
import com.jalvetor.zwy.netsubscribe.HttpSubscribe;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultListener;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultSub;
import com.jalvetor.zwy.utils.ShareUtils;
import com.jalvetor.zwy.utils.StatusBarUtil;
import com.jalvetor.zwy.weiget.CommonPopupWindow;
import com.jalvetor.zwy.weiget.DeleteDialog;
import com.jalvetor.zwy.weiget.RoundCornerDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车
 */

public class ShopCatActivity extends BaseActivity {
    private Context context;
    private RelativeLayout titleBackBtn;
    private TextView titleBack;
    private TextView titleName;
    private TextView titleMore;
    private TextView titleBg;
    private RelativeLayout rl_shopcar;
    private ExpandableListView elv_shopping_car;
    private RelativeLayout rl;
    private LinearLayout ll_select_all;
    private ImageView iv_select_all;
    private Button btn_order;
    private Button btn_delete;
    private RelativeLayout rl_total_price;
    private TextView tv_total_price;
    //适配器
    private ShoppingCarAdapter shoppingCarAdapter;
    private List<ShoppingCarDataBean.DatasBean> datas;
    private DeleteDialog deleteDialog;
    private String shopid = "";
    private Bundle extras;
    /**
     * True when the launch intent carried a non-empty "web" extra; back navigation then opens
     * WebViewActivity with that url rather than just finishing.
     */
    boolean ynweb = false;
    /**
     * Built by the re-select callback just before deleteCartGoods is called with a non-empty type;
     * the success of that call starts it.
     */
    private  Intent intent1;
    private RecyclerView ppwindow_release_classify_rv1;
    private GridLayoutManager gridLayoutManager1;
    private TextView tv_name1;

    private RecyclerView ppwindow_release_classify_rv2;
    private GridLayoutManager gridLayoutManager2;
    private TextView tv_name2;

    private RecyclerView ppwindow_release_classify_rv3;
    private GridLayoutManager gridLayoutManager3;
    private TextView tv_name3;
    private CommonPopupWindow commonPopupWindow;

    /**
     * Child and group positions of the item waiting for confirmation in deleteDialog, saved by
     * initDelete and read later by the submit click.
     */
    private int deletepostion;
    private int groupdeletepostion;
    //刷新、加载
    private SmartRefreshLayout distributor_manage_audited_sf;
    /**
     * Page index sent to the server, starting at 1; a page 1 response replaces the list and later
     * pages are appended, and onFault steps it back so a failed load-more can be retried.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Last parsed response; the load-more listener reads its totalPage to decide whether another
     * page exists.
     */
    private PageUserCartListGroupByStoreBean pageUserCartListGroupByStoreBean;
    private List<PageUserCartListGroupByStoreBean.DataBean.RowsBean> rows;
    /**
     * Id of the cart item last sent for deletion, taken from rows at the chosen group and child
     * positions.
     */
    private int iddelete;

    /**
     * All rows from every loaded page, handed to the adapter as one list.
     */
    private List<PageUserCartListGroupByStoreBean.DataBean.RowsBean> mDate =
            new ArrayList<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.zwy_main));
        // Extras are kept in a field because onBackPressed and the title back button read the
        // "web" url from them later.
        extras = getIntent().getExtras();
        if (extras != null) {
            if (!extras.getString("web", "").equals("")) {
                ynweb = true;
            }
        }
        setContentView(R.layout.activity_shop_cat);
        context = this;
        // init must run first: initExpandableListView passes several of the bound views to the
        // adapter, and setData's request relies on the refresh layout that findById configures.
        init();
        initExpandableListView();
        setData();
        initLsn();
    }

    @Override
    public void onBackPressed() {
        if (ynweb) {
            // extras is non-null here, because ynweb is only set to true when extras existed.
            startActivity(new Intent(this, WebViewActivity.class)
                    .putExtra("url", extras.getString("web", "")));
            finish();
        } else {
            super.onBackPressed();
        }
    }

    private void findById() {
        distributor_manage_audited_sf = findViewById(R.id.distributor_manage_audited_sf);
        titleName = (TextView) findViewById(R.id.title_name);
        titleBack = (TextView) findViewById(R.id.title_back);
        titleBackBtn = (RelativeLayout) findViewById(R.id.title_back_btn);
        titleMore = (TextView) findViewById(R.id.title_more);
        titleBg = (TextView) findViewById(R.id.title_bg);
        rl_shopcar = (RelativeLayout) findViewById(R.id.rl_shopcar);
        elv_shopping_car = (ExpandableListView) findViewById(R.id.elv_shopping_car);
        rl = (RelativeLayout) findViewById(R.id.rl);
        ll_select_all = (LinearLayout) findViewById(R.id.ll_select_all);
        iv_select_all = (ImageView) findViewById(R.id.iv_select_all);
        btn_order = (Button) findViewById(R.id.btn_order);
        btn_delete = (Button) findViewById(R.id.btn_delete);
        rl_total_price = (RelativeLayout) findViewById(R.id.rl_total_price);
        tv_total_price = (TextView) findViewById(R.id.tv_total_price);
        titleName.setText("购物车");
        titleMore.setText("共3件商品");
        titleMore.setTextSize(12);
        titleBack.setBackgroundResource(R.mipmap.back_icon_white);
        titleBg.setBackgroundColor(Color.parseColor("#FF7700"));
        titleName.setTextColor(Color.WHITE);
        titleMore.setTextColor(Color.WHITE);
        titleMore.setVisibility(View.INVISIBLE);
        // Only pull-up loading is enabled, and auto load-more lets the listener fire as the list
        // reaches its end without a manual pull.
        distributor_manage_audited_sf.setEnableRefresh(false);
        distributor_manage_audited_sf.setEnableLoadMore(true);
        distributor_manage_audited_sf.setEnableAutoLoadMore(true);
        distributor_manage_audited_sf.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Another page is requested only when a response exists and pageNum is below its
                // totalPage. For example, with totalPage 3, pageNum 1 and 2 step to 2 and 3, and
                // at 3 the footer is just closed. Before any response arrives, the footer is
                // closed without a request.
                if (pageUserCartListGroupByStoreBean != null
                        && pageUserCartListGroupByStoreBean.getData() != null
                        && pageNum < pageUserCartListGroupByStoreBean.getData().getTotalPage()) {
                    pageNum++;
                    PageUserCartListGroupByStore();
                } else {
                    distributor_manage_audited_sf.finishLoadMore();
                }
            }
        });
    }

    private void setData() {
        PageUserCartListGroupByStore();
    }

    /**
     * Deletes one cart item by id. An empty type reloads the list after a delete from the confirm
     * dialog. Any other type starts intent1, which must already be built by the caller. The dialog,
     * when one was shown, is dismissed on success.
     */
    private void deleteCartGoods(int id, String type) {

            HttpSubscribe.deleteCartGoods(id + "", new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                @Override
                public void onSuccess(String data) {
                    if (deleteDialog != null) deleteDialog.dismiss();
                    // type must be non-null. The empty type resets to page 1 so the reload
                    // replaces mDate rather than adding the loaded pages again.
                    if(type.equals("")){
                        pageNum = 1;
                        PageUserCartListGroupByStore();
                    }else {
                        startActivity(intent1);
                    }

                }

                @Override
                public void onFault(String errorMsg) {
                    // On failure neither the dialog nor intent1 is touched, so a shown confirm
                    // dialog stays open.
                    Toast.makeText(ShopCatActivity.this, "" + errorMsg, Toast.LENGTH_SHORT).show();
                }
            }));
    }
    /**
     * Sends the adapter's new quantity for one cart item; success does nothing here, and failure
     * only shows the server message.
     */
    private void updateQuantity(String id, String count) {

        HttpSubscribe.updateQuantity("" + id, "" + count, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String data) {


            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(ShopCatActivity.this, "" + errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }


    /**
     * 购物车列表请求
     *
     */

    private void PageUserCartListGroupByStore() {
        // Fetches page pageNum of the cart grouped by store; the callback either rebuilds or
        // extends mDate depending on whether this is page 1.
        HttpSubscribe.PageUserCartListGroupByStore("0", pageNum + "", new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String data) {
                // The parsed response is stored even when its data is null, so the load-more check
                // then sees no data and stops requesting.
                pageUserCartListGroupByStoreBean = baseGson.fromJson(data, PageUserCartListGroupByStoreBean.class);
                if (pageUserCartListGroupByStoreBean != null && pageUserCartListGroupByStoreBean.getData() != null) {
                    // rows is the same list as mDate, the one the adapter shows. The click
                    // handlers index into rows with adapter positions.
                    if (pageNum == 1) mDate.clear();
                    // Loading page 1 and then page 2 leaves page 1's groups first and page 2's
                    // after them, so adapter group positions run across pages.
                    mDate.addAll(pageUserCartListGroupByStoreBean.getData().getRows());
                    rows = mDate;
                    distributor_manage_audited_sf.finishLoadMore();
                    initExpandableListViewData(mDate);
                    // A delete has usually dismissed the dialog already in deleteCartGoods; this
                    // check closes one that is still on screen when a page arrives.
                    if ( deleteDialog!=null&&deleteDialog
                                    .isShowing()) {
                        deleteDialog.dismiss();
                    }
                } else {
                    Toast.makeText(ShopCatActivity.this, "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFault(String errorMsg) {
                // Undoes the increment made by the load-more listener so the same page is
                // requested next time; page 1 is never lowered to 0.
                if (pageNum > 1) pageNum--;
                distributor_manage_audited_sf.finishLoadMore();
                Toast.makeText(ShopCatActivity.this, "" + errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    private void initExpandableListView() {
        // The adapter is given the bottom-bar views directly, so the select-all control, the
        // buttons and the total price are passed in rather than managed here.
        shoppingCarAdapter = new ShoppingCarAdapter(context, ll_select_all, iv_select_all,
                btn_order, btn_delete, rl_total_price, tv_total_price);
        elv_shopping_car.setAdapter(shoppingCarAdapter);
        // Delete arrives as group then child position and only opens the confirm dialog; the
        // server call waits for its submit button.
        shoppingCarAdapter.setOnDeleteListener(new ShoppingCarAdapter.OnDeleteListener() {
            @Override
            public void onDelete(int posi, int posi1) {
                initDelete(posi, posi1);
            }
        });
        shoppingCarAdapter.setOnChangeCountListener(new ShoppingCarAdapter.OnChangeCountListener() {
            @Override
            public void onChangeCount(String id, String count) {
                updateQuantity(id, count);

            }
        });
        shoppingCarAdapter.setOnUpdateListener(new ShoppingCarAdapter.OnUpdateListener() {
            @Override
            public void Update(int superSaleId) {
            }
        });
        // Re-select removes the item from the cart and, once that succeeds, opens its product page
        // in WebViewActivity.
        shoppingCarAdapter.OnPostShopListener(new ShoppingCarAdapter.OnPostShopListener() {
            @Override
            public void onDelete(int posi, int posi1) {
                // posi is the group index and posi1 the child index into rows, which is mDate, so
                // positions remain valid across loaded pages.
                iddelete = rows.get(posi).getCartItemInfoVoList().get(posi1).getId();
                intent1 = new Intent(context, WebViewActivity.class);
                // The url carries the store and goods ids plus the saved address as province,
                // city, ad, latitude and longitude joined by commas, each read passing "" as its
                // default.
                intent1.putExtra("url", "/commodity?storeId="
                        + rows.get(posi).getCartItemInfoVoList().get(posi1).getStoreId()
                        + "&goodsId="
                        + rows.get(posi).getCartItemInfoVoList().get(posi1).getGoodsId()
                        + "&address="
                        + ShareUtils.getAddressString(ShopCatActivity.this, "province", "")
                        + ","
                        + ShareUtils.getAddressString(ShopCatActivity.this, "city", "")
                        + ","
                        + ShareUtils.getAddressString(ShopCatActivity.this, "ad", "")
                        + ","
                        + ShareUtils.getAddressString(ShopCatActivity.this, "latitude", "")
                        + ","
                        + ShareUtils.getAddressString(ShopCatActivity.this, "longitude", ""));
                // The non-empty type makes deleteCartGoods start intent1 instead of reloading, so
                // intent1 must be assigned before this call.
                deleteCartGoods(iddelete,"重新选择");
            }
        });
    }

    private void initDelete(int posi, int posi1) {
        // Positions go into fields because the dialog's submit click runs later and reads them
        // there; a new DeleteDialog is built for each delete.
        deletepostion = posi1;
        groupdeletepostion = posi;
        deleteDialog = new DeleteDialog(this, R.style.dialog);

        deleteDialog.show();
        TextView cancelTv = deleteDialog.getCancelTv();
        TextView submitTv = deleteDialog.getSubmitTv();
        // Both buttons share one listener that branches on view id, so their ids must be
        // dialog_cancel_btn and dialog_submit_btn.
        cancelTv.setOnClickListener(new ChannelFragmentOnClickLsn());
        submitTv.setOnClickListener(new ChannelFragmentOnClickLsn());
    }
    private void initExpandableListViewData(List<PageUserCartListGroupByStoreBean.DataBean.RowsBean> list) {
        // A null or empty list hides the list and the bottom bar and leaves the adapter's previous
        // data in place.
        if (list != null && list.size() > 0) {
            shoppingCarAdapter.setData(list);
            int groupCount = shoppingCarAdapter.getGroupCount();
            // Every group is expanded again after each update, because a new data set can add
            // groups.
            for (int i = 0; i < groupCount; i++) {
                elv_shopping_car.expandGroup(i);
            }
            // Returning true consumes the click, so store headers can never be collapsed.
            elv_shopping_car.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long Id) {
                    return true;
                }
            });
            elv_shopping_car.setVisibility(View.VISIBLE);
            rl.setVisibility(View.VISIBLE);
            rl_total_price.setVisibility(View.VISIBLE);
            btn_order.setVisibility(View.VISIBLE);
            // Each refresh resets the bar to order mode, with the order button shown and the
            // delete button hidden.
            btn_delete.setVisibility(View.GONE);
        } else {
            elv_shopping_car.setVisibility(View.GONE);
            rl.setVisibility(View.GONE);
        }
    }

    //    dialog点击失效

    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
        // Consumes the first BACK event (repeat count 0) so a back press does not dismiss the
        // dialog; repeated events from holding BACK are passed on.
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (event.getRepeatCount() == 0) {
                        return true;
                    } else {
                        return false;
                    }
                default:
                    return false;
            }
        }
    };

    /**
     * Confirm dialog that cannot be closed by touching outside or by a single back press.
     * Confirming stores datasTemp and redraws from rows, and cancelling just closes it. Neither
     * path makes a server call.
     */
    private void showDeleteDialog(final List<ShoppingCarDataBean.DatasBean> datasTemp) {
        View view = View.inflate(context, R.layout.dialog_two_btn, null);
        final RoundCornerDialog roundCornerDialog =
                new RoundCornerDialog(context, 0, 0, view, R.style.RoundCornerDialog);
        roundCornerDialog.show();
        roundCornerDialog.setCanceledOnTouchOutside(false);
        roundCornerDialog.setOnKeyListener(keylistener);
        TextView dialogTv = (TextView) view.findViewById(R.id.tv_message);
        TextView tvLogoutConfirm = (TextView) view.findViewById(R.id.tv_logout_confirm);
        TextView tvLogoutCancel = (TextView) view.findViewById(R.id.tv_logout_cancel);
        dialogTv.setText("确定要删除商品吗？");
        tvLogoutConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                roundCornerDialog.dismiss();
                //更新数据
                datas = datasTemp;
                // Rebuilds the list from rows, all loaded pages, not from datasTemp.
                initExpandableListViewData(rows);

            }
        });
        tvLogoutCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        // Only the title back button is wired here; list actions arrive through the adapter
        // callbacks.
        titleBackBtn.setOnClickListener(new ShopCatOnClickLsn());
    }

    /**
     * 点击监听
     */
    class ShopCatOnClickLsn implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.title_back_btn:
                    // Same as onBackPressed: return to the web page from the "web" extra when
                    // present, otherwise just finish.
                    if (ynweb) {
                        startActivity(new Intent(ShopCatActivity.this, WebViewActivity.class)
                                .putExtra("url", extras.getString("web", "")));
                        finish();
                    } else {
                        finish();
                    }
                    break;
            }
        }
    }

    /**
     * 删除对话框点击监听
     */
    class ChannelFragmentOnClickLsn implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.dialog_cancel_btn:
                    deleteDialog.dismiss();
                    break;
                case R.id.dialog_submit_btn:
                    // Looks up the id from the positions saved by initDelete. rows is the live
                    // mDate, so those positions must still point to the same item when submit is
                    // tapped, and the delete then reloads from page 1.
                    iddelete = rows.get(groupdeletepostion).getCartItemInfoVoList().get(deletepostion).getId();
                    deleteCartGoods(iddelete,"");
                    break;
            }
        }
    }
}
