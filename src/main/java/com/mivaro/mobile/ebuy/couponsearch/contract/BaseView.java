/*
 * Lets a presenter of type T register itself with its view.
 */
package com.mivaro.mobile.ebuy.couponsearch.contract;

public interface BaseView<T> {

    void setPresenter(T presenter);
}
