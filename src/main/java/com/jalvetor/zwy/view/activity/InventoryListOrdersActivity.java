/*
 * Confirm-order screen for stock goods. It bills either a set of cart items fetched from the
 * server or a single item passed in directly, lets the user pick a receiving address, and submits
 * the order. onCreate reads the launch extras to choose the path: type "buy" builds a one-store,
 * one-item billing bean locally and then loads the default address, while any other type sends the
 * ids extra to the cart billing call, which returns both the store list and an address. Both paths
 * leave the store list in cartBillingBean and the address id in IDaddress, which the submit click
 * reads. Submitting first calls isChannelPay, and only its success runs generateOrderALL for the
 * cart path or generateOne for the direct path.
 */
package com.jalvetor.zwy.view.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.adapter.InventoryOrdersAdapter;
import com.jalvetor.zwy.adapter.PpwindowConfirmationOrdersAdapter;
import com.jalvetor.zwy.adapter.ShopShopAddressAdapter;
import com.jalvetor.zwy.bean.AppPayAiLiBean;
import com.jalvetor.zwy.bean.CartBillingBean;
import com.jalvetor.zwy.bean.CartDitchBillingBean;
import com.jalvetor.zwy.bean.GenerateOrderByBean;
import com.jalvetor.zwy.bean.GenerateOrderByCartBean;
import com.jalvetor.zwy.bean.GenerateOrderByCartJieShouBean;
import com.jalvetor.zwy.bean.InventoryNoteBean;
import com.jalvetor.zwy.bean.InventoryOneBean;
import com.jalvetor.zwy.bean.PeiSongBean;
import com.jalvetor.zwy.bean.PostPeiSongBean;
import com.jalvetor.zwy.bean.PpwindowConfirmationOrdersBean;
import com.jalvetor.zwy.bean.StoreFreightCountVoBean;
import com.jalvetor.zwy.netsubscribe.HttpSubscribe;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultListener;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultSub;
import com.jalvetor.zwy.weiget.CommonPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 库存订单下单
 */
public class InventoryListOrdersActivity extends BaseActivity implements ShopShopAddressAdapter.Update{

    private double z;
    private TextView titleName;
    private TextView title_more;
    private TextView titleBack;
    private RelativeLayout titleBackBtn;
    private RelativeLayout confirmation_orders_main_rl;
    private RecyclerView confirmation_orders_rv;
    private TextView item_confirmation_orders_mode;
    private TextView confirmation_orders_contact_detail;
    private TextView tv_address;
    private TextView confirmation_orders_total_price;
    private TextView confirmation_orders_submit;
    private List<String> mData = new ArrayList<>();
    private List<PpwindowConfirmationOrdersBean> mDatas = new ArrayList<>();
    private CommonPopupWindow commonPopupWindow;
    private CommonPopupWindow commonPopupWindowFuKuang;

    private IWXAPI msgApi;

    private PpwindowConfirmationOrdersAdapter ppwindowConfirmationOrdersAdapter;
    private RecyclerView ppwindow_confirmation_orders_selfmention_rv;
    private TextView ppwindow_confirmation_orders_delivery_btn;
    private TextView ppwindow_confirmation_orders_express_btn;
    private TextView ppwindow_confirmation_orders_selfmention_btn;
    private TextView ppwindow_confirmation_orders_do_business_date;
    private TextView ppwindow_confirmation_orders_selfmention_location;
    private LinearLayoutManager layoutManager;
    private InventoryOrdersAdapter ordersAdapter;
    private GridLayoutManager gridLayoutManager;
    private RelativeLayout confirmation_orders_manage_btn;
    /**
     * 支付宝支付 bean 类
     */
    private AppPayAiLiBean appPayAiLiBean;

    private TextView ppwindow_confirmation_orders_submit;
    List<PeiSongBean> address=new ArrayList<>();
    private String peisongFangShi="";
    private double addressMoney=0;
    private String peisongID="";
    /**
     * Id of the chosen receiving address. It stays empty until the billing response, the
     * default-address call or the address picker fills it, and the submit click refuses to go on
     * while it is empty.
     */
    private String IDaddress="";

