/*
 * Wraps a DeliveryPresenter for the delivery-contact check and turns its callbacks into the four
 * calls of DeliveryActionListener. checkDeliveryWithStats records the info being checked, then
 * forwards it with the caller's page id. When the presenter later reports actions, the first
 * action string picks retry, confirm, cancel or address selection, and "update_area" hands back
 * the recorded info. The presenter's flag callback goes straight to onConfirmed.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.delivery;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.Cart2DeliveryInfo;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.Cart2Model;

/**
 * 收货人校验结果的后续操作处理
 */
public class CartDeliveryActionPresenter implements CartActionTask {
    private DeliveryPresenter presenter;
    private DeliveryActionListener callback;
    /**
     * Set by the most recent checkDeliveryWithStats call and returned through onAddressSelected on
     * "update_area", so it is null until a check has started.
     */
    private Cart2DeliveryInfo pendingInfo;

    public interface DeliveryActionListener {
        void onRetry();

        void onConfirmed(boolean selected);

        void onCancel();

        void onAddressSelected(Cart2DeliveryInfo info);
    }

    /**
     * The listener field initializer runs before this body, so the presenter receives the real
     * callback object; l may be null, since every dispatch below checks it.
     */
    CartDeliveryActionPresenter(SuningBaseActivity activity, Cart2Model data, DeliveryActionListener l) {
        presenter = new DeliveryPresenter(activity, data, listener);
        callback = l;
    }

    /**
     * Same wiring, but also hands the given DeliveryInfoNetworkHandler to the presenter.
     */
    CartDeliveryActionPresenter(SuningBaseActivity activity, Cart2Model data, DeliveryActionListener l, DeliveryInfoNetworkHandler testHandler) {
        presenter = new DeliveryPresenter(activity, data, listener, testHandler);
        callback = l;
    }

    @Override
    public void checkDeliveryWithStats(Cart2DeliveryInfo info, String pageId) {
        pendingInfo = info;
        presenter.checkDeliveryWithStats(info, pageId);
    }

    @Override
    public void checkDelivery(Cart2DeliveryInfo info, String pageId) {
    }

    private DeliveryPresenter.DeliveryCallback listener = new DeliveryPresenter.DeliveryCallback() {

        @Override
        public void onFlagChanged(boolean flag) {
            if (callback != null) {
                callback.onConfirmed(flag);
            }
        }

        @Override
        public void onActionSelected(String... actions) {
            // Only actions[0] is read; an empty array or an action not listed below leads to no
            // listener call.
            if (actions.length > 0) {
                switch (actions[0]) {
                    case "update_area":
                        if (callback != null)
                            callback.onAddressSelected(pendingInfo);
                        break;
                    // Going back after a removal, and confirming an invalid product, all ask the
                    // listener to retry.
                    case "action_remove_product_back":
                    case "action_invalid_product_confirm":
                    case "action_remove_product_back_with_removed":
                        if (callback != null)
                            callback.onRetry();
                        break;
                    // Always reports false, unlike onFlagChanged, which forwards the presenter's
                    // own flag.
                    case "action_overtime_product_confirm":
                        if (callback != null)
                            callback.onConfirmed(false);
                        break;
                    case "action_overtime_product_cancel":
                        if (callback != null)
                            callback.onCancel();
                        break;
                    // Exiting the cart ends the same way as cancelling an overtime product.
                    case "exit_cart2":
                        if (callback != null)
                            callback.onCancel();
                        break;
                }
            }
        }
    };
}
