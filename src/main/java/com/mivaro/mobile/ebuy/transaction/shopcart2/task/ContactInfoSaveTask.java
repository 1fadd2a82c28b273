/*
 * Saves a delivery or self-pickup contact address to the server and turns the reply into a
 * Cart2DeliveryInfo. The caller must call setDeliveryInfo before the request is built, because
 * getRequestBody reads that object's fields directly. Both the request body and the response body
 * are encrypted. parseResponse stores any business error code from the reply in instance fields,
 * and hasNoErrorCode exposes it. A reply with code "1" still produces a successful result even
 * when its data object carries an error code, so callers need that check.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.task;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.common.model.ErrorCode;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.shopcart2.R;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.Cart2DeliveryInfo;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Desc: 保存收货联系人信息
 */
public class ContactInfoSaveTask extends CartBaseTask {

    /**
     * Source of every request parameter. It stays null until setDeliveryInfo is called, so
     * building the body before then throws a NullPointerException.
     */
    private Cart2DeliveryInfo deliveryInfo;
    /**
     * Overwritten only when a reply carries a data object. Otherwise it keeps the value from the
     * last such reply, which starts out as null.
     */
    private String errorCode;
    private String errorMessage;

    public ContactInfoSaveTask() {
        super(R.string.ts_cart2_statistic_20153);
    }

    public void setDeliveryInfo(Cart2DeliveryInfo deliveryInfo) {
        this.deliveryInfo = deliveryInfo;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getUrl() {
        return SuningUrl.SHOPPING_YIZHIMAI_SUNING_COM + "app/address/private/saveContactInfo.do";
    }

    @Override
    public boolean encryptRequestBody() {
        return true;
    }

    @Override
    public boolean encryptResponseBody() {
        return true;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("addressID", deliveryInfo.addrNum));
        params.add(new BasicNameValuePair("cityCode", deliveryInfo.cityCode));
        params.add(new BasicNameValuePair("cityName", deliveryInfo.cityName));
        // Flags are sent as the strings "1" and "0", not as booleans.
        params.add(new BasicNameValuePair("defaultAddress", deliveryInfo.isDefaultAddress() ? "1" : "0"));
        params.add(new BasicNameValuePair("deliveryRegionCode", deliveryInfo.deliveryRegionCode));
        params.add(new BasicNameValuePair("detailAddress", deliveryInfo.detailAddress));
        params.add(new BasicNameValuePair("districtCode", deliveryInfo.districtCode));
        params.add(new BasicNameValuePair("districtName", deliveryInfo.districtName));
        params.add(new BasicNameValuePair("idNumber", ""));
        // This flag is the inverse of isDelivery: a home-delivery address sends "0" and a pickup
        // address sends "1".
        params.add(new BasicNameValuePair("pickupAddress", deliveryInfo.isDelivery() ? "0" : "1"));
        params.add(new BasicNameValuePair("postalCode", deliveryInfo.postalCode));
        params.add(new BasicNameValuePair("provinceCode", deliveryInfo.provinceCode));
        params.add(new BasicNameValuePair("provinceName", deliveryInfo.provinceName));
        params.add(new BasicNameValuePair("receiverMobile", deliveryInfo.receiverMobile));
        params.add(new BasicNameValuePair("receiverBakMobile", deliveryInfo.receiverBakMobile));
        params.add(new BasicNameValuePair("receiverName", deliveryInfo.receiverName));
        params.add(new BasicNameValuePair("selfPickupCode", deliveryInfo.selfTakeLocaleCode));
        params.add(new BasicNameValuePair("selfPickupType", deliveryInfo.selfPickupType));
        params.add(new BasicNameValuePair("selfTakeShopCode", deliveryInfo.selfTakeShopCode));
        params.add(new BasicNameValuePair("townCode", deliveryInfo.townCode));
        params.add(new BasicNameValuePair("townName", deliveryInfo.townName));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(Object o) {
        return parseResponse((JSONObject) o);
    }

    public SuningNetResult parseResponse(JSONObject json) {
        // optString returns "" when the code key is missing, so a reply without a code takes the
        // failure branch.
        if ("1".equals(json.optString("code"))) {
            JSONObject resultData = json.optJSONObject("data");
            Cart2DeliveryInfo result = null;
            if (resultData != null) {
                errorCode = resultData.optString("errorCode");
                errorMessage = resultData.optString("errorMessage");
                JSONObject address = resultData.optJSONObject("address");
                // An address object with no keys is treated the same as a missing one, so the
                // result stays null.
                if (address != null && address.length() > 0) {
                    result = new Cart2DeliveryInfo(true, address);
                }
            }
            // TextUtils.isEmpty is true for both null and "". A data object without an errorCode
            // key yields "" from optString and therefore counts as success.
            if (TextUtils.isEmpty(errorCode)) {
                onResponsSuccess();
            } else {
                onResponsFail(errorCode, errorMessage);
            }
            // Both sub-cases return a successful result, possibly with a null address. Callers
            // that need to tell a business error apart should call hasNoErrorCode.
            return new BasicNetResult(true, result);
        } else {
            onResponsFail(json.optString("code"), json.optString("msg"));
            return new BasicNetResult(json.optString("msg"));
        }
    }

    /**
     * Reflects the error code of the most recent parsed reply that had a data object. It is true
     * before any reply has been parsed.
     */
    public boolean hasNoErrorCode() {
        return TextUtils.isEmpty(errorCode);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        String msg = ErrorCode.getErrorMessage(error.statusCode, error.errorType);
        // Only error type 1 is reported through onResponsFail, with the message and the raw
        // response text joined by "#". Every error type still gets a result carrying the status
        // code and message.
        if (error.errorType == 1) {
            onResponsFail("" + error.errorType, msg + "#" + getResponseString());
        }
        return new BasicNetResult(error.statusCode, msg);
    }
}
