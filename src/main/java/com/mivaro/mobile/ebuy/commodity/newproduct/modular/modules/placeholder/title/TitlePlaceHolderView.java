/*
 * Title placeholder view: onBindView looks up the image widget, and each refresh makes the module
 * visible and sets the image passed in by the module. When that image is the goods-detail
 * drawable, the refresh also dispatches a HeadAnchorEvent that carries this module's view as the
 * tab anchor.
 */
package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.placeholder.title;

import android.view.View;
import android.widget.ImageView;

import com.mivaro.mobile.ebuy.commodity.CommodityController;
import com.mivaro.mobile.ebuy.commodity.R;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.activity.CommodityBaseActivity;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.BaseModuleView;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.ModuleDrawables;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.ModuleLogic;
import com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.HeadModler.HeadAnchorEvent;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.event.base.BaseEvent;

/**
 * 代替所有模块的占位View
 */


public class TitlePlaceHolderView extends BaseModuleView {
    @Override
    public void onBindView(View v, ModuleDrawables drawables) {
        bindViews(v,drawables);
    }

    private void bindViews(View v, ModuleDrawables drawables) {
        nameImage = (ImageView) v.findViewById(R.id.commodity_place_holder_name);
    }

    private final int imageRes;
    /**
     * Assigned only in bindViews and stays null until the view is bound.
     */
    private ImageView nameImage;


    public TitlePlaceHolderView(CommodityBaseActivity activity, CommodityController basePager, int titleRes) {
        super(activity, basePager, false);
        imageRes = titleRes;
    }

    @Override
    public int getLayoutId() {
        return R.layout.cmody_placeholer_4_title;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Relies on onBindView having run first, because nameImage is assigned only there; a
        // refresh before binding would throw a NullPointerException.
        inflateLazily();
        // Only the goods-detail title image sends the anchor event; other title images are just
        // displayed.
        if (imageRes == R.drawable.cmody_goodsdetal) {
            dismissLoadingDialog();
        }
    }

    private void inflateLazily() {
        setModuleVisible(true);
        nameImage.setImageResource(imageRes);
    }


    //把本模块视图作为锚点派发出去
    private void dismissLoadingDialog() {
        HeadAnchorEvent event = new HeadAnchorEvent();
        event.setTabAnchorView(getModuleView());
        dispatchEvent(event, 10001);
    }

    @Override
    public void onEvent(BaseEvent event) {

    }

    @Override
    public void onDataLoaded(ModuleLogic moduleLogic) {

    }
}
