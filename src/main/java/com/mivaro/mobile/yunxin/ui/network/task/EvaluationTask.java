/*
 * Submits a user's evaluation of a chat session. fillFromEntity copies the fields of an
 * EvaluationEntity into the task, getRequestBody sends them with fixed cmd and appCode values, and
 * onNetResponse reduces the reply to its code string. A reply whose code is not "1" is reported
 * through LogStatisticsUtils but still returned as a successful CommonNetResult, so callers must
 * inspect the code themselves. Null replies and network errors yield null. Each override first
 * defers to a supported Robust PatchProxy result.
 */
package com.mivaro.mobile.yunxin.ui.network.task;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.bean.EvaluationEntity;
import com.mivaro.mobile.yunxin.ui.config.YunxinChatConfig;
import com.mivaro.mobile.yunxin.ui.network.http.result.CommonNetResult;
import com.mivaro.mobile.yunxin.ui.utils.LogStatisticsUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 提交会话评价task
 */
public class EvaluationTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    /**
     * All five form fields stay null until fillFromEntity runs with a non-null entity; after that
     * they are never null.
     */
    private String companyId;
    private String chatId;		// 会话id
    private String opinion;
    private String unsatisfy;	// 不满意原因
    private String desp;		// 留言

    public EvaluationTask(Context context) {
        this.context = context;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 23962, new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return YunxinChatConfig.getInstance(context).getChatTimelyYunXinEvaluationUrl();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 23963, new Class[]{}, List.class);
        if (result.isSupported) {
            return (List<NameValuePair>) result.result;
        }
        // Seven pairs are always sent in this order. cmd and appCode are constants and the rest
        // come from fillFromEntity, so it must run before the task executes or those five values
        // are null.
        List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("cmd", "opinion"));
        list.add(new BasicNameValuePair("companyId", companyId));
        list.add(new BasicNameValuePair("chatId", chatId));
        list.add(new BasicNameValuePair("opinion", opinion));
        list.add(new BasicNameValuePair("unsatisfy", unsatisfy));
        list.add(new BasicNameValuePair("desp", desp));
        list.add(new BasicNameValuePair("appCode", "SNYGJS"));
        return list;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 23964, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        SuningLog.i("EvaluationTask", "_fun#onNetResponse");
        if (null == response) {
            SuningLog.w("EvaluationTask", "_fun#onNetResponse:response is null");
            // A null body is logged under tag 2102 and yields null, which callers cannot tell
            // apart from a network error.
            LogStatisticsUtils.getInstance(context).logFail(context, "云信会话页面", getUrl(), LogStatisticsUtils.buildTag("appeva", "2102"), "接口成功数据为空", getClass());
            return null;
        }
        String code = response.optString("code");
        // Any code other than "1", e.g. "0", is logged under tag 2101, yet execution continues:
        // the result below is still built with success true and data "0".
        if (!"1".equals(code)) {
            LogStatisticsUtils.getInstance(context).logFail(context, "云信会话页面", getUrl(), LogStatisticsUtils.buildTag("appeva", "2101"), "接口成功返回异常,code=" + code, getClass());
        }
        SuningLog.d("EvaluationTask", "_fun#onNetResponse:code = " + code);
        // The result data is the raw code string, not the JSON object.
        return new CommonNetResult<String>(true, code);

    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 23965, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        SuningLog.w("EvaluationTask", "_fun#onNetErrorResponse");
        return null;
    }

    @Override
    public int getMethod() {
        // Returns 1, like DelayDeliveryConfirmTask.
        return 1;
    }

    public void fillFromEntity(EvaluationEntity entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 23966, new Class[]{EvaluationEntity.class}, void.class).isSupported) {
            return;
        }
        // A null entity leaves every field as it was, so a reused task keeps the previous
        // evaluation's values.
        if (null == entity)
            return;
        // Each getter result is normalised so that null or empty becomes the empty string; e.g. a
        // null unsatisfy is sent as an empty unsatisfy pair.
        companyId = TextUtils.isEmpty(entity.getCompanyId()) ? "" : entity.getCompanyId();
        chatId = TextUtils.isEmpty(entity.getChatId()) ? "" : entity.getChatId();
        opinion = TextUtils.isEmpty(entity.getOpinion()) ? "" : entity.getOpinion();
        unsatisfy = TextUtils.isEmpty(entity.getUnsatisfy()) ? "" : entity.getUnsatisfy();
        desp = TextUtils.isEmpty(entity.getDesp()) ? "" : entity.getDesp();
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 23967, new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Lists every form field and the context, for log output.
        return "EvaluationTask [context=" + context + ", companyId=" + companyId + ", chatId=" + chatId + ", opinion="
                + opinion + ", unsatisfy=" + unsatisfy + ", desp=" + desp + "]";
    }

}
