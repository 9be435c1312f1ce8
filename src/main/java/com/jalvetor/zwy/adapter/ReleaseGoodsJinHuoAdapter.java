/*
 * Each row is one goods attribute: its name plus a TagFlowLayout holding one tag view per
 * attribute value. convert builds a new TagAdapter over the value list on every bind. A tag click
 * in row 0 asks the adapter to rebind row 1, and a click in row 1 rebinds row 0; that rebind
 * builds and sets a fresh TagAdapter for the other row. No row at position 2 or beyond triggers
 * any refresh.
 */
package com.jalvetor.zwy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.FindGoodsAttributeBean;

import java.util.List;

public class ReleaseGoodsJinHuoAdapter extends BaseQuickAdapter<FindGoodsAttributeBean.DataBean, BaseViewHolder> {


    private Context context;

    public ReleaseGoodsJinHuoAdapter(Context context, List<FindGoodsAttributeBean.DataBean> dataList) {
        super(R.layout.ppwindow_jinhuo_classify, dataList);

        this.context = context;
    }

    /**
     * Overwritten on each bind, so after several rows are bound these two fields refer only to the
     * most recently bound row.
     */
    private TagAdapter tagAdapter;
    private TagFlowLayout jgh_flowlayout;

    @Override
    protected void convert(final BaseViewHolder helper, FindGoodsAttributeBean.DataBean item) {

        jgh_flowlayout = helper.getView(R.id.jgh_flowlayout);
        final List<FindGoodsAttributeBean.DataBean.PmsGoodsAttributeValueVoListBean> pmsGoodsAttributeValueVoList = item.getPmsGoodsAttributeValueVoList();
        helper.setText(R.id.tv_name, item.getName());
        // The value list comes straight from the bean, so the tag count equals that list's size.
        tagAdapter = new TagAdapter<FindGoodsAttributeBean.DataBean.PmsGoodsAttributeValueVoListBean>(pmsGoodsAttributeValueVoList) {
            @Override
            public View getView(FlowLayout parent, int position, FindGoodsAttributeBean.DataBean.PmsGoodsAttributeValueVoListBean pmsGoodsAttributeValueVoListBean) {
                // Inflated from tag_tvgys with no parent and cast to TextView, so that layout's
                // root must be a TextView or the cast throws.
                TextView inflate = (TextView) LayoutInflater.from(mContext).inflate(R.layout.tag_tvgys, null);
                inflate.setText(pmsGoodsAttributeValueVoListBean.getValue());
                return inflate;
            }

            // Adds nothing beyond the superclass's onSelected.
            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
            }
        };
        jgh_flowlayout.setAdapter(tagAdapter);
        jgh_flowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // refresh the other of the first two attribute rows
                int rowPosition = helper.getAdapterPosition();
                if (rowPosition == 0) {
                    notifyItemChanged(1);
                } else if (rowPosition == 1) {
                    notifyItemChanged(0);
                }

                return false;
            }
        });

    }
}
