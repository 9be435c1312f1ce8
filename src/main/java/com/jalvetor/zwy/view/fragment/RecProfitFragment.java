/*
 * Shows the user's recommendation earnings as a vertical list loaded once from the server.
 * initView inflates the layout and keeps its root, and initData then binds the views, builds the
 * list, sends the request and installs the pull-to-refresh listeners. The response is parsed with
 * the inherited baseGson into RecProfitBean, and its list becomes the adapter's data.
 */
package com.jalvetor.zwy.view.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.adapter.RecProfitAdapter;
import com.jalvetor.zwy.bean.RecProfitBean;
import com.jalvetor.zwy.netsubscribe.HttpSubscribe;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultListener;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultSub;

import org.json.JSONException;

/**
 * 推荐收益
 */

public class RecProfitFragment extends BaseFragment {

    private View view;
    private RecyclerView fragment_rec_profit_rv;
    private LinearLayoutManager layoutManager;
    private RecProfitAdapter recProfitAdapter;
    private SmartRefreshLayout fragment_rec_profit_sf;

    @Override
    public View initView() {
        // Inflated without a parent; the root is kept in view so that findById can look up the
        // list and refresh layout afterwards.
        view = LayoutInflater.from(mActivity).inflate(R.layout.fragment_rec_profit, null);
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        // Order matters: findById fills the view fields that initRv and initLsn use, and initRv
        // creates recProfitAdapter, which the response callback from setData writes to.
        findById();
        initRv();
        setData();
        initLsn();
    }

    private void findById() {
        fragment_rec_profit_rv = (RecyclerView) view.findViewById(R.id.fragment_rec_profit_rv);
        fragment_rec_profit_sf = (SmartRefreshLayout) view.findViewById(R.id.fragment_rec_profit_sf);
    }

    private void initRv() {
        layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        fragment_rec_profit_rv.setLayoutManager(layoutManager);

        recProfitAdapter = new RecProfitAdapter();
        fragment_rec_profit_rv.setAdapter(recProfitAdapter);
    }

    private void setData() {
        HttpSubscribe.getRecommendAmountWater(
                new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(String result) throws JSONException {
                        RecProfitBean recProfitBean = baseGson.fromJson(result, RecProfitBean.class);
                        // Only a non-null, non-empty list replaces the adapter contents, so an
                        // empty or missing list leaves whatever rows are already shown.
                        if (recProfitBean != null && recProfitBean.getData() != null && recProfitBean.getData().size() > 0) {
                            recProfitAdapter.setNewData(recProfitBean.getData());
                        }
                    }

                    @Override
                    public void onFault(String errorMsg) {

                    }
                })
        );
    }

    private void initLsn() {
        fragment_rec_profit_sf.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

            }
        });

        fragment_rec_profit_sf.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }
        });
    }


}
