/*
 * Models a saved delivery address and moves it between forms: built from fields or from JSON text,
 * written back out as JSON, and parcelled by writing that same JSON text. toJSONString and
 * getSNReceiver use the same keys, so a receiver written by one is rebuilt by the other, and the
 * Parcelable methods rely on that pair. Equality and hash code use only the address number, so two
 * copies with edited details still count as the same receiver.
 */
package com.mivaro.service.ebuy.service.user.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.mivaro.service.ebuy.service.location.model.SNAddress;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A delivery address of the user: the receiver's name and phone, the area (an SNAddress), the
 * street address, the postal code and whether it is the default one. Two receivers are equal
 * when their address numbers are.
 */
public class SNReceiver implements Parcelable {

    /**
     * String fields start as empty text, and every path that sets them either turns null into
     * empty text or uses optString, which gives empty text for a missing key; addressNo is
     * therefore never null, which equals and hashCode rely on.
     */
    private String addressNo = "";
    private String receiverName = "";
    private String receiverPhone = "";
    /**
     * The only reference field that may stay null: the constructor takes it as given, and
     * toJSONString then leaves the address key out.
     */
    private SNAddress address;
    private String addressContent = "";
    private String postalCode = "";
    private boolean defaultReceiver;
    private String preferFlag = "";
    private String jurstCode = "";
    private String siteCode = "";
    private String siteType = "";
    /**
     * This flag, jurstCode and the site fields are filled only from JSON; the public constructor
     * leaves them false or empty.
     */
    private boolean selfPick;
    private String latitude = "";
    private String longitude = "";

    /**
     * Used only by getSNReceiver, which fills the fields itself.
     */
    private SNReceiver() {
    }

    public SNReceiver(String addressNo, String receiverName, String receiverPhone, SNAddress address,
                      String addressContent, String postalCode, boolean defaultReceiver) {
        this.addressNo = addressNo == null ? "" : addressNo;
        this.receiverName = receiverName == null ? "" : receiverName;
        this.receiverPhone = receiverPhone == null ? "" : receiverPhone;
        this.address = address;
        this.addressContent = addressContent == null ? "" : addressContent;
        this.postalCode = postalCode == null ? "" : postalCode;
        this.defaultReceiver = defaultReceiver;
        // the member service's flag of the default address, as the address pages read it
        this.preferFlag = defaultReceiver ? "100000000010" : "100000000020";
    }

    /**
     * Rebuilds a receiver saved by toJSONString; null for empty or broken text.
     */
    public static SNReceiver getSNReceiver(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject obj = new JSONObject(json);
            SNReceiver receiver = new SNReceiver();
            receiver.addressNo = obj.optString("addressNo");
            receiver.receiverName = obj.optString("receiverName");
            receiver.receiverPhone = obj.optString("receiverPhone");
            // A missing address key hands null to SNAddress.getSNAddress, and whatever comes back
            // is stored as is.
            receiver.address = SNAddress.getSNAddress(obj.optJSONObject("address"));
            receiver.addressContent = obj.optString("addressContent");
            receiver.postalCode = obj.optString("postalCode");
            // optBoolean gives false when the key is missing, so text without it rebuilds a
            // receiver that is not the default one.
            receiver.defaultReceiver = obj.optBoolean("defaultReceiver");
            receiver.preferFlag = obj.optString("preferFlag");
            receiver.jurstCode = obj.optString("jurstCode");
            receiver.siteCode = obj.optString("siteCode");
            receiver.siteType = obj.optString("siteType");
            receiver.selfPick = obj.optBoolean("selfPick");
            receiver.latitude = obj.optString("latitude");
            receiver.longitude = obj.optString("longitude");
            return receiver;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Delegates unchanged to getSNReceiver.
     */
    public static SNReceiver getSNReceiverFromJson(String json) {
        return getSNReceiver(json);
    }

    public String toJSONString() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("addressNo", addressNo);
            obj.put("receiverName", receiverName);
            obj.put("receiverPhone", receiverPhone);
            // With a null address the key is skipped, so the rebuilt receiver gets whatever
            // SNAddress.getSNAddress returns for null.
            if (address != null) {
                obj.put("address", address.toJSON());
            }
            obj.put("addressContent", addressContent);
            obj.put("postalCode", postalCode);
            obj.put("defaultReceiver", defaultReceiver);
            obj.put("preferFlag", preferFlag);
            obj.put("jurstCode", jurstCode);
            obj.put("siteCode", siteCode);
            obj.put("siteType", siteType);
            obj.put("selfPick", selfPick);
            obj.put("latitude", latitude);
            obj.put("longitude", longitude);
        } catch (JSONException e) {
            // Only a null name fails, and every name here is a constant.
        }
        // Example: a receiver with addressNo "A1" and no address gives text holding addressNo
        // "A1", defaultReceiver false and every other key except address.
        return obj.toString();
    }

    /**
     * An address without a number, a receiver name or phone, or an area cannot be delivered to.
     */
    public boolean isIllegal() {
        return TextUtils.isEmpty(addressNo) || TextUtils.isEmpty(receiverName)
                || TextUtils.isEmpty(receiverPhone) || address == null;
    }

    /**
     * Province, city, district, town and street address in one line.
     */
    public String getTotalAddress() {
        // Area names come first, from province to town, then the street text, with no separators;
        // with no address only addressContent is returned, which may be empty.
        StringBuilder sb = new StringBuilder();
        if (address != null) {
            sb.append(address.getProvinceName()).append(address.getCityName())
                    .append(address.getDistrictName()).append(address.getTownName());
        }
        sb.append(addressContent);
        return sb.toString();
    }

    public String getAddressNo() {
        return addressNo;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public SNAddress getAddress() {
        return address;
    }

    public String getAddressContent() {
        return addressContent;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public boolean isDefaultReceiver() {
        return defaultReceiver;
    }

    public String getPreferFlag() {
        return preferFlag;
    }

    public String getJurstCode() {
        return jurstCode;
    }

    public String getSiteCode() {
        return siteCode;
    }

    public String getSiteType() {
        return siteType;
    }

    public boolean isSelfPick() {
        return selfPick;
    }

    public String getLatitude() {
        return latitude;
    }

    /**
     * Null becomes empty text, keeping the rule that the string fields are never null.
     */
    public void setLatitude(String latitude) {
        this.latitude = latitude == null ? "" : latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude == null ? "" : longitude;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SNReceiver)) {
            return false;
        }
        // Only addressNo decides equality, so two receivers both built with an empty number
        // compare equal.
        return addressNo.equals(((SNReceiver) other).addressNo);
    }

    @Override
    public int hashCode() {
        // Built from the same field as equals, so equal receivers share a hash and work as map
        // keys.
        return addressNo.hashCode();
    }

    /**
     * Parcelled as its JSON text.
     */
    public static final Creator<SNReceiver> CREATOR = new Creator<SNReceiver>() {
        @Override
        public SNReceiver createFromParcel(Parcel source) {
            // Parses what writeToParcel wrote; a null or empty string yields null here.
            return getSNReceiver(source.readString());
        }

        @Override
        public SNReceiver[] newArray(int size) {
            return new SNReceiver[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole receiver goes in as one string, the form createFromParcel reads, so a field
        // added later must be added to both JSON methods to survive parcelling.
        dest.writeString(toJSONString());
    }
}
