/*
 * Lists the store's product categories and lets the user add, rename and delete them through one
 * shared dialog. The category list is fetched for the stored store id on creation and fills the
 * adapter, and the title-bar button toggles the adapter's delete icons. Tapping add, a row or a
 * row's delete icon reconfigures the same dialog and records what the confirm button should do in
 * isDel, delPosition and shopId. The confirm click then calls either the delete request or the
 * add-or-update request. Delete removes the row locally on success, while add and rename re-query
 * the whole list.
 */
package com.jalvetor.zwy.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.adapter.ShopTransactionClassifyAdapter;
import com.jalvetor.zwy.bean.FindStoreGoodsTypeQueryBean;
import com.jalvetor.zwy.netsubscribe.HttpSubscribe;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultListener;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultSub;
import com.jalvetor.zwy.utils.ShareUtils;
import com.jalvetor.zwy.utils.ToastUtil;
import com.jalvetor.zwy.weiget.ShopTransactionClassifyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopTransactionClassifyActivity extends WorkActivity {
    private TextView titleName;//标题名称
    private TextView titleBack;//返回按钮
    private TextView titleBg;//标题背景
    private TextView titoeMore;//标题编辑
    private RelativeLayout titleBackBtn;//返回按钮
    private RelativeLayout shop_transaction_classify_add_btn;//添加按钮
    private RecyclerView shop_transaction_classify_rv;
    private ShopTransactionClassifyAdapter classifyAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Working copy of the categories; each non-empty query response replaces it, and delete
     * indexes into it with the adapter position it was given.
     */
    private List<FindStoreGoodsTypeQueryBean.DataBean>mData=new ArrayList<>();
    /**
     * Read in findById with -1 when nothing is stored, and sent as the storeId string in the query
     * and add-or-update requests.
     */
    private int storeId=-1;

    private ShopTransactionClassifyDialog classifyDialog;
    private TextView dialog_shop_transaction_classify_cancel;//取消
    private TextView dialog_shop_transaction_classify_ok;//确定
    private EditText dialog_shop_transaction_classify_edit;
    private TextView dialog_shop_transaction_classify_content;//文本
    private TextView dialog_classifyy_title;//标题

    /**
     * Decides the confirm button's action: true after a delete-icon tap, false after tapping add
     * or a row, so the path that last opened the dialog wins.
     */
    private boolean isDel=false;//是否删除
    /**
     * Adapter position of the row whose delete icon was tapped; DeleteStoreGoodsType uses it as an
     * index into mData.
     */
    private int delPosition=-1;//删除的位置
    /**
     * Tracks whether the adapter is showing delete icons; the title-bar button flips it together
     * with its 编辑/完成 text.
     */
    private boolean isDelShow=false;//是否显示删除按钮
    /**
     * Category id for the add-or-update request: the tapped row's id when renaming, and the empty
     * string when adding.
     */
    private String shopId="";//分类ID
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_tansaction_classify);
        init();
        // The adapter must exist before initLsn attaches its child-click listener and before the
        // query callback calls setNewData on it.
        initShopTransactionClassifyRv();
        FindStoreGoodsTypeQuery();
        initLsn();
    }
    //初始化控件
    private void findById() {
        titleName = (TextView) findViewById(R.id.title_name);
        titleBack = (TextView) findViewById(R.id.title_back);
        titleBg = (TextView) findViewById(R.id.title_bg);
        titleBackBtn = (RelativeLayout) findViewById(R.id.title_back_btn);
        titoeMore = (TextView) findViewById(R.id.title_more);
        shop_transaction_classify_add_btn = (RelativeLayout) findViewById(R.id.shop_transaction_classify_add_btn);
        shop_transaction_classify_rv = (RecyclerView) findViewById(R.id.shop_transaction_classify_rv);

        titleName.setText("商品分类");
        titleName.setTextColor(Color.WHITE);
        titoeMore.setText("编辑");
        titoeMore.setTextColor(Color.WHITE);
        titoeMore.setTextSize(16);
        titleBack.setBackgroundResource(R.mipmap.back_icon_white);
        titleBg.setBackgroundColor(Color.parseColor("#027FFF"));
        storeId=ShareUtils.getInt(this,"storeId",-1);
    }
    /**
     * 初始化Rv
     */
    private void initShopTransactionClassifyRv(){
        layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setAutoMeasureEnabled(true);
        shop_transaction_classify_rv.setLayoutManager(layoutManager);
        classifyAdapter=new ShopTransactionClassifyAdapter();
        shop_transaction_classify_rv.setAdapter(classifyAdapter);
    }
    @Override
    protected void init() {
        findById();
        // One dialog instance is reused for add, rename and delete; each opening path resets its
        // title and which of the text and edit views is visible.
        classifyDialog=new ShopTransactionClassifyDialog(this,R.style.dialog);
    }

    @Override
    protected void initLsn() {
        titleBackBtn.setOnClickListener(new ShopClassifyOnClickLsn());
        titoeMore.setOnClickListener(new ShopClassifyOnClickLsn());
        shop_transaction_classify_add_btn.setOnClickListener(new ShopClassifyOnClickLsn());
        classifyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.item_shop_transaction_classify_del://删除
                        isDel=true;
                        // For example, tapping the delete icon on the third row stores 2 here, and
                        // confirming then sends mData.get(2).getId() as the id.
                        delPosition=position;
                        // If the dialog is already showing, this tap only dismisses it, and isDel
                        // and delPosition keep the values just set.
                        if (classifyDialog.isShowing()) {
                            classifyDialog.dismiss();
                        } else {
                            classifyDialog.show();
                            if (classifyDialog != null) {
                                // The dialog's views are fetched again on every opening and the
                                // cancel and confirm listeners re-attached; ShopClassifyOnClickLsn
                                // handles both.
                                dialog_shop_transaction_classify_cancel = classifyDialog.getCancelTv();
                                dialog_shop_transaction_classify_ok = classifyDialog.getSubmitTv();
                                dialog_shop_transaction_classify_edit = classifyDialog.getUpdateNameEt();
                                dialog_classifyy_title = classifyDialog.getTitle();
                                dialog_shop_transaction_classify_content = classifyDialog.getContent();
                                // Delete mode shows the content text and hides the name field.
                                dialog_shop_transaction_classify_content.setVisibility(View.VISIBLE);
                                dialog_shop_transaction_classify_edit.setVisibility(View.GONE);
                                dialog_classifyy_title.setText("删除");
                                dialog_shop_transaction_classify_cancel.setOnClickListener(new ShopClassifyOnClickLsn());
                                dialog_shop_transaction_classify_ok.setOnClickListener(new ShopClassifyOnClickLsn());
                            }
                        }
                        break;
                    case R.id.item_shop_transaction_classify_rl://修改
                        isDel=false;
                        if (classifyDialog.isShowing()) {
                            classifyDialog.dismiss();
                        } else {
                            classifyDialog.show();
                            if (classifyDialog != null) {
                                // The name field is cleared and the row's id stored in shopId, so
                                // confirming renames that category to whatever is typed.
                                classifyDialog.getUpdateNameEt().setText("");
                                shopId=classifyAdapter.getData().get(position).getId();
                                dialog_shop_transaction_classify_cancel = classifyDialog.getCancelTv();
                                dialog_shop_transaction_classify_ok = classifyDialog.getSubmitTv();
                                dialog_shop_transaction_classify_edit = classifyDialog.getUpdateNameEt();
                                dialog_classifyy_title = classifyDialog.getTitle();
                                dialog_shop_transaction_classify_content = classifyDialog.getContent();
                                dialog_shop_transaction_classify_content.setVisibility(View.GONE);
                                dialog_shop_transaction_classify_edit.setVisibility(View.VISIBLE);
                                dialog_classifyy_title.setText("修改商品分类");
                                dialog_shop_transaction_classify_cancel.setOnClickListener(new ShopClassifyOnClickLsn());
                                dialog_shop_transaction_classify_ok.setOnClickListener(new ShopClassifyOnClickLsn());
                            }
                        }
                        break;
                }
            }
        });
    }
    /**
     * 查询商品分类接口
     */
    public void FindStoreGoodsTypeQuery(){
        Map<String,String>map=new HashMap<>();
        map.put("storeId",""+storeId);
        HttpSubscribe.FindStoreGoodsTypeQuery(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                FindStoreGoodsTypeQueryBean bean=baseGson.fromJson(result,FindStoreGoodsTypeQueryBean.class);
                if (bean!=null){
                    // An empty or missing list leaves mData and the adapter rows unchanged, so the
                    // screen keeps whatever it showed before.
                    if (bean.getData()!=null&&bean.getData().size()>0) {
                        mData=bean.getData();
                        classifyAdapter.setNewData(mData);
                    }
                }
            }

            // A failed query is dropped without any message.
            @Override
            public void onFault(String errorMsg) {

            }
        }));
    }
    /**
     * 删除接口
     */
    private void DeleteStoreGoodsType(){
        Map<String,String>map=new HashMap<>();
        // Reads the id from mData at the position saved when the delete icon was tapped.
        map.put("id",""+mData.get(delPosition).getId());
        HttpSubscribe.DeleteStoreGoodsType(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // On success the row is removed from mData and the adapter is notified at the same
                // position, with no re-query, before the dialog closes.
                mData.remove(delPosition);
                classifyAdapter.notifyItemRemoved(delPosition);
                classifyDialog.dismiss();
            }

            @Override
            public void onFault(String errorMsg) {
                // On failure only a toast appears; the dialog stays open and isDel stays true, so
                // another confirm retries the delete.
                ToastUtil.show(ShopTransactionClassifyActivity.this,errorMsg);
            }
        }));
    }
    /**
     * 添加或者修改接口
     */
    private void AddOrUpdateStoreGoodsType(String shopId){
        Map<String,String>map=new HashMap<>();
        map.put("storeId",""+storeId);
        // typeName comes from the dialog's edit field, assigned when the add or rename dialog
        // opened; id is "" when adding and the row's category id when renaming.
        map.put("typeName",dialog_shop_transaction_classify_edit.getText().toString());
        map.put("id",shopId);
        String str=baseGson.toJson(map);
        // Prints the request parameters as JSON to standard output before sending.
        System.out.println("AddOrUpdateStoreGoodsType:"+str);
        HttpSubscribe.AddOrUpdateStoreGoodsType(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                classifyDialog.dismiss();
                // A successful add or rename re-fetches all categories to refresh the rows,
                // instead of changing the list locally.
                FindStoreGoodsTypeQuery();
            }

            // A failed add or rename shows nothing and leaves the dialog open.
            @Override
            public void onFault(String errorMsg) {

            }
        }));
    }
    /**
     * 点击事件
     */
    class ShopClassifyOnClickLsn implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.title_back_btn://返回按钮
                    finish();
                    break;
                case R.id.title_more:
                    if (isDelShow) {
                        // setDelShow receives the negated flag before the flag itself is updated:
                        // from false it passes true and the text becomes 完成, and from true it
                        // passes false and the text returns to 编辑.
                        classifyAdapter.setDelShow(!isDelShow);
                        isDelShow=false;
                        titoeMore.setText("编辑");
                    } else {
                        classifyAdapter.setDelShow(!isDelShow);
                        isDelShow=true;
                        titoeMore.setText("完成");
                    }
                    break;
                case R.id.shop_transaction_classify_add_btn://添加按钮
                    isDel=false;
                    if (classifyDialog.isShowing()) {
                        classifyDialog.dismiss();
                    } else {
                        classifyDialog.show();
                        if (classifyDialog != null) {
                            // Clearing shopId makes the confirm send an add rather than a rename.
                            shopId="";
                            dialog_shop_transaction_classify_cancel = classifyDialog.getCancelTv();
                            dialog_shop_transaction_classify_ok = classifyDialog.getSubmitTv();
                            dialog_shop_transaction_classify_edit = classifyDialog.getUpdateNameEt();
                            dialog_classifyy_title = classifyDialog.getTitle();
                            dialog_shop_transaction_classify_content = classifyDialog.getContent();
                            dialog_shop_transaction_classify_content.setVisibility(View.GONE);
                            dialog_shop_transaction_classify_edit.setVisibility(View.VISIBLE);
                            dialog_classifyy_title.setText("新建商品分类");
                            dialog_shop_transaction_classify_cancel.setOnClickListener(new ShopClassifyOnClickLsn());
                            dialog_shop_transaction_classify_ok.setOnClickListener(new ShopClassifyOnClickLsn());
                        }
                    }
                    break;
                case R.id.dialog_shop_transaction_classify_cancel://取消
                    classifyDialog.dismiss();
                    break;
                case R.id.dialog_shop_transaction_classify_ok://确定
                    // isDel, set by whichever path last opened the dialog, picks delete or
                    // add-or-update.
                    if (isDel) {
                        DeleteStoreGoodsType();
                    } else {
                        AddOrUpdateStoreGoodsType(shopId);
                    }
                    break;
            }
        }
    }
}
