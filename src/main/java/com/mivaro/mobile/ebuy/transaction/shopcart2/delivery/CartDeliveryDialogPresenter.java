/*
 * Runs delivery checks through a DeliveryPresenter and converts its results into requests to
 * close, with or without a boolean result. Both check methods ignore the page name they receive
 * and pass the fixed id "ccf-gwc2-20156" instead. The flag callback closes with that flag as the
 * result, while selected actions close either with false or plainly.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.delivery;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.Cart2DeliveryInfo;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.Cart2Model;

/**
 * Forwards delivery checks and maps the selected actions to close requests.
 */
public class CartDeliveryDialogPresenter implements CartActionTask {
    private DeliveryPresenter presenter;
    private CartDeliveryDialogListener callback;

    public interface CartDeliveryDialogListener {
        void onCloseRequestedWithResult(boolean delivery);

        void onCloseRequested();
    }

    CartDeliveryDialogPresenter(SuningBaseActivity activity, Cart2Model data, CartDeliveryDialogListener l) {
        presenter = new DeliveryPresenter(activity, data, listener);
        callback = l;
    }

    @Override
    public void checkDeliveryWithStats(Cart2DeliveryInfo data, String pageName) {
        // The pageName argument is not used; both check paths send the same fixed id.
        presenter.checkDeliveryWithStats(data, "ccf-gwc2-20156");
    }

    @Override
    public void checkDelivery(Cart2DeliveryInfo data, String pageName) {
        presenter.checkDelivery(data, "ccf-gwc2-20156");
    }

    private DeliveryPresenter.DeliveryCallback listener = new DeliveryPresenter.DeliveryCallback() {

        @Override
        public void onFlagChanged(boolean flag) {
            if (callback != null) {
                callback.onCloseRequestedWithResult(flag);
            }
        }

        @Override
        public void onActionSelected(String... actions) {
            // Only actions[0] is read; an empty array or any other action, such as "update_area",
            // produces no close request.
            if (actions.length > 0) {
                switch (actions[0]) {
                    // Cancelling with items already removed and confirming an overtime product
                    // both close with a false result; back, exit and overtime-cancel close without
                    // one.
                    case "action_remove_product_cancel_with_removed":
                    case "action_overtime_product_confirm":
                        if (callback != null)
                            callback.onCloseRequestedWithResult(false);
                        break;
                    case "exit_cart2":
                    case "action_remove_product_back":
                    case "action_remove_product_back_with_removed":
                    case "action_overtime_product_cancel":
                        if (callback != null)
                            callback.onCloseRequested();
                        break;
                }
            }
        }
    };
}
