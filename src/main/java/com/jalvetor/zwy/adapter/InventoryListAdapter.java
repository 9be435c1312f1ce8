/*
 * Drives a two-level shopping-cart list. Each group row is a store from the list passed to
 * setData, and each child row is one cart item of that store; both levels read and write selection
 * flags directly on those beans. Rendering derives the store and select-all checkmarks from the
 * item flags. Every click handler changes the beans and then calls notifyDataSetChanged, so the
 * next render recomputes those marks. The host's select-all area and order button get their
 * listeners inside getGroupView, and quantity changes and long-press deletes go out through
 * listeners the host sets.
 */
package com.jalvetor.zwy.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.PageUserCartListGroupByStoreBean;
import com.jalvetor.zwy.view.activity.InventoryListOrdersActivity;
import com.jalvetor.zwy.view.activity.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

public class InventoryListAdapter extends BaseExpandableListAdapter {
    /**
     * Store groups in display order. This is null until setData is called, and getGroupCount
     * reports zero groups in that state.
     */
    private List<PageUserCartListGroupByStoreBean.DataBean.RowsBean> data;
    private final Context context;
    /**
     * Holds the result of the last select-all scan in getGroupView and is flipped by the
     * select-all click. When no items exist at all, the scan leaves it unchanged.
     */
    private boolean isSelectAll = false;
    private OnUpdateListener OnUpdateListener;
    private OnDeleteListener mDeleteListener;
    private int firstStoreIndex = -1;
    private OnPostShopListener onPostShopListener;
    private final LinearLayout llSelectAll;
    private final ImageView ivSelectAll;
    private final Button btnOrder;
    private final Button btnDelete;
    private final RelativeLayout rlTotalPrice;
    private OnChangeCountListener mChangeCountListener;
    private double total_price;


    /**
     * These are bottom-bar views owned by the host, and the adapter only sets their images and
     * click listeners. It does so from getGroupView, so they get no listener from this class until
     * a group row has been drawn.
     */
    public InventoryListAdapter(Context context, LinearLayout llSelectAll, ImageView ivSelectAll, Button btnOrder, Button btnDelete, RelativeLayout rlTotalPrice) {
        this.context = context;
        this.llSelectAll = llSelectAll;
        this.ivSelectAll = ivSelectAll;
        this.btnOrder = btnOrder;
        this.btnDelete = btnDelete;
        this.rlTotalPrice = rlTotalPrice;
    }

