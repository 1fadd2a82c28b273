/*
 * Asks the order server whether payment for the given orders has completed and reduces the reply
 * to a plain success flag or an error message. The caller's payType is sent unchanged. Unlike the
 * other tasks here, parseResult calls neither onResponsSuccess nor onResponsFail, and network
 * errors go to the inherited onNetErrorResponse.
 */
package com.mivaro.mobile.ebuy.transaction.pay.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.common.config.CartConstants;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.pay.R;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.transaction.modle.TSSystemProperty;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 查询支付状态
 */
public class PayStatusQueryTask extends CartBaseTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Sent trimmed under orderIds, so it must be non-null.
     */
    private String orderIds;
    private String payType;

    @Override
    public SuningNetResult onNetResponse(Object response) {
        // Casts without checking, so a non-JSONObject response throws ClassCastException.
        return parseResult((JSONObject) response);
    }

    public PayStatusQueryTask(String orderIds, String payType) {
        // Registers under its own module string resource, not the 20006 or 20012 ones used by the
        // pay and method tasks.
        super(R.string.ts_cart3_pay_state_module_name);
        this.orderIds = orderIds;
        this.payType = payType;
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 13694, new Class[]{}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return SuningUrl.ORDER_YIZHIMAI_SUNING_COM + "mobile/v3/pay/queryPayStatus.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 13695, new Class[]{}, List.class);
        if (proxyResult.isSupported) {
            return (List<NameValuePair>) proxyResult.result;
        }
        List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
        paramsList.add(new BasicNameValuePair("orderIds", orderIds.trim()));
        paramsList.add(new BasicNameValuePair("clientType", "android"));
        // payType goes out as given, not converted to a payFlag as the pay tasks do.
        paramsList.add(new BasicNameValuePair("payType", payType));
        paramsList.add(new BasicNameValuePair("version", CartConstants.getCartVersion(TSSystemProperty.OFS)));
        return paramsList;
    }

    public SuningNetResult parseResult(JSONObject json) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 13696, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        String retCode = json.optString("retCode");
        // retCode "0" yields a result with no payload; any other value, including a missing key
        // read as an empty string, yields a failure carrying errMsg.
        if ("0".equals(retCode)) {
            return new BasicNetResult(true);
        } else {
            return new BasicNetResult(json.optString("errMsg"));
        }
    }

    @Override
    public int getMethod() {
        // Returns 0, like PayMethodQueryTask.
        return 0;
    }
}
