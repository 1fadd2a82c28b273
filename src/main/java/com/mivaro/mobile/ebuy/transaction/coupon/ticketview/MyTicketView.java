/*
 * Declares the callbacks a coupon screen implements: progress, toasts and messages, button states,
 * coupon display, selection mode, counts, paging, refresh and errors.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.ticketview;

import com.mivaro.mobile.ebuy.transaction.coupon.myticket.bean.MyCouponBean;
import com.mivaro.mobile.ebuy.transaction.coupon.myticket.bean.MyCouponEntity;

public interface MyTicketView {

    void showProgress();

    void hideProgress();

    /**
     * Takes the list bean together with the coupon type and the index of the clicked row.
     */
    void showCouponDetail(MyCouponBean bean, String couponType, int clickPosition);

    void showToast(String string);

    /**
     * 设置Message信息
     * @param message
     */
    void showMessage(String message);

    /**
     * 控制按钮可用
     */
    void setButtonsEnabled(boolean getCouponEnabled, boolean deleteEnabled);

    /**
     * 展示优惠券信息
     */
    void updateCouponInfo(MyCouponEntity couponBean, MyCouponBean myCouponBean);

    /**
     * 获取优惠券类型
     */
    String getCouponType();

    /**
     * 重置分页数据
     */
    void resetPaging();

    boolean isSelectMode();

    void clearSelection();

    /**
     * 获取优惠券总量*/
    int getTotalCount();

    void showEmpty();

    ///刷新列表
    void refreshList();

    ///加载更多
    void loadMore();

    ///获取页码
    int getPageNo();

    void notifyDataChanged();

   /**
    * Carries a numeric code alongside the text, unlike showMessage and showToast.
    */
   void showError(int code, String errorMessage);

}
