/*
 * Asynchronous coupon operations: every method returns void and delivers its outcome through the
 * given ResultCallback. Two methods load coupon data by tab, type and time. Two delete either one
 * coupon or a list of ids. reportModule sends a module report whose answer is a string map.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.service;

import com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.mvp.callback.ResultCallback;
import com.mivaro.mobile.ebuy.transaction.coupon.myticket.bean.ModuleBean;
import com.mivaro.mobile.ebuy.transaction.coupon.myticket.bean.MyCouponBean;
import com.mivaro.mobile.ebuy.transaction.coupon.myticket.bean.MyCouponEntity;

import java.util.List;
import java.util.Map;

public interface CouponService {
     void queryCouponPage(String tabIndex, String couponType,String couponTime, ResultCallback<MyCouponBean> callback);
     void deleteCoupon(MyCouponEntity entity, ResultCallback<String> callback);
     void deleteCoupons(List<String> storeCode, ResultCallback<String> callback);
     void reportModule(ModuleBean moduleBean,ResultCallback<Map<String,String >> callback);
     void queryCouponInfo(String tabIndex, String couponType,String couponTime, ResultCallback<MyCouponBean> callback);
}
