/*
 * Runs the mall home tab: it shows a category grid, an image banner and a list of nearby stores,
 * and it routes taps and scan results to other screens. initData binds the views, sets up both
 * lists, starts the category and album requests, and then wires the listeners. onResume decides
 * whether to take a fresh location fix or to reuse the address saved in ShareUtils. A successful
 * fix stores that address and loads the store list, and pull-to-refresh reloads the store list and
 * banner. onActivityResult handles two flows: a scanned code, which is either a pickup link sent
 * over OkHttp or a JSON payload routed by its type, and the result of the location picker.
 */
package com.jalvetor.zwy.view.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.adapter.MallClassifyAdapter;
import com.jalvetor.zwy.adapter.MallRecAdapter;
import com.jalvetor.zwy.bean.FindAlbumBean;
import com.jalvetor.zwy.bean.FindGoodsCategorySonByIdBean;
import com.jalvetor.zwy.bean.PhotoAllBean;
import com.jalvetor.zwy.bean.QrBean;
import com.jalvetor.zwy.bean.SelectStoreInfoBean;
import com.jalvetor.zwy.bean.StoreInformationBean;
import com.jalvetor.zwy.bean.ZwyHeadBean;
import com.jalvetor.zwy.netsubscribe.HttpSubscribe;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultListener;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultSub;
import com.jalvetor.zwy.netutils.RetrofitFactory;
import com.jalvetor.zwy.utils.FullyLinearLayoutManager;
import com.jalvetor.zwy.utils.IntTypeAdapter;
import com.jalvetor.zwy.utils.ShareUtils;
import com.jalvetor.zwy.utils.ToastUtil;
import com.jalvetor.zwy.view.activity.ClassifyAllActivity;
import com.jalvetor.zwy.view.activity.ClassifyDetailActivity;
import com.jalvetor.zwy.view.activity.HomeActivity;
import com.jalvetor.zwy.view.activity.ModifyLocationActivity;
import com.jalvetor.zwy.view.activity.SearchActivity;
import com.jalvetor.zwy.view.activity.SetShopActivity;
import com.jalvetor.zwy.view.activity.ShopCatActivity;
import com.jalvetor.zwy.view.activity.ShopDetailActivity;
import com.jalvetor.zwy.view.activity.WebViewActivity;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.rong.imkit.RongIM;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;

/**
 * The fields hold the view references, the adapters and the last parsed responses; onDestroy nulls
 * or clears them.
 */
public class MallFragment extends BaseFragment {
    private HomeActivity homeActivity;
    private View view;
    /**
     * Created only in onResume when no saved address exists, so it may still be null when onResume
     * or onDestroy reaches it.
     */
    public AMapLocationClient mLocationClient = null;

    private TextView home_search_edit_input, location_name;
    /**
     * Replaced with the server's category list on each successful category response, with one
     * extra entry appended.
     */
    private List<FindGoodsCategorySonByIdBean.DataBean> mData = new ArrayList<>();
    private List<FindAlbumBean.DataBean.PmsAlbumPicInfosBean> mDataPhotoShop = new ArrayList<>();
    /**
     * Must be the same list the store adapter shows, because the child-click handler reads goods
     * and store ids from it by adapter position.
     */
    private List<SelectStoreInfoBean.DataBean.RowsBean> mDataShop = new ArrayList<>();

    private RecyclerView mall_rec_rv, mall_classify_rv;
    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager layoutManager;
    private MallClassifyAdapter classifyAdapter;
    private MZBannerView mMZBanner;
    private ImageView mall_shop_cat_btn;
    private RelativeLayout mall_location_rl;
    private ImageView search_qr_btn;
    /**
     * Used both as the request code for the location picker and as the result code that screen
     * must return before its extra is read.
     */
    private static final int TOPOI = 999;
    /**
     * intent is reused by the scan and location buttons, and intent1 by the store list's child
     * clicks.
     */
    private Intent intent, intent1;
    /**
     * Starts true; once the location picker returns false, onResume stops taking a fresh fix and
     * uses the saved address instead.
     */
    private boolean YNaddress = true;
    /**
     * Bound to the looper of the thread that builds the fragment; it is used only to delay
     * selectStoreInfo in onResume.
     */
    private Handler handler = new Handler();
    private SmartRefreshLayout mall_classify_sf;
    private FindGoodsCategorySonByIdBean.DataBean dataBean;
    private FindGoodsCategorySonByIdBean findGoodsCategorySonByIdBean;
    private PhotoAllBean photoAllBean;
    private SelectStoreInfoBean selectStoreInfoBean;
    private StoreInformationBean storeInformationBean;
    /**
     * Set after the first successful fix triggers a store load, so that later fixes do not reload.
     * Pull-to-refresh resets it to false.
     */
    private boolean isFirst = false;
    private AMapLocationClientOption clientOption;
    private MallRecAdapter recAdapter;

