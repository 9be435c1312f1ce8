// Stand-in for the expandablerecyclerview library's listeners (not served here).
package drawthink.expandablerecyclerview.listener;

import android.view.View;

public interface OnRecyclerViewListener {
    /**
     * Taps on rows. groupPosition is the tapped row's position in the list; groupChildrenPosition
     * is the group's index in the adapter's data; childChildrenPosition is the child's index in
     * its group. A group tap is told before the group opens or closes.
     */
    interface OnItemClickListener {
        void onGroupItemClick(int groupPosition, int groupChildrenPosition, View view);

        void onChildItemClick(int groupPosition, int groupChildrenPosition, int childChildrenPosition, View view);
    }
}
