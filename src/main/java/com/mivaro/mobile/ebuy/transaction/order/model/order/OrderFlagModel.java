/*
 * Holds an order's flags as raw public strings, with no logic to interpret them. They include
 * show-order-id, pay, cart, invoice, modify, delete, lease, relation and football flags. The class
 * extends EventMarker.
 */
package com.mivaro.mobile.ebuy.transaction.order.model.order;

import com.mivaro.mobile.ebuy.transaction.order.base.event.EventMarker;

/**
 * 订单复合信息flag
 */
public class OrderFlagModel extends EventMarker {
    public String showOrderIdFlag;

    public String popPayFlag;

    public String wxpayFlag;

    public String checkStandFlag;

    public String addCartFlag;

    public String blindnessFlag;

    public String elecInvoiceFlag;

    public String canModifyFlag;

    public String jnbtFlag;

    public String canDeleteFlag;

    public String shiyongFlag;

    public String yudingFlag;

    public String paimaiFlag;

    public String yudingType;

    public String leaseFlag;

    public String relationFlag;

    public String telePayFlag;

    public String footballFlag;

    public String hwgYudingFlag;

    public String centralZiTiFlag;

}
