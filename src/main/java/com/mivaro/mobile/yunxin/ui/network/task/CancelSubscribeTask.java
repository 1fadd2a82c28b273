/*
 * Sends a request that marks one message-center feed as unfollowed for the current user and turns
 * the reply into a success or failure result. The caller creates the task with a Context and calls
 * setParams; the network layer then reads getUrl and getPostBody and routes the reply to
 * onNetResponse or onNetErrorResponse. The Context is used at every step: it resolves the
 * endpoint, looks up the customer number and feeds the failure logging.
 */
package com.mivaro.mobile.yunxin.ui.network.task;

import android.content.Context;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.config.YunxinChatConfig;
import com.mivaro.mobile.yunxin.ui.database.ConversationDao;
import com.mivaro.mobile.yunxin.ui.network.http.result.CommonNetResult;
import com.mivaro.mobile.yunxin.ui.utils.LogStatisticsUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息中心
 * 取消关注特定的订阅
 */
public class CancelSubscribeTask extends JsonBodyTask {

    private Context context;

    private String appCode = "SNYGJS";

    /**
     * Stays empty until setParams runs; setParams always sets it to "1".
     */
    private String status = "";

    private String custNo = "";

    private String feedId = "";

    private String feedType = "";

    public CancelSubscribeTask(Context context) {
        this.context = context;
    }

    @Override
    public String getUrl() {
        return YunxinChatConfig.getInstance(context).getCancelSubscribeUrl();
    }

    @Override
    public String getPostBody() {
        // Puts the five fields into a flat JSON object. If a put throws, the error is only logged,
        // and any keys added before it are still sent.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("appCode", appCode);
            jsonObj.put("userCode", custNo);
            jsonObj.put("status", status);
            jsonObj.put("feedId", feedId);
            jsonObj.put("feedType", feedType);
        } catch (JSONException e) {
            SuningLog.e("CancelSubscribeTask", "_fun#getPostBody:occurred exception e = " + e);
        }
        return jsonObj.toString();
    }

    /**
     * status 固定为1（取消关注），custNo 取当前用户
     */
    public void setParams(String feedId,String feedType) {
        this.status = "1";
        // Read from the local conversation store when setParams is called, so the request carries
        // the user who is current at that moment, not at send time.
        this.custNo = ConversationDao.getCustNum(context);
        this.feedId = feedId;
        this.feedType = feedType;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // Transport errors produce no result object and are not logged here.
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        SuningLog.w("CancelSubscribeTask", "_fun#onNetResponse jsonObject = " + jsonObject);
        // An empty body is logged under tag 2102 and produces no result.
        if (null == jsonObject) {
            LogStatisticsUtils.getInstance(context).
                    logFail(context, "云信消息中心", getUrl(),
                            LogStatisticsUtils.buildTag("appmcpushs", "2102"),
                            "接口成功数据为空, " + this.toString(), getClass());
            return null;
        }

        try {
            // Only a code of exactly "0" counts as success. A missing code reads as an empty
            // string and falls into the failure branch, which returns the server's message inside
            // the result.
            if ("0".equals(jsonObject.optString("code"))) {
                return new CommonNetResult<>(true, null);
            } else {
                LogStatisticsUtils.getInstance(context).
                        logFail(context, "云信消息中心", getUrl(),
                                LogStatisticsUtils.buildTag("appmcpushs", "2101"),
                                "接口成功返回异常, " + this.toString(), getClass());
                return new CommonNetResult<>(false, jsonObject.optString("message"));
            }
        } catch (Exception e) {
            SuningLog.e("CancelSubscribeTask", "_fun#onNetResponse occurred exception");
            // Unexpected exceptions are logged under the same tag as an empty body, 2102, rather
            // than 2101.
            LogStatisticsUtils.getInstance(context).
                    logFail(context, "云信消息中心", getUrl(),
                            LogStatisticsUtils.buildTag("appmcpushs", "2102"),
                            "接口成功数据为空, " + this.toString(), getClass());
            return null;
        }
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String toString() {
        // Used as the detail text of the failure logs, so those logs carry every request
        // parameter, including the customer number.
        return "CancelSubscribeTask{" +
                "context=" + context +
                ", appCode='" + appCode + '\'' +
                ", status='" + status + '\'' +
                ", custNo='" + custNo + '\'' +
                ", feedId='" + feedId + '\'' +
                ", feedType='" + feedType + '\'' +
                '}';
    }
}
