/*
 * Fetches the list of withdrawn messages for one customer. setParams records the customer number,
 * getPostBody sends it with a fixed appCode, and onNetResponse returns the data array when the
 * server reports code 0. The url is read from YunxinChatConfig, through the application context,
 * on each request. A null reply, a non-zero code, a missing data array and a network error all
 * return null rather than a failed CommonNetResult, so callers must check for null.
 */
package com.mivaro.mobile.yunxin.ui.network.task;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.config.YunxinChatConfig;
import com.mivaro.mobile.yunxin.ui.network.http.result.CommonNetResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 消息撤回列表
 */
public class MsgWithDrawTask extends JsonBodyTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;

    /**
     * Starts as an empty string, so a body built before setParams still carries custNo as ""
     * instead of leaving the key out.
     */
    private String custNum = "";


    public MsgWithDrawTask(Context context) {
        this.context = context;

    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23710, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        YunxinChatConfig yunxinChatConfig = YunxinChatConfig.getInstance(context.getApplicationContext());
        return yunxinChatConfig.getChatTimelyYunXinGetMsgWithDrawUrl();
    }

    @Override
    public String getPostBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23711, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // appCode is the same literal on every request; only custNo changes with setParams.
            jsonObject.put("appCode", "SNYGJS");
            jsonObject.put("custNo", custNum);
        } catch (JSONException e) {
            SuningLog.e("MsgWithDrawTask", "_fun#getPostBody:occurred exception e = " + e);
        }
        return jsonObject.toString();
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 23712, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        SuningNetResult suningNetResult;
        SuningLog.i("MsgWithDrawTask", "_fun#onNetResponse");
        if (jsonObject == null) {
            return null;
        }
        String errorCode;
        try {
            // optString turns a missing code into "" and an integer 0 into "0", so both a string
            // zero and a numeric zero count as success.
            errorCode = jsonObject.optString("code");
            if ("0".equals(errorCode)) {
                JSONArray jsonArray = jsonObject.optJSONArray("data");
                // A success code without a data array still gives null, the same as a failure.
                if (jsonArray == null) {
                    return null;
                }
                suningNetResult = new CommonNetResult<JSONArray>(true, jsonArray);
            } else {
                return null;
            }
        } catch (Exception e) {
            SuningLog.e("MsgWithDrawTask", "_fun#new JSONObject e = " + e);
            return null;
        }
        return suningNetResult;
    }


    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError suningNetError) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{suningNetError}, this, changeQuickRedirect, false, 23713, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        SuningLog.w("MsgWithDrawTask", "_fun#onNetErrorResponse");
        return null;
    }

    /**
     * 设置参数
     */
    public void setParams(String custNum) {
        if (PatchProxy.proxy(new Object[]{custNum}, this, changeQuickRedirect, false, 23714, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null and empty input both become "", so setParams(null) sends custNo as "".
        this.custNum = TextUtils.isEmpty(custNum) ? "" : custNum;

    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23715, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The customer number appears in plain text, so any log of this task shows it.
        return "MsgWithDrawTask [context=" + context + ", custNum=" + custNum + "]";
    }
}
