/*
 * Collects the applicant's real name, ID card number and three certificate photos for the shop
 * application hosted by SetShopActivity, then submits the whole application. Each of three upload
 * buttons records a slot index in seletedPosition and opens a popup offering camera or album. The
 * chosen picture comes back through onActivityResult, is posted to mHandler, and is sent by the
 * inherited upload routine. The inherited photo callback then stores the returned key in the slot
 * still named by seletedPosition and previews it. The next button validates the form, merges these
 * fields with the activity's earlier data into one request, and on success advances the activity
 * and notifies the OnNextPageLsn listener.
 */
package com.jalvetor.zwy.view.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jph.takephoto.model.TImage;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.netsubscribe.HttpSubscribe;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultListener;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultSub;
import com.jalvetor.zwy.view.activity.SetShopActivity;
import com.jalvetor.zwy.view.activity.TakePhotoActivity;
import com.jalvetor.zwy.view.activity.WebViewActivity;
import com.jalvetor.zwy.weiget.CommonPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SetShopCorporateDataFragment extends BaseSetShopFragment {
    private View corporateDataView;

    private TextView corporate_data_next_btn;

    private int seletedIndex = 0;
    //记录当前选中上传证件
    private int seletedPosition = 0;

    private RelativeLayout corporate_data_main_rl;

    private CommonPopupWindow commonPopupWindow;

    private RelativeLayout corporate_data_upload_pic_btn;
    private RelativeLayout corporate_data_upload_pic_btn1;
    private RelativeLayout corporate_data_upload_pic_btn2;

    private SimpleDraweeView corporate_data_upload_picrenxiang;
    private SimpleDraweeView corporate_data_upload_picguohui;
    private SimpleDraweeView corporate_data_upload_picshouchi;

    private RelativeLayout ppwindow_photograph_btn;
    private RelativeLayout ppwindow_album_btn;

    private EditText corporate_data_idcard_et;
    private CheckBox register_check;
    private TextView register_user_agreement;

    //注册成功回调接口
    private OnNextPageLsn onNextPageLsn;

    /**
     * Returned upload keys for slots 0, 1 and 2. Each stays empty until that slot's upload
     * succeeds, and the next button refuses to submit while any of them is empty.
     */
    private String picPath = "";
    private String picPath1 = "";
    private String picPath2 = "";

    private EditText corporate_data_name_et;
    private SetShopActivity activity;
    /**
     * Must be set before a submission succeeds, since onSuccess calls this listener without a null
     * check.
     */
    public void setOnNextPageLsn(OnNextPageLsn onNextPageLsn) {
        this.onNextPageLsn = onNextPageLsn;
    }

    @Override
    public View initView() {
        // Inflated without a parent. The root is kept in corporateDataView because findById looks
        // up every widget from it.
        corporateDataView= LayoutInflater.from(mActivity).inflate(R.layout.fragment_corporate_data,null);
        return corporateDataView;
    }

    @Override
    public void initData() {
        super.initData();
        // The cast assumes the host is always SetShopActivity; PostAddStore reads the other pages'
        // data through this reference.
        activity= (SetShopActivity) mActivity;
        // Order matters: initlsn attaches listeners to widgets found by findById, and to the two
        // popup buttons that initPpWindow's child-view callback assigns, so both must run before
        // it.
        findById();
        initPpWindow();
        initlsn();
    }

    private void findById() {
        corporate_data_next_btn=(TextView)corporateDataView.findViewById(R.id.corporate_data_next_btn);

        corporate_data_main_rl=(RelativeLayout)corporateDataView.findViewById(R.id.corporate_data_main_rl);

        corporate_data_upload_pic_btn=(RelativeLayout)corporateDataView.findViewById(R.id.corporate_data_upload_pic_btn);
        corporate_data_upload_pic_btn1=(RelativeLayout)corporateDataView.findViewById(R.id.corporate_data_upload_pic_btn1);
        corporate_data_upload_pic_btn2=(RelativeLayout)corporateDataView.findViewById(R.id.corporate_data_upload_pic_btn2);
        corporate_data_upload_picrenxiang=(SimpleDraweeView)corporateDataView.findViewById(R.id.corporate_data_upload_picrenxiang);
        corporate_data_upload_picguohui=(SimpleDraweeView)corporateDataView.findViewById(R.id.corporate_data_upload_picguohui);
        corporate_data_upload_picshouchi=(SimpleDraweeView)corporateDataView.findViewById(R.id.corporate_data_upload_picshouchi);

        corporate_data_idcard_et=(EditText)corporateDataView.findViewById(R.id.corporate_data_idcard_et);

        register_check=(CheckBox)corporateDataView.findViewById(R.id.register_check);
        register_user_agreement=(TextView)corporateDataView.findViewById(R.id.register_user_agreement);

        corporate_data_name_et=(EditText)corporateDataView.findViewById(R.id.corporate_data_name_et);

        // progressDialog is inherited. It is created once here with a fixed message and is shown
        // and dismissed around each upload.
        progressDialog=new ProgressDialog(mActivity);
        progressDialog.setMessage("正在上传相关证件");
    }

    public String getName(){
        return corporate_data_name_et.getText().toString();
    }

    public String getIdCard(){
        return corporate_data_idcard_et.getText().toString();
    }

    public String getPicPath() {
        // Joins the three keys with commas, e.g. "a.jpg,b.jpg,c.jpg". An empty slot leaves a gap
        // such as ",b.jpg,c.jpg", which the next button's check keeps out of a submission.
        return picPath+","+picPath1+","+picPath2;
    }

    private void initlsn() {
        // Receives the result of each inherited upload. Both branches dismiss the progress dialog
        // that mHandler showed before uploading.
        setPhotoBeanOnLsn(new photoBeanLsn() {
            @Override
            public void photoBeanOnLsn(String photoBean) {
                // Failure is reported as this fixed error string. Any other value is treated as
                // the stored key of the uploaded file.
                if(photoBean.equals("出错了")){
                    Toast.makeText(mActivity,"图片上传失败，请重新添加",Toast.LENGTH_SHORT).show();
                   dismissProgressDialog();
                }else{
                    // The slot is read when the result arrives, so seletedPosition must still name
                    // the slot whose upload started. For example, after tapping the second button
                    // it is 1, and the key lands in picPath1 and in the middle preview.
                    if(seletedPosition == 0){
                        picPath = photoBean;
                        // The preview URL is the bucket host prefix followed by the returned key.
                        corporate_data_upload_picrenxiang.setImageURI("http://bucket.shop.example/"+picPath);
                    }else if(seletedPosition == 1){
                        picPath1 = photoBean;
                        corporate_data_upload_picguohui.setImageURI("http://bucket.shop.example/"+picPath1);
                    }else if(seletedPosition == 2){
                        picPath2 = photoBean;
                        corporate_data_upload_picshouchi.setImageURI("http://bucket.shop.example/"+picPath2);
                    }
                   dismissProgressDialog();
                }
            }

        });
        // Each widget gets its own listener instance, but all of them share one switch on the view
        // id, so they behave alike.
        corporate_data_next_btn.setOnClickListener(new corporateDataViewOnClickLsn());
        corporate_data_upload_pic_btn.setOnClickListener(new corporateDataViewOnClickLsn());
        corporate_data_upload_pic_btn1.setOnClickListener(new corporateDataViewOnClickLsn());
        corporate_data_upload_pic_btn2.setOnClickListener(new corporateDataViewOnClickLsn());
        ppwindow_photograph_btn.setOnClickListener(new corporateDataViewOnClickLsn());
        ppwindow_album_btn.setOnClickListener(new corporateDataViewOnClickLsn());
        register_user_agreement.setOnClickListener(new corporateDataViewOnClickLsn());
    }

    /**
     * flag is 1 for the camera button and 3 for the album button, and seletedNum is fixed at 1.
     * The type argument becomes the request code that onActivityResult dispatches on.
     */
    private void startActForResult(int flag,int type){
        startActivityForResult(new Intent(mActivity,TakePhotoActivity.class)
                .putExtra("flag",flag)
                .putExtra("seletedNum",1),type);
    }

    class corporateDataViewOnClickLsn implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                // Checks run in order: agreement checkbox, name, ID number, then all three photos.
                // Only the first failing check shows its toast, and only a full pass submits.
                case R.id.corporate_data_next_btn:
                    if(register_check.isChecked()){
                        // These are length checks only, so a whitespace-only name or ID passes,
                        // and the ID format is not checked here.
                        if(corporate_data_name_et.getText().length() > 0){
                            if(corporate_data_idcard_et.getText().length() > 0){
                                if(!TextUtils.isEmpty(picPath)&&!TextUtils.isEmpty(picPath1)&&!TextUtils.isEmpty(picPath2)){
                                    PostAddStore();
                                }else{
                                    Toast.makeText(mActivity,"请完善上传相关证件", Toast.LENGTH_SHORT).show();
                                }
                            }else{
                                Toast.makeText(mActivity,"请输入您的身份证号码", Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            Toast.makeText(mActivity,"请填写您的真实姓名", Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        Toast.makeText(mActivity,"请勾选开店协议", Toast.LENGTH_SHORT).show();
                    }
                    break;
                // The three upload buttons differ only in the slot index they record. The popup is
                // shown at the bottom of the main layout with the background dimmed to 0.5.
                case R.id.corporate_data_upload_pic_btn:
                    seletedPosition = 0;
                    if (commonPopupWindow != null) {
                        commonPopupWindow.setBackGroundLevel(0.5f);
                        commonPopupWindow.showAtLocation(corporate_data_main_rl, Gravity.BOTTOM, 0, 0);
                    } else {
                        // Rebuilding the popup replaces the photo and album button fields, so
                        // their click listeners are attached again before it is shown.
                        initPpWindow();
                        ppwindow_photograph_btn.setOnClickListener(new corporateDataViewOnClickLsn());
                        ppwindow_album_btn.setOnClickListener(new corporateDataViewOnClickLsn());
                        commonPopupWindow.setBackGroundLevel(0.5f);
                        commonPopupWindow.showAtLocation(corporate_data_main_rl, Gravity.BOTTOM, 0, 0);
                    }
                    break;
                case R.id.corporate_data_upload_pic_btn1:
                    seletedPosition = 1;
                    if (commonPopupWindow != null) {
                        commonPopupWindow.setBackGroundLevel(0.5f);
                        commonPopupWindow.showAtLocation(corporate_data_main_rl, Gravity.BOTTOM, 0, 0);
                    } else {
                        initPpWindow();
                        ppwindow_photograph_btn.setOnClickListener(new corporateDataViewOnClickLsn());
                        ppwindow_album_btn.setOnClickListener(new corporateDataViewOnClickLsn());
                        commonPopupWindow.setBackGroundLevel(0.5f);
                        commonPopupWindow.showAtLocation(corporate_data_main_rl, Gravity.BOTTOM, 0, 0);
                    }
                    break;
                case R.id.corporate_data_upload_pic_btn2:
                    seletedPosition = 2;
                    if (commonPopupWindow != null) {
                        commonPopupWindow.setBackGroundLevel(0.5f);
                        commonPopupWindow.showAtLocation(corporate_data_main_rl, Gravity.BOTTOM, 0, 0);
                    } else {
                        initPpWindow();
                        ppwindow_photograph_btn.setOnClickListener(new corporateDataViewOnClickLsn());
                        ppwindow_album_btn.setOnClickListener(new corporateDataViewOnClickLsn());
                        commonPopupWindow.setBackGroundLevel(0.5f);
                        commonPopupWindow.showAtLocation(corporate_data_main_rl, Gravity.BOTTOM, 0, 0);
                    }
                    break;
                case R.id.ppwindow_photograph_btn:
                    // The popup is closed before the picker opens, so it is not still showing when
                    // the user returns.
                    if (commonPopupWindow.isShowing()) {
                        commonPopupWindow.dismiss();
                    }
                    // The camera path uses request code 101.
                    startActForResult(1,101);
                    break;
                case R.id.register_user_agreement:
                    // Opens the merchant agreement page in WebViewActivity, passing the URL and
                    // isAliUrl as extras.
                    Intent intent = new Intent(mActivity, WebViewActivity.class);
                    intent.putExtra("url", "http://agreement.shop.example/merchant_settlement_agreement.html");
                    intent.putExtra("isAliUrl", true);
                    startActivity(intent);
                    break;
                case R.id.ppwindow_album_btn:
                    if (commonPopupWindow.isShowing()) {
                        commonPopupWindow.dismiss();
                    }
                    // The album path uses request code 103.
                    startActForResult(3,103);
                    break;
            }
        }
    }

    private void initPpWindow() {
        // Builds the full-screen camera/album chooser. Its child-view callback assigns the photo
        // and album button fields and wires the cancel button to dismiss the popup.
        commonPopupWindow = new CommonPopupWindow.Builder(mActivity)
                .setView(R.layout.ppwindow_community)
                .setOutsideTouchable(false)
                .setWidthAndHeight(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        TextView cancelBtn = (TextView) view.findViewById(R.id.ppwindow_cancel_btn);
                        ppwindow_photograph_btn=(RelativeLayout)view.findViewById(R.id.ppwindow_photograph_btn);
                        ppwindow_album_btn=(RelativeLayout)view.findViewById(R.id.ppwindow_album_btn);
                        cancelBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                commonPopupWindow.dismiss();
                            }
                        });
                    }
                })
                .create();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick returns here, so data is read only on RESULT_OK.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if(requestCode == 101){
            // A camera result carries the file path as a string extra.
            String pic = data.getStringExtra("data");
            if (pic != null) {
                Message m = Message.obtain();
                m.what = 111;
                m.obj = pic;
                // Both sources converge on message 111, so mHandler is the single place where an
                // upload starts.
                mHandler.sendMessage(m);
            }
        }else if(requestCode == 102){
            Log.v("WZ",data.getStringExtra("data"));
        }else if(requestCode == 103){
            // An album result carries a list of TImage. Only the first item's original path is
            // used, which matches the single-picture count passed in startActForResult.
            ArrayList<TImage> imageAddresss = data.getParcelableArrayListExtra("data");
            if (imageAddresss != null && imageAddresss.size() > 0) {
                Message m =Message.obtain();
                m.what = 111;
                m.obj = imageAddresss.get(0).getOriginalPath();
                mHandler.sendMessage(m);
            }
        }
    }

    /**
     * Created with the no-argument constructor, so it is bound to the Looper of the thread that
     * constructs the fragment.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what==111) {
                if(seletedPosition == 0){
                    String path = (String) msg.obj;
                    showProgressDialog();
                    upload("file://"+path);
                }else if(seletedPosition == 1){
                    String path = (String) msg.obj;
                    showProgressDialog();
                    upload("file://"+path);
                }else if(seletedPosition == 2){
                    String path = (String) msg.obj;
                    showProgressDialog();
                    upload("file://"+path);
                }
            }
        }
    };


    /**
     * Implemented by the host to move past this page. It is called once for each successful
     * submission.
     */
    public interface OnNextPageLsn{
        void onNextPageLinstener();
    }

    /**
     * Builds a flat string map from the activity's earlier data plus this page's name, ID number
     * and joined certificate keys, then posts it through HttpSubscribe.
     */
    private void PostAddStore(){
        Map<String,String> map = new HashMap<>();
        map.put("areaId",activity.getAreaId());//选择地址id
        map.put("areaInfo",activity.getAddressShopContent());//详细地址
        map.put("businessAreaType",activity.getType());//缩进表类型
        map.put("businessAreaValue",activity.getAddressContent());//缩进表内容
        map.put("name",activity.getShopName());//店铺名字
        map.put("storeAddress",activity.getDetailAddressContent());//店铺地址
        map.put("storeBusinessLicense",activity.getBusinesslicense());//营业执照
        map.put("storeClassId",activity.getClassifyName());//分类(实际上传分类的id)
        // storeLicense takes the activity's own getPicPath, while storeCredentials below takes
        // this fragment's comma-joined three keys.
        map.put("storeLicense",activity.getPicPath());//店铺头像url
        map.put("storeRegistration",activity.getCreditcode());//统一信用号
        map.put("storeCredentials",getPicPath());//第三补全图片
        // Coordinates are appended to an empty string to become strings, e.g. 30.5 becomes "30.5".
        map.put("latitude",activity.getLatitude()+"");//纬度
        map.put("longitude",activity.getLongitude()+"");//经度
        map.put("storeOwnerCard",getIdCard());//身份证号码
        map.put("storeRealName",getName());//真实姓名
        map.put("registeredAddress",activity.getRegisteredaddress());//注册地址
        map.put("deadlineDate",activity.getDate());//营业执照有效期
        map.put("invitationCode",activity.getDetailInvitationCode());//邀请码
        map.put("storeTel",activity.getPhone());//电话号码
        // An id entry is added only when the activity holds a non-empty failed-store id; otherwise
        // the key is left out of the map.
        if(!TextUtils.isEmpty(activity.getFailStoreId())){
            map.put("id",activity.getFailStoreId());
        }
        HttpSubscribe.PostAddStore(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // On success the activity switches its page type first, then the listener is
                // notified.
                activity.setTypePage();
                onNextPageLsn.onNextPageLinstener();
            }

            @Override
            public void onFault(String errorMsg) {

            }
        }));
    }
}
