/*
 * Searches a city's stores by a free-text value and returns the matches as a StoreMain list
 * filtered by store type. The constructor keeps cityId and queryVal, and getUrl encodes queryVal
 * into the store-list query. parseResponse reads the reply with the same code rules as the list
 * tasks.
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
 * 门店搜索接口
 */
public class StoreSearchTask extends SuningJsonTask {

    public static ChangeQuickRedirect changeQuickRedirect;
    private String cityId;
    private String queryVal;

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4182, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Same endpoint as the store-list task, but it searches by queryVal with pageSize 200
        // instead of coordinates. queryVal is URL-encoded as UTF-8 before it is inserted.
        return MessageFormat.format("{0}storeInfo/queryStoreForFS.do?cityId={1}&pageSize={2}&queryVal={3}", SuningUrl.MOIS_SUNING_COM, cityId, 200, BarCodeProductTask.encode(queryVal));
    }

    /**
     * 解析数据
     */
    public SuningNetResult parseResponse(JSONObject json1) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json1}, this, changeQuickRedirect, false, 4183, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        if (null == json1) {
            return new BasicNetResult(false);
        }
        // Code "0" with a data object yields the datas array through StoreMain.parseList. A search
        // can therefore succeed with an empty list when every match has a store type other than 1,
        // 3, 4, 5 or 15.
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

    /**
     * Neither argument is checked here: cityId is formatted into the URL as given, and queryVal is
     * passed to the encoder unchanged.
     */
    public StoreSearchTask(String cityId, String queryVal) {
        super();
        this.cityId = cityId;
        this.queryVal = queryVal;
    }

    @Override
    public SuningNetResult onNetResponse(Object data) {
        // The cast requires a JSONObject reply, and parseResponse then treats a null one as
        // failure.
        return parseResponse((JSONObject) data);
    }
}
