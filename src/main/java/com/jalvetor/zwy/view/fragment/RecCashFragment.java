/*
 * Shows referred users' cash withdrawal records as a single list, loaded once when the fragment is
 * set up. initData binds the RecyclerView, attaches a vertical layout and a RecCashAdapter, then
 * requests the data and hands the parsed list straight to the adapter.
 */
package com.jalvetor.zwy.view.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.jalvetor.zwy.R;
import com.jalvetor.zwy.adapter.RecCashAdapter;
import com.jalvetor.zwy.bean.RecCashBean;
import com.jalvetor.zwy.netsubscribe.HttpSubscribe;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultListener;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultSub;
import com.jalvetor.zwy.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class RecCashFragment extends BaseFragment {
    private View view;

    private RecyclerView fragment_rec_cash_rv;
    private LinearLayoutManager layoutManager;
    private RecCashAdapter recCashAdapter;
    private List<String> mData = new ArrayList<>();

    @Override
    public View initView() {
        view = LayoutInflater.from(mActivity).inflate(R.layout.fragment_rec_cash, null);
        return view;
    }

    @Override
    public void initData() {
        // Runs the base setup first. The view is bound before initRv uses it, and initRv runs
        // before setData so the adapter exists when the response arrives.
        super.initData();
        findById();
        initRv();
        setData();
        initLsn();
    }

    private void findById() {
        fragment_rec_cash_rv = (RecyclerView) view.findViewById(R.id.fragment_rec_cash_rv);
    }

    private void initRv() {
        layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        fragment_rec_cash_rv.setLayoutManager(layoutManager);
        recCashAdapter = new RecCashAdapter();
        fragment_rec_cash_rv.setAdapter(recCashAdapter);
    }

    private void setData() {
        // Fetches the whole list with no paging; a failure only shows the error message as a
        // toast.
        HttpSubscribe.getRecommendUserWithdrawCashWater(new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) throws JSONException {
                RecCashBean bean = baseGson.fromJson(result, RecCashBean.class);
                // Null or empty data leaves the adapter's previous contents in place, so the list
                // stays as it was rather than being cleared.
                if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
                    recCashAdapter.setNewData(bean.getData());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                ToastUtil.show(mActivity, errorMsg);
            }
        }));
    }

    private void initLsn() {



    }

}
