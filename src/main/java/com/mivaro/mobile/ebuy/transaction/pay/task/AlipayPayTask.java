/*
 * Builds and parses one request that asks the order server for an sdkStr string for a single
 * order. The constructor maps the caller's payType to a payFlag and stores the optional
 * installment fields. getRequestBody then assembles the form pairs, and parseResult turns the JSON
 * reply into a BasicNetResult that holds the sdkStr on success. Each method that calls
 * PatchProxy.proxy returns the patch's result instead when that call reports isSupported.
 */
package com.mivaro.mobile.ebuy.transaction.pay.task;

import android.text.TextUtils;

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
import com.mivaro.mobile.ebuy.transaction.pay.util.Utils;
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
 * 支付宝支付
 */
public class AlipayPayTask extends CartBaseTask {
    /**
     * Shared by every instance; when it is set and PatchProxy reports the call as supported, the
     * patched result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String orderId;
    /**
     * Holds "1", "2" or "3" as derived in the constructor, never the raw payType.
     */
    private String payFlag;
    /**
     * Zero means the request carries no dataInfo field.
     */
    private int pageSource;
    private String enablePayChannels;
    private String periodNum;
    private String freeInterestFlag;

    @Override
    public SuningNetResult onNetResponse(Object response) {
        // Assumes the network layer hands over a JSONObject; any other type throws
        // ClassCastException here.
        return parseResult((JSONObject) response);
    }

    /**
     * @param orderId           订单id
     * @param payType           支付渠道
     * @param enablePayChannels 可用支付渠道
     */
    public AlipayPayTask(String orderId, String payType, String enablePayChannels, String periodNum, String freeInterestFlag,int pageSource) {
        super(R.string.ts_pay_statistic_cart3_module_20006);
        this.orderId = orderId;
        // Mapping: "01" gives "2", "02" gives "3", and anything else, null included, gives "1".
        // equals is called on the literal, so a null payType is accepted.
        if ("01".equals(payType)) {
            this.payFlag = "2";
        } else if ("02".equals(payType)) {
            this.payFlag = "3";
        } else {
            this.payFlag = "1";
        }
        this.pageSource  = pageSource;
        this.enablePayChannels = enablePayChannels;
        this.periodNum = periodNum;
        this.freeInterestFlag = freeInterestFlag;
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 13686, new Class[]{}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return SuningUrl.ORDER_YIZHIMAI_SUNING_COM + "mobile/v2/pay/toAlipay.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 13687, new Class[]{}, List.class);
        if (proxyResult.isSupported) {
            return (List<NameValuePair>) proxyResult.result;
        }
        List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
        // orderId must be non-null, since trim is called on it; payFlag is never null here because
        // the constructor always sets it.
        paramsList.add(new BasicNameValuePair("orderId", orderId.trim()));
        paramsList.add(new BasicNameValuePair("clientInfo", PayAssistant.getClientInfo()));
        paramsList.add(new BasicNameValuePair("payFlag", payFlag.trim()));
        paramsList.add(new BasicNameValuePair("version", CartConstants.getCartVersion(TSSystemProperty.OFS)));
        paramsList.add(new BasicNameValuePair("clientType", "android"));
        // The current device token is read before updateToken runs, so this request carries the
        // token held before the refresh.
        paramsList.add(new BasicNameValuePair("dfpToken", DeviceFpManager.getToken()));
        DeviceFpManager.updateToken();
        paramsList.add(new BasicNameValuePair("detect", MMUtils.getMMParam(Module.getApplication(), Collector.SCENE.VOUCHER)));
        // 可用支付渠道、分期数、分期免息
        if (!Utils.isEmpty(enablePayChannels)) {
            paramsList.add(new BasicNameValuePair("enablePayChannels", enablePayChannels));
        }
        if (!Utils.isEmpty(periodNum)) {
            paramsList.add(new BasicNameValuePair("periodNum", periodNum));
        }

        if(!Utils.isEmpty(freeInterestFlag)){
            paramsList.add(new BasicNameValuePair("freeInterestFlag", freeInterestFlag));
        }
        // dataInfo字段只有在pageSource != 0时才会添加
        if (pageSource == 0) {
            return paramsList;
        }

        // For pageSource 3 this adds dataInfo={"pageSource":3}; if building the JSON fails, the
        // error is logged and the list is returned without dataInfo.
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
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 13688, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        // optString yields an empty string for a missing key, so a reply without retCode falls
        // into the failure branch.
        String retCode = json.optString("retCode");
        String sdkStr = json.optString("sdkStr");
        // Success needs both retCode "0" and a non-empty sdkStr; a "0" reply with no sdkStr is
        // reported as a failure carrying whatever errMsg holds.
        if ("0".equals(retCode) && !TextUtils.isEmpty(sdkStr)) {
            onResponsSuccess();
            return new BasicNetResult(true, sdkStr);
        } else {
            String errMsg = json.optString("errMsg");
            onResponsFail(retCode, errMsg);
            return new BasicNetResult(errMsg);
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 13689, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        return super.onNetErrorResponse(error);
    }

    @Override
    public int getMethod() {
        // Returns 1, as WxPayTask does, while the two query tasks return 0.
        return 1;
    }
}
