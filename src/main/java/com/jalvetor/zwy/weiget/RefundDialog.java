/*
 * Dialog with a reason field and two buttons that share one onClick. Confirm with a blank reason
 * shows a hint and keeps the dialog open. Otherwise the listener gets the choice and the trimmed
 * text, then the dialog closes.
 */
package com.jalvetor.zwy.weiget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.jalvetor.zwy.R;

/**
 * Asks the seller why a refund is refused. Confirm hands the typed reason to the listener and
 * closes; an empty reason is not accepted. Cancel tells the listener and closes.
 */
public class RefundDialog extends Dialog implements View.OnClickListener {
    private OnCloseListener listener;
    private EditText reasonEdit;

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm, String info);
    }

    public RefundDialog(Context context, int themeResId, OnCloseListener listener) {
        super(context, themeResId);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_refund);
        // Touching outside does not close the dialog; only the buttons do.
        setCanceledOnTouchOutside(false);
        reasonEdit = (EditText) findViewById(R.id.dialog_refund_reason);
        findViewById(R.id.dialog_refund_cancel).setOnClickListener(this);
        findViewById(R.id.dialog_refund_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        boolean confirm = v.getId() == R.id.dialog_refund_submit;
        // Trimmed, so a reason of only spaces counts as empty. Cancel also passes whatever is
        // typed.
        String reason = reasonEdit.getText().toString().trim();
        // Returns before the listener call, so the dialog stays open with the hint.
        if (confirm && TextUtils.isEmpty(reason)) {
            Toast.makeText(getContext(), "请填写拒绝理由", Toast.LENGTH_SHORT).show();
            return;
        }
        // The listener is called without a null check, so the constructor must be given one.
        listener.onClick(this, confirm, reason);
        dismiss();
    }
}
