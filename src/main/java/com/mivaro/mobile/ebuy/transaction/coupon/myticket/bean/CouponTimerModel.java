/*
 * A Parcelable countdown key whose identity is the triple actId, startTime and endTime. equals and
 * hashCode use exactly those three fields. writeToParcel and the Parcel constructor carry the same
 * three strings in the same order: actId, then startTime, then endTime. The CountdownMarker field
 * exists only in memory: it is not compared, hashed or parceled, and neither constructor sets it.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.myticket.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.transaction.coupon.common.countdown.CountdownMarker;

/**
 * @Description 该类描述的是 CouponTimerModel 优惠券倒计时模型
 */
public class CouponTimerModel implements Parcelable {

    public static ChangeQuickRedirect changeQuickRedirect;
    private String actId;
    private String endTime;
    private String startTime;
    /**
     * No setter exists here, so this is null for any instance built by either constructor.
     */
    private CountdownMarker timeCallbackI;

    @Override
    public int describeContents() {
        // 0 means no file descriptors are written.
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 11935, new Class[]{Object.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (this == o) {
            return true;
        } else {
            if (o != null) {
                // The class is matched exactly, so an instance of a subclass never equals a
                // CouponTimerModel. The fields are compared in the order startTime, actId,
                // endTime.
                return o.getClass() == CouponTimerModel.class && this.startTime.equals(((CouponTimerModel) o).startTime) && this.actId.equals(((CouponTimerModel) o).actId) && this.endTime.equals(((CouponTimerModel) o).endTime);
            } else {
                return false;
            }
        }
    }

    public String getActId() {
        return this.actId;
    }

    public String getEndTime() {
        return this.endTime;
    }

    public String getStartTime() {
        return this.startTime;
    }

    public CountdownMarker getTimeCallbackI() {
        return this.timeCallbackI;
    }

    @Override
    public int hashCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11936, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Combines the same three fields as equals, so equal models hash alike, and int overflow
        // simply wraps. Example: if the hash codes of startTime, endTime and actId are 1, 2 and 3,
        // the result is (1*31+2)*31+3 = 1026.
        return (((this.startTime.hashCode() * 31) + this.endTime.hashCode()) * 31) + this.actId.hashCode();
    }

    public void setActId(String actId) {
        this.actId = actId;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 11937, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // This write order must match the read order in the Parcel constructor, or the fields come
        // back swapped.
        dest.writeString(this.actId);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
    }

    public CouponTimerModel() {
    }

    /**
     * Reads the three strings in the order writeToParcel wrote them.
     */
    public CouponTimerModel(Parcel in) {
        this.actId = in.readString();
        this.startTime = in.readString();
        this.endTime = in.readString();
    }

    /**
     * Android finds this creator by the field name CREATOR when it rebuilds the model from a
     * Parcel.
     */
    public static final Parcelable.Creator<CouponTimerModel> CREATOR = new Parcelable.Creator<CouponTimerModel>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public CouponTimerModel createFromParcel(Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 11938, new Class[]{Parcel.class}, CouponTimerModel.class);
            if (result.isSupported) {
                return (CouponTimerModel) result.result;
            }
            return new CouponTimerModel(source);
        }

        @Override
        public CouponTimerModel[] newArray(int size) {
            // Returns an array of the given size with every slot null.
            return new CouponTimerModel[size];
        }
    };


}
