/*
 * Binds return and refund applications to item_after_sale rows, showing the goods picture, store
 * and goods names, count, refund amount, a status label, and a spec line built from the goods
 * attributes JSON. The status code string selects one of eight fixed labels, and the detail button
 * is registered as a child click for the host to handle.
 */
package com.jalvetor.zwy.adapter;

import android.net.Uri;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.OrderListShopAdapterBean;
import com.jalvetor.zwy.bean.PageOrderReturnApplyListBean;

import java.util.List;

/**
 * 页面名称:我的售后
 */

public class MineAfterSaleAdapter extends BaseQuickAdapter<PageOrderReturnApplyListBean.DataBean.RowsBean, BaseViewHolder> {
    private SimpleDraweeView item_after_sale_shop_poster;
    private StringBuffer stringBuffer;
    private Gson gson;

    public MineAfterSaleAdapter() {
        super(R.layout.item_after_sale);
    }

    @Override
    protected void convert(BaseViewHolder helper, PageOrderReturnApplyListBean.DataBean.RowsBean item) {


        item_after_sale_shop_poster = helper.getView(R.id.item_after_sale_shop_poster);
        //商品图片
        item_after_sale_shop_poster.setImageURI(Uri.parse("http://cdn.example/" + item.getGoodsPic()));//图片
        helper.setText(R.id.order_after_sale_shop_name, item.getStoreName());//店铺名字


        //退货状态
        if (item.getStatus().equals("0")) {

            // Codes 0 to 7 map in order to pending, waiting for the buyer to return, waiting for
            // the seller to confirm receipt, refunded, seller refused, waiting for support,
            // waiting for the seller's proof, and closed; any other code writes nothing to
            // tuikuangtype.
            helper.setText(R.id.tuikuangtype, "申请待处理");
        } else if (item.getStatus().equals("1")) {
            helper.setText(R.id.tuikuangtype, "等待买家退货");

        } else if (item.getStatus().equals("2")) {

            helper.setText(R.id.tuikuangtype, "等待卖家确认收货");
        } else if (item.getStatus().equals("3")) {

            helper.setText(R.id.tuikuangtype, "退款成功");
        } else if (item.getStatus().equals("4")) {

            helper.setText(R.id.tuikuangtype, "卖家拒绝退款");
        } else if (item.getStatus().equals("5")) {

            helper.setText(R.id.tuikuangtype, "等待客服介入");
        } else if (item.getStatus().equals("6")) {

            helper.setText(R.id.tuikuangtype, "等待卖家上传凭证");
        } else if (item.getStatus().equals("7")) {

            helper.setText(R.id.tuikuangtype, "退款关闭");
        }


        helper.setText(R.id.item_after_sale_shop_name, item.getGoodsName());//商品标题
        // The quantity is shown with an X in front, so a count of 2 becomes X2, and the amount on
        // the next line gets a full-width yen sign.
        helper.setText(R.id.tv_number, "X" + item.getGoodsCount());//数量
        helper.setText(R.id.item_after_sale_price, "￥" + item.getReturnAmount());//价格
        helper.addOnClickListener(R.id.tv_xiangqing);//查看详情


        //解析商品规格json
        try {
            gson = new Gson();
            // goodsAttr is turned back into text with toString and parsed as a JSON array of
            // attribute objects, whose values are joined with no separator, so red and XL become
            // redXL.
            List<OrderListShopAdapterBean> fromJson = gson.fromJson(item.getGoodsAttr().toString(),
                    new TypeToken<List<OrderListShopAdapterBean>>() {
                    }.getType());//用TypeToken才可以把json传递过来的String类型转换java的集合类型
            if (fromJson != null) {
                stringBuffer = new StringBuffer();
                for (int i = 0; i < fromJson.size(); i++) {
                    stringBuffer.append(fromJson.get(i).getValue());//获取规格
                }
                helper.setText(R.id.tv_guige, stringBuffer.toString());//商品规格
            } else {

                helper.setText(R.id.tv_guige, "");//商品规格
            }
        } catch (Exception e) {
            // Any failure while parsing or reading the attributes clears the spec text rather than
            // letting the exception escape the bind.
            helper.setText(R.id.tv_guige, "");//商品规格
        }

    }
}
