/*
 * Drives the receiving-address screens against the test backend. Each test logs in with a
 * different phone number, works the address list or the add/edit form through clicks and typed
 * text, and then checks two things: what the screens show and what the server's own address list
 * returns. The static helpers are reused by other test classes. next builds the screen an activity
 * just started. row and named wait on a RecyclerView and then lay it out so a row's view exists.
 * text reads a TextView, and addresses reads the account's saved rows straight from the server.
 */
package com.jalvetor.zwy.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.FindUserAllAddrBean;
import com.jalvetor.zwy.server.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReceivingAddressActivityTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        // Runs once before the class's first test, so the backend is up for every test here; the
        // value it returns is not kept.
        Backend.server();
    }

    /** The screen that the activity started last, as the system would start it. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity takes the recorded start intent off the shadow, so one start can
        // be turned into a screen only once; setup then takes the new activity through its
        // start-up lifecycle.
        return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /** The view of a list's row, once the list holds that row. */
    public static View row(View root, int listId, int position) throws InterruptedException {
        RecyclerView list = root.findViewById(listId);
        // The adapter can still be null or short while the screen's request is in flight. The
        // count must exceed the position, so position 1 needs at least two rows.
        Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        return laidOut(list, position);
    }

    /** A list's first row, once the list shows that name there. */
    static View named(View root, int listId, String name) throws InterruptedException {
        RecyclerView list = root.findViewById(listId);
        // This waits on the text rather than the count, because a list still holding rows from an
        // earlier choice would already pass a count check.
        Backend.waitFor(() -> list.getAdapter().getItemCount() > 0 && name.equals(text(laidOut(list, 0), R.id.item_address_provice_name)));
        return laidOut(list, 0);
    }

    /**
     * Measures and lays the list out at an exact 480 by 1600 size so RecyclerView binds holders
     * for the rows that fit. Without a layout pass, findViewHolderForAdapterPosition gives null
     * for unbound rows and itemView throws. Callers lay out again after each change, since one
     * pass reflects the adapter only as it stood then.
     */
    public static View laidOut(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Asks for page 1 with at most ten rows and returns data.rows, so an account with more than
     * ten addresses would show only its first ten here.
     */
    static JsonArray addresses(String token) throws Exception {
        return Backend.call("GET", "api/shop/userReceiveAddress/findUserAllAddr", token, "pageNum", "1", "pageSize", "10")
                .getAsJsonObject("data").getAsJsonArray("rows");
    }

    @Test
    public void addsAnAddressPickedFromTheRegionLists() throws Exception {
        String token = Backend.loginApp("13800000401", "pass0401");
        ActivityController<ReceivingAddressActivity> list = Robolectric.buildActivity(ReceivingAddressActivity.class).setup();
        // title_more on the list opens the add form, and next turns the intent it started into a
        // live InsterAddressActivity.
        list.get().findViewById(R.id.title_more).performClick();
        InsterAddressActivity add = next(list.get(), InsterAddressActivity.class);

        ((EditText) add.findViewById(R.id.address_name_et)).setText("张三");
        ((EditText) add.findViewById(R.id.address_phone_et)).setText("13900000401");
        add.findViewById(R.id.rl_address).performClick();
        // rl_address opens the region picker as a popup window, so its views are reached through
        // the application shadow's latest popup, not through the activity.
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The picker first loads the first province's cities; a tap before they came would race them.
        named(picker, R.id.ppwindow_address_city_rv, "深圳市");
        // Province row 1 differs from the province loaded first. Its cities replace the earlier
        // ones, and named waits for that before the tap.
        row(picker, R.id.ppwindow_address_province_rv, 1).performClick();
        named(picker, R.id.ppwindow_address_city_rv, "杭州市").performClick();
        named(picker, R.id.ppwindow_address_area_rv, "西湖区").performClick();
        TextView where = add.findViewById(R.id.address_location_content);
        // The location text can arrive after the area tap, so the test waits for any text first.
        // The expected value joins province, city and area with commas.
        Backend.waitFor(() -> where.length() > 0);
        assertEquals("浙江省,杭州市,西湖区", where.getText().toString());
        ((EditText) add.findViewById(R.id.address_detail_content)).setText("文三路1号");
        ((Switch) add.findViewById(R.id.sh_moren)).setChecked(true);
        add.findViewById(R.id.tv_saveaddress).performClick();
        // The form finishes itself once the server has answered the save, so waiting on
        // isFinishing keeps the list check from running before the address exists.
        Backend.waitFor(add::isFinishing);

        // Pausing and resuming the list makes it load again, and that reload is how the new
        // address reaches row 0.
        list.pause().resume();
        View shown = row(list.get().getWindow().getDecorView(), R.id.receiving_address_rv, 0);
        assertEquals("张三", ((TextView) shown.findViewById(R.id.item_receiving_address_name)).getText().toString());
        assertEquals("文三路1号", ((TextView) shown.findViewById(R.id.item_receiving_address_content)).getText().toString());
        // The marker shows because the switch was on. The server row confirms it with
        // defaultStatus 1, and stores province and region as separate fields.
        assertEquals(View.VISIBLE, shown.findViewById(R.id.item_receiving_address_default).getVisibility());
        JsonObject saved = addresses(token).get(0).getAsJsonObject();
        assertEquals("浙江省", saved.get("province").getAsString());
        assertEquals("西湖区", saved.get("region").getAsString());
        assertEquals(1, saved.get("defaultStatus").getAsInt());
    }

    /**
     * Saves an address through the server API with a fixed phone and region and a detail built
     * from the name, so name X gives detail "X路1号". isDefault goes as the string "1" or "0".
     */
    static void save(String token, String name, String isDefault) throws Exception {
        Backend.call("POST", "api/shop/userReceiveAddress/saveUserAddr", token, "name", name, "phoneNumber", "13900000403",
                "province", "广东省", "city", "深圳市", "region", "南山区", "detailAddress", name + "路1号", "defaultStatus", isDefault);
    }

    /**
     * Throws if the id is missing from the view or is not a TextView.
     */
    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Reads through the screen's decor view, so any view in the activity's window can be found.
     */
    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    @Test
    public void editsAnAddressIntoTheDefaultAndDeletesAnother() throws Exception {
        String token = Backend.loginApp("13800000403", "pass0403");
        // The first address is saved as default and the second is not. The test expects row 1 to
        // hold the second, as the name check after the tap confirms.
        save(token, "甲", "1");
        save(token, "乙", "0");
        ActivityController<ReceivingAddressActivity> screen = Robolectric.buildActivity(ReceivingAddressActivity.class).setup();
        ReceivingAddressActivity list = screen.get();
        View root = list.getWindow().getDecorView();

        // rl_bianji opens the form already filled with that row's address.
        row(root, R.id.receiving_address_rv, 1).findViewById(R.id.rl_bianji).performClick();
        InsterAddressActivity edit = next(list, InsterAddressActivity.class);
        EditText name = edit.findViewById(R.id.address_name_et);
        assertEquals("乙", name.getText().toString());
        name.setText("乙二");
        ((Switch) edit.findViewById(R.id.sh_moren)).setChecked(true);
        edit.findViewById(R.id.tv_saveaddress).performClick();
        Backend.waitFor(edit::isFinishing);

        screen.pause().resume();
        RecyclerView rows = list.findViewById(R.id.receiving_address_rv);
        // The reload keeps two rows and changes only their order, so the wait is on row 0's name
        // rather than on the count.
        Backend.waitFor(() -> "乙二".equals(text(laidOut(rows, 0), R.id.item_receiving_address_name)));
        assertEquals(View.VISIBLE, row(root, R.id.receiving_address_rv, 0).findViewById(R.id.item_receiving_address_default).getVisibility());
        View first = row(root, R.id.receiving_address_rv, 1);
        assertEquals("甲", text(first, R.id.item_receiving_address_name));
        // After the edit, only the new default keeps a visible marker; the former default drops to
        // row 1 as INVISIBLE.
        assertEquals(View.INVISIBLE, first.findViewById(R.id.item_receiving_address_default).getVisibility());

        first.findViewById(R.id.item_receiving_address_del).performClick();
        // The adapter falling to one row signals the delete went through. The server list then
        // confirms that the one address left is the edited default.
        Backend.waitFor(() -> rows.getAdapter().getItemCount() == 1);
        JsonArray left = addresses(token);
        assertEquals(1, left.size());
        assertEquals("乙二", left.get(0).getAsJsonObject().get("name").getAsString());
        assertEquals(1, left.get(0).getAsJsonObject().get("defaultStatus").getAsInt());
    }

    @Test
    public void refusesAnAddressWithoutNameOrPhone() throws Exception {
        String token = Backend.loginApp("13800000402", "pass0402");
        // An empty id extra opens the form for a new address. Location and detail are filled so
        // that only the name or the phone can fail.
        InsterAddressActivity add = Robolectric.buildActivity(InsterAddressActivity.class,
                new Intent().putExtra("id", "")).setup().get();
        ((TextView) add.findViewById(R.id.address_location_content)).setText("浙江省,杭州市,西湖区");
        ((EditText) add.findViewById(R.id.address_detail_content)).setText("文三路1号");

        ((EditText) add.findViewById(R.id.address_phone_et)).setText("13900000402");
        // The refusal happens on the click itself, so the toast is read at once without waiting.
        add.findViewById(R.id.tv_saveaddress).performClick();
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.address_name_et)).setText("李四");
        ((EditText) add.findViewById(R.id.address_phone_et)).setText("");
        add.findViewById(R.id.tv_saveaddress).performClick();
        assertEquals("电话号码不能为空", ShadowToast.getTextOfLatestToast());

        // Passes once through Backend.waitFor with a condition already true, then checks that the
        // form stayed open and the server holds no address.
        Backend.waitFor(() -> true);
        assertFalse(add.isFinishing());
        assertEquals(0, addresses(token).size());
    }

    @Test
    public void showsTheServersAnswerWhenTheEditedAddressIsGone() throws Exception {
        String token = Backend.loginApp("13800000405", "pass0405");
        save(token, "戊", "0");
        // The address is read back from the server so its id and fields can fill the form's
        // extras, converted with Gson into the row bean the form expects under "date".
        JsonObject gone = addresses(token).get(0).getAsJsonObject();
        InsterAddressActivity edit = Robolectric.buildActivity(InsterAddressActivity.class, new Intent()
                .putExtra("id", gone.get("id").getAsString())
                .putExtra("date", new Gson().fromJson(gone, FindUserAllAddrBean.DataBean.RowsBean.class))).setup().get();
        // The delete happens only after the form opened with the address, so the form holds an id
        // the server no longer has.
        Backend.call("POST", "api/shop/userReceiveAddress/deleteUserAddress", token, "id", gone.get("id").getAsString());

        edit.findViewById(R.id.tv_saveaddress).performClick();
        // The form shows the server's own message, stays open and saves nothing.
        Backend.toast("收货地址不存在");
        assertFalse(edit.isFinishing());
        assertEquals(0, addresses(token).size());
    }

    @Test
    public void aCityOfAProvinceWithFewerCitiesIsPickedAfterAFartherCity() throws Exception {
        Backend.loginApp("13800000407", "pass0407");
        InsterAddressActivity add = Robolectric.buildActivity(InsterAddressActivity.class,
                new Intent().putExtra("id", "")).setup().get();
        add.findViewById(R.id.rl_address).performClick();
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        named(picker, R.id.ppwindow_address_city_rv, "深圳市");
        // City row 1 of the first province is picked first and its areas are waited on, so the
        // picker holds a city position past 0 when the province changes.
        row(picker, R.id.ppwindow_address_city_rv, 1).performClick();
        named(picker, R.id.ppwindow_address_area_rv, "天河区");
        // The second province's cities then replace the list. Picking its first city and area must
        // yield that province's names in the location text.
        row(picker, R.id.ppwindow_address_province_rv, 1).performClick();
        named(picker, R.id.ppwindow_address_city_rv, "杭州市").performClick();
        named(picker, R.id.ppwindow_address_area_rv, "西湖区").performClick();
        Backend.waitFor(() -> text(add, R.id.address_location_content).length() > 0);
        assertEquals("浙江省,杭州市,西湖区", text(add, R.id.address_location_content));
    }
}
