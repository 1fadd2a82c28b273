/*
 * Gives discount rows the actions and fixed styling they take from the host activity. It supplies
 * login status and relays coupon-taken events to the shared CouponListener, guarding against a
 * null listener. It also supplies a background color and a label drawable, and navigates through
 * CommodityRouter either to a URL or to a product page.
 */
package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.discount.dialog.helper;

import com.mivaro.mobile.ebuy.commodity.R;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.activity.CommodityBaseActivity;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.CommodityDetail;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.ProductSpecInfo;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.ModuleDrawables;
import com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.coupon.listener.CouponListener;
import com.mivaro.mobile.ebuy.commodity.util.CommodityRouter;

public class CouponActionHelper {

    private CommodityBaseActivity activity;

    private CommodityDetail couponData;

    private ProductSpecInfo couponInfo;

    private ModuleDrawables tracker;

    /**
     * Package-private; in DiscountDialog this is the same listener the CouponClaimer uses, so
     * notifyCallback ends in DiscountStatusListener.onApply.
     */
    CouponListener callback;

    public CouponActionHelper(CommodityBaseActivity activity,
                              CommodityDetail couponData,
                              ModuleDrawables tracker,
                              CouponListener callback) {
        this.activity = activity;
        this.couponData = couponData;
        this.tracker = tracker;
        this.callback = callback;
    }

    public boolean isLoggedIn() {
        return activity.isLogin();
    }

    public void notifyCallback() {
        // With a null listener this call does nothing.
        if (callback != null) {
            callback.onCouponTake();
        }
    }

    public void setCouponInfo(ProductSpecInfo info) {
        this.couponInfo = info;
    }

    /**
     * Both style getters return raw resource ids, not resolved colors or drawables, so callers
     * must resolve them.
     */
    public int getBgColorRes() {
        return R.color.color_ff5500;
    }

    public int getLabelBgRes() {
        return R.drawable.cmody_promo_lable_bg;
    }

    public void openLink(String url) {
        CommodityRouter.getInstance().forwardHome(activity, url);
    }

    // The vendor code is taken from the current product, not from the argument.
    public void openLinkWithVendor(String vendorCode, String goodsCode) {
        CommodityRouter.getInstance().startCommodityByCodes(
                activity,
                couponData.goodsInfo.vendorCode,
                goodsCode
        );
    }


}
