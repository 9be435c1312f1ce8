/*
 * Shows a QR code built from a serialized object passed in the launching intent, and lets the user
 * save that image. On start it binds the views, reads the intent extra and requests storage read
 * and write permission. It then encodes the object as JSON into a square bitmap shown in the
 * poster view. Clicks on the title and save views all go to one listener class that branches on
 * the clicked view's id.
 */
package com.jalvetor.zwy.view.activity;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.QrBean;
import com.jalvetor.zwy.utils.ZXingUtils;

import io.reactivex.functions.Consumer;

public class MineQrActivity extends BaseActivity {

    private RelativeLayout titleBackBtn;
    private TextView titleBack;
    private TextView titleName;
    private TextView titleMore;
    private SimpleDraweeView mineqr_poster;
    private TextView mineqr_save_btn;
    private QrBean bitMapQr;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mineqr);
        // findById must run first, because it sets the views and the bitMapQr extra that init
        // uses.
        findById();
        init();
        initLsn();
    }

    private void findById() {
        titleName = findViewById(R.id.title_name);
        titleBack = findViewById(R.id.title_back);
        titleMore = findViewById(R.id.title_more);
        titleBackBtn = findViewById(R.id.title_back_btn);
        mineqr_save_btn = findViewById(R.id.mineqr_save_btn);
        mineqr_poster = findViewById(R.id.mineqr_poster);
        bitMapQr = (QrBean) getIntent().getSerializableExtra("bitMapQr");
        // Denial only shows a toast; nothing else on the screen is blocked.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (!granted) {
                            // 用户不允许权限申请
                            Toast.makeText(MineQrActivity.this, "已拒绝,请到设置中设置权限", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Stays null until init builds the QR image; the save branch checks for null before saving.
     */
    private Bitmap bitmap = null;

    @Override
    protected void init() {
        titleName.setText("我的二维码");
        titleBack.setBackgroundResource(R.mipmap.back_icon_black);
        titleMore.setText("分享");
        titleMore.setTextSize(14);
        // Width and height come from the same dimension resource, so the image is square,
        // truncated to whole pixels by the int cast.
        bitmap = ZXingUtils.createQRImage(baseGson.toJson(bitMapQr), (int) getResources().getDimension(R.dimen.x_200dp), (int) getResources().getDimension(R.dimen.x_200dp));
        mineqr_poster.setImageBitmap(bitmap);
    }

    @Override
    protected void initLsn() {
        titleBack.setOnClickListener(new MineQrOnClickLsn());
        titleMore.setOnClickListener(new MineQrOnClickLsn());
        mineqr_save_btn.setOnClickListener(new MineQrOnClickLsn());
        titleBackBtn.setOnClickListener(new MineQrOnClickLsn());
    }

    /**
     * A separate instance is attached to each view; each decides what to do from the clicked
     * view's id, and ids without a case do nothing.
     */
    class MineQrOnClickLsn implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.title_back_btn:
                    finish();
                    break;
                case R.id.mineqr_save_btn:
                    if (bitmap != null) {
                        // A return value of 2 from saveImageToGallery is treated as success; any
                        // other value, or a null bitmap, shows the failure message.
                        if (saveImageToGallery(bitmap) == 2) {
                            Toast.makeText(MineQrActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(MineQrActivity.this, "图片保存失败", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(MineQrActivity.this, "图片保存失败", Toast.LENGTH_SHORT).show();
                    }

                    break;
            }
        }
    }
}
