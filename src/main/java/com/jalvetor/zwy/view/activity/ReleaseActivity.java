/*
 * Builds and publishes a post made of a title, a body text, picked images and a location. mData
 * holds local image paths and always keeps an empty "" entry last, which the adapter shows as the
 * add-picture tile; new paths are inserted just before it. Publishing uploads the images one at a
 * time in upload, which calls itself after each success, moving uploadIndex forward and collecting
 * the returned URLs in mDataUpDownUrl. fabu then joins those URLs and posts them with the text and
 * coordinates. A failure at any step shows the message, resets the upload state and re-enables the
 * publish button. In init the popup is built before initLsn, which reads the popup button fields
 * that the popup's getChildView callback assigns.
 */
package com.jalvetor.zwy.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.jalvetor.zwy.adapter.ReleasePicAdapter;
import com.jalvetor.zwy.bean.AddCommuinityThemePushPostBean;
import com.jalvetor.zwy.bean.UpDownPhotoBean;
import com.jalvetor.zwy.netsubscribe.HttpSubscribe;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultListener;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultSub;
import com.jalvetor.zwy.utils.ShareUtils;
import com.jalvetor.zwy.utils.SpaceItemDecoration;
import com.jalvetor.zwy.weiget.CommonPopupWindow;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ReleaseActivity extends BaseActivity {

    private TextView titleBack, titleMore, tv_address;
    private RecyclerView release_rv;
    /**
     * Local paths, with the placeholder entry always last, so the real image count is mData.size()
     * - 1.
     */
    private List<String> mData = new ArrayList<>();
    /**
     * Server URLs returned by the uploads, in the same order as the paths in mData.
     */
    private List<String> mDataUpDownUrl = new ArrayList<>();
    private CommonPopupWindow commonPopupWindow;
    private ReleasePicAdapter releasePicAdapter;
    private GridLayoutManager gridLayoutManager;
    private EditText et_title, et_text;
    /**
     * Index in mData of the next file to upload; set back to 0 in both fault handlers.
     */
    private int uploadIndex = 0;
    /**
     * They start as "" and stay empty until a stored or chosen location fills them; publishing is
     * refused while any of them is empty.
     */
    private String longitude = "", latitude = "", location = "";
    private RelativeLayout release_add_location_btn, ppwindow_photograph_btn, ppwindow_album_btn;
    private LinearLayout release_main_ll;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release);
        init();
        initLsn();
    }

    private void findById() {
        titleBack = findViewById(R.id.title_back);
        titleMore = findViewById(R.id.title_more);
        et_title = findViewById(R.id.et_title);
        tv_address = findViewById(R.id.tv_address);
        et_text = findViewById(R.id.et_text);
        release_add_location_btn = findViewById(R.id.release_add_location_btn);
        release_main_ll = findViewById(R.id.release_main_ll);

        titleBack.setText("取消");
        titleBack.setTextSize(16);
        titleBack.setTextColor(Color.parseColor("#333333"));
        titleMore.setText("发布");
        // Styles the title action as a rounded publish button, and the new layout params replace
        // the ones from the layout file so it sits centred in its parent.
        titleMore.setBackgroundResource(R.drawable.bg_shape_25_ffded);
        titleMore.setTextColor(Color.WHITE);
        titleMore.setTextSize(14);
        titleMore.setPadding(30, 15, 30, 15);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.END_OF);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleMore.setLayoutParams(layoutParams);
        release_rv = findViewById(R.id.release_rv);
        // Starts from the last location saved through ShareUtils, with "" when none is stored,
        // which blocks publishing until one is picked.
        location = ShareUtils.getAddressString(this, "poiName", "");
        longitude = ShareUtils.getAddressString(this, "longitude", "");
        latitude = ShareUtils.getAddressString(this, "latitude", "");
        tv_address.setText(location);
    }

    @Override
    protected void init() {
        findById();
        initReleaseRv();
        initPpWindow();
        setData();
    }

    private void initReleaseRv() {
        // Images are shown three per row, with spacing added by SpaceItemDecoration.
        gridLayoutManager = new GridLayoutManager(this, 3);
        release_rv.setLayoutManager(gridLayoutManager);
        release_rv.addItemDecoration(new SpaceItemDecoration(0, (int) getResources().getDimension(R.dimen.x_12dp)));
        releasePicAdapter = new ReleasePicAdapter();
        release_rv.setAdapter(releasePicAdapter);
    }

    // The last entry of mData is the empty "add picture" placeholder
    private void setData() {
        // The loop body runs once, leaving mData as [""], so the add tile is the only item at
        // start.
        for (int i = 0; i < 1; i++) {
            mData.add("");
            releasePicAdapter.setNewData(mData);
        }
    }

    @Override
    protected void initLsn() {
        titleBack.setOnClickListener(new ReleaseOnClickLsn());
        titleMore.setOnClickListener(new ReleaseOnClickLsn());
        release_add_location_btn.setOnClickListener(new ReleaseOnClickLsn());
        // These two fields point at the popup's camera and album buttons, assigned in
        // getChildView.
        ppwindow_photograph_btn.setOnClickListener(new ReleaseOnClickLsn());
        ppwindow_album_btn.setOnClickListener(new ReleaseOnClickLsn());

        releasePicAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_release_pic_del:
                        // Removes the tapped image by its adapter position; the placeholder has no
                        // delete child, so it stays last.
                        mData.remove(position);
                        releasePicAdapter.notifyDataSetChanged();
                        break;
                    case R.id.item_release_default_rl:
                        // Tapping the add tile opens the chooser popup at the bottom and dims the
                        // screen behind it to 0.5. If the popup is null it is rebuilt first and
                        // its two buttons get new listeners.
                        if (commonPopupWindow != null) {
                            commonPopupWindow.setBackGroundLevel(0.5f);
                            commonPopupWindow.showAtLocation(release_main_ll, Gravity.BOTTOM, 0, 0);
                        } else {
                            initPpWindow();
                            ppwindow_photograph_btn.setOnClickListener(new ReleaseOnClickLsn());
                            ppwindow_album_btn.setOnClickListener(new ReleaseOnClickLsn());
                            commonPopupWindow.setBackGroundLevel(0.5f);
                            commonPopupWindow.showAtLocation(release_main_ll, Gravity.BOTTOM, 0, 0);
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed pickers are ignored, so mData and the location stay unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            //照相获取图片
            case 101:
                String imgPath1021 = data.getStringExtra("data");
                if (!TextUtils.isEmpty(imgPath1021)) {
                    // Inserting at size - 1 keeps the placeholder last: ["a", ""] plus "b" becomes
                    // ["a", "b", ""].
                    mData.add(mData.size() - 1, imgPath1021);
                    releasePicAdapter.setNewData(mData);
                }
                break;
            case 102:
                data.getStringExtra("data");
                break;
            //相册获取图片
            case 103:
                ArrayList<TImage> selectBeanList = data.getParcelableArrayListExtra("data");
                if (selectBeanList != null && selectBeanList.size() > 0) {
                    for (int i = 0; i < selectBeanList.size(); i++) {
                        // Each album pick is inserted before the placeholder in turn, so the
                        // images keep the order they were selected in.
                        mData.add(mData.size() - 1, selectBeanList.get(i).getOriginalPath());
                    }
                    releasePicAdapter.setNewData(mData);
                }
                break;
            case 123:
                // A LocationActivity result replaces name, longitude and latitude together and
                // shows the new name.
                location = data.getStringExtra("location");
                longitude = data.getStringExtra("longitude");
                latitude = data.getStringExtra("latitude");
                tv_address.setText(location);
                break;
        }
    }

    private void initPpWindow() {
        // The popup fills the screen and ignores outside touches, so only its cancel button or a
        // camera/album choice closes it.
        commonPopupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.ppwindow_community)
                .setOutsideTouchable(false)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        TextView ppwindow_cancel_btn = view.findViewById(R.id.ppwindow_cancel_btn);
                        ppwindow_photograph_btn = view.findViewById(R.id.ppwindow_photograph_btn);
                        ppwindow_album_btn = view.findViewById(R.id.ppwindow_album_btn);
                        ppwindow_cancel_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                commonPopupWindow.dismiss();
                            }
                        });
                    }
                })
                .create();
    }

    public void upload(final List<String> fileDate) {
        File file = null;
        try {
            // The four-argument URI constructor percent-encodes the path, so "/sdcard/a b.jpg"
            // becomes file:/sdcard/a%20b.jpg, and File decodes it back. The path must be absolute,
            // or the constructor throws URISyntaxException.
            file = new File(new URI("file", null, fileDate.get(uploadIndex), null));
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // Each image is sent as a multipart part named "file", using the file's own name.
        HttpSubscribe.upload(MultipartBody.Part.createFormData("file", file.getName(), requestFile), new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                UpDownPhotoBean upDownPhotoBean = new Gson().fromJson(result, UpDownPhotoBean.class);
                uploadIndex++;
                mDataUpDownUrl.add(upDownPhotoBean.getData());

                // Uploading stops before the placeholder. With 3 images, mData has 4 entries;
                // after the third success uploadIndex is 3, and 4 - 2 >= 3 is false, so fabu runs.
                if ((fileDate.size() - 2) >= uploadIndex) {
                    // The next call reads mData at the advanced uploadIndex.
                    upload(mData);
                } else {
                    fabu();
                }
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(ReleaseActivity.this, errorMsg + "", Toast.LENGTH_SHORT).show();
                // Resetting the index and the URL list makes the next publish tap start again from
                // the first image.
                uploadIndex = 0;
                mDataUpDownUrl.clear();
                titleMore.setEnabled(true);
            }
        }, this));
    }

    /**
     * Builds the same "file" multipart part that upload creates inline, for any given File.
     */
    public MultipartBody.Part getRequestBodyForFile(File file) {
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        return MultipartBody.Part.createFormData("file", file.getName(), requestFile);
    }

    private void fabu() {
        String urlData = "";
        // Joins the URLs with commas and no trailing separator: ["u1", "u2"] gives "u1,u2", and an
        // empty list gives "".
        for (int i = 0; mDataUpDownUrl.size() - 1 >= i; i++) {
            if (i == 0) {
                urlData = urlData + mDataUpDownUrl.get(i);
            } else {
                urlData = urlData + "," + mDataUpDownUrl.get(i);
            }
        }
        AddCommuinityThemePushPostBean addCommuinityThemePushPostBean = new AddCommuinityThemePushPostBean();
        addCommuinityThemePushPostBean.setLatitude(latitude);
        addCommuinityThemePushPostBean.setLongitude(longitude);
        addCommuinityThemePushPostBean.setThemeImages(urlData);
        addCommuinityThemePushPostBean.setThemeText(et_text.getText().toString());
        addCommuinityThemePushPostBean.setThemeTitle(et_title.getText().toString());

        // baseGson comes from BaseActivity; the post is sent as a UTF-8 JSON body.
        String json = baseGson.toJson(addCommuinityThemePushPostBean);
        HttpSubscribe.addCommunityThemePushDxd(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json), new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                // Returns result code 106 with an empty intent, so the caller can tell a post was
                // published.
                setResult(106, new Intent());
                finish();
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(ReleaseActivity.this, errorMsg + "", Toast.LENGTH_SHORT).show();
                uploadIndex = 0;
                mDataUpDownUrl.clear();
                titleMore.setEnabled(true);
            }
        }));
    }

    class ReleaseOnClickLsn implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.title_back:
                    finish();
                    break;
                case R.id.title_more:
                    // A size of 1 or less means only the placeholder is present. The location is
                    // checked next, and only then does the upload chain start.
                    if (mData.size() <= 1) {
                        Toast.makeText(ReleaseActivity.this, "至少上传一张图片", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(location) || TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
                        Toast.makeText(ReleaseActivity.this, "请选择地址", Toast.LENGTH_SHORT).show();
                    } else {
                        // Disabled so repeated taps cannot start a second upload chain; only the
                        // fault handlers enable it again.
                        titleMore.setEnabled(false);
                        upload(mData);
                    }
                    break;
                case R.id.release_add_location_btn:
                    startActivityForResult(new Intent(ReleaseActivity.this, LocationActivity.class), 123);
                    break;
                case R.id.ppwindow_album_btn:
                    if (commonPopupWindow.isShowing()) {
                        commonPopupWindow.dismiss();
                    }
                    // Type 3 with request 103 opens the album and type 1 with request 101 opens
                    // the camera; onActivityResult dispatches on these request codes.
                    startActForResult(3, 103);
                    break;
                case R.id.ppwindow_photograph_btn:
                    if (commonPopupWindow.isShowing()) {
                        commonPopupWindow.dismiss();
                    }
                    startActForResult(1, 101);
                    break;
            }
        }
    }

    private void startActForResult(int type, int requestCode) {
        // TakePhotoActivity receives the mode as "flag" and 6 as "seletedNum" for each pick; the
        // total number of images is not capped here.
        startActivityForResult(new Intent(this, TakePhotoActivity.class).putExtra("flag", type).putExtra("seletedNum", 6), requestCode);
    }

}
