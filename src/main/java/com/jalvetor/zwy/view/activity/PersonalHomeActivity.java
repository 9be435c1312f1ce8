/*
 * Shows a user's profile page, with an avatar, a name, like, follow and fan counts, and pages of
 * fragments under a tab bar. The "type" intent extra picks the mode. "1" is the user's own
 * profile: it is filled from stored preferences and has two tabs. Any other value shows another
 * user's profile: it is filled from intent extras, has one page, hides the tab bar and adds a
 * follow toggle in the title bar. onCreate wires views, loads data and listeners, then builds the
 * pager, and network callbacks later fill the counts and the follow label. The follow state in
 * datatype is shared between those callbacks and the click handler.
 */
package com.jalvetor.zwy.view.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.CommunityBean;
import com.jalvetor.zwy.bean.GetFocusStatusByUserIdBean;
import com.jalvetor.zwy.bean.SumLikeNumFocusBean;
import com.jalvetor.zwy.netsubscribe.HttpSubscribe;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultListener;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultSub;
import com.jalvetor.zwy.utils.ShareUtils;
import com.jalvetor.zwy.utils.StatusBarUtil;
import com.jalvetor.zwy.view.fragment.PersionalHomeChildFragment;
import com.jalvetor.zwy.view.fragment.PersionalHomeTwoChildFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class PersonalHomeActivity extends BaseActivity {

    private TabLayout layout;
    private ImageView titleBack;
    private TextView title_more;
    private RelativeLayout title_back_btn;
    private ViewPager community_viewpager;
    private TextView titleName;
    private CommunityBean communityBean;
    private List<CommunityBean.Rows> mData = new ArrayList<>();
    private List<String> mTitle = new ArrayList<>();
    private SimpleDraweeView persional_home_head;
    private TextView persional_home_like_num;
    private TextView persional_home_follow_num;
    private TextView persional_home_fans_num;
    private RelativeLayout persional_home_follow_btn;
    private RelativeLayout persional_home_fans_btn;
    private boolean YN = true;
    private TextView title_bg;
    /**
     * Mode flag from the "type" intent extra, where "1" means own profile. Every branch compares
     * it with equals against "1" or "2".
     */
    private String type = "";
    private List<Fragment> mFragment = new ArrayList<>();
    private PersionalHomeChildFragment persionalHomeChildFragment;
    private PersionalHomeTwoChildFragment persionalHomeTwoChildFragment;
    private SumLikeNumFocusBean sumLikeNumFocusBean;
    /**
     * Follow state of the viewed user. It stays -1 until a status response arrives, then the
     * labels treat 0 as not followed and 1 as followed. While it is -1, clicks on title_more do
     * nothing.
     */
    private int datatype = -1;
    /**
     * Set only in the other-user branch of initData, so it stays null on the own-profile page.
     */
    private String userid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(PersonalHomeActivity.this, getResources().getColor(R.color.zwy_main));
        setContentView(R.layout.activity_persional_home);
        // Read before findById, init and initViewPager, because initData and initViewPager both
        // branch on it.
        type = getIntent().getStringExtra("type");
        findById();
        // init runs before initViewPager, so in other-user mode the tab bar is already hidden when
        // the pager is built.
        init();
        initViewPager();
    }

    private void findById() {
        layout = (TabLayout) findViewById(R.id.persional_home_tablayout);
        titleBack = (ImageView) findViewById(R.id.title_back);
        title_more = (TextView) findViewById(R.id.title_more);
        title_back_btn = (RelativeLayout) findViewById(R.id.title_back_btn);
        community_viewpager = (ViewPager) findViewById(R.id.community_viewpager);
        titleName = (TextView) findViewById(R.id.title_name);
        persional_home_head = (SimpleDraweeView) findViewById(R.id.persional_home_head);
        persional_home_like_num = (TextView) findViewById(R.id.persional_home_like_num);
        persional_home_follow_num = (TextView) findViewById(R.id.persional_home_follow_num);
        persional_home_fans_num = (TextView) findViewById(R.id.persional_home_fans_num);
        persional_home_follow_btn = (RelativeLayout) findViewById(R.id.persional_home_follow_btn);
        persional_home_fans_btn = (RelativeLayout) findViewById(R.id.persional_home_fans_btn);
        title_bg = (TextView) findViewById(R.id.title_bg);
        // The header gets a fixed background and an empty title until initData puts the user's
        // name in.
        title_bg.setBackgroundColor(Color.parseColor("#FF7700"));
        titleName.setText("");
        titleName.setTextColor(Color.WHITE);
        titleBack.setBackgroundResource(R.mipmap.back_icon_white);
    }

    private void initViewPager() {
        // Both titles are always added, but in other-user mode the adapter reports one page, so
        // only the first title is ever shown.
        mTitle.add("发布");
        mTitle.add("收藏");
        if (type.equals("1")) {
            title_more.setVisibility(View.GONE);
            if (persionalHomeChildFragment == null) {
                // Passes 0 to newInstance here, while the other-user branch passes 1 to the same
                // factory.
                persionalHomeChildFragment = PersionalHomeChildFragment.newInstance(0);
            }
            if (persionalHomeTwoChildFragment == null) {
                persionalHomeTwoChildFragment = PersionalHomeTwoChildFragment.newInstance(1);
            }
            mFragment.add(persionalHomeChildFragment);
            mFragment.add(persionalHomeTwoChildFragment);
        } else {
            title_more.setVisibility(View.VISIBLE);
            if (persionalHomeChildFragment == null) {
                persionalHomeChildFragment = PersionalHomeChildFragment.newInstance(1);
            }
            mFragment.add(persionalHomeChildFragment);
        }
        // The adapter reads straight from mFragment and mTitle. getCount follows mFragment, so the
        // page count is 2 or 1 by mode.
        community_viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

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
        // Builds one tab per adapter page, each labelled by getPageTitle.
        layout.setupWithViewPager(community_viewpager);
        // Posting defers the margin change until the tab bar has built its tab views. The doc
        // comment on setIndicator requires this order.
        layout.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(layout, 30, 30);
            }
        });
    }

    @Override
    protected void init() {
        initData();
        initLsn();
    }

    /**
     * 设置下划线的宽度,需要在setuptablayout之后使用
     *
     * @param tabs
     * @param leftDip
     * @param rightDip
     */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        // Reflection reads the TabLayout's private slidingTabIndicator field, a LinearLayout whose
        // children are the tab views. Their layout params decide how wide each tab and its
        // underline are.
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout ll_tab = null;
        try {
            ll_tab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Converts dip to pixels with the system display metrics, and the int cast truncates. For
        // example, 30 dip at density 2.0 gives 60 px, and at density 1.5 it gives 45 px.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        // Each tab gets width 0 and weight 1, so the tabs share the row equally after subtracting
        // their left and right margins. With two tabs and 30 dip margins, each tab spans half the
        // row less 60 dip, and the underline follows that narrower width.
        for (int i = 0; i < ll_tab.getChildCount(); i++) {
            View child = ll_tab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    public void initData() {
        if (type.equals("1")) {
            SumLikeNumFocus();
            // In own-profile mode, the avatar path and the name come from the values stored in
            // ShareUtils under the HomeActivity keys. An empty default is used when they are
            // absent.
            Uri uri1 = Uri.parse("http://image-bucket.example/" + ShareUtils.getString(PersonalHomeActivity.this, "HomeActivityuserPhoto", ""));
            persional_home_head.setImageURI(uri1);
            titleName.setText(ShareUtils.getString(PersonalHomeActivity.this, "HomeActivityuserName", ""));
        } else {
            // In other-user mode, the id, photo path and name all come from the intent. Counts and
            // follow status are fetched for that id.
            userid = getIntent().getStringExtra("userid");
            Uri uri1 = Uri.parse("http://image-bucket.example/" + getIntent().getStringExtra("userphoto"));
            persional_home_head.setImageURI(uri1);
            titleName.setText(getIntent().getStringExtra("username"));
            OtherSumLikeNumFocus();
            getFocusStatusByUserId(userid);
            // The tab bar is hidden because this mode has a single page.
            layout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initLsn() {
        // One listener class serves all five views, and it dispatches on the clicked view's id.
        titleBack.setOnClickListener(new PersionalOnClickLsn());
        title_back_btn.setOnClickListener(new PersionalOnClickLsn());
        persional_home_follow_btn.setOnClickListener(new PersionalOnClickLsn());
        persional_home_fans_btn.setOnClickListener(new PersionalOnClickLsn());
        title_more.setOnClickListener(new PersionalOnClickLsn());
    }

    class PersionalOnClickLsn implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.title_back:
                case R.id.title_back_btn:
                    finish();
                    break;
                case R.id.persional_home_follow_btn:
                    // When type is "2", nothing happens. Any other type opens the follow list, and
                    // request code 666 makes onActivityResult refresh the counts on return.
                    if (type.equals("2")) {
                    } else {
                        startActivityForResult(new Intent(PersonalHomeActivity.this, MineFollowActivity.class), 666);
                    }
                    break;
                case R.id.persional_home_fans_btn:
                    if (type.equals("2")) {
                    } else {
                        startActivityForResult(new Intent(PersonalHomeActivity.this, MineFansActivity.class), 666);
                    }
                    break;
                case R.id.title_more:
                    // Both known states send the same request. The server's reply sets the new
                    // datatype and label, so the button toggles by whatever state it returns.
                    if (datatype == 0) {
                        getFocusByUserId(userid);
                    } else if (datatype == 1) {
                        getFocusByUserId(userid);
                    }
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code triggers the refresh, because only the request code is checked. The
        // counts are reloaded with the user-less SumLikeNumFocus request.
        if (requestCode == 666) {
            SumLikeNumFocus();
        }
    }

    protected void getFocusStatusByUserId(String userId) {
        HttpSubscribe.getFocusStatusByUserId(userId, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // The response's data field becomes datatype even if it is neither 0 nor 1. In
                // that case the label keeps its previous text.
                GetFocusStatusByUserIdBean getFocusStatusByUserIdBean = baseGson.fromJson(result, GetFocusStatusByUserIdBean.class);
                datatype = getFocusStatusByUserIdBean.getData();
                if (datatype == 0) {
                    title_more.setText("+关注");
                } else if (datatype == 1) {
                    title_more.setText("已关注");
                }
            }

            @Override
            public void onFault(String errorMsg) {
                // Concatenating with "" means a null message is shown as "null" instead of
                // failing.
                Toast.makeText(PersonalHomeActivity.this, "" + errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    protected void getFocusByUserId(String userId) {
        HttpSubscribe.getFocusByUserId(userId, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // The toggle response has the same shape as the status response. Storing it in
                // datatype makes the next click act on the updated state.
                GetFocusStatusByUserIdBean getFocusStatusByUserIdBean = baseGson.fromJson(result, GetFocusStatusByUserIdBean.class);
                datatype = getFocusStatusByUserIdBean.getData();
                if (datatype == 0) {
                    title_more.setText("+关注");
                } else if (datatype == 1) {
                    title_more.setText("已关注");
                }
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(PersonalHomeActivity.this, "" + errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    protected void SumLikeNumFocus() {
        HttpSubscribe.SumLikeNumFocus(new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // A fresh Gson is built on each response here, while the follow handlers use
                // baseGson.
                Gson gson = new Gson();
                sumLikeNumFocusBean = gson.fromJson(result, SumLikeNumFocusBean.class);
                // The like count goes to the like view, getCountUser to the follow view and
                // getCountFocus to the fans view. Prefixing "" turns each value into text for
                // setText.
                persional_home_like_num.setText("" + sumLikeNumFocusBean.getData().getSumLike());
                persional_home_follow_num.setText("" + sumLikeNumFocusBean.getData().getCountUser());
                persional_home_fans_num.setText("" + sumLikeNumFocusBean.getData().getCountFocus());
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(PersonalHomeActivity.this, "" + errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    protected void OtherSumLikeNumFocus() {
        // Same mapping as SumLikeNumFocus, but the counts are for the viewed user, named by userid
        // from initData.
        HttpSubscribe.OtherSumLikeNumFocus(userid, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                sumLikeNumFocusBean = gson.fromJson(result, SumLikeNumFocusBean.class);
                persional_home_like_num.setText("" + sumLikeNumFocusBean.getData().getSumLike());
                persional_home_follow_num.setText("" + sumLikeNumFocusBean.getData().getCountUser());
                persional_home_fans_num.setText("" + sumLikeNumFocusBean.getData().getCountFocus());
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(PersonalHomeActivity.this, "" + errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }
}
