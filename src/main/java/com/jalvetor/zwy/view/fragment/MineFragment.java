/*
 * Builds the personal-centre screen: initData binds every widget and gives the clickable ones a
 * click handler, and each onResume sends five independent network requests whose callbacks fill in
 * the followed-store and favourite counts, the per-status order badges, the avatar and name, and
 * store the store-residence result. The callbacks write shared fields (searchUser,
 * storeInformationBean) that MineOnClickLsn later reads when it launches settings, the
 * recommendation page or the merchant agreement page, so a click sees whatever the latest
 * successful response stored. Nothing here orders the callbacks against each other, so the screen
 * may update in any order.
 */
package com.jalvetor.zwy.view.fragment;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.GsonBuilder;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.FindFocusGoodsBean;
import com.jalvetor.zwy.bean.FindFocusStoreBean;
import com.jalvetor.zwy.bean.FindStatusOrderInfoBean;
import com.jalvetor.zwy.bean.SearchUser;
import com.jalvetor.zwy.bean.StoreInformationBean;
import com.jalvetor.zwy.netsubscribe.HttpSubscribe;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultListener;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultSub;
import com.jalvetor.zwy.utils.IntTypeAdapter;
import com.jalvetor.zwy.view.activity.AgreementWebActivity;
import com.jalvetor.zwy.view.activity.CollectionConcernsActivity;
import com.jalvetor.zwy.view.activity.MineAfterSaleActivity;
import com.jalvetor.zwy.view.activity.MsgActivity;
import com.jalvetor.zwy.view.activity.OrderActivity;
import com.jalvetor.zwy.view.activity.SetActivity;
import com.jalvetor.zwy.view.activity.UserActivity;
import com.jalvetor.zwy.view.activity.WebViewActivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

/**
 * Uses mActivity and baseGson inherited from BaseFragment for context and JSON parsing.
 */
public class MineFragment extends BaseFragment {

    /**
     * Root inflated in initView; findById looks up every widget inside it, so initView must have
     * run before initData.
     */
    private View view;
    private ImageView mine_set_btn, mine_msg_btn;
    private TextView mine_collection_num, mine_shop_concern_num, mine_order_more_btn, tv_name;
    private RelativeLayout mine_set_user_btn, mine_collection_btn, mine_shop_concern_btn, mine_setup_shop_btn, mine_authentication_btn,
            mine_rec_activie_btn, mine_help_btn, mine_customer_service_btn;
    private SimpleDraweeView mine_msg_header;
    private LinearLayout mine_pending_payment_btn, mine_deliver_goods_btn, mine_goods_received_btn, mine_evaluate_btn, mine_after_sale_btn;
    /**
     * Order badges in the order pending payment, to ship, to receive, to review and refund, filled
     * by findStatusOrderInfo.
     */
    private TextView tv_dindang1, tv_dindang2, tv_dindang3, tv_dindang4, tv_dindang5;
    /**
     * Stays null until the first successful GetFindUserAllStore response; it is forwarded as-is to
     * the agreement page.
     */
    private StoreInformationBean storeInformationBean;//是否有入驻店铺
    private int StoreType = -1;
    /**
     * Replaced on each successful profile response; the settings entry checks it for null before
     * reading it.
     */
    private SearchUser searchUser;   //个人信息
    private String failContent = "";
    private String failStoreId = "";

    public MineFragment() {

    }

    @Override
    public View initView() {
        // Inflated with a null parent, so the layout root is not attached to any container here;
        // the returned view is the whole page.
        view = LayoutInflater.from(mActivity).inflate(R.layout.fragment_mine, null);
        return view;
    }

    @Override
    public void initData() {
        // findById must come before initLsn because the listeners are attached to the fields it
        // assigns; swapped, the first setOnClickListener would throw NullPointerException.
        super.initData();
        //findViewById
        findById();
        //Listener
        initLsn();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
    }

