/*
 * Sends a transfer request to the URL from YunxinChatConfig with five caller-supplied values and a
 * fixed robotType. setParams normalises those values and must run before getRequestBody builds the
 * form pairs. onNetResponse turns the reply's body into a CommonNetResult, with success decided
 * only by errorCode. Null input, a missing body and network errors are logged and yield null. The
 * methods that call PatchProxy.proxy let an installed Robust patch supply their result when
 * isSupported is true.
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
import com.mivaro.mobile.yunxin.ui.config.YunxinChatConfig;
import com.mivaro.mobile.yunxin.ui.network.http.result.CommonNetResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 转接至技能组
 */
public class TransferChatByChannelTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These five fields stay null until setParams runs; setParams turns null or empty arguments
     * into "", so it must be called before the request is built.
     */
    private String sessionId; // 会话标识
    private String chatId; // 聊天标识
    private String transferChannelId; // 转接渠道标识
    private String transferType; // 转接类型
    private String transferReason; // 转接理由
    private Context context;

    public TransferChatByChannelTask(Context context) {
        this.context = context;
    }

    /**
     * 请求地址
     *
     */
    @Override
    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23881,
                new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The config is looked up through the application context, so the context passed to the
        // constructor must not be null.
        return YunxinChatConfig.getInstance(context.getApplicationContext()).getChatTimelyYunXinTransferChatByChannelUrl();
    }

    /**
     * 请求方式
     *
     */
    @Override
    public int getMethod() {
        return 1;
    }

    /**
     * 请求参数
     *
     */
    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23882,
                new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        List<NameValuePair> requestBody = new ArrayList<NameValuePair>();
        requestBody.add(new BasicNameValuePair("sessionId", this.sessionId));
        requestBody.add(new BasicNameValuePair("chatId", this.chatId));
        requestBody.add(new BasicNameValuePair("transferChannelId", this.transferChannelId));
        requestBody.add(new BasicNameValuePair("transferType", this.transferType));
        requestBody.add(new BasicNameValuePair("transferReason", this.transferReason));
        // robotType is always "3"; the other five pairs come from setParams, in this fixed order.
        requestBody.add(new BasicNameValuePair("robotType", "3"));
        // The full parameter list is logged each time the body is built.
        SuningLog.i("TransferChatByChannelTask", "_fun#onNetResponse" + requestBody);

        return requestBody;
    }

    /**
     * 解析响应结果：转接至客服或技能组
     *
     */
    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false,
                23883, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        // A null response is logged and yields null rather than a result object.
        if (jsonObject == null) {
            SuningLog.w("TransferChatByChannelTask", "_fun#onNetResponse:response is null");

            return null;
        }
        try {
            CommonNetResult<String> result = null;
            // If the reply has no "body" object, body is null, the optString call below throws,
            // and the catch returns null.
            JSONObject body = jsonObject.optJSONObject("body");
            String errorCode = body.optString("errorCode");
            String errorMessage = body.optString("errorMessage");

            // Only errorCode "1000" marks success, and errorMessage is the payload either way;
            // e.g. a body with errorCode "1000" and errorMessage "ok" gives a successful result
            // holding "ok", while a missing errorCode reads as "" and gives a failed one.
            if ("1000".equals(errorCode)) {
                result = new CommonNetResult<String>(true, errorMessage);
            } else {
                result = new CommonNetResult<String>(false, errorMessage);
            }
            // The raw code is stored on the result next to the success flag.
            result.setResultCode(errorCode);

            return result;
        } catch (Exception e) {
            SuningLog.e("TransferChatByChannelTask", "_fun#onNetResponse:json exception = " + e);

            return null;
        }
    }

    /**
     * 网络错误
     *
     */
    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 23884,
                new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        // A network error is only logged; no result object is built.
        SuningLog.w("TransferChatByChannelTask", "_fun#onNetErrorResponse");

        return null;
    }

    /**
     * 请求参数
     *
     * @param sessionId
     *            会话标识
     * @param chatId
     *            聊天标识
     * @param channelId
     *            聊天渠道标识
     * @param transferType
     *            转接类型
     * @param transferReason
     *            转接理由
     */
    public void setParams(String sessionId, String chatId, String channelId, String transferType, String transferReason) {
        if (PatchProxy.proxy(new Object[]{sessionId, chatId, channelId, transferType, transferReason}, this,
                changeQuickRedirect, false, 23885,
                new Class[]{String.class, String.class, String.class, String.class, String.class},
                void.class).isSupported) {
            return;
        }
        // Each null or empty argument becomes "", so every request pair gets a non-null value;
        // e.g. setParams(null, "c9", ...) stores sessionId "" and chatId "c9".
        this.sessionId = TextUtils.isEmpty(sessionId) ? "" : sessionId;
        this.chatId = TextUtils.isEmpty(chatId) ? "" : chatId;
        this.transferChannelId = TextUtils.isEmpty(channelId) ? "" : channelId;
        this.transferType = TextUtils.isEmpty(transferType) ? "" : transferType;
        this.transferReason = TextUtils.isEmpty(transferReason) ? "" : transferReason;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23886,
                new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The string includes the context object and leaves out transferType.
        return "TransferChatByChannelTask{" +
                "mSessionId='" + sessionId + '\'' +
                ", mChatId='" + chatId + '\'' +
                ", mTransferChannelId='" + transferChannelId + '\'' +
                ", mTransferReason='" + transferReason + '\'' +
                ", context=" + context +
                '}';
    }
}
