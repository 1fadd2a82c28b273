/*
 * Holds service details for an order: a service name plus a shop's name, address, phone and
 * service way, each read from the same-named JSON key. Objects come from JSON through the public
 * constructor, or from a Parcel only through CREATOR, since the Parcel constructor is private.
 * writeToParcel writes the five strings in the order that constructor reads them. Values are fixed
 * after construction, with getters and no setters.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model.taskmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class OrderServiceInfo implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String serviceName;
    private String carShopName;
    private String carShopAddr;
    private String carShopTel;
    private String carShopSerWay;

    /**
     * json must not be null; absent keys give empty strings rather than null.
     */
    public OrderServiceInfo(JSONObject json) {
        this.serviceName = json.optString("serviceName");
        this.carShopName = json.optString("carShopName");
        this.carShopAddr = json.optString("carShopAddr");
        this.carShopTel = json.optString("carShopTel");
        this.carShopSerWay = json.optString("carShopSerWay");
    }

    /**
     * Reads must follow the write order: serviceName, carShopName, carShopAddr, carShopTel, then
     * carShopSerWay.
     */
    private OrderServiceInfo(Parcel in) {
        this.serviceName = in.readString();
        this.carShopName = in.readString();
        this.carShopAddr = in.readString();
        this.carShopTel = in.readString();
        this.carShopSerWay = in.readString();
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getCarShopName() {
        return carShopName;
    }

    public String getCarShopAddr() {
        return carShopAddr;
    }

    public String getCarShopTel() {
        return carShopTel;
    }

    public String getCarShopSerWay() {
        return carShopSerWay;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // If the proxy reports support, this method returns without writing any field.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 13220, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(serviceName);
        dest.writeString(carShopName);
        dest.writeString(carShopAddr);
        dest.writeString(carShopTel);
        dest.writeString(carShopSerWay);
    }

    public static final Parcelable.Creator<OrderServiceInfo> CREATOR = new Parcelable.Creator<OrderServiceInfo>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OrderServiceInfo createFromParcel(Parcel in) {
            // A supported proxy result is returned directly; otherwise the private constructor
            // reads the parcel.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 13221, new Class[]{Parcel.class}, OrderServiceInfo.class);
            if (result.isSupported) {
                return (OrderServiceInfo) result.result;
            }
            return new OrderServiceInfo(in);
        }

        @Override
        public OrderServiceInfo[] newArray(int size) {
            return new OrderServiceInfo[size];
        }
    };
}
