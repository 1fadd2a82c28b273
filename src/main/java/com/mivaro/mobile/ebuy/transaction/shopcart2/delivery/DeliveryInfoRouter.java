/*
 * Entry point for submitting delivery info: submit sends it through a DeliveryInfoNetworkHandler.
 * Whatever the handler reports, success or failure, is checked again by a
 * CartDeliveryActionPresenter, whose outcome goes to the listener given here.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.delivery;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.Cart2DeliveryInfo;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.Cart2Model;

/**
 * 收货人信息模块 主路由
 */
public class DeliveryInfoRouter implements DeliveryInfoSubmitter {
    private DeliveryInfoNetworkHandler networkHandler;
    private CartDeliveryActionPresenter deliveryPresenter;

    DeliveryInfoRouter(SuningBaseActivity activity, Cart2Model data, CartDeliveryActionPresenter.DeliveryActionListener l) {
        deliveryPresenter = new CartDeliveryActionPresenter(activity, data, l);
        networkHandler = new DeliveryInfoNetworkHandler(activity, listener);
    }

    @Override
    public void submit(Cart2DeliveryInfo info, String pageName) {
        networkHandler.submit(info, pageName);
    }

    private DeliveryInfoNetworkHandler.DeliveryResultListener listener = new DeliveryInfoNetworkHandler.DeliveryResultListener() {
        @Override
        public void onDeliverySuccess(Cart2DeliveryInfo data) {
            // Both outcomes run the same check with a fixed page id; success passes the server's
            // info, failure the info that was submitted.
            deliveryPresenter.checkDeliveryWithStats(data, "ccf-gwc2-20156");
        }

        @Override
        public void onDeliveryFailed(Cart2DeliveryInfo info) {
            deliveryPresenter.checkDeliveryWithStats(info, "ccf-gwc2-20156");
        }
    };
}
