/*
 * Dialog for entering or editing a category name; outside touches do not close it. onCreate
 * inflates the layout and looks up the name field, the two buttons, a title label and a content
 * label. Callers fill in the title and content text for their case and attach their own listeners
 * through the getters. Each getter returns null until the dialog has been created by its first
 * show() or create().
 */
package com.jalvetor.zwy.weiget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.StyleRes;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvetor.zwy.R;

public class ShopTransactionClassifyDialog extends Dialog {
    private EditText dialog_shop_transaction_classify_edit;/*填写分类名称*/
    private TextView dialog_shop_transaction_classify_cancel;/*取消按钮*/
    private TextView dialog_shop_transaction_classify_ok;/*确定按钮*/
    private TextView dialog_classify_title;/*分类名称标题*/
    private TextView dialog_shop_transaction_classify_content;/*编辑一级分类/添加一级分类*/
    public ShopTransactionClassifyDialog(Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.dialog_shop_transaction_classify);
        setCanceledOnTouchOutside(false);
        initViews();

    }

    private void initViews(){
        dialog_shop_transaction_classify_edit = (EditText) findViewById(R.id.dialog_shop_transaction_classify_edit);
        dialog_shop_transaction_classify_cancel = (TextView) findViewById(R.id.dialog_shop_transaction_classify_cancel);
        dialog_shop_transaction_classify_ok = (TextView) findViewById(R.id.dialog_shop_transaction_classify_ok);
        dialog_classify_title = (TextView) findViewById(R.id.dialog_classify_title);
        dialog_shop_transaction_classify_content = (TextView) findViewById(R.id.dialog_shop_transaction_classify_content);
    }

    public TextView getSubmitTv() {
        return dialog_shop_transaction_classify_ok;
    }

    public TextView getCancelTv() {
        return dialog_shop_transaction_classify_cancel;
    }

    /**
     * No filter is attached to this field, unlike the one in UpdateNameDialog, so any characters
     * the user types reach the caller unchanged.
     */
    public EditText getUpdateNameEt() {
        return dialog_shop_transaction_classify_edit;
    }
    public TextView getTitle(){return dialog_classify_title;}

    public TextView getContent() {
        return dialog_shop_transaction_classify_content;
    }
}
