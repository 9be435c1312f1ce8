/*
 * Shows a distributor store's goods as a paged, pull-to-refresh, searchable list and lets the user
 * build a list of order lines from it. Tapping a row saves that goods' id, picture, name and store
 * in fields, fetches its spec groups, and opens a popup for choosing up to two spec values, a
 * quantity and a unit price. Each spec choice asks the server for SKU rows and greys out values in
 * the other group that have no flagged SKU. Confirming fetches the chosen SKU, appends an order
 * line and adds its quantity to the running count. The select button returns all lines to the
 * caller with result code 888.
 */
package com.jalvetor.zwy.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.adapter.ProductListAdapter;
import com.jalvetor.zwy.adapter.ReleaseGoodsGongYingShangAdapter;
import com.jalvetor.zwy.bean.AddDitchCartBeanFaBuBean;
import com.jalvetor.zwy.bean.FindGoodsAttributeBean;
import com.jalvetor.zwy.bean.GenerateOrdersPostBean;
import com.jalvetor.zwy.bean.GetPmsSkuStockBean;
import com.jalvetor.zwy.bean.InventoryOneBean;
import com.jalvetor.zwy.bean.ProduListBean;
import com.jalvetor.zwy.netsubscribe.HttpSubscribe;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultListener;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultSub;
import com.jalvetor.zwy.utils.StatusBarUtil;
import com.jalvetor.zwy.weiget.CommonPopupWindow;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the list's paging state and the tapped item's selection state in fields, because each step
 * is finished by a separate network callback that reads what the previous step stored.
 */
