/*
 * Reads advertising campaign parameters from a landing URL's query string and reports them to
 * statistics. trackLandingUrl hands the URL to UrlParser.parseUrlParams, and the resulting Bundle
 * goes to trackCampaignParams. That method reads two groups of keys. The utm_* keys, plus qz_gdt
 * and gdt_vid, are reported through StatisticsTools.advertSource. The wap_* keys are reported as
 * one custom event. Each group is sent only when at least one of its values is non-empty, so a URL
 * with no query or no matching keys reports nothing.
 */
package com.mivaro.mobile.ebuy.barcode.util;

import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

/**
 * 记录广告来源工具类
 */
public class AdvertSourceTracker {
    /**
     * Handed to each PatchProxy.proxy call below together with a per-method number; when that call
     * reports isSupported, the method returns at once and its own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void trackLandingUrl(String landingUrl) {
        if (PatchProxy.proxy(new Object[]{landingUrl}, null, changeQuickRedirect, true, 4409,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // A null or empty URL is skipped here. parseUrlParams can still return null, for a URL
        // with no '?' or an empty query, and trackCampaignParams checks for that.
        if (!TextUtils.isEmpty(landingUrl)) {
            Bundle params = UrlParser.parseUrlParams(landingUrl);
            trackCampaignParams(params);
        }
    }

    private static void trackCampaignParams(Bundle params) {
        if (PatchProxy.proxy(new Object[]{params}, null, changeQuickRedirect, true, 4410,
                new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        if (params == null) {
            return;
        }
        // A key missing from the Bundle stays "", so the emptiness tests below treat it as absent.
        // parseQueryString never stores an empty value, so a key that is present carries text.
        String utm_source = "";
        if (params.containsKey("utm_source")) {
            utm_source = params.getString("utm_source");
        }
        String utm_medium = "";
        if (params.containsKey("utm_medium")) {
            utm_medium = params.getString("utm_medium");
        }
        String utm_content = "";
        if (params.containsKey("utm_content")) {
            utm_content = params.getString("utm_content");
        }
        String utm_campaign = "";
        if (params.containsKey("utm_campaign")) {
            utm_campaign = params.getString("utm_campaign");
        }
        String utm_term = "";
        if (params.containsKey("utm_term")) {
            utm_term = params.getString("utm_term");
        }

        /**
         * 广点通返回链接
         */
        String qz_gdt = "";
        if (params.containsKey("qz_gdt")) {
            qz_gdt = params.getString("qz_gdt");
        }
        String gdt_vid = "";
        if (params.containsKey("gdt_vid")) {
            gdt_vid = params.getString("gdt_vid");
        }

        SuningLog.e("utm_source", "utm_source:" + utm_source + " utm_medium:" + utm_medium + " utm_content:" + utm_content + " utm_campaign:" + utm_campaign
                + " utm_term:");
        if (!TextUtils.isEmpty(utm_source) || !TextUtils.isEmpty(utm_medium) || !TextUtils.isEmpty(utm_content) || !TextUtils.isEmpty(utm_campaign)
                || !TextUtils.isEmpty(utm_term) || !TextUtils.isEmpty(qz_gdt) || !TextUtils.isEmpty(gdt_vid)) {
            // The two extra click values ride inside the term field, joined by "*@*". For example,
            // term "shoes", qz_gdt "" and gdt_vid "v1" give "shoes*@**@*v1". Empty parts keep
            // their separators, so the positions stay fixed.
            utm_term = utm_term + "*@*" + qz_gdt + "*@*" + gdt_vid;
            StatisticsTools.advertSource(utm_source, utm_medium, utm_content, utm_campaign, utm_term);
        }
        // 新媒体相关
        String wap_source = "";
        if (params.containsKey("wap_source")) {
            wap_source = params.getString("wap_source");
        }
        String wap_medium = "";
        if (params.containsKey("wap_medium")) {
            wap_medium = params.getString("wap_medium");
        }
        String wap_content = "";
        if (params.containsKey("wap_content")) {
            wap_content = params.getString("wap_content");
        }
        String wap_campaign = "";
        if (params.containsKey("wap_campaign")) {
            wap_campaign = params.getString("wap_campaign");
        }
        String wap_term = "";
        if (params.containsKey("wap_term")) {
            wap_term = params.getString("wap_term");
        }
        SuningLog.d("", "wap_source:" + wap_source + " wap_medium:" + wap_medium + " wap_content:" + wap_content + " wap_campaign:" + wap_campaign
                + " wap_term:" + wap_term);
        if (!TextUtils.isEmpty(wap_source) || !TextUtils.isEmpty(wap_medium) || !TextUtils.isEmpty(wap_content)
                || !TextUtils.isEmpty(wap_campaign) || !TextUtils.isEmpty(wap_term)) {
            // The second argument names the fields and the third carries their values in the same
            // order, both separated by "$@$". A missing field still keeps its slot: only
            // wap_source "a" sends "a$@$$@$$@$$@$".
            StatisticsTools.customEvent("app_source", "wap_source$@$wap_medium$@$wap_content$@$wap_campaign$@$wap_term",
                    wap_source + "$@$" + wap_medium + "$@$" + wap_content + "$@$" + wap_campaign + "$@$" + wap_term);
        }
    }
}
