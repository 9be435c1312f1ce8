/*
 * Shows a store workbench screen inside HomeActivity. initView inflates the layout, and initData
 * binds every view and gives each tile a click listener. Each onResume calls loadData, which
 * fetches the store info. On success, if isServiceCostOverdue is true, it fills the header and
 * requests the workbench counters; otherwise, after 500 ms, it asks HomeActivity to switch to the
 * mall page. The store id is saved in ShareUtils under "storeId", and the order tile checks that
 * value before opening. The two QR tiles serialize a QrBean holding the store id into a QR image
 * shown in a shared dialog.
 */
package com.jalvetor.zwy.view.fragment;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.FindStoreInfoBean;
import com.jalvetor.zwy.bean.QrBean;
import com.jalvetor.zwy.bean.StoreInformationBean;
import com.jalvetor.zwy.bean.WorkbenchStoreBean;
import com.jalvetor.zwy.netsubscribe.HttpSubscribe;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultListener;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultSub;
import com.jalvetor.zwy.utils.ShareUtils;
import com.jalvetor.zwy.utils.ZXingUtils;
import com.jalvetor.zwy.view.activity.CashWithdrawalActivity;
import com.jalvetor.zwy.view.activity.CommodityManageActivity;
import com.jalvetor.zwy.view.activity.DistributorActivity;
import com.jalvetor.zwy.view.activity.DistributorManageActivity;
import com.jalvetor.zwy.view.activity.HomeActivity;
import com.jalvetor.zwy.view.activity.InventoryListActivity;
import com.jalvetor.zwy.view.activity.OrderManageNewActivity;
import com.jalvetor.zwy.view.activity.PurchaseRecordActivity;
import com.jalvetor.zwy.view.activity.RefundActivity;
import com.jalvetor.zwy.view.activity.ShopManageActivity;
import com.jalvetor.zwy.view.activity.StockManageActivity;
import com.jalvetor.zwy.view.activity.SwitchingStoresActivity;
import com.jalvetor.zwy.view.activity.WebViewActivity;
import com.jalvetor.zwy.view.activity.WorkMsgActivity;
import com.jalvetor.zwy.weiget.QrDialog;

import java.util.ArrayList;
import java.util.List;

public class WorkFragment extends BaseFragment {
    private SimpleDraweeView work_home_poster;
    private TextView work_home_name;
    private TextView work_home_content_tv;
    private LinearLayout work_home_goods_sale_btn;
    private LinearLayout wokekaidan;
    private LinearLayout work_home_deal_price_btn;
    private LinearLayout work_home_shipped_btn;
    private LinearLayout work_home_shop_btn;
    private LinearLayout work_home_commodity_btn;
    private LinearLayout work_home_stock_btn;
    private LinearLayout work_home_distributor_btn;
    private LinearLayout work_home_order_btn;
    private LinearLayout work_home_cash_withdrawal_btn;
    private LinearLayout work_home_supply_market_btn;
    private LinearLayout work_home_source_btn;
    private LinearLayout work_home_detailed_list_btn;
    private LinearLayout work_home_procurement_records_btn;
    private LinearLayout work_home_refund_btn;
    private LinearLayout work_home_switching_stores_btn;
    private LinearLayout work_home_msg_btn;
    private LinearLayout work_channel_qr_btn;
    private LinearLayout work_onlive_qr_btn;

    /**
     * Root view inflated in initView; findById looks up every child through it, so it must be set
     * before initData runs.
     */
    private View workView;

    /**
     * Cast from mActivity in findById, so the host must be a HomeActivity or the cast throws; it
     * is used to switch to the mall page.
     */
    private HomeActivity activity;

    private List<StoreInformationBean.DataBean> mData = new ArrayList<>();
    private int seletedStoresIndex = 0;

    /**
     * Latest store-info response; null until the first successful load and replaced on each later
     * one. The QR branches read the store id from it.
     */
    private FindStoreInfoBean infoBean;

    /**
     * Counter texts filled only by GetWorkbenchStoreInfo; they keep their old values when a
     * request fails or returns no data.
     */
    private TextView work_home_goods_sale_num;
    private TextView work_home_deal_price_num;
    private TextView work_home_shipped_num;

    /**
     * Dialog created once in findById and reused by both QR tiles, while qrBean is rebuilt on
     * every QR click.
     */
    private QrDialog qrDialog;
    private ImageView work_qr_img1;
    private QrBean qrBean;

