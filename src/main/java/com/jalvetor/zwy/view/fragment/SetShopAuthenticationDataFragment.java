/*
 * Collects a shop's certification details: credit code, business license number, registered
 * address, a date from a wheel picker, and a photo of the business license. Tapping the upload
 * area opens a bottom popup whose camera and album buttons start TakePhotoActivity for a result.
 * onActivityResult passes the chosen local path as message 111 to mHandler, which shows the image
 * view, shows a progress dialog and calls the inherited upload. The upload result arrives in the
 * callback registered with setPhotoBeanOnLsn and becomes picPath. The next button is enabled only
 * while all three text fields are non-empty, and it advances through onNextPageLsn only once
 * picPath is set; the getters expose the entered values.
 */
package com.jalvetor.zwy.view.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.TimePickerView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jph.takephoto.model.TImage;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.view.activity.TakePhotoActivity;
import com.jalvetor.zwy.weiget.CommonPopupWindow;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 设置信息 中的 认证资料
 */

public class SetShopAuthenticationDataFragment extends BaseSetShopFragment{

    private TextView authentication_data_next_btn;
    private EditText authentication_data_creditcode_et;
    private EditText authentication_data_businesslicense_et;
    private EditText authentication_data_registeredaddress_et;
    private SimpleDraweeView authentication_data_businesslicense_pic;
    private RelativeLayout authentication_data_upload_pic_btn;
    private RelativeLayout authentication_data_main_rl;
    private TextView authentication_data_date_content;
    private RelativeLayout authentication_data_date_btn;

    /**
     * Stays "" until an upload succeeds; the next button checks it with TextUtils.isEmpty.
     */
    private String picPath = "";

    /**
     * Called from the next button without a null check, so it must be set before a user can tap
     * next with a photo uploaded.
     */
    private OnNextPageLsn onNextPageLsn;
    public void setOnNextPageLsn(OnNextPageLsn onNextPageLsn) {
        this.onNextPageLsn = onNextPageLsn;
    }

    public interface OnNextPageLsn{
        void onNextPageLinstener();
    }

    private View authenticationDataView;

    @Override
    public View initView() {
        // Inflated without a parent and kept so findById can locate the form's views.
        authenticationDataView = LayoutInflater.from(mActivity).inflate(R.layout.fragment_authentication_data,null);
        return authenticationDataView;
    }

    @Override
    public void initData() {
        // findById runs first because the other steps use its fields, and initPpWindow runs before
        // initLsn because the photo and album button fields are assigned in the popup's
        // getChildView callback.
        super.initData();
        findById();
        initPpWindow();
        initTimePicker1();
        initLsn();
    }

    /**
     * Reads today's year, month and day by formatting with patterns that end in a space;
     * Double.parseDouble ignores the trailing space, so a month formatted as "07 " becomes 7.0 and
     * then 7.
     */
    private void initTimePicker1() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy ");
        int y = (int) Double.parseDouble(sdf1.format(date));
        SimpleDateFormat sdf2 = new SimpleDateFormat("MM ");
        int m = (int) Double.parseDouble(sdf2.format(date));
        SimpleDateFormat sdf3 = new SimpleDateFormat("dd ");
        int d = (int) Double.parseDouble(sdf3.format(date));

        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so month 0 makes the earliest selectable date January 1
        // of the current year.
        startDate.set(y,0,1);
        Calendar endDate = Calendar.getInstance();
        // The latest selectable date is today's month and day ten years ahead; m - 1 converts the
        // 1-based month to Calendar's 0-based one, so month 7 becomes 6.
        endDate.set(y+10,m - 1,d);
        //时间选择器
        pvTime1  = new TimePickerView.Builder(mActivity, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The picked date is written as yyyy-MM-dd into the text view that getDate reads
                // back.
                authentication_data_date_content.setText(getTime(date));
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("-", "-", "-", "", "", "")
                .isCenterLabel(false)//是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(Color.RED)
                .setTextColorCenter(Color.RED)
                .setTextColorOut(Color.BLUE)
                .setContentSize(21)
                .setDate(selectedDate)
                .setLineSpacingMultiplier((float) 1.2)
                .setTextXOffset(-10, 0, 10,0,0 ,0)
                .setRangDate(startDate,endDate)
                .setDecorView(null)
                .build();
    }

    /**
     * Built in initTimePicker1 during initData; the date button only calls show on it.
     */
    private TimePickerView pvTime1;

