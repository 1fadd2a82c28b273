package com.mivaro.mobile.ebuy.transaction.coupon.common.constant;

import com.mivaro.service.ebuy.config.SuningUrl;

/**
 * 卡券模块常量
 */
public class CouponConstants {

    /**
     * 我的优惠券页「意见反馈」页面地址
     */
    public static final String FEEDBACK_URL = SuningUrl.M_SUNING_COM + "feedback/coupon.html";
}
