/*
 * Each method builds a Bundle or Map from plain arguments under fixed keys, then passes it on. The
 * keys are what the back ends read, so renaming one changes what gets reported. Most methods
 * return early when the needed back end is missing. Login, logout and location instead check SA
 * and CT one by one.
 */
package com.mivaro.service.ebuy.service.statistics;

import android.os.Bundle;
import android.text.TextUtils;

import com.mivaro.sastatistics.StatisticsProcessor;

import java.util.HashMap;
import java.util.Map;

/**
 * The static entry the screens use to report clicks, events, logins, orders and searches. Each
 * call is handed to the SA back end (and, for logins and location, also to the CT one) that
 * StatisticsManager holds; with no back end set nothing is sent.
 */
public class StatisticsTools {

    /**
     * Private, so the class is only used through its static methods.
     */
    private StatisticsTools() {
    }

    /**
     * Read from StatisticsManager on every call, not cached, so a back end set or replaced later
     * is picked up by the next report.
     */
    private static AbstractSAStatistics sa() {
        return StatisticsManager.getInstance().getSAStatistics();
    }

    private static IStatistics ct() {
        return StatisticsManager.getInstance().getCTStatistics();
    }

    /**
     * A click by its click code; an empty code is dropped.
     */
    public static void setClickEvent(String clickCode) {
        // TextUtils.isEmpty catches both null and "", so neither reaches StatisticsProcessor.
        if (TextUtils.isEmpty(clickCode)) {
            return;
        }
        // Clicks go straight to StatisticsProcessor and do not check for an SA back end, so they
        // are sent even when StatisticsManager holds none.
        Map<String, String> map = new HashMap<String, String>();
        map.put("clickno", clickCode);
        StatisticsProcessor.setClickEvent(map);
    }

    /**
     * A click by its page, module and element ids, with an optional product id and extra value.
     */
    public static void setSPMClick(String pageId, String modId, String eleId, String prdId, String extra) {
        Map<String, String> map = new HashMap<String, String>();
        // The three ids are always present, with null turned into "". prdid and extra are added
        // only when non-empty. For example, ("p1", null, "e3", "", null) sends pageid=p1, modid=""
        // and eleid=e3 only.
        map.put("pageid", pageId == null ? "" : pageId);
        map.put("modid", modId == null ? "" : modId);
        map.put("eleid", eleId == null ? "" : eleId);
        if (!TextUtils.isEmpty(prdId)) {
            map.put("prdid", prdId);
        }
        if (!TextUtils.isEmpty(extra)) {
            map.put("extra", extra);
        }
        StatisticsProcessor.setClickEvent(map);
    }

    public static void customEvent(String eventName, String names, String values) {
        // Same as the four-argument form with no extra map.
        customEvent(eventName, names, values, null);
    }

    public static void customEvent(String eventName, String names, String values, Map<String, String> ext) {
        AbstractSAStatistics sa = sa();
        if (sa == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("eventname", eventName);
        bundle.putString("names", names);
        bundle.putString("valus", values);
        if (ext != null) {
            // ext is copied into a HashMap because putSerializable needs a Serializable type,
            // which the Map interface is not. The copy also keeps later changes to the caller's
            // map out of the bundle.
            bundle.putSerializable("ext", new HashMap<String, String>(ext));
        }
        sa.customEvent(bundle);
    }

    public static void customData(String type, String key, HashMap<String, Object> object) {
        // Only the CT back end gets custom data; AbstractSAStatistics.customData does nothing.
        IStatistics ct = ct();
        if (ct == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("key", key);
        // Unlike ext in customEvent, this HashMap is put as it is, without a copy.
        bundle.putSerializable("object", object);
        ct.customData(bundle);
    }

    /**
     * loginName and membershipNumber in the bundle.
     */
    public static void login(Bundle info) {
        // Each back end is checked on its own, so a missing SA does not stop CT from getting the
        // login. Both receive the same Bundle instance.
        AbstractSAStatistics sa = sa();
        if (sa != null) {
            sa.login(info);
        }
        IStatistics ct = ct();
        if (ct != null) {
            ct.login(info);
        }
    }

    public static void loginOut() {
        AbstractSAStatistics sa = sa();
        if (sa != null) {
            // Both back ends get null, so a logout carries no user data.
            sa.loginOut(null);
        }
        IStatistics ct = ct();
        if (ct != null) {
            ct.loginOut(null);
        }
    }

    public static void register(String account) {
        AbstractSAStatistics sa = sa();
        if (sa == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("registration", account);
        sa.register(bundle);
    }

    public static void order(String order, String orderDetail) {
        AbstractSAStatistics sa = sa();
        if (sa == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("order", order);
        bundle.putString("orderDetail", orderDetail);
        sa.order(bundle);
    }

    public static void search(String keyWord, String result, String searchType, String zssearchType,
                              String zskeyWord, String tgsearchType, String tgkeyword, String testNumber,
                              Map<String, String> extMap) {
        AbstractSAStatistics sa = sa();
        if (sa == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("keyWord", keyWord);
        bundle.putString("result", result);
        bundle.putString("searchType", searchType);
        bundle.putString("zssearchType", zssearchType);
        bundle.putString("zskeyWord", zskeyWord);
        bundle.putString("tgsearchType", tgsearchType);
        bundle.putString("tgkeyword", tgkeyword);
        bundle.putString("testNumber", testNumber);
        // A null extMap leaves the extMap key out. A null string argument is still put, as a null
        // value.
        if (extMap != null) {
            bundle.putSerializable("extMap", new HashMap<String, String>(extMap));
        }
        sa.search(bundle);
    }

    public static void advertSource(String source, String medium, String content, String campaign, String term) {
        AbstractSAStatistics sa = sa();
        if (sa == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // The keys follow the standard utm_ campaign parameter names.
        bundle.putString("utm_source", source);
        bundle.putString("utm_medium", medium);
        bundle.putString("utm_content", content);
        bundle.putString("utm_campaign", campaign);
        bundle.putString("utm_term", term);
        sa.advertSource(bundle);
    }

    public static void location(String province, String city, String district, String street,
                                String latitude, String longitude) {
        // The bundle is built before the checks because SA and CT both receive this one instance;
        // it is built even when neither back end is set.
        Bundle bundle = new Bundle();
        bundle.putString("province", province);
        bundle.putString("city", city);
        bundle.putString("district", district);
        bundle.putString("street", street);
        bundle.putString("latitude", latitude);
        bundle.putString("longitude", longitude);
        AbstractSAStatistics sa = sa();
        if (sa != null) {
            sa.location(bundle);
        }
        IStatistics ct = ct();
        if (ct != null) {
            ct.location(bundle);
        }
    }

    public static void setADType(Object adType) {
        AbstractSAStatistics sa = sa();
        if (sa != null) {
            sa.setADType(adType);
        }
    }

    public static void setPlay(Map<String, String> recommendExtJson, Map<String, String> pagerRelated) {
        AbstractSAStatistics sa = sa();
        if (sa != null) {
            // The maps go to the SA back end as they are, not wrapped in a Bundle.
            sa.setPlay(recommendExtJson, pagerRelated);
        }
    }

    public static void setPlaying(Map<String, String> recommendExtJson, Map<String, String> pagerRelated) {
        AbstractSAStatistics sa = sa();
        if (sa != null) {
            sa.setPlaying(recommendExtJson, pagerRelated);
        }
    }

    /**
     * The SA page name of the current page, or "" with no SA back end.
     */
    public static String getSASPName() {
        AbstractSAStatistics sa = sa();
        return sa == null ? "" : sa.getSASPName();
    }
}
