/*
 * Receives a result flag and the address list once delivery addresses have been loaded.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.delivery;

import com.mivaro.mobile.ebuy.transaction.shopcart2.model.AddressItem;

import java.util.List;

public interface DeliveryListCallback {

    public void onDeliveriesLoaded(boolean result, List<AddressItem> addressList);
}
