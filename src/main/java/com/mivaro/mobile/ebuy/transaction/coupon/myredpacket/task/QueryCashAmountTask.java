/*
 * Asks queryCashTotalCount.do for the user's cash amount and related settings and returns them in
 * a CashAmountBean. getRequestBody sends only the channel, and the JSON reply goes through
 * onNetResponse to parseAmountResponse. A reply with isSuccess "1" yields a successful result
 * carrying the bean. Anything else reports the server's errorCode and errorDesc through
 * onResponsFail and returns a failed result with no data.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.myredpacket.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.coupon.R;
import com.mivaro.mobile.ebuy.transaction.coupon.myredpacket.bean.CashAmountBean;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class QueryCashAmountTask extends CartBaseTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    public QueryCashAmountTask() {
        super(R.string.ts_coupon_cash_amount_query);
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // If a patch registered on changeQuickRedirect handles this method, its value is returned
        // and the body below is skipped.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11863, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List<NameValuePair>) proxyResult.result;
        }
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("channel", "78"));
        return params;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11862, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return SuningUrl.QUAN_YIZHIMAI_SUNING_COM + "queryCashTotalCount.do";
    }

    @Override
    public SuningNetResult onNetResponse(Object result) {
        // The cast assumes the reply is a JSONObject; any other type throws ClassCastException.
        JSONObject response = (JSONObject) result;
        return parseAmountResponse(response);
    }

    public SuningNetResult parseAmountResponse(JSONObject result) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 11864, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        String isSuccess = result.optString("isSuccess");
        SuningNetResult netResult = null;
        // isSuccess is compared as text: optString turns a numeric 1 into "1", while an absent key
        // reads as "" and takes the failure branch.
        if ("1".equals(isSuccess)) {
            CashAmountBean amountBean = new CashAmountBean();
            // optString yields "" for any absent key, so missing fields become empty strings in
            // the bean rather than null.
            amountBean.setActivityRuleSpeed(result.optString("activityRuleSpeed"));
            amountBean.setAmount(result.optString("amount"));
            amountBean.setOpenSwitch(result.optString("openSwitch"));
            onResponsSuccess();
            netResult = new BasicNetResult(true, amountBean);
        } else {
            // The failure path builds no bean; the server's error details reach only
            // onResponsFail.
            onResponsFail(result.optString("errorCode"), result.optString("errorDesc"));
            netResult = new BasicNetResult(false);
        }
        return netResult;
    }

}
