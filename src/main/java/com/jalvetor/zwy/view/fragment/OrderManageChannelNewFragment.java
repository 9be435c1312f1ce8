/*
 * Builds the channel order screen as a tab strip over a swipeable pager of six pages, each an
 * OrderManageChannelNewZiFragment made with a status index from 0 to 5. initView inflates the
 * layout and calls findById, which fills the title and page lists once per instance, gives the
 * pager an adapter backed by those lists through the child fragment manager, and then binds the
 * TabLayout to the pager so the tabs take their labels from the page titles. The lifecycle
 * overrides and initData only hand off to BaseFragment.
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
 * 订单管理-频道订单
 */
public class OrderManageChannelNewFragment extends BaseFragment {
    private View channelView;
    private TabLayout order_manage_channel_tablayout_state;

    private ViewPager order_manage_viewpagerchannel;
    private List<String> longTitles = new ArrayList<>();
    private List<Fragment> fragments= new ArrayList<>();

    /**
     * Stores the index under the key "index" in the argument bundle, so it travels with the
     * fragment's arguments.
     */
    public static OrderManageChannelNewFragment newInstance(int index) {
        OrderManageChannelNewFragment fragment = new OrderManageChannelNewFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View initView() {
        channelView = LayoutInflater.from(mActivity).inflate(R.layout.fragment_order_manage_new_channel, null);
        //关联控件
        findById();
        return channelView;
    }

    /**
     * 关联控件
     */
    private void findById() {
        // Filling only when both lists are empty keeps a second findById call on the same
        // instance, as when its view is built again, from appending a second set of six titles and
        // pages.
        if (longTitles.size()==0&&fragments.size()==0){
            // Titles and pages are added in the same order, so position i shows the title at i and
            // the page made with index i; for example position 2 pairs the third title with
            // newInstance(2).
            longTitles.add("待确认");
            longTitles.add("待付款");
            longTitles.add("待发货");
            longTitles.add("待收货");
            longTitles.add("已完成");
            longTitles.add("已关闭");

            //封装数据 0待确认、1待付款、2待发货、3待收货、4已完成、5已关闭
            fragments.add(OrderManageChannelNewZiFragment.newInstance(0));
            fragments.add(OrderManageChannelNewZiFragment.newInstance(1));
            fragments.add(OrderManageChannelNewZiFragment.newInstance(2));
            fragments.add(OrderManageChannelNewZiFragment.newInstance(3));
            fragments.add(OrderManageChannelNewZiFragment.newInstance(4));
            fragments.add(OrderManageChannelNewZiFragment.newInstance(5));
        }

            //TabLayout
            order_manage_channel_tablayout_state = (TabLayout) channelView.findViewById(R.id.order_manage_tablayout_state);
            //ViewPage
            order_manage_viewpagerchannel = (ViewPager) channelView.findViewById(R.id.order_manage_viewpagerchannel);
            // The adapter hands back the prebuilt fragments from the list and uses the child
            // fragment manager. getCount comes from the fragment list and getPageTitle reads the
            // title list, so both lists must keep the same length or a title lookup goes out of
            // range.
            order_manage_viewpagerchannel.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    // Returns the prebuilt instance for the position; FragmentPagerAdapter asks
                    // for an item only when the child fragment manager holds no fragment for that
                    // position yet.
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
            //TabLayout关联ViewPager
            order_manage_channel_tablayout_state.setupWithViewPager(order_manage_viewpagerchannel);
    }

    @Override
    public void initData() {
        super.initData();
    }

}
