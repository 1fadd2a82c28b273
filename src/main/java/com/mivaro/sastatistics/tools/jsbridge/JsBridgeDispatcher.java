/*
 * Decides which bridge calls from web pages are let through and turns accepted ones into callbacks
 * on the StatisticsService given to the constructor. shouldCallNative checks a type code against a
 * fixed list, then against the configured default and exception list. handleJsCall parses a
 * message of the form key=value&key=value, picks a branch by its t value and calls the matching
 * listener method; type 100 goes to reportExposureList, which reports each item of a JSON array as
 * its own exposure event. Failures anywhere in handleJsCall are logged and swallowed.
 */
package com.mivaro.sastatistics.tools.jsbridge;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.sastatistics.http.HttpTools;
import com.mivaro.sastatistics.tools.JSONUtil;
import com.mivaro.sastatistics.tools.StatLogger;
import com.mivaro.sastatistics.tools.StatisticsService;
import com.mivaro.sastatistics.tools.entity.NoTraceExposureInfoEntity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class JsBridgeDispatcher {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Only these codes can ever pass shouldCallNative, whatever setConfig says; handleJsCall has a
     * branch for each of them except "4".
     */
    private static final List<String> allowedTypes = Arrays.asList("1", "2",
            "3", "4", "11", "9", "8", "13", "100");
    private StatisticsService listener;
    /**
     * Starts true and exceptionTypes starts null, so until setConfig is called every code in
     * allowedTypes passes.
     */
    private boolean defaultAllow = true;
    /**
     * Null means no exceptions; a listed type gets the opposite of defaultAllow.
     */
    private String[] exceptionTypes;

    public JsBridgeDispatcher(StatisticsService listener) {
        this.listener = listener;
    }

    /**
     * The array is kept as given, so later changes to it affect shouldCallNative.
     */
    public final void setConfig(boolean defaultAllow, String[] exceptionTypes) {
        this.defaultAllow = defaultAllow;
        this.exceptionTypes = exceptionTypes;
    }

    public final boolean shouldCallNative(String type) {
        PatchProxyResult xcResult = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 30461, new Class[]{String.class}, Boolean.TYPE);
        if (xcResult.isSupported) {
            return (Boolean) xcResult.result;
        }
        if (!allowedTypes.contains(type)) {
            // 非设计的类型一概拒绝
            return false;
        }
        // Example: with defaultAllow false and exceptionTypes {"2","9"}, "9" gives true, "3" gives
        // false, and "50" was already rejected above as unknown.
        boolean result = defaultAllow;
        // Reading the field once means the null check and the loop always see the same array, even
        // if setConfig runs meanwhile.
        String[] exceptionTypes = this.exceptionTypes;
        if (exceptionTypes != null) {
            for (String exceptionType : exceptionTypes) {
                if (exceptionType != null && exceptionType.equals(type)) {
                    // 例外情况结果取反
                    result = !result;
                    // Stopping at the first match means a type listed twice still flips the result
                    // only once.
                    break;
                }
            }
        }
        return result;
    }

    public final void handleJsCall(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 30462, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Messages without "t=" anywhere, or of three characters or fewer, are ignored before
            // any parsing.
            if (message == null || !message.contains("t=")
                    || message.length() <= 3) {
                return;
            }
            // Pairs that do not split into exactly two parts are dropped: "t=2" is kept, "a=b=c"
            // is not, and "x=" splits into one part because split removes trailing empty strings.
            // Only values are URL-decoded; keys are used raw, and a repeated key keeps its last
            // value.
            String[] keyValues = message.split("&");
            Map<String, String> msgMap = new HashMap<String, String>();
            for (String keyValue : keyValues) {
                if (keyValue == null) {
                    continue;
                }
                String[] kv = keyValue.split("=");
                if (kv.length == 2) {
                    String value = HttpTools.urlDecode(kv[1]);
                    msgMap.put(kv[0], value);
                }
            }
            StatLogger.info("JSDecoder", "call native message = " + msgMap);
            // An absent or empty t ends the call with no callback.
            String eventType = msgMap.get("t");
            if (TextUtils.isEmpty(eventType)) {
                return;
            }
            switch (eventType) {
                case "1":
                    if (listener != null) {
                        String pageName = msgMap.get("pn");
                        String pageUrl = msgMap.get("curl");
                        // ext holds JSON whose fields, once ab_test is taken out for its own
                        // argument, become the page extras.
                        String extJson = msgMap.remove("ext");
                        Map<String, String> extMap = JSONUtil.getMapFromJson(extJson);
                        String abTest = extMap.remove("ab_test");
                        listener.onH5Page("", abTest, pageName,
                                pageUrl, extMap);
                    }
                    break;
                case "3":
                    if (listener != null) {
                        // evdl holds a JSON object whose keyword, resultnum, searchType and
                        // ab_test entries fill the search callback; the other positional arguments
                        // are empty strings.
                        Map<String, String> evdlMap = JSONUtil.getMapFromJson(
                                msgMap.get("evdl"));
                        if (!evdlMap.isEmpty()) {
                            String sdkNm = evdlMap.get("sdk_nm");
                            Map<String, String> extras = new HashMap<String, String>();
                            // sdk_nm is the only evdl field forwarded as an extra, and only when
                            // present.
                            if (sdkNm != null) {
                                extras.put("sdk_nm", sdkNm);
                            }
                            listener.onH5Search(
                                    evdlMap.get("keyword"),
                                    evdlMap.get("resultnum"),
                                    evdlMap.get("searchType"), "", "",
                                    "", "", evdlMap.get("ab_test"), extras);
                        }

                    }
                    break;
                case "11":
                    if (listener != null) {
                        Map<String, String> evdlMap = JSONUtil.getMapFromJson(
                                msgMap.get("evdl"));
                        if (!evdlMap.isEmpty()) {
                            String order = evdlMap.get("order_id");
                            // An order without order_id is dropped, while a missing item_id is
                            // passed on as null.
                            if (!TextUtils.isEmpty(order)) {
                                String sdkNm = evdlMap.get("sdk_nm");
                                Map<String, String> extras = new HashMap<String, String>();
                                if (sdkNm != null) {
                                    extras.put("sdk_nm", sdkNm);
                                }
                                listener.onH5Order(order,
                                        evdlMap.get("item_id"), extras);
                            }
                        }

                    }
                    break;
                case "2":
                case "9":
                case "8":
                case "13":
                    // Types 2, 9 and 8 map to fixed event names; type 13 takes its name from the
                    // message's event_type key, and without a non-empty one the event is skipped.
                    if (listener != null) {
                        // 获取事件标识
                        String eventIdentification = "";
                        switch (eventType) {
                            case "2":
                                eventIdentification = "comclick";
                                break;
                            case "9":
                                eventIdentification = "exposure";
                                break;
                            case "8":
                                eventIdentification = "stock";
                                break;
                            case "13":
                                if (msgMap.containsKey("event_type")) {
                                    eventIdentification = msgMap
                                            .get("event_type");
                                }
                                break;
                        }
                        if (!TextUtils.isEmpty(eventIdentification)) {
                            // 获取扩展事件业务字段
                            Map<String, String> evdlMap = JSONUtil
                                    .getMapFromJson(msgMap
                                            .get("evdl"));
                            // An empty evdl map skips the event entirely.
                            if (!evdlMap.isEmpty()) {
                                // 如果是埋点事件，且有自定义的业务字段
                                if (eventType.equals("2")) {
                                    String saData = evdlMap
                                            .get("sa_data");
                                    // sa_data is URL-decoded again, after the decode already
                                    // applied to the whole evdl value; its JSON fields are merged
                                    // over evdl's own entries, and sa_data is then replaced by the
                                    // decoded text.
                                    if (saData != null) {
                                        String decode = HttpTools
                                                .urlDecode(saData);
                                        evdlMap.putAll(JSONUtil
                                                .getMapFromJson(decode));
                                        evdlMap.put("sa_data", decode);
                                    }
                                    // Read after the merge, so a safp inside sa_data wins over one
                                    // in evdl.
                                    String safp = evdlMap.get("safp");
                                    if (safp != null) {
                                        // Example: "a.p1.m2.e3" splits into four parts and adds
                                        // pageid p1, modid m2 and eleid e3; the first part is not
                                        // used, and any other part count leaves these keys unset.
                                        String[] safpArray = safp.split("\\.");
                                        if (safpArray.length == 4) {// safp 由点分隔为四段
                                            evdlMap.put("pageid",
                                                    safpArray[1]);
                                            evdlMap.put("modid",
                                                    safpArray[2]);
                                            evdlMap.put("eleid",
                                                    safpArray[3]);
                                        }
                                    }
                                }
                                listener.onH5Event(eventIdentification, evdlMap);
                            }
                        }
                    }
                    break;
                case "100":
                    // After reportExposureList returns, control falls into default, which only
                    // breaks.
                    reportExposureList(msgMap);
                default:
                    // do nothing
                    break;
            }
        } catch (Throwable e) {
            // Any failure in parsing or in a listener callback ends here and is only logged, so
            // the caller sees no exception.
            StatLogger.error("JSDecoder", e.getMessage(), e);
        }
    }

    /**
     * 上报非埋点的曝光列表
     */
    private void reportExposureList(Map<String, String> msgMap) {
        if (PatchProxy.proxy(new Object[]{msgMap}, this, changeQuickRedirect, false, 30463, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // Checked before parsing, so without a listener evdlArr is never read.
        if (listener == null) {
            return;
        }
        List<NoTraceExposureInfoEntity> exposureInfoList = JSONUtil.fromJsonList(
                msgMap.get("evdlArr"), NoTraceExposureInfoEntity.class);

        // A null or empty list reports nothing.
        if (exposureInfoList == null || exposureInfoList.size() == 0) {
            return;
        }
        // 执行上报
        for (NoTraceExposureInfoEntity exposureInfo : exposureInfoList) {
            // Each non-null entry becomes its own exposure event built in a fresh map, and it is
            // reported even if every field was null and the map stays empty.
            if (exposureInfo != null) {
                Map<String, String> exposureInfoMap = new HashMap<String, String>();
                // 商业name
                String nme = exposureInfo.name;
                if (null != nme) {
                    exposureInfoMap.put("name", nme);
                }

                // sadata业务字段
                String sadata = exposureInfo.sadata;
                // sadata's JSON fields can overwrite name, which is added before them, while
                // targeturl, sdk_nm and safp, added after, win over same-named keys whenever they
                // are non-null.
                if (!TextUtils.isEmpty(sadata)) {
                    String decode = HttpTools.urlDecode(sadata);
                    exposureInfoMap.putAll(JSONUtil.getMapFromJson(decode));
                }

                // targeturl目标跳转地址
                String tarUrl = exposureInfo.targeturl;
                if (null != tarUrl) {
                    exposureInfoMap.put("targeturl", tarUrl);
                }

                // sdkNm
                String sdkNm = exposureInfo.sdkNm;
                if (null != sdkNm) {
                    exposureInfoMap.put("sdk_nm", sdkNm);
                }

                // 从safp解析出pageid,modid,eleid
                String safp = exposureInfo.safp;
                if (null != safp) {
                    exposureInfoMap.put("safp", safp);
                }
                // The number of dots is the length lost by removing every dot: for "a.b.c.d" it is
                // 7 - 4 = 3; a null or empty safp counts as 0.
                int resultCount = 0;
                String exceptLastSign = null;
                if (TextUtils.isEmpty(safp)) {
                    resultCount = 0;
                } else {
                    int originLength = safp.length();
                    exceptLastSign = safp.replace(".", "");
                    int exceptLastLength = !TextUtils.isEmpty(exceptLastSign) ? exceptLastSign
                            .length() : 0;
                    resultCount = originLength - exceptLastLength;
                }
                // Only a safp with exactly three dots sets pageid, modid and eleid.
                if (3 == resultCount) {
                    String[] safpArray = safp.split("\\.");
                    if (safpArray != null) {
                        // split drops trailing empty strings, so "a.p1.m2.e3" gives four parts but
                        // "a.p1.m2." gives three.
                        if (safpArray.length == 4) {// safp 由点分隔为四段
                            exposureInfoMap.put("pageid", safpArray[1]);
                            exposureInfoMap.put("modid", safpArray[2]);
                            exposureInfoMap.put("eleid", safpArray[3]);
                        } else {
                            String lastLetter = safp
                                    .substring(safp.length() - 1);
                            // With a trailing dot, appending "a" restores the fourth part:
                            // "a.p1.m2." becomes "a.p1.m2.a", giving pageid p1 and modid m2, while
                            // eleid is set empty.
                            if (".".equals(lastLetter)) {
                                String safpVirtual = safp + "a";
                                String[] safpArray2 = safpVirtual.split("\\.");
                                if (safpArray2.length == 4) {
                                    exposureInfoMap.put("pageid", safpArray2[1]);
                                    exposureInfoMap.put("modid", safpArray2[2]);
                                    exposureInfoMap.put("eleid", "");
                                }
                            }
                        }
                    }
                }
                //exposure事件上报
                listener.onH5Event("exposure", exposureInfoMap);
            }
        }
    }

}
