/*
 * Carries the electronic invoice section of an order: a tip text, the list of per-order invoices,
 * the bottom button list, order identifiers and a PDF display flag. The JSON constructor builds
 * nested ElectronicInvoiceModel and CommBtnModel objects from the invoiceList and invoiceBtnList
 * arrays. The Parcel constructor restores the same state from the sequence writeToParcel emits. As
 * an OrderBaseInfo it exposes the order identifiers to shared order code, with getOmsOrderItemId
 * always null and getBizSeq a fixed value.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.transaction.order.info.OrderBaseInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 电子发票信息
 */
public class ElectronicInvoiceInfo implements Parcelable, OrderBaseInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String invoiceDetailTip;// 发票详情提示文案
    private List<ElectronicInvoiceModel> electronicInvoiceModelList;// 电子发票列表
    private List<CommBtnModel> commBtnModelList;// 底部按钮组
    public String bizCode;
    public String orderId;// 订单ID
    public String omsOrderId;// oms订单ID
    public String vendorCode;// 供应商编码
    public String invoicePdfShowFlag; // PDF展示标志，1-显示

    /**
     * Both lists stay null, not empty, when their array is missing or has no elements, so callers
     * of the getters must check for null. Array entries that are not JSON objects are dropped.
     * Scalar fields read through optString become empty strings when the key is missing.
     */
    public ElectronicInvoiceInfo(JSONObject obj) {
        JSONArray invoiceArray = obj.optJSONArray("invoiceList");
        if (invoiceArray != null && invoiceArray.length() > 0) {
            electronicInvoiceModelList = new ArrayList<>();
            int invoiceLength = invoiceArray.length();
            for (int index = 0; index < invoiceLength; index++) {
                JSONObject invoiceModel = invoiceArray.optJSONObject(index);
                if (invoiceModel != null) {
                    electronicInvoiceModelList.add(new ElectronicInvoiceModel(invoiceModel));
                }
            }
        }
        JSONArray commBtnArray = obj.optJSONArray("invoiceBtnList");
        if (commBtnArray != null && commBtnArray.length() > 0) {
            commBtnModelList = new ArrayList<>();
            int btnLength = commBtnArray.length();
            for (int index = 0; index < btnLength; index++) {
                JSONObject commBtnModel = commBtnArray.optJSONObject(index);
                if (commBtnModel != null) {
                    commBtnModelList.add(new CommBtnModel(commBtnModel));
                }
            }
        }
        this.invoiceDetailTip = obj.optString("invoiceDetailTip");
        bizCode = obj.optString("bizCode");
        orderId = obj.optString("orderId");
        omsOrderId = obj.optString("omsOrderId");
        vendorCode = obj.optString("vendorCode");
        invoicePdfShowFlag = obj.optString("invoicePdfShowFlag");
    }

    /**
     * The order here differs from the field declarations: five strings, then the two typed lists,
     * then invoicePdfShowFlag last, matching writeToParcel step for step. A mismatch would shift
     * every later value.
     */
    public ElectronicInvoiceInfo(Parcel in) {
        invoiceDetailTip = in.readString();
        bizCode = in.readString();
        orderId = in.readString();
        omsOrderId = in.readString();
        vendorCode = in.readString();
        electronicInvoiceModelList = in.createTypedArrayList(ElectronicInvoiceModel.CREATOR);
        commBtnModelList = in.createTypedArrayList(CommBtnModel.CREATOR);
        invoicePdfShowFlag = in.readString();
    }

    public static final Creator<ElectronicInvoiceInfo> CREATOR = new Creator<ElectronicInvoiceInfo>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public ElectronicInvoiceInfo createFromParcel(Parcel in) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 13136, new Class[]{Parcel.class}, ElectronicInvoiceInfo.class);
            return proxy.isSupported ? (ElectronicInvoiceInfo) proxy.result : new ElectronicInvoiceInfo(in);
        }

        @Override
        public ElectronicInvoiceInfo[] newArray(int size) {
            return new ElectronicInvoiceInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A supported patch result means the patch handled the write, so the normal writes are
        // skipped.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 13134, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(invoiceDetailTip);
        dest.writeString(bizCode);
        dest.writeString(orderId);
        dest.writeString(omsOrderId);
        dest.writeString(vendorCode);
        // writeTypedList records a null list so that createTypedArrayList on the reading side
        // returns null again. Each element is written through its own writeToParcel.
        dest.writeTypedList(electronicInvoiceModelList);
        dest.writeTypedList(commBtnModelList);
        dest.writeString(invoicePdfShowFlag);
    }

    public List<ElectronicInvoiceModel> getElectronicInvoiceModelList() {
        return electronicInvoiceModelList;
    }

    public List<CommBtnModel> getCommBtnModelList() {
        return commBtnModelList;
    }

    @Override
    public String getBizCode() {
        return bizCode;
    }

    @Override
    public String getOrderId() {
        return orderId;
    }

    @Override
    public String getOmsOrderId() {
        return omsOrderId;
    }

    /**
     * Always returns null, so OrderBaseInfo callers must handle a missing item id for this type.
     */
    @Override
    public String getOmsOrderItemId() {
        return null;
    }

    @Override
    public String getVendorCode() {
        return vendorCode;
    }

    /**
     * True only when the flag is exactly "1". An empty string from a missing key, null, or any
     * other value such as "0" gives false. equals is called on the literal, so a null flag cannot
     * throw.
     */
    public boolean isShowPdf() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13135, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? (Boolean) proxy.result : "1".equals(invoicePdfShowFlag);
    }

    /**
     * Returns the same constant for every instance, independent of the parsed data.
     */
    @Override
    public String getBizSeq() {
        return "0003";
    }
}