    private int addressTimePostion=-1;
    /**
     * These fields hold the receiver name, phone and address parts copied from whichever source
     * last set the address. onActivityResult rebuilds the two address labels from them.
     */
    private String shouhuoname="";
    private String shouhuophone;

    private String detailAddress;
    private String getProvince;
    private String getCity;
    private String getRegion;
    private RecyclerView rl_address;
    private String s;
    private String peisongFangShiX="";
    private String peisongIDX="";
    private String dingDanNumber;
    private String payType = "2";

    /**
     * "buy" for the single-item path and empty for the cart path. onCreate sets it, and both the
     * loading step and the submit callback branch on it.
     */
    private String type="";
    /**
     * The single item passed in with type "buy". initdate and generateOne read it; it is never set
     * on the cart path.
     */
    private InventoryOneBean bean;
    private EditText ed_liuyan;
    private LinearLayout ll_dizhi;
    private GenerateOrderByCartBean generateOrderByCartBean;
    private GenerateOrderByCartJieShouBean generateOrderByCartJieShouBean;
    private ShopShopAddressAdapter classifyAdapter;
    private PostPeiSongBean postPeiSongBean;
    private PostPeiSongBean.FreightCountGoodsVoListBean freightCountGoodsVoListBean;
    private List<PostPeiSongBean.FreightCountGoodsVoListBean> listpeisongBean;
    private StoreFreightCountVoBean storeFreightCountVoBean;


    /**
     * Cart selection sent to cartDitchBilling on the cart path; empty when the extra is absent.
     */
    private String ids;
     /**
      * Store and item list shown in ordersAdapter. It is built locally on the buy path and parsed
      * from the server on the cart path, and the submit click and generateOrderALL walk it.
      */
     private CartDitchBillingBean cartBillingBean;
    /**
     * Kept so the back handlers can read the "web" extra again later.
     */
    private Bundle extras;
    /**
     * True when a non-empty "web" extra was passed; both back handlers then reopen that page
     * instead of simply closing.
     */
    boolean ynweb=false;

    /**
     * With a return page, back starts WebViewActivity with the "web" value as its url and finishes
     * this screen, instead of the default back behaviour.
     */
    @Override
    public void onBackPressed() {
        if(ynweb){
            Intent intent=new Intent(this,WebViewActivity.class).putExtra("url",extras.getString("web",""));
            startActivity(intent);
            finish();
        }else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invnetorylist_orders);
        extras = getIntent().getExtras();
        // The "" default means a missing key leaves ynweb false, the same as an empty value.
        if(extras != null && !extras.getString("web","").equals("")){
            ynweb=true;
        }
        // The "type" extra picks the path: "buy" takes the serialized item, any other value takes
        // the cart ids.
        if(extras.getString("type").equals("buy")){
           bean= (InventoryOneBean) extras.getSerializable("bean");
            baseGson.toJson(bean);
            baseGson.toJson(bean);
            type="buy";
        }else{
            ids = extras.getString("ids","");
            type="";
        }

