/*
 * Holds one order's id, amount, time, status, category, delivery type and oms order id as Strings,
 * its items as a list of OrderItemInfoEntity, and a boolean check flag.
 */
package com.mivaro.mobile.yunxin.ui.bean;

import java.io.Serializable;
import java.util.*;

public class OrderInfoEntity implements Serializable {
    private String orderId;
    /**
     * Text total; it is not computed from orderItemList, so the two can disagree if set
     * separately.
     */
    private String totalAmount;
    /**
     * The time is an unparsed String in whatever format the setter received.
     */
    private String orderTime;
    private String orderStatus;
    private String omsOrderId;
    /**
     * Stored and returned by reference, so edits through the getter change this order; null until
     * set.
     */
    private List<OrderItemInfoEntity> orderItemList;
    /**
     * A flag kept on the order itself, false until setCheck is called; it is not derived from the
     * items.
     */
    private boolean check;
    private String commodityCategory;
    private String deliveryType;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOmsOrderId() {
        return omsOrderId;
    }

    public void setOmsOrderId(String omsOrderId) {
        this.omsOrderId = omsOrderId;
    }

    public List<OrderItemInfoEntity> getOrderItemList() {
        return orderItemList;
    }

    public void setOrderItemList(List<OrderItemInfoEntity> orderItemList) {
        this.orderItemList = orderItemList;
    }

    public boolean getCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getCommodityCategory() {
        return commodityCategory;
    }

    public void setCommodityCategory(String commodityCategory) {
        this.commodityCategory = commodityCategory;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }
}
