package com.mivaro.mobile.ebuy.transaction.order.myorder.orderlist2;

import java.util.List;

/**
 * Result holder. No field is set here, so shopOrders stays null until something assigns it.
 */
public class ShopOrderListInfo {
    public String resultCode;
    public String resultMessage;
    public List<ShopOrderInfo> shopOrders;
}
