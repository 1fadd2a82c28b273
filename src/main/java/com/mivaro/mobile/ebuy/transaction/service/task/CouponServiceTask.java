package com.mivaro.mobile.ebuy.transaction.service.task;

import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.service.callback.CouponInterceptor;
import com.mivaro.mobile.ebuy.transaction.service.callback.GetEbuyCouponCallback;
import com.mivaro.service.ebuy.service.transaction.modle.GetCouponCallback;

/**
 * A coupon claim request. It carries the caller's callbacks and interceptor to the result
 * handler, and the verification answers (slider token, SMS code, voice code) that are sent when
 * the same task runs again after a verification.
 */
public abstract class CouponServiceTask extends CartBaseTask {

    protected String sliderToken;
    protected String smsCode;
    protected String vcsCode;
    protected String uuid;

    private GetEbuyCouponCallback ebuyCouponCallback;
    /** A caller's plain callback; none of the entry points sets one. */
    private GetCouponCallback callback;
    private CouponInterceptor interceptor;

    public CouponServiceTask(int tipId) {
        super(tipId);
    }

    public void setSliderToken(String sliderToken) {
        this.sliderToken = sliderToken;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    /** The voice code and the id of the call that gave it. */
    public void setVcsCode(String vcsCode, String uuid) {
        this.vcsCode = vcsCode;
        this.uuid = uuid;
    }

    public GetEbuyCouponCallback getEbuyCouponCallback() {
        return ebuyCouponCallback;
    }

    public void setEbuyCouponCallback(GetEbuyCouponCallback ebuyCouponCallback) {
        this.ebuyCouponCallback = ebuyCouponCallback;
    }

    public GetCouponCallback getCallback() {
        return callback;
    }

    public CouponInterceptor getInterceptor() {
        return interceptor;
    }

    public void setInterceptor(CouponInterceptor interceptor) {
        this.interceptor = interceptor;
    }
}