    @Override
    public View initView() {
        // Inflated with a null parent, so the layout_* attributes on the layout's root element are
        // not applied at inflation time.
        workView = LayoutInflater.from(mActivity).inflate(R.layout.fragment_work, null);
        return workView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so the header and counters refresh after returning from any
        // screen this fragment opens, such as store switching.
        loadData();

    }

    @Override
    public void initData() {
        super.initData();
        // findById must run before initLsn, because initLsn calls setOnClickListener on the fields
        // that findById assigns; reversing them gives a NullPointerException.
        findById();
        initLsn();
    }

    public void loadData() {
        GetFindUserAllStore();
    }

    private void findById() {
        activity = (HomeActivity) mActivity;
        work_home_poster = (SimpleDraweeView) workView.findViewById(R.id.work_home_poster);
        work_home_name = (TextView) workView.findViewById(R.id.work_home_name);
        wokekaidan = workView.findViewById(R.id.wokekaidan);
        work_home_content_tv = (TextView) workView.findViewById(R.id.work_home_content_tv);
        work_home_goods_sale_btn = (LinearLayout) workView.findViewById(R.id.work_home_goods_sale_btn);
        work_home_deal_price_btn = (LinearLayout) workView.findViewById(R.id.work_home_deal_price_btn);
        work_channel_qr_btn = (LinearLayout) workView.findViewById(R.id.work_channel_qr_btn);
        work_onlive_qr_btn = (LinearLayout) workView.findViewById(R.id.work_onlive_qr_btn);
        work_home_shipped_btn = (LinearLayout) workView.findViewById(R.id.work_home_shipped_btn);
        work_home_shop_btn = (LinearLayout) workView.findViewById(R.id.work_home_shop_btn);
        work_home_commodity_btn = (LinearLayout) workView.findViewById(R.id.work_home_commodity_btn);
        work_home_stock_btn = (LinearLayout) workView.findViewById(R.id.work_home_stock_btn);
        work_home_distributor_btn = (LinearLayout) workView.findViewById(R.id.work_home_distributor_btn);
        work_home_order_btn = (LinearLayout) workView.findViewById(R.id.work_home_order_btn);
        work_home_cash_withdrawal_btn = (LinearLayout) workView.findViewById(R.id.work_home_cash_withdrawal_btn);
        work_home_supply_market_btn = (LinearLayout) workView.findViewById(R.id.work_home_supply_market_btn);
        work_home_source_btn = (LinearLayout) workView.findViewById(R.id.work_home_source_btn);
        work_home_detailed_list_btn = (LinearLayout) workView.findViewById(R.id.work_home_detailed_list_btn);
        work_home_procurement_records_btn = (LinearLayout) workView.findViewById(R.id.work_home_procurement_records_btn);
        work_home_goods_sale_num = (TextView) workView.findViewById(R.id.work_home_goods_sale_num);
        work_home_deal_price_num = (TextView) workView.findViewById(R.id.work_home_deal_price_num);
        work_home_shipped_num = (TextView) workView.findViewById(R.id.work_home_shipped_num);
        work_home_refund_btn = (LinearLayout) workView.findViewById(R.id.work_home_refund_btn);

        // The store-switch field is bound to R.id.work_home_ll, so its click case in
        // WorkOnClickLsn matches work_home_ll, not a *_btn id.
        work_home_switching_stores_btn = (LinearLayout) workView.findViewById(R.id.work_home_ll);
        work_home_msg_btn = (LinearLayout) workView.findViewById(R.id.work_home_msg_btn);

        qrDialog = new QrDialog(mActivity, R.style.dialog);
    }

    /**
     * Fills the header from one store record. An empty name leaves the previous name on screen,
     * while an empty description clears the text. The poster is set only when the label is
     * non-null, by appending the label to a fixed base address, so a label "a.png" loads base +
     * "a.png".
     */
    private void setStoreData(FindStoreInfoBean.DataBean dataBean) {
        if (!TextUtils.isEmpty(dataBean.getName())) {
            work_home_name.setText(dataBean.getName());
        }
        if (!TextUtils.isEmpty(dataBean.getDescription())) {
            work_home_content_tv.setText(dataBean.getDescription());
        } else {
            work_home_content_tv.setText("");
        }

        if (dataBean.getStoreLabel() != null) {
            work_home_poster.setImageURI("http://store-images.example/" + dataBean.getStoreLabel());
        }
        if (!TextUtils.isEmpty(dataBean.getDescription())) {
            work_home_content_tv.setText(dataBean.getDescription());
        }
    }

