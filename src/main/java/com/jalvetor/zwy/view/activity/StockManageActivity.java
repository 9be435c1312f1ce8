/*
 * Builds a stock screen with a title bar and two tabbed pages backed by fragments. onCreate sets
 * the layout, then init finds and styles the title views and connects a ViewPager adapter over the
 * index-aligned mTitle and mFragment lists, and initLsn attaches the click handlers. The tab strip
 * is linked to the pager, and a posted task then uses reflection to reach TabLayout's private tab
 * container, giving every tab equal width and fixed side margins. The back button closes the
 * screen, and the text on the right of the title bar opens the update-record screen.
 */
package com.jalvetor.zwy.view.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvetor.zwy.R;
import com.jalvetor.zwy.view.fragment.AutarkyOfGoodsFragment;
import com.jalvetor.zwy.view.fragment.DistributionOfGoodsFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 库存管理Activity
 */
public class StockManageActivity extends WorkActivity {

    private TabLayout stock_manage_tablayout;
    private ViewPager stock_manage_viewpager;
    private TextView titleName;
    private TextView titleBack;
    private TextView titleBg;
    private TextView titleMore;
    private RelativeLayout titleBackBtn;
    /**
     * Page titles, kept in the same order as mFragment so that getPageTitle(i) labels getItem(i).
     * Both lists are filled only in initViewPager.
     */
    private List<String> mTitle = new ArrayList<>();
    private List<Fragment> mFragment = new ArrayList<>();
    private AutarkyOfGoodsFragment autarkyOfGoodsFragment;
    private DistributionOfGoodsFragment goodsFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init runs, because findById looks up every view in it.
        setContentView(R.layout.activity_stock_manage);
        // init must run before initLsn, because the listeners are attached to views that init
        // finds.
        init();
        initLsn();
    }

    private void findById() {
        titleName = findViewById(R.id.title_name);
        titleBack = findViewById(R.id.title_back);
        titleBg = findViewById(R.id.title_bg);
        titleBackBtn = findViewById(R.id.title_back_btn);
        stock_manage_tablayout = findViewById(R.id.stock_manage_tablayout);
        stock_manage_viewpager = findViewById(R.id.stock_manage_viewpager);
        titleMore = findViewById(R.id.title_more);
        titleName.setText("库存管理");
        titleName.setTextColor(Color.WHITE);
        titleMore.setText("修改记录");
        titleMore.setTextColor(Color.WHITE);
        titleMore.setTextSize(14);
        titleBack.setBackgroundResource(R.mipmap.back_icon_white);
        titleBg.setBackgroundColor(Color.parseColor("#027FFF"));
    }

    @Override
    protected void init() {
        findById();
        initViewPager();
    }

    /**
     * Adds the two titles and the two fragments in matching order. A second call would append
     * duplicates to both lists, and the adapter count would grow from 2 to 4.
     */
    private void initViewPager() {
        mTitle.add("自营商品");
        mTitle.add("分销商品");
        autarkyOfGoodsFragment = new AutarkyOfGoodsFragment();
        goodsFragment = new DistributionOfGoodsFragment();
        mFragment.add(autarkyOfGoodsFragment);
        mFragment.add(goodsFragment);
        // The page count comes from mFragment's size, which is 2 here, and each position returns
        // the fragment created just above.
        stock_manage_viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragment.get(position);
            }

            @Override
            public int getCount() {
                return mFragment.size();
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return mTitle.get(position);
            }
        });
        // Linking the tabs to the pager creates one tab per page, labels it from getPageTitle, and
        // keeps tab selection and page position in step.
        stock_manage_tablayout.setupWithViewPager(stock_manage_viewpager);
        // Posted so that it runs after the tab views exist and are laid out. The call puts 30 dp
        // on each side of every tab.
        stock_manage_tablayout.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(stock_manage_tablayout, 30, 30);
            }
        });
    }

    /**
     * 设置指示器的间隔
     *
     * @param tabs      tabs
     * @param leftDip   左距离（dp）
     * @param rightDip: 右距离(dp)
     */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        // Looks up the field by name on tabs' runtime class, so that class must declare
        // slidingTabIndicator itself. The field's value is cast to the LinearLayout that holds the
        // tab views, and each child's layout params are then replaced.
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Converts dp to pixels with the system display metrics, and the cast truncates the
        // result. For example, 30 dp at density 3.0 gives 90 px, and at density 1.5 gives 45 px.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // A width of 0 with weight 1 makes all tabs share the strip equally after their
            // margins. Padding is cleared first so that the margins alone set the gap between
            // tabs.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    @Override
    protected void initLsn() {
        titleBackBtn.setOnClickListener(new StockManageOnClickLsn());
        titleMore.setOnClickListener(new StockManageOnClickLsn());
    }

    class StockManageOnClickLsn implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Dispatches on the clicked view's id. Any id other than the two cases matches nothing
            // and does nothing.
            switch (v.getId()) {
                case R.id.title_back_btn:
                    finish();
                    break;
                case R.id.title_more:
                    // Opens the record screen with no extras and leaves this one on the back
                    // stack.
                    startActivity(new Intent(StockManageActivity.this, UpdateStockRecordActivity.class));
                    break;
            }
        }
    }
}
