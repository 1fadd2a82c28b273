/*
 * Implements each order request by building one network task, tagging it for statistics, attaching
 * the caller's listener and executing it. Every task is tagged with the CART2 module, the same
 * page name and its own event code. queryOrderInfo runs a ContactQueryTask, and submitOrder runs a
 * CouponListTask built from the model's request parameters. updateInvoice runs a CouponInfoTask.
 * Each method first checks PatchProxy and returns without creating a task when the result reports
 * isSupported.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.contract.api;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSStatisticTool;
import com.mivaro.mobile.ebuy.transaction.shopcart2.task.ContactQueryTask;
import com.mivaro.mobile.ebuy.transaction.shopcart2.task.CouponListTask;
import com.mivaro.mobile.ebuy.transaction.shopcart2.task.CouponInfoTask;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.Cart2Model;

public class OrderApiImpl implements ExtendedOrderApi {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A fixed page name passed to every task's setModuleClass, whichever screen makes the call.
     */
    private String activityName = "com.mivaro.mobile.ebuy.transaction.shopcart2.ConfirmOrderInfoActivityNew";

    @Override
    public void queryOrderInfo(SuningNetTask.OnResultListener listener){
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 14434,
                new Class[]{SuningNetTask.OnResultListener.class}, void.class).isSupported) {
            return;
        }
        ContactQueryTask task = new ContactQueryTask("0","0");

        task.setModuleClass(TSStatisticTool.ModuleTypeEnum.CART2, activityName, "ccf-gwc2-20145", "");
        task.setOnResultListener(listener);
        task.execute();
    }

    @Override
    public void submitOrder(Cart2Model cart2Model, SuningNetTask.OnResultListener listener){
        if (PatchProxy.proxy(new Object[]{cart2Model,listener}, this, changeQuickRedirect, false, 14435,
                new Class[]{Cart2Model.class,SuningNetTask.OnResultListener.class}, void.class).isSupported) {
            return;
        }
        // cart2Model must not be null. Its request parameters are built at the moment of
        // submitting, so they reflect its state at that time.
        CouponListTask task = new CouponListTask(cart2Model.buildRequestParams());
        task.setModuleClass(TSStatisticTool.ModuleTypeEnum.CART2, activityName, "ccf-gwc2-20146", "");
        // Only submitOrder sets a loading type.
        task.setLoadingType(2);
        task.setOnResultListener(listener);
        task.execute();
    }


    @Override
    public void updateInvoice(String billType, String billContent, String clientInfo, String clientVersion, SuningNetTask.OnResultListener listener){
        if (PatchProxy.proxy(new Object[]{billType,billContent,clientInfo,clientVersion,listener}, this, changeQuickRedirect, false, 14436,
                new Class[]{String.class,String.class,String.class,String.class,SuningNetTask.OnResultListener.class}, void.class).isSupported) {
            return;
        }
        CouponInfoTask task = new CouponInfoTask(billType,billContent,"0");
        // clientInfo and clientVersion are forwarded unchanged to these two setters, whose names
        // differ from the parameters.
        task.setShopGoldCheck(clientInfo);
        task.setSuperBonusOr(clientVersion);
        task.setModuleClass(TSStatisticTool.ModuleTypeEnum.CART2, activityName, "ccf-gwc2-20072", "");
        // The listener is attached before execute so the task has it when the result is delivered.
        task.setOnResultListener(listener);
        task.execute();
    }

}
