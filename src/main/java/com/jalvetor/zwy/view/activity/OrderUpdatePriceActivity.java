/*
 * Lets the user change an order's price. The goods price, freight and current pay amount arrive as
 * intent extras and prefill two edit fields and a total. Edits to either field recompute the total
 * as the exact decimal sum of the two fields. Submit sends the freight text, order number and
 * total text, then returns result code 101 and closes on success. init fills the fields before
 * initLsn adds the watchers, so the total shows payAmount until the first edit.
 */
package com.jalvetor.zwy.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.GsonBuilder;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.netsubscribe.HttpSubscribe;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultListener;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultSub;
import com.jalvetor.zwy.utils.IntTypeAdapter;

import java.math.BigDecimal;

public class OrderUpdatePriceActivity extends WorkActivity {

    private EditText order_goods_price_et, order_freight_price_et;
    private TextView order_update_price_total;
    private TextView order_update_price_submit;

    private TextView titleName, titleBack, titleBg;
    private RelativeLayout titleBackBtn;
    private String number;
    private String freightAmount;
    private String payAmount;
    private String ordersn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_update_price);
        Bundle intent = getIntent().getExtras();
        // Without extras all four strings keep their null defaults; with extras, a missing key
        // gives an empty string.
        if (intent != null) {
            ordersn = intent.getString("ordersn", "");
            number = intent.getString("number", "");
            freightAmount = intent.getString("freightAmount", "");
            payAmount = intent.getString("payAmount", "");
        }
        init();
        initLsn();
    }

    @Override
    protected void init() {
        findById();
    }

    @Override
    protected void initLsn() {
        titleBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderUpdatePriceActivity.this.finish();
            }
        });
        order_update_price_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The total is checked as text, so this refusal matches only the exact string
                // "0.00".
                if (order_update_price_total.getText().toString().equals("0.00")) {
                    Toast.makeText(OrderUpdatePriceActivity.this, "修改金额不能为0", Toast.LENGTH_SHORT).show();
                } else if (ordersn.equals("")) {
                    Toast.makeText(OrderUpdatePriceActivity.this, "订单号异常", Toast.LENGTH_SHORT).show();
                } else {
                    updatePrice();
                }
            }
        });
        order_goods_price_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Recomputed on each keystroke from both fields' current text, not only from the
                // text that changed.
                showTotal();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        order_freight_price_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                showTotal();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Shows goods price plus freight; the total is recomputed on every change to either field, and
     * clearing both sets it to 0.
     */
    private void showTotal() {
        // Text that parseDouble rejects, such as a lone ".", throws here and leaves the shown
        // total as it was.
        try {
            if (order_goods_price_et.getText().toString().equals("") && order_freight_price_et.getText().toString().equals("")) {
                order_update_price_total.setText("0");
            } else if (order_goods_price_et.getText().toString().equals("")) {
                // BigDecimal.valueOf goes through Double.toString, so a freight of "5" is shown as
                // "5.0".
                order_update_price_total.setText(BigDecimal.valueOf(Double.parseDouble(order_freight_price_et.getText().toString())) + "");
            } else if (order_freight_price_et.getText().toString().equals("")) {
                order_update_price_total.setText(BigDecimal.valueOf(Double.parseDouble(order_goods_price_et.getText().toString())) + "");
            } else {
                // Summing as BigDecimal keeps short decimals exact: 0.1 and 0.2 give "0.3", where
                // adding the doubles would give 0.30000000000000004.
                order_update_price_total.setText(BigDecimal.valueOf(Double.parseDouble(order_goods_price_et.getText().toString())).add(BigDecimal.valueOf(Double.parseDouble(order_freight_price_et.getText().toString()))) + "");
            }
        } catch (Exception e) {

        }
    }

    /**
     * 修改价格
     */
    private void updatePrice() {
        // The amount sent is the displayed total text, goods plus freight, together with the raw
        // freight text; the goods price is not sent on its own.
        HttpSubscribe.updatePrice(order_freight_price_et.getText().toString(), ordersn, order_update_price_total.getText().toString()
                , new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(String result) {
                        new GsonBuilder()
                                .registerTypeAdapter(int.class, new IntTypeAdapter())
                                .registerTypeAdapter(Integer.class, new IntTypeAdapter())
                                .create();
                        // Result code 101 is set only on success; the back button finishes without
                        // setting a result.
                        setResult(101);
                        OrderUpdatePriceActivity.this.finish();
                    }

                    @Override
                    public void onFault(String errorMsg) {
                        // Concatenating with "" shows "null" when no message is given.
                        Toast.makeText(OrderUpdatePriceActivity.this, "" + errorMsg, Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    /**
     * 查找控件
     */
    private void findById() {
        order_update_price_submit = (TextView) findViewById(R.id.order_update_price_submit);
        order_goods_price_et = (EditText) findViewById(R.id.order_goods_price_et);
        order_freight_price_et = (EditText) findViewById(R.id.order_freight_price_et);
        order_update_price_total = (TextView) findViewById(R.id.order_update_price_total);

        titleName = (TextView) findViewById(R.id.title_name);
        titleBack = (TextView) findViewById(R.id.title_back);
        titleBg = (TextView) findViewById(R.id.title_bg);
        titleBackBtn = (RelativeLayout) findViewById(R.id.title_back_btn);
        titleName.setText("修改价格");
        titleName.setTextColor(Color.WHITE);
        titleBack.setBackgroundResource(R.mipmap.back_icon_white);
        titleBg.setBackgroundColor(Color.parseColor("#027FFF"));

        // Set before initLsn adds the watchers, so these writes do not recompute the total, and
        // payAmount is shown as passed.
        order_goods_price_et.setText(number);
        order_freight_price_et.setText(freightAmount);
        order_update_price_total.setText(payAmount);
    }

}
