/*
 * Read-only string accessors for an order's identifiers: the order and order item ids, the vendor
 * code, and the business code and sequence.
 */
package com.mivaro.mobile.ebuy.transaction.order.info;

public interface OrderBaseInfo {
    public String getOmsOrderId();

    public String getOmsOrderItemId();

    public String getVendorCode();

    public String getBizCode();

    public String getBizSeq();

    public String getOrderId();
}
