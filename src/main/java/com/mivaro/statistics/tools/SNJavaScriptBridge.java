/*
 * Receives performance and error reports that page JavaScript pushes through @JavascriptInterface
 * methods. Each method carries the annotations for both the Android WebView and the
 * com.uc.webview.export WebView. Page timing, resource timing and sampled ajax timing are kept per
 * record key in three instance maps. onSaveResult later gathers them into one RequestRecord,
 * removes them from the maps and queues the record in HttpStatsCollector.requestRecords.
 * JavaScript errors and ajax calls with error statuses go straight into shared HttpStatsCollector
 * lists instead. In this class each shared list is changed only while holding a lock on that list,
 * and StatisticsService.sendQueue is called once the list's size passes a threshold.
 */
package com.mivaro.statistics.tools;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import tracing.common.env.debug.DebugSwitch;
import tracing.statistics.core.model.AjaxData;
import tracing.statistics.core.model.JsErrorData;
import tracing.statistics.core.model.PageData;
import tracing.statistics.core.model.ResData;
import tracing.statistics.core.model.RequestRecord;
import tracing.statistics.core.util.CommonUtils;
import tracing.statistics.core.util.DebugLog;
import solrenor.statistics.StatisticsService;
import stats.http.HttpStatsCollector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SNJavaScriptBridge {
    /**
     * Page id stamped onto every record this bridge builds; it is fixed at construction.
     */
    public final String pageId;

    /**
     * Page timing per record key. A later push for the same key replaces the earlier one until
     * onSaveResult takes it.
     */
    public HashMap<String, PageData> pageDataMap = new HashMap<>();

    /**
     * Ajax timing lists per record key, filled only by calls pushed with isSampling true.
     */
    public HashMap<String, ArrayList<AjaxData>> ajaxDataMap = new HashMap<>();

    /**
     * Resource timing lists per record key. Repeated pushes for one key append rather than
     * replace.
     */
    public HashMap<String, ArrayList<ResData>> resDataMap = new HashMap<>();

    public SNJavaScriptBridge(String pageId) {
        this.pageId = pageId;
    }

    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    public void logDebug(String message) {
        // Writes to DebugLog only when DebugSwitch.isDebugMode() returns false. The other report
        // methods call this for their own trace lines.
        if (DebugSwitch.isDebugMode()) {
            return;
        }
        DebugLog.log(message);
    }

    /**
     * Empty or null messages are dropped. Otherwise the error is tagged with the session id and
     * this bridge's page id, then appended to the shared taskRecords list. Every addition that
     * leaves the list above 100 entries calls sendQueue("sendQueueJsError") while the lock is
     * still held; for example, the 101st queued error triggers it.
     */
    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    public void onCollectJsError(String message, String source, String line, String column, String stack, String type, String detail) {
        if (DebugSwitch.isDebugMode()) {
            return;
        }
        if (!TextUtils.isEmpty(message)) {
            JsErrorData jsErrorData = new JsErrorData(CommonUtils.getSessionId(), type, message, this.pageId, source, column, stack, line, detail);
            logDebug("wv_jserror: " + jsErrorData);
            synchronized (HttpStatsCollector.taskRecords) {
                HttpStatsCollector.taskRecords.add(jsErrorData);
                if (HttpStatsCollector.taskRecords.size() > 100) {
                    StatisticsService.getInstance().sendQueue("sendQueueJsError");
                }
            }
        }
    }

    /**
     * Returns without recording anything when timingData or recordKey is empty. The session, page
     * and key fields are filled before parsing, so an unparsable timing string still yields a
     * record.
     */
    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    public void onPushAjaxData(String recordKey, String pageUrl, String timingData, boolean isSampling) {
        if (DebugSwitch.isDebugMode()) {
            return;
        }
        if (!TextUtils.isEmpty(timingData) && !TextUtils.isEmpty(recordKey)) {
            AjaxData ajaxData = new AjaxData();
            ajaxData.sessionId = CommonUtils.getSessionId();
            String currentPageId = this.pageId;
            ajaxData.pageUrl = CommonUtils.normalizeUrl(pageUrl);
            ajaxData.pageId = currentPageId;
            ajaxData.recordKey = recordKey;
            if (timingData != null) {
                // The -1 limit keeps trailing empty fields. For example, "u|1|2|3|4|||" still
                // splits into 7 parts instead of being cut short. A well-formed string such as
                // "u|1|2|3|4|200|5" sets requestUrl from u and httpStatusCode to "200".
                String[] split = timingData.split("\\|", -1);
                // Any count other than 7 leaves every timing field and httpStatusCode null.
                if (split.length == 7) {
                    ajaxData.requestUrl = CommonUtils.normalizeUrl(split[0]);
                    ajaxData.timing1 = split[1];
                    ajaxData.timing2 = split[2];
                    ajaxData.timing3 = split[3];
                    ajaxData.timing4 = split[4];
                    ajaxData.httpStatusCode = split[5];
                    ajaxData.timing6 = split[6];
                }
            }
            DebugLog.logTiming("timingData" + timingData);
            DebugLog.log("ajaxData isSampling >>>== " + isSampling);
            // Only sampled ajax data is kept for onSaveResult; the error check below runs whether
            // or not the call was sampled.
            if (isSampling) {
                if (this.ajaxDataMap.get(recordKey) == null) {
                    this.ajaxDataMap.put(recordKey, new ArrayList());
                }
                this.ajaxDataMap.get(recordKey).add(ajaxData);
            }
            try {
                // A null or non-numeric status, for example after a field-count mismatch, makes
                // valueOf throw. The catch below then logs the status and the call is not recorded
                // as an error.
                int intValue = Integer.valueOf(ajaxData.httpStatusCode).intValue();
                // Statuses below 200 or from 400 up count as errors when the config enables them:
                // 0, 404 and 500 qualify, while 200 and 302 do not.
                if (StatisticsService.getInstance().getConfig().httpErrorEnabled && (intValue >= 400 || intValue < 200)) {
                    synchronized (HttpStatsCollector.jsCallRecords) {
                        HttpStatsCollector.jsCallRecords.add(ajaxData);
                        // Every addition that leaves more than 50 ajax errors queued requests
                        // sendQueue("sendQueueAjaxError").
                        if (HttpStatsCollector.jsCallRecords.size() > 50) {
                            StatisticsService.getInstance().sendQueue("sendQueueAjaxError");
                        }
                        DebugLog.log("mAjaxErrorData.size() ==" + HttpStatsCollector.jsCallRecords.size());
                    }
                }
            } catch (Exception unused) {
                DebugLog.log(DebugSwitch.newLogBuilder("ajaxData.getHttpStatusCode() >>> ").append(ajaxData.httpStatusCode).toString());
            }
            DebugLog.log("wv_ajax_data: " + ajaxData);
        }

    }

    /**
     * Empty inputs or debug mode end the call early. A field count other than 22 still stores the
     * record, with no timing fields set.
     */
    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    public void onPushPageData(String recordKey, String pageUrl, String timingData) {
        if (TextUtils.isEmpty(timingData) || TextUtils.isEmpty(recordKey) || DebugSwitch.isDebugMode()) {
            return;
        }
        PageData pageData = new PageData();
        pageData.sessionId = CommonUtils.getSessionId();
        pageData.pageUrl = CommonUtils.normalizeUrl(pageUrl);
        pageData.recordKey = recordKey;
        pageData.pageId = this.pageId;
        if (timingData != null) {
            // The -1 limit keeps trailing empty fields, so a string ending in "|" still counts
            // toward the 22.
            String[] split = timingData.split("\\|", -1);
            if (split.length == 22) {
                pageData.timing0 = split[0];
                pageData.timing1 = split[1];
                pageData.timing2 = split[2];
                pageData.timing3 = split[3];
                pageData.timing4 = split[4];
                pageData.timing5 = split[5];
                pageData.timing6 = split[6];
                pageData.timing7 = split[7];
                pageData.timing8 = split[8];
                pageData.timing9 = split[9];
                pageData.timing10 = split[10];
                pageData.timing11 = split[11];
                pageData.timing12 = split[12];
                pageData.timing13 = split[13];
                pageData.timing14 = split[14];
                pageData.timing15 = split[15];
                pageData.timing16 = split[16];
                pageData.timing17 = split[17];
                pageData.timing18 = split[18];
                pageData.timing19 = split[19];
                pageData.timing20 = split[20];
                pageData.timing21 = split[21];
            }
        }
        // Replaces any earlier page data stored under the same key.
        this.pageDataMap.put(recordKey, pageData);
        logDebug("wv_page_data: " + pageData);
    }

    /**
     * Empty inputs or debug mode end the call early. Each entry produces one ResData. An entry
     * without exactly 17 fields keeps only the session, page id, page URL and key.
     */
    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    public void onPushResData(String recordKey, String pageUrl, String timingData) {
        if (TextUtils.isEmpty(timingData) || TextUtils.isEmpty(recordKey) || DebugSwitch.isDebugMode()) {
            return;
        }
        String sessionId = CommonUtils.getSessionId();
        // Entries are separated by the literal sequence "$^$". For example, "a|…$^$b|…" yields two
        // entries, and each entry is then split on "|".
        String[] split = timingData.split("\\$\\^\\$");
        ArrayList<ResData> arrayList = new ArrayList<>();
        for (int i = 0; i < split.length; i++) {
            ResData resData = new ResData();
            resData.sessionId = sessionId;
            resData.pageUrl = CommonUtils.normalizeUrl(pageUrl);
            resData.pageId = this.pageId;
            resData.recordKey = recordKey;
            String entry = split[i];
            if (entry != null) {
                String[] fields = entry.split("\\|", -1);
                if (fields.length == 17) {
                    resData.timing0 = fields[0];
                    resData.timing1 = fields[1];
                    resData.timing2 = fields[2];
                    resData.timing3 = fields[3];
                    resData.timing4 = fields[4];
                    resData.timing5 = fields[5];
                    resData.timing6 = fields[6];
                    resData.timing7 = fields[7];
                    resData.timing8 = fields[8];
                    resData.timing9 = fields[9];
                    resData.timing10 = fields[10];
                    resData.timing11 = fields[11];
                    resData.timing12 = fields[12];
                    resData.timing13 = fields[13];
                    resData.timing14 = fields[14];
                    resData.timing15 = fields[15];
                    resData.timing16 = fields[16];
                }
            }
            arrayList.add(resData);
        }
        // New entries are appended to a list that already exists for the key, so resources pushed
        // in several batches before onSaveResult all end up in one record.
        if (this.resDataMap.get(recordKey) == null) {
            this.resDataMap.put(recordKey, arrayList);
        } else {
            this.resDataMap.get(recordKey).addAll(arrayList);
        }
        DebugLog.log(DebugSwitch.newLogBuilder("wv_res_data size: ").append(arrayList.size()).toString());
    }

    /**
     * Nothing happens unless page data exists for the key. Resource and ajax data pushed under a
     * key with no page data therefore stay in their maps.
     */
    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    public void onSaveResult(String recordKey) {
        PageData pageData;
        if (DebugSwitch.isDebugMode()) {
            return;
        }
        if (!TextUtils.isEmpty(recordKey) && (pageData = this.pageDataMap.get(recordKey)) != null) {
            RequestRecord requestRecord = new RequestRecord();
            requestRecord.pageData = pageData;
            // Removing each key once it is taken means later pushes under the same key start a new
            // record instead of being saved twice.
            this.pageDataMap.remove(recordKey);
            ArrayList<ResData> arrayList = this.resDataMap.get(recordKey);
            if (arrayList != null && arrayList.size() > 0) {
                if (requestRecord.resDataList == null) {
                    requestRecord.resDataList = new ArrayList();
                }
                // The resource entries are copied into a list owned by the record. The ajax list
                // below is handed over as the same object, with no copy.
                requestRecord.resDataList.addAll(arrayList);
                this.resDataMap.remove(recordKey);
            }

            List<AjaxData> list = this.ajaxDataMap.get(recordKey);
            if (list != null && list.size() > 0) {
                requestRecord.ajaxDataList = list;
                this.ajaxDataMap.remove(recordKey);
            }
            // Recounts every queued record on each save. Each record counts 1 for its page data
            // plus the sizes of its resource and ajax lists. For example, records (page, 10 res, 2
            // ajax) and (page, 5 res) total 13 + 6 = 19. sendQueue("sendQueueWebView") is
            // requested while the total exceeds 150.
            synchronized (HttpStatsCollector.requestRecords) {
                HttpStatsCollector.requestRecords.add(requestRecord);
                int size = HttpStatsCollector.requestRecords.size();
                int i = 0;
                for (int index = 0; index < size; index++) {
                    RequestRecord record = HttpStatsCollector.requestRecords.get(index);
                    int recordCount = record.pageData != null ? 1 : 0;
                    List<ResData> resDataList = record.resDataList;
                    if (resDataList != null) {
                        recordCount += resDataList.size();
                    }
                    List<AjaxData> ajaxDataList = record.ajaxDataList;
                    if (ajaxDataList != null) {
                        recordCount += ajaxDataList.size();
                    }
                    i += recordCount;
                }
                if (i > 150) {
                    StatisticsService.getInstance().sendQueue("sendQueueWebView");
                }
            }
        }
    }
}