    private RxPermissions rxPermissions;
    private Disposable disposable;

    @Override
    public View initView() {
        // Inflated without a parent; the base fragment receives this view as the fragment's root.
        view = LayoutInflater.from(mActivity).inflate(R.layout.fragment_mall, null);
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        // The cast assumes this fragment is only hosted by HomeActivity, whose store info is read
        // when a type "6" code is scanned.
        homeActivity = (HomeActivity) mActivity;
        // Built here so the scan button can ask for the camera permission at tap time.
        rxPermissions = new RxPermissions(this);

        mall_location_rl = (RelativeLayout) view.findViewById(R.id.mall_location_rl);
        home_search_edit_input = (TextView) view.findViewById(R.id.home_search_edit_input);
        search_qr_btn = (ImageView) view.findViewById(R.id.search_qr_btn);
        location_name = (TextView) view.findViewById(R.id.location_name);
        mall_rec_rv = (RecyclerView) view.findViewById(R.id.mall_rec_rv);
        mall_classify_rv = (RecyclerView) view.findViewById(R.id.mall_classify_rv);
        mall_classify_sf = (SmartRefreshLayout) view.findViewById(R.id.mall_classify_sf);
        // Only pull-to-refresh is used; every request that ends a refresh calls finishRefresh.
        mall_classify_sf.setEnableLoadMore(false);
        mall_shop_cat_btn = (ImageView) view.findViewById(R.id.mall_shop_cat_btn);


        mMZBanner = (MZBannerView) view.findViewById(R.id.banner);

        // Both lists get their adapters before setData and initLsn run. The response callbacks
        // call setNewData on these adapters, and initLsn adds click listeners to them.
        initMallRecRv();
        initMallClassifyRv();

        // The store list is not requested here; it waits for the location fix or for the delayed
        // call in onResume.
        setData();

        initLsn();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fix is needed only when the user has not turned locating off, and both the saved POI
        // name and the latitude are empty. For example, on a first launch both are "" and locating
        // starts; once a fix has saved them, every later resume takes the else branch.
        if (YNaddress && ShareUtils.getAddressString(getActivity(), "poiName", "").equals("") && ShareUtils.getAddressString(getActivity(), "latitude", "").equals("")) {
            mLocationClient = new AMapLocationClient(mActivity);
            mLocationClient.setLocationListener(mAMapLocationListener); //设置定位监听
            //定位设置
            clientOption = new AMapLocationClientOption();
            clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
            // Repeats a fix every 10000 ms until the listener stops the client after its first
            // successful fix.
            clientOption.setInterval(10000);//设置定位间隔,单位毫秒
            clientOption.setOnceLocation(false);//设置是否只定位一次
            clientOption.setOnceLocationLatest(false);
            mLocationClient.setLocationOption(clientOption);
            mLocationClient.startLocation();
        } else {
            // Stops any client that is still running, because the saved address now stands in for
            // a live fix.
            if (mLocationClient != null) {
                mLocationClient.stopLocation();
            }
            // The store list loads 1000 ms after each resume on this path, using the saved
            // coordinates.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    selectStoreInfo();
                }
            }, 1000);
            // Shows the saved POI name, which is "" if only the latitude was saved.
            location_name.setText(ShareUtils.getAddressString(getContext(), "poiName", ""));
        }
        // The banner scrolls while the fragment is resumed and is paused in onPause, so it never
        // runs in the background.
        mMZBanner.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMZBanner.pause();
    }

    private void initMallClassifyRv() {
        // Four categories per row.
        gridLayoutManager = new GridLayoutManager(mActivity, 4);
        mall_classify_rv.setLayoutManager(gridLayoutManager);
        classifyAdapter = new MallClassifyAdapter();
        mall_classify_rv.setAdapter(classifyAdapter);
    }

    /**
     * 重新定位调用此方法
     */
    private void setData1() {
        // Reloads only the store list. Both the first location fix and pull-to-refresh come
        // through here.
        selectStoreInfo();
    }

    /**
     * 获取店铺信息
     */
    private void selectStoreInfo() {
        // Coordinates come from the saved address, falling back to RetrofitFactory's values when
        // none are stored. The store adapter is filled only in onSuccess.
        HttpSubscribe.selectStoreInfo(ShareUtils.getAddressString(getActivity(), "latitude", RetrofitFactory.latitude), ShareUtils.getAddressString(getActivity(), "longitude", RetrofitFactory.longitude),
                "1", "20", new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(String result) {

                        // IntTypeAdapter is registered for both int and Integer, so numeric fields
                        // in the store response are parsed through it rather than Gson's default.
                        Gson gson = new GsonBuilder()
                                .registerTypeAdapter(int.class, new IntTypeAdapter())
                                .registerTypeAdapter(Integer.class, new IntTypeAdapter())
                                .create();
                        selectStoreInfoBean = gson.fromJson(result, SelectStoreInfoBean.class);
                        // mDataShop is given the new rows before the adapter shows them, so the
                        // child-click positions always index the list on screen.
                        mDataShop = selectStoreInfoBean.getData().getRows();
                        recAdapter.setNewData(mDataShop);
                        // Both callbacks check for null because the response may come back after
                        // onDestroy has cleared the field.
                        if (mall_classify_sf != null) {
                            mall_classify_sf.finishRefresh();
                        }
                    }

                    @Override
                    public void onFault(String errorMsg) {
                        Toast.makeText(mActivity, "" + errorMsg, Toast.LENGTH_SHORT).show();
                        if (mall_classify_sf != null) {
                            mall_classify_sf.finishRefresh();
                        }
                    }
                }));
    }

    /**
     * 初始化商家信息
     */
    private void initMallRecRv() {
        // Vertical scrolling is turned off, and auto-measure lets the list grow to show every row,
        // so the surrounding layout does all the scrolling.
        FullyLinearLayoutManager manager = new FullyLinearLayoutManager(mActivity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        manager.setAutoMeasureEnabled(true);
        mall_rec_rv.setLayoutManager(manager);
        mall_rec_rv.setHasFixedSize(true);
        // Nested scrolling is turned off so drags pass to the outer refresh layout rather than
        // being consumed by this list.
        mall_rec_rv.setNestedScrollingEnabled(false);
        recAdapter = new MallRecAdapter();

        mall_rec_rv.setAdapter(recAdapter);
    }

    private void setData() {
        // The category and album requests run in parallel, and each fills its own view when it
        // returns.
        getfindGoodsCateGory();
        getPhotoAll();
    }

    protected void getfindGoodsCateGory() {
        // Runs once from initData; pull-to-refresh does not reload categories.
        HttpSubscribe.findGoodsCategorySonById("", "1", "0", new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                findGoodsCategorySonByIdBean = gson.fromJson(result, FindGoodsCategorySonByIdBean.class);
                mData = findGoodsCategorySonByIdBean.getData();
                // Appends a synthetic "all categories" entry with id 0 after the server's
                // categories, so the grid always has at least one cell.
                dataBean = new FindGoodsCategorySonByIdBean.DataBean();
                dataBean.setName("全部分类");
                dataBean.setId(0);
                mData.add(dataBean);
                classifyAdapter.setNewData(mData);
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(mActivity, "" + errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    protected void getPhotoAll() {
        // Also called on every pull-to-refresh, together with the store list.
        HttpSubscribe.findAlbum(new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();

                FindAlbumBean findAlbumBean = gson.fromJson(result, FindAlbumBean.class);
                // Uses only the first album's pictures; an empty album list has no element 0 to
                // read.
                mDataPhotoShop = findAlbumBean.getData().get(0).getPmsAlbumPicInfos();
                // setPages replaces the banner's pages, and each page gets a fresh
                // BannerViewHolder from this creator.
                mMZBanner.setPages(mDataPhotoShop, new MZHolderCreator<BannerViewHolder>() {
                    @Override
                    public BannerViewHolder createViewHolder() {
                        return new BannerViewHolder();
                    }
                });
                // The store and album requests both finish the same refresh, so the spinner stops
                // when the first of them returns.
                if (mall_classify_sf != null) {
                    mall_classify_sf.finishRefresh();
                }
            }

            @Override
            public void onFault(String errorMsg) {
                if (mall_classify_sf != null) {
                    mall_classify_sf.finishRefresh();
                }
                Toast.makeText(getActivity(), "" + errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    private void initLsn() {
        // Refresh resets isFirst so the next location fix can load stores again, then reloads the
        // store list and banner directly.
        mall_classify_sf.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isFirst = false;
                setData1();
                getPhotoAll();
            }
        });
        // The four header controls each get a MallOnClickLsn, which branches on the view id.
        mall_location_rl.setOnClickListener(new MallOnClickLsn());
        home_search_edit_input.setOnClickListener(new MallOnClickLsn());
        search_qr_btn.setOnClickListener(new MallOnClickLsn());
        mall_shop_cat_btn.setOnClickListener(new MallOnClickLsn());
        classifyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position 3 opens the all-categories screen with an empty id. Any other position
                // opens the detail screen with that category's id, so tapping position 1 passes
                // data[1].getId() as a string.
                if (position == 3) {
                    Intent intent = new Intent(mActivity, ClassifyAllActivity.class);
                    // The title and colour are read from the parsed response list by adapter
                    // position, not from the adapter's own data.
                    intent.putExtra("titleName", "" + findGoodsCategorySonByIdBean.getData().get(position).getName());
                    intent.putExtra("recColor", "" + findGoodsCategorySonByIdBean.getData().get(position).getColor());
                    intent.putExtra("id", "");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mActivity, ClassifyDetailActivity.class);
                    intent.putExtra("titleName", "" + findGoodsCategorySonByIdBean.getData().get(position).getName());
                    intent.putExtra("recColor", "" + findGoodsCategorySonByIdBean.getData().get(position).getColor());
                    intent.putExtra("id", findGoodsCategorySonByIdBean.getData().get(position).getId() + "");
                    startActivity(intent);
                }
            }
        });
        recAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // One intent is built for each child tap. The three goods cells map to goods 0, 1
                // and 2 of the tapped store row, so a store shown with fewer goods has no entry
                // for its higher cells.
                intent1 = new Intent(getActivity(), WebViewActivity.class);
                switch (view.getId()) {
                    case R.id.rl_1:
                        // The relative path carries the store and goods ids, plus an address value
                        // joined with commas in this order: province, city, district ("ad"),
                        // latitude, longitude. Missing parts are stored as "".
                        intent1.putExtra("url", "/commodity?storeId=" + mDataShop.get(position).getGoodsVos().get(0).getStoreId() + "&goodsId=" + mDataShop.get(position).getGoodsVos().get(0).getId() + "&address=" + ShareUtils.getAddressString(getContext(), "province", "") + "," + ShareUtils.getAddressString(getContext(), "city", "") + "," + ShareUtils.getAddressString(getContext(), "ad", "") + "," + ShareUtils.getAddressString(getContext(), "latitude", "") + "," + ShareUtils.getAddressString(getContext(), "longitude", ""));
                        startActivity(intent1);
                        break;
                    case R.id.rl_2:
                        intent1.putExtra("url", "/commodity?storeId=" + mDataShop.get(position).getGoodsVos().get(1).getStoreId() + "&goodsId=" + mDataShop.get(position).getGoodsVos().get(1).getId() + "&address=" + ShareUtils.getAddressString(getContext(), "province", "") + "," + ShareUtils.getAddressString(getContext(), "city", "") + "," + ShareUtils.getAddressString(getContext(), "ad", "") + "," + ShareUtils.getAddressString(getContext(), "latitude", "") + "," + ShareUtils.getAddressString(getContext(), "longitude", ""));
                        startActivity(intent1);
                        break;
                    case R.id.rl_3:
                        intent1.putExtra("url", "/commodity?storeId=" + mDataShop.get(position).getGoodsVos().get(2).getStoreId() + "&goodsId=" + mDataShop.get(position).getGoodsVos().get(2).getId() + "&address=" + ShareUtils.getAddressString(getContext(), "province", "") + "," + ShareUtils.getAddressString(getContext(), "city", "") + "," + ShareUtils.getAddressString(getContext(), "ad", "") + "," + ShareUtils.getAddressString(getContext(), "latitude", "") + "," + ShareUtils.getAddressString(getContext(), "longitude", ""));
                        startActivity(intent1);
                        break;
                    case R.id.item_mall_rec_shop_btn:
                        // Passes the store's id under the "type" extra, the same extra a type "2"
                        // scanned code uses.
                        startActivity(new Intent(mActivity, ShopDetailActivity.class).putExtra("type", "" + mDataShop.get(position).getId()));
                        break;
                }
            }

        });
    }

    /**
     * Returns true only when the text parses as a JSON object. A JSON array, a plain string or a
     * URL is false, and any parse exception is swallowed, which also gives false.
     */
    private boolean validate(String json) {
        try {
            // A lenient Gson parse, so text that is not strictly valid JSON can still parse.
            JsonElement el = new JsonParser().parse(json);
            if (el != null && el.isJsonObject()) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    //扫码返回
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 3 is the scanner started by the scan button, and TOPOI is the location
        // picker. Any other request code, or a scan that did not return RESULT_OK, is ignored.
        super.onActivityResult(requestCode, resultCode, data);
        // 扫描二维码/条码回传
        if (requestCode == 3) {
            if (resultCode == Activity.RESULT_OK) {
                // The scanner returns the decoded text under "codedContent".
                String content = data.getStringExtra("codedContent");
                // Text that is not a JSON object is handled as a pickup link and never reaches the
                // QR routing below.
                if (!validate(content)) {
                    //自提
                    // Only a link to the app's own server is a pickup and gets the login token.
                    if (!content.startsWith(RetrofitFactory.BASE_URL)) {
                        ToastUtil.show(mActivity, "自提失败");
                        return;
                    }
                    // A plain client with a 5 second read timeout is built for this one request,
                    // separate from the Retrofit stack.
                    OkHttpClient client = new OkHttpClient.Builder()
                            .readTimeout(5, TimeUnit.SECONDS)//设置读取超时时间
                            .build();

                    // The user token is appended with "&", so the scanned link must already carry
                    // a query string, or the token is not sent as a separate parameter.
                    Request request = new Request.Builder()
                            .url(content + "&token=" + ShareUtils.getString(mActivity, "userToken", ""))
                            .build();
                    Call call = client.newCall(request);
                    // Runs asynchronously; both callbacks run on an OkHttp background thread, not
                    // on the main thread.
                    call.enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            ToastUtil.show(mActivity, "自提失败");
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // The body is read once and parsed with the base fragment's shared
                            // Gson. Only code 200 counts as a confirmed pickup; any other code
                            // shows the server's message.
                            ZwyHeadBean zwyHeadBean = baseGson.fromJson(response.body().string(), ZwyHeadBean.class);
                            if (zwyHeadBean.getCode() == 200) {
                                // The callback thread has no looper, so one is prepared to let the
                                // toast be made there, and loop() then runs that thread's message
                                // queue.
                                Looper.prepare();
                                ToastUtil.show(mActivity, "订单已确认，交易成功");
                                Looper.loop();
                            } else {
                                Looper.prepare();
                                ToastUtil.show(mActivity, zwyHeadBean.getMessage());
                                Looper.loop();
                            }
                        }
                    });
                    // The pickup path ends here, so the QR parsing below sees only JSON objects.
                    return;
                }
                // The JSON object is mapped onto QrBean. Its type string picks the action and its
                // data string carries the id, target or code for that action.
                QrBean qrBean = baseGson.fromJson(content, QrBean.class);
                if (qrBean == null) {
                    return;
                }
                if (qrBean.getType().equals("2")) {
                    // Type "2" opens store detail, with the code's data as the store id under
                    // "type".
                    startActivity(new Intent(mActivity, ShopDetailActivity.class).putExtra("type", qrBean.getData()));
                } else if (qrBean.getType().equals("1")) {
                    // Type "1" starts a private RongIM chat, using data as the target id and name
                    // as the title.
                    RongIM.getInstance().startPrivateChat(mActivity, qrBean.getData(), qrBean.getName());
                } else if (qrBean.getType().equals("3")) {
                    // Type "3" sends the code's data to the server for login.
                    setTokenByKey(qrBean.getData(), qrBean.getType());

                } else if (qrBean.getType().equals("5")) {
                    // Type "5" opens the web view at a store workbench path built from data.
                    startActivity(new Intent(mActivity, WebViewActivity.class)
                            .putExtra("url", "/workbench/store/?storeId=" + qrBean.getData()));
                } else if (qrBean.getType().equals("6")) {
                    //店铺
                    storeInformationBean = homeActivity.getStoreInformationBean();
                    // A null store info from HomeActivity makes a type "6" scan do nothing.
                    if(storeInformationBean != null){
                        if (storeInformationBean.getData() != null && storeInformationBean.getData().size() > 0) {
                            // The first entry with state 0 or 4 opens shop setup with the
                            // invitation code, and the method returns. Each earlier entry with
                            // another state shows the "already an owner" toast once. For states
                            // [2, 4], the toast shows once and then setup opens; for [2, 3], the
                            // toast shows twice and setup never opens.
                            for (int i = 0; i < storeInformationBean.getData().size(); i++) {
                                if (storeInformationBean.getData().get(i).getStoreState() == 0 || storeInformationBean.getData().get(i).getStoreState() == 4) {
                                    Intent intent1 = new Intent(mActivity, SetShopActivity.class);
                                    intent1.putExtra("InvitationCode", qrBean.getData());
                                    startActivity(intent1);
                                    return;
                                } else {
                                    ToastUtil.show(mActivity, "您已经是店主了");
                                }
                            }
                        }else {
                            // An empty store list also opens shop setup with the scanned
                            // invitation code.
                            Intent intent1 = new Intent(mActivity, SetShopActivity.class);
                            intent1.putExtra("InvitationCode", qrBean.getData());
                            startActivity(intent1);
                        }
                    }
                }
            }
        } else if (requestCode == TOPOI) {
            // The picker's choice is applied only when it returns the TOPOI result code; a
            // cancelled picker leaves YNaddress as it was.
            if (resultCode == TOPOI) {
                // A missing "date" extra counts as true, which keeps locating turned on.
                YNaddress = data.getBooleanExtra("date", true);
            }
        }
    }


    /**
     * Only the type "3" scan calls this, so type is always "3" here. A failure is toasted and then
     * reported back through setErrorInfoByKey.
     */
    private void setTokenByKey(final String key, final String type) {
        HttpSubscribe.setTokenByKey(key, type, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) throws JSONException {
                Toast.makeText(mActivity, "登录成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(mActivity, errorMsg, Toast.LENGTH_SHORT).show();
                // The error text gets an "error:" prefix, and the QR type goes in as the second
                // argument.
                setErrorInfoByKey("error:" + errorMsg, type);
            }
        }, mActivity));
    }

    /**
     * Success is ignored; only a failure to send the report is shown to the user.
     */
    private void setErrorInfoByKey(final String errorInfo, final String key) {
        HttpSubscribe.setErrorInfoByKey(errorInfo, key, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) throws JSONException { }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(mActivity, errorMsg, Toast.LENGTH_SHORT).show();
            }
        }, mActivity));
    }

    /**
     * Holds no state, so a separate instance for each control behaves like one shared instance.
     */
    class MallOnClickLsn implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // The camera permission is requested on every tap. Only when it is granted does
                // the scanner start, with request code 3, which onActivityResult expects.
                case R.id.search_qr_btn:
                    //权限
                    rxPermissions.request(Manifest.permission.CAMERA)
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean aBoolean) throws Exception {
                                    if (aBoolean) {
                                        //跳扫一扫
                                        intent = new Intent(mActivity, CaptureActivity.class);
                                        //ZxingConfig是配置类
                                        ZxingConfig config = new ZxingConfig();
                                        config.setPlayBeep(true); //是否播放扫描声音
                                        config.setShake(true); //是否震动
                                        config.setDecodeBarCode(true); //是否扫描条形码
                                        // Scanning is limited to the scanner's framing window
                                        // rather than the whole preview.
                                        config.setFullScreenScan(false);//是否全屏扫描  设为false则只会在窗口内扫描
                                        intent.putExtra("zxingConfig", config);
                                        startActivityForResult(intent, 3);
                                    } else {
                                        Toast.makeText(mActivity, "已拒绝,请到设置中设置权限", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                    break;
                case R.id.mall_location_rl:
                    //重新定位
                    intent = new Intent(getActivity(), ModifyLocationActivity.class);
                    intent.putExtra("location", location_name.getText());
                    startActivityForResult(intent, TOPOI);
                    break;
                case R.id.mall_shop_cat_btn:
                    //购物车
                    startActivity(new Intent(mActivity, ShopCatActivity.class));
                    break;
                case R.id.home_search_edit_input:
                    //搜索
                    startActivity(new Intent(getActivity(), SearchActivity.class));
                    break;
            }
        }
    }

    /**
     * Each holder keeps the image view from its own createView, so onBind must follow createView
     * on the same holder.
     */
    public static class BannerViewHolder implements MZViewHolder<FindAlbumBean.DataBean.PmsAlbumPicInfosBean> {
        private SimpleDraweeView mImageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
            mImageView = (SimpleDraweeView) view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int position, FindAlbumBean.DataBean.PmsAlbumPicInfosBean data) {
            // 数据绑定
            mImageView.setImageURI("http://bucket.example/" + Uri.parse("" + data.getPic()));
        }
    }

    /**
     * 实现AMapLocationListener 接口，AMapLocationClient类对象的监听回调方法
     * AMapLocationListener的onLocationChanged方法将通过回调返回位置信息
     */
    AMapLocationListener mAMapLocationListener = new AMapLocationListener() {
        // With error code 0, the fix is saved to the address store under these keys: longitude,
        // latitude, poiName, city, province, ad. onResume, selectStoreInfo and the commodity links
        // read them later. Any other code is ignored, and the client retries on its 10 second
        // interval.
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {

                    //定位成功
                    Log.e("location:zwy", amapLocation.toString());
                    location_name.setText(amapLocation.getPoiName());
                    ShareUtils.putAddressString(mActivity, "longitude", amapLocation.getLongitude() + "");
                    ShareUtils.putAddressString(mActivity, "latitude", amapLocation.getLatitude() + "");
                    ShareUtils.putAddressString(mActivity, "poiName", amapLocation.getPoiName());
                    ShareUtils.putAddressString(mActivity, "city", amapLocation.getCity());
                    ShareUtils.putAddressString(mActivity, "province", amapLocation.getProvince());
                    ShareUtils.putAddressString(mActivity, "ad", amapLocation.getDistrict());
                    // Only the first successful fix since creation or since the last refresh loads
                    // stores, so repeated fixes do not reload the list.
                    if (!isFirst) {
                        setData1();
                        isFirst = true;
                    }
                    // Stopping after the first successful fix makes the continuous mode behave as
                    // one fix that is retried until it succeeds.
                    mLocationClient.stopLocation();// 停止定位
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        // Views, adapters and parsed responses are dropped so the fragment holds no view tree
        // after destruction. The three data lists are cleared in place rather than nulled, so
        // later code can still use them.
        mall_classify_sf = null;
        intent1 = null;
        findGoodsCategorySonByIdBean = null;
        dataBean = null;
        selectStoreInfoBean = null;
        mMZBanner = null;
        photoAllBean = null;
        mall_shop_cat_btn = null;
        mall_location_rl = null;
        view = null;
        home_search_edit_input = null;
        search_qr_btn = null;
        mLocationClient = null;
        location_name = null;
        clientOption = null;
        recAdapter = null;
        mData.clear();
        mDataPhotoShop.clear();
        mDataShop.clear();
        mall_rec_rv = null;
        mall_classify_rv = null;
        gridLayoutManager = null;
        classifyAdapter = null;
        intent = null;
        // The base class is called last, after every field reference has been released.
        super.onDestroy();
    }
}
