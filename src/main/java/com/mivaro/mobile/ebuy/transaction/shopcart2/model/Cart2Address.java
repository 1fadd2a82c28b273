/*
 * Holds one region entry (an id, a code, a name and a town code) built from a JSON object or from
 * plain values. The AddressItem getters expose it, so it can serve as the street argument of
 * Cart2DeliveryInfo.fillFromRegions. It moves between Android components as a Parcelable:
 * writeToParcel and the private Parcel constructor must keep the same field order, and the
 * platform rebuilds instances through CREATOR. Each PatchProxy call lets a runtime patch replace
 * the method body; when the result reports isSupported, the patch's value is used instead.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class Cart2Address implements Parcelable, AddressItem {
    public static ChangeQuickRedirect changeQuickRedirect;

    private int id;
    private String code;
    private String name;
    private String smTownCode;

    /**
     * optString returns an empty string for a missing key, so none of the three strings is null
     * after this constructor.
     */
    public Cart2Address(int id, JSONObject json) {
        this.id = id;
        this.code = json.optString("code");
        this.name = json.optString("name");
        this.smTownCode = json.optString("smTownCode");
    }

    public Cart2Address(int id, String code, String name) {
        this.id = id;
        this.code = code;
        this.name = name;
        // smTownCode is set to empty rather than left null, which matches what the JSON
        // constructor gives for a missing key.
        this.smTownCode = "";
    }

    /**
     * Reads in the order writeToParcel writes: id, code, name, then smTownCode. Reordering either
     * side shifts every later field.
     */
    private Cart2Address(Parcel parcel) {
        this.id = parcel.readInt();
        this.code = parcel.readString();
        this.name = parcel.readString();
        this.smTownCode = parcel.readString();
    }

    @Override
    public String getCode() {
        return this.code;
    }

    @Override
    public String getName() {
        return this.name;
    }

    /**
     * The id passed at construction doubles as the item type.
     */
    @Override
    public int getItemType() {
        return this.id;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (!PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 14998, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            dest.writeInt(this.id);
            dest.writeString(this.code);
            dest.writeString(this.name);
            dest.writeString(this.smTownCode);
        }
    }

    public static final Parcelable.Creator<Cart2Address> CREATOR = new Parcelable.Creator<Cart2Address>() { // from class: com.mivaro.mobile.ebuy.transaction.shopcart2.model.Cart2Address.1
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // android.os.Parcelable.Creator
        public Cart2Address createFromParcel(Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 14999, new Class[]{Parcel.class}, Cart2Address.class);
            if (result.isSupported) {
                return (Cart2Address) result.result;
            }
            return new Cart2Address(source);
        }

        @Override // android.os.Parcelable.Creator
        public Cart2Address[] newArray(int size) {
            return new Cart2Address[size];
        }
    };
}
