/*
 * Hosts two order-list fragments, a channel one (index 0) and an online one (index 1), inside the
 * fl_add container, and switches between them with two tabs. Both fragments are attached once and
 * afterwards only shown or hidden, so each keeps its own state while the user switches tabs. Each
 * tab click also swaps which indicator image is visible, and the header button closes the screen.
 */
package com.jalvetor.zwy.view.activity;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalvetor.zwy.R;
import com.jalvetor.zwy.view.fragment.OrderManageChannelNewFragment;
import com.jalvetor.zwy.view.fragment.OrderManageOnLiveNewFragment;

import java.util.ArrayList;
import java.util.List;

public class OrderManageNewActivity extends WorkActivity {
    private RelativeLayout title_order_manage_btn;
    private RelativeLayout rl_qudao;
    private RelativeLayout rl_xianshang;
    private ImageView iv_qudao;
    private ImageView ov_xianshang;
    private FrameLayout fl_add;


    private OrderManageChannelNewFragment orderManageChannelFragment;
    private OrderManageOnLiveNewFragment orderManageOnLiveFragment;
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_newmanage);

        init();
        initLsn();
    }

    private void findById() {
        title_order_manage_btn = findViewById(R.id.title_order_manage_btn);
        rl_qudao = findViewById(R.id.rl_qudao);
        rl_xianshang = findViewById(R.id.rl_xianshang);
        iv_qudao = findViewById(R.id.iv_qudao);
        ov_xianshang = findViewById(R.id.ov_xianshang);
        fl_add = findViewById(R.id.fl_add);


        // Both fragments are created and added once, here, so switching tabs keeps each one's
        // state instead of rebuilding it; a recreated activity takes back the restored ones.
        orderManageChannelFragment = (OrderManageChannelNewFragment) getSupportFragmentManager().findFragmentByTag("order_channel");
        orderManageOnLiveFragment = (OrderManageOnLiveNewFragment) getSupportFragmentManager().findFragmentByTag("order_onlive");
        // If either tag is missing, both fragments are created anew and added. When both are found
        // after a recreation, nothing is committed and their restored visibility is kept.
        if (orderManageChannelFragment == null || orderManageOnLiveFragment == null) {
            orderManageChannelFragment = OrderManageChannelNewFragment.newInstance(0);
            orderManageOnLiveFragment = OrderManageOnLiveNewFragment.newInstance(1);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fl_add,orderManageChannelFragment,"order_channel");
            transaction.add(R.id.fl_add,orderManageOnLiveFragment,"order_onlive");
            // The channel fragment is the one visible at first.
            transaction.hide(orderManageOnLiveFragment);
            transaction.show(orderManageChannelFragment);
            transaction.commit();
        }


    }

    @Override
    protected void init() {
        findById();
    }

    @Override
    protected void initLsn() {
        title_order_manage_btn.setOnClickListener(new OrderManageOnClickLsn());
        rl_qudao.setOnClickListener(new OrderManageOnClickLsn());
        rl_xianshang.setOnClickListener(new OrderManageOnClickLsn());
    }

    class OrderManageOnClickLsn implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The three cases match the three views given listeners in initLsn.
            switch (v.getId()){
                case R.id.title_order_manage_btn:
                    finish();
                    break;
                case R.id.rl_qudao:
                    // INVISIBLE, unlike GONE, keeps the hidden indicator's space, so the tab row
                    // does not shift when the tabs are switched.
                    iv_qudao.setVisibility(View.VISIBLE);
                    ov_xianshang.setVisibility(View.INVISIBLE);
                    // Hide and show go into one transaction, so a single commit leaves exactly one
                    // fragment visible.
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.hide(orderManageOnLiveFragment);
                    transaction.show(orderManageChannelFragment);
                    transaction.commit();
                    break;
                case R.id.rl_xianshang:
                    ov_xianshang.setVisibility(View.VISIBLE);
                    iv_qudao.setVisibility(View.INVISIBLE);
                    FragmentTransaction transaction1 = getSupportFragmentManager().beginTransaction();
                    transaction1.hide(orderManageChannelFragment);
                    transaction1.show(orderManageOnLiveFragment);
                    transaction1.commit();
                    break;
            }
        }
    }
}
