/*
 * Sends a customer nickname for a session and, when the server accepts it, stores the nickname
 * locally. setParams should be called before the task runs, since getRequestBody reads the
 * sessionId and nickName fields, which default to empty strings. The request carries those two
 * values plus a fixed appCode. onNetResponse treats the call as accepted only when the JSON body's
 * returnFlag equals "Y"; then it saves the nickname to the chat config and the conversation store
 * and returns a successful CommonNetResult holding the nickname, otherwise null.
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
import com.mivaro.mobile.yunxin.ui.database.ConversationDao;
import com.mivaro.mobile.yunxin.ui.network.http.result.CommonNetResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AddCustNickNameTask extends SuningJsonTask {
    private String sessionId = "";
    private String nickName = "";
    /**
     * Used both to look up the endpoint URL and to write the accepted nickname locally.
     */
    private Context context;
    public static ChangeQuickRedirect changeQuickRedirect;

    public AddCustNickNameTask(Context context) {
        this.context = context;
    }

    @Override
    public String getUrl() {
        // A supported PatchProxy result replaces the URL read from the chat config.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23664, new Class[0],
                String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            return YunxinChatConfig.getInstance(context).getChatTimelyYunXinInsertCustNickNameUrl();
        }
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23665, new Class[0],
                List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        // Three form pairs in order: sessionId, nickName and the constant appCode "SNYGJS".
        List<NameValuePair> parameters = new ArrayList<>();
        parameters.add(new BasicNameValuePair("sessionId", sessionId));
        parameters.add(new BasicNameValuePair("nickName", nickName));
        parameters.add(new BasicNameValuePair("appCode", "SNYGJS"));
        return parameters;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        // result stays null, so the catch branch also returns null.
        SuningNetResult result = null;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 23666,
                new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        } else if (jsonObject == null) {
            return null;
        } else {
            try {
                // optJSONObject yields null when "body" is missing or is not an object, which
                // falls through to return null.
                JSONObject body = jsonObject.optJSONObject("body");
                if (body != null) {
                    String returnFlag = body.optString("returnFlag");
                    // Only exactly "Y" counts as accepted; "y", "N" or an empty flag all lead to a
                    // null result.
                    if (!TextUtils.isEmpty(returnFlag) && "Y".equals(returnFlag)) {
                        // The config and the conversation store are both written before the result
                        // is built, so a successful return means local state already holds the new
                        // nickname.
                        YunxinChatConfig.getInstance(context).setYXUserNickName(nickName);
                        ConversationDao.updateUserInfoNickName(context, nickName);
                        return new CommonNetResult(true, nickName);
                    }
                }
                return null;
            } catch (Exception e) {
                return result;
            }
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError suningNetError) {
        // Network errors are only logged, and the caller gets null instead of a result object.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{suningNetError}, this, changeQuickRedirect, false, 23667,
                new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        SuningLog.w("AddCustNickNameTask", "_fun#onNetErrorResponse");
        return null;
    }

    /**
     * set params
     */
    public void setParams(String sessionId, String nickName) {
        // Values are stored as given with no empty check, so a null here replaces the empty-string
        // default.
        this.sessionId = sessionId;
        this.nickName = nickName;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23668, new Class[0],
                String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return "QueryCustNickNameTask{" + "sessionId='" + sessionId + "'" + "nickName='" + nickName + "'}";
    }
}
