/*
 * Renders the product-detail title bar. onBindView caches the title TextView from the inflated
 * layout. onRefresh then shows the module with a fixed title string when the commodity has goods
 * info, and hides it otherwise. Binding must happen before any refresh, because onRefresh writes
 * to the cached TextView without a null check. Events and loaded logic data are ignored.
 */
package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.detailtitle;

import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.commodity.CommodityController;
import com.mivaro.mobile.ebuy.commodity.R;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.activity.CommodityBaseActivity;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.event.base.BaseEvent;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.BaseModuleView;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.ModuleDrawables;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.ModuleLogic;

/**
 * 商品详情标题视图
 */
public class DetailTitleView extends BaseModuleView {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set in onBindView and null until then.
     */
    private TextView titleText;

    public DetailTitleView(CommodityBaseActivity activity, CommodityController controller) {
        super(activity, controller, false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.cmody_detail_title_layout;
    }

    @Override
    public void onBindView(View view, ModuleDrawables dw) {
        if (PatchProxy.proxy(new Object[]{view, dw}, this, changeQuickRedirect, false, 5698, new Class[]{View.class, ModuleDrawables.class}, Void.TYPE).isSupported) {
            return;
        }
        titleText = view.findViewById(R.id.tv_xq_title);
    }

    @Override
    public void onRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5699, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onRefresh();
        // goodsInfo alone decides visibility. When it is missing, the module hides and the text is
        // left as it was.
        if (getCommodityInfo().goodsInfo != null) {
            setModuleVisible(true);
            // The text is the same string resource on every refresh, and applyTextDrawable then
            // decorates the view.
            titleText.setText(R.string.cmody_goodsdetail_pic_text);
            applyTextDrawable(titleText);
        } else {
            setModuleVisible(false);
        }
    }

    @Override
    public void onEvent(BaseEvent event) {

    }

    @Override
    public void onDataLoaded(ModuleLogic logic) {

    }

}
