/*
 * Declares the ConfirmListener callbacks through which a chosen address, delivery options, an
 * invoice title and delivery info are reported to whoever implements them.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.contract;

import com.mivaro.mobile.ebuy.transaction.shopcart2.model.CartInfo;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.Cart2DeliveryInfo;

public interface ConfirmCallback {

    public interface ConfirmListener{

        void onAddressSelected(CartInfo info);

        void onDeliveryChanged(String pid, String labelType, boolean isFreightInsurance, boolean isPacked);

        void onInvoiceTitleChanged(String titleCode,CharSequence shopId, String shoppingTitle);

        void onDeliveryInfoSelected(Cart2DeliveryInfo info);
    }
}
