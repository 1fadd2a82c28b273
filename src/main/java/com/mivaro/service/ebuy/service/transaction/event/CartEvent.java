package com.mivaro.service.ebuy.service.transaction.event;

import com.mivaro.service.ebuy.service.base.SuningEvent;

/**
 * A shopping-cart event. ID_CART_PRODUCT_LOC asks the cart to scroll to the product whose id is
 * the data; ID_CART_CHANGED says the cart's content changed.
 */
public class CartEvent extends SuningEvent {

    public static final int ID_CART_CHANGED = 1;
    public static final int ID_CART_PRODUCT_LOC = 2;

    public CartEvent(int id) {
        super(id);
    }

    public CartEvent(int id, Object data) {
        super(id, data);
    }
}
