/*
 * Asks the server for a member's nickname by session id and turns the JSON reply into a
 * CommonNetResult holding that nickname. setParams stores the session id, getUrl takes the
 * endpoint from YunxinChatConfig through the constructor's Context, and getRequestBody reads the
 * stored id when it is called, so setParams must run before the body is built. onNetResponse
 * yields either a success result or null, and transport errors also yield null.
 */
package com.mivaro.mobile.yunxin.ui.network.task;

import android.content.Context;
import android.text.TextUtils;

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
 * Description : 查询会员昵称
 */
public class CustNickNameTask extends SuningJsonTask {

    private Context context;
    /**
     * Starts empty. setParams stores whatever it is given, including null, without the
     * empty-string substitution the order tasks apply.
     */
    private String sessionId = "";

    public CustNickNameTask(Context context) {
        super();
        this.context = context;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return YunxinChatConfig.getInstance(context).getChatTimelyYunXinQueryCustNickNameUrl();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("sessionId", sessionId));
        // appCode is a fixed value sent with every request.
        list.add(new BasicNameValuePair("appCode", "SNYGJS"));
        return list;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        SuningLog.i("QueryCustNickNameTask", "onNetResponse jsonObject = " + jsonObject);
        try {
            JSONObject bodyObj = jsonObject.optJSONObject("body");
            if (bodyObj != null) {
                String returnFlag = bodyObj.optString("returnFlag");
              // An errorCode of "3" counts as success with an empty nickname. It is checked before
              // returnFlag, so it wins even when returnFlag is "Y".
              if("3".equals(bodyObj.optString("errorCode"))){
                  return new CommonNetResult<>(true, "");
              }
              if (!TextUtils.isEmpty(returnFlag) && "Y".equals(returnFlag)) {
                    String nickName = bodyObj.optString("nickName");
                    return new CommonNetResult<>(true, nickName);
                }
            }
        } catch (Exception e) {
        }
        // Reached when the body object is missing, when returnFlag is not "Y" and errorCode is not
        // "3", or when parsing throws; callers get null in every one of these cases.
        return null;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError suningNetError) {
        SuningLog.w("QueryCustNickNameTask", "_fun#onNetErrorResponse");
        return null;
    }

    public void setParams(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public String toString() {
        return "QueryCustNickNameTask{" +
                "sessionId='" + sessionId + '\'' +
                '}';
    }
}
