/*
 * Hosts the bottom-tab home screen, where five buttons swap one content container between the
 * mall, community, work, message and mine fragments through switchFragment. switchFragment adds a
 * fragment the first time it is shown and later only hides and shows it, recording the visible one
 * in currentFragment. Network calls in onCreate and onResume load the user's stores and store
 * info, and those results decide whether the work tab is visible and whether tapping it opens the
 * work fragment or a renewal screen, whose answer comes back through onActivityResult. Storage and
 * coarse-location permission requests run in init and on every resume after the first, sharing a
 * flag so the app settings page is opened at most once per activity instance.
 */
package com.jalvetor.zwy.view.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cretin.www.cretinautoupdatelibrary.utils.CretinAutoUpdateUtils;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.FindStoreInfoBean;
import com.jalvetor.zwy.bean.SearchUser;
import com.jalvetor.zwy.bean.StoreInformationBean;
import com.jalvetor.zwy.netsubscribe.HttpSubscribe;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultListener;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultSub;
import com.jalvetor.zwy.utils.DensityUtils;
import com.jalvetor.zwy.utils.ShareUtils;
import com.jalvetor.zwy.utils.StatusBarUtil;
import com.jalvetor.zwy.utils.StringUtils;
import com.jalvetor.zwy.view.fragment.CommunityFragment;
import com.jalvetor.zwy.view.fragment.MallFragment;
import com.jalvetor.zwy.view.fragment.MineFragment;
import com.jalvetor.zwy.view.fragment.WorkFragment;
import com.jalvetor.zwy.view.ui.TitleJiaPopupwindow;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.Conversation;

