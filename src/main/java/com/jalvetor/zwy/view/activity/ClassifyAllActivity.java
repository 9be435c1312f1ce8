/*
 * Loads the full category tree from the server, flattens it into one list of top-level and child
 * entries, and shows it in a three-column grid. onCreate must run init first, because init binds
 * the views and reads the "titleName" and "id" extras, and the grid setup and the request callback
 * both use the bound RecyclerView. Data flows from findAllCategory's success callback into
 * FenBeanDate, which backs both the adapter and the click handler, so a tapped position maps to
 * the same FenLeiBean that is shown. Tapping an entry opens ClassifyDetailActivity and closes this
 * screen.
 */
package com.jalvetor.zwy.view.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.adapter.ClassifyAllAdapter;
import com.jalvetor.zwy.bean.FenLeiBean;
import com.jalvetor.zwy.bean.FindAllCategoryBean;
import com.jalvetor.zwy.netsubscribe.HttpSubscribe;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultListener;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultSub;

import java.util.ArrayList;
import java.util.List;

public class ClassifyAllActivity extends BaseActivity {

    private TextView titleName;
    private TextView titleBack;
    private RelativeLayout titleBackBtn;

    private RecyclerView classify_all_rv;


    private Intent intent;

    private GridLayoutManager gridLayoutManager;
    private ClassifyAllAdapter allAdapter;

    private String id;


    /**
     * Raw top-level categories from the last response; onSuccess replaces this list as a whole
     * rather than appending to it.
     */
    private List<FindAllCategoryBean.DataBean> mData = new ArrayList<>();
    private FindAllCategoryBean findAllCategoryBean;


    private FenLeiBean fenLeiBean;

    /**
     * Flattened display list shared by the adapter and the click handler; the shown code only
     * appends to it, so each successful response adds to what is already there.
     */
    private List<FenLeiBean> FenBeanDate = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classify_all);
        init();
        initClassifyAllRv();
        setData();
        initLsn();
    }

    private void findById() {

        titleName = (TextView) findViewById(R.id.title_name);
        titleBack = (TextView) findViewById(R.id.title_back);
        titleBackBtn = (RelativeLayout) findViewById(R.id.title_back_btn);
        classify_all_rv = (RecyclerView) findViewById(R.id.classify_all_rv);


        titleName.setText(getIntent().getStringExtra("titleName"));
        id = getIntent().getStringExtra("id");
        titleBack.setBackgroundResource(R.mipmap.back_icon_black);

    }

    private void initClassifyAllRv() {
        gridLayoutManager = new GridLayoutManager(this, 3);//设置列数

        classify_all_rv.setLayoutManager(gridLayoutManager);
    }

    private void setData() {


        findAllCategory();


    }


    /***
     * 获取全部分类
     */
    protected void findAllCategory() {
        HttpSubscribe.findAllCategory(new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                findAllCategoryBean = gson.fromJson(result, FindAllCategoryBean.class);
                mData = findAllCategoryBean.getData();
                // Each top-level category is written as a type 1 entry followed at once by its
                // children as type 2 entries. Two parents with three and one children give six
                // entries in the order P1, c, c, c, P2, c.
                for (int i = 0; mData.size() > i; i++) {
                    fenLeiBean = new FenLeiBean();
                    // Concatenating with "" turns each value into a String, so a null becomes the
                    // text "null" instead of failing.
                    fenLeiBean.setId("" + mData.get(i).getId());
                    fenLeiBean.setName("" + mData.get(i).getName());
                    fenLeiBean.setType(1);
                    fenLeiBean.setColor("" + mData.get(i).getColor());
                    FenBeanDate.add(fenLeiBean);

                    for (int j = 0; mData.get(i).getGoodsCategoryVos().size() > j; j++) {
                        fenLeiBean = new FenLeiBean();
                        fenLeiBean.setId("" + mData.get(i).getGoodsCategoryVos().get(j).getId());
                        fenLeiBean.setName("" + mData.get(i).getGoodsCategoryVos().get(j).getName());
                        fenLeiBean.setType(2);
                        // Children take the parent's color, not a color of their own, so a whole
                        // group shares one tint.
                        fenLeiBean.setColor("" + mData.get(i).getColor());
                        FenBeanDate.add(fenLeiBean);
                    }
                }

                // The same FenBeanDate list is passed to the constructor and to setNewData, so the
                // adapter and the click handler index one shared list.
                allAdapter = new ClassifyAllAdapter(ClassifyAllActivity.this, FenBeanDate);

                classify_all_rv.setAdapter(allAdapter);

                allAdapter.setNewData(FenBeanDate);

                allAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                        // Passes the tapped entry's name, color and id, whether it is a parent or
                        // a child, then finishes this activity so going back from the detail
                        // screen skips this grid.
                        intent = new Intent(ClassifyAllActivity.this, ClassifyDetailActivity.class);
                        intent.putExtra("titleName", FenBeanDate.get(position).getName());
                        intent.putExtra("recColor", FenBeanDate.get(position).getColor());
                        intent.putExtra("id", FenBeanDate.get(position).getId());
                        startActivity(intent);
                        ClassifyAllActivity.this.finish();

                    }
                });

            }

            @Override
            public void onFault(String errorMsg) {
                // Prefixing with "" means a null message is shown as "null" rather than being
                // passed to makeText as null.
                Toast.makeText(ClassifyAllActivity.this, "" + errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }


    @Override
    protected void init() {

        findById();

    }

    @Override
    protected void initLsn() {
        titleBackBtn.setOnClickListener(new ClassifyAllOnClickLsn());
    }


    /**
     * Only the title back button is registered with this listener, so the single case closes the
     * screen.
     */
    class ClassifyAllOnClickLsn implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.title_back_btn:
                    ClassifyAllActivity.this.finish();
                    break;
            }
        }
    }
}
