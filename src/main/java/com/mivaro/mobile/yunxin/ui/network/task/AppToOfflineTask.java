/*
 * Sends a request to the app-to-offline URL from YunxinChatConfig, carrying the conversation's
 * channel id, an assignment flag, a fixed appCode and, when a switch allows, the current session
 * id. setConversation fills the two fields, and getRequestBody reads them when the request is
 * built, so it must run first or the body carries an empty channel id and "false". The methods
 * that call PatchProxy.proxy first hand control to any installed Robust patch and return its
 * result when isSupported is true. The response callbacks build no result.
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
import com.mivaro.mobile.yunxin.ui.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.ui.config.YunxinChatConfig;
import com.mivaro.mobile.yunxin.ui.switches.YxSwitchConfig;
import com.mivaro.mobile.yunxin.ui.service.im.chat.ConnectionManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 切换离线客服
 */

public class AppToOfflineTask extends SuningJsonTask {
    /**
     * Static patch hook passed to every PatchProxy.proxy call in this class; a patch that reports
     * isSupported replaces that method's result.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    /**
     * Starts as an empty string, so the body never carries null here, even if setConversation is
     * never called or gets a null conversation.
     */
    private String channelId = ""; //技能组ID
    private boolean assignFlag = false;

    public AppToOfflineTask(Context context) {
        this.context = context;
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23893,
                new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The URL is read from the config instance for the stored context on every call, not
        // cached on the task.
        return YunxinChatConfig.getInstance(context).getChatTimelyYunXinAppToOfflineUrl();
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23894,
                new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        List<NameValuePair> requestBody = new ArrayList<NameValuePair>();
        requestBody.add(new BasicNameValuePair("channelId", channelId));
        // String.valueOf gives "true" or "false", so a task that was never configured sends
        // "false".
        requestBody.add(new BasicNameValuePair("assignFlag", String.valueOf(assignFlag)));
        requestBody.add(new BasicNameValuePair("appCode", "SNYGJS"));
        // 开关开启时附带当前会话标识
        if (YxSwitchConfig.getInstance().isOffByDefault(context)) {
            requestBody.add(new BasicNameValuePair("sessionId", ConnectionManager.getInstance().getSessionId()));
        }
        return requestBody;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {

        return null;
    }


    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 23895,
                new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        SuningLog.w("AppToOfflineTask", "_fun#onNetErrorResponse");
        return null;
    }

    /**
     * 请求参数
     *
     * @param conversation 会话
     * @param assignFlag   分配标识
     */
    public void setConversation(ConversationEntity conversation, boolean assignFlag) {
        if (PatchProxy.proxy(new Object[]{conversation, new Byte(assignFlag ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 23896, new Class[]{ConversationEntity.class, boolean.class},
                void.class).isSupported) {
            return;
        }
        // A null conversation leaves channelId at its previous value, while assignFlag below is
        // still overwritten; e.g. setConversation(null, true) after a conversation with channel
        // "c1" keeps "c1" and sends assignFlag "true".
        if (conversation != null) {
            // Null or empty channel ids are stored as "", so getRequestBody always adds a non-null
            // value.
            this.channelId = TextUtils.isEmpty(conversation.getChannelId()) ? "" : conversation.getChannelId();
        }

        this.assignFlag = assignFlag;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23897,
                new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return "AppToOfflineTask{" +
                "channelId:" + channelId +
                "assignFlag:" + assignFlag +
                '}';
    }
}
