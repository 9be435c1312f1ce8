/*
 * Tests the store owner's goods release form against the test backend. It walks through picking
 * pictures, category, brand, freight template, store classification, details and specifications,
 * then checks the saved listing and its stock. It also covers refusals, a restored draft, a
 * cancelled pick and a re-release. token, released, picture and addPicture are shared helpers. The
 * picture grid keeps an empty entry for its add cell until five pictures fill it, and several
 * tests count on that.
 */
package com.jalvetor.zwy.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.app.ZwyApplication;
import com.jalvetor.zwy.bean.AddGoodsBean;
import com.jalvetor.zwy.bean.FindGoodsAttributeByTypeBean;
import com.jalvetor.zwy.bean.FindGoodsCategoryBean;
import com.jalvetor.zwy.bean.PublishGoodsBean;
import com.jalvetor.zwy.bean.SpecificationsGoodsBean;
import com.jalvetor.zwy.server.Backend;
import com.jalvetor.zwy.server.GoodsApi;
import com.jalvetor.zwy.utils.ShareUtils;
import com.jph.takephoto.app.TakePhotoImpl;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.jalvetor.zwy.view.activity.ReceivingAddressActivityTest.laidOut;
import static com.jalvetor.zwy.view.activity.ReceivingAddressActivityTest.row;
import static com.jalvetor.zwy.view.activity.ReceivingAddressActivityTest.text;
import static com.jalvetor.zwy.view.activity.ShopManageActivityTest.openedStore;
import static com.jalvetor.zwy.view.activity.SwitchingStoresActivityTest.answer;
import static com.jalvetor.zwy.view.activity.SwitchingStoresActivityTest.popup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReleaseGoodsActivityTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        // Runs once before the class's first test so the backend serves every test here.
        Backend.server();
    }

    public static String token() {
        // Returns the token the login stored in preferences, or an empty string if none, so it
        // only works after a login.
        return ShareUtils.getString(ZwyApplication.getConText(), "userToken", "");
    }

    /** Releases through the stand-in a goods item of the store under 颜色, one specification a {value, price, stock}. */
    public static String released(int store, String name, String[]... skus) throws Exception {
        // Each sku array is read as value, price and stock. For example, {"红色", "19.9", "10"}
        // gives one row valued 红色 at 19.9 with stock 10, under attribute id 2. Category, picture
        // names and detail are fixed, and the answer's data field is returned as a string.
        AddGoodsBean goods = new AddGoodsBean();
        goods.setStoreId(String.valueOf(store));
        goods.setName(name);
        goods.setPic("a.png");
        goods.setAlbumPics("a.png");
        goods.setGoodsCategoryId("3");
        goods.setGoodsCategoryName("日用百货");
        goods.setDetailMobileHtml("d.png");
        List<AddGoodsBean.ReleaseGoodsSkuVosBean> rows = new ArrayList<>();
        for (String[] sku : skus) {
            AddGoodsBean.ReleaseGoodsSkuVosBean row = new AddGoodsBean.ReleaseGoodsSkuVosBean();
            AddGoodsBean.ReleaseGoodsSkuVosBean.GoodsSpecificationVosBean color = new AddGoodsBean.ReleaseGoodsSkuVosBean.GoodsSpecificationVosBean();
            color.setGoodsAttributeId("2");
            color.setSort("2");
            color.setValue(sku[0]);
            row.setGoodsSpecificationVos(Collections.singletonList(color));
            row.setPrice(sku[1]);
            row.setStock(sku[2]);
            rows.add(row);
        }
        goods.setReleaseGoodsSkuVos(rows);
        return Backend.post("api/shop/goods/addGoods", token(), goods).get("data").getAsString();
    }

    static File picture(String name) throws Exception {
        File file = File.createTempFile(name, ".png");
        // Two bytes make the file non-empty; the name only prefixes the temporary file.
        Files.write(file.toPath(), new byte[]{8, 1});
        return file;
    }

    static ReleaseGoodsActivity open() {
        // Empty type and typename extras open the form for a new item. The re-release test passes
        // "1" with a goodsId instead.
        return Robolectric.buildActivity(ReleaseGoodsActivity.class, new Intent().putExtra("type", "").putExtra("typename", "")).setup().get();
    }

    /** Picks a picture from the album for the form's first picture cell, as uploaded. */
    static void addPicture(ReleaseGoodsActivity release) throws Exception {
        TakePhotoImpl.give(picture("goods").getPath());
        row(release.getWindow().getDecorView(), R.id.release_goods_rv, 0).findViewById(R.id.item_release_goods_pic_add).performClick();
        popup().findViewById(R.id.ppwindow_album_btn).performClick();
        answer(release, TakePhotoActivity.class, photo -> { });
        RecyclerView pictures = release.findViewById(R.id.release_goods_rv);
        // The grid opens with one add cell, so one picked picture plus that cell makes two.
        Backend.waitFor(() -> pictures.getAdapter().getItemCount() == 2);
    }

    static void type(View row, int id, String text) {
        ((EditText) row.findViewById(id)).setText(text);
    }

    @Test
    public void releasesAGoodsItemWithTwoSpecificationsThatShowsInStockManagement() throws Exception {
        int store = openedStore("13800000801", "八零一小店");
        // A freight template is created first so the freight picker has a row 0 to choose.
        JsonObject template = new JsonObject();
        template.addProperty("storeId", String.valueOf(store));
        template.addProperty("templateName", "包邮");
        template.addProperty("defaultAmount", "1");
        template.addProperty("amountPrice", "0");
        template.addProperty("addAmount", "1");
        template.addProperty("addAmountPrice", "0");
        String templateId = Backend.post("api/shop/freightTemplate/addOrUpdateFreightTemplate", token(), template).get("data").getAsString();
        ReleaseGoodsActivity release = open();
        View form = release.getWindow().getDecorView();
        addPicture(release);
        ((EditText) release.findViewById(R.id.release_goods_edit)).setText("保温杯");
        release.findViewById(R.id.release_goods_category_btn).performClick();
        // answer completes the started BrandActivity by running the lambda on it. The search
        // narrows the list before row 0 is taken as the category.
        answer(release, BrandActivity.class, brand -> {
            ((EditText) brand.findViewById(R.id.et_search)).setText("日用");
            brand.findViewById(R.id.brand_search_btn).performClick();
            row(brand.getWindow().getDecorView(), R.id.brand_rv, 0).performClick();
        });
        release.findViewById(R.id.release_goods_brand_btn).performClick();
        // The brand list is not searched, and row 2 is the brand the saved listing is later
        // expected to carry.
        answer(release, BrandActivity.class, brand -> row(brand.getWindow().getDecorView(), R.id.brand_rv, 2).performClick());
        release.findViewById(R.id.release_goods_freight_btn).performClick();
        answer(release, ShopTransactionFreightTemplateActivity.class,
                freight -> row(freight.getWindow().getDecorView(), R.id.shop_transaction_freight_template_rv, 0).performClick());
        // The first popup's add text opens a second popup for a new name. After confirming, the
        // test waits until the latest popup differs from that one, then picks row 0 and confirms.
        release.findViewById(R.id.release_goods_classify_btn).performClick();
        popup().findViewById(R.id.ppwindow_release_classify_tv).performClick();
        View add = popup();
        ((EditText) add.findViewById(R.id.et_text)).setText("杯壶");
        add.findViewById(R.id.tv_quedin).performClick();
        Backend.waitFor(() -> popup() != add);
        row(popup(), R.id.ppwindow_release_classify_rv, 0).performClick();
        popup().findViewById(R.id.tv_quedin).performClick();
        assertEquals("杯壶", text(form, R.id.tv_fenlei));
        release.findViewById(R.id.release_goods_detail_btn).performClick();
        // One detail picture is added and awaited before title_more returns to the form.
        answer(release, ReleaseGoodsDetailActivity.class, detail -> {
            TakePhotoImpl.give(picture("detail").getPath());
            detail.findViewById(R.id.release_goods_detail_addpic_btn).performClick();
            popup().findViewById(R.id.ppwindow_album_btn).performClick();
            answer(detail, TakePhotoActivity.class, photo -> { });
            RecyclerView details = detail.findViewById(R.id.release_goods_detail_rv);
            Backend.waitFor(() -> details.getAdapter().getItemCount() == 1);
            detail.findViewById(R.id.title_more).performClick();
        });

        release.findViewById(R.id.release_goods_specifications_btn).performClick();
        View names = popup();
        // Row 1 of the names popup is chosen, and each specification row then shows that name as
        // its label.
        row(names, R.id.ppwindow_release_classify_rv, 1).performClick();
        names.findViewById(R.id.tv_quedin).performClick();
        release.findViewById(R.id.release_goods_add_specifications_btn).performClick();
        RecyclerView specifications = release.findViewById(R.id.release_goods_specifications_rv);
        String[][] typed = {{"红色", "19.9", "10"}, {"蓝色", "29.9", "5"}};
        for (int i = 0; i < 2; i++) {
            View row = laidOut(specifications, i);
            assertEquals("颜色", text(row, R.id.tv_fenlei1));
            type(row, R.id.tv_fenleiname1, typed[i][0]);
            type(row, R.id.et_jiage, typed[i][1]);
            type(row, R.id.et_kucun, typed[i][2]);
        }
        // The form finishes once the server has accepted the listing, so the checks below read the
        // saved result.
        release.findViewById(R.id.release_goods_submit_btn).performClick();
        Backend.waitFor(release::isFinishing);

        // The listing saved last is the new one; the classification is read back through
        // findOneGoods.
        GoodsApi.Listing saved = Backend.server().goods.listings.get(Backend.server().goods.listings.size() - 1);
        assertEquals(store, saved.storeId);
        assertEquals("保温杯", saved.goods.name);
        assertEquals("日用百货", saved.goods.goodsCategoryName);
        assertEquals("蓝月", saved.goods.brandName);
        assertEquals(templateId, saved.feightTemplateId);
        assertEquals("杯壶", Backend.call("GET", "api/shop/goods/findOneGoods", token(), "goodsId", saved.goods.id, "storeId", "" + store)
                .getAsJsonObject("data").get("workbenchStoreGoodsTypeName").getAsString());
        assertFalse(saved.goods.detailMobileHtml.isEmpty());
        assertEquals("蓝色", saved.goods.skus.get(1).sp1);
        assertEquals("29.9", saved.goods.skus.get(1).price.toPlainString());
        // Stock is looked up by sku id, giving 10 and 5 in sku order.
        assertEquals(Arrays.asList(10, 5), Arrays.asList(saved.stock.get(saved.goods.skus.get(0).id), saved.stock.get(saved.goods.skus.get(1).id)));

        StockManageActivity stock = Robolectric.buildActivity(StockManageActivity.class).setup().get();
        View shown = row(stock.getWindow().getDecorView(), R.id.fragment_autarky_of_goods_rv, 0);
        assertEquals("保温杯", text(shown, R.id.item_autarky_of_goods_name));
        // The stock screen sums the item's rows: 10 plus 5 gives 15.
        assertEquals("总库存：15", text(shown, R.id.item_autarky_of_goods_num));
    }

    @Test
    public void refusesADraftWithoutTitleOrPrice() throws Exception {
        openedStore("13800000802", "八零二小店");
        PublishGoodsBean draft = new PublishGoodsBean();
        // The picture list holds one picture and an empty add entry. The draft is stored as JSON
        // under the key ReleaseGoodsActivity so the form opens with it.
        draft.setCommodity(new ArrayList<>(Arrays.asList("a.png", "")));
        FindGoodsCategoryBean.DataBean category = new FindGoodsCategoryBean.DataBean();
        category.setId("3");
        category.setName("日用百货");
        draft.setCommodityCategory(category);
        draft.setProductDetails("d.png");
        draft.setProductDetailsList(Collections.singletonList("d.png"));
        FindGoodsAttributeByTypeBean.DataBean.RowsBean color = new FindGoodsAttributeByTypeBean.DataBean.RowsBean();
        color.setId("2");
        color.setName("颜色");
        draft.setGuige1(color);
        SpecificationsGoodsBean red = new SpecificationsGoodsBean();
        red.setGuige1("颜色");
        red.setGuigename1("红色");
        draft.setSpecificationsGoodsBeans(new ArrayList<>(Collections.singletonList(red)));
        ShareUtils.putString(ZwyApplication.getConText(), "ReleaseGoodsActivity", new Gson().toJson(draft));
        ReleaseGoodsActivity release = open();
        // The restored category label shows the draft was read.
        assertEquals("日用百货", ((android.widget.TextView) release.findViewById(R.id.tv_leimu)).getText().toString());

        release.findViewById(R.id.release_goods_submit_btn).performClick();
        // With no name the click refuses at once. With a name but no price, the refusal toast is
        // waited for.
        assertEquals("请填写商品名称", ShadowToast.getTextOfLatestToast());
        ((EditText) release.findViewById(R.id.release_goods_edit)).setText("无价之宝");
        release.findViewById(R.id.release_goods_submit_btn).performClick();
        Backend.waitFor(() -> "请正确填写商品价格".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(release.isFinishing());
        // No listing with that name reaches the server.
        assertEquals(0, Backend.server().goods.listings.stream().filter(l -> l.goods.name.equals("无价之宝")).count());
    }

    @Test
    public void leavingThePickerKeepsTheFormAndAPictureWhosePathHasASpaceIsUploaded() throws Exception {
        openedStore("13800000803", "八零三小店");
        ReleaseGoodsActivity release = open();
        row(release.getWindow().getDecorView(), R.id.release_goods_rv, 0).findViewById(R.id.item_release_goods_pic_add).performClick();
        popup().findViewById(R.id.ppwindow_album_btn).performClick();
        // A cancelled album pick with null data must leave the grid as it was, with only the add
        // cell.
        shadowOf(release).receiveResult(shadowOf(release).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        RecyclerView pictures = release.findViewById(R.id.release_goods_rv);
        assertEquals(1, pictures.getAdapter().getItemCount());

        // Here the space is in the directory name, not the file name, and the picture must still
        // be taken in.
        File spaced = new File(Files.createTempDirectory("my pictures").toFile(), "goods.png");
        Files.write(spaced.toPath(), new byte[]{8, 1});
        TakePhotoImpl.give(spaced.getPath());
        row(release.getWindow().getDecorView(), R.id.release_goods_rv, 0).findViewById(R.id.item_release_goods_pic_add).performClick();
        popup().findViewById(R.id.ppwindow_album_btn).performClick();
        answer(release, TakePhotoActivity.class, photo -> { });
        Backend.waitFor(() -> pictures.getAdapter().getItemCount() == 2);
    }

    @Test
    public void aPictureIsAddedAgainAfterOneOfFiveIsDeleted() throws Exception {
        openedStore("13800000805", "八零五小店");
        ReleaseGoodsActivity release = open();
        RecyclerView pictures = release.findViewById(R.id.release_goods_rv);
        // getData is the adapter's own list, so the waits below see later changes without fetching
        // it again.
        List<?> shown = ((BaseQuickAdapter<?, ?>) pictures.getAdapter()).getData();
        TakePhotoImpl.give(picture("goods").getPath(), picture("goods").getPath(), picture("goods").getPath(), picture("goods").getPath(), picture("goods").getPath());
        laidOut(pictures, 0).findViewById(R.id.item_release_goods_pic_add).performClick();
        popup().findViewById(R.id.ppwindow_album_btn).performClick();
        answer(release, TakePhotoActivity.class, photo -> { });
        // Five pictures fill the grid, and the empty add entry is gone.
        Backend.waitFor(() -> shown.size() == 5 && !shown.contains(""));
        // Deleting the first picture puts the empty add entry back at position 4, where the next
        // pick is started.
        laidOut(pictures, 0).findViewById(R.id.item_release_goods_pic_del).performClick();
        assertEquals("", shown.get(4));

        TakePhotoImpl.give(picture("goods").getPath());
        laidOut(pictures, 4).findViewById(R.id.item_release_goods_pic_add).performClick();
        popup().findViewById(R.id.ppwindow_album_btn).performClick();
        answer(release, TakePhotoActivity.class, photo -> { });
        Backend.waitFor(() -> shown.size() == 5 && !shown.contains(""));
    }

    @Test
    public void releasesAgainAGoodsItemWithBothOfItsSpecificationNames() throws Exception {
        int store = openedStore("13800000804", "八零四小店");
        // The item comes from another test class with two specification values. Type 1 with
        // goodsId and storeId opens it for release again.
        String id = DistributorActivityTest.releasedInSizes(store, "T恤", new String[]{"白色", "L", "39", "5"});
        ReleaseGoodsActivity again = Robolectric.buildActivity(ReleaseGoodsActivity.class, new Intent().putExtra("type", "1").putExtra("typename", "again")
                .putExtra("goodsId", id).putExtra("storeId", "" + store)).setup().get();
        // The category label is waited for before the submit.
        Backend.waitFor(() -> "日用百货".equals(text(again.getWindow().getDecorView(), R.id.tv_leimu)));
        again.findViewById(R.id.release_goods_submit_btn).performClick();
        Backend.waitFor(again::isFinishing);
        GoodsApi.Goods saved = Backend.server().goods.goods.get(id);
        // Both specification values survive the re-release, in the same order.
        assertEquals(Arrays.asList("白色", "L"), Arrays.asList(saved.skus.get(0).sp1, saved.skus.get(0).sp2));
    }
}
