/*
 * Sends a notify-invoice request for one order and vendor, and reduces the reply to a success flag
 * plus the server's errMsg. Unlike most tasks here, this class calls no setModuleClass and never
 * calls onResponsSuccess or onResponsFail.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.order.OrderPageRouter;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NotifyInvoiceTask extends CartBaseTask {
    private String orderId;
    private String vendorCode;

    /**
     * Both values are stored exactly as given, with no empty-string default, and getRequestBody
     * sends them unchanged.
     */
    public NotifyInvoiceTask(String orderId, String vendorCode) {
        super(-1);
        this.orderId = orderId;
        this.vendorCode = vendorCode;
    }

    @Override
    public String getUrl() {
        return SuningUrl.ORDER_YIZHIMAI_SUNING_COM + "mobile/v2/order/notifyInvoice.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("orderId", orderId));
        params.add(new BasicNameValuePair("vendorCode", vendorCode));
        params.add(new BasicNameValuePair("clientType", "android"));
        params.add(new BasicNameValuePair("version", OrderPageRouter.getOrderVersion()));
        return params;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        String retCode = json.optString("retCode");
        String errMsg = json.optString("errMsg");
        // Only a retCode of "0" (or a numeric 0, which optString converts) counts as success.
        // errMsg is returned on both branches, so the server text is available whichever way the
        // call went.
        if ("0".equals(retCode)) {
            return new BasicNetResult(true, errMsg);

        } else {
            return new BasicNetResult(false, errMsg);
        }
    }
}