    /**
     * Each view gets its own WorkOnClickLsn instance, but all instances behave the same,
     * dispatching purely on the clicked view's id.
     */
    private void initLsn() {
        work_home_goods_sale_btn.setOnClickListener(new WorkOnClickLsn());
        wokekaidan.setOnClickListener(new WorkOnClickLsn());
        work_home_deal_price_btn.setOnClickListener(new WorkOnClickLsn());
        work_home_shipped_btn.setOnClickListener(new WorkOnClickLsn());
        work_home_shop_btn.setOnClickListener(new WorkOnClickLsn());
        work_home_commodity_btn.setOnClickListener(new WorkOnClickLsn());
        work_home_stock_btn.setOnClickListener(new WorkOnClickLsn());
        work_home_distributor_btn.setOnClickListener(new WorkOnClickLsn());
        work_home_order_btn.setOnClickListener(new WorkOnClickLsn());
        work_home_cash_withdrawal_btn.setOnClickListener(new WorkOnClickLsn());
        work_home_supply_market_btn.setOnClickListener(new WorkOnClickLsn());
        work_home_source_btn.setOnClickListener(new WorkOnClickLsn());
        work_home_detailed_list_btn.setOnClickListener(new WorkOnClickLsn());
        work_home_procurement_records_btn.setOnClickListener(new WorkOnClickLsn());
        work_home_refund_btn.setOnClickListener(new WorkOnClickLsn());

        work_home_switching_stores_btn.setOnClickListener(new WorkOnClickLsn());
        work_home_msg_btn.setOnClickListener(new WorkOnClickLsn());

        work_onlive_qr_btn.setOnClickListener(new WorkOnClickLsn());
        work_channel_qr_btn.setOnClickListener(new WorkOnClickLsn());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the pair requestCode 10 with resultCode 201 switches HomeActivity to the mall page;
        // any other result is ignored here.
        if (requestCode == 10 && resultCode == 201) {
            activity.setMallFragmentPage();
        }
    }

