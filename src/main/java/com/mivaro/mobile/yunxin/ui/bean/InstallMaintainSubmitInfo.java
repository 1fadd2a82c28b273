/*
 * Gathers the fields for one install or maintenance submission: product name, order channel,
 * member code, two pairs of order and order-item ids, contact name and phone, a count, a date, a
 * time code, four address levels, a detail address, fault info and fault picture URLs. Each value
 * is stored and returned by its own getter and setter, and nothing here checks or converts it. The
 * address levels and the fault info are org.json JSONObject values, and the pictures are a
 * JSONArray. Every field is null until its setter runs.
 */
package com.mivaro.mobile.yunxin.ui.bean;

import com.meituan.robust.ChangeQuickRedirect;

import org.json.JSONArray;
import org.json.JSONObject;

public class InstallMaintainSubmitInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    
    private String proName;
    private String orderChannel;
    private String memberCode;

    /**
     * The two pairs of order ids below are stored on their own; this class never relates one pair
     * to the other.
     */
    private String omsOrderId;
    private String omsOrderItemId;

    private String asomOrderId;
    private String asomOrderItemId;

    private String userName;
    private String phone;

    /**
     * It is a String, not a number, so any count arithmetic has to parse it first.
     */
    private String createCount;
    private String dateTime;
    private String timeCode;
    /**
     * All four address levels are declared in one statement but are set one by one, so any of them
     * can still be null while the others hold objects.
     */
    private JSONObject prov, city, dist, town;
    private String detailAddress;

    /**
     * The getter hands back the stored JSONObject itself, so changes a caller makes to it also
     * change what this object holds.
     */
    private JSONObject faultInfo;
    /**
     * It is the same JSONArray reference that was passed to the setter, with no copy, so adding to
     * the returned array changes this entity's list.
     */
    private JSONArray faultPictureURL;

    public String getProName() {
        return proName;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }

    public String getOrderChannel() {
        return orderChannel;
    }

    public void setOrderChannel(String orderChannel) {
        this.orderChannel = orderChannel;
    }

    public String getMemberCode() {
        return memberCode;
    }

    public void setMemberCode(String memberCode) {
        this.memberCode = memberCode;
    }

    public String getOmsOrderId() {
        return omsOrderId;
    }

    public void setOmsOrderId(String omsOrderId) {
        this.omsOrderId = omsOrderId;
    }

    public String getOmsOrderItemId() {
        return omsOrderItemId;
    }

    public void setOmsOrderItemId(String omsOrderItemId) {
        this.omsOrderItemId = omsOrderItemId;
    }

    public String getAsomOrderId() {
        return asomOrderId;
    }

    public void setAsomOrderId(String asomOrderId) {
        this.asomOrderId = asomOrderId;
    }

    public String getAsomOrderItemId() {
        return asomOrderItemId;
    }

    public void setAsomOrderItemId(String asomOrderItemId) {
        this.asomOrderItemId = asomOrderItemId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCreateCount() {
        return createCount;
    }

    public void setCreateCount(String createCount) {
        this.createCount = createCount;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getTimeCode() {
        return timeCode;
    }

    public void setTimeCode(String timeCode) {
        this.timeCode = timeCode;
    }

    public JSONObject getProv() {
        return prov;
    }

    public void setProv(JSONObject prov) {
        this.prov = prov;
    }

    public JSONObject getCity() {
        return city;
    }

    public void setCity(JSONObject city) {
        this.city = city;
    }

    public JSONObject getDist() {
        return dist;
    }

    public void setDist(JSONObject dist) {
        this.dist = dist;
    }

    public JSONObject getTown() {
        return town;
    }

    public void setTown(JSONObject town) {
        this.town = town;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public JSONObject getFaultInfo() {
        return faultInfo;
    }

    public void setFaultInfo(JSONObject faultInfo) {
        this.faultInfo = faultInfo;
    }

    public JSONArray getFaultPictureURL() {
        return faultPictureURL;
    }

    public void setFaultPictureURL(JSONArray faultPictureURL) {
        this.faultPictureURL = faultPictureURL;
    }
}
