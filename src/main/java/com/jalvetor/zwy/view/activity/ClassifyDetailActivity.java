/*
 * Shows one category: a horizontal strip of its subcategories above a two-column grid of
 * recommended goods, each filled by its own server request. The category name, color and id arrive
 * as intent extras from ClassifyAllActivity; the color tints the grid's header view and the id
 * drives both requests. init fixes the order: findById inflates the header and reads the extras,
 * then both RecyclerViews get their adapters, and only then are the requests sent, since their
 * callbacks push results into those adapters. Tapping a subcategory opens a search by its name,
 * and tapping a product opens WebViewActivity with a relative url built from its store and goods
 * ids plus the saved address.
 */
package com.jalvetor.zwy.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.adapter.ClassifyChildAdapter;
import com.jalvetor.zwy.adapter.ClassifyDetalAdapter;
import com.jalvetor.zwy.bean.FindGoodsCategorySonByIdBean;
import com.jalvetor.zwy.bean.FindRecommendeGoodsInfoBean;
import com.jalvetor.zwy.netsubscribe.HttpSubscribe;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultListener;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultSub;
import com.jalvetor.zwy.netutils.RetrofitFactory;
import com.jalvetor.zwy.utils.ShareUtils;

import java.util.ArrayList;
import java.util.List;

public class ClassifyDetailActivity extends BaseActivity {

    private TextView titleName;
    private TextView titleBack;
    private RelativeLayout titleBackBtn;

    private RecyclerView classify_child_rv;
    private RecyclerView classify_detail_rv;

    private TextView classify_detail_tag_name;
    private TextView classify_detail_tag_line;

    private TextView classify_detail_tag_line1;


    private ClassifyDetalAdapter classifyDetalAdapter;

    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;


    /**
     * Current product rows; the grid click handler reads this list by position, so it must be the
     * same list last given to classifyDetalAdapter.
     */
    private List<FindRecommendeGoodsInfoBean.DataBean.RowsBean> mDataShop;
    private FindRecommendeGoodsInfoBean findRecommendeGoodsInfoBean;

    /**
     * Subcategories from the last response, read by position when a strip item is tapped.
     */
    private List<FindGoodsCategorySonByIdBean.DataBean> dataFindGoodsCategorySonByIdBean;
    private FindGoodsCategorySonByIdBean findGoodsCategorySonByIdBean;

    private ClassifyChildAdapter classifyChildAdapter;

    private View classifyDetailHeadView;


    /**
     * Default tag color; findById overwrites it with the "recColor" extra even when that extra is
     * absent.
     */
    private String recColor = "#FF7700";
    private List<String> mData1 = new ArrayList<>();
    private Intent intent1;

    private GridLayoutManager layoutManager;

