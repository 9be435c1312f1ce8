/*
 * Tests freight templates. Each template has default terms per piece count plus per-region terms,
 * and each region row picks provinces from a popup. Helpers type the four price fields of a form
 * or row and fill one region row. The tests add a template with two regions, check how the list
 * renders it, edit its default price and delete it. They check that a second region is refused
 * until the first is filled, and that a template without a name is refused. They also check that
 * two quick deletes each remove their own template.
 */
package com.jalvetor.zwy.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.app.ZwyApplication;
import com.jalvetor.zwy.server.Backend;
import com.jalvetor.zwy.utils.ShareUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static com.jalvetor.zwy.view.activity.ReceivingAddressActivityTest.laidOut;
import static com.jalvetor.zwy.view.activity.ReceivingAddressActivityTest.next;
import static com.jalvetor.zwy.view.activity.ReceivingAddressActivityTest.row;
import static com.jalvetor.zwy.view.activity.ReceivingAddressActivityTest.text;
import static com.jalvetor.zwy.view.activity.ShopManageActivityTest.openedStore;
import static com.jalvetor.zwy.view.activity.SwitchingStoresActivityTest.popup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class ShopTransactionFreightTemplateActivityTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.server();
    }

    /** Types the terms: so many pieces for a price, then a price for each so many more. */
    static void terms(View form, int num, int price, int num1, int price1, String... values) {
        // The four ids are matched to values in order. Fewer than four values throws, and extra
        // values are ignored.
        int[] ids = {num, price, num1, price1};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) form.findViewById(ids[i])).setText(values[i]);
        }
    }

    /** Picks the provinces at the given places (a picked one is unpicked) for the region row. */
    static void region(RecyclerView rows, int row, int... provinces) throws InterruptedException {
        // Waits for the row to exist, since it may appear only after the add click is handled.
        Backend.waitFor(() -> rows.getAdapter().getItemCount() > row);
        laidOut(rows, row).findViewById(R.id.item_shop_transaction_freight_add_address).performClick();
        View picker = popup();
        for (int province : provinces) {
            // Each index clicks that row of the province popup. Clicking a row already picked
            // unpicks it.
            row(picker, R.id.ppwindow_address_rv, province).performClick();
        }
        picker.findViewById(R.id.ppwindow_freight_submit_btn).performClick();
        // The region text becoming non-empty marks the pick as applied before the row's prices are
        // typed.
        Backend.waitFor(() -> text(laidOut(rows, row), R.id.item_shop_transaction_freight_add_address_tv).length() > 0);
        // The first price is 8 plus the row index, added as ints before the string concatenation:
        // row 0 gets 8 and row 1 gets 9. This keeps the regions apart in the asserts. The other
        // terms are 1 piece, then 2 for each 1 more.
        terms(laidOut(rows, row), R.id.item_shop_transaction_freight_add_num, R.id.item_shop_transaction_freight_add_price,
                R.id.item_shop_transaction_freight_add_num1, R.id.item_shop_transaction_freight_add_price1, "1", 8 + row + "", "1", "2");
    }

    @Test
    public void addsATemplateWithTwoRegionsEditsAndDeletesIt() throws Exception {
        int store = openedStore("13800000731", "七三一小店");
        ActivityController<ShopTransactionFreightTemplateActivity> list = Robolectric.buildActivity(ShopTransactionFreightTemplateActivity.class).setup();
        list.get().findViewById(R.id.shop_transaction_freight_template_add_btn).performClick();
        ShopTransactionFreightTemplateAddActivity add = next(list.get(), ShopTransactionFreightTemplateAddActivity.class);
        ((EditText) add.findViewById(R.id.shop_transaction_freight_template_add_name)).setText("普通快递");
        // Default terms are 1 piece for 10, then 5 for each 1 more. The list shows them as
        // 1件内10.00元,每增加1件，增加5.00元.
        terms(add.getWindow().getDecorView(), R.id.shop_transaction_freight_template_add_num, R.id.shop_transaction_freight_template_add_price,
                R.id.shop_transaction_freight_template_add_num1, R.id.shop_transaction_freight_template_add_price1, "1", "10", "1", "5");
        RecyclerView rows = add.findViewById(R.id.shop_transaction_freight_templateadd_rv);
        add.findViewById(R.id.shop_transaction_freight_template_add_btn).performClick();
        region(rows, 0, 0);
        add.findViewById(R.id.shop_transaction_freight_template_add_btn).performClick();
        // The asserts expect row 1 to end with province 1 only (浙江省). Province 0 already counts as
        // picked there, so clicking it unpicks it.
        region(rows, 1, 0, 1);
        add.findViewById(R.id.shop_transaction_freight_templateadd_submit).performClick();
        Backend.waitFor(add::isFinishing);

        // Cycling the list screen is what makes it show the new template.
        list.pause().resume();
        View root = list.get().getWindow().getDecorView();
        View shown = row(root, R.id.shop_transaction_freight_template_rv, 0);
        assertEquals("普通快递", text(shown, R.id.item_shop_transaction_freight_title));
        assertEquals("1件内10.00元,每增加1件，增加5.00元", text(shown, R.id.item_shop_transaction_freight_template_default_freight));
        View second = row(shown, R.id.item_shop_transaction_freight_template_rv, 1);
        assertEquals("浙江省", text(second, R.id.item_shop_transaction_freight_template_address));
        // The second region shows 9.00, which is 8 plus its row index 1.
        assertEquals("1件内9.00元，每增加1件，增加2.00元", text(second, R.id.item_shop_transaction_freight_template_address_freight));
        assertEquals("广东省", text(row(shown, R.id.item_shop_transaction_freight_template_rv, 0), R.id.item_shop_transaction_freight_template_address));

        shown.findViewById(R.id.item_shop_transaction_freight_template_bianji).performClick();
        ShopTransactionFreightTemplateAddActivity edit = next(list.get(), ShopTransactionFreightTemplateAddActivity.class);
        EditText price = edit.findViewById(R.id.shop_transaction_freight_template_add_price);
        // Waits for the edit form to be filled from the saved template before its default price is
        // changed.
        Backend.waitFor(() -> price.length() > 0);
        price.setText("6");
        row(edit.getWindow().getDecorView(), R.id.shop_transaction_freight_templateadd_rv, 1);
        edit.findViewById(R.id.shop_transaction_freight_templateadd_submit).performClick();
        Backend.waitFor(edit::isFinishing);
        list.pause().resume();
        RecyclerView templates = list.get().findViewById(R.id.shop_transaction_freight_template_rv);
        // Only the default first price changed, from 10 to 6, and it shows as 6.00.
        Backend.waitFor(() -> text(laidOut(templates, 0), R.id.item_shop_transaction_freight_template_default_freight).startsWith("1件内6.00元"));
        String token = ShareUtils.getString(ZwyApplication.getConText(), "userToken", "");
        JsonArray saved = Backend.call("GET", "api/shop/freightTemplate/findFreightTemplateDetails", token, "storeId", String.valueOf(store)).getAsJsonArray("data");
        assertEquals(1, saved.size());
        // Index 1 of freightTemplateVoList is the second region, whose amountPrice is still 9.00
        // after the edit.
        JsonObject zhejiang = saved.get(0).getAsJsonObject().getAsJsonArray("freightTemplateVoList").get(1).getAsJsonObject();
        assertEquals("9.00", zhejiang.get("amountPrice").getAsString());

        laidOut(templates, 0).findViewById(R.id.item_shop_transaction_freight_template_del).performClick();
        // One delete click removes the template without any confirm dialog, and the backend list
        // is then empty as well.
        Backend.waitFor(() -> templates.getAdapter().getItemCount() == 0);
        assertEquals(0, Backend.call("GET", "api/shop/freightTemplate/findFreightTemplateDetails", token, "storeId", String.valueOf(store)).getAsJsonArray("data").size());
    }

    @Test
    public void refusesAnotherRegionBeforeTheLastIsFilledAndATemplateWithoutName() throws Exception {
        openedStore("13800000732", "七三二小店");
        // Built directly with freightState 0 and the current store id, as a string, in its intent.
        ShopTransactionFreightTemplateAddActivity add = Robolectric.buildActivity(ShopTransactionFreightTemplateAddActivity.class,
                new Intent().putExtra("freightState", 0).putExtra("storeId", "" + ShareUtils.getInt(ZwyApplication.getConText(), "storeId", 0))).setup().get();
        RecyclerView rows = add.findViewById(R.id.shop_transaction_freight_templateadd_rv);
        add.findViewById(R.id.shop_transaction_freight_template_add_btn).performClick();
        Backend.waitFor(() -> rows.getAdapter().getItemCount() == 1);
        laidOut(rows, 0);
        add.findViewById(R.id.shop_transaction_freight_template_add_btn).performClick();
        // A second add while row 0 is still blank is refused with this toast.
        assertEquals("请先填写新增信息", ShadowToast.getTextOfLatestToast());
        Backend.waitFor(() -> true);
        // After one more pass through waitFor, the list still holds a single row.
        assertEquals(1, rows.getAdapter().getItemCount());

        // Filling row 0 with province 2 leaves only the name blank, so the submit is refused for
        // the name.
        region(rows, 0, 2);
        add.findViewById(R.id.shop_transaction_freight_templateadd_submit).performClick();
        Backend.waitFor(() -> "请填写模板名称".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(add.isFinishing());
    }

    @Test
    public void twoQuickDeletesRemoveTheirOwnTemplates() throws Exception {
        int store = openedStore("13800003606", "三六零六小店");
        String token = ShareUtils.getString(ZwyApplication.getConText(), "userToken", "");
        // Three templates are posted straight to the backend with the same terms, so only their
        // names 甲, 乙 and 丙 tell them apart.
        for (String name : new String[]{"甲", "乙", "丙"}) {
            Map<String, String> template = new HashMap<>();
            template.put("storeId", "" + store);
            template.put("templateName", name);
            template.put("defaultAmount", "1");
            template.put("amountPrice", "10");
            template.put("addAmount", "1");
            template.put("addAmountPrice", "5");
            Backend.post("api/shop/freightTemplate/addOrUpdateFreightTemplate", token, template);
        }
        ShopTransactionFreightTemplateActivity list = Robolectric.buildActivity(ShopTransactionFreightTemplateActivity.class).setup().get();
        RecyclerView templates = list.findViewById(R.id.shop_transaction_freight_template_rv);
        // Fetching row 2 makes sure all three templates are listed before anything else happens.
        row(list.getWindow().getDecorView(), R.id.shop_transaction_freight_template_rv, 2);
        // The screen loads its list twice on opening (create and resume); both loads are let in.
        long loaded = System.currentTimeMillis() + 300;
        Backend.waitFor(() -> System.currentTimeMillis() > loaded);
        // Rows 0 (甲) and 1 (乙) are deleted back to back without waiting. Each delete must remove
        // its own template, so only 丙 is left.
        laidOut(templates, 0).findViewById(R.id.item_shop_transaction_freight_template_del).performClick();
        laidOut(templates, 1).findViewById(R.id.item_shop_transaction_freight_template_del).performClick();
        Backend.waitFor(() -> templates.getAdapter().getItemCount() == 1);
        assertEquals("丙", text(laidOut(templates, 0), R.id.item_shop_transaction_freight_title));
    }
}
