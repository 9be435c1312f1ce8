/*
 * Shows the user's saved delivery addresses and lets the user add, edit or delete one. When
 * launched with TYPE "1", it also returns the tapped address to the caller. onCreate reads TYPE,
 * sets up the title bar, click listeners and list, and registers the item listeners. The list
 * itself is loaded in onResume, so it is fetched on first display and again whenever this screen
 * returns to the front, for example after the add or edit screen closes. mData is replaced by each
 * load, and the item handlers index into it by position, so positions always refer to the most
 * recently loaded rows.
 */
package com.jalvetor.zwy.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.adapter.ReceivingAddressAdapter;
import com.jalvetor.zwy.bean.FindUserAllAddrBean;
import com.jalvetor.zwy.netsubscribe.HttpSubscribe;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultListener;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultSub;
import com.jalvetor.zwy.utils.SpaceItemDecoration;
import com.jalvetor.zwy.utils.StatusBarUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReceivingAddressActivity extends BaseActivity {
    private TextView titleName;
    private TextView titleBack;
    private TextView titleMore;
    private TextView titleBg;
    private RelativeLayout titleBackBtn;

    private LinearLayoutManager linearLayoutManager;
    private RecyclerView receiving_address_rv;
    private ReceivingAddressAdapter addressAdapter;
    /**
     * Rows from the latest findUserAllAddr response; the list starts empty and is replaced, not
     * merged, on each load.
     */
    private List<FindUserAllAddrBean.DataBean.RowsBean> mData = new ArrayList<>();
    private FindUserAllAddrBean findUserAllAddrBean;
    private Intent intent;
    /**
     * Selection mode read from the TYPE extra; it stays "" when the extra is absent, and then
     * tapping an item returns nothing.
     */
    private String type = "";
    private Bundle extras;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.zwy_main));
        setContentView(R.layout.activity_receiving_address);
        extras=getIntent().getExtras();
        if (extras!=null&&extras.getString("TYPE","")!=null)
        type = extras.getString("TYPE", "");


        init();
        initLsn();
        // initRv has to run before setData, which registers listeners on the adapter that initRv
        // creates.
        initRv();
        setData();





    }


    @Override
    protected void init() {
        titleName = (TextView) findViewById(R.id.title_name);
        titleBack = (TextView) findViewById(R.id.title_back);
        titleMore = (TextView) findViewById(R.id.title_more);
        titleBg = (TextView) findViewById(R.id.title_bg);
        titleBackBtn = (RelativeLayout) findViewById(R.id.title_back_btn);

        receiving_address_rv = (RecyclerView) findViewById(R.id.receiving_address_rv);

        titleName.setText("收货地址");
        titleName.setTextColor(Color.WHITE);
        titleBack.setBackgroundResource(R.mipmap.back_icon_white);
        titleMore.setTextSize(14f);
        titleMore.setText("添加新地址");
        titleBg.setBackgroundColor(Color.parseColor("#FF7700"));
        titleMore.setTextColor(Color.WHITE);
    }

    private void initRv() {
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setAutoMeasureEnabled(true);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        receiving_address_rv.setLayoutManager(linearLayoutManager);
        // Row spacing comes from the x_5dp dimension, converted to pixels and truncated to int.
        receiving_address_rv.addItemDecoration(new SpaceItemDecoration(0,(int)getResources().getDimension(R.dimen.x_5dp)));
        addressAdapter = new ReceivingAddressAdapter();
        receiving_address_rv.setAdapter(addressAdapter);

    }

    /**
     * Only attaches the item listeners; the rows themselves are loaded by findUserAllAddr from
     * onResume.
     */
    private void setData() {
        addressAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.rl_bianji) {
                    // Editing passes both the id as a string and the whole row, cast to
                    // Serializable, to InsterAddressActivity; the updated list appears through
                    // onResume when that screen closes.
                    intent = new Intent(ReceivingAddressActivity.this, InsterAddressActivity.class);
                    intent.putExtra("id", mData.get(position).getId() + "");
                    intent.putExtra("date", (Serializable) mData.get(position));
                    startActivity(intent);

                } else if (view.getId() == R.id.item_receiving_address_del) {

                    // Deletes by id and, on success, reloads the whole list instead of removing
                    // the row locally.
                    deleteUserAddress(mData.get(position).getId() + "");

                }


            }
        });

        addressAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Outside selection mode, tapping an item does nothing.
                if (type.equals("1")) {

                    String getProvince, getCity, getRegion, name;
                    getProvince = mData.get(position).getProvince();
                    getCity = mData.get(position).getCity();
                    getRegion = mData.get(position).getRegion();
                    name = mData.get(position).getName();

                    // hand the chosen address back to the caller
                    Intent intent = new Intent();
                    intent.putExtra("getProvince", mData.get(position).getProvince());
                    intent.putExtra("getCity", mData.get(position).getCity());
                    intent.putExtra("getRegion", mData.get(position).getRegion());
                    intent.putExtra("name", mData.get(position).getName());
                    intent.putExtra("phone", mData.get(position).getPhoneNumber());
                    intent.putExtra("IDaddress", mData.get(position).getId() + "");
                    intent.putExtra("getDetailAddress", mData.get(position).getDetailAddress());
                    intent.putExtra("latitude", mData.get(position).getLatitude());
                    intent.putExtra("longitude", mData.get(position).getLongitude());
                    // Result code 111 carries the address fields, the id as a string and the
                    // coordinates; the caller must check for 111 before reading them.
                    setResult(111, intent);

                    finish();
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate on first display and again on every return, which keeps the list in
        // step with edits made on other screens.
        findUserAllAddr();
    }

    private void deleteUserAddress(String id) {
        HttpSubscribe.deleteUserAddress(id, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {

                findUserAllAddr();
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(ReceivingAddressActivity.this, errorMsg + "", Toast.LENGTH_SHORT).show();
            }
        }));

    }

    private void findUserAllAddr() {
        // Only page "1" with page size "10" is requested, and this screen has no further paging.
        HttpSubscribe.findUserAllAddr("1", "10", new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                findUserAllAddrBean = gson.fromJson(result, FindUserAllAddrBean.class);
                // Replacing mData keeps the positions used by the click handlers aligned with the
                // rows the adapter shows.
                mData = findUserAllAddrBean.getData().getRows();
                addressAdapter.setNewData(mData);

            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(ReceivingAddressActivity.this, errorMsg + "", Toast.LENGTH_SHORT).show();
            }
        }));
    }

    @Override
    protected void initLsn() {
        titleBackBtn.setOnClickListener(new ReceivingOnClickLsn());
        titleMore.setOnClickListener(new ReceivingOnClickLsn());
    }

    class ReceivingOnClickLsn implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()){

                case R.id.title_back_btn:
                    finish();
                    break;
                case R.id.title_more:
                    // An empty id is passed when adding a new address, whereas the edit path
                    // passes the row's id.
                    startActivity(new Intent(ReceivingAddressActivity.this, InsterAddressActivity.class).putExtra("id", ""));
                    break;
            }

        }
    }
}
