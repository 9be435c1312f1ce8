/*
 * Collects a goods listing (title, subtitle, pictures, category, brand, store type, freight
 * template, detail images and specification rows) and either posts it as JSON through
 * HttpSubscribe.addGoods or saves it as a local draft. onCreate picks one of three starts: a blank
 * form, a draft restored from the ShareUtils key "ReleaseGoodsActivity", or an existing goods
 * record fetched by findOneGoods and copied into ProductReleaseUtils before any view is bound.
 * ProductReleaseUtils holds the shared form state; the activity mirrors parts of it in fields such
 * as mData, guige1, guige2, productDetailsList and photourl, and writes choices back as popups
 * close and child activities return results. Pictures are uploaded one by one, and each returned
 * URL is inserted into the commodity list ahead of a trailing empty entry that the picture grid
 * shows as its add cell. FB checks the labels and rows, builds an AddGoodsBean and hands it to
 * fbpost, which closes the screen and clears the draft on success.
 */
package com.jalvetor.zwy.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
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
import com.jalvetor.zwy.adapter.ReleaseGoodsPicAdapter;
import com.jalvetor.zwy.adapter.ReleaseGoodsSpecificationsAdapter;
import com.jalvetor.zwy.bean.AddGoodsBean;
import com.jalvetor.zwy.bean.FindFreightTemplateDetailsBean;
import com.jalvetor.zwy.bean.FindGoodsAttributeByTypeBean;
import com.jalvetor.zwy.bean.FindGoodsCategoryBean;
import com.jalvetor.zwy.bean.FindOneGoodsBean;
import com.jalvetor.zwy.bean.FindStoreGoodsTypeQueryBean;
import com.jalvetor.zwy.bean.FindStoreStatusAuthenticationBean;
import com.jalvetor.zwy.bean.PhotoBean;
import com.jalvetor.zwy.bean.SpecificationsGoodsBean;
import com.jalvetor.zwy.netsubscribe.HttpSubscribe;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultListener;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultSub;
import com.jalvetor.zwy.utils.ProductReleaseUtils;
import com.jalvetor.zwy.utils.ShareUtils;
import com.jalvetor.zwy.weiget.CommonPopupWindow;

import java.io.File;
import java.io.Serializable;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Fills in the WorkActivity hooks init, initLsn and upload, and uses the inherited baseGson to
 * parse the fetched goods and to serialize the posted body. Child activities report their choices
 * through onActivityResult, which stores each one in ProductReleaseUtils and copies its display
 * name into the matching label.
 */
public class ReleaseGoodsActivity extends WorkActivity {


    private TextView release_goods_submit_btn;
    private TextView titleBack, titleBg, tv_add, tv_guigefenlei;
    private RelativeLayout titleBackBtn;
    private RelativeLayout release_goods_main_rl, release_goods_category_btn, release_goods_brand_btn, release_goods_classify_btn, release_goods_freight_btn, release_goods_detail_btn, release_goods_specifications_btn;
    private RecyclerView release_goods_rv, release_goods_specifications_rv;
    private EditText release_goods_edit, release_goods_shuoming_edit;
    private LinearLayout release_goods_price_btn, release_goods_num_btn, release_goods_code_btn;
    private TextView release_goods_draft_btn, tv_yunfei, tv_fenlei, tv_pingpai, tv_leimu;
    private LinearLayout release_goods_add_specifications_btn, release_goods_specifications_content_ll;
    private GridLayoutManager gridLayoutManager;
    private ReleaseGoodsPicAdapter picAdapter;
    /**
     * How many more pictures the picker may return; it is sent to TakePhotoActivity as
     * "seletedNum". It is computed as 5 - (commodity size - 1), which counts one entry as the
     * empty add slot: two photos plus the slot give size 3, so 5 - 2 = 3 more may be picked.
     */
    private int seletedNum = 5;
    /**
     * Picture source, store type list, add-type form and specification picker. Each is built once
     * on every start path and then reshown on later taps rather than rebuilt.
     */
    private CommonPopupWindow picPopupWindow, commonPopupWindow, initaddWindow, guigePopupWindow;
    private LinearLayoutManager layoutManager, layoutManagercommom;
    private ReleaseGoodsSpecificationsAdapter specificationsAdapter;
    /**
     * Specification rows shown by specificationsAdapter. On the two restore paths setData replaces
     * this list with the one ProductReleaseUtils returns; the row delete handler never removes the
     * last row, and the picker's confirm can replace all rows with one blank row.
     */
    private List<SpecificationsGoodsBean> mData = new ArrayList<>();
    private RelativeLayout ppwindow_photograph_btn, ppwindow_album_btn;
    private String type, typename;
    private SpecificationsGoodsBean specificationsGoodsBean;
    private TextView titleName;
    private String picPath = "";
    /**
     * Store goods types shown in the type popup. It is replaced whenever getFenLeiList or
     * addFenLei reports a list, and item taps index into it by adapter position, so it has to hold
     * the same rows the adapter shows.
     */
    private List<FindStoreGoodsTypeQueryBean.DataBean> fenleiDate = new ArrayList<>();
    /**
     * Attribute rows for the specification popup; each row's Yn flag marks it as selected. save
     * stores this list, flags included, so the draft path can reopen the picker with the same
     * selections.
     */
    private List<FindGoodsAttributeByTypeBean.DataBean.RowsBean> guigeDate = new ArrayList<>();
    /**
     * Type tapped in the type popup but not yet confirmed; it stays null until the first tap,
     * which is why confirm shows a toast instead of saving.
     */
    private FindStoreGoodsTypeQueryBean.DataBean dataBean;
    private FindGoodsAttributeByTypeBean.DataBean.RowsBean dataguigeBean;
    /**
     * The picker sets guige only to the "无规格" row or to an empty bean; guige1 and guige2 are the
     * first and second selected attributes after confirming. Every check in this class treats a
     * null getName() as nothing selected.
     */
    private FindGoodsAttributeByTypeBean.DataBean.RowsBean guige = new FindGoodsAttributeByTypeBean.DataBean.RowsBean();
    private FindGoodsAttributeByTypeBean.DataBean.RowsBean guige1 = new FindGoodsAttributeByTypeBean.DataBean.RowsBean();
    private FindGoodsAttributeByTypeBean.DataBean.RowsBean guige2 = new FindGoodsAttributeByTypeBean.DataBean.RowsBean();
    private ReleaseGoodsFenLeiAdapter releaseGoodsFenLeiAdapter;
    private ReleaseGoodsGuiGeAdapter releaseGoodsGuiGeAdapter;
    private EditText et_text;
    private RecyclerView ppwindow_release_classify_rv, ppwindow_release_classify_rvnew;
    /**
     * True when the form starts from saved or fetched data. setData then takes its rows from
     * ProductReleaseUtils instead of creating a blank row, and the specification popup uses it,
     * together with typename, to choose where its attribute list comes from.
     */
    private boolean YNfuxian = false;

    private FindOneGoodsBean findOneGoodsBean;
    /**
     * Detail images, either returned by the details screen or split from the fetched detail
     * string. When it is non-empty it is passed back to the details screen and the detail label
     * reads "详情".
     */
    private List productDetailsList = new ArrayList<>();

