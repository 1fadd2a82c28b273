package com.mivaro.mobile.ebuy.transaction.shopcart2.delivery;

import com.mivaro.mobile.ebuy.transaction.shopcart2.model.Cart2DeliveryInfo;

/**
 * A delivery check of the confirm order page on an address: the first check (with its
 * statistics) or the second one after the user has acted on the first.
 */
public interface CartActionTask {

    void checkDeliveryWithStats(Cart2DeliveryInfo info, String pageName);

    void checkDelivery(Cart2DeliveryInfo info, String pageName);
}
