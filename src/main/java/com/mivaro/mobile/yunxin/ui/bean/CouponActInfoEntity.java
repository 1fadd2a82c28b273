/*
 * Carries one coupon activity record as 21 string fields with plain getters and setters, and lets
 * Android move it between components as a Parcelable. writeToParcel and the Parcel constructor
 * both walk the same fixed field order, and CREATOR hands incoming parcels to that constructor.
 * getCouponType is the one accessor that does more than return its field: it passes the stored
 * value through CouponUtils. writeToParcel and getCouponType first ask PatchProxy, through the
 * shared static changeQuickRedirect, whether to return a supplied result instead of running their
 * own body.
 */
package com.mivaro.mobile.yunxin.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.ui.utils.helper.CouponUtils;

public class CouponActInfoEntity implements Parcelable {
    /**
     * Android uses this to rebuild entities from a parcel: createFromParcel reads the fields
     * through the Parcel constructor, and newArray returns an array of the requested size whose
     * slots are all null.
     */
    @SuppressWarnings("unchecked") public static final Creator<CouponActInfoEntity> CREATOR = new Creator<CouponActInfoEntity>() {
        @Override
        public CouponActInfoEntity createFromParcel(Parcel source) {
            return new CouponActInfoEntity(source);
        }

        @Override
        public CouponActInfoEntity[] newArray(int size) {
            return new CouponActInfoEntity[size];
        }
    };
    /**
     * Static and shared by every instance; writeToParcel and getCouponType pass it to PatchProxy,
     * and when the result reports isSupported they skip their own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String activityId;
    private String activityName;
    private String activitySecretKey;
    private String couponType;
    private String couponValue;
    private String couponRuleName;
    private String promotionLabel;
    private String couponStartTime;
    private String couponEndTime;
    private String appCode;
    private String couponState;
    private String dynamicDistanceTimeDelay;
    private String dynamicTime;
    private String couponRuleId;
    private String activityInitiator;
    private String companyCode;
    private String companyName;
    private String verifyEndTime;
    private String verifyStartTime;

    private String cityId;
    private String preferentialType;

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getDynamicDistanceTimeDelay() {
        return dynamicDistanceTimeDelay;
    }

    public void setDynamicDistanceTimeDelay(String dynamicDistanceTimeDelay) {
        this.dynamicDistanceTimeDelay = dynamicDistanceTimeDelay;
    }

    public String getDynamicTime() {
        return dynamicTime;
    }

    public void setDynamicTime(String dynamicTime) {
        this.dynamicTime = dynamicTime;
    }

    public String getCouponRuleId() {
        return couponRuleId;
    }

    public void setCouponRuleId(String couponRuleId) {
        this.couponRuleId = couponRuleId;
    }

    public String getActivityInitiator() {
        return activityInitiator;
    }

    public void setActivityInitiator(String activityInitiator) {
        this.activityInitiator = activityInitiator;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getVerifyEndTime() {
        return verifyEndTime;
    }

    public void setVerifyEndTime(String verifyEndTime) {
        this.verifyEndTime = verifyEndTime;
    }

    public String getVerifyStartTime() {
        return verifyStartTime;
    }

    public void setVerifyStartTime(String verifyStartTime) {
        this.verifyStartTime = verifyStartTime;
    }

    public CouponActInfoEntity() {
    }

    /**
     * Fills only the nine listed fields. The other twelve, among them appCode, couponRuleId,
     * cityId and preferentialType, stay null until their setters run.
     */
    public CouponActInfoEntity(String activityId, String activityName, String couponType,
                               String couponValue, String couponRuleName, String promotionLabel,
                               String couponStartTime, String couponEndTime, String couponState) {
        super();
        this.activityId = activityId;
        this.activityName = activityName;
        this.couponType = couponType;
        this.couponValue = couponValue;
        this.couponRuleName = couponRuleName;
        this.promotionLabel = promotionLabel;
        this.couponStartTime = couponStartTime;
        this.couponEndTime = couponEndTime;
        this.couponState = couponState;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getActivitySecretKey() {
        return activitySecretKey;
    }

    public void setActivitySecretKey(String activitySecretKey) {
        this.activitySecretKey = activitySecretKey;
    }

    /**
     * When PatchProxy supports the call, the string it supplies is returned as is. Otherwise the
     * stored value is mapped through CouponUtils, so the getter can return something other than
     * what setCouponType stored, while writeToParcel writes the raw field.
     */
    public String getCouponType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 23298,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The raw couponType is never returned directly by this getter. A caller that needs the
        // stored code must read it some other way; parceling keeps the raw value.
        return CouponUtils.getCouponTypeName(couponType);
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public String getCouponValue() {
        return couponValue;
    }

    public void setCouponValue(String couponValue) {
        this.couponValue = couponValue;
    }

    public String getCouponRuleName() {
        return couponRuleName;
    }

    public void setCouponRuleName(String couponRuleName) {
        this.couponRuleName = couponRuleName;
    }

    public String getPromotionLabel() {
        return promotionLabel;
    }

    public void setPromotionLabel(String promotionLabel) {
        this.promotionLabel = promotionLabel;
    }

    public String getCouponStartTime() {
        return couponStartTime;
    }

    public void setCouponStartTime(String couponStartTime) {
        this.couponStartTime = couponStartTime;
    }

    public String getCouponEndTime() {
        return couponEndTime;
    }

    public void setCouponEndTime(String couponEndTime) {
        this.couponEndTime = couponEndTime;
    }

    public String getCouponState() {
        return couponState;
    }

    public void setCouponState(String couponState) {
        this.couponState = couponState;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getPreferentialType() {
        return preferentialType;
    }

    public void setPreferentialType(String preferentialType) {
        this.preferentialType = preferentialType;
    }

    /**
     * Returns 0 because every field is a String and none is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * When PatchProxy supports the call, nothing is written. Otherwise the 21 fields are written
     * in the exact order the Parcel constructor reads them back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect,
                false, 23299, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The order here must match the Parcel constructor line for line. A parcel is read by
        // position, so adding, removing or swapping one field on only one side shifts every value
        // after it into the wrong field.
        dest.writeString(this.activityId);
        dest.writeString(this.activityName);
        dest.writeString(this.activitySecretKey);
        dest.writeString(this.couponType);
        dest.writeString(this.couponValue);
        dest.writeString(this.couponRuleName);
        dest.writeString(this.promotionLabel);
        dest.writeString(this.couponStartTime);
        dest.writeString(this.couponEndTime);
        dest.writeString(this.appCode);
        dest.writeString(this.couponState);
        dest.writeString(this.dynamicDistanceTimeDelay);
        dest.writeString(this.dynamicTime);
        dest.writeString(this.couponRuleId);
        dest.writeString(this.activityInitiator);
        dest.writeString(this.companyCode);
        dest.writeString(this.companyName);
        dest.writeString(this.verifyEndTime);
        dest.writeString(this.verifyStartTime);
        dest.writeString(this.cityId);
        dest.writeString(this.preferentialType);
    }

    /**
     * Reads the 21 strings in the order writeToParcel wrote them; a null written with writeString
     * comes back as null. Unlike writeToParcel, it makes no PatchProxy check.
     */
    public CouponActInfoEntity(Parcel in) {
        this.activityId = in.readString();
        this.activityName = in.readString();
        this.activitySecretKey = in.readString();
        this.couponType = in.readString();
        this.couponValue = in.readString();
        this.couponRuleName = in.readString();
        this.promotionLabel = in.readString();
        this.couponStartTime = in.readString();
        this.couponEndTime = in.readString();
        this.appCode = in.readString();
        this.couponState = in.readString();
        this.dynamicDistanceTimeDelay = in.readString();
        this.dynamicTime = in.readString();
        this.couponRuleId = in.readString();
        this.activityInitiator = in.readString();
        this.companyCode = in.readString();
        this.companyName = in.readString();
        this.verifyEndTime = in.readString();
        this.verifyStartTime = in.readString();
        // cityId and preferentialType come last on both sides, after verifyStartTime, so any new
        // field must be added at the same position in both methods.
        this.cityId = in.readString();
        this.preferentialType = in.readString();
    }
}
