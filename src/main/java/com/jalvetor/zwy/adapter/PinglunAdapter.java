/*
 * Binds each ordered item into a review row with its product image, a five-column grid of review
 * photos and a star rating whose value picks a text label. A new ReleaseGoodsPicAdapter is created
 * on each bind and filled with the item's photo list. Add and delete taps inside that grid are
 * passed to the listeners set through setOnPhotoListener and setOnDeleteListener, with the outer
 * row's adapter position and the photo's position. The view fields are overwritten on every bind,
 * so they only point at the last bound row; the callbacks use the captured helper instead.
 */
package com.jalvetor.zwy.adapter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.FindOrderInfoPageBean;

import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class PinglunAdapter extends BaseQuickAdapter<FindOrderInfoPageBean.DataBean.RowsBean.OrderItemInfoVoListBean, BaseViewHolder> {
    private RecyclerView release_goods_rv;
    private ReleaseGoodsPicAdapter picAdapter;
    private OnPhotoListener OnPhotoListener;
    private MaterialRatingBar mb_star;//星星评分控件

    public PinglunAdapter(int layoutResId, List<FindOrderInfoPageBean.DataBean.RowsBean.OrderItemInfoVoListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, FindOrderInfoPageBean.DataBean.RowsBean.OrderItemInfoVoListBean item) {
        release_goods_rv = helper.getView(R.id.release_goods_rv);
        mb_star = helper.getView(R.id.mb_star);
        SimpleDraweeView draweeView = helper.getView(R.id.iv_photo);
        draweeView.setImageURI("http://zwy-bucket.oss-cn-shenzhen.aliyuncs.com/"+item.getGoodsPic());

        /**
         * 设置图片布局
         */
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 5);
        release_goods_rv.setLayoutManager(gridLayoutManager);
        // A fresh inner adapter on each bind keeps a recycled row from showing another item's
        // photos.
        picAdapter = new ReleaseGoodsPicAdapter(mContext);
        release_goods_rv.setAdapter(picAdapter);
        picAdapter.setNewData(item.getPhotourl());

        // Setting the listener replaces the one left by an earlier bind of this view, so the label
        // updates the row that is bound now.
        mb_star.setOnRatingChangeListener(new MaterialRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChanged(MaterialRatingBar ratingBar, float rating) {
                // Only whole ratings from 0 to 5 match; a value such as 3.5 falls through every
                // branch and leaves the label unchanged.
                if (rating == 0){
                    helper.setText(R.id.tv_pingfen,"未评分");
                }else if (rating == 1){
                    helper.setText(R.id.tv_pingfen,"非常差");
                }else if (rating == 2){
                    helper.setText(R.id.tv_pingfen,"差");
                }else if (rating == 3){
                    helper.setText(R.id.tv_pingfen,"一般");
                }else if (rating == 4){
                    helper.setText(R.id.tv_pingfen,"好");
                }else if (rating == 5){
                    helper.setText(R.id.tv_pingfen,"非常好");
                }
            }
        });
        picAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                switch (view.getId()){
                    //添加照片
                    case R.id.item_release_goods_pic_add:
                        // The outer position is read at click time, so it reflects the row's
                        // current place in the list.
                        OnPhotoListener.startPhoto(helper.getAdapterPosition(),position);
                        break;
                    //删除照片
                    case R.id.item_release_goods_pic_del:
                        deletPhotoListener.DeletPhoto(helper.getAdapterPosition(),position);
                        break;
                }
            }
        });
    }

    public void setOnPhotoListener(OnPhotoListener onPhotoListener) {
        this.OnPhotoListener = onPhotoListener;
    }

    /**
     * 作用：在适配器中开启图片选择器
     */
    public interface OnPhotoListener{
        /**
         * parentPosition is the review row's adapter position and position is the photo's index in
         * that row's grid.
         */
        void startPhoto(int parentPosition,int position);
    }
    private DeletPhotoListener deletPhotoListener;
    public void setOnDeleteListener(DeletPhotoListener deletPhotoListener){
        this.deletPhotoListener = deletPhotoListener;
    }
    public interface DeletPhotoListener{
        void DeletPhoto(int parentPosition,int position);
    }

}
