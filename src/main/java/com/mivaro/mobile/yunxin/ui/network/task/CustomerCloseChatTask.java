/*
 * Asks the server to close a chat session identified by chatId. setParams stores the id, and the
 * SuningJsonTask base reads getUrl, getMethod and getRequestBody to send a single chatId form
 * pair. Successful replies produce no result object, and errors are logged and also yield null.
 * Each patched method first defers to a supported Robust PatchProxy result.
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 客服关闭会话task
 */
public class CustomerCloseChatTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    /**
     * setParams normalises this so that null becomes the empty string; if setParams is never
     * called it stays null and the request pair carries a null value.
     */
    private String chatId;

    public CustomerCloseChatTask(Context context) {
        this.context = context;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23953, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // The config singleton is looked up with the application context rather than with the
        // stored context itself.
        return YunxinChatConfig.getInstance(context.getApplicationContext()).getChatTimelyYunXinCustomerCloseChatQueryUrl();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23954, new Class[0],
                List.class);
        if (result.isSupported) {
            return (List) result.result;
        }

        List<NameValuePair> requestBody = new ArrayList<>();
        // The body always holds exactly one pair named chatId, whatever setParams received.
        requestBody.add(new BasicNameValuePair("chatId", chatId));
        SuningLog.i("CustomerCloseChatTask", "_fun#onNetResponse" + requestBody);
        return requestBody;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        return null;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 23955, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        SuningLog.w("CustomerCloseChatTask", "_fun#onNetErrorResponse");
        return null;
    }

    @Override
    public int getMethod() {
        return 0;
    }


    public void setParams(String chatId) {
        if (PatchProxy.proxy(new Object[]{chatId}, this, changeQuickRedirect, false, 23956, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // TextUtils.isEmpty treats both null and the empty string as empty, so either input is
        // stored as the empty string, never null.
        this.chatId = TextUtils.isEmpty(chatId) ? "" : chatId;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23957, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Includes the context's own toString, so logged output of this task also shows which
        // context created it.
        return "CustomerCloseChatTask{" +
                "chatId='" + chatId + '\'' +
                ", context=" + context +
                '}';
    }
}
