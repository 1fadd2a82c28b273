/*
 * Checks a chosen delivery or self-pickup address against the cart on the server, then turns the
 * server's answer into dialogs, toasts and callback actions for the hosting screen. A check call
 * first decides whether a store lookup is needed. If it is, the matching store and destination are
 * sent with the address. If not, or if no store matches, the plain address is sent. Each address
 * request shows the activity's loading view, and one of two result listeners hides it. The
 * stats-mode listener handles each error family with its own dialog, and several dialogs can start
 * a new check. The submit-mode listener only tells success from failure.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.delivery;

import android.text.TextUtils;
import android.view.View;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSStatisticTool;
import com.mivaro.mobile.ebuy.transaction.shopcart2.R;
import com.mivaro.mobile.ebuy.transaction.shopcart2.task.SaveAddressTask;
import com.mivaro.mobile.ebuy.transaction.shopcart2.task.StoreSearchTask;
import com.mivaro.mobile.ebuy.transaction.shopcart2.dialognew.CommonConfirmDialog;
import com.mivaro.mobile.ebuy.transaction.shopcart2.dialognew.DeliveryCheckDialog;
import com.mivaro.mobile.ebuy.transaction.shopcart2.dialognew.InvalidProductDialog;
import com.mivaro.mobile.ebuy.transaction.shopcart2.dialognew.StockDialog;
import com.mivaro.mobile.ebuy.transaction.shopcart2.dialognew.PromptDialog;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.Cart2DeliveryInfo;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.CartItemBase;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.CheckResult;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.DeliveryLocation;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.ItemCheckResult;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.Cart2Model;
import com.mivaro.mobile.ebuy.transaction.shopcart2.utils.CartUtils;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.statistics.custom.CustomLogManager;

import java.util.List;
import java.util.Map;

/**
 * Holds the activity, cart and callback for its whole life. The listeners are instance fields, so
 * results from earlier requests reach the same presenter state.
 */
public class DeliveryPresenter implements CartActionTask{
    /**
     * Receives the results for the hosting screen: a flag update when the check passes, or an
     * action string when the user must leave, refresh or retry.
     */
    public interface DeliveryCallback {
        /**
         * Receives true when the server reports a changed time; the submit path always passes
         * false.
         */
        void onFlagChanged(boolean hasError);

        /**
         * Called with no arguments after a plain error toast. Otherwise it gets one action key
         * such as "exit_cart2", "update_area" or an "action_…" key, chosen by the dialog the user
         * answered.
         */
        void onActionSelected(String... actions);
    }

    private SuningBaseActivity activity;
    private DeliveryCallback callback;
    /**
     * Stays null when the three-argument constructor is used; checkListener checks it before
     * reporting a passed check.
     */
    private DeliveryInfoNetworkHandler statisticsListener;
    private Cart2Model cart;

    /**
     * Has no initializer, so its value is 0. The mode values 0 and 1 are compared only inside
     * requestDeliveryCheck, to pick checkListener or submitListener.
     */
    private static int MODE_FIRST;
    private static int MODE_SECOND = 1;


    /**
     * Builds a presenter without a delivery-info reporter, so a passed stats-mode check skips that
     * report.
     */
    DeliveryPresenter(SuningBaseActivity activity, Cart2Model cart, DeliveryCallback callback) {
        this.activity = activity;
        this.cart = cart;
        this.callback = callback;
    }

    /**
     * Same as the three-argument constructor, but a passed stats-mode check is also reported
     * through statisticsListener.
     */
    DeliveryPresenter(SuningBaseActivity activity, Cart2Model cart, DeliveryCallback callback, DeliveryInfoNetworkHandler statisticsListener) {
        this.activity = activity;
        this.cart = cart;
        this.callback = callback;
        this.statisticsListener = statisticsListener;
    }

    /**
     * Submit mode: every result, whether or not a store lookup happens first, ends in
     * submitListener, which reports only success or a plain error.
     */
    @Override
    public void checkDelivery(Cart2DeliveryInfo deliveryInfo, String moduleClass) {
        requestWithMode(deliveryInfo, moduleClass, MODE_SECOND, submitListener);
    }

