/*
 * Groups one commodity's coupon data: three coupon lists, a selection map keyed by String and two
 * int-keyed SparseArrays, one of StyledTextInfo groups and one of coupons. Each setter stores the
 * caller's object itself. Later changes made through either reference therefore show in both
 * places.
 */
package com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main;

import android.util.SparseArray;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;
import java.util.Map;

public class PromotionData {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<CouponsInfo> availableCoupons;
    private List<CouponsInfo> usableCoupons;
    private List<CouponsInfo> unavailableCoupons;
    private Map<String, Boolean> selectedMap;
    /**
     * SparseArray maps int keys without boxing them, unlike selectedMap, whose keys are Strings.
     */
    private SparseArray<StyledTextInfo> groupMap;
    private SparseArray<CouponsInfo> couponArray;
    /**
     * Starts false; isLoaded reads it.
     */
    private boolean loaded;

    public PromotionData() {
    }

    public List<CouponsInfo> getAvailableCoupons() {
        return availableCoupons;
    }

    public void setAvailableCoupons(List<CouponsInfo> coupons) {
        this.availableCoupons = coupons;
    }

    public List<CouponsInfo> getUnavailableCoupons() {
        return unavailableCoupons;
    }

    public void setUnavailableCoupons(List<CouponsInfo> coupons) {
        this.unavailableCoupons = coupons;
    }

    public Map<String, Boolean> getSelectedMap() {
        return selectedMap;
    }

    public void setSelectedMap(Map<String, Boolean> selectedMap) {
        this.selectedMap = selectedMap;
    }

    public SparseArray<StyledTextInfo> getGroupMap() {
        return groupMap;
    }

    public void setGroupMap(SparseArray<StyledTextInfo> groupMap) {
        this.groupMap = groupMap;
    }

    public List<CouponsInfo> getUsableCoupons() {
        return usableCoupons;
    }

    public void setUsableCoupons(List<CouponsInfo> usableCoupons) {
        this.usableCoupons = usableCoupons;
    }

    public SparseArray<CouponsInfo> getCouponArray() {
        return couponArray;
    }

    public void setCouponArray(SparseArray<CouponsInfo> couponArray) {
        this.couponArray = couponArray;
    }

    public boolean isLoaded() {
        return loaded;
    }
}
