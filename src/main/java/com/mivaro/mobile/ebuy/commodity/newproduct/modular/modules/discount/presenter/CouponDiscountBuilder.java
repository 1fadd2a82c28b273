/*
 * Turns two coupon lists into one ProductSummary for the coupon section and reports it through the
 * listener's onDiscountSelected. The caller must call setCallback and init before
 * buildCouponResult, because the build reads strings through the activity and always ends in a
 * callback. Entries of the second list fill tagList and the summary and detail text first; a
 * usable first entry of the first list then fills reviewList and overwrites that text.
 */
package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.discount.presenter;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.commodity.R;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.activity.CommodityBaseActivity;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.CommodityDetail;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.CouponsInfo;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.ProductSummary;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.StyledTextInfo;
import com.mivaro.mobile.ebuy.commodity.newgoodsdetail.uitl.GoodsDetailPriceFormatter;
import com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.discount.base.DiscountBase;
import com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.discount.callback.DiscountActionListener;
import com.mivaro.mobile.ebuy.commodity.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券组件数据处理。
 * 
 */
public class CouponDiscountBuilder extends DiscountBase {

    private CommodityBaseActivity activity;
    private CommodityDetail data;

    private ProductSummary result;

    /**
     * Own copy of the listener, needed because DiscountBase.callback is package-private and not
     * visible from this package.
     */
    private DiscountActionListener callback2;

    @Override
    public void setCallback(DiscountActionListener callback) {
        super.setCallback(callback);
        this.callback2 = callback;
    }

    void init(CommodityBaseActivity activity, CommodityDetail data) {
        this.data = data;
        this.activity = activity;
    }

    void buildCouponResult(List<CouponsInfo> used, List<CouponsInfo> notused, StyledTextInfo couponTitle) {
        // Cleared first so a summary from an earlier build is never reused.
        result = null;

        // With no lists at all the section reports null, so the coordinator still counts the
        // coupon side as ready.
        if (used == null && notused == null) {
            callback2.onDiscountSelected(null);
        } else {
            result = new ProductSummary();
            // A totalCount of 1 marks this summary as the coupon one; the gift builder uses 3.
            result.totalCount = 1;

            String startTimeStrPrefix = "";
            if (notused != null && !notused.isEmpty()) {
                if (result.tagList == null) {
                    result.tagList = new ArrayList<>();
                } else {
                    result.tagList.clear();
                }
                result.tagList.addAll(notused);

                CouponsInfo couponsInfo = notused.get(0);
                // For the two listed shop codes, the first entry's start time is run through the
                // price formatter and later appended to the rule text.
                if (TextUtils.equals("10009", couponsInfo.getShopName()) || TextUtils.equals("10013", couponsInfo.getShopName())){
                    startTimeStrPrefix = GoodsDetailPriceFormatter.formatPrice(couponsInfo.getStartTime());
                }

                result.summaryText = getCouponTitle(couponsInfo);
                String cnt = couponsInfo.getUseRule();
                // The suffix is added only when it parses above zero, e.g. a formatted value of 20
                // turns rule R into R followed by 20 and the yuan unit string.
                if (!TextUtils.isEmpty(startTimeStrPrefix) && CommonUtil.parseFloat(startTimeStrPrefix) > 0 ) {
                    cnt += startTimeStrPrefix + activity.getString(R.string.cmody_cart1_unit_yuan);
                }
                if (TextUtils.isEmpty(cnt)) {
                    cnt = "";
                } else {
                    // Texts longer than 11 characters keep their first 11 and gain "...", so a
                    // 15-character rule becomes 14 characters.
                    if (cnt.length() > 11) cnt = cnt.substring(0, 11) + "...";
                }
                result.detailText = cnt;
            }

            if (used != null && !used.isEmpty()) {
                if (result.reviewList == null) {
                    result.reviewList = new ArrayList<>();
                } else {
                    result.reviewList.clear();
                }
                result.reviewList.addAll(used);

                // The first entry of this list replaces the title and detail only when its start
                // time and description are both non-empty; otherwise the text taken from the
                // second list stays.
                if (!TextUtils.isEmpty(used.get(0).getStartTime()) && !TextUtils.isEmpty(used.get(0).getDescription())){
                    result.summaryText = getCouponTitle(used.get(0));

                    String cnt = used.get(0).getUseRule();

                    if (!TextUtils.isEmpty(cnt)) {
                        if (cnt.length() > 11) cnt = cnt.substring(0, 11) + "...";
                    } else {
                        cnt = "";
                    }
                    result.detailText = cnt;
                }
            }

            if (couponTitle != null) {
                // hasMore copies the title's underline flag, and averageScore carries its textSize
                // only when underlined.
                result.hasMore = couponTitle.underline;
                if (couponTitle.underline) result.averageScore = couponTitle.textSize;
            }

            callback2.onDiscountSelected(result);
        }
    }

    /**
     * Vendor code 112 gets the fixed recover-coupon string, otherwise a non-empty SKU code is
     * shown as is, otherwise the generic coupon string; null input gives an empty string.
     */
    private String getCouponTitle(CouponsInfo couponsInfo) {
        if (couponsInfo != null){
            if (TextUtils.equals("112", couponsInfo.getVendorCode())){
                return activity.getString(R.string.cmody_act_goods_recover_coupon);
            }else if(!TextUtils.isEmpty(couponsInfo.getSkuCode())){
                return couponsInfo.getSkuCode();
            }
            return activity.getString(R.string.cmody_act_goods_detailcoupon);
        }
        return "";
    }
}