    /**
     * Stats mode: every result ends in checkListener, which handles price differences and the
     * specific server error families. The dialogs use this method to check again.
     */
    @Override
    public void checkDeliveryWithStats(Cart2DeliveryInfo deliveryInfo, String moduleClass) {
        requestWithMode(deliveryInfo, moduleClass, MODE_FIRST, checkListener);
    }

    /**
     * The listener is used only when no store lookup happens. On the lookup path, mode chooses the
     * listener later, once the lookup returns.
     */
    private void requestWithMode(Cart2DeliveryInfo deliveryInfo, String moduleClass, int mode, SuningNetTask.OnResultListener listener) {
        // A store lookup runs only when the cart header turns on the feature for the chosen type:
        // store search for delivery, pickup distance for self-pickup. An address of either type
        // without its switch goes straight to the plain request.
        if (deliveryInfo.isDelivery() && cart.cartHead.isSearchStoreAddressOn()) {
            requestDeliveryCheck(deliveryInfo, moduleClass, mode);
        } else if (deliveryInfo.isSelfPickup() && cart.cartHead.isPickupDistanceOn()) {
            requestDeliveryCheck(deliveryInfo, moduleClass, mode);
        } else {
            // Reached for any address that is neither an enabled delivery nor an enabled
            // self-pickup.
            requestDefaultDelivery(deliveryInfo, moduleClass, listener);
        }
    }

