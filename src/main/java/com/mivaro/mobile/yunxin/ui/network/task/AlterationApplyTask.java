/*
 * Submits a changed return reason for an order item and reports whether the server accepted it.
 * The parameter object has to be set with setAlterationApplyParm before the task runs.
 * getRequestBody then turns its ten fields into form pairs, getUrl reads the endpoint from
 * YunxinChatConfig, and onNetResponse maps the JSON reply to a CommonNetResult whose flag marks
 * success. Most methods first ask PatchProxy; when it reports the call as supported, its result is
 * returned and the body below is skipped.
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
import com.mivaro.mobile.yunxin.ui.bean.robot.AlterationApplyParm;
import com.mivaro.mobile.yunxin.ui.config.YunxinChatConfig;
import com.mivaro.mobile.yunxin.ui.network.http.result.CommonNetResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 *  放单退单理由修改
 *
 */
public class AlterationApplyTask extends SuningJsonTask {
    /**
     * Hook passed to each PatchProxy.proxy call in this class so a replacement for the entered
     * method can be looked up.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Request data; getRequestBody reads it without a null check, so it must be set before the
     * request body is built.
     */
    private AlterationApplyParm alterationApplyParm;
    /**
     * Used only to reach the YunxinChatConfig instance that supplies the endpoint.
     */
    private Context context;

    public AlterationApplyTask(Context context) {
        this.context = context;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23871, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return YunxinChatConfig.getInstance(context).getCancelOrderSubmitUrl();
    }

    @Override
    public int getMethod() {
        return 1;
    }

    public void setAlterationApplyParm(AlterationApplyParm alterationApplyParm){
        this.alterationApplyParm = alterationApplyParm;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23872, new Class[0],
                List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // One pair per field, in a fixed order. Values go through exactly as the getters return
        // them, with no defaults for empty fields.
        List<NameValuePair> params = new ArrayList<>();
        NameValuePair pair = new BasicNameValuePair("omsOrderId", alterationApplyParm.getOmsOrderId());
        params.add(pair);
        pair = new BasicNameValuePair("omsOrderItemId", alterationApplyParm.getOmsOrderItemId());
        params.add(pair);
        pair = new BasicNameValuePair("messageId", alterationApplyParm.getMessageId());
        params.add(pair);
        pair = new BasicNameValuePair("custNum", alterationApplyParm.getCustNum());
        params.add(pair);
        pair = new BasicNameValuePair("reqSource", alterationApplyParm.getReqSource());
        params.add(pair);
        pair = new BasicNameValuePair("terminal", alterationApplyParm.getTerminal());
        params.add(pair);
        pair = new BasicNameValuePair("quantity", alterationApplyParm.getQuantity());
        params.add(pair);
        pair = new BasicNameValuePair("returnAmount", alterationApplyParm.getReturnAmount());
        params.add(pair);
        pair = new BasicNameValuePair("retReasonCode", alterationApplyParm.getRetReasonCode());
        params.add(pair);
        pair = new BasicNameValuePair("returnDesc", alterationApplyParm.getReturnDesc());
        params.add(pair);
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 23873,
                new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        SuningLog.i("SubmitAlterationApplyTask", "_fun#onNetResponse");
        // A null reply yields null rather than a failed result, so callers must check for null as
        // well as for the flag.
        if (response == null) {
            return null;
        }
        try {
            // optString gives "" for a missing key, so a reply without returnFlag is handled like
            // any flag other than "Y". For example, {"returnFlag":"N"} becomes
            // CommonNetResult(false, replyText), which still carries the whole reply.
            String flag = response.optString("returnFlag");
            if (!TextUtils.isEmpty(flag) && "Y".equals(flag)) {
                return new CommonNetResult<>(true, response.toString());
            }
            return new CommonNetResult<>(false, response.toString());
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 23874,
                new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // Network errors are only logged, and null is returned, so no CommonNetResult reaches the
        // caller on this path.
        SuningLog.w("SubmitAlterationApplyTask", "_fun#onNetErrorResponse");
        return null;
    }
}
