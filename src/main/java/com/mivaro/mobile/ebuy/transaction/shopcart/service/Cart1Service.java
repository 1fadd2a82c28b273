/*
 * Submits quick-buy requests for one or more products and turns each server reply into a success
 * callback, an error message, or a verification step that retries the purchase. buy and buyV3
 * build a QuickBuyTask, tag it with whether V3 handling applies, run it, and store its callback in
 * buyTaskMap; buyV2 reaches the same path through buy. onResult then sends each finished task to
 * onBuyResultV2 or onBuyResultV3 according to that tag. While the map holds any entry, new
 * submissions are dropped, so only one purchase that carries a callback is in flight at a time.
 * Image, slider and jigsaw dialogs rewrite the saved request JSON with updateData and resubmit it
 * through buy with the original callback. The remaining service methods keep a cart item count,
 * open the cart page, or do nothing.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart.service;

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
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.common.TransactionApplication;
import com.mivaro.mobile.ebuy.transaction.common.TransactionIntent;
import com.mivaro.mobile.ebuy.transaction.common.dialog.TSCustomDialog;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSStringUtil;
import com.mivaro.mobile.ebuy.transaction.common.view.ImageCodeDialog;
import com.mivaro.mobile.ebuy.transaction.service.view.TSSliderDialog;
import com.mivaro.mobile.ebuy.transaction.shopcart.R;
import com.mivaro.mobile.ebuy.transaction.shopcart.address.EnvironmentHelper;
import com.mivaro.mobile.ebuy.transaction.shopcart.address.SpmClickTracker;
import com.mivaro.mobile.ebuy.transaction.shopcart.quickbuy.QuickBuyTask;
import com.mivaro.mobile.ebuy.transaction.shopcart.response.CartResponse;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.statistics.custom.CustomLogManager;
import com.mivaro.service.ebuy.service.transaction.TransactionServiceImpl;
import com.mivaro.service.ebuy.service.transaction.modle.AddCartCallback;
import com.mivaro.service.ebuy.service.transaction.modle.ErrorInfo;
import com.mivaro.service.ebuy.service.transaction.modle.MergeCallback;
import com.mivaro.service.ebuy.service.transaction.modle.ProductParam;
import com.mivaro.service.ebuy.service.transaction.modle.QuickBuyCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * item立即购买实现
 */
public class Cart1Service extends TransactionServiceImpl implements SuningNetTask.OnResultListener {
    public static ChangeQuickRedirect changeQuickRedirect;                    // Robust 热修复补丁入口

    /**
     * 任务ID
     */
    private static final int TASK_BUY = 5;

    /**
     * 记录任务和回调的映射关系
     */
    private Map<SuningJsonTask, QuickBuyCallback> buyTaskMap = new HashMap<>();

    /**
     * 商品总数量
     */
    private int productTotalNum;

