/*
 * Holds the views for both group and child rows of DistributorManageAdapter in one class. The
 * constructor looks up all seven ids on every inflated row. View.findViewById returns null for ids
 * absent from that layout. Because of this, group fields are non-null only on group rows and child
 * fields only on child rows, and bind code must touch only the set for its row type.
 */
package com.jalvetor.zwy.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalvetor.zwy.R;

import drawthink.expandablerecyclerview.holder.BaseViewHolder;

public class ExpandableViewHolder extends BaseViewHolder {

        public SimpleDraweeView simpleDraweeView;
        public ImageView item_distributor_manage_img;
        public TextView distributor_manage_name;
        public SimpleDraweeView item_distribuior_manage_child_user_poster;
        public TextView item_distributor_manage_child_user_name;
        public TextView item_distributor_manage_child_user_state;
        public TextView item_distributor_manage_child_address;


        public ExpandableViewHolder(Context context, View itemView, int viewType) {
                super(context, itemView, viewType);
                simpleDraweeView = itemView.findViewById(R.id.item_distributor_manage_poster);
                item_distributor_manage_img = itemView.findViewById(R.id.item_distributor_manage_img);
                distributor_manage_name = itemView.findViewById(R.id.distributor_manage_name);
                item_distribuior_manage_child_user_poster = itemView.findViewById(R.id.item_distribuior_manage_child_user_poster);
                item_distributor_manage_child_user_name = itemView.findViewById(R.id.item_distributor_manage_child_user_name);
                item_distributor_manage_child_user_state = itemView.findViewById(R.id.item_distributor_manage_child_user_state);
                item_distributor_manage_child_address = itemView.findViewById(R.id.item_distributor_manage_child_address);
        }

        /**
         * Reports R.id.group and R.id.child to the drawthink base holder as the group and child
         * view ids.
         */
        @Override
        public int getGroupViewResId() {
                return R.id.group;
        }

        @Override
        public int getChildViewResId() {
                return R.id.child;
        }
}
