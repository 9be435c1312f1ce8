// Stand-in for the FlowLayout library's (com.zhy) TagFlowLayout: the adapter's tags in rows; a tap
// on a tag tells the click listener and toggles the tag's selection, which the adapter is told of.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {
    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter adapter;
    private OnTagClickListener onTagClickListener;
    private final Set<Integer> selected = new HashSet<>();

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        adapter.attach(this);
        refresh();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    @SuppressWarnings("unchecked")
    void refresh() {
        removeAllViews();
        selected.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final View tag = adapter.getView(this, i, adapter.getItem(i));
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(tag, position, TagFlowLayout.this);
                    }
                    // This stub puts no limit on selection, so every tapped tag toggles, unlike
                    // TagFlowLayout, whose max_select attribute can cap selections or turn them
                    // off.
                    if (selected.remove(position)) {
                        tag.setSelected(false);
                        adapter.unSelected(position, tag);
                    } else {
                        selected.add(position);
                        tag.setSelected(true);
                        adapter.onSelected(position, tag);
                    }
                }
            });
            addView(tag);
        }
    }
}
