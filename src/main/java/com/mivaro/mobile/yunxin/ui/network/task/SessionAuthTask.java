/*
 * Requests chat authentication and turns the reply into a SessionInfoEntity holding the session
 * id, user id and connection URL. The request body carries a fixed app code and the device name.
 * It also carries a start flag while YXBaseChatService.loginPending is set, and that static flag
 * is read when the body is built. onNetResponse reads the nested "body" object: resultCode "1"
 * with usable session data gives a successful CommonNetResult. Every other outcome except a null
 * reply gives a CommonNetErrorResult whose message says what went wrong. Transport failures are
 * copied into a CommonNetErrorResult by onNetErrorResponse.
 */
package com.mivaro.mobile.yunxin.ui.network.task;

import android.content.Context;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.bean.SessionInfoEntity;
import com.mivaro.mobile.yunxin.ui.config.YunxinChatConfig;
import com.mivaro.mobile.yunxin.ui.network.http.result.CommonNetErrorResult;
import com.mivaro.mobile.yunxin.ui.network.http.result.CommonNetResult;
import com.mivaro.mobile.yunxin.ui.service.YXBaseChatService;
import com.mivaro.mobile.yunxin.ui.utils.LogStatisticsUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 *description:会话鉴权,返回用户sessionId,userId及通信后台地址
 */
public class SessionAuthTask extends SuningJsonTask {

    /**
     * Sent as appCode on every request; nothing in this class changes it.
     */
    private String appCode = "SNYGJS";

    private Context context;

    public SessionAuthTask(Context context) {
        this.context = context;
    }

    @Override
    public int getMethod() {
        return 0; // GET
    }

    @Override
    public String getUrl() {
        return YunxinChatConfig.getInstance(context).getChatTimelyYunXinAuth();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> requestParams = new ArrayList<>();
        requestParams.add(new BasicNameValuePair("appCode", appCode));
        requestParams.add(new BasicNameValuePair("device", "Android"));
        // loginPending is static state shared with YXBaseChatService, so its value at the moment
        // the body is built decides whether startFlag=1 is sent.
        if (YXBaseChatService.loginPending) {
            requestParams.add(new BasicNameValuePair("startFlag", "1"));
        }
        return requestParams;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        SuningLog.i("SessionAuthTask", "_fun#onNetResponse");
        // A null reply is the only case that returns null instead of an error result; it is logged
        // under tag 2102 first.
        if (jsonObject == null) {
            SuningLog.w("SessionAuthTask", "_fun#onNetResponse:response is null");
            LogStatisticsUtils.getInstance(context).logFail(context,
                    "云信登录", getUrl(),
                    LogStatisticsUtils.buildTag("appyxlogin", "2102"), "接口成功数据为空", getClass());
            return null;
        } else {
            JSONObject body = jsonObject.optJSONObject("body");
            if (body != null) {
                // optString gives "" for a missing resultCode, which falls into the generic
                // failure branch below.
                String code = body.optString("resultCode");
                SuningLog.i("SessionAuthTask", "_fun#onNetResponse:resultCode = " + code);
                if ("1".equals(code)) {//成功
                    String sessionId = body.optString("sessionId");
                    String userId = body.optString("userId");
                    String conUrl = body.optString("conUrl");
                    SuningLog.i("SessionAuthTask", "_fun#onNetResponse:userId = " + userId
                            + " conUrl = " + conUrl);
                    SessionInfoEntity info = new SessionInfoEntity(sessionId, userId, conUrl);
                    // SessionInfoEntity decides whether the session data is usable. If it is not,
                    // the entity's text becomes the error message and the raw body is logged under
                    // tag 2101.
                    if (info.isEffective()) {
                        return new CommonNetResult<SessionInfoEntity>(true, info);
                    } else {
                        SuningLog.e("SessionAuthTask", "_fun#onNetResponse:request failed no session info");
                        CommonNetErrorResult commonNetErrorResult = new CommonNetErrorResult();
                        commonNetErrorResult.setErrorMsg(info.toString());
                        LogStatisticsUtils.getInstance(context).logFail(context,
                                "云信登录", getUrl(),
                                LogStatisticsUtils.buildTag("appyxlogin", "2101"), "Session为空:" + body.toString(), getClass());
                        return commonNetErrorResult;
                    }
                } else {//失败
                    SuningLog.e("SessionAuthTask", "_fun#onNetResponse:request failed resultCode =  " + code);
                    CommonNetErrorResult commonNetErrorResult = new CommonNetErrorResult();
                    // The error message is the result code itself, such as "2" or "5", so callers
                    // can tell the kinds of failure apart.
                    commonNetErrorResult.setErrorMsg(code);
                    // Code 2 is logged as a blacklisted user under its own tag, 2200.
                    if ("2".equals(code)) {
                        LogStatisticsUtils.getInstance(context).logFail(context,
                                "云信登录", getUrl(),
                                LogStatisticsUtils.buildTag("appyxlogin", "2200"), "黑名单用户:" + body.toString(), getClass());
                    } else if ("5".equals(code)) {
                        // Code 5 returns the error result without writing any statistics log.
                        return commonNetErrorResult;
                    } else {
                        LogStatisticsUtils.getInstance(context).logFail(context,
                                "云信登录", getUrl(),
                                LogStatisticsUtils.buildTag("appyxlogin", "2101"), "接口成功返回异常:" + body.toString(), getClass());
                    }
                    return commonNetErrorResult;
                }
            } else {
                SuningLog.e("SessionAuthTask", "_fun#onNetResponse:request failed body is empty ");
                CommonNetErrorResult commonNetErrorResult = new CommonNetErrorResult();
                // A reply without a "body" object is reported as "response is empty" and logged
                // under tag 2101.
                commonNetErrorResult.setErrorMsg("response is empty");
                LogStatisticsUtils.getInstance(context).logFail(context,
                        "云信登录", getUrl(),
                        LogStatisticsUtils.buildTag("appyxlogin", "2101"), "接口成功数据为空", getClass());
                return commonNetErrorResult;
            }
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        SuningLog.w("SessionAuthTask", "_fun#onNetErrorResponse : " + error);
        // The error type, status code and message are copied from the network error; a null error
        // gives null.
        if (error != null) {
            CommonNetErrorResult netErrorResult = new CommonNetErrorResult();
            netErrorResult.setErrorType(error.errorType);
            netErrorResult.setStatusCode(error.statusCode);
            netErrorResult.setErrorMsg(error.getMessage());
            return netErrorResult;
        }
        return null;
    }
}
