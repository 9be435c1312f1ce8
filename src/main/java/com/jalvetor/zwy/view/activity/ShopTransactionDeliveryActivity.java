/*
 * Lets a store edit its delivery settings: whether delivery is on, plus the start postage,
 * delivery cost and delivery distance fields. On create it reads the store id from shared
 * preferences and the on/off state from the intent extra ispeisong. It then asks the server for
 * the saved settings. The reply is kept in storeBean and posted as message 112 to mHandler, which
 * copies non-empty values into the inputs. Submitting either closes delivery or saves the three
 * fields, depending on the switch, and finishes the screen once the server accepts.
 */
package com.jalvetor.zwy.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.DistributionStoreBean;
import com.jalvetor.zwy.bean.GetStoreInfoBean;
import com.jalvetor.zwy.netsubscribe.HttpSubscribe;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultListener;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultSub;
import com.jalvetor.zwy.utils.ShareUtils;

import java.util.HashMap;
import java.util.Map;

/*
* 店铺交易 配送设置
* */
public class ShopTransactionDeliveryActivity extends WorkActivity {
    private TextView titleName;
    private TextView titleBack;
    private RelativeLayout titleBackBtn;
    private TextView shop_transaction_delivery_submit;
    private EditText shop_transaction_delivery_charges;

