/*
 * Holds one balance-adjustment red-packet coupon parsed from a JSON object through the base
 * model's getString, getJSONArray and getJSONObject helpers. The constructor copies the coupon's
 * text fields, reformats the end time for display and gathers the coupon numbers it is fused with.
 * After parsing, only the checked flag and the enabled state can change, through their setters,
 * and toString dumps every field unless PatchProxy supplies the string.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSCommonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 补差红包实体类
 */

public class BalanceCouponInfo extends MyOrderBaseModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String couponTypeName;
    private String couponType;
    private String couponNo;
    private String couponAmt;
    private String couponRule;
    private String startTime;
    private String endTime;
    //勾选状态
    private String checkedFlag;
    //是否可点击：true-可点击；false-不可点击
    private boolean isEnable = true;
    //融合的补差红包列表，包含自身券号
    private List<String> fusionCouponList;


    /**
     * A null jObject yields an object whose fields are all null except isEnable, which stays true.
     */
    public BalanceCouponInfo(JSONObject jObject) {
        if (jObject != null) {
            isEnable = true;
            couponTypeName = getString(jObject, "couponTypeName");
            couponType = getString(jObject, "couponType");
            couponNo = getString(jObject, "couponNo");
            couponAmt = getString(jObject, "couponAmt");
            couponRule = getString(jObject, "couponRule");
            startTime = getString(jObject, "startTime");
            endTime = getString(jObject, "endTime");
            // Only endTime is reformatted, to the pattern yyyy.MM.dd HH:mm; startTime keeps the
            // server text and has no getter.
            if (!TextUtils.isEmpty(endTime)) {
                endTime = TSCommonUtil.formatDate(endTime, null, "yyyy.MM.dd HH:mm");
            }
            checkedFlag = getString(jObject, "checkedFlag");
            JSONArray fusionCouponListArray = getJSONArray(jObject, "fusionCouponList");
            // fusionCouponList stays null when the key is absent; when present, null array entries
            // are skipped and this coupon's own number is appended last. Example: fused entries A
            // and B on coupon C give [A, B, C], and an empty array gives [C].
            if (fusionCouponListArray != null) {
                fusionCouponList = new ArrayList<>();
                for (int j = 0; j < fusionCouponListArray.length(); j++) {
                    JSONObject fusionICJo = getJSONObject(fusionCouponListArray, j);
                    if (fusionICJo != null) {
                        fusionCouponList.add(getString(fusionICJo, "couponNo"));
                    }
                }
                fusionCouponList.add(couponNo);
            }
        }
    }

    public String getCouponTypeName() {
        return couponTypeName;
    }

    public String getCouponType() {
        return couponType;
    }

    public String getCouponNo() {
        return couponNo;
    }

    public String getCouponAmt() {
        return couponAmt;
    }

    public String getCouponRule() {
        return couponRule;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getCheckedFlag() {
        return checkedFlag;
    }

    public void setCheckedFlag(String checkedFlag) {
        this.checkedFlag = checkedFlag;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this coupon's state.
     */
    public List<String> getFusionCouponList() {
        return fusionCouponList;
    }

    /**
     * True from both the field initializer and the constructor; only setEnable can turn it off.
     */
    public boolean isEnable() {
        return isEnable;
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13127, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "BalanceCouponInfo{" +
                "couponTypeName='" + couponTypeName + '\'' +
                ", couponType='" + couponType + '\'' +
                ", couponNo='" + couponNo + '\'' +
                ", couponAmt='" + couponAmt + '\'' +
                ", couponRule='" + couponRule + '\'' +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", checkedFlag='" + checkedFlag + '\'' +
                ", isEnable='" + isEnable + '\'' +
                ", fusionCouponList=" + fusionCouponList +
                '}';
    }
}
