// Stand-in for the expandablerecyclerview library's BaseRecyclerViewAdapter (not served here): a
// RecyclerView adapter of groups, each followed by its children while it is open; tapping a group
// opens or closes it.
package drawthink.expandablerecyclerview.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import drawthink.expandablerecyclerview.bean.RecyclerViewData;
import drawthink.expandablerecyclerview.holder.BaseViewHolder;
import drawthink.expandablerecyclerview.listener.OnRecyclerViewListener;

import java.util.List;

public abstract class BaseRecyclerViewAdapter<G, C, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {
    public static final int VIEW_TYPE_GROUP = 1, VIEW_TYPE_CHILD = 2;
    private final Context context;
    private List<RecyclerViewData> datas;
    private OnRecyclerViewListener.OnItemClickListener listener;

    public BaseRecyclerViewAdapter(Context context, List<RecyclerViewData> datas) {
        this.context = context;
        this.datas = datas;
    }

    public abstract View getGroupView(ViewGroup parent);

    public abstract View getChildView(ViewGroup parent);

    public abstract VH createRealViewHolder(Context context, View view, int viewType);

    public abstract void onBindGroupHolder(VH holder, int groupPos, int viewType, G groupData);

    public abstract void onBindChildpHolder(VH holder, int groupPos, int childPos, int viewType, C childData);

    public void setAllDatas(List<RecyclerViewData> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnRecyclerViewListener.OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (RecyclerViewData data : datas) {
            count += 1 + (data.getGroupItem().isExpand() ? data.getChildCount() : 0);
        }
        return count;
    }

    /** The group index and (-1 for the group row) the child index of a list position. */
    private int[] locate(int position) {
        for (int group = 0; group < datas.size(); group++) {
            if (position == 0) {
                return new int[]{group, -1};
            }
            RecyclerViewData data = datas.get(group);
            int children = data.getGroupItem().isExpand() ? data.getChildCount() : 0;
            if (position <= children) {
                return new int[]{group, position - 1};
            }
            position -= 1 + children;
        }
        throw new IndexOutOfBoundsException();
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] < 0 ? VIEW_TYPE_GROUP : VIEW_TYPE_CHILD;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = viewType == VIEW_TYPE_GROUP ? getGroupView(parent) : getChildView(parent);
        return createRealViewHolder(context, view, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(final VH holder, int position) {
        int[] at = locate(position);
        final RecyclerViewData data = datas.get(at[0]);
        int viewType = getItemViewType(position);
        View target;
        if (at[1] < 0) {
            onBindGroupHolder(holder, at[0], viewType, (G) data.getGroupItem().getGroupData());
            target = holder.itemView.findViewById(holder.getGroupViewResId());
        } else {
            onBindChildpHolder(holder, at[0], at[1], viewType, (C) data.getChild(at[1]));
            target = holder.itemView.findViewById(holder.getChildViewResId());
        }
        (target == null ? holder.itemView : target).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int row = holder.getAdapterPosition();
                int[] now = locate(row);
                if (now[1] >= 0) {
                    if (listener != null) {
                        listener.onChildItemClick(row, now[0], now[1], v);
                    }
                    return;
                }
                if (listener != null) {
                    listener.onGroupItemClick(row, now[0], v);
                }
                RecyclerViewData.GroupItem item = datas.get(now[0]).getGroupItem();
                int children = datas.get(now[0]).getChildCount();
                item.setExpand(!item.isExpand());
                if (item.isExpand()) {
                    notifyItemRangeInserted(row + 1, children);
                } else {
                    notifyItemRangeRemoved(row + 1, children);
                }
                notifyItemChanged(row);
            }
        });
    }
}
