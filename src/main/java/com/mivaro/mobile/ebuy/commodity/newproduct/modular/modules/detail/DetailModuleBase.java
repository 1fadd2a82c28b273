/*
 * Abstract contract for a detail page host: a root view, a main LinearLayout container, an
 * optional recycler view and a refresh hook. DetailModuleView implements all four.
 * ContentModuleView returns null for the container and the recycler view.
 */
package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.detail;

import android.view.View;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.view.CommodityRecyclerview;

/**
 * [新商品详情接口适配]
 *
 */
public abstract class DetailModuleBase {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 根容器
     */
    public abstract View getRootView();


    /**
     * 商品主容器
     */
    public abstract LinearLayout getContainer();

    /**
     * 可以选择性的实现该方法，可返回null
     */
    public abstract CommodityRecyclerview getRecyclerView();


    /**
     * 可以选择性的实现该方法
     */
    public abstract void refresh();

}
