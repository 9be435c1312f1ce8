package com.jalvetor.zwy.view.fragment;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.app.ZwyApplication;
import com.jalvetor.zwy.server.Backend;
import com.jalvetor.zwy.server.MoneyApi;
import com.jalvetor.zwy.utils.ShareUtils;
import com.jalvetor.zwy.view.activity.ClassifyAllActivity;
import com.jalvetor.zwy.view.activity.ClassifyDetailActivity;
import com.jalvetor.zwy.view.activity.HomeActivity;
import com.jalvetor.zwy.view.activity.LocationAddtessActivity;
import com.jalvetor.zwy.view.activity.ModifyLocationActivity;
import com.jalvetor.zwy.view.activity.SearchActivity;
import com.jalvetor.zwy.view.activity.ShopDetailActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static com.jalvetor.zwy.view.activity.ReceivingAddressActivityTest.laidOut;
import static com.jalvetor.zwy.view.activity.ReceivingAddressActivityTest.row;
import static com.jalvetor.zwy.view.activity.ReceivingAddressActivityTest.text;
import static com.jalvetor.zwy.view.activity.ReleaseGoodsActivityTest.released;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MallFragmentTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        // Starts the backend once before any test in the class, so HomeActivity's first requests
        // have a server to reach; storeAt also calls server() to reach the store records.
        Backend.server();
    }

    /** An opened store of a new user (the app's user now) at the point given, as the store's form sends it; returns its id. */
    static int storeAt(String phone, String name, String latitude, String longitude) throws Exception {
        // The password is "pass" plus the digits after the seventh, e.g. 13800003001 gives
        // pass3001, the same rule mall and the third test use.
        String token = Backend.loginApp(phone, "pass" + phone.substring(7));
        // The addStore response's data is the new store's id, which is the key into the backend's
        // store map; only the name and coordinates vary between tests.
        MoneyApi.Store store = Backend.server().money.stores.get(Backend.call("POST", "api/shop/pmsStore/addStore", token,
                "name", name, "storeClassId", "1", "areaId", "3", "storeAddress", "解放碑1号", "storeLicense", "a.jpg",
                "storeRegistration", "915000", "storeBusinessLicense", name + "公司", "registeredAddress", "重庆",
                "deadlineDate", "2030-01-01 00:00:00", "businessAreaValue", "5", "latitude", latitude, "longitude", longitude)
                .get("data").getAsInt());
        // Writes the state straight into the backend's record rather than through a call, so the
        // store counts as opened for the mall lists below.
        store.storeState = 1;
        return store.id;
    }

    /** HomeActivity as the app opens it for a buyer, with the device at the place given; returns its mall tab's view. */
    static View mall(ActivityController<HomeActivity> home, String buyer, AMapLocation here) throws Exception {
        Backend.loginApp(buyer, "pass" + buyer.substring(7));
        // Clears the saved address so the mall falls back to the device's fix; the third test
        // leaves it in place and relies on the opposite.
        ShareUtils.deleAllNAMEADDRESS(ZwyApplication.getConText());
        AMapLocationClient.setDeviceLocation(here);
        // setup() runs the activity through create, start and resume, so the fragment's view
        // exists by the time it is looked up by its class-name tag.
        return home.setup().get().getSupportFragmentManager().findFragmentByTag(MallFragment.class.getName()).getView();
    }

    /**
     * Each call takes one intent off the shadow's queue, so clicks and next calls must alternate;
     * a click that starts nothing leaves null and fails here.
     */
    static Intent next(ActivityController<HomeActivity> home, Class<?> type) {
        Intent next = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void showsTheBannerCategoriesAndNearbyStoresAndOpensThem() throws Exception {
        // The store sits at exactly the buyer's device point, which is why the distance below
        // reads 0m.
        int store = storeAt("13800003001", "三零零一火锅店", "29.5630", "106.5516");
        released(store, "火锅底料", new String[]{"麻辣", "29.9", "10"});
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class);
        View mall = mall(home, "13800003002", new AMapLocation(29.5630, 106.5516, "重庆市", "重庆市", "渝中区", "解放碑"));
        View shop = row(mall, R.id.mall_rec_rv, 0);
        assertEquals("三零零一火锅店", text(shop, R.id.item_mall_rec_name));
        assertEquals("0m", text(shop, R.id.tv_m));
        assertEquals("火锅底料", text(shop, R.id.item_mall_rec_shop_name));
        // The 29.9 released above is shown with two decimals, as ¥29.90.
        assertEquals("¥29.90", text(shop, R.id.item_mall_rec_shop_price));
        // The location label shows the fix's last field, its place name.
        assertEquals("解放碑", text(mall, R.id.location_name));
        // The banner's first child is its ViewPager; its adapter is set only once banner data
        // arrives, hence the wait before counting pages.
        ViewPager banner = (ViewPager) ((ViewGroup) mall.findViewById(R.id.banner)).getChildAt(0);
        Backend.waitFor(() -> banner.getAdapter() != null);
        assertEquals(3, banner.getAdapter().getCount());

        shop.findViewById(R.id.item_mall_rec_shop_btn).performClick();
        // The shop's detail screen gets the store id as a string extra named type.
        assertEquals("" + store, next(home, ShopDetailActivity.class).getStringExtra("type"));
        row(mall, R.id.mall_classify_rv, 0).performClick();
        Intent category = next(home, ClassifyDetailActivity.class);
        assertEquals("1", category.getStringExtra("id"));
        assertEquals("食品饮料", category.getStringExtra("titleName"));
        // The fourth category row is the all-categories entry and opens ClassifyAllActivity
        // instead of a category's detail.
        assertEquals("全部分类", text(row(mall, R.id.mall_classify_rv, 3), R.id.tv_name));
        row(mall, R.id.mall_classify_rv, 3).performClick();
        next(home, ClassifyAllActivity.class);
        mall.findViewById(R.id.home_search_edit_input).performClick();
        next(home, SearchActivity.class);
        mall.findViewById(R.id.mall_location_rl).performClick();
        // The current place name is handed on so the location screen can show it.
        assertEquals("解放碑", next(home, ModifyLocationActivity.class).getStringExtra("location"));
    }

    @Test
    public void anAddressPickedFromThePlaceSearchListsTheStoresNearestItFirst() throws Exception {
        // One store at the Beijing device point and one far away in Hangzhou; the order of the
        // list tells which point distances are measured from.
        storeAt("13800003003", "三零零三面馆", "39.9090", "116.4590");
        storeAt("13800003004", "三零零四茶馆", "30.2530", "120.1630");
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class);
        View mall = mall(home, "13800003005", new AMapLocation(39.9090, 116.4590, "北京市", "北京市", "朝阳区", "国贸"));
        // Before any pick, the store at the device's point comes first.
        assertEquals("三零零三面馆", text(row(mall, R.id.mall_rec_rv, 0), R.id.item_mall_rec_name));

        mall.findViewById(R.id.mall_location_rl).performClick();
        Intent pick = next(home, ModifyLocationActivity.class);
        ModifyLocationActivity modify = Robolectric.buildActivity(ModifyLocationActivity.class, pick).setup().get();
        modify.findViewById(R.id.rl_search).performClick();
        // peek leaves the intent queued, so getNextStartedActivity on the next line can still take
        // it; toSearch is kept to deliver the result to its request.
        Intent toSearch = shadowOf(modify).peekNextStartedActivityForResult().intent;
        LocationAddtessActivity search = Robolectric.buildActivity(LocationAddtessActivity.class, shadowOf(modify).getNextStartedActivity()).setup().get();
        EditText word = search.findViewById(R.id.location_search_ed);
        RecyclerView found = search.findViewById(R.id.location_vague_rv);
        word.setText("火星基地");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, found.getAdapter().getItemCount());
        word.setText("银泰");
        View place = row(search.getWindow().getDecorView(), R.id.location_vague_rv, 0);
        assertEquals("西湖银泰", text(place, R.id.item_location_city));
        assertEquals("浙江省杭州市上城区", text(place, R.id.item_location_detail));
        place.performClick();
        // Robolectric does not pass results between separately built activities, so the search
        // screen's result is handed to the location screen here.
        shadowOf(modify).receiveResult(toSearch, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertEquals("西湖银泰", text(modify.getWindow().getDecorView(), R.id.tv_loction));

        modify.findViewById(R.id.ll_back).performClick();
        // Pausing before the result and resuming after it mirrors the platform's order, in which
        // onActivityResult comes before onResume.
        home.pause();
        shadowOf(home.get()).receiveResult(pick, shadowOf(modify).getResultCode(), shadowOf(modify).getResultIntent());
        home.resume();
        // Lets delayed main-looper tasks run, such as the reload of the store list for the new
        // place.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView stores = mall.findViewById(R.id.mall_rec_rv);
        // The Hangzhou store moving to the top shows the list is now ordered by distance from the
        // picked place, not from the device.
        Backend.waitFor(() -> text(laidOut(stores, 0), R.id.item_mall_rec_name).equals("三零零四茶馆"));
        assertEquals("西湖银泰", text(mall, R.id.location_name));
    }

    @Test
    public void anAddressSavedBeforeListsItsStoresOnTheFirstShow() throws Exception {
        storeAt("13800003006", "三零零六书店", "36.0671", "120.3826");
        // Logs in without mall(), so the address saved next is not cleared.
        Backend.loginApp("13800003007", "pass3007");
        ShareUtils.putAddressString(ZwyApplication.getConText(), "latitude", "36.0671");
        ShareUtils.putAddressString(ZwyApplication.getConText(), "longitude", "120.3826");
        ShareUtils.putAddressString(ZwyApplication.getConText(), "poiName", "五四广场");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View mall = home.getSupportFragmentManager().findFragmentByTag(MallFragment.class.getName()).getView();
        // Gives the first show's delayed work time to fetch the stores near the saved point.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("三零零六书店", text(row(mall, R.id.mall_rec_rv, 0), R.id.item_mall_rec_name));
    }
}