    /**
     * Routes tile clicks to screens by view id; most cases just start an activity, the order tile
     * checks the stored store id first, and the QR cases build a dialog image.
     */
    class WorkOnClickLsn implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.wokekaidan:
                    startActivity(new Intent(mActivity, DistributorActivity.class));
                    break;
                case R.id.work_home_shop_btn://商铺管理
                    startActivity(new Intent(mActivity, ShopManageActivity.class));
                    break;
                case R.id.work_home_commodity_btn://商品管理
                    startActivity(new Intent(mActivity, CommodityManageActivity.class));
                    break;
                case R.id.work_home_stock_btn://库存管理
                    startActivity(new Intent(mActivity, StockManageActivity.class));
                    break;
                case R.id.work_home_distributor_btn://分销商
                    startActivity(new Intent(mActivity, DistributorManageActivity.class));
                    break;
                case R.id.work_home_order_btn://订单
                    // The -1 default means no store id has been saved yet, which happens until
                    // GetFindUserAllStore has succeeded once, so the user gets a toast instead of
                    // the order screen.
                    if (ShareUtils.getInt(mActivity, "storeId", -1) == -1) {
                        Toast.makeText(mActivity, "店铺ID异常", Toast.LENGTH_SHORT).show();
                    } else {
                        startActivity(new Intent(mActivity, OrderManageNewActivity.class));
                    }
                    break;
                case R.id.work_home_cash_withdrawal_btn://提现
                    startActivity(new Intent(mActivity, CashWithdrawalActivity.class));
                    break;
                case R.id.work_home_supply_market_btn://供应市场
                    // Passes a relative path as the "url" extra rather than a full address.
                    startActivity(new Intent(mActivity, WebViewActivity.class)
                            .putExtra("url", "/workbench/market"));
                    break;
                case R.id.work_home_detailed_list_btn://进出货明细
                    startActivity(new Intent(mActivity, InventoryListActivity.class));
                    break;
                case R.id.work_home_procurement_records_btn://采购记录
                    startActivity(new Intent(mActivity, PurchaseRecordActivity.class));
                    break;
                case R.id.work_home_refund_btn://退款
                    startActivity(new Intent(mActivity, RefundActivity.class));
                    break;
                case R.id.work_home_ll://切换店铺
                    Intent intent = new Intent(mActivity, SwitchingStoresActivity.class);
                    startActivity(intent);
                    break;
                case R.id.work_home_msg_btn://消息
                    startActivity(new Intent(mActivity, WorkMsgActivity.class));
                    break;
                case R.id.work_onlive_qr_btn:
                    // infoBean is still null before the first successful store-info load, so the
                    // tap is ignored instead of dereferencing it.
                    if (infoBean == null) {
                        break;
                    }
                    qrBean = new QrBean();
                    // Concatenating with "" turns the numeric id into text, e.g. id 42 becomes
                    // "42". This tile uses type "2", the channel tile type "5"; otherwise the
                    // payloads are identical.
                    qrBean.setData("" + infoBean.getData().getId());
                    qrBean.setType("2");
                    qrBean.setName("");
                    qrDialog.show();
                    // The bean is turned into JSON by Gson and encoded as a square image, with
                    // both sides taken from the x_200dp dimension converted to pixels and
                    // truncated to int.
                    qrDialog.setWork_qr_img1(ZXingUtils.createQRImage(
                            baseGson.toJson(qrBean),
                            (int) mActivity.getResources().getDimension(R.dimen.x_200dp),
                            (int) mActivity.getResources().getDimension(R.dimen.x_200dp)));
                    break;
                case R.id.work_channel_qr_btn:
                    if (infoBean == null) {
                        break;
                    }
                    qrBean = new QrBean();
                    qrBean.setData("" + infoBean.getData().getId());
                    // Same steps as the other QR tile except for type "5", so changes to the
                    // payload must be made in both cases.
                    qrBean.setType("5");
                    qrBean.setName("");
                    qrDialog.show();
                    qrDialog.setWork_qr_img1(ZXingUtils.createQRImage(
                            baseGson.toJson(qrBean),
                            (int) mActivity.getResources().getDimension(R.dimen.x_200dp),
                            (int) mActivity.getResources().getDimension(R.dimen.x_200dp)));
                    break;
            }
        }
    }


    /**
     * Fetches the current user's store info, caches it in infoBean, and decides whether the
     * workbench is filled in or the user is sent to the mall page.
     */
    private void GetFindUserAllStore() {
        HttpSubscribe.FindStoreInfo(new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {

            @Override
            public void onSuccess(String result) {
                FindStoreInfoBean findStoreInfoBean = baseGson.fromJson(result, FindStoreInfoBean.class);
                infoBean = findStoreInfoBean;
                // Only a true isServiceCostOverdue flag leads to the header and counters being
                // loaded; a false one skips both.
                if (infoBean.getData().isServiceCostOverdue()) {
                    setStoreData(findStoreInfoBean.getData());
                    GetWorkbenchStoreInfo(infoBean.getData().getId() + "");
                } else {
                    // Waits 500 ms before switching pages; the posted Runnable is never cancelled,
                    // so it still runs if the user leaves the fragment during that delay.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            activity.setMallFragmentPage();//切换到主页
                        }
                    }, 500);
                }
                // Runs after either branch, so the id is stored even when the user is sent to the
                // mall page, which enables the order tile's check.
                ShareUtils.putInt(mActivity, "storeId", infoBean.getData().getId());
            }

            // Failures are ignored: infoBean, the stored id and the UI keep whatever the last
            // successful load set.
            @Override
            public void onFault(String errorMsg) {
            }
        }));
    }

    /**
     * Loads the three counters for a store id given as text; it is called only after a successful
     * store-info response.
     */
    private void GetWorkbenchStoreInfo(String id) {
        HttpSubscribe.GetWorkbenchStoreInfo(id, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                WorkbenchStoreBean workbenchStoreBean = baseGson.fromJson(result, WorkbenchStoreBean.class);
                // A response without data leaves the previous counter texts unchanged.
                if (workbenchStoreBean.getData() != null) {
                    // Appending "" converts each numeric value to its text form, so 3 online goods
                    // shows as "3".
                    work_home_goods_sale_num.setText(workbenchStoreBean.getData().getGoodsOnlineNum() + "");
                    work_home_deal_price_num.setText(workbenchStoreBean.getData().getPayAmount() + "");
                    work_home_shipped_num.setText(workbenchStoreBean.getData().getNeedDeliveryNum() + "");
                }
            }

            @Override
            public void onFault(String errorMsg) {

            }
        }));
    }
}
