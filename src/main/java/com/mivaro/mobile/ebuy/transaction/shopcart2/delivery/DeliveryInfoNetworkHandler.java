/*
 * Sends delivery-contact requests to the network and reports each outcome to a
 * DeliveryResultListener. submit runs a save task with id 1, and fetchDeliveryInfo runs a modify
 * or delete task with id 2. Both tasks share one result listener that switches on that id. Each
 * task is tagged with the info it sent, so a failure hands that same info back, while success
 * hands back the info parsed from the response. Results that arrive once the activity is null or
 * finishing are dropped.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.delivery;

import android.text.TextUtils;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSStatisticTool;
import com.mivaro.mobile.ebuy.transaction.shopcart2.R;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.Cart2DeliveryInfo;
import com.mivaro.mobile.ebuy.transaction.shopcart2.task.ContactInfoSaveTask;
import com.mivaro.mobile.ebuy.transaction.shopcart2.task.ModifyContactTask;

/**
 * 收货人编辑 请求接口返回数据处理类
 */
public class DeliveryInfoNetworkHandler implements DeliveryInfoSubmitter {
    private SuningBaseActivity activity;

    private DeliveryResultListener callback;

    public interface DeliveryResultListener {

        void onDeliverySuccess(Cart2DeliveryInfo data);

        void onDeliveryFailed(Cart2DeliveryInfo info);
    }

    DeliveryInfoNetworkHandler(SuningBaseActivity activity, DeliveryResultListener listener) {
        this.activity = activity;
        callback = listener;
    }

    @Override
    public void submit(Cart2DeliveryInfo info, String pageName) {
        ContactInfoSaveTask task = new ContactInfoSaveTask();
        task.setModuleClass(TSStatisticTool.ModuleTypeEnum.CART2, activity.getClass().getName(), pageName, "");
        task.setDeliveryInfo(info);
        // The submitted info is kept as the tag so a failed save can report exactly what was sent.
        task.setTag(info);
        // resultListener uses this id to tell a save result from a modify or delete result;
        // changing it without the switch below sends results to the wrong handler.
        task.setId(1);
        task.setOnResultListener(resultListener);
        task.execute();
    }

    public void fetchDeliveryInfo(String deleteType, Cart2DeliveryInfo editOption, String pageName) {
        ModifyContactTask task = new ModifyContactTask(deleteType);
        task.setModuleClass(TSStatisticTool.ModuleTypeEnum.CART2, activity.getClass().getName(), pageName, "");
        task.setDeliveryInfo(editOption);
        task.setAutoUpdateReceiver(false);
        task.setTag(editOption);
        task.setId(2);
        task.setOnResultListener(resultListener);
        task.execute();
    }

    private SuningNetTask.OnResultListener resultListener = new SuningNetTask.OnResultListener() {
        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
            // Stops all callbacks and toasts once the activity is gone or finishing, so no handler
            // below runs against a closing screen.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            switch (task.getId()) {
                case 1:
                    handleDeliveryResult((ContactInfoSaveTask) task, result);
                    break;
                case 2:
                    // Only the id 2 task is cast here; isDeleteType decides whether the delete
                    // handler or the modify handler reads the result.
                    ModifyContactTask modifyTask = (ModifyContactTask) task;
                    if (modifyTask.isDeleteType()) {
                        handleDeleteAddressResult(result);
                    } else {
                        handleModifyResult(modifyTask, result);
                    }
                    break;
            }
        }
    };

    private void handleDeliveryResult(ContactInfoSaveTask task, SuningNetResult result) {
        Cart2DeliveryInfo editOption = (Cart2DeliveryInfo) task.getTag();
        if (result.isSuccess()) {
            // A transport success still counts as failure when the task reports an error code or
            // no data was parsed; only when both checks pass does onDeliverySuccess get the
            // response data.
            if (!task.hasNoErrorCode() || result.getData() == null) {
                if (callback != null) {
                    callback.onDeliveryFailed(editOption);
                }
            } else {
                if (callback != null) {
                    Cart2DeliveryInfo info = (Cart2DeliveryInfo) result.getData();
                    callback.onDeliverySuccess(info);
                }
            }
        } else {
            if (callback != null) {
                callback.onDeliveryFailed(editOption);
            }
        }
    }

    private void handleModifyResult(ModifyContactTask task, SuningNetResult result) {
        Cart2DeliveryInfo editOption = (Cart2DeliveryInfo) task.getTag();
        if (result.isSuccess()) {
            // Same rule as the save path, but the business check is the task's own isSuccess.
            if (!task.isSuccess() || result.getData() == null) {
                if (callback != null) {
                    callback.onDeliveryFailed(editOption);
                }
            } else {
                if (callback != null) {
                    callback.onDeliverySuccess((Cart2DeliveryInfo) result.getData());
                }
            }
        } else {
            if (callback != null) {
                callback.onDeliveryFailed(editOption);
            }
        }
    }

    /**
     * On success it shows a toast and calls onDeliverySuccess with null, so listeners must accept
     * a null info. On failure it only shows a toast, preferring the server message and otherwise a
     * fixed string, and calls no listener.
     */
    private void handleDeleteAddressResult(SuningNetResult result) {
        if (result.isSuccess()) {
            activity.displayToast(R.string.ts_cart2_shoppingcart_delete_address_success);
            if (callback != null) {
                callback.onDeliverySuccess(null);
            }
        } else {
            if (!TextUtils.isEmpty(result.getErrorMessage())) {
                activity.displayToast(result.getErrorMessage());
            } else {
                activity.displayToast(R.string.ts_cart2_shoppingcart_delete_address_fail);
            }
        }
    }
}
