/*
 * Submits the order. The caller fills a parameter list through setRequestParams, getRequestBody
 * appends the device number to it, and parseResult turns the reply into a ConfirmOrderResult.
 * onNetErrorResponse handles network errors on its own path: it maps the status code and error
 * type to a message and substitutes a localized text for HTTP 403. encryptRequestBody returns
 * true, and the same flag is passed to CartUtils.encrypt.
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
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.shopcart2.R;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.ConfirmOrderResult;
import com.mivaro.mobile.ebuy.transaction.shopcart2.tracking.CartUtils;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;

import java.util.List;

import org.json.JSONObject;

/**
 * 提交订单
 *
 */
public class ConfirmOrderTask extends CartBaseTask {

    private List<NameValuePair> requestParams;

    public ConfirmOrderTask(int msgId) {
        super(msgId);
    }

    /**
     * Stores the caller's list by reference. It must be set before getRequestBody runs, and that
     * method adds entries to this same list.
     */
    public void setRequestParams(List<NameValuePair> requestParams) {
        this.requestParams = requestParams;
    }

    @Override
    public boolean encryptRequestBody() {
        return true;
    }

    @Override
    public String getUrl() {
        return SuningUrl.SHOPPING_YIZHIMAI_SUNING_COM + "app/V2/private/confirmOrder.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        DeviceInfoService deviceInfoService = getDeviceInfoService();
        // If CartUtils.encrypt returns null or empty, the raw device id is sent with no
        // "encryFlag". Otherwise "encryFlag" is "1" and "deviceNo" carries the encrypted value.
        String encryptResult = CartUtils.encrypt(deviceInfoService.deviceId, encryptRequestBody());
        if (TextUtils.isEmpty(encryptResult)) {
            requestParams.add(new BasicNameValuePair("deviceNo", deviceInfoService.deviceId));
        } else {
            requestParams.add(new BasicNameValuePair("encryFlag", "1"));
            requestParams.add(new BasicNameValuePair("deviceNo", encryptResult));
        }
        return requestParams;
    }

    @Override
    public SuningNetResult onNetResponse(Object result) {
        return parseResult((JSONObject) result);
    }

    /**
     * A reply with "data" gives a successful net result even when ConfirmOrderResult reports
     * failure. A reply without "data" passes the top-level code and msg to onResponsFail.
     */
    public SuningNetResult parseResult(JSONObject result) {
        JSONObject data = result.optJSONObject("data");
        if (data != null) {
            ConfirmOrderResult rs = new ConfirmOrderResult(data);
            if (rs.isSuccess()) {
                onResponsSuccess();
            } else {
                onResponsFail(rs.getErrorCode(), rs.getErrorMessage());
            }
            return new BasicNetResult(true, rs);
        } else {
            onResponsFail(result.optString("code"), result.optString("msg"));
            return new BasicNetResult(result.optString("msg"));
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError netError) {
        String errorCode = ErrorCode.getErrorMessage(netError.statusCode, netError.errorType);
        // Only errorType 1 is passed to onResponsFail, with the mapped message and the raw
        // response string joined by "#".
        if (netError.errorType == 1) {
            onResponsFail(netError.errorType + "", errorCode + "#" + getResponseString());
        }
        if (403 == netError.statusCode) {
            return new BasicNetResult(netError.statusCode, TSCommonUtil.getString(R.string.ts_cart2_403_error_message));
        } else {
            return new BasicNetResult(netError.statusCode, errorCode);
        }
    }

    @Override
    public int getMethod() {
        // POST
        return 1;
    }

}
