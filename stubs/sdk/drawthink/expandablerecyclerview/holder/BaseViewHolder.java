// Stand-in for the expandablerecyclerview library's BaseViewHolder (not served here): a row's
// holder, whose subclass names the clickable part of a group row and of a child row.
package drawthink.expandablerecyclerview.holder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(Context context, View itemView, int viewType) {
        super(itemView);
    }

    /** The id of the view a tap on a group row lands on. */
    public abstract int getGroupViewResId();

    /** The id of the view a tap on a child row lands on. */
    public abstract int getChildViewResId();
}
