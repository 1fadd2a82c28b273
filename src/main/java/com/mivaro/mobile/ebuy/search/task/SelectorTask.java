/*
 * Network task that requests the filter selector data for a search and turns the JSON reply into a
 * SearchFilterResult. getUrl, getMethod and getRequestBody describe the request, and onNetResponse
 * and onNetErrorResponse turn the outcome into a result. The constructor's search parameters, city
 * id and first-load flag feed those steps. Most methods first ask PatchProxy and, when its result
 * is supported, return that result instead of running their own body.
 */
package com.mivaro.mobile.ebuy.search.task;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.search.model.SearchFilterResult;
import com.mivaro.mobile.ebuy.search.model.SearchParams;
import com.mivaro.mobile.ebuy.search.util.SearchAbUtil;
import com.mivaro.mobile.ebuy.search.util.SearchUtil;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.network.Http2Internal;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SelectorTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    private SearchParams searchParams;
    private boolean isFirstType;
    private String cityId;

    public SelectorTask(SearchParams params, boolean isFirst, String cityId) {
        searchParams = params;
        isFirstType = isFirst;
        this.cityId = cityId;
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10015,
                new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The host constant is passed through performModify before the path is appended, so the
        // final host depends on that call.
        return Http2Internal.getInstance().performModify(SuningUrl.SEARCH_SUNING_COM) + "emall/mobile/getSelector.jsonp";
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10016,
                new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        List<NameValuePair> params = new ArrayList<>();
        // With null searchParams the body is an empty list, so no city id is sent either.
        if (searchParams != null) {
            params.add(new BasicNameValuePair("set", "5"));
            params.add(new BasicNameValuePair("channelId", "MOBILE"));
            // Search fields are copied as they are, even when null or empty; only the cn and sesab
            // entries below are conditional.
            params.add(new BasicNameValuePair("keyword", searchParams.keyword));
            params.add(new BasicNameValuePair("st", searchParams.pageIndex));
            params.add(new BasicNameValuePair("ci", searchParams.categoryId));
            params.add(new BasicNameValuePair("cityId", cityId));
            params.add(new BasicNameValuePair("cf", searchParams.brandId));
            params.add(new BasicNameValuePair("iv", searchParams.minPrice));
            params.add(new BasicNameValuePair("ct", searchParams.maxPrice));
            params.add(new BasicNameValuePair("sp", searchParams.sortField));
            params.add(new BasicNameValuePair("istongma", "1"));

            // cn is sent only when the search_filter_sort switch reads "1" (its default is "0")
            // and a customer number exists.
            if ("1".equals(SearchUtil.getSwitchValue("search_filter_sort", "0")) && !TextUtils.isEmpty(SearchUtil.getCustNo())) {
                params.add(new BasicNameValuePair("cn", SearchUtil.getCustNo()));
            }

            //A/B test
            if ("1".equals(SearchUtil.getSwitchValue("search_ab_sort", "0"))) {
                String searchAbCfg = SuningSP.getInstance().getPreferencesVal("search_ab_test", "");
                if (!TextUtils.isEmpty(SearchAbUtil.getAbParam(searchAbCfg, searchParams))) {
                    params.add(new BasicNameValuePair("sesab", SearchAbUtil.getAbParam(searchAbCfg, searchParams)));
                }
            }
            // These two fixed entries are added last, after the optional ones.
            params.add(new BasicNameValuePair("v", "999974"));
            params.add(new BasicNameValuePair("shortChannelId", "999974"));
        }
        return params;
    }


    @Override
    public SuningNetResult onNetResponse(Object o) {
        // Delegates to parseResult, which is public, so a JSON object can also be parsed directly.
        return parseResult((JSONObject) o);
    }

    public SuningNetResult parseResult(JSONObject rootJson) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{rootJson}, this, changeQuickRedirect, false, 10017,
                new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        SearchFilterResult filterResult = new SearchFilterResult(rootJson);
        // Both outcomes are marked successful. The second argument is 1 when the task was built
        // with isFirst true and 2 otherwise, so receivers can tell the two kinds of request apart
        // by that value.
        return isFirstType ? new BasicNetResult(true, 1, filterResult) : new BasicNetResult(true, 2, filterResult);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError suningNetError) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{suningNetError}, this, changeQuickRedirect, false, 10018,
                new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        // Any network error yields BasicNetResult(false), and the error details are not passed on.
        return new BasicNetResult(false);
    }
}
