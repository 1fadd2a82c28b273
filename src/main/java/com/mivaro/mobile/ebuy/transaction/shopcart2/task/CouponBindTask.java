/*
 * Binds a coupon by its password. The password is RSA-encrypted with the cart public key and
 * posted to the bindPwdCouponInfo endpoint. getRequestBody builds the one parameter. onNetResponse
 * hands the parsed JSON to parseResponse, which reports the outcome through the base class
 * callbacks and also returns it as a result object.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.common.config.CartConstants;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.shopcart2.R;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.utils.SNEncryptionUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 领取电子券
 */
public class CouponBindTask extends CartBaseTask {
    /**
     * Plain coupon password as given by the caller; it is only encrypted when the request body is
     * built.
     */
    private String couponPwd;

    public CouponBindTask(String couponPwd) {
        super(R.string.bps_emodule_bind_coupon);
        this.couponPwd = couponPwd;
    }

    @Override
    public String getUrl() {
        return SuningUrl.SHOPPING_YIZHIMAI_SUNING_COM + "app/cardcoupon/private/bindPwdCouponInfo.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        try {
            // If RSA encryption throws, the error is logged and couponPwd is still sent, empty, so
            // the request always carries the key.
            params.add(new BasicNameValuePair("couponPwd", SNEncryptionUtil.encryptRSA(couponPwd, CartConstants.getPublicKey())));
        } catch (Exception e) {
            SuningLog.e(this, e);
            params.add(new BasicNameValuePair("couponPwd", ""));
        }
        return params;
    }

    /**
     * There are two failure shapes. With no data object, the top-level code and msg are reported.
     * With data present but isSuccess not "1", the data's errorCode and errorDesc are used. In
     * both cases the description becomes the result message.
     */
    public SuningNetResult parseResponse(JSONObject jsonObject) {
        JSONObject dataJson = jsonObject.optJSONObject("data");
        if (dataJson == null) {
            String errorCode = jsonObject.optString("code");
            String errorDesc = jsonObject.optString("msg");
            onResponsFail(errorCode, errorDesc);
            return new BasicNetResult(errorDesc);
        } else if ("1".equals(dataJson.optString("isSuccess"))) {
            onResponsSuccess();
            return new BasicNetResult(true);
        }

        String errorCode = dataJson.optString("errorCode");
        String errorDesc = dataJson.optString("errorDesc");
        onResponsFail(errorCode, errorDesc);
        return new BasicNetResult(errorDesc);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public SuningNetResult onNetResponse(Object response) {
        // The response must already be a JSONObject; any other type makes this cast throw
        // ClassCastException.
        return parseResponse((JSONObject) response);
    }
}