public class HomeActivity extends BaseActivity {
    private RelativeLayout inclue_title_home;
    private TextView title_name;
    private TextView title_more;
    private Intent intent;
    private ImageView home_mall_icon;
    private SearchUser searchUser;
    private ImageView home_community_icon;
    private ImageView home_work_icon;
    private ImageView home_msg_icon;
    private ImageView home_mine_icon;
    /**
     * Starts as a blank Fragment that is never added, so the first switchFragment call has a
     * non-null fragment to hide; after that it holds the last target passed to switchFragment.
     */
    private Fragment currentFragment = new Fragment();
    private RelativeLayout  home_mine_btn;
    /**
     * Each tab fragment is created once with the activity and reused on every switch, so its state
     * survives while it is hidden.
     */
    private MineFragment mineFragment = new MineFragment();
    private MallFragment mallFragment = new MallFragment();
    private RelativeLayout home_mall_btn;
    private RelativeLayout home_community_btn;
    private WorkFragment workFragment = new WorkFragment();
    private RelativeLayout home_work_btn;
    private RelativeLayout home_msg_btn;
    private CommunityFragment communityFragment = new CommunityFragment();
    /**
     * 云聊
     */
    private ConversationListFragment mConversationListFragment = initConversationList();
    private Conversation.ConversationType[] mConversationsTypes = null;
    /**
     * 群聊添加好友
     */
    private View view1;
    private AlertDialog.Builder builder;
    private Disposable disposable;
    /**
     * 店铺信息
     */
    public  StoreInformationBean storeInformationBean;
    /**
     * Set by GetFindUserStore on each successful response with data; while it is null the work tab
     * only shows a toast.
     */
    private FindStoreInfoBean.DataBean infoBean;
    @Override
    protected void onDestroy() {
        // Network callbacks can still arrive after destruction, and GetFindUserAllStore's callback
        // returns early when home_work_btn is null, which nulling these fields makes true.
        inclue_title_home = null;
        title_name = null;
        title_more = null;
        intent = null;
        searchUser = null;
        currentFragment = null;
        mineFragment = null;
        mallFragment = null;
        workFragment = null;
        home_mall_btn = null;
        home_community_btn = null;
        home_work_btn = null;
        home_msg_btn = null;
        home_mine_btn = null;
        communityFragment = null;
        home_mine_icon=null;
        home_msg_icon=null;
        home_work_icon=null;
        home_community_icon=null;
        home_mall_icon=null;
        view1 = null;
        storeInformationBean=null;
        mConversationListFragment = null;
        setContentView(R.layout.view_null);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Returns the existing fragment if there is one. Otherwise it builds a list configured by a
     * conversationlist URI that carries the PRIVATE type name as a query key with value false, and
     * records PRIVATE as the only conversation type.
     */
    private ConversationListFragment initConversationList() {
        if (mConversationListFragment == null) {
            ConversationListFragment listFragment = new ConversationListFragment();
            Uri uri = Uri.parse("rong://com.jalvetor.zwy").buildUpon()
                    .appendPath("conversationlist")
                    .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")
                    .build();

            mConversationsTypes = new Conversation.ConversationType[]{
                    Conversation.ConversationType.PRIVATE
            };
            listFragment.setUri(uri);
            mConversationListFragment = listFragment;
            return listFragment;
        } else {
            return mConversationListFragment;
        }
    }

    /**
     * Created in init, which onCreate runs before the first onResume, so onResume can use it.
     */
    private RxPermissions rxPermissions;
    /**
     * Set in init, which already asks for location, so the first onResume after creation skips a
     * second request; that resume clears it again.
     */
    private boolean skipResumeLocationRequest;
    /**
     * Shared by the init and onResume subscribers; once either opens the settings page, later
     * refusals no longer open it.
     */
    private boolean settingsOpened;

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, for example after the renewal screen closes, so
        // infoBean reflects the latest store state before the work tab is tapped again.
        GetFindUserStore();
        if (skipResumeLocationRequest) {
            skipResumeLocationRequest = false;
            return;
        }
        // RxPermissions emits a single Boolean for the request, which is true only when the
        // permission is granted.
        rxPermissions.request(Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        // Only the first refusal opens this app's system settings page. The
                        // try/catch keeps a missing settings activity from crashing the screen,
                        // and the toast is shown either way.
                        if (!granted && !settingsOpened) {
                            settingsOpened = true;
                            Intent mIntent = new Intent(
                                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            mIntent.setData(Uri.fromParts("package", HomeActivity.this.getPackageName(), null));
                            try {
                                startActivity(mIntent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Toast.makeText(HomeActivity.this, "已拒绝,请到设置中设置权限", Toast.LENGTH_SHORT).show();

                        }
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(HomeActivity.this,getResources().getColor(R.color.zwy_main));
        setContentView(R.layout.activity_home);
        // After a restore the FragmentManager recreates the fragments that were in home_content as
        // new instances that differ from the field fragments. Removing them first keeps them from
        // stacking under the ones init adds.
        if (savedInstanceState != null) {
            FragmentTransaction restored = getSupportFragmentManager().beginTransaction();
            for (Fragment f : getSupportFragmentManager().getFragments()) {
                if (f.getId() == R.id.home_content) {
                    restored.remove(f);
                }
            }
            // commitNow runs the removal at once, so it is finished before init queues the mall
            // fragment into the same container.
            restored.commitNow();
        }
        // init has to come before initLsn, because the listeners are attached to views that init
        // looks up, and the store callbacks touch home_work_btn.
        init();
        GetFindUserAllStore();
        GetFindUserStore();
        update();
        checkNotifi();

        initLsn();

    }

    public StoreInformationBean getStoreInformationBean() {
        return storeInformationBean;
    }

    /**
     * Builds and shows the dialog only when notifications are disabled; the positive button opens
     * the system notification settings and the negative button just dismisses it.
     */
    private void checkNotifi() {
        if (!StringUtils.isNotificationEnabled(this)) {
            builder = new AlertDialog.Builder(this)
                    .setTitle("权限")
                    .setMessage("检查您未开启通知权限，是否前去开启")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            StringUtils.gotoNotificationSetting(HomeActivity.this);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            builder.create().show();
        }
    }

    @Override
    protected void init() {
        // Mall is the starting tab. This first switch hides the blank placeholder and adds
        // mallFragment; commit is asynchronous, so the view lookups below are not delayed by it.
        switchFragment(mallFragment).commit();
        home_mall_btn = (RelativeLayout) findViewById(R.id.home_mall_btn);
        home_community_btn = (RelativeLayout) findViewById(R.id.home_community_btn);
        home_work_btn = (RelativeLayout) findViewById(R.id.home_work_btn);
        home_msg_btn = (RelativeLayout) findViewById(R.id.home_msg_btn);
        home_mine_btn = (RelativeLayout) findViewById(R.id.home_mine_btn);
        home_mine_icon = (ImageView) findViewById(R.id.home_mine_icon);
        home_msg_icon = (ImageView) findViewById(R.id.home_msg_icon);
        home_work_icon = (ImageView) findViewById(R.id.home_work_icon);
        home_community_icon = (ImageView) findViewById(R.id.home_community_icon);
        home_mall_icon = (ImageView) findViewById(R.id.home_mall_icon);
        inclue_title_home = (RelativeLayout) findViewById(R.id.inclue_title_home);
        title_more = (TextView) findViewById(R.id.title_more);
        title_name = (TextView) findViewById(R.id.title_name);
        // The work tab starts visible, and the GetFindUserAllStore response may hide it
        // afterwards.
        home_work_btn.setVisibility(View.VISIBLE);
        rxPermissions = new RxPermissions(this);
        // Set before the request so the onResume that follows creation does not ask for location a
        // second time.
        skipResumeLocationRequest = true;
        // Asks for storage and coarse location together. The Boolean is true only when both are
        // granted, and a refusal follows the same open-settings-once path as onResume.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (!granted && !settingsOpened) {
                            settingsOpened = true;
                            Intent mIntent = new Intent(
                                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            mIntent.setData(Uri.fromParts("package", HomeActivity.this.getPackageName(), null));
                            try {
                                startActivity(mIntent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Toast.makeText(HomeActivity.this, "已拒绝,请到设置中设置权限", Toast.LENGTH_SHORT).show();

                        }
                    }
                });
    }

    /**
     * Starts the auto-update library's check for this context.
     */
    public void update() {
        CretinAutoUpdateUtils.getInstance(this).check();
    }

    @Override
    protected void initLsn() {
        // A separate HomeOnClickLsn instance serves each view, and it chooses what to do from the
        // clicked view's id.
        home_mall_btn.setOnClickListener(new HomeOnClickLsn());
        home_community_btn.setOnClickListener(new HomeOnClickLsn());
        home_work_btn.setOnClickListener(new HomeOnClickLsn());
        home_msg_btn.setOnClickListener(new HomeOnClickLsn());
        home_mine_btn.setOnClickListener(new HomeOnClickLsn());
        title_more.setOnClickListener(new HomeOnClickLsn());
        // Caches the user's portrait, name and id in shared preferences. The "" + prefix turns a
        // null value into the text "null" instead of failing.
        HttpSubscribe.searchUser(new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                searchUser = gson.fromJson(result, SearchUser.class);
                ShareUtils.putString(HomeActivity.this, "HomeActivityuserPhoto", "" + searchUser.getData().getPortrait());
                ShareUtils.putString(HomeActivity.this, "HomeActivityuserName", "" + searchUser.getData().getName());
                ShareUtils.putString(HomeActivity.this, "HomeActivityuserID", "" + searchUser.getData().getId());
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(HomeActivity.this, "" + errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /**
     * Opens the mall tab from outside the click handler, using the same steps as the mall button.
     */
    public void setMallFragmentPage() {
        clearState();
        home_mall_icon.setBackgroundResource(R.mipmap.mall_icon_press);
        switchFragment(mallFragment).commit();
        inclue_title_home.setVisibility(View.GONE);
        StatusBarUtil.setStatusBarColor(HomeActivity.this,getResources().getColor(R.color.zwy_main));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 9 is the renewal screen started from the work tab. Result 201 with a
        // "success" extra equal to "success" opens the work tab, any other extra value falls back
        // to the mall tab, and other codes are ignored.
        if (requestCode == 9 && resultCode == 201) {
            if (data.getStringExtra("success").equals("success")) {
                clearState();
                home_work_icon.setBackgroundResource(R.mipmap.work_icon_press);
                switchFragment(workFragment).commit();
                workFragment.loadData();
                inclue_title_home.setVisibility(View.GONE);
                StatusBarUtil.setStatusBarColor(HomeActivity.this,getResources().getColor(R.color.bluecolor4475EE));
            }else {
                clearState();
                home_mall_icon.setBackgroundResource(R.mipmap.mall_icon_press);
                switchFragment(mallFragment).commit();
                inclue_title_home.setVisibility(View.GONE);
                StatusBarUtil.setStatusBarColor(HomeActivity.this,getResources().getColor(R.color.zwy_main));
            }
        }
    }

    /**
     * Sets all five icons to their unpressed images; every caller then sets the pressed image for
     * the tab it opens.
     */
    private void clearState() {
        home_mine_icon.setBackgroundResource(R.mipmap.mine_icon);
        home_msg_icon.setBackgroundResource(R.mipmap.msg_icon);
        home_community_icon.setBackgroundResource(R.mipmap.community_icon);
        home_work_icon.setBackgroundResource(R.mipmap.work_icon);
        home_mall_icon.setBackgroundResource(R.mipmap.mall_icon);
    }

    /**
     * Example: from mall, tapping community for the first time hides mall and adds community,
     * tagged with its class name. Tapping mall later finds it added, so the transaction hides
     * community and shows mall. The transaction is returned uncommitted, and each caller commits
     * it.
     */
    private FragmentTransaction switchFragment(Fragment targetFragment) {

        FragmentTransaction mTransaction = getSupportFragmentManager().beginTransaction();
        // The null check covers only the add branch; the show branch hides currentFragment
        // directly.
        if (!targetFragment.isAdded()) {
            if (currentFragment != null)
                mTransaction.hide(currentFragment);
            mTransaction.add(R.id.home_content, targetFragment, targetFragment.getClass().getName());
        } else {
            mTransaction.hide(currentFragment).show(targetFragment);
        }
        currentFragment = targetFragment;
        return mTransaction;
    }

    private void GetFindUserAllStore() {
        HttpSubscribe.GetFindUserAllStore("", new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // Returns early once onDestroy has cleared the views, so a late response does not
                // touch them.
                if (home_work_btn == null) {
                    return;
                }
                Gson gson = new Gson();
                StoreInformationBean bean = gson.fromJson(result, StoreInformationBean.class);
                storeInformationBean = bean;
                // An empty list or null data hides the work tab. Otherwise the first store with
                // state 1 or 5 makes it visible: states [2, 5] stop the loop at index 1 and show
                // it, while states [2, 3] leave the visibility as it was.
                if (bean.getData() != null && bean.getData().size() <= 0) {
                    home_work_btn.setVisibility(View.GONE);
                } else {
                    if (bean.getData() != null) {
                        for (int i = 0; i < storeInformationBean.getData().size(); i++) {
                            if (storeInformationBean.getData().get(i).getStoreState() == 1 || storeInformationBean.getData().get(i).getStoreState() == 5) {
                                home_work_btn.setVisibility(View.VISIBLE);
                                break;
                            }
                        }
                    } else {
                        home_work_btn.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(HomeActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    private void GetFindUserStore() {
        HttpSubscribe.FindStoreInfo(
                new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(String result) {
                        // Uses the Gson instance inherited as baseGson. On success it keeps the
                        // store data for the work tab and saves its id as the int preference
                        // "storeId".
                        FindStoreInfoBean FindStoreInfoBean = baseGson.fromJson(result, FindStoreInfoBean.class);

                        if (FindStoreInfoBean != null) {
                            if (FindStoreInfoBean.getData() != null) {
                                infoBean = FindStoreInfoBean.getData();
                                ShareUtils.putInt(HomeActivity.this,"storeId",FindStoreInfoBean.getData().getId());
                            }
                        }
                    }

                    // Failures are ignored, so infoBean keeps whatever value it had before.
                    @Override
                    public void onFault(String errorMsg) {

                    }
                })
        );
    }

    /**
     * 退出程序所用的参数
     */

    private long firstTime = 0;

    /**
     * 双击退出函数
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Example: with firstTime 0, a back press at 10000 ms gives a gap of 10000, so the toast
        // shows and firstTime becomes 10000. A press at 11500 gives 1500, which is under 2000, so
        // the process exits.
        long secondTime = System.currentTimeMillis();
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (secondTime - firstTime < 2000) {
                System.exit(0);
            } else {
                Toast.makeText(getApplicationContext(), "再按一次返回键退出", Toast.LENGTH_SHORT).show();
                firstTime = System.currentTimeMillis();
            }
            // Returning true consumes the back key so the default back handling does not also run;
            // any other key goes to super.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each tab branch follows the same steps: clear the icons, set the pressed icon, switch and
     * commit the fragment, set the title bar visibility and set the status bar color.
     */
    class HomeOnClickLsn implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.home_mall_btn:
                    clearState();
                    home_mall_icon.setBackgroundResource(R.mipmap.mall_icon_press);
                    switchFragment(mallFragment).commit();
                    inclue_title_home.setVisibility(View.GONE);
                    StatusBarUtil.setStatusBarColor(HomeActivity.this,getResources().getColor(R.color.zwy_main));

                    break;
                case R.id.home_community_btn:
                    clearState();
                    home_community_icon.setBackgroundResource(R.mipmap.community_icon_press);
                    switchFragment(communityFragment).commit();
                    inclue_title_home.setVisibility(View.GONE);
                    StatusBarUtil.setStatusBarColor(HomeActivity.this,getResources().getColor(R.color.white));

                    break;
                case R.id.home_work_btn:
                    // The work tab depends on the store info loaded by GetFindUserStore. When
                    // isServiceCostOverdue returns true, the work fragment opens and loadData is
                    // called; when it returns false, ServiceRenewalActivity starts with infoBean
                    // under request code 9, and its result is handled in onActivityResult.
                    if (infoBean!=null){
                        if (infoBean.isServiceCostOverdue()){
                            clearState();
                            home_work_icon.setBackgroundResource(R.mipmap.work_icon_press);
                            switchFragment(workFragment).commit();
                            workFragment.loadData();
                            inclue_title_home.setVisibility(View.GONE);
                            StatusBarUtil.setStatusBarColor(HomeActivity.this,getResources().getColor(R.color.bluecolor4475EE));
                        }else {
                            Intent intent = new Intent(HomeActivity.this, ServiceRenewalActivity.class);
                            intent.putExtra("FindStoreInfoBean",infoBean);
                            startActivityForResult(intent, 9);
                        }
                    }else {
                        Toast.makeText(HomeActivity.this, "服务异常,请稍后再试", Toast.LENGTH_SHORT).show();
                    }





                    break;
                case R.id.home_msg_btn:
                    clearState();
                    home_msg_icon.setBackgroundResource(R.mipmap.msg_icon_press);
                    // The message tab is the only one that shows the title bar, using title_more
                    // as the button that opens the add menu.
                    switchFragment(mConversationListFragment).commit();
                    inclue_title_home.setVisibility(View.VISIBLE);
                    title_name.setText("云聊");
                    title_more.setBackgroundResource(R.drawable.addorigin);
                    StatusBarUtil.setStatusBarColor(HomeActivity.this,getResources().getColor(R.color.white));
                    break;
                case R.id.home_mine_btn:
                    clearState();
                    home_mine_icon.setBackgroundResource(R.mipmap.mine_icon_press);
                    switchFragment(mineFragment).commit();
                    inclue_title_home.setVisibility(View.GONE);
                    StatusBarUtil.setStatusBarColor(HomeActivity.this,getResources().getColor(R.color.zwy_main));
                    break;
                case R.id.title_more:
                    // Opens the popup anchored to title_more with two dp offsets converted to
                    // pixels. The popup's two entries then get listeners that start AddForFriend
                    // and CommunicationActivity.
                    view1 = TitleJiaPopupwindow.
                            gerPopuwindow(HomeActivity.this.title_more, HomeActivity.this, R.layout.popupwindow_titile, DensityUtils.dp2px(HomeActivity.this, -4.0F),
                                    DensityUtils.dp2px(HomeActivity.this, 10.0F));
                    final TextView tv_addfriend = (TextView) view1.findViewById(R.id.tv_addfriend);
                    final TextView tv_chuanjianqunliao = (TextView) view1.findViewById(R.id.tv_chuanjianqunliao);
                    tv_addfriend.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            intent = new Intent(HomeActivity.this, AddForFriend.class);
                            startActivity(intent);

                        }
                    });
                    tv_chuanjianqunliao.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            intent = new Intent(HomeActivity.this, CommunicationActivity.class);
                            startActivity(intent);
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    }
}
