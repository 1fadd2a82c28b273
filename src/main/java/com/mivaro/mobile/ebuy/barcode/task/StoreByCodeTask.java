/*
 * Looks up a store by its scanned code with a GET on the store info host, encoding the code into
 * the query with BarCodeProductTask.encode. Only a reply with code "0" and a data object gives a
 * successful result, carrying a StoreMain built from that object. Every other outcome, network
 * errors included, gives the same failed result.
 */
package com.mivaro.mobile.ebuy.barcode.task;

import com.mivaro.mobile.ebuy.barcode.area.model.StoreMain;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import org.json.JSONObject;

import java.util.List;

/**
 * 根据门店码查询门店接口: the store that a scanned store code stands for.
 */
public class StoreByCodeTask extends SuningJsonTask {

    private String code;

    public StoreByCodeTask(String code) {
        super();
        this.code = code;
    }

    @Override
    public String getUrl() {
        return SuningUrl.MOIS_SUNING_COM + "storeInfo/queryStoreByCode.do?storeCode=" + BarCodeProductTask.encode(code);
    }

    @Override
    public int getMethod() {
        return Method.GET;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // There is no body, because the GET carries its one parameter in the URL.
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        // code "0" with a data object is a store; anything else is a failed lookup.
        if (response != null && "0".equals(response.optString("code"))) {
            JSONObject data = response.optJSONObject("data");
            // A code "0" reply without a data object falls through to failure rather than
            // producing an empty StoreMain.
            if (data != null) {
                return new BasicNetResult(true, new StoreMain(data));
            }
        }
        return new BasicNetResult(false);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false);
    }
}
