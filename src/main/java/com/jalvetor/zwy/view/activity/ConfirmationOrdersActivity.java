/*
 * Confirms an order: shows store bills, lets the user set a receiving address and shipping method,
 * creates the order on the server and hands it to a payment SDK. onCreate picks a mode: a cart
 * checkout, where cartBilling loads bills and the default address for the cart ids, or a single
 * product, where initdate builds one bill from a CommodityPayBean and then chains
 * findStoreShippingMethod and getUserDefaultAddr. Both leave cartBillingBean, z (goods subtotal)
 * and addressMoney (freight) set for later steps. The payment popup's pay button runs server
 * checks, creates the order and calls WXPay or AppPayAiLi by payType; results return through
 * EventBus or mHandler.
 */
package com.jalvetor.zwy.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.adapter.ConfirmationOrdersAdapter;
import com.jalvetor.zwy.adapter.PpwindowConfirmationOrdersAdapter;
import com.jalvetor.zwy.adapter.ShopShopAddressAdapter;
import com.jalvetor.zwy.bean.AppPayAiLiBean;
import com.jalvetor.zwy.bean.CartBillingBean;
import com.jalvetor.zwy.bean.CommodityPayBean;
import com.jalvetor.zwy.bean.FindStoreShippingMethodBean;
import com.jalvetor.zwy.bean.GenerateOrderByCartBean;
import com.jalvetor.zwy.bean.GenerateOrderByCartJieShouBean;
import com.jalvetor.zwy.bean.GetFreightCountBean;
import com.jalvetor.zwy.bean.LittleGenerateOrderBySingleBean;
import com.jalvetor.zwy.bean.PeiSongBean;
import com.jalvetor.zwy.bean.PostPeiSongBean;
import com.jalvetor.zwy.bean.PpwindowConfirmationOrdersBean;
import com.jalvetor.zwy.bean.StoreFreightCountVoBean;
import com.jalvetor.zwy.bean.SupportDeliveryBean;
import com.jalvetor.zwy.bean.WXPayBean;
import com.jalvetor.zwy.netsubscribe.HttpSubscribe;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultListener;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultSub;
import com.jalvetor.zwy.utils.DateUtils;
import com.jalvetor.zwy.utils.DoubleTest;
import com.jalvetor.zwy.utils.PayResult;
import com.jalvetor.zwy.utils.PayUtils;
import com.jalvetor.zwy.weiget.CommonPopupWindow;
import com.jalvetor.zwy.weiget.MsgWxOnSuccess;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All checkout state lives in fields of this one activity; network callbacks, both popups and the
 * click handlers read and overwrite the same fields, so the order in which callbacks run decides
 * what ends up in an order. update from ShopShopAddressAdapter.Update is implemented empty.
 */
public class ConfirmationOrdersActivity extends BaseActivity implements ShopShopAddressAdapter.Update {

    private TextView titleName;
    private TextView title_more;
    private TextView titleBack;
    private RelativeLayout titleBackBtn;
    private RelativeLayout confirmation_orders_main_rl;
    private TextView confirmation_orders_submit;
    private TextView confirmation_orders_contact_detail;
    private TextView confirmation_orders_total_price;
    private RecyclerView confirmation_orders_rv;
    private RelativeLayout confirmation_orders_manage_btn;
    private RecyclerView ppwindow_confirmation_orders_selfmention_rv;
    private TextView ppwindow_confirmation_orders_submit;

    private ConfirmationOrdersAdapter ordersAdapter;

    private CommonPopupWindow commonPopupWindow;
    private TextView item_confirmation_orders_date;
    private TextView item_confirmation_orders_mode;
    private List<String> mData = new ArrayList<>();
    /**
     * Rows of the pickup-date grid, rebuilt by initPpwindowRv each time the shipping popup opens
     * and toggled by SelectListener.
     */
    private List<PpwindowConfirmationOrdersBean> mDatas = new ArrayList<>();
    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager layoutManager;

    private PpwindowConfirmationOrdersAdapter ppwindowConfirmationOrdersAdapter;

    private TextView ppwindow_confirmation_orders_selfmention_location;
    private TextView ppwindow_confirmation_orders_do_business_date;
    private CommonPopupWindow commonPopupWindowFuKuang;
    private IWXAPI msgApi;
    /**
     * Choices shown in the shipping popup, one PeiSongBean per method named 自提, 配送 or 邮寄; its isYN
     * flag marks the highlighted entry.
     */
    List<PeiSongBean> address = new ArrayList<>();
    private TextView ppwindow_confirmation_orders_express_btn;
    private TextView ppwindow_confirmation_orders_delivery_btn;
    private TextView ppwindow_confirmation_orders_selfmention_btn;
    /**
     * Shipping method name committed for the order; set from the store's default method when the
     * bill loads and from peisongFangShiX when the shipping popup is submitted. Empty means none
     * chosen, which both order-creation methods reject with a toast.
     */
    private String peisongFangShi = "";
    /**
     * Method list of the store whose row was tapped; the popup builds its choices from it and the
     * cart branch of getFreightCount scans it for 配送.
     */
    private List<CartBillingBean.DataBean.CartBillingStoreVoListBean.ShippingMethodListBean> shippingMethodList;
    /**
     * Freight added on top of z in every total shown and sent as freightAmount: 0 for 自提, the
     * store delivery fee for 配送, and the server quote for 邮寄.
     */
    private double addressMoney = 0;
    private RecyclerView rl_address;
    private ShopShopAddressAdapter classifyAdapter;
    /**
     * Server id of the committed shipping method, sent as shippingId.
     */
    private String peisongID = "";
    /**
     * Id of the chosen receiving address, sent to isPay and to both order-creation requests.
     */
    private String IDaddress = "";
    private EditText ed_liuyan;
    private GenerateOrderByCartBean generateOrderByCartBean;
    /**
     * Cart item ids passed in by the caller and sent unchanged to cartBilling in cart mode.
     */
    private String ids;
    private Bundle extras;
    /**
     * Goods subtotal without freight: the sum of every store's cart price in cart mode, or price
     * times quantity in web mode.
     */
    private double z;
    private CartBillingBean.DataBean.UserReceiveAddressBean userReceiveAddress;
    private LinearLayout ll_dizhi;
    /**
     * Index into the pickup store's date list used as shippingTime for 自提 orders; -1 is treated as
     * no date chosen and blocks submission. It starts at 1, so the second date in that list is
     * used unless changed.
     */
    private int addressTimePostion = 1;
    /**
     * Receiver name; an empty value blocks both the submit button and the shipping popup, so it
     * also serves as the check that an address has been set.
     */
    private String shouhuoname = "";
    /**
     * Bill behind the screen. In cart mode it is the parsed server response; in web mode
     * getUserDefaultAddr wraps webDate in a new instance, so the same get(0) lookups work in both
     * modes.
     */
    private CartBillingBean cartBillingBean;
    private String shouhuophone;
    private String getProvince;
    private String getCity;
    private String getRegion;
    private String detailAddress;
    /**
     * Pending choice inside the shipping popup; copied into peisongFangShi and peisongID only when
     * the popup's submit button passes its checks, so closing the popup leaves the committed
     * choice as it was.
     */
    private String peisongFangShiX = "";
    private String peisongIDX = "";
    private String storeOrderJson;
    /**
     * Store id used as sellersId for the 邮寄 freight quote; taken from the intent in cart mode or
     * from the bean in web mode.
     */
    private String storid;
    private GenerateOrderByCartJieShouBean generateOrderByCartJieShouBean;
    private TextView ppwindow_recharge_price;
    /**
     * Payment channel for the created order: "2" leads to WXPay and "1" to AppPayAiLi. It starts
     * at "2" and the payment popup's two checkboxes only ever set "1" or "2".
     */
    private String payType = "2";
    private AppPayAiLiBean appPayAiLiBean;
    private String latitude;
    private String longitude;
    /**
     * Order number returned by the order-creation call and passed to appPay by both payment
     * methods.
     */
    private String dingDanNumber;
    /**
     * Goods list for the 邮寄 freight quote, serialized to JSON before sending.
     */
    private List<PostPeiSongBean.FreightCountGoodsVoListBean> listpeisongBean;
    private PostPeiSongBean.FreightCountGoodsVoListBean freightCountGoodsVoListBean;
    private PostPeiSongBean postPeiSongBean;
    private Double startPostage;
    private StoreFreightCountVoBean storeFreightCountVoBean;
    private StringBuffer stringBuffer;
    /**
     * Checkout mode: "web" for a single product passed as a bean, "" for a cart checkout. Several
     * methods branch on it to choose between generateOrderByCart and generateOrderBySingle, or
     * between cartBillingBean and webDate.
     */
    private String type = "";
    private CommodityPayBean bean;
    /**
     * Bill list used in web mode; getUserDefaultAddr adds the single synthetic bill to it.
     */
    private List<CartBillingBean.DataBean.CartBillingStoreVoListBean> webDate;
    private CartBillingBean.DataBean.CartBillingStoreVoListBean cartBillingStoreVoListBean;
    /**
     * True when the intent carried a non-empty "web" URL; back navigation and a successful payment
     * then reopen WebViewActivity with that URL before finishing.
     */
    boolean ynweb = false;

