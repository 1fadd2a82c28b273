/*
 * Declares the view callbacks a coupon list screen implements on top of BaseView, for showing
 * statuses and controlling load-more paging.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.ticketview;

import com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.mvp.BaseView;

import java.util.List;

public interface CouponListView extends BaseView {
    /**
     * Set the couponStatus data to display it.
     */
    void showCouponStatuses(List<String> couponStatuses);

    /**
     * 加载更多的view处理
     * */
    boolean hasNextPage();

    void setLoadMoreEnabled(boolean isLoadMore);


}