    /**
     * Runs the store search asynchronously, then sends either a store-bound request or a plain
     * one. No loading view is shown during the lookup itself; the follow-up request shows it.
     */
    private void requestDeliveryCheck(final Cart2DeliveryInfo deliveryInfo, final String moduleClass, final int mode) {

        StoreSearchTask task = new StoreSearchTask(deliveryInfo);
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                // A result can arrive after the screen has closed; dropping it here avoids
                // touching a finishing activity.
                if (null == activity || activity.isFinishing()) {
                    return;
                }
                // A result whose data is null, has no stores or has no destination skips the loops
                // and falls back to the plain request below.
                DeliveryLocation location = (DeliveryLocation) result.getData();
                if (null != location && null != location.storeList && !location.storeList.isEmpty() && null != location.destination) {
                    if (deliveryInfo.isDelivery()) {
                        for (DeliveryLocation.ShopLocation loc : location.storeList) {
                            // For delivery, the first store flagged "1" wins; any later flagged
                            // stores are ignored.
                            if ("1".equals(loc.defaultFlag)) {
                                if (mode == MODE_FIRST) {
                                    requestSelectedDelivery(deliveryInfo, loc, location.destination, moduleClass, checkListener);
                                } else if (mode == MODE_SECOND) {
                                    requestSelectedDelivery(deliveryInfo, loc, location.destination, moduleClass, submitListener);
                                }
                                return;
                            }
                        }
                    } else if (deliveryInfo.isSelfPickup()) {
                        for (DeliveryLocation.ShopLocation loc : location.storeList) {
                            // For self-pickup, the store whose code equals the chosen pickup shop
                            // code is used. If none matches, the code falls through to the plain
                            // request.
                            if (deliveryInfo.selfTakeShopCode.equals(loc.storeCode)) {
                                if (mode == MODE_FIRST) {
                                    requestSelectedDelivery(deliveryInfo, loc, location.destination, moduleClass, checkListener);
                                } else if (mode == MODE_SECOND) {
                                    requestSelectedDelivery(deliveryInfo, loc, location.destination, moduleClass, submitListener);
                                }
                                return;
                            }
                        }
                    }
                }
                //找不到门店，切换到普通配送
                if (mode == MODE_FIRST) {
                    // Both modes map to the same listeners as in requestWithMode: mode 0 to
                    // checkListener, mode 1 to submitListener.
                    requestDefaultDelivery(deliveryInfo, moduleClass, checkListener);
                } else if (mode == MODE_SECOND) {
                    requestDefaultDelivery(deliveryInfo, moduleClass, submitListener);
                }
            }
        });
        // Asynchronous; the listener above runs when the lookup completes.
        task.execute();
    }

    /**
     * Sends the address with no store data. When the cart is null, an empty cart number is sent
     * instead.
     */
    private void requestDefaultDelivery(Cart2DeliveryInfo deliveryInfo, String moduleClass, SuningNetTask.OnResultListener listener) {
        SaveAddressTask task = new SaveAddressTask();
        task.setModuleClass(TSStatisticTool.ModuleTypeEnum.CART2, activity.getClass().getName(), moduleClass, "");
        task.setAreaName(deliveryInfo.getDashedAddress());
        task.setDeliveryAddress(cart!=null?cart.getCart2No():"", deliveryInfo);
        task.setOnResultListener(listener);
        // The listeners read the address back from this tag to update the receiver and to start
        // rechecks, so the tag must stay the Cart2DeliveryInfo.
        task.setTag(deliveryInfo);
        // Shown before the request starts; both result listeners hide it once they pass their
        // finishing-activity check.
        activity.showLoadingView();
        task.execute();
    }

    /**
     * Same request as requestDefaultDelivery, plus the store and destination from the lookup. Keep
     * the two setters in step when changing either method.
     */
    private void requestSelectedDelivery(Cart2DeliveryInfo deliveryInfo, DeliveryLocation.ShopLocation shopLocation, DeliveryLocation.DestLocation destLocation, String moduleClass, SuningNetTask.OnResultListener listener) {
        SaveAddressTask task = new SaveAddressTask();
        task.setModuleClass(TSStatisticTool.ModuleTypeEnum.CART2, activity.getClass().getName(), moduleClass, "");
        task.setAreaName(deliveryInfo.getDashedAddress());
        task.setDeliveryAddress(cart!=null?cart.getCart2No():"", deliveryInfo);
        task.setShopLocation(shopLocation);
        task.setDestLocation(destLocation);
        task.setOnResultListener(listener);
        task.setTag(deliveryInfo);
        activity.showLoadingView();
        task.execute();
    }

    /**
     * Only delivery addresses update the stored receiver, by address number; self-pickup leaves it
     * unchanged.
     */
    private void updateReceiverInfo(Cart2DeliveryInfo deliveryInfo) {
        if (deliveryInfo.isDelivery()) {
            activity.getUserService().updateReceiver(deliveryInfo.addrNum);
        }
    }

    /**
     * Handles stats-mode results in order: log, hide loading, then either success handling or one
     * error branch. Each branch ends in a dialog, a toast or a callback.
     */
    private SuningNetTask.OnResultListener checkListener = new SuningNetTask.OnResultListener() {
        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
            if (null == activity || activity.isFinishing()) {
                return;
            }
            // The custom log is collected before the result is inspected, so failed checks are
            // logged too.
            CustomLogManager.get(activity).collect(task, activity.getString(R.string.cp_cart2), "");
            activity.hideLoadingView();
            // A network-level failure goes to handleNetError. A server reply that rejects the
            // check comes through here and is judged by checkResult.
            if (result.isSuccess()) {
                CheckResult checkResult = (CheckResult) result.getData();
                Cart2DeliveryInfo info = (Cart2DeliveryInfo) task.getTag();
                if (checkResult.isSuccess()) {
                    updateReceiverInfo(info);
                    if (statisticsListener != null) {
                        // Reports the passed check through the optional statistics handler before
                        // any dialog is shown.
                        statisticsListener.fetchDeliveryInfo("2", info, "ccf-gwc2-20140");
                    }
                    // A price difference needs the user to confirm first, so the flag callback is
                    // deferred to the dialog's second button.
                    if (checkResult.hasPriceDifference()) {
                        showPromptDialog(checkResult);
                    } else if (callback != null) {
                        callback.onFlagChanged(checkResult.isTimeChanged());
                    }
                } else if (checkResult.errorItems == null || checkResult.errorItems.isEmpty()) {
                    showDefaultError();
                } else {
                    // Items are checked in list order, and each item's tests run in the order
                    // written. The first item that matches any family decides the single dialog
                    // shown. For example, if the first item is a stock-group error and the second
                    // is a cart-empty error, only the stock dialog appears.
                    for (ItemCheckResult r : checkResult.errorItems) {
                        if (r.isErrorCsc100006()) {
                            showCartEmptyDialog();
                            return;
                        } else if (r.isErrorCsc620001()) {
                            showUpdateAreaDialog();
                            return;
                        } else if (r.isErrorGroupCsc()) {
                            handleStockFailure((SaveAddressTask) task, checkResult, r, info);
                            return;
                        } else if (r.isErrorGroupCsc3200()) {
                            handleDeliveryResult(checkResult, info, ((SaveAddressTask) task).getModuleClass());
                            return;
                        } else if (r.isErrorCsc400099()) {
                            showInvalidProductDialog(checkResult.errorItems);
                            return;
                        } else if (r.isErrorCsc700103()) {
                            showOvertimeGiftDialog();
                            return;
                        } else if (r.isErrorCsc330016()) {
                            showNoGiftDialog();
                            return;
                        }
                    }
                    // Reached only when no item matches a known family; the server message, or the
                    // default message, is shown.
                    handleErrorResult(checkResult);
                }

            } else {
                // The request itself failed, so there is no CheckResult to read.
                handleNetError(result);
            }
        }
    };

    /**
     * Handles submit-mode results: a success sets the flag to false, and any rejection shows a
     * toast. No item errors are inspected and nothing is logged.
     */
    private SuningNetTask.OnResultListener submitListener = new SuningNetTask.OnResultListener() {
        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
            if (null == activity || activity.isFinishing()) {
                return;
            }
            activity.hideLoadingView();
            if (result.isSuccess()) {
                CheckResult checkResult = (CheckResult) result.getData();
                // The tag is read only on success, to update the receiver for delivery addresses.
                if (checkResult.isSuccess()) {
                    Cart2DeliveryInfo info = (Cart2DeliveryInfo) task.getTag();
                    updateReceiverInfo(info);
                    if (callback != null) {
                        // Always false here; the time-changed state is reported only by
                        // checkListener.
                        callback.onFlagChanged(false);
                    }
                } else {
                    handleErrorResult(checkResult);
                }

            } else {
                handleNetError(result);
            }
        }
    };

    /**
     * Builds the prompt text from the check result and the cart's item map.
     */
    private void showPromptDialog(final CheckResult checkResult) {
        PromptDialog dialog = new PromptDialog(activity, checkResult.getPromptContent(cart.getItemMap()));
        dialog.show();
        // The first button records a click and asks the screen to leave. The second records a
        // click and applies the time-changed flag held back by checkListener.
        dialog.setOnClickListeners(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsTools.setClickEvent("772068001");
                CartUtils.sendClickStatistics("772068001");
                if (callback != null) {
                    callback.onActionSelected("exit_cart2");
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsTools.setClickEvent("772068002");
                CartUtils.sendClickStatistics("772068002");
                if (callback != null) {
                    callback.onFlagChanged(checkResult.isTimeChanged());
                }
            }
        });
    }

    /**
     * Used when a rejection has no item errors. The empty action call tells the screen the check
     * ended without success.
     */
    private void showDefaultError() {
        activity.displayToast(R.string.act_cart2_error_default);
        if (null != callback) {
            callback.onActionSelected();
        }
    }

    /**
     * Only the exit button has a listener; the dialog shows the empty-cart message and requests
     * "exit_cart2".
     */
    private void showCartEmptyDialog() {
        CartUtils.showDialog(activity, null, activity.getString(R.string.act_cart2_dialog_cart2no_empty_msg), null,
                null, activity.getString(R.string.act_cart2_btn_exit_cart2),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != callback) {
                            callback.onActionSelected("exit_cart2");
                        }
                    }
                });
    }

    /**
     * The close button has no listener. Only confirming sends "update_area" to the screen.
     */
    private void showUpdateAreaDialog() {
        View.OnClickListener confirmListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != callback) {
                    callback.onActionSelected("update_area");
                }
            }
        };
        CartUtils.showDialog(activity, null, activity.getString(R.string.act_cart2_update_area_title),
                activity.getString(R.string.act_shopping_cart2_close),
                null,
                activity.getString(R.string.act_cart2_update_area_confirm),
                confirmListener);
    }

    /**
     * Shows the stock dialog for a stock-group error, then reports the failure for the filtered
     * products.
     */
    private void handleStockFailure(SaveAddressTask task, CheckResult checkResult, ItemCheckResult itemCheckResult, Cart2DeliveryInfo info) {
        // The error items are stored on the cart before the product list is read from it, and this
        // order is kept.
        cart.errorInfos = checkResult.errorItems;
        // 弹框
        List<CartItemBase> filterProductList = cart.getGiftsForSelection();
        showRemoveStockDialog(filterProductList, info, task.getModuleClass());
        //上报
        if (!filterProductList.isEmpty()) {
            // Joins subtitles with a trailing comma, so subtitles "A" and "B" give "A,B,".
            StringBuilder ids = new StringBuilder();
            for (CartItemBase item : filterProductList) {
                ids.append(item.getSubtitle());
                ids.append(",");
            }
            // Sent only for a non-empty list. For an empty list the user sees a toast and no
            // report is sent.
            task.sendFailReport(itemCheckResult.errorCode, itemCheckResult.errorMessage, ids.toString());
        }
    }

    /**
     * With an empty list the user gets a no-stock toast and no callback, so the screen gets no
     * action for this check.
     */
    private void showRemoveStockDialog(List<CartItemBase> filterProductList, final Cart2DeliveryInfo info, final String moduleClass) {
        if (filterProductList.isEmpty()) {
            activity.displayToast(R.string.act_cart2_delivery_nostock);
            return;
        }
        DeliveryCheckDialog dialog = new DeliveryCheckDialog(activity, filterProductList, cart);
        // If refresh is requested, the screen gets a back action, with a "_with_removed" suffix
        // when products were changed. Otherwise the same address is checked again in stats mode,
        // which can open this dialog again.
        dialog.setCheckResultListener(new DeliveryCheckDialog.DeliveryCheckResultListener() {
            @Override
            public void onCheckResult(boolean refresh, boolean updated) {
                if (refresh) {
                    if (callback != null) {
                        if (updated) {
                            callback.onActionSelected("action_remove_product_back_with_removed");
                        } else {
                            callback.onActionSelected("action_remove_product_back");
                        }
                    }
                } else {
                    checkDeliveryWithStats(info, moduleClass);
                }
            }
        });
        // A cancel reaches the screen only when products were already removed; a cancel with no
        // changes is silent.
        dialog.setCancelListener(new DeliveryCheckDialog.CancelListener() {
            @Override
            public void onCancel(boolean updated) {
                if (updated && callback != null) {
                    callback.onActionSelected("action_remove_product_cancel_with_removed");
                }
            }
        });
        dialog.show();
    }

    /**
     * Handles the second error group the same way as stock failures, but it uses the full gift
     * list, a StockDialog and sends no failure report.
     */
    private void handleDeliveryResult(CheckResult checkResult, Cart2DeliveryInfo info, String moduleClass) {
        cart.errorInfos = checkResult.errorItems;
        List<CartItemBase> filterProductList = cart.getGiftsForAll();
        showRemoveLightDialog(filterProductList, info, moduleClass);
    }

    /**
     * The listener logic matches showRemoveStockDialog line for line, including the stats-mode
     * recheck when no refresh is requested.
     */
    private void showRemoveLightDialog(List<CartItemBase> filterProductList, final Cart2DeliveryInfo info, final String moduleClass) {
        if (filterProductList.isEmpty()) {
            activity.displayToast(R.string.act_cart2_delivery_nostock);
            return;
        }
        StockDialog dialog = new StockDialog(activity, filterProductList, cart);
        dialog.setCheckResultListener(new DeliveryCheckDialog.DeliveryCheckResultListener() {
            @Override
            public void onCheckResult(boolean refresh, boolean updated) {
                if (refresh) {
                    if (callback != null) {
                        if (updated) {
                            callback.onActionSelected("action_remove_product_back_with_removed");
                        } else {
                            callback.onActionSelected("action_remove_product_back");
                        }
                    }
                } else {
                    checkDeliveryWithStats(info, moduleClass);
                }
            }
        });
        dialog.setCancelListener(new DeliveryCheckDialog.CancelListener() {
            @Override
            public void onCancel(boolean updated) {
                if (updated && callback != null) {
                    callback.onActionSelected("action_remove_product_cancel_with_removed");
                }
            }
        });
        dialog.show();
    }

    /**
     * The promo id map both filters the products and goes to the dialog, so the list and the
     * dialog use the same ids.
     */
    private void showInvalidProductDialog(List<ItemCheckResult> errorInfos) {
        cart.errorInfos = errorInfos;
        Map<String, String> promoIdMap = cart.getPromoIdMap();
        List<CartItemBase> filterProductList = cart.getGiftsByIds(promoIdMap);
        if (filterProductList == null || filterProductList.isEmpty()) {
            // The list is non-empty here, because checkListener only calls this while looping over
            // its items. With no matching products, the first error's own message is shown.
            activity.displayToast(errorInfos.get(0).errorMessage);
            return;
        }
        new InvalidProductDialog(activity, filterProductList, new InvalidProductDialog.InvalidProductListener() {
            @Override
            public void onConfirm() {
                if (callback != null) {
                    callback.onActionSelected("action_invalid_product_confirm");
                }
            }
        }, promoIdMap).show();
    }

    /**
     * Confirming the dialog sends the cancel action, and declining sends the confirm action. Each
     * choice records its own click event first.
     */
    private void showOvertimeGiftDialog() {
        new CommonConfirmDialog(activity, "", activity.getString(R.string.cart2_gain_gift_overtime_tip),
                activity.getString(R.string.cart2_go_back), activity.getString(R.string.cart2_continue_buy),
                new CommonConfirmDialog.DialogResultListener() {
                    @Override
                    public void onResult(boolean confirm) {
                        if (confirm) {
                            StatisticsTools.setClickEvent("772057006");
                            CartUtils.sendClickStatistics("772057006");
                            if (callback != null) {
                                callback.onActionSelected("action_overtime_product_cancel");
                            }
                        } else {
                            StatisticsTools.setClickEvent("772057005");
                            CartUtils.sendClickStatistics("772057005");
                            if (callback != null) {
                                callback.onActionSelected("action_overtime_product_confirm");
                            }
                        }
                    }
                }, false).show();
    }

    /**
     * Same button mapping and the same two action keys as the overtime dialog. Only the message
     * text and the click event ids differ.
     */
    private void showNoGiftDialog() {
        new CommonConfirmDialog(activity, "", activity.getString(R.string.cart2_no_gift_tip),
                activity.getString(R.string.cart2_go_back), activity.getString(R.string.cart2_continue_buy),
                new CommonConfirmDialog.DialogResultListener() {
                    @Override
                    public void onResult(boolean confirm) {
                        if (confirm) {
                            StatisticsTools.setClickEvent("772057008");
                            CartUtils.sendClickStatistics("772057008");
                            if (callback != null) {
                                callback.onActionSelected("action_overtime_product_cancel");
                            }
                        } else {
                            StatisticsTools.setClickEvent("772057007");
                            CartUtils.sendClickStatistics("772057007");
                            if (callback != null) {
                                callback.onActionSelected("action_overtime_product_confirm");
                            }
                        }
                    }
                }, false).show();
    }

    /**
     * Falls back to the default text when the server message is null or empty, then sends the
     * empty action to end the check.
     */
    private void handleErrorResult(CheckResult checkResult) {
        String errorMessage = checkResult.getErrorMessage();
        if (TextUtils.isEmpty(errorMessage)) {
            activity.displayToast(R.string.act_cart2_error_default);
        } else {
            activity.displayToast(errorMessage);
        }
        if (null != callback) {
            callback.onActionSelected();
        }
    }

    /**
     * Same toast-then-empty-action pattern as handleErrorResult, but it reads the message from the
     * network result instead of a CheckResult.
     */
    private void handleNetError(SuningNetResult result) {
        if (TextUtils.isEmpty(result.getErrorMessage())) {
            activity.displayToast(R.string.act_cart2_error_default);
        } else {
            activity.displayToast(result.getErrorMessage());
        }
        if (null != callback) {
            callback.onActionSelected();
        }
    }


}
