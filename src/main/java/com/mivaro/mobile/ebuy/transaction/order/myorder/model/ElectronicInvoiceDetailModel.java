/*
 * Holds one issued electronic invoice entry: product name, invoice code and number, PDF and
 * picture addresses, and a list of content lines. It is built either from a server JSON object or
 * from a Parcel. writeToParcel writes the six fields in the same order the Parcel constructor
 * reads them, so the two must change together. The CREATOR lets Android rebuild instances,
 * including inside the typed lists that ElectronicInvoiceModel parcels.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 单个电子发票信息
 */
public class ElectronicInvoiceDetailModel implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String productName;// 产品名称
    private String invoiceCode;// 发票代码
    private String invoiceNo;// 发票号码
    private String downloadUrl;// PDF下载地址
    private String invoicePicUrl;// 图片地址
    private List<String> invoiceContentList;// 发票内容


    /**
     * Missing string keys become empty strings through optString, never null. The content list
     * stays null when invoiceContentList is absent, not an array, or empty. Otherwise it keeps, in
     * order, only the non-empty "content" values of object entries, so
     * [{"content":"A"},{"content":""},3] yields ["A"]. An array with no usable entries yields an
     * empty list, not null.
     */
    public ElectronicInvoiceDetailModel(JSONObject obj) {
        this.productName = obj.optString("productName");
        this.invoiceCode = obj.optString("invoiceCode");
        this.invoiceNo = obj.optString("invoiceNo");
        this.downloadUrl = obj.optString("downloadUrl");
        this.invoicePicUrl = obj.optString("invoicePicUrl");
        JSONArray contentArray = obj.optJSONArray("invoiceContentList");
        if (contentArray != null && contentArray.length() > 0) {
            invoiceContentList = new ArrayList<>();
            int length = contentArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject contentModel = contentArray.optJSONObject(i);
                if (contentModel != null) {
                    String content = contentModel.optString("content");
                    if (!TextUtils.isEmpty(content)) {
                        invoiceContentList.add(content);
                    }
                }
            }
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A null content list written by
     * writeStringList comes back as null from createStringArrayList.
     */
    public ElectronicInvoiceDetailModel(Parcel in) {
        productName = in.readString();
        invoiceCode = in.readString();
        invoiceNo = in.readString();
        downloadUrl = in.readString();
        invoicePicUrl = in.readString();
        invoiceContentList = in.createStringArrayList();
    }

    public String getProductName() {
        return productName;
    }

    public String getInvoiceCode() {
        return invoiceCode;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public List<String> getInvoiceContentList() {
        return invoiceContentList;
    }

    public String getInvoicePicUrl() {
        return invoicePicUrl;
    }

    public static final Creator<ElectronicInvoiceDetailModel> CREATOR = new Creator<ElectronicInvoiceDetailModel>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public ElectronicInvoiceDetailModel createFromParcel(Parcel in) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 13133, new Class[]{Parcel.class}, ElectronicInvoiceDetailModel.class);
            return proxy.isSupported ? (ElectronicInvoiceDetailModel) proxy.result : new ElectronicInvoiceDetailModel(in);
        }

        @Override
        public ElectronicInvoiceDetailModel[] newArray(int size) {
            return new ElectronicInvoiceDetailModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // If a loaded Robust patch reports the call as supported, the patch has handled the write
        // and the normal writes below are skipped.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 13132, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(productName);
        dest.writeString(invoiceCode);
        dest.writeString(invoiceNo);
        dest.writeString(downloadUrl);
        dest.writeString(invoicePicUrl);
        dest.writeStringList(invoiceContentList);
    }
}