    /**
     * Picture URLs gathered while restoring or uploading; FB overwrites it with a copy of the
     * commodity list before joining the URLs for the request.
     */
    private List<String> photourl = new ArrayList<>();
    /**
     * FB's handle on the ProductReleaseUtils picture list, used for the at-least-one-picture
     * check; onCreate declares a local of the same name that hides it.
     */
    private ArrayList<String> commodity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_goods);
        // getExtras() is dereferenced directly, so the launching intent must carry extras; "type"
        // and "typename" default to empty strings. An empty typename means a new or drafted
        // listing, and any other value means editing the goods named by the "goodsId" and
        // "storeId" extras.
        type = getIntent().getExtras().getString("type", "");
        typename = getIntent().getExtras().getString("typename", "");
        // Runs before the branch, so each of the three paths below then seeds the shared state
        // with its own initDate call.
        ProductReleaseUtils.clearShop();
        if (typename.equals("")) {
            // A non-empty string under this key is a draft written by save. fbpost resets it to ""
            // after a successful post, which sends the next visit back to this blank path.
            if (ShareUtils.getString(this, "ReleaseGoodsActivity", "").equals("")) {
                ProductReleaseUtils.initDate("");
                // Seeds the picture list with one empty entry, which the grid shows as the add
                // cell. The seletedNum arithmetic and the insert position in upload both rely on
                // that entry being last.
                ProductReleaseUtils.getCommodity().add("");
                YNfuxian = false;
                // Order matters: init binds the views and creates the adapters that the popups and
                // initLsn use. initLsn also attaches listeners to ppwindow_album_btn and
                // ppwindow_photograph_btn, which only the picture popup's view callback assigns,
                // so initPicPpWindow has to run before it.
                init();
                initPpWindow();
                initPicPpWindow();
                initaddWindow();
                initPpnewWindow();
                initLsn();
            } else {
                YNfuxian = true;
                // Hands the stored draft JSON to initDate; the views are then built and filled
                // from the ProductReleaseUtils getters, in the same order as the blank path.
                ProductReleaseUtils.initDate(ShareUtils.getString(this, "ReleaseGoodsActivity", ""));
                init();
                initPpWindow();
                initPicPpWindow();
                initaddWindow();
                initPpnewWindow();
                initLsn();
                release_goods_shuoming_edit.setText(ProductReleaseUtils.getSubTitle());
                release_goods_edit.setText(ProductReleaseUtils.getTitle());
                // photourl receives only the real URLs from the draft, skipping the empty add-slot
                // entry.
                photourl.clear();
                ArrayList<String> commodity = ProductReleaseUtils.getCommodity();
                for (int i = 0; i < commodity.size(); i++) {
                    if (!commodity.get(i).equals("")) {
                        photourl.add(commodity.get(i));
                    }
                }
                // The adapter gets the whole list, slot included, so the add cell stays visible
                // after a restore.
                picAdapter.setNewData(ProductReleaseUtils.getCommodity());
                picAdapter.notifyDataSetChanged();
                // These getters are dereferenced directly, so a restored draft must carry
                // category, brand, store type and freight objects for these labels to be filled.
                tv_leimu.setText(ProductReleaseUtils.getCommodityCategory().getName());
                tv_pingpai.setText(ProductReleaseUtils.getBrand().getBrandName());
                tv_fenlei.setText(ProductReleaseUtils.getFenLeiDateBean().getTypeName());
                tv_yunfei.setText(ProductReleaseUtils.getYunFei().getTemplateName());
                // A non-empty detail list switches the label to "详情"; FB treats "请添加" in that
                // label as missing detail images, so this label also decides whether posting may
                // proceed.
                if (ProductReleaseUtils.getProductDetailsList().size() != 0) {
                    productDetailsList = ProductReleaseUtils.getProductDetailsList();
                    tv_add.setText("详情");
                }
                // Restores the attribute selections held in ProductReleaseUtils, which the add-row
                // button and FB read to name and build each row's specifications.
                guige = ProductReleaseUtils.getGuige();
                guige1 = ProductReleaseUtils.getGuige1();
                guige2 = ProductReleaseUtils.getGuige2();
                // The label shows the first row's two attribute names joined with no separator, so
                // mData must hold at least one row here. If both names are empty the label keeps
                // its layout text, and FB refuses to post while that text is "请选择".
                if (!(mData.get(0).getGuige1() + mData.get(0).getGuige2()).equals("")) {
                    tv_guigefenlei.setText(mData.get(0).getGuige1() + mData.get(0).getGuige2());
                }

            }
        } else {
            // Editing mode: init and the popups run only inside findOneGoods' success callback, so
            // the form stays unbound until the record arrives, and a failed fetch shows just a
            // toast.
            YNfuxian = true;
            ProductReleaseUtils.initDate("");
            findOneGoods(getIntent().getExtras().getString("goodsId", ""), getIntent().getExtras().getString("storeId", ""));
        }
    }

    /**
     * Fetches one goods record and copies it into ProductReleaseUtils in the same shape the
     * pickers and the draft produce, then builds the whole form from that state. The network call
     * is asynchronous, so every view binding for the editing path happens inside onSuccess.
     */
    private void findOneGoods(String goodsId, String storeId) {
        HttpSubscribe.findOneGoods(goodsId, storeId, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // findOneGoods is called only after YNfuxian has been set to true, so the branch
                // below always runs.
                findOneGoodsBean = baseGson.fromJson(result, FindOneGoodsBean.class);
                if (YNfuxian) {

                    // albumPics is a comma-separated URL string; empty pieces from doubled or
                    // trailing commas are dropped. From "a,b," the list becomes [a, b] and then
                    // [a, b, ""], because the add slot is appended only while five or fewer URLs
                    // remain.
                    String[] photoList = findOneGoodsBean.getData().getAlbumPics().split(",");
                    ArrayList<String> list = new ArrayList<>();
                    for (int i = 0; i < photoList.length; i++) {
                        if (photoList[i].length() > 0) {
                            list.add(photoList[i]);
                        }
                    }
                    if (list.size() <= 5) {
                        list.add("");
                    }
                    ProductReleaseUtils.setTitle(findOneGoodsBean.getData().getName());
                    ProductReleaseUtils.setCommodity(list);
                    // Each selection is rebuilt as the bean type its picker returns, filled only
                    // with the id and name the record carries, so the labels and FB read them
                    // exactly as if the user had chosen them on this screen.
                    FindGoodsCategoryBean.DataBean dataBean = new FindGoodsCategoryBean.DataBean();
                    dataBean.setId(findOneGoodsBean.getData().getGoodsCategoryId());
                    dataBean.setName(findOneGoodsBean.getData().getGoodsCategoryName());
                    ProductReleaseUtils.setCommodityCategory(dataBean);
                    FindStoreStatusAuthenticationBean.DataBean brandBean = new FindStoreStatusAuthenticationBean.DataBean();
                    brandBean.setBrandName(findOneGoodsBean.getData().getBrandName());
                    brandBean.setId(findOneGoodsBean.getData().getBrandId());
                    ProductReleaseUtils.setBrand(brandBean);
                    FindStoreGoodsTypeQueryBean.DataBean fenleidataBean = new FindStoreGoodsTypeQueryBean.DataBean();
                    fenleidataBean.setTypeName(findOneGoodsBean.getData().getWorkbenchStoreGoodsTypeName());
                    // The store type id is copied only when present, so FB's null check skips
                    // workbenchStoreGoodsTypeId for goods without a store type.
                    if (findOneGoodsBean.getData().getWorkbenchStoreGoodsTypeId() != null && !findOneGoodsBean.getData().getWorkbenchStoreGoodsTypeId().equals("")) {
                        fenleidataBean.setId(findOneGoodsBean.getData().getWorkbenchStoreGoodsTypeId());
                    }
                    ProductReleaseUtils.setFenLeiDateBean(fenleidataBean);
                    FindFreightTemplateDetailsBean.DataBean yunfeiBean = new FindFreightTemplateDetailsBean.DataBean();
                    yunfeiBean.setTemplateName(findOneGoodsBean.getData().getFeightTemplateName());
                    // Concatenating with "" turns the template id into a string whatever its
                    // declared type, matching the string id the freight picker's bean holds.
                    yunfeiBean.setId(findOneGoodsBean.getData().getFeightTemplateId()+"");
                    ProductReleaseUtils.setYunFei(yunfeiBean);
                    // Splits the detail string on commas into productDetailsList, one entry per
                    // piece; the unsplit string is also stored via setProductDetails, and FB sends
                    // that one as detailMobileHtml.
                    for (int i = 0; i < findOneGoodsBean.getData().getDetailMobileHtml().split(",").length; i++) {
                        productDetailsList.add(findOneGoodsBean.getData().getDetailMobileHtml().split(",")[i]);
                    }
                    // photourl receives every entry of the rebuilt picture list, including the
                    // trailing empty slot when one was appended.
                    for (int i = 0; i < list.size(); i++) {
                        photourl.add(list.get(i));
                    }
                    ProductReleaseUtils.setProductDetails(findOneGoodsBean.getData().getDetailMobileHtml());
                    ProductReleaseUtils.setProductDetailsList(productDetailsList);

                    // One SpecificationsGoodsBean per SKU. Attribute names come from the first one
                    // or two PmsGoodsAttributeValueVos entries and are the same on every row,
                    // while the values come from each SKU's sp1 and sp2; stock is set to "". With
                    // attributes A and B and SKUs (x1, y1) and (x2, y2), two rows result, both
                    // named A/B, holding x1/y1 and x2/y2.
                    for (int i = 0; i < findOneGoodsBean.getData().getReleaseGoodsSkuVos().size(); i++) {
                        FindGoodsAttributeByTypeBean.DataBean.RowsBean dataBean2 = new FindGoodsAttributeByTypeBean.DataBean.RowsBean();
                        specificationsGoodsBean = new SpecificationsGoodsBean();
                        specificationsGoodsBean.setKunCun("");
                        // Two or more attributes: entry 0 becomes guige1 in ProductReleaseUtils
                        // and both names go on the row. Exactly one: only guige1 is set. None:
                        // neither name nor guige1 is touched.
                        if (findOneGoodsBean.getData().getPmsGoodsAttributeValueVos().size() > 1) {
                            specificationsGoodsBean.setGuige1(findOneGoodsBean.getData().getPmsGoodsAttributeValueVos().get(0).getGoodsAttributeName());
                            specificationsGoodsBean.setGuige2(findOneGoodsBean.getData().getPmsGoodsAttributeValueVos().get(1).getGoodsAttributeName());
                            dataBean2.setId(findOneGoodsBean.getData().getPmsGoodsAttributeValueVos().get(0).getGoodsAttributeId());
                            dataBean2.setName(findOneGoodsBean.getData().getPmsGoodsAttributeValueVos().get(0).getGoodsAttributeName());
                            dataBean2.setSort(findOneGoodsBean.getData().getPmsGoodsAttributeValueVos().get(0).getSort() + "");
                            ProductReleaseUtils.setGuige1(dataBean2);
                        } else {
                            if (findOneGoodsBean.getData().getPmsGoodsAttributeValueVos().size() == 1) {
                                specificationsGoodsBean.setGuige1(findOneGoodsBean.getData().getPmsGoodsAttributeValueVos().get(0).getGoodsAttributeName());
                                dataBean2.setId(findOneGoodsBean.getData().getPmsGoodsAttributeValueVos().get(0).getGoodsAttributeId());
                                dataBean2.setName(findOneGoodsBean.getData().getPmsGoodsAttributeValueVos().get(0).getGoodsAttributeName());
                                dataBean2.setSort(findOneGoodsBean.getData().getPmsGoodsAttributeValueVos().get(0).getSort() + "");
                                ProductReleaseUtils.setGuige1(dataBean2);
                            }

                        }

                        specificationsGoodsBean.setGuigename1(findOneGoodsBean.getData().getReleaseGoodsSkuVos().get(i).getSp1());
                        // The second attribute is stored as guige2 when the first SKU's sp2 is
                        // non-empty, so that case expects PmsGoodsAttributeValueVos to hold a
                        // second entry.
                        if (!findOneGoodsBean.getData().getReleaseGoodsSkuVos().get(0).getSp2().equals("")) {
                            FindGoodsAttributeByTypeBean.DataBean.RowsBean dataBean3 = new FindGoodsAttributeByTypeBean.DataBean.RowsBean();
                            specificationsGoodsBean.setGuigename2(findOneGoodsBean.getData().getReleaseGoodsSkuVos().get(i).getSp2());
                            dataBean3.setId(findOneGoodsBean.getData().getPmsGoodsAttributeValueVos().get(1).getGoodsAttributeId());
                            dataBean3.setName(findOneGoodsBean.getData().getPmsGoodsAttributeValueVos().get(1).getGoodsAttributeName());
                            dataBean3.setSort(findOneGoodsBean.getData().getPmsGoodsAttributeValueVos().get(1).getSort() + "");
                            ProductReleaseUtils.setGuige2(dataBean3);
                        }

                        specificationsGoodsBean.setPrices(findOneGoodsBean.getData().getReleaseGoodsSkuVos().get(i).getPrice());
                        specificationsGoodsBean.setShopnumber(findOneGoodsBean.getData().getReleaseGoodsSkuVos().get(i).getStoreGoodsName());
                        mData.add(specificationsGoodsBean);
                    }

                    // Reads back the attribute beans just stored, so the activity fields agree
                    // with ProductReleaseUtils before the popups and FB use them.
                    guige = ProductReleaseUtils.getGuige();
                    guige1 = ProductReleaseUtils.getGuige1();
                    guige2 = ProductReleaseUtils.getGuige2();
                    // Serializes the assembled state and feeds it to initDate, the same entry
                    // point the draft path uses, so both restore paths fill the form from
                    // ProductReleaseUtils in the same way.
                    ProductReleaseUtils.setSpecificationsGoodsBeans(mData);
                    String publshGoodsBeanJson = new Gson().toJson(ProductReleaseUtils.getPublshGoodsBean());
                    ProductReleaseUtils.initDate(publshGoodsBeanJson);
                    // Views and popups are built only now, after the shared state is complete;
                    // setData sees YNfuxian true and takes its rows from ProductReleaseUtils.
                    init();
                    initPpWindow();
                    initPicPpWindow();
                    initaddWindow();
                    initPpnewWindow();
                    initLsn();

                    release_goods_edit.setText(ProductReleaseUtils.getTitle());
                    picAdapter.setNewData(ProductReleaseUtils.getCommodity());
                    picAdapter.notifyDataSetChanged();
                    tv_leimu.setText(ProductReleaseUtils.getCommodityCategory().getName());
                    tv_pingpai.setText(ProductReleaseUtils.getBrand().getBrandName());
                    tv_fenlei.setText(ProductReleaseUtils.getFenLeiDateBean().getTypeName());
                    tv_yunfei.setText(ProductReleaseUtils.getYunFei().getTemplateName());
                    if (ProductReleaseUtils.getProductDetailsList().size() != 0) {
                        productDetailsList = ProductReleaseUtils.getProductDetailsList();
                        tv_add.setText("详情");
                    }
                    if (!(mData.get(0).getGuige1() + mData.get(0).getGuige2()).equals("")) {
                        tv_guigefenlei.setText(mData.get(0).getGuige1() + mData.get(0).getGuige2());
                    }
                    // The subtitle is taken from the record itself, because this path never calls
                    // setSubTitle on ProductReleaseUtils.
                    release_goods_shuoming_edit.setText(findOneGoodsBean.getData().getSubTitle());
                }

            }

            @Override
            public void onFault(String errorMsg) {
                // Concatenating with "" turns a null message into the text "null" instead of
                // handing null to makeText.
                Toast.makeText(ReleaseGoodsActivity.this, ""+errorMsg, Toast.LENGTH_SHORT).show();
            }
        }, this));
    }

    /**
     * Binds every view the form uses and styles the title bar. It is called through init, which
     * each start path runs exactly once.
     */
    private void findById() {
        titleName = (TextView) findViewById(R.id.title_name);
        release_goods_shuoming_edit = findViewById(R.id.release_goods_shuoming_edit);
        titleBack = (TextView) findViewById(R.id.title_back);
        titleBg = (TextView) findViewById(R.id.title_bg);
        tv_add = findViewById(R.id.tv_add);
        tv_guigefenlei = findViewById(R.id.tv_guigefenlei);
        titleBackBtn = (RelativeLayout) findViewById(R.id.title_back_btn);
        release_goods_edit = (EditText) findViewById(R.id.release_goods_edit);
        release_goods_rv = (RecyclerView) findViewById(R.id.release_goods_rv);
        release_goods_category_btn = (RelativeLayout) findViewById(R.id.release_goods_category_btn);
        release_goods_brand_btn = (RelativeLayout) findViewById(R.id.release_goods_brand_btn);

        tv_leimu = findViewById(R.id.tv_leimu);
        tv_pingpai = findViewById(R.id.tv_pingpai);
        tv_fenlei = findViewById(R.id.tv_fenlei);
        tv_yunfei = findViewById(R.id.tv_yunfei);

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

        // Sets the title text, white title colour, white back icon and a fixed title bar
        // background colour.
        titleName.setText("发布商品");
        titleName.setTextColor(Color.WHITE);
        titleBack.setBackgroundResource(R.mipmap.back_icon_white);
        titleBg.setBackgroundColor(Color.parseColor("#027FFF"));

    }

    @Override
    protected void init() {

        // findById must run first because setData and initReleaseGoodsPicRv attach adapters to the
        // views it binds, and setPicData needs the picAdapter that initReleaseGoodsPicRv creates.
        findById();
        setData();
        initReleaseGoodsPicRv();
        setPicData();
    }

    private void initPicPpWindow() {
        // Full-screen popup for picking a picture source. Only cancel is wired here; the camera
        // and album rows are kept in fields and receive ReleaseGoodsOnClickLsn in initLsn or in
        // the add-cell handler.
        picPopupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.ppwindow_community)
                .setOutsideTouchable(false)
                .setWidthAndHeight(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                .setViewOnclickListener((view, layoutResId) -> {
                    TextView ppwindow_cancel_btn = (TextView) view.findViewById(R.id.ppwindow_cancel_btn);
                    ppwindow_photograph_btn = (RelativeLayout) view.findViewById(R.id.ppwindow_photograph_btn);
                    ppwindow_album_btn = (RelativeLayout) view.findViewById(R.id.ppwindow_album_btn);
                    ppwindow_cancel_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            picPopupWindow.dismiss();
                        }
                    });
                }).create();
    }

    private void initaddWindow() {
        // Form popup for creating a new store goods type from the text typed into et_text.
        initaddWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.item_addfenlei)
                .setOutsideTouchable(false)
                .setWidthAndHeight(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                .setViewOnclickListener((view, layoutResId) -> {
                    et_text = view.findViewById(R.id.et_text);
                    TextView tv_quxiao = view.findViewById(R.id.tv_quxiao);
                    TextView tv_quedin = view.findViewById(R.id.tv_quedin);
                    tv_quxiao.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            initaddWindow.dismiss();

                        }
                    });
                    tv_quedin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // addFenLei receives the typed name and the type adapter; its callback
                            // delivers the refreshed list, which replaces fenleiDate before the
                            // type popup is shown again, so the new type can be picked right away.
                            ProductReleaseUtils.addFenLei(ReleaseGoodsActivity.this, et_text.getText().toString(), releaseGoodsFenLeiAdapter, new ProductReleaseUtils.getFenlei() {
                                @Override
                                public void Fenlei(List<FindStoreGoodsTypeQueryBean.DataBean> dataBeans) {
                                    fenleiDate = dataBeans;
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
                }).create();
        // Unlike the other popups this one is made focusable; it is the only one holding a text
        // field.
        initaddWindow.setFocusable(true);
    }

    private void initPpWindow() {
        // Single-choice list of store goods types with confirm, cancel and a link to the add-type
        // form.
        commonPopupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.ppwindow_release_classify)
                .setOutsideTouchable(false)
                .setWidthAndHeight(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                .setViewOnclickListener((view, layoutResId) -> {
                    TextView tv_quedin = view.findViewById(R.id.tv_quedin);
                    TextView tv_quxiao = view.findViewById(R.id.tv_quxiao);
                    TextView ppwindow_release_classify_tv = view.findViewById(R.id.ppwindow_release_classify_tv);
                    ppwindow_release_classify_rv = view.findViewById(R.id.ppwindow_release_classify_rv);
                    // layoutManagercommom is also reassigned by the specification popup; each
                    // RecyclerView keeps the manager instance it was given, so the field only ever
                    // points at the latest one.
                    layoutManagercommom = new LinearLayoutManager(this);
                    layoutManagercommom.setOrientation(LinearLayoutManager.VERTICAL);
                    layoutManagercommom.setAutoMeasureEnabled(true);
                    ppwindow_release_classify_rv.setLayoutManager(layoutManagercommom);
                    releaseGoodsFenLeiAdapter = new ReleaseGoodsFenLeiAdapter(this, fenleiDate);
                    ppwindow_release_classify_rv.setAdapter(releaseGoodsFenLeiAdapter);
                    // getFenLeiList fills the adapter and reports the list through the callback,
                    // so fenleiDate holds what the adapter shows and item positions can index into
                    // it.
                    ProductReleaseUtils.getFenLeiList(this, releaseGoodsFenLeiAdapter, new ProductReleaseUtils.getFenlei() {
                        @Override
                        public void Fenlei(List<FindStoreGoodsTypeQueryBean.DataBean> dataBeans) {
                            fenleiDate = dataBeans;
                        }
                    });
                    releaseGoodsFenLeiAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // Marks the tapped type and clears the flag on every other one, so
                            // exactly one is marked; dataBean remembers it until confirm.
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
                    tv_quxiao.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            commonPopupWindow.dismiss();
                        }
                    });
                    tv_quedin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Confirm needs a prior tap. It writes the choice into
                            // ProductReleaseUtils, which FB later reads for
                            // workbenchStoreGoodsTypeId.
                            if (dataBean != null) {
                                ProductReleaseUtils.setFenLeiDateBean(dataBean);
                                tv_fenlei.setText(dataBean.getTypeName());
                                commonPopupWindow.dismiss();
                            } else {
                                Toast.makeText(ReleaseGoodsActivity.this, "请选择分类", Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
                    ppwindow_release_classify_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The add link closes this list and opens the add-type form; that
                            // form's confirm reopens this list once the new type arrives.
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
                }).create();
    }

    private void initPpnewWindow() {
        // Specification picker: either "无规格" alone or up to two attributes, then confirm to rename
        // every row and relabel the form.
        guigePopupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.ppwindow_guige_classify)
                .setOutsideTouchable(false)
                .setWidthAndHeight(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                .setViewOnclickListener((view, layoutResId) -> {
                    TextView tv_quedin = view.findViewById(R.id.tv_quedin);
                    TextView tv_quxiao = view.findViewById(R.id.tv_quxiao);
                    ppwindow_release_classify_rvnew = view.findViewById(R.id.ppwindow_release_classify_rv);
                    layoutManagercommom = new LinearLayoutManager(this);
                    layoutManagercommom.setOrientation(LinearLayoutManager.VERTICAL);
                    layoutManagercommom.setAutoMeasureEnabled(true);
                    ppwindow_release_classify_rvnew.setLayoutManager(layoutManagercommom);
                    releaseGoodsGuiGeAdapter = new ReleaseGoodsGuiGeAdapter(this, guigeDate);
                    ppwindow_release_classify_rvnew.setAdapter(releaseGoodsGuiGeAdapter);
                    // Source of the attribute list: a restored draft reuses the saved guigeDate
                    // with its selection flags, while a blank form or a fetched record asks
                    // findGoodsAttributeByType, whose callback replaces guigeDate.
                    if (YNfuxian) {
                        if (typename.equals("")) {

                            guigeDate = ProductReleaseUtils.getGuiGeBeans();
                            releaseGoodsGuiGeAdapter.setNewData(guigeDate);
                            releaseGoodsGuiGeAdapter.notifyDataSetChanged();
                        } else {
                            ProductReleaseUtils.findGoodsAttributeByType(this, releaseGoodsGuiGeAdapter, new ProductReleaseUtils.getGuiGe() {
                                @Override
                                public void GuiGe(List<FindGoodsAttributeByTypeBean.DataBean.RowsBean> goodsAttributeBeans) {
                                    guigeDate = goodsAttributeBeans;
                                }
                            });
                        }

                    } else {
                        ProductReleaseUtils.findGoodsAttributeByType(this, releaseGoodsGuiGeAdapter, new ProductReleaseUtils.getGuiGe() {
                            @Override
                            public void GuiGe(List<FindGoodsAttributeByTypeBean.DataBean.RowsBean> goodsAttributeBeans) {
                                guigeDate = goodsAttributeBeans;
                            }
                        });
                    }

                    releaseGoodsGuiGeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // Tap rules: tapping a selected row deselects it and resets guige;
                            // "无规格" is selected alone and clears every other flag; other rows are
                            // ignored while "无规格" is the current guige, and otherwise become
                            // selected only while fewer than two rows are selected.
                            dataguigeBean = guigeDate.get(position);
                            if (dataguigeBean.isYn()) {
                                guige = new FindGoodsAttributeByTypeBean.DataBean.RowsBean();
                                dataguigeBean.setYn(false);
                            } else {
                                if (dataguigeBean.getName().equals("无规格")) {
                                    dataguigeBean.setYn(true);
                                    guige = dataguigeBean;
                                    for (int i = 0; i < guigeDate.size(); i++) {
                                        if (position != i) {
                                            guigeDate.get(i).setYn(false);
                                        }
                                    }
                                } else {
                                    if (guige.getName() != null && guige.getName().equals("无规格")) {
                                        return;
                                    } else {
                                        // 最多同时选中两个规格
                                        int giuNum = 0;
                                        // Counts selected rows and returns as soon as two were
                                        // found before the end of the list. With three rows and
                                        // rows 0 and 1 selected, the check at index 2 returns;
                                        // with rows 1 and 2 selected, the loop ends with a count
                                        // of 2 and the check below blocks a third.
                                        for (int i = 0; i < guigeDate.size(); i++) {
                                            if (giuNum < 2) {
                                                if (guigeDate.get(i).isYn()) {
                                                    giuNum = giuNum + 1;
                                                }
                                            } else {
                                                return;
                                            }
                                        }
                                        if (giuNum < 2) {
                                            dataguigeBean.setYn(true);
                                        }
                                    }
                                }
                            }

                            // The same list is handed back so the adapter redraws the flags
                            // changed above.
                            releaseGoodsGuiGeAdapter.setNewData(guigeDate);
                            releaseGoodsGuiGeAdapter.notifyDataSetChanged();
                        }
                    });

                    tv_quedin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Rebuilds guige1 and guige2 from the flags in list order: the first
                            // selected row becomes guige1 and the next one guige2. With A then B
                            // selected, the label later reads "AB"; with nothing selected, both
                            // keep null names.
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
                            // Renames every row. When guige1 is empty or "无规格", all rows are
                            // replaced by one blank row; the loop condition then sees size 1, so
                            // it stops after that row.
                            for (int i = 0; i < mData.size(); i++) {
                                if (guige1.getName() != null && !guige1.getName().equals("无规格")) {
                                    mData.get(i).setGuige1(guige1.getName());
                                } else {
                                    mData.clear();
                                    specificationsGoodsBean = new SpecificationsGoodsBean();
                                    mData.add(specificationsGoodsBean);
                                    specificationsAdapter.setNewData(mData);
                                }
                                if (guige2.getName() != null) {
                                    mData.get(i).setGuige2(guige2.getName());
                                } else {
                                    mData.get(i).setGuige2("");
                                }

                            }
                            specificationsAdapter.notifyDataSetChanged();
                            guigePopupWindow.dismiss();
                            // Pushes the three selections into ProductReleaseUtils so save, the
                            // restore paths and FB see them.
                            ProductReleaseUtils.setGuige(guige);
                            ProductReleaseUtils.setGuige1(guige1);
                            ProductReleaseUtils.setGuige2(guige2);
                            // Label text is the two names joined with no separator; with nothing
                            // selected it becomes empty.
                            StringBuffer stringBuffer = new StringBuffer();
                            if (guige1.getName() != null) {
                                stringBuffer.append(guige1.getName());
                            }
                            if (guige2.getName() != null) {
                                stringBuffer.append(guige2.getName());
                            }
                            tv_guigefenlei.setText(stringBuffer.toString());


                        }
                    });
                    tv_quxiao.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            guigePopupWindow.dismiss();

                        }
                    });
                }).create();
    }

    private void initReleaseGoodsPicRv() {
        // Pictures are laid out five per row.
        gridLayoutManager = new GridLayoutManager(this, 5);
        release_goods_rv.setLayoutManager(gridLayoutManager);
        picAdapter = new ReleaseGoodsPicAdapter(this);
        release_goods_rv.setAdapter(picAdapter);

    }

    private void setPicData() {
        // Binds the adapter to the shared picture list, slot entry included.
        picAdapter.setNewData(ProductReleaseUtils.getCommodity());
    }

    private void setData() {
        // Vertical list of specification rows, with a delete button on each row.
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setAutoMeasureEnabled(true);
        release_goods_specifications_rv.setLayoutManager(layoutManager);
        specificationsAdapter = new ReleaseGoodsSpecificationsAdapter();
        release_goods_specifications_rv.setAdapter(specificationsAdapter);
        // Restore paths reuse the rows kept in ProductReleaseUtils; a blank form starts with one
        // empty row, which is also handed to ProductReleaseUtils. FB reads rows back from
        // ProductReleaseUtils rather than from mData.
        if (YNfuxian) {
            mData = ProductReleaseUtils.getSpecificationsGoodsBeans();
            specificationsAdapter.setNewData(mData);
        } else {
            specificationsGoodsBean = new SpecificationsGoodsBean();
            mData.add(specificationsGoodsBean);
            ProductReleaseUtils.setSpecificationsGoodsBeans(mData);
            specificationsAdapter.setNewData(mData);
        }

        specificationsAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Delete is ignored while only one row is left, so tapping delete never empties the
            // list.
            if (view.getId() == R.id.rl_delede) {
                if (mData.size() != 1) {
                    mData.remove(position);
                    specificationsAdapter.notifyItemRemoved(position);
                }
            }
        });
    }

    @Override
    protected void initLsn() {
        // Each view gets its own ReleaseGoodsOnClickLsn; the class keeps no state, so every
        // instance routes clicks the same way.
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
        // These two fields are set only by the picture popup's view callback, so initPicPpWindow
        // has to have run before this point.
        ppwindow_album_btn.setOnClickListener(new ReleaseGoodsOnClickLsn());
        ppwindow_photograph_btn.setOnClickListener(new ReleaseGoodsOnClickLsn());


        picAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_release_goods_pic_del:
                        //删除照片
                        ProductReleaseUtils.getCommodity().remove(position);

                        // After the tapped entry is removed, an add slot is appended if none is
                        // left. With five photos and no slot, deleting one leaves four, "" is
                        // appended, and seletedNum becomes 5 - (5 - 1) = 1.
                        int addNum = 0;
                        for (int i = 0; i < ProductReleaseUtils.getCommodity().size(); i++) {
                            if (ProductReleaseUtils.getCommodity().get(i).equals("")) {
                                addNum += 1;
                            }
                        }

                        if (addNum > 0) {
                            picAdapter.notifyDataSetChanged();
                        } else {
                            ProductReleaseUtils.getCommodity().add("");
                            picAdapter.notifyDataSetChanged();
                        }
                        seletedNum = 5 - (ProductReleaseUtils.getCommodity().size() - 1);
                        break;
                    case R.id.item_release_goods_pic_add:
                        // The add cell opens the picture source popup; the rebuild branch rewires
                        // the two source buttons, because the new popup's callback replaces the
                        // fields initLsn had wired.
                        if (picPopupWindow != null) {
                            //弹出窗口
                            picPopupWindow.setBackGroundLevel(0.5f);
                            picPopupWindow.showAtLocation(release_goods_main_rl, Gravity.BOTTOM, 0, 0);
                        } else {
                            initPicPpWindow();
                            ppwindow_photograph_btn.setOnClickListener(new ReleaseGoodsOnClickLsn());
                            ppwindow_album_btn.setOnClickListener(new ReleaseGoodsOnClickLsn());
                            //弹出窗口
                            picPopupWindow.setBackGroundLevel(0.5f);
                            picPopupWindow.showAtLocation(release_goods_main_rl, Gravity.BOTTOM, 0, 0);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        // Tapping a picture itself does nothing; only its delete and add child views react.
        picAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }

    /**
     * 拍照或选照
     *
     * @param code 传给拍照页的 flag
     * @param flag 请求码
     */
    private void startActForResult(int code, int flag) {
        // Recomputed from the list at launch so the picker receives the count still free at that
        // moment.
        seletedNum = 5 - (ProductReleaseUtils.getCommodity().size() - 1);
        startActivityForResult(new Intent(this, TakePhotoActivity.class).putExtra("flag", code).putExtra("seletedNum", seletedNum), flag);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results arriving without an intent are ignored, so every branch below can read extras
        // from data.
        if (data == null) {
            return;
        }
        if (requestCode == 101) {//拍照
            String path = data.getStringExtra("data");
            if (!TextUtils.isEmpty(path)) {
                upload("file://" + path);
            }
        } else if (requestCode == 102) {
            String path = data.getStringExtra("data");

        } else if (requestCode == 103) {//相册
            // Album result: each picked image is uploaded separately, and each returned URL is
            // inserted before the add slot in the order the responses arrive.
            ArrayList<TImage> mDatas = data.getParcelableArrayListExtra("data");//多图
            if (mDatas != null && mDatas.size() > 0) {
                for (int index = 0; index < mDatas.size(); index++) {
                    upload("file://" + mDatas.get(index).getOriginalPath());//原图地址
                }
            }
        } else if (requestCode == 104) { //商品发布 分类
            // Category and brand share request 104 because both open BrandActivity; the result
            // code, 100 or 101, says which list answered, and the same "name" extra is cast to the
            // matching bean.
            switch (resultCode) {
                case 100:
                    //类目
                    FindGoodsCategoryBean.DataBean dataBeans = (FindGoodsCategoryBean.DataBean) data.getSerializableExtra("name");
                    ProductReleaseUtils.setCommodityCategory(dataBeans);
                    tv_leimu.setText(dataBeans.getName());
                    break;
                case 101:
                    //品牌
                    FindStoreStatusAuthenticationBean.DataBean brand = (FindStoreStatusAuthenticationBean.DataBean) data.getSerializableExtra("name");
                    ProductReleaseUtils.setBrand(brand);
                    tv_pingpai.setText(brand.getBrandName());
                    break;
                default:
                    break;
            }
        } else if (requestCode == 105) {
            // Only result code 105 carries a template; any other code leaves the freight choice
            // unchanged.
            if (resultCode == 105) {
                //运费模板
                FindFreightTemplateDetailsBean.DataBean date = (FindFreightTemplateDetailsBean.DataBean) data.getSerializableExtra("date");
                ProductReleaseUtils.setYunFei(date);
                tv_yunfei.setText(date.getTemplateName() + "");
            }
        } else if (requestCode == 107) {
            // The detail string and image list replace the previous ones. An empty list resets the
            // label to "请添加", which FB treats as missing detail images.
            if (resultCode == 107) {
                //商品详情
                String date = data.getStringExtra("date");
                ArrayList images = data.getParcelableArrayListExtra("list");
                ProductReleaseUtils.setProductDetails(date);
                ProductReleaseUtils.setProductDetailsList(images);
                productDetailsList = images;
                if (productDetailsList.size() != 0) {
                    tv_add.setText("详情");
                } else {
                    tv_add.setText("请添加");
                }
            }
        }

    }

    /**
     * Routes every form button and the two picture source buttons by view id. The request codes
     * used here have to match the branches in onActivityResult.
     */
    class ReleaseGoodsOnClickLsn implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.title_back_btn:
                    finish();
                    break;
                case R.id.release_goods_category_btn:
                    // The "date" extra tells BrandActivity which list to show: "leimu" for the
                    // category, "choose" for the brand.
                    startActivityForResult(new Intent(ReleaseGoodsActivity.this, BrandActivity.class)
                            .putExtra("date", "leimu"), 104);
                    break;
                case R.id.release_goods_brand_btn:
                    startActivityForResult(new Intent(ReleaseGoodsActivity.this, BrandActivity.class)
                            .putExtra("date", "choose"), 104);
                    break;
                case R.id.release_goods_classify_btn:
                    if (commonPopupWindow != null) {
                        commonPopupWindow.setBackGroundLevel(0.5f);
                        commonPopupWindow.showAtLocation(release_goods_main_rl, Gravity.BOTTOM, 0, 0);
                    } else {
                        initPpWindow();
                        commonPopupWindow.setBackGroundLevel(0.5f);
                        commonPopupWindow.showAtLocation(release_goods_main_rl, Gravity.BOTTOM, 0, 0);
                    }


                    break;
                case R.id.release_goods_freight_btn:
                    startActivityForResult(new Intent(ReleaseGoodsActivity.this, ShopTransactionFreightTemplateActivity.class)
                            .putExtra("type", "ShopGoods"), 105);
                    break;
                case R.id.release_goods_detail_btn:
                    //商品详情
                    if (productDetailsList.size() != 0) {
                        // Existing detail images are passed back so the details screen can edit
                        // them; "fb" is sent in both cases.
                        startActivityForResult(new Intent(ReleaseGoodsActivity.this, ReleaseGoodsDetailActivity.class)
                                .putExtra("date", (Serializable) productDetailsList).putExtra("type", "fb"), 107);
                    } else {
                        startActivityForResult(new Intent(ReleaseGoodsActivity.this, ReleaseGoodsDetailActivity.class)
                                .putExtra("type", "fb"), 107);
                    }

                    break;
                case R.id.release_goods_specifications_btn:
                    //商品规格
                    if (guigePopupWindow != null) {
                        guigePopupWindow.setBackGroundLevel(0.5f);
                        guigePopupWindow.showAtLocation(release_goods_main_rl, Gravity.BOTTOM, 0, 0);
                    } else {
                        initPpWindow();
                        guigePopupWindow.setBackGroundLevel(0.5f);
                        guigePopupWindow.showAtLocation(release_goods_main_rl, Gravity.BOTTOM, 0, 0);
                    }
                    break;
                // The price, count and code rows do nothing on tap.
                case R.id.release_goods_price_btn:
                    //商品价格
                    break;
                case R.id.release_goods_num_btn:
                    //商品数量
                    break;
                case R.id.release_goods_code_btn:
                    //商品编码
                    break;
                case R.id.release_goods_draft_btn:
                    //存入草稿箱
                    save();
                    break;
                case R.id.release_goods_submit_btn:
                    //提交
                    FB();

                    break;
                case R.id.release_goods_add_specifications_btn:
                    // New rows copy the current attribute names so they match the rows already
                    // listed; "无规格" is stored as an empty name, and notifyItemInserted redraws
                    // only the new last row.
                    SpecificationsGoodsBean specificationsGoodsBean = new SpecificationsGoodsBean();
                    if (guige1.getName() != null && !guige1.getName().equals("无规格")) {
                        specificationsGoodsBean.setGuige1(guige1.getName());
                    } else {
                        specificationsGoodsBean.setGuige1("");
                    }

                    if (guige2.getName() != null) {
                        specificationsGoodsBean.setGuige2(guige2.getName());
                    } else {
                        specificationsGoodsBean.setGuige2("");
                    }
                    mData.add(specificationsGoodsBean);
                    specificationsAdapter.notifyItemInserted(mData.size() - 1);
                    break;
                case R.id.ppwindow_photograph_btn:
                    //拍照
                    if (picPopupWindow.isShowing()) {
                        // The popup is closed before leaving. 1 and 3 are the flags
                        // TakePhotoActivity receives, while 101 and 103 are the request codes
                        // onActivityResult checks.
                        picPopupWindow.dismiss();
                    }
                    startActForResult(1, 101);
                    break;
                case R.id.ppwindow_album_btn:
                    //相册
                    if (picPopupWindow.isShowing()) {
                        picPopupWindow.dismiss();
                    }
                    startActForResult(3, 103);

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Writes the editable fields into ProductReleaseUtils, stores its JSON under
     * "ReleaseGoodsActivity" (the key onCreate checks) and closes; the next visit with an empty
     * typename restores from it.
     */
    private void save() {

        String toString = release_goods_edit.getText().toString();
        ProductReleaseUtils.setTitle(release_goods_edit.getText().toString());
        ProductReleaseUtils.setSpecificationsGoodsBeans(mData);
        // guigeDate is saved with its selection flags so the restored picker shows the same
        // choices.
        ProductReleaseUtils.setGuiGeBeans(guigeDate);
        ProductReleaseUtils.setGuige(guige);
        ProductReleaseUtils.setSubTitle(release_goods_shuoming_edit.getText().toString());
        ShareUtils.putString(this, "ReleaseGoodsActivity", new Gson().toJson(ProductReleaseUtils.getPublshGoodsBean()));


        finish();
    }

    /**
     * Validates the form and posts it. guigenum becomes true as soon as any one row has a value
     * for a named attribute, or the specification label reads "无规格"; with two rows where only one
     * holds a value, it is still true.
     */
    private void FB() {
        commodity = ProductReleaseUtils.getCommodity();
        List<SpecificationsGoodsBean> specificationsGoodsBeans = ProductReleaseUtils.getSpecificationsGoodsBeans();
        boolean guigenum = false;
        for (int i = 0; i < specificationsGoodsBeans.size(); i++) {
            SpecificationsGoodsBean specificationsGoodsBean = specificationsGoodsBeans.get(i);
            if (guige1 != null && guige1.getName() != null) {
                if (!specificationsGoodsBean.getGuigename1().equals("") || tv_guigefenlei.getText().toString().equals("无规格")) {
                    guigenum = true;
                }
            }
            if (guige2 != null && guige2.getName() != null) {
                if (!specificationsGoodsBean.getGuigename2().equals("")) {
                    guigenum = true;
                }
            }
        }
        // The checks run in order and stop at the first failure with a toast; a list of size one
        // holds only the add slot.
        if (commodity.size() <= 1) {
            Toast.makeText(ReleaseGoodsActivity.this, "请至少一张商品图片", Toast.LENGTH_SHORT).show();

        } else {
            if (release_goods_edit.getText().toString().equals("")) {
                Toast.makeText(ReleaseGoodsActivity.this, "请填写商品名称", Toast.LENGTH_SHORT).show();
            } else {
                if (picAdapter.getData().size() <= 1) {
                    Toast.makeText(ReleaseGoodsActivity.this, "请上传至少一张商品图片", Toast.LENGTH_SHORT).show();
                } else {

                    if (tv_leimu.getText().equals("请选择")) {
                        Toast.makeText(ReleaseGoodsActivity.this, "请选择商品类目", Toast.LENGTH_SHORT).show();
                    } else {
                        if (tv_add.getText().toString().equals("请添加")) {
                            Toast.makeText(ReleaseGoodsActivity.this, "请上传至少一张商品详情图片", Toast.LENGTH_SHORT).show();
                        } else {
                            if (tv_guigefenlei.getText().toString().equals("请选择")) {
                                Toast.makeText(ReleaseGoodsActivity.this, "请选择规格", Toast.LENGTH_SHORT).show();
                            } else {
                                if (!guigenum) {
                                    Toast.makeText(ReleaseGoodsActivity.this, "规格参数每个必填", Toast.LENGTH_SHORT).show();
                                } else {
                                    // Joins the non-empty URLs with commas: [a, b, ""] gives "a,b"
                                    // for albumPics, and pic is then set to the first piece, a.
                                    photourl = new ArrayList<>(commodity);
                                    AddGoodsBean publshGoodsBean = new AddGoodsBean();
                                    StringBuffer stringBuffer = new StringBuffer();
                                    for (int i = 0; i < photourl.size(); i++) {
                                        if (photourl.get(i).length() > 0) {
                                            if (i == 0) {
                                                stringBuffer.append(photourl.get(i));
                                                publshGoodsBean.setPic(stringBuffer.toString());
                                            } else {
                                                stringBuffer.append("," + photourl.get(i));
                                            }
                                        }
                                    }

                                    publshGoodsBean.setName(release_goods_edit.getText().toString());
                                    publshGoodsBean.setAlbumPics(stringBuffer.toString());
                                    publshGoodsBean.setPic(stringBuffer.toString().split(",")[0]);
                                    publshGoodsBean.setBrandId(ProductReleaseUtils.getBrand().getId());
                                    publshGoodsBean.setBrandName(ProductReleaseUtils.getBrand().getBrandName());
                                    publshGoodsBean.setDetailHtml("");
                                    // id and storeGoodsId are sent only for goods fetched by
                                    // findOneGoods, so a new listing carries neither.
                                    if (findOneGoodsBean != null && findOneGoodsBean.getData().getId() != null && !findOneGoodsBean.getData().getId().equals("")) {
                                        publshGoodsBean.setId(findOneGoodsBean.getData().getId());
                                    }
                                    if (findOneGoodsBean != null && findOneGoodsBean.getData().getStoreGoodsId() != null && !findOneGoodsBean.getData().getStoreGoodsId().equals("")) {
                                        publshGoodsBean.setStoreGoodsId(findOneGoodsBean.getData().getStoreGoodsId());
                                    }
                                    publshGoodsBean.setDetailMobileHtml(ProductReleaseUtils.getProductDetails());
                                    // The freight id is sent only when it is non-empty.
                                    if (ProductReleaseUtils.getYunFei().getId() != null && !ProductReleaseUtils.getYunFei().getId().equals("")) {
                                        publshGoodsBean.setFeightTemplateId(ProductReleaseUtils.getYunFei().getId() + "");
                                    }
                                    publshGoodsBean.setGoodsCategoryId(ProductReleaseUtils.getCommodityCategory().getId());
                                    publshGoodsBean.setGoodsCategoryName(ProductReleaseUtils.getCommodityCategory().getName());
                                    publshGoodsBean.setSubTitle(release_goods_shuoming_edit.getText().toString());
                                    // Any exception while reading the store type is swallowed and
                                    // the field is left unset.
                                    try {
                                        if (ProductReleaseUtils.getFenLeiDateBean() != null && ProductReleaseUtils.getFenLeiDateBean().getId() != null) {
                                            publshGoodsBean.setWorkbenchStoreGoodsTypeId(ProductReleaseUtils.getFenLeiDateBean().getId() + "");
                                        }
                                    } catch (Exception e) {

                                    }
                                    ArrayList<AddGoodsBean.ReleaseGoodsSkuVosBean> releaseGoodsSkuVosBeans = new ArrayList<>();
                                    // One SKU per row: a spec entry for each named attribute with
                                    // its id, sort and the row's value, then price, stock and the
                                    // row's store goods name. A row x/y under attributes A and B
                                    // yields entries (A, x) and (B, y).
                                    for (int i = 0; i < ProductReleaseUtils.getSpecificationsGoodsBeans().size(); i++) {
                                        AddGoodsBean.ReleaseGoodsSkuVosBean releaseGoodsSkuVosBean = new AddGoodsBean.ReleaseGoodsSkuVosBean();
                                        SpecificationsGoodsBean specificationsGoodsBean2 = ProductReleaseUtils.getSpecificationsGoodsBeans().get(i);
                                        List<AddGoodsBean.ReleaseGoodsSkuVosBean.GoodsSpecificationVosBean> goodsSpecificationVosBeans = new ArrayList<>();
                                        if (guige1 != null && guige1.getName() != null) {
                                            AddGoodsBean.ReleaseGoodsSkuVosBean.GoodsSpecificationVosBean goodsSpecificationVosBean1 = new AddGoodsBean.ReleaseGoodsSkuVosBean.GoodsSpecificationVosBean();
                                            goodsSpecificationVosBean1.setGoodsAttributeId(guige1.getId() + "");
                                            goodsSpecificationVosBean1.setSort(guige1.getSort());
                                            goodsSpecificationVosBean1.setValue(specificationsGoodsBean2.getGuigename1());
                                            goodsSpecificationVosBeans.add(goodsSpecificationVosBean1);
                                        }
                                        if (guige2 != null && guige2.getName() != null) {
                                            AddGoodsBean.ReleaseGoodsSkuVosBean.GoodsSpecificationVosBean goodsSpecificationVosBean2 = new AddGoodsBean.ReleaseGoodsSkuVosBean.GoodsSpecificationVosBean();
                                            goodsSpecificationVosBean2.setGoodsAttributeId(guige2.getId() + "");
                                            goodsSpecificationVosBean2.setSort(guige2.getSort());
                                            goodsSpecificationVosBean2.setValue(specificationsGoodsBean2.getGuigename2());
                                            goodsSpecificationVosBeans.add(goodsSpecificationVosBean2);
                                        }

                                        releaseGoodsSkuVosBean.setGoodsSpecificationVos(goodsSpecificationVosBeans);
                                        releaseGoodsSkuVosBean.setPrice(specificationsGoodsBean2.getPrices());
                                        releaseGoodsSkuVosBean.setStock(specificationsGoodsBean2.getKunCun());
                                        releaseGoodsSkuVosBean.setStoreGoodsName(specificationsGoodsBean2.getShopnumber());
                                        releaseGoodsSkuVosBeans.add(releaseGoodsSkuVosBean);
                                    }
                                    publshGoodsBean.setReleaseGoodsSkuVos(releaseGoodsSkuVosBeans);

                                    // storeId is read from ShareUtils as an int, -1 when missing,
                                    // and sent as a string.
                                    publshGoodsBean.setStoreId(ShareUtils.getInt(ReleaseGoodsActivity.this, "storeId", -1) + "");
                                    String json = baseGson.toJson(publshGoodsBean);
                                    // Sent as a UTF-8 JSON body; the same JSON is also written to
                                    // the error log.
                                    RequestBody publshBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
                                    Log.e("TAG", json);
                                    fbpost(publshBody);
                                }
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Runs after each upload. At six entries, five pictures plus the slot, the empty slot is
     * removed so the grid shows no add cell; seletedNum is computed first, giving 5 - (6 - 1) = 0,
     * and the delete handler puts the slot back.
     */
    private void addPhoto() {
        seletedNum = 5 - (ProductReleaseUtils.getCommodity().size() - 1);
        if (ProductReleaseUtils.getCommodity().size() >= 6) {

            for (int i = 0; i < ProductReleaseUtils.getCommodity().size(); i++) {
                if (ProductReleaseUtils.getCommodity().get(i).equals("")) {
                    ProductReleaseUtils.getCommodity().remove(i);
                }
            }

        }
        picAdapter.notifyDataSetChanged();
    }

    @Override
    public void upload(String str) {
        File file = null;
        try {
            file = new File(new URI(str));
        } catch (URISyntaxException e1) {
            e1.printStackTrace();
            file = new File(Uri.parse(str).getPath());
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // Sent as a multipart part named "file" carrying the file's own name.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        HttpSubscribe.upload(part, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                PhotoBean photoBean = new Gson().fromJson(result, PhotoBean.class);
                String data = photoBean.getData();
                photourl.add(data);
                // Inserts the returned URL before the last entry, the add slot: [a, ""] becomes
                // [a, b, ""].
                ProductReleaseUtils.getCommodity().add(ProductReleaseUtils.getCommodity().size() - 1, data);
                addPhoto();
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(ReleaseGoodsActivity.this, "" + errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    private void fbpost(RequestBody body) {

        HttpSubscribe.addGoods(body, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // After a successful post the draft key is reset to "", so the next blank visit in
                // onCreate starts an empty form.
                finish();
                ShareUtils.putString(ReleaseGoodsActivity.this, "ReleaseGoodsActivity", "");
            }

            @Override
            public void onFault(String errorMsg) {
                // On failure the screen stays open with the form and the stored draft unchanged.
                Toast.makeText(ReleaseGoodsActivity.this, "" + errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }
}
