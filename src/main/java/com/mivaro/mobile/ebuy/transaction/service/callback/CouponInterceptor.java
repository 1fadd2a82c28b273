package com.mivaro.mobile.ebuy.transaction.service.callback;

/**
 * Lets the caller of a coupon claim take over steps of the flow. A step whose method answers
 * true is not shown by the coupon service (no toast, no verification dialog); the caller gets
 * the error code through its callback instead.
 */
public interface CouponInterceptor {

    boolean interceptToast();

    boolean interceptSlideVerify();

    boolean interceptImageVerify();

    boolean interceptSMSVerify();

    boolean interceptUpSmsVerify();

    boolean interceptBindMobile();

    boolean interceptPuzzleVerify();

    boolean interceptEnterpriseMemberVerify();

    boolean interceptSuperMemberDialog();
}
