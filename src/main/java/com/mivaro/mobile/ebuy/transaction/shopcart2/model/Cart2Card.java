/*
 * Models a card entry read from a JSON object, with its number, name, type, available amount,
 * state and error fields, and carries it between Android components as a Parcelable. The JSON
 * constructor fills the fields through JsonModel.readString. The flag methods compare the stored
 * strings with fixed literals, calling equals on the literal, so a null field yields false rather
 * than an exception. writeToParcel and the Parcel constructor share one field order that differs
 * from the JSON read order, and both must change together. Each PatchProxy guard lets a runtime
 * patch supply the result in place of the body.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class Cart2Card extends JsonModel implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String cardNo;
    public String cardName;
    public String cardType;
    public String availableAmount;
    public String description;
    private String status;
    public String expireTime;
    public String unusableReason;
    public String chooseStatus;
    private String reasonCode;
    public String extraInfo;
    private String useAble;
    private String errorCode;
    private String errorDesc;
    private String isSuccess;

    /**
     * extraInfo is not read here, so it stays null on a card built from JSON until it is set
     * directly; the Parcel path still carries it.
     */
    public Cart2Card(JSONObject object) {
        this.cardNo = readString(object, "cardNo");
        this.cardName = readString(object, "cardName");
        this.cardType = readString(object, "cardType");
        this.availableAmount = readString(object, "availableAmount");
        this.description = readString(object, "description");
        this.status = readString(object, "status");
        this.expireTime = readString(object, "expireTime");
        this.unusableReason = readString(object, "unusableReason");
        this.reasonCode = readString(object, "reasonCode");
        this.useAble = readString(object, "useAble");
        this.chooseStatus = readString(object, "chooseStatus");
        this.errorCode = readString(object, "errorCode");
        this.errorDesc = readString(object, "errorDesc");
        this.isSuccess = readString(object, "isSuccess");
    }

    /**
     * True only when the raw isSuccess string is exactly "1"; any other value, including null or
     * "true", gives false.
     */
    public boolean isSuccess() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15001, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return "1".equals(this.isSuccess);
    }

    public String getErrorCode() {
        return this.errorCode;
    }

    public String getErrorDesc() {
        return this.errorDesc;
    }

    /**
     * Checks errorCode against the literal "FE", and isFcError does the same for "FC". Both checks
     * are case-sensitive and return false when errorCode is null.
     */
    public boolean isFeError() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15002, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return "FE".equals(this.errorCode);
    }

    public boolean isFcError() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15003, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return "FC".equals(this.errorCode);
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        // Writes fifteen strings in a fixed order with chooseStatus second. The Parcel constructor
        // reads them back by position, so a new field must be added at the same spot on both
        // sides.
        if (!PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 15000, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            dest.writeString(this.cardNo);
            dest.writeString(this.chooseStatus);
            dest.writeString(this.cardName);
            dest.writeString(this.cardType);
            dest.writeString(this.availableAmount);
            dest.writeString(this.description);
            dest.writeString(this.status);
            dest.writeString(this.expireTime);
            dest.writeString(this.unusableReason);
            dest.writeString(this.reasonCode);
            dest.writeString(this.extraInfo);
            dest.writeString(this.useAble);
            dest.writeString(this.errorCode);
            dest.writeString(this.errorDesc);
            dest.writeString(this.isSuccess);
        }
    }

    /**
     * Public so that CREATOR can call it. It must read exactly the order writeToParcel wrote,
     * because a mismatch silently puts values into the wrong fields.
     */
    public Cart2Card(Parcel in) {
        this.cardNo = in.readString();
        this.chooseStatus = in.readString();
        this.cardName = in.readString();
        this.cardType = in.readString();
        this.availableAmount = in.readString();
        this.description = in.readString();
        this.status = in.readString();
        this.expireTime = in.readString();
        this.unusableReason = in.readString();
        this.reasonCode = in.readString();
        this.extraInfo = in.readString();
        this.useAble = in.readString();
        this.errorCode = in.readString();
        this.errorDesc = in.readString();
        this.isSuccess = in.readString();
    }

    /**
     * The platform's entry point for rebuilding cards from a Parcel. A patch may return its own
     * instance; otherwise the Parcel constructor is used.
     */
    public static final Parcelable.Creator<Cart2Card> CREATOR = new Parcelable.Creator<Cart2Card>() { // from class: com.mivaro.mobile.ebuy.transaction.shopcart2.model.Cart2Card.1
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // android.os.Parcelable.Creator
        public Cart2Card createFromParcel(Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 15004, new Class[]{Parcel.class}, Cart2Card.class);
            if (result.isSupported) {
                return (Cart2Card) result.result;
            }
            return new Cart2Card(source);
        }

        @Override // android.os.Parcelable.Creator
        public Cart2Card[] newArray(int size) {
            return new Cart2Card[size];
        }
    };
}