    @Override
    public void onResume() {
        // All counts and the profile are reloaded on every resume, so returning from order,
        // favourite or settings screens shows current values.
        super.onResume();
        //查看当前用户是否已有店铺入驻
        GetFindUserAllStore();
        //关注店铺数、商品收藏数、订单状态数
        findFocusStore();
        findFocusGoods();
        findStatusOrderInfo();
        // Profile request: parses with baseGson, sets the avatar, registers the current chat user
        // with RongIM and shows the nickname.
        HttpSubscribe.searchUser(new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                searchUser = baseGson.fromJson(result, SearchUser.class);
                if (!TextUtils.isEmpty(searchUser.getData().getPortrait())){
                    // The avatar is only replaced when the portrait path is non-empty, so an empty
                    // path keeps whatever the layout shows; the path is relative and appended to
                    // the fixed image host.
                    mine_msg_header.setImageURI("http://img-bucket.example/"+searchUser.getData().getPortrait());
                }
                // Registered on every successful resume with the numeric id as a string and the
                // phone number as the display name; unlike the avatar, the portrait URI is built
                // even when the path is empty.
                RongIM.getInstance().setCurrentUserInfo(new UserInfo(searchUser.getData().getId()+"",searchUser.getData().getTelPhone(), Uri.parse("http://img-bucket.example/"+searchUser.getData().getPortrait())));
                // Concatenating with "" turns the name into text whatever the getter returns, so a
                // null name shows as "null".
                tv_name.setText(searchUser.getData().getName()+"");
            }

            @Override
            public void onFault(String errorMsg) {
                // Appending "" turns a null message into the text "null" for the toast.
                Toast.makeText(mActivity, errorMsg + "", Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /**
     * Every id looked up here must exist in fragment_mine, or the later setOnClickListener calls
     * fail on a null field.
     */
    private void findById() {
        //信息
        mine_set_btn = view.findViewById(R.id.mine_set_btn);
        mine_msg_btn = view.findViewById(R.id.mine_msg_btn);
        mine_collection_num = view.findViewById(R.id.mine_collection_num);
        mine_shop_concern_num = view.findViewById(R.id.mine_shop_concern_num);
        //头像昵称
        mine_set_user_btn = view.findViewById(R.id.mine_set_user_btn);
        //我的订单
        mine_pending_payment_btn = view.findViewById(R.id.mine_pending_payment_btn);
        mine_deliver_goods_btn = view.findViewById(R.id.mine_deliver_goods_btn);
        mine_goods_received_btn = view.findViewById(R.id.mine_goods_received_btn);
        mine_evaluate_btn = view.findViewById(R.id.mine_evaluate_btn);
        mine_after_sale_btn = view.findViewById(R.id.mine_after_sale_btn);
        //我的收藏、我的关注
        mine_collection_btn = view.findViewById(R.id.mine_collection_btn);
        mine_shop_concern_btn = view.findViewById(R.id.mine_shop_concern_btn);
        //我的店铺
        mine_setup_shop_btn = view.findViewById(R.id.mine_setup_shop_btn);
        mine_authentication_btn = view.findViewById(R.id.mine_authentication_btn);
        //更多
        mine_order_more_btn = view.findViewById(R.id.mine_order_more_btn);
        mine_rec_activie_btn = view.findViewById(R.id.mine_rec_activie_btn);
        mine_help_btn = view.findViewById(R.id.mine_help_btn);
        mine_customer_service_btn = view.findViewById(R.id.mine_customer_service_btn);

        mine_msg_header = view.findViewById(R.id.mine_msg_header);
        tv_name = view.findViewById(R.id.tv_name);

        tv_dindang1 = view.findViewById(R.id.tv_dindang1);
        tv_dindang2 = view.findViewById(R.id.tv_dindang2);
        tv_dindang3 = view.findViewById(R.id.tv_dindang3);
        tv_dindang4 = view.findViewById(R.id.tv_dindang4);
        tv_dindang5 = view.findViewById(R.id.tv_dindang5);


    }

    /**
     * Each button gets its own MineOnClickLsn; the listener keeps no state and dispatches on the
     * view id, so the separate instances all behave identically.
     */
    private void initLsn() {

        mine_set_btn.setOnClickListener(new MineOnClickLsn());
        mine_msg_btn.setOnClickListener(new MineOnClickLsn());
        mine_set_user_btn.setOnClickListener(new MineOnClickLsn());
        mine_pending_payment_btn.setOnClickListener(new MineOnClickLsn());
        mine_deliver_goods_btn.setOnClickListener(new MineOnClickLsn());
        mine_goods_received_btn.setOnClickListener(new MineOnClickLsn());
        mine_evaluate_btn.setOnClickListener(new MineOnClickLsn());
        mine_after_sale_btn.setOnClickListener(new MineOnClickLsn());
        mine_collection_btn.setOnClickListener(new MineOnClickLsn());
        mine_shop_concern_btn.setOnClickListener(new MineOnClickLsn());
        mine_setup_shop_btn.setOnClickListener(new MineOnClickLsn());
        mine_help_btn.setOnClickListener(new MineOnClickLsn());
        mine_customer_service_btn.setOnClickListener(new MineOnClickLsn());
        mine_order_more_btn.setOnClickListener(new MineOnClickLsn());
        mine_rec_activie_btn.setOnClickListener(new MineOnClickLsn());
    }

    //关注店铺数
    private void findFocusStore() {
        // Asks for page "1" of size "10", but only the total is read, so the page size does not
        // affect the count shown.
        HttpSubscribe.findFocusStore("1", "10", new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // Parsed with a fresh Gson that applies IntTypeAdapter to int and Integer fields
                // rather than with baseGson.
                FindFocusStoreBean data = new GsonBuilder().registerTypeAdapter(int.class, new IntTypeAdapter())
                        .registerTypeAdapter(Integer.class, new IntTypeAdapter()).create().fromJson(result, FindFocusStoreBean.class);
                // For example a total of 3 gives "已关注3家".
                mine_shop_concern_num.setText("已关注" + data.getData().getTotal() + "家");
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(mActivity, errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    //商品收藏数
    private void findFocusGoods() {
        HttpSubscribe.findFocusGoods("1", "10", new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                FindFocusGoodsBean data = new GsonBuilder().registerTypeAdapter(int.class, new IntTypeAdapter())
                        .registerTypeAdapter(Integer.class, new IntTypeAdapter()).create().fromJson(result, FindFocusGoodsBean.class);
                // For example a total of 12 gives "已收藏12件".
                mine_collection_num.setText("已收藏" + data.getData().getTotal() + "件");
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(mActivity, errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    //查询用户各状态订单数，如待付款、待发货、待收货、待评价、退款
    private void findStatusOrderInfo() {
        // Only the first element of the returned data list is read; each of its five count strings
        // drives one badge.
        HttpSubscribe.findStatusOrderInfo(new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                FindStatusOrderInfoBean data = baseGson.fromJson(result, FindStatusOrderInfoBean.class);
                String dropPay = data.getData().get(0).getDropPay();
                String dropShipping = data.getData().get(0).getDropShipping();
                String dropGoods = data.getData().get(0).getDropGoods();
                String dropEvaluate = data.getData().get(0).getDropEvaluate();
                String orderRefundCounts = data.getData().get(0).getOrderRefundCounts();
                // Badge rule: an empty string or 0 hides it, 1 to 99 is shown verbatim, 100 or
                // more shows "99+"; for example "7" shows "7" and "150" shows "99+". Text that is
                // neither empty nor an integer makes Integer.valueOf throw NumberFormatException
                // inside the callback.
                if (data.getData().get(0).getDropPay().equals("")) {
                    tv_dindang1.setVisibility(View.GONE);
                } else {
                    // Comparing the Integer with the int literal 0 unboxes it, so this is a
                    // numeric comparison, not a reference check.
                    if (Integer.valueOf(data.getData().get(0).getDropPay()) == 0) {
                        tv_dindang1.setVisibility(View.GONE);
                    } else {
                        if (Integer.valueOf(data.getData().get(0).getDropPay()) >= 100) {
                            tv_dindang1.setText("99+");
                            tv_dindang1.setVisibility(View.VISIBLE);
                        } else {
                            tv_dindang1.setText(data.getData().get(0).getDropPay());
                            tv_dindang1.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // Same empty, zero and 99+ rule, applied to the to-ship count.
                if (data.getData().get(0).getDropShipping().equals("")) {
                    tv_dindang2.setVisibility(View.GONE);
                } else {
                    if (Integer.valueOf(data.getData().get(0).getDropShipping()) == 0) {
                        tv_dindang2.setVisibility(View.GONE);
                    } else {
                        if (Integer.valueOf(data.getData().get(0).getDropShipping()) >= 100) {
                            tv_dindang2.setText("99+");
                            tv_dindang2.setVisibility(View.VISIBLE);
                        } else {
                            tv_dindang2.setText(data.getData().get(0).getDropShipping());
                            tv_dindang2.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // Same rule for the to-receive count.
                if (data.getData().get(0).getDropGoods().equals("")) {
                    tv_dindang3.setVisibility(View.GONE);
                } else {
                    if (Integer.valueOf(data.getData().get(0).getDropGoods()) == 0) {
                        tv_dindang3.setVisibility(View.GONE);
                    } else {
                        if (Integer.valueOf(data.getData().get(0).getDropGoods()) >= 100) {
                            tv_dindang3.setText("99+");
                            tv_dindang3.setVisibility(View.VISIBLE);
                        } else {
                            tv_dindang3.setText(data.getData().get(0).getDropGoods());
                            tv_dindang3.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // Same rule for the to-review count.
                if (data.getData().get(0).getDropEvaluate().equals("")) {
                    tv_dindang4.setVisibility(View.GONE);
                } else {
                    if (Integer.valueOf(data.getData().get(0).getDropEvaluate()) == 0) {
                        tv_dindang4.setVisibility(View.GONE);
                    } else {
                        if (Integer.valueOf(data.getData().get(0).getDropEvaluate()) >= 100) {

                            tv_dindang4.setText("99+");
                            tv_dindang4.setVisibility(View.VISIBLE);
                        } else {
                            tv_dindang4.setText(data.getData().get(0).getDropEvaluate());
                            tv_dindang4.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // The refund count passes through the same empty, zero and 99+ checks to choose
                // its text.
                if (data.getData().get(0).getOrderRefundCounts().equals("")) {
                    tv_dindang5.setVisibility(View.GONE);
                } else {
                    if (Integer.valueOf(data.getData().get(0).getOrderRefundCounts()) == 0) {
                        tv_dindang5.setVisibility(View.GONE);
                    } else {
                        if (Integer.valueOf(data.getData().get(0).getOrderRefundCounts()) >= 100) {
                            tv_dindang5.setText("99+");
                            tv_dindang5.setVisibility(View.GONE);
                        } else {
                            tv_dindang5.setText(data.getData().get(0).getOrderRefundCounts());
                            tv_dindang5.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(mActivity, errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    //判断当前用户是否入驻店铺
    private void GetFindUserAllStore() {
        // Called with an empty string argument; the result is only stored for the merchant entry,
        // nothing on screen changes.
        HttpSubscribe.GetFindUserAllStore("", new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                StoreInformationBean data = new GsonBuilder().registerTypeAdapter(int.class, new IntTypeAdapter())
                        .registerTypeAdapter(Integer.class, new IntTypeAdapter()).create().fromJson(result, StoreInformationBean.class);
                // Overwritten on each success; after a failure the previous value, possibly null,
                // is kept.
                storeInformationBean = data;
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(mActivity, errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    //点击事件
    class MineOnClickLsn implements View.OnClickListener {

        /**
         * Dispatches purely on the clicked view's id; switching on R.id values needs them to be
         * compile-time constants, as they are in an application module.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                //设置
                case R.id.mine_set_btn:
                    Intent intent = new Intent(mActivity, SetActivity.class);
                    // The IsReceiveMsg extra is only added once the profile has loaded; before
                    // that SetActivity is started without it.
                    if (searchUser != null && searchUser.getData() != null) {
                        intent.putExtra("IsReceiveMsg", searchUser.getData().getIsReceiveMsg());
                    }
                    startActivity(intent);
                    break;
                case R.id.mine_msg_btn:
                    startActivity(new Intent(mActivity, MsgActivity.class));
                    break;
                case R.id.mine_set_user_btn:
                    startActivity(new Intent(mActivity, UserActivity.class));
                    break;
                case R.id.mine_pending_payment_btn://待支付
                    Intent pendPayment = new Intent(mActivity, OrderActivity.class);
                    // orderType 1 to 4 stand for pending payment, to ship, to receive and to
                    // review; the "more" entry below starts OrderActivity without any orderType.
                    pendPayment.putExtra("orderType", 1);
                    startActivity(pendPayment);
                    break;
                case R.id.mine_deliver_goods_btn://待发货
                    Intent deliverOrder = new Intent(mActivity, OrderActivity.class);
                    deliverOrder.putExtra("orderType", 2);
                    startActivity(deliverOrder);
                    break;
                case R.id.mine_goods_received_btn://待收货
                    Intent goodsReceivedOrder = new Intent(mActivity, OrderActivity.class);
                    goodsReceivedOrder.putExtra("orderType", 3);
                    startActivity(goodsReceivedOrder);
                    break;
                case R.id.mine_evaluate_btn://待评价
                    Intent evaluateOrder = new Intent(mActivity, OrderActivity.class);
                    evaluateOrder.putExtra("orderType", 4);
                    startActivity(evaluateOrder);
                    break;
                case R.id.mine_after_sale_btn://退换货-售后
                    startActivity(new Intent(mActivity, MineAfterSaleActivity.class));
                    break;
                case R.id.mine_collection_btn:
                    // The same screen serves both lists: type 0 for favourited goods, type 1 for
                    // followed stores.
                    startActivity(new Intent(mActivity, CollectionConcernsActivity.class).putExtra("type", 0));
                    break;
                case R.id.mine_shop_concern_btn:
                    startActivity(new Intent(mActivity, CollectionConcernsActivity.class).putExtra("type", 1));
                    break;
                case R.id.mine_setup_shop_btn:
                    Intent intent_zz = new Intent(mActivity, AgreementWebActivity.class);
                    intent_zz.putExtra("agreementWebUrl", "http://agreement.example/merchant_settlement_agreement.html");
                    // Passes whatever the last store lookup stored, which is null if no lookup has
                    // succeeded yet.
                    intent_zz.putExtra("storeInformationBean", storeInformationBean);
                    startActivity(intent_zz);
                    break;
                case R.id.mine_order_more_btn:
                    startActivity(new Intent(mActivity, OrderActivity.class));
                    break;
                case R.id.mine_rec_activie_btn:
                    Intent intent_ac = new Intent(mActivity, WebViewActivity.class);
                    // The URL is a relative path, sent together with the user's id as a string.
                    intent_ac.putExtra("url", "/awardForRecommendation");
                    intent_ac.putExtra("userId", searchUser.getData().getId() + "");
                    startActivity(intent_ac);
                    break;
                case R.id.mine_help_btn:
                    Intent intent_help = new Intent(getActivity(), WebViewActivity.class);
                    intent_help.putExtra("url", "/helpcenter");
                    getActivity().startActivity(intent_help);
                    break;
                case R.id.mine_customer_service_btn:
                    // Caches the info of the fixed service account "63" before starting
                    // a private chat with that same id.
                    UserInfo info = new UserInfo("63", "客服", Uri.parse("http://img-bucket.example/2019/9/7/f21a3dcf95794f3baa5c57f8688d9c79.jpg"));
                    RongIM.getInstance().refreshUserInfoCache(info);
                    RongIM.getInstance().startPrivateChat(getActivity(), "63", "客服");
                    break;
            }
        }
    }

}
