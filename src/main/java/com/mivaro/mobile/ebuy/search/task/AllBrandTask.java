/*
 * Requests the full brand list for one search from the search host and turns the reply into a
 * BrandFilterModel. The constructor stores the SearchParams, and getRequestBody later copies them
 * into query pairs, so the params should be complete before the request is built. An extra "sesab"
 * pair is sent only when the "search_ab_sort" switch is on; it is derived from the AB config that
 * SearchAbTestTask saves under "search_ab_test". Network errors yield a failed result with no
 * data.
 */
package com.mivaro.mobile.ebuy.search.task;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.search.model.BrandFilterModel;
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

/**
 * Requests the full brand list for the current search parameters. The response is always handed to
 * BrandFilterModel as a success.
 */
public class AllBrandTask extends SuningJsonTask {


    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        // With null params the list stays empty and the request goes out with no query pairs at
        // all.
        if (searchParams != null) {
            params.add(new BasicNameValuePair("set", "5"));
            params.add(new BasicNameValuePair("channelId", "MOBILE"));
            params.add(new BasicNameValuePair("keyword", searchParams.keyword));
            params.add(new BasicNameValuePair("st", searchParams.pageIndex));
            params.add(new BasicNameValuePair("ci", searchParams.categoryId));
            params.add(new BasicNameValuePair("cityId", SearchUtil.getLesCityCode()));
            params.add(new BasicNameValuePair("cf", searchParams.brandId));
            params.add(new BasicNameValuePair("iv", searchParams.minPrice));
            params.add(new BasicNameValuePair("ct", searchParams.maxPrice));
            params.add(new BasicNameValuePair("sp", searchParams.sortField));
            params.add(new BasicNameValuePair("istongma", "1"));
            // 搜索排序AB测试
            if ("1".equals(SearchUtil.getSwitchValue("search_ab_sort", "0"))) {
                // Reads the raw AB config JSON saved by SearchAbTestTask; before the first AB
                // fetch this is the empty default.
                String sesab = SuningSP.getInstance().getPreferencesVal("search_ab_test", "");
                // getAbParam is evaluated twice with the same inputs; the pair is added only when
                // the result is non-empty, so an empty config or one without a match for these
                // params adds nothing.
                if (!TextUtils.isEmpty(SearchAbUtil.getAbParam(sesab, searchParams)))
                    params.add(new BasicNameValuePair("sesab", SearchAbUtil.getAbParam(sesab, searchParams)));
            }
            params.add(new BasicNameValuePair("v", "999974"));
            params.add(new BasicNameValuePair("shortChannelId", "999974"));
        }
        return params;
    }

    @Override
    public String getUrl() {
        // The host constant goes through performModify first, and the fixed path is appended to
        // whatever host string that returns.
        return Http2Internal.getInstance().performModify(SuningUrl.SEARCH_SUNING_COM) + "emall/mobile/getAllBrand.jsonp";
    }

    public AllBrandTask(SearchParams params) {
        searchParams = params;
    }

    @Override
    public SuningNetResult onNetResponse(Object jsonObject) {
        // The cast assumes the network layer delivers a JSONObject; any other non-null type throws
        // ClassCastException here.
        return parseBrands((JSONObject) jsonObject);
    }

    public SuningNetResult parseBrands(final JSONObject ob) {
        BrandFilterModel brandFilter = new BrandFilterModel(ob);
        return new BasicNetResult(true, brandFilter);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // The error details are discarded; callers only see the false flag.
        return new BasicNetResult(false);
    }

    /**
     * Assigned only in the constructor and may be null, which getRequestBody handles by sending no
     * parameters.
     */
    private SearchParams searchParams;

}
