/*
 * Binds a two-level expandable list in which each group row is one goods entry and its child rows
 * are the distributors attached to that entry. The drawthink base adapter takes the flattened
 * RecyclerViewData list and asks this class for the group and child layouts. It wraps both kinds
 * of inflated view in one shared ExpandableViewHolder. It then calls the group or child bind
 * method with the matching bean. Group rows show the goods logo, name and an arrow. Child rows
 * show the distributor's portrait, nickname, area and status.
 */
package com.jalvetor.zwy.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.MyStoreGoodsDistributorMerchantBean;

import drawthink.expandablerecyclerview.adapter.BaseRecyclerViewAdapter;
import drawthink.expandablerecyclerview.bean.RecyclerViewData;

import java.util.List;

/**
 * Generic order is group bean, child bean, holder; the child bean type is the nested sub-list
 * element of the group bean.
 */
public class DistributorManageAdapter extends BaseRecyclerViewAdapter<MyStoreGoodsDistributorMerchantBean.DataBean.RowsBean,MyStoreGoodsDistributorMerchantBean.DataBean.RowsBean.StoreGoodsDistributorManagerReturnSubVoListBean,ExpandableViewHolder> {
        private LayoutInflater mInflater;
        private Context ctx;

        /**
         * The inflater is built from the same context handed to the base adapter, so inflated rows
         * use that context's theme.
         */
        public DistributorManageAdapter(Context context, List<RecyclerViewData> recyclerDatas) {
                super(context, recyclerDatas);
                mInflater = LayoutInflater.from(context);
                ctx = context;
        }

        @Override
        public View getGroupView(ViewGroup parent) {
                // attachToRoot is false because RecyclerView adds the returned view to the parent
                // itself.
                return mInflater.inflate(R.layout.item_distributor_manage, parent, false);
        }

        @Override
        public View getChildView(ViewGroup parent) {
                return mInflater.inflate(R.layout.item_distributor_manage_child, parent, false);
        }


        @Override
        public ExpandableViewHolder createRealViewHolder(Context context, View convertView, int viewType) {
                return new ExpandableViewHolder(context, convertView, viewType);
        }

        @Override
        public void onBindGroupHolder(ExpandableViewHolder holder, int groupPosition, int viewType, MyStoreGoodsDistributorMerchantBean.DataBean.RowsBean bean) {
                // The seleted flag chooses between the two arrow mipmaps, so a recycled row always
                // gets one of them set.
                if (bean.isSeleted()){
                        holder.item_distributor_manage_img.setImageResource(R.mipmap.work_jiantoushang_lan);
                }else {
                        holder.item_distributor_manage_img.setImageResource(R.mipmap.work_jiantouxia_lan);

                }

                if (!TextUtils.isEmpty(bean.getGoodsLogo())){
                        // Logos are stored as relative paths and are prefixed with a fixed media
                        // host before being handed to Fresco.
                        holder.simpleDraweeView.setImageURI("http://media-bucket.example/"+bean.getGoodsLogo());
                }

                if (!TextUtils.isEmpty(bean.getGoodsName())){
                        holder.distributor_manage_name.setText(bean.getGoodsName());
                }


        }




        @Override
        public void onBindChildpHolder(ExpandableViewHolder holder, int groupPosition, int childPosition, int viewType, MyStoreGoodsDistributorMerchantBean.DataBean.RowsBean.StoreGoodsDistributorManagerReturnSubVoListBean bean) {

                if (!TextUtils.isEmpty(bean.getDistributorPortrait())){
                        holder.item_distribuior_manage_child_user_poster.setImageURI("http://media-bucket.example/"+bean.getDistributorPortrait());
                }


                if (!TextUtils.isEmpty(bean.getDistributorNickName())){
                        holder.item_distributor_manage_child_user_name.setText(bean.getDistributorNickName());
                }

                if (!TextUtils.isEmpty(bean.getAgentAreaName())){
                        holder.item_distributor_manage_child_address.setText(bean.getAgentAreaName());
                }

                // Status 1 gives "合作中" on bg_shape_027fff_2, and status 0 gives "分销商已关闭" on
                // bg_shape_cccccc_2; any other value runs neither branch.
                if (bean.getDistributorStatus() ==1 ){
                        holder.item_distributor_manage_child_user_state.setText("合作中");
                        holder.item_distributor_manage_child_user_state.setBackgroundResource(R.drawable.bg_shape_027fff_2);
                }else if (bean.getDistributorStatus() == 0){
                        holder.item_distributor_manage_child_user_state.setText("分销商已关闭");
                        holder.item_distributor_manage_child_user_state.setBackgroundResource(R.drawable.bg_shape_cccccc_2);
                }

        }



}
