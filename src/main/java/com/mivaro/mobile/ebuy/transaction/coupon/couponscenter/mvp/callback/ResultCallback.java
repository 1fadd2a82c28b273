/*
 * Base callback for network requests in the coupon center. Subclasses must implement onSuccess.
 * onStart, onTaskStart and onError default to doing nothing, so callers override only the hooks
 * they need.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.mvp.callback;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;

public abstract class ResultCallback<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 执行请求前回调
     */
    public void onStart() {
    }
    /**
     * 开始执行请求时回调
     * @param request 请求任务实例
     */
    public void onTaskStart(SuningNetTask request){

    }

    /**
     * 成功时回调
     *
     * @param result 响应结果
     */
    public abstract void onSuccess(T result);


    public void onError(String errMsg) {
    }
}
