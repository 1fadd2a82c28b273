/*
 * Queries order information to decide whether an order can still be modified, and returns the
 * answer as an OrderCheckEntitiy inside a successful CommonNetResult. getUrl, getMethod and
 * getRequestBody supply the request, and onNetResponse parses the "body" object into the entity.
 * The server errorCode selects one of two modifiable labels. A null response or a missing body is
 * reported to statistics with code 2102 and returns null, and JSON failures and network errors
 * also return null. Call setParams before the request body is built, or the "params" pair carries
 * null.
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
import com.mivaro.mobile.yunxin.ui.bean.OrderCheckEntitiy;
import com.mivaro.mobile.yunxin.ui.config.YunxinChatConfig;
import com.mivaro.mobile.yunxin.ui.network.http.result.CommonNetResult;
import com.mivaro.mobile.yunxin.ui.utils.LogStatisticsUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * <p>Description 修改订单请求 .</p>
 */
public class OrderCheckTask extends SuningJsonTask {

    /**
     * The raw params string, sent unchanged as the "params" pair and echoed in failure log
     * messages; it stays null until setParams is called.
     */
    private String params;

    /**
     * Used on every call to reach the config singleton and the statistics utility.
     */
    private Context context;

    private static final String TAG_ORDERCHECK = "ordercheck";

    private static final String TAG_ORDERCHECK_YUNXIN_PAGE = "云信会话页面";

    private static final String TAG_ORDERCHECK_ERROR_MESSAGE = "接口成功数据为空";

    public OrderCheckTask(Context context) {
        this.context = context;
    }

    @Override
    public String getUrl() {
        // The URL is read from config each time, so later requests see config changes; the same
        // URL is passed to the failure logs.
        return YunxinChatConfig.getInstance(context).getChatTimelyYunXinQueryOrderInfoUrl();
    }


    @Override
    public int getMethod() {
        return 0;
    }

    public void setParams(String params) {
        this.params = params;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // This local list shadows the params field, which is why the field is reached through
        // this.params.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("params", this.params));
        // memberId defaults to an empty string when no user info exists, so the pair is always
        // sent.
        String custNum = "";
        if (YunxinChatConfig.getInstance(context).getUserInfo() != null) {
            custNum = YunxinChatConfig.getInstance(context).getUserInfo().custNum;
        }
        params.add(new BasicNameValuePair("memberId", custNum));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        SuningLog.i("OrderCheckTask", "_fun#onNetResponse:jsonObject = " + jsonObject);
        // A null response is logged with code 2102 and the params, and yields null rather than a
        // failed result object.
        if (jsonObject == null) {
            SuningLog.w("OrderCheckTask", "_fun#onNetResponse:response is null");
            LogStatisticsUtils.getInstance(context).logFailToBps(context, TAG_ORDERCHECK_YUNXIN_PAGE,
                    getUrl(), LogStatisticsUtils.buildTag(TAG_ORDERCHECK, "2102"), TAG_ORDERCHECK_ERROR_MESSAGE + ",Invalid Data params = " + params);
            return null;
        }
        try {
            JSONObject bodyObject = jsonObject.optJSONObject("body");
            if (bodyObject == null) {
                SuningLog.w("OrderCheckTask", "_fun#onNetResponse:bodyObject is null");
                LogStatisticsUtils.getInstance(context).logFailToBps(context, TAG_ORDERCHECK_YUNXIN_PAGE, getUrl(),
                        LogStatisticsUtils.buildTag(TAG_ORDERCHECK,
                                "2102"), TAG_ORDERCHECK_ERROR_MESSAGE
                                + ",Invalid Data params = " + params);
                return null;
            }
            // optString returns "" for missing keys, so absent fields become empty strings, never
            // null.
            String afterSaleFlag = bodyObject.optString("afterSaleFlag");
            String returnUrl = bodyObject.optString("returnUrl");
            String errorCode = bodyObject.optString("errorCode");
            String appUrl = "";
            // returnUrl holds a JSON string of its own, and only its "app" entry is kept. If that
            // string is not valid JSON, the constructor throws, the catch below runs and the whole
            // result is null.
            if (!TextUtils.isEmpty(returnUrl)) {
                JSONObject object = new JSONObject(returnUrl);
                appUrl = object.optString("app");
            }

            // The key "errorMassage" is read exactly as spelled here.
            String errorMessage = bodyObject.optString("errorMassage");
            OrderCheckEntitiy orderCheckEntitiy = new OrderCheckEntitiy();
            orderCheckEntitiy.setErrorMessage(errorMessage);
            orderCheckEntitiy.setAtferSaleFlag(afterSaleFlag);
            orderCheckEntitiy.setReturnUrl(appUrl);
            // For example, "M009" gets the first label, and "M000" or an empty or missing code
            // gets the second. Any other code, such as "M011", leaves modifiable unset but still
            // returns a successful result.
            if ("M001".equals(errorCode)
                    || "M002".equals(errorCode)
                    || "M005".equals(errorCode)
                    || "M007".equals(errorCode)
                    || "M008".equals(errorCode)
                    || "M010".equals(errorCode)
                    || "M009".equals(errorCode)) {
                orderCheckEntitiy.setModifiable("修改过期");
            } else if ("M003".equals(errorCode)
                    || "M004".equals(errorCode)
                    || "M006".equals(errorCode)
                    || "M000".equals(errorCode)
                    || TextUtils.isEmpty(errorCode)) {
                orderCheckEntitiy.setModifiable("修改失败");
            }
            // Success is reported even when errorCode signals a problem, so callers must read the
            // entity fields.
            return new CommonNetResult(true, orderCheckEntitiy);
        } catch (Exception e) {
            // Parse exceptions are written only to the local log, not to statistics as the null
            // cases are.
            SuningLog.e("OrderCheckTask", "_fun#onNetResponse:json exception = " + e);
            return null;
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError suningNetError) {
        // Network errors give null and are not sent to statistics.
        SuningLog.w("OrderCheckTask", "_fun#onNetErrorResponse");
        return null;
    }
}
