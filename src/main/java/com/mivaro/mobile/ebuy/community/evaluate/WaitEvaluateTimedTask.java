/*
 * Gives the list-page JSON task the same provide-and-parse structure as WaitEvaluateReportTask,
 * with the same StatisticsHelper timing and failure reports. It overrides only the URL, method and
 * request-body hooks, so content type and post body come from the inherited task. Category and
 * action are captured once in the constructor for all reports, and startTiming must come before
 * reportDuration. Every proxied method returns the PatchProxy result when that reports
 * isSupported.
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

public abstract class WaitEvaluateTimedTask extends WaitEvaluateListBaseTask {
    private String category;
    private String action;
    /**
     * Set by startTiming from elapsedRealtime. Until then it is 0, and a reported duration would
     * count from boot.
     */
    private long startTime;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Calls the abstract providers during construction, before subclass fields are initialised, so
     * their results must not rely on subclass state.
     */
    public WaitEvaluateTimedTask() {
        category = provideCategory();
        action = provideAction();
    }

    public void reportEvent(String errorCode, String errorMsg) {
        if (PatchProxy.proxy(new Object[]{errorCode, errorMsg}, this, changeQuickRedirect, false, 6532, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // The URL in the failure report comes from getUrl, which falls back to provideUrl.
        StatisticsHelper.fail(category, action, getUrl(), errorCode, errorMsg, this);
    }

    public String buildKey(String base, String extra) {
        PatchProxyResult obj = PatchProxy.proxy(new Object[]{base, extra}, this, changeQuickRedirect, false, 6533, new Class[]{String.class, String.class}, String.class);
        // For example, buildKey("list", "2") returns "list_2".
        return obj.isSupported ? ((String) obj.result) : base + "_" + extra;
    }

    public void startTiming() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6530, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The start time is taken before the start event is sent, so the cost of sending that
        // event counts toward the reported duration.
        startTime = SystemClock.elapsedRealtime();
        StatisticsHelper.start(category, action);
    }

    public void reportDuration() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6531, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Sends the elapsed milliseconds as text. startTime is never reset here, so calling this
        // twice reports two growing durations from the same start.
        StatisticsHelper.success(category, action, getUrl(), String.valueOf(SystemClock.elapsedRealtime() - startTime), this);
    }

    @Override
    public int getMethod() {
        PatchProxyResult obj = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6534, new Class[0], Integer.TYPE);
        return obj.isSupported ? ((Integer) obj.result) : provideMethod();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult obj = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6536, new Class[0], List.class);
        return obj.isSupported ? (List) obj.result : provideRequestBody();
    }

    @Override
    public String getUrl() {
        PatchProxyResult obj = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6535, new Class[0], String.class);
        return obj.isSupported ? (String) obj.result : provideUrl();
    }

    public abstract String provideAction();

    public abstract String provideCategory();

    public abstract int provideMethod();

    public abstract List<NameValuePair> provideRequestBody();

    public abstract String provideUrl();

    public abstract SuningNetResult parseError(SuningNetError error);

    public abstract SuningNetResult parseResponse(JSONObject response);

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult obj = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 6538, new Class[]{SuningNetError.class}, SuningNetResult.class);
        return obj.isSupported ? (SuningNetResult) obj.result : parseError(error);
    }

    @Override
    public SuningNetResult onNetResponse(Object response) {
        // A response that is not a JSONObject fails this cast with ClassCastException before
        // parseSuccess runs.
        return parseSuccess((JSONObject) response);
    }

    public SuningNetResult parseSuccess(JSONObject response) {
        PatchProxyResult obj = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 6537, new Class[]{JSONObject.class}, SuningNetResult.class);
        return obj.isSupported ? (SuningNetResult) obj.result : parseResponse(response);
    }
}
