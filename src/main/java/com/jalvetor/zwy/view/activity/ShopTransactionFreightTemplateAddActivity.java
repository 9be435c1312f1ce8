/*
 * Lets a store create or edit a freight template: five top-level fields plus a list of per-region
 * rows kept in mData and shown by addAdapter. A row's region text is picked in a full-screen popup
 * that lists first-level regions, loaded page by page through GetFindRegion into
 * freightTemplateAddAdapter. Most list changes go through mHandler messages: 111 appends a blank
 * row, 112 toggles one region, 113 writes the picked regions into the row at addPosition, and 118
 * fills the form from a template passed in the intent. Submitting copies the form and rows into
 * addFreightTemplateBean and posts it, and a successful reply closes the screen.
 */
package com.jalvetor.zwy.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.adapter.FreightTemplateAddAdapter;
import com.jalvetor.zwy.adapter.ShopTransactionFreightTemplateAddAdapter;
import com.jalvetor.zwy.bean.AddFreightTemplateBean;
import com.jalvetor.zwy.bean.AddressBean;
import com.jalvetor.zwy.bean.FindFreightTemplateDetailsBean;
import com.jalvetor.zwy.netsubscribe.HttpSubscribe;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultListener;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultSub;
import com.jalvetor.zwy.weiget.CommonPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class ShopTransactionFreightTemplateAddActivity extends WorkActivity {

    private TextView titleName;
    private TextView titleBack;
    private RelativeLayout titleBackBtn;
    private TextView titleBg;
    private RecyclerView shop_transaction_freight_templateadd_rv;
    private LinearLayoutManager layoutManager;
    private ShopTransactionFreightTemplateAddAdapter addAdapter;
    private EditText shop_transaction_freight_template_add_name;
    private EditText shop_transaction_freight_template_add_num;
    private EditText shop_transaction_freight_template_add_num1;
    private EditText shop_transaction_freight_template_add_price;
    private EditText shop_transaction_freight_template_add_price1;
    private RelativeLayout shop_transaction_freight_template_add_btn;
    private TextView shop_transaction_freight_templateadd_submit;
    private RelativeLayout shop_transaction_freight_templateadd_rl;
    private CommonPopupWindow commonPopupWindow;
    private RecyclerView ppwindow_address_rv;
    private SmartRefreshLayout ppwindow_address_sf;
    private TextView ppwindow_freight_close_btn;
    private LinearLayoutManager layoutAddressManager;
    private FreightTemplateAddAdapter freightTemplateAddAdapter;
    /**
     * Region rows sent with the template; it is handed to addAdapter in setData, and rows are
     * appended, filled and removed here while the adapter is notified by position.
     */
    private List<AddFreightTemplateBean.FreightTemplateVoListBean> mData = new ArrayList<>();
    /**
     * Read from the intent extra "freightState", defaulting to -1.
     */
    private int freightState = -1;
    /**
     * mainId of -1 means the template has no id yet, so AddOrUpdateFreightTemplate leaves the id
     * unset; any other value is sent as the id.
     */
    private int mainId,voMainId;
    /**
     * Region paging starts at page 1 with 15 rows per page; oldSeletedProvincePosition is the
     * index marked checked when page 1 arrives.
     */
    private int pageProvinceNum=1,pageProvinceSize=15,oldSeletedProvincePosition=0;
    private TextView ppwindow_freight_submit_btn;
    /**
     * Data of the latest region page, whose getTotalPage() the load-more listeners compare with
     * pageProvinceNum.
     */
    private AddressBean.DataBean dataProvinceBean;
    private List<AddressBean.DataBean.RowsBean> mProvinceData=new ArrayList<>();
    /**
     * Adapter positions of the picked regions, in the order they were tapped; that order becomes
     * the order of names in the joined region text.
     */
    private List<Integer> seletedPIndexData=new ArrayList<>();
    /**
     * Set when a row's address field is tapped and read by message 113 to decide which row
     * receives the picked regions.
     */
    private int addPosition=0;//点击添加的位置
    private AddFreightTemplateBean addFreightTemplateBean;
    private String storeId;
    /**
     * Template passed in by the caller; when present, message 118 copies it into the form and the
     * row list.
     */
    private FindFreightTemplateDetailsBean.DataBean dataBean;

    /**
     * Created as a field while the activity is built, so it is bound to the main thread; a message
     * sent from onCreate runs only after onCreate returns.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 111://添加
                    // Before a new row is appended, the last row takes the adapter's current
                    // address, amounts, prices and the id of the adapter's last item, so what was
                    // typed there is kept in mData.
                    if (mData!=null&&mData.size()>0) {
                        mData.get(mData.size()-1).setAddAmount(addAdapter.getNum1());
                        mData.get(mData.size()-1).setTemplateRegion(addAdapter.getAddress());
                        mData.get(mData.size()-1).setDefaultAmount(addAdapter.getNum());
                        mData.get(mData.size()-1).setAmountPrice(addAdapter.getPrice());
                        mData.get(mData.size()-1).setAddAmountPrice(addAdapter.getPrice1());
                        mData.get(mData.size()-1).setId(addAdapter.getData().get(addAdapter.getData().size()-1).getId());
                    }
                    // The new row starts with every field as an empty string, which is what the
                    // add-button check later tests for.
                    AddFreightTemplateBean.FreightTemplateVoListBean freightTemplateVoListBean=new AddFreightTemplateBean.FreightTemplateVoListBean();
                    freightTemplateVoListBean.setAddAmount("");
                    freightTemplateVoListBean.setAddAmountPrice("");
                    freightTemplateVoListBean.setAmountPrice("");
                    freightTemplateVoListBean.setDefaultAmount("");
                    freightTemplateVoListBean.setId("");
                    freightTemplateVoListBean.setTemplateRegion("");

                    mData.add(freightTemplateVoListBean);
                    // Only the inserted position is refreshed; with three rows, the new row lands
                    // at index 3. This relies on mData being the list handed to the adapter in
                    // setData.
                    addAdapter.notifyItemInserted(mData.size()-1);

                    break;
                case 112://选择省
                    // The tapped position comes through msg.obj as a boxed Integer.
                    int position=(int)msg.obj;
                    if (freightTemplateAddAdapter.getData().get(position).isSeleted()){
                        freightTemplateAddAdapter.getData().get(position).setSeleted(false);
                        // Boxing the position makes List.remove(Object) drop the matching value
                        // instead of the element at that index; with picks [1, 4], untoggling 1
                        // leaves [4], while remove(int 1) would drop the 4.
                        seletedPIndexData.remove(new Integer(position));
                    }else {
                        freightTemplateAddAdapter.getData().get(position).setSeleted(true);
                        seletedPIndexData.add(position);
                    }
                    // A full refresh redraws each region item's selected state after the toggle.
                    freightTemplateAddAdapter.notifyDataSetChanged();
                    break;
                case 113://提交选择的省
                    // Joins the full names of the picked regions with commas and no trailing
                    // comma; picks at positions 2 then 0 give "name2,name0", and no picks give an
                    // empty string.
                    StringBuffer buffer1=new StringBuffer();
                    for (int i=0;i<seletedPIndexData.size();i++){
                        if(i==seletedPIndexData.size()-1){
                            buffer1.append(freightTemplateAddAdapter.getData().get(seletedPIndexData.get(i)).getFullName());
                        }else {
                            buffer1.append(freightTemplateAddAdapter.getData().get(seletedPIndexData.get(i)).getFullName()+",");
                        }

                    }
                    // The joined text replaces the region of the row whose address was tapped;
                    // neither seletedPIndexData nor the items' selected flags are reset here, so
                    // the popup reopens with the same picks.
                    mData.get(addPosition).setTemplateRegion(buffer1.toString());
                    addAdapter.notifyItemChanged(addPosition);

                    commonPopupWindow.dismiss();


                    break;
                case 118://界面跳转携带值
                    // Message 118 fills the form from dataBean; the name is set only when
                    // non-empty, while the four numeric fields are turned into text by
                    // concatenating with an empty string.
                    if (!TextUtils.isEmpty(dataBean.getTemplateName())){
                        shop_transaction_freight_template_add_name.setText(dataBean.getTemplateName());
                    }
                    shop_transaction_freight_template_add_num.setText(""+dataBean.getDefaultAmount());
                    shop_transaction_freight_template_add_price.setText(""+dataBean.getAmountPrice());
                    shop_transaction_freight_template_add_num1.setText(""+dataBean.getAddAmount());
                    shop_transaction_freight_template_add_price1.setText(""+dataBean.getAddAmountPrice());
                    // A numeric template id replaces mainId so submitting updates that template;
                    // if parsing fails mainId keeps the intent value read in findById, and an
                    // empty id sets it to -1 so a new template is created.
                    if (!TextUtils.isEmpty(dataBean.getId())){
                        try{
                            mainId=Integer.parseInt(dataBean.getId());
                        }catch (Exception e){
                            Log.e("error","mainId IS NULL OR NO INTEGER in ShopTransactionFreightTemplateAddActivity line 146");
                        }
                    }else {
                        mainId=-1;
                    }

                    // Each stored region row is copied into a new request row whose amounts,
                    // prices and id are converted to text, then the adapter is given mData again
                    // so the rows appear.
                    if (dataBean.getFreightTemplateVoList()!=null&&dataBean.getFreightTemplateVoList().size()>0) {
                        for (int i=0;i<dataBean.getFreightTemplateVoList().size();i++){
                            freightTemplateVoListBean = new AddFreightTemplateBean.FreightTemplateVoListBean();
                            freightTemplateVoListBean.setAddAmount("" + dataBean.getFreightTemplateVoList().get(i).getAddAmount()+"");
                            freightTemplateVoListBean.setAddAmountPrice("" + dataBean.getFreightTemplateVoList().get(i).getAddAmountPrice()+"");
                            freightTemplateVoListBean.setAmountPrice("" + dataBean.getFreightTemplateVoList().get(i).getAmountPrice()+"");
                            freightTemplateVoListBean.setDefaultAmount("" + dataBean.getFreightTemplateVoList().get(i).getDefaultAmount()+"");
                            freightTemplateVoListBean.setId(""+dataBean.getFreightTemplateVoList().get(i).getId()+"");
                            freightTemplateVoListBean.setTemplateRegion(dataBean.getFreightTemplateVoList().get(i).getTemplateRegion());

                            mData.add(freightTemplateVoListBean);
                        }
                        addAdapter.setNewData(mData);
                    }
                    break;
            }
        }
    };

    /**
     * init must run before initLsn, because initLsn attaches listeners to views and adapters that
     * init creates, including the popup's submit button and refresh layout.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_transaction_freight_templateadd);
        init();
        initLsn();
    }

    /**
     * Binds the main views, styles the title bar, then reads the intent extras; absent int extras
     * default to -1.
     */
    private void findById(){
        titleName=findViewById(R.id.title_name);
        titleBack=findViewById(R.id.title_back);
        titleBackBtn=findViewById(R.id.title_back_btn);
        shop_transaction_freight_templateadd_rv=findViewById(R.id.shop_transaction_freight_templateadd_rv);
        shop_transaction_freight_template_add_name=findViewById(R.id.shop_transaction_freight_template_add_name);
        shop_transaction_freight_template_add_num=findViewById(R.id.shop_transaction_freight_template_add_num);
        shop_transaction_freight_template_add_num1=findViewById(R.id.shop_transaction_freight_template_add_num1);
        shop_transaction_freight_template_add_price=findViewById(R.id.shop_transaction_freight_template_add_price);
        shop_transaction_freight_template_add_price1=findViewById(R.id.shop_transaction_freight_template_add_price1);
        shop_transaction_freight_template_add_btn=findViewById(R.id.shop_transaction_freight_template_add_btn);
        shop_transaction_freight_templateadd_submit=findViewById(R.id.shop_transaction_freight_templateadd_submit);
        shop_transaction_freight_templateadd_rl=findViewById(R.id.shop_transaction_freight_templateadd_rl);
        titleBg=findViewById(R.id.title_bg);

        titleName.setText("新增运费模板");
        titleName.setTextColor(Color.WHITE);
        titleBack.setBackgroundResource(R.mipmap.back_icon_white);
        titleBg.setBackgroundColor(Color.parseColor("#027FFF"));

        freightState=getIntent().getIntExtra("freightState",-1);
        mainId=getIntent().getIntExtra("mainId",-1);
        voMainId=getIntent().getIntExtra("voMainId",-1);
        storeId=getIntent().getStringExtra("storeId");
        // When a template is passed, message 118 is queued rather than run here, so it executes
        // after init has built addAdapter.
        dataBean=(FindFreightTemplateDetailsBean.DataBean)getIntent().getSerializableExtra("FindFreightTemplateDetailsBean");
        if (dataBean!=null){
            mHandler.sendEmptyMessage(118);
        }
        addFreightTemplateBean=new AddFreightTemplateBean();
    }

    /**
     * Sets up the vertical list of region rows and its adapter.
     */
    private void initFreightAddRv(){
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        layoutManager.setAutoMeasureEnabled(true);
        shop_transaction_freight_templateadd_rv.setLayoutManager(layoutManager);

        addAdapter=new ShopTransactionFreightTemplateAddAdapter();
        shop_transaction_freight_templateadd_rv.setAdapter(addAdapter);
    }

    /**
     * Hands mData to the row adapter; the handler's notify calls depend on this being the list the
     * adapter shows.
     */
    private void setData(){
        addAdapter.setNewData(mData);
    }

    /**
     * initPpWindow comes before initAddFreightRv because ppwindow_address_rv is taken from the
     * popup's view, and the first region request follows both so its reply has an adapter to fill.
     */
    @Override
    protected void init() {
        findById();
        initFreightAddRv();
        initPpWindow();
        initAddFreightRv();
        setPpwindowRvData();
        setData();
    }

    /**
     * Sets up the region list inside the popup with freightTemplateAddAdapter.
     */
    private void initAddFreightRv(){
        layoutAddressManager = new LinearLayoutManager(this);
        layoutAddressManager.setOrientation(RecyclerView.VERTICAL);
        layoutAddressManager.setAutoMeasureEnabled(true);
        ppwindow_address_rv.setLayoutManager(layoutAddressManager);

        freightTemplateAddAdapter=new FreightTemplateAddAdapter();
        ppwindow_address_rv.setAdapter(freightTemplateAddAdapter);
    }

    /**
     * Requests page pageProvinceNum (1 at start) of level "0" regions with parent "0", 15 per
     * page.
     */
    private void setPpwindowRvData(){
        GetfindAdress("0","0",pageProvinceNum+"",pageProvinceSize+"");
    }

    /**
     * Builds a full-screen popup that ignores outside touches; getChildView stores the popup's
     * list, refresh layout and submit button in fields, turns refresh off and load-more on, and
     * makes the close button dismiss it.
     */
    private void initPpWindow(){
        commonPopupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.ppwindow_freight_template_address)
                .setOutsideTouchable(false)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        TextView closeBtn=view.findViewById(R.id.ppwindow_freight_close_btn);
                        ppwindow_address_rv=view.findViewById(R.id.ppwindow_address_rv);
                        ppwindow_address_sf=view.findViewById(R.id.ppwindow_address_sf);
                        ppwindow_freight_submit_btn=view.findViewById(R.id.ppwindow_freight_submit_btn);

                        ppwindow_address_sf.setEnableRefresh(false);
                        ppwindow_address_sf.setEnableLoadMore(true);

                        closeBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                commonPopupWindow.dismiss();
                            }
                        });
                    }
                }).create();
    }

    @Override
    protected void initLsn() {
        titleBackBtn.setOnClickListener(new FreightTemplateOnClickLsn());
        shop_transaction_freight_template_add_btn.setOnClickListener(new FreightTemplateOnClickLsn());
        shop_transaction_freight_templateadd_submit.setOnClickListener(new FreightTemplateOnClickLsn());
        ppwindow_freight_submit_btn.setOnClickListener(new FreightTemplateOnClickLsn());

        // Any child click on a region item posts message 112 with that item's position.
        freightTemplateAddAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Message message=Message.obtain();
                message.what=112;
                message.obj=position;
                mHandler.sendMessage(message);
            }
        });

        addAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    // Remembers which row is being edited, then shows the region popup at the
                    // bottom with the background dimmed to 0.5.
                    case R.id.item_shop_transaction_freight_add_address://地址
                        addPosition=position;

                        if (commonPopupWindow.isShowing()) {
                            commonPopupWindow.dismiss();
                        }
                        if (commonPopupWindow != null) {
                            commonPopupWindow.setBackGroundLevel(0.5f);
                            commonPopupWindow.showAtLocation(shop_transaction_freight_templateadd_rl, Gravity.BOTTOM, 0, 0);
                        } else {
                            // A rebuilt popup has new views, so its submit button and load-more
                            // listener are attached again before it is shown.
                            initPpWindow();
                            ppwindow_freight_submit_btn.setOnClickListener(new FreightTemplateOnClickLsn());
                            ppwindow_address_sf.setOnLoadMoreListener(new OnLoadMoreListener() {
                                @Override
                                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                                    Log.d("onLoadMore","+++");
                                    if (pageProvinceNum==dataProvinceBean.getTotalPage()){
                                        Toast.makeText(ShopTransactionFreightTemplateAddActivity.this,"没有更多了",Toast.LENGTH_SHORT).show();
                                        ppwindow_address_sf.finishLoadMore();
                                    }else {
                                        pageProvinceNum++;
                                        GetfindAdress("0","0",pageProvinceNum+"",pageProvinceSize+"");
                                    }
                                }
                            });

                            commonPopupWindow.setBackGroundLevel(0.5f);
                            commonPopupWindow.showAtLocation(shop_transaction_freight_templateadd_rl, Gravity.BOTTOM, 0, 0);
                        }
                        break;
                    case R.id.item_shop_transaction_freight_add_del://删除
                        // Removes the row at the tapped position from both the list display and
                        // mData.
                        addAdapter.notifyItemRemoved(position);
                        mData.remove(position);
                        break;
                }
            }
        });

        ppwindow_address_sf.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                Log.d("onLoadMore","+++");
                // When pageProvinceNum already equals the total pages it shows a "no more" toast
                // and stops; otherwise the page number is advanced and the next page requested.
                // With 3 total pages, page 2 loads page 3 and the next pull stops.
                if (dataProvinceBean==null){
                    // The first page has not loaded yet, so it is requested again.
                    ppwindow_address_sf.finishLoadMore();
                    GetfindAdress("0","0",pageProvinceNum+"",pageProvinceSize+"");
                }else if (pageProvinceNum==dataProvinceBean.getTotalPage()){
                    Toast.makeText(ShopTransactionFreightTemplateAddActivity.this,"没有更多了",Toast.LENGTH_SHORT).show();
                    ppwindow_address_sf.finishLoadMore();
                }else {
                    pageProvinceNum++;
                    GetfindAdress("0","0",pageProvinceNum+"",pageProvinceSize+"");
                }
            }
        });
    }

    /**
     * Builds the request from the form: the four amount and price fields, the name, postage type
     * "0", the store id and, only when mainId is not -1, the template id.
     */
    private void AddOrUpdateFreightTemplate(){
        addFreightTemplateBean.setAddAmount(shop_transaction_freight_template_add_num1.getText().toString());
        addFreightTemplateBean.setAddAmountPrice(shop_transaction_freight_template_add_price1.getText().toString());
        addFreightTemplateBean.setAmountPrice(shop_transaction_freight_template_add_price.getText().toString());
        addFreightTemplateBean.setDefaultAmount(shop_transaction_freight_template_add_num.getText().toString());
        if (mainId!=-1) {
            addFreightTemplateBean.setId("" + mainId);
        }
        addFreightTemplateBean.setPostageType("0");
        addFreightTemplateBean.setStoreId(""+storeId);
        addFreightTemplateBean.setTemplateName(shop_transaction_freight_template_add_name.getText().toString());
        // The last row is synced from the adapter exactly as in message 111, so values typed into
        // it are sent even if the add button was not pressed after them.
        if (mData!=null&&mData.size()>0) {
            mData.get(mData.size() - 1).setAddAmount(addAdapter.getNum1());
            mData.get(mData.size() - 1).setTemplateRegion(addAdapter.getAddress());
            mData.get(mData.size() - 1).setDefaultAmount(addAdapter.getNum());
            mData.get(mData.size() - 1).setAmountPrice(addAdapter.getPrice());
            mData.get(mData.size() - 1).setAddAmountPrice(addAdapter.getPrice1());
            mData.get(mData.size() - 1).setId(addAdapter.getData().get(addAdapter.getData().size()-1).getId());
        }

        // The row list is attached as is, including any row whose fields are still empty strings.
        addFreightTemplateBean.setFreightTemplateVoList(mData);
        System.out.println("addFreightTemplateBean:"+baseGson.toJson(addFreightTemplateBean));

        // On success the screen closes; on failure the server's message is shown in a toast and
        // the form stays as it is.
        HttpSubscribe.AddOrUpdateFreightTemplate(addFreightTemplateBean, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                finish();
            }

            @Override
            public void onFault(String msg) {
                Toast.makeText(ShopTransactionFreightTemplateAddActivity.this,msg,Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /**
     * Fetches one page of regions; only replies for hierarchy "0" are handled. Page 1 replaces the
     * region list and marks the item at oldSeletedProvincePosition checked, while later pages are
     * appended and the load-more animation is finished.
     */
    private void GetfindAdress(String hierarchy, String parentId, String pamNum, String pamSize){
        HttpSubscribe.GetFindRegion(hierarchy, parentId, pamNum, pamSize, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                AddressBean addressBean=new Gson().fromJson(result,AddressBean.class);
                if (hierarchy.equals("0")){//请求一级
                    dataProvinceBean=addressBean.getData();
                    // pamNum is built from an int in every call here, so parsing it back cannot
                    // fail.
                    if (Integer.parseInt(pamNum)==1){//一级第一页
                        mProvinceData=addressBean.getData().getRows();
                        mProvinceData.get(oldSeletedProvincePosition).setCheck(true);
                        freightTemplateAddAdapter.setNewData(mProvinceData);
                    }else {//一级其他页
                        freightTemplateAddAdapter.addData(addressBean.getData().getRows());
                        ppwindow_address_sf.finishLoadMore();
                    }
                }
            }

            @Override
            public void onFault(String msg) {
                // A failed request shows the message but leaves pageProvinceNum as already
                // advanced.
                Toast.makeText(ShopTransactionFreightTemplateAddActivity.this,""+msg,Toast.LENGTH_SHORT).show();
            }
        }));
    }

    //*******************************************************
    //******************点击事件********************
    //*******************************************************
    class FreightTemplateOnClickLsn implements View.OnClickListener{

        /**
         * Handles the back button, popup submit, add-row and submit buttons, all by view id.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.title_back_btn:
                    finish();
                    break;

                case R.id.ppwindow_freight_submit_btn://提交选择的省
                    // Message 113 joins the picked regions into the row at addPosition and closes
                    // the popup.
                    mHandler.sendEmptyMessage(113);
                    break;

                case R.id.shop_transaction_freight_template_add_btn://增加
                    // With rows present, a new row is allowed only when the adapter's address and
                    // all four amount and price values are non-empty; if getPrice1 is "", a toast
                    // asks to fill in the current row first. With no rows, the first row is added
                    // directly.
                    if (mData!=null&&mData.size()>0){
                        if (!addAdapter.getAddress().equals("")&&!addAdapter.getNum().equals("")&&
                                !addAdapter.getNum1().equals("")&&!addAdapter.getPrice().equals("")&&
                                !addAdapter.getPrice1().equals("")){
                            mHandler.sendEmptyMessage(111);
                        }else {
                            Toast.makeText(ShopTransactionFreightTemplateAddActivity.this,"请先填写新增信息",Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        mHandler.sendEmptyMessage(111);
                    }
                    break;

                case R.id.shop_transaction_freight_templateadd_submit://提交数据
                    // Sends the whole template; the screen closes only when the server call
                    // succeeds.
                    AddOrUpdateFreightTemplate();
                    break;
            }
        }
    }
}