    private TextView titleBg;
    /**
     * Initial delivery state passed by the caller; it is read once in findById to set the switch
     * and the field group.
     */
    private boolean ispeisong;
    private Switch shop_transaction_delivery_switch;
    private EditText shop_transaction_delivery_distribution_fee;
    private EditText shop_transaction_delivery_range_edit;
    private GetStoreInfoBean.DataBean getStoreInfoBean;
    private TextView shop_transaction_delivery_address;
    private TextView shop_transaction_delivery_detail_address;
    /**
     * Store id from shared preferences, 0 when none is saved; it is sent as a string with every
     * request.
     */
    private int storeId;
    /**
     * Last settings returned by FindDistributionStore; it is set before message 112 is sent and is
     * read only by the handler.
     */
    private DistributionStoreBean.DataBean storeBean;
    private LinearLayout shop_transaction_delivery_ll;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_transaction_delivery);
        // init must run before FindDistributionStore, because findById is where storeId is read;
        // calling the lookup first would send storeId 0.
        init();
        FindDistributionStore();
        initLsn();
    }

    private void findById() {
        titleName = (TextView) findViewById(R.id.title_name);
        titleBack = (TextView) findViewById(R.id.title_back);
        titleBackBtn = (RelativeLayout) findViewById(R.id.title_back_btn);
        titleBg = (TextView) findViewById(R.id.title_bg);
        shop_transaction_delivery_charges = (EditText) findViewById(R.id.shop_transaction_delivery_charges);
        shop_transaction_delivery_distribution_fee = (EditText) findViewById(R.id.shop_transaction_delivery_distribution_fee);
        shop_transaction_delivery_address = (TextView) findViewById(R.id.shop_transaction_delivery_address);
        shop_transaction_delivery_detail_address = (TextView) findViewById(R.id.shop_transaction_delivery_detail_address);
        shop_transaction_delivery_range_edit = (EditText) findViewById(R.id.shop_transaction_delivery_range_edit);
        shop_transaction_delivery_submit = (TextView) findViewById(R.id.shop_transaction_delivery_submit);
        shop_transaction_delivery_switch = (Switch) findViewById(R.id.shop_transaction_delivery_switch);
        shop_transaction_delivery_ll=(LinearLayout) findViewById(R.id.shop_transaction_delivery_ll);

        titleName.setText("店铺信息");
        titleName.setTextColor(Color.WHITE);
        titleBack.setBackgroundResource(R.mipmap.back_icon_white);
        titleBg.setBackgroundColor(Color.parseColor("#027FFF"));
        storeId = ShareUtils.getInt(this, "storeId", 0);

        // Decimal number keyboards for the three amounts; this only limits typing, so an empty
        // field is still possible and is sent as is.
        shop_transaction_delivery_charges.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        shop_transaction_delivery_distribution_fee.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        shop_transaction_delivery_range_edit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        ispeisong = getIntent().getBooleanExtra("ispeisong", false);
        // The switch and the field group start from the intent extra, not from the server reply.
        // initLsn has not attached the change listener yet, so setChecked does not fire it, and
        // the visibility is set by hand here.
        if (ispeisong) {
            shop_transaction_delivery_switch.setChecked(true);
            shop_transaction_delivery_ll.setVisibility(View.VISIBLE);
        } else {
            shop_transaction_delivery_switch.setChecked(false);
            shop_transaction_delivery_ll.setVisibility(View.GONE);
        }

    }

    @Override
    protected void init() {
        findById();
    }

    @Override
    protected void initLsn() {
        titleBackBtn.setOnClickListener(new ShopTransactionDeliveryOnClickLsn());
        shop_transaction_delivery_submit.setOnClickListener(new ShopTransactionDeliveryOnClickLsn());
        shop_transaction_delivery_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Only the field group follows the switch; the submit button is made visible in
                // both states, so turning delivery off can still be submitted.
                if (b) {
                    shop_transaction_delivery_ll.setVisibility(View.VISIBLE);
                    shop_transaction_delivery_submit.setVisibility(View.VISIBLE);
                } else {
                    shop_transaction_delivery_ll.setVisibility(View.GONE);
                    shop_transaction_delivery_submit.setVisibility(View.VISIBLE);
                }
            }
        });

    }


    /**
     * Created with the activity on the main thread, so it uses that thread's looper and may touch
     * the views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Code sent by FindDistributionStore once storeBean is set. Each field is
                // overwritten only when the server value is non-empty, so null or empty values
                // leave whatever the layout already shows.
                case 112:
                    if (!TextUtils.isEmpty(storeBean.getAreaInfo())) {
                        shop_transaction_delivery_address.setText(storeBean.getAreaInfo());
                    }
                    if (!TextUtils.isEmpty(storeBean.getStoreAddress())) {
                        shop_transaction_delivery_detail_address.setText(storeBean.getStoreAddress());
                    }
                    if (!TextUtils.isEmpty(storeBean.getStartPostage())) {
                        shop_transaction_delivery_charges.setText(storeBean.getStartPostage());
                    }

                    if (!TextUtils.isEmpty(storeBean.getDeliveryCost())){
                        shop_transaction_delivery_distribution_fee.setText(storeBean.getDeliveryCost());
                    }
                    if (!TextUtils.isEmpty(storeBean.getDeliveryDistance()))
                    {
                        shop_transaction_delivery_range_edit.setText(storeBean.getDeliveryDistance());
                    }

                    break;
            }
        }
    };

    //调用添加或修改配送接口
    private void AddOrUpdateDistributionStore(){
        // All values are the raw texts of the inputs, with no trimming or number check, and an
        // empty field is sent as an empty string. For example, fee 5, distance 3.5, start 20 and
        // storeId 12 give deliveryCost=5, deliveryDistance=3.5, startPostage=20, storeId=12.
        Map<String ,String > pam = new HashMap<>();
        pam.put("deliveryCost",shop_transaction_delivery_distribution_fee.getText().toString());
        pam.put("deliveryDistance",shop_transaction_delivery_range_edit.getText().toString());
        pam.put("startPostage", shop_transaction_delivery_charges.getText().toString());
        pam.put("storeId",storeId + "");

        HttpSubscribe.AddOrUpdateDistributionStore(pam, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // The screen closes only on success; on failure the server message is toasted and
                // the entered values stay for another try.
                ShopTransactionDeliveryActivity.this.finish();
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(ShopTransactionDeliveryActivity.this , errorMsg , Toast.LENGTH_SHORT).show();
            }
        }));

    }
    private void FindDistributionStore(){
        Map<String , String > pam = new HashMap<>();
        pam.put("storeId" , storeId + "");
        HttpSubscribe.FindDistributionStore(pam, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // A null reply or null data skips the update, so the fields keep their defaults;
                // onFault does nothing, so a failed lookup is silent.
                DistributionStoreBean storeBeanR = baseGson.fromJson(result , DistributionStoreBean.class);
                if (storeBeanR != null)
                {
                    storeBean = storeBeanR.getData();
                    if (storeBean != null)
                    {
                        mHandler.sendEmptyMessage(112);
                    }
                }

            }

            @Override
            public void onFault(String errorMsg) {

            }
        }));
    }
//调用关闭配送接口
    private void CloseStoreConfigurationDeliveryStatus(String status, String id) {
        // Sends status and store id as given, with type fixed at 2; the only caller passes status
        // "2" and the current storeId.
        Map<String ,String> pam  =new HashMap();
        pam.put("status",status);
        pam.put("storeId",id);
        pam.put("type",2+"");

        HttpSubscribe.CloseStoreConfigurationDeliveryStatus(pam, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                ShopTransactionDeliveryActivity.this.finish();
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(ShopTransactionDeliveryActivity.this , errorMsg , Toast.LENGTH_SHORT).show();
            }
        }));
    }

    class ShopTransactionDeliveryOnClickLsn implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.title_back_btn:
                    finish();
                    break;
                case R.id.shop_transaction_delivery_submit:

                    //最上面的配送按钮关闭
                    if (!shop_transaction_delivery_switch.isChecked()) {
                        CloseStoreConfigurationDeliveryStatus("2", storeId + "");
                        return;
                    }
                    AddOrUpdateDistributionStore();
                    break;
            }
        }
    }

}
