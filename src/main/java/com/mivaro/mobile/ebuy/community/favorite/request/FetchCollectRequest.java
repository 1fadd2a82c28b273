/*
 * Loads one page of favorites for a Query and reports timing and failures to statistics. setQuery
 * must run before fetch, because the module name, error code and request body all read the query.
 * fetch stamps the start time, reports a load start and executes the task; the body sends city
 * code, page size and page number. A reply with returnCode "0" is parsed into GoodsCollect data
 * and logged as a success with elapsed milliseconds; any other code is logged as a failure and
 * yields an empty failed result.
 */
package com.mivaro.mobile.ebuy.community.favorite.request;

import android.os.SystemClock;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.collect.model.GoodsCollect;
import com.mivaro.mobile.ebuy.community.tracking.StatisticsHelper;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FetchCollectRequest extends CollectJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Query query;
    /**
     * Set by fetch from elapsedRealtime; the success report subtracts it to get the request
     * duration.
     */
    private long startTime;

    public FetchCollectRequest(SuningBaseActivity activity) {
    }

    public void setQuery(Query query) {
        this.query = query;
    }

    public String getModuleName() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6275, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Only the "all" category has a module name; any other value, or null, gives an empty
        // name.
        if ("all".equals(this.query.category)) {
            return StatisticsHelper.getString4(R.string.cmuty_collect_modulename_allpro);
        }
        return "";
    }

    public void fetch() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6272, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.startTime = SystemClock.elapsedRealtime();
        // Reads getModuleName, so a null query throws here before the request starts.
        StatisticsHelper.start(getModuleName(), "com.mivaro.mobile.ebuy.community.collect.ui.CollectActivity");
        execute();
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6269, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return SuningUrl.FAVORITE_SUNING_COM + "favorite/ajax/speed/product/getSpeedFavoriteProductList.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6270, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        List<NameValuePair> list = new ArrayList<>();
        // The city code comes from the location service whenever the body is built, not when the
        // query is set.
        list.add(new BasicNameValuePair("lesCityId", Module.getLocationService().getCityPDCode()));
        list.add(new BasicNameValuePair("pageSize", String.valueOf(this.query.pageSize)));
        // Sent as currentPage; with defaults this page is 1 of size 20.
        list.add(new BasicNameValuePair("currentPage", String.valueOf(this.query.pageNo)));
        return list;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 6271, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        // Transport failures keep the error object but skip the statistics reports that
        // parseResult makes.
        return new BasicNetResult(false, error);
    }

    @Override
    public SuningNetResult onNetResponse(Object result) {
        return parseResult((JSONObject) result);
    }

    public SuningNetResult parseResult(JSONObject response) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 6273, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        String returnCode = response.optString("returnCode");
        String returnMsg = response.optString("returnMsg");
        // Any returnCode other than "0", including a missing one read as "", counts as failure.
        if (!"0".equals(returnCode)) {
            // For code "2" and message "empty" the failure detail is "2_empty", paired with
            // getErrorCode's category-based code.
            StatisticsHelper.fail(getModuleName(), "com.mivaro.mobile.ebuy.community.collect.ui.CollectActivity", getUrl(), getErrorCode(), returnCode + "_" + returnMsg, this);
            return new BasicNetResult(false);
        }
        // If fetch ran at 5000 ms elapsed and the reply parses at 5320 ms, the reported duration
        // is "320".
        StatisticsHelper.success(getModuleName(), "com.mivaro.mobile.ebuy.community.collect.ui.CollectActivity", getUrl(), String.valueOf(SystemClock.elapsedRealtime() - this.startTime), this);
        // A missing list key yields a null array for GoodsCollect.parse to handle.
        return new BasicNetResult(true, GoodsCollect.parse(response.optJSONArray("speedProductFavoriteAppInfoList")));
    }

    public String getErrorCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6274, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else if ("all".equals(this.query.category)) {
            return "mf-productall-2_error";
        } else {
            return "";
        }
    }

    /**
     * Builder-style parameters for one page request; each setter returns the same instance for
     * chaining.
     */
    public static final class Query {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String category;
        /**
         * Pages start at 1 and hold 20 items unless the caller sets other values.
         */
        private int pageNo = 1;
        private int pageSize = 20;

        public Query setPageNo(int pageNo) {
            this.pageNo = pageNo;
            return this;
        }

        public Query setPageSize(int pageSize) {
            this.pageSize = pageSize;
            return this;
        }

        public Query setCategory(String category) {
            this.category = category;
            return this;
        }

        public int getPageSize() {
            return this.pageSize;
        }

        public String getCategory() {
            return this.category;
        }

        public Query withKeyword(String keyword) {
            return this;
        }

        public Query withSort(String sort) {
            return this;
        }
    }
}
