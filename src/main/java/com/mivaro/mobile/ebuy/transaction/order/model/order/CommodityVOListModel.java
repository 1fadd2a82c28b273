/*
 * Holds one commodity's code, quantity, activity type and shop code, along with its child
 * commodity entries.
 */
package com.mivaro.mobile.ebuy.transaction.order.model.order;

import java.util.List;

public class CommodityVOListModel {

    public String cmmdtyCode;

    public String cmmdtyQty;

    public String activityType;

    public String shopCode;

    public List<CommodityChildListModel> childCmmdtyVOList;

}
