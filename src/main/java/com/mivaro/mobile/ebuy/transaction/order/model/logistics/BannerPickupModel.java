/*
 * Builds the pickup details for a split-order banner from a JSON object and exposes them through
 * the PickUpInfo getters. The pickup name getter returns null, because the constructor reads no
 * name key.
 */
package com.mivaro.mobile.ebuy.transaction.order.model.logistics;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.ebuy.transaction.common.model.BSnpmModel;
import com.mivaro.mobile.ebuy.transaction.order.info.PickUpInfo;

import org.json.JSONObject;

/**
 * 拆单信息banner自提信息
 */
public class BannerPickupModel extends BSnpmModel implements PickUpInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    // 自提方式
    public String pickUpType;

    public String siteName;

    public String pickUpTime;

    public String pickUpPhone;

    public String pickUpCode;

    /**
     * Each field uses optString, so a missing key yields an empty string rather than an exception.
     * A null object throws on the first read.
     */
    public BannerPickupModel(JSONObject object) {
        this.pickUpType = object.optString("pickUpType");
        this.siteName = object.optString("siteName");
        this.pickUpTime = object.optString("pickUpTime");
        this.pickUpPhone = object.optString("pickUpPhone");
        this.pickUpCode = object.optString("pickUpCode");
    }

    @Override
    public String getIPickUpName() {
        return null;
    }

    public String getIPickUpType() {
        return pickUpType;
    }

    @Override
    public String getISiteName() {
        return siteName;
    }

    @Override
    public String getIPickUpTime() {
        return pickUpTime;
    }

    @Override
    public String getIPickUpPhone() {
        return pickUpPhone;
    }
}
