/*
 * Confirmation dialog that inflates its own layout when created and does not close on outside
 * touches. It hands its cancel button, submit button and name label to the caller, who sets the
 * text and attaches listeners.
 */
package com.jalvetor.zwy.weiget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.StyleRes;
import android.widget.TextView;

import com.jalvetor.zwy.R;

public class DeleteDialog  extends Dialog {

    private TextView dialog_cancel_btn;
    private TextView dialog_submit_btn;
    private TextView nick_name;


    public DeleteDialog(Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_delete);
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        dialog_cancel_btn = (TextView) findViewById(R.id.dialog_cancel_btn);
        dialog_submit_btn = (TextView) findViewById(R.id.dialog_submit_btn);
        nick_name = (TextView) findViewById(R.id.nick_name);
    }


    /**
     * Returns null until onCreate has run, which for a Dialog happens on the first show() or
     * create(). Callers must show the dialog before wiring listeners.
     */
    public TextView getSubmitTv() {
        return dialog_submit_btn;
    }
    public TextView getNick_name() {
        return nick_name;
    }

    public TextView getCancelTv() {
        return dialog_cancel_btn;
    }

}
