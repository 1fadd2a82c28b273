/*
 * Shows a one-button confirm dialog that lists unavailable products and calls the listener back
 * when the user confirms.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.dialognew;

import android.content.Context;

import com.mivaro.mobile.ebuy.transaction.shopcart2.R;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.CartItemBase;

import java.util.List;
import java.util.Map;

/**
 * Lists the products that can no longer be bought (by their promotion); its one button
 * confirms.
 */
public class InvalidProductDialog extends CommonConfirmDialog {

    private final Map<String, String> promoIds;

    public interface InvalidProductListener {
        void onConfirm();
    }

    public InvalidProductDialog(Context context, List<CartItemBase> items, final InvalidProductListener listener,
                                Map<String, String> promoIds) {
        // The message comes from DeliveryCheckDialog.productNames, one getCode value per line; a
        // null list gives an empty message.
        super(context, context.getString(R.string.act_cart2_dialog_no_stock), DeliveryCheckDialog.productNames(items),
                context.getString(R.string.act_cart2_dialog_i_know), new DialogResultListener() {
                    @Override
                    public void onResult(boolean isLeft) {
                        // The single button calls onConfirm whatever isLeft is; a null listener
                        // makes the click do nothing.
                        if (listener != null) {
                            listener.onConfirm();
                        }
                    }
                }, false);
        // The map reference is stored as passed.
        this.promoIds = promoIds;
    }
}
