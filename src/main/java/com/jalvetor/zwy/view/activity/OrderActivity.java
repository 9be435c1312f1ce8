/*
 * Shows the user's orders as five swipeable pages under a TabLayout, with one
 * OrderListChildFragment per order status. initTab fills two parallel lists, tab titles and
 * fragments, in the same order. A FragmentPagerAdapter serves both by position, and
 * setupWithViewPager builds the tabs from the titles. The orderType extra read in findById picks
 * the page shown first, so findById must run before initViewPager.
 */
package com.jalvetor.zwy.view.activity;

import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvetor.zwy.R;
import com.jalvetor.zwy.view.fragment.OrderListChildFragment;

import java.util.ArrayList;
import java.util.List;

/**
 *  我的订单界面
 *
 */
public class OrderActivity extends BaseActivity {

    private TextView titleName;
    private TextView titleBack;
    private RelativeLayout titleBackBtn;
    private TabLayout order_list_tab;
    private ViewPager order_list_viewpager;

    /**
     * Indexed in step with mFragment: the title at position i names the fragment at position i, so
     * both lists need the same length and order.
     */
    private List<String> mTitle = new ArrayList<>();
    private List<Fragment> mFragment = new ArrayList<>();
    /**
     * Index of the page to open first; read from the "orderType" extra, defaulting to 0.
     */
    private int orderType = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        init();
        initTab();
        initViewPager();
        initLsn();
    }

    private void findById() {
        titleName = (TextView) findViewById(R.id.title_name);
        titleBack = (TextView) findViewById(R.id.title_back);
        titleBackBtn = (RelativeLayout) findViewById(R.id.title_back_btn);

        order_list_tab = (TabLayout) findViewById(R.id.order_list_tab);
        order_list_viewpager = (ViewPager) findViewById(R.id.order_list_viewpager);

        titleName.setText("我的订单");
        titleBack.setBackgroundResource(R.mipmap.back_icon_black);
        orderType = getIntent().getIntExtra("orderType",0);
    }

    private void initTab(){
        mTitle.add("全部");
        mTitle.add("待付款");
        mTitle.add("待发货");
        mTitle.add("待收货");
        mTitle.add("待评论");
        // Each fragment gets its tab's index, from 0 for "全部" through 4 for "待评论", so the number
        // matches both the title position and the page position.
        mFragment.add(new OrderListChildFragment(0));
        mFragment.add(new OrderListChildFragment(1));
        mFragment.add(new OrderListChildFragment(2));
        mFragment.add(new OrderListChildFragment(3));
        mFragment.add(new OrderListChildFragment(4));
    }

    private void initViewPager(){
        order_list_viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Log.e("TAGI", position + "");
                // Returns the instances built in initTab rather than new ones, so getItem relies
                // on initTab having run before the adapter is set.
                return mFragment.get(position);
            }

            @Override
            public int getCount() {
                return mFragment.size();
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                Log.e("TAGI", position + "position");
                return mTitle.get(position);
            }
        });
        // The tabs take their titles from getPageTitle, so this call must follow setAdapter.
        order_list_tab.setupWithViewPager(order_list_viewpager);
        // Values 1 to 4 select the matching page, for example orderType 3 opens "待收货"; 0 or any
        // other value leaves the pager on page 0.
        if (orderType == 1){
            order_list_viewpager.setCurrentItem(1);
        }else if (orderType == 2){
            order_list_viewpager.setCurrentItem(2);
        }else if (orderType == 3){
            order_list_viewpager.setCurrentItem(3);
        }else if (orderType == 4){
            order_list_viewpager.setCurrentItem(4);
        }
    }

    /**
     * 布局控件id
     */
    @Override
    protected void init() {
        findById();
    }

    @Override
    protected void initLsn() {
        titleBackBtn.setOnClickListener(new OrderOnClickLsn());

        order_list_tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    class OrderOnClickLsn implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.title_back_btn) {
                OrderActivity.this.finish();
            }
        }
    }
}
