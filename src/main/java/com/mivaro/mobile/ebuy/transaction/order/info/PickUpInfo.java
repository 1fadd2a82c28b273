package com.mivaro.mobile.ebuy.transaction.order.info;

/**
 * 自提相关信息
 */
public interface PickUpInfo {

    // 自提点名称
    public String getIPickUpName();

    // 自提点电话
    public String getIPickUpPhone();

    // 自提点营业时间
    public String getIPickUpTime();

    // 自提点站点名称
    public String getISiteName();
}
