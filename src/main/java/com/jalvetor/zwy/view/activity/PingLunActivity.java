/*
 * Collects a store rating and, for each purchased item, a star rating, text and photos, then posts
 * the whole evaluation as JSON. onCreate turns the launching extras into one order bean, and init
 * binds its item list to a RecyclerView and wires the photo, delete and publish handlers. Tapping
 * a photo slot records which item and slot were chosen, then opens a camera or album picker
 * through a popup. Returned images are uploaded one at a time; addPhoto then merges the resulting
 * URLs into that item's list. Publishing reads ratings and text straight from the row views and
 * finishes with result 111 once the server accepts it.
 */
package com.jalvetor.zwy.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jph.takephoto.model.TImage;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.adapter.PinglunAdapter;
import com.jalvetor.zwy.bean.EvaluateBean;
import com.jalvetor.zwy.bean.EvaluateWebBean;
import com.jalvetor.zwy.bean.FindOrderInfoPageBean;
import com.jalvetor.zwy.bean.PhotoBean;
import com.jalvetor.zwy.netsubscribe.HttpSubscribe;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultListener;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultSub;
import com.jalvetor.zwy.utils.ShareUtils;
import com.jalvetor.zwy.weiget.CommonPopupWindow;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The item and slot indexes, the pending upload list, the picked images and the upload counter
 * live in fields so that values set when a slot is tapped survive the round trip through another
 * activity and the chained upload callbacks.
 */
public class PingLunActivity extends BaseActivity {
    private RecyclerView rl_start;


