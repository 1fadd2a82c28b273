package com.mivaro.mobile.ebuy.transaction.shopcart2.dialognew;

import android.content.Context;
import android.content.DialogInterface;

import com.mivaro.mobile.ebuy.transaction.shopcart2.R;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.Cart2Model;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.CartItemBase;

import java.util.List;

/**
 * Lists the products that cannot be delivered to the chosen address. The left button goes back
 * to change the cart, the right one goes on without them; closing the dialog cancels.
 */
public class DeliveryCheckDialog extends CommonConfirmDialog {

    protected final List<CartItemBase> items;
    protected final Cart2Model cart;
    private DeliveryCheckResultListener resultListener;
    private CancelListener cancelListener;

    public interface DeliveryCheckResultListener {
        /**
         * @param refresh true when the user goes back to the cart
         * @param updated true when products were removed from the order
         */
        void onCheckResult(boolean refresh, boolean updated);
    }

    public interface CancelListener {
        void onCancel(boolean updated);
    }

    public DeliveryCheckDialog(Context context, List<CartItemBase> items, Cart2Model cart) {
        this(context, items, cart, context.getString(R.string.act_cart2_delivery_nostock));
    }

    protected DeliveryCheckDialog(Context context, List<CartItemBase> items, Cart2Model cart, String title) {
        this(context, items, cart, title, new ForwardingResult());
    }

    private DeliveryCheckDialog(Context context, List<CartItemBase> items, Cart2Model cart, String title,
                                ForwardingResult forward) {
        super(context, title, productNames(items), context.getString(R.string.cart2_go_back),
                context.getString(R.string.cart2_continue_submit_order), forward, true);
        this.items = items;
        this.cart = cart;
        forward.target = new DialogResultListener() {
            @Override
            public void onResult(boolean isLeft) {
                if (resultListener != null) {
                    resultListener.onCheckResult(isLeft, false);
                }
            }
        };
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (cancelListener != null) {
                    cancelListener.onCancel(false);
                }
            }
        });
    }

    /** One product name a line (getCode holds the name, getTitle the item number). */
    static String productNames(List<CartItemBase> items) {
        StringBuilder names = new StringBuilder();
        if (items != null) {
            for (CartItemBase item : items) {
                if (names.length() > 0) {
                    names.append('\n');
                }
                names.append(item.getCode());
            }
        }
        return names.toString();
    }

    public void setCheckResultListener(DeliveryCheckResultListener listener) {
        this.resultListener = listener;
    }

    public void setCancelListener(CancelListener listener) {
        this.cancelListener = listener;
    }
}
