/*
 * Carries the state of a receipt confirmation for order items. The item ids and the
 * already-confirmed flag come from the caller, while the confirmation page link and message come
 * from an optional JSON object. The Parcel constructor and writeToParcel move the four fields in
 * the same order, with the flag stored as one byte. Fields are exposed only through getters.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model.taskmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class ConfirmReceptInfo implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String orderItemIds;
    private String confirmH5Url;
    private boolean isAlreadyConfirm;
    private String errMsg;

    /**
     * With a null json, confirmH5Url and errMsg stay null; with a json lacking those keys, they
     * become empty strings. The message is read from the "msg" key.
     */
    public ConfirmReceptInfo(JSONObject json, String orderIds, boolean alreadyConfirm) {
        this.orderItemIds = orderIds;
        this.isAlreadyConfirm = alreadyConfirm;
        if (json != null) {
            this.confirmH5Url = json.optString("confirmH5Url");
            this.errMsg = json.optString("msg");
        }
    }

    public ConfirmReceptInfo(Parcel in) {
        this.orderItemIds = in.readString();
        this.confirmH5Url = in.readString();
        // Any nonzero byte reads as true, matching the 1 or 0 written in writeToParcel.
        this.isAlreadyConfirm = in.readByte() != 0;
        this.errMsg = in.readString();
    }

    public String getOrderItemIds() {
        return orderItemIds;
    }

    public String getConfirmH5Url() {
        return confirmH5Url;
    }

    public boolean isAlreadyConfirm() {
        return isAlreadyConfirm;
    }

    public String getErrMsg() {
        return errMsg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When the proxy is supported, none of the four fields are written by this method.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 13218, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(orderItemIds);
        dest.writeString(confirmH5Url);
        // The boolean is stored as byte 1 for true and 0 for false, between the link and the
        // message, where the Parcel constructor expects it.
        dest.writeByte((byte) (isAlreadyConfirm ? 1 : 0));
        dest.writeString(errMsg);
    }

    public static final Parcelable.Creator<ConfirmReceptInfo> CREATOR = new Parcelable.Creator<ConfirmReceptInfo>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public ConfirmReceptInfo createFromParcel(Parcel in) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 13219, new Class[]{Parcel.class}, ConfirmReceptInfo.class);
            if (result.isSupported) {
                return (ConfirmReceptInfo) result.result;
            }
            return new ConfirmReceptInfo(in);
        }

        @Override
        public ConfirmReceptInfo[] newArray(int size) {
            return new ConfirmReceptInfo[size];
        }
    };
}
