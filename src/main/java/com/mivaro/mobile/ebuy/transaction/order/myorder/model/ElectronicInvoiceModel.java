/*
 * Models one order's electronic invoice: a status string and the invoice items issued for it, each
 * an ElectronicInvoiceDetailModel. It is created from one entry of ElectronicInvoiceInfo's
 * invoiceList or from a Parcel. It parcels its items as a typed list through
 * ElectronicInvoiceDetailModel.CREATOR, so the nested classes round-trip together.
 * getSingleInvoiceDetail hands callers the first item directly.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.transaction.common.utils.ListUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 单个订单电子发票信息
 */
public class ElectronicInvoiceModel implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String invoiceStatus;// 发票状态
    private List<ElectronicInvoiceDetailModel> invoiceItemList;// 开具电子发票明细

    /**
     * invoiceItemList stays null when the array is missing or empty. Non-object entries are
     * skipped, so an array holding only such entries leaves an empty list.
     */
    public ElectronicInvoiceModel(JSONObject obj) {
        this.invoiceStatus = obj.optString("invoiceStatus");
        JSONArray invoiceArray = obj.optJSONArray("invoiceItemList");
        if (invoiceArray != null && invoiceArray.length() > 0) {
            invoiceItemList = new ArrayList<>();
            int invoiceLength = invoiceArray.length();
            for (int index = 0; index < invoiceLength; index++) {
                JSONObject invoiceItem = invoiceArray.optJSONObject(index);
                if (invoiceItem != null) {
                    invoiceItemList.add(new ElectronicInvoiceDetailModel(invoiceItem));
                }
            }
        }
    }

    /**
     * The status is read before the item list, matching writeToParcel.
     */
    public ElectronicInvoiceModel(Parcel in) {
        invoiceStatus = in.readString();
        invoiceItemList = in.createTypedArrayList(ElectronicInvoiceDetailModel.CREATOR);
    }

    public static final Creator<ElectronicInvoiceModel> CREATOR = new Creator<ElectronicInvoiceModel>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public ElectronicInvoiceModel createFromParcel(Parcel in) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 13139, new Class[]{Parcel.class}, ElectronicInvoiceModel.class);
            return proxy.isSupported ? (ElectronicInvoiceModel) proxy.result : new ElectronicInvoiceModel(in);
        }

        @Override
        public ElectronicInvoiceModel[] newArray(int size) {
            return new ElectronicInvoiceModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A supported patch result replaces the two writes below.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 13137, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(invoiceStatus);
        dest.writeTypedList(invoiceItemList);
    }

    public String getInvoiceStatus() {
        return invoiceStatus;
    }

    public List<ElectronicInvoiceDetailModel> getInvoiceItemList() {
        return invoiceItemList;
    }

    /**
     * Returns the first item when ListUtil.isNotEmpty accepts the list, otherwise null. With items
     * [A, B] the result is A and B is ignored, so callers must handle null and any extra items.
     */
    public ElectronicInvoiceDetailModel getSingleInvoiceDetail() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13138, new Class[0], ElectronicInvoiceDetailModel.class);
        return proxy.isSupported ? (ElectronicInvoiceDetailModel) proxy.result : ListUtil.isNotEmpty(invoiceItemList) ? invoiceItemList.get(0) : null;
    }
}
