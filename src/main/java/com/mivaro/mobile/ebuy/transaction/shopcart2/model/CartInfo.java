/*
 * Builds a cart snapshot from a server JSON response. The constructor reads the amount block into
 * a ShopCartSummary, then copies header and super-bonus values onto that same summary. It also
 * fills lists of used coupons, energy subsidies, check errors and discounts. Callers then ask for
 * success and the first check error through the methods below, each of which first asks
 * PatchProxy.proxy whether a patch supplies its result and returns that result when it does.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CartInfo extends JsonModel {
    /**
     * Static hook passed to PatchProxy.proxy by every guarded method of this class; a patch may
     * set it to take over those methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public ShopCartSummary cartAmountInfo;
    public List<EnergySubsidyItem> energySubsidiesProInfos;
    /**
     * Stays null when the response has no errorInfos array, unlike the other lists, which are
     * always created; the getters below check for both null and empty.
     */
    private List<ItemCheckResult> errorInfos;
    public List<PromotionInfo2> discountInfos;
    private String isSuccess;
    public String superBonusAvailableAmount;
    public List<CouponCardInfo> usedCouponInfos;



    /**
     * Array entries that are not JSON objects are skipped in every list, so a list can be shorter
     * than its source array.
     */
    public CartInfo(JSONObject jsonObject) {
        JSONObject amountInfo = getJsonObject(jsonObject, "cartAmountInfo");
        if (amountInfo != null) {
            this.cartAmountInfo = new ShopCartSummary(amountInfo);
        }
        // Every write in this block except isSuccess goes into the summary built from
        // cartAmountInfo above, so this step has to come after it.
        JSONObject headInfo = getJsonObject(jsonObject, "cartHeadInfo");
        if (headInfo != null) {
            this.isSuccess = getString(headInfo, "isSuccess");
            this.cartAmountInfo.cloudDiamondSillCount = getString(headInfo, "cloudDiamondSillCount");
            this.cartAmountInfo.cloudDiamondSillMoney = getString(headInfo, "cloudDiamondSillMoney");
            this.cartAmountInfo.cloudDiamondSillSwitch = getString(headInfo, "cloudDiamondSillSwitch");
            this.cartAmountInfo.tipFlag = getString(headInfo, "achieveOffsetMark");
            this.cartAmountInfo.tipText = getString(headInfo, "couponOffMsg");
            this.cartAmountInfo.bonusFlag = getString(headInfo, "retainTips");
            this.cartAmountInfo.bonusText = getString(headInfo, "retainCouponAmount");
            this.cartAmountInfo.bonusDesc = getString(headInfo, "retainCouponType");
        }
        JSONObject superBonusDetail = getJsonObject(jsonObject, "superBonusUsedDetail");
        if (superBonusDetail != null) {
            this.superBonusAvailableAmount = getString(superBonusDetail, "superBonusAvailableAmount");
            // The super-bonus amount is kept both on this object and as the summary's remark, so
            // code reading only the summary still sees it.
            this.cartAmountInfo.remark = this.superBonusAvailableAmount;
        }
        JSONArray usedCoupons = getJsonArray(jsonObject, "usedCouponInfos");
        // Created before the null check, so usedCouponInfos is an empty list, never null, when the
        // key is missing.
        this.usedCouponInfos = new ArrayList();
        if (usedCoupons != null) {
            for (int i = 0; i < usedCoupons.length(); i++) {
                JSONObject optJSONObject = usedCoupons.optJSONObject(i);
                if (optJSONObject != null) {
                    this.usedCouponInfos.add(new CouponCardInfo(optJSONObject, true));
                }
            }
        }
        this.energySubsidiesProInfos = new ArrayList();
        JSONArray energySubsidies = getJsonArray(jsonObject, "energySubsidiesProInfos");
        if (energySubsidies != null) {
            for (int i = 0; i < energySubsidies.length(); i++) {
                JSONObject subsidyJson = energySubsidies.optJSONObject(i);
                if (subsidyJson != null) {
                    this.energySubsidiesProInfos.add(new EnergySubsidyItem(subsidyJson));
                }
            }
        }
        JSONArray errors = getJsonArray(jsonObject, "errorInfos");
        if (errors != null) {
            this.errorInfos = new ArrayList();
            for (int i = 0; i < errors.length(); i++) {
                JSONObject errorItem = getArrayObject(errors, i);
                if (errorItem != null) {
                    this.errorInfos.add(new ItemCheckResult(errorItem));
                }
            }
        }
        this.discountInfos = new ArrayList();
        JSONArray discounts = getJsonArray(jsonObject, "discountInfos");
        if (discounts != null) {
            for (int i = 0; i < discounts.length(); i++) {
                JSONObject discountItem = getArrayObject(discounts, i);
                if (discountItem != null) {
                    this.discountInfos.add(new PromotionInfo2(discountItem, true));
                }
            }
        }
    }



    /**
     * True only for the exact string "Y"; a missing header leaves isSuccess null, which gives
     * false.
     */
    public boolean isSuccessful() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15230, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return "Y".equals(this.isSuccess);
    }



    /**
     * Returns the first parsed check error in response order, or null when errorInfos is absent or
     * empty.
     */
    public ItemCheckResult getFirstErrorInfo() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15231, new Class[0], ItemCheckResult.class);
        if (proxy.isSupported) {
            return (ItemCheckResult) proxy.result;
        }
        if (this.errorInfos == null || this.errorInfos.size() <= 0) {
            return null;
        }
        return this.errorInfos.get(0);
    }



    /**
     * Yields the first entry's errorMessage field, and an empty string rather than null when there
     * are no errors.
     */
    public String getFirstErrorCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15232, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (this.errorInfos == null || this.errorInfos.size() <= 0) {
            return "";
        }
        return this.errorInfos.get(0).errorMessage;
    }
}
