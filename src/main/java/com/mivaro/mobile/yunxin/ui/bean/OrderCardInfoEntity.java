/*
 * Carries an order's vendor code and number, order and product numbers, price, date, image URL,
 * quantity and several order ids, every one a String with a plain getter and setter and no
 * validation.
 */
package com.mivaro.mobile.yunxin.ui.bean;

import java.io.Serializable;
import java.util.*;

public class OrderCardInfoEntity implements Serializable {
    private String vendorCode;
    private String vendorNo;
    private String orderNo;
    /**
     * Price is text, so the digits arrive unchanged, but comparing as strings ranks "9.00" above
     * "10.00"; parse before any sum or comparison.
     */
    private String orderPrice;
    /**
     * The date is an unparsed string; its format is whatever the setter was given.
     */
    private String orderDate;
    private String orderImageUrl;
    /**
     * Also text; "2" and "3" joined with + give "23", not 5.
     */
    private String quantity;
    /**
     * omsOrderId, omsOrderItemId and orderItemId are separate from orderNo; nothing here keeps any
     * of them in step.
     */
    private String omsOrderId;
    private String productNo;
    private String omsOrderItemId;
    private String orderItemId;

    public String getVendorCode() {
        return vendorCode;
    }

    public void setVendorCode(String vendorCode) {
        this.vendorCode = vendorCode;
    }

    public String getVendorNo() {
        return vendorNo;
    }

    public void setVendorNo(String vendorNo) {
        this.vendorNo = vendorNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public String getOrderImageUrl() {
        return orderImageUrl;
    }

    public void setOrderImageUrl(String orderImageUrl) {
        this.orderImageUrl = orderImageUrl;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getOmsOrderId() {
        return omsOrderId;
    }

    public void setOmsOrderId(String omsOrderId) {
        this.omsOrderId = omsOrderId;
    }

    public String getProductNo() {
        return productNo;
    }

    public void setProductNo(String productNo) {
        this.productNo = productNo;
    }

    public String getOmsOrderItemId() {
        return omsOrderItemId;
    }

    public void setOmsOrderItemId(String omsOrderItemId) {
        this.omsOrderItemId = omsOrderItemId;
    }

    public String getOrderItemId() {
        return orderItemId;
    }

    public void setOrderItemId(String orderItemId) {
        this.orderItemId = orderItemId;
    }
}
