/*
 * Carries twelve String values, each with a plain getter and setter, plus an empty nested StrObj
 * class. Nothing converts or checks the values: every one starts null and keeps whatever its
 * setter was given.
 */
package com.mivaro.mobile.yunxin.ui.bean;

import java.io.Serializable;
import java.util.*;

/**
 * No serialVersionUID is declared, so the computed one changes whenever the fields or methods
 * change, and earlier serialized copies then fail to read back.
 */
public class DelayDeliveryMsgEntity implements Serializable {
    private String title;
    private String commodityImage;
    private String commodityDesc;
    /**
     * The price and commodityNum are text, so any arithmetic needs parsing first, and the caller
     * must handle a failed parse.
     */
    private String price;
    private String commodityNum;
    /**
     * The times are kept as text in whatever form the setter received; this class neither parses
     * nor compares them.
     */
    private String orderTime;
    private String deliveryTime;
    private String cardStatus;
    private String companyCode;
    private String orderId;
    private String reportNo;
    private String companyId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCommodityImage() {
        return commodityImage;
    }

    public void setCommodityImage(String commodityImage) {
        this.commodityImage = commodityImage;
    }

    public String getCommodityDesc() {
        return commodityDesc;
    }

    public void setCommodityDesc(String commodityDesc) {
        this.commodityDesc = commodityDesc;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCommodityNum() {
        return commodityNum;
    }

    public void setCommodityNum(String commodityNum) {
        this.commodityNum = commodityNum;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public String getCardStatus() {
        return cardStatus;
    }

    public void setCardStatus(String cardStatus) {
        this.cardStatus = cardStatus;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getReportNo() {
        return reportNo;
    }

    public void setReportNo(String reportNo) {
        this.reportNo = reportNo;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    /**
     * Static nested and Serializable, with no fields, so an instance can be created without a
     * DelayDeliveryMsgEntity and its serialized form carries nothing but its class.
     */
    public static class StrObj implements Serializable {
    }
}
