/*
 * Receives analytics events from Flutter and passes them to statistics processors: page appear and
 * disappear, business errors, custom events, HTTP failures and uncaught errors. handle requires an
 * arguments map and answers success with null after any known method returns, so a reply only
 * means the report call did not throw. Page events share pageData between calls: appear starts a
 * fresh record and disappear completes and clears it, so they are expected in pairs.
 */
package com.mivaro.mobile.flum.channel;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.sastatistics.StatisticsProcessor;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.statistics.SolrenorStatisticsProcessor;
import com.mivaro.statistics.beans.HttpInformationEntry;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public class StatisticsHandler implements ChannelHandler {

    Context context;
    /**
     * The page record is built by appear and read back by disappear; it is null between pairs.
     */
    private StatisticsData pageData;

    public StatisticsHandler(Context context) {
        this.context = context;
    }

    private void reportBusyStatistic(Map<String,Object> params) {
        // Flutter keys map onto differently named parameters by position: status becomes
        // operation, errInterface becomes attach, errDetail becomes interfaceUrl and traceId
        // becomes params.
        reportBusiException(ArgumentReader.getString(params, "activityName"),
                ArgumentReader.getString(params, "moduleName"),
                ArgumentReader.getString(params, "status"),
                ArgumentReader.getString(params, "errInterface"),
                ArgumentReader.getString(params, "cost"),
                ArgumentReader.getString(params, "errCode"),
                ArgumentReader.getString(params, "errDetail"),
                ArgumentReader.getString(params, "traceId"));
    }

    private void reportBusiException(String page, String module, String operation, String attach,
                                     String spenttime, String errorCode, String interfaceUrl, String params) {
        // module
        if (module == null) {
            // These checks throw out of handle, so with a missing module, an empty activityName or
            // a missing errDetail, result.success is never reached.
            throw new RuntimeException("module is null");
        }
        // page
        if (TextUtils.isEmpty(page)) {
            throw new RuntimeException("activity is null");
        }
        if (interfaceUrl == null) {
            throw new RuntimeException("errDetail is null");
        }
        // The last argument is a fixed "2", passed for every report from this handler.
        SolrenorStatisticsProcessor.setBusiExceptionData(module, page, attach, errorCode,
                interfaceUrl, spenttime, operation, params, "2");
    }

    @Override
    public void handle(String method, Map<String, Object> params, MethodChannel.Result result) {
        if (params == null) {
            result.notImplemented();
            return;
        }
        switch (method) {
            case "appear":
                // Starting from null discards any record left by an earlier appear that never got
                // a disappear.
                pageData = fillPageData(null, params);
                StatisticsProcessor.onResume(context, pageData.getPageName(), pageData.getPageLayerData(), pageData.getExtMap());
                break;
            case "disappear":
                // Merging into the appear record keeps its fields unless this call sends non-empty
                // replacements; for example, pageName A from appear and only testCode T here
                // reports page A with test T. Without a prior appear, a new record is built from
                // these arguments alone.
                pageData = fillPageData(pageData, params);
                StatisticsProcessor.onPause(context, pageData.getPageName(), pageData.getTestCode(), pageData.getPageLayerData(),
                        pageData.getPageUrl(), pageData.getExtMap());
                // Cleared so the next disappear cannot reuse this page.
                pageData = null;
                break;
            case "busyStatistic":
                reportBusyStatistic(params);
                break;
            case "custom":
                reportCustomEvent(params);
                break;
            case "network":
                reportHttpError(params);
                break;
            case "uncaughtError":
                reportUncaughtError(params);
                break;
            default:
                result.notImplemented();
                // Returns early so an unknown method gets only notImplemented, not also success.
                return;
        }
        result.success(null);
    }

    /**
     * Copies each of the four page keys onto the record only when its value is a non-empty String,
     * so absent or empty keys leave earlier values in place.
     */
    private StatisticsData fillPageData(StatisticsData pageData, Map<String, Object> data) {
        StatisticsData pageldata = pageData;
        if (pageldata == null) {
            pageldata = new StatisticsData();
        }
        String statistics_pagename = ArgumentReader.getString(data, "statistics_pageUrl");
        if (!TextUtils.isEmpty(statistics_pagename)) {
            pageldata.setPageUrl(statistics_pagename);
        }
        String pageName = ArgumentReader.getString(data, "statistics_pageName");
        if (!TextUtils.isEmpty(pageName)) {
            pageldata.setPageName(pageName);
        }
        String newPageName = ArgumentReader.getString(data, "statistics_newPageName");
        if (!TextUtils.isEmpty(newPageName)) {
            pageldata.setLayerPageName(newPageName);
        }
        String testCode = ArgumentReader.getString(data, "statistics_testCode");
        if (!TextUtils.isEmpty(testCode)) {
            pageldata.setTestCode(testCode);
        }
        return pageldata;
    }

    private void reportCustomEvent(Map<String, Object> params) {
        // eventName
        String eventname = ArgumentReader.getString(params, "eventname");
        // custom statistic
        String names = ArgumentReader.getString(params, "names");
        String values = ArgumentReader.getString(params, "values");
        Map<String, Object> map = ArgumentReader.getMap(params, "ext");
        // The ext map is passed only when it is a HashMap instance; any other Map type is replaced
        // by null.
        StatisticsTools.customEvent(eventname, names, values, map instanceof HashMap ? (HashMap) map : null);
    }

    private void reportHttpError(Map<String, Object> params) {
        HttpInformationEntry httpInformationEntry = new HttpInformationEntry();
        // Every entry is tagged with httpErrorType Flutter; each other field is set only when its
        // key holds a String.
        httpInformationEntry.addTraceRouteOther("httpErrorType", "Flutter");

        String url = ArgumentReader.getString(params, "url");
        if (url != null) {
            httpInformationEntry.setRequestHostUrl(url);
        }
        String statusCode = ArgumentReader.getString(params, "statusCode");
        if (statusCode != null) {
            httpInformationEntry.setStatusCode(statusCode);
        }
        String requestHeaders = ArgumentReader.getString(params, "requestHeaders");
        if (requestHeaders != null) {
            httpInformationEntry.setRequestHead(requestHeaders);
        }
        String responseHeaders = ArgumentReader.getString(params, "responseHeaders");
        if (responseHeaders != null) {
            httpInformationEntry.setResponseHead(responseHeaders);
        }
        String exceptionCode = ArgumentReader.getString(params, "exceptionCode");
        if (exceptionCode != null) {
            httpInformationEntry.setExceptionCode(exceptionCode);
        }
        String exceptionName = ArgumentReader.getString(params, "exceptionName");
        if (exceptionName != null) {
            httpInformationEntry.setExceptionName(exceptionName);
        }
        String exceptionInfo = ArgumentReader.getString(params, "exceptionInfo");
        if (exceptionInfo != null) {
            httpInformationEntry.setExceptionInfo(exceptionInfo);
        }
        SolrenorStatisticsProcessor.postDioHttpData(httpInformationEntry);
    }

    private void reportUncaughtError(Map<String, Object> params) {
        String error = ArgumentReader.getString(params, "error");
        String stackTrace = ArgumentReader.getString(params, "stackTrace");
        // The error and the stack trace are joined with no separator, and either may be absent;
        // with both missing, an empty string is posted.
        StringBuilder errorInfo = new StringBuilder();
        if (error != null) {
            errorInfo.append(error);
        }
        if (stackTrace != null) {
            errorInfo.append(stackTrace);
        }
        SolrenorStatisticsProcessor.postErrorData(errorInfo.toString());
    }
}