    /**
     * Every task this service starts names this object as its listener. A canceled task returns
     * here before any callback runs or the loading view is hidden. Only tasks whose id is TASK_BUY
     * are handled.
     */
    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 14233, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        if (task.isCanceled()) {
            return;
        }
        if (task.getId() == TASK_BUY) {
            // Result handling runs first, so the callback and any dialog come before the
            // statistics collection below.
            onBuyResult((QuickBuyTask) task, result);
            // 数字埋点
            String param = "";
            TransactionApplication.getTsModule();
            // Reports the finished task to the custom log manager under the quick-cart label
            // string.
            CustomLogManager.get(Module.getApplication()).collect(task, TSStringUtil.getString(R.string.cp_cart_quick), param);
        }
    }

    /**
     * buyV3 sets the tag to true and buy sets it to false, so the unboxing cast relies on every
     * QuickBuyTask being started by one of those two methods.
     */
    private <T> void onBuyResult(QuickBuyTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 14234, new Class[]{QuickBuyTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        if ((boolean) task.getTag()) {
            onBuyResultV3(task, result);
        } else {
            onBuyResultV2(task, result);
        }
    }

    /**
     * V2 handling shows any error UI first and only then tells the callback about a failure. The
     * callback's boolean return value is ignored on this path.
     */
    private <T> void onBuyResultV2(QuickBuyTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 14235, new Class[]{QuickBuyTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        Activity activity = task.getActivity();
        // The outer check is the network result. The inner check is the parsed CartResponse's own
        // success flag.
        if (result.isSuccess()) {
            CartResponse response = (CartResponse) result.getData();
            if (response.isSuccess()) {
                // 调用成功，通知业务层
                QuickBuyCallback callback = buyTaskMap.remove(task);
                if (null != callback) {
                    callback.result(true, response.cart2No, null);
                }
            } else {
                // This may be null; that case falls to the generic system error toast below.
                ErrorInfo errorInfo = response.getFirstErrorInfo();
                // UI is shown only while the page is alive and is a base activity. The callback
                // below is notified either way. The first matching branch wins, so the safe-DPS
                // check takes precedence over any error info.
                if (isActivityRunning(activity) && activity instanceof SuningBaseActivity) {
                    if (response.isSafeDps()) {
                        displayCloudCartRestoreDialog(task.getShopAndCommodityCodes(), activity);
                    } else if (errorInfo == null) {
                        SuningToaster.showMessage(activity, R.string.system_not_normal);
                    } else if (errorInfo.needImageCode()) {
                        // The verification dialogs read the callback with get while it is still in
                        // the map. The removal just below happens before the user answers, so the
                        // retry sent through buy is not blocked by this task.
                        displayImageDialog(task, errorInfo);
                    } else if (errorInfo.needSlideValid()) {
                        displaySliderDialog(task, errorInfo);
                    } else if (errorInfo.needJigsawValid()) {
                        displayJigsawDialog(task, errorInfo);
                    } else if (errorInfo.needSCode()) {
                        displaySCodeDialog((SuningBaseActivity) activity, errorInfo.errorMessage);
                    } else if (errorInfo.needMobileCheck()) {
                        TransactionIntent.toMobileCheck(activity);
                    } else if (isServeItemErr(errorInfo.errorCode)) {
                        // 售后服务卡
                        ((SuningBaseActivity) activity).displayDialog(TSStringUtil.getString(R.string.cart1_err_serve_text),
                                errorInfo.errorMessage, null, null, TSStringUtil.getString(R.string.cart_settle_i_know), null);
                    } else {
                        SuningToaster.showMessage(activity, errorInfo.errorMessage);
                    }
                }
                // The callback receives an empty cart2No together with the error info, which may
                // be null.
                QuickBuyCallback callback = buyTaskMap.remove(task);
                if (null != callback) {
                    callback.result(false, "", errorInfo);
                }
            }
        } else {
            // On transport failure the toast uses the application context, so it does not depend
            // on the page still running. No error info is passed to the callback in this case.
            String msgError = result.getErrorMessage();
            if (!TextUtils.isEmpty(msgError)) {
                TransactionApplication.getTsModule();
                SuningToaster.showMessage(Module.getApplication(), msgError);
            } else {
                TransactionApplication.getTsModule();
                SuningToaster.showMessage(Module.getApplication(), R.string.system_not_normal);
            }
            QuickBuyCallback callback = buyTaskMap.remove(task);
            if (null != callback) {
                callback.result(false, "", null);
            }
        }
        // Reached on every branch, so the spinner started in buy or buyV3 is always hidden. It
        // does nothing when the activity is not a base activity.
        hideLoadingView(activity);
    }

    /**
     * V3 handling asks the callback first. Its boolean reply (isHandle) suppresses only the two
     * generic toasts, the null-error case and the final fallback. Dialogs and page jumps still
     * appear.
     */
    private <T> void onBuyResultV3(QuickBuyTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 14236, new Class[]{QuickBuyTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        Activity activity = task.getActivity();
        if (result.isSuccess()) {
            CartResponse response = (CartResponse) result.getData();
            if (response.isSuccess()) {
                // 调用成功，通知业务层
                QuickBuyCallback callback = buyTaskMap.remove(task);
                if (null != callback) {
                    callback.result(true, response.cart2No, null);
                }
            } else {
                ErrorInfo errorInfo = response.getFirstErrorInfo();
                boolean isHandle = false;
                // get rather than remove keeps the entry, so the verification dialogs below can
                // still read the same callback from the map.
                QuickBuyCallback callback = buyTaskMap.get(task);
                if (null != callback) {
                    // The callback hears about the failure even when a verification dialog
                    // follows. If the user completes the check, the retry through buy reports to
                    // the same callback a second time.
                    isHandle = callback.result(false, "", errorInfo);
                }
                if (isActivityRunning(activity) && activity instanceof SuningBaseActivity) {
                    if (response.isSafeDps()) {
                        displayCloudCartRestoreDialog(task.getShopAndCommodityCodes(), activity);
                    } else if (errorInfo == null) {
                        if (!isHandle) {
                            SuningToaster.showMessage(activity, R.string.system_not_normal);
                        }
                    } else if (errorInfo.needImageCode()) {
                        displayImageDialog(task, errorInfo);
                    } else if (errorInfo.needSlideValid()) {
                        displaySliderDialog(task, errorInfo);
                    } else if (errorInfo.needJigsawValid()) {
                        displayJigsawDialog(task, errorInfo);
                    } else if (errorInfo.needSCode()) {
                        displaySCodeDialog((SuningBaseActivity) activity, errorInfo.errorMessage);
                    } else if (errorInfo.needMobileCheck()) {
                        TransactionIntent.toMobileCheck(activity);
                    } else if (isServeItemErr(errorInfo.errorCode)) {
                        // 售后服务卡
                        ((SuningBaseActivity) activity).displayDialog(TSStringUtil.getString(R.string.cart1_err_serve_text),
                                errorInfo.errorMessage, null, null, TSStringUtil.getString(R.string.cart_settle_i_know), null);
                    } else if (!isHandle) {
                        SuningToaster.showMessage(activity, errorInfo.errorMessage);
                    }
                }
                // The entry is removed only after the dialogs have captured the callback. This
                // clears the in-flight guard for the retry.
                buyTaskMap.remove(task);
            }
        } else {
            String msgError = result.getErrorMessage();
            if (!TextUtils.isEmpty(msgError)) {
                TransactionApplication.getTsModule();
                SuningToaster.showMessage(Module.getApplication(), msgError);
            } else {
                TransactionApplication.getTsModule();
                SuningToaster.showMessage(Module.getApplication(), R.string.system_not_normal);
            }
            QuickBuyCallback callback = buyTaskMap.remove(task);
            if (null != callback) {
                callback.result(false, "", null);
            }
        }
        hideLoadingView(activity);
    }

    /**
     * 是否售后服务卡
     *
     * @param errorCode 错误码
     * @return true，售后服务卡，false非售后服务卡
     */
    private boolean isServeItemErr(String errorCode) {
        // Decides which error codes get the after-sales card dialog in both result paths. A null
        // errorCode yields false because equals is called on the literals.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{errorCode}, this, changeQuickRedirect, false, 14237, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return "".equals(errorCode) || "".equals(errorCode)
                || "".equals(errorCode) || "".equals(errorCode);
    }

    /**
     * 云购物车回退弹出框
     *
     * @param shopAndCommodityCodes 门店与商品码
     * @param activity              当前页面
     */
    private void displayCloudCartRestoreDialog(final List<String> shopAndCommodityCodes,
                                               final Activity activity) {

        // Shows a two-button dialog when the response is flagged safe-DPS. The left button only
        // records the click. The right button records it and also routes to another page, passing
        // the product codes.
        if (PatchProxy.proxy(new Object[]{shopAndCommodityCodes, activity}, this, changeQuickRedirect, false, 14238, new Class[]{List.class, Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        TSCustomDialog failDialog = new TSCustomDialog(activity, TSStringUtil.getString(R.string.cart_restore_dialog_title),
                TSStringUtil.getString(R.string.cart_restore_dialog_message), TSStringUtil.getString(R.string.cart_restore_dialog_left),
                TSStringUtil.getString(R.string.cart_restore_dialog_right), new TSCustomDialog.OnDialogClickListener() {

            @Override
            public void onBtnClick(boolean isLeft) {
                if (PatchProxy.proxy(new Object[]{new Byte(isLeft ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14255, new Class[]{boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (isLeft) {
                    // 统计点击事件
                    String shopCode = "";
                    StatisticsTools.setClickEvent(shopCode);
                    SpmClickTracker.recordSpmClick(shopCode);
                } else {
                    // 统计点击事件
                    String shopCode = "";
                    StatisticsTools.setClickEvent(shopCode);
                    SpmClickTracker.recordSpmClick(shopCode);
                    Bundle bundle = new Bundle();
                    // The codes are passed only when the list has exactly two entries: index 0 is
                    // the shop code and index 1 is the commodity code. Any other size, or null,
                    // routes with an empty bundle.
                    if (null != shopAndCommodityCodes && shopAndCommodityCodes.size() == 2) {
                        bundle.putString("key_cart_restore_shop_code", shopAndCommodityCodes.get(0));
                        bundle.putString("key_cart_restore_commdy_code", shopAndCommodityCodes.get(1));
                    }
                    BaseModule.pageRouter(activity, 0, 273002, bundle);
                }
            }
        }, true);
        failDialog.show();
    }

    /**
     * 图形验证码
     */
    private void displayImageDialog(final QuickBuyTask task, final ErrorInfo errorInfo) {
        // Handles the image-code case. The original request JSON and the callback are captured
        // now, so the retry resends the same products after the code is filled in.
        if (PatchProxy.proxy(new Object[]{task, errorInfo}, this, changeQuickRedirect, false, 14239, new Class[]{QuickBuyTask.class, ErrorInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        final String requestData = task.getRequestData();
        final QuickBuyCallback callback = buyTaskMap.get(task);
        ImageCodeDialog imageCodeDialog = new ImageCodeDialog(task.getActivity(), new ImageCodeDialog.OnVfyCodeViewListener() {
            @Override
            public void OnCodeViewListener(String value, String imgVfyUUID,
                                           String imgVfyCodeValue, String sceneId) {
                if (PatchProxy.proxy(new Object[]{value, imgVfyUUID, imgVfyCodeValue, sceneId}, this, changeQuickRedirect, false, 14256, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Unlike the other dialogs, this one supplies both a uuid and a scene id. Type "1"
                // makes updateData write the uuid; if the uuid is empty, the request is resent
                // unchanged.
                String newRequestData = updateData(requestData, imgVfyUUID, imgVfyCodeValue, sceneId, "1");
                // Retries always go through buy, which tags the task false, so a retry is handled
                // by the V2 path even when the first attempt used buyV3.
                buy(task.getActivity(), newRequestData, callback);
            }
        });
        imageCodeDialog.showDialog(errorInfo.sceneId, errorInfo.getImageCodePrompt());
    }

    /**
     * 三选一滑动验证
     */
    private void displaySliderDialog(final QuickBuyTask task, final ErrorInfo errorInfo) {
        // Handles the slider case. The dialog shows the server's error message, and the scene id
        // comes from the error info rather than from the dialog.
        if (PatchProxy.proxy(new Object[]{task, errorInfo}, this, changeQuickRedirect, false, 14240, new Class[]{QuickBuyTask.class, ErrorInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        final String requestData = task.getRequestData();
        final QuickBuyCallback callback = buyTaskMap.get(task);
        TSSliderDialog sliderDialog = new TSSliderDialog(task.getActivity(), errorInfo.errorMessage, null, new TSSliderDialog.OnOKSliderListener() {
            @Override
            public boolean onOk(String value) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 14257, new Class[]{String.class}, Boolean.TYPE);
                if (proxyResult.isSupported) {
                    return (Boolean) proxyResult.result;
                }
                // An empty value from the slider sends no retry and leaves the callback without a
                // further result.
                if (!TextUtils.isEmpty(value)) {
                    String newRequestData = updateData(requestData, "", value, errorInfo.sceneId, "2");
                    buy(task.getActivity(), newRequestData, callback);
                }
                // Returns false whatever the input.
                return false;
            }
        });
        sliderDialog.show();
    }

    /**
     * 三选一拼图校验
     */
    private void displayJigsawDialog(final QuickBuyTask task, final ErrorInfo errorInfo) {
        // Handles the jigsaw case. The shared captcha instance is initialized with the error's
        // ticket and the current environment code, and then this listener is installed on it.
        if (PatchProxy.proxy(new Object[]{task, errorInfo}, this, changeQuickRedirect, false, 14241, new Class[]{QuickBuyTask.class, ErrorInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        final String requestData = task.getRequestData();
        final QuickBuyCallback callback = buyTaskMap.get(task);
        SnCaptchaApp.getInstance().init(task.getActivity(),
                errorInfo.ticket, 0, 0, EnvironmentHelper.getEnvironmentCode());
        SnCaptchaApp.getInstance().setSnListener(new SnCaptchaApp.SnListener() {
            // Only snGetDialogResult acts. The ready, success, close, cancel and error events are
            // ignored, so closing the captcha sends no retry and gives no callback result.
            @Override
            public void snDialogReady() {

            }

            @Override
            public void snDialogSuccess() {

            }

            @Override
            public void snDialogClose() {

            }

            @Override
            public void snCancelDialog() {

            }

            @Override
            public void snDialogOnError() {

            }

            @Override
            public void snGetDialogResult(String value) {
                if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 14258, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (!TextUtils.isEmpty(value)) {
                    // Type "3" rewrites cartHeadInfo in the same way as the slider, but records
                    // dareType "3".
                    String newRequestData = updateData(requestData, "", value, errorInfo.sceneId, "3");
                    buy(task.getActivity(), newRequestData, callback);
                }
            }
        });
    }

    /**
     * 更新图形验证码等信息
     *
     * @param requestData       购买请求的数据
     * @param imgVfyUUID        验证码标识
     * @param imgVfyCodeValue   验证值
     * @param sceneId           场景ID
     * @param otpType           dareType:1、图形验证码；2、三选一滑动验证;3拼图校验
     * @return 更新后的请求数据，失败时返回原数据
     */
    private String updateData(String requestData, String imgVfyUUID, String imgVfyCodeValue, String sceneId, String otpType) {
        // Rewrites only the cartHeadInfo object inside the request JSON. Any other otpType, or
        // type "1" with an empty uuid, returns requestData unchanged.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{requestData, imgVfyUUID, imgVfyCodeValue, sceneId, otpType}, this, changeQuickRedirect, false, 14242, new Class[]{String.class, String.class, String.class, String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Example: a cartHeadInfo of {"imageCode":"x"} with type "1", uuid "u1", code "c9" and
        // sceneId "s1" becomes imageCode "c9", dareType "1", uuid "u1" and sceneId "s1".
        if ("1".equals(otpType) && !TextUtils.isEmpty(imgVfyUUID)) {
            try {
                // If the string cannot be parsed as JSON, the catch below logs the error and the
                // original requestData is returned.
                JSONObject jsonObject = new JSONObject(requestData);

                JSONObject object2 = jsonObject.optJSONObject("cartHeadInfo");
                object2.remove("imageCode");
                object2.put("dareType", otpType);
                // The old imageCode is removed before being set, so the key always holds the value
                // from this verification round.
                object2.put("imageCode", imgVfyCodeValue);
                object2.remove("uuid");
                object2.put("uuid", imgVfyUUID);
                if (object2.has(sceneId)) {
                    object2.remove("sceneId");
                }
                // An empty sceneId leaves any existing sceneId key untouched rather than writing
                // an empty one.
                if (!TextUtils.isEmpty(sceneId)) {
                    object2.put("sceneId", sceneId);
                }

                // The modified object is re-inserted under the same key before the whole request
                // is serialized again.
                jsonObject.remove("cartHeadInfo");
                jsonObject.put("cartHeadInfo", object2);
                requestData = jsonObject.toString();
            } catch (JSONException e) {
                SuningLog.e("Cart1Service", e);
            }
        } else if ("2".equals(otpType)) {
            try {
                JSONObject jsonObject = new JSONObject(requestData);

                JSONObject object2 = jsonObject.optJSONObject("cartHeadInfo");
                object2.remove("imageCode");
                object2.put("dareType", otpType);
                object2.put("imageCode", imgVfyCodeValue);
                object2.remove("uuid");
                // Example: type "2" with value "abc" and sceneId "s1" gives imageCode "abc",
                // dareType "2", an emptied uuid and sceneId "s1".
                object2.put("uuid", "");
                if (object2.has(sceneId)) {
                    object2.remove("sceneId");
                }
                if (!TextUtils.isEmpty(sceneId)) {
                    object2.put("sceneId", sceneId);
                }

                jsonObject.remove("cartHeadInfo");
                jsonObject.put("cartHeadInfo", object2);
                requestData = jsonObject.toString();
            } catch (JSONException e) {
                SuningLog.e("Cart1Service", e);
            }
        } else if ("3".equals(otpType)) {
            try {
                JSONObject jsonObject = new JSONObject(requestData);

                JSONObject object2 = jsonObject.optJSONObject("cartHeadInfo");
                object2.remove("imageCode");
                object2.put("dareType", otpType);
                object2.put("imageCode", imgVfyCodeValue);
                object2.remove("uuid");
                object2.put("uuid", "");
                if (object2.has(sceneId)) {
                    object2.remove("sceneId");
                }
                if (!TextUtils.isEmpty(sceneId)) {
                    object2.put("sceneId", sceneId);
                }

                jsonObject.remove("cartHeadInfo");
                jsonObject.put("cartHeadInfo", object2);
                requestData = jsonObject.toString();
            } catch (JSONException e) {
                SuningLog.e("Cart1Service", e);
            }
        }
        // Returns the rewritten JSON on success. On a parse or put failure it returns whatever
        // requestData held before that block.
        return requestData;
    }

    /**
     * S码校验码
     *
     * @param activity 当前页面
     * @param error    错误信息
     */
    private void displaySCodeDialog(final SuningBaseActivity activity, String error) {
        // The dialog has a cancel button with no listener, which only dismisses it, and a confirm
        // button that opens the S-code binding page for this activity.
        if (PatchProxy.proxy(new Object[]{activity, error}, this, changeQuickRedirect, false, 14243, new Class[]{SuningBaseActivity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        activity.displayDialog("", error, activity.getString(R.string.act_goods_detail_sma_cancle_bt), null,
                activity.getString(R.string.act_goods_detail_sma_ok_bt), new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 14259, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        TransactionIntent.toBindSCode(activity);
                    }
                });
    }

    /**
     * Called right after a task is submitted. Pages that are not base activities get no spinner.
     */
    private void showLoadingView(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 14244, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (activity instanceof SuningBaseActivity) {
            SuningBaseActivity baseActivity = (SuningBaseActivity) activity;
            baseActivity.showLoadingView(false);
        }
    }

    /**
     * Mirror of showLoadingView, called at the end of both result handlers.
     */
    private void hideLoadingView(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 14245, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (activity instanceof SuningBaseActivity) {
            SuningBaseActivity baseActivity = (SuningBaseActivity) activity;
            baseActivity.hideLoadingView();
        }
    }

    /**
     * 判断页面是否仍然运行
     *
     * @param activity 当前页面
     * @return 页面未结束且未销毁时为true
     */
    private boolean isActivityRunning(Activity activity) {
        // A null or finishing activity counts as not running. isDestroyed exists only from API 17,
        // so older devices rely on the finishing check alone.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 14246, new Class[]{Activity.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return !activity.isDestroyed();
        }
        return true;
    }

    //**************************************************
    //以下为 TransactionServiceImpl 接口实现
    //**************************************************

    @Override
    public void updateProductTotalNum(String totalNum) {
        // Empty or unparsable input resets the count to 0. For example, "12" gives 12, while "abc"
        // or " 3" throws NumberFormatException and gives 0.
        if (PatchProxy.proxy(new Object[]{totalNum}, this, changeQuickRedirect, false, 14247, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(totalNum)) {
            productTotalNum = 0;
            return;
        }
        try {
            productTotalNum = Integer.valueOf(totalNum);
        } catch (NumberFormatException e) {
            productTotalNum = 0;
        }
    }

    @Override
    public int getCartNum() {
        // Returns the last value stored by updateProductTotalNum, which is 0 before the first
        // update.
        return productTotalNum;
    }

    /**
     * Intentionally does nothing; the temporary cart id is not stored here.
     */
    @Override
    public void updateTempCartId(String tempCartId) {

    }

    @Override
    public void toCartActivity(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 14248, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // The route is skipped when there is no live activity to start from.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        BaseModule.pageRouter(activity, 0, 271001, null);
    }

    /**
     * The refresh flag is accepted but not stored.
     */
    @Override
    public void setNeedRefreshCart(boolean needRefresh) {
    }

    /**
     * Does nothing, so the supplied MergeCallback is never invoked.
     */
    @Override
    public void merge(MergeCallback callback) {
    }

    @Override
    public void preQuery() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14254, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // No local work; the call simply reaches the parent implementation when no patch takes it.
        super.preQuery();
    }

    /**
     * Add-to-cart is not supported by this service. This and the four addCart overloads below
     * return without invoking their AddCartCallback.
     */
    @Override
    public void add(Activity activity, String host, String itemId, AddCartCallback callback) {
    }

    @Override
    public void addCartV2(Activity activity, ProductParam productParam, AddCartCallback callback) {
    }

    @Override
    public void addCartV2(Activity activity, List<ProductParam> productParams, AddCartCallback callback) {
    }

    @Override
    public void addCartV3(Activity activity, ProductParam productParam, AddCartCallback callback) {
    }

    @Override
    public void addCartV3(Activity activity, List<ProductParam> productParams, AddCartCallback callback) {
    }

    @Override
    public void buyV2(Activity activity, List<ProductParam> productParams, QuickBuyCallback callback) {
        // A null or empty list returns silently with no callback. Otherwise the list is turned
        // into request JSON and sent through buy, so its result is handled by the V2 path.
        if (PatchProxy.proxy(new Object[]{activity, productParams, callback}, this, changeQuickRedirect, false, 14250, new Class[]{Activity.class, List.class, QuickBuyCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null == productParams || productParams.isEmpty()) {
            return;
        }
        buy(activity, CartJsonBuilder.buildRequestJson(productParams), callback);
    }

    @Override
    public void buyV2(Activity activity, ProductParam productParam, QuickBuyCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, productParam, callback}, this, changeQuickRedirect, false, 14251, new Class[]{Activity.class, ProductParam.class, QuickBuyCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null == productParam) {
            return;
        }
        // A single product is wrapped in a one-element list so that both overloads share the list
        // path.
        List<ProductParam> productParams = new ArrayList<>();
        productParams.add(productParam);
        buyV2(activity, productParams, callback);
    }

    @Override
    public void buyV3(Activity activity, ProductParam productParam, QuickBuyCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, productParam, callback}, this, changeQuickRedirect, false, 14252, new Class[]{Activity.class, ProductParam.class, QuickBuyCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null == productParam) {
            return;
        }
        // Same wrapping as the single-product buyV2, but it leads to V3 handling.
        List<ProductParam> productParams = new ArrayList<>();
        productParams.add(productParam);
        buyV3(activity, productParams, callback);
    }

    @Override
    public void buyV3(Activity activity, List<ProductParam> productParams, QuickBuyCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, productParams, callback}, this, changeQuickRedirect, false, 14253, new Class[]{Activity.class, List.class, QuickBuyCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty list returns with no request and no callback.
        if (null == productParams || productParams.isEmpty()) {
            return;
        }

        // 已有购买任务进行中时不再提交
        if (!buyTaskMap.isEmpty()) {
            return;
        }
        String data = CartJsonBuilder.buildRequestJson(productParams);
        QuickBuyTask task = new QuickBuyTask(activity, data);
        // The true tag selects onBuyResultV3 when the result arrives. The TASK_BUY id lets
        // onResult recognize the task.
        task.setTag(true);
        task.setId(TASK_BUY);
        task.setOnResultListener(this);
        task.execute();

        if (null != callback) {
            // A null callback is not stored, so the result handler finds nothing to notify and
            // only shows UI.
            buyTaskMap.put(task, callback);
        }
        // The spinner is shown after the task starts and is hidden by the result handler.
        showLoadingView(activity);
    }

    @Override
    public void buy(Activity activity, String data, QuickBuyCallback callback) {
        // Sends data exactly as given, with no validation. This is the path taken by buyV2 and by
        // every verification retry.
        if (PatchProxy.proxy(new Object[]{activity, data, callback}, this, changeQuickRedirect, false, 14249, new Class[]{Activity.class, String.class, QuickBuyCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // 已有购买任务进行中时不再提交
        if (!buyTaskMap.isEmpty()) {
            return;
        }
        QuickBuyTask task = new QuickBuyTask(activity, data);
        // The false tag routes the result to onBuyResultV2.
        task.setTag(false);
        task.setId(TASK_BUY);
        task.setOnResultListener(this);
        task.execute();
        if (null != callback) {
            buyTaskMap.put(task, callback);
        }
        showLoadingView(activity);
    }
}
