/*
 * Shows the seller's view of one after-sale refund request, chosen by the status, id and type
 * passed in the launching Intent, and lets the seller act on it. init finds the views, sets up two
 * image grids, requests the refund detail from the server and prepares the ProductReleaseUtils
 * photo list with a trailing "" entry that acts as the grid's add button. When the detail arrives,
 * setDetailData picks texts, buttons and a countdown for the status, and the Handler refreshes
 * that countdown once a minute until onDestroy clears it. The bottom buttons agree, refuse or
 * confirm receipt; for status 6 they upload evidence photos, and the returned names are joined and
 * submitted with the typed explanation. Each successful agree, refuse, receipt or evidence request
 * closes the screen.
 */
package com.jalvetor.zwy.view.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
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
import com.jph.takephoto.model.TImage;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.adapter.HandlingRefundsAdapter;
import com.jalvetor.zwy.adapter.ReleaseGoodsPicAdapter;
import com.jalvetor.zwy.bean.OrderReturnApplyInfoBean;
import com.jalvetor.zwy.netsubscribe.HttpSubscribe;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultListener;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultSub;
import com.jalvetor.zwy.utils.DateUtils;
import com.jalvetor.zwy.utils.ProductReleaseUtils;
import com.jalvetor.zwy.weiget.CommomDialog;
import com.jalvetor.zwy.weiget.CommonPopupWindow;
import com.jalvetor.zwy.weiget.RefundDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 功能：处理退货/退款的具体信息
 */
public class HandlingRefundsActivity extends WorkActivity {

    // 标题
    private TextView titleName, titleBack, titleBg;
    private RelativeLayout titleBackBtn;

    private RecyclerView handling_refund_rv;
    private GridLayoutManager layoutManager;
    private HandlingRefundsAdapter refundsAdapter;
    /**
     * URLs of the buyer's proof pictures, appended in setDetailData and handed to refundsAdapter.
     */
    private List<String> mData = new ArrayList<>();

    // 根据退货 状态显示不同的内容
    private TextView handling_refund_tv, handling_refund_date, handling_refund_tv3;


    // 单号 申请时间
    private TextView handling_refund_number, handling_refund_create_time;
    /**
     * Posts messages 11, 12 and 13 that redraw the countdown; the message number is chosen by the
     * status branch in setDetailData.
     */
    private Handler mHandler;
    /**
     * Read from the "RefundStatus" extra, -1 when absent; it selects the branch in setDetailData
     * and in the agree and refuse clicks, which test values 0 to 7.
     */
    private int refundStatus = 0;
    private String refundId = "";
    /**
     * Compared with "6301" only in the status 0 branch, where it hides the refuse button; that
     * comparison calls equals on it, so the extra must be present for status 0.
     */
    private String refundType = "";

    /**
     * Null until the detail request succeeds; the countdown messages read it, and the dialog
     * callbacks check it before sending any request.
     */
    private OrderReturnApplyInfoBean.DataBean detailData;
    private OnSuccessAndFaultSub onSuccessAndFaultSub;
    /**
     * Shown while evidence uploads run; onComplete sets it to null, after which show and dismiss
     * do nothing.
     */
    private ProgressDialog progressDialog;

    // 上传完成的图片
    private List<String> picList = new ArrayList<>();
    /**
     * Upper limit on how many pictures the picker may still return, sent as an extra. It is 5
     * minus the photos in the list, and the list size includes one "" slot: 2 photos plus "" gives
     * size 3, so 5 - 2 = 3.
     */
    private int seletedNum = 5;
    private LinearLayout handling_refund_ll1, handling_refund_ll2;
    private EditText handling_refund_edit;
    private GridLayoutManager gridLayoutManager;
    private RecyclerView handling_refund_rv1;
    private ReleaseGoodsPicAdapter picAdapter;
    private RelativeLayout ppwindow_photograph_btn, ppwindow_album_btn;
    private CommonPopupWindow picPopupWindow;

    private TextView handling_refund_price, handling_refund_state, handling_refund_reasons;

    private TextView handling_reason, handling_refund_refusal;

    private RelativeLayout handling_refund_main_rl;

    private TextView handling_refund_agree;

