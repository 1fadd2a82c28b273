/*
 * Queries the order service for the member's bound phone number and turns the reply into a result.
 * The flow matches the other order tasks: base task, onNetResponse, parseResponse. On success the
 * whole JSON reply is wrapped in TSBindPhoneModel, which does all field reading. On failure the
 * code and message are reported through onResponsFail and the "tips" text is returned.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSStatisticTool;
import com.mivaro.mobile.ebuy.transaction.order.OrderPageRouter;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.TSBindPhoneModel;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BindPhoneQueryTask extends CartBaseTask {

    public BindPhoneQueryTask() {
        super(R.string.ts_order_terminal_model);
        // Registers the same order detail page name as the sibling card tasks, with this query's
        // own event code.
        setModuleClass(TSStatisticTool.ModuleTypeEnum.ORDER,
                "com.mivaro.mobile.ebuy.transaction.order.myorder.TSOrderDetailActivity",
                "ofs-suscardGainPhoneNum-20094", "");
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // A transport error gives an empty-message result and is not reported through
        // onResponsFail.
        return new BasicNetResult("");
    }

    @Override
    public String getUrl() {
        return SuningUrl.ORDER_YIZHIMAI_SUNING_COM + "common/member/queryBindPhoneNum.do";
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // No order id or user input is sent; the request depends only on the fixed client type and
        // the current order version.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("clientType", "android"));
        params.add(new BasicNameValuePair("version", OrderPageRouter.getOrderVersion()));

        return params;
    }

    public SuningNetResult parseResponse(JSONObject response) {
        String retCode = response.optString("retCode");
        // retCode must equal "0" exactly; "00", a missing key, or a numeric field read as text
        // that differs all fail.
        if ("0".equals(retCode)) {
            return new BasicNetResult(true, new TSBindPhoneModel(response));
        } else {
            String errMsg = response.optString("errMsg");
            onResponsFail(retCode, errMsg);
            // Reads "tips", while ActivateCardTask reads "tip" on the same path, so the key has to
            // match what this endpoint returns.
            return new BasicNetResult(response.optString("tips"));
        }
    }

    @Override
    public SuningNetResult onNetResponse(Object o) {
        JSONObject response = (JSONObject) o;
        return parseResponse(response);
    }
}
