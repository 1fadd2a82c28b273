/*
 * Sends a push setting for one category to the server. setParams records the category code and
 * status and captures the current push token and customer number. getPostBody serializes these,
 * along with the app code and device type, into a JSON body, and onNetResponse turns the reply's
 * code into a CommonNetResult. A zero code gives a successful result and a non-zero code gives a
 * failed one carrying the server message. An exception or a null reply gives null, and all three
 * failure cases are logged through LogStatisticsUtils.
 */
package com.mivaro.mobile.yunxin.ui.network.task;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.config.YunxinChatConfig;
import com.mivaro.mobile.yunxin.ui.database.ConversationDao;
import com.mivaro.mobile.yunxin.ui.network.http.result.CommonNetResult;
import com.mivaro.mobile.yunxin.ui.utils.LogStatisticsUtils;
import com.mivaro.mobile.yunxin.ui.utils.common.ModeUtils;
import com.mivaro.mobile.yunxin.ui.utils.helper.PushUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigPushTask extends JsonBodyTask {
    private Context context;
    private String appCode = "SNYGJS";
    /**
     * These four fields hold empty strings until setParams overwrites them.
     */
    private String categoryCode = "";
    private String status = "";
    private String token = "";
    private String custNo = "";

    public ConfigPushTask(Context pContext) {
        this.context = pContext;
    }

    @Override
    public String getUrl() {
        return YunxinChatConfig.getInstance(context).getChatTimelyYunXinConfigPushUrl();
    }

    @Override
    public String getPostBody() {
        // If a put throws, the exception is logged and the keys added so far are still sent. A
        // null categoryCode or status drops its key, because JSONObject.put with a null value
        // removes the mapping.
        JSONObject object = new JSONObject();
        try {
            object.put("appCode", appCode);
            object.put("token", token);
            object.put("status", status);
            object.put("categoryCode", categoryCode);
            object.put("custNo", custNo);
            object.put("deviceType", ModeUtils.getDefaultMode());

        } catch (JSONException e) {
            SuningLog.e("ConfigPushTask", "_fun#getPostBody:occurred exception e = " + e);
        }
        return object.toString();
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject pJsonObject) {
        SuningLog.w("ConfigPushTask", "_fun#onNetResponse jsonObject = " + pJsonObject);
        CommonNetResult netResult = null;
        if (pJsonObject != null) {
            try {
                // optInt yields 0 for a missing or non-numeric code, so a reply without a code
                // field counts as success.
                if (pJsonObject.optInt("code") == 0) {
                    netResult = new CommonNetResult<>(true, null);
                } else {
                    // The failed result carries the server's mesg text, and the log records the
                    // category, the status and the customer number.
                    netResult = new CommonNetResult<>(false, pJsonObject.optString("mesg"));
                    LogStatisticsUtils.getInstance(context).logFail(context, "云信消息中心", getUrl(), LogStatisticsUtils.buildTag("appmcpushs", "2101"), "接口成功返回异常,Failed categoryCode = " + categoryCode + ",silentStatus = " + status + ",userCode = " + custNo, getClass());
                }
            } catch (Exception e) {
                // Any exception while building the result discards it and returns null; this case
                // is logged with a different code from the non-zero case.
                netResult = null;
                SuningLog.e("ConfigPushTask", "_fun#onNetResponse occurred exception");
                LogStatisticsUtils.getInstance(context).logFail(context, "云信消息中心", getUrl(), LogStatisticsUtils.buildTag("appmcpushs", "2102"), "接口成功数据为空,Failed categoryCode = " + categoryCode + ",silentStatus = " + status + ",userCode = " + custNo, getClass());
            }
        } else {
            LogStatisticsUtils.getInstance(context).logFail(context, "云信消息中心", getUrl(), LogStatisticsUtils.buildTag("appmcpushs", "2102"), "接口成功数据为空,Failed categoryCode = " + categoryCode + ",silentStatus = " + status + ",userCode = " + custNo, getClass());
        }
        return netResult;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError pErrorResult) {

        // A network error returns null without logging.
        return null;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    public void setParams(String categoryCode, String status) {
        this.categoryCode = categoryCode;
        this.status = status;
        // The token and customer number are read when setParams runs, so later changes are not
        // sent until it is called again. Both are normalized to an empty string, while
        // categoryCode and status are stored as given.
        this.token = PushUtils.getCurrentToken(context);
        this.token = TextUtils.isEmpty(token) ? "" : token;
        this.custNo = ConversationDao.getCustNum(context);
        this.custNo = TextUtils.isEmpty(custNo) ? "" : custNo;
    }

    @Override
    public String toString() {
        return "ConfigPushTask{" +
                "appCode='" + appCode + '\'' +
                ", categoryCode='" + categoryCode + '\'' +
                ", status='" + status + '\'' +
                ", token='" + token + '\'' +
                ", custNo='" + custNo + '\'' +
                '}';
    }
}
