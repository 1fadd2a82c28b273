/*
 * Declares three order requests: query, submit and invoice update. Each returns nothing and
 * delivers its outcome through the SuningNetTask.OnResultListener it is given.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.contract.api;

import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.Cart2Model;

public interface OrderApi {

    void queryOrderInfo(SuningNetTask.OnResultListener listener);

    void submitOrder(Cart2Model cart2Model, SuningNetTask.OnResultListener listener);

    void updateInvoice(String billType, String billContent, String clientInfo, String clientVersion, SuningNetTask.OnResultListener listener);
}
