/*
 * Sends four form fields to the subscription-info URL and converts the reply's data object into a
 * SubscriptionEntity, whose parent is built as a ConversationEntity. setSubscriptionQuery supplies
 * the user, category code and category type before the body is built; appCode is fixed. A
 * successful result needs a reply code of "1000" with both data and data.parent present. Any other
 * code gives a failed CommonNetResult. A null reply, a missing data or parent object, an exception
 * or a network error gives null.
 */
package com.mivaro.mobile.yunxin.ui.network.task;

import android.content.Context;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.ui.bean.SubscriptionEntity;
import com.mivaro.mobile.yunxin.ui.config.YunxinChatConfig;
import com.mivaro.mobile.yunxin.ui.network.http.result.CommonNetResult;
import com.mivaro.mobile.yunxin.ui.utils.common.DataUtils;
import com.mivaro.mobile.yunxin.ui.utils.helper.PushUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SubscriptionInfoTask extends SuningJsonTask {
    private String appCode = "SNYGJS";
    /**
     * Left at 0, and so sent as "0", if setSubscriptionQuery is never called.
     */
    private int categoryType;
    private String userCode = "";
    /**
     * Has no default, so it is null until setSubscriptionQuery runs; it is sent under the key
     * categoryCode.
     */
    private String subscriptionCode;
    private Context context;


    public SubscriptionInfoTask(Context context) {
        this.context = context;
    }

    public void setSubscriptionQuery(String userCode, String subscriptionCode, int categoryType) {
        this.userCode = userCode;
        this.subscriptionCode = subscriptionCode;
        this.categoryType = categoryType;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("userCode", userCode));
        params.add(new BasicNameValuePair("appCode", appCode));
        // Sent as text, for example 2 becomes "2".
        params.add(new BasicNameValuePair("categoryType", String.valueOf(categoryType)));
        params.add(new BasicNameValuePair("categoryCode", subscriptionCode));
        return params;
    }

    @Override
    public String getUrl() {
        return YunxinChatConfig.getInstance(context).getChatTimelyYunXinQuerySubscriptionInfoUrl();
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        SuningLog.i("GetSubscriptionInfoTask", "_fun#onNetResponse:jsonObject = " + jsonObject);
        if (jsonObject == null) {
            SuningLog.w("GetSubscriptionInfoTask", "_fun#onNetResponse:response is null");
            return null;
        }
        try {
            String code = jsonObject.optString("code");
            // The code must equal "1000" exactly, unlike PushCategoryInfoTask, which expects "0".
            if ("1000".equals(code)) {
                JSONObject dataJson = jsonObject.optJSONObject("data");
                if (dataJson == null) {
                    SuningLog.w("GetSubscriptionInfoTask", "_fun#onNetResponse:response body is null");
                    return null;
                }
                SubscriptionEntity subscriptionInfo = new SubscriptionEntity();
                subscriptionInfo.setSubscriptionName(dataJson.optString("name"));
                subscriptionInfo.setSubscriptionDesc(dataJson.optString("categoryDesc"));
                subscriptionInfo.setSubscriptionLogo(dataJson.optString("headImage"));
                // optInt gives 0 for either field when its key is missing.
                subscriptionInfo.setSubscriptionState(dataJson.optInt("isRecommend"));
                subscriptionInfo.setUnReadShowType(dataJson.optInt("msgIdentification"));
                // Stamped with the local time at parse, not a value from the reply.
                subscriptionInfo.setLastUpdateTime(DataUtils.getCurrentTimeMillis());
                subscriptionInfo.setSubscriptionCode(dataJson.optString("categoryCode"));
                subscriptionInfo.setSubscriptionType(dataJson.optInt("categoryFrom"));
                subscriptionInfo.setSubscriptionTypeName(dataJson.optString("fromName"));
                subscriptionInfo.setCategoryType(dataJson.optInt("categoryType"));
                subscriptionInfo.setWelcomes(dataJson.optString("welcomes"));
                subscriptionInfo.setCategoryId(dataJson.optString("id"));
                // A freshly fetched entity always starts with delete state 0.
                subscriptionInfo.setDeleteState(0);
                subscriptionInfo.setShopCode(dataJson.optString("sourceCategoryCode"));
                subscriptionInfo.setSubscriptionTag(dataJson.optString("tag"));
                JSONObject parentObj = dataJson.optJSONObject("parent");
                // A missing parent discards the entity already built and returns null, not a
                // failed result.
                if (parentObj == null) {
                    SuningLog.w("GetSubscriptionInfoTask", "_fun#onNetResponse:response parent is null");
                    return null;
                }
                ConversationEntity parentData = new ConversationEntity();
                parentData.setCategoryType(parentObj.optInt("categoryType"));
                // The parent's categoryCode goes through PushUtils.toSubCode before it is stored
                // as the channel id, rather than being copied raw.
                parentData.setChannelId(PushUtils.toSubCode(parentObj.optString("categoryCode")));
                parentData.setContactName(parentObj.optString("name"));
                parentData.setContactUrl(parentObj.optString("headImage"));
                // Contact type "3" and conversation type 3 are fixed for every parent built here,
                // whatever the reply holds.
                parentData.setContactType(String.valueOf(3));
                parentData.setConversationType(3);
                parentData.setLeaf(parentObj.optInt("isLeafNode"));
                parentData.setShowDescription(parentObj.optString("categoryDesc"));
                // Reuses the child's welcomes, so setWelcomes must run before this line or the
                // parent gets an unset value.
                parentData.setWelcomeMsg(subscriptionInfo.getWelcomes());
                // Fixed at 1; the parent's msgIdentification is never read.
                parentData.setShowNum(1);
                parentData.setShowUp(parentObj.optInt("showSpan"));
                parentData.setCategoryId(parentObj.optString("id"));
                subscriptionInfo.setParent(parentData);
                return new CommonNetResult<>(true, subscriptionInfo);
            } else {
                // Callers can tell a server-side rejection, which gives a failed result, apart
                // from a transport or parse problem, which gives null.
                return new CommonNetResult<SubscriptionEntity>(false, null);
            }
        } catch (Exception e) {
            SuningLog.e("GetSubscriptionInfoTask", "_fun#onNetResponse:json exception = " + e);
            return null;
        }

    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError suningNetError) {
        SuningLog.w("GetSubscriptionInfoTask", "_fun#onNetErrorResponse");
        return null;
    }

    @Override
    public String toString() {
        // Labels subscriptionCode as categoryCode, matching the key it is sent under.
        return "GetSubscriptionInfoTask{" +
                "categoryType=" + categoryType +
                ", appCode='" + appCode + '\'' +
                ", userCode='" + userCode + '\'' +
                ", categoryCode='" + subscriptionCode + '\'' +
                '}';
    }
}
