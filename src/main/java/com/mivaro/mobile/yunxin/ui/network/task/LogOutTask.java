/*
 * Sends a session id and a fixed appCode to the logout URL from YunxinChatConfig. setParams stores
 * the session id, and getRequestBody reads it when the request is built, so it must be called
 * first or the empty default goes out. The success callback only logs the raw JSON and the error
 * callback logs a warning; both return null. The methods that call PatchProxy.proxy let an
 * installed Robust patch supply their result when isSupported is true.
 */
package com.mivaro.mobile.yunxin.ui.network.task;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.config.YunxinChatConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 登出聊天服务
 */
public class LogOutTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    /**
     * Defaults to an empty string until setParams replaces it; getRequestBody and toString both
     * read this field.
     */
    private String sessionId = "";

    public LogOutTask(Context context) {
        this.context = context;
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23888,
                new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The endpoint is looked up from the config for the stored context on each call.
        return YunxinChatConfig.getInstance(context).getChatTimelyYunXinLogoutUrl();
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23889,
                new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        List<NameValuePair> requestBody = new ArrayList<NameValuePair>();
        // Whatever setParams stored last is sent; without that call the pair carries the empty
        // default.
        requestBody.add(new BasicNameValuePair("sessionId", sessionId));
        requestBody.add(new BasicNameValuePair("appCode", "SNYGJS"));
        return requestBody;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false,
                23890, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        // The response is only logged, not parsed, so this callback produces no result object.
        SuningLog.i("YXLogOutTask", "_fun#onNetResponse jsonObject = " + jsonObject);
        return null;
    }


    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 23891,
                new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        SuningLog.w("YXLogOutTask", "_fun#onNetErrorResponse");
        return null;
    }

    /**
     * 请求参数
     *
     * @param sessionId 会话标识
     */
    public void setParams(String sessionId) {
        // Stored exactly as passed, with no empty-string substitution, and read later when the
        // body is built.
        this.sessionId = sessionId;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23892,
                new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return "LogOutTask{" +
                "sessionId='" + sessionId + '\'' +
                '}';
    }
}
