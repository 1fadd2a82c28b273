/*
 * Carries sixteen String values about a chat conversation, each with a plain getter and setter.
 * The setters store what they are given with no checks or conversion. Nothing here derives one
 * value from another, so the fields can be set in any order and any can be left unset.
 */
package com.mivaro.mobile.yunxin.ui.bean;

import java.io.Serializable;
import java.util.*;

/**
 * No serialVersionUID is declared, so Java derives one from the shape of the class. Adding,
 * removing or retyping a field changes it, and earlier serialized copies no longer read back.
 */
public class ConversationInfoEntity implements Serializable {
    /**
     * Every field starts null and stays null until its setter runs, so callers must handle null
     * from any getter.
     */
    private String chatId;
    private String userId;
    private String channelId;
    private String chatFlag;
    private String custNo;
    private String companyId;
    private String subChannelId;
    /**
     * Each getter and setter is named after its field as spelled, as with custNike and
     * getCustNike, so renaming a field and its accessors must be done together.
     */
    private String custNike;
    private String custIP;
    private String custArea;
    private String accessSource;
    private String orderNo;
    private String productNo;
    private String custType;
    private String userPIC;
    /**
     * Kept as a plain String: this class neither parses nor checks its content.
     */
    private String additionJson;

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChatFlag() {
        return chatFlag;
    }

    public void setChatFlag(String chatFlag) {
        this.chatFlag = chatFlag;
    }

    public String getCustNo() {
        return custNo;
    }

    public void setCustNo(String custNo) {
        this.custNo = custNo;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getSubChannelId() {
        return subChannelId;
    }

    public void setSubChannelId(String subChannelId) {
        this.subChannelId = subChannelId;
    }

    public String getCustNike() {
        return custNike;
    }

    public void setCustNike(String custNike) {
        this.custNike = custNike;
    }

    public String getCustIP() {
        return custIP;
    }

    public void setCustIP(String custIP) {
        this.custIP = custIP;
    }

    public String getCustArea() {
        return custArea;
    }

    public void setCustArea(String custArea) {
        this.custArea = custArea;
    }

    public String getAccessSource() {
        return accessSource;
    }

    public void setAccessSource(String accessSource) {
        this.accessSource = accessSource;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getProductNo() {
        return productNo;
    }

    public void setProductNo(String productNo) {
        this.productNo = productNo;
    }

    public String getCustType() {
        return custType;
    }

    public void setCustType(String custType) {
        this.custType = custType;
    }

    public String getUserPIC() {
        return userPIC;
    }

    public void setUserPIC(String userPIC) {
        this.userPIC = userPIC;
    }

    public String getAdditionJson() {
        return additionJson;
    }

    public void setAdditionJson(String additionJson) {
        this.additionJson = additionJson;
    }
}
