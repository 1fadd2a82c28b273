/*
 * Fetches the name of a store from its scanned code with a GET on the store info host and returns
 * the name string as the result's data. It checks the reply like StoreByCodeTask but is stricter:
 * besides code "0" and a data object, the name must be non-empty.
 */
package com.mivaro.mobile.ebuy.barcode.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import org.json.JSONObject;

import java.util.List;

/**
 * 门店名称补全接口: the name of the store whose code was scanned; the result's data is the name.
 */
public class StoreImproveTask extends SuningJsonTask {

    private String storeCode;

    public StoreImproveTask(String storeCode) {
        super();
        this.storeCode = storeCode;
    }

    @Override
    public String getUrl() {
        return SuningUrl.MOIS_SUNING_COM + "storeInfo/queryStoreName.do?storeCode=" + BarCodeProductTask.encode(storeCode);
    }

    @Override
    public int getMethod() {
        return Method.GET;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        if (response != null && "0".equals(response.optString("code"))) {
            JSONObject data = response.optJSONObject("data");
            // An empty or missing storeName fails the task, so a success always carries at least
            // one character; for example, {"code":"0","data":{"storeName":""}} gives failure.
            if (data != null && data.optString("storeName").length() > 0) {
                return new BasicNetResult(true, data.optString("storeName"));
            }
        }
        // Every failure looks the same to the caller: a null body, another code, no data object or
        // no name.
        return new BasicNetResult(false);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false);
    }
}
