/*
 * Saves the invoice details for a second-stage cart and, on success, returns the refreshed cart
 * summary together with energy-subsidy items. The constructor takes the cart number and an
 * InvoiceInfo2 whose fields are mapped onto request keys; the invoice special flag is set
 * separately. The request body is flagged for encryption, and the taxpayer identity card is also
 * RSA-encrypted before it is added. Replies go from onNetResponse to parseResponse and network
 * errors go to onNetErrorResponse; both report through the base task's callbacks.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.task;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.common.config.CartConstants;
import com.mivaro.mobile.ebuy.transaction.common.model.ErrorCode;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.shopcart2.R;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.EnergySubsidyItem;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.InvoiceInfo2;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.ItemCheckResult;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.ShopCartSummary;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.utils.SNEncryptionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SaveInvoiceTask extends CartBaseTask {

    private String cartNo;
    private InvoiceInfo2 invoiceInfo;
    private String invoiceSpecialFlag;

    public SaveInvoiceTask(String cartNo, InvoiceInfo2 invoiceInfo) {
        super(R.string.bps_emodule_save_invoice);
        this.cartNo = cartNo;
        this.invoiceInfo = invoiceInfo;
    }

    public void setInvoiceSpecialFlag(String invoiceSpecialFlag) {
        this.invoiceSpecialFlag = invoiceSpecialFlag;
    }

    @Override
    public String getUrl() {
        return SuningUrl.SHOPPING_YIZHIMAI_SUNING_COM + "app/cart2/private/recInvoiceInfo.do";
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

        requestData.add(new BasicNameValuePair("cart2No", cartNo));

        requestData.add(new BasicNameValuePair("invoiceType", invoiceInfo.invoiceType));
        requestData.add(new BasicNameValuePair("invoiceTitle", invoiceInfo.invoiceTitle));
        requestData.add(new BasicNameValuePair("invoiceContent", invoiceInfo.invoiceContent));
        requestData.add(new BasicNameValuePair("taxPayerNo", invoiceInfo.taxPayerNo));
        requestData.add(new BasicNameValuePair("regAddr", invoiceInfo.registerAddress));
        requestData.add(new BasicNameValuePair("regPhone", invoiceInfo.registerPhone));
        requestData.add(new BasicNameValuePair("accntBank", invoiceInfo.accountBank));
        requestData.add(new BasicNameValuePair("bankAccntNum", invoiceInfo.bankAccountNum));
        requestData.add(new BasicNameValuePair("taxPayerAddr", invoiceInfo.taxPayerAddress));
        requestData.add(new BasicNameValuePair("taxPayerName", invoiceInfo.taxPayerName));
        requestData.add(new BasicNameValuePair("taxPayerPhone", invoiceInfo.taxPayerPhone));

        // This key is added even when setInvoiceSpecialFlag was never called, so its value may be
        // null.
        requestData.add(new BasicNameValuePair("invoiceSpecialFlag", invoiceSpecialFlag));

        // The email is sent only for invoice type "04", and only when the invoice info reports
        // that the email field is shown.
        if ("04".equals(invoiceInfo.invoiceType)
                && invoiceInfo.isShowInvoiceEmail()) {
            requestData.add(new BasicNameValuePair("taxPayerEmail", invoiceInfo.taxPayerEmail));
        }

        // The identity card is encrypted with the RSA public key from CartConstants. If encryption
        // throws, the exception is logged, the field is left out and the request still goes ahead.
        if (!TextUtils.isEmpty(invoiceInfo.taxIdentityCard)) {
            try {
                String value = SNEncryptionUtil.encryptRSA(invoiceInfo.taxIdentityCard, CartConstants.getPublicKey());
                requestData.add(new BasicNameValuePair("taxIdentityCard", value));
            } catch (Exception e) {
                SuningLog.e(this, e);
            }
        }

        return requestData;
    }


    @Override
    public SuningNetResult onNetResponse(Object response) {
        return parseResponse((JSONObject) response);
    }
    public SuningNetResult parseResponse(JSONObject responseJson) {
        // errorList stays null unless an errorInfos array is found; the failure branch below then
        // falls back to the top-level code and msg.
        List<ItemCheckResult> errorList = null;

        if (responseJson.has("data")) {
            JSONObject dataObject = responseJson.optJSONObject("data");

            if (dataObject != null) {
                if (dataObject.has("cartHeadInfo")) {
                    JSONObject summaryObject = dataObject.optJSONObject("cartHeadInfo");

                    if (summaryObject != null) {
                        ShopCartSummary summary = new ShopCartSummary(summaryObject);
                        // Success needs data, a cartHeadInfo object and a summary that reports
                        // success. The result map then holds the summary under basicInfo, the
                        // submitted InvoiceInfo2 under invoiceInfo and the subsidy list under
                        // energySubInfos.
                        if (summary.succeeded()) {
                            Map<String, Object> map = new HashMap<>();
                            map.put("basicInfo", summary);
                            map.put("invoiceInfo", invoiceInfo);

                            List<EnergySubsidyItem> energySubsidyItemList = parseEnergySubsidies(dataObject);

                            map.put("energySubInfos", energySubsidyItemList);
                            onResponsSuccess();
                            return new BasicNetResult(true, map);
                        }
                    }
                }

                // Reached when cartHeadInfo is absent and also when the summary reports failure.
                // Non-object entries in errorInfos are skipped, so an array of three with one null
                // entry yields a two-item list.
                if (dataObject.has("errorInfos")) {
                    JSONArray errorArray = dataObject.optJSONArray("errorInfos");
                    if (errorArray != null) {
                        errorList = new ArrayList<>();
                        for (int i = 0, size = errorArray.length(); i < size; i++) {
                            JSONObject errorInfoJson = errorArray.optJSONObject(i);
                            if (errorInfoJson != null) {
                                errorList.add(new ItemCheckResult(errorInfoJson));
                            }
                        }
                    }
                }
            }
        }

        // The first parsed error takes priority over the top-level code and msg. If that first
        // entry is null, no failure callback is made. Every path reaching here returns a result
        // marked false that carries errorList, which may be null or empty.
        if (errorList == null || errorList.isEmpty()) {
            onResponsFail(responseJson.optString("code"), responseJson.optString("msg"));
        } else {
            ItemCheckResult result = errorList.get(0);
            if (result != null) {
                onResponsFail(result.errorCode, result.errorMessage);
            }
        }
        return new BasicNetResult(false, errorList);
    }


    /**
     * Returns an empty list, not null, when the key is missing or the array is empty, so the map's
     * energySubInfos entry is never null.
     */
    private List<EnergySubsidyItem> parseEnergySubsidies(JSONObject dataObject) {
        List<EnergySubsidyItem> list = new ArrayList<>();
        if (dataObject.has("energySubsidiesProInfos")) {
            JSONArray energySubInfoJsonArray = dataObject.optJSONArray("energySubsidiesProInfos");
            if (energySubInfoJsonArray != null && energySubInfoJsonArray.length() > 0) {
                for (int i = 0; i < energySubInfoJsonArray.length(); i++) {
                    JSONObject energySubInfoJson = energySubInfoJsonArray.optJSONObject(i);
                    if (energySubInfoJson != null) {
                        list.add(new EnergySubsidyItem(energySubInfoJson));
                    }
                }
            }
        }
        return list;
    }


    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // The variable errorCode holds the message text looked up from the status code and the
        // error type.
        String errorCode = ErrorCode.getErrorMessage(error.statusCode, error.errorType);

        // Only errors whose type equals 1 trigger the failure callback. The type is passed as the
        // code, and the message is joined to the raw response string with "#". Other error types
        // only return the result.
        if (error.errorType == 1) {
            onResponsFail(error.errorType + "", errorCode + "#" + getResponseString());
        }

        return new BasicNetResult(error.statusCode, errorCode);
    }
}
