/*
 * Holds five payment-related text fields. An instance is built from a JSON object or from a
 * Parcel, so it can be passed between Android components. The Parcel constructor and writeToParcel
 * must use the same field order, because a Parcel stores values by position, not by name.
 */
package com.mivaro.mobile.ebuy.transaction.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class TelePayModel implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String telePayCode;
    private String telePayName;
    private String telePayAccount;
    private String telePayBank;
    private String telePayDay;

    /**
     * Each field is read with optString, so a missing key gives a default value instead of
     * throwing. The jsonObject argument itself must not be null.
     */
    public TelePayModel(JSONObject jsonObject) {
        telePayCode = jsonObject.optString("telePayCode");
        telePayName = jsonObject.optString("telePayName");
        telePayAccount = jsonObject.optString("telePayAccount");
        telePayBank = jsonObject.optString("telePayBank");
        telePayDay = jsonObject.optString("telePayDay");
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: code, name, account, bank,
     * day. Adding or reordering a field means changing both methods together.
     */
    public TelePayModel(Parcel in) {
        telePayCode = in.readString();
        telePayName = in.readString();
        telePayAccount = in.readString();
        telePayBank = in.readString();
        telePayDay = in.readString();
    }

    /**
     * The platform uses this to rebuild instances from a Parcel. createFromParcel returns the
     * patched result instead whenever the Robust patch hook reports support.
     */
    public static final Creator<TelePayModel> CREATOR = new Creator<TelePayModel>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public TelePayModel createFromParcel(Parcel in) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 11079, new Class[]{Parcel.class}, TelePayModel.class);
            if (proxy.isSupported) {
                return (TelePayModel) proxy.result;
            }
            return new TelePayModel(in);
        }

        @Override
        public TelePayModel[] newArray(int size) {
            return new TelePayModel[size];
        }
    };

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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When the Robust patch hook reports it handled the call, the method returns at once and
        // none of the writes below happen.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 11078, new Class[]{Parcel.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(telePayCode);
        dest.writeString(telePayName);
        dest.writeString(telePayAccount);
        dest.writeString(telePayBank);
        dest.writeString(telePayDay);
    }
}
