/*
 * Shows the freight of each shop and the special freight total in a one-button confirm dialog.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.dialognew;

import android.content.Context;

import com.mivaro.mobile.ebuy.transaction.shopcart2.R;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.RemarkInfo;

import java.util.List;

/**
 * The freight of each shop of the order and the special freight in all.
 */
public class SpecialPriceDialog extends CommonConfirmDialog {

    public SpecialPriceDialog(Context context, List<RemarkInfo> shops, String specialFreight) {
        super(context, context.getString(R.string.ts_cart2_shoppingcart_portage), freightText(context, shops, specialFreight),
                context.getString(R.string.act_cart2_dialog_i_know), true);
    }

    /**
     * Writes one line per shop: its getShopNameText, a space, and totalPrice through the
     * act_cart2_rmb_prefix format. A last line gives specialFreight through the same format, with
     * no trailing line break. A null shop list leaves only that last line.
     */
    private static String freightText(Context context, List<RemarkInfo> shops, String specialFreight) {
        StringBuilder text = new StringBuilder();
        if (shops != null) {
            for (RemarkInfo shop : shops) {
                text.append(shop.getShopNameText()).append(' ')
                        .append(context.getString(R.string.act_cart2_rmb_prefix, shop.totalPrice)).append('\n');
            }
        }
        text.append(context.getString(R.string.act_cart2_rmb_prefix, specialFreight));
        return text.toString();
    }
}