        // init must run before initConfirmationOrdersRv, because findById looks up
        // confirmation_orders_rv. Both must come before loading data, since the loaders hand their
        // results to ordersAdapter.
        init();
        initConfirmationOrdersRv();
        if(type.equals("")){
            setData();
        }else{
            initdate();
        }
        // initLsn runs last because it attaches listeners to views found in init.
        initLsn();
    }

    /**
     * Builds the same structure the cart billing call returns, with exactly one store holding
     * exactly one item copied from bean, so the adapter and the submit code can treat both paths
     * alike. The address is then fetched separately.
     */
    private void initdate() {
        cartBillingBean=new CartDitchBillingBean();
        CartDitchBillingBean.DataBean dataBean=new CartDitchBillingBean.DataBean();
        List<CartDitchBillingBean.DataBean.CartStoreVoBean> cartStoreVo=new ArrayList<>();
        CartDitchBillingBean.DataBean.CartStoreVoBean cartStoreVoBean=new CartDitchBillingBean.DataBean.CartStoreVoBean();
        cartStoreVoBean.setStoreId(bean.getStoreId());
        cartStoreVoBean.setStoreLabel("");
        cartStoreVoBean.setStoreName(bean.getStoreName());
        List<CartDitchBillingBean.DataBean.CartStoreVoBean.CartItemInfoVoListBean> cartItemInfoVoListBeanList=new ArrayList<>();
        CartDitchBillingBean.DataBean.CartStoreVoBean.CartItemInfoVoListBean cartItemInfoVoListBean=new CartDitchBillingBean.DataBean.CartStoreVoBean.CartItemInfoVoListBean();
        cartItemInfoVoListBean.setGoodsAttr(bean.getGoodsAttr());
        cartItemInfoVoListBean.setGoodsId(bean.getGoodsId());
        cartItemInfoVoListBean.setGoodsName(bean.getGoodsName());
        cartItemInfoVoListBean.setGoodsSkuId(bean.getGoodsSkuId());
        cartItemInfoVoListBean.setGoodsPic(bean.getGoodsPic());
        cartItemInfoVoListBean.setQuantity(Integer.valueOf(bean.getQuantity()));
        // Null sp values are stored as empty strings.
        if(bean.getSp1()!=null){
            cartItemInfoVoListBean.setSp1(bean.getSp1());
        }else{
            cartItemInfoVoListBean.setSp1("");
        }
        cartItemInfoVoListBean.setSp2(bean.getSp2());
        if(bean.getSp2()!=null){
            cartItemInfoVoListBean.setSp2(bean.getSp2());
        }else{
            cartItemInfoVoListBean.setSp2("");
        }
        if(bean.getSp3()!=null){
            cartItemInfoVoListBean.setSp3(bean.getSp3());
        }else{
            cartItemInfoVoListBean.setSp3("");
        }
        // String concatenation turns the supply goods-info id into text; the submit click later
        // joins this value into the goods-info list.
        cartItemInfoVoListBean.setStoreGoodsInfoId(""+bean.getSupplyStoreGoodsInfoId());
        cartItemInfoVoListBeanList.add(cartItemInfoVoListBean);
        cartStoreVoBean.setCartItemInfoVoList(cartItemInfoVoListBeanList);
        cartStoreVo.add(cartStoreVoBean);
        dataBean.setCartStoreVo(cartStoreVo);
        cartBillingBean.setData(dataBean);
        ordersAdapter.setNewData(cartBillingBean.getData().getCartStoreVo());
        // The buy path has no billing response to carry an address, so the default address is
        // requested here.
        getUserDefaultAddr();
    }
    /**
     * 初始化控件
     */
    private void findById() {
        titleName = (TextView) findViewById(R.id.title_name);
        title_more = (TextView) findViewById(R.id.title_more);
        titleBack = (TextView) findViewById(R.id.title_back);
        titleBackBtn = (RelativeLayout) findViewById(R.id.title_back_btn);
        confirmation_orders_main_rl = (RelativeLayout) findViewById(R.id.confirmation_orders_main_rl);
        confirmation_orders_submit = (TextView) findViewById(R.id.confirmation_orders_submit);
        confirmation_orders_submit.setOnClickListener(new ConfirmationOrdersOnClickLsn());
        confirmation_orders_contact_detail = (TextView) findViewById(R.id.confirmation_orders_contact_detail);
        confirmation_orders_total_price = (TextView) findViewById(R.id.confirmation_orders_total_price);
        tv_address = (TextView) findViewById(R.id.tv_address);
        confirmation_orders_rv = (RecyclerView) findViewById(R.id.confirmation_orders_rv);
        confirmation_orders_manage_btn = (RelativeLayout) findViewById(R.id.confirmation_orders_manage_btn);
        titleName.setText("确认订单");
        titleBack.setBackgroundResource(R.mipmap.back_icon_black);
        title_more.setVisibility(View.INVISIBLE);
    }

    /**
     * Sends the cart ids to the billing endpoint. On success the parsed response supplies both the
     * receiver address, copied into the fields and labels, and the store list for the adapter. A
     * failure only shows the error text, which leaves the list empty and IDaddress unset.
     */
    private void cartBilling() {
        HttpSubscribe.cartDitchBilling(ids,new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {

                cartBillingBean = baseGson.fromJson(result, CartDitchBillingBean.class);
                CartDitchBillingBean.DataBean.UserReceiveAddressBean userReceiveAddress = cartBillingBean.getData().getUserReceiveAddress();
                shouhuoname = userReceiveAddress.getName();
                shouhuophone = userReceiveAddress.getPhoneNumber();
                getProvince = userReceiveAddress.getProvince();
                getCity = userReceiveAddress.getCity();
                getRegion = userReceiveAddress.getRegion();
                detailAddress = userReceiveAddress.getDetailAddress();
                // Appending "" turns the id into the text form that the submit check and the order
                // requests use.
                IDaddress=userReceiveAddress.getId()+"";
                confirmation_orders_contact_detail.setText("收货人：" + userReceiveAddress.getName() + "   " + userReceiveAddress.getPhoneNumber());
                tv_address.setText("收货地址：" + userReceiveAddress.getProvince() +  userReceiveAddress.getCity()+userReceiveAddress.getRegion()+userReceiveAddress.getDetailAddress());
                ordersAdapter.setNewData(cartBillingBean.getData().getCartStoreVo());
            }
            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(InventoryListOrdersActivity.this, ""+errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }
    /**
     * Vertical list with one row per store; ordersAdapter is created here and filled later by
     * initdate or cartBilling.
     */
    private void initConfirmationOrdersRv() {

        layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setAutoMeasureEnabled(true);
        confirmation_orders_rv.setLayoutManager(layoutManager);
        ordersAdapter = new InventoryOrdersAdapter();
        confirmation_orders_rv.setAdapter(ordersAdapter);
    }

    /**
     * Cart-path loader; the list and the address both come from the single billing call.
     */
    private void setData() {
        cartBilling();
    }

    /**
     * 初始化
     */
    @Override
    protected void init() {
        findById();
    }

    /**
     * 初始点击事件
     */
    @Override
    protected void initLsn() {
        confirmation_orders_manage_btn.setOnClickListener(new ConfirmationOrdersOnClickLsn());
        titleBackBtn.setOnClickListener(new ConfirmationOrdersOnClickLsn());
    }

    /**
     * 直接下订单
     */
    private void generateOne() {
        // This path has exactly one store row, so the note is read from the row at position 0.
        ed_liuyan = (EditText)ordersAdapter.getViewByPosition(confirmation_orders_rv,0,R.id.ed_liuyan);
        GenerateOrderByBean generateOrderByBean=new GenerateOrderByBean();
        generateOrderByBean.setGoodsAttr(bean.getGoodsAttr());
        generateOrderByBean.setGoodsId(bean.getGoodsId());
        generateOrderByBean.setGoodsSkuId(bean.getGoodsSkuId());
        generateOrderByBean.setNote(ed_liuyan.getText().toString());
        // Pay type is always sent as 0 from this request.
        generateOrderByBean.setPayType(0);
        generateOrderByBean.setQuantity(bean.getQuantity());
        generateOrderByBean.setSp1(bean.getSp1());
        if(bean.getSp2()!=null){
            generateOrderByBean.setSp2(bean.getSp2());
        }else{
            generateOrderByBean.setSp2("");
        }
        if(bean.getSp3()!=null){
            generateOrderByBean.setSp3(bean.getSp3());
        }else{
            generateOrderByBean.setSp3("");
        }
        generateOrderByBean.setStoreId(bean.getStoreId());
        generateOrderByBean.setUserAddressId(IDaddress);
        // The bean is serialized with Gson and posted as a UTF-8 JSON body.
        String json=baseGson.toJson(generateOrderByBean);
        RequestBody requestBody=RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json);
        HttpSubscribe.generateOrderBy(requestBody,new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // On success a toast confirms the order and the screen closes; on fault only the
                // error text is shown and the screen stays open.
                Toast.makeText(InventoryListOrdersActivity.this, " 提交订单成功", Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(InventoryListOrdersActivity.this, ""+errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /**
     * 获取默认的收货地址
     */
    private void getUserDefaultAddr() {
        HttpSubscribe.getUserDefaultAddr(new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                try{
                // Reads the "data" member of the response; if it cannot be read, data stays null
                // and the mapping below gets no address.
                String data = null;
                try {
                    data = new JSONObject(result).getString("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                CartBillingBean.DataBean.UserReceiveAddressBean userReceiveAddress = baseGson.fromJson(data, CartBillingBean.DataBean.UserReceiveAddressBean.class);
                // The id is stored as returned, with no text conversion like the one in
                // cartBilling.
                IDaddress=userReceiveAddress.getId();
                shouhuoname = userReceiveAddress.getName();
                shouhuophone = userReceiveAddress.getPhoneNumber();
                getProvince = userReceiveAddress.getProvince();
                getCity = userReceiveAddress.getCity();
                getRegion = userReceiveAddress.getRegion();
                detailAddress = userReceiveAddress.getDetailAddress();
                confirmation_orders_contact_detail.setText("收货人：" + userReceiveAddress.getName() + "   " + userReceiveAddress.getPhoneNumber());
                tv_address.setText("收货地址：" + userReceiveAddress.getProvince() +  userReceiveAddress.getCity()+userReceiveAddress.getRegion()+userReceiveAddress.getDetailAddress());
                }catch (Exception e){

                }
            }
            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(InventoryListOrdersActivity.this, ""+errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }
    /**
     * Places the order for every cart item shown. The form map carries cartIds, the comma-joined
     * cart item ids across all stores, plus userAddressId, plus one entry per store keyed by store
     * id whose value is a JSON object holding that store's note. Success closes the screen without
     * a toast.
     */
    private void generateOrderALL(){
        Map<String,String> map=new HashMap<>();
            StringBuffer stringBuffer=new StringBuffer();
        for (int i=0;i<cartBillingBean.getData().getCartStoreVo().size();i++){
            for (int j=0;j<cartBillingBean.getData().getCartStoreVo().get(i).getCartItemInfoVoList().size();j++) {

                // A comma follows every id except the last item of the last store; for example,
                // stores with item ids [5, 6] and [8] give "5,6,8".
                if(j==cartBillingBean.getData().getCartStoreVo().get(i).getCartItemInfoVoList().size()-1&&i==cartBillingBean.getData().getCartStoreVo().size()-1){

                    stringBuffer.append(cartBillingBean.getData().getCartStoreVo().get(i).getCartItemInfoVoList().get(j).getId());
                }else {
                    stringBuffer.append(cartBillingBean.getData().getCartStoreVo().get(i).getCartItemInfoVoList().get(j).getId()+",");
                }
            }
        }
        for (int i=0;i<cartBillingBean.getData().getCartStoreVo().size();i++){


            // Row i holds store i because the adapter data is this same store list, so each note
            // is paired with its store.
            EditText ed_liuyanlist = (EditText)ordersAdapter.getViewByPosition(confirmation_orders_rv,i,R.id.ed_liuyan);
            InventoryNoteBean noteBean=new InventoryNoteBean();
            noteBean.setNote(ed_liuyanlist.getText().toString());
            String json=baseGson.toJson(noteBean);
            // Keys are store ids, so a store id that appears twice keeps only the later note.
            map.put(cartBillingBean.getData().getCartStoreVo().get(i).getStoreId()+"",json);
        }
        map.put("cartIds",stringBuffer.toString());
        map.put("userAddressId",IDaddress);
        HttpSubscribe.generateOrderALL(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
             finish();
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(InventoryListOrdersActivity.this, ""+errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /**
     * 收货地址返回
     * @param requestCode
     * @param resultCode
     * @param data
     */
     @Override
    protected void onActivityResult(int requestCode, int resultCode,@Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 111 answered with result code 111 is handled, which is the pair used
        // by the address picker opened from the manage button. Any other result leaves the current
        // address unchanged.
        if (requestCode==111 && resultCode==111 && data.getExtras()!=null){
          Bundle bundle = data.getExtras();
            getProvince = bundle.getString("getProvince","");
            getCity = bundle.getString("getCity","");
            getRegion = bundle.getString("getRegion","");
            detailAddress = bundle.getString("getDetailAddress","");
            shouhuoname = bundle.getString("name","");
            shouhuophone = bundle.getString("phone","");
            // Missing keys default to "", so a result without IDaddress leaves submit blocked
            // until another address is chosen.
            IDaddress = bundle.getString("IDaddress","");
          confirmation_orders_contact_detail.setText("收货人：" + shouhuoname + "   " + shouhuophone);
          tv_address.setText("收货地址：" + getProvince + getCity + getRegion + detailAddress);
        }
    }

    /**
     * Callback required by ShopShopAddressAdapter.Update; it does nothing on this screen.
     */
    @Override
    public void update() {

    }

    /**
     * 点击事件
     */
    class ConfirmationOrdersOnClickLsn implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.title_back_btn:

                    // Same rule as onBackPressed: with a return page, reopen it in WebViewActivity
                    // before closing.
                    if(ynweb) {

                        Intent intent=new Intent(InventoryListOrdersActivity.this,WebViewActivity.class).putExtra("url",extras.getString("web",""));
                        startActivity(intent);
                        finish();
                    }else {
                        finish();
                    }
                    break;
                case R.id.confirmation_orders_manage_btn:
                    // Opens ReceivingAddressActivity with TYPE "1" and request code 111, which
                    // onActivityResult matches.
                    startActivityForResult(new Intent(InventoryListOrdersActivity.this, ReceivingAddressActivity.class).putExtra("TYPE","1"),111);

                    break;
                case R.id.confirmation_orders_submit:
                    // An empty address id stops submission with a prompt to choose an address.
                    if(IDaddress.equals("")){
                        Toast.makeText(InventoryListOrdersActivity.this, "请选择地址", Toast.LENGTH_SHORT).show();
                    }else{
                        // Store ids are joined with commas and no trailing comma; stores 7 and 9
                        // give "7,9".
                        StringBuffer stringBuffer=new StringBuffer();
                        for (int i=0;i<cartBillingBean.getData().getCartStoreVo().size();i++){
                            if(i==cartBillingBean.getData().getCartStoreVo().size()-1){
                                stringBuffer.append(cartBillingBean.getData().getCartStoreVo().get(i).getStoreId());
                            }else {
                                stringBuffer.append(cartBillingBean.getData().getCartStoreVo().get(i).getStoreId()+",");}
                        }
                        // Goods-info ids of all items in all stores are joined the same way; store
                        // 7 with items 11 and 12 plus store 9 with item 20 give "11,12,20".
                        StringBuffer goodsInfoId=new StringBuffer();
                        for (int i=0;i<cartBillingBean.getData().getCartStoreVo().size();i++){
                            for(int j=0;j<cartBillingBean.getData().getCartStoreVo().get(i).getCartItemInfoVoList().size();j++) {
                                if (j == cartBillingBean.getData().getCartStoreVo().get(i).getCartItemInfoVoList().size() - 1 && i == cartBillingBean.getData().getCartStoreVo().size() - 1) {
                                    goodsInfoId.append(cartBillingBean.getData().getCartStoreVo().get(i).getCartItemInfoVoList().get(j).getStoreGoodsInfoId());
                                } else {
                                    goodsInfoId.append(cartBillingBean.getData().getCartStoreVo().get(i).getCartItemInfoVoList().get(j).getStoreGoodsInfoId() + ",");
                                }
                            }
                        }
                        // The order is created only when this check succeeds. On fault the error
                        // text is shown and nothing is submitted.
                        HttpSubscribe.isChannelPay(goodsInfoId.toString(),IDaddress,stringBuffer.toString(), new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                            @Override
                            public void onSuccess(String result) {
                                // The cart path places the order for all listed cart items; the
                                // buy path places a single direct order.
                                if(type.equals("")){
                                    generateOrderALL();
                                }else{
                                    generateOne();
                                }
                            }
                            @Override
                            public void onFault(String errorMsg) {
                                Toast.makeText(InventoryListOrdersActivity.this, ""+errorMsg, Toast.LENGTH_SHORT).show();
                            }
                        },InventoryListOrdersActivity.this));
                    }
                 break;
            }
        }
    }

}
