/*
 * Defines a template for review requests: the network-task hooks for method, URL, body, response
 * and error each delegate to an abstract build or parse method that a subclass fills in.
 * startRequest records a start time and opens a statistics entry before running the task.
 * Subclasses then report success with the elapsed time, or failure with a joined code and message.
 * Page and activity names tag every statistics call; they start from the subclass defaults and can
 * be replaced by the setters before the request starts.
 */
package com.mivaro.mobile.ebuy.evaluate.review;

import android.os.SystemClock;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.module.Module;

import java.util.List;

import org.json.JSONObject;

/**
 * 两个评论请求的公共参数或公共方法
 *
 */
public abstract class BaseReviewRequest extends WaitEvaluateTask {
    /**
     * Each method below first asks PatchProxy with this field; when the result is supported, the
     * body is skipped and the proxied result returned.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by recordStartTime from elapsedRealtime and 0 until then, so reportElapsedTime gives a
     * request duration only after the request was started.
     */
    private long startTime;
    /**
     * These initializers call the abstract defaults while the base part of the object is built,
     * before any subclass field initializer or constructor runs, so implementations must not read
     * subclass fields.
     */
    private String pageName = defaultPageName();
    private String activityName = defaultActivityName();

    public String getResString(int id) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 7563, new Class[]{Integer.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Id 0 or a missing application yields an empty string instead of a resource lookup.
        if (id == 0 || Module.getApplication() == null) {
            return "";
        }
        return Module.getApplication().getResources().getString(id);
    }

    /**
     * 设置上报页面名称
     *
     * @param pageName 页面名称
     */
    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    /**
     * 设置上报活动名称
     *
     * @param activityName 活动名称
     */
    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    @Override
    public int getMethod() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7564, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        return getRequestMethod();
    }

    public abstract int getRequestMethod();

    @Override
    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7565, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return buildUrl();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7566, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        return buildRequestBody();
    }

    public SuningNetResult parseJson(JSONObject jsonObject) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 7567, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        return parseResponse(jsonObject);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 7568, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        return parseError(error);
    }

    @Override
    public SuningNetResult onNetResponse(Object response) {
        // The response must be a JSONObject; any other type fails the cast with ClassCastException
        // before parsing.
        return parseJson((JSONObject) response);
    }

    public abstract SuningNetResult parseError(SuningNetError error);

    public abstract SuningNetResult parseResponse(JSONObject jsonObject);

    public abstract String buildUrl();

    public abstract List<NameValuePair> buildRequestBody();

    public abstract String defaultPageName();

    public abstract String defaultActivityName();

    /**
     * 开始请求任务
     */
    public void startRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7558, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The start time is taken before execute, so the reported duration runs from just before
        // execute to whenever a subclass calls reportElapsedTime.
        recordStartTime();
        execute();
    }

    /**
     * 开始请求计时
     */
    public void recordStartTime() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7559, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        startTime = SystemClock.elapsedRealtime();
        StatisticsUtil.startStatistic(pageName, activityName);
    }

    /**
     * 结束请求记时
     */
    public void reportElapsedTime() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7560, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reports the current URL and the milliseconds since recordStartTime; for example, a start
        // of 10000 and a current time of 10450 give "450".
        StatisticsUtil.recordSuccess(pageName, activityName, getUrl(), String.valueOf(SystemClock.elapsedRealtime() - startTime), this);
    }

    public void reportFailure(String errorCode, String msg) {
        if (PatchProxy.proxy(new Object[]{errorCode, msg}, this, changeQuickRedirect, false, 7561, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        StatisticsUtil.recordFailure(pageName, activityName, getUrl(), errorCode, msg, this);
    }

    /**
     * 把返回码和返回信息拼成 errorCode_errorMessage 的形式
     */
    public String joinCodeAndMsg(String returnCode, String returnMsg) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{returnCode, returnMsg}, this, changeQuickRedirect, false, 7562, new Class[]{String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Code "0" and message "busy" give "0_busy"; two empty strings give "_", and a null part
        // becomes the text null.
        return returnCode + "_" + returnMsg;
    }
}
