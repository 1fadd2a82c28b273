package com.mivaro.mobile.ebuy.transaction.service;

import android.app.Activity;

import com.mivaro.mobile.ebuy.transaction.service.callback.GetEbuyCouponCallback;
import com.mivaro.service.ebuy.service.transaction.modle.QuickBuyCallback;
import com.mivaro.mobile.ebuy.transaction.service.model.GetEbuyCouponParams;
import com.mivaro.service.ebuy.service.transaction.modle.ProductParam;
import com.mivaro.mobile.ebuy.transaction.service.model.TSInjectSource;
import com.mivaro.mobile.ebuy.transaction.service.serv.Cart1Service;
import com.mivaro.mobile.ebuy.transaction.service.serv.EbuyCouponService;

/**
 * The transaction service as the other parts of the app reach it: taking coupons and buying at
 * once, for the part named by the source.
 */
public class TSService {

    private final TSInjectSource mSource;

    private TSService(TSInjectSource source) {
        mSource = source;
    }

    public static TSService with(TSInjectSource source) {
        return new TSService(source);
    }


    public void getEbuyCoupon(Activity activity, GetEbuyCouponParams params, GetEbuyCouponCallback callback) {
        new EbuyCouponService(activity).getEbuyCoupon(activity, params, callback);
    }

    /**
     * @param type how the coupon dialog shows (as EbuyCouponService takes it)
     */
    public void getEbuyCoupon(Activity activity, GetEbuyCouponParams params, int type, GetEbuyCouponCallback callback) {
        new EbuyCouponService(activity).getEbuyCoupon(activity, params, type, callback);
    }

    public void buy(Activity activity, ProductParam param, QuickBuyCallback callback) {
        new Cart1Service().buy(activity, param, callback);
    }
}
