/*
 * Models one package of a merchant order. It parses the package's JSON, builds its products, and
 * keeps an underscore-joined string of their item ids. MyOrderDetail's package parser creates one
 * package per cShopOrderList entry and passes the order id and supplier code down. The package in
 * turn passes the order id and its supplierSWL flag to each product. The ids string is computed at
 * construction and recomputed only by setOrderIdItemIds, so after setProductList it reflects the
 * old products until that method runs. Instances travel as Parcelables, and writeToParcel and the
 * Parcel constructor share one field order.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 分单信息
 */
public class MyOrderPackage extends MyOrderBaseModel implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String expressNo;
    /**
     * 供应商编码
     */
    private String mSupplierCode;
    /**
     * 订单编号
     */
    private String mOrderId;
    private String orderItemIds;
    private String isconfirmReceipt;
    /**
     * 物流标识
     */
    private String supplierSWL;
    private String itemMultiPkgFlag;
    /**
     * The JSON and Parcel constructors always create this list, even when itemList is absent. The
     * no-argument constructor leaves it null, so it must be set before any of the id builders run.
     */
    private List<MyProductOrderDetail> productList;
    /**
     * 新接口订单编号
     */
    private String omsOrderId;
    /**
     * Expects a non-null obj. orderId and supplierCode come from the parent order, not from this
     * JSON.
     */
    public MyOrderPackage(JSONObject obj, String orderId, String supplierCode) {
        mOrderId = orderId;
        mSupplierCode = supplierCode;
        expressNo = getString(obj, "expressNo");
        isconfirmReceipt = getString(obj, "isconfirmReceipt");
        /**
         * 物流标识
         */
        supplierSWL = getString(obj, "supplierSWL");
        itemMultiPkgFlag = getString(obj, "itemMultiPkgFlag");
        productList = new ArrayList<>();
        JSONArray itemList = getJSONArray(obj, "itemList");
        if (itemList != null) {
            for (int i = 0; i < itemList.length(); i++) {
                JSONObject item = getJSONObject(itemList, i);
                // Each product gets this package's supplierSWL and the parent order id, not the
                // package's omsOrderId.
                MyProductOrderDetail info = new MyProductOrderDetail(item, supplierSWL, mOrderId);
                productList.add(info);
            }
            // Example: items with ids a, b and c give "a_b_c", one item gives "a" with no
            // separator, and an empty itemList gives "". When itemList is missing, orderItemIds
            // stays null.
            StringBuilder builder = new StringBuilder();
            final int size = productList.size();
            for (int i = 0; i < size; i++) {
                builder.append(productList.get(i).getOrderItemId());
                if (i != size - 1) {
                    builder.append("_");
                }
            }
            orderItemIds = builder.toString();
        }
        omsOrderId = getString(obj, "omsOrderId");
    }

    /**
     * 重新生成orderItemIds
     */
    public void setOrderIdItemIds() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13155, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Uses the same joining rule as the constructor, applied to the current productList. It
        // must be called after setProductList or any list edit to keep getOrderItemIds in step.
        StringBuilder builder = new StringBuilder();
        final int size = productList.size();
        for (int i = 0; i < size; i++) {
            builder.append(productList.get(i).getOrderItemId());
            if (i != size - 1) {
                builder.append("_");
            }
        }
        orderItemIds = builder.toString();
    }

    public String getOmsItemIds() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13156, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Built fresh on every call from the products' oms item ids, so it always follows the
        // current list. An empty list gives "".
        StringBuilder builder = new StringBuilder();
        final int size = productList.size();
        for (int i = 0; i < size; i++) {
            builder.append(productList.get(i).getOmsOrderItemId());
            if (i != size - 1) {
                builder.append("_");
            }
        }
        return builder.toString();
    }

    public String getOmsItemIdsSplitWithComma() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13157, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Same as getOmsItemIds but separated by commas: a and b give "a,b".
        StringBuilder builder = new StringBuilder();
        final int size = productList.size();
        for (int i = 0; i < size; i++) {
            builder.append(productList.get(i).getOmsOrderItemId());
            if (i != size - 1) {
                builder.append(",");
            }
        }
        return builder.toString();
    }

    public String getSupplierCode() {
        return mSupplierCode;
    }

    public void setSupplierCode(String supplierCode) {
        mSupplierCode = supplierCode;
    }

    public String getOrderId() {
        return mOrderId;
    }

    public void setOrderId(String orderId) {
        mOrderId = orderId;
    }

    public String getOrderItemIds() {
        return orderItemIds;
    }

    public String getIsconfirmReceipt() {
        return isconfirmReceipt;
    }

    public String getItemMultiPkgFlag() {
        return itemMultiPkgFlag;
    }

    public void setItemMultiPkgFlag(String flag) {
        itemMultiPkgFlag = flag;
    }

    public void setIsconfirmReceipt() {
        // Only ever sets the flag to the string "true"; this class offers no way to clear it.
        isconfirmReceipt = "true";
    }

    public List<MyProductOrderDetail> getProductList() {
        return productList;
    }

    public void setProductList(List<MyProductOrderDetail> productList) {
        this.productList = productList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nine values. productList goes through writeList, so the Parcel constructor reads it
     * with readList into a fresh list using MyProductOrderDetail's class loader, and the read
     * order must match this one. A null productList comes back as an empty list.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 13158, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(this.expressNo);
        dest.writeString(this.mSupplierCode);
        dest.writeString(this.mOrderId);
        dest.writeString(this.orderItemIds);
        dest.writeString(this.isconfirmReceipt);
        dest.writeString(this.supplierSWL);
        dest.writeString(this.itemMultiPkgFlag);
        dest.writeList(this.productList);
        dest.writeString(this.omsOrderId);
    }

    private MyOrderPackage(Parcel in) {
        this.expressNo = in.readString();
        this.mSupplierCode = in.readString();
        this.mOrderId = in.readString();
        this.orderItemIds = in.readString();
        this.isconfirmReceipt = in.readString();
        this.supplierSWL = in.readString();
        this.itemMultiPkgFlag = in.readString();
        this.productList = new ArrayList<>();
        in.readList(this.productList, MyProductOrderDetail.class.getClassLoader());
        this.omsOrderId = in.readString();
    }

    public String getOmsOrderId() {
        return omsOrderId;
    }

    public void setOmsOrderId(String omsOrderId) {
        this.omsOrderId = omsOrderId;
    }
    /**
     * Leaves every field null, productList included.
     */
    public MyOrderPackage() {
    }
    /**
     * Rebuilds packages from a Parcel, for example when MyOrderDetail calls createTypedArrayList.
     * createFromParcel consults its own patch hook first.
     */
    public static final Creator<MyOrderPackage> CREATOR = new Creator<MyOrderPackage>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public MyOrderPackage createFromParcel(Parcel source) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 13159, new Class[]{Parcel.class}, MyOrderPackage.class);
            return proxy.isSupported ? (MyOrderPackage) proxy.result : new MyOrderPackage(source);
        }

        public MyOrderPackage[] newArray(int size) {
            return null;
        }
    };
}
