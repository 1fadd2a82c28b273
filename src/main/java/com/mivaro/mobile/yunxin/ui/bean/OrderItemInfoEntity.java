/*
 * Holds one order line as eleven String fields, each read and written through a plain getter and
 * setter with no checks, so every field is null until it is set. Strings are serializable, so Java
 * serialization of an instance puts no condition on what the fields contain.
 */
package com.mivaro.mobile.yunxin.ui.bean;

import java.io.Serializable;
import java.util.*;

public class OrderItemInfoEntity implements Serializable {
    private String omsItemId;
    private String imgUrl;
    private String vendorCode;
    private String itemId;
    private String partNumber;
    private String prodName;
    /**
     * Amounts and counts are kept as text and nothing here parses them, so a value such as "12.50"
     * stays a string and a caller must convert it before any arithmetic.
     */
    private String price;
    private String quantity;
    /**
     * This is not derived from price and quantity; it holds only what setTotalPrice was given, so
     * a line with price "10" and quantity "3" can carry any total.
     */
    private String totalPrice;
    private String orderType;
    private String productCode;

    public String getOmsItemId() {
        return omsItemId;
    }

    public void setOmsItemId(String omsItemId) {
        this.omsItemId = omsItemId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getVendorCode() {
        return vendorCode;
    }

    public void setVendorCode(String vendorCode) {
        this.vendorCode = vendorCode;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getPartNumber() {
        return partNumber;
    }

    public void setPartNumber(String partNumber) {
        this.partNumber = partNumber;
    }

    public String getProdName() {
        return prodName;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }
}
