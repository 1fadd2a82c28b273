/*
 * Runs the quick-buy flow: a product list becomes a buy request, the request runs as a network
 * task, and the result is sent back to the caller's callback. The list form of buy picks between
 * the older TransactionService and a new task path, using a remote switch. On the new path, the
 * String-based buy starts a Cart1BuyTask and records its callback in buyTaskMap. onResult then
 * routes the task to onBuyResult, which reports success, shows a toast, an error dialog or a
 * verification dialog, and clears the entry. Each verification dialog re-enters buy with the
 * stored request body, edited by updateData, and the same callback.
 */
package com.mivaro.mobile.ebuy.transaction.service.serv;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.captcha.SnCaptchaApp;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.components.dialog.CustomDialog;
import com.mivaro.mobile.components.dialog.SuningDialogFragment;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.transaction.service.R;
import com.mivaro.service.ebuy.service.transaction.modle.AddCartCallback;
import com.mivaro.service.ebuy.service.transaction.modle.QuickBuyCallback;
import com.mivaro.mobile.ebuy.transaction.service.model.Cart1BuyResult;
import com.mivaro.mobile.ebuy.transaction.service.model.Cart1QuickBuyProductParam;
import com.mivaro.service.ebuy.service.transaction.modle.ProductParam;
import com.mivaro.mobile.ebuy.transaction.service.task.Cart1BuyTask;
import com.mivaro.mobile.ebuy.transaction.service.util.ConstantUtil;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.service.util.TSObjConvertUtil;
import com.mivaro.mobile.ebuy.transaction.service.util.TSSwitchUtil;
import com.mivaro.mobile.ebuy.transaction.service.util.TransactionIntent;
import com.mivaro.mobile.ebuy.transaction.service.view.ImageCodeDialog;
import com.mivaro.mobile.ebuy.transaction.common.dialog.TSCustomDialog;
import com.mivaro.mobile.ebuy.transaction.service.view.TSSliderDialog;
import com.mivaro.mobile.ebuy.transaction.service.view.TSSliderDialogNew;
import com.mivaro.mobile.ebuy.transaction.service.view.TsSdkFluidControlDialog;
import com.mivaro.mobile.ebuy.transaction.service.view.sliderbutton.TSSlidingButtonLayoutNew;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.statistics.custom.CustomLogManager;
import com.mivaro.service.ebuy.service.transaction.TransactionService;
import com.mivaro.service.ebuy.service.transaction.modle.ErrorInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Service层实现
 */
public final class Cart1Service extends ICart1Service implements SuningNetTask.OnResultListener{
    /**
     * Shared-preferences key under which updateTempCartId stores the cart guid.
     */
    private static final String KEY_TEMPCART_ID = "tempCartId";
    /**
     * Task id set on every buy task; onResult compares against it to send finished tasks to
     * onBuyResult.
     */
    private static final int TASK_BUY = 5;
    /**
     * Static patch hook passed to each PatchProxy.proxy call; when a loaded patch claims a method,
     * its result is used instead of the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Tasks started through excuteTask; hasTaskRunning reports whether any remain, and onResult
     * removes each finished task.
     */
    private List<Object> currentTaskList = new ArrayList<>();
    private Map<SuningJsonTask, AddCartCallback> addTaskMap = new HashMap<>();
    /**
     * Maps each running buy task to its caller callback. A non-empty map blocks new buys, so only
     * one callback-bearing buy is in flight at a time.
     */
    private Map<SuningJsonTask, QuickBuyCallback> buyTaskMap = new HashMap<>();
    /**
     * Cart item count parsed by updateProductTotalNum; getCartNum returns it.
     */
    private int productTotalNum;


    @Override
    public void addCart(Activity activity, ProductParam productParam, AddCartCallback callback) {

    }

    @Override
    public void addCart(Activity activity, List<ProductParam> productParamList, AddCartCallback callback) {

    }

    @Override
    public void addCart(Activity activity, List<ProductParam> productParamList, AddCartCallback callback, boolean directCart2) {

    }

