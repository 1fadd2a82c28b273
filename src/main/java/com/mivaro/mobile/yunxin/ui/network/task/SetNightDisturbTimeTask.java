/*
 * Sets the do-not-disturb time window for push messages by posting a JSON body to the endpoint
 * configured in YunxinChatConfig. setDisturbTime fills in the customer number and the window and
 * fetches the current push token. getPostBody then serialises these together with the fixed app
 * code and a device type from ModeUtils. A reply with code "0" gives a successful result with no
 * data, and any other code gives a failed result carrying the reply's "message". A null or
 * unreadable reply gives null, and each of these failures is logged with the token and window.
 */
package com.mivaro.mobile.yunxin.ui.network.task;

import android.content.Context;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.config.YunxinChatConfig;
import com.mivaro.mobile.yunxin.ui.network.http.result.CommonNetResult;
import com.mivaro.mobile.yunxin.ui.utils.LogStatisticsUtils;
import com.mivaro.mobile.yunxin.ui.utils.common.ModeUtils;
import com.mivaro.mobile.yunxin.ui.utils.helper.PushUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SetNightDisturbTimeTask extends JsonBodyTask {
    private String appCode = "SNYGJS";
    /**
     * The fields start as "", so the body still contains every key if setDisturbTime was never
     * called.
     */
    private String token = "";
    private String startTime = "";
    private String endTime = "";
    private String custNo = "";

    private Context context;

    public SetNightDisturbTimeTask(Context context){
        this.context = context;
    }

    @Override
    public int getMethod() {
        return 1; // POST
    }

    @Override
    public String getUrl() {
        return YunxinChatConfig.getInstance(context).getChatTimelyYunXinSetNightDisturbTimeUrl();
    }

    @Override
    public String getPostBody() {
        // If any put throws, the exception is logged and the JSON built up to that point is sent.
        JSONObject possBody = new JSONObject();
        try {

            possBody.put("appCode", appCode);
            possBody.put("token",token);
            possBody.put("startTime",startTime);
            possBody.put("endTime", endTime);
            possBody.put("custNo",custNo);
            possBody.put("deviceType",ModeUtils.getDefaultMode());
        } catch (JSONException e) {
            SuningLog.e("SetNightDisturbTimeTask","_fun#getPostBody:occurred exception e = " + e);
        }
        return possBody.toString();
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        SuningLog.w("SetNightDisturbTimeTask", "_fun#onNetResponse jsonObject = " + jsonObject);
        if(jsonObject == null){
            LogStatisticsUtils.getInstance(context).logFail(context,
                    "云信消息中心", getUrl(),
                    LogStatisticsUtils.buildTag("appmcpushs", "2102"), "接口成功数据为空,Failed token = " + token + ",startTime = " + startTime + ",endTime = " + endTime , getClass());
            return null;
        }

        try {
            // A missing code reads as "" and is treated as a failure.
            String code = jsonObject.optString("code");
            if("0".equals(code)){
                return new CommonNetResult<Object>(true,null);
            }
            LogStatisticsUtils.getInstance(context).logFail(context,
                    "云信消息中心", getUrl(),
                    LogStatisticsUtils.buildTag("appmcpushs", "2101"), "接口成功返回异常,Failed token = " + token + ",startTime = " + startTime + ",endTime = " + endTime  , getClass());
            // The failed result carries the server's text, or "" when "message" is absent.
            return new CommonNetResult<String>(false,jsonObject.optString("message"));

        } catch (Exception e) {
            SuningLog.e("SetNightDisturbTimeTask","_fun#onNetResponse occurred exception");
            // Any exception here is logged under the same tag 2102 as a null reply, and null is
            // returned.
            LogStatisticsUtils.getInstance(context).logFail(context,
                    "云信消息中心", getUrl(),
                    LogStatisticsUtils.buildTag("appmcpushs", "2102"), "接口成功数据为空,Failed token = " + token + ",startTime = " + startTime + ",endTime = " + endTime , getClass());
        }
        return null;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return null;
    }

    /**
     * 组织设置免打扰的参数
     *
     * @param custNo    用户标识
     * @param startTime 免打扰的起始时间
     * @param endTime   免打扰的终点时间
     */
    public void setDisturbTime(String custNo, String startTime, String endTime) {
        // The token is read at the time of this call, not when the request runs, so the task sends
        // whichever token was current when the window was set.
        this.token = PushUtils.getCurrentToken(context);
        this.startTime = startTime;
        this.endTime = endTime;
        this.custNo = custNo;
    }

    /**
     * The text includes the push token but leaves out custNo.
     */
    @Override
    public String toString() {
        return "SetNightDisturbTimeTask{" +
                "appCode='" + appCode + '\'' +
                ", token='" + token + '\'' +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                '}';
    }
}
