/*
 * Rename dialog whose text field removes disallowed characters as the user types. A TextWatcher
 * runs stringFilter on each change and writes the result back only when it differs. Callers reach
 * the field and both buttons through getters, which stay null until the dialog is first shown, and
 * outside touches do not close it.
 */
package com.jalvetor.zwy.weiget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.StyleRes;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvetor.zwy.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class UpdateNameDialog  extends Dialog {

    private TextView dialog_cancel_btn;
    private TextView dialog_submit_btn;
    private EditText update_name_edit;


    public UpdateNameDialog(Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update_name);
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        dialog_cancel_btn = (TextView) findViewById(R.id.dialog_cancel_btn);
        dialog_submit_btn = (TextView) findViewById(R.id.dialog_submit_btn);
        update_name_edit = (EditText) findViewById(R.id.update_name_edit);
        update_name_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String editable = update_name_edit.getText().toString();
                String str = stringFilter(editable.toString());
                // This check stops the loop: setText fires onTextChanged again, but the cleaned
                // text passes the filter unchanged, so nothing more is written.
                if (!editable.equals(str)) {
                    update_name_edit.setText(str);
                    // Puts the cursor at the end, because replacing the text does not keep the old
                    // cursor position.
                    update_name_edit.setSelection(str.length());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }
    //去特殊字符
    public String stringFilter(String str) throws PatternSyntaxException {
        // Keeps only ASCII letters, digits and characters from U+4E00 to U+9FA5. Spaces,
        // punctuation and emoji are dropped, so "ab c!1" becomes "abc1".
        String regEx = "[^a-zA-Z0-9\u4E00-\u9FA5]";//只允许字母、数字和汉字
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }



    public TextView getSubmitTv() {
        return dialog_submit_btn;
    }

    public TextView getCancelTv() {
        return dialog_cancel_btn;
    }

    public EditText getUpdateNameEt() {
        return update_name_edit;
    }

}
