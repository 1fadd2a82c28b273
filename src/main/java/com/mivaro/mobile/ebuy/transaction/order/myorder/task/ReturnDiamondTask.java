/*
 * Fetches return-diamond details for a set of order items from the review service and parses a
 * success reply into a WaitEvaluateProductList. Call setOrderItemIds before the request runs,
 * because getRequestBody reads the field. It reads returnCode and returnMsg instead of retCode and
 * errMsg. It registers no statistics module and never calls onResponsFail.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.order.OrderPageRouter;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.WaitEvaluateProductList;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ReturnDiamondTask extends CartBaseTask {

    private String orderItemIds;

    public ReturnDiamondTask() {
        // Passes -1 to the base task instead of a string resource id.
        super(-1);
    }

    @Override
    public int getMethod() {
        return 0;
    }

    /**
     * If this is never called, the omsOrderItemIds parameter carries null. The string is sent
     * exactly as given, with no splitting or validation.
     */
    public void setOrderItemIds(String orderItemIds) {
        this.orderItemIds = orderItemIds;
    }

    @Override
    public String getUrl() {
        return SuningUrl.REVIEW_SUNING_COM + "mobile/getReturnDiamondInfos.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("omsOrderItemIds", orderItemIds));
        params.add(new BasicNameValuePair("clientType", "android"));
        params.add(new BasicNameValuePair("version", OrderPageRouter.getOrderVersion()));
        // The callback parameter is always sent, with an empty value.
        params.add(new BasicNameValuePair("callback", ""));

        return params;
    }

    public SuningNetResult parseResponse(JSONObject response) {
        // This endpoint's status key is "returnCode". A missing key reads as "" and is treated as
        // failure.
        String retCode = response.optString("returnCode");
        String errMsg = response.optString("returnMsg");
        if ("0".equals(retCode)) {
            return new BasicNetResult(true, new WaitEvaluateProductList(response));
        } else {
            // Failure returns returnMsg with no onResponsFail call. Transport errors go to the
            // base task's handler because onNetErrorResponse is not overridden here.
            return new BasicNetResult(errMsg);
        }
    }

    @Override
    public SuningNetResult onNetResponse(Object o) {
        JSONObject response = (JSONObject) o;
        return parseResponse(response);
    }
}
