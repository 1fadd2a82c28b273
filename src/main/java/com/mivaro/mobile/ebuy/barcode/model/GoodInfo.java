/*
 * Holds one goods code string and lets it travel between Android components as a Parcelable.
 * writeToParcel writes only goodCode and the Parcel constructor reads it back with a single
 * readString, so both must keep the same order if fields are added. CREATOR builds instances
 * through that constructor. Both parcel paths first pass the call to PatchProxy and skip their own
 * body when it reports the call as supported.
 */
package com.mivaro.mobile.ebuy.barcode.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class GoodInfo implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String goodCode;

    public GoodInfo() {
    }

    public GoodInfo(Parcel in) {
        this.goodCode = in.readString();
    }

    public String getGoodCode() {
        return goodCode;
    }

    public void setGoodCode(String goodCode) {
        this.goodCode = goodCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 4167,
                new Class[]{Parcel.class, int.class}, void.class).isSupported) {
            return;
        }
        dest.writeString(this.goodCode);
    }

    public static final Creator<GoodInfo> CREATOR = new Creator<GoodInfo>() {

        public GoodInfo createFromParcel(Parcel in) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 4168,
                    new Class[]{Parcel.class}, GoodInfo.class);
            if (result.isSupported) {
                return (GoodInfo) result.result;
            }
            return new GoodInfo(in);
        }

        public GoodInfo[] newArray(int size) {
            return new GoodInfo[size];
        }
    };

}
