package com.mivaro.service.ebuy.service.transaction.modle;

/**
 * One way of delivery that can be chosen for an order.
 */
public class DeliveryInfo {
    public int deliveryMode;
    public String deliveryName;
}
