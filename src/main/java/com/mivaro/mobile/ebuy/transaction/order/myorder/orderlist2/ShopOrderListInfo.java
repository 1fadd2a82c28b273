package com.mivaro.mobile.ebuy.transaction.order.myorder.orderlist2;

import java.util.List;

/**
 * One order of the wait-for-review list: its id, time and items. No field is set here, so
 * shopOrderItems stays null until something assigns it.
 */
public class ShopOrderListInfo {
    public String shopOrderId;
    public String orderTime;
    public List<ShopOrderInfo> shopOrderItems;
}
