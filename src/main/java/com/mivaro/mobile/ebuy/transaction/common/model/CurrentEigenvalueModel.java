/*
 * Holds one selected attribute value of a cart item as two strings: the raw value and the text
 * shown to the user. It is filled either from a JSON object or from a Parcel. writeToParcel and
 * the Parcel constructor must keep the same field order. writeToParcel and createFromParcel first
 * let a Robust PatchProxy answer in their place.
 */
package com.mivaro.mobile.ebuy.transaction.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

/**
 * 商品当前属性值
 */

public class CurrentEigenvalueModel extends CartBaseModel implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 属性值
     */
    public String eigenvalue;
    /**
     * 前端显示属性值
     */
    public String eigenvalueDisplay;

    public CurrentEigenvalueModel(JSONObject jo) {
        // The raw value is read from the JSON key characterName, while eigenvalueDisplay is read
        // from a key of the same name.
        eigenvalue = getString(jo, "characterName");
        eigenvalueDisplay = getString(jo, "eigenvalueDisplay");
    }

    /**
     * EigenvalueVO's constructors call this one implicitly and then fill the inherited fields
     * themselves.
     */
    public CurrentEigenvalueModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // If an installed patch supports this call, the patch does the work and the two writes
        // below are skipped.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 11043, new Class[]{Parcel.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(this.eigenvalue);
        dest.writeString(this.eigenvalueDisplay);
    }

    public static final Creator<CurrentEigenvalueModel> CREATOR = new Creator<CurrentEigenvalueModel>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public CurrentEigenvalueModel createFromParcel(Parcel source) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 11044, new Class[]{Parcel.class}, CurrentEigenvalueModel.class);
            if (proxyResult.isSupported) {
                return (CurrentEigenvalueModel) proxyResult.result;
            }
            return new CurrentEigenvalueModel(source);
        }

        @Override
        public CurrentEigenvalueModel[] newArray(int size) {
            return new CurrentEigenvalueModel[size];
        }
    };

    public CurrentEigenvalueModel(Parcel in) {
        this.eigenvalue = in.readString();
        this.eigenvalueDisplay = in.readString();
    }
}
