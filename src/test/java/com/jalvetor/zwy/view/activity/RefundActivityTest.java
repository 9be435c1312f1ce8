package com.jalvetor.zwy.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvetor.zwy.R;
import com.jalvetor.zwy.server.Backend;
import com.jalvetor.zwy.server.MerchantOrderApi;
import com.jalvetor.zwy.server.OrderApi;
import com.jph.takephoto.app.TakePhotoImpl;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static com.jalvetor.zwy.view.activity.OrderManageNewActivityTest.ordered;
import static com.jalvetor.zwy.view.activity.OrderManageNewActivityTest.row;
import static com.jalvetor.zwy.view.activity.ReceivingAddressActivityTest.laidOut;
import static com.jalvetor.zwy.view.activity.ReceivingAddressActivityTest.next;
import static com.jalvetor.zwy.view.activity.ReceivingAddressActivityTest.text;
import static com.jalvetor.zwy.view.activity.ReleaseGoodsActivityTest.picture;
import static com.jalvetor.zwy.view.activity.SwitchingStoresActivityTest.answer;
import static com.jalvetor.zwy.view.activity.SwitchingStoresActivityTest.popup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RefundActivityTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.server();
    }

    /** A buyer's refund request of the type on a paid mailed order of a new store, in the status given; the app is the seller. */
    static MerchantOrderApi.Refund requested(String seller, String buyer, String type, int status) throws Exception {
        OrderApi.Order order = ordered(seller, buyer, "3", OrderApi.PAID);
        MerchantOrderApi.Refund refund = Backend.server().merchantOrders.apply(order, type, "不想要了", "拍错了颜色", "");
        refund.status = status;
        return refund;
    }

    /** The refund's screen opened from the list's first row, once its details have loaded. */
    static HandlingRefundsActivity handle(RefundActivity refunds, MerchantOrderApi.Refund refund) throws Exception {
        ReceivingAddressActivityTest.row(refunds.getWindow().getDecorView(), R.id.refund_rv, 0).findViewById(R.id.item_order_manage_onlive_btn).performClick();
        HandlingRefundsActivity handling = next(refunds, HandlingRefundsActivity.class);
        Backend.waitFor(() -> ((TextView) handling.findViewById(R.id.handling_refund_number)).getText().toString().equals(refund.refundSn));
        return handling;
    }

    /** The list's first row's button once the list, shown again, says the text. */
    static void shows(ActivityController<RefundActivity> list, String button) throws Exception {
        list.pause().resume();
        Backend.waitFor(() -> text(laidOut(list.get().findViewById(R.id.refund_rv), 0), R.id.item_order_manage_onlive_btn).equals(button));
    }

    @Test
    public void approvesAReturnAndConfirmsTheGoodsCameBack() throws Exception {
        MerchantOrderApi.Refund refund = requested("13800001311", "13800001312", MerchantOrderApi.RETURN_GOODS, 0);
        HandlingRefundsActivity handling = handle(Robolectric.buildActivity(RefundActivity.class).setup().get(), refund);
        assertEquals("退货退款", ((TextView) handling.findViewById(R.id.handling_refund_state)).getText().toString());
        handling.findViewById(R.id.handling_refund_agree).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_commom_submit).performClick();
        Backend.waitFor(handling::isFinishing);
        assertEquals(1, refund.status);

        refund.status = 2;
        ActivityController<RefundActivity> list = Robolectric.buildActivity(RefundActivity.class).setup();
        handling = handle(list.get(), refund);
        assertEquals("确认收货", ((TextView) handling.findViewById(R.id.handling_refund_agree)).getText().toString());
        handling.findViewById(R.id.handling_refund_agree).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_commom_submit).performClick();
        Backend.waitFor(handling::isFinishing);
        assertEquals(3, refund.status);
        shows(list, "退款成功");
    }

    @Test
    public void refusesARequestWithAReason() throws Exception {
        MerchantOrderApi.Refund refund = requested("13800001313", "13800001314", MerchantOrderApi.RETURN_GOODS, 0);
        HandlingRefundsActivity handling = handle(Robolectric.buildActivity(RefundActivity.class).setup().get(), refund);
        handling.findViewById(R.id.handling_refund_refusal).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_refund_submit).performClick();
        Backend.toast("请填写拒绝理由");
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_refund_reason)).setText("商品已拆封");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_refund_submit).performClick();
        Backend.waitFor(handling::isFinishing);
        assertEquals(4, refund.status);
        assertEquals("商品已拆封", refund.auditReason);
    }

    @Test
    public void sendsTheTwoProofPhotosThePlatformAskedFor() throws Exception {
        MerchantOrderApi.Refund refund = requested("13800001315", "13800001316", MerchantOrderApi.RETURN_GOODS, 6);
        HandlingRefundsActivity handling = handle(Robolectric.buildActivity(RefundActivity.class).setup().get(), refund);
        handling.findViewById(R.id.handling_refund_agree).performClick();
        Backend.toast("请上传相关凭证");
        TakePhotoImpl.give(picture("proof").getPath(), picture("box").getPath());
        ReceivingAddressActivityTest.row(handling.getWindow().getDecorView(), R.id.handling_refund_rv1, 0).findViewById(R.id.item_release_goods_pic_add).performClick();
        popup().findViewById(R.id.ppwindow_album_btn).performClick();
        answer(handling, TakePhotoActivity.class, photo -> { });
        ((EditText) handling.findViewById(R.id.handling_refund_edit)).setText("发出时完好，有开箱视频");
        handling.findViewById(R.id.handling_refund_agree).performClick();
        Backend.toast("已提交凭证，等待处理");
        assertEquals(5, refund.status);
        assertEquals("发出时完好，有开箱视频", refund.evidenceReason);
        assertTrue(refund.evidencePics, refund.evidencePics.matches("\\w+\\.png,\\w+\\.png"));
    }

    @Test
    public void aRefundOnlyApprovedIsRefundedAtOnceAndClosesTheOrder() throws Exception {
        MerchantOrderApi.Refund refund = requested("13800001317", "13800001318", MerchantOrderApi.REFUND_ONLY, 0);
        row(Robolectric.buildActivity(OrderManageNewActivity.class).setup().get(), 4, refund.order);
        HandlingRefundsActivity handling = handle(Robolectric.buildActivity(RefundActivity.class).setup().get(), refund);
        handling.findViewById(R.id.handling_refund_agree).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_commom_submit).performClick();
        Backend.waitFor(handling::isFinishing);
        assertEquals(3, refund.status);
        row(Robolectric.buildActivity(OrderManageNewActivity.class).setup().get(), 6, refund.order);
    }
}
