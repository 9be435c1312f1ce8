/*
 * Yes/no confirmation dialog that inflates its own layout when created and does not close on
 * outside touches. It hands its cancel button, submit button and name label to the caller, who
 * sets the text and attaches listeners.
 */
package com.jalvetor.zwy.weiget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.StyleRes;
import android.widget.TextView;

import com.jalvetor.zwy.R;

public class YNpayDialog  extends Dialog {

    private TextView dialog_cancel_btn;
    private TextView dialog_submit_btn;
    private TextView nick_name;


    public YNpayDialog(Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ynpay);
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        dialog_cancel_btn = (TextView) findViewById(R.id.dialog_cancel_btn);
        dialog_submit_btn = (TextView) findViewById(R.id.dialog_submit_btn);
        nick_name = (TextView) findViewById(R.id.nick_name);
    }


    public TextView getSubmitTv() {
        return dialog_submit_btn;
    }
    /**
     * Returns null until onCreate has run on the first show() or create(), so callers must show
     * the dialog before using any of the getters.
     */
    public TextView getNick_name() {
        return nick_name;
    }

    public TextView getCancelTv() {
        return dialog_cancel_btn;
    }

}
