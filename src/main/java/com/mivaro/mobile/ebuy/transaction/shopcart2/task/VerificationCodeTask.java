/*
 * Asks the server to send a verification code for a cart and reads back whether that worked.
 * getRequestBody sends the cart number plus an optional scene type. onNetResponse passes the JSON
 * reply to parseResponse, which yields either a success result or a failure carrying the server's
 * error code and description.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.task;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.shopcart2.R;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 发送验证码的task
 */
public class VerificationCodeTask extends CartBaseTask {


    /**
     * Patch hook. When it is non-null, the guarded methods consult PatchProxy first and return a
     * supported result in place of their own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private String cartNo;
    private String sceneType;

    public VerificationCodeTask(String cartNo, String sceneType) {
        super(R.string.bps_emodule_send_verification_code);
        this.cartNo = cartNo;
        this.sceneType = sceneType;
    }

    @Override
    public String getUrl() {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14654, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return SuningUrl.SHOPPING_YIZHIMAI_SUNING_COM + "app/cardcoupon/private/sendVerificationCode.do";
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14655, new Class[0], List.class);
            if (result.isSupported) {
                return (List) result.result;
            }
        }
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("cart2No", cartNo));
        // sceneType is left out when it is null or empty, so the server then receives only
        // cart2No.
        if (!TextUtils.isEmpty(sceneType)) {
            params.add(new BasicNameValuePair("sceneType", sceneType));
        }
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(Object data) {
        // Casts the payload to JSONObject, so a payload of any other type throws
        // ClassCastException.
        return parseResponse((JSONObject) data);
    }


    public SuningNetResult parseResponse(JSONObject json) {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 14656, new Class[]{JSONObject.class}, SuningNetResult.class);
            if (result.isSupported) {
                return (SuningNetResult) result.result;
            }
        }
        BasicNameValuePair nameValuePair = null;
        if (json.has("data")) {
            JSONObject data = json.optJSONObject("data");
            if (data != null) {
                // Only the string "1" counts as success. A missing field or any other value, such
                // as "0" or "true", falls through to the error handling.
                if (data.has("isSuccess") && "1".equals(data.optString("isSuccess"))) {
                    onResponsSuccess();
                    return new BasicNetResult(true);
                }
                JSONObject errorJsonObject = data.optJSONObject("errorInfo");
                if (errorJsonObject != null) {
                    // A missing errorCode or errorDesc becomes an empty string, so neither the
                    // pair nor the failure callback receives null.
                    String errorCode = errorJsonObject.has("errorCode") ? errorJsonObject.optString("errorCode") : "";
                    String errorDesc = errorJsonObject.has("errorDesc") ? errorJsonObject.optString("errorDesc") : "";
                    // The code becomes the pair's name and the description its value, so callers
                    // read both from one object.
                    nameValuePair = new BasicNameValuePair(errorCode, errorDesc);
                    onResponsFail(errorCode, errorDesc);
                }
            }
        }
        // If data or its errorInfo object is absent, no failure callback fires and the result
        // carries a null pair.
        return new BasicNetResult(false, nameValuePair);
    }
}
