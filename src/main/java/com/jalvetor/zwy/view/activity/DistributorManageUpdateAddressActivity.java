/*
 * Lets a user edit the regions a distributor covers and hands the result back to the caller.
 * Regions passed in the launching Intent seed a lower list whose rows can be deleted. A first
 * popup offers four levels; tapping one calls findRegionChoose, which fetches that level's regions
 * into a second popup. Taps there either toggle a pending pick in addressBeanList1 (levels 2 to 4
 * go through mHandler) or drill one level deeper. The ids list is shared by all of these paths so
 * a region already held is not added twice. Popup submit appends pending picks to the lower list,
 * and the bottom submit button returns that list.
 */
package com.jalvetor.zwy.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.adapter.DistributorUpdateAddressAdapter;
import com.jalvetor.zwy.adapter.PpwindoAddressAdapter;
import com.jalvetor.zwy.bean.DistributorManageUpdateAddressBean;
import com.jalvetor.zwy.bean.FindRegionChooseBean;
import com.jalvetor.zwy.bean.ToDistributionManageBean;
import com.jalvetor.zwy.netsubscribe.HttpSubscribe;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultListener;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultSub;
import com.jalvetor.zwy.weiget.CommonPopupWindow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DistributorManageUpdateAddressActivity extends WorkActivity {
    private TextView titleName;
    private TextView titleBg;
    private TextView titleBack;
    private RelativeLayout titleBackBtn;
    /**
     * Read from the "newDistributor" extra; it decides which of the two result shapes the bottom
     * submit button sends back.
     */
    private boolean newDistributor = false;
    /**
     * Sent as storeGoodsInfoId in every region request made by findRegionChoose.
     */
    private String supplyStoreGoodsInfoId;

    private TextView distributor_manage_user_submit_btn;
    private TextView distributor_manage_update_address_btn;
    private RelativeLayout distributor_manage_update_rl;
    //经营区域
    private TextView ppwindow_operating_area_kilometre;
    private TextView ppwindow_operating_area_provice;
    private TextView ppwindow_operating_area_city;
    private TextView ppwindow_operating_area_area;
    //选择经营区域
    //addressBeanList 接口返回  addressBeanList1选择的已存在
    private CommonPopupWindow addressPopupWindow;
    private CommonPopupWindow commonPopupWindow;
    private TextView ppwindow_distributor_title;
    private TextView ppwindow_distributor_cancel;
    private TextView ppwindow_distributor_submit;
    private RecyclerView ppwindow_distributor_rv;
    private LinearLayoutManager layoutManager;
    private PpwindoAddressAdapter addressAdapter;

    private RecyclerView distributor_manage_update_address_rv;
    private LinearLayoutManager addressLayoutManager;
    private DistributorUpdateAddressAdapter updateAddressAdapter;//接口返回添加新的的省市区


    /**
     * Latest non-empty region list returned by findRegionChoose, also handed to addressAdapter;
     * the type "1" click path and handler cases 111 and 112 index it by adapter position.
     */
    private List<FindRegionChooseBean.DataBean> mData = new ArrayList<FindRegionChooseBean.DataBean>();
    /**
     * Level ("1" to "4") of the last request made. It is set when the request is sent, not when it
     * returns, and the popup click listener routes taps by it.
     */
    private String type = "";
    /**
     * Ids, as strings, of regions in the lower list plus the pending picks; the pick paths check
     * it so the same region is not added twice.
     */
    private List<String> ids = new ArrayList<String>();
    /**
     * Rows of the lower list, seeded in findById from the Intent and extended each time the picker
     * popup is submitted.
     */
    private List<DistributorManageUpdateAddressBean> addressBeanList = new ArrayList<DistributorManageUpdateAddressBean>();
    /**
     * Regions picked in the open popup and not yet submitted; cleared on cancel, and on submit
     * once moved into addressBeanList.
     */
    private List<DistributorManageUpdateAddressBean> addressBeanList1 = new ArrayList<DistributorManageUpdateAddressBean>();

    /**
     * Regions passed in through the "distributorRegionList" extra; null when the caller sends
     * none.
     */
    private List<ToDistributionManageBean.DataBean.DistributorRegionListBean> distributorRegionListBeans = new ArrayList<ToDistributionManageBean.DataBean.DistributorRegionListBean>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before init, because findById looks its views up in it. init must
        // run before initLsn, which attaches listeners to the views and adapters init creates.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distributor_manage_update_address);
        init();
        initLsn();
    }

    /**
     * Besides binding views, reads the three extras. Each passed region is copied into
     * addressBeanList and its id is recorded in ids, so those regions start in the lower list and
     * cannot be picked a second time.
     */
    private void findById() {
        titleName = (TextView) findViewById(R.id.title_name);
        titleBg = (TextView) findViewById(R.id.title_bg);
        titleBack = (TextView) findViewById(R.id.title_back);
        titleBackBtn = (RelativeLayout) findViewById(R.id.title_back_btn);
        distributor_manage_user_submit_btn = (TextView) findViewById(R.id.distributor_manage_user_submit_btn);
        distributor_manage_update_address_btn = (TextView) findViewById(R.id.distributor_manage_update_address_btn);
        distributor_manage_update_rl = (RelativeLayout) findViewById(R.id.distributor_manage_update_rl);
        distributor_manage_update_address_rv = (RecyclerView) findViewById(R.id.distributor_manage_update_address_rv);
        titleName.setText("分销区域");
        titleName.setTextColor(Color.WHITE);
        titleBack.setBackgroundResource(R.mipmap.back_icon_white);
        titleBg.setBackgroundColor(Color.parseColor("#027FFF"));

        Intent intent = getIntent();
        newDistributor = intent.getBooleanExtra("newDistributor", false);
        supplyStoreGoodsInfoId = getIntent().getStringExtra("supplyStoreGoodsInfoId");
        distributorRegionListBeans = (List<ToDistributionManageBean.DataBean.DistributorRegionListBean>) getIntent().getSerializableExtra("distributorRegionList");
        // getSerializableExtra returns null when the extra is absent, so an empty lower list is
        // the result when nothing is passed.
        if (distributorRegionListBeans != null && distributorRegionListBeans.size() > 0) {
            for (int i = 0; i < distributorRegionListBeans.size(); i++) {
                ids.add(distributorRegionListBeans.get(i).getId());
                DistributorManageUpdateAddressBean addressBean = new DistributorManageUpdateAddressBean();
                addressBean.setId(distributorRegionListBeans.get(i).getId() + "");
                addressBean.setName(distributorRegionListBeans.get(i).getName());
                addressBeanList.add(addressBean);
            }
        }
    }

    /**
     * Builds the full-screen picker popup whose list is filled by findRegionChoose. getChildView
     * binds the title, cancel, submit and list views that initPpwindowAddressRv and initLsn use,
     * which is why init calls this method before both of them.
     */
    private void initAddressPpWindow() {
        commonPopupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.ppwindow_distributor_address)
                .setOutsideTouchable(false)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        ppwindow_distributor_title = (TextView) view.findViewById(R.id.ppwindow_distributor_title);
                        ppwindow_distributor_cancel = (TextView) view.findViewById(R.id.ppwindow_distributor_cancel);
                        ppwindow_distributor_submit = (TextView) view.findViewById(R.id.ppwindow_distributor_submit);
                        ppwindow_distributor_rv = (RecyclerView) view.findViewById(R.id.ppwindow_distributor_rv);
                        ppwindow_distributor_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                commonPopupWindow.dismiss();
                                // Cancelling discards the pending picks and the drill-down name
                                // prefix, so nothing reaches addressBeanList. The ids of the
                                // pending picks are removed from ids as well.
                                address = new StringBuffer();
                                for (int i = 0; i < addressBeanList1.size(); i++) {
                                    ids.remove(addressBeanList1.get(i).getId());
                                }
                                addressBeanList1.clear();
                            }
                        });
                    }
                }).create();
    }

    /**
     * Gives the picker popup's RecyclerView a vertical layout and a new PpwindoAddressAdapter; the
     * adapter's data is replaced on each successful findRegionChoose.
     */
    private void initPpwindowAddressRv() {
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        ppwindow_distributor_rv.setLayoutManager(layoutManager);
        addressAdapter = new PpwindoAddressAdapter();
        ppwindow_distributor_rv.setAdapter(addressAdapter);
    }


    /**
     * Sets up the lower list that shows addressBeanList; deletions go through the item child
     * listener set in initLsn.
     */
    private void initAddressRv() {
        addressLayoutManager = new LinearLayoutManager(this);
        addressLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        distributor_manage_update_address_rv.setLayoutManager(addressLayoutManager);
        updateAddressAdapter = new DistributorUpdateAddressAdapter();
        distributor_manage_update_address_rv.setAdapter(updateAddressAdapter);
        updateAddressAdapter.setNewData(addressBeanList);
    }

    //经营区域ppwindow
    private void initAddressStatePpWindow() {
        addressPopupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.ppwindow_operating_area)
                .setOutsideTouchable(false)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        TextView ppwindow_operating_area_cancel = (TextView) view.findViewById(R.id.ppwindow_operating_area_cancel);
                        ppwindow_operating_area_kilometre = (TextView) view.findViewById(R.id.ppwindow_operating_area_kilometre);
                        ppwindow_operating_area_provice = (TextView) view.findViewById(R.id.ppwindow_operating_area_provice);
                        ppwindow_operating_area_city = (TextView) view.findViewById(R.id.ppwindow_operating_area_city);
                        ppwindow_operating_area_area = (TextView) view.findViewById(R.id.ppwindow_operating_area_area);
                        ppwindow_operating_area_kilometre.setText("全国");
                        ppwindow_operating_area_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                addressPopupWindow.dismiss();
                            }
                        });
                    }
                }).create();
    }


    @Override
    protected void init() {
        // The order matters: views and extras first, then both popups so their child views exist,
        // then the adapters that use those views.
        findById();
        initAddressStatePpWindow();//经营区域ppwindow
        initAddressPpWindow();//省市区ppwindow
        initPpwindowAddressRv();//PPwindow中的省市区
        initAddressRv();//接口返回添加新的
    }

    @Override
    protected void initLsn() {
        // Each view gets its own updateOnClickLsn, and all of them dispatch through its switch on
        // the view id.
        titleBackBtn.setOnClickListener(new updateOnClickLsn());
        distributor_manage_update_address_btn.setOnClickListener(new updateOnClickLsn());
        distributor_manage_user_submit_btn.setOnClickListener(new updateOnClickLsn());
        ppwindow_operating_area_kilometre.setOnClickListener(new updateOnClickLsn());
        ppwindow_operating_area_provice.setOnClickListener(new updateOnClickLsn());
        ppwindow_operating_area_city.setOnClickListener(new updateOnClickLsn());
        ppwindow_operating_area_area.setOnClickListener(new updateOnClickLsn());
        ppwindow_distributor_submit.setOnClickListener(new updateOnClickLsn());
        updateAddressAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // Deleting a row first removes its id from ids, so the region can be picked
                    // again later. The row is then dropped from the adapter's data, and only that
                    // position is notified.
                    case R.id.item_scope_business_address_del:
                        for (int i = 0; i < ids.size(); i++) {
                            if (ids.get(i).equals(updateAddressAdapter.getData().get(position).getId())) {
                                ids.remove(i);
                            }
                        }
                        updateAddressAdapter.getData().remove(position);
                        updateAddressAdapter.notifyItemRemoved(position);
                        // Prints the remaining row ids to standard output after each delete.
                        for (int i = 0; i < updateAddressAdapter.getData().size(); i++) {
                            System.out.println("-----:" + updateAddressAdapter.getData().get(i).getId());
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        // Routes a tap in the picker popup by the level last requested. Levels 2 to 4 post a
        // Message to mHandler with a code of 110, 111 or 112 and the tapped position as its obj,
        // so the toggle runs later from the main thread's queue.
        addressAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (type.equals("2")) {
                    //省
                    Message message = Message.obtain();
                    message.what = 110;
                    message.obj = position;
                    mHandler.sendMessage(message);
                } else if (type.equals("3")) {
                    //市
                    Message message = Message.obtain();
                    message.what = 111;
                    message.obj = position;
                    mHandler.sendMessage(message);
                } else if (type.equals("4")) {
                    Message message = Message.obtain();
                    message.what = 112;
                    message.obj = position;
                    mHandler.sendMessage(message);
                } else if (type.equals("1")) {
                    // Choosing the nationwide entry replaces every collected id with the single id
                    // "0" and picks it like any region. The rows already shown in the lower list
                    // are left as they are.
                    if (!ids.contains("0")) {
                        mData.get(position).setSeleted(true);
                        addressAdapter.notifyItemChanged(position);
                        DistributorManageUpdateAddressBean addressBean = new DistributorManageUpdateAddressBean();
                        addressBean.setId("0");
                        addressBean.setName(mData.get(position).getFullName());
                        addressBeanList1.add(addressBean);
                    }
                    ids.clear();
                    ids.add("0");//设置全国id为0
                }
            }
        });
    }

    /**
     * Handles picker taps for levels 2 to 4. Each case toggles the row: a selected row is
     * unselected, and its id is dropped from ids and its bean from addressBeanList1; an unselected
     * row is selected and, if its id is new, added to both. The row is then redrawn.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //省
                case 110:
                    // obj was stored as a boxed position, so it is cast back to int here.
                    int proviceId = (int) msg.obj;
                    if (addressAdapter.getData().get(proviceId).isSeleted()) {
                        addressAdapter.getData().get(proviceId).setSeleted(false);
                        // Pending picks are only touched when the id is in ids. A row whose id
                        // came from elsewhere, such as the lower list, is just unselected.
                        if (ids.contains(addressAdapter.getData().get(proviceId).getId() + "")) {
                            ids.remove(addressAdapter.getData().get(proviceId).getId() + "");
                            for (int i = 0; i < addressBeanList1.size(); i++) {
                                if (addressBeanList1.get(i).getId().equals(addressAdapter.getData().get(proviceId).getId() + "")) {
                                    addressBeanList1.remove(i);
                                }
                            }
                        }
                    } else {
                        addressAdapter.getData().get(proviceId).setSeleted(true);
                        if (!ids.contains(addressAdapter.getData().get(proviceId).getId() + "")) {
                            ids.add(addressAdapter.getData().get(proviceId).getId() + "");
                            DistributorManageUpdateAddressBean addressBean = new DistributorManageUpdateAddressBean();
                            addressBean.setId(addressAdapter.getData().get(proviceId).getId() + "");
                            // A province pick is named by its full name alone, since province
                            // lists are fetched without a parent and address stays empty.
                            addressBean.setName(addressAdapter.getData().get(proviceId).getFullName());
                            addressBeanList1.add(addressBean);
                        }
                    }
                    addressAdapter.notifyItemChanged(proviceId);
                    break;
                case 111:
                    //市
                    int cityId = (int) msg.obj;
                    // In a city list, a row whose deep is "0" is not picked. Its name and a comma
                    // go onto address, and the cities under its id are fetched, replacing the
                    // popup's rows. For example, tapping a row named A makes address "A,", and
                    // picking B afterwards names the bean "A,B".
                    if (mData.get(cityId).getDeep().equals("0")) {
                        address.append(mData.get(cityId).getFullName() + ",");
                        findRegionChoose(supplyStoreGoodsInfoId, "3", mData.get(cityId).getId() + "", true);
                    } else {
                        if (addressAdapter.getData().get(cityId).isSeleted()) {
                            addressAdapter.getData().get(cityId).setSeleted(false);
                            if (ids.contains(addressAdapter.getData().get(cityId).getId() + "")) {
                                ids.remove(addressAdapter.getData().get(cityId).getId() + "");
                                for (int i = 0; i < addressBeanList1.size(); i++) {
                                    if (addressBeanList1.get(i).getId().equals(addressAdapter.getData().get(cityId).getId() + "")) {
                                        addressBeanList1.remove(i);
                                    }
                                }
                            }
                        } else {
                            addressAdapter.getData().get(cityId).setSeleted(true);
                            if (!ids.contains(addressAdapter.getData().get(cityId).getId() + "")) {
                                ids.add(addressAdapter.getData().get(cityId).getId() + "");
                                DistributorManageUpdateAddressBean addressBean = new DistributorManageUpdateAddressBean();
                                addressBean.setId(addressAdapter.getData().get(cityId).getId() + "");
                                // The name carries the drill-down prefix built in address, so the
                                // lower list shows the full path of the pick.
                                addressBean.setName(address.toString() + addressAdapter.getData().get(cityId).getFullName());
                                addressBeanList1.add(addressBean);
                            }
                        }
                        addressAdapter.notifyItemChanged(cityId);
                    }
                    break;
                case 112:
                    //区
                    int areaId = (int) msg.obj;
                    // In a district list, rows with deep "0" or "1" both drill down, so the prefix
                    // can gain two parts. Tapping A (deep "0"), then B (deep "1"), then picking C
                    // names the bean "A,B,C".
                    if (mData.get(areaId).getDeep().equals("0") || mData.get(areaId).getDeep().equals("1")) {
                        address.append(mData.get(areaId).getFullName() + ",");
                        findRegionChoose(supplyStoreGoodsInfoId, "4", mData.get(areaId).getId() + "", true);
                    } else {
                        if (addressAdapter.getData().get(areaId).isSeleted()) {
                            addressAdapter.getData().get(areaId).setSeleted(false);
                            if (ids.contains(addressAdapter.getData().get(areaId).getId() + "")) {
                                ids.remove(addressAdapter.getData().get(areaId).getId() + "");
                                for (int i = 0; i < addressBeanList1.size(); i++) {
                                    if (addressBeanList1.get(i).getId().equals(addressAdapter.getData().get(areaId).getId() + "")) {
                                        addressBeanList1.remove(i);
                                    }
                                }
                            }
                        } else {
                            addressAdapter.getData().get(areaId).setSeleted(true);
                            if (!ids.contains(addressAdapter.getData().get(areaId).getId() + "")) {
                                ids.add(addressAdapter.getData().get(areaId).getId() + "");
                                DistributorManageUpdateAddressBean addressBean = new DistributorManageUpdateAddressBean();
                                addressBean.setId(addressAdapter.getData().get(areaId).getId() + "");
                                // As with cities, the accumulated prefix goes in front of the
                                // district's own full name.
                                addressBean.setName(address.toString() + addressAdapter.getData().get(areaId).getFullName());
                                addressBeanList1.add(addressBean);
                            }
                        }
                        addressAdapter.notifyItemChanged(areaId);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Drill-down name prefix. It is reset whenever the picker is newly shown, on popup submit and
     * on cancel; findRegionChoose resets it before the picker first appears, which is before any
     * tap can reach mHandler.
     */
    private StringBuffer address;

    private boolean isOpenHideAear = false;

    /**
     * One click handler shared by the title back button, the two bottom buttons, the four level
     * entries and the picker's submit button.
     */
    class updateOnClickLsn implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.title_back_btn:
                    finish();
                    break;
                case R.id.distributor_manage_update_address_btn:
                    // When the level popup is null it is rebuilt, and the four level views bound
                    // by the new popup get fresh listeners, since only the earlier views had them.
                    if (addressPopupWindow != null) {
                        addressPopupWindow.setBackGroundLevel(0.5f);
                        addressPopupWindow.showAtLocation(distributor_manage_update_rl,
                                Gravity.BOTTOM, 0, 0);
                    } else {
                        initAddressStatePpWindow();
                        ppwindow_operating_area_kilometre.setOnClickListener(new updateOnClickLsn());
                        ppwindow_operating_area_provice.setOnClickListener(new updateOnClickLsn());
                        ppwindow_operating_area_city.setOnClickListener(new updateOnClickLsn());
                        ppwindow_operating_area_area.setOnClickListener(new updateOnClickLsn());
                        addressPopupWindow.setBackGroundLevel(0.5f);
                        addressPopupWindow.showAtLocation(distributor_manage_update_rl,
                                Gravity.BOTTOM, 0, 0);
                    }
                    break;
                case R.id.distributor_manage_user_submit_btn:
                    // For an existing distributor, the lower list's rows go back as a Serializable
                    // list under "DistributorManageUpdateAddressBean" with result code 1414.
                    if (!newDistributor) {
                        Intent intent = new Intent();
                        intent.putExtra("DistributorManageUpdateAddressBean", (Serializable) updateAddressAdapter.getData());
                        setResult(1414, intent);
                        finish();
                    } else {
                        // For a new distributor, the row ids are joined by commas with no trailing
                        // comma: rows with ids 11, 12 and 13 give "11,12,13". An empty list gives
                        // an empty string, returned under "addressId" with result code 103326.
                        StringBuffer addresstr = new StringBuffer();
                        if (updateAddressAdapter.getData().size() > 0) {
                            for (int i = 0; i < updateAddressAdapter.getData().size(); i++) {
                                if (i == updateAddressAdapter.getData().size() - 1) {
                                    addresstr.append(updateAddressAdapter.getData().get(i).getId());
                                } else {
                                    addresstr.append(updateAddressAdapter.getData().get(i).getId() + ",");
                                }
                            }
                        }
                        Intent intent = new Intent();
                        intent.putExtra("addressId", addresstr.toString());
                        setResult(103326, intent);
                        finish();
                    }
                    break;
                case R.id.ppwindow_operating_area_kilometre:
                    //全国
                    findRegionChoose(supplyStoreGoodsInfoId, "1", "", false);
                    break;
                case R.id.ppwindow_operating_area_provice:
                    //省
                    findRegionChoose(supplyStoreGoodsInfoId, "2", "", false);
                    break;
                case R.id.ppwindow_operating_area_city:
                    //市
                    findRegionChoose(supplyStoreGoodsInfoId, "3", "", false);
                    break;
                case R.id.ppwindow_operating_area_area:
                    //区
                    findRegionChoose(supplyStoreGoodsInfoId, "4", "", false);
                    break;
                case R.id.ppwindow_distributor_submit:
                    //提交pp中的省市区
                    commonPopupWindow.dismiss();
                    address = new StringBuffer();
                    // Submitting moves the pending picks to addressBeanList. That is the list
                    // passed to updateAddressAdapter.setNewData, so notifyDataSetChanged shows the
                    // new rows without rebuilding the adapter.
                    addressBeanList.addAll(addressBeanList1);
                    addressBeanList1.clear();
                    updateAddressAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Sends one region request for the given level. type is updated before the request goes out.
     * On success with at least one region, it replaces mData, closes the level popup, shows the
     * picker if it is hidden, sets the picker's title and check mode by level, and hands mData to
     * addressAdapter. A null or empty response changes nothing, and a failure only shows a toast.
     */
    private void findRegionChoose(String storeGoodsInfoId, final String type1, String regionId, boolean state) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("storeGoodsInfoId", storeGoodsInfoId);
        type = type1;
        map.put("type", type1);
        // regionId is sent only for drill-downs (state true); top-level requests leave the key
        // out.
        if (state) {
            map.put("regionId", regionId);
        }
        HttpSubscribe.findRegionChoose(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // The response body is parsed with baseGson into FindRegionChooseBean; the checks
                // below cover a null bean, null data and an empty list.
                FindRegionChooseBean findRegionChooseBean = baseGson.fromJson(result, FindRegionChooseBean.class);
                if (findRegionChooseBean != null && findRegionChooseBean.getData() != null && findRegionChooseBean.getData().size() > 0) {
                    mData = findRegionChooseBean.getData();
                    if (commonPopupWindow != null) {
                        if (addressPopupWindow.isShowing()) {
                            addressPopupWindow.dismiss();
                        }
                        commonPopupWindow.setBackGroundLevel(0.5f);
                        if (!commonPopupWindow.isShowing()) {
                            // address is reset only when the picker is newly shown. During a
                            // drill-down the picker is already open, so the prefix keeps growing.
                            address = new StringBuffer();
                            commonPopupWindow.showAtLocation(distributor_manage_update_rl,
                                    Gravity.BOTTOM, 0, 0);
                        }
                    } else {
                        // When the picker popup is null it is rebuilt, and the submit view bound
                        // by the new popup gets a fresh listener.
                        initAddressPpWindow();
                        commonPopupWindow.setBackGroundLevel(0.5f);
                        ppwindow_distributor_submit.setOnClickListener(new updateOnClickLsn());
                        if (!commonPopupWindow.isShowing()) {
                            address = new StringBuffer();
                            commonPopupWindow.showAtLocation(distributor_manage_update_rl,
                                    Gravity.BOTTOM, 0, 0);
                        }
                    }
                    // Type "1" lists the nationwide entry, and tapping it sets the nationwide id.
                    if (type1.equals("1")) {
                        if (ppwindow_distributor_title != null) {
                            ppwindow_distributor_title.setText("选择经营区域");
                        }
                        // Nationwide and province lists always use check mode.
                        addressAdapter.setCheck(true);
                        addressAdapter.setNewData(mData);
                    } else if (type1.equals("2")) {
                        if (ppwindow_distributor_title != null) {
                            ppwindow_distributor_title.setText("选择经营的省");
                        }
                        addressAdapter.setCheck(true);
                        addressAdapter.setNewData(mData);
                    } else if (type1.equals("3")) {
                        if (ppwindow_distributor_title != null) {
                            ppwindow_distributor_title.setText("选择经营的市");
                        }
                        // For city lists, check mode depends only on the first row: deep "1" turns
                        // it on and any other value turns it off, so a mixed list follows its
                        // first row.
                        if (mData.get(0).getDeep().equals("1")) {
                            addressAdapter.setCheck(true);
                        } else {
                            addressAdapter.setCheck(false);
                        }
                        addressAdapter.setNewData(mData);
                    } else if (type1.equals("4")) {
                        if (ppwindow_distributor_title != null) {
                            ppwindow_distributor_title.setText("选择经营的区");
                        }
                        // For district lists the same first-row rule applies, with deep "2"
                        // turning check mode on.
                        if (mData.get(0).getDeep().equals("2")) {
                            addressAdapter.setCheck(true);
                        } else {
                            addressAdapter.setCheck(false);
                        }
                        addressAdapter.setNewData(mData);
                    }
                }
            }

            @Override
            public void onFault(String errorMsg) {
                // On failure the server's error message is shown as a short toast. The popups,
                // mData and the picks stay as they were.
                Toast.makeText(DistributorManageUpdateAddressActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }
        }, this));
    }

}
