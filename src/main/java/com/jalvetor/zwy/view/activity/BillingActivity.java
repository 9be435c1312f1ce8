/*
 * Builds a manual order, or billing, for one distributor. The distributor row arrives as the
 * "date" extra and supplies the store name, receiver address and address id. Goods lines come back
 * from a product picker and merge into BillgoodsListOrderVoListBeans, which also backs the list
 * adapter. Quantity buttons, line deletes and freight edits all rewrite the shown total. The order
 * button opens a popup whose two rows post the order with type "1" or "0" and, on success, open
 * the order detail screen.
 */
package com.jalvetor.zwy.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.adapter.BillingAddShopAdapter;
import com.jalvetor.zwy.bean.GenerateOrdersPostBean;
import com.jalvetor.zwy.bean.PageMyDistriButorListBean;
import com.jalvetor.zwy.netsubscribe.HttpSubscribe;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultListener;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultSub;
import com.jalvetor.zwy.utils.StatusBarUtil;
import com.jalvetor.zwy.weiget.CommonPopupWindow;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class BillingActivity extends BaseActivity {

    private RelativeLayout titleBackBtn;
    private TextView titleBack;
    private TextView titleName;
    private TextView titleBg;
    private RecyclerView re_shopadd;
    private LinearLayoutManager layoutManager;
    private BillingAddShopAdapter billingAddShopAdapter;
    /**
     * Latest batch returned by the product picker. Entries that merge into existing lines are
     * removed from it before the rest is appended.
     */
    private List<GenerateOrdersPostBean.GoodsListOrderVoListBean> goodsListOrderVoListBeans;
    /**
     * Selected distributor row. It supplies the store name, receiver address, the StoreId sent to
     * the product picker and the address id in the order, and is replaced when the distributor
     * picker returns.
     */
    private PageMyDistriButorListBean.DataBean.RowsBean date;
    private Button btn_order;
    /**
     * Order popup, built on the first order tap and reused after that.
     */
    private CommonPopupWindow payUpDown;
    private RelativeLayout confirmation_orders_main_rl;
    private TextView confirmation_orders_contact_detail;
    /**
     * Read only from the launching extras and sent as the order's store id; picking another
     * distributor replaces date but leaves this value as it was.
     */
    private String storeId;
    /**
     * Order lines sent in the request. The adapter is built on this same list, so quantity changes
     * made here and lines appended through the adapter both land in it.
     */
    private List<GenerateOrdersPostBean.GoodsListOrderVoListBean> BillgoodsListOrderVoListBeans = new ArrayList<GenerateOrdersPostBean.GoodsListOrderVoListBean>();
    private EditText ed_liuyan;
    private TextView tv_fenxiaoshang;
    private TextView tv_address;
    private RelativeLayout rl_addshop;
    /**
     * Goods total without freight, rebuilt from scratch by setZongMoney.
     */
    private double zongMoney;
    private TextView tv_total_price;
    private EditText et_yunfei;
    private TextView tv_name;
    /**
     * Quantity view of the row last clicked, fetched again on every child click.
     */
    private TextView et_edit_buy_number;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init reads date without a null check, so the screen expects a "date" extra in its
        // intent.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            date = (PageMyDistriButorListBean.DataBean.RowsBean) bundle.getSerializable("date");
            storeId = bundle.getString("storeId");
        }
        setContentView(R.layout.activity_billing);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.bluecolor027FFF));
        init();
        initLsn();
    }


    @Override
    protected void init() {
        tv_name = findViewById(R.id.tv_name);
        et_yunfei = findViewById(R.id.et_yunfei);
        et_yunfei.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Each freight edit recomputes the whole total. setZongMoney already adds the freight
            // and sets tv_total_price, so the text set here overwrites it with the same goods
            // total plus s. A lone "." or "-" typed into the field leaves the goods total shown.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString() == null || s.toString().equals("")) {
                    setZongMoney();
                    tv_total_price.setText(new BigDecimal("" + zongMoney).toString());
                } else {
                    setZongMoney();
                    BigDecimal bigTempMoney = new BigDecimal("" + zongMoney);
                    try {
                        BigDecimal bigAddTempMoney = new BigDecimal(s.toString());
                        BigDecimal add = bigTempMoney.add(bigAddTempMoney);
                        tv_total_price.setText(add.toString());
                    } catch (NumberFormatException e) {
                        // setZongMoney has already shown the goods total
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        confirmation_orders_main_rl = findViewById(R.id.confirmation_orders_main_rl);
        btn_order = findViewById(R.id.btn_order);
        tv_fenxiaoshang = findViewById(R.id.tv_fenxiaoshang);
        tv_fenxiaoshang.setText(date.getStoreName());
        confirmation_orders_contact_detail = findViewById(R.id.confirmation_orders_contact_detail);
        tv_address = findViewById(R.id.tv_address);
        confirmation_orders_contact_detail.setText("收货人：" + date.getUserReceiveAddressVo().getName());
        // The four address parts are joined; only when all of them are empty strings does the
        // label show "无".
        String taoBaoAddress = date.getUserReceiveAddressVo().getProvince() +
                date.getUserReceiveAddressVo().getCity() +
                date.getUserReceiveAddressVo().getRegion() +
                date.getUserReceiveAddressVo().getDetailAddress();
        if (taoBaoAddress.equals("")) {
            tv_address.setText("收货地址：无");
        } else {
            tv_address.setText("收货地址：" + date.getUserReceiveAddressVo().getProvince() +
                    date.getUserReceiveAddressVo().getCity() +
                    date.getUserReceiveAddressVo().getRegion() +
                    date.getUserReceiveAddressVo().getDetailAddress());
        }

        ed_liuyan = findViewById(R.id.ed_liuyan);
        rl_addshop = findViewById(R.id.rl_addshop);
        re_shopadd = findViewById(R.id.re_shopadd);
        tv_total_price = findViewById(R.id.tv_total_price);
        titleName = findViewById(R.id.title_name);
        titleBack = findViewById(R.id.title_back);
        titleBg = findViewById(R.id.title_bg);
        titleBackBtn = findViewById(R.id.title_back_btn);
        titleName.setText("分销商");
        titleName.setTextColor(Color.WHITE);
        titleBack.setBackgroundResource(R.mipmap.back_icon_white);
        titleBg.setBackgroundColor(Color.parseColor("#027FFF"));
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Auto-measure lets the list size itself to its rows inside the page layout.
        layoutManager.setAutoMeasureEnabled(true);
        re_shopadd.setLayoutManager(layoutManager);
        billingAddShopAdapter = new BillingAddShopAdapter(BillgoodsListOrderVoListBeans);
        re_shopadd.setAdapter(billingAddShopAdapter);
        // Binding the adapter to the RecyclerView is what lets getViewByPosition in the click
        // handler find a row's views.
        billingAddShopAdapter.bindToRecyclerView(re_shopadd);
        billingAddShopAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                et_edit_buy_number = (TextView) adapter.getViewByPosition(position, R.id.et_edit_buy_number);
                switch (view.getId()) {
                    case R.id.iv_delete:
                        // The line total is subtracted from the shown total, not recomputed, so
                        // any freight already in it stays. For example, 30.8 shown (24.8 goods + 6
                        // freight) minus a 2 × 9.90 line gives 11.00. Price and quantity are read
                        // before remove, while the position still points at this line.
                        BigDecimal price = new BigDecimal(billingAddShopAdapter.getData().get(position).getPrice());
                        BigDecimal quantity = new BigDecimal(billingAddShopAdapter.getData().get(position).getQuantity());
                        BigDecimal lineTotal = price.multiply(quantity);
                        BigDecimal zongjia = new BigDecimal(tv_total_price.getText().toString());
                        BigDecimal sub = zongjia.subtract(lineTotal);
                        tv_total_price.setText(sub.toString());
                        billingAddShopAdapter.remove(position);

                        break;
                    // Minus stores and shows the current number minus one, so "3" becomes 2. An
                    // empty or "0" field is set to 0, so the button never goes below zero.
                    case R.id.iv_edit_subtract://减
                        if (!et_edit_buy_number.getText().toString().equals("") && !et_edit_buy_number.getText().toString().equals("0")) {
                            BillgoodsListOrderVoListBeans.get(position).setQuantity(Integer.valueOf(et_edit_buy_number.getText().toString()) - 1);
                            et_edit_buy_number.setText("" + (Integer.valueOf(et_edit_buy_number.getText().toString()) - 1) + "");
                        } else {
                            BillgoodsListOrderVoListBeans.get(position).setQuantity(0);
                            et_edit_buy_number.setText("0");
                        }
                        setZongMoney();
                        break;
                    // Plus turns "" or "0" into 1 and otherwise adds one, so "4" becomes 5. The
                    // total is then rebuilt from all lines.
                    case R.id.iv_edit_add://加
                        if (!et_edit_buy_number.getText().toString().equals("") && !et_edit_buy_number.getText().toString().equals("0")) {
                            BillgoodsListOrderVoListBeans.get(position).setQuantity(Integer.valueOf(et_edit_buy_number.getText().toString()) + 1);
                            et_edit_buy_number.setText("" + (Integer.valueOf(et_edit_buy_number.getText().toString()) + 1) + "");
                        } else {
                            BillgoodsListOrderVoListBeans.get(position).setQuantity(1);
                            et_edit_buy_number.setText("1");
                        }
                        setZongMoney();
                        break;
                }
            }
        });
    }

    @Override
    protected void initLsn() {
        // One listener class handles all four views by switching on the clicked view's id.
        rl_addshop.setOnClickListener(new BillingOnClick());
        titleBackBtn.setOnClickListener(new BillingOnClick());
        tv_fenxiaoshang.setOnClickListener(new BillingOnClick());
        btn_order.setOnClickListener(new BillingOnClick());

    }

    class BillingOnClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // The popup is built lazily and then shown full screen at the bottom of the main
                // layout with a dimmed background.
                case R.id.btn_order:
                    if (payUpDown != null) {
                        payUpDown.setBackGroundLevel(0.5f);
                        payUpDown.showAtLocation(confirmation_orders_main_rl, Gravity.BOTTOM, 0, 0);
                    } else {
                        initPpWindow();
                        payUpDown.setBackGroundLevel(0.5f);
                        payUpDown.showAtLocation(confirmation_orders_main_rl, Gravity.BOTTOM, 0, 0);
                    }
                    break;
                case R.id.rl_addshop:
                    // Request 888 opens the product list for the current distributor's store, and
                    // the chosen goods come back in onActivityResult.
                    startActivityForResult(new Intent(BillingActivity.this,ProductLlistActivity.class).putExtra("StoreId",date.getStoreId()),888);
                    break;
                case R.id.title_back_btn:
                    finish();
                    break;
                case R.id.tv_fenxiaoshang:
                    // Request 999 opens the distributor list in "billing" mode to choose another
                    // distributor.
                    startActivityForResult(new Intent(BillingActivity.this, DistributorActivity.class).putExtra("type", "billing"), 999);
                    break;

            }

        }
    }


    /**
     * Posts the order as JSON. The type is "1" or "0" depending on which popup row was tapped.
     */
    private void generateOrders(String type) {
        GenerateOrdersPostBean generateOrdersPostBean = new GenerateOrdersPostBean();
        generateOrdersPostBean.setGoodsListOrderVoList(BillgoodsListOrderVoListBeans);
        // Empty freight is sent as "0", and any other text is sent as typed.
        if (et_yunfei.getText().toString().equals("")) {
            generateOrdersPostBean.setFreightAmount("0");
        } else {
            generateOrdersPostBean.setFreightAmount(et_yunfei.getText().toString());
        }
        generateOrdersPostBean.setNote(ed_liuyan.getText().toString());
        generateOrdersPostBean.setStoreId(storeId);
        // The total is taken from the label, so it includes freight and any subtraction made by a
        // delete.
        generateOrdersPostBean.setTotalAmount(tv_total_price.getText().toString());
        generateOrdersPostBean.setType(type);
        generateOrdersPostBean.setUserAddressId(date.getUserReceiveAddressVo().getId() + "");
        // Gson turns the bean, with its goods list, note, store and address ids, into the request
        // body.
        String json = baseGson.toJson(generateOrdersPostBean);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , json);
        HttpSubscribe.generateOrders(requestBody, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // The response's "data" field is passed on as a string to the detail screen, and
                // this screen then closes. If it cannot be parsed, the stack trace is printed and
                // the screen stays open.
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String data = jsonObject.getString("data");
                    startActivity(new Intent(BillingActivity.this, KaiDangXiaoQingActivity.class).putExtra("data", data));
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFault(String errorMsg) {
                // Server or network errors are shown as a short toast, and the user can try again
                // from the popup.
                Toast.makeText(BillingActivity.this, "" + errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a result whose request and result codes are both 999 replaces the distributor. Both
        // name labels are updated, but the address labels are not.
        if (requestCode == 999 && resultCode == 999) {
            date = (PageMyDistriButorListBean.DataBean.RowsBean) data.getSerializableExtra("date");
            tv_name.setText(date.getStoreName());
            tv_fenxiaoshang.setText(date.getStoreName());
        }
        if (requestCode == 888 && resultCode == 888) {
            // Goods picker result: a bean carrying the chosen lines under "datelist". A null list
            // leaves the order as it was.
            GenerateOrdersPostBean datebean = (GenerateOrdersPostBean) data.getSerializableExtra("datelist");
            goodsListOrderVoListBeans = datebean.getGoodsListOrderVoList();
            if (goodsListOrderVoListBeans == null) {
                return;
            }
            // With no lines yet, the batch is copied in and the adapter is pointed back at the
            // same backing list.
            if (BillgoodsListOrderVoListBeans.size() == 0) {
                BillgoodsListOrderVoListBeans.addAll(goodsListOrderVoListBeans);
                billingAddShopAdapter.setNewData(BillgoodsListOrderVoListBeans);
            } else {
                // First pass merges duplicates. A line with the same goodsId, sp1 and sp2 adds the
                // incoming quantity and takes the incoming price. For example, 2 at 9.90 plus 3 at
                // 9.50 becomes 5 at 9.50.
                for (int i = 0; i < BillgoodsListOrderVoListBeans.size(); i++) {
                    for (int j = 0; j < goodsListOrderVoListBeans.size(); j++) {
                        if (goodsListOrderVoListBeans.get(j).getGoodsId().equals(BillgoodsListOrderVoListBeans.get(i).getGoodsId()) &&
                                goodsListOrderVoListBeans.get(j).getSp1().equals(BillgoodsListOrderVoListBeans.get(i).getSp1()) &&
                                goodsListOrderVoListBeans.get(j).getSp2().equals(BillgoodsListOrderVoListBeans.get(i).getSp2())) {
                            int number = BillgoodsListOrderVoListBeans.get(i).getQuantity() + goodsListOrderVoListBeans.get(j).getQuantity();
                            BillgoodsListOrderVoListBeans.get(i).setQuantity(number);
                            BillgoodsListOrderVoListBeans.get(i).setPrice(goodsListOrderVoListBeans.get(j).getPrice());
                            billingAddShopAdapter.notifyItemChanged(i);


                        }

                    }
                }
                // Second pass drops the merged entries from the incoming batch, so that only goods
                // not already listed are appended.
                for (int i = 0; i < BillgoodsListOrderVoListBeans.size(); i++) {
                    for (int j = 0; j < goodsListOrderVoListBeans.size(); j++) {
                        if (goodsListOrderVoListBeans.get(j).getGoodsId().equals(BillgoodsListOrderVoListBeans.get(i).getGoodsId()) &&
                                goodsListOrderVoListBeans.get(j).getSp1().equals(BillgoodsListOrderVoListBeans.get(i).getSp1()) &&
                                goodsListOrderVoListBeans.get(j).getSp2().equals(BillgoodsListOrderVoListBeans.get(i).getSp2())) {
                            goodsListOrderVoListBeans.remove(j);
                        }
                    }
                }
                // addData appends to the adapter's data, which is BillgoodsListOrderVoListBeans,
                // so the new lines join the order.
                billingAddShopAdapter.addData(goodsListOrderVoListBeans);
            }
            // The total is rebuilt after merging, counting freight again.
            setZongMoney();
        }

    }

    /**
     * Rebuilds zongMoney as the sum of quantity × price over all lines, then shows it plus the
     * freight typed in et_yunfei. For example, 2 × 9.90 + 1 × 5 gives 24.8, and freight 6 shows
     * 30.8. Each running sum is passed through a double; a non-numeric freight shows the goods
     * total alone, and a non-numeric price makes BigDecimal throw NumberFormatException.
     */
    private void setZongMoney() {
        // Reset first, because the loop adds every line again instead of adjusting the old sum.
        zongMoney = 0.0;
        for (int i = 0; i < BillgoodsListOrderVoListBeans.size(); i++) {
            BigDecimal ziPrice = new BigDecimal(BillgoodsListOrderVoListBeans.get(i).getQuantity() + "");//商品数量
            BigDecimal shuliang = new BigDecimal(BillgoodsListOrderVoListBeans.get(i).getPrice().toString());//商品单价
            BigDecimal multiply = ziPrice.multiply(shuliang);
            // The running sum goes back through its decimal string, so 19.8 becomes "19.8" before
            // the next line is added exactly.
            BigDecimal bigTempMoney = new BigDecimal("" + zongMoney);
            zongMoney = bigTempMoney.add(multiply).doubleValue();
        }
        // Freight handling matches the freight watcher: empty shows the goods total, numeric text
        // is added, and unparsable text falls back to the goods total.
        if (et_yunfei.getText().toString() == null || et_yunfei.getText().toString().equals("")) {
            tv_total_price.setText(new BigDecimal("" + zongMoney).toString());
        } else {
            BigDecimal mul = new BigDecimal("" + zongMoney);//商品总价
            try {
                BigDecimal yunfei = new BigDecimal(et_yunfei.getText().toString());//运费
                BigDecimal add = mul.add(yunfei);
                tv_total_price.setText(add.toString());
            } catch (NumberFormatException e) {
                tv_total_price.setText(mul.toString());
            }
        }
    }

    /**
     * Full-screen popup with outside touches disabled. The close icon and tv_zhifu only dismiss
     * it, while the two rows submit the order. The popup stays open while a request runs.
     */
    private void initPpWindow() {
        payUpDown = new CommonPopupWindow.Builder(this)
                .setView(R.layout.ppwindow_recharge_newsnews)
                .setOutsideTouchable(false)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        ImageView ppwindowRechargeCloseBtn = view.findViewById(R.id.ppwindow_recharge_close_btn);
                        RelativeLayout pp = view.findViewById(R.id.ppwindow_recharge_rl);
                        RelativeLayout ppwindowRechargeRl1 = view.findViewById(R.id.ppwindow_recharge_rl1);
                        TextView tv_zhifu = view.findViewById(R.id.tv_zhifu);
                        ppwindowRechargeCloseBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                payUpDown.dismiss();
                            }
                        });
                        tv_zhifu.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                payUpDown.dismiss();
                            }
                        });
                        pp.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // This row submits the order with type "1".
                                generateOrders("1");
                            }
                        });
                        ppwindowRechargeRl1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // This row submits the order with type "0". On success the
                                // activity finishes.
                                generateOrders("0");
                            }
                        });


                    }
                })
                .create();
    }


}
