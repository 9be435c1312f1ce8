/*
 * Shows one store's page: a category menu, a paged goods list, store and delivery details, the
 * user's follow state, and action buttons. onCreate reads the store id from the "type" extra and
 * starts independent requests for store info, delivery and notice details, follow state,
 * categories and the first goods page. Each callback fills only its own views and fields. Category
 * taps, search and pull-up loading all go through selectGoodsInfo, sharing pageNum, typefenlei and
 * dataBean to decide whether rows are replaced or appended.
 */
package com.jalvetor.zwy.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.adapter.ShopDetailContentAdapter;
import com.jalvetor.zwy.adapter.ShopDetailMenuAdapter;
import com.jalvetor.zwy.bean.FindStoreFeintBean;
import com.jalvetor.zwy.bean.FindStoreGoodsTypeByStoreIdBean;
import com.jalvetor.zwy.bean.GetStoreInfoBean;
import com.jalvetor.zwy.bean.SelectGoodsInfoBean;
import com.jalvetor.zwy.bean.UserStoreRelationBean;
import com.jalvetor.zwy.netsubscribe.HttpSubscribe;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultListener;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultSub;
import com.jalvetor.zwy.netutils.RetrofitFactory;
import com.jalvetor.zwy.utils.ShareUtils;
import com.jalvetor.zwy.utils.StatusBarUtil;
import com.jalvetor.zwy.weiget.SpringBackScrollView;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

/**
 * 商铺详情
 */
public class ShopDetailActivity extends WorkActivity implements ShopDetailMenuAdapter.OnSelectListener {

    private LinearLayout shop_detail_close_btn;
    private LinearLayout shop_detail_shop_cat_btn;
    private ImageView shop_detail_search_icon;
    private EditText shop_detail_search_edit;
    private SimpleDraweeView shop_detail_shop_poster;
    private TextView shop_detail_shop_name;
    private TextView shop_detail_distance;
    private ImageView shop_detail_discount_zhankai;
    private RecyclerView shop_detail_menu_rv;
    private RecyclerView shop_detail_content_rv;
    private RelativeLayout shop_detail_activities_rl;

    private LinearLayout shop_detail_activities_telescopic_btn;
    private RelativeLayout shop_detail_rv_rl;
    private LinearLayout shop_detail_content_ll;
    private SpringBackScrollView shop_detail_activities_scrollview;
    private TextView shop_detail_discount_tv;
    private LinearLayout shop_detail_follow_btn;
    private LinearLayout shop_detail_contact_btn;
    private ImageView iv_guanzhu;
    private TextView tv_mianfei;
    private TextView tv_ziti;
    private TextView tv_qisongjia;
    private TextView tv_peisongfei;
    private TextView tv_guanzhu;
    private TextView tv_gonggao;
    private View shop_detail_line;
    private TextView tv_yj;
    private TextView tv_ps;
    private LinearLayout ll_peisong;

    private LinearLayoutManager layoutManager;
    /**
     * Category entries bound to menuAdapter. Index 0 is the synthetic entry added in
     * selectGoodsCategory, so list indices match the adapter positions that SelectListener
     * receives.
     */
    private List<FindStoreGoodsTypeByStoreIdBean.DataBean> mData = new ArrayList<FindStoreGoodsTypeByStoreIdBean.DataBean>();
    /**
     * Goods rows from the last first-page load. The content item click reads this list at the
     * clicked position to build the goods detail address.
     */
    private List<SelectGoodsInfoBean.DataBean.RowsBean> mData1 = new ArrayList<SelectGoodsInfoBean.DataBean.RowsBean>();

    private ShopDetailMenuAdapter menuAdapter;

