/*
 * Fetches an invitation code from the server with type "1" and shows it both as a QR image and as
 * text. It offers copy and save actions, and a share button that only shows a notice. onCreate
 * reads the optional "web" extra into ynweb, finds the views in init, starts the request and then
 * attaches the click handlers. The request callback fills the poster and the text later, so bitmap
 * stays null until that call succeeds. When ynweb is set, both the title back button and the
 * system back key open WebViewActivity with that URL and finish this screen instead of simply
 * closing it.
 */
package com.jalvetor.zwy.view.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.QRCodeBean;
import com.jalvetor.zwy.bean.QrBean;
import com.jalvetor.zwy.netsubscribe.HttpSubscribe;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultListener;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultSub;
import com.jalvetor.zwy.utils.StatusBarUtil;
import com.jalvetor.zwy.utils.ZXingUtils;

import org.json.JSONException;

public class RecCodeActivity extends BaseActivity {
    private TextView titleName;
    private TextView titleBack;
    private RelativeLayout titleBackBtn;
    private TextView titleBg;

    private SimpleDraweeView rec_code_poster;
    private TextView rec_code_tv;
    private TextView rec_code_copy_btn;
    private TextView rec_code_save_btn;
    private TextView rec_code_share_btn;

    private QrBean qrBean;
    /**
     * Holds the generated QR image; it stays null until getQRCode succeeds, and the save handler
     * checks for that before saving.
     */
    private Bitmap bitmap = null;

    /**
     * Launch extras, kept so both back paths can read the "web" URL again; ynweb is true only when
     * that URL is present and non-empty.
     */
    private Bundle extras;
    boolean ynweb = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.zwy_main));
        extras = getIntent().getExtras();
        // An absent key falls back to "", so a missing "web" extra and an empty one both leave
        // ynweb false.
        if (extras != null && !extras.getString("web", "").equals(""))
            ynweb = true;
        setContentView(R.layout.activity_rec_code);

        // init must run first, because getQRCode's callback and initLsn both use the views that
        // findById looks up.
        init();
        getQRCode();
        initLsn();
    }

    private void findById() {
        titleName = (TextView) findViewById(R.id.title_name);
        titleBack = (TextView) findViewById(R.id.title_back);
        titleBackBtn = (RelativeLayout) findViewById(R.id.title_back_btn);
        titleBg = (TextView) findViewById(R.id.title_bg);

        rec_code_poster = (SimpleDraweeView) findViewById(R.id.rec_code_poster);
        rec_code_tv = (TextView) findViewById(R.id.rec_code_tv);
        rec_code_copy_btn = (TextView) findViewById(R.id.rec_code_copy_btn);
        rec_code_save_btn = (TextView) findViewById(R.id.rec_code_save_btn);
        rec_code_share_btn = (TextView) findViewById(R.id.rec_code_share_btn);

        titleName.setText("推荐二维码");
        titleName.setTextColor(Color.WHITE);
        titleBack.setBackgroundResource(R.mipmap.back_icon_white);
        titleBg.setBackgroundResource(R.color.zwy_main);
    }

    /**
     * Requests the code with type "1". On success it wraps the invitation code in a QrBean with
     * type "6", serializes that with baseGson and draws the JSON as a square QR bitmap. The
     * bitmap's size comes from the x_200dp dimension, converted to pixels and truncated to int. A
     * null bean or null data leaves the screen unchanged and shows no message, while a failure
     * shows the error text as a toast.
     */
    private void getQRCode() {
        String type = "1";
        HttpSubscribe.getQRCode(type, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) throws JSONException {
                QRCodeBean qrCodeBean = baseGson.fromJson(result, QRCodeBean.class);
                if (qrCodeBean != null && qrCodeBean.getData() != null) {
                    qrBean = new QrBean();
                    qrBean.setData(qrCodeBean.getData().getInvitationCode());
                    qrBean.setType("6");
                    // The QR content is the whole JSON object rather than the bare code, so a
                    // scanner reads both the code and the type field.
                    bitmap = ZXingUtils.createQRImage(baseGson.toJson(qrBean),
                            (int) getResources().getDimension(R.dimen.x_200dp), (int) getResources().getDimension(R.dimen.x_200dp));
                    rec_code_poster.setImageBitmap(bitmap);
                    rec_code_tv.setText(qrCodeBean.getData().getInvitationCode());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(RecCodeActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));

    }

    @Override
    protected void init() {
        findById();
    }

    @Override
    public void onBackPressed() {
        if (ynweb) {
            startActivity(new Intent(this, WebViewActivity.class).putExtra("url", extras.getString("web", "")));
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void initLsn() {
        // Each view gets its own listener instance, and the single onClick chooses the action by
        // view id.
        titleBackBtn.setOnClickListener(new RecCodeOnClickLsn());
        rec_code_copy_btn.setOnClickListener(new RecCodeOnClickLsn());
        rec_code_save_btn.setOnClickListener(new RecCodeOnClickLsn());
        rec_code_share_btn.setOnClickListener(new RecCodeOnClickLsn());
    }

    class RecCodeOnClickLsn implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rec_code_copy_btn:
                    ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies whatever rec_code_tv currently displays, which is the invitation code
                    // once the request has succeeded.
                    clipboardManager.setText(rec_code_tv.getText());
                    Toast.makeText(RecCodeActivity.this, "复制成功!", Toast.LENGTH_LONG).show();
                    break;
                case R.id.rec_code_save_btn:
                    // Pressing save before the request finishes, or after it has failed, finds
                    // bitmap null and reports failure.
                    if (bitmap != null) {
                        // The save counts as successful only when saveImageToGallery returns 2;
                        // any other value shows the failure toast.
                        int ynSave = saveImageToGallery(bitmap);
                        if (ynSave == 2) {
                            Toast.makeText(RecCodeActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(RecCodeActivity.this, "图片保存失败", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(RecCodeActivity.this, "图片保存失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.rec_code_share_btn:
                    Toast.makeText(RecCodeActivity.this, "分享功能暂不开放", Toast.LENGTH_SHORT).show();
                    break;
                case R.id.title_back_btn:
                    // Mirrors onBackPressed so the on-screen back button and the system back key
                    // behave the same way.
                    if (ynweb) {
                        startActivity(new Intent(RecCodeActivity.this, WebViewActivity.class).putExtra("url", extras.getString("web", "")));
                        finish();
                    } else {
                        finish();
                    }
                    break;
            }
        }
    }
}
