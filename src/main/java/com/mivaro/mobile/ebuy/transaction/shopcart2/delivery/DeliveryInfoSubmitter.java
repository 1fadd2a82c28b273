/*
 * Accepts delivery contact info and a page name for submission; each implementation decides how.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.delivery;

import com.mivaro.mobile.ebuy.transaction.shopcart2.model.Cart2DeliveryInfo;

/**
 * 收货人信息的提交处理
 */
public interface DeliveryInfoSubmitter {

    public void submit(Cart2DeliveryInfo info, String pageName);
}
