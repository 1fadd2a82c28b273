/*
 * Network task that fetches the scan-login promotion JSON with a GET and no request body. It turns
 * the data array into a map from each floor's code to an item built from that floor's first tag. A
 * missing data array or a network error gives a failed BasicNetResult with no data.
 */
package com.mivaro.mobile.ebuy.barcode.login.task;

import com.mivaro.mobile.ebuy.barcode.login.model.EbuyFloorItem;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;

/**
 * 扫一扫推广接口: the promotion items of the scan-login page, keyed by their floor code
 * ("scanindex", "button", "scanad1", "scanad2").
 */
public class ScanAdTask extends SuningJsonTask {

    @Override
    public String getUrl() {
        return SuningUrl.LIB_SUNING_COM + "app/scanlogin/promotion.json";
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
        JSONArray floors = response == null ? null : response.optJSONArray("data");
        if (floors == null) {
            return new BasicNetResult(false);
        }
        HashMap<String, EbuyFloorItem> map = new HashMap<String, EbuyFloorItem>();
        for (int i = 0; i < floors.length(); i++) {
            JSONObject floor = floors.optJSONObject(i);
            if (floor == null) {
                continue;
            }
            JSONArray tags = floor.optJSONArray("tag");
            // Floors with no tag, an empty tag array or a non-object first tag are left out, and
            // any tags after the first are ignored.
            if (tags != null && tags.length() > 0 && tags.optJSONObject(0) != null) {
                // A floor without modelFullCode is keyed by the empty string. When codes repeat,
                // the later floor replaces the earlier one.
                map.put(floor.optString("modelFullCode"), new EbuyFloorItem(tags.optJSONObject(0)));
            }
        }
        return new BasicNetResult(true, map);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false);
    }
}
