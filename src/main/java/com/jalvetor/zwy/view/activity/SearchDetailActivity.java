/*
 * Shows the results of a keyword search as either a two-column grid of goods or a list of shops,
 * and lets the user re-run the search in a different order. The keyword arrives as the "text"
 * intent extra and is held in the field text, which both request methods send to the server. Every
 * button and the keyboard search action first copy the edit box into text before requesting. The
 * field type records which mode is active and decides whether a handler calls search or
 * searchByStore. Each successful response replaces the adapter's data and is also kept in a field,
 * so item clicks read the tapped row from the same list to open a product page or a shop page.
 */
package com.jalvetor.zwy.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.adapter.SearchDetailGoodsAdapter;
import com.jalvetor.zwy.adapter.SearchDetailShopAdapter;
import com.jalvetor.zwy.app.ZwyApplication;
import com.jalvetor.zwy.bean.SearchByStoreBean;
import com.jalvetor.zwy.bean.SearchShopNameBean;
import com.jalvetor.zwy.bean.SearhShopBean;
import com.jalvetor.zwy.netsubscribe.HttpSubscribe;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultListener;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultSub;
import com.jalvetor.zwy.netutils.RetrofitFactory;
import com.jalvetor.zwy.utils.ShareUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchDetailActivity extends BaseActivity {
    private ImageView search_detail_back_btn;
    private EditText search_edit_input;
    private TextView search_home_btn;
    private TextView search_detail_price_tv,search_detail_goods_btn,search_detail_shop_btn,
            search_detail_distance_btn,search_detail_sales_volume_btn;
    private RelativeLayout search_detail_price_btn;

    private RecyclerView search_detail_goods_rv;
    private RecyclerView search_detail_shop_rv;
    private SearchDetailGoodsAdapter goodsAdapter;
    private SearchDetailShopAdapter shopAdapter;

    //声明布局管理器
    private LinearLayoutManager layoutManager;
    private GridLayoutManager gridLayoutManager;
    private List<String>mData=new ArrayList<>();
    private SearhShopBean searhShopBean;
    private SearchByStoreBean searchByStoreBean;
    /**
     * Rows of the last goods response; the goods click handler indexes this list by adapter
     * position, so it must be the same list handed to goodsAdapter.
     */
    private List<SearhShopBean.DataBean.RowsBean> rows;
    /**
     * Rows of the last shop response, indexed by the shop click handler the same way.
     */
    private List<SearchShopNameBean.DataBean.RowsBean> rowssearchByStoreBean;
    /**
     * Keyword that both request methods actually send; it is set from the intent in onCreate and
     * from the edit box before each later request.
     */
    private String text="";

    /**
     * Active result mode: "1" means goods, and any other value (the shop tab sets "2") means
     * shops; the keyboard, distance, sales and price handlers branch on it.
     */
    private String type="1";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_detail);
        text=getIntent().getStringExtra("text");
        // init looks up the views, so it must run before the RecyclerView setup and listeners that
        // use them.
        init();
        initSearchDetailGoodsRv();
        // The first goods request is sent only after goodsAdapter exists, because its success
        // callback writes into that adapter; the shop list is built afterwards since only the shop
        // request uses it.
        search("","","",0,text);
        initSearchDetailShopRv();
        initLsn();
    }

    //初始化控件
    private void findById() {
        search_detail_back_btn = (ImageView) findViewById(R.id.search_detail_back_btn);
        search_edit_input = (EditText) findViewById(R.id.search_edit_input);
        // The box starts with the intent keyword, and later requests read the keyword back from
        // here.
        search_edit_input.setText(""+text);
        search_home_btn = (TextView) findViewById(R.id.search_home_btn);
        search_detail_price_tv = (TextView) findViewById(R.id.search_detail_price_tv);
        search_detail_goods_btn = (TextView) findViewById(R.id.search_detail_goods_btn);
        search_detail_shop_btn = (TextView) findViewById(R.id.search_detail_shop_btn);
        search_detail_distance_btn = (TextView) findViewById(R.id.search_detail_distance_btn);
        search_detail_sales_volume_btn = (TextView) findViewById(R.id.search_detail_sales_volume_btn);
        search_detail_price_btn = (RelativeLayout) findViewById(R.id.search_detail_price_btn);

        search_detail_goods_rv = (RecyclerView) findViewById(R.id.search_detail_goods_rv);
        search_detail_shop_rv = (RecyclerView) findViewById(R.id.search_detail_shop_rv);
        // The goods grid is shown by default, matching the initial type "1".
        search_detail_goods_rv.setVisibility(View.VISIBLE);

    }


    //商品搜索
    private void search(String distance,String latitude, String longitude,int sort,String keyword) {
        // The region is "province,city,ad" built from saved address values, each empty when unset,
        // and coordinates come from storage with RetrofitFactory's values as fallback. The keyword
        // sent is the field text, so callers assign text before calling. Fixed strings "0" and
        // "50" fill the next positions, and sort is sent as its decimal string, e.g. 2 becomes
        // "2".
        HttpSubscribe.search(ShareUtils.getAddressString(SearchDetailActivity.this, "province", "") + "," +
                        ShareUtils.getAddressString(SearchDetailActivity.this, "city", "") + "," +
                        ShareUtils.getAddressString(SearchDetailActivity.this, "ad", ""),
                "",distance,"",""+text,
                ShareUtils.getAddressString(SearchDetailActivity.this, "latitude", RetrofitFactory.latitude),
                ShareUtils.getAddressString(SearchDetailActivity.this, "longitude", RetrofitFactory.longitude),
                "0",
                "50", sort+"", new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(String result) {
                        Gson gson=new Gson();
                        // The whole body is parsed as SearhShopBean; its rows replace the
                        // adapter's previous results rather than being appended.
                        searhShopBean = gson.fromJson(result, SearhShopBean.class);
                        rows = searhShopBean.getData().getRows();
                        goodsAdapter.setNewData(rows);
                    }

                    @Override
                    public void onFault(String errorMsg) {
                        // On failure the server or network message is shown as a short toast and
                        // the list keeps its previous contents.
                        Toast.makeText(SearchDetailActivity.this, ""+errorMsg, Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    //店铺搜索
    private void searchByStore(String distance,String latitude, String longitude,int sort) {
        // Same region string as search, but here distance, latitude and longitude come from the
        // arguments, the keyword from text, then fixed "0" and "10", then sort as a string.
        HttpSubscribe.searchShopName(ShareUtils.getAddressString(SearchDetailActivity.this, "province", "") + "," +
                        ShareUtils.getAddressString(SearchDetailActivity.this, "city", "") + "," +
                        ShareUtils.getAddressString(SearchDetailActivity.this, "ad", ""),
                distance,text,latitude,longitude,"0",
                "10", sort+"", new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(String result) {
                        Gson gson=new Gson();
                        SearchShopNameBean searhShopBean = gson.fromJson(result, SearchShopNameBean.class);
                        // Kept so the shop click handler reads the tapped shop from the list
                        // currently shown.
                        rowssearchByStoreBean = searhShopBean.getData().getRows();
                        shopAdapter.setNewData(rowssearchByStoreBean);
                    }

                    @Override
                    public void onFault(String errorMsg) {
                        Toast.makeText(SearchDetailActivity.this, ""+errorMsg, Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    //商品RV
    private void initSearchDetailGoodsRv() {
        // Goods are laid out two per row.
        gridLayoutManager = new GridLayoutManager(this,2);
        search_detail_goods_rv.setLayoutManager(gridLayoutManager);
        goodsAdapter=new SearchDetailGoodsAdapter();
        search_detail_goods_rv.setAdapter(goodsAdapter);
        goodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(SearchDetailActivity.this, WebViewActivity.class);
                // Builds a relative page path from the tapped row's store and goods ids plus five
                // comma-joined saved values: province, city, ad, latitude, longitude. Unlike
                // search, missing values default to empty strings, so storeId 7, goodsId 12 and
                // nothing saved give "/commodity?storeId=7&goodsId=12&address=,,,,".
                intent.putExtra("url", "/commodity?storeId=" + rows.get(position).getStoreId() + "&goodsId=" + rows.get(position).getGoodsId() + "&address=" + ShareUtils.getAddressString(SearchDetailActivity.this, "province", "") + "," + ShareUtils.getAddressString(SearchDetailActivity.this, "city", "") + "," + ShareUtils.getAddressString(SearchDetailActivity.this, "ad", "") + "," + ShareUtils.getAddressString(SearchDetailActivity.this, "latitude", "") + "," + ShareUtils.getAddressString(SearchDetailActivity.this, "longitude", ""));
                startActivity(intent);
            }
        });
    }

    //店铺RV
    private void initSearchDetailShopRv() {
        layoutManager = new LinearLayoutManager(this);
        search_detail_shop_rv.setLayoutManager(layoutManager);
        shopAdapter=new SearchDetailShopAdapter();
        search_detail_shop_rv.setAdapter(shopAdapter);
        shopAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The shop's id, converted to a string, travels under the extra key "type".
                startActivity(new Intent(SearchDetailActivity.this,ShopDetailActivity.class)
                        .putExtra("type",rowssearchByStoreBean.get(position).getId()+""));
            }
        });

    }

    @Override
    protected void init() {
        // Only view lookup happens here; adapters and listeners are set up by separate calls in
        // onCreate.
        findById();
    }

    @Override
    protected void initLsn() {
        // Each view gets its own listener instance, but all share one switch on the clicked view's
        // id.
        search_detail_back_btn.setOnClickListener(new SearchDetailOnClickLsn());
        search_home_btn.setOnClickListener(new SearchDetailOnClickLsn());
        search_detail_goods_btn.setOnClickListener(new SearchDetailOnClickLsn());
        search_detail_shop_btn.setOnClickListener(new SearchDetailOnClickLsn());
        search_detail_distance_btn.setOnClickListener(new SearchDetailOnClickLsn());
        search_detail_sales_volume_btn.setOnClickListener(new SearchDetailOnClickLsn());
        search_detail_price_btn.setOnClickListener(new SearchDetailOnClickLsn());

        //软件盘的回车键
        search_edit_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; returning false for any other
                // action leaves it to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Blank or whitespace-only input shows a prompt and still returns true, so the
                    // action is consumed without any request.
                    if(TextUtils.isEmpty(search_edit_input.getText().toString().trim())){
                        Toast.makeText(SearchDetailActivity.this, "请输入您想要搜索的地址", Toast.LENGTH_SHORT).show();

                    }else{
                        // Goods mode re-runs search with sort 0; shop mode runs searchByStore with
                        // distance "10000", saved coordinates and sort 0. Both assign text first
                        // because the requests send that field.
                        if(type.equals("1")){
                            text=search_edit_input.getText().toString();
                            search("","","",0,search_edit_input.getText().toString());}
                        else{
                            text=search_edit_input.getText().toString();
                            searchByStore("10000",
                                    ShareUtils.getAddressString(SearchDetailActivity.this,"latitude", RetrofitFactory.latitude),
                                    ShareUtils.getAddressString(SearchDetailActivity.this,"longitude",RetrofitFactory.longitude)
                                    ,0);
                        }
                    }
                    return true;
                }
                return false;
            }
        });
    }

    class SearchDetailOnClickLsn implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            switch (view.getId()){
                //返回
                case R.id.search_detail_back_btn:
                    finish();
                    break;

                case R.id.search_home_btn:
                    // Closes the SearchActivity instance through the application object and then
                    // this screen, so the user lands past the search input screen.
                    ZwyApplication.getApp().finishActivity(SearchActivity.class);
                    finish();
                    break;

                //商品
                case R.id.search_detail_goods_btn:


                    // text is refreshed from the box because search sends text, not its keyword
                    // argument.
                    text=search_edit_input.getText().toString();
                    // The third sort button is labelled price in goods mode and rating in shop
                    // mode, yet in both modes it sends sort 3.
                    search_detail_price_tv.setText("价格");
                    type="1";
                    //搜索结果是商品列表页
                    search_detail_goods_rv.setVisibility(View.VISIBLE);
                    search_detail_shop_rv.setVisibility(View.GONE);
                    search("","","",0,search_edit_input.getText().toString());
                    // The selected tab gets white text and its rounded background, the other tab
                    // orange text and a transparent background.
                    search_detail_goods_btn.setTextColor(Color.parseColor("#FFFFFFFF"));
                    search_detail_shop_btn.setTextColor(Color.parseColor("#FF7700"));
                    search_detail_goods_btn.setBackgroundResource(R.drawable.bg_left_main_6);
                    search_detail_shop_btn.setBackgroundColor(Color.parseColor("#00000000"));
                    break;

                //店铺
                case R.id.search_detail_shop_btn:

                    text=search_edit_input.getText().toString();
                    search_detail_price_tv.setText("评分");
                    type="2";
                    //搜索结果是店铺列表页
                    search_detail_goods_rv.setVisibility(View.GONE);
                    search_detail_shop_rv.setVisibility(View.VISIBLE);
                    // Shop searches always send distance "10000" with the saved coordinates, here
                    // with sort 0.
                    searchByStore("10000",
                            ShareUtils.getAddressString(SearchDetailActivity.this,"latitude",RetrofitFactory.latitude),
                            ShareUtils.getAddressString(SearchDetailActivity.this,"longitude",RetrofitFactory.longitude),0);
                 search_detail_goods_btn.setTextColor(Color.parseColor("#FF7700"));
                    search_detail_shop_btn.setTextColor(Color.parseColor("#FFFFFFFF"));
                    search_detail_shop_btn.setBackgroundResource(R.drawable.bg_right_main_6);
                    search_detail_goods_btn.setBackgroundColor(Color.parseColor("#00000000"));

                    break;

                //距离
                case R.id.search_detail_distance_btn:
                    text=search_edit_input.getText().toString();

                    // Goods mode sends distance "5000", saved coordinates and sort 5; shop mode
                    // sends distance "10000" with sort 1. With no braces, each branch is exactly
                    // one call.
                    if(type.equals("1"))
                    search("5000",
                            ShareUtils.getAddressString(SearchDetailActivity.this,"latitude",RetrofitFactory.latitude),
                            ShareUtils.getAddressString(SearchDetailActivity.this,"longitude",RetrofitFactory.longitude),
                            5,
                            search_edit_input.getText().toString());
                    else
                        searchByStore("10000",
                                ShareUtils.getAddressString(SearchDetailActivity.this,"latitude",RetrofitFactory.latitude),
                                ShareUtils.getAddressString(SearchDetailActivity.this,"longitude",RetrofitFactory.longitude),1);
                    break;

                //销量
                case R.id.search_detail_sales_volume_btn:
                    text=search_edit_input.getText().toString();
                    // Sales ordering sends sort 2 in either mode; goods mode sends an empty
                    // distance.
                    if(type.equals("1"))
                    search("","","",2,search_edit_input.getText().toString());
                    else
                        searchByStore("10000",
                                ShareUtils.getAddressString(SearchDetailActivity.this,"latitude",RetrofitFactory.latitude),
                                ShareUtils.getAddressString(SearchDetailActivity.this,"longitude",RetrofitFactory.longitude),2);
                    break;
                //价格
                case R.id.search_detail_price_btn:
                    text=search_edit_input.getText().toString();
                    // Price or rating ordering sends sort 3 in either mode.
                    if(type.equals("1"))
                   search("","","",3,search_edit_input.getText().toString());
                    else
                        searchByStore("10000",
                                ShareUtils.getAddressString(SearchDetailActivity.this,"latitude",RetrofitFactory.latitude),
                                ShareUtils.getAddressString(SearchDetailActivity.this,"longitude",RetrofitFactory.longitude),3);
                    break;
            }
        }
    }

}
