/*
 * Requests the payment parameters for one order from the order server and wraps the payResult
 * object of the reply in a WXPayResultInfo. The constructor maps payType to payFlag exactly as
 * AlipayPayTask does and records appId and pageSource. getRequestBody builds the form pairs,
 * optionally adding dataInfo, and parseResult calls the base success or failure hook before
 * returning. Each method that calls PatchProxy.proxy returns a patch's result instead when that
 * call reports isSupported.
 */
package com.mivaro.mobile.ebuy.transaction.pay.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mmds.Collector;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.common.config.CartConstants;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.pay.PayAssistant;
import com.mivaro.mobile.ebuy.transaction.pay.R;
import com.mivaro.mobile.ebuy.transaction.pay.model.WXPayResultInfo;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.riskm.MMUtils;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.transaction.modle.TSSystemProperty;
import com.mivaro.service.ebuy.utils.DeviceFpManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信支付
 */
public class WxPayTask extends CartBaseTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A single order id, sent trimmed under the plural key orderIds.
     */
    private String orderId;

    private String payFlag;
    /**
     * Passed to the request unchanged under appId.
     */
    private String appId;
    /**
     * Copied from the constructor; getRequestBody reads it to decide whether to add dataInfo.
     */
    private int pageSource;

    @Override
    public SuningNetResult onNetResponse(Object response) {
        // Casts without checking; a non-JSONObject response throws ClassCastException.
        return parseResult((JSONObject) response);
    }

    /**
     * @param orderId 订单id
     * @param payType  支付渠道
     * @param appId 业务标识
     */
    public WxPayTask(String orderId, String payType, String appId, int pageSource) {
        super(R.string.ts_pay_statistic_cart3_module_20012);
        this.orderId = orderId;
        this.appId = appId;
        // For example, payType "01" gives payFlag "2", "02" gives "3", and null or any other value
        // gives "1".
        if ("01".equals(payType)) {
            this.payFlag = "2";
        } else if ("02".equals(payType)) {
            this.payFlag = "3";
        } else {
            this.payFlag = "1";
        }
        this.pageSource = pageSource;
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 13697, new Class[]{}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return SuningUrl.ORDER_YIZHIMAI_SUNING_COM + "mobile/v2/pay/toWxpay.do";

    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 13698, new Class[]{}, List.class);
        if (proxyResult.isSupported) {
            return (List<NameValuePair>) proxyResult.result;
        }
        List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
        // orderId must be non-null because trim is called on it.
        paramsList.add(new BasicNameValuePair("orderIds", orderId.trim()));
        paramsList.add(new BasicNameValuePair("clientInfo", PayAssistant.getClientInfo()));
        paramsList.add(new BasicNameValuePair("payFlag", payFlag.trim()));
        // businessNo is always sent, with an empty value.
        paramsList.add(new BasicNameValuePair("businessNo", ""));
        paramsList.add(new BasicNameValuePair("version", CartConstants.getCartVersion(TSSystemProperty.OFS)));
        paramsList.add(new BasicNameValuePair("clientType", "android"));
        paramsList.add(new BasicNameValuePair("appId", appId));
        // The token is read before updateToken, so this request uses the token held before the
        // refresh.
        paramsList.add(new BasicNameValuePair("dfpToken", DeviceFpManager.getToken()));
        DeviceFpManager.updateToken();
        paramsList.add(new BasicNameValuePair("detect", MMUtils.getMMParam(Module.getApplication(), Collector.SCENE.VOUCHER)));
        // dataInfo字段只有在pageSource != 0时才会添加
        if (pageSource == 0) {
            return paramsList;
        }

        // With pageSource 5 the extra pair is dataInfo={"pageSource":5}; a JSONException is logged
        // and the list is returned without it.
        try {
            JSONObject json = new JSONObject();
            json.put("pageSource", pageSource);
            paramsList.add(new BasicNameValuePair("dataInfo", json.toString()));
        } catch (JSONException e) {
            SuningLog.e(this, e);
        }
        return paramsList;
    }

    public SuningNetResult parseResult(JSONObject json) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 13699, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        String retCode = json.optString("retCode");
        // optJSONObject gives null when payResult is missing or not an object, which sends the
        // reply to the failure branch even if retCode is "0".
        JSONObject payInfoJson = json.optJSONObject("payResult");
        if ("0".equals(retCode) && null != payInfoJson) {
            onResponsSuccess();
            // WXPayResultInfo is built from the nested payResult object only, not from the whole
            // reply.
            WXPayResultInfo wxPayResultInfo = new WXPayResultInfo(payInfoJson);
            return new BasicNetResult(true, wxPayResultInfo);
        } else {
            String errMsg = json.optString("errMsg");
            onResponsFail(retCode, errMsg);
            return new BasicNetResult(errMsg);
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 13700, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        return super.onNetErrorResponse(error);
    }

    @Override
    public int getMethod() {
        // Returns 1, the same as AlipayPayTask.
        return 1;
    }
}