    private ShopDetailContentAdapter contentAdapter;
    /**
     * Raw category list from the last category response, before the synthetic first entry is put
     * in front of it.
     */
    private List<FindStoreGoodsTypeByStoreIdBean.DataBean> selectDate;
    /**
     * Whether the expanded activities panel is showing; it stops a second tap on the activities
     * area from re-applying the expand step.
     */
    private boolean isActivitiesShow = false;
    private SmartRefreshLayout shop_detail_content_sf;
    /**
     * Null until findStoreFeint succeeds. The contact, address and license click cases return
     * early while it is still null.
     */
    private FindStoreFeintBean findStoreFeintBean;
    /**
     * Mirrors the follow state shown on screen, and the follow button picks add or delete from it.
     * Only success callbacks change it, so a failed request leaves it as it was.
     */
    private boolean YNFouceShop = false;
    private TextView tv_gonggao2;
    private TextView tv_pingfeng;
    private TextView tv_dannumber;
    private TextView tv_peoplenumber;
    private TextView tv_time;
    private TextView tv_address;
    private TextView tv_searh;
    private TextView tv_phone;
    private GetStoreInfoBean getStoreInfoBean;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Category id used by search and load-more. It starts as "0" to match the initial
     * selectGoodsInfo("0", "") call and is replaced whenever a menu entry is tapped.
     */
    private String typefenlei = "0";
    /**
     * True only when the launch extras carry a non-empty "web" string; back and close then reopen
     * WebViewActivity instead of just finishing.
     */
    boolean ynweb = false;
    /**
     * Kept so onBackPressed and the close button can read "web" again. It is non-null whenever
     * ynweb is true.
     */
    private Bundle extras;
    /**
     * Data part of the last goods response. Load-more compares its total page count with pageNum;
     * while it is null, load-more just stops the footer.
     */
    private SelectGoodsInfoBean.DataBean dataBean;
    /**
     * Store id from the "type" extra, passed to every store request and the goods detail address.
     * Only the category request checks it for null.
     */
    private String type;
    private ImageView iv_margin;

    /**
     * The call order matters. Views are bound before the adapters are attached, the adapters exist
     * before the data methods register click handlers on them or fill them in callbacks, and
     * initLsn runs last because it registers on menuAdapter.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(ShopDetailActivity.this, getResources().getColor(R.color.zwy_main));
        setContentView(R.layout.activity_shop_detail);

        type = getIntent().getStringExtra("type");


        // 获取从webview跳过来传递过来的数据
        extras = getIntent().getExtras();
        if (extras != null) {
            // The default "" makes a missing key behave like an empty value, so ynweb becomes true
            // only for a real non-empty string.
            String webPage = extras.getString("web", "");
            if (!webPage.equals("")) {
                ynweb = true;
            }

        }
        init();
        initShopDetailMenuRv();
        setShopDetailMenuData();
        initShopDetailContentRv();
        setShopDetailContentData();
        initLsn();
    }

    @Override
    public void onBackPressed() {
        // Starts WebViewActivity with the saved "web" value as its "url", then finishes so this
        // page does not stay under it.
        if (ynweb) {
            startActivity(new Intent(ShopDetailActivity.this, WebViewActivity.class).putExtra("url", extras.getString("web", "")));
            finish();
        } else
            super.onBackPressed();
    }

    /**
     * Binds every view field. This must run before any listener or request callback touches those
     * fields.
     */
    private void findById() {
        shop_detail_menu_rv = findViewById(R.id.shop_detail_menu_rv);

        ll_peisong = findViewById(R.id.ll_peisong);
        iv_guanzhu = findViewById(R.id.iv_guanzhu);
        shop_detail_content_rv = findViewById(R.id.shop_detail_content_rv);
        shop_detail_close_btn = findViewById(R.id.shop_detail_close_btn);
        shop_detail_shop_cat_btn = findViewById(R.id.shop_detail_shop_cat_btn);
        shop_detail_follow_btn = findViewById(R.id.shop_detail_follow_btn);
        shop_detail_contact_btn = findViewById(R.id.shop_detail_contact_btn);
        shop_detail_search_icon = findViewById(R.id.shop_detail_search_icon);
        tv_guanzhu = findViewById(R.id.tv_guanzhu);
        shop_detail_search_edit = findViewById(R.id.shop_detail_search_edit);
        shop_detail_shop_poster = findViewById(R.id.shop_detail_shop_poster);
        shop_detail_shop_name = findViewById(R.id.shop_detail_shop_name);
        tv_qisongjia = findViewById(R.id.tv_qisongjia);
        tv_peisongfei = findViewById(R.id.tv_peisongfei);
        shop_detail_discount_zhankai = findViewById(R.id.shop_detail_discount_zhankai);
        tv_mianfei = findViewById(R.id.tv_mianfei);
        tv_ziti = findViewById(R.id.tv_ziti);
        tv_gonggao = findViewById(R.id.tv_gonggao);
        tv_ps = findViewById(R.id.tv_ps);
        tv_yj = findViewById(R.id.tv_yj);
        shop_detail_distance = findViewById(R.id.shop_detail_distance);
        shop_detail_activities_rl = findViewById(R.id.shop_detail_activities_rl);
        shop_detail_activities_telescopic_btn = findViewById(R.id.shop_detail_activities_telescopic_btn);
        shop_detail_activities_scrollview = findViewById(R.id.shop_detail_activities_scrollview);
        shop_detail_discount_tv = findViewById(R.id.shop_detail_discount_tv);
        shop_detail_line = findViewById(R.id.shop_detail_line);
        shop_detail_rv_rl = findViewById(R.id.shop_detail_rv_rl);
        shop_detail_content_ll = findViewById(R.id.shop_detail_content_ll);
        tv_gonggao2 = findViewById(R.id.tv_gonggao2);
        tv_pingfeng = findViewById(R.id.tv_pingfeng);
        tv_dannumber = findViewById(R.id.tv_dannumber);
        tv_peoplenumber = findViewById(R.id.tv_peoplenumber);
        tv_time = findViewById(R.id.tv_time);
        tv_address = findViewById(R.id.tv_address);
        tv_phone = findViewById(R.id.tv_phone);
        tv_searh = findViewById(R.id.tv_searh);
        iv_margin = findViewById(R.id.iv_margin);
        shop_detail_content_sf = findViewById(R.id.shop_detail_content_sf);
        //刷新不可用
        shop_detail_content_sf.setEnableRefresh(false);
    }

