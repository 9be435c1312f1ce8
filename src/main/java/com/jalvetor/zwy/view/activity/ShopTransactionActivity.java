/*
 * Shows the store's transaction settings screen: on creation it binds the views, queries the store
 * record for the stored store id, and wires click handlers on the six tappable rows. The store
 * query runs again in onResume, so on first launch it is issued twice, and each return to the
 * screen repaints the three status rows. A response sets the three boolean flags and their
 * matching status labels together. The click handler later reads those flags and passes each one
 * as an extra to the screen it opens, so a tap before the first response arrives passes false.
 */
package com.jalvetor.zwy.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.DistributionStoreBean;
import com.jalvetor.zwy.netsubscribe.HttpSubscribe;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultListener;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultSub;
import com.jalvetor.zwy.utils.ShareUtils;

import java.util.HashMap;
import java.util.Map;

public class ShopTransactionActivity extends WorkActivity {
    private TextView titleName;//标题名称
    private TextView titleBack;//返回按钮
    private RelativeLayout titleBackBtn;//返回按钮
    private TextView titleBg;//标题背景
    private RelativeLayout shop_transaction_self_mention_btn;//商品自提
    private RelativeLayout shop_transaction_mail_btn;//邮寄
    private RelativeLayout shop_transaction_delivery_btn;//配送
    private RelativeLayout shop_transaction_freight_btn;//运费模版
    private RelativeLayout shop_transaction_classify_btn;//商品分类
    /**
     * The three flags start false and change only through a successful store query; each is
     * forwarded as an Intent extra of the same name.
     */
    private boolean isziti=false;//是否开启自提
    private boolean isyouji=false;//是否开启邮寄
    private boolean ispeisong=false;//是否开启配送
    private TextView shop_transaction_self_mention_state;//商品自提状态
    private TextView shop_transaction_mail_state;//邮寄状态
    private TextView shop_transaction_delivery_state;//配送状态
    /**
     * Read from ShareUtils in findById, with 0 when nothing is stored, and sent as the storeId
     * string parameter of the store query.
     */
    private int storeId=0;//店铺ID
    /**
     * Holds the data object of the latest successful response; it is replaced on each refresh and
     * read only inside the success callback.
     */
    private DistributionStoreBean.DataBean storeBean;//店铺信息

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_transaction);
        // init must run before FindDistributionStore and initLsn, since both depend on fields it
        // fills: storeId for the request, and the row and label views for the listeners and the
        // response.
        init();
        FindDistributionStore();
        initLsn();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Repeats the store query each time the activity returns to the foreground, which on first
        // start means a second request right after the one from onCreate; each response overwrites
        // the flags and labels.
        FindDistributionStore();
    }
    //初始化控件
    private void findById() {
        titleName = (TextView) findViewById(R.id.title_name);
        titleBack = (TextView) findViewById(R.id.title_back);
        titleBackBtn = (RelativeLayout) findViewById(R.id.title_back_btn);
        titleBg = (TextView) findViewById(R.id.title_bg);
        shop_transaction_delivery_btn = (RelativeLayout) findViewById(R.id.shop_transaction_delivery_btn);
        shop_transaction_self_mention_state = (TextView) findViewById(R.id.shop_transaction_self_mention_state);
        shop_transaction_mail_state = (TextView) findViewById(R.id.shop_transaction_mail_state);
        shop_transaction_self_mention_btn = (RelativeLayout) findViewById(R.id.shop_transaction_self_mention_btn);
        shop_transaction_mail_btn = (RelativeLayout) findViewById(R.id.shop_transaction_mail_btn);
        shop_transaction_freight_btn = (RelativeLayout) findViewById(R.id.shop_transaction_freight_btn);
        shop_transaction_classify_btn = (RelativeLayout) findViewById(R.id.shop_transaction_classify_btn);
        shop_transaction_delivery_state = (TextView) findViewById(R.id.shop_transaction_delivery_state);
        titleName.setText("店铺管理");
        titleName.setTextColor(Color.WHITE);
        titleBack.setBackgroundResource(R.mipmap.back_icon_white);
        titleBg.setBackgroundColor(Color.parseColor("#027FFF"));
        // Falls back to 0 when no store id has been saved, so the query is then sent with storeId
        // "0".
        storeId=ShareUtils.getInt(this,"storeId",0);
    }

    @Override
    protected void init() {
        findById();
    }

    @Override
    protected void initLsn() {
        titleBackBtn.setOnClickListener(new ShopTransactionOnClickLsn());
        shop_transaction_delivery_btn.setOnClickListener(new ShopTransactionOnClickLsn());
        shop_transaction_self_mention_btn.setOnClickListener(new ShopTransactionOnClickLsn());
        shop_transaction_mail_btn.setOnClickListener(new ShopTransactionOnClickLsn());
        shop_transaction_freight_btn.setOnClickListener(new ShopTransactionOnClickLsn());
        shop_transaction_classify_btn.setOnClickListener(new ShopTransactionOnClickLsn());
    }

    /**
     * 查询店铺信息
     */
    private void FindDistributionStore(){
        Map<String, String> map = new HashMap<>();
        // The id is sent as a decimal string, e.g. storeId 12 becomes "12".
        map.put("storeId", storeId+"");
        HttpSubscribe.FindDistributionStore(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // The JSON body is parsed with the activity's shared baseGson; a null bean or a
                // missing data object leaves the flags and labels as they were.
                DistributionStoreBean bean=baseGson.fromJson(result,DistributionStoreBean.class);
                if (bean!=null && bean.getData()!=null) {
                    // The status reads below run only when the response has a data object.
                    storeBean=bean.getData();
                    // Each of the three statuses counts as on only when the value is exactly 1:
                    // that sets the flag true and shows 已开启 in the title-bar colour #027FFF; any
                    // other value, such as 0, sets it false and shows 未开启 in #FF7700.
                    if (storeBean.getPickupStatus()==1) {
                        isziti=true;
                        shop_transaction_self_mention_state.setText("已开启");
                        shop_transaction_self_mention_state.setTextColor(Color.parseColor("#027FFF"));
                    } else {
                        isziti=false;
                        shop_transaction_self_mention_state.setText("未开启");
                        shop_transaction_self_mention_state.setTextColor(Color.parseColor("#FF7700"));
                    }
                    if (storeBean.getRollebackMailStatus()==1) {
                        shop_transaction_mail_state.setText("已开启");
                        shop_transaction_mail_state.setTextColor(Color.parseColor("#027FFF"));
                        isyouji=true;
                    } else {
                        shop_transaction_mail_state.setText("未开启");
                        shop_transaction_mail_state.setTextColor(Color.parseColor("#FF7700"));
                        isyouji=false;
                    }
                    if (storeBean.getDeliveryStatus()==1) {
                        shop_transaction_delivery_state.setText("已开启");
                        shop_transaction_delivery_state.setTextColor(Color.parseColor("#027FFF"));
                        ispeisong=true;
                    } else {
                        shop_transaction_delivery_state.setText("未开启");
                        shop_transaction_delivery_state.setTextColor(Color.parseColor("#FF7700"));
                        ispeisong=false;
                    }
                }
            }
            @Override
                    public void onFault(String errorMsg) {
                        // A failed request only shows the error text; the flags and labels keep
                        // their earlier values.
                        Toast.makeText(ShopTransactionActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                    }
                })
        );
    }
    /**
     * 点击事件
     */
    class ShopTransactionOnClickLsn implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            // Only the three status rows add an extra; the freight template and category rows open
            // their screens with a bare Intent, and the back row just finishes this activity.
            Intent intent;
            switch (v.getId()){
                case R.id.title_back_btn:
                    finish();
                    break;
                case R.id.shop_transaction_self_mention_btn://商品自提
                    intent=new Intent(ShopTransactionActivity.this,ShopTransactionSelfMentionActivity.class);
                    // The flag is read at tap time, so it reflects the last successful response.
                    intent.putExtra("isziti",isziti);
                    startActivity(intent);
                    break;
                case R.id.shop_transaction_mail_btn://邮寄
                    intent=new Intent(ShopTransactionActivity.this,ShopTransactionExpressActivity.class);
                    intent.putExtra("isyouji",isyouji);
                    startActivity(intent);
                    break;
                case R.id.shop_transaction_delivery_btn://配送
                    intent=new Intent(ShopTransactionActivity.this,ShopTransactionDeliveryActivity.class);
                    intent.putExtra("ispeisong",ispeisong);
                    startActivity(intent);
                    break;
                case R.id.shop_transaction_freight_btn://运费模板
                    startActivity(new Intent(ShopTransactionActivity.this,ShopTransactionFreightTemplateActivity.class));
                    break;
                case R.id.shop_transaction_classify_btn://商品分类
                    startActivity(new Intent(ShopTransactionActivity.this,ShopTransactionClassifyActivity.class));
                    break;
            }
        }
    }
}
