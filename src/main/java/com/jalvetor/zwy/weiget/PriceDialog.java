/*
 * Dialog with a price entry field that does not close on outside touches. onCreate inflates it and
 * looks up the field and both buttons, and the caller reaches them through getters and reads the
 * entered text itself.
 */
package com.jalvetor.zwy.weiget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.StyleRes;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvetor.zwy.R;

public class PriceDialog  extends Dialog {

    private TextView dialog_cancel_btn;
    private TextView dialog_submit_btn;
    private EditText price_edit;


    public PriceDialog(Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_price);
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        dialog_cancel_btn = (TextView) findViewById(R.id.dialog_cancel_btn);
        dialog_submit_btn = (TextView) findViewById(R.id.dialog_submit_btn);
        price_edit = (EditText) findViewById(R.id.price_edit);
    }


    public TextView getSubmitTv() {
        return dialog_submit_btn;
    }

    public TextView getCancelTv() {
        return dialog_cancel_btn;
    }

    /**
     * Returns null until the dialog is created by its first show(). No input filtering is attached
     * here, so any parsing or checking of the price text is left to the caller.
     */
    public EditText getPriceEt() {
        return price_edit;
    }

}
