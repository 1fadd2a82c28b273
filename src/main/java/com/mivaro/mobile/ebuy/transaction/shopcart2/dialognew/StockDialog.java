package com.mivaro.mobile.ebuy.transaction.shopcart2.dialognew;

import android.content.Context;

import com.mivaro.mobile.ebuy.transaction.shopcart2.R;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.Cart2Model;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.CartItemBase;

import java.util.List;

/**
 * Lists the products whose stock has run out or changed; the same choices as
 * DeliveryCheckDialog.
 */
public class StockDialog extends DeliveryCheckDialog {

    public StockDialog(Context context, List<CartItemBase> items, Cart2Model cart) {
        super(context, items, cart, context.getString(R.string.act_cart2_dialog_no_stock));
    }
}
