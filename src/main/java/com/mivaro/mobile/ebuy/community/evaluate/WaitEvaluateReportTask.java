/*
 * Turns the request hooks of a JSON network task into abstract provide and parse methods. A
 * subclass supplies the URL, method, content type, bodies and result parsing, and this class adds
 * timing plus success or failure reports through StatisticsHelper. Each hook first asks
 * PatchProxy, and when that reports isSupported, the proxy's result replaces the subclass method.
 * Category and action are read once at construction and reused by every report. A caller must run
 * startTiming before reportDuration for the duration to mean anything.
 */
package com.mivaro.mobile.ebuy.community.evaluate;

import android.os.SystemClock;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.community.tracking.StatisticsHelper;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;

import java.util.List;

import org.json.JSONObject;

public abstract class WaitEvaluateReportTask extends WaitEvaluateListTask {
    private String category;
    private String action;
    /**
     * Milliseconds from SystemClock.elapsedRealtime, set by startTiming. It stays 0 until then, so
     * reportDuration would otherwise report the time since boot.
     */
    private long startTime;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * provideCategory and provideAction run from this constructor, before any subclass field
     * initialisers, so implementations must not depend on their own instance fields.
     */
    public WaitEvaluateReportTask() {
        category = provideCategory();
        action = provideAction();
    }

    /**
     * 上报事件
     */
    public void reportEvent(String errorCode, String errorMsg) {
        if (PatchProxy.proxy(new Object[]{errorCode, errorMsg}, this, changeQuickRedirect, false, 6521, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // The failure report includes the current getUrl result, which falls back to provideUrl.
        StatisticsHelper.fail(category, action, getUrl(), errorCode, errorMsg, this);
    }

    public String buildKey(String base, String extra) {
        PatchProxyResult obj = PatchProxy.proxy(new Object[]{base, extra}, this, changeQuickRedirect, false, 6522, new Class[]{String.class, String.class}, String.class);
        // Joins the two parts with an underscore, e.g. buildKey("order", "12") gives "order_12". A
        // null part becomes the text "null" through string concatenation.
        return obj.isSupported ? ((String) obj.result) : base + "_" + extra;
    }

    @Override
    public String getBodyContentType() {
        PatchProxyResult obj = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6528, new Class[0], String.class);
        return obj.isSupported ? (String) obj.result : provideContentType();
    }

    @Override
    public int getMethod() {
        PatchProxyResult obj = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6523, new Class[0], Integer.TYPE);
        return obj.isSupported ? ((Integer) obj.result) : provideMethod();
    }

    @Override
    public String getPostBody() {
        PatchProxyResult obj = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6529, new Class[0], String.class);
        return obj.isSupported ? (String) obj.result : providePostBody();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult obj = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6525, new Class[0], List.class);
        return obj.isSupported ? (List) obj.result : provideRequestBody();
    }

    @Override
    public String getUrl() {
        PatchProxyResult obj = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6524, new Class[0], String.class);
        return obj.isSupported ? (String) obj.result : provideUrl();
    }

    public abstract String provideAction();

    public abstract String provideCategory();

    public abstract String provideContentType();

    public abstract int provideMethod();

    public abstract String providePostBody();

    public abstract List<NameValuePair> provideRequestBody();

    public abstract String provideUrl();

    public abstract SuningNetResult parseError(SuningNetError error);

    public abstract SuningNetResult parseResponse(JSONObject response);

    public void startTiming() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6519, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        startTime = SystemClock.elapsedRealtime();
        StatisticsHelper.start(category, action);
    }

    public void reportDuration() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6520, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The duration is sent as elapsed milliseconds in text form, e.g. a start at 10000 and a
        // report at 10350 sends "350".
        StatisticsHelper.success(category, action, getUrl(), String.valueOf(SystemClock.elapsedRealtime() - startTime), this);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult obj = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 6527, new Class[]{SuningNetError.class}, SuningNetResult.class);
        return obj.isSupported ? (SuningNetResult) obj.result : parseError(error);
    }

    @Override
    public SuningNetResult onNetResponse(Object response) {
        // The response is cast to JSONObject without a check, so any other type throws
        // ClassCastException. This method makes no PatchProxy check of its own, but parseSuccess
        // does.
        return parseSuccess((JSONObject) response);
    }

    public SuningNetResult parseSuccess(JSONObject response) {
        PatchProxyResult obj = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 6526, new Class[]{JSONObject.class}, SuningNetResult.class);
        return obj.isSupported ? (SuningNetResult) obj.result : parseResponse(response);
    }
}
