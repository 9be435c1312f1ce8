/*
 * Editing screen for one existing store goods entry, with a title bar and a bottom action pair of
 * save and a second button. onCreate resets the shared ProductReleaseUtils state, builds the
 * views, adapters and three popup windows, wires the click handlers and then requests the goods
 * through findOneGoods. That callback copies the loaded values into ProductReleaseUtils and the
 * views, and builds one SpecificationsGoodsBean row in mData for each SKU. The user can change the
 * classification and specification popups, pick a freight template or details screen (results come
 * back through onActivityResult), then submit through updateGoods or delete through
 * updateDeleteStatus. ProductReleaseUtils is the shared store that the popups, the result handler
 * and the request builders read and write, so the order in which they run decides what gets sent.
 */
package com.jalvetor.zwy.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.jph.takephoto.model.TImage;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.adapter.ReleaseGoodsFenLeiAdapter;
import com.jalvetor.zwy.adapter.ReleaseGoodsGuiGeAdapter;
import com.jalvetor.zwy.adapter.UpdateReleaseGoodsPicAdapter;
import com.jalvetor.zwy.adapter.UpdateReleaseGoodsSpecificationsAdapter;
import com.jalvetor.zwy.bean.FindFreightTemplateDetailsBean;
import com.jalvetor.zwy.bean.FindGoodsAttributeByTypeBean;
import com.jalvetor.zwy.bean.FindGoodsCategoryBean;
import com.jalvetor.zwy.bean.FindOneGoodsBean;
import com.jalvetor.zwy.bean.FindStoreGoodsTypeQueryBean;
import com.jalvetor.zwy.bean.FindStoreStatusAuthenticationBean;
import com.jalvetor.zwy.bean.SpecificationsGoodsBean;
import com.jalvetor.zwy.bean.UpdateReleaseBean;
import com.jalvetor.zwy.netsubscribe.HttpSubscribe;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultListener;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultSub;
import com.jalvetor.zwy.utils.ProductReleaseUtils;
import com.jalvetor.zwy.utils.ShareUtils;
import com.jalvetor.zwy.weiget.CommonPopupWindow;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

//编辑商品
public class UpdateReleaseGoodsActivity extends WorkActivity {

    private TextView titleName;
    private TextView titleBack;
    private TextView titleBg;
    private RelativeLayout titleBackBtn;
    private EditText release_goods_edit;
    private RecyclerView release_goods_rv;
    private RelativeLayout release_goods_category_btn;
    private RelativeLayout release_goods_brand_btn;
    private RelativeLayout release_goods_classify_btn;
    private RelativeLayout release_goods_freight_btn;
    private RelativeLayout release_goods_detail_btn;
    private RelativeLayout release_goods_specifications_btn;
    private LinearLayout release_goods_price_btn;
    private LinearLayout release_goods_num_btn;
    private LinearLayout release_goods_code_btn;
    private TextView release_goods_draft_btn;
    private TextView release_goods_submit_btn;
    private LinearLayout release_goods_specifications_content_ll;
    private RecyclerView release_goods_specifications_rv;
    private LinearLayout release_goods_add_specifications_btn;

    private GridLayoutManager gridLayoutManager;
    /**
     * Number of pictures the photo picker may still return; starts at 5, is recomputed by addPhoto
     * from the picture list size and is passed to TakePhotoActivity by startActForResult.
     */
    private int seletedNum = 5;
    private LinearLayoutManager layoutManager;
    private UpdateReleaseGoodsPicAdapter picAdapter;
    private UpdateReleaseGoodsSpecificationsAdapter specificationsAdapter;
    /**
     * One row per loaded SKU, in the same order as getReleaseGoodsSkuVos; findOneGoods fills it
     * and updateGoods pairs each SKU id with the row at the same index, so rows must not be added
     * or removed independently of that list.
     */
    private List<SpecificationsGoodsBean> mData = new ArrayList<>();
    private CommonPopupWindow picPopupWindow;
    private RelativeLayout ppwindow_photograph_btn;
    private RelativeLayout ppwindow_album_btn;
    private String picPath = "";
    private CommonPopupWindow commonPopupWindow;
    private RelativeLayout release_goods_main_rl;
    private CommonPopupWindow guigePopupWindow;
    private LinearLayoutManager layoutManagercommom;
    private RecyclerView ppwindow_release_classify_rv;
    private RecyclerView ppwindow_release_classify_rvnew;
    private ArrayList<String> commodity;
    /**
     * Backing list of the classification popup; it is replaced by the callbacks of getFenLeiList
     * and addFenLei, and each entry's Yn flag marks the single highlighted item.
     */
    private List<FindStoreGoodsTypeQueryBean.DataBean> fenleiDate=new ArrayList<>();
    private ReleaseGoodsFenLeiAdapter releaseGoodsFenLeiAdapter;
    /**
     * Backing list of the specification popup; each entry's Yn flag marks a selected
     * specification, at most two through the click rules below.
     */
    private List<FindGoodsAttributeByTypeBean.DataBean.RowsBean> guigeDate=new ArrayList<>();
    private ReleaseGoodsGuiGeAdapter releaseGoodsGuiGeAdapter;
    /**
     * Holds the "无规格" entry while it is selected, otherwise a blank bean whose name is null; the
     * specification item-click handler refuses other selections while this name is "无规格".
     */
    private FindGoodsAttributeByTypeBean.DataBean.RowsBean guige=new FindGoodsAttributeByTypeBean.DataBean.RowsBean();
    /**
     * First and second selected specifications, rebuilt from guigeDate every time the
     * specification popup is confirmed and then copied into each mData row.
     */
    private FindGoodsAttributeByTypeBean.DataBean.RowsBean guige1=new FindGoodsAttributeByTypeBean.DataBean.RowsBean();
    private FindGoodsAttributeByTypeBean.DataBean.RowsBean guige2=new FindGoodsAttributeByTypeBean.DataBean.RowsBean();