    private LinearLayout handling_refund_ll;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_handling_refund);
        // Created on the main thread in onCreate, so its messages run there and may touch views.
        // Each case redraws the text, then posts a message again one minute later, so the
        // countdown keeps running until onDestroy removes the messages.
        mHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // 等待卖家处理 按申请时间倒计时
                    case 11:
                        // The deadline comes from DateUtils.getLastDay applied to the request's
                        // create time and refundExpireTime; getTimeDifference turns
                        // now-to-deadline into the shown text.
                        handling_refund_date.setText(DateUtils.getTimeDifference(DateUtils.getNowDate(DateUtils.DatePattern.ALL_TIME),
                                DateUtils.getLastDay(detailData.getCreateTime(), detailData.getRefundExpireTime())));
                        mHandler.sendEmptyMessageDelayed(11, 60 * 1000);
                        break;
                    // 已退货 等待确认收货
                    case 12:
                        // Same countdown as case 11, but counted from the handle time instead of
                        // the create time.
                        handling_refund_date.setText(DateUtils.getTimeDifference(DateUtils.getNowDate(DateUtils.DatePattern.ALL_TIME),
                                DateUtils.getLastDay(detailData.getHandleTime(), detailData.getRefundExpireTime())));
                        mHandler.sendEmptyMessageDelayed(12, 60 * 1000);
                        break;
                    // 卖家已拒绝 等待买家处理
                    case 13:
                        handling_refund_date.setText(DateUtils.getTimeDifference(DateUtils.getNowDate(DateUtils.DatePattern.ALL_TIME),
                                DateUtils.getLastDay(detailData.getHandleTime(), detailData.getRefundExpireTime())));
                        mHandler.sendEmptyMessageDelayed(12, 60 * 1000);
                        break;
                }
            }
        };

        // initLsn attaches listeners to the popup buttons and picAdapter, which only exist after
        // init has built them, so this order is required.
        init();
        initLsn();

    }

    /**
     * Besides binding views and styling the title, this reads the three Intent extras that the
     * rest of the screen depends on and builds the progress dialog.
     */
    private void findById() {
        titleName = (TextView) findViewById(R.id.title_name);
        titleBack = (TextView) findViewById(R.id.title_back);
        titleBackBtn = (RelativeLayout) findViewById(R.id.title_back_btn);
        handling_refund_rv = (RecyclerView) findViewById(R.id.handling_refund_rv);
        handling_refund_tv = (TextView) findViewById(R.id.handling_refund_tv);
        handling_refund_date = (TextView) findViewById(R.id.handling_refund_date);

        handling_refund_number = (TextView) findViewById(R.id.handling_refund_number);
        handling_refund_create_time = (TextView) findViewById(R.id.handling_refund_create_time);

        handling_refund_ll1 = (LinearLayout) findViewById(R.id.handling_refund_ll1);
        handling_refund_edit = (EditText) findViewById(R.id.handling_refund_edit);
        handling_refund_ll2 = (LinearLayout) findViewById(R.id.handling_refund_ll2);
        handling_refund_rv1 = (RecyclerView) findViewById(R.id.handling_refund_rv1);

        handling_refund_price = (TextView) findViewById(R.id.handling_refund_price);
        handling_refund_state = (TextView) findViewById(R.id.handling_refund_state);
        handling_refund_reasons = (TextView) findViewById(R.id.handling_refund_reasons);

        handling_refund_tv3 = (TextView) findViewById(R.id.handling_refund_tv3);

        handling_reason = (TextView) findViewById(R.id.handling_reason);
        handling_refund_refusal = (TextView) findViewById(R.id.handling_refund_refusal);

        handling_refund_main_rl = (RelativeLayout) findViewById(R.id.handling_refund_main_rl);

        handling_refund_agree = (TextView) findViewById(R.id.handling_refund_agree);

        handling_refund_ll = (LinearLayout) findViewById(R.id.handling_refund_ll);

        titleBg = (TextView) findViewById(R.id.title_bg);

        titleName.setText("退款详情");
        titleName.setTextColor(Color.WHITE);
        titleBack.setBackgroundResource(R.mipmap.back_icon_white);
        titleBg.setBackgroundColor(Color.parseColor("#027FFF"));

        // A missing extra gives -1, which matches no status branch, so only the shared fields and
        // pictures are filled.
        refundStatus = getIntent().getIntExtra("RefundStatus", -1);
        refundId = getIntent().getStringExtra("RefundId");
        refundType = getIntent().getStringExtra("RefundType");

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在加载中请稍后~");
    }

    private void showProgressDialog() {
        if (progressDialog != null)
            progressDialog.show();
    }


    private void dismissProgressDialog() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    /**
     * Only used just before finish, because after it the progress dialog can no longer be shown.
     */
    private void onComplete() {
        dismissProgressDialog();
        progressDialog = null;
    }

    @Override
    protected void init() {
        findById();
        initHandlingRefundsRv();
        getOrderReturnApplyInfo();
        ProductReleaseUtils.clearShop();
        ProductReleaseUtils.initDate("");
        // The "" entry is the add-button slot; new photos are inserted before it, so it always
        // stays last while present.
        ProductReleaseUtils.getCommodity().add("");
        initPicPpWindow();
        initPicRv();
        setPicData();
    }


    @Override
    protected void initLsn() {

        // Each upload result is passed here with its returned name. Submission waits until the
        // number of results equals the number of photos (the list less its "" add-button
        // placeholder), so the request is sent once, after the last upload.
        setPhotoBeanOnLsn(new photoBeanLsn() {
            @Override
            public void photoBeanOnLsn(String flag) {
                picList.add(flag);
                // For example, 3 photos plus the "" slot give size 4 and target 3, so the third
                // returned name triggers the request. With 5 photos the slot has been removed, so
                // the target is 5.
                if (picList.size() == ProductReleaseUtils.getCommodity().size() - (ProductReleaseUtils.getCommodity().contains("") ? 1 : 0)) {
                    // The names are joined in upload-result order, separated by ",". The
                    // order is the order the uploads finished, not the order shown in the grid.
                    StringBuffer stringBuffer = new StringBuffer();
                    // Only the last name gets no trailing comma, so names a and b become "a,b".
                    for (int i = 0; i < picList.size(); i++) {
                        if (i == picList.size() - 1) {
                            stringBuffer.append(picList.get(i));
                        } else {
                            stringBuffer.append(picList.get(i) + ",");
                        }
                    }

                    addCustomerServiceIntervention(stringBuffer.toString(),
                            handling_refund_edit.getText().toString(), "" + detailData.getId());
                }
            }
        });

        // A separate listener instance is given to each view, and every one dispatches on the view
        // id in the shared onClick.
        titleBackBtn.setOnClickListener(new HandlingRefundsOnClickLsn());
        ppwindow_photograph_btn.setOnClickListener(new HandlingRefundsOnClickLsn());
        ppwindow_album_btn.setOnClickListener(new HandlingRefundsOnClickLsn());
        handling_refund_refusal.setOnClickListener(new HandlingRefundsOnClickLsn());
        handling_refund_agree.setOnClickListener(new HandlingRefundsOnClickLsn());

        picAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_release_goods_pic_add:
                        // 商品图片添加
                        // 选择图片
                        if (picPopupWindow != null) {
                            picPopupWindow.setBackGroundLevel(0.5f);
                            picPopupWindow.showAtLocation(handling_refund_main_rl, Gravity.BOTTOM, 0, 0);
                        } else {
                            initPicPpWindow();

                            ppwindow_photograph_btn.setOnClickListener(new HandlingRefundsOnClickLsn());
                            ppwindow_album_btn.setOnClickListener(new HandlingRefundsOnClickLsn());

                            picPopupWindow.setBackGroundLevel(0.5f);
                            picPopupWindow.showAtLocation(handling_refund_main_rl, Gravity.BOTTOM, 0, 0);
                        }

                        break;
                    case R.id.item_release_goods_pic_del:
                        // 删除图片
                        ProductReleaseUtils.getCommodity().remove(position);

                        // Counts "" entries to see whether the add slot still exists; it is absent
                        // only when the list held 5 photos.
                        int placeholderCount = 0;
                        for (int i = 0; i < ProductReleaseUtils.getCommodity().size(); i++) {
                            if (ProductReleaseUtils.getCommodity().get(i).equals("")) {
                                placeholderCount++;
                            }
                        }

                        if (placeholderCount > 0) {

                            picAdapter.notifyDataSetChanged();
                        } else {
                            // 没有添加按钮的空占位时 则将空补回去
                            ProductReleaseUtils.getCommodity().add("");
                            picAdapter.notifyDataSetChanged();
                        }
                        seletedNum = 5 - (ProductReleaseUtils.getCommodity().size() - 1);

                        break;
                }
            }
        });


    }


    /**
     * The camera button passes flag 1 with request code 101, and the album button passes flag 3
     * with 103. The second argument is used as the request code that onActivityResult matches, and
     * seletedNum limits how many pictures may be picked.
     */
    private void startActForResult(final int flag, final int resultCode) {
        startActivityForResult(new Intent(HandlingRefundsActivity.this, TakePhotoActivity.class)
                        .putExtra("flag", flag)
                        .putExtra("seletedNum", seletedNum)
                , resultCode);
    }


    /**
     * 获取订单退货详情
     */
    private void getOrderReturnApplyInfo() {
        // The response arrives later. On a fault, or when the body has no data, detailData stays
        // null and the action dialogs send nothing.
        HttpSubscribe.getOrderReturnApplyInfo(refundId, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) throws JSONException {

                OrderReturnApplyInfoBean orderReturnApplyInfoBean = baseGson.fromJson(result, OrderReturnApplyInfoBean.class);

                if (orderReturnApplyInfoBean != null && orderReturnApplyInfoBean.getData() != null) {
                    // Stored before setDetailData runs, because the countdown messages it
                    // schedules read detailData rather than the argument.
                    detailData = orderReturnApplyInfoBean.getData();

                    setDetailData(orderReturnApplyInfoBean.getData());

                }
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(HandlingRefundsActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /**
     * Sets the status-specific header, countdown and buttons first, then the shared fields, then
     * the proof pictures.
     */
    private void setDetailData(OrderReturnApplyInfoBean.DataBean data) {

        // Status 0 is a new request. Type "6301" hides the refuse button, and the countdown runs
        // from the create time via message 11.
        if (refundStatus == 0) {
            if (refundType.equals("6301")) {
                handling_refund_refusal.setVisibility(View.GONE);
            } else {
                handling_refund_refusal.setVisibility(View.VISIBLE);
            }
            handling_refund_tv.setText("买家申请退款，等待卖家处理");
            handling_refund_tv3.setText("系统将自动同意退款申请");
            handling_refund_date.setVisibility(View.VISIBLE);

            handling_refund_date.setText(DateUtils.getTimeDifference(DateUtils.getNowDate(DateUtils.DatePattern.ALL_TIME),
                    DateUtils.getLastDay(data.getCreateTime(), data.getRefundExpireTime())));
            mHandler.sendEmptyMessageDelayed(11, 60 * 1000);

        } else if (refundStatus == 2) {
            // 买家已退货 等待确认收货
            handling_refund_tv.setText("买家已退货，等待卖家确认收货");
            handling_refund_date.setVisibility(View.VISIBLE);
            handling_refund_tv3.setText("系统将自动确认收货");

            if (!TextUtils.isEmpty(data.getHandleTime())) {
                handling_refund_date.setText(DateUtils.getTimeDifference(DateUtils.getNowDate(DateUtils.DatePattern.ALL_TIME),
                        DateUtils.getLastDay(data.getHandleTime(), data.getRefundExpireTime())));
            }

            mHandler.sendEmptyMessageDelayed(12, 60 * 1000);

            // 确认收货 显示状态改变 拒绝退款 确认收货
            handling_refund_agree.setText("确认收货");
            handling_refund_refusal.setText("拒绝退款");

        } else if (refundStatus == 3) {
            // 退款成功
            handling_refund_tv.setText("退款成功");
            handling_refund_date.setVisibility(View.GONE);

            handling_refund_tv3.setText("本次退款已成功");

            // With the date hidden, tv3 is placed directly below handling_refund_tv with 10dp
            // margins. New LayoutParams replace any rules set in the layout file.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.handling_refund_tv);
            layoutParams.setMargins((int) getResources().getDimension(R.dimen.x_10dp),
                    (int) getResources().getDimension(R.dimen.x_10dp), 0, 0);
            handling_refund_tv3.setLayoutParams(layoutParams);

            // Final states hide the action bar, so no button can send a request.
            handling_refund_ll.setVisibility(View.GONE);

        } else if (refundStatus == 4) {
            // 卖家已拒绝退款，等待买家处理
            handling_refund_tv.setText("卖家已拒绝退款，等待买家处理");
            handling_refund_tv3.setText("买家还未处理将自动关闭退款申请");

            handling_refund_date.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(data.getHandleTime())) {
                handling_refund_date.setText(DateUtils.getTimeDifference(DateUtils.getNowDate(DateUtils.DatePattern.ALL_TIME),
                        DateUtils.getLastDay(data.getHandleTime(), data.getRefundExpireTime())));
            }

            // Status 4 counts down from the handle time, like status 2, but posts message 13.
            mHandler.sendEmptyMessageDelayed(13, 60 * 1000);

            handling_refund_ll.setVisibility(View.GONE);


        } else if (refundStatus == 5) {
            // 客服已介入处理 客服将在3个工作日内处理答复，请耐心等待
            handling_refund_tv.setText("客服已介入处理");

            handling_refund_tv3.setText("客服将在3个工作日内处理答复，请耐心等待");

            handling_refund_date.setVisibility(View.GONE);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.handling_refund_tv);
            layoutParams.setMargins((int) getResources().getDimension(R.dimen.x_10dp),
                    (int) getResources().getDimension(R.dimen.x_10dp), 0, 0);
            handling_refund_tv3.setLayoutParams(layoutParams);

            handling_refund_ll.setVisibility(View.GONE);


        } else if (refundStatus == 6) {
            // 买家已申请客服介入，等待卖家上传凭证
            handling_refund_tv.setText("买家已申请客服介入，等待卖家上传凭证");
            handling_refund_tv3.setText("客服将自动介入此次退款处理");
            handling_refund_date.setVisibility(View.VISIBLE);
            handling_refund_refusal.setVisibility(View.GONE);

            handling_refund_agree.setText("提交");
            handling_refund_ll1.setVisibility(View.VISIBLE);
            handling_refund_ll2.setVisibility(View.VISIBLE);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.x_50dp));
            handling_refund_ll2.setLayoutParams(layoutParams);

        } else if (refundStatus == 7) {
            // 退款关闭
            // 本次退款已关闭
            handling_refund_tv.setText("退款关闭");
            handling_refund_tv3.setText("本次退款已关闭");

            handling_refund_date.setVisibility(View.GONE);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.handling_refund_tv);
            layoutParams.setMargins((int) getResources().getDimension(R.dimen.x_10dp),
                    (int) getResources().getDimension(R.dimen.x_10dp), 0, 0);
            handling_refund_tv3.setLayoutParams(layoutParams);

            handling_refund_ll.setVisibility(View.GONE);


        }

        // Each shared field is written only when its value is non-empty, so otherwise the text
        // from the layout stays.
        if (!TextUtils.isEmpty(data.getRefundSn())) {
            handling_refund_number.setText(data.getRefundSn());
        }
        if (!TextUtils.isEmpty(data.getCreateTime())) {
            handling_refund_create_time.setText(data.getCreateTime());
        }
        if (!TextUtils.isEmpty(data.getReturnAmount())) {
            handling_refund_price.setText(data.getReturnAmount());
        }
        if (!TextUtils.isEmpty(data.getRefundType())) {
            handling_refund_state.setText(data.getRefundType());
        }
        if (!TextUtils.isEmpty(data.getRefundReason())) {
            handling_refund_reasons.setText(data.getRefundReason());
        }
        if (!TextUtils.isEmpty(data.getReason())) {
            handling_reason.setText(data.getDescription());
        }

        // "a.jpg,b.jpg" yields two names. An empty string yields a single "" element, which the
        // check below treats as no pictures.
        String[] PRoofPics = data.getProofPics().split(",");
        if (PRoofPics.length > 0 && !PRoofPics[0].equals("")) {
            for (int i = 0; i < PRoofPics.length; i++) {
                // Each stored name is prefixed with a fixed base URL before display.
                mData.add("http://pics.example/" + PRoofPics[i]);
            }

            // mData is appended to, not cleared, so it holds one set of URLs per detail load.
            refundsAdapter.setNewData(mData);
        }
    }

    private void initHandlingRefundsRv() {
        // Proof pictures are shown five per row.
        layoutManager = new GridLayoutManager(this, 5);
        handling_refund_rv.setLayoutManager(layoutManager);

        refundsAdapter = new HandlingRefundsAdapter();

        handling_refund_rv.setAdapter(refundsAdapter);
    }

    // 图片资源选择
    private void initPicPpWindow() {
        // A full-screen popup that does not close on outside touches. Its camera and album button
        // fields are assigned in getChildView, and initLsn sets listeners on them, so they must
        // already be assigned when initLsn runs.
        picPopupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.ppwindow_community)
                .setOutsideTouchable(false)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        final TextView cancelBtn = (TextView) view.findViewById(R.id.ppwindow_cancel_btn);
                        ppwindow_photograph_btn = (RelativeLayout) view.findViewById(R.id.ppwindow_photograph_btn);
                        ppwindow_album_btn = (RelativeLayout) view.findViewById(R.id.ppwindow_album_btn);

                        cancelBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                picPopupWindow.dismiss();
                            }
                        });
                    }
                }).create();
    }

    private void initPicRv() {
        // Evidence photos use five columns, matching the five-photo limit.
        gridLayoutManager = new GridLayoutManager(this, 5);
        handling_refund_rv1.setLayoutManager(gridLayoutManager);

        picAdapter = new ReleaseGoodsPicAdapter(this);

        handling_refund_rv1.setAdapter(picAdapter);

    }


    private void setPicData() {
        // The adapter gets the shared list itself, so later inserts and removals appear after
        // notifyDataSetChanged.
        picAdapter.setNewData(ProductReleaseUtils.getCommodity());
    }

    class HandlingRefundsOnClickLsn implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.title_back_btn:
                    finish();
                    break;

                case R.id.handling_refund_agree:

                    // Status 6 submits evidence. Because the "" slot is always last, a non-""
                    // first entry means at least one photo exists.
                    if (refundStatus == 6) {
                        if (ProductReleaseUtils.getCommodity().size() > 0 && !ProductReleaseUtils.getCommodity().get(0).equals("")) {

                            if (handling_refund_edit.getText().toString().length() > 0) {


                                // Names returned by earlier attempts are cleared so they do not
                                // count toward the total in photoBeanOnLsn.
                                picList.clear();
                                showProgressDialog();
                                for (int i = 0; i < ProductReleaseUtils.getCommodity().size(); i++) {
                                    if (!ProductReleaseUtils.getCommodity().get(i).equals("")) {
                                        upload("file://" + ProductReleaseUtils.getCommodity().get(i));
                                    }
                                }

                            } else {
                                Toast.makeText(HandlingRefundsActivity.this, "请填写相关说明", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(HandlingRefundsActivity.this, "请上传相关凭证", Toast.LENGTH_SHORT).show();
                        }
                    } else {


                        // In status 2, agreeing confirms receipt after a second prompt; the dialog
                        // is dismissed only when confirmed.
                        if (refundStatus == 2) {
                            // 确认收货

                            new CommomDialog(HandlingRefundsActivity.this, R.style.dialog, "",
                                    new CommomDialog.OnCloseListener() {
                                        @Override
                                        public void onClick(Dialog dialog, boolean confirm) {
                                            if (confirm) {
                                                if (detailData != null) {
                                                    confirmReceipt("" + detailData.getId());
                                                }
                                                dialog.dismiss();
                                            }
                                        }
                                    }).setTitle("确认收货后，退款将退回给卖家，是否确认？").show();


                        } else if (refundStatus == 0) {

                            new CommomDialog(HandlingRefundsActivity.this, R.style.dialog, "",
                                    new CommomDialog.OnCloseListener() {
                                        @Override
                                        public void onClick(Dialog dialog, boolean confirm) {
                                            if (confirm) {
                                                // 同意退货售后
                                                if (detailData != null) {
                                                    // Status "1" with an empty reason is sent as the
                                                    // agree decision.
                                                    orderReturnAudit("" + detailData.getId(), "1", "");
                                                }
                                                dialog.dismiss();
                                            }
                                        }
                                    }).setTitle("确认同意买家此次退款申请？").show();

                        } else if (refundStatus == 1) {
                            // Status 1 only hides the action bar and sends nothing.
                            handling_refund_ll.setVisibility(View.GONE);
                        }

                    }

                    break;

                case R.id.handling_refund_refusal:
                    // Refusal is offered only for a new request or a returned item. The reason
                    // typed in RefundDialog is sent with status "0".
                    if (refundStatus == 0 || refundStatus == 2) {
                        // 弹窗 拒绝理由二次确定

                        new RefundDialog(HandlingRefundsActivity.this, R.style.dialog, new RefundDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm, String info) {
                                if (confirm && detailData != null) {
                                    orderReturnAudit("" + detailData.getId(), "0", info);
                                }
                            }
                        }).show();

                    }
                    break;

                case R.id.ppwindow_photograph_btn:
                    // 拍照
                    if (picPopupWindow.isShowing()) {
                        picPopupWindow.dismiss();
                    }

                    startActForResult(1, 101);


                    break;
                case R.id.ppwindow_album_btn:
                    // 从相册选择

                    if (picPopupWindow.isShowing()) {
                        picPopupWindow.dismiss();
                    }


                    startActForResult(3, 103);

                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Drops the pending countdown messages so the Handler stops updating views after
            // destroy.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Leaving the picker with back returns no intent, and a cancelled pick one without data.
        if (data == null) {
            return;
        }
        // 拍照返回
        if (requestCode == 101) {
            String data1 = data.getStringExtra("data");
            if (data1 != null && !data1.equals("")) {
                // Inserting at size - 1 keeps the "" slot last: ["a", ""] becomes ["a", "b", ""].
                ProductReleaseUtils.getCommodity().add(ProductReleaseUtils.getCommodity().size() - 1, data1);
                addPhoto();
            }
        } else if (requestCode == 102) {
            // The returned string is read but not used.
            data.getStringExtra("data");
        } else if (requestCode == 103) {
            ArrayList<TImage> flag = data.getParcelableArrayListExtra("data");
            // A missing list is treated as empty; addPhoto still runs and refreshes the grid.
            for (int i = 0; flag != null && i < flag.size(); i++) {
                String data1 = flag.get(i).getOriginalPath();
                ProductReleaseUtils.getCommodity().add(ProductReleaseUtils.getCommodity().size() - 1, data1);
            }
            addPhoto();
        }
    }

    /**
     * Recomputes the remaining pick allowance. Once the list reaches size 6 (five photos plus the
     * "" slot), it drops the slot so the add button disappears: 4 photos plus "" plus one new
     * photo give size 6, seletedNum 0 and size 5 after removal.
     */
    private void addPhoto() {
        seletedNum = 5 - (ProductReleaseUtils.getCommodity().size() - 1);
        if (ProductReleaseUtils.getCommodity().size() >= 6) {
            for (int i = 0; i < ProductReleaseUtils.getCommodity().size(); i++) {
                if (ProductReleaseUtils.getCommodity().get(i).equals("")) {
                    ProductReleaseUtils.getCommodity().remove(i);
                }
            }
        }
        picAdapter.notifyDataSetChanged();
    }


    /**
     * 退货退款 - 申请客服
     *
     * @param evidencePhotos 上传的凭证图片
     * @param refundReason   填写的相关说明
     * @param orderId        详情id
     */
    private void addCustomerServiceIntervention(String evidencePhotos, String refundReason, String orderId) {
        HttpSubscribe.addCustomerServiceIntervention(evidencePhotos, refundReason, orderId, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) throws JSONException {
                Toast.makeText(HandlingRefundsActivity.this, "已提交凭证，等待处理", Toast.LENGTH_SHORT).show();
                onComplete();
                finish();
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(HandlingRefundsActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }
        }, this));
    }

    /**
     * 退货退款 - 卖家对买家的售后申请审核
     */
    private void orderReturnAudit(String orderId, String status, String auditReason) {
        HttpSubscribe.orderReturnAudit(orderId, status, auditReason, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) throws JSONException {

                finish();

            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(HandlingRefundsActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }
        }, this));
    }

    /**
     * 退货退款 - 卖家确认收货
     */
    private void confirmReceipt(String orderId) {
        HttpSubscribe.confirmReceipt(orderId, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) throws JSONException {
                finish();
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(HandlingRefundsActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }
        }, this));
    }

}
