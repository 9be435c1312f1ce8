/*
 * Binds one row per goods specification: up to two spec labels with their chosen values, a price,
 * a stock count and a shop number, all shown in edit fields. Text typed into a field is written
 * straight back into the matching bean in mData, so the list itself holds the edited values that
 * the screen reads later. Each field is tagged with its row position, and the watchers read that
 * tag to find which bean to update. Rows also expose a delete control as a child click.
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

public class UpdateReleaseGoodsSpecificationsAdapter extends BaseQuickAdapter<SpecificationsGoodsBean, BaseViewHolder> {
    /**
     * These hold the views of the row bound last. They are overwritten on every convert and are
     * read only inside it.
     */
    private EditText tv_fenleiname1;
    private EditText tv_fenleiname2;
    private EditText et_jiage;
    private EditText et_kucun;
    private EditText et_shopnumber;

    public UpdateReleaseGoodsSpecificationsAdapter() {
        super(R.layout.item_release_goods_specifications);
    }

    private ArrayList<Integer> edtIds = new ArrayList<>();
    private ArrayMap<String, TextWatcher> textWatcherArrayMap = new ArrayMap<>();

    @Override
    protected void convert(BaseViewHolder helper, SpecificationsGoodsBean item) {
        // The delete control is registered as a child click, so the hosting screen can remove this
        // row's bean.
        helper.addOnClickListener(R.id.rl_delede);
        tv_fenleiname1 = helper.getView(R.id.tv_fenleiname1);
        tv_fenleiname2 = helper.getView(R.id.tv_fenleiname2);
        et_jiage = helper.getView(R.id.et_jiage);
        et_kucun = helper.getView(R.id.et_kucun);
        et_shopnumber = helper.getView(R.id.et_shopnumber);
        // Both value names and the shop number are display-only. Only price and stock accept
        // typing.
        tv_fenleiname1.setEnabled(false);
        tv_fenleiname2.setEnabled(false);
        et_shopnumber.setEnabled(false);
        // The adapter position is stored as each field's tag. The watchers look it up at change
        // time rather than capturing it, so they use the index from this holder's most recent
        // bind.
        tv_fenleiname1.setTag(Integer.valueOf(helper.getPosition()));
        tv_fenleiname2.setTag(Integer.valueOf(helper.getPosition()));
        et_jiage.setTag(Integer.valueOf(helper.getPosition()));
        et_kucun.setTag(Integer.valueOf(helper.getPosition()));
        et_shopnumber.setTag(Integer.valueOf(helper.getPosition()));

        tv_fenleiname1.clearFocus();
        tv_fenleiname2.clearFocus();
        et_jiage.clearFocus();
        et_kucun.clearFocus();
        et_shopnumber.clearFocus();

        // Watchers are added on every bind. Each one reads the field's current tag when the text
        // changes, so every attached watcher writes to the bean at that position.
        tv_fenleiname1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // s + "" turns the CharSequence into a String. Example: typing in row 3 reads tag
                // 3 and sets guigename1 on mData.get(3).
                int position = (Integer) helper.getView(R.id.tv_fenleiname1).getTag();
                mData.get(position).setGuigename1(s + "");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        tv_fenleiname2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int position = (Integer) helper.getView(R.id.tv_fenleiname2).getTag();
                mData.get(position).setGuigename2(s + "");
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
                int position = (Integer) helper.getView(R.id.et_jiage).getTag();
                // Price and stock are stored as raw strings, with no numeric check at this point.
                mData.get(position).setPrices(s + "");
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
                int position = (Integer) helper.getView(R.id.et_kucun).getTag();
                mData.get(position).setKunCun(s + "");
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
                int position = (Integer) helper.getView(R.id.et_shopnumber).getTag();
                mData.get(position).setShopnumber(s + "");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // An empty guige1 means the spec has no first dimension, so its block is hidden. In this
        // library setGone(id, true) makes the view VISIBLE and false makes it GONE.
        if (item.getGuige1().equals("")) {
            helper.setGone(R.id.item_release_goods_specifications_btn,false);

        } else {
            helper.setGone(R.id.item_release_goods_specifications_btn,true);
            helper.setText(R.id.tv_fenlei1, item.getGuige1());
            // Both branches give the field the bean's value. The else branch writes "" so that a
            // recycled field does not keep the previous row's text.
            if (!item.getGuigename1().equals("")){
                // These setText calls run after the watchers are attached. Each one fires
                // onTextChanged and writes the same value back into the bean at the tagged
                // position.
                helper.setText(R.id.tv_fenleiname1, item.getGuigename1());
            }else {
                helper.setText(R.id.tv_fenleiname1, "");

            }
        }
        if (item.getGuige2().equals("")) {
            helper.setGone(R.id.item_release_goods_specifications1_btn,false);
        } else {
            helper.setGone(R.id.item_release_goods_specifications1_btn,true);
            helper.setText(R.id.tv_fenlei2, item.getGuige2());
            if (!item.getGuigename2().equals("")){
                helper.setText(R.id.tv_fenleiname2, item.getGuigename2());
            }else {
                helper.setText(R.id.tv_fenleiname2, "");

            }
        }
        // Price, stock and shop number follow the same rule: the bean's string is shown, or ""
        // when it is empty.
        if (!item.getPrices().equals("")){
            helper.setText(R.id.et_jiage, item.getPrices() );
        }else {
            helper.setText(R.id.et_jiage,"");
        }
        if (!item.getKunCun().equals("")){
            helper.setText(R.id.et_kucun, item.getKunCun() );
        }else {
            helper.setText(R.id.et_kucun, "");
        }
        if (!item.getShopnumber().equals("")){
            helper.setText(R.id.et_shopnumber, item.getShopnumber() );
        }else {
            helper.setText(R.id.et_shopnumber,"" );
        }

    }
    class TextSwitcher implements TextWatcher {
        private BaseViewHolder mHolder;

        public TextSwitcher(BaseViewHolder holder) {
            this.mHolder = holder;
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
