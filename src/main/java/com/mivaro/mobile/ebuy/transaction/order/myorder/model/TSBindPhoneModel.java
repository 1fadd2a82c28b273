/*
 * Holds the outcome of a phone-binding check as five strings: a code, two messages, the phone
 * number and a link for changing it. It is built from a JSON object, or rebuilt from a Parcel so
 * it can pass between Android components. writeToParcel and the Parcel constructor must handle the
 * fields in the same order. The parcel write and the factory first let a loaded Robust patch take
 * over.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class TSBindPhoneModel implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String retCode;
    private String tips;// 引导提示标语
    private String errMsg;//提示语
    private String phoneNum;//手机号
    private String changePhoneNumUrl;//变更手机号url


    /**
     * Each key is read with optString, so a missing key gives an empty string rather than null; a
     * null jsonObject throws NullPointerException.
     */
    public TSBindPhoneModel(JSONObject jsonObject) {
        this.retCode = jsonObject.optString("retCode");
        this.tips = jsonObject.optString("tips");
        this.errMsg = jsonObject.optString("errMsg");
        this.phoneNum = jsonObject.optString("phoneNum");
        this.changePhoneNumUrl = jsonObject.optString("changePhoneNumUrl");
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side would
     * shift values into the wrong fields.
     */
    public TSBindPhoneModel(Parcel source) {
        this.retCode = source.readString();
        this.tips = source.readString();
        this.errMsg = source.readString();
        this.phoneNum = source.readString();
        this.changePhoneNumUrl = source.readString();
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When a Robust patch is loaded and claims this method, isSupported is true and the
        // original writes are skipped.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 13187, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(this.retCode);
        dest.writeString(this.tips);
        dest.writeString(this.errMsg);
        dest.writeString(this.phoneNum);
        dest.writeString(this.changePhoneNumUrl);
    }

    /**
     * Android finds this public static field by the name CREATOR when it rebuilds instances from a
     * Parcel.
     */
    public static final Creator<TSBindPhoneModel> CREATOR = new Creator<TSBindPhoneModel>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public TSBindPhoneModel createFromParcel(Parcel source) {
            // Returns a patched result when one is supplied; otherwise it parses the Parcel
            // through the constructor.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 13188, new Class[]{Parcel.class}, TSBindPhoneModel.class);
            if (proxy.isSupported) {
                return (TSBindPhoneModel) proxy.result;
            }
            return new TSBindPhoneModel(source);
        }

        @Override
        public TSBindPhoneModel[] newArray(int size) {
            return new TSBindPhoneModel[size];
        }
    };

    public String getRetCode() {
        return retCode;
    }

    public String getTips() {
        return tips;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getChangePhoneNumUrl() {
        return changePhoneNumUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
