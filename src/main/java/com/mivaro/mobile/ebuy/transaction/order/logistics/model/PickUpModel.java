/*
 * Holds pickup details for a parcel: pickup name, phone, time, pickup type and locale code, read
 * with optString from an object that must be non-null, and exposes name, phone, time and site name
 * through the PickUpInfo getters.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.ebuy.transaction.order.info.PickUpInfo;

import org.json.JSONObject;

public class PickUpModel implements PickUpInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    //取件点名称
    public String siteName;
    //取件人
    public String pickUpName;
    //取件人手机号
    public String pickUpPhone;
    //预约取件时间
    public String pickUpTime;
    //自提点类型
    public String pickUpType;
    //自提点区号
    public String selfTakeLocaleCode;



    /**
     * pickUpType and selfTakeLocaleCode have no getter here and are reached only as public fields.
     */
    public PickUpModel(JSONObject object) {
        pickUpName = object.optString("pickUpName");
        pickUpPhone = object.optString("pickUpPhone");
        pickUpTime = object.optString("pickUpTime");
        pickUpType = object.optString("pickUpType");
        selfTakeLocaleCode = object.optString("selfTakeLocaleCode");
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

    @Override
    public String getIPickUpName() {
        return pickUpName;
    }
}
