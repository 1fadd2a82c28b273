/*
 * Calls a URL supplied by the caller, appends client type and order version to it, and reports
 * success or failure from retCode. All parameters travel in the URL, so no body is built. It is
 * the only task here that calls onResponsSuccess on a "0" code.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.task;

import android.content.Context;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSStatisticTool;
import com.mivaro.mobile.ebuy.transaction.order.OrderPageRouter;
import com.mivaro.mobile.ebuy.transaction.order.R;

import java.util.List;

import org.json.JSONObject;

public class DelayFactoryTask extends CartBaseTask {
    String baseUrl;

    public DelayFactoryTask(Context context, String orderId, String url) {
        super(R.string.ts_order_delay_factory);
        // Passes the order id where sibling tasks pass a page name. The failure text comes from a
        // string resource, so the Context is used only here.
        setModuleClass(TSStatisticTool.ModuleTypeEnum.ORDER, orderId, "ofs-csycsh-20053", context.getString(R.string.ts_order_delay_factory_fail));
        baseUrl = url;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return baseUrl + "&clientType=android&version=" + OrderPageRouter.getOrderVersion();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    public SuningNetResult parseResponse(JSONObject response) {
        String retCode = response.optString("retCode");
        String errMsg = response.optString("errMsg");
        // A missing retCode reads as "" and fails. On failure, errMsg is both reported and
        // returned as the message.
        if ("0".equals(retCode)) {
            onResponsSuccess();
            return new BasicNetResult(true);
        } else {
            onResponsFail(retCode, errMsg);
            return new BasicNetResult(errMsg);
        }
    }

    @Override
    public SuningNetResult onNetResponse(Object o) {
        JSONObject response = (JSONObject) o;
        return parseResponse(response);
    }
}
