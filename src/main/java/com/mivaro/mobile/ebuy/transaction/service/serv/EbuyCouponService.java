/*
 * Requests coupons over the network for a host Activity and turns each server reply into caller
 * callbacks, toasts or verification dialogs. A public getEbuyCoupon or getBatchCoupon call stores
 * the Activity, and a private builder picks a task class and routing id from the coupon type.
 * executeNetTask then registers this object as the task's result listener and runs it. onResult
 * routes the finished task by id to one of three handlers, which report to the task's callbacks,
 * let a CouponInterceptor take over toasts or verification steps, and otherwise open slide, image,
 * SMS, puzzle or other dialogs. Those dialogs re-run the same task object with the extra token or
 * code, so each verification round trip comes back through onResult; mActivity and params are
 * shared by all requests on one instance and are overwritten by each new request.
 */
package com.mivaro.mobile.ebuy.transaction.service.serv;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.captcha.SnCaptchaApp;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.components.view.sliderbutton.SlidingButtonLayout;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.service.R;
import com.mivaro.mobile.ebuy.transaction.service.callback.CouponInterceptor;
import com.mivaro.service.ebuy.service.transaction.modle.GetCouponCallback;
import com.mivaro.mobile.ebuy.transaction.service.callback.GetEbuyCouponCallback;
import com.mivaro.mobile.ebuy.transaction.service.model.BaseModel;
import com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.bean.CloudJewelModel;
import com.mivaro.mobile.ebuy.transaction.service.model.CouponFreeModel;
import com.mivaro.mobile.ebuy.transaction.service.model.CouponType;
import com.mivaro.mobile.ebuy.transaction.service.model.GetEbuyCouponParams;
import com.mivaro.mobile.ebuy.transaction.service.model.GetEbuyCouponResult;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.service.task.CouponServiceTask;
import com.mivaro.mobile.ebuy.transaction.service.task.GetBatchCouponFreeTask;
import com.mivaro.mobile.ebuy.transaction.service.task.GetCloudJewelTask;
import com.mivaro.mobile.ebuy.transaction.service.task.GetCouponFreeTask;
import com.mivaro.mobile.ebuy.transaction.service.task.GetFinancialCouponTask;
import com.mivaro.mobile.ebuy.transaction.service.util.CouponCommonUtil;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSStatisticTool;
import com.mivaro.mobile.ebuy.transaction.service.view.CouponSliderDialog;
import com.mivaro.mobile.ebuy.transaction.service.view.CouponSuperMemberDialog;
import com.mivaro.mobile.ebuy.transaction.service.view.CouponVerifyDialog;
import com.mivaro.mobile.ebuy.transaction.service.view.CustomCouponCenterSMSDialog;
import com.mivaro.mobile.ebuy.transaction.service.view.ImageCodeDialog;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.service.user.model.UserInfo;
import com.mivaro.service.ebuy.utils.DeviceFpManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Implements the ICouponService entry points and also receives the network result of every task it
 * starts, because executeNetTask sets this instance as each task's OnResultListener.
 */
public class EbuyCouponService extends ICouponService implements SuningNetTask.OnResultListener {
    /**
     * Static hook read by the PatchProxy.proxy guard at the top of each method; when the proxy
     * reports the call as supported, the guarded method returns at once (or returns the proxy's
     * result) and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Log tag used only by the drag listener's error log; the other log calls in this class pass
     * their own literal tags.
     */
    private String TAG = "EbuyCouponService";
    /**
     * Host screen for toasts, dialogs and loading views. It is set by the one-argument constructor
     * and replaced by every public request method, so one instance always works against the
     * Activity of the latest request. Several paths cast it to SuningBaseActivity.
     */
    private Activity mActivity;
    /**
     * Timer thread started by the slider confirm listener to dismiss the slider dialog 500 ms
     * later; showSlideVerifyCode interrupts it when replacing a visible dialog, which makes its
     * sleep throw so it returns without dismissing the new dialog.
     */
    private Thread td;
    /**
     * Puzzle captcha ticket kept across replies, so a reply without its own ticket reuses the last
     * non-empty one that was received.
     */
    private String ticket;
    /**
     * The single tracked slider dialog; showSlideVerifyCode dismisses it if it is still showing
     * before creating the next one, so at most one is kept in this field.
     */
    private CouponSliderDialog sliderDialog;
    /**
     * Parameters of the latest request. The SMS and up-SMS dialogs and the statistics step in
     * executeNetTask read them through this field rather than from the task, so they always see
     * the newest request's values.
     */
    private GetEbuyCouponParams params;

    /**
     * Leaves mActivity null until a public request method supplies one; until then
     * isActivityRunning and isSuningActivity both return false.
     */
    public EbuyCouponService() {

    }

