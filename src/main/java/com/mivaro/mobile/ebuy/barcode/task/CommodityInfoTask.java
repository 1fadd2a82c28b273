/*
 * Requests product details for a store code and a scanned character code from the self-purchase
 * query endpoint. The constructor builds a text from both codes, encrypts it with
 * SNEncryptionUtil.encryptRSA and the embedded key literal, then URL-encodes it; that value is the
 * only body parameter getRequestBody sends. The base task uses getUrl, getMethod and
 * getRequestBody to issue a POST. onNetResponse passes the JSON reply to parseResponse, which
 * wraps it in a StoreProductModel, and a network error becomes a failed BasicNetResult.
 */
package com.mivaro.mobile.ebuy.barcode.task;

import com.mivaro.mobile.ebuy.barcode.model.StoreProductModel;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.utils.SNEncryptionUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CommodityInfoTask extends SuningJsonTask {
    private String storeCode;

    private String characterCode;

    private String sign;

    @Override
    public SuningNetResult onNetResponse(Object response) {
        return parseResponse((JSONObject) response);
    }

    public CommodityInfoTask(String storeCode, String characterCode) {
        this.storeCode = storeCode;
        this.characterCode = characterCode;
        encryptSign();
    }

    /**
     * The text always lists characterCode before storeCode, so codes "A1" and "S9" give
     * "characterCode=A1&storeCode=S9". Any exception during encryption or encoding sets sign to an
     * empty string, and getRequestBody then sends that empty value.
     */
    private void encryptSign() {
        String signText = "characterCode=" + characterCode + "&storeCode=" + storeCode;
        try {
            sign = SNEncryptionUtil
                    .encryptRSA(
                            signText,
                            "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCWKgNqt6qyoOqCZz0fZVW+Z8e7inxC7dk7iM5x67A4ygrJgYGwODVzX/5T8a2Wq3v3Uls/I7mdM8FRpu7Pe3KPdl0GU8gXh6/OfWh8POy23HDI9kE1JprPacKFANd9K8DrR/4kJSHDLN1w/7A9GFUPiuRW9NV2RqZEMopS+jgh4wIDAQAB");
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (Exception e) {
            sign = "";
        }
    }

    @Override
    public String getUrl() {
        return SuningUrl.SNMP_SUNING_COM + "qing-web/ego/scanSelfPurchase/queryCommodityInfo.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> nvps = new ArrayList<>();
        nvps.add(new BasicNameValuePair("sign", sign));
        return nvps;
    }

    @Override
    public int getMethod() {
        // POST
        return 1;
    }

    /**
     * Only a null object gives a failed result with no data. Any non-null object counts as success
     * whatever fields it holds, and the model is built from it.
     */
    public SuningNetResult parseResponse(JSONObject result) {
        if (result != null) {
            StoreProductModel model = new StoreProductModel(result);
            return new BasicNetResult(true, model);
        } else {
            return new BasicNetResult(false);
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false);
    }
}