    /**
     * Stores the given list reference as is, then redraws. Selection flags live in the beans, so a
     * new list starts from whatever flags its beans already carry.
     */
    public void setData(List<PageUserCartListGroupByStoreBean.DataBean.RowsBean> data) {
        this.data = data;

        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        if (data != null && data.size() > 0) {
            return data.size();
        }
        return 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Counts the store's cart items and treats a null item list as zero children.
        if (data.get(groupPosition).getCartItemInfoVoList() != null && data.get(groupPosition).getCartItemInfoVoList().size() > 0) {
            return data.get(groupPosition).getCartItemInfoVoList().size();
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return data.get(groupPosition).getCartItemInfoVoList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which matches hasStableIds reporting false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ShoppingCarAdapter.GroupViewHolder groupViewHolder;
        // Inflates only when no recycled view is given and keeps the holder as the view's tag, so
        // later calls reuse the already looked-up child views.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_inventory_list_group, null);
            groupViewHolder = new ShoppingCarAdapter.GroupViewHolder(convertView);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (ShoppingCarAdapter.GroupViewHolder) convertView.getTag();
        }
        final PageUserCartListGroupByStoreBean.DataBean.RowsBean datasBean = data.get(groupPosition);
        final String id = datasBean.getStoreId() + "";  //商铺id
        final String store_Name = datasBean.getStoreName();

        if (store_Name != null) {
            groupViewHolder.tvStoreName.setText(store_Name);
        } else {
            groupViewHolder.tvStoreName.setText("");
        }

        //判断商铺是不是选中
        for (int i = 0; i < datasBean.getCartItemInfoVoList().size(); i++) {
            // The store counts as selected only if every item whose publish status is not "0" is
            // selected. The first unselected such item clears the flag and stops the scan; every
            // other item sets it true, so items [selected, unselected] end as false. An empty item
            // list leaves the stored flag as it was.
            PageUserCartListGroupByStoreBean.DataBean.RowsBean.CartItemInfoVoListBean datasBeans = datasBean.getCartItemInfoVoList().get(i);
            if (!datasBeans.getIsSelect() && !datasBeans.getChannelPublishStatus().equals("0")) {
                datasBean.setIsSelect_shop(false);
                break;
            }
            datasBean.setIsSelect_shop(true);
        }

        // Captured once per render. The click below toggles relative to this value, and each click
        // redraws the list, which captures it again.
        final boolean isSelect_shop = datasBean.getIsSelect_shop();
        if (isSelect_shop) {
            groupViewHolder.ivSelect.setImageResource(R.mipmap.shop_xuanzhong);
        } else {
            groupViewHolder.ivSelect.setImageResource(R.mipmap.shop_weixuanzhong);
        }
        // Tapping the store row sets every item whose status is not "0" to the opposite of the
        // current store state. The redraw then recomputes the store and select-all marks from
        // those items.
        groupViewHolder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datasBean.setIsSelect_shop(!isSelect_shop);
                List<PageUserCartListGroupByStoreBean.DataBean.RowsBean.CartItemInfoVoListBean> cartItemInfo_shop = datasBean.getCartItemInfoVoList();
                for (int i = 0; i < cartItemInfo_shop.size(); i++) {
                    PageUserCartListGroupByStoreBean.DataBean.RowsBean.CartItemInfoVoListBean datasBeanunb = cartItemInfo_shop.get(i);
                    if (datasBeanunb.getChannelPublishStatus().equals("0")){

                    }else {
                        datasBeanunb.setIsSelect(!isSelect_shop);
                    }
                }
                notifyDataSetChanged();
            }
        });
        // Tapping the store name opens the web view on a relative store page path that carries
        // this store's id, passed as the "url" extra.
        groupViewHolder.tv_store_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**跳转H5页面，带参数商家id**/
                context.startActivity(new Intent(context, WebViewActivity.class).putExtra("url", "/workbench/store?storeId=" + datasBean.getStoreId()));
            }
        });


        //是否全选
        basj:
        for (int i = 0; i < data.size(); i++) {
            // Scans every item in every store, and the labeled break leaves both loops at the
            // first unselected item whose status is not "0". Select-all is therefore true only
            // when all such items are selected. The scan repeats on each group render.
            PageUserCartListGroupByStoreBean.DataBean.RowsBean datasBeans = data.get(i);
            List<PageUserCartListGroupByStoreBean.DataBean.RowsBean.CartItemInfoVoListBean> cartItemInfo = datasBeans.getCartItemInfoVoList();
            for (int j = 0; j < cartItemInfo.size(); j++) {
                PageUserCartListGroupByStoreBean.DataBean.RowsBean.CartItemInfoVoListBean shopItem = cartItemInfo.get(j);
                if (!shopItem.getIsSelect() && !shopItem.getChannelPublishStatus().equals("0")) {
                    isSelectAll = false;
                    break basj;
                }
                isSelectAll = true;
            }
        }
        if (isSelectAll) {
            ivSelectAll.setBackgroundResource(R.mipmap.shop_xuanzhong);
        } else {
            ivSelectAll.setBackgroundResource(R.mipmap.shop_weixuanzhong);
        }

        // Each group render registers this listener again on the shared view, replacing the
        // previous one; all of them read the same fields, so the outcome is identical. Turning
        // select-all on skips items with status "0", but turning it off clears every item.
        llSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSelectAll = !isSelectAll;
                if (isSelectAll) {
                    for (int i = 0; i < data.size(); i++) {
                        PageUserCartListGroupByStoreBean.DataBean.RowsBean datasBeans = data.get(i);
                        List<PageUserCartListGroupByStoreBean.DataBean.RowsBean.CartItemInfoVoListBean> cartItemInfo = datasBeans.getCartItemInfoVoList();
                        for (int j = 0; j < cartItemInfo.size(); j++) {
                            PageUserCartListGroupByStoreBean.DataBean.RowsBean.CartItemInfoVoListBean shopItem = cartItemInfo.get(j);
                            if (shopItem.getChannelPublishStatus().equals("0")){

                            }else {
                                shopItem.setIsSelect(true);
                            }
                        }
                    }
                } else {
                    for (int i = 0; i < data.size(); i++) {
                        PageUserCartListGroupByStoreBean.DataBean.RowsBean datasBeans = data.get(i);
                        List<PageUserCartListGroupByStoreBean.DataBean.RowsBean.CartItemInfoVoListBean> cartItemInfo = datasBeans.getCartItemInfoVoList();
                        for (int j = 0; j < cartItemInfo.size(); j++) {
                            PageUserCartListGroupByStoreBean.DataBean.RowsBean.CartItemInfoVoListBean shopItem = cartItemInfo.get(j);
                            shopItem.setIsSelect(false);
                        }
                    }
                }
                notifyDataSetChanged();
            }
        });
        // Gathers the selected items across all stores in display order and joins their ids with
        // commas, e.g. ids 5, 8 and 9 give "5,8,9". The store id sent is the first selected
        // item's. An empty selection shows a toast instead of opening the order screen.
        btnOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<PageUserCartListGroupByStoreBean.DataBean.RowsBean.CartItemInfoVoListBean> cartItemInfoVos = new ArrayList<>();
                for (int i = 0; i < data.size(); i++) {
                    PageUserCartListGroupByStoreBean.DataBean.RowsBean datasBeans = data.get(i);
                    List<PageUserCartListGroupByStoreBean.DataBean.RowsBean.CartItemInfoVoListBean> cartItemInfo = datasBeans.getCartItemInfoVoList();
                    for (int j = 0; j < cartItemInfo.size(); j++) {
                        PageUserCartListGroupByStoreBean.DataBean.RowsBean.CartItemInfoVoListBean shopItem = cartItemInfo.get(j);
                        if (shopItem.getIsSelect()) {
                            cartItemInfoVos.add(shopItem);
                        }
                    }
                }
                String ids = "";
                if (cartItemInfoVos.size() > 0) {
                    for (int i = 0; i < cartItemInfoVos.size(); i++) {
                        if (i == cartItemInfoVos.size() - 1) {
                            ids = ids + cartItemInfoVos.get(i).getId();
                        } else {
                            ids = ids + cartItemInfoVos.get(i).getId() + ",";
                        }
                    }
                    /**跳转自己的订单下的确认信息**/
                    context.startActivity(new Intent(context, InventoryListOrdersActivity.class).putExtra("ids", ids).putExtra("storid", cartItemInfoVos.get(0).getStoreId() + "").putExtra("type", ""));

                } else {
                    Toast.makeText(context, "请选择要购买的商品", Toast.LENGTH_SHORT).show();
                }

            }
        });
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_inventory_list, null);
            childViewHolder = new ChildViewHolder(convertView);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        // Reads the group and the item from data by position. The listeners below capture these
        // beans, so they change the same objects the group render scans.
        final PageUserCartListGroupByStoreBean.DataBean.RowsBean datasBean = data.get(groupPosition);
        String storeLabel_c = datasBean.getStoreLabel(); //店铺标签
        String storeName_c = datasBean.getStoreName();
        final boolean isSelect_shopp = datasBean.getIsSelect_shop();
        final PageUserCartListGroupByStoreBean.DataBean.RowsBean.CartItemInfoVoListBean goodsBean = datasBean.getCartItemInfoVoList().get(childPosition);
        String goodsPic = goodsBean.getGoodsPic();  //商品图片
        final String goodsId = goodsBean.getGoodsId() + "";  //商品id
        String goodsName = goodsBean.getGoodsName();  //商品名字
        final String realPrice = goodsBean.getRealPrice() + "";  //商品价格
        final String quantity = goodsBean.getQuantity() + "";  //加入购物车数量
        final boolean isSelect = goodsBean.getIsSelect();  //是否是选中

        // Items with status "0" get a fixed label in tv_kucun; for other items the label is
        // cleared, because the row view may be recycled.
        if (goodsBean.getChannelPublishStatus().equals("0")){
            childViewHolder.tv_kucun.setText("失效了");
        }else {
            childViewHolder.tv_kucun.setText("");}
        // Shows the spec parts up to the first empty one, joined with commas. An empty sp2 shows
        // sp1 alone, an empty sp3 shows "sp1,sp2" (e.g. "A,B"), and otherwise all three parts
        // appear.
        if (goodsBean.getSp2().toString().equals("")) {
            childViewHolder.tv_guige.setText(goodsBean.getSp1());
        } else if (goodsBean.getSp3().toString().equals("")) {
            childViewHolder.tv_guige.setText(goodsBean.getSp1() + "," + goodsBean.getSp2());
        } else {
            childViewHolder.tv_guige.setText(goodsBean.getSp1() + "," + goodsBean.getSp2() + "," + goodsBean.getSp3());
        }

        // A long press asks the host to delete this item by group and child position, so
        // setOnDeleteListener must be called first. Returning false reports the long press as not
        // consumed.
        childViewHolder.rl_zhuti.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mDeleteListener.onDelete(groupPosition, childPosition);
                return false;
            }
        });
        // The stored picture name is appended to a fixed image host prefix and loaded with Glide.
        Glide.with(context).load("http://images.example/" + goodsPic).into(childViewHolder.ivPhoto);
        if (goodsName != null) {
            childViewHolder.tvName.setText(goodsName);
        } else {
            childViewHolder.tvName.setText("");
        }
        if (quantity != null) {
            childViewHolder.tvEditBuyNumber.setText(quantity);
        } else {
            childViewHolder.tvEditBuyNumber.setText("");
        }
        // Unselected items with status "0" get a separate circle icon instead of the normal
        // unselected one.
        if (isSelect) {
            childViewHolder.ivSelect.setImageResource(R.mipmap.shop_xuanzhong);
        } else {
            if (goodsBean.getChannelPublishStatus().equals("0")){
                childViewHolder.ivSelect.setImageResource(R.mipmap.shixiaoyuanquan);
            }else {
                childViewHolder.ivSelect.setImageResource(R.mipmap.shop_weixuanzhong);}
        }
        // Taps on items with status "0" do nothing. Otherwise the item flag toggles, and
        // deselecting also clears the store flag at once; the redraw then recomputes both marks
        // from the items.
        childViewHolder.ivSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (goodsBean.getChannelPublishStatus().equals("0")){

                }else {
                    goodsBean.setIsSelect(!isSelect);
                    if (isSelect) {
                        datasBean.setIsSelect_shop(false);
                    }
                    notifyDataSetChanged();
                }
            }
        });
        childViewHolder.ivEditAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Converts the quantity through its string form to an Integer and adds one, e.g. 3
                // becomes 4. The model is updated and redrawn first; then the optional listener
                // gets the item id and the new count as strings.
                Integer integer = Integer.valueOf(goodsBean.getQuantity() + "") + 1;
                goodsBean.setQuantity(integer);
                notifyDataSetChanged();
                if (mChangeCountListener != null) {
                    mChangeCountListener.onChangeCount((goodsBean.getId() + ""), (integer + ""));
                }
            }
        });

        childViewHolder.ivEditSubtract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decrements only while the count is above 1, so this button never takes the
                // quantity below 1. At 1 a toast is shown and no listener is called, but the row
                // still redraws.
                Integer aInt = Integer.valueOf(goodsBean.getQuantity() + "");
                if (aInt > 1) {
                    Integer integer = aInt - 1;
                    goodsBean.setQuantity(integer);
                    if (mChangeCountListener != null) {
                        mChangeCountListener.onChangeCount((goodsBean.getId() + ""), (integer + ""));
                    }
                } else {
                    Toast.makeText(context, "商品不能再减少了", Toast.LENGTH_SHORT).show();
                }
                notifyDataSetChanged();
            }
        });
        // Opens the product web page for this item and reads the goods and store ids from data
        // again at click time, not from the captured bean.
        childViewHolder.ivPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", "/workbench/merchantCommodity?goodsId=" + data.get(groupPosition).getCartItemInfoVoList().get(childPosition).getGoodsId() + "&storeId=" + data.get(groupPosition).getCartItemInfoVoList().get(childPosition).getStoreId());
                context.startActivity(intent);
            }
        });
        // The last child of a store shows viewLast instead of view1. Both branches set both views
        // because a recycled row keeps its previous visibility.
        if (childPosition == data.get(groupPosition).getCartItemInfoVoList().size() - 1){
            childViewHolder.view1.setVisibility(View.GONE);
            childViewHolder.viewLast.setVisibility(View.VISIBLE);
        }else {
            childViewHolder.view1.setVisibility(View.VISIBLE);
            childViewHolder.viewLast.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable, so all row interaction goes through the listeners attached
        // in getChildView.
        return false;
    }


    //删除
    public interface OnDeleteListener {
        /**
         * Receives the group and child positions of the long-pressed item.
         */
        public void onDelete(int i, int j);
    }

    public void setOnDeleteListener(OnDeleteListener deleteListener) {
        this.mDeleteListener = deleteListener;
    }


    public interface OnUpdateListener {
        public void Update(int i);
    }

    public void setOnUpdateListener(OnUpdateListener UpdateListener) {
        this.OnUpdateListener = UpdateListener;
    }

    public interface OnPostShopListener {
        public void onDelete(int i, int j);
    }

    /**
     * Setter for the post-shop listener, named after the interface rather than with a set prefix.
     */
    public void OnPostShopListener(OnPostShopListener onPostShopListener) {
        this.onPostShopListener = onPostShopListener;
    }


    //加减号
    public interface OnChangeCountListener {
        /**
         * Called after each plus or minus change with the cart item id and the new quantity, both
         * as strings.
         */
        public void onChangeCount(String id, String number);
    }

    public void setOnChangeCountListener(OnChangeCountListener ChangeCountListener) {
        this.mChangeCountListener = ChangeCountListener;
    }


    static
    class ChildViewHolder {
        LinearLayout ll_jiajian;
        ImageView ivSelect; //选中
        TextView tv_chongxuan;//重新选择
        LinearLayout rl_zhuti;//商品主体内容，
        ImageView ivPhoto;  //商品图片
        TextView tv_kucun;
        TextView tvName;   //商品名称
        TextView tv_guige;//规格
        TextView ivEditSubtract;   //减号
        TextView tvEditBuyNumber;   //商品数量
        TextView ivEditAdd;   //加号
        View view1;
        View viewLast;


        /**
         * Looks up each child row view once, so getChildView can reuse them through the tag.
         */
        ChildViewHolder(View view) {
            ll_jiajian = (LinearLayout) view.findViewById(R.id.ll_jiajian);
            ivSelect = (ImageView) view.findViewById(R.id.iv_select);
            tv_chongxuan = (TextView) view.findViewById(R.id.tv_chongxuan);
            rl_zhuti = (LinearLayout) view.findViewById(R.id.rl_zhuti);
            ivPhoto = (ImageView) view.findViewById(R.id.iv_photo);
            tv_kucun = (TextView) view.findViewById(R.id.tv_kucun);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tv_guige = (TextView) view.findViewById(R.id.tv_guige);
            ivEditSubtract = (TextView) view.findViewById(R.id.iv_edit_subtract);
            tvEditBuyNumber = (TextView) view.findViewById(R.id.tv_edit_buy_number);
            ivEditAdd = (TextView) view.findViewById(R.id.iv_edit_add);
            view1 = view.findViewById(R.id.view);
            viewLast = view.findViewById(R.id.view_last);
        }
    }


    static class GroupViewHolder {
        ImageView ivSelect;  // 选中
        TextView tvStoreName;  // 商铺名字
        LinearLayout ll;
        TextView tv_store_name;


        /**
         * tvStoreName and tv_store_name look up the same id, so both fields refer to one view.
         */
        GroupViewHolder(View view) {
            ivSelect = view.findViewById(R.id.iv_select);
            tvStoreName = view.findViewById(R.id.tv_store_name);
            ll = (LinearLayout) view.findViewById(R.id.ll);
            tv_store_name = (TextView) view.findViewById(R.id.tv_store_name);
        }
    }
}
