/*
 * Queries queryCashAvailable.do and copies the reply's titles, amounts, limits, links, rule text
 * and error fields into a CashAvailableBean. getRequestBody sends only the channel, and the JSON
 * reply goes through onNetResponse to parseAvailableResponse. When isSuccess is "1", the bean is
 * filled and returned in a successful result. Otherwise the error reaches onResponsFail and a
 * failed result without data comes back.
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
import com.mivaro.mobile.ebuy.transaction.coupon.myredpacket.bean.CashAvailableBean;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class QueryCashAvailableTask extends CartBaseTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    public QueryCashAvailableTask() {
        super(R.string.ts_coupon_cash_check_auth);
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // If a patch registered on changeQuickRedirect handles this method, its value is returned
        // and the body below is skipped.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11860, new Class[0], List.class);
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
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11859, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return SuningUrl.QUAN_YIZHIMAI_SUNING_COM + "queryCashAvailable.do";
    }

    @Override
    public SuningNetResult onNetResponse(Object result) {
        // The cast assumes the reply is a JSONObject; any other type throws ClassCastException.
        JSONObject response = (JSONObject) result;
        return parseAvailableResponse(response);
    }

    public SuningNetResult parseAvailableResponse(JSONObject result) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 11861, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        String isSuccess = result.optString("isSuccess");
        SuningNetResult netResult = null;
        // isSuccess is read with optString, so an absent key gives "" and a numeric 1 gives "1";
        // only the latter reaches the success branch.
        if ("1".equals(isSuccess)) {
            CashAvailableBean availableBean = new CashAvailableBean();
            // Every field uses optString, so any key missing from the reply becomes "" in the
            // bean, never null.
            availableBean.setTitle(result.optString("title"));
            availableBean.setSubTitle(result.optString("subTitle"));
            availableBean.setRemainingMonthAmount(result.optString("remainingMonthAmount"));
            availableBean.setUserAmount(result.optString("userAmount"));
            availableBean.setVerifyAddress(result.optString("verifyAddress"));
            // errorCode and errorDesc are stored in the bean even on the success path, so a reply
            // can have isSuccess "1" and still carry error fields that the caller can read.
            availableBean.setErrorCode(result.optString("errorCode"));
            availableBean.setErrorDesc(result.optString("errorDesc"));
            availableBean.setDetailLink(result.optString("detailLink"));
            availableBean.setNickname(result.optString("nickname"));
            availableBean.setLowestAmount(result.optString("lowestAmount"));
            availableBean.setWithdrawRule(result.optString("withdrawRule"));
            // onResponsSuccess runs only after every field has been copied, so the bean is
            // complete before the success callback fires.
            onResponsSuccess();
            netResult = new BasicNetResult(true, availableBean);
        } else {
            // On failure no bean is built: errorCode and errorDesc go only to onResponsFail, and
            // the returned result carries no data.
            onResponsFail(result.optString("errorCode"), result.optString("errorDesc"));
            netResult = new BasicNetResult(false);
        }
        return netResult;
    }

}
