/*
 * A store's bank card list, shown with a BankManageAdapter. The cards load in onResume and again
 * after each deletion, so the list always reflects the server. Adding goes to BindBankActivity
 * with "type" set to "add". Changing passes "update" and the card under "bean". The isClick flag,
 * read once in onCreate, decides whether tapping a row returns that card to the caller or does
 * nothing.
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
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.adapter.BankManageAdapter;
import com.jalvetor.zwy.bean.GetUserBankCardBean;
import com.jalvetor.zwy.netsubscribe.HttpSubscribe;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultListener;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultSub;

import java.util.ArrayList;

/**
 * The store's bank cards: add one, change one (BindBankActivity) or delete one. Opened with the
 * "isClick" extra, tapping a card picks it: result 132 with the card in "GetUserBankCardBean".
 */
public class BankManageActivity extends WorkActivity {
    private TextView titleName;
    private TextView titleBack;
    private TextView titleBg;
    private RelativeLayout titleBackBtn;
    private RecyclerView bank_manage_rv;
    private TextView bank_manage_add_btn;
    private BankManageAdapter bankManageAdapter;
    /**
     * Set once in onCreate; false when the extra is absent, so rows are not selectable.
     */
    private boolean isClick;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_manage);
        // Read before the listeners exist, although it is only used when a row is tapped.
        isClick = getIntent().getBooleanExtra("isClick", false);
        init();
        initLsn();
    }

    /**
     * Finds the views and styles the title bar with a white title and back icon on a fixed colour.
     */
    private void findById() {
        titleName = findViewById(R.id.title_name);
        titleBack = findViewById(R.id.title_back);
        titleBg = findViewById(R.id.title_bg);
        titleBackBtn = findViewById(R.id.title_back_btn);
        bank_manage_rv = findViewById(R.id.bank_manage_rv);
        bank_manage_add_btn = findViewById(R.id.bank_manage_add_btn);
        titleName.setText("账户管理");
        titleName.setTextColor(Color.WHITE);
        titleBack.setBackgroundResource(R.mipmap.back_icon_white);
        titleBg.setBackgroundColor(Color.parseColor("#027FFF"));
    }

    @Override
    protected void init() {
        findById();
        // The adapter starts empty; the data arrives in onResume.
        bank_manage_rv.setLayoutManager(new LinearLayoutManager(this));
        bankManageAdapter = new BankManageAdapter();
        bank_manage_rv.setAdapter(bankManageAdapter);
    }

    /**
     * The cards are loaded here, so they are fresh after adding or changing one.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so this is the first load as well.
        getUserBankCard();
    }

    @Override
    protected void initLsn() {
        titleBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bank_manage_add_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BankManageActivity.this, BindBankActivity.class).putExtra("type", "add"));
            }
        });
        bankManageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data, which the latest load replaced.
                GetUserBankCardBean.DataBean bean = bankManageAdapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.tv_deletebank://删除
                        // The id is sent as a string. On success the whole list reloads instead of
                        // just the row being removed.
                        deleteShopBankCardStatus(bean.getId() + "");
                        break;
                    case R.id.rl_xiugia://修改
                        Intent intent = new Intent(BankManageActivity.this, BindBankActivity.class);
                        intent.putExtra("type", "update");
                        intent.putExtra("bean", bean);
                        startActivity(intent);
                        break;
                }
            }
        });
        bankManageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (isClick) {
                    Intent intent = new Intent();
                    intent.putExtra("GetUserBankCardBean", bankManageAdapter.getData().get(position));
                    // "isSeletedBank" goes out together with the card so the caller can tell that
                    // a pick was made; 132 is the result code it checks.
                    intent.putExtra("isSeletedBank", true);
                    setResult(132, intent);
                    finish();
                }
            }
        });
    }

    private void getUserBankCard() {
        // The store id is sent as a string.
        HttpSubscribe.getUserBankCard("" + storeId, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                GetUserBankCardBean bean = baseGson.fromJson(result, GetUserBankCardBean.class);
                // A null data list is swapped for an empty one, so the list shows no cards.
                bankManageAdapter.setNewData(bean.getData() != null ? bean.getData() : new ArrayList<GetUserBankCardBean.DataBean>());
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(BankManageActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    private void deleteShopBankCardStatus(String id) {
        HttpSubscribe.deleteShopBankCardStatus(id, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // Reloads from the server, which picks up the deletion.
                getUserBankCard();
            }

            @Override
            public void onFault(String errorMsg) {
                // On failure the list is left as it was.
                Toast.makeText(BankManageActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }
}
