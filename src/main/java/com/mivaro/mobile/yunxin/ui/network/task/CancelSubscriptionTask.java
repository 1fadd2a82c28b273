/*
 * Sends an unfollow request for one subscription account and maps the reply code to a success
 * flag. setSubscription fills the parameters, getRequestBody turns them into name-value pairs, and
 * onNetResponse compares the returned code with "1000". Both the success and the failure result
 * carry the raw code, so callers can tell different outcomes apart.
 */
package com.mivaro.mobile.yunxin.ui.network.task;

import android.content.Context;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.bean.SubscriptionEntity;
import com.mivaro.mobile.yunxin.ui.config.YunxinChatConfig;
import com.mivaro.mobile.yunxin.ui.network.http.result.CommonNetResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 云信-订阅号-取消关注
 *
 */
public class CancelSubscriptionTask extends SuningJsonTask {
    private Context context;

    private String userCode;

    private String subscriptionCode;

    private String appCode = "SNYGJS";

    /**
     * Stays 0 when setSubscription receives a null subscription.
     */
    private int categoryType;

    public CancelSubscriptionTask(Context context) {
        this.context = context;
    }

    /**
     * subscription object
     */
    public void setSubscription(SubscriptionEntity subscription, String custNo) {
        // The user code is stored even when the subscription is null. In that case the
        // subscription code stays null and the category type stays 0.
        userCode = custNo;
        if (subscription != null) {
            subscriptionCode = subscription.getSubscriptionCode();
            categoryType = subscription.getCategoryType();
        }
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> paramList = new ArrayList<>();
        // The subscription code is sent under the key categoryCode.
        paramList.add(new BasicNameValuePair("categoryCode", subscriptionCode));
        // The numeric category type is sent as its decimal string; for example, 3 becomes "3".
        paramList.add(new BasicNameValuePair("categoryType", String.valueOf(categoryType)));
        paramList.add(new BasicNameValuePair("appCode", appCode));
        paramList.add(new BasicNameValuePair("userCode", userCode));
        return paramList;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return YunxinChatConfig.getInstance(context).getChatTimelyYunXinUnFollowSubscriptionUrl();
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        SuningLog.i("CancelSubscriptionTask", "_fun#onNetResponse:" + "jsonObject = " + jsonObject);
        // A null body yields no result, the same as a transport error.
        if (null == jsonObject) {
            SuningLog.w("CancelSubscriptionTask", "_fun#onNetResponse:response is null");
            return null;
        }
        try {
            // optString returns "" when code is missing, which leads to a failure result whose
            // payload is "".
            String resultCode = jsonObject.optString("code");
            if ("1000".equals(resultCode)) {
                return new CommonNetResult<>(true, resultCode);
            } else {
                return new CommonNetResult<>(false, resultCode);
            }
        } catch (Exception e) {
            // After logging, control falls through to return null.
            SuningLog.e("CancelSubscriptionTask", "_fun#onNetResponse:json exception = " + e);
        }
        return null;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        SuningLog.w("CancelSubscriptionTask", "_fun#onNetErrorResponse");
        return null;
    }

    @Override
    public String toString() {
        return "CancelSubscriptionTask{" +
                "categoryCode='" + subscriptionCode + '\'' +
                "categoryType='" + categoryType + '\'' +
                ", appCode='" + appCode + '\'' +
                ", userCode='" + userCode + '\'' +
                '}';
    }
}
