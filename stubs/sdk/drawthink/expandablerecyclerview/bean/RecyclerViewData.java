// Stand-in for the expandablerecyclerview library's RecyclerViewData (not served here): one group
// of an expandable list, its data, its children and whether it is open.
package drawthink.expandablerecyclerview.bean;

import java.util.List;

public class RecyclerViewData<G, C> {
    private final GroupItem<G> groupItem;
    private final List<C> children;

    public RecyclerViewData(G groupData, List<C> children, boolean expand) {
        this.groupItem = new GroupItem<>(groupData, expand);
        this.children = children;
    }

    public GroupItem<G> getGroupItem() {
        return groupItem;
    }

    public C getChild(int childPosition) {
        return children.get(childPosition);
    }

    public int getChildCount() {
        return children == null ? 0 : children.size();
    }

    /** A group's data and whether its children show. */
    public static class GroupItem<G> {
        private final G groupData;
        private boolean expand;

        GroupItem(G groupData, boolean expand) {
            this.groupData = groupData;
            this.expand = expand;
        }

        public G getGroupData() {
            return groupData;
        }

        public boolean isExpand() {
            return expand;
        }

        public void setExpand(boolean expand) {
            this.expand = expand;
        }
    }
}
