/*
 * Module view for the product-detail section that owns one CommodityMoreInfoView and passes data,
 * events and lifecycle calls to it. onBindView creates that view and sizes it to the visible
 * window height minus the title bar and the bottom tab. Until onBindView has run, moreInfoView is
 * null, so events and refreshes arriving earlier are dropped by the null checks.
 * onRefreshPromotion supplies the product data that triggers the page load, while onStop destroys
 * the graphic page's WebView.
 */
package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.productdetail;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.commodity.CommodityController;
import com.mivaro.mobile.ebuy.commodity.R;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.event.base.BaseEvent;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.activity.CommodityBaseActivity;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.BaseModuleView;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.ModuleDrawables;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.ModuleLogic;

public class ProductDetailView extends BaseModuleView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created in onBindView; a second bind creates and adds another instance and this field keeps
     * only the newest.
     */
    private CommodityMoreInfoView moreInfoView;

    public ProductDetailView(CommodityBaseActivity mainActivity, CommodityController buyFragment) {
        super(mainActivity, buyFragment);
    }

    @Override
    public void hideModule() {

    }

    @Override
    public void onEvent(BaseEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 6038,
                new Class[]{BaseEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Events reach the graphic page only after onBindView has created the more-info view.
        if (moreInfoView != null) {
            moreInfoView.onEvent(event);
        }
    }

    @Override
    public void onBindView(View container, ModuleDrawables moduleDrawables) {
        if (PatchProxy.proxy(new Object[]{container, moduleDrawables}, this, changeQuickRedirect, false, 6039,
                new Class[]{View.class, ModuleDrawables.class}, Void.TYPE).isSupported) {
            return;
        }
        // Reads extraInfo without a null check, so the commodity info must already be loaded when
        // the view is bound.
        boolean tallHeader = getCommodityInfo().extraInfo.tallHeader;
        container.setVisibility(View.VISIBLE);
        Rect frame = new Rect();
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // Despite the variable name, this is the height of the visible window area, not the status
        // bar.
        int statusBarHeight = frame.height();   //实际可显示区域高度
        LinearLayout ll_product_detail_layout = (LinearLayout) container.findViewById(R.id.ll_product_detail_lyout);
        moreInfoView = new CommodityMoreInfoView(getActivity(), getCommodityInfoSet());
        float density = getActivity().getDeviceInfoService().density;
        // A tall header takes 88 dp instead of 44 dp. For example, a visible area 1920 px high at
        // density 3 gives 1920 - 132 - 150 = 1638 px without the tall header, or 1920 - 264 - 150
        // = 1506 px with it.
        float topPadding = tallHeader ? (88) * density : (44) * density;
        float bottomTabHeight = (50) * getActivity().getDeviceInfoService().density;
        int realHeight = (int) (statusBarHeight - topPadding - bottomTabHeight);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, realHeight);
        ll_product_detail_layout.addView(moreInfoView, params);
    }

    @Override
    public void onDataLoaded(ModuleLogic moduleLogic) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.cmody_product_detailview_layout;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6040,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The player is stopped here only when the activity reports that it is not visible.
        if (!getActivity().isVisible()) {
            dismissLoadingDialog();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6041,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Stops the web page's player each time the module resumes.
        dismissLoadingDialog();
    }

    private void dismissLoadingDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6042,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null != moreInfoView) {
            moreInfoView.stopPlayer();
        }
    }

    @Override
    public void onRefreshPromotion() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6043,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onRefreshPromotion();
        // The module is made visible before the data is set, and setDetailData is what starts the
        // page load.
        setModuleVisible(true);
        if (moreInfoView != null) {
            moreInfoView.setDetailData(getCommodityInfo());
        }
    }

    @Override
    public void onRefreshSale() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6044,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onRefreshSale();
        // Sale refreshes only forward a resume call to the more-info view and do not reload the
        // page.
        inflateLazily();
    }

    public void inflateLazily() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6045,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null != moreInfoView) {
            moreInfoView.onResume();
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6046,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        // Stopping tears down the graphic page's WebView through CommodityMoreInfoView.onDestroy,
        // not just pauses it.
        if (null != moreInfoView) {
            moreInfoView.onDestroy();
        }
    }
}