    /**
     * Vertical list whose adapter stays empty until the category request returns.
     */
    private void initShopDetailMenuRv() {
        layoutManager = new LinearLayoutManager(ShopDetailActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setAutoMeasureEnabled(true);
        shop_detail_menu_rv.setLayoutManager(layoutManager);

        menuAdapter = new ShopDetailMenuAdapter();
        shop_detail_menu_rv.setAdapter(menuAdapter);
    }

    /**
     * Vertical goods list. selectGoodsInfo later replaces its data for page 1 and appends for
     * later pages.
     */
    private void initShopDetailContentRv() {
        linearLayoutManager = new LinearLayoutManager(ShopDetailActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        linearLayoutManager.setAutoMeasureEnabled(true);
        shop_detail_content_rv.setLayoutManager(linearLayoutManager);
        contentAdapter = new ShopDetailContentAdapter();
        shop_detail_content_rv.setAdapter(contentAdapter);

    }

    /**
     * Marks the store as followed only after the server accepts. On failure it shows the server
     * message and keeps the old state, so the next tap tries to add again.
     */
    private void addUserStoreRelation(String s) {
        HttpSubscribe.addUserStoreRelation(s, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                YNFouceShop = true;
                tv_guanzhu.setText("已关注");
                iv_guanzhu.setBackgroundResource(R.mipmap.like_icon_press);

            }

            @Override
            public void onFault(String result) {
                Toast.makeText(ShopDetailActivity.this, "" + result, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /**
     * Reverse of addUserStoreRelation. State, label and icon switch back only on success.
     */
    private void deleteUserStoreRelation(String s) {
        HttpSubscribe.deleteUserStoreRelation(s, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                YNFouceShop = false;
                tv_guanzhu.setText("关注");
                iv_guanzhu.setBackgroundResource(R.mipmap.shop_guanzhu);
            }

            @Override
            public void onFault(String result) {
                Toast.makeText(ShopDetailActivity.this, "" + result, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    private void getUserStoreRelation(String s) {
        HttpSubscribe.getUserStoreRelation(s, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                UserStoreRelationBean userStoreRelationBean = new Gson().fromJson(result, UserStoreRelationBean.class);
                // A null or "" data field means the store is not followed; any other value means
                // it is followed. Both branches set the flag, label and icon together so they
                // cannot disagree.
                if (userStoreRelationBean.getData() == null || userStoreRelationBean.getData().equals("")) {
                    YNFouceShop = false;
                    tv_guanzhu.setText("关注");
                    iv_guanzhu.setBackgroundResource(R.mipmap.shop_guanzhu);
                } else {
                    YNFouceShop = true;
                    tv_guanzhu.setText("已关注");
                    iv_guanzhu.setBackgroundResource(R.mipmap.like_icon_press);
                }
            }

            @Override
            public void onFault(String result) {
                Toast.makeText(ShopDetailActivity.this, "" + result, Toast.LENGTH_SHORT).show();
            }
        }));

    }

    /**
     * Starts four requests without waiting on each other. Their callbacks may arrive in any order,
     * which is fine because each writes separate views. The goods call loads page 1 of all
     * categories with no search text.
     */
    private void setShopDetailContentData() {
        getStoreInfo(type);
        findStoreFeint(type);
        getUserStoreRelation(type);
        selectGoodsInfo("0", "");
        contentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

                Intent intent = new Intent(ShopDetailActivity.this, WebViewActivity.class);
                // Builds a relative address from storeId, the clicked row's goodsId and an address
                // parameter of five saved values joined by commas. Missing values default to "",
                // so with only province "A" and city "B" saved the parameter is "A,B,,,".
                intent.putExtra("url", "/commodity?storeId=" + type + "&goodsId=" + mData1.get(i).getId() + "&address=" +
                        ShareUtils.getAddressString(ShopDetailActivity.this, "province", "") + "," +
                        ShareUtils.getAddressString(ShopDetailActivity.this, "city", "") + "," +
                        ShareUtils.getAddressString(ShopDetailActivity.this, "ad", "") + "," +
                        ShareUtils.getAddressString(ShopDetailActivity.this, "latitude", "") + "," +
                        ShareUtils.getAddressString(ShopDetailActivity.this, "longitude", "")
                );
                startActivity(intent);

            }
        });


    }

    private void findStoreFeint(String s) {
        // Sends the saved latitude and longitude. When none are saved, it falls back to the
        // coordinates held in RetrofitFactory, so the distance can still be computed.
        HttpSubscribe.findStoreFeint(s,
                ShareUtils.getAddressString(this, "latitude", RetrofitFactory.latitude),
                ShareUtils.getAddressString(this, "longitude", RetrofitFactory.longitude), new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {

                    private List<SelectGoodsInfoBean.DataBean.RowsBean> selectGoodsInfoDate;

                    @Override
                    public void onSuccess(String result) {
                        // Parsed with the inherited baseGson rather than a new Gson, and kept in
                        // the field the click handlers check.
                        findStoreFeintBean = baseGson.fromJson(result, FindStoreFeintBean.class);

                        shop_detail_distance.setText("距离" + findStoreFeintBean.getData().getDistance());
                        tv_qisongjia.setText("起送价￥" + findStoreFeintBean.getData().getStartPostage());
                        tv_peisongfei.setText("配送费 ￥" + findStoreFeintBean.getData().getDeliveryCost());
                        tv_mianfei.setText("满元" + findStoreFeintBean.getData().getFreeDistributionFee() + "免配送费");
                        //遍历可以的自提的类型"storeShippingMethodVoList"
                        for (int i = 0; i < findStoreFeintBean.getData().getStoreShippingMethodVoList().size(); i++) {
                            if (findStoreFeintBean.getData().getStoreShippingMethodVoList().get(i).getName().equals("自提")) {
                                tv_ziti.setVisibility(View.VISIBLE);
                            } else if (findStoreFeintBean.getData().getStoreShippingMethodVoList().get(i).getName().equals
                                    ("配送")) {
                                ll_peisong.setVisibility(View.VISIBLE);
                                tv_ps.setVisibility(View.VISIBLE);

                            } else if (findStoreFeintBean.getData().getStoreShippingMethodVoList().get(i).getName()
                                    .equals("邮寄")) {
                                tv_yj.setVisibility(View.VISIBLE);
                            }
                        }

                        FindStoreFeintBean.DataBean.StoreInfoGongGaoBean storeInfoGongGao = findStoreFeintBean.getData
                                ().getStoreInfoGongGao();
                        // TextUtils.isEmpty covers both null and "", and either one shows the
                        // placeholder text.
                        if (TextUtils.isEmpty(storeInfoGongGao.getStoreAnnouncement())) {
                            tv_gonggao2.setText("无");
                        } else {
                            tv_gonggao2.setText(storeInfoGongGao.getStoreAnnouncement());

                        }
                        tv_pingfeng.setText(storeInfoGongGao.getScore() + "分");
                        tv_dannumber.setText(storeInfoGongGao.getMonthSales() + "单");
                        tv_peoplenumber.setText(storeInfoGongGao.getFocusOn() + "人");
                        // Week text is joined directly to the start hour, followed by "--" and the
                        // end hour; for example, week "W", start "9:00" and end "21:00" give
                        // "W9:00--21:00".
                        tv_time.setText(storeInfoGongGao.getBusinessWeek()
                                + storeInfoGongGao.getBusinessStartHour() + "--" + storeInfoGongGao.getBusinessEndHour());
                        tv_address.setText(findStoreFeintBean.getData().getAreaInfo() + "," + findStoreFeintBean.getData
                                ().getStoreAddress());
                        tv_phone.setText(storeInfoGongGao.getStoreThePhone());

                        // The certification flag picks between the two badge images.
                        if (findStoreFeintBean.getData().isCertificationFlag()) {
                            iv_margin.setBackgroundResource(R.mipmap.margintrue);
                        } else {
                            iv_margin.setBackgroundResource(R.mipmap.marginflase);
                        }


                    }

                    @Override
                    public void onFault(String result) {
                        Toast.makeText(ShopDetailActivity.this, "" + result, Toast.LENGTH_SHORT).show();

                    }
                }));
    }

    /**
     * Fills the header with the poster, name and description. The poster URI is the fixed image
     * base address with getStoreLabel appended.
     */
    private void getStoreInfo(String s) {
        HttpSubscribe.getStoreInfo(s, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            private List<SelectGoodsInfoBean.DataBean.RowsBean> selectGoodsInfoDate;

            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                getStoreInfoBean = gson.fromJson(result, GetStoreInfoBean.class);
                shop_detail_shop_poster.setImageURI(Uri.parse("http://images.example/" + getStoreInfoBean.getData()
                        .getStoreLabel()));
                shop_detail_shop_name.setText(getStoreInfoBean.getData().getName());
                tv_gonggao.setText(getStoreInfoBean.getData().getDescription());
                Log.e("TAG", "" + getStoreInfoBean.getData().getDescription());
            }

            @Override
            public void onFault(String result) {
                Toast.makeText(ShopDetailActivity.this, "" + result, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /**
     * Page numbers start at 1. Both values are sent to the server as strings.
     */
    private int pageNum = 1;
    private int pageSize = 10;

    /**
     * 获取数据 goodsCateId  分类
     */
    private void selectGoodsInfo(String goodsCateId, String goodsName) {
        HttpSubscribe.selectGoodsInfo(type, goodsCateId, goodsName, pageNum + "", pageSize + "", new
                OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                    private List<SelectGoodsInfoBean.DataBean.RowsBean> selectGoodsInfoDate;

                    @Override
                    public void onSuccess(String result) {
                        SelectGoodsInfoBean selectGoodsInfoBean = new Gson().fromJson(result,
                                SelectGoodsInfoBean.class);
                        dataBean = selectGoodsInfoBean.getData();
                        // Page 1 replaces both mData1 and the adapter data, and later pages append
                        // to the adapter. Both branches call finishLoadMore so the footer spinner
                        // stops.
                        if(pageNum == 1){
                            selectGoodsInfoDate = selectGoodsInfoBean.getData().getRows();
                            mData1 = selectGoodsInfoDate;
                            contentAdapter.setNewData(mData1);
                            shop_detail_content_sf.finishLoadMore();
                        }else{
                            //没有第一页
                            contentAdapter.addData(selectGoodsInfoBean.getData().getRows());
                            shop_detail_content_sf.finishLoadMore();
                        }
                        // The hint is only refreshed for loads without search text, so it always
                        // shows the total for the current category. A total of 37 gives a hint
                        // that embeds 37.
                        if (goodsName.equals("")) {
                            shop_detail_search_edit.setHint("搜索店内" + selectGoodsInfoBean.getData().getTotal() +
                                    "件商品");
                        }

                    }

                    @Override
                    public void onFault(String result) {
                        Toast.makeText(ShopDetailActivity.this, "" + result, Toast.LENGTH_SHORT).show();
                        // Undoes the increment made by load-more, so the next pull-up asks for the
                        // same page again. For example, if page 3 fails, pageNum goes back to 2
                        // and the next pull-up requests 3. Page 1 is never lowered.
                        if (pageNum > 1) {
                            pageNum--;
                        }
                        shop_detail_content_sf.finishLoadMore();

                    }
                }));

    }

    private void setShopDetailMenuData() {

        // Without a store id the menu stays empty and no request is sent.
        if (type != null) {
            selectGoodsCategory(type);
        }

    }

    /**
     * Builds the menu from a synthetic first entry (storeId 0, the literal type name, selected)
     * followed by the server categories with their selection cleared, so exactly one entry starts
     * selected. The entries are added to mData, which the adapter then shows.
     */
    protected void selectGoodsCategory(String s) {
        HttpSubscribe.findStoreGoodsTypeByStoreId(s, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            private FindStoreGoodsTypeByStoreIdBean.DataBean dataBean;

            @Override
            public void onSuccess(String result) {
                FindStoreGoodsTypeByStoreIdBean findStoreGoodsTypeByStoreIdBean = new Gson().fromJson(result,
                        FindStoreGoodsTypeByStoreIdBean.class);
                selectDate = findStoreGoodsTypeByStoreIdBean.getData();
                dataBean = new FindStoreGoodsTypeByStoreIdBean.DataBean();
                dataBean.setStoreId(0);
                dataBean.setTypeName("全部分类");
                dataBean.setSelect(true);
                mData.add(dataBean);
                for (int i = 0; selectDate.size() > i; i++) {
                    dataBean = selectDate.get(i);
                    dataBean.setSelect(false);
                    mData.add(dataBean);
                }
                menuAdapter.setNewData(mData);
            }

            @Override
            public void onFault(String result) {
                Toast.makeText(ShopDetailActivity.this, "" + result, Toast.LENGTH_SHORT).show();

            }
        }));


    }


