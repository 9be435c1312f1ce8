/*
 * Shows and edits the user's profile: a server lookup fills in the portrait, nickname and masked
 * phone, and builds a QR image from the user's id and name. Taking or picking a photo goes through
 * TakePhotoActivity. onActivityResult posts the file path to mHandler, which previews it and calls
 * upload. The portrait key the server returns is then saved by updateUser together with the
 * nickname. Saving a nickname from the dialog calls updateUser with photourl, the shared field
 * that holds the current portrait key. onCreate has to call initPpWindow before initLsn, because
 * initLsn sets listeners on the popup buttons that initPpWindow's view callback looks up.
 */
package com.jalvetor.zwy.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.jph.takephoto.model.TImage;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.PhotoBean;
import com.jalvetor.zwy.bean.QrBean;
import com.jalvetor.zwy.bean.SearchUser;
import com.jalvetor.zwy.netsubscribe.HttpSubscribe;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultListener;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultSub;
import com.jalvetor.zwy.utils.StatusBarUtil;
import com.jalvetor.zwy.utils.ZXingUtils;
import com.jalvetor.zwy.weiget.CommonPopupWindow;
import com.jalvetor.zwy.weiget.UpdateNameDialog;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UserActivity extends BaseActivity {

    private TextView titleName, titleBack;
    private RelativeLayout user_update_head_btn;
    private LinearLayout user_ll_main;
    private RelativeLayout user_update_nick_name_btn;
    private RelativeLayout user_qr_code_btn;
    private SimpleDraweeView user_qr_code, user_head_pic;
    private TextView user_nick_name;
    private RelativeLayout titleBackBtn;
    private TextView user_name;
    private TextView titleBg;
    private SearchUser searchUser;
    private QrBean qrBean;
    private Bitmap bitmap;
    private UpdateNameDialog updateNameDialog;
    private TextView dialog_cancel_btn, dialog_submit_btn;
    private RelativeLayout ppwindow_photograph_btn, ppwindow_album_btn;
    private CommonPopupWindow commonPopupWindow;
    private EditText update_name_edit;
    private String photourl;
    /**
     * Message 111 carries a local file path, and both photo request codes (101 and 103) end up
     * here. The handler shows the file as the new portrait right away and then uploads it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 111:
                    String path = (String) msg.obj;
                    user_head_pic.setImageURI("file://" + path);
                    upload("file://" + path);
                    break;
            }
        }

    };

    @Override
    public void upload(String url) {
        //创建文件对象
        File file = null;
        try {
            // File(URI) needs an absolute URI with the "file" scheme, which is why the handler
            // adds that prefix.
            file = new File(new URI(url));
        } catch (URISyntaxException e) {
            e.printStackTrace();
            // Android's Uri keeps characters such as spaces that java.net.URI rejects.
            String path = Uri.parse(url).getPath();
            if (path == null) {
                return;
            }
            // The fallback takes the path component from the Android Uri; if it has none, upload
            // ends here and nothing is sent.
            file = new File(path);
        }
        //创建Request 对象
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file);
        //这里的partName是用file

        MultipartBody.Part part =
                MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        HttpSubscribe.upload(part, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                PhotoBean photoBean = gson.fromJson(result, PhotoBean.class);
                // The nickname is read from the screen when the upload finishes, so the portrait
                // change keeps whatever name is shown at that moment.
                updateUser(user_nick_name.getText().toString(), photoBean.getData());
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(UserActivity.this, "" + errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.zwy_main));
        setContentView(R.layout.activity_user);
        // init must come first, because initPpWindow and initLsn use the views and the dialog that
        // it creates.
        init();
        initPpWindow();
        initLsn();

    }

    @Override
    protected void init() {
        titleName = (TextView) findViewById(R.id.title_name);
        titleName.setText("个人信息");
        titleBack = (TextView) findViewById(R.id.title_back);
        titleBack.setBackgroundResource(R.mipmap.back_icon_white);
        user_update_head_btn = (RelativeLayout) findViewById(R.id.user_update_head_btn);
        user_ll_main = (LinearLayout) findViewById(R.id.user_ll_main);
        user_update_nick_name_btn = (RelativeLayout) findViewById(R.id.user_update_nick_name_btn);
        user_qr_code_btn = (RelativeLayout) findViewById(R.id.user_qr_code_btn);
        user_qr_code = (SimpleDraweeView) findViewById(R.id.user_qr_code);
        user_head_pic = (SimpleDraweeView) findViewById(R.id.user_head_pic);
        user_nick_name = (TextView) findViewById(R.id.user_nick_name);
        titleBackBtn = (RelativeLayout) findViewById(R.id.title_back_btn);
        user_name = (TextView) findViewById(R.id.user_name);
        titleBg = (TextView) findViewById(R.id.title_bg);
        titleBg.setBackgroundColor(Color.parseColor("#FF7700"));
        titleName.setTextColor(Color.WHITE);
        // The name dialog is created once here and reused every time the nickname row is tapped.
        updateNameDialog = new UpdateNameDialog(this, R.style.dialog);

    }

    @Override
    protected void initLsn() {
        user_update_head_btn.setOnClickListener(new UserOnClickLsn());
        user_update_nick_name_btn.setOnClickListener(new UserOnClickLsn());
        user_qr_code_btn.setOnClickListener(new UserOnClickLsn());
        titleBackBtn.setOnClickListener(new UserOnClickLsn());
        //底部弹出菜单
        ppwindow_photograph_btn.setOnClickListener(new UserOnClickLsn());
        ppwindow_album_btn.setOnClickListener(new UserOnClickLsn());

        // The profile request is sent on every onCreate. Every field below it, including photourl
        // and qrBean, stays unset until this request succeeds.
        HttpSubscribe.searchUser(new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                searchUser = gson.fromJson(result, SearchUser.class);
                // The server returns only a portrait key, which is appended to the fixed image
                // host to build the picture URL.
                user_head_pic.setImageURI(Uri.parse("http://images.example/" + searchUser.getData().getPortrait()));
                user_nick_name.setText(searchUser.getData().getName());
                // The phone number is masked as the first 3 characters, four asterisks, then
                // everything from index 7, so "13812345678" shows as "138****5678". A number
                // shorter than 7 characters is shown as it is.
                String phone = searchUser.getData().getMobilePhone();
                user_name.setText(phone.length() < 7 ? phone : phone.substring(0, 3) + "****" + phone.substring(7, phone.length()));
                String portrait = searchUser == null ? "" : "" + searchUser.getData().getPortrait();
                // photourl keeps the portrait key, so a later nickname-only save sends the same
                // portrait back.
                photourl = portrait;
                // The QR payload is the JSON of this bean, with data set to the user id as text,
                // type "1" and the nickname. The same bean is passed to MineQrActivity.
                qrBean = new QrBean();
                qrBean.setData("" + searchUser.getData().getId());
                qrBean.setType("1");
                qrBean.setName(searchUser.getData().getName());
                //生成二维码并显示
                bitmap = ZXingUtils.createQRImage(baseGson.toJson(qrBean), (int) getResources().getDimension(R.dimen
                        .x_22dp), (int) getResources().getDimension(R.dimen.x_22dp));
                user_qr_code.setImageBitmap(bitmap);
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(UserActivity.this, "" + errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));


    }

    /**
     * Both name and portrait key are always sent together, and the screen is updated only after
     * the server accepts them.
     */
    private void updateUser(final String name, final String portrait) {
        HttpSubscribe.updateUser(name, portrait, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // photourl changes only on success, so after a failed save the next request still
                // sends the last accepted key.
                photourl = portrait;
                user_head_pic.setImageURI(Uri.parse("http://images.example/" + portrait));
                user_nick_name.setText("" + name);
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(UserActivity.this, "" + errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }


    //接收数据
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed picker returns here and leaves the screen and the pending state
        // unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Any exception while reading the result is caught and ignored, so a bad result changes
        // nothing on screen.
        try {
            if (requestCode == 101) {
                // Request 101 returns a single path as the string extra "data"; an empty or
                // missing path posts nothing.
                String path = data.getStringExtra("data");
                if (!TextUtils.isEmpty(path)) {
                    Message message = Message.obtain();
                    message.what = 111;
                    message.obj = path;
                    mHandler.sendMessage(message);
                }
            } else if (requestCode == 102) {
                data.getStringExtra("data");
            } else if (requestCode == 103) {
                // Request 103 returns a list of TImage, and only the first item's original path is
                // used, which matches the selection limit of 1 set in startActForResult.
                ArrayList<TImage> list = data.getParcelableArrayListExtra("data");
                if (list != null && list.size() > 0) {
                    Message message = Message.obtain();
                    message.what = 111;
                    message.obj = list.get(0).getOriginalPath();
                    mHandler.sendMessage(message);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * One listener class picks its action by view id. It keeps no state, so creating a new
     * instance for each view behaves the same as sharing one.
     */
    class UserOnClickLsn implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.title_back_btn:
                    finish();
                    break;
                case R.id.user_update_head_btn:
                    // The popup is shown full width at the bottom with the background dimmed to
                    // 0.5. If it is null it is rebuilt, and because the rebuilt popup has new
                    // button views, their listeners are attached again before it is shown.
                    if (commonPopupWindow != null) {
                        commonPopupWindow.setBackGroundLevel(0.5f);
                        commonPopupWindow.showAtLocation(user_ll_main, Gravity.BOTTOM, 0, 0);
                    } else {
                        initPpWindow();
                        ppwindow_photograph_btn.setOnClickListener(new UserOnClickLsn());
                        ppwindow_album_btn.setOnClickListener(new UserOnClickLsn());
                        commonPopupWindow.setBackGroundLevel(0.5f);
                        commonPopupWindow.showAtLocation(user_ll_main, Gravity.BOTTOM, 0, 0);
                    }
                    break;
                case R.id.user_update_nick_name_btn:
                    // Tapping the row toggles the dialog. Each time it opens, its buttons and edit
                    // field are fetched again, and the field is filled with the nickname currently
                    // shown.
                    if (updateNameDialog.isShowing()) {
                        updateNameDialog.dismiss();
                    } else {
                        updateNameDialog.show();
                        if (updateNameDialog != null) {
                            dialog_cancel_btn = updateNameDialog.getCancelTv();
                            dialog_submit_btn = updateNameDialog.getSubmitTv();
                            update_name_edit = updateNameDialog.getUpdateNameEt();
                            update_name_edit.setText(user_nick_name.getText().toString());
                            dialog_cancel_btn.setOnClickListener(new UpdateClickLsn());
                            dialog_submit_btn.setOnClickListener(new UpdateClickLsn());

                        }
                    }
                    break;
                case R.id.user_qr_code_btn:
                    Intent intent1 = new Intent(UserActivity.this, MineQrActivity.class);
                    // qrBean is only set once the profile has loaded, so before that this extra is
                    // null.
                    intent1.putExtra("bitMapQr", qrBean);
                    startActivity(intent1);
                    break;
                case R.id.ppwindow_photograph_btn:
                    if (commonPopupWindow.isShowing()) {
                        commonPopupWindow.dismiss();
                    }
                    // The popup is closed first. The request code chosen here (101 for the
                    // photograph button, 103 for the album button) decides which branch of
                    // onActivityResult handles the result.
                    startActForResult(1, 101);
                    break;
                case R.id.ppwindow_album_btn:
                    if (commonPopupWindow.isShowing()) {
                        commonPopupWindow.dismiss();
                    }
                    startActForResult(3, 103);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Handles the two buttons of the name dialog. Submit checks only that the text is not empty,
     * so a name made only of spaces is accepted.
     */
    class UpdateClickLsn implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.dialog_cancel_btn:
                    updateNameDialog.dismiss();
                    break;
                case R.id.dialog_submit_btn:
                    if (update_name_edit.getText().length() > 0) {
                        String name = update_name_edit.getText().toString();
                        // photourl is sent unchanged, so this save changes only the name.
                        updateUser(name, photourl);
                    } else {
                        Toast.makeText(UserActivity.this, "名字不能为空", Toast.LENGTH_SHORT).show();
                    }
                    // The dialog closes whether the name was sent or rejected.
                    updateNameDialog.dismiss();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Builds a full-screen popup that ignores outside touches. Its view callback stores the
     * photograph and album buttons in fields so listeners can be attached to them later, and wires
     * the cancel button to close the popup.
     */
    private void initPpWindow() {
        commonPopupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.ppwindow_community)
                .setOutsideTouchable(false)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        TextView ppwindow_cancel_btn = (TextView) view.findViewById(R.id.ppwindow_cancel_btn);
                        ppwindow_photograph_btn = (RelativeLayout) view.findViewById(R.id.ppwindow_photograph_btn);
                        ppwindow_album_btn = (RelativeLayout) view.findViewById(R.id.ppwindow_album_btn);
                        ppwindow_cancel_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                commonPopupWindow.dismiss();
                            }
                        });
                    }
                })
                .create();

    }

    /**
     * Opens TakePhotoActivity with the given flag and a selection limit of 1. The request code is
     * what onActivityResult uses to choose how to read the result.
     */
    private void startActForResult(int flag, int code) {
        startActivityForResult(new Intent(UserActivity.this, TakePhotoActivity.class)
                .putExtra("flag", flag)
                .putExtra("seletedNum", 1), code);

    }
}
