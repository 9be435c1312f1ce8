/*
 * Binds a shopping cart grouped by store to an expandable list: each group row is a store and each
 * child row is one cart item, with its selection mark, quantity controls and stock message.
 * Selection state lives on the data beans themselves, as an item flag and a per-store flag. Every
 * click handler changes the beans and then calls notifyDataSetChanged, and the next bind redraws
 * from them. Each group bind also recomputes the select-all icon and the total price in the
 * bottom-bar views given to the constructor, and rewires the select-all and checkout buttons.
 * Quantity changes, long-press deletes and the reselect action are passed to registered listeners
 * instead of being handled here.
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
import com.jalvetor.zwy.utils.ShareUtils;
import com.jalvetor.zwy.view.activity.ConfirmationOrdersActivity;
import com.jalvetor.zwy.view.activity.ShopDetailActivity;
import com.jalvetor.zwy.view.activity.WebViewActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ShoppingCarAdapter extends BaseExpandableListAdapter {
    private final Context context;
    /**
     * Called on a long press of an item row without a null check, so it must be registered before
     * rows can be long-pressed.
     */
    private OnDeleteListener mDeleteListener;
    private OnPostShopListener onPostShopListener;
    private OnUpdateListener onUpdateListener;
    private OnChangeCountListener mChangeCountListener;

    private final LinearLayout llSelectAll;
    private final ImageView ivSelectAll;
    private final Button btnOrder;
    private final Button btnDelete;
    private final RelativeLayout rlTotalPrice;
    private final TextView tvTotalPrice;

    /**
     * One row per store; replaced as a whole by setData. The item and store flags on these beans
     * are the adapter's selection state, alongside isSelectAll.
     */
    private List<PageUserCartListGroupByStoreBean.DataBean.RowsBean> data;
    /**
     * Whether every item in every store is selected; recomputed on each group bind and flipped by
     * the select-all click.
     */
    private boolean isSelectAll = false;
    /**
     * Sum of quantity times realPrice over selected items, rebuilt from zero on each group bind.
     */
    private double total_price;
    /**
     * Group index of the first selected item found by the checkout scan, or -1 while none has been
     * found; reset after each scan.
     */
    private int firstStoreIndex = -1;
    /**
     * Set when the checkout scan finds selected items in more than one store, which blocks
     * checkout; cleared after each click that found items.
     */
    private boolean ynShop = false;

    /**
     * The views passed in belong to the hosting screen's bottom bar; group binds write the
     * select-all icon and total text into them and attach the select-all and checkout click
     * handlers.
     */
    public ShoppingCarAdapter(Context context,  LinearLayout ll_select_all, ImageView iv_select_all,
                              Button couBtnJiesuan, Button couBtnShanchu,
                              RelativeLayout rl_total_price, TextView tv_total_price
    ) {
        this.context = context;
        this.llSelectAll = ll_select_all;
        this.ivSelectAll = iv_select_all;
        this.btnOrder = couBtnJiesuan;
        this.btnDelete = couBtnShanchu;
        this.rlTotalPrice = rl_total_price;
        this.tvTotalPrice = tv_total_price;
    }

    /**
     * Replaces the whole cart and redraws; a null list yields zero groups.
     */
    public void setData(List<PageUserCartListGroupByStoreBean.DataBean.RowsBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        // Both null and empty data give zero groups, so the list shows nothing.
        if (data != null && data.size() > 0) {
            return data.size();
        }
        return 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A missing or empty item list gives zero children. data is read without a check here,
        // which holds whenever getGroupCount reported at least one group.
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
        List<PageUserCartListGroupByStoreBean.DataBean.RowsBean.CartItemInfoVoListBean> cartItemInfoVoList = data.get(groupPosition).getCartItemInfoVoList();
        return cartItemInfoVoList.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds returns false, so the list keeps no row
        // identity across data changes.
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
        GroupViewHolder groupViewHolder;
        // View-holder pattern: inflate and cache the view lookups on first use, and reuse the
        // tagged holder on recycled rows.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_shopping_car_group, null);
            groupViewHolder = new GroupViewHolder(convertView);
            convertView.setTag(groupViewHolder);

        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }

        // 获取组对应的数据  item 条目里面元素赋值
        PageUserCartListGroupByStoreBean.DataBean.RowsBean datasBean = data.get(groupPosition);
        String storeLabel = "" + datasBean.getStoreId();
        String storeName = datasBean.getStoreName();

        // Clearing the text on null matters because a recycled row would otherwise keep the
        // previous store's name.
        if (storeName != null) {
            groupViewHolder.tvStoreName.setText(storeName);
        } else {
            groupViewHolder.tvStoreName.setText("");
        }

        // Derives the store flag from its items. It stays true while items are selected and
        // becomes false at the first unselected one, so items [true, false, true] give false. An
        // empty item list leaves the stored flag unchanged.
        for (int n = 0; n < datasBean.getCartItemInfoVoList().size(); n++) {
            boolean select = datasBean.getCartItemInfoVoList().get(n).getIsSelect();
            if (!select) {
                datasBean.setIsSelect_shop(false);
                break;
            } else {
                datasBean.setIsSelect_shop(true);
            }
        }
        // Captured as final so the click handler below toggles from the value that was drawn.
        final boolean isSelect_shop = datasBean.getIsSelect_shop();

        if (isSelect_shop) {
            // 选中
            groupViewHolder.ivSelect.setBackgroundResource(R.mipmap.shop_xuanzhong);
        } else {
            // 未选中
            groupViewHolder.ivSelect.setBackgroundResource(R.mipmap.shop_weixuanzhong);
        }

        // Tapping the store row flips the store flag and copies the new value to every item whose
        // onlinePublishStatus is not "0". Items with status "0" keep their state, and the next
        // bind rederives the store mark from the items.
        groupViewHolder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 改变组选中状态  取反
                datasBean.setIsSelect_shop(!isSelect_shop);

                // 改变孩子的状态为和组一致的话
                List<PageUserCartListGroupByStoreBean.DataBean.RowsBean.CartItemInfoVoListBean> cartItemInfoVoList = datasBean.getCartItemInfoVoList();
                for (int j = 0; j < cartItemInfoVoList.size(); j++) {
                    PageUserCartListGroupByStoreBean.DataBean.RowsBean.CartItemInfoVoListBean cartItemInfoVoListBean = cartItemInfoVoList.get(j);
                    String onlinePublishStatus = cartItemInfoVoListBean.getOnlinePublishStatus();
                    if (!onlinePublishStatus.equals("0")) {
                        cartItemInfoVoListBean.setIsSelect(!isSelect_shop);
                    }
                }

                // 通知adapter数据改变
                notifyDataSetChanged();
            }
        });
        // Tapping the store name opens ShopDetailActivity with the store id as a string under the
        // "type" extra.
        groupViewHolder.tv_store_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 数据传递
                Intent intent = new Intent(context, ShopDetailActivity.class).putExtra("type", "" + datasBean.getStoreId());
                context.startActivity(intent);
            }
        });

        // The labeled break leaves both loops at the first unselected item anywhere in the cart,
        // so isSelectAll ends true only if every item visited was selected. If no store has items,
        // nothing is assigned and the previous value stays.
        groups:
        for (int g = 0; g < data.size(); g++) {
            List<PageUserCartListGroupByStoreBean.DataBean.RowsBean.CartItemInfoVoListBean> cartItemInfoVoList = data.get(g).getCartItemInfoVoList();
            for (int c = 0; c < cartItemInfoVoList.size(); c++) {
                if (!cartItemInfoVoList.get(c).getIsSelect()) {
                    isSelectAll = false;
                    break groups;
                } else {
                    isSelectAll = true;
                }
            }
        }
        if (isSelectAll) {
            ivSelectAll.setBackgroundResource(R.mipmap.shop_xuanzhong);
        } else {
            ivSelectAll.setBackgroundResource(R.mipmap.shop_weixuanzhong);
        }
        // Registered again on every group bind; each version acts on the same shared data, so
        // whichever is attached last behaves the same.
        llSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selecting all skips items whose onlinePublishStatus is "0", while clearing all
                // unselects every item, those included.
                isSelectAll = !isSelectAll;
                if (isSelectAll) {
                    for (int g = 0; g < data.size(); g++) {
                        List<PageUserCartListGroupByStoreBean.DataBean.RowsBean.CartItemInfoVoListBean> cartItemInfoVoList = data.get(g).getCartItemInfoVoList();
                        for (int c = 0; c < cartItemInfoVoList.size(); c++) {
                            String onlinePublishStatus = cartItemInfoVoList.get(c).getOnlinePublishStatus();
                            if (!onlinePublishStatus.equals("0")) {
                                cartItemInfoVoList.get(c).setIsSelect(true);
                            }
                        }
                    }
                } else {
                    for (int g = 0; g < data.size(); g++) {
                        List<PageUserCartListGroupByStoreBean.DataBean.RowsBean.CartItemInfoVoListBean> cartItemInfoVoList = data.get(g).getCartItemInfoVoList();
                        for (int c = 0; c < cartItemInfoVoList.size(); c++) {
                            cartItemInfoVoList.get(c).setIsSelect(false);
                        }
                    }
                }
                notifyDataSetChanged();
            }
        });

        // Reset before summing so the total never builds up across binds; with nothing selected
        // the label keeps this zero text.
        total_price = 0.00;
        tvTotalPrice.setText("¥0.00");
        for (int g = 0; g < data.size(); g++) {
            List<PageUserCartListGroupByStoreBean.DataBean.RowsBean.CartItemInfoVoListBean> cartItemInfoVoList = data.get(g).getCartItemInfoVoList();
            for (int c = 0; c < cartItemInfoVoList.size(); c++) {
                PageUserCartListGroupByStoreBean.DataBean.RowsBean.CartItemInfoVoListBean cartItemInfoVoListBean = cartItemInfoVoList.get(c);
                if (cartItemInfoVoListBean.getIsSelect()) {
                    // Quantity and realPrice are turned into strings and parsed as doubles. For
                    // example, 2 × 9.5 plus 1 × 3 sums to 22.0 and shows as ¥22.00. A value that
                    // is not numeric throws NumberFormatException.
                    String q = "" + cartItemInfoVoListBean.getQuantity();
                    String p = "" + cartItemInfoVoListBean.getRealPrice();
                    double qd = Double.parseDouble(q);
                    double pd = Double.parseDouble(p);
                    total_price = total_price + qd * pd;
                    // The label is rewritten after each selected item, so its final text is the
                    // full sum rounded to two decimals.
                    DecimalFormat df = new DecimalFormat("0.00"); // 保留两位小数点
                    tvTotalPrice.setText("¥" + df.format(total_price));
                }
            }
        }

        // Checkout collects every selected item across all stores in group order, and goes ahead
        // only when they all come from one store.
        btnOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<PageUserCartListGroupByStoreBean.DataBean.RowsBean.CartItemInfoVoListBean> cartItemList = new ArrayList<>();
                for (int g = 0; g < data.size(); g++) {
                    List<PageUserCartListGroupByStoreBean.DataBean.RowsBean.CartItemInfoVoListBean> cartItemInfoVoList = data.get(g).getCartItemInfoVoList();
                    for (int c = 0; c < cartItemInfoVoList.size(); c++) {
                        PageUserCartListGroupByStoreBean.DataBean.RowsBean.CartItemInfoVoListBean cartItemInfoVoListBean = cartItemInfoVoList.get(c);
                        if (cartItemInfoVoListBean.getIsSelect()) {
                            // 选中的商品来自不同店铺时标记
                            if (firstStoreIndex != g && firstStoreIndex != -1) {
                                ynShop = true;
                            } else if (firstStoreIndex == -1) {
                                firstStoreIndex = g;
                            }
                            cartItemList.add(cartItemInfoVoListBean);
                        }
                    }
                }
                // Both markers are reset after every click, firstStoreIndex here and ynShop after
                // the branch below, so the next click starts fresh.
                firstStoreIndex = -1;
                if (cartItemList.size() > 0) {
                    // Joins item ids with commas and no trailing separator, so ids 5 and 8 give
                    // "5,8".
                    String ids = "";
                    for (int k = 0; k < cartItemList.size(); k++) {
                        if (k == cartItemList.size() - 1) {
                            ids = ids + cartItemList.get(k).getId();
                        } else {
                            ids = ids + cartItemList.get(k).getId() + ",";
                        }
                    }
                    // A selection from a single store opens ConfirmationOrdersActivity with the
                    // joined ids, the first item's store id and an empty "type". Otherwise a toast
                    // says only one store can be checked out at a time.
                    if (!ynShop) {
                        context.startActivity(new Intent(context, ConfirmationOrdersActivity.class).putExtra("ids", ids)
                                .putExtra("storid", "" + cartItemList.get(0).getStoreId())
                                .putExtra("type", ""));

                    } else {
                        Toast.makeText(context, "一次只能选择同一个店铺结算", Toast.LENGTH_SHORT).show();
                    }
                    ynShop = false;

                } else {
                    // With nothing selected there is only a prompt toast and no navigation.
                    Toast.makeText(context, "请选择要购买的商品", Toast.LENGTH_SHORT).show();
                }
            }
        });

        return convertView;
    }

    public void setOnDeleteListener(ShoppingCarAdapter.OnDeleteListener deleteListener) {
        this.mDeleteListener = deleteListener;
    }

    public void setOnUpdateListener(ShoppingCarAdapter.OnUpdateListener listener) {
        onUpdateListener = listener;
    }

    /**
     * Registers the listener fired by the reselect text on a child row; that handler calls it
     * without a null check, so it must be set before rows are shown.
     */
    public void OnPostShopListener(ShoppingCarAdapter.OnPostShopListener onpostShopListener) {
        onPostShopListener = onpostShopListener;
    }

    /**
     * Optional; both quantity buttons check for null before calling it.
     */
    public void setOnChangeCountListener(ShoppingCarAdapter.OnChangeCountListener onChangeCountListener) {
        this.mChangeCountListener = onChangeCountListener;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_shopping_car_child, null);
            childViewHolder = new ChildViewHolder(convertView);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }

        PageUserCartListGroupByStoreBean.DataBean.RowsBean datasBean = data.get(groupPosition);
        String storeLabel = datasBean.getStoreLabel();
        String storeName = datasBean.getStoreName();
        boolean isSelect_shop = datasBean.getIsSelect_shop();
        // 获取孩子的内容
        List<PageUserCartListGroupByStoreBean.DataBean.RowsBean.CartItemInfoVoListBean> cartItemInfoVoList = datasBean.getCartItemInfoVoList();
        final PageUserCartListGroupByStoreBean.DataBean.RowsBean.CartItemInfoVoListBean goodsBean = cartItemInfoVoList.get(childPosition);
        String goodsPic = goodsBean.getGoodsPic();
        String goodsId = "" + goodsBean.getGoodsId();
        String goodsName = goodsBean.getGoodsName();
        String price = "" + goodsBean.getRealPrice();
        String quantity = "" + goodsBean.getQuantity();

        final boolean isSelect = goodsBean.getIsSelect();

        // Items whose onlinePublishStatus is "0" show a fixed invalid-item text in place of the
        // stock message.
        if (goodsBean.getOnlinePublishStatus().equals("0")) {
            childViewHolder.tv_kucun.setText("失效了");
        } else {
            childViewHolder.tv_kucun.setText(goodsBean.getGoodsStockPromptMessage());
        }
        // When the stock message equals the stock-shortage text, the quantity controls are hidden
        // and the reselect text is shown. Both visibilities are set in each branch because rows
        // are recycled.
        if (goodsBean.getGoodsStockPromptMessage().equals("库存不足")) {
            childViewHolder.tv_chongxuan.setVisibility(View.VISIBLE);
            childViewHolder.ll_jiajian.setVisibility(View.GONE);
        } else {
            childViewHolder.tv_chongxuan.setVisibility(View.GONE);
            childViewHolder.ll_jiajian.setVisibility(View.VISIBLE);
        }

        // Joins only the filled-in attributes, in order: an empty sp2 shows sp1 alone, an empty
        // sp3 shows "sp1,sp2", and otherwise all three are joined with commas. getSp2 and getSp3
        // are dereferenced through toString, so they must be non-null.
        if (goodsBean.getSp2().toString().equals("")) {
            childViewHolder.tv_guige.setText(goodsBean.getSp1());
        } else if (goodsBean.getSp3().toString().equals("")) {
            childViewHolder.tv_guige.setText(goodsBean.getSp1() + "," + goodsBean.getSp2());
        } else {
            childViewHolder.tv_guige.setText(goodsBean.getSp1() + "," + goodsBean.getSp2() + "," + goodsBean.getSp3());
        }

        // A long press passes the item's positions to the delete listener; returning false reports
        // the event as not consumed.
        childViewHolder.rl_zhuti.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                mDeleteListener.onDelete(groupPosition, childPosition);
                return false;
            }
        });
        // 加载图标
        Glide.with(context).load("http://assets.example/" + goodsPic)
                .into(childViewHolder.ivPhoto);

        // 加载标题
        if (goodsName != null) {
            childViewHolder.tvName.setText(goodsName);
        } else {
            childViewHolder.tvName.setText("");
        }
        // 加载价格
        if (price != null) {
            // price was built by concatenating onto an empty string, so a null realPrice shows as
            // the text "null" and not as an empty label.
            childViewHolder.tvPriceValue.setText(price);

        } else {
            childViewHolder.tvPriceValue.setText("");
        }

        // 加载数量
        if (quantity != null) {
            childViewHolder.tvEditBuyNumber.setText(quantity);
        } else {
            childViewHolder.tvEditBuyNumber.setText("");
        }

        // Selected items show the selected mark. Unselected items show the invalid-item circle
        // when onlinePublishStatus is "0", and the empty mark otherwise.
        if (isSelect) {
            // 选中
            childViewHolder.ivSelect.setBackgroundResource(R.mipmap.shop_xuanzhong);
        } else {
            if (goodsBean.getOnlinePublishStatus().equals("0")) {
                // 失效
                childViewHolder.ivSelect.setBackgroundResource(R.mipmap.shixiaoyuanquan);
            } else {
                // 未选中
                childViewHolder.ivSelect.setBackgroundResource(R.mipmap.shop_weixuanzhong);
            }
        }

        // Taps on items with status "0" are ignored. Going from selected to unselected also clears
        // the store flag; going to selected leaves that flag for the next group bind to rederive
        // from all items.
        childViewHolder.ivSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击效果的逻辑
                String onlinePublishStatus = goodsBean.getOnlinePublishStatus();
                if (!onlinePublishStatus.equals("0")) {
                    goodsBean.setIsSelect(!isSelect);
                    // True only when the item was selected before this tap.
                    if (!isSelect == false) {
                        datasBean.setIsSelect_shop(!isSelect);
                    }

                    notifyDataSetChanged();
                }
            }
        });
        // Adds one to the quantity, redraws, then reports the item id and the new quantity as
        // strings; a quantity of 3 becomes 4 and "4" is reported.
        childViewHolder.ivEditAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击效果的逻辑
                String s = "" + goodsBean.getQuantity();
                Integer q = Integer.valueOf(s) + 1;
                goodsBean.setQuantity(q);

                // 通知adapter修改数据
                notifyDataSetChanged();
                // 接口实现
                if (mChangeCountListener != null) {
                    mChangeCountListener.onChangeCount("" + goodsBean.getId(), "" + q);
                }
            }
        });
        // Decrements only while the quantity is above 1, so this button never takes it below 1. At
        // 1 a toast is shown and the listener is not called. The redraw runs in both cases.
        childViewHolder.ivEditSubtract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 点击效果的逻辑
                String s = "" + goodsBean.getQuantity();
                Integer i = Integer.valueOf(s);
                if (i.intValue() > 1) {
                    Integer q = Integer.valueOf(s) - 1;
                    goodsBean.setQuantity(q);
                    // 接口实现
                    if (mChangeCountListener != null) {
                        mChangeCountListener.onChangeCount("" + goodsBean.getId(), "" + q);
                    }
                } else {
                    Toast.makeText(context, "商品不能再减少了", Toast.LENGTH_SHORT).show();
                }
                // 通知adapter修改数据
                notifyDataSetChanged();

            }
        });

        // Opens WebViewActivity with a relative commodity path carrying the store id, the goods id
        // and an address value. That address joins the saved province, city, ad, latitude and
        // longitude with commas, each defaulting to an empty string, so with nothing saved it is
        // ",,,,".
        childViewHolder.ivPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", "/commodity?" + "storeId=" + data.get(groupPosition).getCartItemInfoVoList().get(childPosition).getStoreId()
                        + "&goodsId=" + data.get(groupPosition).getCartItemInfoVoList().get(childPosition).getGoodsId()
                        + "&address=" + ShareUtils.getAddressString(context, "province", "") + ","
                        + ShareUtils.getAddressString(context, "city", "") + ","
                        + ShareUtils.getAddressString(context, "ad", "") + ","
                        + ShareUtils.getAddressString(context, "latitude", "") + ","
                        + ShareUtils.getAddressString(context, "longitude", ""));
                context.startActivity(intent);
            }
        });
        // Passes the item's positions to the reselect listener, which must already be registered.
        childViewHolder.tv_chongxuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPostShopListener.onDelete(groupPosition, childPosition);
            }
        });

        // The last child of a store hides the regular divider and shows the closing one. Both are
        // set every time because rows are recycled.
        if (childPosition == data.get(groupPosition).getCartItemInfoVoList().size() - 1) {
            // 最后一个条目
            childViewHolder.view1.setVisibility(View.GONE);
            childViewHolder.viewLast.setVisibility(View.VISIBLE);
        } else {
            childViewHolder.view1.setVisibility(View.VISIBLE);
            childViewHolder.viewLast.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Receives the group and child positions of a long-pressed cart item.
     */
    public interface OnDeleteListener {
        void onDelete(int groupPosition, int childPosition);
    }

    public interface OnUpdateListener {
        void Update(int groupPosition);
    }

    /**
     * Receives the positions of an item whose reselect text was tapped.
     */
    public interface OnPostShopListener {
        void onDelete(int groupPosition, int childPosition);
    }

    /**
     * Receives the cart item id and its new quantity, both as strings.
     */
    public interface OnChangeCountListener {
        void onChangeCount(String id, String newValue);
    }

    /**
     * Caches the group row's views. tvStoreName and tv_store_name look up the same id, so both
     * hold the same TextView: one is used for the text and one for the click handler.
     */
    static class GroupViewHolder {
        ImageView ivSelect;
        TextView tvStoreName;
        LinearLayout ll;
        TextView tv_store_name;

        GroupViewHolder(View convertView) {
            ivSelect = (ImageView) convertView.findViewById(R.id.iv_select);
            tvStoreName = (TextView) convertView.findViewById(R.id.tv_store_name);
            ll = (LinearLayout) convertView.findViewById(R.id.ll);
            tv_store_name = (TextView) convertView.findViewById(R.id.tv_store_name);
        }
    }

    /**
     * Caches the child row's views. ivEditAdd and ivEditSubtract are held as TextViews, and view1
     * is looked up under R.id.view.
     */
    static class ChildViewHolder {
        LinearLayout rl_zhuti;
        ImageView ivSelect, ivPhoto;
        TextView tv_kucun, tvName, tv_guige, tvPriceKey, tvPriceValue, ivEditAdd,
                tvEditBuyNumber, ivEditSubtract, tv_chongxuan;
        LinearLayout ll_jiajian;
        View view1, viewLast;

        ChildViewHolder(View convertView) {
            ll_jiajian = convertView.findViewById(R.id.ll_jiajian);
            ivSelect = convertView.findViewById(R.id.iv_select);
            tv_chongxuan = convertView.findViewById(R.id.tv_chongxuan);
            rl_zhuti = convertView.findViewById(R.id.rl_zhuti);
            ivPhoto = convertView.findViewById(R.id.iv_photo);
            tv_kucun = convertView.findViewById(R.id.tv_kucun);
            tvName = convertView.findViewById(R.id.tv_name);
            tv_guige = convertView.findViewById(R.id.tv_guige);
            tvPriceKey = convertView.findViewById(R.id.tv_price_key);
            tvPriceValue = convertView.findViewById(R.id.tv_price_value);
            ivEditSubtract = convertView.findViewById(R.id.iv_edit_subtract);
            tvEditBuyNumber = convertView.findViewById(R.id.tv_edit_buy_number);
            ivEditAdd = convertView.findViewById(R.id.iv_edit_add);
            view1 = convertView.findViewById(R.id.view);
            viewLast = convertView.findViewById(R.id.view_last);
        }
    }
}