    /**
     * Binds the host up front; any later public request call replaces this Activity.
     */
    public EbuyCouponService(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * Routes each finished task by the id set when it was built: 263, 265 and 272 go to
     * onGetCouponResult, 264 to onGetCloudResult, and 277 to onGetBatchCouponResult. Any other id
     * is ignored, so no callback fires. The casts rely on every task reaching this listener being
     * a CouponServiceTask.
     */
    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        // If the patch proxy reports this call as supported, the patched code has handled it and
        // the routing below is skipped.
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 13894, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (task.getId()) {
            case 263: // 免费领券接口
                onGetCouponResult((CouponServiceTask) task, result);
                break;
            case 264: // 云钻券
                onGetCloudResult((CouponServiceTask) task, result);
                break;
            case 265: // 金融类优惠券、 优惠券形式红包
            case 272:
                onGetCouponResult((CouponServiceTask) task, result);
                break;
            case 277: // 批量免费领券接口
                onGetBatchCouponResult((CouponServiceTask) task, result);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the task for the coupon type, assigns its routing id and runs it with loading type 1
     * and no interceptor. TYPE_CLOUD uses GetCloudJewelTask with id 264; TYPE_FINANCE and
     * TYPE_INTEREST both build GetFinancialCouponTask with id 265, so their replies share
     * onGetCouponResult; every other type falls through to GetCouponFreeTask with id 263.
     */
    private void getCoupon(GetEbuyCouponParams params, GetEbuyCouponCallback callback) {
        if (PatchProxy.proxy(new Object[]{params, callback}, this, changeQuickRedirect, false, 13895, new Class[]{GetEbuyCouponParams.class, GetEbuyCouponCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stored before the task runs because executeNetTask and the dialogs opened by the result
        // handlers read params through this field.
        this.params = params;
        int couponType = params.getCouponType();
        CouponServiceTask task;
        if (couponType == CouponType.TYPE_CLOUD) { // 云钻优惠券
            // The cloud task gets only the act id and the coupon source, not the whole params
            // object.
            task = new GetCloudJewelTask(R.string.ts_coupon_sdk_get_cloud_coupon, params.getActId(), params.getCouponGetSource());
            task.setId(264);
        } else if (couponType == CouponType.TYPE_FINANCE) { // 金融类型优惠券
            task = new GetFinancialCouponTask(params.getActId(), params.getActKey(), params.getCouponGetSource());
            task.setId(265);
        } else if (couponType == CouponType.TYPE_INTEREST) { //领取优惠券形式红包
            task = new GetFinancialCouponTask(params.getActId(), params.getActKey(), params.getCouponGetSource());
            task.setId(265);
        } else { // 免费领券
            // Only the free-coupon task receives the whole params object; the other branches pass
            // selected fields.
            task = new GetCouponFreeTask(params, R.string.ts_coupon_sdk_get_coupon);
            task.setId(263);
        }
        // Loading type 1 is neither 0 nor 2, so the lifecycle callbacks show a loading view on
        // start and hide it on finish.
        task.setLoadingType(1);
        // The callback travels with the task, so the result handlers and any re-run after
        // verification read it back through getEbuyCouponCallback.
        task.setEbuyCouponCallback(callback);
        // Running the task may do nothing at all when a SuningBaseActivity host reports no
        // network; see executeNetTask.
        executeNetTask(task);
    }

    /**
     * Starts the batch free-coupon request. Unlike getCoupon it ignores the coupon type and always
     * uses id 277, so the reply goes to onGetBatchCouponResult, where success is "1" rather than
     * "0".
     */
    private void getBatchCoupon(GetEbuyCouponParams params, CouponInterceptor interceptor, GetEbuyCouponCallback callback) {
        if (PatchProxy.proxy(new Object[]{params, interceptor, callback}, this, changeQuickRedirect, false, 13896, new Class[]{GetEbuyCouponParams.class, CouponInterceptor.class, GetEbuyCouponCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        this.params = params;
        CouponServiceTask task = new GetBatchCouponFreeTask(params);
        task.setLoadingType(1);
        task.setEbuyCouponCallback(callback);
        // Without an interceptor, every verification step in the result handler falls back to its
        // built-in dialog.
        task.setInterceptor(interceptor);
        task.setId(277);
        executeNetTask(task);
    }

    /**
     * Same type-to-task mapping as the two-argument getCoupon, plus an interceptor that the result
     * handlers consult before toasting or opening any verification dialog.
     */
    private void getCoupon(GetEbuyCouponParams params, GetEbuyCouponCallback callback, CouponInterceptor interceptor) {
        if (PatchProxy.proxy(new Object[]{params, callback, interceptor}, this, changeQuickRedirect, false, 13897, new Class[]{GetEbuyCouponParams.class, GetEbuyCouponCallback.class, CouponInterceptor.class}, Void.TYPE).isSupported) {
            return;
        }
        this.params = params;
        int couponType = params.getCouponType();
        CouponServiceTask task;
        if (couponType == CouponType.TYPE_CLOUD) { // 云钻优惠券
            task = new GetCloudJewelTask(R.string.ts_coupon_sdk_get_cloud_coupon, params.getActId(), params.getCouponGetSource());
            task.setId(264);
        } else if (couponType == CouponType.TYPE_FINANCE) { // 金融类型优惠券
            task = new GetFinancialCouponTask(params.getActId(), params.getActKey(), params.getCouponGetSource());
            task.setId(265);
        } else if (couponType == CouponType.TYPE_INTEREST) { //领取优惠券形式红包
            task = new GetFinancialCouponTask(params.getActId(), params.getActKey(), params.getCouponGetSource());
            task.setId(265);
        } else { // 免费领券
            task = new GetCouponFreeTask(params, R.string.ts_coupon_sdk_get_coupon);
            task.setId(263);
        }
        task.setLoadingType(1);
        task.setEbuyCouponCallback(callback);
        task.setInterceptor(interceptor);
        executeNetTask(task);
    }

    /**
     * Same mapping as the two-argument getCoupon, but the caller's type becomes the loading type.
     * For example, 0 shows no loading view on start, and 2 shows one that onFinished leaves on
     * screen.
     */
    private void getCoupon(GetEbuyCouponParams params, GetEbuyCouponCallback callback, int type) {
        if (PatchProxy.proxy(new Object[]{params, callback, new Integer(type)}, this, changeQuickRedirect, false, 13898, new Class[]{GetEbuyCouponParams.class, GetEbuyCouponCallback.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.params = params;
        int couponType = params.getCouponType();
        CouponServiceTask task;
        if (couponType == CouponType.TYPE_CLOUD) { // 云钻优惠券
            task = new GetCloudJewelTask(R.string.ts_coupon_sdk_get_cloud_coupon, params.getActId(), params.getCouponGetSource());
            task.setId(264);
        } else if (couponType == CouponType.TYPE_FINANCE) { // 金融类型优惠券
            task = new GetFinancialCouponTask(params.getActId(), params.getActKey(), params.getCouponGetSource());
            task.setId(265);
        } else if (couponType == CouponType.TYPE_INTEREST) { //领取优惠券形式红包
            task = new GetFinancialCouponTask(params.getActId(), params.getActKey(), params.getCouponGetSource());
            task.setId(265);
        } else { // 免费领券
            task = new GetCouponFreeTask(params, R.string.ts_coupon_sdk_get_coupon);
            task.setId(263);
        }
        // Any value other than 0 and 2 behaves like the default 1: the view is shown on start and
        // hidden on finish.
        task.setLoadingType(type);
        task.setEbuyCouponCallback(callback);
        executeNetTask(task);
    }

    /**
     * Combines a caller-chosen loading type with an interceptor; the type mapping and routing ids
     * match the other getCoupon variants.
     */
    private void getCoupon(GetEbuyCouponParams params, GetEbuyCouponCallback callback, int type, CouponInterceptor interceptor) {
        if (PatchProxy.proxy(new Object[]{params, callback, new Integer(type), interceptor}, this, changeQuickRedirect, false, 13899, new Class[]{GetEbuyCouponParams.class, GetEbuyCouponCallback.class, Integer.TYPE, CouponInterceptor.class}, Void.TYPE).isSupported) {
            return;
        }
        this.params = params;
        int couponType = params.getCouponType();
        CouponServiceTask task;
        if (couponType == CouponType.TYPE_CLOUD) { // 云钻优惠券
            task = new GetCloudJewelTask(R.string.ts_coupon_sdk_get_cloud_coupon, params.getActId(), params.getCouponGetSource());
            task.setId(264);
        } else if (couponType == CouponType.TYPE_FINANCE) { // 金融类型优惠券
            task = new GetFinancialCouponTask(params.getActId(), params.getActKey(), params.getCouponGetSource());
            task.setId(265);
        } else if (couponType == CouponType.TYPE_INTEREST) { //领取优惠券形式红包
            task = new GetFinancialCouponTask(params.getActId(), params.getActKey(), params.getCouponGetSource());
            task.setId(265);
        } else { // 免费领券
            task = new GetCouponFreeTask(params, R.string.ts_coupon_sdk_get_coupon);
            task.setId(263);
        }
        task.setLoadingType(type);
        task.setEbuyCouponCallback(callback);
        task.setInterceptor(interceptor);
        executeNetTask(task);
    }

    /**
     * 领取云钻券
     */
    public void onGetCloudResult(CouponServiceTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 13900, new Class[]{CouponServiceTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // Callback and interceptor are read from the task rather than from the service, so a
        // re-run after verification still reports to the same caller.
        GetEbuyCouponCallback callback = task.getEbuyCouponCallback();
        CouponInterceptor interceptor = task.getInterceptor();
        // Transport success only means a CloudJewelModel arrived; the model's own isSuccess then
        // chooses between the success path and the verification or failure branches.
        if (result.isSuccess()) {
            final CloudJewelModel model = (CloudJewelModel) result.getData();
            if (model.isSuccess()) {
                // The server message is preferred; an empty or null one falls back to the default
                // success string.
                String msg = !TextUtils.isEmpty(model.getMsg()) ? model.getMsg() : Module.getApplication().getResources().getString(R.string.ts_receive_coupon_success_msg);
                if (null != callback) {
                    GetEbuyCouponResult getEbuyCouponResult = new GetEbuyCouponResult();
                    getEbuyCouponResult.setResultCode("0");
                    getEbuyCouponResult.setResultMsg(msg);
                    // A true return from the callback means it handled the outcome itself; that or
                    // interceptToast suppresses the toast. With a null callback, success is
                    // neither reported nor toasted.
                    boolean result1 = callback.result(getEbuyCouponResult);
                    if (result1 || (interceptor != null && interceptor.interceptToast())) {
                        return;
                    }
                    SuningToaster.showMessage(mActivity, msg);
                }
            } else {
                String resultCode = model.getResultCode();
                String errorDesc = model.getErrorDesc();

                // Verification branches are tried in the order slide, image, SMS, bind mobile.
                // Each needs a SuningBaseActivity host that is still running, otherwise the reply
                // falls to the generic failure branch. Inside a branch, an interceptor that claims
                // that step receives the raw result through setCallback instead of a dialog; when
                // a dialog opens, the callback is not called.
                if (model.needSlideVerify() && isSuningActivity() && isActivityRunning()) {
                    if (null != interceptor && interceptor.interceptSlideVerify()) {
                        setCallback(callback, model, resultCode, errorDesc);
                    } else {
                        // The slide dialog receives the error description and the task, so a later
                        // confirmation re-runs this same cloud task.
                        showSlideVerifyCode(task, errorDesc);
                    }
                } else if (model.needVcsCodeVerify() && isSuningActivity() && isActivityRunning()) {
                    if (null != interceptor && interceptor.interceptImageVerify()) {
                        setCallback(callback, model, resultCode, errorDesc);
                    } else {
                        showImageVerifyCode(task, errorDesc);
                    }
                } else if (model.needSmsVerify() && isSuningActivity() && isActivityRunning()) {
                    if (null != interceptor && interceptor.interceptSMSVerify()) {
                        setCallback(callback, model, resultCode, errorDesc);
                    } else {
                        // The model is passed through so the SMS dialog can mark cloud replies
                        // with its extra flag.
                        showSMSVerifyCode(task, model, errorDesc);
                    }
                } else if (model.needBindVerify() && isSuningActivity() && isActivityRunning()) {
                    if (null != interceptor && interceptor.interceptBindMobile()) {
                        setCallback(callback, model, resultCode, errorDesc);
                    } else {
                        // Bind-mobile only opens a settings page; the task is not re-run from
                        // here.
                        showBindMobileDialog(errorDesc);
                    }
                } else {
                    // Generic failure: the server's result code and error text go to the callback
                    // together with the phone number from the cloud model.
                    if (null != callback) {
                        GetEbuyCouponResult getEbuyCouponResult = new GetEbuyCouponResult();
                        getEbuyCouponResult.setResultCode(resultCode);
                        getEbuyCouponResult.setResultMsg(errorDesc);
                        // The cloud model exposes the phone number through getPhoneNo rather than
                        // getMobileNum.
                        getEbuyCouponResult.setMobileNum(model.getPhoneNo());
                        boolean result1 = callback.result(getEbuyCouponResult);
                        if (result1 || (interceptor != null && interceptor.interceptToast())) {
                            return;
                        }
                        // An empty error text falls back to the default failure string, so the
                        // toast is never blank.
                        SuningToaster.showMessage(mActivity, TextUtils.isEmpty(errorDesc) ? Module.getApplication().getString(R.string.ts_coupon_fail_default) : errorDesc);
                    }
                }
            }
        } else { // 领取失败
            // Transport or parsing failure is reported with code "-1" and the network error
            // message; with a null callback nothing is shown.
            if (null != callback) {
                GetEbuyCouponResult getEbuyCouponResult = new GetEbuyCouponResult();
                getEbuyCouponResult.setResultCode("-1");
                getEbuyCouponResult.setResultMsg(result.getErrorMessage());
                boolean result1 = callback.result(getEbuyCouponResult);
                if (result1 || null != interceptor && interceptor.interceptToast()) {
                    return;
                }
                SuningToaster.showMessage(mActivity, result.getErrorMessage());
            }
        }
    }

    /**
     * 批量免费领券
     */
    public void onGetBatchCouponResult(CouponServiceTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 13901, new Class[]{CouponServiceTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // The task may carry both this GetEbuyCouponCallback and an outer GetCouponCallback. Each
        // is told independently and each decides its own toast, so when neither returns true and
        // no interceptor suppresses toasts, two toasts appear.
        GetEbuyCouponCallback callback = task.getEbuyCouponCallback();
        GetCouponCallback outterCallback = task.getCallback();
        CouponInterceptor interceptor = task.getInterceptor();
        if (result.isSuccess()) {
            BaseModel model = (BaseModel) result.getData();
            // Runs before the success check, so a token-refresh flag in a failure reply is honored
            // as well.
            updateToken(model);
            // Batch replies count "1" as success, while onGetCouponResult counts "0"; branches
            // copied between the two handlers must keep this difference.
            if ("1".equals(model.getIsSuccess())) {
                // Empty server message falls back to the generic receive-success string; the cloud
                // handler uses a different default.
                String msg = !TextUtils.isEmpty(model.getMsg()) ? model.getMsg() : Module.getApplication().getResources().getString(R.string.ts_receive_success_msg);
                if (null != outterCallback) {
                    boolean result1 = outterCallback.success(msg);
                    if (!result1 && (null == interceptor || !interceptor.interceptToast())) {
                        SuningToaster.showMessage(mActivity, msg);
                    }
                }
                if (null != callback) {
                    GetEbuyCouponResult getEbuyCouponResult = new GetEbuyCouponResult();
                    getEbuyCouponResult.setResultCode("0");
                    getEbuyCouponResult.setResultMsg(msg);
                    // Only CouponFreeModel carries a response object; for other BaseModel types
                    // the result has none.
                    if (model instanceof CouponFreeModel) {
                        getEbuyCouponResult.setResponseObject(((CouponFreeModel) model).getResponseObject());
                    }
                    boolean result1 = callback.result(getEbuyCouponResult);
                    if (result1 || null != interceptor && interceptor.interceptToast()) {
                        return;
                    }
                    SuningToaster.showMessage(mActivity, msg);
                }
            } else {
                String errorCode = model.getErrorCode();
                String errorDesc = model.getErrorDesc();
                // Error codes choose the handling: 1001 or 1002 slide, 1003 or 1004 image, 2004 to
                // 2006 SMS, and 2001, 2002 or 13 bind mobile. These four need a running
                // SuningBaseActivity host; without one the code matches no later branch and ends
                // in the generic failure reporting.
                if (("1001".equals(errorCode) || "1002".equals(errorCode)) && isSuningActivity() && isActivityRunning()) {
                    //请求滑动验证码
                    if (null != interceptor && interceptor.interceptSlideVerify()) {
                        setCallback(callback, model, errorCode, errorDesc);
                    } else {
                        showSlideVerifyCode(task, errorDesc);
                    }
                } else if (("1003".equals(errorCode) || "1004".equals(errorCode)) && isSuningActivity() && isActivityRunning()) {
                    //请求图片验证
                    if (null != interceptor && interceptor.interceptImageVerify()) {
                        setCallback(callback, model, errorCode, errorDesc);
                    } else {
                        showImageVerifyCode(task, errorDesc);
                    }
                } else if (("2004".equals(errorCode) || "2005".equals(errorCode) || "2006".equals(errorCode)) && isSuningActivity() && isActivityRunning()) {
                    //短信验证
                    if (null != interceptor && interceptor.interceptSMSVerify()) {
                        setCallback(callback, model, errorCode, errorDesc);
                    } else {
                        showSMSVerifyCode(task, model, errorDesc);
                    }
                } else if (("2001".equals(errorCode) || "2002".equals(errorCode) || "13".equals(errorCode)) && isSuningActivity() && isActivityRunning()) {
                    //绑定手机号
                    if (null != interceptor && interceptor.interceptBindMobile()) {
                        setCallback(callback, model, errorCode, errorDesc);
                    } else {
                        showBindMobileDialog(errorDesc);
                    }
                } else if ("31".equals(errorCode) || ("32".equals(errorCode) && isActivityRunning())) {
                    //超级会员弹框
                    if (null != interceptor && interceptor.interceptSuperMemberDialog()) {
                        setCallback(callback, model, errorCode, errorDesc);
                    } else {
                        // No task is re-run from this dialog, and the callbacks are not told about
                        // this outcome.
                        CouponSuperMemberDialog dialog = new CouponSuperMemberDialog();
                        Bundle bundle = new Bundle();
                        bundle.putBoolean(CouponSuperMemberDialog.SHOW_FORMAL_MEMBER_TIP, "32".equals(errorCode));
                        dialog.setArguments(bundle);
                        dialog.show(mActivity.getFragmentManager());
                    }
                } else if ("1013".equals(errorCode) && isActivityRunning()) { //上行短信验证
                    if (null != interceptor && interceptor.interceptUpSmsVerify()) {
                        setCallback(callback, model, errorCode, errorDesc);
                    } else {
                        CouponVerifyDialog verifyDialog = new CouponVerifyDialog();
                        Bundle bundle = new Bundle();
                        bundle.putString("msg", model.getErrorDesc());
                        bundle.putString("modeClassName", params.getModeClassName());
                        bundle.putString("callerId", params.getCallerId());
                        if (model instanceof CouponFreeModel) {
                            bundle.putString("mobileNum", model.getMobileNum());
                        }
                        verifyDialog.setArguments(bundle);
                        verifyDialog.show(mActivity.getFragmentManager());
                        // The listener is attached after show; its three buttons only send click
                        // statistics and never re-run the task.
                        verifyDialog.setOnDialogClick(new CouponVerifyDialog.OnDialogClick() {
                            @Override
                            public void step1RightClickListener() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13926, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                StatisticsTools.setSPMClick("22", "5", "2200502", null, null);
                            }

                            @Override
                            public void step2LeftClickListener() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13928, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                StatisticsTools.setSPMClick("22", "5", "2200503", null, null);
                            }

                            @Override
                            public void step2RightClickListener() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13927, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                StatisticsTools.setSPMClick("22", "5", "2200501", null, null);
                            }
                        });
                    }
                } else if ("26".equals(errorCode) && isActivityRunning()) {
                    //认证弹框
                    if (null != interceptor && interceptor.interceptEnterpriseMemberVerify()) {
                        setCallback(callback, model, errorCode, errorDesc);
                    } else {
                        showDesignDialog(errorDesc, "sit".equals(SuningUrl.ENVIRONMENT) ? SuningUrl.MY_SUNING_COM + "msi-web/wap/identity_app.do" : SuningUrl.MY_SUNING_COM + "wap/identity_app.do");
                    }
                } else if ("1007".equals(errorCode) || "1008".equals(errorCode)) { //拼图验证
                    if (null != interceptor && interceptor.interceptPuzzleVerify()) {
                        setCallback(callback, model, errorCode, errorDesc);
                    } else if (model instanceof CouponFreeModel) {
                        showPuzzleDialog(task, (CouponFreeModel) model);
                    }
                } else if ("9840".equals(errorCode)) {
                    //建立资产拦截弹框
                    disPlayEstablishDialog(errorDesc, TSCommonUtil.getString(R.string.ts_coupon_coupon_go_to_apply));
                } else if ("9841".equals(errorCode)) {
                    //完善资产
                    disPlayEstablishDialog(errorDesc, TSCommonUtil.getString(R.string.ts_coupon_coupon_go_to_check));
                } else {
                    // Only reached by codes no earlier branch took, including 9840 and 9841, which
                    // never get here. For 2003, a local SMS error string replaces the server text
                    // before it reaches either callback or toast.
                    if ("2003".equals(errorCode)) {
                        errorDesc = Module.getApplication().getString(R.string.ts_coupon_center_sms_error_text_3);
                    }
                    // The outer callback is told the failure first; false from it, with no toast
                    // interception, shows a toast.
                    if (null != outterCallback) {
                        boolean result1 = outterCallback.fail(errorCode, errorDesc);
                        if (!result1 && (null == interceptor || !interceptor.interceptToast())) {
                            SuningToaster.showMessage(mActivity, TextUtils.isEmpty(errorDesc) ? Module.getApplication().getString(R.string.ts_coupon_fail_default) : errorDesc);
                        }
                    }

                    // The inner callback then gets the same code and text plus the model's mobile
                    // number; its own toast decision is separate from the outer one's.
                    if (null != callback) {
                        GetEbuyCouponResult getEbuyCouponResult = new GetEbuyCouponResult();
                        getEbuyCouponResult.setResultCode(errorCode);
                        getEbuyCouponResult.setResultMsg(errorDesc);
                        getEbuyCouponResult.setMobileNum(model.getMobileNum());
                        boolean result1 = callback.result(getEbuyCouponResult);
                        if (result1 || null != interceptor && interceptor.interceptToast()) {
                            return;
                        }
                        SuningToaster.showMessage(mActivity, TextUtils.isEmpty(errorDesc) ? Module.getApplication().getString(R.string.ts_coupon_fail_default) : errorDesc);
                    }
                }
            }
        } else { // 领取失败
            // On transport failure the outer callback is tried first. If it exists and returns
            // false, a toast may show and the inner callback is skipped. If it is absent or
            // returns true, control goes to the inner callback instead; for example, outer
            // returning true still leads to callback.result with code "-1".
            if (null != outterCallback && !outterCallback.fail("-1", result.getErrorMessage())) {
                if (null == interceptor || !interceptor.interceptToast()) {
                    SuningToaster.showMessage(mActivity, result.getErrorMessage());
                }
            } else {
                if (null != callback) {
                    GetEbuyCouponResult getEbuyCouponResult = new GetEbuyCouponResult();
                    getEbuyCouponResult.setResultCode("-1");
                    getEbuyCouponResult.setResultMsg(result.getErrorMessage());
                    boolean result1 = callback.result(getEbuyCouponResult);
                    if (result1 || null != interceptor && interceptor.interceptToast()) {
                        return;
                    }
                    SuningToaster.showMessage(mActivity, result.getErrorMessage());
                }
            }
        }

    }

    /**
     * 单个免费领券、金融类优惠券、领取优惠券形式红包
     */
    public void onGetCouponResult(CouponServiceTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 13902, new Class[]{CouponServiceTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same routing as onGetBatchCouponResult, used for ids 263, 265 and 272; the main
        // difference is that success is "0" here.
        GetEbuyCouponCallback callback = task.getEbuyCouponCallback();
        GetCouponCallback outterCallback = task.getCallback();
        CouponInterceptor interceptor = task.getInterceptor();
        if (result.isSuccess()) {
            BaseModel model = (BaseModel) result.getData();
            // Token refresh precedes the success test here too, so failure replies can trigger it.
            updateToken(model);
            // "0" is success for single free, financial and interest coupons; any other value,
            // including null, goes to error-code routing.
            if ("0".equals(model.getIsSuccess())) {
                String msg = !TextUtils.isEmpty(model.getMsg()) ? model.getMsg() : Module.getApplication().getResources().getString(R.string.ts_receive_success_msg);
                if (null != outterCallback) {
                    boolean result1 = outterCallback.success(msg);
                    if (!result1 && (null == interceptor || !interceptor.interceptToast())) {
                        SuningToaster.showMessage(mActivity, msg);
                    }
                }
                if (null != callback) {
                    GetEbuyCouponResult getEbuyCouponResult = new GetEbuyCouponResult();
                    getEbuyCouponResult.setResultCode("0");
                    getEbuyCouponResult.setResultMsg(msg);
                    if (model instanceof CouponFreeModel) {
                        getEbuyCouponResult.setResponseObject(((CouponFreeModel) model).getResponseObject());
                    }
                    boolean result1 = callback.result(getEbuyCouponResult);
                    if (result1 || null != interceptor && interceptor.interceptToast()) {
                        return;
                    }
                    SuningToaster.showMessage(mActivity, msg);
                }
            } else {
                // Error codes come from getErrorCode, not from the result code the cloud handler
                // reads.
                String errorCode = model.getErrorCode();
                String errorDesc = model.getErrorDesc();
                // Same code table and host checks as the batch handler; a change to one table
                // usually needs the same change in the other.
                if (("1001".equals(errorCode) || "1002".equals(errorCode)) && isSuningActivity() && isActivityRunning()) {
                    //请求滑动验证码
                    if (null != interceptor && interceptor.interceptSlideVerify()) {
                        setCallback(callback, model, errorCode, errorDesc);
                    } else {
                        showSlideVerifyCode(task, errorDesc);
                    }
                } else if (("1003".equals(errorCode) || "1004".equals(errorCode)) && isSuningActivity() && isActivityRunning()) {
                    //请求图片验证
                    if (null != interceptor && interceptor.interceptImageVerify()) {
                        setCallback(callback, model, errorCode, errorDesc);
                    } else {
                        showImageVerifyCode(task, errorDesc);
                    }
                } else if (("2004".equals(errorCode) || "2005".equals(errorCode) || "2006".equals(errorCode)) && isSuningActivity() && isActivityRunning()) {
                    //短信验证
                    if (null != interceptor && interceptor.interceptSMSVerify()) {
                        setCallback(callback, model, errorCode, errorDesc);
                    } else {
                        showSMSVerifyCode(task, model, errorDesc);
                    }
                } else if (("2001".equals(errorCode) || "2002".equals(errorCode) || "13".equals(errorCode)) && isSuningActivity() && isActivityRunning()) {
                    //绑定手机号
                    if (null != interceptor && interceptor.interceptBindMobile()) {
                        setCallback(callback, model, errorCode, errorDesc);
                    } else {
                        showBindMobileDialog(errorDesc);
                    }
                } else if ("31".equals(errorCode) || ("32".equals(errorCode) && isActivityRunning())) {
                    //超级会员弹框
                    if (null != interceptor && interceptor.interceptSuperMemberDialog()) {
                        setCallback(callback, model, errorCode, errorDesc);
                    } else {
                        CouponSuperMemberDialog dialog = new CouponSuperMemberDialog();
                        Bundle bundle = new Bundle();
                        bundle.putBoolean(CouponSuperMemberDialog.SHOW_FORMAL_MEMBER_TIP, "32".equals(errorCode));
                        dialog.setArguments(bundle);
                        dialog.show(mActivity.getFragmentManager());
                    }
                } else if ("1013".equals(errorCode) && isActivityRunning()) { //上行短信验证
                    if (null != interceptor && interceptor.interceptUpSmsVerify()) {
                        setCallback(callback, model, errorCode, errorDesc);
                    } else {
                        // The dialog reads modeClassName and callerId from the shared params
                        // field, so the values come from the most recent request on this instance.
                        CouponVerifyDialog verifyDialog = new CouponVerifyDialog();
                        Bundle bundle = new Bundle();
                        bundle.putString("msg", model.getErrorDesc());
                        bundle.putString("modeClassName", params.getModeClassName());
                        bundle.putString("callerId", params.getCallerId());
                        if (model instanceof CouponFreeModel) {
                            bundle.putString("mobileNum", model.getMobileNum());
                        }
                        verifyDialog.setArguments(bundle);
                        verifyDialog.show(mActivity.getFragmentManager());
                        // As in the batch handler, these clicks only record statistics.
                        verifyDialog.setOnDialogClick(new CouponVerifyDialog.OnDialogClick() {
                            @Override
                            public void step1RightClickListener() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13929, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                StatisticsTools.setSPMClick("22", "5", "2200502", null, null);
                            }

                            @Override
                            public void step2LeftClickListener() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13931, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                StatisticsTools.setSPMClick("22", "5", "2200503", null, null);
                            }

                            @Override
                            public void step2RightClickListener() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13930, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                StatisticsTools.setSPMClick("22", "5", "2200501", null, null);
                            }
                        });
                    }
                } else if ("26".equals(errorCode) && isActivityRunning()) {
                    //认证弹框
                    if (null != interceptor && interceptor.interceptEnterpriseMemberVerify()) {
                        setCallback(callback, model, errorCode, errorDesc);
                    } else {
                        showDesignDialog(errorDesc, "sit".equals(SuningUrl.ENVIRONMENT) ? SuningUrl.MY_SUNING_COM + "msi-web/wap/identity_app.do" : SuningUrl.MY_SUNING_COM + "wap/identity_app.do");
                    }
                } else if ("1007".equals(errorCode) || "1008".equals(errorCode)) { //拼图验证
                    // A non-CouponFreeModel reply with these codes and no claiming interceptor
                    // ends silently here.
                    if (null != interceptor && interceptor.interceptPuzzleVerify()) {
                        setCallback(callback, model, errorCode, errorDesc);
                    } else if (model instanceof CouponFreeModel) {
                        showPuzzleDialog(task, (CouponFreeModel) model);
                    }
                } else if ("9840".equals(errorCode)) {
                    //建立资产拦截弹框
                    disPlayEstablishDialog(errorDesc, TSCommonUtil.getString(R.string.ts_coupon_coupon_go_to_apply));
                } else if ("9841".equals(errorCode)) {
                    //完善资产
                    disPlayEstablishDialog(errorDesc, TSCommonUtil.getString(R.string.ts_coupon_coupon_go_to_check));
                } else {
                    // The replaced 2003 text also becomes the toast text below.
                    if ("2003".equals(errorCode)) {
                        errorDesc = Module.getApplication().getString(R.string.ts_coupon_center_sms_error_text_3);
                    }
                    if (null != outterCallback) {
                        boolean result1 = outterCallback.fail(errorCode, errorDesc);
                        if (!result1 && (null == interceptor || !interceptor.interceptToast())) {
                            SuningToaster.showMessage(mActivity, TextUtils.isEmpty(errorDesc) ? Module.getApplication().getString(R.string.ts_coupon_fail_default) : errorDesc);
                        }
                    }

                    if (null != callback) {
                        GetEbuyCouponResult getEbuyCouponResult = new GetEbuyCouponResult();
                        getEbuyCouponResult.setResultCode(errorCode);
                        getEbuyCouponResult.setResultMsg(errorDesc);
                        getEbuyCouponResult.setMobileNum(model.getMobileNum());
                        boolean result1 = callback.result(getEbuyCouponResult);
                        if (result1 || null != interceptor && interceptor.interceptToast()) {
                            return;
                        }
                        SuningToaster.showMessage(mActivity, TextUtils.isEmpty(errorDesc) ? Module.getApplication().getString(R.string.ts_coupon_fail_default) : errorDesc);
                    }
                }
            }
        } else { // 领取失败
            // Transport failure uses the same outer-first rule as the batch handler.
            if (null != outterCallback && !outterCallback.fail("-1", result.getErrorMessage())) {
                if (null == interceptor || !interceptor.interceptToast()) {
                    SuningToaster.showMessage(mActivity, result.getErrorMessage());
                }
            } else {
                if (null != callback) {
                    GetEbuyCouponResult getEbuyCouponResult = new GetEbuyCouponResult();
                    getEbuyCouponResult.setResultCode("-1");
                    getEbuyCouponResult.setResultMsg(result.getErrorMessage());
                    boolean result1 = callback.result(getEbuyCouponResult);
                    if (result1 || null != interceptor && interceptor.interceptToast()) {
                        return;
                    }
                    SuningToaster.showMessage(mActivity, result.getErrorMessage());
                }
            }
        }
    }

    /**
     * 展示建立资产弹框
     */
    private void disPlayEstablishDialog(String title, String okTxt) {
        if (PatchProxy.proxy(new Object[]{title, okTxt}, this, changeQuickRedirect, false, 13903, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The click listener is paired with okTxt in the last displayDialog slot and opens the
        // asset overview page through CouponCommonUtil; the cancel button gets a null listener.
        View.OnClickListener leftListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13932, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                CouponCommonUtil.toWebViewOrActivity(mActivity, SuningUrl.RXF_SUNING_COM + "epps-cpf/app/accountMgt/assetOverview.do?");
            }
        };
        // Hosts that are not SuningBaseActivity get no dialog and no callback for codes 9840 and
        // 9841.
        if (mActivity instanceof SuningBaseActivity) {
            ((SuningBaseActivity) mActivity).displayDialog(null, title, mActivity.getString(R.string.coupon_center_cancel), null, okTxt, leftListener);
        }
    }

    /**
     * 公共回调
     **/
    private void setCallback(GetEbuyCouponCallback callback, BaseModel model, String errorCode, String errorDesc) {
        if (PatchProxy.proxy(new Object[]{callback, model, errorCode, errorDesc}, this, changeQuickRedirect, false, 13904, new Class[]{GetEbuyCouponCallback.class, BaseModel.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Used when an interceptor claims a verification step: the caller receives the error code
        // and text as the server sent them, plus the mobile number and, for CouponFreeModel, the
        // response object. The callback's boolean is ignored because no toast follows. The
        // callback is dereferenced, so it must be non-null on this path.
        GetEbuyCouponResult getEbuyCouponResult = new GetEbuyCouponResult();
        getEbuyCouponResult.setResultCode(errorCode);
        getEbuyCouponResult.setResultMsg(errorDesc);
        getEbuyCouponResult.setMobileNum(model.getMobileNum());
        if (model instanceof CouponFreeModel) {
            getEbuyCouponResult.setResponseObject(((CouponFreeModel) model).getResponseObject());
        }
        callback.result(getEbuyCouponResult);
    }

    /**
     * 云钻券公共回调
     */
    private void setCallback(GetEbuyCouponCallback callback, CloudJewelModel model, String errorCode, String errorDesc) {
        if (PatchProxy.proxy(new Object[]{callback, model, errorCode, errorDesc}, this, changeQuickRedirect, false, 13905, new Class[]{GetEbuyCouponCallback.class, CloudJewelModel.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Cloud replies carry no response object, and the phone number comes from getPhoneNo.
        GetEbuyCouponResult getEbuyCouponResult = new GetEbuyCouponResult();
        getEbuyCouponResult.setResultCode(errorCode);
        getEbuyCouponResult.setResultMsg(errorDesc);
        getEbuyCouponResult.setMobileNum(model.getPhoneNo());
        callback.result(getEbuyCouponResult);
    }

    /**
     * Calls DeviceFpManager.updateToken only when a CouponFreeModel reply's getDfpTokenFlag
     * returns "1"; other model types, a null flag and any other value do nothing.
     */
    public void updateToken(BaseModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 13906, new Class[]{BaseModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (model instanceof CouponFreeModel) {
            if ("1".equals(((CouponFreeModel) model).getDfpTokenFlag())) {
                DeviceFpManager.updateToken();
            }
        }
    }

    private void showPuzzleDialog(CouponServiceTask task, CouponFreeModel model) {
        if (PatchProxy.proxy(new Object[]{task, model}, this, changeQuickRedirect, false, 13907, new Class[]{CouponServiceTask.class, CouponFreeModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // A non-empty ticket in this reply replaces the stored one; an empty one keeps the
        // previous ticket. If no reply has ever carried a ticket, no captcha is shown.
        String iarTicket = model.getIarTicket();
        if (!TextUtils.isEmpty(iarTicket)) {
            ticket = iarTicket;
        }
        if (!TextUtils.isEmpty(ticket)) {
            String snEnv = SuningUrl.ENVIRONMENT;
            // The environment name "prexg" is handed to the captcha SDK as "xgpre"; every other
            // name passes through unchanged.
            if ("prexg".equals(SuningUrl.ENVIRONMENT)) {
                snEnv = "xgpre";
            }
            // The shared SnCaptchaApp instance is re-initialised with the current Activity and
            // ticket before each listener is set.
            SnCaptchaApp.getInstance().init(mActivity, ticket, 0, 0, snEnv);
            // Replaces any listener left by an earlier puzzle, since the SDK instance is shared.
            SnCaptchaApp.getInstance().setSnListener(new SnCaptchaApp.SnListener() {
                @Override
                public void snGetDialogResult(String sliderToken) {
                    if (PatchProxy.proxy(new Object[]{sliderToken}, this, changeQuickRedirect, false, 13933, new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The returned token is put on the same task and the task re-runs, so the
                    // reply returns through onResult to the same callbacks. The other listener
                    // events are ignored.
                    task.setSliderToken(sliderToken);
                    executeNetTask(task);
                }

                @Override
                public void snDialogSuccess() {
                }

                @Override
                public void snDialogReady() {
                }

                @Override
                public void snDialogOnError() {
                }

                @Override
                public void snDialogClose() {
                }

                @Override
                public void snCancelDialog() {

                }
            });
        }
    }

    private void showDesignDialog(String title, final String url) {
        if (PatchProxy.proxy(new Object[]{title, url}, this, changeQuickRedirect, false, 13908, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The authentication button opens the given URL; the cancel button has no listener.
        View.OnClickListener rightListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13934, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                CouponCommonUtil.toWebView(mActivity, url);
            }
        };
        // Like the establish dialog, this is shown only for SuningBaseActivity hosts.
        if (mActivity instanceof SuningBaseActivity) {
            ((SuningBaseActivity) mActivity).displayDialog(null, title, TSCommonUtil.getString(R.string.coupon_center_cancel), null, TSCommonUtil.getString(R.string.coupon_center_authentication), rightListener);
        }
    }

    /**
     * The errorCode parameter carries the text that callers pass as errorDesc and is handed to
     * CouponSliderDialog. A finishing or absent Activity opens nothing, and the task is then left
     * without a re-run.
     */
    public void showSlideVerifyCode(CouponServiceTask task, String errorCode) {
        if (PatchProxy.proxy(new Object[]{task, errorCode}, this, changeQuickRedirect, false, 13909, new Class[]{CouponServiceTask.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != mActivity && !mActivity.isFinishing()) {
            // A still-visible earlier slider is closed, and its pending dismiss thread is
            // interrupted so it cannot close the dialog created below.
            if (sliderDialog != null && sliderDialog.isShowing()) {
                sliderDialog.dismiss();
                if (null != td) {
                    td.interrupt();
                }
            }

            // The drag listener stores the slider token on the task, and the confirm listener
            // re-runs that task; both listeners share the same task object.
            sliderDialog = new CouponSliderDialog(mActivity, errorCode, new WXSliderDialogFinishDragListener(task), new WXSliderDialogConfirmClickListener(task));
            sliderDialog.show();
        }
    }

    public void showImageVerifyCode(CouponServiceTask task, String errorDesc) {
        if (PatchProxy.proxy(new Object[]{task, errorDesc}, this, changeQuickRedirect, false, 13910, new Class[]{CouponServiceTask.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != mActivity && !mActivity.isFinishing()) {
            // When the user submits, vcsUrl and vfyUrl go onto the task and the task re-runs;
            // captchaCode and vcsKey are not passed on.
            ImageCodeDialog icDialog = new ImageCodeDialog(mActivity, new ImageCodeDialog.OnVfyCodeViewListener() {
                @Override
                public void OnCodeViewListener(String captchaCode, String vfyUrl, String vcsUrl, String vcsKey) {
                    if (PatchProxy.proxy(new Object[]{captchaCode, vfyUrl, vcsUrl, vcsKey}, this, changeQuickRedirect, false, 13935, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    task.setVcsCode(vcsUrl, vfyUrl);
                    executeNetTask(task);
                }
            });
            icDialog.showDialog(errorDesc);
        }
    }

    public void showBindMobileDialog(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 13911, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // This method checks the host itself, so the cast below is reached only while the Activity
        // is running.
        if (isActivityRunning()) {
            // The cancel button only closes the dialog; nothing is reported to callbacks.
            View.OnClickListener cancelListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            };
            View.OnClickListener okListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13936, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Opens the mobile check page with optAfterAuth=close; the coupon task is not
                    // re-run afterwards.
                    CouponCommonUtil.toWebView(mActivity, SuningUrl.AQ_SUNING_COM + "asc/wap/mobile/check_1.do?optAfterAuth=close");
                }
            };
            ((SuningBaseActivity) mActivity).displayDialog(null, text, mActivity.getString(R.string.ts_coupon_center_cancel), cancelListener, mActivity.getString(R.string.ts_coupon_setting), okListener);
        }
    }

    /**
     * The errorCode parameter receives the text the three-argument overload passes as errorDesc;
     * it is stored under the "errorMsg" key.
     */
    public void showSMSVerifyCode(CouponServiceTask task, BaseModel model, String errorCode, String mobileNum) {
        if (PatchProxy.proxy(new Object[]{task, model, errorCode, mobileNum}, this, changeQuickRedirect, false, 13912, new Class[]{CouponServiceTask.class, BaseModel.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != mActivity && !mActivity.isFinishing()) {
            CustomCouponCenterSMSDialog smsDialog = new CustomCouponCenterSMSDialog();
            Bundle bundle = new Bundle();
            bundle.putString("phoneNum", mobileNum);
            bundle.putString("errorMsg", errorCode);
            bundle.putString("modeClassName", params.getModeClassName());
            bundle.putString("callerId", params.getCallerId());
            // Cloud replies add the isYZDH flag; other models leave it unset.
            if (model instanceof CloudJewelModel) {
                bundle.putBoolean("isYZDH", true);
            }
            smsDialog.setDialogConfirmClickListener(new CustomCouponCenterSMSDialog.OnDialogConfirmListener() {
                @Override
                public void onConfirmClick(String smsCode) {
                    if (PatchProxy.proxy(new Object[]{smsCode}, this, changeQuickRedirect, false, 13924, new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    try {
                        // The entered code is URL-encoded before it is stored on the task, then
                        // the same task re-runs. UTF-8 support is required on every Java platform,
                        // so the catch exists only to satisfy the checked exception.
                        String encode = URLEncoder.encode(smsCode, "UTF-8");
                        task.setSmsCode(encode);
                        executeNetTask(task);
                    } catch (UnsupportedEncodingException e) {
                        SuningLog.e("CustomCouponCenterSMSDialog", e.getMessage());
                    }
                }
            });
            smsDialog.setArguments(bundle);
            smsDialog.show(mActivity.getFragmentManager());
        }
    }


    /**
     * Finds a phone number for the SMS dialog: CouponFreeModel and the base model use
     * getMobileNum, while CloudJewelModel uses getPhoneNo.
     */
    public void showSMSVerifyCode(final CouponServiceTask task, final BaseModel model, final String errorDesc) {
        if (PatchProxy.proxy(new Object[]{task, model, errorDesc}, this, changeQuickRedirect, false, 13913, new Class[]{CouponServiceTask.class, BaseModel.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        String mobileNum;
        if (model instanceof CouponFreeModel) {
            mobileNum = ((CouponFreeModel) model).getMobileNum();
        } else if (model instanceof CloudJewelModel) {
            mobileNum = ((CloudJewelModel) model).getPhoneNo();
        } else {
            mobileNum = model.getMobileNum();
        }
        // With no number in the reply, the user profile is queried and the dialog opens only on
        // success. A missing user service or a failed query opens no dialog and reports nothing to
        // callbacks.
        if (TextUtils.isEmpty(mobileNum)) {
            UserService userService = Module.getUserService();
            if (userService != null) {
                userService.queryUserInfo(false, new UserService.QueryUserInfoCallback() {
                    @Override
                    public void onQuerySuccess(UserInfo userInfo) {
                        if (PatchProxy.proxy(new Object[]{userInfo}, this, changeQuickRedirect, false, 13925, new Class[]{UserInfo.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The dialog opens from the query callback, after this method has
                        // returned.
                        showSMSVerifyCode(task, model, errorDesc, userInfo.mobileNum);
                    }

                    @Override
                    public void onQueryFail(int errorCode, String errorMsg) {
                    }
                });
            }
        } else {
            showSMSVerifyCode(task, model, errorDesc, mobileNum);
        }
    }

    /**
     * Runs a task on behalf of this service. Only a SuningBaseActivity host is checked for
     * network; when offline it shows the network toast and drops the task, so no result and no
     * callback follow.
     */
    private void executeNetTask(SuningNetTask task) {
        if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 13914, new Class[]{SuningNetTask.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isSuningActivity() && !((SuningBaseActivity) mActivity).isNetworkAvailable()) {
            ((SuningBaseActivity) mActivity).showNetworkErrorToast();
            return;
        }
        if (task != null) {
            // Registering this instance is what brings the reply back to onResult.
            task.setOnResultListener(this);
            if (isSuningActivity()) {
                // The lifecycle callbacks cast mActivity to SuningBaseActivity, so they are
                // attached only for such hosts; other hosts get no loading view.
                task.setLifecycleCallbacks(mTaskLifecycleCallbacks);
            }
            // Statistics for CartBaseTask read the params field, which is why every builder stores
            // params before calling here.
            if (task instanceof CartBaseTask) {
                ((CartBaseTask) task).setModuleClass(TSStatisticTool.ModuleTypeEnum.COUPON, params.getModeClassName(), "cpf-api-20001", "");
            }
            task.execute();
        }
    }

    /**
     * Drives the host's loading view from the task's loading type: onStart shows it unless the
     * type is 0, and onFinished hides it unless the type is 2. For example, type 1 is shown and
     * then hidden; type 0 is never shown, yet onFinished still calls hide; type 2 is shown and
     * stays up after the task finishes.
     */
    private SuningNetTask.LifecycleCallbacks mTaskLifecycleCallbacks = new SuningNetTask.LifecycleCallbacks() {

        @Override
        public <T> void onStart(SuningNetTask<T> task) {
            if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 13921, new Class[]{SuningNetTask.class}, Void.TYPE).isSupported) {
                return;
            }
            // The task decides whether the loading view can be cancelled.
            if (task.getLoadingType() != 0) {
                ((SuningBaseActivity) mActivity).showLoadingView(task.isLoadingCancelable());
            }
        }

        // Cancellation always hides the loading view, whatever the loading type.
        @Override
        public <T> void onCanceled(SuningNetTask<T> task) {
            if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 13922, new Class[]{SuningNetTask.class}, Void.TYPE).isSupported) {
                return;
            }
            ((SuningBaseActivity) mActivity).hideLoadingView();
        }

        @Override
        public <T> void onFinished(SuningNetTask<T> task) {
            if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 13923, new Class[]{SuningNetTask.class}, Void.TYPE).isSupported) {
                return;
            }
            if (task.getLoadingType() != 2) {
                ((SuningBaseActivity) mActivity).hideLoadingView();
            }
        }

    };


    /**
     * True only when an Activity is set and not finishing, and, on API 17 or later where
     * Activity.isDestroyed exists, not destroyed. Older platform versions skip the destroyed
     * check.
     */
    public boolean isActivityRunning() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13915, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (mActivity == null || mActivity.isFinishing()) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && mActivity.isDestroyed()) {
            return false;
        }
        return true;
    }

    /**
     * The host type check gates the casts to SuningBaseActivity; a null host gives false.
     */
    public boolean isSuningActivity() {
        return this.mActivity instanceof SuningBaseActivity;
    }

    /**
     * Binds the caller's Activity, then builds and runs the type-matched task with loading type 1
     * and no interceptor.
     */
    @Override
    public void getEbuyCoupon(Activity activity, GetEbuyCouponParams params, GetEbuyCouponCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, params, callback}, this, changeQuickRedirect, false, 13916, new Class[]{Activity.class, GetEbuyCouponParams.class, GetEbuyCouponCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mActivity = activity;
        getCoupon(params, callback);
    }

    /**
     * Same as the three-argument call, but the loading type comes from the caller.
     */
    @Override
    public void getEbuyCoupon(Activity activity, GetEbuyCouponParams params, int type, GetEbuyCouponCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, params, new Integer(type), callback}, this, changeQuickRedirect, false, 13917, new Class[]{Activity.class, GetEbuyCouponParams.class, Integer.TYPE, GetEbuyCouponCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mActivity = activity;
        getCoupon(params, callback, type);
    }

    /**
     * Adds an interceptor that can take over toasts and verification steps.
     */
    @Override
    public void getEbuyCoupon(Activity activity, GetEbuyCouponParams params, GetEbuyCouponCallback callback, CouponInterceptor interceptor) {
        if (PatchProxy.proxy(new Object[]{activity, params, callback, interceptor}, this, changeQuickRedirect, false, 13918, new Class[]{Activity.class, GetEbuyCouponParams.class, GetEbuyCouponCallback.class, CouponInterceptor.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mActivity = activity;
        getCoupon(params, callback, interceptor);
    }

    /**
     * Caller-chosen loading type plus an interceptor.
     */
    @Override
    public void getEbuyCoupon(Activity activity, GetEbuyCouponParams params, int type, GetEbuyCouponCallback callback, CouponInterceptor interceptor) {
        if (PatchProxy.proxy(new Object[]{activity, params, new Integer(type), callback, interceptor}, this, changeQuickRedirect, false, 13919, new Class[]{Activity.class, GetEbuyCouponParams.class, Integer.TYPE, GetEbuyCouponCallback.class, CouponInterceptor.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mActivity = activity;
        getCoupon(params, callback, type, interceptor);
    }

    /**
     * Batch entry point; note that the private method takes the interceptor before the callback.
     */
    @Override
    public void getBatchCoupon(Activity activity, GetEbuyCouponParams params, GetEbuyCouponCallback callback, CouponInterceptor interceptor) {
        if (PatchProxy.proxy(new Object[]{activity, params, callback, interceptor}, this, changeQuickRedirect, false, 13920, new Class[]{Activity.class, GetEbuyCouponParams.class, GetEbuyCouponCallback.class, CouponInterceptor.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mActivity = activity;
        getBatchCoupon(params, interceptor, callback);
    }

    /**
     * Confirm handler for the slider dialog. It re-runs the task that holds the token stored by
     * the drag listener, then schedules the dialog's dismissal.
     */
    public class WXSliderDialogConfirmClickListener implements CouponSliderDialog.OnOKSliderListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        public CouponServiceTask task;

        WXSliderDialogConfirmClickListener(CouponServiceTask task) {
            this.task = task;
        }

        /**
         * The token argument is not used; the token set earlier by
         * WXSliderDialogFinishDragListener is what goes out with the task.
         */
        @Override
        public boolean onOk(String token) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{token}, this, changeQuickRedirect, false, 13937, new Class[]{String.class}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
            executeNetTask(task);
            // Dismisses the slider 500 ms after confirming unless the thread is interrupted first,
            // which happens when showSlideVerifyCode replaces the dialog; an interrupted sleep
            // logs and returns without dismissing.
            td = new Thread() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13938, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    try {
                        Thread.sleep(500L);
                    } catch (Exception e) {
                        SuningLog.e("CouponService" + e.toString());
                        return;
                    }
                    if (null != sliderDialog && sliderDialog.isShowing()) {
                        sliderDialog.dismiss();
                    }
                }
            };
            // The thread is kept in td so the next showSlideVerifyCode can interrupt it.
            td.start();
            // Always returns false after starting the request.
            return false;
        }
    }

    /**
     * Drag-finished handler for the slider. It only stores the token on the task; the request runs
     * later, when the confirm listener fires.
     */
    public class WXSliderDialogFinishDragListener implements SlidingButtonLayout.OnFinshDragListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        public CouponServiceTask task;

        WXSliderDialogFinishDragListener(CouponServiceTask task) {
            this.task = task;
        }

        @Override
        public void onFinshDragDone(String tokenStr) {
            if (PatchProxy.proxy(new Object[]{tokenStr}, this, changeQuickRedirect, false, 13939, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            // Any exception while storing the token is logged under TAG and ignored, so the
            // confirm step then re-runs the task with whatever token it already held.
            try {
                task.setSliderToken(tokenStr);
            } catch (Exception e) {
                SuningLog.e(TAG, e.getMessage());
            }
        }
    }

}
