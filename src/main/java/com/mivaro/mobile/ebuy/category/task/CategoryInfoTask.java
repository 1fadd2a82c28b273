/*
 * Requests the category list for a fixed channel and turns the JSON reply into CategoryGroup
 * objects. getUrl builds the address from the host returned by Http2Internal.performModify, and
 * onNetResponse hands the reply to parseCategoryList. Every outcome, network errors included, is
 * wrapped in a BasicNetResult whose flag says whether a group list was produced. The groups are
 * what CategoryBannerLayout.bindData reads for its advert list and name.
 */
package com.mivaro.mobile.ebuy.category.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.category.model.CategoryGroup;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.network.Http2Internal;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryInfoTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(Object result) {
        // Expects the base task to deliver a JSONObject; any other type fails the cast.
        return parseCategoryList((JSONObject) result);
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4614,
                new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Appends a fixed path to the performModify host, giving a URL ending in
        // ds/terminal/categoryInfo/channel/999974-.json.
        String url = new StringBuilder(Http2Internal.getInstance().performModify(SuningUrl.DS_SUNING_CN))
                .append("ds/terminal/")
                .append("categoryInfo/")
                .append("channel/")
                .append("999974")
                .append("-.json")
                .toString();
        return url;
    }

    public SuningNetResult parseCategoryList(JSONObject jsonResponse) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonResponse}, this, changeQuickRedirect, false,
                4615, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        // status is compared as a string, so a numeric 200 also matches through optString, while a
        // missing status reads as an empty string and fails.
        if ("200".equals(jsonResponse.optString("status"))) {
            JSONArray jsonArray = jsonResponse.optJSONArray("rs");
            if (jsonArray != null && jsonArray.length() > 0) {
                List<CategoryGroup> categoryGroups = new ArrayList<>();
                int length = jsonArray.length();
                // Entries that are not objects are skipped, so the list can be shorter than the
                // array; e.g. three entries with one null give two groups and still succeed.
                for (int i=0;i<length;i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    if (jsonObject != null) {
                        CategoryGroup group = new CategoryGroup(jsonObject);
                        categoryGroups.add(group);
                    }
                }
                return new BasicNetResult(true, categoryGroups);
            }
        }
        // Reached for a non-200 status, a missing rs or an empty array.
        return new BasicNetResult(false);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 4616,
                new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        // A network error yields the same BasicNetResult(false) as an unusable reply.
        return new BasicNetResult(false);
    }


}