    private TextView tv_add;
    private CommonPopupWindow initaddWindow;
    private EditText et_text;
    /**
     * Classification last tapped in the popup; it is committed to ProductReleaseUtils and the
     * label only when the popup's confirm button is pressed.
     */
    private FindStoreGoodsTypeQueryBean.DataBean dataBean;
    private FindGoodsAttributeByTypeBean.DataBean.RowsBean dataguigeBean;
    private SpecificationsGoodsBean specificationsGoodsBean;
    private TextView tv_leimu;
    private TextView tv_pingpai;
    private TextView tv_fenlei;
    private TextView tv_yunfei;
    private TextView tv_guigefenlei;
    /**
     * Set to true in onCreate before the popups are built and the goods are loaded; it makes
     * findOneGoods fill the screen and makes the specification popup take its list from
     * ProductReleaseUtils.getGuiGeBeans instead of requesting it.
     */
    private boolean YNfuxian = false;
    /**
     * Detail entries split from the loaded goods' detail string; handed to
     * ReleaseGoodsDetailActivity only when it is non-empty.
     */
    private ArrayList<String> productDetailsList=new ArrayList<>();
    private String type;
    private FindOneGoodsBean findOneGoodsBean;
    private TextView release_goods_shuoming_edit;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_goods);
        // Shared release state is reset before init runs, because init and setPicData already read
        // ProductReleaseUtils.getCommodity for the picture grid.
        ProductReleaseUtils.clearShop();
        // Must be set before initPpnewWindow and before the findOneGoods response arrives, since
        // both branch on it.
        YNfuxian = true;
        ProductReleaseUtils.initDate("");
        init();
        // The popups are built before initLsn, which attaches listeners to ppwindow_album_btn and
        // ppwindow_photograph_btn; those fields are only assigned inside initPicPpWindow's view
        // callback.
        initPpWindow();
        initPicPpWindow();
        initaddWindow();
        initPpnewWindow();
        initLsn();
        // The launch intent must carry extras; goodsId and storeId default to empty strings and
        // are read again from the same extras by updateGoods.
        findOneGoods(getIntent().getExtras().getString("goodsId", ""), getIntent().getExtras().getString("storeId", ""));
        // With no "type" extra, or an empty one, the second bottom button stays visible; initLsn
        // labels it for deletion and its click runs updateDeleteStatus.
        if (getIntent().getExtras().getString("type", "").equals("")){
            release_goods_draft_btn.setVisibility(View.VISIBLE);
        }else {
            release_goods_draft_btn.setVisibility(View.GONE);

        }
    }


    /**
     * Builds the update request from the classification, freight template, subtitle and per-SKU
     * prices, posts it as JSON, and closes the screen on success. It reads findOneGoodsBean, so it
     * does nothing before findOneGoods has returned.
     */
    private void updateGoods() {
        if (findOneGoodsBean == null) {
            return;
        }
        UpdateReleaseBean updateReleaseBean = new UpdateReleaseBean();

        // The classification id is sent only when the current classification bean has a non-empty
        // id. Example: goods loaded with a null type id leave the bean's id unset, so the field is
        // left out unless a classification is confirmed in the popup.
        if (ProductReleaseUtils.getFenLeiDateBean() != null && ProductReleaseUtils.getFenLeiDateBean().getId() != null&&!ProductReleaseUtils.getFenLeiDateBean().getId().equals("")) {
            updateReleaseBean.setWorkbenchStoreGoodsTypeId(ProductReleaseUtils.getFenLeiDateBean().getId());
        }

        // Both ids come from the launch intent rather than from the loaded goods.
        updateReleaseBean.setGoodsId(getIntent().getExtras().getString("goodsId", ""));
        updateReleaseBean.setStoreId(getIntent().getExtras().getString("storeId", ""));

        //运费模板ID
        ProductReleaseUtils.getYunFei();
        // The freight template id is added only when getId() is non-null and non-empty; otherwise
        // the request omits that field.
        if (ProductReleaseUtils.getYunFei().getId() != null&&!ProductReleaseUtils.getYunFei().getId().equals("")) {
            updateReleaseBean.setFeightTemplateId(ProductReleaseUtils.getYunFei().getId());
        }
        //GoodsSkuStockVos
        List<UpdateReleaseBean.GoodsSkuStockVosBean> goodsSkuStockVos = new ArrayList<>();
        // Each loaded SKU id is paired with the price held in mData at the same index. Example:
        // SKUs with ids 11 and 12 and mData prices 9.9 and 12 give two entries, {id "11", price
        // 9.9} and {id "12", price 12}.
        for (int i = 0; i < findOneGoodsBean.getData().getReleaseGoodsSkuVos().size(); i++) {
            UpdateReleaseBean.GoodsSkuStockVosBean goodsStock = new UpdateReleaseBean.GoodsSkuStockVosBean();
            // Appending "" turns the id into a String whatever type getId returns.
            goodsStock.setId(findOneGoodsBean.getData().getReleaseGoodsSkuVos().get(i).getId() + "");
            goodsStock.setPrice(mData.get(i).getPrices());
            goodsSkuStockVos.add(goodsStock);
        }
        updateReleaseBean.setSubTitle(release_goods_shuoming_edit.getText().toString());
        updateReleaseBean.setGoodsSkuStockVos(goodsSkuStockVos);
        // Serialized with the inherited baseGson and posted with a JSON UTF-8 content type.
        String json = baseGson.toJson(updateReleaseBean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        HttpSubscribe.updateGoods(body, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {

                // The screen closes only on success; a failure shows the server message and keeps
                // the edits on screen.
                finish();
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(UpdateReleaseGoodsActivity.this, "" + errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /**
     * Loads one goods entry by goods and store id and, when YNfuxian is set, copies its fields
     * into ProductReleaseUtils, the labels, the picture grid and mData.
     */
    private void findOneGoods(String goodsId, String storeId) {
        HttpSubscribe.findOneGoods(goodsId, storeId, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // Stored in a field because updateGoods and updateDeleteStatus both read it later
                // and do nothing while it is still null.
                findOneGoodsBean = baseGson.fromJson(result, FindOneGoodsBean.class);

                if (YNfuxian) {
                    String subTitle = findOneGoodsBean.getData().getSubTitle();
                    String listPic = findOneGoodsBean.getData().getAlbumPics();
                    // The album is one comma-separated string and each piece becomes one picture
                    // entry. Example: "a.jpg,b.jpg" gives ["a.jpg", "b.jpg"]; an empty string
                    // gives a single empty entry.
                    String[] split = listPic.split(",");
                    ArrayList<String> listPiclist = new ArrayList<>();
                    for (int i=0;i<split.length;i++){
                        listPiclist.add(split[i]);
                    }
                    ProductReleaseUtils.setTitle(findOneGoodsBean.getData().getName());
                    ProductReleaseUtils.setCommodity(listPiclist);
                    // Minimal category, brand and classification beans carrying only id and name
                    // are stored, so the rest of the screen and updateGoods read them as if they
                    // had been picked.
                    FindGoodsCategoryBean.DataBean dataBean = new FindGoodsCategoryBean.DataBean();
                    dataBean.setId(findOneGoodsBean.getData().getGoodsCategoryId());
                    dataBean.setName(findOneGoodsBean.getData().getGoodsCategoryName());
                    ProductReleaseUtils.setCommodityCategory(dataBean);
                    FindStoreStatusAuthenticationBean.DataBean brand = new FindStoreStatusAuthenticationBean.DataBean();
                    brand.setBrandName(findOneGoodsBean.getData().getBrandName());
                    brand.setId(findOneGoodsBean.getData().getId());
                    ProductReleaseUtils.setBrand(brand);
                    FindStoreGoodsTypeQueryBean.DataBean type = new FindStoreGoodsTypeQueryBean.DataBean();
                    type.setTypeName(findOneGoodsBean.getData().getWorkbenchStoreGoodsTypeName());
                    // If getWorkbenchStoreGoodsTypeId() returns null, equals throws and the catch
                    // leaves the id unset, so updateGoods will then leave the classification id
                    // out of the request.
                    try {
                        if (!findOneGoodsBean.getData().getWorkbenchStoreGoodsTypeId().equals("")||findOneGoodsBean.getData().getWorkbenchStoreGoodsTypeId()!=null){
                            type.setId(findOneGoodsBean.getData().getWorkbenchStoreGoodsTypeId());
                        }
                    }catch (Exception e){

                    }

                    ProductReleaseUtils.setFenLeiDateBean(type);
                    // Only the template name and template id are copied from the goods into the
                    // freight bean.
                    FindFreightTemplateDetailsBean.DataBean dataBean2 = new FindFreightTemplateDetailsBean.DataBean();
                    dataBean2.setTemplateName(findOneGoodsBean.getData().getFeightTemplateName());
                    dataBean2.setTemplateId(""+findOneGoodsBean.getData().getFeightTemplateId());
                    ProductReleaseUtils.setYunFei(dataBean2);

                    String detailMobileHtml = findOneGoodsBean.getData().getDetailMobileHtml();
                    // The detail string is split on commas and each piece is appended to
                    // productDetailsList; setProductDetailsList is handed the same list on every
                    // pass, so after the loop it holds every piece. The list is appended to, not
                    // cleared.
                    for (int i=0;i<detailMobileHtml.split(",").length;i++){
                        productDetailsList.add(findOneGoodsBean.getData().getDetailMobileHtml().split(",")[i]);
                        ProductReleaseUtils.setProductDetailsList(productDetailsList);
                    }
                    tv_add.setText("详情");
                    release_goods_edit.setText(ProductReleaseUtils.getTitle());
                    picAdapter.setNewData(ProductReleaseUtils.getCommodity());
                    picAdapter.notifyDataSetChanged();
                    tv_leimu.setText(ProductReleaseUtils.getCommodityCategory().getName());
                    tv_pingpai.setText(ProductReleaseUtils.getBrand().getBrandName());
                    tv_fenlei.setText(ProductReleaseUtils.getFenLeiDateBean().getTypeName());
                    tv_yunfei.setText(ProductReleaseUtils.getYunFei().getTemplateName());
                    // Attribute names are joined with no separator. Example: attributes "A" and
                    // "B" show as "AB".
                    StringBuffer guigeName=new StringBuffer();
                    for (int i=0;i<findOneGoodsBean.getData().getPmsGoodsAttributeValueVos().size();i++){
                        guigeName.append(findOneGoodsBean.getData().getPmsGoodsAttributeValueVos().get(i).getGoodsAttributeName());
                    }
                    tv_guigefenlei.setText(guigeName.toString());
                    ProductReleaseUtils.getSpecificationsGoodsBeans();
                    findOneGoodsBean.getData().getReleaseGoodsSkuVos().size();
                        // One row per SKU: guige1 and guige2 take the names of the first two
                        // attributes when there are more than one, otherwise guige1 takes the only
                        // one; guigename1 and guigename2 come from the SKU's sp1 and sp2; price
                        // and store goods name are copied and stock is left blank.
                        for (int i = 0; i < findOneGoodsBean.getData().getReleaseGoodsSkuVos().size(); i++) {
                            SpecificationsGoodsBean specificationsGoodsBean1 = new SpecificationsGoodsBean();
                            specificationsGoodsBean1.setKunCun("");
                            if (findOneGoodsBean.getData().getPmsGoodsAttributeValueVos().size()>1) {
                                specificationsGoodsBean1.setGuige1(findOneGoodsBean.getData().getPmsGoodsAttributeValueVos().get(0).getGoodsAttributeName());
                                specificationsGoodsBean1.setGuige2(findOneGoodsBean.getData().getPmsGoodsAttributeValueVos().get(1).getGoodsAttributeName());
                            }else {
                                specificationsGoodsBean1.setGuige1(findOneGoodsBean.getData().getPmsGoodsAttributeValueVos().get(0).getGoodsAttributeName());
                            }
                            specificationsGoodsBean1.setGuigename1(findOneGoodsBean.getData().getReleaseGoodsSkuVos().get(i).getSp1());
                            // Whether guigename2 is set for every row is decided by the first
                            // SKU's sp2 alone.
                            if (!findOneGoodsBean.getData().getReleaseGoodsSkuVos().get(0).getSp2().equals("")){
                                specificationsGoodsBean1.setGuigename2(findOneGoodsBean.getData().getReleaseGoodsSkuVos().get(i).getSp2());
                            }
                            specificationsGoodsBean1.setPrices(findOneGoodsBean.getData().getReleaseGoodsSkuVos().get(i).getPrice());
                            specificationsGoodsBean1.setShopnumber(findOneGoodsBean.getData().getReleaseGoodsSkuVos().get(i).getStoreGoodsName());


                            // Rows are appended in SKU order, which is the index alignment
                            // updateGoods depends on.
                            mData.add(specificationsGoodsBean1);
                        }
                    release_goods_shuoming_edit.setText(subTitle);
                    // The specifications list shows these rows; updateGoods later reads the prices
                    // from mData by index.
                    specificationsAdapter.setNewData(mData);
                }
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(UpdateReleaseGoodsActivity.this, "" + errorMsg, Toast.LENGTH_SHORT).show();
            }
        }, this));
    }

    private void findById() {
        titleName = (TextView) findViewById(R.id.title_name);
        release_goods_shuoming_edit = (TextView) findViewById(R.id.release_goods_shuoming_edit);
        titleBack = (TextView) findViewById(R.id.title_back);
        titleBg = (TextView) findViewById(R.id.title_bg);
        tv_add = (TextView) findViewById(R.id.tv_add);
        tv_guigefenlei = (TextView) findViewById(R.id.tv_guigefenlei);
        titleBackBtn = (RelativeLayout) findViewById(R.id.title_back_btn);
        release_goods_edit = (EditText) findViewById(R.id.release_goods_edit);
        // The goods name is shown but cannot be edited on this screen.
        release_goods_edit.setEnabled(false);
        release_goods_rv = (RecyclerView) findViewById(R.id.release_goods_rv);
        release_goods_category_btn = (RelativeLayout) findViewById(R.id.release_goods_category_btn);
        release_goods_brand_btn = (RelativeLayout) findViewById(R.id.release_goods_brand_btn);
        tv_leimu = (TextView) findViewById(R.id.tv_leimu);
        tv_pingpai = (TextView) findViewById(R.id.tv_pingpai);
        tv_fenlei = (TextView) findViewById(R.id.tv_fenlei);
        tv_yunfei = (TextView) findViewById(R.id.tv_yunfei);
        release_goods_classify_btn = (RelativeLayout) findViewById(R.id.release_goods_classify_btn);
        release_goods_freight_btn = (RelativeLayout) findViewById(R.id.release_goods_freight_btn);
        release_goods_detail_btn = (RelativeLayout) findViewById(R.id.release_goods_detail_btn);
        release_goods_specifications_btn = (RelativeLayout) findViewById(R.id.release_goods_specifications_btn);
        release_goods_price_btn = (LinearLayout) findViewById(R.id.release_goods_price_btn);
        release_goods_num_btn = (LinearLayout) findViewById(R.id.release_goods_num_btn);
        release_goods_code_btn = (LinearLayout) findViewById(R.id.release_goods_code_btn);
        release_goods_draft_btn = (TextView) findViewById(R.id.release_goods_draft_btn);
        release_goods_submit_btn = (TextView) findViewById(R.id.release_goods_submit_btn);
        release_goods_specifications_content_ll = (LinearLayout) findViewById(R.id.release_goods_specifications_content_ll);
        release_goods_specifications_rv = (RecyclerView) findViewById(R.id.release_goods_specifications_rv);
        release_goods_add_specifications_btn = (LinearLayout) findViewById(R.id.release_goods_add_specifications_btn);
        release_goods_main_rl = (RelativeLayout) findViewById(R.id.release_goods_main_rl);
        titleName.setText("修改商品");
        titleName.setTextColor(Color.WHITE);
        titleBack.setBackgroundResource(R.mipmap.back_icon_white);
        titleBg.setBackgroundColor(Color.parseColor("#027FFF"));
    }

    @Override
    protected void init() {
        // Views are bound first because setData and initReleaseGoodsPicRv attach layout managers
        // and adapters to them, and those adapters must exist before the findOneGoods response
        // calls setNewData on them.
        findById();
        setData();
        initReleaseGoodsPicRv();
        setPicData();
    }

    private void initPicPpWindow() {
        // Full-screen photo source popup; only its cancel button is handled here, while the
        // photograph and album rows are kept in fields so initLsn can attach the shared click
        // listener.
        picPopupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.ppwindow_community)
                .setOutsideTouchable(false)
                .setWidthAndHeight(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        TextView ppwindow_cancel_btn = (TextView) view.findViewById(R.id.ppwindow_cancel_btn);
                        ppwindow_photograph_btn = (RelativeLayout) view.findViewById(R.id.ppwindow_photograph_btn);
                        ppwindow_album_btn = (RelativeLayout) view.findViewById(R.id.ppwindow_album_btn);
                        ppwindow_cancel_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                picPopupWindow.dismiss();
                            }
                        });
                    }
                })
                .create();
    }

    private void initaddWindow() {
        // Full-screen popup for typing a new classification name and adding it.
        initaddWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.item_addfenlei)
                .setOutsideTouchable(false)
                .setWidthAndHeight(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        et_text = (EditText) view.findViewById(R.id.et_text);
                        TextView quxiao = view.findViewById(R.id.tv_quxiao);
                        TextView quedin = view.findViewById(R.id.tv_quedin);
                        quxiao.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                initaddWindow.dismiss();
                            }
                        });
                        quedin.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // addFenLei receives the typed text and the classification
                                // adapter; its callback replaces fenleiDate with the returned
                                // list, closes this popup and reopens the classification popup
                                // centered on the main layout.
                                ProductReleaseUtils.addFenLei(UpdateReleaseGoodsActivity.this,et_text.getText().toString(), releaseGoodsFenLeiAdapter, new ProductReleaseUtils.getFenlei() {
                                    @Override
                                    public void Fenlei(List<FindStoreGoodsTypeQueryBean.DataBean> data) {
                                        UpdateReleaseGoodsActivity.this.fenleiDate = data;
                                        initaddWindow.dismiss();
                                        if (commonPopupWindow != null) {
                                            commonPopupWindow.setBackGroundLevel(0.5f);
                                            commonPopupWindow.showAtLocation(release_goods_main_rl, Gravity.CENTER, 0, 0);
                                        } else {
                                            initaddWindow();
                                            commonPopupWindow.setBackGroundLevel(0.5f);
                                            commonPopupWindow.showAtLocation(release_goods_main_rl, Gravity.CENTER, 0, 0);
                                        }
                                    }
                                });
                            }
                        });
                    }
                })
                .create();
        initaddWindow.setFocusable(true);
    }


    private void initPpWindow() {
        // Full-screen classification popup: it loads the store's classification list, allows one
        // highlighted item, and on confirm stores that item as the goods' classification.
        commonPopupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.ppwindow_release_classify)
                .setOutsideTouchable(false)
                .setWidthAndHeight(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        TextView quxiao = view.findViewById(R.id.tv_quxiao);
                        TextView quedin = view.findViewById(R.id.tv_quedin);
                        TextView ppwindow_release_classify_tv = view.findViewById(R.id.ppwindow_release_classify_tv);
                        ppwindow_release_classify_rv = (RecyclerView) view.findViewById(R.id.ppwindow_release_classify_rv);
                        layoutManagercommom = new LinearLayoutManager(UpdateReleaseGoodsActivity.this);
                        layoutManagercommom.setOrientation(LinearLayoutManager.VERTICAL);
                        layoutManagercommom.setAutoMeasureEnabled(true);
                        ppwindow_release_classify_rv.setLayoutManager(layoutManagercommom);
                        // The adapter starts with the current fenleiDate; the getFenLeiList
                        // callback then replaces fenleiDate, so item clicks index into whichever
                        // list the latest callback delivered.
                        releaseGoodsFenLeiAdapter = new ReleaseGoodsFenLeiAdapter(UpdateReleaseGoodsActivity.this, fenleiDate);
                        ppwindow_release_classify_rv.setAdapter(releaseGoodsFenLeiAdapter);
                        ProductReleaseUtils.getFenLeiList(UpdateReleaseGoodsActivity.this, releaseGoodsFenLeiAdapter, new ProductReleaseUtils.getFenlei() {
                            @Override
                            public void Fenlei(List<FindStoreGoodsTypeQueryBean.DataBean> data) {
                                fenleiDate = data;
                            }
                        });
                        releaseGoodsFenLeiAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                                // Single selection: the tapped entry gets Yn true and every other
                                // entry false, and dataBean remembers the tap until confirm.
                                dataBean = fenleiDate.get(position);
                                dataBean.setYn(true);
                                for (int i = 0; i < fenleiDate.size(); i++) {
                                    if (i == position) {
                                        dataBean.setYn(true);
                                    } else {
                                        fenleiDate.get(i).setYn(false);
                                    }
                                }

                                releaseGoodsFenLeiAdapter.setNewData(fenleiDate);
                                releaseGoodsFenLeiAdapter.notifyDataSetChanged();
                            }
                        });
                        quxiao.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                commonPopupWindow.dismiss();
                            }
                        });
                        quedin.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Nothing is committed until an item has been tapped at least
                                // once; until then confirm only shows a prompt.
                                if (dataBean != null) {
                                    ProductReleaseUtils.setFenLeiDateBean(dataBean);
                                    tv_fenlei.setText(dataBean.getTypeName());
                                    commonPopupWindow.dismiss();
                                } else {
                                    Toast.makeText(UpdateReleaseGoodsActivity.this, "请选择分类", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        // The add text closes this popup and opens the add-classification popup,
                        // building that one first if its field is null.
                        ppwindow_release_classify_tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                commonPopupWindow.dismiss();
                                if (initaddWindow != null) {
                                    initaddWindow.setBackGroundLevel(0.5f);
                                    initaddWindow.showAtLocation(release_goods_main_rl, Gravity.CENTER_VERTICAL, 0, 0);
                                } else {
                                    initaddWindow();
                                    initaddWindow.setBackGroundLevel(0.5f);
                                    initaddWindow.showAtLocation(release_goods_main_rl, Gravity.CENTER_VERTICAL, 0, 0);
                                }
                            }
                        });
                    }
                })
                .create();
    }

    private void initPpnewWindow() {
        // Full-screen specification popup: it lets the user select up to two specifications, or
        // the "无规格" entry alone, and on confirm writes the chosen names into every mData row and
        // into ProductReleaseUtils.
        guigePopupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.ppwindow_guige_classify)
                .setOutsideTouchable(false)
                .setWidthAndHeight(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        TextView quxiao = view.findViewById(R.id.tv_quxiao);
                        TextView quedin = view.findViewById(R.id.tv_quedin);
                        ppwindow_release_classify_rvnew = (RecyclerView) view.findViewById(R.id.ppwindow_release_classify_rv);
                        // This reuses the layoutManagercommom field, so after both popups are
                        // built the field refers to this popup's layout manager.
                        layoutManagercommom = new LinearLayoutManager(UpdateReleaseGoodsActivity.this);
                        layoutManagercommom.setOrientation(LinearLayoutManager.VERTICAL);
                        layoutManagercommom.setAutoMeasureEnabled(true);
                        ppwindow_release_classify_rvnew.setLayoutManager(layoutManagercommom);
                        releaseGoodsGuiGeAdapter = new ReleaseGoodsGuiGeAdapter(UpdateReleaseGoodsActivity.this, guigeDate);
                        ppwindow_release_classify_rvnew.setAdapter(releaseGoodsGuiGeAdapter);
                        // YNfuxian is set true in onCreate before this runs, so the list is taken
                        // from ProductReleaseUtils.getGuiGeBeans.
                        if (YNfuxian) {
                            guigeDate = ProductReleaseUtils.getGuiGeBeans();
                            releaseGoodsGuiGeAdapter.setNewData(guigeDate);
                            releaseGoodsGuiGeAdapter.notifyDataSetChanged();
                        } else {
                            ProductReleaseUtils.findGoodsAttributeByType(UpdateReleaseGoodsActivity.this, releaseGoodsGuiGeAdapter, new ProductReleaseUtils.getGuiGe() {
                                @Override
                                public void GuiGe(List<FindGoodsAttributeByTypeBean.DataBean.RowsBean> data) {
                                    guigeDate = data;
                                }
                            });
                        }
                        releaseGoodsGuiGeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // Tapping a selected entry deselects it and resets guige to a
                                // blank bean; tapping "无规格" selects it alone, clears every other
                                // entry and stores it in guige; tapping any other entry is ignored
                                // while guige is "无规格" and otherwise succeeds only when fewer than
                                // two entries are selected.
                                dataguigeBean = guigeDate.get(position);
                                if (dataguigeBean.isYn()) {
                                    guige=new FindGoodsAttributeByTypeBean.DataBean.RowsBean();
                                    dataguigeBean.setYn(false);
                                } else if (dataguigeBean.getName().equals("无规格")) {
                                    dataguigeBean.setYn(true);
                                    guige=dataguigeBean;
                                    for (int i = 0; i < guigeDate.size(); i++) {
                                        if (position != i) {
                                            guigeDate.get(i).setYn(false);
                                        }
                                    }
                                } else {
                                    if (guige.getName()!=null&&guige.getName().equals("无规格")){
                                        return;
                                    }
                                    // at most two specifications may be selected
                                    int n = 0;
                                    // The count stops as soon as two selected entries are found
                                    // and returns without refreshing the list. Example: A and B
                                    // selected, tap C: A makes n 1, B makes n 2, the check at C's
                                    // index returns, so C stays unselected.
                                    for (int j = 0; j < guigeDate.size(); j++) {
                                        if (n >= 2) {
                                            return;
                                        }
                                        if (guigeDate.get(j).isYn()) {
                                            n++;
                                        }
                                    }
                                    if (n < 2) {
                                        dataguigeBean.setYn(true);
                                    }
                                }
                                releaseGoodsGuiGeAdapter.setNewData(guigeDate);
                                releaseGoodsGuiGeAdapter.notifyDataSetChanged();
                            }
                        });
                        quedin.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Both slots are reset, then the first selected entry in list
                                // order goes to guige1 and any later selected entry to guige2.
                                guige1 = new FindGoodsAttributeByTypeBean.DataBean.RowsBean();
                                guige2 = new FindGoodsAttributeByTypeBean.DataBean.RowsBean();
                                for (int i = 0; i < guigeDate.size(); i++) {

                                    if (guigeDate.get(i).isYn()) {
                                        if (guige1.getName() != null) {
                                            guige2 = guigeDate.get(i);
                                        } else {
                                            guige1 = guigeDate.get(i);
                                        }

                                    }
                                }

                                for (int i = 0; i < mData.size(); i++) {
                                    // "无规格" as the first selection is written as an empty name,
                                    // and an empty slot writes an empty name, so rows never keep a
                                    // name from an earlier confirm.
                                    if (guige1.getName() != null && !guige1.getName().equals("无规格")) {
                                        mData.get(i).setGuige1(guige1.getName());
                                    } else {
                                        mData.get(i).setGuige1("");
                                    }
                                    if (guige2.getName() != null) {
                                        mData.get(i).setGuige2(guige2.getName());
                                    } else {
                                        mData.get(i).setGuige2("");
                                    }
                                }

                                specificationsAdapter.notifyDataSetChanged();
                                guigePopupWindow.dismiss();
                                // The plain guige slot and both selected slots are stored in
                                // ProductReleaseUtils for the rest of the release flow.
                                ProductReleaseUtils.setGuige(guige);
                                ProductReleaseUtils.setGuige1(guige1);
                                ProductReleaseUtils.setGuige2(guige2);
                                // The label shows the chosen names joined with no separator, or
                                // nothing when none is selected.
                                StringBuffer guigeName=new StringBuffer();
                                if (guige1.getName()!=null) {
                                    guigeName.append(guige1.getName());
                                }
                                if (guige2.getName()!=null) {
                                    guigeName.append(guige2.getName());
                                }
                                tv_guigefenlei.setText(guigeName.toString());
                            }
                        });
                        quxiao.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                guigePopupWindow.dismiss();
                            }
                        });
                    }
                })
                .create();
    }


    private void initReleaseGoodsPicRv() {
        // Five-column picture grid, matching the starting limit of five pictures in seletedNum.
        gridLayoutManager = new GridLayoutManager(this, 5);
        release_goods_rv.setLayoutManager(gridLayoutManager);
        picAdapter = new UpdateReleaseGoodsPicAdapter(this);
        release_goods_rv.setAdapter(picAdapter);
    }

    private void setPicData() {

        // Shows the shared picture list as it stands after onCreate's reset; findOneGoods later
        // replaces it with the loaded album.
        picAdapter.setNewData(ProductReleaseUtils.getCommodity());
    }

    private void setData() {
        // Vertical list of the per-SKU rows held in mData; its child-click handler does nothing.
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setAutoMeasureEnabled(true);
        release_goods_specifications_rv.setLayoutManager(layoutManager);
        specificationsAdapter = new UpdateReleaseGoodsSpecificationsAdapter();
        release_goods_specifications_rv.setAdapter(specificationsAdapter);
        specificationsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }


    @Override
    protected void initLsn() {
        // Each view gets its own ReleaseGoodsOnClickLsn instance; they all dispatch on the clicked
        // view's id.
        titleBackBtn.setOnClickListener(new ReleaseGoodsOnClickLsn());
        release_goods_category_btn.setOnClickListener(new ReleaseGoodsOnClickLsn());
        release_goods_brand_btn.setOnClickListener(new ReleaseGoodsOnClickLsn());
        release_goods_classify_btn.setOnClickListener(new ReleaseGoodsOnClickLsn());
        release_goods_freight_btn.setOnClickListener(new ReleaseGoodsOnClickLsn());
        release_goods_detail_btn.setOnClickListener(new ReleaseGoodsOnClickLsn());
        release_goods_specifications_btn.setOnClickListener(new ReleaseGoodsOnClickLsn());
        release_goods_price_btn.setOnClickListener(new ReleaseGoodsOnClickLsn());
        release_goods_num_btn.setOnClickListener(new ReleaseGoodsOnClickLsn());
        release_goods_code_btn.setOnClickListener(new ReleaseGoodsOnClickLsn());
        release_goods_draft_btn.setOnClickListener(new ReleaseGoodsOnClickLsn());
        release_goods_submit_btn.setOnClickListener(new ReleaseGoodsOnClickLsn());
        release_goods_add_specifications_btn.setOnClickListener(new ReleaseGoodsOnClickLsn());
        ppwindow_album_btn.setOnClickListener(new ReleaseGoodsOnClickLsn());
        ppwindow_photograph_btn.setOnClickListener(new ReleaseGoodsOnClickLsn());
        // Adding specifications is hidden on this screen, and the two bottom buttons are relabeled
        // for updating and deleting.
        release_goods_add_specifications_btn.setVisibility(View.GONE);
        release_goods_submit_btn.setText("修改商品");
        release_goods_draft_btn.setText("删除");
        picAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        picAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }
    /**
     * Deletes by storeGoodsId from the loaded goods, so it does nothing before findOneGoods has
     * returned.
     */
    protected void updateDeleteStatus() {
        if (findOneGoodsBean == null) {
            return;
        }
        HttpSubscribe.updateDeleteStatus(findOneGoodsBean.getData().getStoreGoodsId()+"", new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                finish();
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(UpdateReleaseGoodsActivity.this, "" + errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /**
     * Routes clicks by view id: back closes the screen, classification opens its popup at the
     * bottom, freight and details start their screens for results 105 and 106, submit runs
     * updateGoods and the second bottom button runs updateDeleteStatus; any other id does nothing.
     */
    class ReleaseGoodsOnClickLsn implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.title_back_btn:
                    finish();
                    break;
                case R.id.release_goods_classify_btn://分类
                    // The popup is rebuilt only if its field is null, then shown over a dimmed
                    // background.
                    if (commonPopupWindow != null) {
                        commonPopupWindow.setBackGroundLevel(0.5f);
                        commonPopupWindow.showAtLocation(release_goods_main_rl, Gravity.BOTTOM, 0, 0);
                    } else {
                        initPpWindow();
                        commonPopupWindow.setBackGroundLevel(0.5f);
                        commonPopupWindow.showAtLocation(release_goods_main_rl, Gravity.BOTTOM, 0, 0);
                    }
                    break;
                case R.id.release_goods_freight_btn:  //运费
                    // The chosen template comes back through onActivityResult, which accepts it
                    // only when the result code is also 105.
                    startActivityForResult(new Intent(UpdateReleaseGoodsActivity.this, ShopTransactionFreightTemplateActivity.class).putExtra("type", "ShopGoods"), 105);
                    break;
                case R.id.release_goods_detail_btn://商品详情

                    // The loaded detail entries are passed along only when there are some;
                    // otherwise the details screen opens without the "date" extra.
                    if (productDetailsList.size()!=0) {
                        startActivityForResult(new Intent(UpdateReleaseGoodsActivity.this, ReleaseGoodsDetailActivity.class).putExtra("date", productDetailsList).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("type", "update"), 106);
                    }else {
                        startActivityForResult(new Intent(UpdateReleaseGoodsActivity.this, ReleaseGoodsDetailActivity.class).putExtra("type", "update"), 106);
                    }
                    break;
                case R.id.release_goods_submit_btn://修改商品
                    updateGoods();
                    break;
                case R.id.release_goods_draft_btn://删除商品
                    updateDeleteStatus();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Starts TakePhotoActivity with the source flag and the remaining picture count;
     * onActivityResult expects a single path string under "data" for request 101 and a TImage list
     * under "data" for request 103.
     */
    private void startActForResult(int flag, int requestCode) {
        startActivityForResult(new Intent(this, TakePhotoActivity.class).putExtra("flag", flag).putExtra("seletedNum", seletedNum), requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Leaving the picker with back returns no intent, and a cancelled pick one without data.
        if (data == null) {
            return;
        }
        // The new picture is inserted at size minus one, so it lands before the last entry of the
        // picture list. Example: [p1, last] plus p2 gives [p1, p2, last].
        if (requestCode == 101) {
            String data1 = data.getStringExtra("data");
            if (data1 != null && !data1.equals("")) {
                ProductReleaseUtils.getCommodity().add(ProductReleaseUtils.getCommodity().size() - 1, data1);
                addPhoto();
            }

        } else if (requestCode == 102) {
            data.getStringExtra("data");
        } else if (requestCode == 103) {
            // Each returned image's original path is inserted in order before the last entry, and
            // addPhoto runs even when the list is absent or empty.
            ArrayList<TImage> datalist = data.getParcelableArrayListExtra("data");
            for (int i = 0; datalist != null && i < datalist.size(); i++) {
                ProductReleaseUtils.getCommodity().add(ProductReleaseUtils.getCommodity().size() - 1, datalist.get(i).getOriginalPath());
            }
            addPhoto();
        } else if (requestCode == 104) {        //商品类目、品牌返回
            // Request 104 returns a category with result code 100 or a brand with result code 101,
            // both under the "name" extra; any other result code changes nothing.
            if (resultCode == 100) {
                FindGoodsCategoryBean.DataBean datajson = (FindGoodsCategoryBean.DataBean) data.getSerializableExtra("name");
                ProductReleaseUtils.setCommodityCategory(datajson);
                tv_leimu.setText(datajson.getName());
            } else if (resultCode == 101) {
                FindStoreStatusAuthenticationBean.DataBean brand = (FindStoreStatusAuthenticationBean.DataBean) data.getSerializableExtra("name");
                ProductReleaseUtils.setBrand(brand);
                tv_pingpai.setText(brand.getBrandName());
            }
        } else if (requestCode == 105 && resultCode == 105) {
            //运费模板
            FindFreightTemplateDetailsBean.DataBean dataBean = (FindFreightTemplateDetailsBean.DataBean) data.getSerializableExtra("date");
            // The picked template replaces the shared freight bean, so its id is the one
            // updateGoods sends.
            ProductReleaseUtils.setYunFei(dataBean);
            tv_yunfei.setText(dataBean.getTemplateName() + "");
        }
    }


    /**
     * Writes the title, the SKU rows, the specification list and the guige slot into
     * ProductReleaseUtils, stores the resulting goods bean as JSON through ShareUtils under the
     * key "ReleaseGoodsActivity", then closes the screen.
     */
    private void save() {
        release_goods_edit.getText().toString();
        ProductReleaseUtils.setTitle(release_goods_edit.getText().toString());
        //设置规格
        ProductReleaseUtils.setSpecificationsGoodsBeans(mData);
        ProductReleaseUtils.setGuiGeBeans(guigeDate);
        ProductReleaseUtils.setGuige(guige);
        ShareUtils.putString(this, "ReleaseGoodsActivity", new Gson().toJson(ProductReleaseUtils.getPublshGoodsBean()));
        finish();
    }

    private void addPhoto() {
        // The last entry of the picture list is not counted as a picture. Example: a list of 4
        // entries holds 3 pictures, so 5 - 3 = 2 more may be picked.
        seletedNum = 5 - (ProductReleaseUtils.getCommodity().size() - 1);
        // Once the list reaches six entries, that is five pictures plus the last entry, empty
        // entries are removed from it; seletedNum was computed before the removal, so in that case
        // it is 0.
        if (ProductReleaseUtils.getCommodity().size() >= 6) {
            for (int i = 0; i < ProductReleaseUtils.getCommodity().size(); i++) {
                if (ProductReleaseUtils.getCommodity().get(i).equals("")) {
                    ProductReleaseUtils.getCommodity().remove(i);
                }
            }
        }
        // The grid adapter is only notified here; it holds the shared picture list that setPicData
        // gave it, so it redraws with the inserted entries.
        picAdapter.notifyDataSetChanged();
    }
}
