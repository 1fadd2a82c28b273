/*
 * Carries an order's current period, the amount due for it and an end time, all as strings.
 */
package com.mivaro.mobile.ebuy.transaction.order.model.order;

import com.mivaro.mobile.ebuy.transaction.order.base.event.EventMarker;

public class PeriodInfoModel extends EventMarker {
    public String curPeriod;
    //当前待还金额，订单未后款，待还金额=订单总金额
    public String curPeriodAmount;
    public String endTime;
}
