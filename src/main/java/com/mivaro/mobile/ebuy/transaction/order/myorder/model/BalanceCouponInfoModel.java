/*
 * Parses the balance-coupon response for one vendor: totals, status fields and four coupon
 * collections read from JSON arrays. allCouponList holds full BalanceCouponInfo objects, while
 * bestCouponList and checkedCouponList keep only coupon numbers and failCouponList maps a coupon
 * number to its failure reason. The three totals have setters so they can be updated after
 * parsing, and the collections are handed out as the stored objects.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 补差红包信息
 */

public class BalanceCouponInfoModel extends MyOrderBaseModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String vendorName;
    private String totalBalance;
    private String totalAdjust;
    private String checkedQty;
    private List<BalanceCouponInfo> allCouponList;
    private List<String> bestCouponList;
    private List<String> checkedCouponList;
    private Map<String, String> failCouponList;
    private String errMsg;
    private String retCode;
    private String hasPaidFlag;

    public BalanceCouponInfoModel(JSONObject jObject) {
        vendorName = getString(jObject, "vendorName");
        totalBalance = getString(jObject, "totalBalance");
        totalAdjust = getString(jObject, "totalAdjust");
        checkedQty = getString(jObject, "checkedQty");
        hasPaidFlag = getString(jObject, "hasPaidFlag");
        errMsg = getString(jObject, "errMsg");
        retCode = getString(jObject, "retCode");
        // Each collection stays null when its key is absent and becomes empty when its array is
        // empty, so callers must tell those two cases apart.
        JSONArray allCouponListArray = getJSONArray(jObject, "allCouponList");
        if (allCouponListArray != null) {
            allCouponList = new ArrayList<>();
            // Unlike the other arrays, a null entry here is not skipped: it becomes a
            // BalanceCouponInfo built from null, with every field null and isEnable true, so the
            // list length always equals the array length.
            for (int i = 0; i < allCouponListArray.length(); i++) {
                JSONObject allICJo = getJSONObject(allCouponListArray, i);
                allCouponList.add(new BalanceCouponInfo(allICJo));
            }
        }

        JSONArray bestCouponListArray = getJSONArray(jObject, "bestCouponList");
        if (bestCouponListArray != null) {
            bestCouponList = new ArrayList<>();
            // Only the couponNo of each entry is kept; any other fields of the best and checked
            // entries are dropped.
            for (int k = 0; k < bestCouponListArray.length(); k++) {
                JSONObject bestICJo = getJSONObject(bestCouponListArray, k);
                if (bestICJo != null) {
                    bestCouponList.add(getString(bestICJo, "couponNo"));
                }
            }
        }

        JSONArray checkedCouponListArray = getJSONArray(jObject, "checkedCouponList");
        if (checkedCouponListArray != null) {
            checkedCouponList = new ArrayList<>();
            for (int j = 0; j < checkedCouponListArray.length(); j++) {
                JSONObject checkedICJo = getJSONObject(checkedCouponListArray, j);
                if (checkedICJo != null) {
                    checkedCouponList.add(getString(checkedICJo, "couponNo"));
                }
            }
        }

        // Entries without a couponNo are dropped. A repeated couponNo keeps the last failReason
        // because put replaces the earlier value, and the HashMap keeps no array order.
        JSONArray failCouponListArray = getJSONArray(jObject, "failCouponList");
        if (failCouponListArray != null) {
            failCouponList = new HashMap<>();
            for (int l = 0; l < failCouponListArray.length(); l++) {
                JSONObject failICJo = getJSONObject(failCouponListArray, l);
                if (failICJo != null) {
                    String couponNo = getString(failICJo, "couponNo");
                    String failReason = getString(failICJo, "failReason");
                    if (couponNo != null) {
                        failCouponList.put(couponNo, failReason);
                    }
                }
            }
        }
    }

    public String getTotalBalance() {
        return totalBalance;
    }

    /**
     * The total setters change only the stored text; the coupon collections are not recomputed.
     */
    public void setTotalBalance(String totalBalance) {
        this.totalBalance = totalBalance;
    }

    public String getTotalAdjust() {
        return totalAdjust;
    }

    public void setTotalAdjust(String totalAdjust) {
        this.totalAdjust = totalAdjust;
    }

    public String getCheckedQty() {
        return checkedQty;
    }

    public void setCheckedQty(String checkedQty) {
        this.checkedQty = checkedQty;
    }

    public List<BalanceCouponInfo> getAllCouponList() {
        return allCouponList;
    }

    public List<String> getBestCouponList() {
        return bestCouponList;
    }

    public List<String> getCheckedCouponList() {
        return checkedCouponList;
    }

    /**
     * Keyed by coupon number, so a coupon's failure reason is a direct lookup; null when the
     * response had no failCouponList.
     */
    public Map<String, String> getFailCouponList() {
        return failCouponList;
    }

    public String getHasPaidFlag() {
        return hasPaidFlag;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getRetCode() {
        return retCode;
    }

    @Override
    public String toString() {
        // As in the other overrides, the proxied string is returned when PatchProxy supports the
        // call.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13128, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "BalanceCouponInfoModel{" +
                "vendorName='" + vendorName + '\'' +
                ", totalBalance='" + totalBalance + '\'' +
                ", totalAdjust='" + totalAdjust + '\'' +
                ", checkedQty='" + checkedQty + '\'' +
                ", allCouponList=" + allCouponList +
                ", bestCouponList=" + bestCouponList +
                ", checkedCouponList=" + checkedCouponList +
                ", failCouponList=" + failCouponList +
                ", errMsg='" + errMsg + '\'' +
                ", retCode='" + retCode + '\'' +
                ", hasPaidFlag='" + hasPaidFlag + '\'' +
                '}';
    }
}
