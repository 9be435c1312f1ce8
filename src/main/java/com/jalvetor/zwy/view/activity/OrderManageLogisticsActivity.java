/*
 * Collects the shipping details for one order, which arrives as a Serializable "bean" extra, and
 * submits them. It shows the receiver's name, phone and address. It opens LogisticsCompanyActivity
 * for result (request 99, result 99, "name" extra) to pick a carrier, whose name then goes into
 * tv_company. Pressing the ship button checks that both the company and the number field are
 * non-empty, then calls HttpSubscribe.delivery with the order sn, company name and number. On
 * success it returns result code 100 and finishes.
 */
package com.jalvetor.zwy.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.FindWorkbenchOrderInfoBean;
import com.jalvetor.zwy.netsubscribe.HttpSubscribe;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultListener;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultSub;

public class OrderManageLogisticsActivity extends WorkActivity{
    private TextView titleBack;
    private RelativeLayout titleBackBtn;
    private TextView titleBg;
    private TextView titleName;
    private TextView tv_namenumber;
    private TextView tv_address;
    private RelativeLayout rl_choosewuliu;
    private TextView tv_company;
    private EditText tvId;
    private TextView tv_fahuo;
    /**
     * The last company name returned by the picker. It is also what tv_company displays.
     */
    private String name;

    /**
     * Stays null if the activity was started without extras. In that case the receiver lines are
     * not filled.
     */
    private FindWorkbenchOrderInfoBean.DataBean.RowsBean bean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_manage_logistics);
        Bundle myIntent = getIntent().getExtras();
        if (myIntent != null){
            // If the "bean" key is absent, getSerializable returns null.
            bean = (FindWorkbenchOrderInfoBean.DataBean.RowsBean) myIntent.getSerializable("bean");
        }
        init();
        initLsn();
    }

    private void findById() {
        tv_fahuo = findViewById(R.id.tv_fahuo);
        titleName = (TextView) findViewById(R.id.title_name);
        rl_choosewuliu = findViewById(R.id.rl_choosewuliu);
        tv_namenumber = findViewById(R.id.tv_namenumber);
        titleBack = (TextView) findViewById(R.id.title_back);
        tv_company = findViewById(R.id.tv_company);
        tv_address = findViewById(R.id.tv_address);
        tvId = findViewById(R.id.tv_id);
        titleBackBtn = (RelativeLayout) findViewById(R.id.title_back_btn);
        titleBg = (TextView) findViewById(R.id.title_bg);

        titleName.setText("填写物流");
        titleName.setTextColor(android.graphics.Color.WHITE);
        titleBack.setBackgroundResource(R.mipmap.back_icon_white);
        // Tapping the back icon closes the screen without calling setResult.
        titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBg.setBackgroundColor(Color.parseColor("#027FFF"));

        if (bean != null){
            // Name and phone are joined with three spaces. Province, city and detail address are
            // concatenated with no separator, so "A", "B" and "C 1" show as "ABC 1" after the
            // label.
            tv_namenumber.setText(bean.getReceiverName()+"   "+bean.getReceiverPhone());
            tv_address.setText("收货地址："+bean.getReceiverProvince()+bean.getReceiverCity()+bean.getReceiverDetailAddress());
        }
    }
    @Override
    protected void init() {
        findById();
    }

    @Override
    protected void initLsn() {
        rl_choosewuliu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderManageLogisticsActivity.this,LogisticsCompanyActivity.class);
                // Request code 99 is the one onActivityResult checks for.
                startActivityForResult(intent,99);
            }
        });
        tv_fahuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The company is checked first, by exact comparison with "". Text made only of
                // spaces therefore passes this check and the next one.
                if (tv_company.getText().toString().equals("")){
                    Toast.makeText(OrderManageLogisticsActivity.this,"必须选择物流公司",Toast.LENGTH_SHORT).show();
                    return;
                }
                if (tvId.getText().toString().equals("")){
                    Toast.makeText(OrderManageLogisticsActivity.this,"订单号不能为空",Toast.LENGTH_SHORT).show();
                }else {
                    delivery();
                }



            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 99. Any other result, including a cancelled picker, leaves tv_company
        // unchanged.
        if (requestCode == 99 && resultCode == 99 ){
            Bundle bundle = data.getExtras();
            name = bundle.getString("name","");
            tv_company.setText(name);
        }
    }

    private void delivery(){
        // The company and number are sent exactly as shown and typed, with no trimming.
        HttpSubscribe.delivery(bean.getOrderSn(),tv_company.getText().toString(),tvId.getText().toString(),new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // Result code 100 tells the caller that the shipment was recorded. On a fault the
                // screen stays open, so the user can retry.
                setResult(100);
                finish();
            }

            @Override
            public void onFault(String errorMsg) {
                // The ""+ concatenation turns a null message into the text "null" rather than
                // passing null to makeText.
                Toast.makeText(OrderManageLogisticsActivity.this,""+errorMsg,Toast.LENGTH_SHORT).show();
            }
        }));
    }
}
