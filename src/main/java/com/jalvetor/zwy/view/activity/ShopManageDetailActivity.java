/*
 * Shows and edits a store's profile: logo image, name, notice, category and location. onCreate
 * reads the store id from shared preferences, requests the store info, builds the photo-source and
 * category popups, and wires the listeners. Network results are posted through mHandler, which
 * fills the views on the thread that created it. Choosing camera or album opens TakePhotoActivity,
 * and the returned path goes back through mHandler to be shown and uploaded. Submitting checks
 * that the name and category text are non-empty, asks the server to check the name, then sends the
 * update built from the fields and finishes on success.
 */
package com.jalvetor.zwy.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.jph.takephoto.model.TImage;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.adapter.PpwindowNewStoresAdapter;
import com.jalvetor.zwy.bean.GetStoreInfoBean;
import com.jalvetor.zwy.bean.MainCategoryBean;
import com.jalvetor.zwy.netsubscribe.HttpSubscribe;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultListener;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultSub;
import com.jalvetor.zwy.utils.ShareUtils;
import com.jalvetor.zwy.weiget.CommonPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ShopManageDetailActivity extends WorkActivity {

    /**
     * Read from shared preferences in findById and defaults to 0 when absent; it is sent to
     * getStoreInfo as a string.
     */
    private int storeId = 0;
    /**
     * Sent as storeLabel on submit; it starts empty and changes only when the photo-bean callback
     * registered in initLsn fires, not when the loaded store already has a label.
     */
    private String picPath = "";
    /**
     * String form of the category id, set either from the loaded store info in message 111 or from
     * a tapped row in the category list; sent as storeClassId.
     */
    private String classifyId;
    /**
     * Data part of the last successful getStoreInfo response; it stays null until then, which is
     * why UpdateActivationStore returns early without it.
     */
    private GetStoreInfoBean.DataBean getStoreInfoBean;
    /**
     * 基础控件
     */
    private TextView titleName, titleBack, titleBg,shop_manage_detail_classify_tv,shop_manage_detail_upload_tv,shop_manage_detail_location,shop_manage_detail_address;
    private RelativeLayout titleBackBtn,shop_manage_detail_updaload_btn,shop_manage_detail_classify_btn;
    /**
     * Created in init on the thread running onCreate, so network callbacks reach the views by
     * posting 111 (store info loaded) or 112 (new logo path) here.
     */
    private Handler mHandler;
    private CommonPopupWindow commonPopupWindow,classifyPopupWindow;
    private RelativeLayout ppwindow_photograph_btn, ppwindow_album_btn,shop_manage_detail_rl;
    private SimpleDraweeView shop_manage_detail_headpic;
    /**
     * 功能控件
     */
    private EditText shop_manage_detail_store_name,shop_manage_detail_notice;
    private TextView shop_manage_detail_submit,ppwindow_classify_new_stores_submit,ppwindow_classify_new_stores_cancel;
    private RecyclerView ppwindow_classify_new_stores_rv;
    private LinearLayoutManager layoutManager;
    private PpwindowNewStoresAdapter ppwindowNewStoresAdapter;
    /**
     * Index of the last tapped category row, written by both item-click listeners.
     */
    private int classifyPosition = 0;

    /**
     * The order matters: init reads storeId before getStoreInfo sends it, and initPpwindowRv and
     * initLsn use views that the popups' getChildView callbacks assign, so they follow
     * initPpWindow and initPpWindow1.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_manage_detail);
        init();
        getStoreInfo();
        initPpWindow();
        initPpWindow1();
        // Builds a new layout manager and adapter for the category list, replacing the pair made
        // during initPpWindow1; the category response later fills whichever adapter the field
        // holds when it arrives.
        initPpwindowRv();
        initLsn();

    }
    /**
     * Binds the page views, styles the title bar with white text on a blue background, and loads
     * the stored store id.
     */
    private void findById() {
        titleName = findViewById(R.id.title_name);
        titleBack = findViewById(R.id.title_back);
        titleBackBtn = findViewById(R.id.title_back_btn);
        titleBg = findViewById(R.id.title_bg);
        shop_manage_detail_submit = findViewById(R.id.shop_manage_detail_submit);
        shop_manage_detail_headpic = findViewById(R.id.shop_manage_detail_headpic);
        shop_manage_detail_updaload_btn = findViewById(R.id.shop_manage_detail_updaload_btn);
        shop_manage_detail_store_name = findViewById(R.id.shop_manage_detail_store_name);
        shop_manage_detail_location = findViewById(R.id.shop_manage_detail_location);
        shop_manage_detail_notice = findViewById(R.id.shop_manage_detail_notice);
        shop_manage_detail_classify_btn = findViewById(R.id.shop_manage_detail_classify_btn);
        shop_manage_detail_rl = findViewById(R.id.shop_manage_detail_rl);
        shop_manage_detail_address = findViewById(R.id.shop_manage_detail_address);
        shop_manage_detail_classify_tv = findViewById(R.id.shop_manage_detail_classify_tv);
        shop_manage_detail_upload_tv = findViewById(R.id.shop_manage_detail_upload_tv);
        titleName.setText("店铺信息");
        titleName.setTextColor(Color.WHITE);
        titleBack.setBackgroundResource(R.mipmap.back_icon_white);
        titleBg.setBackgroundColor(Color.parseColor("#027FFF"));
        // Must run before getStoreInfo, which sends this value; with no saved entry the request
        // goes out with "0".
        storeId = ShareUtils.getInt(this, "storeId", 0);
    }
    @Override
    protected void init() {
        findById();
        mHandler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                switch (msg.what) {
                    case 111://获取店铺信息
                        // Each field is copied only when non-empty, so views keep their layout
                        // text for missing values; the upload label shows whether a logo exists.
                        if (!TextUtils.isEmpty(getStoreInfoBean.getStoreLabel())){
                            shop_manage_detail_headpic.setImageURI("http://media-bucket.storage.example/"+getStoreInfoBean.getStoreLabel());
                            shop_manage_detail_upload_tv.setText("已上传");
                        }else {
                            shop_manage_detail_upload_tv.setText("未上传 ");
                        }
                        if (!TextUtils.isEmpty(getStoreInfoBean.getName())){
                            shop_manage_detail_store_name.setText(getStoreInfoBean.getName());
                        }
                        if (!TextUtils.isEmpty(getStoreInfoBean.getDescription())){
                            shop_manage_detail_notice.setText(getStoreInfoBean.getDescription());
                        }
                        if (!TextUtils.isEmpty(getStoreInfoBean.getBusinessAreaValue())){
                            shop_manage_detail_address.setText(getStoreInfoBean.getBusinessAreaValue());
                        }
                        if (!TextUtils.isEmpty(getStoreInfoBean.getStoreClassName()+"")){
                            shop_manage_detail_classify_tv.setText(getStoreInfoBean.getStoreClassName()+"");
                        }
                        if (!TextUtils.isEmpty(getStoreInfoBean.getAreaInfo())){
                            // Joins area and street with a comma, e.g. area "A" and address "B"
                            // display as "A,B"; the address is appended only when the area is
                            // non-empty.
                            shop_manage_detail_location.setText(getStoreInfoBean.getAreaInfo()+","+getStoreInfoBean.getStoreAddress());
                        }
                        // Keeps the loaded category so a submit without a new selection still
                        // sends the current one, e.g. class id 5 becomes "5".
                        classifyId = getStoreInfoBean.getStoreClassId()+"";
                        break;
                    case 112://头像
                        String photoPath = (String) msg.obj;
                        shop_manage_detail_headpic.setImageURI("file://"+photoPath);
                        upload("file://"+photoPath);
                        break;
                }
            }
        };
    }
    @Override
    protected void initLsn() {
        // The callback stores the uploaded image's url so the next submit sends it as storeLabel.
        setPhotoBeanOnLsn(new BaseActivity.photoBeanLsn() {
            @Override
            public void photoBeanOnLsn(String url) {
                picPath = url;
                shop_manage_detail_upload_tv.setText("已上传");
            }
        });

        //按钮响应
        titleBackBtn.setOnClickListener(new ShopManageDetailOnClickLsn());
        // One listener class serves all these views and dispatches on the view id in its onClick.
        shop_manage_detail_submit.setOnClickListener(new ShopManageDetailOnClickLsn());
        shop_manage_detail_updaload_btn.setOnClickListener(new ShopManageDetailOnClickLsn());
        shop_manage_detail_classify_btn.setOnClickListener(new ShopManageDetailOnClickLsn());

        // These popup views exist only after the popups' getChildView has run, so this must follow
        // initPpWindow and initPpWindow1.
        ppwindow_photograph_btn.setOnClickListener(new ShopManageDetailOnClickLsn());
        ppwindow_album_btn.setOnClickListener(new ShopManageDetailOnClickLsn());
        ppwindow_classify_new_stores_cancel.setOnClickListener(new ShopManageDetailOnClickLsn());
        ppwindow_classify_new_stores_submit.setOnClickListener(new ShopManageDetailOnClickLsn());
        ppwindowNewStoresAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap on a row's card copies that row's name and id into the page and closes the
                // popup; other child views of the row are ignored.
                if (view.getId() == R.id.item_ppwindow_new_stores_rl) {//卡片
                    shop_manage_detail_classify_tv.setText(""+ppwindowNewStoresAdapter.getData().get(position).getName());
                    classifyPosition = position;
                    classifyId = ppwindowNewStoresAdapter.getData().get(position).getId()+"";
                    classifyPopupWindow.dismiss();
                }
            }
        });
    }
    /**
     * 初始化弹框1
     */
    private void initPpWindow1() {
        // Full-screen category picker that cannot be closed by an outside touch; its close icon
        // dismisses it.
        classifyPopupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.ppwindow_classify_new_stores)
                .setOutsideTouchable(false)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .setAnimationStyle(R.style.pop_shop_anim)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        ImageView shopIcon = (ImageView) view.findViewById(R.id.ppwindow_classify_new_stores_close);
                        ppwindow_classify_new_stores_cancel = view.findViewById(R.id.ppwindow_classify_new_stores_cancel);
                        ppwindow_classify_new_stores_submit = view.findViewById(R.id.ppwindow_classify_new_stores_submit);
                        ppwindow_classify_new_stores_rv = view.findViewById(R.id.ppwindow_classify_new_stores_rv);
                        // Sets up the list's adapter before setClassifyData starts the request
                        // whose result fills it.
                        initPpwindowRv();
                        setClassifyData();
                        shopIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                classifyPopupWindow.dismiss();

                            }
                        });
                    }
                }).create();
    }
    /**
     * Vertical list whose auto-measure lets it size to its rows inside the popup.
     */
    private void initPpwindowRv() {
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setAutoMeasureEnabled(true);
        ppwindow_classify_new_stores_rv.setLayoutManager(layoutManager);
        ppwindowNewStoresAdapter = new PpwindowNewStoresAdapter();
        ppwindow_classify_new_stores_rv.setAdapter(ppwindowNewStoresAdapter);
    }
    /**
     * Loads the category rows asynchronously; the list stays empty until the response arrives.
     */
    private void setClassifyData() {
        GetFindGoodsCategorySonById();
    }
    /**
     * 初始化弹框
     */
    private void initPpWindow() {
        // Full-screen popup offering camera or album for the logo; its cancel button only
        // dismisses it.
        commonPopupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.ppwindow_community)
                .setOutsideTouchable(false)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        TextView cancelBtn = (TextView) view.findViewById(R.id.ppwindow_cancel_btn);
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
     * ****************************************************************************************************
     * ****************************************************************************************************
     * ******************************************** 拍照跳转 ************************************************
     * ****************************************************************************************************
     * ****************************************************************************************************
     */
    private void startActForResult(int flag, int requestCode) {
        // Flag 1 (camera) or 3 (album) tells TakePhotoActivity the source, and the request code
        // selects the branch in onActivityResult.
        startActivityForResult(new Intent(this, TakePhotoActivity.class)
                .putExtra("flag", flag).putExtra("seletedNum", 6), requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks return here, so data is never read for them.
        if (resultCode != RESULT_OK) {
            return;
        }
        //选择头像拍照
        if (requestCode == 101) {
            // The camera result is a single path string; an empty or null path sends nothing.
            String photoPath = data.getStringExtra("data");
            if (photoPath != null && !photoPath.equals("")) {
                Message message = Message.obtain();
                message.what = 112;
                message.obj = photoPath;
                mHandler.sendMessage(message);
            }
        }
        else if (requestCode == 102) {
            String photoPath = data.getStringExtra("data");
        }
        //选择头像相册
        else if (requestCode == 103) {
            // The album result is a list of images, and only the first one's original path is
            // used.
            ArrayList<TImage> images = data.getParcelableArrayListExtra("data");
            if (images != null && images.size() > 0) {
                Message message = Message.obtain();
                message.what = 112;
                message.obj = images.get(0).getOriginalPath();
                mHandler.sendMessage(message);
            }
        }
    }

    /**
     * 获取店铺信息
     */
    private void getStoreInfo() {
        // On success the parsed data is stored and message 111 updates the views; a failed request
        // leaves the page with its layout text.
        HttpSubscribe.getStoreInfo(storeId+"",new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                GetStoreInfoBean getStoreInfoBean = new Gson().fromJson(result, GetStoreInfoBean.class);
                // Nothing is stored when the body parses to null or has no data part, so
                // getStoreInfoBean stays null and submit does nothing.
                if (getStoreInfoBean!=null&&getStoreInfoBean.getData()!=null){
                    ShopManageDetailActivity.this.getStoreInfoBean = getStoreInfoBean.getData();
                    mHandler.sendEmptyMessage(111);
                }

            }
            @Override
            public void onFault(String errorMsg) {

            }
        }));
    }

    /**
     * 修改店铺信息
     */
    private void UpdateActivationStore() {
        // The update needs the store id from the loaded info, so a submit made before loading
        // finishes returns without a request.
        if (getStoreInfoBean == null) {
            return;
        }
        Map<String,String> map = new HashMap<>();
        // Field values are sent as currently shown; an unchanged notice or name is sent again
        // as-is.
        map.put("storeLabel",picPath);
        map.put("name",shop_manage_detail_store_name.getText().toString());
        map.put("description",shop_manage_detail_notice.getText().toString());
        map.put("storeClassId",classifyId);
        map.put("id",getStoreInfoBean.getId());
        HttpSubscribe.UpdateActivationStore(map,new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // The page closes only after the server accepts the update; a fault leaves it open
                // with no message.
                finish();
            }
            @Override
            public void onFault(String errorMsg) {
            }
        }));
    }
    /**
     * 检查店铺名是否合法
     */
    private void getCheckStore() {
        // The name is checked with the server first, and only a success leads to the update; a
        // fault shows the server's message.
        HttpSubscribe.getCheckStore(shop_manage_detail_store_name.getText().toString(),new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                UpdateActivationStore();
            }
            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(ShopManageDetailActivity.this,errorMsg,Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /**
     * 子分类列表
     */
    private void GetFindGoodsCategorySonById() {
        // Fetches the category list shown in the picker; a fault shows the error text as a toast.
        HttpSubscribe.GetFindGoodsCategorySonById(new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                MainCategoryBean goodsCategoryBean = new Gson().fromJson(result, MainCategoryBean.class);
                // Replaces all rows in the adapter the field holds at the moment the response
                // arrives.
                ppwindowNewStoresAdapter.setNewData(goodsCategoryBean.getData());
            }
            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(ShopManageDetailActivity.this,""+errorMsg,Toast.LENGTH_SHORT).show();
            }
        }));
    }
    /**
     * Shared click handler that switches on the clicked view's id; each registration creates a new
     * instance, but none keeps state.
     */
    class ShopManageDetailOnClickLsn implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.ppwindow_album_btn://选择头像相册
                    // The source popup is closed before launching the picker so it is not showing
                    // when the result comes back.
                    if (commonPopupWindow.isShowing()) {
                        commonPopupWindow.dismiss();
                    }
                    startActForResult(3, 103);
                    break;
                case R.id.ppwindow_photograph_btn://选择头像,拍照
                    if (commonPopupWindow.isShowing()) {
                        commonPopupWindow.dismiss();
                    }
                    startActForResult(1, 101);
                    break;
                case R.id.shop_manage_detail_classify_btn://选择类别
                    // Shows the category popup from the bottom with the page dimmed to half
                    // brightness; the else branch rebuilds listeners when the popup is missing.
                    if (classifyPopupWindow != null) {
                        classifyPopupWindow.setBackGroundLevel(0.5f);
                        classifyPopupWindow.showAtLocation(shop_manage_detail_rl, Gravity.BOTTOM, 0, 0);
                    } else {
                        initPpWindow();
                        ppwindow_classify_new_stores_cancel.setOnClickListener(new ShopManageDetailOnClickLsn());
                        ppwindow_classify_new_stores_submit.setOnClickListener(new ShopManageDetailOnClickLsn());
                        ppwindowNewStoresAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                            @Override
                            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                if (view.getId() == R.id.item_ppwindow_new_stores_rl) {//卡片
                                    shop_manage_detail_classify_tv.setText(""+ppwindowNewStoresAdapter.getData().get(position).getName());
                                    classifyPosition = position;
                                    classifyId = ppwindowNewStoresAdapter.getData().get(position).getId()+"";
                                    classifyPopupWindow.dismiss();
                                }
                            }
                        });
                        classifyPopupWindow.setBackGroundLevel(0.5f);
                        classifyPopupWindow.showAtLocation(shop_manage_detail_rl, Gravity.BOTTOM, 0, 0);
                    }
                    break;
                case R.id.shop_manage_detail_updaload_btn://上传相片弹框
                    // Shows the photo-source popup the same way, rebuilding it and its two button
                    // listeners if it was never created.
                    if (commonPopupWindow != null) {
                        commonPopupWindow.setBackGroundLevel(0.5f);
                        commonPopupWindow.showAtLocation(shop_manage_detail_rl, Gravity.BOTTOM, 0, 0);
                    } else {
                        initPpWindow();
                        ppwindow_photograph_btn.setOnClickListener(new ShopManageDetailOnClickLsn());
                        ppwindow_album_btn.setOnClickListener(new ShopManageDetailOnClickLsn());
                        commonPopupWindow.setBackGroundLevel(0.5f);
                        commonPopupWindow.showAtLocation(shop_manage_detail_rl, Gravity.BOTTOM, 0, 0);
                    }
                    break;
                case R.id.shop_manage_detail_submit://完成
                    // The name must be non-empty; spaces alone count as content here.
                    if (shop_manage_detail_store_name.getText().length()<=0){
                        Toast.makeText(ShopManageDetailActivity.this,"店铺名字不能为空",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Checks the category label text, which message 111 or a row tap fills, rather
                    // than classifyId.
                    if (shop_manage_detail_classify_tv.getText().length()<=0){
                        Toast.makeText(ShopManageDetailActivity.this,"类别不能为空",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Starts the chain of name check, update, then finish.
                    getCheckStore();
                    break;
                case R.id.title_back_btn://返回
                    // Closes the page without saving any edits.
                    finish();
                    break;
            }
        }
    }
}
