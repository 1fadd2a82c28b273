/*
 * Represents a delivery or self-pickup destination: region names and codes at four levels,
 * receiver contact details, pickup settings and quantity limits, all kept as strings. An instance
 * is filled in one of four ways: from a saved-address JSON object, from a pickup-address JSON
 * object, from four region items through fillFromRegions, or from a picker result through
 * readFromIntent. It is then queried through the is… checks and formatted by the address-string
 * getters. It is handed on as a DeliveryInfo, as a Bundle for another page, or as a Parcel. A
 * deliveryType of "01" is what isDelivery accepts and "02" is what isSelfPickup requires, and each
 * PatchProxy guard lets a runtime patch supply a method's result instead.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.model;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.transaction.shopcart2.tracking.CartUtils;
import com.mivaro.service.ebuy.service.location.model.SNAddress;
import com.mivaro.service.ebuy.service.transaction.modle.DeliveryInfo;
import com.mivaro.service.ebuy.service.user.model.SNReceiver;

import org.json.JSONObject;

public class Cart2DeliveryInfo extends JsonModel implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String defaultText;
    public String provinceCode;
    public String provinceName;
    public String cityCode;
    public String cityName;
    public String districtCode;
    public String districtName;
    /**
     * The level names are shifted by one: districtCode and districtName hold the third level, and
     * townCode and townName hold the fourth, as fillFromRegions maps town to district and street
     * to town.
     */
    public String townCode;
    public String townName;
    public String detailAddress;
    public String receiverName;
    public String receiverMobile;
    public String receiverTel;
    public String deliveryType;
    public String pickupType;
    public String selfTakeLocaleCode;
    public String selfTakeShopCode;
    /**
     * fillFromRegions sets this to townCode; the other paths take it directly from their source.
     */
    public String deliveryRegionCode;
    public String postalCode;
    public String idNumber;
    public String addrNum;
    public String selfPickupType;
    public String receiverBakMobile;
    public String recDeliveryLimit;
    public String pickUpLimit;
    public String centerPickUpLimit;
    public String centerCode;
    public String addrTag;
    public String cntctPointType;
    public String judge;
    public String storeAddrFlag;
    public String longitude;
    public String latitude;
    public String remark;
    /**
     * Private flags hold raw strings: hasSavedInfo is tested against "Y" and defaultAddress
     * against "1".
     */
    private String hasSavedInfo;
    private String addressCode;
    private String defaultAddress;
    /**
     * Only readFromIntent sets this, from the "pageState" extra. It is not written to the Parcel,
     * so a rebuilt instance starts at 0.
     */
    private int pageState;
    /**
     * Travels through the Parcel as a single byte, 1 or 0.
     */
    public boolean selected;

    /**
     * Every string except defaultText starts as null, so the concatenating getters produce the
     * text "null" for any part not yet set.
     */
    public Cart2DeliveryInfo() {
        this.defaultText = "";
        this.pageState = 0;
    }

    /**
     * Reads the saved-address keys. Unlike the pickup constructor, it takes pickupType straight
     * from the JSON and leaves selfPickupType, idNumber, longitude and latitude null.
     */
    public Cart2DeliveryInfo(JSONObject object) {
        this.defaultText = "";
        this.pageState = 0;
        this.addrNum = readString(object, "addrNum");
        this.hasSavedInfo = readString(object, "hasSavedInfo");
        this.provinceCode = readString(object, "provinceCode");
        this.provinceName = readString(object, "provinceName");
        this.cityCode = readString(object, "cityCode");
        this.cityName = readString(object, "cityName");
        this.districtCode = readString(object, "districtCode");
        this.districtName = readString(object, "districtName");
        this.townCode = readString(object, "townCode");
        this.townName = readString(object, "townName");
        this.detailAddress = readString(object, "detailAddress");
        this.receiverName = readString(object, "receiverName");
        this.receiverMobile = readString(object, "receiverMobile");
        this.receiverTel = readString(object, "receiverTel");
        this.deliveryType = readString(object, "deliveryType");
        this.pickupType = readString(object, "pickupType");
        this.selfTakeLocaleCode = readString(object, "selfTakeLocaleCode");
        this.selfTakeShopCode = readString(object, "selfTakeShopCode");
        this.deliveryRegionCode = readString(object, "deliveryRegionCode");
        this.postalCode = readString(object, "postalCode");
        this.defaultAddress = readString(object, "defaultAddress");
        this.receiverBakMobile = readString(object, "receiverBakMobile");
        this.pickUpLimit = readString(object, "pickUpLimit");
        this.centerPickUpLimit = readString(object, "centerPickUpLimit");
        this.recDeliveryLimit = readString(object, "recDeliveryLimit");
        this.addrTag = readString(object, "addrTag");
        this.cntctPointType = readString(object, "cntctPointType");
        this.judge = readString(object, "judge");
        this.storeAddrFlag = readString(object, "storeAddrFlag");
    }

    /**
     * True only for the exact string "1".
     */
    public boolean isStoreAddrFlag() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15005, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return "1".equals(this.storeAddrFlag);
    }

    /**
     * Builds a delivery-type address from the picked regions; see fillFromRegions for the level
     * mapping and the case of a null street.
     */
    public Cart2DeliveryInfo(AddressItem state, AddressItem city, AddressItem town, Cart2Address street) {
        this.defaultText = "";
        this.pageState = 0;
        fillFromRegions(state, city, town, street);
    }

    /**
     * Reads the address number from "addressID" rather than "addrNum", and the pickup locale code
     * from "selfPickupCode".
     */
    public Cart2DeliveryInfo(boolean isRealName, JSONObject pickupAddress) {
        this.defaultText = "";
        this.pageState = 0;
        // Only the "pickupAddress" value decides the type: "1" gives "02" and anything else gives
        // "01". optString returns an empty string for a missing key, so the equals call never sees
        // null.
        boolean isPickup = pickupAddress.optString("pickupAddress").equals("1");
        this.deliveryType = isPickup ? "02" : "01";
        this.addrNum = readString(pickupAddress, "addressID");
        this.hasSavedInfo = readString(pickupAddress, "hasSavedInfo");
        this.provinceCode = readString(pickupAddress, "provinceCode");
        this.provinceName = readString(pickupAddress, "provinceName");
        this.cityCode = readString(pickupAddress, "cityCode");
        this.cityName = readString(pickupAddress, "cityName");
        this.districtCode = readString(pickupAddress, "districtCode");
        this.districtName = readString(pickupAddress, "districtName");
        this.townCode = readString(pickupAddress, "townCode");
        this.townName = readString(pickupAddress, "townName");
        // For pickup, the town name keeps only the text before the first full-width "（". For
        // example, "Center（Gate 2）" becomes "Center", and a name without that mark is kept whole.
        if ("02".equals(this.deliveryType)) {
            String[] towns = this.townName.split("（");
            this.townName = towns[0];
        }
        this.detailAddress = readString(pickupAddress, "detailAddress");
        this.receiverName = readString(pickupAddress, "receiverName");
        this.receiverMobile = readString(pickupAddress, "receiverMobile");
        this.receiverTel = readString(pickupAddress, "receiverTel");
        // optString keeps selfPickupType non-null, which the equals call further down depends on.
        this.selfPickupType = pickupAddress.optString("selfPickupType");
        this.selfTakeLocaleCode = pickupAddress.optString("selfPickupCode");
        this.selfTakeShopCode = readString(pickupAddress, "selfTakeShopCode");
        this.deliveryRegionCode = readString(pickupAddress, "deliveryRegionCode");
        this.postalCode = readString(pickupAddress, "postalCode");
        this.defaultAddress = readString(pickupAddress, "defaultAddress");
        this.idNumber = readString(pickupAddress, "idNumber");
        this.receiverBakMobile = readString(pickupAddress, "receiverBakMobile");
        this.pickUpLimit = readString(pickupAddress, "pickUpLimit");
        this.centerPickUpLimit = readString(pickupAddress, "centerPickUpLimit");
        this.recDeliveryLimit = readString(pickupAddress, "recDeliveryLimit");
        this.addrTag = readString(pickupAddress, "addrTag");
        this.cntctPointType = readString(pickupAddress, "cntctPointType");
        this.judge = readString(pickupAddress, "judge");
        // This must run after cntctPointType is read, because isSpecialRegion checks that field. A
        // special region forces pickupType "03"; otherwise a selfPickupType of "6" gives "02" and
        // any other value gives "01".
        if (isSpecialRegion()) {
            this.pickupType = "03";
        } else {
            this.pickupType = this.selfPickupType.equals("6") ? "02" : "01";
        }
        this.storeAddrFlag = readString(pickupAddress, "storeAddrFlag");
        this.longitude = readString(pickupAddress, "longitude");
        this.latitude = readString(pickupAddress, "latitude");
    }

    /**
     * Maps the picked levels down one name step: state becomes province, city stays city, town
     * becomes district and street becomes town. It then copies townCode into deliveryRegionCode
     * and always resets deliveryType to "01". state, city and town must be non-null. With a null
     * street, the town fields keep their earlier values, so deliveryRegionCode receives the old
     * townCode, which is null on a fresh instance.
     */
    public void fillFromRegions(AddressItem state, AddressItem city, AddressItem town, Cart2Address street) {
        if (!PatchProxy.proxy(new Object[]{state, city, town, street}, this, changeQuickRedirect, false, 15007, new Class[]{AddressItem.class, AddressItem.class, AddressItem.class, Cart2Address.class}, Void.TYPE).isSupported) {
            this.deliveryType = "01";
            this.provinceCode = state.getCode();
            this.provinceName = state.getName();
            this.cityCode = city.getCode();
            this.cityName = city.getName();
            this.districtCode = town.getCode();
            this.districtName = town.getName();
            if (street != null) {
                this.townCode = street.getCode();
                this.townName = street.getName();
            }
            this.deliveryRegionCode = this.townCode;
        }
    }

    /**
     * True only for "Y"; any other value, including null, gives false.
     */
    public boolean isHasSavedInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15008, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return "Y".equals(this.hasSavedInfo);
    }

    /**
     * A package-private check on receiver name, mobile and the first three region names. Unlike
     * isAddressMissing, it does not require townName or detailAddress.
     */
    boolean isRequiredInfoMissing() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15009, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return TextUtils.isEmpty(this.receiverName) || TextUtils.isEmpty(this.receiverMobile) || TextUtils.isEmpty(this.provinceName) || TextUtils.isEmpty(this.cityName) || TextUtils.isEmpty(this.districtName);
    }

    public boolean isDelivery() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15010, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return "01".equals(this.deliveryType);
    }

    /**
     * Self-pickup needs deliveryType "02" and a contact point type that is not the special one. A
     * "02" address in a special region therefore counts as neither delivery nor self-pickup.
     */
    public boolean isSelfPickup() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15011, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return "02".equals(this.deliveryType) && !isSpecialRegion();
    }

    /**
     * 中心自提：自提点类型 6（pickupType "02"）
     */
    public boolean isCenterPick() {
        return "02".equals(this.pickupType);
    }

    /**
     * Compares cntctPointType with one fixed code; selfPickupType plays no part.
     */
    public boolean isSpecialRegion() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15012, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return "143000000100".equals(this.cntctPointType);
    }

    public boolean isDefaultAddress() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15013, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return "1".equals(this.defaultAddress);
    }

    /**
     * setDefaultAddress writes "1" and clearDefaultAddress writes "0"; isDefaultAddress and
     * toBundle read the result.
     */
    public void setDefaultAddress() {
        this.defaultAddress = "1";
    }

    public void clearDefaultAddress() {
        this.defaultAddress = "0";
    }

    /**
     * Joins the four region names with no separator. Java string concatenation turns a null part
     * into the text "null"; getAreaAddress is the same without the town level.
     */
    public String getFullAddress() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15014, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return this.provinceName + this.cityName + this.districtName + this.townName;
    }

    public String getAreaAddress() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15015, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return this.provinceName + this.cityName + this.districtName;
    }

    /**
     * Uses commas between three levels, for example "P,C,D", where getAreaAddress would give
     * "PCD".
     */
    public String getAreaText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15016, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return this.provinceName + "," + this.cityName + "," + this.districtName;
    }

    /**
     * Starts at the city, not the province, and joins city, district and town with dashes;
     * getDetailFullAddress instead appends detailAddress to the four-level name.
     */
    public String getDashedAddress() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15017, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return this.cityName + "-" + this.districtName + "-" + this.townName;
    }

    public String getDetailFullAddress() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15018, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return this.provinceName + this.cityName + this.districtName + this.townName + this.detailAddress;
    }

    /**
     * The limits are stored as strings and converted by CartUtils.parseInt on every call, so a
     * changed field takes effect at once.
     */
    public int getRecDeliveryLimit() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15019, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return CartUtils.parseInt(this.recDeliveryLimit);
    }

    public int getPickUpLimit() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15020, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return CartUtils.parseInt(this.pickUpLimit);
    }

    public int getCenterPickUpLimit() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15021, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return CartUtils.parseInt(this.centerPickUpLimit);
    }

    /**
     * Copies into a new DeliveryInfo; addrNum goes to setaId and deliveryRegionCode to
     * setDeliverRegionCode. centerPickUpLimit, centerCode, addrTag, cntctPointType, judge,
     * storeAddrFlag, longitude, latitude, remark and selected are not copied.
     */
    public DeliveryInfo toDeliveryInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15022, new Class[0], DeliveryInfo.class);
        if (result.isSupported) {
            return (DeliveryInfo) result.result;
        }
        DeliveryInfo dst = new DeliveryInfo();
        dst.setHasSavedInfo(this.hasSavedInfo);
        dst.setProvinceCode(this.provinceCode);
        dst.setProvinceName(this.provinceName);
        dst.setCityCode(this.cityCode);
        dst.setCityName(this.cityName);
        dst.setDistrictCode(this.districtCode);
        dst.setDistrictName(this.districtName);
        dst.setTownCode(this.townCode);
        dst.setTownName(this.townName);
        dst.setDetailAddress(this.detailAddress);
        dst.setAddressCode(this.addressCode);
        dst.setReceiverName(this.receiverName);
        dst.setReceiverMobile(this.receiverMobile);
        dst.setReceiverTel(this.receiverTel);
        dst.setDeliveryType(this.deliveryType);
        dst.setPickupType(this.pickupType);
        dst.setSelfTakeLocaleCode(this.selfTakeLocaleCode);
        dst.setSelfTakeShopCode(this.selfTakeShopCode);
        dst.setDeliverRegionCode(this.deliveryRegionCode);
        dst.setPostalCode(this.postalCode);
        dst.setIdNumber(this.idNumber);
        dst.setaId(this.addrNum);
        dst.setDefaultAddress(this.defaultAddress);
        dst.setSelfPickupType(this.selfPickupType);
        dst.setReceiverBakMobile(this.receiverBakMobile);
        dst.setRecDeliveryLimit(this.recDeliveryLimit);
        dst.setPickUpLimit(this.pickUpLimit);
        return dst;
    }

    /**
     * Needs all four region names plus detailAddress. TextUtils.isEmpty treats null and "" alike.
     */
    public boolean isAddressMissing() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15023, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return TextUtils.isEmpty(this.provinceName) || TextUtils.isEmpty(this.cityName) || TextUtils.isEmpty(this.districtName) || TextUtils.isEmpty(this.townName) || TextUtils.isEmpty(this.detailAddress);
    }

    public boolean isContactMissing() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15024, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return TextUtils.isEmpty(this.receiverName) || TextUtils.isEmpty(this.receiverMobile);
    }

    /**
     * The Bundle keys are one level off from the fields: districtName goes under "townName" and
     * townName under "streetName", and the codes follow the same pattern. className is stored
     * under "to_what_pager". preferFlag depends on isDefaultAddress, so call setDefaultAddress or
     * clearDefaultAddress first if the flag must change.
     */
    public Bundle toBundle(boolean selfpick, String className) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(selfpick ? (byte) 1 : (byte) 0), className}, this, changeQuickRedirect, false, 15025, new Class[]{Boolean.TYPE, String.class}, Bundle.class);
        if (result.isSupported) {
            return (Bundle) result.result;
        }
        Bundle data = new Bundle();
        data.putString("to_what_pager", className);
        data.putString("stateName", this.provinceName);
        data.putString("cityName", this.cityName);
        data.putString("townName", this.districtName);
        data.putString("streetName", this.townName);
        data.putString("addrTag", this.addrTag);
        data.putString("state", this.provinceCode);
        data.putString("city", this.cityCode);
        data.putString("town", this.districtCode);
        data.putString("street", this.townCode);
        data.putString("latitude", this.latitude);
        data.putString("longitude", this.longitude);
        data.putString("address", this.detailAddress);
        data.putString("mobileNumMain", this.receiverMobile);
        data.putString("cntctPointName", this.receiverName);
        data.putString("addrNum", this.addrNum);
        if (isDefaultAddress()) {
            data.putString("preferFlag", "100000000010");
        } else {
            data.putString("preferFlag", "1000000000120");
        }
        data.putInt("requestCode", 10000);
        return data;
    }

    /**
     * Always resets deliveryType to "01", even when the intent carries no address. pageState
     * changes only for "0" or "1" and is otherwise left as it was. Without an "sn_address" extra
     * nothing else changes. Without its nested SNAddress, the region fields are kept but the
     * receiver fields are still overwritten.
     */
    public void readFromIntent(Intent data) {
        if (!PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 15026, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            this.deliveryType = "01";
            String pageState = data.getStringExtra("pageState");
            if ("0".equals(pageState)) {
                this.pageState = 0;
            } else if ("1".equals(pageState)) {
                this.pageState = 1;
            }
            SNReceiver address = (SNReceiver) data.getParcelableExtra("sn_address");
            if (address != null) {
                SNAddress address2 = address.getAddress();
                if (address2 != null) {
                    this.provinceCode = address2.getProvincePDCode();
                    this.provinceName = address2.getProvinceName();
                    this.cityCode = address2.getCityPDCode();
                    this.cityName = address2.getCityName();
                    // Codes are built by concatenation, so each level contains its parent. With
                    // city code "A", district part "B" and town part "C", districtCode becomes
                    // "AB" and townCode "ABC". The order matters because townCode reads the
                    // districtCode just assigned.
                    this.districtCode = this.cityCode + address2.getDistrictPDCode();
                    this.districtName = address2.getDistrictName();
                    this.townCode = this.districtCode + address2.getTownPDCode();
                    this.townName = address2.getTownName();
                }
                this.addrNum = address.getAddressNo();
                this.cntctPointType = address.getSiteCode();
                this.selfPickupType = address.getSiteType();
                this.detailAddress = address.getAddressContent();
                data.getStringExtra("totalAddress");
                this.postalCode = address.getPostalCode();
                this.receiverName = address.getReceiverName();
                this.receiverMobile = address.getReceiverPhone();
                this.deliveryRegionCode = address.getJurstCode();
                this.longitude = address.getLongitude();
                this.latitude = address.getLatitude();
            }
        }
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        // Writes thirty-five values in a fixed order, with selected as a byte after centerCode;
        // the Parcel constructor reads them in the same sequence. pageState, defaultText,
        // longitude and latitude are not written, so a rebuilt instance has an empty defaultText,
        // pageState 0 and null coordinates.
        if (!PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 15006, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            dest.writeString(this.hasSavedInfo);
            dest.writeString(this.provinceCode);
            dest.writeString(this.provinceName);
            dest.writeString(this.cityCode);
            dest.writeString(this.cityName);
            dest.writeString(this.districtCode);
            dest.writeString(this.districtName);
            dest.writeString(this.townCode);
            dest.writeString(this.townName);
            dest.writeString(this.detailAddress);
            dest.writeString(this.addressCode);
            dest.writeString(this.receiverName);
            dest.writeString(this.receiverMobile);
            dest.writeString(this.receiverTel);
            dest.writeString(this.deliveryType);
            dest.writeString(this.pickupType);
            dest.writeString(this.selfTakeLocaleCode);
            dest.writeString(this.selfTakeShopCode);
            dest.writeString(this.deliveryRegionCode);
            dest.writeString(this.postalCode);
            dest.writeString(this.idNumber);
            dest.writeString(this.addrNum);
            dest.writeString(this.defaultAddress);
            dest.writeString(this.selfPickupType);
            dest.writeString(this.receiverBakMobile);
            dest.writeString(this.recDeliveryLimit);
            dest.writeString(this.pickUpLimit);
            dest.writeString(this.centerPickUpLimit);
            dest.writeString(this.centerCode);
            dest.writeByte(this.selected ? (byte) 1 : 0);
            dest.writeString(this.addrTag);
            dest.writeString(this.cntctPointType);
            dest.writeString(this.judge);
            dest.writeString(this.storeAddrFlag);
            dest.writeString(this.remark);
        }
    }

    /**
     * Must mirror writeToParcel exactly. The byte read between centerCode and addrTag restores
     * selected, and any shift would misplace every string after it.
     */
    public Cart2DeliveryInfo(Parcel in) {
        this.defaultText = "";
        this.pageState = 0;
        this.hasSavedInfo = in.readString();
        this.provinceCode = in.readString();
        this.provinceName = in.readString();
        this.cityCode = in.readString();
        this.cityName = in.readString();
        this.districtCode = in.readString();
        this.districtName = in.readString();
        this.townCode = in.readString();
        this.townName = in.readString();
        this.detailAddress = in.readString();
        this.addressCode = in.readString();
        this.receiverName = in.readString();
        this.receiverMobile = in.readString();
        this.receiverTel = in.readString();
        this.deliveryType = in.readString();
        this.pickupType = in.readString();
        this.selfTakeLocaleCode = in.readString();
        this.selfTakeShopCode = in.readString();
        this.deliveryRegionCode = in.readString();
        this.postalCode = in.readString();
        this.idNumber = in.readString();
        this.addrNum = in.readString();
        this.defaultAddress = in.readString();
        this.selfPickupType = in.readString();
        this.receiverBakMobile = in.readString();
        this.recDeliveryLimit = in.readString();
        this.pickUpLimit = in.readString();
        this.centerPickUpLimit = in.readString();
        this.centerCode = in.readString();
        this.selected = in.readByte() != 0;
        this.addrTag = in.readString();
        this.cntctPointType = in.readString();
        this.judge = in.readString();
        this.storeAddrFlag = in.readString();
        this.remark = in.readString();
    }

    /**
     * The platform rebuilds instances through CREATOR; unless a patch supplies one, it delegates
     * to the Parcel constructor.
     */
    public static final Parcelable.Creator<Cart2DeliveryInfo> CREATOR = new Parcelable.Creator<Cart2DeliveryInfo>() { // from class: com.mivaro.mobile.ebuy.transaction.shopcart2.model.Cart2DeliveryInfo.1
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // android.os.Parcelable.Creator
        public Cart2DeliveryInfo createFromParcel(Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 15027, new Class[]{Parcel.class}, Cart2DeliveryInfo.class);
            if (result.isSupported) {
                return (Cart2DeliveryInfo) result.result;
            }
            return new Cart2DeliveryInfo(source);
        }

        @Override // android.os.Parcelable.Creator
        public Cart2DeliveryInfo[] newArray(int size) {
            return new Cart2DeliveryInfo[size];
        }
    };
}
