/*
 * Search entry screen: the user types a term and searches from the keyboard or the submit button,
 * and the term is recorded in a GreenDAO history shown as tags. histroyData mirrors the history
 * table, holds no duplicate names and is capped at 10; new terms go to the front and the last
 * entry is dropped from both list and table. Searching or selecting a tag opens
 * SearchDetailActivity with the term as "text". A Handler switches the submit button between "搜索"
 * and "取消" as the input gains or loses text, and while it reads "取消" the button closes the screen.
 */
package com.jalvetor.zwy.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.HistoryLocalBean;
import com.jalvetor.zwy.bean.HistoryLocalBeanDao;
import com.jalvetor.zwy.bean.SearhShopBean;
import com.jalvetor.zwy.greendao.GreenDaoHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchActivity extends BaseActivity {

    private EditText search_edit_input;
    private TextView search_submit_btn;
    private TextView search_clear_histroy_btn;
    private TagFlowLayout search_flowlayout;
    private ImageView search_back_btn;
    /**
     * DAO for the history table; historyLocalBean1 below is the entry built for the current
     * search.
     */
    private HistoryLocalBeanDao historyLocalBean;
    private HistoryLocalBean historyLocalBean1;
    private TagAdapter tagAdapter;
    private List<HistoryLocalBean> histroyData = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        findById();
        // selectHistroy must run before init: it replaces histroyData with a new list, and the
        // TagAdapter built in init is handed whatever list object exists at that moment.
        selectHistroy();
        init();
        initLsn();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Rebuild the tags so none stays selected and the next tap selects again.
        tagAdapter.notifyDataChanged();
    }

    /**
     * 关联组件
     */
    private void findById() {
        search_edit_input = (EditText) findViewById(R.id.search_edit_input);
        search_submit_btn = (TextView) findViewById(R.id.search_submit_btn);
        //清空历史记录
        search_clear_histroy_btn = (TextView) findViewById(R.id.search_clear_histroy_btn);
        search_flowlayout = (TagFlowLayout) findViewById(R.id.search_flowlayout);
        search_back_btn = (ImageView) findViewById(R.id.search_back_btn);
    }

    @Override
    protected void init() {
        tagAdapter = new TagAdapter<HistoryLocalBean>(histroyData) {
            @Override
            public View getView(FlowLayout parent, int position, HistoryLocalBean s) {
                TextView tv = (TextView) LayoutInflater.from(SearchActivity.this).inflate(R.layout.tag_tv, null);
                tv.setText(s.getName());
                return tv;
            }


            @Override
            public void onSelected(int position, View view) {
                // Selecting a tag opens SearchDetailActivity with that history entry's name, not
                // the text in the input box.
                startActivity(new Intent(SearchActivity.this, SearchDetailActivity.class).putExtra("text", histroyData.get(position).getName() + ""));
                super.onSelected(position, view);
            }
        };
        search_flowlayout.setAdapter(tagAdapter);
        search_flowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                startActivity(new Intent(SearchActivity.this, SearchDetailActivity.class).putExtra("text", search_edit_input.getText().toString()));
                return false;
            }
        });
    }

    /**
     * 输入框搜索
     */

    @Override
    protected void initLsn() {
        //输入框键盘搜索
        search_edit_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Blank or whitespace-only input is rejected with a toast and the action is
                    // still consumed, so nothing is saved or opened.
                    if(TextUtils.isEmpty(search_edit_input.getText().toString().trim())){
                        Toast.makeText(SearchActivity.this, "请输入您想要搜索的地址", Toast.LENGTH_SHORT).show();
                        return true;
                    }
                    //历史本地数据库存储
                    if (historyLocalBean1 == null) {
                        historyLocalBean1 = new HistoryLocalBean();
                        historyLocalBean1.setName(search_edit_input.getText().toString());
                        // isDifferent becomes true when the name already exists in the history,
                        // compared with equals; then nothing is inserted and the existing tag
                        // keeps its place.
                        boolean isDifferent = false;
                        for (int i = 0; i < histroyData.size(); i++) {
                            if (histroyData.get(i).getName().equals(historyLocalBean1.getName())) {
                                isDifferent = true;
                                break;
                            }
                        }
                        if (!isDifferent) {
                            // At 10 entries the last one is deleted from the table by id and from
                            // the list before inserting, so the size stays at 10: 10 names plus a
                            // new one puts the new one at index 0 and drops the former index 9.
                            if (histroyData.size() >= 10) {
                                historyLocalBean.deleteByKey(histroyData.get(histroyData.size() - 1).getId());
                                histroyData.remove(histroyData.size() - 1);
                            }
                            historyLocalBean.insert(historyLocalBean1);
                            histroyData.add(0, historyLocalBean1);
                            tagAdapter.notifyDataChanged();
                        }
                    }
                    // Reset so the next search builds a fresh bean; the inserted one is now held
                    // by the history list.
                    historyLocalBean1 = null;
                    startActivity(new Intent(SearchActivity.this, SearchDetailActivity.class).putExtra("text", search_edit_input.getText().toString()));
                    return true;
                }
                // Other editor actions get the default handling.
                return false;
            }
        });

        search_submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label doubles as state: the Handler sets "取消" when the input is empty, and
                // then the button closes the screen instead of searching.
                if(search_submit_btn.getText().toString().equals("取消")){
                    finish();
                }else {
                    //历史本地数据库存储
                    if (historyLocalBean1 == null) {
                        // Same history rules as the keyboard action, but this path has no
                        // blank-input check.
                        historyLocalBean1 = new HistoryLocalBean();
                        historyLocalBean1.setName(search_edit_input.getText().toString());
                        boolean isDifferent = false;
                        for (int i = 0; i < histroyData.size(); i++) {
                            if (histroyData.get(i).getName().equals(historyLocalBean1.getName())) {
                                isDifferent = true;
                                break;
                            }
                        }
                        if (!isDifferent) {
                            if (histroyData.size() >= 10) {
                                historyLocalBean.deleteByKey(histroyData.get(histroyData.size() - 1).getId());
                                histroyData.remove(histroyData.size() - 1);
                            }
                            historyLocalBean.insert(historyLocalBean1);
                            histroyData.add(0, historyLocalBean1);
                            tagAdapter.notifyDataChanged();
                        }
                    }
                    historyLocalBean1 = null;
                    startActivity(new Intent(SearchActivity.this, SearchDetailActivity.class).putExtra("text", search_edit_input.getText().toString()));
                }
            }
        });
        search_clear_histroy_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The table and the list are cleared together so they stay in step, then the empty
                // tag layout is redrawn.
                historyLocalBean.deleteAll();
                histroyData.clear();
                tagAdapter.notifyDataChanged();
            }
        });
        search_flowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                return false;
            }
        });
        search_edit_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                System.out.println("inputText:" + charSequence.toString());
                // Any non-empty text, spaces included, posts 111 and an empty box posts 222; the
                // label change runs through the Handler instead of inline.
                if (charSequence.length() > 0) {
                    mHandler.sendEmptyMessage(111);
                } else {
                    mHandler.sendEmptyMessage(222);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        search_back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
    /**
     * Created with the no-argument constructor, so it uses the looper of the thread that builds
     * the activity, which lets it update the button; only codes 111 and 222 do anything.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 111:
                    search_submit_btn.setText("搜索");
                    break;
                case 222:
                    search_submit_btn.setText("取消");
                    break;
            }

        }
    };

    private SearhShopBean searhShopBean;
    private List<SearhShopBean.DataBean.RowsBean> rows;

    private void selectHistroy() {
        // The rows are reversed as loaded so the last loaded row comes first, the same front-first
        // order that new searches use and that the cap relies on when it removes the last element.
        historyLocalBean = GreenDaoHelper.getInstance().getDaoSession().getHistoryLocalBeanDao();
        histroyData = historyLocalBean.loadAll();
        Collections.reverse(histroyData);
    }
}
