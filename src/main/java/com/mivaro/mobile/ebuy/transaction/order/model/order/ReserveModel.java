/*
 * String-only holder for an order's deposit and balance amounts, their times and statuses, plus a
 * tips text. OrderListModel keeps it in yudingInfo.
 */
package com.mivaro.mobile.ebuy.transaction.order.model.order;

public class ReserveModel {
    public String yudingStatus;
    public String depositAmt;
    public String depositExtAmt;
    public String depositStartTime;
    public String depositEndTime;
    public String balanceAmt;
    public String balanceCouponAmt;
    public String balanceStartTime;
    public String balanceEndTime;
    public String balanceStatus;
    // 0-未支付，1-已支付
    public String depositStatus;
    public String tips;
}
