package com.mivaro.mobile.ebuy.transaction.service.serv;

import android.app.Activity;

import com.mivaro.mobile.ebuy.transaction.service.callback.CouponInterceptor;
import com.mivaro.mobile.ebuy.transaction.service.callback.GetEbuyCouponCallback;
import com.mivaro.mobile.ebuy.transaction.service.model.GetEbuyCouponParams;

/**
 * What the transaction service offers for coupons: taking one coupon (with a dialog type and an
 * interceptor of the checks when given) and taking a batch.
 */
public abstract class ICouponService {

    public abstract void getEbuyCoupon(Activity activity, GetEbuyCouponParams params, GetEbuyCouponCallback callback);

    public abstract void getEbuyCoupon(Activity activity, GetEbuyCouponParams params, int type, GetEbuyCouponCallback callback);

    public abstract void getEbuyCoupon(Activity activity, GetEbuyCouponParams params, GetEbuyCouponCallback callback, CouponInterceptor interceptor);

    public abstract void getEbuyCoupon(Activity activity, GetEbuyCouponParams params, int type, GetEbuyCouponCallback callback, CouponInterceptor interceptor);

    public abstract void getBatchCoupon(Activity activity, GetEbuyCouponParams params, GetEbuyCouponCallback callback, CouponInterceptor interceptor);
}
