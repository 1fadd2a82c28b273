/*
 * Holds one reviewed order line as thirteen strings: ids, vendor and supplier codes, product name,
 * price, quantity, yzAmt, review id, fsFlag and image URL. Instances come either from a JSON
 * object or from a Parcel. writeToParcel and the private Parcel constructor must handle the fields
 * in the same order, because Parcel data carries no field names.
 */
package com.mivaro.mobile.bean.community;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

/**
 * 订单评价详情 商品对象
 */
public class OrderReviewDetailModel implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String orderItemId;
    private String omsOrderItemId;
    private String vendorCode;
    private String partNumber;
    private String productName;
    private String supplierCode;
    private String itemType;
    private String price;
    private String qty;  // 商品数量
    private String yzAmt;
    private String reviewId;
    private String fsFlag;
    private String productImgUrl;

    /**
     * optString turns missing keys into empty strings, so every field is non-null after this
     * constructor. The argument itself must not be null, because it is dereferenced directly.
     */
    public OrderReviewDetailModel(JSONObject jsonObject) {
        orderItemId = jsonObject.optString("orderItemId");
        omsOrderItemId = jsonObject.optString("omsOrderItemId");
        vendorCode = jsonObject.optString("vendorCode");
        partNumber = jsonObject.optString("partNumber");
        productName = jsonObject.optString("productName");
        supplierCode = jsonObject.optString("supplierCode");
        itemType = jsonObject.optString("itemType");
        price = jsonObject.optString("price");
        qty = jsonObject.optString("qty");
        yzAmt = jsonObject.optString("yzAmt");

        reviewId = jsonObject.optString("reviewId");
        fsFlag = jsonObject.optString("fsFlag");
        productImgUrl = jsonObject.optString("productImgUrl");
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding or moving a field in
     * one place without the other shifts every later value into the wrong field.
     */
    private OrderReviewDetailModel(Parcel in) {
        orderItemId = in.readString();
        omsOrderItemId = in.readString();
        vendorCode = in.readString();
        partNumber = in.readString();
        productName = in.readString();
        supplierCode = in.readString();
        itemType = in.readString();
        price = in.readString();
        qty = in.readString();
        yzAmt = in.readString();
        reviewId = in.readString();
        fsFlag = in.readString();
        productImgUrl = in.readString();
    }

    /**
     * Android uses this factory to rebuild instances, and OrderReviewInfoModel passes it to
     * createTypedArrayList to restore its item list.
     */
    public static final Creator<OrderReviewDetailModel> CREATOR = new Creator<OrderReviewDetailModel>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OrderReviewDetailModel createFromParcel(Parcel in) {
            // Robust patch hook. When a loaded patch reports this method as supported, the object
            // it returns replaces normal construction.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 2023, new Class[]{Parcel.class}, OrderReviewDetailModel.class);
            if (result.isSupported) {
                return (OrderReviewDetailModel) result.result;
            }
            return new OrderReviewDetailModel(in);
        }

        @Override
        public OrderReviewDetailModel[] newArray(int size) {
            return new OrderReviewDetailModel[size];
        }
    };

    public String getOrderItemId() {
        return orderItemId;
    }

    public String getOmsOrderItemId() {
        return omsOrderItemId;
    }

    public String getVendorCode() {
        return vendorCode;
    }

    public String getPartNumber() {
        return partNumber;
    }

    public String getProductName() {
        return productName;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public String getItemType() {
        return itemType;
    }

    public String getPrice() {
        return price;
    }

    public String getQty() {
        return qty;
    }

    public String getYzAmt() {
        return yzAmt;
    }

    public String getReviewId() {
        return reviewId;
    }

    public String getFsFlag() {
        return fsFlag;
    }

    public String getProductImgUrl() {
        return productImgUrl;
    }

    /**
     * No special objects such as file descriptors are written, so the content bitmask is 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Robust patch hook for writing, keyed by a fixed per-method id. When a patch handles the
        // call, nothing below is written.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 2022, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The write order here is the parcel layout: orderItemId first and productImgUrl last.
        dest.writeString(orderItemId);
        dest.writeString(omsOrderItemId);
        dest.writeString(vendorCode);
        dest.writeString(partNumber);
        dest.writeString(productName);
        dest.writeString(supplierCode);
        dest.writeString(itemType);
        dest.writeString(price);
        dest.writeString(qty);
        dest.writeString(yzAmt);
        dest.writeString(reviewId);
        dest.writeString(fsFlag);
        dest.writeString(productImgUrl);
    }
}
