/*
 * Queries a small store's shelf for a barcode with a GET whose three parameters are built into the
 * URL, and wraps any JSON reply in a StoreProductModel marked as a small-store answer. Its
 * package-level encode helper is shared by StoreByCodeTask and StoreImproveTask for their query
 * strings.
 */
package com.mivaro.mobile.ebuy.barcode.task;

import com.mivaro.mobile.ebuy.barcode.model.StoreProductModel;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.List;

/**
 * 小店扫码查询商品接口: looks a scanned goods code up on a small store's shelf (store type 3).
 */
public class BarCodeProductTask extends SuningJsonTask {

    private String cityCode;
    private String storeCode;
    private String barcode;

    public BarCodeProductTask(String cityCode, String storeCode, String barcode) {
        super();
        this.cityCode = cityCode;
        this.storeCode = storeCode;
        this.barcode = barcode;
    }

    @Override
    public String getUrl() {
        // Each value goes through encode, so a barcode with spaces or "&" cannot break the query;
        // for example, "a b" is sent as "a+b".
        return SuningUrl.SNMP_SUNING_COM + "qing-web/ego/smallStore/queryCommodityByBarcode.do?cityCode="
                + encode(cityCode) + "&storeCode=" + encode(storeCode) + "&barcode=" + encode(barcode);
    }

    @Override
    public int getMethod() {
        return Method.GET;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // There is no body, because every parameter is already in the URL.
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        if (response == null) {
            return new BasicNetResult(false);
        }
        // Passing true sets isSmallStore on the model, telling this answer apart from lookups
        // built with the one-argument constructor.
        return new BasicNetResult(true, new StoreProductModel(response, true));
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false);
    }

    /**
     * Turns null into an empty string. The checked exception, which UTF-8 never raises since every
     * Java runtime supports it, also yields an empty string, so each query parameter always gets a
     * value.
     */
    static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
