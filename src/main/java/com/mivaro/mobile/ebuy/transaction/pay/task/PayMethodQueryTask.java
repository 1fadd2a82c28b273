/*
 * Queries the payment API host for the payment methods available to a set of orders and parses the
 * reply into a PayMethodInfo. getRequestBody sends the trimmed orderIds with a fixed version and
 * source. parseResult treats responseCode "0000" as success and calls the base success or failure
 * hook before building the BasicNetResult.
 */
package com.mivaro.mobile.ebuy.transaction.pay.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.pay.R;
import com.mivaro.mobile.ebuy.transaction.pay.model.PayMethodInfo;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 查询支付方式
 */
public class PayMethodQueryTask extends CartBaseTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Sent trimmed as one string under orderIds, so it must be non-null.
     */
    private String orderIds;

    @Override
    public SuningNetResult onNetResponse(Object response) {
        // Expects a JSONObject from the network layer; other types throw ClassCastException.
        return parseResult((JSONObject) response);
    }

    /**
     * @param orderIds 订单id
     */
    public PayMethodQueryTask(String orderIds) {
        super(R.string.ts_pay_statistic_cart3_module_20006);
        this.orderIds = orderIds;
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 13690, new Class[]{}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Uses the payment API host constant, unlike the other tasks here, which use the order
        // host.
        return SuningUrl.PAYAPI_YIZHIMAI_SUNING_COM + "gateway/paymethod/app/queryPayMethod.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 13691, new Class[]{}, List.class);
        if (proxyResult.isSupported) {
            return (List<NameValuePair>) proxyResult.result;
        }
        List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
        paramsList.add(new BasicNameValuePair("orderIds", orderIds.trim()));
        // The version is a fixed literal here, while the pay and status tasks take theirs from
        // CartConstants.getCartVersion.
        paramsList.add(new BasicNameValuePair("version", "20200319"));
        paramsList.add(new BasicNameValuePair("sourceSys", "1"));
        return paramsList;

    }

    public SuningNetResult parseResult(JSONObject json) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 13692, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        // This endpoint reports status as responseCode and responseMsg rather than retCode and
        // errMsg. A missing code reads as an empty string and so counts as failure.
        String retCode = json.optString("responseCode");
        if ("0000".equals(retCode)) {
            onResponsSuccess();
            // PayMethodInfo is built from the whole reply object, not from a nested field.
            PayMethodInfo payMethodInfo = new PayMethodInfo(json);
            return new BasicNetResult(true, payMethodInfo);
        } else {
            String errMsg = json.optString("responseMsg");
            onResponsFail(retCode, errMsg);
            return new BasicNetResult(errMsg);
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 13693, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        return super.onNetErrorResponse(error);
    }

    @Override
    public int getMethod() {
        // Returns 0, matching PayStatusQueryTask.
        return 0;
    }
}
