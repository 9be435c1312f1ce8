/*
 * Dialog that shows a bitmap in a single image view. It closes on an outside touch and, once
 * setWork_qr_img1 has been called, also when the image is tapped.
 */
package com.jalvetor.zwy.weiget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.annotation.StyleRes;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalvetor.zwy.R;

public class QrDialog extends Dialog {

    private SimpleDraweeView work_qr_img1;


    public QrDialog(Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_qr);
        setCanceledOnTouchOutside(true);
        initView();
    }

    private void initView() {
        work_qr_img1 = (SimpleDraweeView) findViewById(R.id.work_qr_img1);
    }
    /**
     * Call this only after the dialog is created, since the view is looked up in onCreate. A null
     * bitmap leaves the current image as it is, but the tap-to-dismiss listener is still
     * installed.
     */
    public void setWork_qr_img1(Bitmap bm) {
        if(bm !=null)
          work_qr_img1.setImageBitmap(bm);
        work_qr_img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

}
