/*
 * Derives a discount row's title, subtitle, active state and text color from the DiscountTag set
 * through setDiscountInfo, together with the product's coupon data. While no tag is set, every
 * getter falls back to an empty string, false or the default color.
 */
package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.discount.dialog.helper;

import android.support.v4.content.ContextCompat;

import com.mivaro.mobile.ebuy.commodity.R;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.activity.CommodityBaseActivity;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.CommodityDetail;
import com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.discount.model.DiscountTag;

public class DiscountStyleHelper {

    private CommodityDetail couponData;

    private DiscountTag discountInfo;

    private CommodityBaseActivity activity;

    /**
     * Read only by isDiscountActive, where a count-3 tag counts as active only when this equals 2.
     */
    private int style;

    public DiscountStyleHelper(CommodityBaseActivity activity, CommodityDetail couponData) {
        this.activity = activity;
        this.couponData = couponData;
    }

    public void setDiscountInfo(DiscountTag info) {
        this.discountInfo = info;
    }

    public String getTitle() {
        if (discountInfo == null) {
            return "";
        }
        return discountInfo.label;
    }

    public String getSubtitle() {
        if (discountInfo == null) {
            return "";
        }
        return discountInfo.link;
    }

    /**
     * Count 3 depends only on style, while count 2 also needs coupon data that is present and
     * loaded, e.g. count 2 with unloaded data gives false. Any other count is never active.
     */
    public boolean isDiscountActive() {
        if (discountInfo == null) {
            return false;
        }
        if (discountInfo.count == 3) {
            return style == 2;
        }
        return discountInfo.count == 2
                && couponData.couponData != null
                && couponData.couponData.isLoaded();
    }


    public boolean isSpecialDiscount() {
        if (discountInfo == null) {
            return false;
        }
        return discountInfo.count == 4;
    }

    /**
     * The default color is resolved before the null check, so the lookup runs on every call.
     */
    public int getTextColor() {
        int defaultColor = ContextCompat.getColor(activity, R.color.color_222222);
        if (discountInfo == null) {
            return defaultColor;
        }
        if (discountInfo.count == 4) {
            return ContextCompat.getColor(activity, R.color.color_222222);
        }
        return defaultColor;
    }

}
