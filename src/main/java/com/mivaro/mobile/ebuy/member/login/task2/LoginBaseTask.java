/*
 * Adds timing and statistics reporting to SuningJsonTask for login tasks. The statistic key comes
 * from getStatisticName in the constructor and can be replaced with setStatName. When the key is
 * empty, onStart, reportSuccess and the failure reporters that check it do nothing. onStart
 * records the start time and opens the statistic, reportSuccess closes it with the elapsed
 * milliseconds, and the failure reporters fill in default values before calling
 * BusyStatistic.fail. Network errors are routed through onNetErrorResponse to the subclass's
 * buildErrorResult.
 */
package com.mivaro.mobile.ebuy.member.login.task2;

import android.os.SystemClock;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.login.utils.ResourceUtils;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.statistics.BusyStatistic;

import org.json.JSONObject;

/**
 * 登录基础类，集成公共方法，打点统计等
 *
 */
public abstract class LoginBaseTask extends SuningJsonTask {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 打点统计使用的统计key，为空时不打点
     */
    protected String statName;
    /**
     * 任务开始时间，用于计算耗时
     */
    private long startTime;

    public LoginBaseTask() {
        // getStatisticName is called from the base constructor, before subclass field initialisers
        // and constructor bodies run, so implementations must not depend on subclass fields.
        statName = getStatisticName();
    }

