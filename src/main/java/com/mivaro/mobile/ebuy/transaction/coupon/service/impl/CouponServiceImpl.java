/*
 * Implements CouponService by building one network task per call, setting its statistics module
 * with setModuleClass, starting it, and turning the result into ResultCallback calls inside a
 * listener. Query listeners pass the MyCouponBean payload to onSuccess or the error message to
 * onError. Delete listeners turn success into localized messages, and the batch delete also
 * reports how many ids failed. Each method and listener first asks PatchProxy whether a Robust
 * patch handles the call and returns early if so. Some failure paths invoke no callback at all.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.service.impl;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSStatisticTool;
import com.mivaro.mobile.ebuy.transaction.coupon.R;
import com.mivaro.mobile.ebuy.transaction.coupon.service.CouponService;
import com.mivaro.mobile.ebuy.transaction.coupon.ticketrequest.BatchCouponDeleteTask;
import com.mivaro.mobile.ebuy.transaction.coupon.ticketrequest.CouponCountTask;
import com.mivaro.mobile.ebuy.transaction.coupon.ticketrequest.CouponListTask;
import com.mivaro.mobile.ebuy.transaction.coupon.ticketrequest.CouponSingleListTask;
import com.mivaro.mobile.ebuy.transaction.coupon.ticketrequest.SingleCouponDeleteTask;
import com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.mvp.callback.ResultCallback;
import com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.util.ResourceUtils;
import com.mivaro.mobile.ebuy.transaction.coupon.myticket.bean.ModuleBean;
import com.mivaro.mobile.ebuy.transaction.coupon.myticket.bean.MyCouponBean;
import com.mivaro.mobile.ebuy.transaction.coupon.myticket.bean.MyCouponEntity;

import java.util.List;
import java.util.Map;

public class CouponServiceImpl implements CouponService{
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public void reportModule(ModuleBean moduleBean, final ResultCallback<Map<String, String>> callback) {
        if (PatchProxy.proxy(new Object[]{moduleBean, callback}, this, changeQuickRedirect, false, 11587, new Class[]{ModuleBean.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        CartBaseTask countTask = new CouponCountTask();
        // The module class name, error code and error detail all come from moduleBean.
        countTask.setModuleClass(TSStatisticTool.ModuleTypeEnum.COUPON, moduleBean.getModuleClassName(), moduleBean.getErrCode(), moduleBean.getErrDetail());
        countTask.execute();
        countTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @SuppressWarnings("unchecked")
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 11592, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A missing task, a missing result or a failed result ends silently, with neither
                // onSuccess nor onError.
                if (task == null || result == null || !result.isSuccess()) {
                    return;
                }
                // The payload is cast to a string map without a check; a null payload also ends
                // with no callback.
                Map<String, String> infoData = (Map<String, String>) result.getData();
                if (infoData != null) {
                    callback.onSuccess(infoData);
                }
            }
        });
    }

    @Override
    public void queryCouponInfo(String tabIndex, String couponType, String couponTime, final ResultCallback<MyCouponBean> callback) {
        if (PatchProxy.proxy(new Object[]{tabIndex, couponType, couponTime, callback}, this, changeQuickRedirect, false, 11589, new Class[]{String.class, String.class, String.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same request shape as queryCouponPage but built with CouponSingleListTask; couponTime is
        // passed as the page number.
        CouponSingleListTask task = new CouponSingleListTask(tabIndex, couponType);
        task.setPageNo(couponTime);
        // Records statistics under the coupon child fragment's class name, with the same code
        // string queryCouponPage uses.
        task.setModuleClass(TSStatisticTool.ModuleTypeEnum.COUPON, "com.mivaro.mobile.ebuy.transaction.coupon.myticket.ui.EBuyCouponChildFragment", "cpf-wdyhq-20031", "");
        task.execute();
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 11594, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (task == null || result == null) {
                    return;
                }
                // onStart fires only when a result arrives, right before onSuccess or onError.
                // queryCouponPage calls onTaskStart with the task instead.
                callback.onStart();
                if (result.isSuccess()) {
                    @SuppressWarnings("unchecked")
                    MyCouponBean myCouponBean = (MyCouponBean) result.getData();
                    callback.onSuccess(myCouponBean);
                } else {
                    callback.onError(result.getErrorMessage());
                }
            }
        });
    }

    @Override
    public void queryCouponPage(String tabIndex, String couponType, String couponTime, final ResultCallback<MyCouponBean> callback) {
        if (PatchProxy.proxy(new Object[]{tabIndex, couponType, couponTime, callback}, this, changeQuickRedirect, false, 11588, new Class[]{String.class, String.class, String.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        CouponListTask task = new CouponListTask(tabIndex, couponType);
        task.setPageNo(couponTime);
        task.setModuleClass(TSStatisticTool.ModuleTypeEnum.COUPON, "com.mivaro.mobile.ebuy.transaction.coupon.myticket.ui.EBuyCouponChildFragment", "cpf-wdyhq-20031", "");
        task.execute();
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 11593, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (task == null || result == null) {
                    return;
                }
                // Hands the finished task to the callback before the outcome is reported.
                callback.onTaskStart(task);
                if (result.isSuccess()) {
                    @SuppressWarnings("unchecked")
                    MyCouponBean myCouponBean = (MyCouponBean) result.getData();
                    callback.onSuccess(myCouponBean);
                } else {
                    callback.onError(result.getErrorMessage());
                }

            }
        });
    }

    @Override
    public void deleteCoupon(MyCouponEntity data, final ResultCallback<String> callback) {
        // A Robust patch or an empty coupon id ends the call before any request is made; data must
        // be non-null because getCouponId is called on it.
        if (PatchProxy.proxy(new Object[]{data, callback}, this, changeQuickRedirect, false, 11590, new Class[]{MyCouponEntity.class, ResultCallback.class}, Void.TYPE).isSupported || TextUtils.isEmpty(data.getCouponId())) {
            return;
        }
        SingleCouponDeleteTask task = new SingleCouponDeleteTask();
        task.setModuleClass(TSStatisticTool.ModuleTypeEnum.COUPON, "com.mivaro.mobile.ebuy.transaction.coupon.myticket.ui.EBuyCouponChildFragment", "cpf-wdyhq-20032", "");
        task.setCouponId(data.getCouponId());
        // Here the listener is attached before execute is called.
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 11595, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Success sends the localized delete-success text; otherwise the result's error
                // message goes to onError.
                if (result.isSuccess()) {
                    callback.onSuccess(ResourceUtils.getString(R.string.ts_coupon_ebuy_ticket_delete_success));
                } else {
                    callback.onError(result.getErrorMessage());
                }
            }
        });
        task.execute();
    }

    @Override
    public void deleteCoupons(final List<String> couponId, final ResultCallback<String> callback) {
        // A null or empty id list returns with no request and no callback.
        if (PatchProxy.proxy(new Object[]{couponId, callback}, this, changeQuickRedirect, false, 11591, new Class[]{List.class, ResultCallback.class}, Void.TYPE).isSupported || couponId == null || couponId.isEmpty()) {
            return;
        }

        // Joins ids with commas and no spaces: ["a","b","c"] becomes "a,b,c", and a single id
        // stays as it is.
        StringBuilder builder = new StringBuilder(couponId.get(0));
        for (int i = 1; i < couponId.size(); i++) {
            builder.append(",");
            builder.append(couponId.get(i));
        }
        BatchCouponDeleteTask couponTask = new BatchCouponDeleteTask();
        couponTask.setCouponId(builder.toString());
        couponTask.setModuleClass(TSStatisticTool.ModuleTypeEnum.COUPON, "com.mivaro.mobile.ebuy.transaction.coupon.myticket.ui.EBuyCouponChildFragment", "cpf-wdyhq-20032", "");
        couponTask.execute();
        couponTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @SuppressWarnings("unchecked")
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 11596, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (result.isSuccess()) {
                    // number of coupons that could not be deleted
                    int errCount = (Integer) result.getData();
                    // With 3 ids, errCount 3 gives the all-failed message, 1 gives the partial
                    // message with 2 deleted and 1 failed, and 0 gives the success message. All
                    // three cases go through onSuccess. The payload must be a non-null Integer,
                    // since unboxing null throws.
                    if (errCount == couponId.size()) {
                        callback.onSuccess(ResourceUtils.getString(R.string.ts_coupon_delete_all_fail));
                    } else if (errCount > 0) {
                        // The format arguments are the deleted count first and then the failed
                        // count, so the string's placeholders must follow that order.
                        callback.onSuccess(String.format(ResourceUtils.getString(R.string.ts_coupon_delete_part_success),
                                couponId.size() - errCount, errCount));
                    } else {
                        callback.onSuccess(ResourceUtils.getString(R.string.ts_coupon_ebuy_ticket_delete_success));
                    }
                } else if (!TextUtils.isEmpty(result.getErrorMessage())) {
                    callback.onError(result.getErrorMessage());
                }
            }
        });
    }
}
