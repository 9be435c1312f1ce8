/*
 * Edits one store address through a form and a switch, in one of two modes chosen by the pickup
 * flag: the pickup address with its open days, or the return address for mail. The subclass sets
 * pickup in its constructor, so the flag is fixed before onCreate. onCreate runs init, which wires
 * views, titles, storeId and the switch state from the intent and builds the seven day cells. It
 * then runs FindAddress, which fills the form and days from the server, and then initLsn. On
 * submit the switch decides: checked saves the form through AddOrUpdateStoreAddress, unchecked
 * closes the mode through CloseStoreConfigurationDeliveryStatus. Either call finishes the screen
 * on success and shows the error otherwise.
 */
package com.jalvetor.zwy.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvetor.zwy.R;
import com.jalvetor.zwy.adapter.ShopTransactionSelfMentionAdapter;
import com.jalvetor.zwy.bean.FindStoreAddressBean;
import com.jalvetor.zwy.bean.WeekDataBean;
import com.jalvetor.zwy.netsubscribe.HttpSubscribe;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultListener;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultSub;
import com.jalvetor.zwy.utils.ShareUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 店铺交易 商品自提: the switch opens or closes pickup; while it is open, submit adds the store's
 * pickup address or edits the one it has, with the days pickup is open.
 */
