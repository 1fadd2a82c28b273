/*
 * Submits a buyer's identity certificate details for overseas purchases and reports whether the
 * server accepted them. The constructor fixes the name, certificate number, overseas number and
 * whether the save is new or a change. setVerifyInfo can add a verification flag, phone and code
 * before the request is built. getRequestBody RSA-encrypts the certificate number and attaches the
 * cart version. On success, parseResponse hands back the raw data object.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.task;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.common.config.CartConstants;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.shopcart2.R;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.transaction.modle.TSSystemProperty;
import com.mivaro.service.ebuy.utils.SNEncryptionUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Desc: 保存海外购证件信息
 */
public class OverseaCertSaveTask extends CartBaseTask {

    private String partyName;
    private String certNo;
    private String overseaNum;
    private String optType;
    private String verifyFlag;
    private String phone;
    private String authCode;

    public OverseaCertSaveTask(String partyName, String certNo, String overseaNum, boolean isModify) {
        super(R.string.bps_emodule_cart2_save_certinfo);
        this.partyName = partyName;
        this.certNo = certNo;
        this.overseaNum = overseaNum;
        // optType is "2" for a modification and "1" for a first-time save.
        this.optType = isModify ? "2" : "1";
    }

    /**
     * Takes effect only if called before getRequestBody runs. Any value left null or empty is left
     * out of the request.
     */
    public void setVerifyInfo(String verifyFlag, String phone, String authCode) {
        this.verifyFlag = verifyFlag;
        this.phone = phone;
        this.authCode = authCode;
    }

    @Override
    public String getUrl() {
        return SuningUrl.SHOPPING_YIZHIMAI_SUNING_COM + "app/v2/cart2/private/setOverseaCertInfo.do";
    }

    @Override
    public boolean encryptRequestBody() {
        return true;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("partyName", partyName));
        try {
            // The certificate number is encrypted with the cart's RSA public key, in addition to
            // the encryption of the whole request body.
            params.add(new BasicNameValuePair("certNo",
                    SNEncryptionUtil.encryptRSA(certNo, CartConstants.getPublicKey())));
        } catch (Exception e) {
            SuningLog.e(this, e);
            params.add(new BasicNameValuePair("certNo", certNo));
        }
        params.add(new BasicNameValuePair("optType", optType));
        params.add(new BasicNameValuePair("overseaNum", overseaNum));
        // Each optional field is added only when it is non-empty, so the server never receives
        // blank verification parameters.
        if (!TextUtils.isEmpty(verifyFlag)) {
            params.add(new BasicNameValuePair("overSeaAndCartcertVailFlag", verifyFlag));
        }
        if (!TextUtils.isEmpty(phone)) {
            params.add(new BasicNameValuePair("phone", phone));
        }
        if (!TextUtils.isEmpty(authCode)) {
            params.add(new BasicNameValuePair("authCode", authCode));
        }
        // The value comes from the cart version lookup, even though the parameter is named
        // publishDate.
        params.add(new BasicNameValuePair("publishDate", CartConstants.getCartVersion(TSSystemProperty.CCF)));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(Object o) {
        return parseResponse((JSONObject) o);
    }

    public SuningNetResult parseResponse(JSONObject json) {
        // Success needs both code "Y" and a data object. A "Y" reply without data falls through
        // and is reported as a failure with code "Y".
        if ("Y".equals(json.optString("code"))) {
            JSONObject data = json.optJSONObject("data");
            if (data != null) {
                onResponsSuccess();
                // The data object is returned unparsed, so callers read its fields themselves.
                return new BasicNetResult(true, data);
            }
        }

        onResponsFail(json.optString("code"), json.optString("msg"));
        return new BasicNetResult(json.optString("msg"));
    }

    @Override
    public int getMethod() {
        return 1;
    }
}
