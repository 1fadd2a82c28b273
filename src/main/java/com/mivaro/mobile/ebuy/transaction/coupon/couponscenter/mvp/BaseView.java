package com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.mvp;

/**
 * Description :  MVP模式的View，显示和隐藏加载框
 */
public interface BaseView {

    void showLoading();

    /**
     * @param needLoading whether the loading view may be cancelled
     */
    void showLoading(boolean needLoading);

    void hideLoading();
}
