/*
 * Saves a taxpayer email address for invoices to a cart endpoint, with the request body flagged
 * for encryption. The caller sets the email with setTaxPayerEmail before the body is built, and
 * the body carries only that one field. The JSON reply goes from onNetResponse to parseResponse,
 * which reports through the base task's success or failure callbacks.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.task;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SaveInvoiceEmailTask extends CartBaseTask {
    private String taxPayerEmail;

    public SaveInvoiceEmailTask() {
        // Passes -1 to the base class where the other tasks pass a string resource id.
        super(-1);
    }


    public void setTaxPayerEmail(String taxPayerEmail) {
        this.taxPayerEmail = taxPayerEmail;
    }

    @Override
    public String getUrl() {
        return SuningUrl.SHOPPING_YIZHIMAI_SUNING_COM + "app/cart2/private/saveInvoiceEmail.do";
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public boolean encryptRequestBody() {
        return true;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> requestData = new ArrayList<NameValuePair>();
        requestData.add(new BasicNameValuePair("taxPayerEmail", taxPayerEmail));
        return requestData;
    }

    @Override
    public SuningNetResult onNetResponse(Object response) {
        return parseResponse((JSONObject) response);
    }

    public SuningNetResult parseResponse(JSONObject responseJson) {
        String code = responseJson.optString("code");
        if ("1".equals(code)) {
            JSONObject dataObj = responseJson.optJSONObject("data");

            if (dataObj != null) {
                String isSuccess = dataObj.optString("isSuccess");
                String errorCode = dataObj.optString("errorCode");
                String errorMessage = dataObj.optString("errorMessage");

                // Success needs both code "1" and isSuccess "Y". A failure is reported only when
                // errorCode and errorMessage are both non-empty, so a reply with isSuccess "N" and
                // an empty message triggers no callback at all.
                if ("Y".equals(isSuccess)) {
                    onResponsSuccess();
                    return new BasicNetResult(true);
                } else if (!TextUtils.isEmpty(errorMessage) && !TextUtils.isEmpty(errorCode)) {
                    onResponsFail(errorCode, errorMessage);
                }
                // On the non-success paths this result is built from errorMessage, so it
                // may be empty.
                return new BasicNetResult(errorMessage);
            }
        }
        // Reached when code is not "1" or when data is missing or is not an object.
        String msg = responseJson.optString("msg");
        onResponsFail(code, msg);
        return new BasicNetResult(msg);
    }
}
