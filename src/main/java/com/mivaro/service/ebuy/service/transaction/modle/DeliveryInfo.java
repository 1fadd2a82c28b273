/*
 * Carries one delivery way of an order as plain text fields: the area as code and name pairs from
 * province down to town, the street address, the receiver's contacts, and how goods are delivered
 * or picked up. It has no logic of its own; each field has a getter and a setter that read and
 * write it directly, with no checks or conversion. Being Serializable, it can be passed whole
 * between components, and every field goes along with it.
 */
package com.mivaro.service.ebuy.service.transaction.modle;

import java.io.Serializable;

/**
 * One delivery way of an order as the cart hands it to other parts: the address (area codes and
 * names, street address), the receiver, and how the goods are delivered or picked up.
 */
public class DeliveryInfo implements Serializable {

    /**
     * Fixed at 1 so that a serialized copy still reads back after fields are added; changing it
     * makes earlier serialized copies fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Every field is a String left null until its setter runs, yes/no values such as this one and
     * defaultAddress included, so readers must handle null and compare text rather than test a
     * boolean.
     */
    private String hasSavedInfo;
    /**
     * Each area level is held twice, as a code and as a name, and nothing here keeps the pair in
     * step, so a caller that sets one is left to set the other.
     */
    private String provinceCode;
    private String provinceName;
    private String cityCode;
    private String cityName;
    private String districtCode;
    private String districtName;
    private String townCode;
    private String townName;
    /**
     * The street-level part of the address, kept apart from the area names above.
     */
    private String detailAddress;
    private String addressCode;
    /**
     * Receiver name and phone numbers are stored as given, with no format check.
     */
    private String receiverName;
    private String receiverMobile;
    private String receiverTel;
    /**
     * Delivery and pickup choices, and the self-take locale and shop codes, are separate fields;
     * nothing here checks that they agree.
     */
    private String deliveryType;
    private String pickupType;
    private String selfTakeLocaleCode;
    private String selfTakeShopCode;
    private String deliverRegionCode;
    private String postalCode;
    private String idNumber;
    /**
     * Named aId as it stands; its accessors are getaId and setaId, following the field name.
     */
    private String aId;
    private String defaultAddress;
    private String selfPickupType;
    /**
     * Kept beside receiverMobile and receiverTel as a field of its own.
     */
    private String receiverBakMobile;
    /**
     * Both limit fields are held as text like the rest and passed on unchecked.
     */
    private String recDeliveryLimit;
    private String pickUpLimit;

    /**
     * Getters return the stored reference and setters replace it, so a null set here is handed on
     * as null.
     */
    public String getHasSavedInfo() {
        return hasSavedInfo;
    }

    public void setHasSavedInfo(String hasSavedInfo) {
        this.hasSavedInfo = hasSavedInfo;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getTownCode() {
        return townCode;
    }

    public void setTownCode(String townCode) {
        this.townCode = townCode;
    }

    public String getTownName() {
        return townName;
    }

    public void setTownName(String townName) {
        this.townName = townName;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public String getAddressCode() {
        return addressCode;
    }

    public void setAddressCode(String addressCode) {
        this.addressCode = addressCode;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getReceiverMobile() {
        return receiverMobile;
    }

    public void setReceiverMobile(String receiverMobile) {
        this.receiverMobile = receiverMobile;
    }

    public String getReceiverTel() {
        return receiverTel;
    }

    public void setReceiverTel(String receiverTel) {
        this.receiverTel = receiverTel;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    public String getPickupType() {
        return pickupType;
    }

    public void setPickupType(String pickupType) {
        this.pickupType = pickupType;
    }

    public String getSelfTakeLocaleCode() {
        return selfTakeLocaleCode;
    }

    public void setSelfTakeLocaleCode(String selfTakeLocaleCode) {
        this.selfTakeLocaleCode = selfTakeLocaleCode;
    }

    public String getSelfTakeShopCode() {
        return selfTakeShopCode;
    }

    public void setSelfTakeShopCode(String selfTakeShopCode) {
        this.selfTakeShopCode = selfTakeShopCode;
    }

    public String getDeliverRegionCode() {
        return deliverRegionCode;
    }

    public void setDeliverRegionCode(String deliverRegionCode) {
        this.deliverRegionCode = deliverRegionCode;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    /**
     * The lower-case a after get matches the field name aId; code that finds accessors by name
     * sees them under that spelling.
     */
    public String getaId() {
        return aId;
    }

    public void setaId(String aId) {
        this.aId = aId;
    }

    public String getDefaultAddress() {
        return defaultAddress;
    }

    public void setDefaultAddress(String defaultAddress) {
        this.defaultAddress = defaultAddress;
    }

    public String getSelfPickupType() {
        return selfPickupType;
    }

    public void setSelfPickupType(String selfPickupType) {
        this.selfPickupType = selfPickupType;
    }

    public String getReceiverBakMobile() {
        return receiverBakMobile;
    }

    public void setReceiverBakMobile(String receiverBakMobile) {
        this.receiverBakMobile = receiverBakMobile;
    }

    public String getRecDeliveryLimit() {
        return recDeliveryLimit;
    }

    public void setRecDeliveryLimit(String recDeliveryLimit) {
        this.recDeliveryLimit = recDeliveryLimit;
    }

    public String getPickUpLimit() {
        return pickUpLimit;
    }

    public void setPickUpLimit(String pickUpLimit) {
        this.pickUpLimit = pickUpLimit;
    }
}
