/*
 * Cart2 implementation of the transaction service. It reports the cart version from CartConstants,
 * using the CCF app flag when none is given, and answers delivery list queries with a network
 * task. queryDeliveryList builds a ContactQueryTask and tags it with statistics module info. On
 * completion it converts each Cart2DeliveryInfo to a DeliveryInfo and calls the callback's
 * success, or it calls fail with the error message. Results reach the caller through the callback,
 * not as a return value.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2;

import android.app.Activity;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.transaction.common.config.CartConstants;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSStatisticTool;
import com.mivaro.mobile.ebuy.transaction.shopcart2.task.ContactQueryTask;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.Cart2DeliveryInfo;
import com.mivaro.service.ebuy.service.transaction.TransactionService;
import com.mivaro.service.ebuy.service.transaction.TransactionServiceImpl;
import com.mivaro.service.ebuy.service.transaction.modle.DeliveryInfo;
import com.mivaro.service.ebuy.service.transaction.modle.TSSystemProperty;

import java.util.ArrayList;
import java.util.List;

public class Cart2Service extends TransactionServiceImpl {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getVersion() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,14282,new Class[0],String.class);
        if (result.isSupported){
            return (String) result.result;
        }
        // Equivalent to getVersion(TSSystemProperty.CCF).
        return CartConstants.getCartVersion(TSSystemProperty.CCF);
    }

    @Override
    public String getVersion(TSSystemProperty appFlag) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{appFlag},this,changeQuickRedirect,false,14283,new Class[]{TSSystemProperty.class},String.class);
        if (result.isSupported){
            return (String) result.result;
        }
        return CartConstants.getCartVersion(appFlag);
    }

    @Override
    public void queryDeliveryList(Activity activity, final TransactionService.QueryDeliveryListCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity,callback},this,changeQuickRedirect,false,14284,new Class[]{Activity.class, TransactionService.QueryDeliveryListCallback.class},Void.TYPE).isSupported){
            return;
        }
        // With no callback there is nothing to deliver a result to, so no request is built or
        // sent.
        if (callback == null) return;
        ContactQueryTask contactQueryNetTask = new ContactQueryTask("1");
        // The statistics page name is the calling activity's class name, or this service's own
        // class name when activity is null.
        contactQueryNetTask.setModuleClass(TSStatisticTool.ModuleTypeEnum.CART2, activity != null ? activity.getClass().getName() : getClass().getName(), "ccf-gwc2-20145", "");
        contactQueryNetTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (PatchProxy.proxy(new Object[]{task,result},this,changeQuickRedirect,false,14285,new Class[]{SuningNetTask.class, SuningNetResult.class},Void.TYPE).isSupported){
                    return;
                }
                if (result.isSuccess()) {
                    // On success the data is taken as a list of Cart2DeliveryInfo and converted in
                    // order, one DeliveryInfo per entry, so two entries yield a two-element list.
                    List<Cart2DeliveryInfo> cart2DeliveryInfoList = (List<Cart2DeliveryInfo>) result.getData();
                    List<DeliveryInfo> deliveryInfoList = new ArrayList<>();
                    for (Cart2DeliveryInfo info : cart2DeliveryInfoList) {
                        deliveryInfoList.add(info.toDeliveryInfo());
                    }
                    callback.success(deliveryInfoList);
                } else {
                    // On failure only the error message is passed on; no list is delivered.
                    callback.fail(result.getErrorMessage());
                }
            }
        });
        // The request starts here, and the outcome is delivered through the listener set above.
        contactQueryNetTask.execute();
    }

    @Override
    public void selectDelivery(Activity activity, int requestCode, Bundle extras) {

    }

    @Override
    public void startEditDeliveryActivity(Activity activity, int requestCode, Bundle extras) {

    }

}
