/*
 * Tests of PingLunActivity, the order review screen. received() prepares a received order and
 * switches the app session to its buyer. It then builds the screen from a hand-made order row, as
 * the order list would. Each test rates the store and the single goods item, adds text and photos
 * through the fake picker, and submits with title_more. It then reads the review the backend
 * stored from lastOrder(). Photos are fed by queuing paths with TakePhotoImpl.give, tapping the
 * add cell, choosing the album in the popup and answering the started TakePhotoActivity; give must
 * come before the tap.
 */
package com.jalvetor.zwy.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvetor.zwy.R;
import com.jalvetor.zwy.app.ZwyApplication;
import com.jalvetor.zwy.bean.FindOrderInfoPageBean;
import com.jalvetor.zwy.server.Backend;
import com.jalvetor.zwy.server.OrderApi;
import com.jalvetor.zwy.utils.ShareUtils;
import com.jph.takephoto.app.TakePhotoImpl;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import static com.jalvetor.zwy.view.activity.ConfirmationOrdersActivityTest.lastOrder;
import static com.jalvetor.zwy.view.activity.ReceivingAddressActivityTest.laidOut;
import static com.jalvetor.zwy.view.activity.ReceivingAddressActivityTest.row;
import static com.jalvetor.zwy.view.activity.ReleaseGoodsActivityTest.picture;
import static com.jalvetor.zwy.view.activity.SwitchingStoresActivityTest.answer;
import static com.jalvetor.zwy.view.activity.SwitchingStoresActivityTest.popup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PingLunActivityTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.server();
    }

    /** A received order of a new buyer: one goods item of a new store, picked up; opens its review as the order list does. */
    static PingLunActivity received(String seller, String buyer) throws Exception {
        // The order belongs to a new store of the seller and is already in the RECEIVED state,
        // which is the state a review is opened from.
        OrderApi.Order order = OrderManageNewActivityTest.ordered(seller, buyer, "1", OrderApi.RECEIVED);
        // The password is "pass" plus the phone from index 7 on; for an 11-digit phone this is its
        // last four digits. Storing the token under "userToken" makes the screen act as the buyer.
        ShareUtils.putString(ZwyApplication.getConText(), "userToken", Backend.login(buyer, "pass" + buyer.substring(7)));
        String cup = order.items.get(0).listing.goods.id, sn = order.orderSn;
        // Only the fields the screen reads are filled in: goods id, name, attribute and the order
        // serial it belongs to.
        FindOrderInfoPageBean.DataBean.RowsBean.OrderItemInfoVoListBean item = new FindOrderInfoPageBean.DataBean.RowsBean.OrderItemInfoVoListBean();
        item.setGoodsId(cup);
        item.setGoodsName("保温杯");
        item.setGoodsAttr("红色");
        item.setOrderSn(sn);
        FindOrderInfoPageBean.DataBean.RowsBean row = new FindOrderInfoPageBean.DataBean.RowsBean();
        // The row's id is the order serial, and the store id is passed as a string.
        row.setId(sn);
        row.setStoreId("" + order.storeId);
        row.setOrderItemInfoVoList(Collections.singletonList(item));
        return Robolectric.buildActivity(PingLunActivity.class, new Intent().putExtra("bean", row)).setup().get();
    }

    @Test
    public void reviewsAReceivedOrderWithStarsTextAndAPhoto() throws Exception {
        PingLunActivity review = received("13800000941", "13800000942");
        // Row 0 of rl_start is the one goods item; its own rating bar and text field are separate
        // from the store's rating bar on the activity.
        View goods = row(review.getWindow().getDecorView(), R.id.rl_start, 0);
        ((MaterialRatingBar) review.findViewById(R.id.mb_star)).setRating(5);
        ((MaterialRatingBar) goods.findViewById(R.id.mb_star)).setRating(4);
        ((EditText) goods.findViewById(R.id.et_pingjia)).setText("保温效果很好");
        TakePhotoImpl.give(picture("review").getPath());
        row(goods, R.id.release_goods_rv, 0).findViewById(R.id.item_release_goods_pic_add).performClick();
        popup().findViewById(R.id.ppwindow_album_btn).performClick();
        answer(review, TakePhotoActivity.class, photo -> { });
        RecyclerView rows = review.findViewById(R.id.rl_start);
        // The photo grid counts its add cell too, so one photo gives 2 items.
        Backend.waitFor(() -> ((RecyclerView) laidOut(rows, 0).findViewById(R.id.release_goods_rv)).getAdapter().getItemCount() == 2);

        review.findViewById(R.id.title_more).performClick();
        // The screen finishes only after the backend accepts the review, so waiting for that
        // orders the reads of lastOrder() after the submit.
        Backend.waitFor(review::isFinishing);
        OrderApi.Order order = lastOrder();
        assertEquals(5, order.storeStar);
        assertEquals(4, order.items.get(0).review.get("star"));
        assertEquals("保温效果很好", order.items.get(0).review.get("content"));
        // Photos are stored as one string in "pics"; a non-empty value shows that the photo was
        // uploaded and sent.
        assertFalse(((String) order.items.get(0).review.get("pics")).isEmpty());
    }

    @Test
    public void aReviewWithoutStarsIsRefused() throws Exception {
        PingLunActivity review = received("13800000943", "13800000944");
        View goods = row(review.getWindow().getDecorView(), R.id.rl_start, 0);
        ((EditText) goods.findViewById(R.id.et_pingjia)).setText("还行");
        review.findViewById(R.id.title_more).performClick();
        // With nothing rated, the store rating is checked first and its message is shown.
        assertEquals("店铺未评分", ShadowToast.getTextOfLatestToast());
        ((MaterialRatingBar) review.findViewById(R.id.mb_star)).setRating(3);
        review.findViewById(R.id.title_more).performClick();
        // Once the store is rated, the goods rating is checked next.
        assertEquals("有商品未评分", ShadowToast.getTextOfLatestToast());
        assertFalse(review.isFinishing());
        // A refused review leaves the screen open and stores nothing on the order item.
        assertNull(lastOrder().items.get(0).review);
    }

    @Test
    public void aFullRowOfFivePhotosIsSentWhole() throws Exception {
        PingLunActivity review = received("13805000800", "13805000801");
        View goods = row(review.getWindow().getDecorView(), R.id.rl_start, 0);
        ((MaterialRatingBar) review.findViewById(R.id.mb_star)).setRating(5);
        ((MaterialRatingBar) goods.findViewById(R.id.mb_star)).setRating(5);
        ((EditText) goods.findViewById(R.id.et_pingjia)).setText("五张照片");
        RecyclerView rows = review.findViewById(R.id.rl_start);
        // Four photos plus the add cell fill the grid to 5 items.
        TakePhotoImpl.give(picture("review").getPath(), picture("review").getPath(), picture("review").getPath(), picture("review").getPath());
        row(goods, R.id.release_goods_rv, 0).findViewById(R.id.item_release_goods_pic_add).performClick();
        popup().findViewById(R.id.ppwindow_album_btn).performClick();
        answer(review, TakePhotoActivity.class, photo -> { });
        Backend.waitFor(() -> ((RecyclerView) laidOut(rows, 0).findViewById(R.id.release_goods_rv)).getAdapter().getItemCount() == 5);
        TakePhotoImpl.give(picture("review").getPath());
        // The add cell is now at position 4; a fifth photo takes that place.
        row(laidOut(rows, 0), R.id.release_goods_rv, 4).findViewById(R.id.item_release_goods_pic_add).performClick();
        popup().findViewById(R.id.ppwindow_album_btn).performClick();
        answer(review, TakePhotoActivity.class, photo -> { });
        // With five photos the cell at position 4 no longer shows its add button, so the row is
        // full.
        Backend.waitFor(() -> laidOut(laidOut(rows, 0).findViewById(R.id.release_goods_rv), 4)
                .findViewById(R.id.item_release_goods_pic_add).getVisibility() == View.GONE);

        review.findViewById(R.id.title_more).performClick();
        Backend.waitFor(review::isFinishing);
        // Five comma-separated paths show that all five photos were sent, including the one that
        // filled the add cell's place.
        assertEquals(5, ((String) lastOrder().items.get(0).review.get("pics")).split(",").length);
    }

    @Test
    public void goingBackFromTheAlbumLeavesTheReviewAsItWas() throws Exception {
        PingLunActivity review = received("13805000802", "13805000803");
        View goods = row(review.getWindow().getDecorView(), R.id.rl_start, 0);
        row(goods, R.id.release_goods_rv, 0).findViewById(R.id.item_release_goods_pic_add).performClick();
        popup().findViewById(R.id.ppwindow_album_btn).performClick();
        // The album is left with RESULT_CANCELED and no data, as a back press would leave it.
        shadowOf(review).receiveResult(shadowOf(review).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        // Only the add cell remains, so a cancelled pick adds nothing to the grid.
        assertEquals(1, ((RecyclerView) goods.findViewById(R.id.release_goods_rv)).getAdapter().getItemCount());
    }
}
