/*
 * Binds each SpecificationsGoodsBean to a row of five EditTexts and writes typed text straight
 * back into the bean, so mData always holds the latest input without a separate save step. Each
 * convert stores the row position as the tag of every field. It then attaches one TextWatcher per
 * field, whose onTextChanged reads that tag and calls the matching setter on mData. Last, it fills
 * the fields from the bean, and it hides a name block when getGuige1 or getGuige2 is empty. Clicks
 * on rl_delede go to the adapter's child click listener.
 */
package com.jalvetor.zwy.adapter;

import androidx.collection.ArrayMap;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.SpecificationsGoodsBean;

import java.util.ArrayList;

/**
 * 发布商品规格
 */

public class ReleaseGoodsSpecificationsAdapter extends BaseQuickAdapter<SpecificationsGoodsBean, BaseViewHolder> {
    private ArrayList<Integer> edtIds = new ArrayList<>();
    private ArrayMap<String, TextWatcher> textWatcherArrayMap = new ArrayMap<String, TextWatcher>();
    /**
     * These hold the views of the row bound most recently and are overwritten on every convert.
     * The watchers below look their views up through helper instead, so each watcher stays tied to
     * its own row.
     */
    private EditText tv_fenleiname1, tv_fenleiname2, et_jiage, et_kucun, et_shopnumber;

    public ReleaseGoodsSpecificationsAdapter() {
        super(R.layout.item_release_goods_specifications);
    }

    @Override
    protected void convert(BaseViewHolder helper, SpecificationsGoodsBean item) {

        helper.addOnClickListener(R.id.rl_delede);
        tv_fenleiname1 = helper.getView(R.id.tv_fenleiname1);
        tv_fenleiname2 = helper.getView(R.id.tv_fenleiname2);
        et_jiage = helper.getView(R.id.et_jiage);
        et_kucun = helper.getView(R.id.et_kucun);
        et_shopnumber = helper.getView(R.id.et_shopnumber);


        // The watchers read this tag at edit time rather than capturing item or a position. After
        // a recycled view is rebound, the newest tag wins, so an edit lands in the row the view
        // now shows.
        tv_fenleiname1.setTag(helper.getPosition());
        tv_fenleiname2.setTag(helper.getPosition());
        et_jiage.setTag(helper.getPosition());
        et_kucun.setTag(helper.getPosition());
        et_shopnumber.setTag(helper.getPosition());

        // Drop any focus a recycled field kept from the row it showed before, before its text is
        // replaced below.
        tv_fenleiname1.clearFocus();
        tv_fenleiname2.clearFocus();
        et_jiage.clearFocus();
        et_kucun.clearFocus();
        et_shopnumber.clearFocus();

        tv_fenleiname1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The tag is the Integer set above, and the cast unboxes it. For example, a field
                // tagged 2 writes into mData.get(2). Appending "" turns the CharSequence into a
                // String for the setter.
                int pos = (Integer) helper.getView(R.id.tv_fenleiname1).getTag();
                mData.get(pos).setGuigename1(s + "");


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tv_fenleiname2.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same pattern as the first name field: the tag gives the row, and setGuigename2
                // stores the text.
                int pos = (Integer) helper.getView(R.id.tv_fenleiname2).getTag();
                mData.get(pos).setGuigename2(s + "");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_jiage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The text is stored as typed, with no parsing, so the bean may hold an empty or
                // non-numeric value.
                int pos = (Integer) helper.getView(R.id.et_jiage).getTag();
                mData.get(pos).setPrices(s + "");
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
        et_kucun.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                int pos = (Integer) helper.getView(R.id.et_kucun).getTag();
                mData.get(pos).setKunCun(s + "");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_shopnumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                int pos = (Integer) helper.getView(R.id.et_shopnumber).getTag();
                mData.get(pos).setShopnumber(s + "");

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // The equals calls need non-null strings from the bean. An empty getGuige1 hides the whole
        // first block with GONE; otherwise the label shows getGuige1 and the field shows the
        // stored name.
        if (item.getGuige1().equals("")) {
            helper.setGone(R.id.item_release_goods_specifications_btn, false);
        } else {
            helper.setGone(R.id.item_release_goods_specifications_btn, true);
            helper.setText(R.id.tv_fenlei1, item.getGuige1());


            if (!item.getGuigename1().equals("")) {
                helper.setText(R.id.tv_fenleiname1, item.getGuigename1());
            } else {
                helper.setText(R.id.tv_fenleiname1, "");
            }
        }
        // The second block follows the same rule, driven by getGuige2 and getGuigename2.
        if (item.getGuige2().equals("")) {
            helper.setGone(R.id.item_release_goods_specifications1_btn, false);
        } else {
            helper.setGone(R.id.item_release_goods_specifications1_btn, true);
            helper.setText(R.id.tv_fenlei2, item.getGuige2());
            if (!item.getGuigename2().equals("")) {
                helper.setText(R.id.tv_fenleiname2, item.getGuigename2());
            } else {
                helper.setText(R.id.tv_fenleiname2, "");
            }
        }
        // Setting text here fires the watchers attached above, and they write the same value back
        // into the bean at the tagged position.
        if (!item.getPrices().equals("")) {
            helper.setText(R.id.et_jiage, item.getPrices());
        } else {
            helper.setText(R.id.et_jiage, "");
        }
        if (!item.getKunCun().equals("")) {
            helper.setText(R.id.et_kucun, item.getKunCun());
        } else {
            helper.setText(R.id.et_kucun, "");
        }

        if (!item.getShopnumber().equals("")) {
            helper.setText(R.id.et_shopnumber, item.getShopnumber());
        } else {
            helper.setText(R.id.et_shopnumber, "");
        }

    }


    /**
     * A TextWatcher bound to one holder. Each of its three callbacks is empty, so attaching it
     * changes nothing.
     */
    class TextSwitcher implements TextWatcher {
        private BaseViewHolder mHolder;

        public TextSwitcher(BaseViewHolder holder) {
            mHolder = holder;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }


    }
}
