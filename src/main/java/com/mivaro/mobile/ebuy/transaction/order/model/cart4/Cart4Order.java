/*
 * Holds one sub-order's id, type, amount, package count, payment method and vendor codes, built
 * from JSON or restored from a Parcel. All values stay as raw strings, including the amount and
 * package count. writeToParcel and the Parcel constructor depend on the same field order, so any
 * added field must go in at the same position in both.
 */
package com.mivaro.mobile.ebuy.transaction.order.model.cart4;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Cart4Order implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    // 订单子单号
    private String orderId;
    // 订单类型
    private String orderType;
    // 订单金额
    private String payMoney;
    // 订单包裹数量
    private String partNumbers;
    // 支付方式
    private String payType;
    // 商家编码数组
    private List<String> vendorCodeArr;


    /**
     * Reads the fields in exactly the order writeToParcel writes them; reordering either side
     * shifts every later value.
     */
    public Cart4Order(Parcel in) {
        this.orderId = in.readString();
        this.orderType = in.readString();
        this.payMoney = in.readString();
        this.partNumbers = in.readString();
        this.payType = in.readString();
        // A list written as null comes back as null here, so vendorCodeArr survives a round trip
        // either as null or as a list.
        this.vendorCodeArr = in.createStringArrayList();
    }

    /**
     * Scalar fields fall back to an empty string for missing keys; the argument must be non-null.
     */
    public Cart4Order(JSONObject jsonObject) {
        this.orderId = jsonObject.optString("orderId");
        this.orderType = jsonObject.optString("orderType");
        this.payMoney = jsonObject.optString("payMoney");
        this.partNumbers = jsonObject.optString("partNumbers");
        this.payType = jsonObject.optString("payType");
        JSONArray jsonArray = jsonObject.optJSONArray("vendorCodeArr");
        // When the key is absent, vendorCodeArr stays null, so callers of getVendorCodeArr must
        // handle null as well as an empty list.
        if (jsonArray != null) {
            vendorCodeArr = new ArrayList<>();
            for (int j = 0; j < jsonArray.length(); j++) {
                // optString converts each element to a string, so a numeric code such as 1001 is
                // stored as "1001".
                vendorCodeArr.add(jsonArray.optString(j));
            }
        }
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public String getPartNumbers() {
        return partNumbers;
    }

    public String getPayType() {
        return payType;
    }

    public List<String> getVendorCodeArr() {
        return vendorCodeArr;
    }

    public static final Creator<Cart4Order> CREATOR = new Creator<Cart4Order>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public Cart4Order createFromParcel(Parcel source) {
            // When the proxy reports isSupported, its result is returned in place of a newly
            // unparcelled order.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 12331, new Class[]{Parcel.class}, Cart4Order.class);
            if (proxy.isSupported) {
                return (Cart4Order) proxy.result;
            }
            return new Cart4Order(source);
        }

        @Override
        public Cart4Order[] newArray(int size) {
            return new Cart4Order[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When the proxy reports isSupported, this method writes nothing and the proxy result
        // stands in for it.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 12330, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(this.orderId);
        dest.writeString(this.orderType);
        dest.writeString(this.payMoney);
        dest.writeString(this.partNumbers);
        dest.writeString(this.payType);
        dest.writeStringList(this.vendorCodeArr);
    }
}
