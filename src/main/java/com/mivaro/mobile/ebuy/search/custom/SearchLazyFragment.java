/*
 * Base fragment that inflates a layout chosen by the subclass and runs lazyLoad once, after its
 * view exists and it has been marked visible. onCreateView inflates the layout without attaching
 * it. bindView then records the view, calls initViews and checks the load condition.
 * setUserVisibleHint checks the same condition again, passing a null Bundle. The three flags are
 * shared by both paths, so whichever comes second, view creation or visibility, triggers the load.
 * onDestroyView clears the view and load flags so that a rebuilt view loads again.
 */
package com.mivaro.mobile.ebuy.search.custom;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.mobile.BaseFragment;

/**
 * 实现懒加载的Fragment基类，子类通过指定layoutId加载对应的布局
 */

public abstract class SearchLazyFragment extends BaseFragment {

    //Fragment的View加载完毕的标记
    private boolean viewCreated = false;

    //Fragment对用户可见的标记
    private boolean userVisible = false;

    //懒加载是否已执行的标记
    private boolean dataLoaded = false;

    //Fragment的View缓存
    private View contentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        bindView(inflateView(inflater, getLayoutId(), container), savedInstanceState);
        return contentView;
    }

    /**
     * 加载View
     */
    private View inflateView(LayoutInflater inflater, int layoutId, ViewGroup container) {
        //使用container生成LayoutParams，但不把新建的View加入container
        return inflater.inflate(layoutId, container, false);
    }

    /**
     * 此方法暴露给用户设置自定义View
     */
    public void bindView(View contentView, Bundle savedInstanceState) {
        //View创建完毕
        viewCreated = true;
        this.contentView = contentView;
        //View初始化操作
        initViews(contentView, savedInstanceState);
        //判断一下懒加载条件
        tryLazyLoad(contentView, savedInstanceState);
    }

    /**
     * 初始化View
     */
    public abstract void initViews(View view, Bundle savedInstanceState);

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        userVisible = isVisibleToUser;
        // contentView can still be null if the hint arrives before onCreateView, but viewCreated
        // is then false, so nothing is loaded.
        tryLazyLoad(contentView, null);
    }

    /**
     *懒加载条件判断
     */
    private void tryLazyLoad(View view, Bundle savedInstanceState) {
        //View已创建、对用户可见且尚未加载时才加载
        if (userVisible && !dataLoaded && viewCreated) {
            lazyLoad(view, savedInstanceState);
            // Set only after lazyLoad returns, so if lazyLoad throws, the next check tries again.
            dataLoaded = true;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //重置标记，View重建后可再次懒加载
        viewCreated = false;
        // userVisible is kept, so a fragment that is still visible loads again from bindView when
        // its view is rebuilt.
        dataLoaded = false;

    }

    /**
     * 懒加载方法
     * View已创建且对用户可见时调用
     */
    public abstract void lazyLoad(View fragmentView, Bundle savedInstanceState);

    /**
     * 指定Fragment的layout的Id
     */
    public abstract int getLayoutId();
}
