/*
 * Holds one coupon's display data (ids, labels, values, validity times, shop details and UI flags)
 * so it can be carried between Android components, either as a Parcelable or through Java
 * serialization. writeToParcel and the Parcel constructor form a pair: they write and read the
 * same 29 fields in one fixed order, and CREATOR uses that constructor to rebuild instances.
 * Equality rests on couponId alone. equals, writeToParcel and createFromParcel first ask
 * PatchProxy whether a hot patch takes over, and run their own bodies only when it does not.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.myticket.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class MyCouponEntity implements Parcelable, Serializable {
    /**
     * Static, so it is shared by every instance and left out of Java serialization; PatchProxy
     * consults it to decide whether a patch replaces equals or writeToParcel.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String businessSign;
    private String couponId;
    private String couponLabelLeft;
    private String couponLabelRight;
    private String couponRuleId;
    private String couponRulesShowMsg;
    private String couponShowType;
    private String couponStatus;
    private String couponType;
    private String couponTypeName;
    private String couponValue;
    private String dyImgUrl;
    private String endTime;//有效期到
    private String handwork;
    /**
     * The five boolean flags are not stored as booleans in a Parcel: writeToParcel writes each as
     * a byte, 1 or 0, and the Parcel constructor turns any non-zero byte back into true.
     */
    private boolean isBegin;
    private boolean isChooseDelete;
    private boolean isFoot;
    private boolean isShowCountDown;
    private boolean isShowCouponEntry;
    private String promotionLabel;//活动名称
    /**
     * Starts as an empty string for instances made with the no-arg constructor; the Parcel
     * constructor overwrites it with whatever string was written, which may be null.
     */
    private String remainValue = "";
    private String shopLogoUrl;
    private String shopName;
    private String shopUrl;
    private String sourceActivityId;
    private String specialLabel;
    private String startTime;
    private String storeName;
    private String useLink;

    /**
     * Leaves strings null and flags false, with remainValue as an empty string; apart from the
     * Parcel constructor and the few setters, nothing in this class assigns the other fields.
     */
    public MyCouponEntity() {
    }

    @Override
    public boolean equals(Object obj) {
        // When a patch is installed and claims this method, its Boolean result is returned
        // unchanged and the couponId check below is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 11939, new Class[]{Object.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only couponId is compared, so two entities with the same id but different values, times
        // or flags count as equal; any argument that is not a MyCouponEntity, null included, gives
        // false.
        if (obj instanceof MyCouponEntity) {
            return this.couponId.equals(((MyCouponEntity) obj).getCouponId());
        }
        return false;
    }

    public String getBusinessSign() {
        return this.businessSign;
    }

    public String getCouponId() {
        return this.couponId;
    }

    public String getCouponLabelLeft() {
        return this.couponLabelLeft;
    }

    public String getCouponLabelRight() {
        return this.couponLabelRight;
    }

    public String getCouponRuleId() {
        return this.couponRuleId;
    }

    public String getCouponRulesShowMsg() {
        return this.couponRulesShowMsg;
    }

    public String getCouponShowType() {
        return this.couponShowType;
    }

    public String getCouponStatus() {
        return this.couponStatus;
    }

    public String getCouponType() {
        return this.couponType;
    }

    public String getCouponTypeName() {
        return this.couponTypeName;
    }

    public String getCouponValue() {
        return this.couponValue;
    }

    public String getDyImgUrl() {
        return this.dyImgUrl;
    }

    public String getEndTime() {
        return this.endTime;
    }

    public String getHandwork() {
        return this.handwork;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // One fixed value for every instance keeps hashCode consistent with equals, since entities
        // equal by couponId always share the same hash; hash-based collections then rely on equals
        // alone to tell entities apart.
        return 10001;
    }

    public String getPromotionLabel() {
        return this.promotionLabel;
    }

    public String getRemainValue() {
        return this.remainValue;
    }

    public String getShopLogoUrl() {
        return this.shopLogoUrl;
    }

    public String getShopName() {
        return this.shopName;
    }

    public String getShopUrl() {
        return this.shopUrl;
    }

    public String getSourceActivityId() {
        return this.sourceActivityId;
    }

    public String getSpecialLabel() {
        return this.specialLabel;
    }

    public String getStartTime() {
        return this.startTime;
    }

    public String getStoreName() {
        return this.storeName;
    }

    public String getUseLink() {
        return this.useLink;
    }

    public boolean isBegin() {
        return this.isBegin;
    }

    public boolean isChooseDelete() {
        return this.isChooseDelete;
    }

    public boolean isFoot() {
        return this.isFoot;
    }

    public boolean isShowCountDown() {
        return this.isShowCountDown;
    }

    public boolean isShowCouponEntry() {
        return this.isShowCouponEntry;
    }

    /**
     * Only the UI flags and handwork have setters; values set here are carried through the Parcel
     * like every other field.
     */
    public void setChooseDelete(boolean isChooseDelete) {
        this.isChooseDelete = isChooseDelete;
    }

    public void setFoot(boolean isFoot) {
        this.isFoot = isFoot;
    }

    public void setHandwork(String handwork) {
        this.handwork = handwork;
    }

    public void setShowCountDown(boolean isShowCountDown) {
        this.isShowCountDown = isShowCountDown;
    }

    public void setShowCouponEntry(boolean isShowCouponEntry) {
        this.isShowCouponEntry = isShowCouponEntry;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        if (PatchProxy.proxy(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 11940, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The order of these writes is the wire format. The Parcel constructor reads the same
        // fields in the same order, so adding, removing or moving a field in one method without
        // the other shifts every later value into the wrong field.
        parcel.writeString(this.couponId);
        parcel.writeString(this.couponRuleId);
        parcel.writeString(this.couponTypeName);
        parcel.writeString(this.couponRulesShowMsg);
        parcel.writeString(this.useLink);
        parcel.writeString(this.couponValue);
        parcel.writeString(this.remainValue);
        parcel.writeString(this.startTime);
        parcel.writeString(this.endTime);
        parcel.writeString(this.storeName);
        parcel.writeString(this.promotionLabel);
        parcel.writeString(this.couponStatus);
        parcel.writeString(this.sourceActivityId);
        parcel.writeString(this.couponLabelLeft);
        parcel.writeString(this.couponLabelRight);
        parcel.writeByte(this.isFoot ? (byte) 1 : 0);
        parcel.writeByte(this.isBegin ? (byte) 1 : 0);
        parcel.writeByte(this.isChooseDelete ? (byte) 1 : 0);
        parcel.writeString(this.couponShowType);
        parcel.writeString(this.couponType);
        parcel.writeString(this.businessSign);
        parcel.writeString(this.specialLabel);
        parcel.writeString(this.shopName);
        parcel.writeString(this.shopLogoUrl);
        parcel.writeString(this.shopUrl);
        parcel.writeString(this.dyImgUrl);
        parcel.writeString(this.handwork);
        parcel.writeByte(this.isShowCountDown ? (byte) 1 : 0);
        parcel.writeByte(this.isShowCouponEntry ? (byte) 1 : 0);
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        // Returns 0 because no field is a file descriptor or other special Parcel object.
        return 0;
    }

    /**
     * Reads fields strictly in writeToParcel's order; Parcel values carry no names, so position
     * alone decides which field each readString or readByte fills.
     */
    public MyCouponEntity(Parcel parcel) {
        this.couponId = parcel.readString();
        this.couponRuleId = parcel.readString();
        this.couponTypeName = parcel.readString();
        this.couponRulesShowMsg = parcel.readString();
        this.useLink = parcel.readString();
        this.couponValue = parcel.readString();
        this.remainValue = parcel.readString();
        this.startTime = parcel.readString();
        this.endTime = parcel.readString();
        this.storeName = parcel.readString();
        this.promotionLabel = parcel.readString();
        this.couponStatus = parcel.readString();
        this.sourceActivityId = parcel.readString();
        this.couponLabelLeft = parcel.readString();
        this.couponLabelRight = parcel.readString();
        this.isFoot = parcel.readByte() != 0;
        this.isBegin = parcel.readByte() != 0;
        this.isChooseDelete = parcel.readByte() != 0;
        this.couponShowType = parcel.readString();
        this.couponType = parcel.readString();
        this.businessSign = parcel.readString();
        this.specialLabel = parcel.readString();
        this.shopName = parcel.readString();
        this.shopLogoUrl = parcel.readString();
        this.shopUrl = parcel.readString();
        this.dyImgUrl = parcel.readString();
        this.handwork = parcel.readString();
        this.isShowCountDown = parcel.readByte() != 0;
        this.isShowCouponEntry = parcel.readByte() != 0;
    }

    /**
     * The Android framework looks up this static factory by the name CREATOR to rebuild instances
     * from a Parcel and to allocate typed arrays.
     */
    public static final Parcelable.Creator<MyCouponEntity> CREATOR = new Parcelable.Creator<MyCouponEntity>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // android.os.Parcelable.Creator
        public MyCouponEntity createFromParcel(Parcel parcel) {
            // A patch may supply the instance; otherwise the Parcel constructor builds it.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 11941, new Class[]{Parcel.class}, MyCouponEntity.class);
            if (result.isSupported) {
                return (MyCouponEntity) result.result;
            }
            return new MyCouponEntity(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public MyCouponEntity[] newArray(int size) {
            // Returns an array of nulls of the requested length, for the framework to fill.
            return new MyCouponEntity[size];
        }
    };
}