    /**
     * @param cd     失败的返回码
     * @param msg    失败的信息
     * @param result 失败的详细内容
     */
    public void reportFailure(String cd, String msg, String result) {
        // Skipped when statName is empty, so a task without a statistic key reports nothing
        // through this method or the helpers that call it.
        if (PatchProxy.proxy(new Object[]{cd, msg, result}, this, changeQuickRedirect, false, 8233, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported || TextUtils.isEmpty(statName)) {
            return;
        }
        // An empty msg or result falls back to a resource string so that the report never has
        // empty fields.
        if (TextUtils.isEmpty(msg)) {
            msg = ResourceUtils.getString6(R.string.myebuy_new_bps_json_null);
        }
        if (TextUtils.isEmpty(result)) {
            result = ResourceUtils.getString6(R.string.myebuy_new_bps_data_null);
        }
        // The code and message are concatenated with no separator. For example, cd
        // "reg-grzc-20001" and msg "x" are sent as "reg-grzc-20001x".
        BusyStatistic.fail(statName, getTaskName(), getUrl(), cd + msg, result, this);
    }

    public void setStatName(String statName) {
        this.statName = statName;
    }

    /**
     * 任务成功，当子类成功后调用
     */
    public void reportSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8232, new Class[0], Void.TYPE).isSupported || TextUtils.isEmpty(statName)) {
            return;
        }
        // Elapsed time is measured from the startTime set in onStart. If onStart never ran, or
        // statName was set only after it, startTime is still 0 and the value becomes the time
        // since boot.
        long endTime = SystemClock.elapsedRealtime();
        BusyStatistic.success(statName, getTaskName(), getUrl(), String.valueOf(endTime - startTime), this);
    }

    /**
     * 构建错误的结果对象
     */
    public abstract SuningNetResult buildErrorResult(SuningNetError error);

    @Override
    public String getPageName() {
        return "ModuleMember";
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 8239, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (patchResult.isSupported) {
            return (SuningNetResult) patchResult.result;
        }
        // Every network error is delegated to the subclass's buildErrorResult.
        return buildErrorResult(error);
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8231, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The parent's onStart always runs, even with no statistic key; only the timing and the
        // start report are skipped.
        super.onStart();
        if (TextUtils.isEmpty(statName)) {
            return;
        }
        startTime = SystemClock.elapsedRealtime();
        BusyStatistic.start(statName, getTaskName());
    }

    public abstract String getTaskName();

    @Override
    public abstract String getUrl();

    public abstract String getStatisticName();

    /**
     * 从返回的json对象中按key取出信息和结果后上报失败
     *
     * @param resultObj 服务器返回的json对象
     * @param errorCD   失败的返回码
     * @param msgKey    失败信息的key
     * @param resultKey 失败结果的key
     */
    public void reportJsonFailure(JSONObject resultObj, String errorCD, String msgKey, String resultKey) {
        if (PatchProxy.proxy(new Object[]{resultObj, errorCD, msgKey, resultKey}, this, changeQuickRedirect, false, 8236, new Class[]{JSONObject.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null object is still reported, with fixed text. Otherwise an empty value under either
        // key falls back to a fixed default before reportFailure, which then applies the statName
        // check.
        if (resultObj == null) {
            reportFailure(errorCD, "JSON VALUE FAILED", "数据异常:json数据为空");
            return;
        }
        String msg = resultObj.optString(msgKey);
        String result = resultObj.optString(resultKey);
        if (TextUtils.isEmpty(msg)) {
            msg = "JSON VALUE FAILED";
        }
        if (TextUtils.isEmpty(result)) {
            result = "数据异常";
        }
        reportFailure(errorCD, msg, result);
    }

    /**
     * 直接以返回码和信息上报失败，不拼接返回码
     *
     * @param errorCD 失败的返回码
     * @param msg     失败的信息
     */
    public void reportFailureMessage(String errorCD, String msg) {
        // Unlike reportFailure, the code and message are passed to BusyStatistic as separate
        // arguments instead of being concatenated.
        if (PatchProxy.proxy(new Object[]{errorCD, msg}, this, changeQuickRedirect, false, 8234, new Class[]{String.class, String.class}, Void.TYPE).isSupported || TextUtils.isEmpty(statName)) {
            return;
        }
        if (TextUtils.isEmpty(errorCD)) {
            errorCD = ResourceUtils.getString6(R.string.myebuy_new_bps_json_null);
        }
        if (TextUtils.isEmpty(msg)) {
            msg = ResourceUtils.getString6(R.string.myebuy_new_bps_data_null);
        }
        BusyStatistic.fail(statName, getTaskName(), getUrl(), errorCD, msg, this);
    }

    /**
     * 不做任何默认值处理，原样上报失败
     *
     * @param errorCD 失败的返回码
     * @param json    失败的详细内容
     */
    public void reportRawFailure(String errorCD, String json) {
        if (PatchProxy.proxy(new Object[]{errorCD, json}, this, changeQuickRedirect, false, 8238, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Passes statName and both arguments straight through, without the empty-statName check or
        // the defaults that reportFailure applies.
        BusyStatistic.fail(statName, getTaskName(), getUrl(), errorCD, json, this);
    }


    /**
     * 以给定的信息上报失败，结果从json对象中按key取出
     *
     * @param object    服务器返回的json对象
     * @param errorCD   失败的返回码
     * @param msg       失败的信息
     * @param resultKey 失败结果的key
     */
    public void reportJsonFailureWithDefault(JSONObject object, String errorCD, String msg, String resultKey) {
        if (PatchProxy.proxy(new Object[]{object, errorCD, msg, resultKey}, this, changeQuickRedirect, false, 8235, new Class[]{JSONObject.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // msg gets its default before the null check, so both branches report a non-empty message.
        if (TextUtils.isEmpty(msg)) {
            msg = "JSON VALUE FAILED";
        }
        if (object == null) {
            reportFailure(errorCD, msg, "JSON数据异常");
        } else {
            String result = object.optString(resultKey);
            if (TextUtils.isEmpty(result)) {
                result = "数据异常";
            }
            reportFailure(errorCD, msg, result);
        }
    }

    /**
     * 以默认的信息和结果上报失败
     *
     * @param errorCD 失败的返回码
     */
    public void reportNullFailure(String errorCD) {
        if (PatchProxy.proxy(new Object[]{errorCD}, this, changeQuickRedirect, false, 8237, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Message and result both come from the same resource strings that reportFailure uses as
        // fallbacks.
        reportFailure(errorCD, ResourceUtils.getString6(R.string.myebuy_new_bps_json_null), ResourceUtils.getString6(R.string.myebuy_new_bps_data_null));
    }
}
