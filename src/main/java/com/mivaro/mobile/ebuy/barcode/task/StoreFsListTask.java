/*
 * Lists stores for a city near a given latitude/longitude with a page size of 100, returning them
 * as a StoreMain list filtered by store type. getUrl places the constructor values into the query.
 * parseResponse uses the reply's code field to choose between stores, an empty list or failure,
 * with the same rules as the nearby-store and search tasks.
 */
package com.mivaro.mobile.ebuy.barcode.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.barcode.area.model.StoreMain;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 按城市和经纬度查询门店列表
 */
public class StoreFsListTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String cityId;
    private String latitude;
    private String longitude;

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4180, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The placeholders take the host, cityId, the fixed pageSize 100, then longitude before
        // latitude.
        return MessageFormat.format("{0}storeInfo/queryStoreForFS.do?cityId={1}&pageSize={2}&longitude={3}&latitude={4}", SuningUrl.MOIS_SUNING_COM, cityId, 100, longitude, latitude);
    }

    /**
     * 解析数据
     */
    public SuningNetResult parseResponse(JSONObject json1) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json1}, this, changeQuickRedirect, false, 4181, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        if (null == json1) {
            return new BasicNetResult(false);
        }
        // On code "0", the data object's datas array goes through StoreMain.parseList, so stores
        // with types other than 1, 3, 4, 5 and 15 are dropped. A null or missing datas array
        // yields an empty list that is still marked as success.
        if (json1.has("code") && "0".equals(json1.optString("code"))) {
            JSONObject json2 = json1.optJSONObject("data");
            if (null != json2) {
                ArrayList<StoreMain> datas = StoreMain.parseList(json2.optJSONArray("datas"));
                return new BasicNetResult(true, datas);
            }
        } else if (json1.has("code") && "1".equals(json1.optString("code")) && "no datas!".equals(json1.optString("msg"))) {
            return new BasicNetResult(true, new ArrayList<StoreMain>());
        }
        return new BasicNetResult(false);
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return null;
    }

    public StoreFsListTask(String cityId, String latitude, String longitude) {
        super();
        this.cityId = cityId;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public SuningNetResult onNetResponse(Object data) {
        return parseResponse((JSONObject) data);
    }
}
