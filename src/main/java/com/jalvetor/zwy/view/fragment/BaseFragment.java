/*
 * Base for the app's fragments. onCreate stores the host activity, builds a Gson that uses
 * IntTypeAdapter for int and Integer, and inflates a reusable no-data view. onCreateView hands off
 * to the subclass's initView, and onActivityCreated then calls initData, so subclasses look up
 * views in initData after initView has returned their root. mActivity and baseGson are set in
 * onCreate, before both hooks, which lets subclasses use them in both.
 */
package com.jalvetor.zwy.view.fragment;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.utils.IntTypeAdapter;

public abstract class BaseFragment extends Fragment {
    public Activity mActivity;
    protected LayoutInflater mInflater;
    public Gson baseGson;//基础gson解析框架

    private View emptyView;//暂无数据view
    private TextView emptyText;
    private ImageView emptyImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();//Fragment所在的Activity
        //基础gson解析框架
        baseGson = new GsonBuilder().registerTypeAdapter(int.class, new IntTypeAdapter())
                .registerTypeAdapter(Integer.class, new IntTypeAdapter())
                .create();

        //暂无数据view
        emptyView = LayoutInflater.from(mActivity).inflate(
                R.layout.empty_view_nodata, null);
        emptyText = emptyView.findViewById(R.id.empty_view_test);
        emptyImage = emptyView.findViewById(R.id.empty_view_poster);
    }

    //获取emptyView
    public View getEmptyView() {
        return emptyView;
    }

    //获取emptyView中的文字
    public TextView getEmptyText() {
        return emptyText;
    }

    //获取emptyView中的图片
    public ImageView getEmptyImage() {
        return emptyImage;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return initView();
    }

    //初始化布局
    public abstract View initView();


    /**
     * 设置状态栏字体
     */
    public void setStatusTextColor() {
        // API 23 is the first level with SYSTEM_UI_FLAG_LIGHT_STATUS_BAR. These flags replace any
        // visibility flags set before and give dark status-bar icons over content laid out beneath
        // the bar.
        if (Build.VERSION.SDK_INT >= 23) {
            getActivity().getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Does nothing by default; subclasses override it to find views and load data.
     */
    public void initData() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the root view returned by initView already exists when
        // initData runs.
        initData();
    }
}
