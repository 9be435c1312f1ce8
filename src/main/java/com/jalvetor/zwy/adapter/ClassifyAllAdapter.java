/*
 * Shows a grouped category grid in which each entry is either a group title or a child entry,
 * chosen from its type. View types are read from a separate list, fenBeanDate, while the base
 * adapter binds items from its own data, so both lists must hold the same entries in the same
 * order. onCreateViewHolder inflates a layout per view type, and convert fills the name and makes
 * it open ClassifyDetailActivity with the entry's name, colour and id. When attached to a grid, a
 * span lookup makes titles fill a whole row while children take one cell each.
 */
package com.jalvetor.zwy.adapter;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.FenLeiBean;
import com.jalvetor.zwy.view.activity.ClassifyDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类分组
 * View type 1 is a group title, view type 2 is a child entry.
 */
public class ClassifyAllAdapter extends BaseQuickAdapter<FenLeiBean, BaseViewHolder> {
    /**
     * Used only to decide view types; position i here must describe the same entry the base
     * adapter binds at position i.
     */
    private List<FenLeiBean> fenBeanDate = new ArrayList<>();
    private LayoutInflater mInflater;
    /**
     * Last computed view type; getItemViewType overwrites it on every call, so it keeps no per-row
     * state.
     */
    private int type;

    public ClassifyAllAdapter(Context context, List<FenLeiBean> data) {
        // No layout id is passed because onCreateViewHolder inflates both layouts itself; mContext
        // is the base class's field, set here so the inflater and click intents have a context.
        super(null);
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        fenBeanDate = data;
    }

    /**
     * Replaces only the list used for view types, without notifying the adapter, so the base
     * adapter's data has to be refreshed alongside it.
     */
    public void setlist(List<FenLeiBean> data) {
        this.fenBeanDate = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, final FenLeiBean item) {
        // The view type tells which layout this holder came from, and so which text id exists in
        // it.
        int itemType = helper.getItemViewType();
        if (itemType == 1) {
            helper.setText(R.id.tv_title, item.getName());
            helper.getView(R.id.tv_title).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Title and child taps send identical extras, so both lead to the detail
                    // screen for that entry.
                    Intent intent = new Intent(mContext, ClassifyDetailActivity.class);
                    intent.putExtra("titleName",item.getName());
                    intent.putExtra("recColor",item.getColor());
                    intent.putExtra("id",item.getId());
                    mContext.startActivity(intent);
                }
            });
        } else if (itemType == 2) {
            helper.setText(R.id.tv_name, item.getName());
            helper.getView(R.id.tv_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ClassifyDetailActivity.class);
                intent.putExtra("titleName",item.getName());
                intent.putExtra("recColor",item.getColor());
                intent.putExtra("id",item.getId());
                mContext.startActivity(intent);
            }
        });
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only types 1 and 2 are inflated, matching the two values getItemViewType can return.
        if (viewType == 1) {
            View view = mInflater.inflate(R.layout.item_classify_all, parent, false);
            return new FirstViewHolder(view);
        } else if (viewType == 2) {
            View view = mInflater.inflate(R.layout.item_classify_all_child, parent, false);
            return new TwoViewHolder(view);
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // An entry type of 1 maps to view type 1, a group title; any other value, such as 0 or 3,
        // maps to view type 2, a child entry.
        if (fenBeanDate.get(position).getType() == 1) {
            type = 1;
        } else {
            type = 2;
        }
        return type;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Only a grid manager gets the span rule; other managers already give each row the full
        // width.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            System.out.println("onAttachedToRecyclerView:" + gridManager.getSpanCount());
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Group titles take the full row of three spans
                    if (getItemViewType(position) == 1) {
                        // This fills the row only when the grid has three spans; with four spans a
                        // title would take three cells and leave one free.
                        return 3;
                    } else {
                        return 1;
                    }
                }
            });
        }
    }

    /**
     * Distinguishes title rows by class only; views are found by id through BaseViewHolder.
     */
    class FirstViewHolder extends BaseViewHolder {
        private TextView textView;

        public FirstViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Distinguishes child rows by class only; its text is set by id through BaseViewHolder.
     */
    class TwoViewHolder extends BaseViewHolder {
        private TextView textView;

        public TwoViewHolder(View view) {
            super(view);
        }
    }

}