    /**
     * One listener class serves the address button, the back button, the shipping popup's submit
     * and the order submit, switching on the clicked view id.
     */
    class ConfirmationOrdersOnClickLsn implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.confirmation_orders_manage_btn:
                    // Request code 111 is matched in onActivityResult, which reads the chosen
                    // address only when the result code is also 111.
                    startActivityForResult(new Intent(ConfirmationOrdersActivity.this,
                            ReceivingAddressActivity.class).putExtra("TYPE", "1"), 111);
                    break;
                case R.id.title_back_btn:
                    // Coming from a web page, back reopens that page through WebViewActivity with
                    // the saved URL; otherwise the screen just closes.
                    if (ynweb) {
                        startActivity(new Intent(ConfirmationOrdersActivity.this, WebViewActivity.class).putExtra("url", extras.getString("web", "")));
                        finish();
                    } else {
                        finish();
                    }
                    break;
                case R.id.ppwindow_confirmation_orders_submit:
                    // peisongIDX is cleared when the user taps the highlighted entry again, so a
                    // popup with nothing highlighted cannot be submitted.
                    if (peisongIDX.equals("")) {
                        Toast.makeText(ConfirmationOrdersActivity.this, "必须选择一个配送方式", Toast.LENGTH_SHORT).show();
                    } else {
                        // Only 自提 needs a date; with addressTimePostion at -1 the popup stays open
                        // and nothing is copied into peisongFangShi.
                        if (peisongFangShiX.equals("自提") && addressTimePostion == -1) {
                            peisongID = peisongIDX;
                            Toast.makeText(ConfirmationOrdersActivity.this, "请选择自提时间", Toast.LENGTH_SHORT).show();
                        } else {
                            // Committing before getFreightCount matters because getFreightCount
                            // branches on peisongFangShi to recompute addressMoney.
                            peisongFangShi = peisongFangShiX;
                            peisongID = peisongIDX;
                            getFreightCount();
                        }
                    }
                    break;
                case R.id.confirmation_orders_submit:
                    // An empty name means no address came from the bill, the default-address call
                    // or the address screen.
                    if (shouhuoname == null || shouhuoname.equals("")) {
                        Toast.makeText(ConfirmationOrdersActivity.this, "请选择收货地址", Toast.LENGTH_SHORT).show();
                    } else {
                        if (peisongFangShi.equals("配送")) {
                            // startPostage is the bill's minimum order value, taken when "配送" is
                            // the store's default method or is picked in the shipping popup.
                            if (z >= startPostage) {
                                if (commonPopupWindowFuKuang != null) {
                                    // The payment popup is built in findById, so this branch is
                                    // the usual one; the price label is refreshed on every opening
                                    // because z and addressMoney may have changed since. Example:
                                    // z 37.5 plus freight 5.0 shows ¥42.5.
                                    ppwindow_recharge_price.setText("¥" + (z + addressMoney));
                                    commonPopupWindowFuKuang.setBackGroundLevel(0.5f);
                                    commonPopupWindowFuKuang.showAtLocation(confirmation_orders_main_rl, Gravity.BOTTOM, 0, 0);
                                } else {
                                    initPpWindow();
                                    commonPopupWindowFuKuang.setBackGroundLevel(0.5f);
                                    commonPopupWindowFuKuang.showAtLocation(confirmation_orders_main_rl, Gravity.BOTTOM, 0, 0);
                                }
                            } else {
                                // Example: z 35.5 with startPostage 40.0 lands here and the toast
                                // shows the minimum as 40.0; with z 45.0 the payment popup opens
                                // instead.
                                Toast.makeText(ConfirmationOrdersActivity.this, "低于起送费" + String.valueOf(startPostage), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // 自提 and 邮寄 skip the minimum-order check and go straight to the
                            // payment popup.
                            if (commonPopupWindowFuKuang != null) {
                                ppwindow_recharge_price.setText("¥" + (z + addressMoney));
                                commonPopupWindowFuKuang.setBackGroundLevel(0.5f);
                                commonPopupWindowFuKuang.showAtLocation(confirmation_orders_main_rl, Gravity.BOTTOM, 0, 0);
                            } else {
                                initPpWindow();
                                commonPopupWindowFuKuang.setBackGroundLevel(0.5f);
                                commonPopupWindowFuKuang.showAtLocation(confirmation_orders_main_rl, Gravity.BOTTOM, 0, 0);
                            }
                        }
                    }

                    break;
            }
        }
    }

    /**
     * The system back key follows the same rule as the title back button.
     */
    @Override
    public void onBackPressed() {
        if (ynweb) {
            startActivity(new Intent(this, WebViewActivity.class).putExtra("url", extras.getString("web", "")));
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Reads the intent, builds the views and list, loads the bill for the chosen mode and only
     * then attaches listeners; initLsn needs ordersAdapter and the views that init and
     * initConfirmationOrdersRv create.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirmation_orders);
        extras = getIntent().getExtras();
        if (extras != null) {
            // ynweb depends only on a non-empty "web" extra, independent of the checkout mode.
            if (!extras.getString("web", "").equals("")) {
                ynweb = true;

            }
        }

        // A "type" extra of "web" selects the single-product path using the serialized "bean"; any
        // other value uses the "ids" and "storid" extras for a cart checkout.
        if (extras.getString("type").equals("web")) {
            bean = (CommodityPayBean) extras.getSerializable("bean");
            storid = bean.getStoreId();
            type = "web";
        } else {
            ids = extras.getString("ids", "");
            storid = extras.getString("storid", "");
            type = "";
        }

        // init has to run before initConfirmationOrdersRv because the RecyclerView is looked up in
        // findById.
        init();
        initConfirmationOrdersRv();
        if (type.equals("")) {
            setData();
        } else {
            initdate();
        }

        initLsn();
    }

    /**
     * Builds a one-store, one-item bill from the CommodityPayBean so the shared adapter and order
     * code can treat a single product like a cart. Numeric fields become text by concatenation
     * with "", matching the bill bean's string fields. The bean carries no shipping methods, so
     * findStoreShippingMethod fetches them before the bill is shown.
     */
    private void initdate() {
        webDate = new ArrayList<>();

        cartBillingStoreVoListBean = new CartBillingBean.DataBean.CartBillingStoreVoListBean();
        cartBillingStoreVoListBean.setStoreId(bean.getStoreId());
        cartBillingStoreVoListBean.setStoreDeliveryFee(bean.getDeliveryCost());
        cartBillingStoreVoListBean.setCartStoreGoodsPrice(bean.getPrice());
        // The bean's store goods rate becomes the bill's minimum-order value, which
        // getUserDefaultAddr reads into startPostage when 配送 is the default method.
        cartBillingStoreVoListBean.setStartPostage(bean.getStoreGoodsRate());

        List<CartBillingBean.DataBean.CartBillingStoreVoListBean.CartGoodsInfoVoListBean> list = new ArrayList<>();
        CartBillingBean.DataBean.CartBillingStoreVoListBean.CartGoodsInfoVoListBean infoVoListBean = new CartBillingBean.DataBean.CartBillingStoreVoListBean.CartGoodsInfoVoListBean();
        infoVoListBean.setId(bean.getId() + "");
        infoVoListBean.setStoreId(bean.getStoreId());
        infoVoListBean.setGoodsId(bean.getGoodsId());
        infoVoListBean.setStoreName(bean.getStoreName());
        infoVoListBean.setStoreGoodsInfoId(bean.getStoreGoodsInfoId());
        infoVoListBean.setGoodsSkuId(bean.getGoodsSkuId() + "");
        infoVoListBean.setSpecificationId(bean.getSpecificationId() + "");
        infoVoListBean.setUserId(bean.getUserId() + "");
        infoVoListBean.setUserNickName(bean.getUserNickName());
        infoVoListBean.setGoodsName(bean.getGoodsName());
        infoVoListBean.setQuantity(bean.getQuantity() + "");
        infoVoListBean.setPrice(bean.getPrice() + "");
        infoVoListBean.setRealPrice(bean.getRealPrice() + "");
        // A null sp1 is stored as empty text; sp2 and sp3 are copied as they are.
        infoVoListBean.setSp1(bean.getSp1() != null ? bean.getSp1() : "");
        infoVoListBean.setSp2(bean.getSp2());
        infoVoListBean.setSp3(bean.getSp3());
        infoVoListBean.setGoodsAttr(bean.getGoodsAttr());
        infoVoListBean.setGoodsPic(bean.getGoodsPic());
        infoVoListBean.setGoodsBrand(bean.getGoodsBrand());
        infoVoListBean.setGoodsSn(bean.getGoodsSn());
        infoVoListBean.setGoodsStockPromptMessage(bean.getGoodsStockPromptMessage());
        infoVoListBean.setCreateDate(bean.getCreateDate());
        infoVoListBean.setModifyDate(bean.getModifyDate());
        infoVoListBean.setDeliveryCost(bean.getDeliveryCost());
        list.add(infoVoListBean);
        cartBillingStoreVoListBean.setCartGoodsInfoVoList(list);

        findStoreShippingMethod(bean.getStoreId());
    }

    /**
     * First step of the web-mode chain: attaches the store's shipping methods to the synthetic
     * bill, then calls getUserDefaultAddr. On failure the chain stops after a toast, so the bill
     * is never shown.
     */
    private void findStoreShippingMethod(String id) {
        HttpSubscribe.findStoreShippingMethod(id, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                FindStoreShippingMethodBean findStoreShippingMethodBean = baseGson.fromJson(result, FindStoreShippingMethodBean.class);
                List<CartBillingBean.DataBean.CartBillingStoreVoListBean.ShippingMethodListBean> shippingMethodListBeans = findStoreShippingMethodBean.getData();
                cartBillingStoreVoListBean.setShippingMethodList(shippingMethodListBeans);
                getUserDefaultAddr();
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(ConfirmationOrdersActivity.this, "" + errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));

    }

    /**
     * Last step of the web-mode chain: shows the synthetic bill, takes the default shipping
     * method, computes z, wraps webDate in cartBillingBean, and finally fills the address fields
     * from the response's "data" object.
     */
    private void getUserDefaultAddr() {
        HttpSubscribe.getUserDefaultAddr(new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    // Added only here, so webDate holds exactly one bill once this callback has
                    // run.
                    webDate.add(cartBillingStoreVoListBean);
                    //展示数据
                    ordersAdapter.setNewData(webDate);
                    for (int i = 0; i < webDate.get(0).getShippingMethodList().size(); i++) {
                        // Every method flagged with default status "1" overwrites the committed
                        // choice, so if several are flagged the last one wins.
                        if (webDate.get(0).getShippingMethodList().get(i).getDefaultStatus().equals("1")) {
                            peisongID = webDate.get(0).getShippingMethodList().get(i).getId();
                            peisongFangShi = webDate.get(0).getShippingMethodList().get(i).getName();
                            if (peisongFangShi.equals("配送")) {
                                // Empty fee texts become "0.00" because Double.valueOf("") throws
                                // NumberFormatException.
                                if (cartBillingStoreVoListBean.getStoreDeliveryFee().equals("")) {
                                    cartBillingStoreVoListBean.setStoreDeliveryFee("0.00");
                                }
                                if (cartBillingStoreVoListBean.getStartPostage().equals("")) {
                                    cartBillingStoreVoListBean.setStartPostage("0.00");
                                }
                                addressMoney = Double.valueOf(cartBillingStoreVoListBean.getStoreDeliveryFee());
                                startPostage = Double.valueOf(cartBillingStoreVoListBean.getStartPostage());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // z is computed in a finally block so that an exception in the shipping loop,
                    // such as a missing default status, still leaves a total on screen and
                    // cartBillingBean set.
                    z = 0;

                    try {
                        // A quantity of "0" or "" counts the price once; otherwise price is
                        // multiplied by quantity. Example: price "12.50" and quantity "3" give z
                        // 37.5; quantity "" gives 12.5.
                        if (webDate.get(0).getCartGoodsInfoVoList().get(0).getQuantity().equals("0")
                                || webDate.get(0).getCartGoodsInfoVoList().get(0).getQuantity().equals("")) {
                            z = Double.valueOf(webDate.get(0).getCartStoreGoodsPrice());
                        } else {
                            z = Double.valueOf(webDate.get(0).getCartStoreGoodsPrice())
                                    * Double.valueOf(webDate.get(0).getCartGoodsInfoVoList().get(0).getQuantity());
                        }
                    } catch (Exception e) {

                    } finally {
                        confirmation_orders_total_price.setText("" + DoubleTest.fun1(z));
                        // Wrapping webDate here lets the popup, freight and order code keep
                        // reading cartBillingBean.getData().getCartBillingStoreVoList().get(0) in
                        // web mode as well.
                        cartBillingBean = new CartBillingBean();
                        CartBillingBean.DataBean dataBean = new CartBillingBean.DataBean();
                        dataBean.setCartBillingStoreVoList(webDate);
                        cartBillingBean.setData(dataBean);
                    }
                }

                //接收地址
                JSONObject object = null;
                String data = null;
                // The address sits under the response's "data" key and is parsed on its own, apart
                // from the bill.
                try {
                    object = new JSONObject(result);
                    data = object.getString("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // This total includes freight, replacing the goods-only figure set in the finally
                // block. Example: z 37.5 with a delivery fee of "5.00" shows 42.5.
                confirmation_orders_total_price.setText("" + DoubleTest.fun1(z + addressMoney));
                ordersAdapter.setNewData(webDate);

                userReceiveAddress = baseGson.fromJson(data, CartBillingBean.DataBean.UserReceiveAddressBean.class);
                IDaddress = userReceiveAddress.getId();
                shouhuoname = userReceiveAddress.getName();
                shouhuophone = userReceiveAddress.getPhoneNumber();
                getProvince = userReceiveAddress.getProvince();
                getCity = userReceiveAddress.getCity();
                getRegion = userReceiveAddress.getRegion();
                detailAddress = userReceiveAddress.getDetailAddress();
                latitude = userReceiveAddress.getLatitude();
                longitude = userReceiveAddress.getLongitude();

                confirmation_orders_contact_detail.setText("收货人：" + userReceiveAddress.getName() + "   " + userReceiveAddress.getPhoneNumber());
                tv_address.setText("收货地址：" + userReceiveAddress.getProvince() + userReceiveAddress.getCity() + userReceiveAddress.getRegion() + userReceiveAddress.getDetailAddress());
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(ConfirmationOrdersActivity.this, "" + errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /**
     * Looks up the page views, sets the title, registers for EventBus payment results and
     * prebuilds the payment popup; the registration here pairs with the unregister in onDestroy.
     */
    private void findById() {
        titleName = (TextView) findViewById(R.id.title_name);
        title_more = (TextView) findViewById(R.id.title_more);
        titleBack = (TextView) findViewById(R.id.title_back);
        titleBackBtn = (RelativeLayout) findViewById(R.id.title_back_btn);
        confirmation_orders_main_rl = (RelativeLayout) findViewById(R.id.confirmation_orders_main_rl);
        confirmation_orders_submit = (TextView) findViewById(R.id.confirmation_orders_submit);
        confirmation_orders_submit.setOnClickListener(new ConfirmationOrdersOnClickLsn());
        confirmation_orders_contact_detail = (TextView) findViewById(R.id.confirmation_orders_contact_detail);
        confirmation_orders_total_price = (TextView) findViewById(R.id.confirmation_orders_total_price);
        tv_address = (TextView) findViewById(R.id.tv_address);
        confirmation_orders_rv = (RecyclerView) findViewById(R.id.confirmation_orders_rv);
        confirmation_orders_manage_btn = (RelativeLayout) findViewById(R.id.confirmation_orders_manage_btn);

        titleName.setText("确认订单");
        titleBack.setBackgroundResource(R.mipmap.back_icon_black);
        title_more.setVisibility(View.INVISIBLE);
        EventBus.getDefault().register(this);
        initPpWindow();
    }

    /**
     * Receives the WeChat payment outcome posted through EventBus, delivered on the main thread.
     * errorCode 0 counts as paid and closes the screen, returning to the web page when ynweb is
     * set; any other code only shows a failure toast so the user can try again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void msgEventBus(MsgWxOnSuccess msgWxOnSuccess) {
        if (msgWxOnSuccess.errorCode == 0) {
            Toast.makeText(ConfirmationOrdersActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
            if (ynweb) {
                startActivity(new Intent(this, WebViewActivity.class).putExtra("url", extras.getString("web", "")));
                finish();
            } else {
                finish();
            }
            finish();
        } else {
            Toast.makeText(ConfirmationOrdersActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        // removeAllStickyEvents clears sticky events of every type on the default bus, not only
        // payment ones, before unregistering.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Cart-mode load: fetches the bills and default address for ids, fills the address fields,
     * shows the bills, takes the first store's default shipping method and sums z over all stores.
     */
    private void cartBilling() {
        HttpSubscribe.cartBilling(ids, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                cartBillingBean = baseGson.fromJson(result, CartBillingBean.class);
                //接收地址
                CartBillingBean.DataBean.UserReceiveAddressBean userReceiveAddressBean = cartBillingBean.getData().getUserReceiveAddress();
                shouhuoname = userReceiveAddressBean.getName();
                shouhuophone = userReceiveAddressBean.getPhoneNumber();
                getProvince = userReceiveAddressBean.getProvince();
                getCity = userReceiveAddressBean.getCity();
                getRegion = userReceiveAddressBean.getRegion();
                detailAddress = userReceiveAddressBean.getDetailAddress();
                latitude = userReceiveAddressBean.getLatitude();
                longitude = userReceiveAddressBean.getLongitude();

                confirmation_orders_contact_detail.setText("收货人：" + userReceiveAddressBean.getName() + "   " + userReceiveAddressBean.getPhoneNumber());
                tv_address.setText("收货地址：" + userReceiveAddressBean.getProvince() + userReceiveAddressBean.getCity() + userReceiveAddressBean.getRegion() + userReceiveAddressBean.getDetailAddress());

                //展示数据
                ordersAdapter.setNewData(cartBillingBean.getData().getCartBillingStoreVoList());
                IDaddress = cartBillingBean.getData().getUserReceiveAddress().getId();
                // Only the first store's methods are scanned, so other stores' defaults are not
                // applied here.
                for (int i = 0; i < cartBillingBean.getData().getCartBillingStoreVoList().get(0).getShippingMethodList().size(); i++) {

                    if (cartBillingBean.getData().getCartBillingStoreVoList().get(0).getShippingMethodList().get(i).getDefaultStatus().equals("1")) {
                        peisongID = cartBillingBean.getData().getCartBillingStoreVoList().get(0).getShippingMethodList().get(i).getId();
                        peisongFangShi = cartBillingBean.getData().getCartBillingStoreVoList().get(0).getShippingMethodList().get(i).getName();
                        // Only 配送 sets a fee and minimum; with any other default addressMoney
                        // stays 0 and startPostage is not set.
                        if (peisongFangShi.equals("配送")) {

                            addressMoney = Double.valueOf(cartBillingBean.getData().getCartBillingStoreVoList().get(0).getStoreDeliveryFee());
                            startPostage = Double.valueOf(cartBillingBean.getData().getCartBillingStoreVoList().get(0).getStartPostage());
                        }
                    }
                }
                z = 0;
                // Example: two stores with cart prices "20.00" and "15.50" give z 35.5, and a
                // delivery fee of 5 makes the shown total 40.5.
                for (int i = 0; i < cartBillingBean.getData().getCartBillingStoreVoList().size(); i++) {
                    z = Double.valueOf(cartBillingBean.getData().getCartBillingStoreVoList().get(i).getCartStoreGoodsPrice()) + z;
                }
                confirmation_orders_total_price.setText("" + DoubleTest.fun1(z + addressMoney));
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(ConfirmationOrdersActivity.this, "" + errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }


    /**
     * Vertical list of store bills; setAutoMeasureEnabled lets it size to its content.
     */
    private void initConfirmationOrdersRv() {
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setAutoMeasureEnabled(true);
        confirmation_orders_rv.setLayoutManager(layoutManager);
        ordersAdapter = new ConfirmationOrdersAdapter();
        confirmation_orders_rv.setAdapter(ordersAdapter);
    }

    /**
     * Cart-mode counterpart of initdate; it only calls cartBilling.
     */
    private void setData() {

        cartBilling();

    }

    @Override
    protected void init() {
        findById();
    }

    @Override
    protected void initLsn() {
        confirmation_orders_manage_btn.setOnClickListener(new ConfirmationOrdersOnClickLsn());
        titleBackBtn.setOnClickListener(new ConfirmationOrdersOnClickLsn());
        ordersAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_confirmation_orders_distribution_mode:
                        // An address must be set first; the delivery range check and the 邮寄
                        // freight quote read its fields.
                        if (shouhuoname.equals("")) {
                            Toast.makeText(ConfirmationOrdersActivity.this, "请先选择地址", Toast.LENGTH_SHORT).show();
                        } else {
                            item_confirmation_orders_mode = (TextView) view.findViewById(R.id.item_confirmation_orders_mode);
                            item_confirmation_orders_date = (TextView) view.findViewById(R.id.item_confirmation_orders_date);

                            // Cart mode reads the tapped store's methods from cartBillingBean, web
                            // mode from webDate.
                            if (type.equals("")) {
                                shippingMethodList = cartBillingBean.getData().getCartBillingStoreVoList().get(position).getShippingMethodList();
                            } else {
                                shippingMethodList = webDate.get(position).getShippingMethodList();
                            }
                            // The popup is rebuilt on every tap; initPpwindowRv and the listeners
                            // below use popup views that getChildView stores in fields.
                            initPoPupWindow(shippingMethodList, item_confirmation_orders_mode, item_confirmation_orders_date);

                            initPpwindowRv();
                            ppwindow_confirmation_orders_selfmention_location.setOnClickListener(new ConfirmationOrdersOnClickLsn());
                            ppwindow_confirmation_orders_do_business_date.setOnClickListener(new ConfirmationOrdersOnClickLsn());
                            ppwindow_confirmation_orders_submit.setOnClickListener(new ConfirmationOrdersOnClickLsn());
                            commonPopupWindow.setBackGroundLevel(0.5f);
                            commonPopupWindow.showAtLocation(confirmation_orders_main_rl, Gravity.BOTTOM, 0, 0);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Asks the server whether the stored latitude and longitude lie within the store's delivery
     * area. If so, isPay is called with the address and store id and, on success, the order is
     * created for the current mode; otherwise a toast asks for another shipping method. Called
     * only with position 0.
     */
    private void getSupportDelivery(final int position) {
        HttpSubscribe.getSupportDelivery(latitude, longitude,
                cartBillingBean.getData().getCartBillingStoreVoList().get(position).getShippingMethodList().get(0).getStoreId()
                , new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(String result) {
                        Gson gson = new Gson();
                        SupportDeliveryBean supportDeliveryBean = gson.fromJson(result, SupportDeliveryBean.class);
                        if (supportDeliveryBean.isData()) {
                            // isPay takes its store id from the first store, whatever position was
                            // checked.
                            HttpSubscribe.isPay(IDaddress, cartBillingBean.getData().getCartBillingStoreVoList().get(0)
                                            .getShippingMethodList().get(0).getStoreId()
                                    , new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                                        @Override
                                        public void onSuccess(String result) {

                                            if (type.equals("")) {
                                                generateOrderByCart();
                                            } else {
                                                generateOrderBySingle();
                                            }

                                        }

                                        @Override
                                        public void onFault(String errorMsg) {
                                            Toast.makeText(ConfirmationOrdersActivity.this, "" + errorMsg, Toast.LENGTH_SHORT).show();
                                        }
                                    }, ConfirmationOrdersActivity.this));
                        } else {
                            Toast.makeText(ConfirmationOrdersActivity.this, "地址超出商家配送范围请换种配送方式", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFault(String errorMsg) {
                        Toast.makeText(ConfirmationOrdersActivity.this, "" + errorMsg, Toast.LENGTH_SHORT).show();
                    }
                }));

    }

    /**
     * Fills a three-column pickup-date grid with unselected rows built from
     * DateUtils.getSevendate(6). The child-click listener attached here does nothing.
     */
    private void initPpwindowRv() {
        mDatas.clear();
        List<String> sevendate = DateUtils.getSevendate(6);
        for (int i = 0; i < sevendate.size(); i++) {
            PpwindowConfirmationOrdersBean pp = new PpwindowConfirmationOrdersBean();
            pp.setSelect(false);
            pp.setSelfMentionDate(sevendate.get(i));
            mDatas.add(pp);
        }
        gridLayoutManager = new GridLayoutManager(this, 3);
        ppwindow_confirmation_orders_selfmention_rv.setLayoutManager(gridLayoutManager);
        ppwindowConfirmationOrdersAdapter = new PpwindowConfirmationOrdersAdapter(mDatas);
        ppwindow_confirmation_orders_selfmention_rv.setAdapter(ppwindowConfirmationOrdersAdapter);
        ppwindowConfirmationOrdersAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }

    /**
     * Builds the shipping popup for one store's methods. getChildView turns them into the choice
     * list, highlights the committed method, shows pickup location and hours when 自提 is committed,
     * and sets the pending choice that the popup's submit commits.
     */
    private void initPoPupWindow(final List<CartBillingBean.DataBean.CartBillingStoreVoListBean.ShippingMethodListBean> shippingMethodList,
                                 final TextView view, final TextView tvdate) {
        commonPopupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.ppwindow_confirmation_orders)
                .setOutsideTouchable(true)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .setAnimationStyle(R.style.pop_shop_anim)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(final View view, int layoutResId) {
                        //在这里设置控件的点击事件
                        address.clear();
                        // Only the names 自提, 配送 and 邮寄 become choices; methods with any other name
                        // are left out of address.
                        for (int i = 0; i < shippingMethodList.size(); i++) {
                            PeiSongBean bean = new PeiSongBean();
                            if (shippingMethodList.get(i).getName().equals("自提")) {
                                bean.setAddresspeisong("自提");
                                if (peisongFangShi.equals("自提")) {
                                    bean.setYN(true);
                                }
                                address.add(bean);
                            } else if (shippingMethodList.get(i).getName().equals("配送")) {
                                bean.setAddresspeisong("配送");
                                if (peisongFangShi.equals("配送")) {
                                    bean.setYN(true);
                                }
                                address.add(bean);
                            } else if (shippingMethodList.get(i).getName().equals("邮寄")) {
                                bean.setAddresspeisong("邮寄");
                                if (peisongFangShi.equals("邮寄")) {
                                    bean.setYN(true);
                                }
                                address.add(bean);
                            }
                        }
                        rl_address = (RecyclerView) view.findViewById(R.id.rl_address);
                        gridLayoutManager = new GridLayoutManager(ConfirmationOrdersActivity.this, 3);
                        rl_address.setLayoutManager(gridLayoutManager);
                        classifyAdapter = new ShopShopAddressAdapter();
                        rl_address.setAdapter(classifyAdapter);
                        classifyAdapter.setNewData(address);
                        ImageView ppwindow_confirmation_orders_close_btn = (ImageView) view.findViewById(R.id.ppwindow_confirmation_orders_close_btn);
                        ppwindow_confirmation_orders_selfmention_location = (TextView) view.findViewById(R.id.ppwindow_confirmation_orders_selfmention_location);
                        ppwindow_confirmation_orders_do_business_date = (TextView) view.findViewById(R.id.ppwindow_confirmation_orders_do_business_date);
                        ppwindow_confirmation_orders_selfmention_rv = (RecyclerView) view.findViewById(R.id.ppwindow_confirmation_orders_selfmention_rv);
                        ppwindow_confirmation_orders_submit = (TextView) view.findViewById(R.id.ppwindow_confirmation_orders_submit);
                        ll_dizhi = (LinearLayout) view.findViewById(R.id.ll_dizhi);
                        ppwindow_confirmation_orders_close_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                commonPopupWindow.dismiss();
                            }
                        });

                        // The pending choice starts as the first listed entry and the first
                        // store's first method id, so submitting without tapping commits that
                        // entry.
                        if (peisongFangShi.equals("自提")) {
                            ll_dizhi.setVisibility(View.VISIBLE);
                            // The pickup location and hours shown come from the first method's
                            // shop address.
                            ppwindow_confirmation_orders_selfmention_location.setText(shippingMethodList.get(0)
                                    .getShopAddressVo().getRegion() + shippingMethodList.get(0).getShopAddressVo().getAddresses());
                            ppwindow_confirmation_orders_do_business_date.setText(shippingMethodList.get(0).getShopAddressVo().getBusinessWeek() + "   "
                                    + shippingMethodList.get(0).getShopAddressVo().getBusinessStartHour() + "---"
                                    + shippingMethodList.get(0).getShopAddressVo().getBusinessEndHour());
                            peisongFangShiX = address.get(0).getAddresspeisong();
                            peisongIDX = cartBillingBean.getData().getCartBillingStoreVoList().get(0).getShippingMethodList().get(0).getId();

                        } else {
                            ll_dizhi.setVisibility(View.INVISIBLE);
                            peisongIDX = cartBillingBean.getData().getCartBillingStoreVoList().get(0).getShippingMethodList().get(0).getId();
                            peisongFangShiX = address.get(0).getAddresspeisong();
                        }
                        classifyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // Tapping the highlighted entry clears both pending values, which
                                // the popup's submit then rejects; tapping another entry makes it
                                // the only highlighted one. Example: with 自提 and 配送 listed and 自提
                                // highlighted, tapping 配送 leaves only 配送 highlighted and sets
                                // peisongFangShiX to 配送.
                                peisongFangShiX = "";
                                peisongIDX = "";
                                if (address.get(position).isYN()) {
                                    address.get(position).setYN(false);
                                    peisongFangShiX = "";
                                    peisongIDX = "";
                                } else {
                                    address.get(position).setYN(true);
                                    for (int i = 0; i < address.size(); i++) {
                                        if (i != position) {
                                            address.get(i).setYN(false);
                                        }
                                    }
                                    peisongFangShiX = address.get(position).getAddresspeisong();
                                    // The id is read at the same position in the first store's
                                    // method list.
                                    peisongIDX = cartBillingBean.getData().getCartBillingStoreVoList().
                                            get(0).getShippingMethodList().get(position).getId();
                                }

                                // The pickup block is shown for a tapped 自提 entry even when the
                                // tap deselected it.
                                if (address.get(position).getAddresspeisong().equals("自提")) {
                                    ll_dizhi.setVisibility(View.VISIBLE);
                                    ppwindow_confirmation_orders_selfmention_location.setText(shippingMethodList.get(position)
                                            .getShopAddressVo().getRegion() + shippingMethodList.get(position).getShopAddressVo().getAddresses());
                                    ppwindow_confirmation_orders_do_business_date.setText(shippingMethodList.get(position).getShopAddressVo().getBusinessWeek() + "   "
                                            + shippingMethodList.get(position).getShopAddressVo().getBusinessStartHour() + "---"
                                            + shippingMethodList.get(position).getShopAddressVo().getBusinessEndHour());

                                }else{
                                    ll_dizhi.setVisibility(View.INVISIBLE);
                                }
                                classifyAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                })
                .create();
    }

    /**
     * Marks one pickup date as selected and clears the others; tapping a date that is already
     * selected leaves the list unchanged.
     */
    public void SelectListener(int position) {
        if (mDatas.get(position).isSelect()) {
            mDatas.get(position).setSelect(true);
        } else {
            for (int i = 0; i < mDatas.size(); i++) {
                if (i == position) {
                    mDatas.get(i).setSelect(true);
                } else {
                    mDatas.get(i).setSelect(false);
                }
            }
        }
        ppwindowConfirmationOrdersAdapter.notifyDataSetChanged();
    }

    /**
     * Creates a web-mode order for the single synthetic item from the note typed in row 0, the
     * committed shipping choice and the address, then pays through the channel in payType. Returns
     * early with a toast when no method is committed or 自提 has no date.
     */
    private void generateOrderBySingle() {
        LittleGenerateOrderBySingleBean littleGenerateOrderBySingleBean = new LittleGenerateOrderBySingleBean();
        CartBillingBean.DataBean.CartBillingStoreVoListBean.CartGoodsInfoVoListBean webcartBillingVoListBean = webDate.get(0).getCartGoodsInfoVoList().get(0);

        // The note is read from row 0's EditText at submit time rather than from stored state.
        ed_liuyan = (EditText) ordersAdapter.getViewByPosition(confirmation_orders_rv, 0, R.id.ed_liuyan);

        littleGenerateOrderBySingleBean.setNote(ed_liuyan.getText().toString());
        littleGenerateOrderBySingleBean.setFreightAmount(addressMoney + "");
        littleGenerateOrderBySingleBean.setGoodsId(webcartBillingVoListBean.getGoodsId());
        littleGenerateOrderBySingleBean.setGoodsSkuId(webcartBillingVoListBean.getGoodsSkuId());
        littleGenerateOrderBySingleBean.setPrice(webcartBillingVoListBean.getPrice());
        littleGenerateOrderBySingleBean.setQuantity(webcartBillingVoListBean.getQuantity());
        littleGenerateOrderBySingleBean.setShippingId(peisongID);
        littleGenerateOrderBySingleBean.setStoreName(webcartBillingVoListBean.getStoreName());
        littleGenerateOrderBySingleBean.setGoodsAttr(bean.getGoodsAttr());
        if (peisongFangShi.equals("")) {
            Toast.makeText(ConfirmationOrdersActivity.this, "请选择配送方式", Toast.LENGTH_SHORT).show();
            return;
        } else if (peisongFangShi.equals("自提") && addressTimePostion != -1) {
            // The method is found by name in cartBillingBean but its date list is read from
            // webDate at the same index; in web mode both point at the same list.
            for (int i = 0; i < cartBillingBean.getData().getCartBillingStoreVoList().get(0).getShippingMethodList().size(); i++) {
                if (cartBillingBean.getData().getCartBillingStoreVoList().get(0).getShippingMethodList().get(i).getName().equals("自提")) {
                    littleGenerateOrderBySingleBean.setShippingTime(webDate.get(0).getShippingMethodList().get(i).getShopAddressVo().getDateList().get(addressTimePostion).toString());
                }

            }

        } else if (peisongFangShi.equals("自提") && addressTimePostion == -1) {
            Toast.makeText(ConfirmationOrdersActivity.this, "请选择自提时间", Toast.LENGTH_SHORT).show();
            return;
        } else {
            littleGenerateOrderBySingleBean.setShippingTime("");
        }
        littleGenerateOrderBySingleBean.setSp1(webcartBillingVoListBean.getSp1());
        littleGenerateOrderBySingleBean.setSp2(webcartBillingVoListBean.getSp2());
        littleGenerateOrderBySingleBean.setSp3(webcartBillingVoListBean.getSp3());
        littleGenerateOrderBySingleBean.setStoreId(webcartBillingVoListBean.getStoreId());
        littleGenerateOrderBySingleBean.setStoreName(webcartBillingVoListBean.getStoreName());
        littleGenerateOrderBySingleBean.setUserAddressId(IDaddress);
        // The bean is sent as a JSON request body with a UTF-8 JSON media type.
        String orderJson = baseGson.toJson(littleGenerateOrderBySingleBean);
        HttpSubscribe.generateOrderBySingle(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), orderJson)
                , new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(String result) {
                        Gson gson = new Gson();
                        generateOrderByCartJieShouBean = gson.fromJson(result, GenerateOrderByCartJieShouBean.class);
                        dingDanNumber = generateOrderByCartJieShouBean.getData();
                        // payType starts at "2" and the checkboxes only set "1" or "2".
                        if (payType.equals("0")) {
                            Toast.makeText(ConfirmationOrdersActivity.this, "必须选择一种支付方式", Toast.LENGTH_SHORT).show();
                        } else if (payType.equals("1")) {
                            AppPayAiLi();
                        } else if (payType.equals("2")) {
                            WXPay();
                        }
                    }

                    @Override
                    public void onFault(String errorMsg) {
                        Toast.makeText(ConfirmationOrdersActivity.this, "" + errorMsg, Toast.LENGTH_SHORT).show();
                    }
                }, ConfirmationOrdersActivity.this));
    }

    /**
     * Applies the committed method to the freight. 自提 sets it to 0; 配送 reads the store delivery
     * fee and minimum from the bills; 邮寄 asks the server for a quote and finishes later through
     * mHandler message 0; any other value just closes the popup. 自提 and 配送 update the totals and
     * close the popup at once. The row's mode label is then set, and its date view hidden unless
     * 配送.
     */
    private void getFreightCount() {
        if (peisongFangShi.equals("自提")) {
            addressMoney = 0;
            // Example: z 37.5 with 自提 shows a total of 37.5 and a row freight of 0.0.
            confirmation_orders_total_price.setText("" + DoubleTest.fun1((z + addressMoney)));
            ((TextView) ordersAdapter.getViewByPosition(confirmation_orders_rv,
                    0, R.id.item_confirmation_orders_freight)).setText("" + addressMoney);
            commonPopupWindow.dismiss();
        } else if (peisongFangShi.equals("配送")) {
            if (type.equals("")) {
                // Each store overwrites addressMoney and startPostage whenever shippingMethodList
                // contains 配送, so the values of the last such store remain.
                for (int j = 0; j < cartBillingBean.getData().getCartBillingStoreVoList().size(); j++) {
                    List<CartBillingBean.DataBean.CartBillingStoreVoListBean.ShippingMethodListBean> list = cartBillingBean.getData().getCartBillingStoreVoList().get(j).getShippingMethodList();
                    for (int i = 0; i < shippingMethodList.size(); i++) {
                        if (shippingMethodList.get(i).getName().equals("配送")) {
                            addressMoney = Double.valueOf(cartBillingBean.getData().getCartBillingStoreVoList().get(j).getStoreDeliveryFee());
                            startPostage = Double.valueOf(cartBillingBean.getData().getCartBillingStoreVoList().get(j).getStartPostage());
                        }
                    }
                }

            } else {
                // Web mode has a single bill, so its own method list decides.
                for (int j = 0; j < webDate.size(); j++) {
                    List<CartBillingBean.DataBean.CartBillingStoreVoListBean.ShippingMethodListBean> list = webDate.get(j).getShippingMethodList();
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getName().equals("配送")) {
                            addressMoney = Double.valueOf(webDate.get(j).getStoreDeliveryFee());
                            startPostage = Double.valueOf(webDate.get(j).getStartPostage());
                        }
                    }
                }

            }


            confirmation_orders_total_price.setText("" + DoubleTest.fun1((z + addressMoney)));
            ((TextView) ordersAdapter.getViewByPosition(confirmation_orders_rv,
                    0, R.id.item_confirmation_orders_freight)).setText("" + addressMoney);
            commonPopupWindow.dismiss();
        } else if (peisongFangShi.equals("邮寄")) {
            // Builds goods id and amount pairs from the first store's items for the quote; amounts
            // are parsed with Integer.valueOf, so a non-integer quantity throws
            // NumberFormatException.
            listpeisongBean = new ArrayList<>();
            for (int i = 0; i < cartBillingBean.getData().getCartBillingStoreVoList().get(0).getCartGoodsInfoVoList().size(); i++) {
                freightCountGoodsVoListBean = new PostPeiSongBean.FreightCountGoodsVoListBean();

                freightCountGoodsVoListBean.setGoodsAmount(Integer.valueOf(cartBillingBean.getData().getCartBillingStoreVoList().
                        get(0).getCartGoodsInfoVoList().get(i).getQuantity()));
                freightCountGoodsVoListBean.setGoodsId(cartBillingBean.getData().getCartBillingStoreVoList().
                        get(0).getCartGoodsInfoVoList().get(i).getGoodsId());
                listpeisongBean.add(freightCountGoodsVoListBean);
            }

            // The destination is the address parts joined with no separator, and storid names the
            // seller. The popup stays open until mHandler handles message 0.
            getFreightCount(new Gson().toJson(listpeisongBean),
                    getProvince + getCity + getRegion + detailAddress, storid);
        } else {
            commonPopupWindow.dismiss();
        }

        //配送方式
        item_confirmation_orders_mode.setText(peisongFangShi);
        if (!peisongFangShi.equals("配送")) {
            item_confirmation_orders_date.setVisibility(View.GONE);
        }


    }


    /**
     * Cart-mode order creation: builds the store order JSON from the note, committed method,
     * freight and pickup details, joins the first store's cart item ids, and passes both to
     * payZhiFu. Toasts and returns when no method is committed or 自提 lacks a date.
     */
    private void generateOrderByCart() {
        generateOrderByCartBean = new GenerateOrderByCartBean();

        ed_liuyan = (EditText) ordersAdapter.getViewByPosition(confirmation_orders_rv, 0, R.id.ed_liuyan);

        generateOrderByCartBean.setNote(ed_liuyan.getText().toString());
        generateOrderByCartBean.setShippingId(peisongID);

        // For 自提, selfAddresses carries the receiving address text from the address fields, not
        // the shop address.
        if (peisongFangShi.equals("自提")) {
            generateOrderByCartBean.setSelfAddresses(getProvince + getCity + getRegion + detailAddress);
        } else {
            generateOrderByCartBean.setSelfAddresses("");
        }

        // Freight is sent as its double text, so 5.0 becomes "5.0".
        generateOrderByCartBean.setFreightAmount(addressMoney + "");
        if (peisongFangShi.equals("")) {
            Toast.makeText(ConfirmationOrdersActivity.this, "请选择配送方式", Toast.LENGTH_SHORT).show();
            return;
        } else if (peisongFangShi.equals("自提") && addressTimePostion != -1) {
            for (int i = 0; i < cartBillingBean.getData().getCartBillingStoreVoList().get(0).getShippingMethodList().size(); i++) {
                if (cartBillingBean.getData().getCartBillingStoreVoList().get(0).getShippingMethodList().get(i).getName().equals("自提")) {
                    // The date is the entry at addressTimePostion in the 自提 method's date list;
                    // with the starting value 1 that is the second date.
                    generateOrderByCartBean.setShippingTime(cartBillingBean.getData().getCartBillingStoreVoList().get(0).getShippingMethodList().get(i).getShopAddressVo().getDateList().get(addressTimePostion).toString());
                }

            }

        } else if (peisongFangShi.equals("自提") && addressTimePostion == -1) {
            Toast.makeText(ConfirmationOrdersActivity.this, "请选择自提时间", Toast.LENGTH_SHORT).show();
            return;
        } else {
            generateOrderByCartBean.setShippingTime("");
        }
        Gson gson = new Gson();
        storeOrderJson = gson.toJson(generateOrderByCartBean);

        // Joins the item ids with commas and no trailing comma. Example: ids 7, 9 and 12 give
        // "7,9,12".
        stringBuffer = new StringBuffer();
        for (int i = 0; i < cartBillingBean.getData().getCartBillingStoreVoList().get(0).getCartGoodsInfoVoList().size(); i++) {
            String idbuffer = cartBillingBean.getData().getCartBillingStoreVoList().get(0).getCartGoodsInfoVoList().get(i).getId();
            if (cartBillingBean.getData().getCartBillingStoreVoList().get(0).getCartGoodsInfoVoList().size() - 1 == i) {
                stringBuffer.append(idbuffer);
            } else {
                stringBuffer.append(idbuffer + ",");
            }
        }

        payZhiFu(storeOrderJson, stringBuffer);
    }

    /**
     * Sends the cart ids, address id, the first item's store id and the order JSON; the response
     * data is the order number, which then goes to WXPay or AppPayAiLi according to payType.
     */
    private void payZhiFu(String storeOrderJson, StringBuffer cartIds) {
        HttpSubscribe.generateOrderByCart(cartIds.toString(), IDaddress
                , cartBillingBean.getData().getCartBillingStoreVoList().get(0).getCartGoodsInfoVoList().get(0)
                        .getStoreId(), storeOrderJson, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                generateOrderByCartJieShouBean = gson.fromJson(result, GenerateOrderByCartJieShouBean.class);
                dingDanNumber = generateOrderByCartJieShouBean.getData();
                if (payType.equals("0")) {
                    Toast.makeText(ConfirmationOrdersActivity.this, "必须选择一种支付方式", Toast.LENGTH_SHORT).show();
                } else if (payType.equals("1")) {
                    AppPayAiLi();
                } else if (payType.equals("2")) {
                    WXPay();
                }
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(ConfirmationOrdersActivity.this, "" + errorMsg, Toast.LENGTH_SHORT).show();
            }
        }, ConfirmationOrdersActivity.this));
    }


    /**
     * Server freight quote for 邮寄. The result replaces addressMoney and mHandler message 0
     * refreshes the row freight, row total and page total, then closes the shipping popup; on
     * failure a toast shows and the popup stays open.
     */
    private void getFreightCount(String productList, String destination, String sellersId) {
        HttpSubscribe.getFreightCount(productList, destination, sellersId, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                GetFreightCountBean getFreightCountBean = gson.fromJson(result, GetFreightCountBean.class);
                addressMoney = getFreightCountBean.getData();
                // The view updates go through mHandler, whose handleMessage runs on the main
                // thread.
                mHandler.sendEmptyMessage(0);
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(ConfirmationOrdersActivity.this, "" + errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /**
     * Address label, declared here but assigned in findById with the other views.
     */
    private TextView tv_address;
    private PayUtils payUtils;

    /**
     * Created on the main thread as the activity is built, so handleMessage runs there. Message 0
     * finishes a 邮寄 freight quote; message 1 carries the Alipay result map from the payment
     * thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 0:
                    // Only row 0's freight and total labels are updated; with several stores the
                    // other rows keep their text.
                    TextView item_confirmation_orders_freight = (TextView) ordersAdapter.getViewByPosition(confirmation_orders_rv,
                            0, R.id.item_confirmation_orders_freight);
                    TextView item_confirmation_orders_total_price = (TextView) ordersAdapter.getViewByPosition(confirmation_orders_rv,
                            0, R.id.item_confirmation_orders_total_price);
                    item_confirmation_orders_freight.setText("" + addressMoney);
                    item_confirmation_orders_total_price.setText("" + DoubleTest.fun1(z + addressMoney));

                    confirmation_orders_total_price.setText("" + DoubleTest.fun1(z + addressMoney));
                    commonPopupWindow.dismiss();
                    break;
                case 1:

                    // 支付宝回调
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(ConfirmationOrdersActivity.this, "支付成功", Toast.LENGTH_LONG).show();
                        // A successful payment closes the screen, returning to the web page when
                        // ynweb is set; a failure leaves it open for another try.
                        if (ynweb) {
                            startActivity(new Intent(ConfirmationOrdersActivity.this, WebViewActivity.class).putExtra("url", extras.getString("web", "")));
                            finish();
                        } else {
                            finish();
                        }
                    } else {
                        Toast.makeText(ConfirmationOrdersActivity.this, "支付失败", Toast.LENGTH_LONG).show();

                    }
                    break;
            }
        }

    };

    /**
     * Takes the address chosen on ReceivingAddressActivity. Only request and result code 111 with
     * extras are accepted; any other result keeps the current address.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 111 && resultCode == 111) {
            if (data.getExtras() != null) {
                Bundle bundle = data.getExtras();
                getProvince = bundle.getString("getProvince", "");
                getCity = bundle.getString("getCity", "");
                getRegion = bundle.getString("getRegion", "");
                detailAddress = bundle.getString("getDetailAddress", "");
                shouhuoname = bundle.getString("name", "");
                shouhuophone = bundle.getString("phone", "");
                IDaddress = bundle.getString("IDaddress", "");
                // latitude and longitude are read with get and turned into text so any stored
                // value type works; a missing key gives an empty string, which getSupportDelivery
                // then sends.
                latitude = bundle.containsKey("latitude") ? bundle.get("latitude") + "" : "";
                longitude = bundle.containsKey("longitude") ? bundle.get("longitude") + "" : "";

                confirmation_orders_contact_detail.setText("收货人：" + shouhuoname + "   " + shouhuophone);
                tv_address.setText("收货地址：" + getProvince + getCity + getRegion + detailAddress);
            }

        }
    }

    //自定义支付方式的弹窗
    private void initPpWindow() {
        // Builds the payment popup, which does not close on outside taps. getChildView keeps
        // ppwindow_recharge_price in a field so the order submit handler can refresh the amount on
        // each opening.
        commonPopupWindowFuKuang = new CommonPopupWindow.Builder(this)
                .setView(R.layout.ppwindow_recharge_news)
                .setOutsideTouchable(false)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {

                    private ImageView imageView;
                    private CheckBox ppwindow_recharge_check;
                    private CheckBox ppwindow_recharge_check1;
                    private TextView tv_zhifu;

                    @Override
                    public void getChildView(View view, int layoutResId) {
                        imageView = (ImageView) view.findViewById(R.id.ppwindow_recharge_close_btn);
                        tv_zhifu = (TextView) view.findViewById(R.id.tv_zhifu);
                        ppwindow_recharge_price = (TextView) view.findViewById(R.id.ppwindow_recharge_price);
                        ppwindow_recharge_check = (CheckBox) view.findViewById(R.id.ppwindow_recharge_check);
                        ppwindow_recharge_check1 = (CheckBox) view.findViewById(R.id.ppwindow_recharge_check1);
                        // The two checkboxes behave as a pair: tapping either leaves exactly one
                        // checked. Example: tapping the checked ppwindow_recharge_check unchecks
                        // it, so the else branch checks ppwindow_recharge_check1 and sets payType
                        // to "1".
                        ppwindow_recharge_check.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (ppwindow_recharge_check.isChecked()) {
                                    payType = "2";
                                    ppwindow_recharge_check.setChecked(true);
                                    ppwindow_recharge_check1.setChecked(false);
                                } else {
                                    ppwindow_recharge_check.setChecked(false);
                                    ppwindow_recharge_check1.setChecked(true);
                                    payType = "1";
                                }
                            }
                        });
                        ppwindow_recharge_check1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (ppwindow_recharge_check1.isChecked()) {
                                    payType = "1";
                                    ppwindow_recharge_check1.setChecked(true);
                                    ppwindow_recharge_check.setChecked(false);
                                } else {
                                    ppwindow_recharge_check1.setChecked(false);
                                    ppwindow_recharge_check.setChecked(true);
                                    payType = "2";
                                }
                            }
                        });
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                commonPopupWindowFuKuang.dismiss();
                            }
                        });
                        // For 配送 the delivery range is checked first through
                        // getSupportDelivery(0); other methods call isPay directly. Either way the
                        // order is created only after isPay succeeds.
                        tv_zhifu.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (peisongFangShi.equals("配送")) {
                                    getSupportDelivery(0);
                                } else {
                                    HttpSubscribe.isPay(IDaddress, cartBillingBean.getData()
                                                    .getCartBillingStoreVoList().get(0)
                                                    .getShippingMethodList().get(0).getStoreId()
                                            , new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                                                @Override
                                                public void onSuccess(String result) {

                                                    if (type.equals("")) {
                                                        generateOrderByCart();
                                                    } else {
                                                        generateOrderBySingle();
                                                    }

                                                }

                                                @Override
                                                public void onFault(String errorMsg) {

                                                    Toast.makeText(ConfirmationOrdersActivity.this, "" + errorMsg, Toast.LENGTH_SHORT).show();
                                                }
                                            }, ConfirmationOrdersActivity.this));
                                }
                            }
                        });
                    }
                })
                .create();
    }

    /**
     * Asks the server to prepare a payment for dingDanNumber and passes the returned fields to the
     * WeChat SDK as a PayReq. The outcome does not come back here; it arrives later as a
     * MsgWxOnSuccess event handled by msgEventBus.
     */
    private void WXPay() {
        HttpSubscribe.appPay(dingDanNumber, payType, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {

                Gson gson = new Gson();
                WXPayBean wxPayBean = gson.fromJson(result, WXPayBean.class);
                // The app id from the response is registered before sendReq is called.
                msgApi = WXAPIFactory.createWXAPI(ConfirmationOrdersActivity.this, null);
                msgApi.registerApp(wxPayBean.getData().getAppid());
                PayReq req = new PayReq();
                req.appId = wxPayBean.getData().getAppid();
                req.partnerId = wxPayBean.getData().getPartnerid();
                req.prepayId = wxPayBean.getData().getPrepayid();
                req.packageValue = wxPayBean.getData().getPackageX();
                req.nonceStr = wxPayBean.getData().getNoncestr();
                // PayReq.timeStamp is a string, so the value is converted to text.
                req.timeStamp = wxPayBean.getData().getTimestamp() + "";
                req.sign = wxPayBean.getData().getSign();
                msgApi.sendReq(req);
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(ConfirmationOrdersActivity.this, "" + errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /**
     * Fetches the order string for dingDanNumber and runs Alipay's payV2 on a new thread, since
     * payV2 only returns once the payment screen finishes. The result map is posted to mHandler as
     * message 1.
     */
    private void AppPayAiLi() {
        HttpSubscribe.appPay(dingDanNumber, payType, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {


                Gson gson = new Gson();
                AppPayAiLiBean appPayAiLiBean = gson.fromJson(result, AppPayAiLiBean.class);
                final String orderInfo = appPayAiLiBean.getData();
                Runnable payRunnable = new Runnable() {

                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(ConfirmationOrdersActivity.this);
                        Map<String, String> result = alipay.payV2(orderInfo, true);
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    }
                };

                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(ConfirmationOrdersActivity.this, "" + errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /**
     * Required by ShopShopAddressAdapter.Update; nothing happens here.
     */
    @Override
    public void update() {

    }
}