    private Bundle bundle;
    private TextView title_name, title_more, title_back;
    private FindOrderInfoPageBean.DataBean.RowsBean bean;
    private PinglunAdapter pinglunAdapter;
    private MaterialRatingBar mb_star;
    private EditText et_pingjia;
    private MaterialRatingBar mb_starItem;
    private int seletedNum = 5;
    private CommonPopupWindow picPopupWindow;
    private LinearLayout ll_sb;
    private int fqpostion, zipostion;
    private List<String> photourl = new ArrayList<>();
    private List<String> photourlnew = new ArrayList<>();
    private ArrayList<? extends TImage> data3;
    private int photopostionsize = 0;
    private ArrayList<EvaluateWebBean> list;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pinglun);
        // Two launch shapes are accepted: a serialized order bean, or, when the "web" extra is
        // non-empty, a parcelable list of EvaluateWebBean entries that is rebuilt here into the
        // same bean shape, so init only ever reads bean.
        bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.getString("web", "").equals("")){
                // The "web" extra is absent or empty, so the caller supplied a ready-made order
                // bean under "bean".
                bean = (FindOrderInfoPageBean.DataBean.RowsBean) bundle.getSerializable("bean");
            }else {
                list = bundle.getParcelableArrayList("bean");
                bean = new FindOrderInfoPageBean.DataBean.RowsBean();
                // The store id and order id come only from the first list entry, so this path
                // needs a non-empty list; every entry then becomes one order item carrying its
                // attributes, goods id, name, id and order number.
                bean.setStoreId(list.get(0).getStoreId());
                bean.setId(list.get(0).getId());
                List<FindOrderInfoPageBean.DataBean.RowsBean.OrderItemInfoVoListBean> list1 = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    FindOrderInfoPageBean.DataBean.RowsBean.OrderItemInfoVoListBean orderItemInfoVoListBean = new FindOrderInfoPageBean.DataBean.RowsBean.OrderItemInfoVoListBean();
                    orderItemInfoVoListBean.setGoodsAttr(list.get(i).getGoodsAttr());
                    orderItemInfoVoListBean.setGoodsId(list.get(i).getGoodsId());
                    orderItemInfoVoListBean.setGoodsName(list.get(i).getGoodsName());
                    orderItemInfoVoListBean.setId(list.get(i).getId());
                    orderItemInfoVoListBean.setOrderSn(list.get(i).getOrderSn());
                    list1.add(orderItemInfoVoListBean);
                }
                bean.setOrderItemInfoVoList(list1);
            }
        }

        init();
    }

    @Override
    protected void initLsn() {

    }

    @Override
    protected void init() {
        rl_start = (RecyclerView) findViewById(R.id.rl_start);
        ll_sb = (LinearLayout) findViewById(R.id.ll_sb);
        title_back = (TextView) findViewById(R.id.title_back);
        title_name = (TextView) findViewById(R.id.title_name);
        title_more = (TextView) findViewById(R.id.title_more);
        title_more.setText("发布");
        mb_star = (MaterialRatingBar) findViewById(R.id.mb_star);
        title_name.setText("评价");
        title_back.setBackgroundResource(R.mipmap.back_icon_black);
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Each item starts with a one-element photo list holding "", the add-photo slot, so every
        // row first shows only the button that opens the picker.
        for (int i = 0; i < bean.getOrderItemInfoVoList().size(); i++) {
            photourl = new ArrayList<>();
            photourl.add("");
            bean.getOrderItemInfoVoList().get(i).setPhotourl(photourl);
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        linearLayoutManager.setAutoMeasureEnabled(true);
        rl_start.setLayoutManager(linearLayoutManager);
        pinglunAdapter = new PinglunAdapter(R.layout.item_materialratingbar, bean.getOrderItemInfoVoList());
        rl_start.setAdapter(pinglunAdapter);

        // Binding the adapter to the RecyclerView lets the publish handler later fetch each row's
        // rating bar and text field with getViewByPosition.
        pinglunAdapter.bindToRecyclerView(rl_start);

        pinglunAdapter.setOnPhotoListener(new PinglunAdapter.OnPhotoListener() {
            @Override
            public void startPhoto(int position, int photopoostion) {
                // Both indexes are kept for addPhoto, which runs only after the picker activity
                // returns and every upload has finished.
                fqpostion = position;
                zipostion = photopoostion;
                // The popup is built on first use and then reused on later taps.
                if (picPopupWindow != null) {
                    picPopupWindow.setBackGroundLevel(0.5f);
                    picPopupWindow.showAtLocation(ll_sb, Gravity.BOTTOM, 0, 0);
                } else {
                    initPicPpWindow();
                    picPopupWindow.setBackGroundLevel(0.5f);
                    picPopupWindow.showAtLocation(ll_sb, Gravity.BOTTOM, 0, 0);
                }
            }
        });
        pinglunAdapter.setOnDeleteListener(new PinglunAdapter.DeletPhotoListener() {
            @Override
            public void DeletPhoto(int ordpostion, int poscion) {
                // The list is edited in place and handed back to the item; the row is then
                // refreshed with the item as payload so only that row rebinds.
                List<String> photourl = bean.getOrderItemInfoVoList().get(ordpostion).getPhotourl();
                photourl.remove(poscion);
                bean.getOrderItemInfoVoList().get(ordpostion).setPhotourl(photourl);
                pinglunAdapter.notifyItemChanged(ordpostion, bean.getOrderItemInfoVoList().get(ordpostion));
            }
        });

        title_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every item row is checked before any request is built, so one unrated item
                // blocks publishing while the store rating is checked first for its own message.
                boolean iscs = true;
                for (int i = 0; i < bean.getOrderItemInfoVoList().size(); i++) {
                    MaterialRatingBar personalPageHeadView = (MaterialRatingBar) pinglunAdapter.getViewByPosition(i, R.id.mb_star);
                    if (personalPageHeadView.getRating() == 0) {
                        iscs = false;
                    }
                }
                if ((int) mb_star.getRating() == 0) {
                    Toast.makeText(PingLunActivity.this, "店铺未评分", Toast.LENGTH_SHORT).show();
                } else {
                    if (iscs) {
                        EvaluateBean evaluateBean = new EvaluateBean();
                        evaluateBean.setStoreId(bean.getStoreId());
                        evaluateBean.setOrderId(bean.getId());
                        // Ratings are cast to int before they become strings, so a 4.5-star bar is
                        // sent as "4".
                        evaluateBean.setStoreStar((int) mb_star.getRating() + "");
                        List<EvaluateBean.GoodsCommentVoListBean> goodsCommentVoList = new ArrayList<>();
                        for (int i = 0; i < bean.getOrderItemInfoVoList().size(); i++) {
                            // Text and star values come from the row views, not the bean, so they
                            // reflect exactly what the user typed and chose.
                            et_pingjia = (EditText) pinglunAdapter.getViewByPosition(i, R.id.et_pingjia);
                            mb_starItem = (MaterialRatingBar) pinglunAdapter.getViewByPosition(i, R.id.mb_star);
                            EvaluateBean.GoodsCommentVoListBean goodsCommentVoListBean = new EvaluateBean.GoodsCommentVoListBean();

                            goodsCommentVoListBean.setContent(et_pingjia.getText().toString());
                            goodsCommentVoListBean.setGoodsAttribute((bean.getOrderItemInfoVoList().get(i)).getGoodsAttr());
                            goodsCommentVoListBean.setGoodsId((bean.getOrderItemInfoVoList().get(i)).getGoodsId());
                            goodsCommentVoListBean.setGoodsName((bean.getOrderItemInfoVoList().get(i)).getGoodsName());
                            goodsCommentVoListBean.setId((bean.getOrderItemInfoVoList().get(i)).getId());
                            goodsCommentVoListBean.setOrderSn((bean.getOrderItemInfoVoList().get(i)).getOrderSn());
                            // The avatar and nickname come from the shared-preference keys
                            // "userportrait" and "nickname", with "" when either key is missing.
                            goodsCommentVoListBean.setMemberIcon(ShareUtils.getString(PingLunActivity.this, "userportrait", ""));
                            goodsCommentVoListBean.setMemberNickName(ShareUtils.getString(PingLunActivity.this, "nickname", ""));
                            StringBuffer stringBuffer = new StringBuffer();
                            // Joins the entries with commas, skipping the "" add-photo slot. For
                            // example, ["a","b",""] becomes "a,b".
                            for (int j = 0; j < bean.getOrderItemInfoVoList().get(i).getPhotourl().size(); j++) {
                                String url = bean.getOrderItemInfoVoList().get(i).getPhotourl().get(j);
                                if (!"".equals(url)) {
                                    if (stringBuffer.length() > 0) {
                                        stringBuffer.append(",");
                                    }
                                    stringBuffer.append(url);
                                }

                            }
                            goodsCommentVoListBean.setPics(stringBuffer.toString());
                            goodsCommentVoListBean.setStar((int) mb_starItem.getRating() + "");
                            goodsCommentVoList.add(goodsCommentVoListBean);
                        }
                        evaluateBean.setGoodsCommentVoList(goodsCommentVoList);
                        String s = baseGson.toJson(evaluateBean);
                        // The evaluation is sent as a JSON body with a UTF-8 content type.
                        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), s);
                        evaluate(requestBody);
                    } else {
                        Toast.makeText(PingLunActivity.this, "有商品未评分", Toast.LENGTH_SHORT).show();
                    }

                }

            }
        });
    }

    private void evaluate(RequestBody requestBody) {
        HttpSubscribe.evaluate(requestBody, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Toast.makeText(PingLunActivity.this, "评价成功", Toast.LENGTH_SHORT).show();
                // Result code 111 tells the launching screen that the evaluation was accepted; on
                // failure the screen stays open with the server message shown.
                setResult(111);
                finish();
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(PingLunActivity.this, "" + errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    private void initPicPpWindow() {
        // The popup fills the screen and ignores outside touches, so it closes only through its
        // own buttons.
        picPopupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.ppwindow_community)
                .setOutsideTouchable(false)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        TextView cancelBtn = (TextView) view.findViewById(R.id.ppwindow_cancel_btn);
                        RelativeLayout photographBtn = (RelativeLayout) view.findViewById(R.id.ppwindow_photograph_btn);
                        RelativeLayout albumBtn = (RelativeLayout) view.findViewById(R.id.ppwindow_album_btn);
                        photographBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (picPopupWindow.isShowing()) {
                                    picPopupWindow.dismiss();
                                }
                                // The camera is requested with flag 1 and request code 101; the
                                // extra is computed from the tapped slot, so tapping slot 2 sends
                                // 5 - 2 + 1 = 4.
                                startActivityForResult(new Intent(PingLunActivity.this, TakePhotoActivity.class).putExtra("flag", 1)
                                        .putExtra("seletedNum", 5 - zipostion + 1), 101);
                            }
                        });
                        albumBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (picPopupWindow.isShowing()) {
                                    picPopupWindow.dismiss();
                                }
                                // The album uses flag 3 and request code 103, answered with a list
                                // of picked images rather than a single path.
                                startActivityForResult(new Intent(PingLunActivity.this, TakePhotoActivity.class).putExtra("flag", 3)
                                        .putExtra("seletedNum", 5 - zipostion + 1), 103);
                            }
                        });
                        cancelBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                picPopupWindow.dismiss();
                            }
                        });
                    }
                })
                .create();
    }


    @Override
    public void upload(String file) {
        File file1 = null;
        try {
            // java.net.URI rejects paths with characters such as spaces; Android's Uri keeps them.
            file1 = new File(new URI(file));
        } catch (URISyntaxException e) {
            e.printStackTrace();
            file1 = new File(Uri.parse(file).getPath());
        }
        // The file goes out as a multipart form field named "file", with its own file name.
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file1);
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("file", file1.getName(), requestFile);
        HttpSubscribe.upload(body, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // Uploads form a chain: each success stores the returned URL and advances the
                // counter, and the next image starts only after the previous one has finished. For
                // three album images the counter goes 1, 2, 3, and addPhoto runs when it equals
                // the list size. A failure shows a toast and ends the chain without reaching
                // addPhoto.
                PhotoBean photoBean = new Gson().fromJson(result, PhotoBean.class);
                String data = photoBean.getData();
                photourlnew.add(data);
                photopostionsize++;
                // a camera shot has no album list and is a single upload
                if (data3 == null || photopostionsize == data3.size()) {
                    addPhoto();
                } else {
                    upload("file://" + data3.get(photopostionsize).getOriginalPath());
                }

            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(PingLunActivity.this, "" + errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    private void addPhoto() {
        // The tapped slot is removed from the item's list and the new URLs take its place. For
        // example, ["a",""] with slot 1 and uploads ["b","c"] becomes ["a"], then ["a","b","c"],
        // and since 1 < 4 a fresh "" is appended, giving ["a","b","c",""].
        List<String> photourl = bean.getOrderItemInfoVoList().get(fqpostion).getPhotourl();
        List<String> lastphotobean = new ArrayList<>();
        photourl.remove(zipostion);
        lastphotobean.addAll(photourl);
        lastphotobean.addAll(photourlnew);
        // No add-photo slot is appended when the tapped slot index is 4 or more.
        if (zipostion < 4) {
            lastphotobean.add("");
        }
        bean.getOrderItemInfoVoList().get(fqpostion).setPhotourl(lastphotobean);
        pinglunAdapter.notifyItemChanged(fqpostion, bean.getOrderItemInfoVoList().get(fqpostion));
        // The pending list and counter are cleared after each batch; both picker branches in
        // onActivityResult create a new list before the next upload starts.
        photourlnew = null;
        photopostionsize = 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker can return no Intent, and then nothing is uploaded.
        if (data == null) {
            return;
        }
        if (requestCode == 101) {
            // An empty path means no photo was taken.
            String file = data.getStringExtra("data");
            if (!file.equals("")) {
                photourlnew = new ArrayList<>();
                data3 = null;
                upload("file://" + file);
            }
        } else if (requestCode == 102) {
            String file = data.getStringExtra("data");
        } else if (requestCode == 103) {
            // The album returns TImage objects, and uploading starts at index 0; upload advances
            // through the rest using photopostionsize.
            data3 = data.getParcelableArrayListExtra("data");
            if (data3 != null) {
                photourlnew = new ArrayList<>();
                photopostionsize = 0;
                upload("file://" + data3.get(0).getOriginalPath());
            }
        }
    }
}
