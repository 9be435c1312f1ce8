/*
 * Shows stock change history grouped by goods. Each outer row names the goods, marks its source
 * with one of two labels and nests a RecyclerView that lists that goods' SKU history entries. On
 * every bind, initShopRc builds a new header with the joined attribute names, a new layout manager
 * and a new child adapter, then passes the item's history to the nested list. The view fields hold
 * the views of the row bound last and are used only within one convert call.
 */
package com.jalvetor.zwy.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.FindSkuStockHistoryBean;

import java.util.ArrayList;
import java.util.List;

public class UpdateStockRecordAdapter extends BaseQuickAdapter<FindSkuStockHistoryBean.DataBean, BaseViewHolder> {
    private List<FindSkuStockHistoryBean.DataBean.SkuStockHistoryVosBean> mData1 = new ArrayList<>();

    public UpdateStockRecordAdapter() {
        super(R.layout.item_update_srock_record);
    }

    private LinearLayoutManager linearLayoutManager;
    private RecyclerView item_update_stock_record_rv;
    private View headView;

    @Override
    protected void convert(BaseViewHolder helper, FindSkuStockHistoryBean.DataBean item) {
        item_update_stock_record_rv = helper.getView(R.id.item_update_stock_record_rv);
        TextView tv = helper.getView(R.id.item_update_stock_record_tv);
        // Status "1" selects the first label with the main-colour background. Any other value,
        // including empty, selects the second label. equals is called on the status, so it must
        // not be null.
        if (item.getGoodsSourceStatus().equals("1")) {
            helper.setText(R.id.item_update_stock_record_tv, "分销");
            helper.getView(R.id.item_update_stock_record_tv).setBackgroundResource(R.drawable.bg_shape_25_all_main);
        } else {
            helper.setText(R.id.item_update_stock_record_tv, "自营");
            helper.getView(R.id.item_update_stock_record_tv).setBackgroundResource(R.drawable.bg_shape_027fff_25);
        }
        // The name and note are written only when non-empty.
        if (!TextUtils.isEmpty(item.getGname())) {
            helper.setText(R.id.item_update_stock_record_name, item.getGname());
        }
        if (!TextUtils.isEmpty(item.getNote())) {
            helper.setText(R.id.item_update_stock_record_note, item.getNote());
        }
        // Relies on item_update_stock_record_rv having just been assigned above for this row.
        initShopRc(item);
    }

    private void initShopRc(FindSkuStockHistoryBean.DataBean item) {
        // The header is inflated without a parent so the child adapter can attach it as its header
        // view.
        headView = LayoutInflater.from(mContext).inflate(R.layout.item_head_update_stock_record, null, false);
        TextView ruleTv = headView.findViewById(R.id.item_head_update_stock_record_rule);
        StringBuffer stringBuffer = new StringBuffer();

        // Joins the attribute names with commas and no trailing comma: [Color, Size] gives
        // "Color,Size". The text is reassigned on every pass, so the full string is what remains.
        // An empty list leaves the header text unchanged.
        for (int i = 0; i < item.getPmsGoodsAttributeValueVos().size(); i++) {
            if ((item.getPmsGoodsAttributeValueVos().size() - 1) == i) {
                stringBuffer.append(item.getPmsGoodsAttributeValueVos().get(i).getGoodsAttributeName());
            } else {
                stringBuffer.append(item.getPmsGoodsAttributeValueVos().get(i).getGoodsAttributeName() + ",");
            }

            ruleTv.setText(stringBuffer.toString());
        }

        linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Auto-measure lets the nested list take the height of its content inside the outer row.
        linearLayoutManager.setAutoMeasureEnabled(true);
        item_update_stock_record_rv.setLayoutManager(linearLayoutManager);
        // Each bind creates a new child adapter with its own header, so no header from an earlier
        // bind carries over to this row.
        UpdateStockRecordChildAdapter updateStockRecordChildAdapter = new UpdateStockRecordChildAdapter();
        updateStockRecordChildAdapter.addHeaderView(headView);
        item_update_stock_record_rv.setAdapter(updateStockRecordChildAdapter);
        updateStockRecordChildAdapter.setNewData(item.getSkuStockHistoryVos());

        updateStockRecordChildAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }
}