public class ShopTransactionSelfMentionActivity extends WorkActivity {
    /** False on the express screen, which keeps the store's return address the same way. */
    protected boolean pickup = true;
    private TextView titleName;
    private TextView titleBack;
    private RelativeLayout titleBackBtn;
    private TextView titleBg;
    private Switch shop_transaction_address_switch;
    private LinearLayout shop_transaction_address_ll;
    private EditText shop_transaction_address_name;
    private EditText shop_transaction_address_phone;
    private EditText shop_transaction_address_detail;
    private RecyclerView shop_transaction_address_week_rv;
    private TextView shop_transaction_address_submit;
    private ShopTransactionSelfMentionAdapter weekAdapter;
    /**
     * Index i stands for day number i + 1, so 周一 is 1 and 周日 is 7. Selection is kept on these
     * beans, and the positions the adapter reports are used as indexes into this list.
     */
    private List<WeekDataBean> weeks = new ArrayList<>();
    /**
     * Read from preferences in findById; 0 when no store id was saved.
     */
    private int storeId;
    /** The address being edited; empty while the store has none. */
    private String addressId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_transaction_address);
        init();
        FindAddress();
        initLsn();
    }

    private void findById() {
        titleName = (TextView) findViewById(R.id.title_name);
        titleBack = (TextView) findViewById(R.id.title_back);
        titleBackBtn = (RelativeLayout) findViewById(R.id.title_back_btn);
        titleBg = (TextView) findViewById(R.id.title_bg);
        shop_transaction_address_switch = (Switch) findViewById(R.id.shop_transaction_address_switch);
        shop_transaction_address_ll = (LinearLayout) findViewById(R.id.shop_transaction_address_ll);
        shop_transaction_address_name = (EditText) findViewById(R.id.shop_transaction_address_name);
        shop_transaction_address_phone = (EditText) findViewById(R.id.shop_transaction_address_phone);
        shop_transaction_address_detail = (EditText) findViewById(R.id.shop_transaction_address_detail);
        shop_transaction_address_week_rv = (RecyclerView) findViewById(R.id.shop_transaction_address_week_rv);
        shop_transaction_address_submit = (TextView) findViewById(R.id.shop_transaction_address_submit);

        titleName.setText(pickup ? "商品自提" : "快递邮寄");
        titleName.setTextColor(Color.WHITE);
        titleBack.setBackgroundResource(R.mipmap.back_icon_white);
        titleBg.setBackgroundColor(Color.parseColor("#027FFF"));
        shop_transaction_address_switch.setText(pickup ? "开启商品自提" : "开启快递邮寄（退货地址）");
        // 0 if "storeId" was never stored; both the query and the save send it as a string.
        storeId = ShareUtils.getInt(this, "storeId", 0);
        // The intent key depends on the mode ("isziti" for pickup, "isyouji" for mail). A missing
        // extra means closed, which hides the form.
        boolean open = getIntent().getBooleanExtra(pickup ? "isziti" : "isyouji", false);
        shop_transaction_address_switch.setChecked(open);
        shop_transaction_address_ll.setVisibility(open ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void init() {
        findById();
        // The order is fixed because the position becomes the day number sent to and read from the
        // server.
        for (String name : new String[]{"周一", "周二", "周三", "周四", "周五", "周六", "周日"}) {
            weeks.add(new WeekDataBean(name));
        }
        // Four columns put the seven days in two rows, four and three.
        shop_transaction_address_week_rv.setLayoutManager(new GridLayoutManager(this, 4));
        weekAdapter = new ShopTransactionSelfMentionAdapter();
        shop_transaction_address_week_rv.setAdapter(weekAdapter);
        weekAdapter.setNewData(weeks);
        // The mail mode hides the day grid, and AddOrUpdateStoreAddress then sends an empty
        // pickupWeek.
        shop_transaction_address_week_rv.setVisibility(pickup ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initLsn() {
        titleBackBtn.setOnClickListener(new SelfMentionOnClickLsn());
        shop_transaction_address_submit.setOnClickListener(new SelfMentionOnClickLsn());
        // This listener is attached only after findById set the starting state, so that setChecked
        // did not trigger it. A toggle only shows or hides the form; nothing reaches the server
        // until submit.
        shop_transaction_address_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                shop_transaction_address_ll.setVisibility(b ? View.VISIBLE : View.GONE);
            }
        });
        weekAdapter.setOnSelectListener(new ShopTransactionSelfMentionAdapter.OnSelectListener() {
            @Override
            public void SelectListener(int position) {
                // Flips one day, and notifyItemChanged redraws only that cell.
                weeks.get(position).setSeleted(!weeks.get(position).isSeleted());
                weekAdapter.notifyItemChanged(position);
            }
        });
    }

    /**
     * 查询自提地址或退货地址
     */
    private void FindAddress() {
        // The query sends only storeId; which endpoint is used depends on the mode, chosen at the
        // end of this method.
        Map<String, String> map = new HashMap<>();
        map.put("storeId", storeId + "");
        OnSuccessAndFaultSub sub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                FindStoreAddressBean bean = baseGson.fromJson(result, FindStoreAddressBean.class);
                // No bean or no data means the store has no address yet: addressId stays empty and
                // the form keeps its blank fields.
                if (bean == null || bean.getData() == null) {
                    return;
                }
                FindStoreAddressBean.DataBean address = bean.getData();
                addressId = address.getId();
                shop_transaction_address_name.setText(address.getContactName());
                shop_transaction_address_phone.setText(address.getContactPhone());
                shop_transaction_address_detail.setText(address.getAddress());
                // An empty pickupWeek leaves the days as they were, all unselected on first load.
                if (!TextUtils.isEmpty(address.getPickupWeek())) {
                    // pickupWeek is a comma list of day numbers. For example "1,3,7" selects 周一,
                    // 周三 and 周日 and unselects the rest, because each of the seven beans is set
                    // either way.
                    List<String> days = Arrays.asList(address.getPickupWeek().split(","));
                    for (int i = 0; i < weeks.size(); i++) {
                        weeks.get(i).setSeleted(days.contains((i + 1) + ""));
                    }
                    weekAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(ShopTransactionSelfMentionActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }
        });
        if (pickup) {
            HttpSubscribe.FindStoreAddress(map, sub);
        } else {
            HttpSubscribe.FindStoreRollbackAddress(map, sub);
        }
    }

    /**
     * 添加或修改地址, which opens pickup or mail
     */
    private void AddOrUpdateStoreAddress() {
        // Joins the selected day numbers with commas, adding a comma only before the second and
        // later ones. Mon, Wed and Sun give "1,3,7"; none gives "". In mail mode the loop
        // condition is false from the start, so days stays empty.
        StringBuilder days = new StringBuilder();
        for (int i = 0; pickup && i < weeks.size(); i++) {
            if (weeks.get(i).isSeleted()) {
                days.append(days.length() > 0 ? "," : "").append(i + 1);
            }
        }
        Map<String, String> map = new HashMap<>();
        // An empty id while no address was loaded; otherwise the loaded address's id.
        map.put("id", addressId);
        map.put("storeId", storeId + "");
        // addressType is "1" for the pickup address and "2" for the return address.
        map.put("addressType", pickup ? "1" : "2");
        map.put("contactName", shop_transaction_address_name.getText().toString());
        map.put("contactPhone", shop_transaction_address_phone.getText().toString());
        map.put("address", shop_transaction_address_detail.getText().toString());
        map.put("pickupWeek", days.toString());
        HttpSubscribe.AddOrUpdateStoreAddress(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                finish();
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(ShopTransactionSelfMentionActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /**
     * 关闭自提或邮寄 (type 1 pickup, 3 mail; 2 is delivery's)
     */
    private void CloseStoreConfigurationDeliveryStatus() {
        Map<String, String> map = new HashMap<>();
        // Only the one mode's type is sent, "1" for pickup and "3" for mail, with status "2".
        map.put("status", "2");
        map.put("storeId", storeId + "");
        map.put("type", pickup ? "1" : "3");
        HttpSubscribe.CloseStoreConfigurationDeliveryStatus(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                finish();
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(ShopTransactionSelfMentionActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    class SelfMentionOnClickLsn implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.title_back_btn:
                    finish();
                    break;
                case R.id.shop_transaction_address_submit:
                    // An unchecked switch closes the mode without saving edits typed into the
                    // form.
                    if (shop_transaction_address_switch.isChecked()) {
                        AddOrUpdateStoreAddress();
                    } else {
                        CloseStoreConfigurationDeliveryStatus();
                    }
                    break;
            }
        }
    }
}
