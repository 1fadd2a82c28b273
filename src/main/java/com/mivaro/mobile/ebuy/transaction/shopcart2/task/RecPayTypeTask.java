/*
 * Posts the chosen payment type for a cart to the server and turns the JSON reply into a
 * BasicNetResult. getUrl, getMethod and getRequestBody supply the request. onNetResponse hands the
 * JSON reply to parseResponse, and onNetErrorResponse builds the result for transport errors. On
 * success the result carries a ShopCartSummary built from the reply's cartHeadInfo. On failure it
 * carries any per-item check results, and an error is reported through onResponsFail. The selected
 * flag is only stored and read back; no request or parse step uses it.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.common.model.ErrorCode;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.shopcart2.R;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.ItemCheckResult;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.ShopCartSummary;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 记录支付方式的task
 */
public class RecPayTypeTask extends CartBaseTask {


    /**
     * Patch hook. When it is non-null, the guarded methods consult PatchProxy first and return a
     * supported result in place of their own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean selected;
    private String sceneFlag;
    private String cartNo;
    private String payType;
    /**
     * Sent only with the pay types listed in getRequestBody.
     */
    private String payPeriods;

    public RecPayTypeTask(String cartNo, String payType ,String payPeriods){
        super(R.string.bps_emodule_save_pay);
        this.cartNo=cartNo;
        this.payType=payType;
        this.payPeriods=payPeriods;
    }

    @Override
    public String getUrl() {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14650, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // Fixed endpoint path appended to the configured shopping host.
        return SuningUrl.SHOPPING_YIZHIMAI_SUNING_COM + "app/cart2/private/recPayType.do";
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        if(changeQuickRedirect != null){
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14651, new Class[0], List.class);
            if (result.isSupported) {
                return (List<NameValuePair>) result.result;
            }
        }
        // cart2No, operationTerminal, operationChannel and payType are sent on every request; the
        // terminal and channel values are constants.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("cart2No", cartNo));
        params.add(new BasicNameValuePair("operationTerminal", "12"));
        params.add(new BasicNameValuePair("operationChannel", "50"));
        params.add(new BasicNameValuePair("payType", payType));
        // payPeriods is added only for payType "24", "09" or "20". Example: payType "09" with
        // payPeriods "6" sends both fields, while payType "01" sends payType alone, even when
        // payPeriods is set.
        if("24".equals(payType)||"09".equals(payType)||"20".equals(payType))
        params.add(new BasicNameValuePair("payPeriods", payPeriods));
        // sFlag is added only when sceneFlag equals "27" exactly; a null sceneFlag leaves it out.
        if ("27".equals(sceneFlag)) {
            params.add(new BasicNameValuePair("sFlag", sceneFlag));
        }
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(Object data) {
        // Casts the payload to JSONObject, so a payload of any other type throws
        // ClassCastException.
        return parseResponse((JSONObject) data);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        if(changeQuickRedirect != null){
            PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 14653, new Class[]{SuningNetError.class}, SuningNetResult.class);
            if (result.isSupported) {
                return (SuningNetResult) result.result;
            }
        }
        // Maps the status code and error type to a message string, which becomes the result's
        // message.
        String errorCode = ErrorCode.getErrorMessage(error.statusCode, error.errorType);
        // Only errorType 1 is also reported through onResponsFail, with the raw response text
        // appended after a "#" separator; other types just return the result.
        if (error.errorType == 1) {
            onResponsFail(error.errorType + "", errorCode + "#" + getResponseString());
        }
        return new BasicNetResult(error.statusCode, errorCode);
    }


    public SuningNetResult parseResponse(JSONObject json) {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 14652, new Class[]{JSONObject.class}, SuningNetResult.class);
            if (result.isSupported) {
                return (SuningNetResult) result.result;
            }
        }
        // Stays null unless the reply has a data object with an errorInfos array; in that case the
        // failure result carries null.
        List<ItemCheckResult> itemCheckResults = null;
        JSONObject jsonObject = json.optJSONObject("data");
        if (jsonObject != null) {
            JSONObject jsonCartHeadInfo = jsonObject.optJSONObject("cartHeadInfo");
            if (jsonCartHeadInfo != null) {
                ShopCartSummary cartSummary = new ShopCartSummary(jsonCartHeadInfo);
                // Success needs both a data.cartHeadInfo object and a summary that reports
                // success. Only then is onResponsSuccess called and parsing stopped.
                if (cartSummary.succeeded()) {
                    onResponsSuccess();
                    return new BasicNetResult(true, cartSummary);
                }
            }
            // Reached when the summary is missing or unsuccessful. Each object in errorInfos
            // becomes an ItemCheckResult, and entries that are not objects are skipped.
            JSONArray jsonArrayErrorInfos = jsonObject.optJSONArray("errorInfos");
            if (jsonArrayErrorInfos != null) {
                itemCheckResults = new ArrayList<>();
                int len = jsonArrayErrorInfos.length();
                for (int i = 0; i < len; i++) {
                    JSONObject jsonCheckResult = jsonArrayErrorInfos.optJSONObject(i);
                    if (jsonCheckResult != null) {
                        itemCheckResults.add(new ItemCheckResult(jsonCheckResult));
                    }
                }
            }
        }
        // Only the first check result is reported. Example: with two entries in errorInfos, the
        // first one's code and message are reported, and both stay in the returned list. With no
        // entries, the top-level code and msg are reported instead, as empty strings when absent.
        if (itemCheckResults != null && !itemCheckResults.isEmpty()) {
            ItemCheckResult checkResult = itemCheckResults.get(0);
            if (checkResult != null) {
                onResponsFail(checkResult.errorCode, checkResult.errorMessage);
            }
        } else {
            onResponsFail(json.optString("code"), json.optString("msg"));
        }
        return new BasicNetResult(false, itemCheckResults);
    }

    /**
     * Stored for callers only; building the request and parsing the reply never read it.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }
}