    /**
     * Leaves a tapped entry selected if it already is; otherwise it selects only the tapped index.
     * For example, tapping 2 while 0 is selected turns 0 off and 2 on. It then resets to page 1,
     * stores that entry's id in typefenlei and reloads with no search text, so the goods list is
     * replaced.
     */
    @Override
    public void SelectListener(int position) {
        if (mData.get(position).isSelect()) {
            mData.get(position).setSelect(true);
        } else {
            for (int j = 0; j < mData.size(); j++) {
                if (j == position) {
                    mData.get(j).setSelect(true);
                } else {
                    mData.get(j).setSelect(false);
                }
            }
        }
      pageNum =1;
        typefenlei = mData.get(position).getId() + "";
        selectGoodsInfo(typefenlei, "");
        // Redraws the menu so the selection highlights match the flags that were just set.
        menuAdapter.notifyDataSetChanged();
    }


    @Override
    protected void init() {
        findById();
    }

    /**
     * Each clickable view gets its own ShopDetailOnClickLsn instance. All of them dispatch by view
     * id in onClick.
     */
    @Override
    protected void initLsn() {
        menuAdapter.setOnSelectListener(this);
        shop_detail_close_btn.setOnClickListener(new ShopDetailOnClickLsn());
        shop_detail_shop_cat_btn.setOnClickListener(new ShopDetailOnClickLsn());
        shop_detail_follow_btn.setOnClickListener(new ShopDetailOnClickLsn());
        shop_detail_contact_btn.setOnClickListener(new ShopDetailOnClickLsn());
        shop_detail_discount_zhankai.setOnClickListener(new ShopDetailOnClickLsn());
        shop_detail_activities_telescopic_btn.setOnClickListener(new ShopDetailOnClickLsn());
        tv_address.setOnClickListener(new ShopDetailOnClickLsn());
        shop_detail_activities_rl.setOnClickListener(new ShopDetailOnClickLsn());
        shop_detail_search_icon.setOnClickListener(new ShopDetailOnClickLsn());
        tv_searh.setOnClickListener(new ShopDetailOnClickLsn());
        tv_phone.setOnClickListener(new ShopDetailOnClickLsn());

        shop_detail_content_sf.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                //上拉加载更多的监听
                if (dataBean != null && pageNum < dataBean.getTotalPage()){
                    pageNum++;
                    selectGoodsInfo(typefenlei, shop_detail_search_edit.getText().toString());
                }else{

                    shop_detail_content_sf.finishLoadMore();
                }

            }
        });

    }

    /**
     * Routes clicks by view id. The store-detail cases do nothing until the findStoreFeint data
     * has arrived.
     */
    class ShopDetailOnClickLsn implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.shop_detail_close_btn:
                    // Same exit rule as onBackPressed: reopen the web page first when the page was
                    // launched from it.
                    if (ynweb) {
                        startActivity(new Intent(ShopDetailActivity.this, WebViewActivity.class).putExtra("url", extras.getString("web", "")));
                        finish();
                    } else
                        finish();
                    break;
                case R.id.shop_detail_shop_cat_btn:
                    startActivity(new Intent(ShopDetailActivity.this, ShopCatActivity.class));
                    break;
                case R.id.shop_detail_contact_btn:
                    if (findStoreFeintBean == null) break;
                    // Opens a private chat with the store owner's user id and nickname from the
                    // findStoreFeint response.
                    RongIM.getInstance().startPrivateChat(ShopDetailActivity.this, findStoreFeintBean.getData().getUserId(), findStoreFeintBean.getData().getNickName());
                    break;
                case R.id.shop_detail_follow_btn:
                    // Chooses the request from the current flag. The flag itself changes only when
                    // that request succeeds.
                    if (YNFouceShop) {
                        deleteUserStoreRelation(type);
                    } else {
                        addUserStoreRelation(type);
                    }

                    break;
                case R.id.shop_detail_activities_rl:
                    // Expands the activities panel by hiding the line, goods area and discount
                    // text and showing the panel and its collapse button. This happens only when
                    // it is not already expanded.
                    if (!isActivitiesShow) {
                        isActivitiesShow = true;
                        shop_detail_line.setVisibility(View.GONE);
                        shop_detail_rv_rl.setVisibility(View.GONE);
                        shop_detail_discount_tv.setVisibility(View.GONE);
                        shop_detail_content_ll.setVisibility(View.VISIBLE);
                        shop_detail_activities_telescopic_btn.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.shop_detail_activities_telescopic_btn:
                    // Collapses the panel and brings back the goods area and line. The discount
                    // text stays hidden after collapsing.
                    shop_detail_discount_tv.setVisibility(View.GONE);
                    shop_detail_line.setVisibility(View.VISIBLE);
                    shop_detail_rv_rl.setVisibility(View.VISIBLE);
                    shop_detail_content_ll.setVisibility(View.GONE);
                    shop_detail_activities_telescopic_btn.setVisibility(View.GONE);
                    isActivitiesShow = false;
                    break;


                case R.id.shop_detail_search_icon:
                    //查找店内商品
                    pageNum = 1;
                    selectGoodsInfo(typefenlei, shop_detail_search_edit.getText().toString());
                    break;
                case R.id.tv_address:
                    //定位
                    if (findStoreFeintBean == null) break;
                    // Passes the shown address text and the store's own coordinates to the
                    // location search screen.
                    startActivity(new Intent(ShopDetailActivity.this, PoiKeywordSearchActivity.class).putExtra
                            ("address", tv_address.getText().toString()).putExtra("la", findStoreFeintBean.getData()
                            .getLatitude()).putExtra("lo", findStoreFeintBean.getData().getLongitude()));
                    break;
                case R.id.tv_searh:
                    //经营凭证
                    if (findStoreFeintBean == null) break;
                    // Opens the qualification screen with the store license taken from the
                    // findStoreFeint response.
                    startActivity(new Intent(ShopDetailActivity.this, MerchantQualification.class).putExtra("pic",
                            findStoreFeintBean.getData().getStoreLicense()));
                    break;
                case R.id.tv_phone:
                    //拔打电话
                    callPhone(tv_phone.getText().toString());
                    break;


            }

        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call, so it
     * needs no call permission.
     */
    public void callPhone(String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);
    }
}
