/*
 * Confirm dialog whose title and message are stored before it shows and put into its views in
 * onCreate. Clicks come back through one onClick, which reports confirm or cancel to the listener;
 * only cancel also dismisses.
 */
package com.jalvetor.zwy.weiget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalvetor.zwy.R;

/**
 * A confirm dialog with a title, an optional message and cancel / confirm buttons. Both buttons
 * tell the listener which was pressed; cancel also closes the dialog, confirm leaves that to the
 * listener.
 */
public class CommomDialog extends Dialog implements View.OnClickListener {
    private String title;
    private String content;
    private OnCloseListener listener;

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }

    /**
     * The title is not taken here; it comes from setTitle.
     */
    public CommomDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.content = content;
        this.listener = listener;
    }

    /**
     * Must be called before the first show, because onCreate is where the text is copied into the
     * view. Returns this for chaining.
     */
    public CommomDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_commom);
        // Touching outside does not close the dialog; only the buttons do.
        setCanceledOnTouchOutside(false);
        TextView titleTv = (TextView) findViewById(R.id.dialog_commom_title);
        TextView contentTv = (TextView) findViewById(R.id.dialog_commom_content);
        titleTv.setText(title);
        contentTv.setText(content);
        // A null or empty message hides its row.
        contentTv.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        findViewById(R.id.dialog_commom_cancel).setOnClickListener(this);
        findViewById(R.id.dialog_commom_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any click that is not the submit button counts as cancel.
        boolean confirm = v.getId() == R.id.dialog_commom_submit;
        if (listener != null) {
            listener.onClick(this, confirm);
        }
        // On confirm the dialog stays open until the listener dismisses it.
        if (!confirm) {
            dismiss();
        }
    }
}
