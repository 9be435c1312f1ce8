/*
 * Builds the live-stream order screen: a tab strip over a pager of seven
 * OrderManageOnLiveNewZiFragment pages made with indexes 0 to 6, each paired by position with a
 * title. initView inflates the layout and calls findById, which fills the two lists on first use,
 * gives the pager an adapter that reads them through the child fragment manager, and links the
 * TabLayout to the pager so tab labels come from the page titles.
 */
package com.jalvetor.zwy.view.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.jalvetor.zwy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单管理-直播订单
 */
public class OrderManageOnLiveNewFragment extends BaseFragment {

    private View onLiveView;
    private static Bundle bundle;
    private TabLayout order_manage_tablayout_onlive;

    private List<String> longTitles = new ArrayList<>();
    private List<Fragment> fragments= new ArrayList<>();

    public static OrderManageOnLiveNewFragment newInstance(int index) {
        OrderManageOnLiveNewFragment fragment = new OrderManageOnLiveNewFragment();
        bundle = new Bundle();
        bundle.putInt("index", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View initView() {
        onLiveView = LayoutInflater.from(mActivity).inflate(R.layout.fragment_order_manage_onlive, null);

        //关联控件
        findById();

        return onLiveView;
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 关联控件
     */
    private void findById() {
        // The lists are only filled while both are empty, so a view rebuilt on the same instance
        // reuses the same seven titles and page fragments instead of doubling them.
        if (longTitles.size()==0&&fragments.size()==0){
            //长标题
            longTitles.add("待付款");
            longTitles.add("待接单");
            longTitles.add("待发货");
            longTitles.add("待收货");
            longTitles.add("退款中");
            longTitles.add("已完成");
            longTitles.add("已关闭");

            //封装数据
            fragments.add(OrderManageOnLiveNewZiFragment.newInstance(0));
            // Page indexes follow title order, so the page made with index 4 sits under the fifth
            // title; adding, removing or reordering a title needs the matching page change to keep
            // positions aligned.
            fragments.add(OrderManageOnLiveNewZiFragment.newInstance(1));
            fragments.add(OrderManageOnLiveNewZiFragment.newInstance(2));
            fragments.add(OrderManageOnLiveNewZiFragment.newInstance(3));
            fragments.add(OrderManageOnLiveNewZiFragment.newInstance(4));
            fragments.add(OrderManageOnLiveNewZiFragment.newInstance(5));
            fragments.add(OrderManageOnLiveNewZiFragment.newInstance(6));
        }

            //TabLayout
            order_manage_tablayout_onlive = (TabLayout) onLiveView.findViewById(R.id.order_manage_tablayout_onlive);
            //ViewPager
            ViewPager order_manage_viewpager = (ViewPager) onLiveView.findViewById(R.id.order_manage_viewpager);
            // Page count comes from the fragment list while titles come from the title list, so
            // both lists must stay seven long or a title lookup runs out of range.
            order_manage_viewpager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    return fragments.get(position);
                }
                @Override
                public int getCount() {
                    return fragments.size();
                }
                @Nullable
                @Override
                public CharSequence getPageTitle(int position) {
                    return longTitles.get(position);
                }
            });

            //TabLayout关联Viewpager
            order_manage_tablayout_onlive.setupWithViewPager(order_manage_viewpager);
    }
}
