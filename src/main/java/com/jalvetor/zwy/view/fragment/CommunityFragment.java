/*
 * Builds the community screen: a ViewPager with two tabs backed by CommunityChildFragment and
 * CommunityChildTwoFragment, a popup offering camera or album, and buttons for releasing a post
 * and opening the user's own home page. initData runs initViewPager, then initPpWindow, then
 * initLsn. The last reads the popup button fields that initPpWindow's getChildView callback
 * assigns, so it has to come after it. After the release screen returns result 106,
 * onActivityResult reloads both tabs from page 1 through their initdate methods, using the
 * instances kept current by the pager adapter.
 */
package com.jalvetor.zwy.view.fragment;

import android.content.Intent;
import android.content.res.Resources;
import androidx.annotation.Nullable;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.CommunityBean;
import com.jalvetor.zwy.view.activity.PersonalHomeActivity;
import com.jalvetor.zwy.view.activity.ReleaseActivity;
import com.jalvetor.zwy.view.activity.TakePhotoActivity;
import com.jalvetor.zwy.weiget.CommonPopupWindow;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class CommunityFragment extends BaseFragment {
    private View view;
    private TabLayout community_tablayout;
    private ViewPager community_viewpager;
    /**
     * Tab titles, index-matched to mFragment; getCount uses mFragment's size and getPageTitle
     * indexes mTitle, so both lists must stay the same length.
     */
    private List<String> mTitle = new ArrayList<>();
    private List<Fragment> mFragment = new ArrayList<>();
    private TextView community_persional_home;
    private ImageView community_relase_btn;
    private CommonPopupWindow commonPopupWindow;
    private RelativeLayout ppwindow_photograph_btn;
    private RelativeLayout ppwindow_album_btn;
    private LinearLayout community_main_ll;
    private CommunityBean communityBean;
    private CommunityChildFragment communityChildFragment;
    private CommunityChildTwoFragment communityChildTwoFragment;

    @Override
    public View initView() {
        view = LayoutInflater.from(mActivity).inflate(R.layout.fragment_community, null);
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        setStatusTextColor();
        community_tablayout = view.findViewById(R.id.community_tablayout);
        community_viewpager = view.findViewById(R.id.community_viewpager);
        community_persional_home = view.findViewById(R.id.community_persional_home);
        community_relase_btn = view.findViewById(R.id.community_relase_btn);
        community_main_ll = view.findViewById(R.id.community_main_ll);

        initViewPager();
        initPpWindow();
        initLsn();

    }

    private void initViewPager() {
        // Cleared first so a second call does not add the tabs twice.
        mTitle.clear();
        mFragment.clear();
        mTitle.add("附近");
        mTitle.add("关注");
        communityChildFragment = CommunityChildFragment.newInstance(0);
        communityChildTwoFragment = CommunityChildTwoFragment.newInstance(1);
        mFragment.add(communityChildFragment);
        mFragment.add(communityChildTwoFragment);
        // Both child fragments are kept in mFragment; instantiateItem keeps mFragment and the fields
        // pointing at the instances actually shown, so onActivityResult can call them directly.
        community_viewpager.setAdapter(new FragmentPagerAdapter(getActivity().getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragment.get(position);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The base class returns a fragment that is already attached for this position, or
                // else calls getItem, so the result may not be the instance created above.
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                mFragment.set(position, fragment);
                if (position == 0) {
                    communityChildFragment = (CommunityChildFragment) fragment;
                } else {
                    // With two pages, any position other than 0 is the second tab.
                    communityChildTwoFragment = (CommunityChildTwoFragment) fragment;
                }
                return fragment;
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
        // Builds one tab per pager page, labelled from getPageTitle.
        community_tablayout.setupWithViewPager(community_viewpager);
//布局完成后调整tab指示器边距
        community_tablayout.post(new Runnable() {
            @Override
            public void run() {
                // Posted so the tab views exist before their margins are changed.
                setIndicator(community_tablayout, 30, 30);
            }
        });
    }

    /**
     * 设置tablayout的topbar宽度
     *
     * @param tabs
     * @param leftDip
     * @param rightDip
     */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        // Reads TabLayout's non-public "slidingTabIndicator" field by reflection to reach the row
        // of tab views.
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

        // Converts dip to pixels with the system display metrics; for example, 30 dip at density
        // 3.0 gives 90 px.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 gives every tab an equal share of the row, and the margins
            // then inset each tab on both sides.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    private void initPpWindow() {
        // Full-screen popup that does not close on an outside touch; only the cancel button
        // dismisses it.
        commonPopupWindow = new CommonPopupWindow.Builder(mActivity)
                //设置PopupWindow布局
                .setView(R.layout.ppwindow_community)
                //设置触摸外部不消失及宽高
                .setOutsideTouchable(false)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                //设置PopupWindow布局监听,根据id设置事件
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        TextView ppwindow_cancel_btn = view.findViewById(R.id.ppwindow_cancel_btn);
                        // Kept in fields so initLsn can attach CommunityOnClickLsn to them.
                        ppwindow_photograph_btn = view.findViewById(R.id.ppwindow_photograph_btn);
                        ppwindow_album_btn = view.findViewById(R.id.ppwindow_album_btn);
                        ppwindow_cancel_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                commonPopupWindow.dismiss();
                            }
                        });
                    }
                })
                .create();
    }
    private void initLsn() {
//控件点击事件
        ppwindow_photograph_btn.setOnClickListener(new CommunityOnClickLsn());
        ppwindow_album_btn.setOnClickListener(new CommunityOnClickLsn());
        community_relase_btn.setOnClickListener(new CommunityOnClickLsn());
        community_persional_home.setOnClickListener(new CommunityOnClickLsn());
//tablayout tab选中监听事件
        community_tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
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

    //控件点击事件
    class CommunityOnClickLsn implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The photo and album branches close the popup first, then open TakePhotoActivity with
            // flag 1 and request code 101 or flag 3 and request code 103.
            switch (v.getId()) {
                //拍照按钮
                case R.id.ppwindow_photograph_btn:
                    if (commonPopupWindow.isShowing()) {
                        commonPopupWindow.dismiss();
                    }
                    startActForResult(1, 101);
                    break;
                //相册按钮
                case R.id.ppwindow_album_btn:
                    if (commonPopupWindow.isShowing()) {
                        commonPopupWindow.dismiss();
                    }
                    startActForResult(3, 103);
                    break;
                //发布按钮
                case R.id.community_relase_btn:
                    // Request code 106 is matched in onActivityResult; only result code 106 from
                    // this screen triggers the reload of both tabs.
                    startActivityForResult(new Intent(mActivity, ReleaseActivity.class),106);
                    break;
                //个人主页按钮
                case R.id.community_persional_home:
                    // Type "1" and no user extras, unlike the per-post link in
                    // CommunityChildTwoFragment, which sends type "2" with the poster's details.
                    startActivity(new Intent(mActivity, PersonalHomeActivity.class).putExtra("type", "1"));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 启动拍摄界面（TakePhotoActivity）：
     *
     * @param flag 1 = 照相机， 3=相册
     */

    private void startActForResult(int flag, int requestCode) {
        // Sends the mode flag and a "seletedNum" extra of 6.
        startActivityForResult(new Intent(mActivity, TakePhotoActivity.class)
                .putExtra("flag", flag)
                .putExtra("seletedNum", 6), requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && data != null) {//照相机
            // The returned value is read and then discarded. With no result intent, data is null
            // and this branch is skipped.
            data.getStringExtra("data");
        } else if (requestCode == 102 && data != null) {
            data.getStringExtra("data");
        } else if (requestCode == 103 && data != null) {//相册
            // Album results come back as a parcelable list rather than a string; it is read and
            // then discarded.
            data.getParcelableArrayListExtra("data");
        } else if (requestCode == 106){
            if(resultCode==106){
                // These fields point at the instances the pager is actually showing, because
                // instantiateItem reassigns them.
                communityChildFragment.initdate(1);
                communityChildTwoFragment.initdate(1);
            }
        }
    }

}