    @Override
    public int getCartNum() {
        return this.productTotalNum;
    }

    @Override
    public void buy(Activity activity, ProductParam param, QuickBuyCallback callback) {
        // When PatchProxy reports isSupported, a patch has already handled the call, so the body
        // is skipped; most methods below start with this same guard.
        if (PatchProxy.proxy(new Object[]{activity, param, callback}, this, changeQuickRedirect, false, 13862, new Class[]{Activity.class, ProductParam.class, QuickBuyCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null product is dropped silently and the callback is never called.
        if (param == null) {
            return;
        }
        // Wraps the single product in a one-item list so both overloads share the same routing
        // logic.
        List<ProductParam> list = new ArrayList<>();
        list.add(param);
        buy(activity, list ,callback);
    }

    @Override
    public void buy(Activity activity, List<ProductParam> list, QuickBuyCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, list, callback}, this, changeQuickRedirect, false, 13863, new Class[]{Activity.class, List.class, QuickBuyCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty list returns without calling the callback.
        if (list == null || list.isEmpty()){
            return;
        }
        // The switch is read on every call. When it is off, the request goes through the task path
        // in this class; when it is on, the older service handles it.
        if (!isTSSDKDemotionOn()){
            // Only the first product's callScene is used, even when the list holds several
            // products with different scenes.
            String callScene = list.get(0).callScene;
            // For "commodity_main", the scene is attached to the task, so later error handling can
            // choose the new slider dialog or the fluid-control dialog.
            if ("commodity_main".equals(callScene)) {
                buy(activity, Cart1QuickBuyProductParam.getQuickBuyParams(list), callback, callScene);
            } else {
            buy(activity, Cart1QuickBuyProductParam.getQuickBuyParams(list), callback);
            }
        }else {
            buyWithOld(activity, list, callback);
        }
    }

    /**
     * Takes an already-serialized request body; updateData rewrites this same string for retries
     * after verification.
     */
    @Override
    void buy(Activity activity, String param, QuickBuyCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, param, callback}, this, changeQuickRedirect, false, 13864, new Class[]{Activity.class, String.class, QuickBuyCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Returns early while any earlier buy with a callback is still pending. The callback is
        // not called and no loading view is shown.
        if (!buyTaskMap.isEmpty()) {
            return;
        }
        Cart1BuyTask buyTask = new Cart1BuyTask(activity, param);
        buyTask.setTag(false);
        buyTask.setId(TASK_BUY);
        buyTask.setOnResultListener(this);
        buyTask.execute();
        // A null callback is never stored, so such a buy does not block the next one and gets no
        // result.
        if (callback != null) {
            buyTaskMap.put(buyTask, callback);
        }
        // The loading view shown here is hidden at the end of onBuyResult.
        showLoadingView(activity);
    }

    /**
     * Same as the three-argument buy, but it records callScene on the task for the scene-specific
     * dialogs in onBuyResult.
     */
    void buy(Activity activity, String param, QuickBuyCallback callback, String callScene) {
        if (PatchProxy.proxy(new Object[]{activity, param, callback, callScene}, this, changeQuickRedirect, false, 13865, new Class[]{Activity.class, String.class, QuickBuyCallback.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!buyTaskMap.isEmpty()) {
            return;
        }
        Cart1BuyTask buyTask = new Cart1BuyTask(activity, param);
        buyTask.setTag(false);
        buyTask.setCallScene(callScene);
        buyTask.setId(TASK_BUY);
        buyTask.setOnResultListener(this);
        buyTask.execute();
        if (callback != null) {
            buyTaskMap.put(buyTask, callback);
        }
        showLoadingView(activity);
    }

    /**
     * Converts the products to the older model and delegates to TransactionService.buyV3. The
     * older error info is mapped back to the new type before it reaches the caller.
     */
    private void buyWithOld(Activity activity, List<ProductParam> list, final QuickBuyCallback buyCallback) {
        if (PatchProxy.proxy(new Object[]{activity, list, buyCallback}, this, changeQuickRedirect, false, 13866, new Class[]{Activity.class, List.class, QuickBuyCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        TransactionService oldService = BaseModule.getTransactionService();
        List<com.mivaro.service.ebuy.service.transaction.modle.ProductParam> oldParams = TSObjConvertUtil.convertProductParamToOld(list);
        // If the older service is missing or the conversion yields nothing, the method returns and
        // the callback is never called.
        if (oldService == null || oldParams == null || oldParams.isEmpty()) {
            return;
        }
        oldService.buyV3(activity, oldParams, new com.mivaro.service.ebuy.service.transaction.modle.QuickBuyCallback() {
            @Override
            public boolean result(boolean success, String orderCode, ErrorInfo error) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{success ? (byte) 1 : (byte) 0, orderCode, error}, this, changeQuickRedirect, false, 13887, new Class[]{boolean.class, String.class, ErrorInfo.class}, Boolean.TYPE);
                if (proxyResult.isSupported) {
                    return (Boolean) proxyResult.result;
                }
                // Passes success, order code and the converted error straight through; no loading
                // view or dialog is handled on this path.
                if (buyCallback != null) {
                    buyCallback.result(success, orderCode, TSObjConvertUtil.convertErrorInfoToNew(error));
                }
                return false;
            }
        });
    }



    /**
     * Starts the task first, then tracks it in currentTaskList so hasTaskRunning sees it until
     * onResult removes it.
     */
    private <T> void excuteTask(SuningNetTask<T> task) {
        if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 13867, new Class[]{SuningNetTask.class}, Void.TYPE).isSupported) {
            return;
        }
        if (task != null) {
            task.execute();
            currentTaskList.add(task);
        }
    }

    /**
     * True while any task started by excuteTask has not yet delivered a result to onResult.
     */
    public boolean hasTaskRunning() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13868, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return !currentTaskList.isEmpty();
    }

    /**
     * Single result listener for all tasks started here; tasks are told apart by the id they were
     * given.
     */
    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 13869, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // Removed before the cancel check, so a canceled task still stops counting as running.
        currentTaskList.remove(task);
        // A canceled task gets no further handling: its callback is not called and its buyTaskMap
        // entry is not removed here.
        if (task.isCanceled()) {
            return;
        }
         // Handles the buy result first, then logs the task under the quick-buy label string.
         if (task.getId() == TASK_BUY) {
            onBuyResult((Cart1BuyTask) task, result);
            CustomLogManager.get(Module.getApplication()).collect(task, Module.getApplication().getString(R.string.ts_cart1_quick), "");
        }
    }

    /**
     * Splits results three ways: network or parse failure, a server response that reports failure,
     * and success. In the first two cases the user sees a message or a dialog; in all three the
     * loading view is hidden at the end.
     */
    private <T> void onBuyResult(Cart1BuyTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 13870, new Class[]{Cart1BuyTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        final Activity activity = task.getActivity();
        // This flag reflects the network result; the business outcome is in the Cart1BuyResult
        // read below.
        if (result.isSuccess()) {
            Cart1BuyResult buyResult = (Cart1BuyResult) result.getData();
            if (buyResult.isSuccess()) {
                // On success the entry is removed and the callback gets the cart2No from the
                // response as its order code.
                final QuickBuyCallback callback = buyTaskMap.remove(task);
                if (callback != null) {
                    callback.result(true, buyResult.cart2No, null);
                }
            } else {
                // Business failure: the callback is fetched with get, not removed, because the
                // dialogs below capture it for a retry before the entry is removed at the end.
                com.mivaro.service.ebuy.service.transaction.modle.ErrorInfo errorInfo = buyResult.getErrorInfo();
                QuickBuyCallback tempCallback = buyTaskMap.get(task);
                // When the callback's dispatchResult returns true, the generic toast and error
                // messages below are not shown.
                boolean dispached = tempCallback != null && tempCallback.dispatchResult();
                // If the activity is gone or is not the base activity type, nothing is shown and
                // the callback is not told of the failure; only its entry is removed.
                if (isActivityRunning(activity) && activity instanceof SuningBaseActivity) {
                    // The failure is reported even if a verification dialog follows, so a retry
                    // that succeeds calls the same callback again with true.
                    if (tempCallback != null) { // 通知失败
                        tempCallback.result(false, "", errorInfo);
                    }
                    // The flag from the response takes priority over every error-info check below.
                    if (buyResult.isSafeDpsOn()) {
                        displayCloudCartRestoreDialog(task.getMainCmmdty_ShopCode(), activity);
                    } else if (errorInfo == null) {
                        if (!dispached) {
                            SuningToaster.showMessage(activity, R.string.ts_cart1_system_not_normal);
                        }
                    } else if (errorInfo.needImageCode()) {
                        displayImageDialog(task, errorInfo);
                    } else if (errorInfo.needSlideValid()) {
                        displaySliderDialog(task, errorInfo);
                    } else if (errorInfo.needJigsawValid()) {
                        displayJigsawDialog(task, errorInfo);
                    } else if (errorInfo.needSCode()) {
                        displaySCodeDialog(activity, errorInfo.errorMessage);
                    } else if (errorInfo.needMobileCheck()) {
                        TransactionIntent.toMobileCheck(activity);
                    } else if (isServeItemErr(errorInfo.errorCode)) {
                        ((SuningBaseActivity) activity).displayDialog(Module.getApplication().getString(R.string.ts_cart1_err_serve_text),
                                errorInfo.errorMessage, null, null,
                                Module.getApplication().getString(R.string.ts_cart1_settle_i_know), null);
                    } else {
                        // Any other error goes to showBuyAddErrorMsg, which chooses between a
                        // toast and the fluid-control dialog.
                        if (!dispached) {
                            showBuyAddErrorMsg(task.getCallScene(), activity, errorInfo.errorCode, errorInfo.errorMessage);
                        }
                    }
                }
                // Removing the entry here clears the buyTaskMap guard, so a verification dialog's
                // later retry can start a new task.
                buyTaskMap.remove(task);// 移除任务
            }
        } else {
            // Builds the error code text by string concatenation of the numeric code, for example
            // 403 becomes "403". That string matches one of the codes in isShowDialogForBuyAndAdd.
            String errorCode = "" + result.getErrorCode();
            String errorMessage = result.getErrorMessage();
            // Uses the application context for the fallback toast, so it is shown even if the
            // activity has closed.
            if (!TextUtils.isEmpty(errorMessage)) {
                showBuyAddErrorMsg(task.getCallScene(), activity, errorCode, errorMessage);
            } else {
                SuningToaster.showMessage(Module.getApplication(), R.string.ts_cart1_system_not_normal);
            }

            // The callback gets false with no error info on network failure.
            QuickBuyCallback failCallback = buyTaskMap.remove(task);
            if (failCallback != null) {
                failCallback.result(false, "", null);
            }
        }
        // Runs on every branch of this method, so it balances showLoadingView in buy.
        hideLoadingView(activity);
    }

    /**
     * productList comes from the task's main shop and commodity codes. The left button only
     * records click statistics; the right button also routes to a page.
     */
    private void displayCloudCartRestoreDialog(final List<String> productList,final Activity activity) {
        if (PatchProxy.proxy(new Object[]{productList, activity}, this, changeQuickRedirect, false, 13871, new Class[]{List.class, Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        new TSCustomDialog(activity, Module.getApplication().getString(R.string.cart_restore_dialog_title),
                Module.getApplication().getString(R.string.cart_restore_dialog_message),
                Module.getApplication().getString(R.string.cart_restore_dialog_left),
                Module.getApplication().getString(R.string.cart_restore_dialog_right),
                new TSCustomDialog.OnDialogClickListener() {
                    @Override
                    public void onBtnClick(boolean isLeft) {
                        if (PatchProxy.proxy(new Object[]{isLeft ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 13888, new Class[]{boolean.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (isLeft) {
                            StatisticsTools.setClickEvent("773002001");
                            StatisticsTools.setSPMClick("771", "016", "771016001",
                                    null, null);
                        } else {
                            //云购物车数据恢复确定
                            StatisticsTools.setClickEvent("773002002");
                            StatisticsTools.setSPMClick("771", "016", "771016002",
                                    null, null);

                            Bundle bundle = new Bundle();
                            // Both codes go into the bundle only when the list holds exactly two
                            // entries, read as shop code then commodity code. Otherwise the route
                            // is opened with an empty bundle.
                            if (productList != null && productList.size() == 2) {
                                bundle.putString("key_cart_restore_shop_code", productList.get(0));
                                bundle.putString("key_cart_restore_commdy_code", productList.get(1));
                            }
                            // Opens the cart-restore target page through the module router with
                            // the bundle built above.
                            BaseModule.pageRouter(activity, 0, 273002, bundle);
                        }
                    }
                }, true).show();
    }

    /**
     * Shows an image-code dialog. The entered code is merged into the stored request body by
     * updateData, and the buy is retried with the same callback.
     */
    private void displayImageDialog(final Cart1BuyTask task, com.mivaro.service.ebuy.service.transaction.modle.ErrorInfo info) {
        if (PatchProxy.proxy(new Object[]{task, info}, this, changeQuickRedirect, false, 13872, new Class[]{Cart1BuyTask.class, com.mivaro.service.ebuy.service.transaction.modle.ErrorInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // The original serialized request is captured now, so every retry edits the first request
        // body and not a previous retry.
        final String data = task.getData();
        // Read before onBuyResult removes the entry, so the retry keeps the original caller's
        // callback.
        final QuickBuyCallback buyCallback = buyTaskMap.get(task);
        ImageCodeDialog dialog = new ImageCodeDialog(task.getActivity(), new ImageCodeDialog.OnVfyCodeViewListener() {
            @Override
            public void OnCodeViewListener(String imageUrl, String imgUuid, String imgCode, String sceneId) {
                if (PatchProxy.proxy(new Object[]{imageUrl, imgUuid, imgCode, sceneId}, this, changeQuickRedirect, false, 13889, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Retries through the three-argument buy, so any callScene on the failed task is
                // not carried over.
                buy(task.getActivity(),
                        updateData(data, imgUuid, imgCode, sceneId, "1"),
                        buyCallback);

            }
        });
        // The dialog is shown only when the callback exists and its dispatchResult returns true;
        // otherwise the user sees nothing for this error.
        if (buyCallback != null && buyCallback.dispatchResult()) {
            dialog.showDialog(info.sceneId, info.getImageCodePrompt());
        }
    }

    /**
     * Chooses between two slider dialogs. Both retry the buy with the slide code as the image code
     * and an empty uuid.
     */
    private void displaySliderDialog(final Cart1BuyTask task, final com.mivaro.service.ebuy.service.transaction.modle.ErrorInfo errorInfo) {
        if (PatchProxy.proxy(new Object[]{task, errorInfo}, this, changeQuickRedirect, false, 13873, new Class[]{Cart1BuyTask.class, com.mivaro.service.ebuy.service.transaction.modle.ErrorInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Skips the dialog when the activity is missing or finishing.
        if (task.getActivity() == null || task.getActivity().isFinishing()) {
            return;
        }
        String callScene = task.getCallScene();
        final String data = task.getData();
        final QuickBuyCallback buyCallback = buyTaskMap.get(task);
        // The new slider is used only for the "commodity_main" scene with its remote switch on;
        // every other case uses the older TSSliderDialog.
        if ("commodity_main".equals(callScene)&&TSSwitchUtil.getNewSliderDialogSwitch(Module.getApplication())) {
            // The server message is split by TSCommonUtil into the text and the code that the new
            // dialog shows separately.
            String errorMessager = TSCommonUtil.getShowErrorMsg(errorInfo.errorMessage);
            String errorCode = TSCommonUtil.getShowErrorCode(errorInfo.errorMessage);
            new TSSliderDialogNew(task.getActivity(), errorMessager, errorCode,
                    new TSSlidingButtonLayoutNew.OnFinshDragListener() {
                @Override
                public void onFinshDragDone(String slideCode) {
                    if (PatchProxy.proxy(new Object[]{slideCode}, this, changeQuickRedirect, false, 13890, new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (!TextUtils.isEmpty(slideCode)) {
                        // This retry passes the callScene again, so a second failure from this
                        // scene can again choose the new slider.
                        buy(task.getActivity(),
                                updateData(data, "", slideCode, errorInfo.sceneId,
                                        "2"),
                                buyCallback, task.getCallScene());
                    }
                }
            }).show();
        } else {
            // The older dialog gets the raw server message and retries without a call scene.
            new TSSliderDialog(task.getActivity(), errorInfo.errorMessage, null, new TSSliderDialog.OnOKSliderListener() {
                @Override
                public boolean onOk(String slideCode) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{slideCode}, this, changeQuickRedirect, false, 13891, new Class[]{String.class}, Boolean.TYPE);
                    if (proxyResult.isSupported) {
                        return (Boolean) proxyResult.result;
                    }
                    // An empty slide code does not trigger a retry.
                    if (!TextUtils.isEmpty(slideCode)) {
                        buy(task.getActivity(),
                                updateData(data, "", slideCode, errorInfo.sceneId,
                                        "2"),
                                buyCallback);
                    }
                    return false;
                }
            }).show();
        }

    }

    /**
     * 拼图验证码弹框
     */
    private void displayJigsawDialog(final Cart1BuyTask task, final com.mivaro.service.ebuy.service.transaction.modle.ErrorInfo errorInfo) {
        // Starts the captcha SDK's jigsaw check with the server ticket; the returned result
        // becomes the verification code in a retried buy.
        if (PatchProxy.proxy(new Object[]{task, errorInfo}, this, changeQuickRedirect, false, 13874, new Class[]{Cart1BuyTask.class, com.mivaro.service.ebuy.service.transaction.modle.ErrorInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        final String data = task.getData();
        final QuickBuyCallback buyCallback = buyTaskMap.get(task);
        // Uses the SDK singleton, so setting the listener below replaces any listener left by an
        // earlier jigsaw dialog.
        SnCaptchaApp.getInstance().init(task.getActivity(), errorInfo.ticket,
                0, 0, TSCommonUtil.getEvn());
        SnCaptchaApp.getInstance().setSnListener(new SnCaptchaApp.SnListener() {

            @Override
            public void snGetDialogResult(String result) {
                if ( PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 13892, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Only a non-empty result triggers a retry with dare type "3"; the other SDK
                // callbacks below take no action.
                if (!TextUtils.isEmpty(result)) {
                    buy(task.getActivity(),
                            updateData(data, "", result, errorInfo.sceneId,
                                    "3"),
                            buyCallback);
                }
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

    /**
     * 参数刷新
     */
    private String updateData(String data, String imageUuid, String imageCode, String sceneId, String dareType) {
        // Returns a rewritten copy of the request body. The header keys dareType, imageCode, uuid
        // and optionally sceneId are replaced according to the verification kind: "1" image, "2"
        // slider, "3" jigsaw.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data, imageUuid, imageCode, sceneId, dareType}, this, changeQuickRedirect, false, 13875, new Class[]{String.class, String.class, String.class, String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The image branch also needs a non-empty uuid; otherwise, and for any unknown dare type,
        // the body is returned unchanged.
        if ("1".equals(dareType) && !TextUtils.isEmpty(imageUuid)) {
            try {
                // Works on a freshly parsed copy; if parsing or a put throws JSONException, the
                // edits are discarded and the original string is returned.
                JSONObject jsonObject = new JSONObject(data);
                JSONObject head = jsonObject.optJSONObject("cartHeadInfo");
                head.remove("imageCode");
                head.put("dareType", dareType);
                head.put("imageCode", imageCode);
                head.remove("uuid");
                head.put("uuid", imageUuid);
                if (head.has(sceneId)){
                    head.remove("sceneId");
                }
                // An empty sceneId is not written, so the header keeps whatever sceneId it already
                // had.
                if(!TextUtils.isEmpty(sceneId)){
                    head.put("sceneId", sceneId);
                }
                jsonObject.remove("cartHeadInfo");
                jsonObject.put("cartHeadInfo",head);
                data=jsonObject.toString();
            } catch (JSONException e) {

            }
        } else if ("2".equals(dareType)) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                JSONObject head = jsonObject.optJSONObject("cartHeadInfo");
                head.remove("imageCode");
                head.put("dareType", dareType);
                head.put("imageCode", imageCode);
                head.remove("uuid");
                head.put("uuid", "");
                if (head.has(sceneId)){
                    head.remove("sceneId");
                }
                if(!TextUtils.isEmpty(sceneId)){
                    head.put("sceneId", sceneId);
                }
                jsonObject.remove("cartHeadInfo");
                jsonObject.put("cartHeadInfo",head);
                data=jsonObject.toString();
            } catch (JSONException e) {

            }
        } else if ("3".equals(dareType)) {
            // Same edits as the slider branch, but tagged "3" for the jigsaw result.
            try {
                JSONObject jsonObject = new JSONObject(data);
                JSONObject head = jsonObject.optJSONObject("cartHeadInfo");
                head.remove("imageCode");
                head.put("dareType", dareType);
                head.put("imageCode", imageCode);
                head.remove("uuid");
                head.put("uuid", "");
                if (head.has(sceneId)){
                    head.remove("sceneId");
                }
                if(!TextUtils.isEmpty(sceneId)){
                    head.put("sceneId", sceneId);
                }
                jsonObject.remove("cartHeadInfo");
                jsonObject.put("cartHeadInfo",head);
                data=jsonObject.toString();
            } catch (JSONException e) {

            }
        }
        return data;
    }

    /**
     * S码绑定提示框
     */
    private void displaySCodeDialog(final Activity activity, String errorMessage) {
        // Shows a two-button dialog with no title; the cancel button has no listener, and the
        // confirm button opens S-code binding.
        if (PatchProxy.proxy(new Object[]{activity, errorMessage}, this, changeQuickRedirect, false, 13876, new Class[]{Activity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Not cancelable, so the user must pick one of the two buttons.
        displayDialog(activity, "", errorMessage, false,
                activity.getString(R.string.act_goods_detail_sma_cancle_bt), null,
                activity.getString(R.string.act_goods_detail_sma_ok_bt),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13893, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        TransactionIntent.toBindSCode(activity);
                    }
                });
    }

    /**
     * 显示Dialog
     */
    public void displayDialog(Activity activity, CharSequence title, CharSequence message, boolean cancelable,
                              CharSequence leftText, View.OnClickListener leftListener,
                              CharSequence rightText, View.OnClickListener rightListener) {
        if (PatchProxy.proxy(new Object[]{activity, title, message, cancelable ? (byte) 1 : (byte) 0, leftText, leftListener, rightText, rightListener}, this, changeQuickRedirect, false, 13877, new Class[]{Activity.class, CharSequence.class, CharSequence.class, Boolean.TYPE, CharSequence.class, View.OnClickListener.class, CharSequence.class, View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Builds the dialog fragment from the given texts and listeners; a null listener leaves
        // that button without custom click handling.
        SuningDialogFragment dialogFragment = new CustomDialog.Builder()
                .setTitle(title)
                .setMessage(message)
                .setLeftButton(leftText, leftListener)
                .setRightButton(rightText, rightListener)
                .setCancelable(cancelable)
                .create();
        dialogFragment.showAllowingStateLoss(activity.getFragmentManager(), dialogFragment.getName());
    }

    /**
     * A dialog is shown only when all three checks pass: the "commodity_main" scene, the
     * fluid-control switch, and a listed error code. Every other case shows a toast with the
     * server message.
     */
    private void showBuyAddErrorMsg(String callScene, Context context, String errorCode, String errorMessage) {
        if (PatchProxy.proxy(new Object[]{callScene, context, errorCode, errorMessage}, this, changeQuickRedirect, false, 13878, new Class[]{String.class, Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if ("commodity_main".equals(callScene) &&
                TSSwitchUtil.getFluidControlSwitch(context) && isShowDialogForBuyAndAdd(errorCode)) {
            new TsSdkFluidControlDialog(context, errorMessage).show();
        } else {
            SuningToaster.showMessage(context, errorMessage);
        }

    }


    /**
     * 更新cartGuid
     */
    @Override
    public void updateTempCartId(String cartGuid) {
        // Stores the guid in shared preferences under KEY_TEMPCART_ID, replacing any earlier
        // value.
        if (PatchProxy.proxy(new Object[]{cartGuid}, this, changeQuickRedirect, false, 13879, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningSP.getInstance().putPreferencesVal(KEY_TEMPCART_ID, cartGuid);
    }

    /**
     * 更新购物车数量
     */
    @Override
    public void updateProductTotalNum(String num) {
        // Parses the count that getCartNum returns; every invalid input falls back to 0.
        if (PatchProxy.proxy(new Object[]{num}, this, changeQuickRedirect, false, 13880, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty text resets the count to 0.
        if (TextUtils.isEmpty(num)) {
            productTotalNum = 0;
        } else {
            try {
                // Example: "12" gives 12. Text like "abc", or a value past the int range such as
                // "3000000000", throws NumberFormatException, and the count becomes 0.
                productTotalNum = Integer.valueOf(num);
            } catch (NumberFormatException ex) {
                productTotalNum = 0;
            }
        }
    }

    /**
     * 是否是增值服务商品错误
     */
    private boolean isServeItemErr(String errorCode) {
        // True only for the four exact service-item codes; a null code matches none of them.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{errorCode}, this, changeQuickRedirect, false, 13881, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Exact, case-sensitive string matches, so variants with extra spaces or lowercase letters
        // fall through to showBuyAddErrorMsg.
        return ("CSC-84-0001".equals(errorCode) || "CSC-84-0002".equals(errorCode)
                || "CSC-84-0003".equals(errorCode) || "CSC-84-0004".equals(errorCode));
    }

    /**
     * 该错误码是否以弹框展示
     */
    private boolean isShowDialogForBuyAndAdd(String errorCode) {
        // Lists the error codes that showBuyAddErrorMsg may show as a fluid-control dialog instead
        // of a toast.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{errorCode}, this, changeQuickRedirect, false, 13882, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Includes "403", which can also come from the network-failure branch through the numeric
        // error code.
        return ("MINERR_0001".equals(errorCode) || "MINERR_0002".equals(errorCode)
                || "MINERR_0003".equals(errorCode) || "MINERR_0005".equals(errorCode)
                || "SYS_FC".equals(errorCode) || "CCF_FC".equals(errorCode)
                || "CSC-00-0003".equals(errorCode) || "403".equals(errorCode)|| "CCF-01-0003".equals(errorCode));
    }

    /**
     * Only the app's base activity type has a loading view; any other activity is left unchanged.
     */
    private void showLoadingView(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 13883, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (activity instanceof SuningBaseActivity) {
            ((SuningBaseActivity) activity).showLoadingView(false);
        }
    }

    /**
     * Same type check as showLoadingView, so a show and a hide always target the same kind of
     * activity.
     */
    private void hideLoadingView(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 13884, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (activity instanceof SuningBaseActivity) {
            ((SuningBaseActivity) activity).hideLoadingView();
        }
    }

    /**
     * activity状态检测
     *
     * @param activity 当前界面
     * @return false表示页面已经被销毁，不可使用，true则反之
     */
    private boolean isActivityRunning(Activity activity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 13885, new Class[]{Activity.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // A null or finishing activity counts as not running.
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        // isDestroyed exists only from API 17; older devices rely on the finishing check alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return !activity.isDestroyed();
        }
        return true;
    }

    /**
     * Static so it can be read without an instance; when true, buy(list) sends requests to the
     * older TransactionService path.
     */
    public static boolean isTSSDKDemotionOn() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13886, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Only the exact value "1" turns the switch on; a missing value defaults to "0", which
        // keeps the new task path.
        return "1".equals(ConstantUtil.getSwitchValue("tssdkdemotion", "0"));
    }
}