public class ProductLlistActivity extends BaseActivity {
    private SwipeRefreshLayout swipe_refresh;
    private RecyclerView rl_view;
    private EditText commodity_manage_search_edit;
    private RelativeLayout fragment_commodity_manage_main_ll;
    private EditText et_number;
    private EditText et_danjia;
    private TextView tv_guige_name;
    private TextView tv_number;
    private TextView tv_xuanhao;
    private TextView titleName;
    private TextView titleBack;
    private TextView titleBg;
    private RelativeLayout titleBackBtn;
    /**
     * Row count reported by the server; compared with page * rows to decide whether another page
     * exists.
     */
    private int total = 0;
    /**
     * One-based page index sent with each list request. Page 1 replaces the list, while any higher
     * page is appended; a failed load-more steps it back.
     */
    private int page = 1;
    /**
     * Page size used only in the load-more test; the request itself sends the literal "10", so the
     * test matches the server's paging only while this stays 10.
     */
    private int rows = 10;
    /**
     * Goods id of the tapped row as text; used by every spec and SKU request and stored as the
     * goods id of the order line.
     */
    private String id;
    private CommonPopupWindow gysPopupWindow;
    /**
     * Value currently chosen in the first spec group, or null when none is chosen; matched to tags
     * by value text.
     */
    private FindGoodsAttributeBean.DataBean.PmsGoodsAttributeValueVoListBean pmsGoodsAttributeValueVoListBeansp;
    private TagAdapter tagAdapter;
    private TagAdapter tagAdapter1;
    /**
     * Value currently chosen in the second spec group, or null.
     */
    private FindGoodsAttributeBean.DataBean.PmsGoodsAttributeValueVoListBean pmsGoodsAttributeValueVoListBeansp1;
    /**
     * Spec groups of the tapped goods: index 0 fills the first tag row and index 1, if present,
     * the second; later entries are not shown.
     */
    private List<FindGoodsAttributeBean.DataBean> findGoodsAttributeBeanDataList;
    /**
     * Values of the first group; each value's isYN flag decides whether it can be selected and how
     * its tag is coloured.
     */
    private List<FindGoodsAttributeBean.DataBean.PmsGoodsAttributeValueVoListBean> pmsGoodsAttributeValueVoList;
    /**
     * Values of the second group, with the same isYN meaning as the first.
     */
    private List<FindGoodsAttributeBean.DataBean.PmsGoodsAttributeValueVoListBean> pmsGoodsAttributeValueVoList1;
    private ReleaseGoodsGongYingShangAdapter releaseGoodsFenLeiAdapter;
    private LinearLayoutManager layoutManager;
    private ProductListAdapter productListAdapter;
    /**
     * Rows shown by the adapter; item clicks and the popup read rows from it by position.
     */
    private List<ProduListBean.DataBean.RowsBean> mDate = new ArrayList<>();
    private List<ProduListBean.DataBean.RowsBean> mDateChoose = new ArrayList<>();
    /**
     * Adapter position of the tapped row; the popup reads that row's stock total.
     */
    private int fatherPostion;
    private String pic;
    private String goodname;
    private String storeId;
    /**
     * Store whose goods are listed, taken from the "StoreId" extra; an empty string when the extra
     * is missing. Sent with every list request.
     */
    private String storeIdfenxiao = "";
    private InventoryOneBean inventoryOneBean;
    private ProduListBean produListBean;
    /**
     * Order line built by the latest confirm; a new object is created each time, so earlier lines
     * in the list are not changed.
     */
    private GenerateOrdersPostBean.GoodsListOrderVoListBean goodsListOrderVoListBean;
    /**
     * Used only to post the delayed load-more end; its callback handles no messages.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return false;
        }
    });
    private boolean ynOneBuy;
    /**
     * Order lines collected across confirms and returned as a whole. Each confirm appends, so
     * picking the same SKU twice gives two separate lines.
     */
    private List<GenerateOrdersPostBean.GoodsListOrderVoListBean> goodsListOrderVoListBeans = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The store id must be read before init(), because init() sends the first list request,
        // which includes it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.productlist_activity);
        StatusBarUtil.setStatusBarColor(ProductLlistActivity.this, getResources().getColor(R.color.bluecolor027FFF));
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            storeIdfenxiao = bundle.getString("StoreId", "");
        }
        init();
        initLsn();
    }

    @Override
    protected void init() {
        // Binds views, puts the adapter over mDate, sends the first page request and wires
        // refresh, load-more, item click and search listeners.
        swipe_refresh = findViewById(R.id.swipe_refresh);
        rl_view = findViewById(R.id.rl_view);
        commodity_manage_search_edit = findViewById(R.id.commodity_manage_search_edit);
        fragment_commodity_manage_main_ll = findViewById(R.id.fragment_commodity_manage_main_ll);
        tv_number = findViewById(R.id.tv_number);
        tv_xuanhao = findViewById(R.id.tv_xuanhao);
        titleName = findViewById(R.id.title_name);
        titleBack = findViewById(R.id.title_back);
        titleBg = findViewById(R.id.title_bg);
        titleBackBtn = findViewById(R.id.title_back_btn);
        titleName.setText("分销商");
        titleName.setTextColor(Color.WHITE);
        titleBack.setBackgroundResource(R.mipmap.back_icon_white);
        titleBg.setBackgroundColor(Color.parseColor("#027FFF"));
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setAutoMeasureEnabled(true);
        rl_view.setLayoutManager(layoutManager);
        productListAdapter = new ProductListAdapter(mDate);
        rl_view.setAdapter(productListAdapter);
        // First load uses an empty search text.
        pageMyDistributorGoodsList("");
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh and load-more listeners query with the current search text, so any
                // active search is kept.
                page = 1;
                // Load-more is switched off while the refresh request runs, so a load-more cannot
                // fire while page has just been reset to 1; the response turns it back on.
                if (swipe_refresh.isRefreshing()) {
                    productListAdapter.setEnableLoadMore(false);
                    pageMyDistributorGoodsList(commodity_manage_search_edit.getText().toString());
                }
            }
        });
        productListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Stops when the pages already loaded cover the total. For example, with page 3
                // and rows 10: a total of 25 gives 30 >= 25, so the list ends; a total of 35
                // requests page 4.
                if (page * rows >= total) {
                    // The end marker is posted after 500 ms instead of being set inside the
                    // callback that asked for more.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            productListAdapter.loadMoreEnd();
                            swipe_refresh.setEnabled(true);
                        }
                    }, 500);
                } else {
                    page++;
                    pageMyDistributorGoodsList(commodity_manage_search_edit.getText().toString());
                }
                // Pull-to-refresh is off while a load-more may be running; both response paths
                // turn it back on.
                if (productListAdapter.isLoadMoreEnable()) {
                    swipe_refresh.setEnabled(false);
                }
            }
        }, rl_view);
        // Asks for the next page when the list is one item short of its last row.
        productListAdapter.setPreLoadNumber(1);
        productListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // These fields must be set before findGoodsAttribute, because the popup and the
                // SKU callbacks read them later instead of receiving them as arguments.
                fatherPostion = position;
                inventoryOneBean = new InventoryOneBean();
                id = mDate.get(position).getGoodsId() + "";
                pic = mDate.get(position).getGoodsPicture();
                goodname = mDate.get(position).getGoodsName();
                storeId = mDate.get(position).getStoreId() + "";
                findGoodsAttribute(id + "");
            }
        });
        commodity_manage_search_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit starts the search again from page 1, so the response replaces the list
                // rather than appending to it.
                page = 1;
                pageMyDistributorGoodsList(s.toString());

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initLsn() {
        // A new listener object is used for each view; the listener keeps no state, so this makes
        // no difference to behaviour.
        titleBackBtn.setOnClickListener(new ProductListOnClick());
        tv_xuanhao.setOnClickListener(new ProductListOnClick());
    }

    class ProductListOnClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Picks the action from the clicked view's id: back closes without a result, and the
            // select button returns the collected lines.
            int id = v.getId();
            switch (id) {
                case R.id.title_back_btn:
                    finish();
                    break;
                case R.id.tv_xuanhao:
                    // The collected lines travel inside one GenerateOrdersPostBean under the key
                    // "datelist", with result code 888.
                    GenerateOrdersPostBean generateOrdersPostBean = new GenerateOrdersPostBean();
                    generateOrdersPostBean.setGoodsListOrderVoList(goodsListOrderVoListBeans);
                    setResult(888, new Intent().putExtra("datelist", generateOrdersPostBean));
                    finish();
                    break;
            }
        }
    }

    //分页查询－－》获取分销商品列表（分销商）
    public void pageMyDistributorGoodsList(String content) {
        // Sends the store id, the search text, the current page and a page size of 10. The
        // listener below handles both the first page and any appended page.
        HttpSubscribe.pageMyDistributorGoodsList(storeIdfenxiao + "", content, page + "", "10", new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                produListBean = baseGson.fromJson(result, ProduListBean.class);
                List<ProduListBean.DataBean.RowsBean> date1 = produListBean.getData().getRows();
                // Ends the refresh spinner and turns load-more and pull-to-refresh back on,
                // whichever action started the request.
                swipe_refresh.setRefreshing(false);
                productListAdapter.setEnableLoadMore(true);
                swipe_refresh.setEnabled(true);
                total = produListBean.getData().getTotal();
                // Page 1 gives the adapter this new list; later pages are added to the list it
                // already shows.
                if (page == 1) {
                    mDate = date1;
                    productListAdapter.setNewData(mDate);
                } else {
                    productListAdapter.loadMoreComplete();
                    productListAdapter.addData(date1);
                }
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(ProductLlistActivity.this, "" + errorMsg, Toast.LENGTH_SHORT).show();
                swipe_refresh.setEnabled(true);
                swipe_refresh.setRefreshing(false);
                productListAdapter.setEnableLoadMore(true);
                // A failed load-more steps page back, so the next attempt asks for the same page
                // again. On page 1 there is nothing to step back.
                if (page != 1) {
                    page = page - 1;
                    productListAdapter.loadMoreFail();
                }

            }
        }));

    }

    //查询商品规格属性，并弹出选择窗口
    private void findGoodsAttribute(String goodsId) {
        // The popup is built from scratch on each successful response, so its tags always show the
        // groups just fetched.
        HttpSubscribe.findGoodsAttribute(goodsId, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                FindGoodsAttributeBean findGoodsAttributeBean = baseGson.fromJson(result, FindGoodsAttributeBean.class);
                findGoodsAttributeBeanDataList = findGoodsAttributeBean.getData();
                initPpGYSWindow();
                // Dims the screen behind the popup to half and anchors the popup to the bottom of
                // the main layout.
                gysPopupWindow.setBackGroundLevel(0.5f);
                gysPopupWindow.showAtLocation(fragment_commodity_manage_main_ll, Gravity.BOTTOM, 0, 0);
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(ProductLlistActivity.this, "" + errorMsg, Toast.LENGTH_SHORT).show();
            }

        }));
    }

    private void initPpGYSWindow() {
        // Builds a full-screen popup. getChildView wires all its views and depends on
        // findGoodsAttributeBeanDataList, fatherPostion and pic already being set.
        gysPopupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.ppwindow_kaidang)
                .setOutsideTouchable(false)
                .setWidthAndHeight(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    // Live total shown under the quantity and price fields, updated by both text
                    // watchers.
                    private TextView tv_number_money;

                    @Override
                    public void getChildView(View view, int layoutResId) {
                        TextView tv_quedin = view.findViewById(R.id.tv_quedin);
                        // The quantity and price fields are kept in activity fields because the
                        // SKU callback reads them after confirm.
                        tv_guige_name = view.findViewById(R.id.tv_guige_name);
                        TextView tv_kucun = view.findViewById(R.id.tv_kucun);
                        tv_kucun.setText(mDate.get(fatherPostion).getStockTotal() + "");
                        TextView tv_name = view.findViewById(R.id.tv_name);
                        tv_number_money = view.findViewById(R.id.tv_number_money);
                        TextView tv_name1 = view.findViewById(R.id.tv_name1);
                        TextView tv_jian = view.findViewById(R.id.tv_jian);
                        TextView tv_jia = view.findViewById(R.id.tv_jia);
                        et_number = view.findViewById(R.id.et_number);
                        et_danjia = view.findViewById(R.id.et_danjia);
                        ImageView iv_close = view.findViewById(R.id.iv_close);
                        SimpleDraweeView iv_shopphoto = view.findViewById(R.id.iv_shopphoto);
                        // The picture path of the tapped row is appended to a fixed image host
                        // prefix.
                        iv_shopphoto.setImageURI("http://assets.example/" + pic);
                        TagFlowLayout jgh_flowlayout = view.findViewById(R.id.jgh_flowlayout);
                        et_number.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                // The live total is quantity times unit price, computed with
                                // BigDecimal so decimal prices keep exact digits. For example, 3 ×
                                // 12.50 shows "37.50". A non-numeric text, such as a price of
                                // only ".", shows "0".
                                if (s.toString() != null && et_danjia.getText().toString() != null && !s.toString().equals("") && !et_danjia.getText().toString().equals("")) {
                                    try {
                                        tv_number_money.setText(new BigDecimal(s.toString()).multiply(new BigDecimal(et_danjia.getText().toString())).toString());
                                    } catch (NumberFormatException e) {
                                        tv_number_money.setText("0");
                                    }
                                } else {
                                    tv_number_money.setText("0");
                                }
                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });
                        et_danjia.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                // Does the same multiplication when the price changes, so editing
                                // either field refreshes the total.
                                if (s.toString() != null && et_number.getText().toString() != null && !s.toString().equals("") && !et_number.getText().toString().equals("")) {
                                    try {
                                        tv_number_money.setText(new BigDecimal(s.toString()).multiply(new BigDecimal(et_number.getText().toString())).toString());
                                    } catch (NumberFormatException e) {
                                        tv_number_money.setText("0");
                                    }
                                } else {
                                    tv_number_money.setText("0");
                                }
                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });
                        tv_jian.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Minus button: "5" becomes "4", while empty text or "0" becomes
                                // "0", so the count never goes below zero.
                                if (!et_number.getText().toString().equals("") && !et_number.getText().toString().equals("0")) {
                                    et_number.setText(Integer.valueOf(et_number.getText().toString()) - 1 + "");
                                } else {
                                    et_number.setText("0");
                                }
                            }
                        });
                        tv_jia.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Plus button: "4" becomes "5", while empty text or "0" becomes
                                // "1".
                                if (!et_number.getText().toString().equals("") && !et_number.getText().toString().equals("0")) {
                                    et_number.setText(Integer.valueOf(et_number.getText().toString()) + 1 + "");
                                } else {
                                    et_number.setText("1");
                                }
                            }
                        });
                        // The first group is read at index 0, so the response must contain at
                        // least one group.
                        tv_name.setText(findGoodsAttributeBeanDataList.get(0).getName());
                        pmsGoodsAttributeValueVoList = findGoodsAttributeBeanDataList.get(0).getPmsGoodsAttributeValueVoList();
                        // A first group named "无规格" has no real values; its tag row is left empty
                        // and confirm can go ahead without a spec choice.
                        if (findGoodsAttributeBeanDataList.get(0).getName().equals("无规格")) {
                            pmsGoodsAttributeValueVoList = new ArrayList<>();
                        }
                        // Tag view: the chosen value gets the outlined background, and values with
                        // isYN false get white text instead of dark text.
                        tagAdapter = new TagAdapter<FindGoodsAttributeBean.DataBean.PmsGoodsAttributeValueVoListBean>(pmsGoodsAttributeValueVoList) {
                            @Override
                            public View getView(FlowLayout parent, int position, FindGoodsAttributeBean.DataBean.PmsGoodsAttributeValueVoListBean bean) {
                                TextView tv = (TextView) LayoutInflater.from(ProductLlistActivity.this).inflate(R.layout.tag_tvgys, null);
                                tv.setText(bean.getValue());

                                // The chosen value is matched by its text, because the tags are
                                // rebuilt on each redraw.
                                if (pmsGoodsAttributeValueVoListBeansp != null && pmsGoodsAttributeValueVoListBeansp.getValue().equals(bean.getValue())) {
                                    tv.setBackgroundResource(R.drawable.bg_shape_25_f6f6f6wai);
                                } else {
                                    tv.setBackgroundResource(R.drawable.bg_shape_25_f6f6f6);
                                }
                                if (pmsGoodsAttributeValueVoList.get(position).isYN()) {
                                    tv.setTextColor(getResources().getColor(R.color.black_333));
                                } else {
                                    tv.setTextColor(getResources().getColor(R.color.white));
                                }
                                return tv;
                            }

                            @Override
                            public void onSelected(int position, View view) {
                                // Tapping a value whose isYN is false changes nothing.
                                if (pmsGoodsAttributeValueVoList.get(position).isYN()) {
                                    pmsGoodsAttributeValueVoListBeansp = pmsGoodsAttributeValueVoList.get(position);
                                    // Empty sp2 and empty ynfabu put getPmsSkuStock into
                                    // availability mode, where it recomputes which values in the
                                    // second group can be chosen.
                                    getPmsSkuStock(id + "", pmsGoodsAttributeValueVoList.get(position).getValue(), "", storeId + "", "");
                                    TextView tv_flow = view.findViewById(R.id.tag_tv);
                                    tv_flow.setBackgroundResource(R.drawable.bg_shape_25_f6f6f6wai);
                                    tv_flow.setTextColor(getResources().getColor(R.color.black_333));
                                    // The redraw removes the outline from the previously chosen
                                    // tag.
                                    tagAdapter.notifyDataChanged();

                                }
                            }

                            @Override
                            public void unSelected(int position, View view) {
                                // Deselecting the current value makes every value in this group
                                // selectable again and clears both groups' choices.
                                if (pmsGoodsAttributeValueVoListBeansp != null && pmsGoodsAttributeValueVoListBeansp.getValue().equals(pmsGoodsAttributeValueVoList.get(position).getValue())) {
                                    TextView tv_flow = view.findViewById(R.id.tag_tv);
                                    tv_flow.setBackgroundResource(R.drawable.bg_shape_25_f6f6f6);
                                    tv_flow.setTextColor(getResources().getColor(R.color.black_333));
                                    pmsGoodsAttributeValueVoListBeansp = null;
                                    for (int i = 0; i < pmsGoodsAttributeValueVoList.size(); i++) {
                                        pmsGoodsAttributeValueVoList.get(i).setYN(true);
                                    }
                                    pmsGoodsAttributeValueVoListBeansp1 = null;
                                    tagAdapter.notifyDataChanged();
                                }
                            }
                        };
                        jgh_flowlayout.setAdapter(tagAdapter);
                        // A second tag row appears only when the goods have more than one spec
                        // group.
                        if (findGoodsAttributeBeanDataList.size() > 1) {
                            TagFlowLayout jgh_flowlayout1 = view.findViewById(R.id.jgh_flowlayout1);
                            tv_name1.setText(findGoodsAttributeBeanDataList.get(1).getName());
                            pmsGoodsAttributeValueVoList1 = findGoodsAttributeBeanDataList.get(1).getPmsGoodsAttributeValueVoList();
                            tagAdapter1 = new TagAdapter<FindGoodsAttributeBean.DataBean.PmsGoodsAttributeValueVoListBean>(pmsGoodsAttributeValueVoList1) {
                                @Override
                                public View getView(FlowLayout parent, int position, FindGoodsAttributeBean.DataBean.PmsGoodsAttributeValueVoListBean bean) {
                                    TextView tv = (TextView) LayoutInflater.from(ProductLlistActivity.this).inflate(R.layout.tag_tvgys, null);
                                    tv.setText(bean.getValue());
                                    if (pmsGoodsAttributeValueVoListBeansp1 != null && pmsGoodsAttributeValueVoListBeansp1.getValue().equals(bean.getValue())) {
                                        tv.setBackgroundResource(R.drawable.bg_shape_25_f6f6f6wai);
                                    } else {
                                        tv.setBackgroundResource(R.drawable.bg_shape_25_f6f6f6);
                                    }
                                    if (pmsGoodsAttributeValueVoList1.get(position).isYN()) {
                                        tv.setTextColor(getResources().getColor(R.color.black_333));
                                    } else {
                                        tv.setTextColor(getResources().getColor(R.color.white));
                                    }
                                    return tv;
                                }

                                @Override
                                public void onSelected(int position, View view) {
                                    // Only selectable values can be chosen; then the request sends
                                    // sp1 empty, so the callback recomputes the first group's
                                    // selectable values.
                                    if (pmsGoodsAttributeValueVoList1.get(position).isYN()) {
                                        pmsGoodsAttributeValueVoListBeansp1 = pmsGoodsAttributeValueVoList1.get(position);
                                        getPmsSkuStock(id + "", "", pmsGoodsAttributeValueVoList1.get(position).getValue(), storeId + "", "");
                                        TextView tv_flow1 = view.findViewById(R.id.tag_tv);
                                        tv_flow1.setBackgroundResource(R.drawable.bg_shape_25_f6f6f6wai);
                                        tagAdapter1.notifyDataChanged();
                                    }
                                }

                                @Override
                                public void unSelected(int position, View view) {
                                    // Deselecting the current value makes every value in this
                                    // group selectable again and also clears the first group's
                                    // choice.
                                    if (pmsGoodsAttributeValueVoListBeansp1 != null && pmsGoodsAttributeValueVoListBeansp1.getValue().equals(pmsGoodsAttributeValueVoList1.get(position).getValue())) {
                                        TextView tv_flow1 = view.findViewById(R.id.tag_tv);
                                        tv_flow1.setBackgroundResource(R.drawable.bg_shape_25_f6f6f6);
                                        tv_flow1.setTextColor(getResources().getColor(R.color.black_333));
                                        pmsGoodsAttributeValueVoListBeansp1 = null;
                                        for (int i = 0; i < pmsGoodsAttributeValueVoList1.size(); i++) {
                                            pmsGoodsAttributeValueVoList1.get(i).setYN(true);
                                        }
                                        pmsGoodsAttributeValueVoListBeansp = null;
                                        tagAdapter1.notifyDataChanged();
                                    }
                                }
                            };
                            jgh_flowlayout1.setAdapter(tagAdapter1);
                        }
                        iv_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Clearing both choices before closing means the next popup starts
                                // with nothing selected.
                                pmsGoodsAttributeValueVoListBeansp = null;
                                pmsGoodsAttributeValueVoListBeansp1 = null;
                                gysPopupWindow.dismiss();
                            }
                        });
                        tv_quedin.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Quantity is parsed as an integer in every branch. Empty or
                                // non-integer text throws, and the catch shows the same spec
                                // prompt.
                                try {
                                    // Checks run in order: a missing price, then a missing
                                    // quantity, then whether every shown group has a choice. For
                                    // example, one group, nothing chosen and quantity 2 reach the
                                    // final prompt.
                                    if (et_danjia.getText().toString().equals("") && Integer.valueOf(et_number.getText().toString()) > 0) {
                                        Toast.makeText(ProductLlistActivity.this, "请输入单价并大于零", Toast.LENGTH_SHORT).show();
                                    } else if (et_number.getText().toString().equals("") && Integer.valueOf(et_number.getText().toString()) > 0) {
                                        Toast.makeText(ProductLlistActivity.this, "请输入数量并大于零", Toast.LENGTH_SHORT).show();
                                    } else if (findGoodsAttributeBeanDataList.size() > 1 && pmsGoodsAttributeValueVoListBeansp != null && pmsGoodsAttributeValueVoListBeansp1 != null && Integer.valueOf(et_number.getText().toString()) > 0) {
                                        addShop();
                                    } else if (findGoodsAttributeBeanDataList.size() <= 1 && pmsGoodsAttributeValueVoListBeansp != null && Integer.valueOf(et_number.getText().toString()) > 0) {
                                        addShop();
                                    } else if (findGoodsAttributeBeanDataList.size() <= 1 && findGoodsAttributeBeanDataList.get(0).getName().equals("无规格") && Integer.valueOf(et_number.getText().toString()) > 0) {
                                        addShop();
                                    } else {
                                        Toast.makeText(ProductLlistActivity.this, "请选择所有规格并数量大于1", Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception e) {
                                    Log.e("TAG", e + "");
                                    Toast.makeText(ProductLlistActivity.this, "请选择所有规格并数量大于1", Toast.LENGTH_SHORT).show();
                                }

                            }
                        });

                    }
                })
                .create();
        //设置popuwindow可以获得焦点
        gysPopupWindow.setFocusable(true);
    }

    /**
     * Picks which spec values to send from the current choices. The non-empty last argument
     * switches getPmsSkuStock into confirm mode; only its non-emptiness is tested.
     */
    private void addShop() {
        if (pmsGoodsAttributeValueVoListBeansp != null && pmsGoodsAttributeValueVoListBeansp1 != null) {
            getPmsSkuStock(id + "", pmsGoodsAttributeValueVoListBeansp.getValue(), pmsGoodsAttributeValueVoListBeansp1.getValue(), storeId + "", "~~~~");
        } else if (findGoodsAttributeBeanDataList.get(0).getName().equals("无规格")) {
            getPmsSkuStock(id + "", "", "", storeId + "", "~~~~");
        } else {
            // Reached when only the first group has a choice.
            getPmsSkuStock(id + "", pmsGoodsAttributeValueVoListBeansp.getValue(), "", storeId + "", "~~~~");
        }
    }

    /**
     * Works in two modes chosen by ynfabu. A non-empty value builds an order line from the
     * returned SKU. An empty value recomputes which values of the other spec group have a flagged
     * SKU.
     */
    private void getPmsSkuStock(String id, String sp1, String sp2, String storeid, String ynfabu) {
        HttpSubscribe.getPmsSkuStock(id, sp1, sp2, storeid, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                GetPmsSkuStockBean mDate_SKU = baseGson.fromJson(result, GetPmsSkuStockBean.class);
                if (!ynfabu.equals("")) {
                    AddDitchCartBeanFaBuBean addDitchCartBean = new AddDitchCartBeanFaBuBean();
                    List<AddDitchCartBeanFaBuBean.GoodsAttr> goodsAttr = new ArrayList<>();
                    goodsListOrderVoListBean = new GenerateOrdersPostBean.GoodsListOrderVoListBean();
                    // With no spec values the attribute list stays empty and is stored as the JSON
                    // "[]".
                    if (sp1.equals("") && sp2.equals("")) {
                    } else if (!sp1.equals("") && !sp2.equals("")) {
                        // Each attribute pairs a group's name with the value chosen in that group,
                        // in group order.
                        AddDitchCartBeanFaBuBean.GoodsAttr goodsAttr1 = new AddDitchCartBeanFaBuBean.GoodsAttr();
                        goodsAttr1.setKey(findGoodsAttributeBeanDataList.get(0).getName());
                        goodsAttr1.setValue(sp1);
                        AddDitchCartBeanFaBuBean.GoodsAttr goodsAttr2 = new AddDitchCartBeanFaBuBean.GoodsAttr();
                        goodsAttr2.setKey(findGoodsAttributeBeanDataList.get(1).getName());
                        goodsAttr2.setValue(sp2);
                        goodsAttr.add(goodsAttr1);
                        goodsAttr.add(goodsAttr2);
                        goodsListOrderVoListBean.setSp1(sp1);
                        goodsListOrderVoListBean.setSp2(sp2);
                    } else {
                        AddDitchCartBeanFaBuBean.GoodsAttr goodsAttr1 = new AddDitchCartBeanFaBuBean.GoodsAttr();
                        goodsAttr1.setKey(findGoodsAttributeBeanDataList.get(0).getName());
                        goodsAttr1.setValue(sp1);
                        goodsAttr.add(goodsAttr1);
                        goodsListOrderVoListBean.setSp1(sp1);
                    }
                    String goodsAttrjson = baseGson.toJson(goodsAttr);
                    goodsListOrderVoListBean.setGoodsAttr(goodsAttrjson);
                    goodsListOrderVoListBean.setGoodsId(ProductLlistActivity.this.id);
                    // The order line takes the id of the first SKU row returned.
                    goodsListOrderVoListBean.setGoodsSkuId(mDate_SKU.getData().get(0).getId());
                    // Price is stored as the entered text, while quantity is parsed to an integer.
                    goodsListOrderVoListBean.setPrice(et_danjia.getText().toString());
                    goodsListOrderVoListBean.setQuantity(Integer.valueOf(et_number.getText().toString()));
                    goodsListOrderVoListBean.setPic(pic);
                    goodsListOrderVoListBean.setName(goodname);
                    goodsListOrderVoListBeans.add(goodsListOrderVoListBean);
                    // Clears the choices and closes the popup, so the next item starts with
                    // nothing selected.
                    pmsGoodsAttributeValueVoListBeansp = null;
                    pmsGoodsAttributeValueVoListBeansp1 = null;
                    gysPopupWindow.dismiss();
                    // tv_number holds the running total quantity as integer text. For example, "3"
                    // plus a line of 2 shows "5".
                    Integer integer = Integer.valueOf(tv_number.getText().toString());
                    tv_number.setText(integer + goodsListOrderVoListBean.getQuantity() + "");
                } else {
                    // The request came from the second group, so the first group is recomputed:
                    // every value is turned off, then each value whose text equals some row's sp1
                    // with its flag set is turned back on. For example, rows Red/flag true and
                    // Blue/flag false leave only Red selectable.
                    if (sp1.equals("")) {
                        for (int i = 0; i < pmsGoodsAttributeValueVoList.size(); i++) {
                            pmsGoodsAttributeValueVoList.get(i).setYN(false);
                        }
                        for (int i = 0; i < mDate_SKU.getData().size(); i++) {
                            for (int j = 0; j < pmsGoodsAttributeValueVoList.size(); j++) {
                                if (pmsGoodsAttributeValueVoList.get(j).getValue().equals(mDate_SKU.getData().get(i).getSp1())) {
                                    if (mDate_SKU.getData().get(i).isFlag()) {
                                        pmsGoodsAttributeValueVoList.get(j).setYN(true);
                                    }
                                }
                            }
                        }
                        for (int i = 0; i < pmsGoodsAttributeValueVoList.size(); i++) {
                            if (!pmsGoodsAttributeValueVoList.get(i).isYN()) {
                                pmsGoodsAttributeValueVoList.get(i).setYN(false);
                            }
                        }
                        tagAdapter.notifyDataChanged();
                    } else if (sp2.equals("") && findGoodsAttributeBeanDataList.size() > 1) {
                        for (int i = 0; i < pmsGoodsAttributeValueVoList1.size(); i++) {
                            pmsGoodsAttributeValueVoList1.get(i).setYN(false);
                        }
                        for (int i = 0; i < mDate_SKU.getData().size(); i++) {
                            for (int j = 0; j < pmsGoodsAttributeValueVoList1.size(); j++) {
                                if (pmsGoodsAttributeValueVoList1.get(j).getValue().equals(mDate_SKU.getData().get(i).getSp2())) {
                                    if (mDate_SKU.getData().get(i).isFlag()) {
                                        pmsGoodsAttributeValueVoList1.get(j).setYN(true);
                                    }
                                }
                            }
                        }
                        for (int i = 0; i < pmsGoodsAttributeValueVoList1.size(); i++) {
                            if (!pmsGoodsAttributeValueVoList1.get(i).isYN()) {
                                pmsGoodsAttributeValueVoList1.get(i).setYN(false);
                            }
                        }
                        tagAdapter1.notifyDataChanged();
                    }
                }
            }

            @Override
            public void onFault(String errorMsg) {
                // A failed SKU request only shows the message, so the popup and any choices stay
                // as they were.
                Toast.makeText(ProductLlistActivity.this, "" + errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }
}
