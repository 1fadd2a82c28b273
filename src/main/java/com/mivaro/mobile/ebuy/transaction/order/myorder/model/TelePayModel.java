/*
 * Carries the five text fields of a phone-bill payment record, read from a JSON object or restored
 * from a Parcel. writeToParcel sends the record back out so it can move between Android
 * components. The Parcel constructor and writeToParcel must agree on the field order. Both
 * writeToParcel and createFromParcel first defer to a Robust patch if one claims them.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

/**
 * 话费支付单
 */
public class TelePayModel implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String telePayCode;// 话费支付单号
    private String telePayName;// 话费支付使用号码
    private String telePayAccount;
    private String telePayBank;
    private String telePayDay;


    /**
     * Each key is read with optString, so an absent key yields an empty string instead of null.
     * The JSON names match the field names one to one.
     */
    public TelePayModel(JSONObject jsonObject) {
        this.telePayCode = jsonObject.optString("telePayCode");
        this.telePayName= jsonObject.optString("telePayName");
        this.telePayAccount= jsonObject.optString("telePayAccount");
        this.telePayBank= jsonObject.optString("telePayBank");
        this.telePayDay = jsonObject.optString("telePayDay");
    }

    /**
     * The order must mirror writeToParcel: code, name, account, bank, then day. A new field has to
     * be added at the same position on both sides.
     */
    public TelePayModel(Parcel source) {
        this.telePayCode = source.readString();
        this.telePayName = source.readString();
        this.telePayAccount = source.readString();
        this.telePayBank = source.readString();
        this.telePayDay = source.readString();
    }

    public String getTelePayCode() {
        return telePayCode;
    }

    public String getTelePayName() {
        return telePayName;
    }

    public String getTelePayAccount() {
        return telePayAccount;
    }

    public String getTelePayBank() {
        return telePayBank;
    }

    public String getTelePayDay() {
        return telePayDay;
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // If a loaded patch handles this call, isSupported is true and the original writes below
        // are skipped.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 13189, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(this.telePayCode);
        dest.writeString(this.telePayName);
        dest.writeString(this.telePayAccount);
        dest.writeString(this.telePayBank);
        dest.writeString(this.telePayDay);
    }

    public static final Creator<TelePayModel> CREATOR = new Creator<TelePayModel>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public TelePayModel createFromParcel(Parcel source) {
            // A patched factory result is returned as it is; otherwise the object is rebuilt
            // through the Parcel constructor.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 13190, new Class[]{Parcel.class}, TelePayModel.class);
            if (proxy.isSupported) {
                return (TelePayModel) proxy.result;
            }
            return new TelePayModel(source);
        }

        @Override
        public TelePayModel[] newArray(int size) {
            return new TelePayModel[size];
        }
    };
}