    private String id;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classify_detail);
        init();
        initLsn();
    }

    private void findById() {

        // Inflated with no parent so it can be handed to the adapter later as a header; its tag
        // views are looked up on this view, not on the activity layout.
        classifyDetailHeadView = LayoutInflater.from(this).inflate(R.layout.head_classify_detail, null);
        titleName = (TextView) findViewById(R.id.title_name);
        titleBack = (TextView) findViewById(R.id.title_back);
        titleBackBtn = (RelativeLayout) findViewById(R.id.title_back_btn);
        classify_child_rv = (RecyclerView) findViewById(R.id.classify_child_rv);
        classify_detail_tag_name = (TextView) classifyDetailHeadView.findViewById(R.id.classify_detail_tag_name);
        classify_detail_tag_line = (TextView) classifyDetailHeadView.findViewById(R.id.classify_detail_tag_line);
        classify_detail_tag_line1 = (TextView) classifyDetailHeadView.findViewById(R.id.classify_detail_tag_line1);
        classify_detail_rv = (RecyclerView) findViewById(R.id.classify_detail_rv);


        titleName.setText(getIntent().getStringExtra("titleName"));
        recColor = getIntent().getStringExtra("recColor");
        id = getIntent().getStringExtra("id");
        titleBack.setBackgroundResource(R.mipmap.back_icon_black);

        // Color.parseColor throws on a null or malformed value; the catch logs the exception and
        // leaves the header tags in their layout colors.
        try {
            classify_detail_tag_name.setTextColor(Color.parseColor(recColor));
            classify_detail_tag_line.setTextColor(Color.parseColor(recColor));
            classify_detail_tag_line1.setTextColor(Color.parseColor(recColor));
        } catch (Exception e) {
            Log.e("TAG", "" + e);
        }

    }

    private void initClassifyChildRv() {
        // Horizontal and not reversed, so subcategories scroll sideways in the order the server
        // returns them.
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

        classify_child_rv.setLayoutManager(linearLayoutManager);
        classifyChildAdapter = new ClassifyChildAdapter();
        classify_child_rv.setAdapter(classifyChildAdapter);

        classifyChildAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the tapped subcategory's name is passed, under "text"; its id is not
                // forwarded.
                startActivity(new Intent(ClassifyDetailActivity.this, SearchDetailActivity.class).putExtra("text", "" + dataFindGoodsCategorySonByIdBean.get(position).getName()));
            }
        });

    }


    private void initClassifyDetailRv() {
        gridLayoutManager = new GridLayoutManager(this, 2);

        classify_detail_rv.setLayoutManager(gridLayoutManager);
        classifyDetalAdapter = new ClassifyDetalAdapter();
        // The header is set before any data arrives so that it stays above all product cells.
        classifyDetalAdapter.setHeaderView(classifyDetailHeadView);
        classify_detail_rv.setAdapter(classifyDetalAdapter);

        classifyDetalAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                intent1 = new Intent(ClassifyDetailActivity.this, WebViewActivity.class);
                // The address part joins five stored values with commas in a fixed order:
                // province, city, ad, latitude, longitude. A missing value becomes an empty
                // string, so with nothing saved the url ends in "address=,,,,"; with storeId 5 and
                // goodsId 9 it starts "/commodity?storeId=5&goodsId=9&address=".
                intent1.putExtra("url", "/commodity?storeId=" + mDataShop.get(position).getStoreId() + "&goodsId=" + mDataShop.get(position).getId() + "&address=" + ShareUtils.getAddressString(ClassifyDetailActivity.this, "province", "") + "," + ShareUtils.getAddressString(ClassifyDetailActivity.this, "city", "") + "," + ShareUtils.getAddressString(ClassifyDetailActivity.this, "ad", "") + "," + ShareUtils.getAddressString(ClassifyDetailActivity.this, "latitude", "") + "," + ShareUtils.getAddressString(ClassifyDetailActivity.this, "longitude", ""));
                startActivity(intent1);
            }
        });

    }


    private void setData() {
        findTwoCategory();
    }

    /***
     * 二级分类
     */
    protected void findTwoCategory() {

        // The category id from the intent is sent as a string; "" + id turns a missing extra into
        // "null".
        HttpSubscribe.findGoodsCategorySonById("", "0", "" + id, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {

                Gson gson = new Gson();

                findGoodsCategorySonByIdBean = gson.fromJson(result, FindGoodsCategorySonByIdBean.class);

                dataFindGoodsCategorySonByIdBean = findGoodsCategorySonByIdBean.getData();
                // The field is updated before setNewData replaces the strip's contents, so clicks
                // index the new list.
                classifyChildAdapter.setNewData(dataFindGoodsCategorySonByIdBean);
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(ClassifyDetailActivity.this, "" + errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));

    }

    private void setData1() {
        // The same id is passed as categoryId and is also read directly inside
        // findRecommendedGoodsInfo, so both request arguments carry the category id.
        findRecommendedGoodsInfo(id);

    }

    /***
     * 推荐商品信息
     */
    protected void findRecommendedGoodsInfo(String categoryId) {
        // Latitude and longitude come from stored address values and fall back to
        // RetrofitFactory's values when none are saved.
        HttpSubscribe.findRecommendedGoodsInfo("1", "10", categoryId, id, ShareUtils.getAddressString(ClassifyDetailActivity.this, "latitude", RetrofitFactory.latitude), ShareUtils.getAddressString(ClassifyDetailActivity.this, "longitude", RetrofitFactory.longitude), new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {

                // Parsed with the baseGson instance inherited from BaseActivity rather than a new
                // Gson per call.
                findRecommendeGoodsInfoBean = baseGson.fromJson(result, FindRecommendeGoodsInfoBean.class);

                // Assigned before setNewData, so a tap reads the rows the grid is showing.
                mDataShop = findRecommendeGoodsInfoBean.getData().getRows();

                classifyDetalAdapter.setNewData(mDataShop);

            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(ClassifyDetailActivity.this, "" + errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));

    }

    @Override
    protected void init() {
        findById();

        initClassifyChildRv();
        initClassifyDetailRv();
        setData();
        setData1();

    }

    @Override
    protected void initLsn() {
        titleBackBtn.setOnClickListener(new ClassifyOnClickLsn());

    }


    /**
     * Registered only on the title back button, so the one case finishes the screen.
     */
    class ClassifyOnClickLsn implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.title_back_btn:
                    ClassifyDetailActivity.this.finish();
                    break;

            }

        }
    }
}
