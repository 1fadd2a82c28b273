/*
 * Sends the coupon selection for a second-stage cart to the coupon endpoint and turns the JSON
 * reply into a result. The constructor takes the cart number, the coupon list and the operation
 * type. The three setters must be called before the request body is built, because getRequestBody
 * reads every field at that moment. onNetResponse casts the reply to a JSONObject and passes it to
 * parseResponse, which reports through the base task's success or failure callbacks and returns a
 * BasicNetResult.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.task;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.common.config.CartConstants;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.shopcart2.R;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.CartInfo;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.ItemCheckResult;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.transaction.modle.TSSystemProperty;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CouponInfoTask extends CartBaseTask {

    private String cartNo;
    private String shopGoldCheck;
    private String superBonusOr;
    private String useCouponList;
    private String verificationCode;
    private String operationType;

    public CouponInfoTask(String cartNo, String useCouponList, String operationType) {
        super(R.string.bps_emodule_save_coupon);
        this.cartNo = cartNo;
        this.useCouponList = useCouponList;
        this.operationType = operationType;
    }

    public void setShopGoldCheck(String shopGoldCheck) {
        this.shopGoldCheck = shopGoldCheck;
    }

    public void setSuperBonusOr(String superBonusOr) {
        this.superBonusOr = superBonusOr;
    }
    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    @Override
    public String getUrl() {
        return SuningUrl.SHOPPING_YIZHIMAI_SUNING_COM + "app/cardcoupon/private/recCouponInfo.do";
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("cart2No", cartNo));
        params.add(new BasicNameValuePair("operationType", operationType));
        // shopGoldCheck and superBonusOr are added with whatever value they hold, including null
        // if their setters were never called; only verificationCode is skipped when it is null or
        // empty.
        params.add(new BasicNameValuePair("shopGoldCheck", shopGoldCheck));
        params.add(new BasicNameValuePair("superBonusOr", superBonusOr));
        params.add(new BasicNameValuePair("useCouponList", useCouponList));

        if (!TextUtils.isEmpty(verificationCode)) {
            params.add(new BasicNameValuePair("verificationCode", verificationCode));
        }
        params.add(new BasicNameValuePair("publishDate", CartConstants.getCartVersion(TSSystemProperty.CCF)));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(Object response) {
        return parseResponse((JSONObject) response);
    }
    public SuningNetResult parseResponse(JSONObject responseJson) {
        String code = responseJson.optString("code");
        // A reply counts as parsed only when code is "1" and data is a non-null object; any other
        // shape falls through to the msg-based failure below.
        if ("1".equals(code)) {
            JSONObject dataObj = responseJson.optJSONObject("data");
            if (dataObj != null) {
                CartInfo suningNetResult = new CartInfo(dataObj);
                // A parsed reply returns a true BasicNetResult wrapping the CartInfo even when the
                // cart reports failure. In that case the first error's code and message go to
                // onResponsFail, and if there is no first error, no failure callback is made.
                if (suningNetResult.isSuccessful()) {
                    onResponsSuccess();
                } else {
                    ItemCheckResult errorInfo = suningNetResult.getFirstErrorInfo();
                    if (errorInfo != null) {
                        onResponsFail(errorInfo.errorCode, errorInfo.errorMessage);
                    }
                }
                return new BasicNetResult(true, suningNetResult);
            }
        }

        // For example, a reply with code "0" and msg "busy" calls onResponsFail("0", "busy") and
        // returns a result built from "busy".
        String msg = responseJson.optString("msg");
        onResponsFail(code, msg);
        return new BasicNetResult(msg);
    }
}
