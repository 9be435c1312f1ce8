/*
 * Covers the seller's side of refund requests against the test backend. Each test creates a paid
 * order and a buyer's request directly on the server object and sets the request's status by hand.
 * It then opens the refund list, taps into the handling screen and drives its buttons, dialogs and
 * picture grid. The Refund returned by the server is the same record the screens change, which is
 * why tests assert its fields after the UI acts. handle, shows, pick and more are built here;
 * orders, rows, pictures and popup answers come from other test classes.
 */
package com.jalvetor.zwy.view.activity;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvetor.zwy.R;
import com.jalvetor.zwy.server.Backend;
import com.jalvetor.zwy.server.MerchantOrderApi;
import com.jalvetor.zwy.server.OrderApi;
import com.jph.takephoto.app.TakePhotoImpl;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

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
        // Runs once before the class's first test so the backend serves every test here.
        Backend.server();
    }

    /** A buyer's refund request of the type on a paid mailed order of a new store, in the status given; the app is the seller. */
    static MerchantOrderApi.Refund requested(String seller, String buyer, String type, int status) throws Exception {
        OrderApi.Order order = ordered(seller, buyer, "3", OrderApi.PAID);
        // apply goes to the server's order store directly, not through the app, and returns the
        // request record the server keeps.
        MerchantOrderApi.Refund refund = Backend.server().merchantOrders.apply(order, type, "不想要了", "拍错了颜色", "");
        // Setting the status on that record lets a test start at any stage without the steps
        // before it. The tests here start from 0, or from 6 where proof pictures are expected.
        refund.status = status;
        return refund;
    }

    /** The refund's screen opened from the list's first row, once its details have loaded. */
    static HandlingRefundsActivity handle(RefundActivity refunds, MerchantOrderApi.Refund refund) throws Exception {
        // The row button opens the handling screen for row 0. Each test uses its own seller, so
        // that row is the request made for the test.
        ReceivingAddressActivityTest.row(refunds.getWindow().getDecorView(), R.id.refund_rv, 0).findViewById(R.id.item_order_manage_onlive_btn).performClick();
        HandlingRefundsActivity handling = next(refunds, HandlingRefundsActivity.class);
        // The refund number appears only once the details have loaded, so matching refundSn both
        // waits for the load and checks that the right request opened.
        Backend.waitFor(() -> ((TextView) handling.findViewById(R.id.handling_refund_number)).getText().toString().equals(refund.refundSn));
        return handling;
    }

    /** The list's first row's button once the list, shown again, says the text. */
    static void shows(ActivityController<RefundActivity> list, String button) throws Exception {
        list.pause().resume();
        // Every poll lays the list out again, so row 0's button text is read from the reloaded
        // data, not from a holder bound before the resume.
        Backend.waitFor(() -> text(laidOut(list.get().findViewById(R.id.refund_rv), 0), R.id.item_order_manage_onlive_btn).equals(button));
    }

    @Test
    public void approvesAReturnAndConfirmsTheGoodsCameBack() throws Exception {
        MerchantOrderApi.Refund refund = requested("13800001311", "13800001312", MerchantOrderApi.RETURN_GOODS, 0);
        HandlingRefundsActivity handling = handle(Robolectric.buildActivity(RefundActivity.class).setup().get(), refund);
        assertEquals("退货退款", ((TextView) handling.findViewById(R.id.handling_refund_state)).getText().toString());
        handling.findViewById(R.id.handling_refund_agree).performClick();
        // Agreeing first asks for confirmation in a common dialog. Its submit sends the approval,
        // and the handling screen finishes once the server accepts.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_commom_submit).performClick();
        Backend.waitFor(handling::isFinishing);
        assertEquals(1, refund.status);

        // Status 2 is set by hand, and a fresh list and handling screen are opened so they read
        // it. The agree button then offers confirm-receipt, which takes the status to 3 and the
        // list button to its success text.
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
        // Submitting with an empty reason only shows a toast and leaves the dialog up. The same
        // latest dialog then takes the reason, and the second submit sets status 4 and stores the
        // reason.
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
        // At status 6 the agree button sends proof, but with no pictures it shows a toast asking
        // for them instead.
        handling.findViewById(R.id.handling_refund_agree).performClick();
        Backend.toast("请上传相关凭证");
        // give receives the two file paths before the pick starts. The add cell and album button
        // then start TakePhotoActivity, and answer completes that step without doing anything
        // inside it.
        TakePhotoImpl.give(picture("proof").getPath(), picture("box").getPath());
        ReceivingAddressActivityTest.row(handling.getWindow().getDecorView(), R.id.handling_refund_rv1, 0).findViewById(R.id.item_release_goods_pic_add).performClick();
        popup().findViewById(R.id.ppwindow_album_btn).performClick();
        answer(handling, TakePhotoActivity.class, photo -> { });
        ((EditText) handling.findViewById(R.id.handling_refund_edit)).setText("发出时完好，有开箱视频");
        handling.findViewById(R.id.handling_refund_agree).performClick();
        Backend.toast("已提交凭证，等待处理");
        assertEquals(5, refund.status);
        assertEquals("发出时完好，有开箱视频", refund.evidenceReason);
        // The server keeps the pictures as two png names joined by a comma. The string itself is
        // the assertion message, so a failure prints what was stored.
        assertTrue(refund.evidencePics, refund.evidencePics.matches("\\w+\\.png,\\w+\\.png"));
    }

    @Test
    public void aRefundOnlyApprovedIsRefundedAtOnceAndClosesTheOrder() throws Exception {
        MerchantOrderApi.Refund refund = requested("13800001317", "13800001318", MerchantOrderApi.REFUND_ONLY, 0);
        // The order screen helper is called with 4 before the refund and 6 after, so the same
        // order is expected to move between them once refunded.
        row(Robolectric.buildActivity(OrderManageNewActivity.class).setup().get(), 4, refund.order);
        HandlingRefundsActivity handling = handle(Robolectric.buildActivity(RefundActivity.class).setup().get(), refund);
        handling.findViewById(R.id.handling_refund_agree).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_commom_submit).performClick();
        Backend.waitFor(handling::isFinishing);
        // A refund-only approval reaches 3 directly, without the 1 and 2 a return passes through.
        assertEquals(3, refund.status);
        row(Robolectric.buildActivity(OrderManageNewActivity.class).setup().get(), 6, refund.order);
    }

    /** Picks the pictures given from the album through the add button in the grid's cell. */
    static void pick(HandlingRefundsActivity handling, int cell, String... pictures) throws Exception {
        // cell is the grid position whose add button is tapped, so a replacement can target the
        // cell that a delete turned back into an add cell.
        TakePhotoImpl.give(pictures);
        ReceivingAddressActivityTest.row(handling.getWindow().getDecorView(), R.id.handling_refund_rv1, cell).findViewById(R.id.item_release_goods_pic_add).performClick();
        popup().findViewById(R.id.ppwindow_album_btn).performClick();
        answer(handling, TakePhotoActivity.class, photo -> { });
    }

    @Test
    public void aProofPhotoDeletedFromFiveIsReplacedAndTheProofSentAgainAfterARefusal() throws Exception {
        MerchantOrderApi.Refund refund = requested("13800001965", "13800001966", MerchantOrderApi.RETURN_GOODS, 6);
        HandlingRefundsActivity handling = handle(Robolectric.buildActivity(RefundActivity.class).setup().get(), refund);
        pick(handling, 0, picture("box").getPath(), picture("tape").getPath(), picture("label").getPath(), picture("seal").getPath(), picture("cup").getPath());
        // Deleting row 0 leaves four pictures, so the add cell is expected at position 4, where
        // the replacement is picked.
        ReceivingAddressActivityTest.row(handling.getWindow().getDecorView(), R.id.handling_refund_rv1, 0).findViewById(R.id.item_release_goods_pic_del).performClick();
        pick(handling, 4, picture("video").getPath());
        ((EditText) handling.findViewById(R.id.handling_refund_edit)).setText("发出时完好，有开箱视频");
        // The buyer's call for the platform is not on record yet: the first sending is refused.
        refund.status = 0;
        handling.findViewById(R.id.handling_refund_agree).performClick();
        Backend.toast("买家未申请平台介入");
        // The refused sending keeps the pictures and text, so after setting 6 the same tap sends
        // them without picking again.
        refund.status = 6;
        handling.findViewById(R.id.handling_refund_agree).performClick();
        Backend.toast("已提交凭证，等待处理");
        // Five names means the deleted picture is gone and its replacement is in.
        assertEquals(5, refund.evidencePics.split(",").length);
    }

    /** The list scrolled to its last row and the layout dragged up there, as a finger asking for more does. */
    static void more(RefundActivity refunds) {
        RecyclerView rows = refunds.findViewById(R.id.refund_rv);
        // The list is scrolled to its last row and laid out there so it sits at its end before the
        // drag starts.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        laidOut(rows, rows.getAdapter().getItemCount() - 1);
        View layout = refunds.findViewById(R.id.refund_sf);
        long now = SystemClock.uptimeMillis();
        // A down at y 400, a move to y 100 and an up make a 300-pixel upward drag on refund_sf.
        // All three share one timestamp and an x of 5, so the drag is purely vertical.
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 400, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 5, 100, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 100, 0));
    }

    @Test
    public void theListShownAgainAfterItsLastPageHoldsEachRequestOnceAndLoadsMoreAgain() throws Exception {
        MerchantOrderApi.Refund first = requested("13800001975", "13800001976", MerchantOrderApi.REFUND_ONLY, 0);
        // The first request plus ten more gives the seller 11. The counts below imply a page of
        // 10, so one pull loads the eleventh.
        for (int i = 0; i < 10; i++) {
            Backend.server().merchantOrders.apply(first.order, MerchantOrderApi.REFUND_ONLY, "不想要了", "", "");
        }
        // The screen asks for page 1 twice as it opens; requests sent at once are answered in turn.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            ActivityController<RefundActivity> list = Robolectric.buildActivity(RefundActivity.class).setup();
            RecyclerView rows = list.get().findViewById(R.id.refund_rv);
            Backend.waitFor(() -> rows.getAdapter().getItemCount() == 10);
            more(list.get());
            Backend.waitFor(() -> rows.getAdapter().getItemCount() == 11);
            // A second pull at 11 finds nothing new. Showing the list again must go back to 10
            // rows rather than append page 1 to 11, and a further pull must reach 11 again.
            more(list.get());
            list.pause().resume();
            Backend.waitFor(() -> rows.getAdapter().getItemCount() == 10);
            more(list.get());
            Backend.waitFor(() -> rows.getAdapter().getItemCount() == 11);
        } finally {
            RxJavaPlugins.reset();
        }
    }
}
