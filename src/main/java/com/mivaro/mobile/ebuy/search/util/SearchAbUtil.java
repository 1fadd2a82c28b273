/*
 * Turns stored A/B test JSON into parameters for the search result page. Each method picks the
 * "search" object when the SearchParams has a non-empty keyword and the "list" object otherwise,
 * then reads that object's "func" string. getAbParam parses JSON passed in and returns only func.
 * getAbPageNumber and getNewAbPageNumber read the JSON from the "search_ab_test" preference and
 * build a prefixed label; the latter also adds an entry suffix taken from the "isB" preference.
 */
package com.mivaro.mobile.ebuy.search.util;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.search.model.SearchParams;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * AB方案生效工具类，依据AB方案设置搜索结果页相应参数
 */
public class SearchAbUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取func
     */
    public static String getAbParam(String result, SearchParams searchParams) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{result, searchParams}, null, changeQuickRedirect, true, 10332, new Class[]{String.class, SearchParams.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // Stays empty for empty input, malformed JSON or a missing object. optString also gives an
        // empty string when func is missing.
        String abParam = "";

        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject resultJson = new JSONObject(result);

                // Null searchParams falls into the list branch here, unlike the page-number
                // methods, which return their default for null.
                if (searchParams != null && !TextUtils.isEmpty(searchParams.keyword)) {//判断当前搜索页面是列表页还是搜索框
                    JSONObject jsonObject = resultJson.optJSONObject("search");
                    if (jsonObject != null) {
                        abParam = jsonObject.optString("func");
                    }
                } else {
                    JSONObject jsonObject = resultJson.optJSONObject("list");
                    if (jsonObject != null) {
                        abParam = jsonObject.optString("func");
                    }
                }
            } catch (JSONException e) {
            }
        }
        return abParam;
    }

    public static String getAbPageNumber(SearchParams mSearchParams) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{mSearchParams}, null, changeQuickRedirect, true, 10333, new Class[]{SearchParams.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // Returned as is when nothing is stored, when searchParams is null, or when the JSON fails
        // to parse, since parsing is the only step that throws.
        String abParam = "APP_search_";
        String result = SuningSP.getInstance().getPreferencesVal("search_ab_test", "");
        if (!TextUtils.isEmpty(result) && mSearchParams != null) {
            try {
                JSONObject resultJson = new JSONObject(result);
                if (!TextUtils.isEmpty(mSearchParams.keyword)) {//判断当前搜索页面是列表页还是搜索框
                    JSONObject jsonObject = resultJson.optJSONObject("search");
                    abParam = "APP_search_" + (jsonObject != null ? jsonObject.optString("func") : "");
                } else {
                    JSONObject jsonObject = resultJson.optJSONObject("list");
                    // Example: stored {"list":{"func":"B"}} with an empty keyword gives
                    // "APP_list_B"; with no list object the result is "APP_list_".
                    abParam = "APP_list_" + (jsonObject != null ? jsonObject.optString("func") : "");
                }
                return abParam;
            } catch (JSONException e) {
                return abParam;
            }
        }
        return abParam;
    }

    public static String getNewAbPageNumber(SearchParams mSearchParams) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{mSearchParams}, null, changeQuickRedirect, true, 10334, new Class[]{SearchParams.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        String data = "APP_search_";
        String result = SuningSP.getInstance().getPreferencesVal("search_ab_test", "");
        if (!TextUtils.isEmpty(result) && mSearchParams != null) {
            try {
                JSONObject resultJson = new JSONObject(result);
                if (!TextUtils.isEmpty(mSearchParams.keyword)) {//判断当前搜索页面是列表页还是搜索框
                    JSONObject jsonObject = resultJson.optJSONObject("search");
                    // Example: keyword "tv", stored search func "A" and an isB preference of "1"
                    // give "APP_search_A,APP_entry_1". The entry suffix is added only when the
                    // JSON parses, so the default has no suffix.
                    data = "APP_search_" + (jsonObject != null ? jsonObject.optString("func") : "") +
                            ",APP_entry_" + SuningSP.getInstance().getPreferencesVal("isB", "");

                } else {
                    JSONObject jsonObject = resultJson.optJSONObject("list");
                    data = "APP_list_" + (jsonObject != null ? jsonObject.optString("func") : "") +
                            ",APP_entry_" + SuningSP.getInstance().getPreferencesVal("isB", "");

                }
                return data;
            } catch (JSONException e) {
                return data;
            }
        }
        return data;
    }
}
