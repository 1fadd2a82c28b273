/*
 * Describes one order item with order, item and oms ids, vendor and product codes, name, image,
 * prices, quantity and count, status, type and time, all as Strings, plus a button object taken
 * from RobotMsgTemplate. No value is computed from another and nothing is validated; each field
 * holds only what its setter was given.
 */
package com.mivaro.mobile.yunxin.ui.bean;

import com.mivaro.mobile.yunxin.ui.bean.robot.RobotMsgTemplate;
import java.io.Serializable;
import java.util.*;

public class OrderItemInfoDetailEntity implements Serializable {
    private String orderId;
    private String vendorCode;
    /**
     * partNumber and productCode are stored separately; setting one leaves the other unchanged.
     */
    private String partNumber;
    private String imgUrl;
    private String prodName;
    /**
     * price, priceAmount and totalPrice are three separate texts; nothing here multiplies price by
     * quantity, so price "2.50" and quantity "3" can sit beside any totalPrice, not just "7.50".
     */
    private String price;
    /**
     * quantity and count are distinct fields; neither is copied into the other.
     */
    private String quantity;
    private String orderStatus;
    /**
     * The full name picks RobotMsgTemplate's ButtonObj; a bare ButtonObj inside this class would
     * resolve to the nested class declared at the end instead.
     */
    private com.mivaro.mobile.yunxin.ui.bean.robot.RobotMsgTemplate.ButtonObj button;
    private String priceAmount;
    private String orderTime;
    private String count;
    private String omsOrderId;
    private String omsOrderItemId;
    private String orderType;
    /**
     * orderItemId, itemId and omsOrderItemId are independent ids; none is derived from orderId or
     * omsOrderId.
     */
    private String orderItemId;
    private String itemId;
    /**
     * vendorName sits beside vendorCode; nothing here looks one up from the other.
     */
    private String vendorName;
    private String totalPrice;
    private String productCode;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getVendorCode() {
        return vendorCode;
    }

    public void setVendorCode(String vendorCode) {
        this.vendorCode = vendorCode;
    }

    public String getPartNumber() {
        return partNumber;
    }

    public void setPartNumber(String partNumber) {
        this.partNumber = partNumber;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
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

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public com.mivaro.mobile.yunxin.ui.bean.robot.RobotMsgTemplate.ButtonObj getButton() {
        return button;
    }

    public void setButton(com.mivaro.mobile.yunxin.ui.bean.robot.RobotMsgTemplate.ButtonObj button) {
        this.button = button;
    }

    public String getPriceAmount() {
        return priceAmount;
    }

    public void setPriceAmount(String priceAmount) {
        this.priceAmount = priceAmount;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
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

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getOrderItemId() {
        return orderItemId;
    }

    public void setOrderItemId(String orderItemId) {
        this.orderItemId = orderItemId;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    /**
     * A nested type with no fields; it is a different class from RobotMsgTemplate.ButtonObj, so an
     * instance of it can't be assigned to the button field.
     */
    public static class ButtonObj implements Serializable {
    }
}
