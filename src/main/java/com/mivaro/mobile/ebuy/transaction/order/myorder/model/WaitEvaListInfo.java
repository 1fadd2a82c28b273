/*
 * Plain holder with public fields and no parsing; callers set the count and order list directly.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import com.mivaro.mobile.ebuy.transaction.order.myorder.orderlist2.ShopOrderListInfo;

import java.util.List;

public class WaitEvaListInfo {
    public int waitEvaNum;//待评价数量
    public List<ShopOrderListInfo> orderList;
}