    private String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }


    /**
     *
     * 获取 所有数据
     */
    public String getDate(){
        // Appends a midnight time to whatever text the date view holds, so a picked yyyy-MM-dd
        // value becomes yyyy-MM-dd 00:00:00; if nothing was picked, the suffix follows the view's
        // initial text.
        return authentication_data_date_content.getText().toString()+" 00:00:00";
    }

    /**
     * These getters return the fields' raw text without trimming.
     */
    public String getCreditcode() {
        return authentication_data_creditcode_et.getText().toString();
    }

    public String getBusinesslicense() {
        return authentication_data_businesslicense_et.getText().toString();
    }

    public String getRegisteredaddress() {
        return authentication_data_registeredaddress_et.getText().toString();
    }

    public String getPicPath() {
        return picPath;
    }

    private void findById() {
        authentication_data_next_btn = (TextView) authenticationDataView.findViewById(R.id.authentication_data_next_btn);
        authentication_data_creditcode_et = (EditText) authenticationDataView.findViewById(R.id.authentication_data_creditcode_et);
        authentication_data_businesslicense_et = (EditText) authenticationDataView.findViewById(R.id.authentication_data_businesslicense_et);
        authentication_data_registeredaddress_et = (EditText) authenticationDataView.findViewById(R.id.authentication_data_registeredaddress_et);

        authentication_data_businesslicense_pic = (SimpleDraweeView) authenticationDataView.findViewById(R.id.authentication_data_businesslicense_pic);
        authentication_data_upload_pic_btn = (RelativeLayout) authenticationDataView.findViewById(R.id.authentication_data_upload_pic_btn);
        authentication_data_main_rl = (RelativeLayout) authenticationDataView.findViewById(R.id.authentication_data_main_rl);

        authentication_data_date_content = (TextView) authenticationDataView.findViewById(R.id.authentication_data_date_content);
        authentication_data_date_btn = (RelativeLayout) authenticationDataView.findViewById(R.id.authentication_data_date_btn);

        // Starts disabled; the three text watchers turn it on only when every field has text.
        authentication_data_next_btn.setEnabled(false);

        // Shown by mHandler before an upload starts and dismissed in the photo callback on both
        // success and failure.
        progressDialog = new ProgressDialog(mActivity);
        progressDialog.setMessage("正在上传相关证件");
    }

    private void initLsn() {

        // The literal "出错了" marks a failed upload; any other string is taken as the stored path,
        // kept in picPath and shown by prefixing it with the media URL.
        setPhotoBeanOnLsn(new photoBeanLsn() {
            @Override
            public void photoBeanOnLsn(String result) {
                if(result.equals("出错了")){
                    Toast.makeText(mActivity, "图片上传失败，请重新添加", Toast.LENGTH_SHORT).show();
                    dismissProgressDialog();
                }else {
                    picPath = result;
                    authentication_data_businesslicense_pic.setImageURI("http://media-bucket.example/" + picPath);
                    dismissProgressDialog();
                }
            }
        });

        // One listener class serves every button and dispatches on the clicked view's id.
        authentication_data_next_btn.setOnClickListener(new authenticationDataOnClickLsn());

        ppwindow_photograph_btn.setOnClickListener(new  authenticationDataOnClickLsn());
        ppwindow_album_btn.setOnClickListener(new authenticationDataOnClickLsn());

        authentication_data_upload_pic_btn.setOnClickListener(new  authenticationDataOnClickLsn());

        authentication_data_date_btn.setOnClickListener(new  authenticationDataOnClickLsn());

        authentication_data_creditcode_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each watcher checks its own new text s together with the other two fields, so
                // the button is orange and enabled only when all three are non-empty and turns
                // pale and disabled as soon as any is emptied.
                if (s.length()>0&&authentication_data_businesslicense_et.getText().length()>0&&authentication_data_registeredaddress_et.getText().length()>0){
                    authentication_data_next_btn.setBackgroundColor(Color.parseColor("#FF7700"));
                    authentication_data_next_btn.setEnabled(true);
                }else {
                    authentication_data_next_btn.setBackgroundColor(Color.parseColor("#FFDDCC"));
                    authentication_data_next_btn.setEnabled(false);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        authentication_data_businesslicense_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length()>0&&authentication_data_creditcode_et.getText().length()>0&&authentication_data_registeredaddress_et.getText().length()>0){
                    authentication_data_next_btn.setBackgroundColor(Color.parseColor("#FF7700"));
                    authentication_data_next_btn.setEnabled(true);
                }else {
                    authentication_data_next_btn.setBackgroundColor(Color.parseColor("#FFDDCC"));
                    authentication_data_next_btn.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        authentication_data_registeredaddress_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length()>0&& authentication_data_creditcode_et.getText().length()>0&&authentication_data_businesslicense_et.getText().length()>0){
                    authentication_data_next_btn.setBackgroundColor(Color.parseColor("#FF7700"));
                    authentication_data_next_btn.setEnabled(true);
                }else {
                    authentication_data_next_btn.setBackgroundColor(Color.parseColor("#FFDDCC"));
                    authentication_data_next_btn.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Each case matches one clickable view; ids not listed fall through and do nothing.
     */
    class authenticationDataOnClickLsn implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.authentication_data_next_btn:
                    // Even with the button enabled, moving on needs a successfully uploaded
                    // license photo; otherwise a toast asks for one.
                    if (!TextUtils.isEmpty(picPath)){
                        onNextPageLsn.onNextPageLinstener();
                    }else {
                        Toast.makeText(mActivity, "请上传营业执照", Toast.LENGTH_SHORT).show();
                    }

                    break;
                case R.id.ppwindow_photograph_btn:
                    // The popup is closed before the picker starts so it is not still showing when
                    // the result comes back.
                    if (commonPopupWindow.isShowing()){
                        commonPopupWindow.dismiss();
                    }
                    // Request code 101 is the one onActivityResult treats as a camera result
                    // carrying a single path string.
                    startActForResult(1,101);
                    break;
                case R.id.ppwindow_album_btn:
                    if (commonPopupWindow.isShowing()){
                        commonPopupWindow.dismiss();
                    }
                    // Request code 103 is the one onActivityResult treats as an album result
                    // carrying a list of TImage.
                    startActForResult(3,103);
                    break;
                case R.id.authentication_data_upload_pic_btn:
                    // If the popup is missing, it is rebuilt and both option buttons get listeners
                    // again, because initPpWindow assigns new button views to the fields.
                    if (commonPopupWindow!=null){
                        commonPopupWindow.setBackGroundLevel(0.5f);
                        commonPopupWindow.showAtLocation(authentication_data_main_rl, Gravity.BOTTOM, 0, 0);
                    }else {
                        initPpWindow();
                        ppwindow_photograph_btn.setOnClickListener(new  authenticationDataOnClickLsn());
                        ppwindow_album_btn.setOnClickListener(new authenticationDataOnClickLsn());
                        commonPopupWindow.setBackGroundLevel(0.5f);
                        commonPopupWindow.showAtLocation(authentication_data_main_rl, Gravity.BOTTOM, 0, 0);
                    }
                    break;
                case R.id.authentication_data_date_btn:
                    pvTime1.show();
                    break;
            }
        }
    }

    private RelativeLayout ppwindow_photograph_btn;
    private RelativeLayout ppwindow_album_btn;
    private CommonPopupWindow commonPopupWindow;

    /**
     * Both entries use the fragment's own startActivityForResult, so results come back to this
     * fragment's onActivityResult.
     */
    private void startActForResult( int flag,int requestCode) {//1拍照 3相册
        startActivityForResult(
                new Intent(mActivity, TakePhotoActivity.class)
                        .putExtra("flag", flag)
                        .putExtra("seletedNum", 1),
                requestCode);
    }

    private void initPpWindow() {
        // The popup fills the screen and ignores outside touches, so it closes through the cancel
        // button or one of the option buttons.
        commonPopupWindow = new CommonPopupWindow.Builder(mActivity)
                .setView(R.layout.ppwindow_community)
                .setOutsideTouchable(false)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        TextView cancelBtn = (TextView) view.findViewById(R.id.ppwindow_cancel_btn);

                        // These assignments replace the button fields each time a popup is built,
                        // which is why listeners are attached after initPpWindow.
                        ppwindow_photograph_btn = (RelativeLayout) view.findViewById(R.id.ppwindow_photograph_btn);
                        ppwindow_album_btn = (RelativeLayout) view.findViewById(R.id.ppwindow_album_btn);

                        cancelBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                commonPopupWindow.dismiss();
                            }
                        });
                    }
                }).create();
    }

    /**
     * Message 111 carries a local file path; the handler swaps the upload button for the image
     * view, shows the progress dialog and uploads the file, and it ignores other message codes.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 111){
                authentication_data_upload_pic_btn.setVisibility(View.GONE);
                authentication_data_businesslicense_pic.setVisibility(View.VISIBLE);

                String path = (String) msg.obj;
                //进行图片上传
                showProgressDialog();
                upload("file://"+path);
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks return here without changing picPath or the views.
        if (resultCode!=Activity.RESULT_OK) {
            return;
        }

        if (requestCode== 101){
            // The camera result is a single path in the "data" extra, and a null path ends
            // handling without posting a message.
            String path = data.getStringExtra("data");
            if (path == null){
                return;
            }
            Message message = Message.obtain();
            message.what = 111;
            message.obj = path;
            mHandler.sendMessage(message);//发送
        }else if (requestCode==102){
            String path = data.getStringExtra("data");

        }else if (requestCode== 103){
            // Only the first picked image's original path is used; a null or empty list posts
            // nothing.
            ArrayList<TImage> tImages = data.getParcelableArrayListExtra("data");
            if (tImages !=null&&tImages.size()>0){
                Message message = Message.obtain();
                message.what = 111;
                message.obj = tImages.get(0).getOriginalPath();
                mHandler.sendMessage(message);
            }
        }
    }
}
