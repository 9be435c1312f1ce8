/*
 * Lets the user build or view a list of goods detail image URLs: in "fb" mode pictures can be
 * added by camera or album and removed by long press, otherwise the add button is hidden. Picked
 * files go to TakePhotoActivity and come back in onActivityResult. Each file is sent to upload,
 * which posts it as multipart field "file" and appends the value in the server response to
 * photourl. photourl is the one list shared by the adapter, the delete dialog and the save button.
 * On save in "fb" mode the URLs return to the caller with result code 107, both as a comma-joined
 * string and as a list; in any other mode save just closes.
 */
package com.jalvetor.zwy.view.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.jph.takephoto.model.TImage;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.adapter.ReleaseGoodsDetailAdapter;
import com.jalvetor.zwy.bean.PhotoBean;
import com.jalvetor.zwy.netsubscribe.HttpSubscribe;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultListener;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultSub;
import com.jalvetor.zwy.weiget.CommomDialog;
import com.jalvetor.zwy.weiget.CommonPopupWindow;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ReleaseGoodsDetailActivity extends WorkActivity {

    private ReleaseGoodsDetailAdapter detailAdapter;

    private RecyclerView release_goods_detail_rv;

    private LinearLayoutManager layoutManager;


    private ArrayList<String> mData = new ArrayList<>();
    /**
     * URLs of the detail images in display order; handed to the adapter by setNewData and changed
     * in place by prefill, uploads and deletions.
     */
    private ArrayList<String> photourl = new ArrayList<>();


    private TextView title_more;
    private TextView titleName;
    private RelativeLayout titleBackBtn;
    private TextView titleBack;
    private TextView titleBg;
    private LinearLayout release_goods_detail_addpic_btn;

    private EditText release_goods_detail_edit;

    private String type;
    /**
     * How many more images the picker may return; it is sent to TakePhotoActivity. It starts at 15
     * and after each successful upload becomes 15 minus the list size, e.g. 12 once three URLs are
     * held.
     */
    private int seletedNum = 15;
    private Bundle extras;
    private ArrayList<? extends String> date;

    private CommonPopupWindow commonPopupWindow;
    private RelativeLayout ppwindow_photograph_btn;
    private RelativeLayout ppwindow_album_btn;

    private RelativeLayout release_goods_detail_main;

    private AlertDialog.Builder builder;


    /**
     * 类型  fb 发布商品  其余为查看编辑
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_goods_detail);
        //获取编辑商品传过来的  类型+值
        extras = getIntent().getExtras();
        // type is read before init because findById hides the add button based on it and the
        // adapter is built with it; getExtras must not be null here.
        type = extras.getString("type", "");
        // init must run before initLsn, which sets clicks on the popup buttons that the
        // getChildView callback in initPpWindow stores in fields.
        init();
        initReleaseGoodsDetailPicRv();
        initLsn();
    }

    /**
     * 关联组件
     */
    private void findById() {
        titleName = (TextView) findViewById(R.id.title_name);
        titleBack = (TextView) findViewById(R.id.title_back);
        title_more = (TextView) findViewById(R.id.title_more);
        titleBackBtn = (RelativeLayout) findViewById(R.id.title_back_btn);
        titleBg = (TextView) findViewById(R.id.title_bg);
        release_goods_detail_rv = (RecyclerView) findViewById(R.id.release_goods_detail_rv);
        //添加详情图片按钮
        release_goods_detail_addpic_btn = (LinearLayout) findViewById(R.id.release_goods_detail_addpic_btn);
        //如果是查看编辑，则隐藏添加图片按钮
        if (!type.equals("fb")) {
            release_goods_detail_addpic_btn.setVisibility(View.GONE);
        }
        //主布局，弹窗依附于此
        release_goods_detail_main = (RelativeLayout) findViewById(R.id.release_goods_detail_main);
        titleName.setText("商品详情");
        title_more.setText("保存");
        titleName.setTextColor(Color.WHITE);
        title_more.setTextColor(Color.WHITE);
        titleBack.setBackgroundResource(R.mipmap.back_icon_white);
        titleBg.setBackgroundColor(Color.parseColor("#027FFF"));

    }

    private void initReleaseGoodsDetailPicRv() {
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setAutoMeasureEnabled(true);
        release_goods_detail_rv.setLayoutManager(layoutManager);
        detailAdapter = new ReleaseGoodsDetailAdapter(type);
        detailAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, final int position) {
                // position is captured at the long press; on confirm that index is removed from
                // photourl, the list the adapter was given by setNewData, so notifyDataSetChanged
                // redraws the rows without it.
                new CommomDialog(ReleaseGoodsDetailActivity.this, R.style.dialog, "是否删除选中项？", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            photourl.remove(position);
                            detailAdapter.notifyDataSetChanged();
                            dialog.dismiss();
                        }
                    }
                }).setTitle("删除").show();
                // Returning true consumes the long press.
                return true;
            }
        });
        release_goods_detail_rv.setAdapter(detailAdapter);
        //添加编辑详情图片  true发布商品  false查看编辑
        if (extras != null) {
            // Both modes prefill the same way: each entry of the serializable "date" extra is
            // copied into photourl and the list is given to the adapter; with no "date" extra the
            // list starts empty.
            if (type.equals("fb")) {
                if (extras.getSerializable("date") != null) {
                    date = (ArrayList<? extends String>) extras.getSerializable("date");
                    for (int i = 0; i < date.size(); i++) {
                        photourl.add(date.get(i).toString());
                    }
                    detailAdapter.setNewData(photourl);
                }
            } else {
                if (extras.getSerializable("date") != null) {
                    date = (ArrayList<? extends String>) extras.getSerializable("date");
                    for (int i = 0; i < date.size(); i++) {
                        photourl.add(date.get(i).toString());
                    }
                    detailAdapter.setNewData(photourl);
                }
            }
        }
        title_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joins the URLs with commas and no trailing separator: ["a","b","c"] gives
                // "a,b,c", and an empty list gives "". The same URLs also go back as the "list"
                // extra.
                if (type.equals("fb")) {
                    StringBuffer buffer = new StringBuffer();
                    for (int i = 0; i < photourl.size(); i++) {
                        if (i == 0) {
                            buffer.append(photourl.get(i));
                        } else {
                            buffer.append("," + photourl.get(i));
                        }
                    }
                    // The caller gets result code 107 only from this button; the back button
                    // finishes without setting any result.
                    setResult(107, new Intent().putExtra("date", buffer.toString()).putStringArrayListExtra("list", photourl));
                    finish();
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * 弹窗布局代码
     */
    private void initPpWindow() {
        // The photo and album button views are kept in fields from getChildView so that initLsn
        // and the click listener can reach them.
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
                        //取消按钮
                        ppwindow_cancel_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                commonPopupWindow.dismiss();
                            }
                        });
                    }
                }).create();
    }

    @Override
    protected void init() {
        findById();
        initPpWindow();
    }

    /**
     * 设置监听
     */
    @Override
    protected void initLsn() {
        // Each view gets its own listener instance; the shared onClick dispatches on view id.
        titleBackBtn.setOnClickListener(new ReleaseGoodsDetailOnClickLsn());
        release_goods_detail_addpic_btn.setOnClickListener(new ReleaseGoodsDetailOnClickLsn());
        ppwindow_album_btn.setOnClickListener(new ReleaseGoodsDetailOnClickLsn());
        ppwindow_photograph_btn.setOnClickListener(new ReleaseGoodsDetailOnClickLsn());
    }

    @Override
    public void upload(final String path) {
        //上传图片，这里使用RequestBody方式来创建file
        File sendFile = null;
        URI uri = null;
        try {
            uri = new URI(path);
            sendFile = new File(uri);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        if (sendFile == null) {
            return;
        }
        //服务器通过 file 字段获取文件
        RequestBody photo = RequestBody.create(MediaType.parse("multipart/form-data"), sendFile);
        MultipartBody.Part photoPart = MultipartBody.Part.createFormData("file", sendFile.getName(), photo);
        HttpSubscribe.upload(photoPart, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // The response JSON is parsed into PhotoBean and its data value is appended; the
                // remaining count is recomputed and photourl is given to the adapter again.
                PhotoBean addShopPic = new Gson().fromJson(result, PhotoBean.class);
                String data = addShopPic.getData();
                photourl.add(data);
                seletedNum = 15 - photourl.size();
                detailAdapter.setNewData(photourl);
            }

            @Override
            public void onFault(String errorMsg) {
                // On failure nothing is added; errorMsg + "" shows "null" instead of throwing when
                // no message came back.
                Toast.makeText(ReleaseGoodsDetailActivity.this, errorMsg + "", Toast.LENGTH_SHORT).show();
            }
        }, this));
    }

    class ReleaseGoodsDetailOnClickLsn implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.title_back_btn:
                    finish();
                    break;
                case R.id.release_goods_detail_addpic_btn:
                    // The popup is normally built in init; if the field is null it is rebuilt
                    // here, and the photo and album listeners are set again on the freshly stored
                    // button fields before showing.
                    if (commonPopupWindow != null) {
                        commonPopupWindow.setBackGroundLevel(0.5f);
                        commonPopupWindow.showAtLocation(release_goods_detail_main, Gravity.BOTTOM, 0, 0);
                    } else {
                        initPpWindow();
                        ppwindow_photograph_btn.setOnClickListener(new ReleaseGoodsDetailOnClickLsn());
                        ppwindow_album_btn.setOnClickListener(new ReleaseGoodsDetailOnClickLsn());
                        commonPopupWindow.setBackGroundLevel(0.5f);
                        commonPopupWindow.showAtLocation(release_goods_detail_main, Gravity.BOTTOM, 0, 0);
                    }
                    break;
                case R.id.ppwindow_photograph_btn:
                    if (commonPopupWindow.isShowing()) {
                        commonPopupWindow.dismiss();
                    }
                    // Request code 101 is matched in onActivityResult as a single path string and
                    // 103 as a list of TImage.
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

    private void startActForResult(int flag, int requestCode) {
        // The flag and the current seletedNum both travel as extras to the picker.
        Intent intent = new Intent(this, TakePhotoActivity.class)
                .putExtra("flag", flag)
                .putExtra("seletedNum", seletedNum);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; a cancelled or failed pick returns early, so data is read only
        // after a success.
        if (resultCode != -1) {
            return;
        }
        if (requestCode == 101) {//拍照
            String stringExtra = data.getStringExtra("data");
            if (!TextUtils.isEmpty(stringExtra)) {
                upload("file://" + stringExtra);
            }
        } else if (requestCode == 102) {//相册单选
            String stringExtra = data.getStringExtra("data");
        } else if (requestCode == 103) {//相册多选
            // Each picked image is uploaded on its own from its original path, and each URL is
            // appended when that image's response arrives.
            ArrayList<TImage> parcelableArrayListExtra = data.getParcelableArrayListExtra("data");
            if (parcelableArrayListExtra != null && parcelableArrayListExtra.size() > 0) {
                for (int i = 0; i < parcelableArrayListExtra.size(); i++) {
                    upload("file://" + parcelableArrayListExtra.get(i).getOriginalPath());
                }
            }
        }
    }
}
