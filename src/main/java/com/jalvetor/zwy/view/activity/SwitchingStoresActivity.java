/*
 * Lists the user's stores, lets the user make one of them the active store, and routes to the
 * new-store, review or renewal screens. On create and on every resume it sends two store-list
 * queries. The query with argument "1" fills the adapter and checks the row whose id equals the
 * saved storeId; the query with an empty argument is kept in informationBean for the add button.
 * Tapping a row posts a message to mHandler, which asks the server to activate that store and, on
 * success, moves the check mark. Leaving first queries store info, and in service mode the screen
 * closes only once that reply arrives.
 */
package com.jalvetor.zwy.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.GsonBuilder;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.adapter.SwitchingStoresAdapter;
import com.jalvetor.zwy.bean.FindStoreInfoBean;
import com.jalvetor.zwy.bean.StoreInformationBean;
import com.jalvetor.zwy.netsubscribe.HttpSubscribe;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultListener;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultSub;
import com.jalvetor.zwy.utils.IntTypeAdapter;
import com.jalvetor.zwy.utils.ShareUtils;

import java.util.ArrayList;
import java.util.List;

public class SwitchingStoresActivity extends WorkActivity {

    private RelativeLayout switching_stores_add_btn;
    private RecyclerView switching_stores_rv;
    private SwitchingStoresAdapter storesAdapter;
    private TextView titleName;
    private TextView titleBack;
    private TextView titleBg;
    private RelativeLayout titleBackBtn;
    private List<StoreInformationBean.DataBean> mData = new ArrayList<>();
    /**
     * The current adapter data. Each reply to the "1" query replaces it.
     */
    private List<StoreInformationBean.DataBean> mData1 = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    /**
     * Position of the checked row, or -1 when no row is checked. It is passed to setCheck together
     * with the new position when the user switches stores.
     */
    private int oldCheckPosition = -1;
    private int seletedStoresIndex = -1;
    /**
     * Id of the active store. It is read from preferences in findById, defaulting to -1, and
     * updated in memory after a successful switch.
     */
    private int storeId = -1;
    /**
     * Read from the launching intent. When true, the add button is hidden and leaving the screen
     * waits for the store-info reply.
     */
    private boolean isService = false;
    StoreInformationBean storeInformationBean;
    StoreInformationBean informationBean;
    /**
     * Created on the main thread when the activity is constructed. Message 111 carries the tapped
     * position in obj, and the handler sends that row's id as a string to the activation request.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 111://切换选中的店铺
                    int position = (int) msg.obj;
                    UpdateActivationStore(storesAdapter.getData().get(position).getId() + "", position);
                    break;
            }
        }
    };
    /**
     * StoreType, failContent, failStoreId and isFlag carry the details of a store in state 2, 3 or
     * 4 from the add-button scan to the ExamineActivity launch.
     */
    private int StoreType = -1;
    private String failContent = "";
    private String failStoreId = "";
    private boolean isFlag = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switching_stores);
        init();
        initSwitchingStoresRv();
        // The two requests are independent. Their replies may arrive in either order, and each
        // reply writes only its own field.
        GetFindUserAllStore("1");
        GetFindUserAllStore1("");
        initLsn();
    }

    @Override
    protected void onResume() {
        // Runs both queries each time the screen returns to the foreground. Because onResume also
        // follows onCreate, each query is sent twice on the first start.
        super.onResume();
        GetFindUserAllStore("1");
        GetFindUserAllStore1("");
    }

    private void findById() {
        switching_stores_add_btn = findViewById(R.id.switching_stores_add_btn);
        titleName = findViewById(R.id.title_name);
        titleBack = findViewById(R.id.title_back);
        titleBg = findViewById(R.id.title_bg);
        titleBackBtn = findViewById(R.id.title_back_btn);
        switching_stores_rv = findViewById(R.id.switching_stores_rv);
        titleName.setText("切换店铺");
        titleName.setTextColor(Color.WHITE);
        titleBack.setBackgroundResource(R.mipmap.back_icon_white);
        titleBg.setBackgroundColor(Color.parseColor("#027FFF"));
        // The saved storeId decides which row the list reply marks as checked.
        storeId = ShareUtils.getInt(SwitchingStoresActivity.this, "storeId", -1);
        isService = getIntent().getBooleanExtra("isService", false);
        if (isService) {
            switching_stores_add_btn.setVisibility(View.GONE);
        } else {
            switching_stores_add_btn.setVisibility(View.VISIBLE);
        }
    }

    private void initSwitchingStoresRv() {
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setAutoMeasureEnabled(true);
        switching_stores_rv.setLayoutManager(layoutManager);
        storesAdapter = new SwitchingStoresAdapter();
        switching_stores_rv.setAdapter(storesAdapter);
    }

    private void GetFindUserAllStore(final String stretion) {
        HttpSubscribe.GetFindUserAllStore(stretion, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // Gson is built with IntTypeAdapter registered for both int and Integer fields
                // before parsing the reply.
                StoreInformationBean storeInformationBean1 = new GsonBuilder().registerTypeAdapter(int.class, new IntTypeAdapter()).registerTypeAdapter(Integer.class, new IntTypeAdapter()).create()
                        .fromJson(result, StoreInformationBean.class);
                storeInformationBean = storeInformationBean1;
                mData1 = storeInformationBean.getData();
                // Reset before the scan, so that if the active store is missing from a fresh
                // reply, nothing is checked and oldCheckPosition becomes -1.
                seletedStoresIndex = -1;
                // If several entries match, the last one wins; with no match no row is checked.
                for (int i = 0; i < mData1.size(); i++) {
                    if (mData1.get(i).getId() == storeId) {
                        seletedStoresIndex = i;
                    }
                }
                // 当前店铺不在列表中时不标记选中
                if (seletedStoresIndex >= 0 && seletedStoresIndex < mData1.size()) {
                    mData1.get(seletedStoresIndex).setCheck(true);
                }
                storesAdapter.setNewData(mData1);
                // Example: if storeId is 7 and the ids are 3, 7 and 9, index 1 is checked and
                // recorded here as the old position for the next switch.
                oldCheckPosition = seletedStoresIndex;
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(SwitchingStoresActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /**
     * Sends the same list query with an empty argument. The parsed bean is only stored for the add
     * button to inspect later, and nothing is displayed.
     */
    private void GetFindUserAllStore1(final String stretion) {
        HttpSubscribe.GetFindUserAllStore(stretion, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                StoreInformationBean storeInformationBean1 = new GsonBuilder()
                        .registerTypeAdapter(int.class, new IntTypeAdapter())
                        .registerTypeAdapter(Integer.class, new IntTypeAdapter())
                        .create()
                        .fromJson(result, StoreInformationBean.class);
                informationBean = storeInformationBean1;

            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(SwitchingStoresActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    @Override
    protected void init() {
        findById();
    }

    @Override
    protected void initLsn() {
        switching_stores_add_btn.setOnClickListener(new SwitchingStoresOnClickLsn());
        titleBackBtn.setOnClickListener(new SwitchingStoresOnClickLsn());
        //切换店铺
        storesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Message m = Message.obtain();
                m.what = 111;
                m.obj = position;
                mHandler.sendMessage(m);
            }
        });
    }

    class SwitchingStoresOnClickLsn implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.title_back_btn:
                    // Store info is queried before finishing; in service mode the screen closes
                    // once the reply has set the result.
                    GetFindUserAllStore();
                    if (!isService) {
                        finish();
                    }
                    break;
                case R.id.switching_stores_add_btn:
                    // Scans every store, and when several are in state 2, 3 or 4, the last one's
                    // details win. When the list is missing or empty, isFlag is cleared.
                    if (informationBean != null && informationBean.getData() != null && informationBean.getData().size() > 0) {
                        for (int i = 0; i < informationBean.getData().size(); i++) {
                            if (informationBean.getData().get(i).getStoreState() == 2 ||
                                    informationBean.getData().get(i).getStoreState() == 3 ||
                                    informationBean.getData().get(i).getStoreState() == 4
                            ) {
                                failContent = informationBean.getData().get(i).getStoreCloseInfo();
                                StoreType = informationBean.getData().get(i).getStoreState();
                                failStoreId = informationBean.getData().get(i).getId() + "";
                                isFlag = true;
                            }
                        }
                    } else {
                        isFlag = false;
                    }
                    // A flagged store sends the user to ExamineActivity with its state, close info
                    // and id. Otherwise the new-store screen opens.
                    if (isFlag) {
                        Intent intent = new Intent(SwitchingStoresActivity.this, ExamineActivity.class);
                        intent.putExtra("StoreType", StoreType);
                        intent.putExtra("content", failContent);
                        intent.putExtra("failStoreId", failStoreId);
                        startActivity(intent);
                    } else {
                        startActivity(new Intent(SwitchingStoresActivity.this, NewStoresActivity.class));
                    }
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Same rule as the back button: outside service mode the activity goes back at once, while
        // in service mode it stays until the store-info reply finishes it.
        GetFindUserAllStore();
        if (!isService) {
            super.onBackPressed();
        }
    }

    /**
     * Queries store info and parses it with baseGson. When the service cost is not overdue,
     * service mode returns the data with result code 321, and other modes start
     * ServiceRenewalActivity with it. In service mode the screen finishes after every reply,
     * success or failure, so the caller gets result 321 only on a non-overdue success.
     */
    private void GetFindUserAllStore() {
        HttpSubscribe.FindStoreInfo(new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                FindStoreInfoBean findStoreInfoBean = baseGson.fromJson(result, FindStoreInfoBean.class);
                if (!findStoreInfoBean.getData().isServiceCostOverdue()) {
                    if (isService) {
                        Intent intent = new Intent();
                        intent.putExtra("FindStoreInfoBean", findStoreInfoBean.getData());
                        setResult(321, intent);
                    } else {
                        Intent intent = new Intent(SwitchingStoresActivity.this, ServiceRenewalActivity.class);
                        intent.putExtra("FindStoreInfoBean", findStoreInfoBean.getData());
                        startActivity(intent);
                    }
                }
                if (isService) {
                    finish();
                }
            }

            @Override
            public void onFault(String errorMsg) {
                if (isService) {
                    finish();
                }
            }
        }));
    }

    /**
     * Asks the server to activate the store whose id is stretion, and moves local state only on
     * success: storeId, seletedStoresIndex and the check mark follow the tapped position. For
     * example, with row 0 checked, a successful tap on row 2 calls setCheck(2, 0) and sets
     * oldCheckPosition to 2. A failure changes nothing.
     */
    private void UpdateActivationStore(final String stretion, final int position) {
        HttpSubscribe.UpdateActivationStore(stretion, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                seletedStoresIndex = position;
                storeId = storesAdapter.getData().get(position).getId();
                storesAdapter.setCheck(position, oldCheckPosition);
                oldCheckPosition = position;
                System.out.println("切换成功：" + stretion);
            }

            @Override
            public void onFault(String errorMsg) {
            }
        }));
    }
}
