/*
 * Parses the coupon section of a checkout response. The constructor builds the coupon list, an
 * optional merge-order coupon, the numbers of coupons to apply automatically, an optional
 * shopping-gold entry and the super-bonus flag. getCouponUsageJson later joins two of these,
 * keeping only coupons whose number appears in the auto-use list and serializing them as a JSON
 * array string. The coupon and auto-use lists are created in every constructed instance, so the
 * count and emptiness checks can be called on any instance.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.shopcart2.util.CartUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CouponInfo extends JsonModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    public List<String> autoUseCouponNos;
    public List<CouponInfo2> coupons;
    /**
     * Set true if at least one parsed coupon is both useful and from a special channel; otherwise
     * it stays false.
     */
    public boolean hasAvailableCoupon;
    public int limitCouponTypeCount;
    /**
     * Only kept when its balance parses above zero, so null means there was no entry or its
     * balance was not positive.
     */
    private CouponInfo2 mergeOrderCoupon;
    private String isSpecialDelete;
    public CouponInfo2 shoppingGoldInfo;
    public String superBonusUse;



    public CouponInfo(JSONObject jsonObject) {
        this.isSpecialDelete = getString(jsonObject, "isSpecialDelete");
        this.limitCouponTypeCount = getInt(jsonObject, "limitCouponTypeCount");
        this.coupons = new ArrayList();
        JSONArray couponList = getJsonArray(jsonObject, "couponList");
        if (couponList != null) {
            int length = couponList.length();
            for (int i = 0; i < length; i++) {
                JSONObject couponJson = couponList.optJSONObject(i);
                if (couponJson != null) {
                    CouponInfo2 coupon = new CouponInfo2(couponJson);
                    this.coupons.add(coupon);
                    // One match is enough; later coupons never reset the flag to false.
                    if (coupon.isUseful() && coupon.isSpecialChannel()) {
                        this.hasAvailableCoupon = true;
                    }
                }
            }
        }
        JSONArray mergeOrderList = getJsonArray(jsonObject, "mergeOrderCouponList");
        // Only the first entry of mergeOrderCouponList is considered and further entries are
        // ignored. For example, a balance of "5.00" is kept, while "0" leaves mergeOrderCoupon
        // null.
        if (mergeOrderList != null && mergeOrderList.length() > 0) {
            JSONObject mergeJson = mergeOrderList.optJSONObject(0);
            if (mergeJson != null) {
                CouponInfo2 mergeCoupon = new CouponInfo2(mergeJson);
                if (CartUtils.parseDouble(mergeCoupon.balance) > 0.0d) {
                    this.mergeOrderCoupon = mergeCoupon;
                }
            }
        }
        this.autoUseCouponNos = new ArrayList();
        JSONArray autoUseList = getJsonArray(jsonObject, "autoUseCouponList");
        if (autoUseList != null) {
            int length = autoUseList.length();
            for (int i = 0; i < length; i++) {
                JSONObject autoUseJson = autoUseList.optJSONObject(i);
                if (autoUseJson != null) {
                    // Only the couponNum field of each auto-use entry is kept, in array order;
                    // these numbers are later matched against the coupon list.
                    this.autoUseCouponNos.add(getString(autoUseJson, "couponNum"));
                }
            }
        }
        JSONObject shoppingGold = getJsonObject(jsonObject, "shoppingGoldInfo");
        if (shoppingGold != null) {
            this.shoppingGoldInfo = new CouponInfo2(shoppingGold, 1);
        }
        JSONObject superBonusDetail = getJsonObject(jsonObject, "superBonusDetail");
        if (superBonusDetail != null) {
            this.superBonusUse = getString(superBonusDetail, "isSuperBonusUse");
        }
    }



    public boolean isSuperBonusUsed() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15222, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return "1".equals(this.superBonusUse);
    }



    public boolean isSpecialDeleteFlag() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15223, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return "1".equals(this.isSpecialDelete);
    }

    public boolean isCouponListEmpty(){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15224, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // True only when there are no coupons and no shopping-gold entry; a response with shopping
        // gold alone counts as non-empty.
        return (this.coupons == null || this.coupons.isEmpty()) && this.shoppingGoldInfo == null;
    }

    public boolean isAutoUseListEmpty(){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15225, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return this.autoUseCouponNos == null || this.autoUseCouponNos.isEmpty();
    }

    public boolean hasShoppingGold(){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15226, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Needs both a shopping-gold entry and its isBonusUse being "1"; a present entry with any
        // other value gives false.
        return this.shoppingGoldInfo != null && "1".equals(this.shoppingGoldInfo.isBonusUse);
    }

    public CouponInfo2 getMergeOrderCoupon() {
        return this.mergeOrderCoupon;
    }



    /**
     * Returns an empty string rather than "[]" when no coupon is selected. An entry that fails to
     * serialize is logged and left out while the others are still written.
     */
    public String getCouponUsageJson() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15227, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        List<CouponInfo2> selectedCoupons = getSelectedCoupons();
        JSONArray usageArray = new JSONArray();
        for (CouponInfo2 coupon : selectedCoupons) {
            try {
                JSONObject usageJson = new JSONObject();
                // A 13-character coupon number forces couponType "0"; a number of any other length
                // sends the coupon's own couponType.
                usageJson.put("couponType", coupon.couponNum.length() == 13 ? "0" : coupon.couponType);
                usageJson.put("oldCardType", coupon.oldCouponType);
                usageJson.put("couponNo", coupon.couponNum);
                usageJson.put("usedAmount", coupon.balance);
                usageJson.put("shopCode", coupon.shopCode);
                usageArray.put(usageJson);
            } catch (JSONException e) {
                SuningLog.e(this, e);
            }
        }
        return usageArray.length() == 0 ? "" : usageArray.toString();
    }



    /**
     * Keeps coupons in the order of the coupon list, not the auto-use list, and adds each coupon
     * at most once even if its number repeats in autoUseCouponNos.
     */
    private List<CouponInfo2> getSelectedCoupons() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15228, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        ArrayList selected = new ArrayList();
        for (CouponInfo2 coupon : this.coupons) {
            if (this.autoUseCouponNos.contains(coupon.couponNum)) {
                selected.add(coupon);
            }
        }
        return selected;
    }



    /**
     * Counts useful coupons and adds one for active shopping gold; for example, two useful coupons
     * out of three plus shopping gold with isBonusUse "1" gives 3.
     */
    public int getUsedCouponCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15229, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        int count = 0;
        for (CouponInfo2 coupon : this.coupons) {
            if (coupon.isUseful()) {
                count++;
            }
        }
        return hasShoppingGold() ? count + 1 : count;
    }
}
