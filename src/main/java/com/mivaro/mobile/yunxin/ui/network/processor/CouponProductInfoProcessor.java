/*
 * Fetches product and coupon-claim data for one coupon reward activity and hands a JSON message
 * string to a CouponCallback. queryCouponProductInfo stores the activity in couponInfo, builds the
 * request parameters and runs a CouponProductInfoTask with resultListener. The listener and
 * buildIconList read couponInfo later, so a second query started before the first reply arrives
 * changes what that first reply is merged with. If the reply's data.resultCode is not "1", the
 * callback gets "140" and the server's robotMsg with activity icons added. Otherwise it gets
 * "1002" and a serialized RobotFloatInfoEntity built from the product info, the claim status and
 * the stored activity.
 */
package com.mivaro.mobile.yunxin.ui.network.processor;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.bean.Template2MsgEntity;
import com.mivaro.mobile.yunxin.ui.bean.robot.RobotFloatInfoEntity;
import com.mivaro.mobile.yunxin.ui.bean.robot.RobotMsgTemplate;
import com.mivaro.mobile.yunxin.ui.network.http.result.CommonNetResult;
import com.mivaro.mobile.yunxin.ui.network.task.CouponProductInfoTask;
import com.mivaro.mobile.yunxin.ui.utils.ListUtil2;
import com.mivaro.mobile.yunxin.ui.utils.RuntimeUtils;
import com.mivaro.mobile.yunxin.view.floating.CouponRewardInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CouponProductInfoProcessor {

    private static final String TAG = "CouponProductInfoProcessor";

    private Context mContext;
    /**
     * Receives the finished message. While it is null, resultListener returns at once and drops
     * each reply.
     */
    private CouponCallback callback;
    /**
     * Holds the activity from the latest query. When the reply comes, it supplies every coupon
     * field and the icon list, so it must be set before the task runs.
     */
    private CouponRewardInfo couponInfo;

    public interface CouponCallback {

        /**
         * Gets either "140" with a robot message string or "1002" with a JSON body. It is not
         * called when the result is null.
         */
        void success(String businessType, String msgContent);
    }

    public CouponProductInfoProcessor(Context context, CouponCallback callback) {
        this.mContext = context;
        this.callback = callback;
    }

    public void queryCouponProductInfo(CouponRewardInfo activityInfo, String cityCode,
                                       String districtCode, String channelId) {
        // Saved before sending because the reply handler has no other way to reach the activity it
        // answers.
        this.couponInfo = activityInfo;
        Map<String, String> params = new HashMap<>();
        // activityInfo must not be null, since its getters are called directly.
        params.put("actIds", activityInfo.getActivityId());
        params.put("appCode", "SNYGJS");
        params.put("cityCode", cityCode);
        params.put("distCode", districtCode);
        params.put("productCode", activityInfo.getProductCode());
        params.put("shopCode", activityInfo.getShopCode());
        params.put("channelId", channelId);
        // These channel, terminal and client values are the same on every query. Only the
        // activity, location, product, shop and channel id come from the caller.
        params.put("channel", "2");
        params.put("terminal", "3");
        params.put("clientType", "android");
        // The value from RuntimeUtils.getAppVersion is sent under versionNo.
        String authTokenInfo = RuntimeUtils.getAppVersion();
        params.put("versionNo", authTokenInfo);
        sendCouponProductRequest(params);
    }

    /**
     * The listener is set before execute, so the reply goes to resultListener's onResult.
     */
    private void sendCouponProductRequest(Map<String, String> params) {
        CouponProductInfoTask infoTask = new CouponProductInfoTask(mContext);
        infoTask.setParams(params);
        infoTask.setOnResultListener(resultListener);
        infoTask.execute();
    }

    /**
     * Builds one icon entry per stored activity, in list order. Each entry's text is the activity
     * name, its icon is the image URL, and its click event is a "url" event to the activity URL.
     * Three activities give three entries. With no stored activity or an empty list it returns an
     * empty list, not null.
     */
    private List<RobotMsgTemplate.IconList> buildIconList() {
        List<RobotMsgTemplate.IconList> list = new ArrayList<>();
        if (couponInfo == null || ListUtil2.isListEmpty(couponInfo.getActivityList())) {
            return list;
        }

        CouponRewardInfo.CouponActivityItem activityItem = null;
        for (int index = 0; index < couponInfo.getActivityList().size(); index++) {
            RobotMsgTemplate.IconList iconItem = new RobotMsgTemplate.IconList();
            activityItem = couponInfo.getActivityList().get(index);
            RobotMsgTemplate.EventObj eventObj = new RobotMsgTemplate.EventObj();
            eventObj.setType("url");
            eventObj.setUrl(activityItem.getActivityUrl());

            iconItem.setText(activityItem.getActivityName());
            iconItem.setIcon(activityItem.getImageUrl());
            iconItem.setEvent(eventObj);
            list.add(iconItem);
        }
        return list;
    }

    /**
     * Puts the icon list into the dialog of a robot message JSON. The input comes back unchanged
     * when it is empty, when there are no icons, when it parses to no dialog, or when parsing or
     * serializing throws.
     */
    private String buildRobotFirstAskMsg(String channelMsg) {
        List<RobotMsgTemplate.IconList> iconList = buildIconList();
        if (TextUtils.isEmpty(channelMsg) || ListUtil2.isListEmpty(iconList)) {
            return channelMsg;
        }
        try {
            Gson gson = new Gson();
            RobotMsgTemplate msgTemplate = gson.fromJson(channelMsg, RobotMsgTemplate.class);
            if (msgTemplate == null || msgTemplate.getDialog() == null) {
                return channelMsg;
            }
            msgTemplate.getDialog().setIconList(iconList);
            // The whole template is written out again, so JSON fields that RobotMsgTemplate does
            // not declare are dropped by Gson.
            return gson.toJson(msgTemplate, RobotMsgTemplate.class);
        } catch (Exception e) {
            SuningLog.e(TAG, "getRobotFirstAskMsg - Exception");
        }
        return channelMsg;
    }

    /**
     * Package-private listener shared by every task this processor starts. It runs once per reply.
     */
    SuningNetTask.OnResultListener resultListener = new SuningNetTask.OnResultListener() {
        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
            if (callback == null || result == null) {
                return;
            }
            RobotFloatInfoEntity infoEntity = new RobotFloatInfoEntity();
            JSONObject productInfo = null;
            JSONObject activityItem = null;
            // Becomes true only when couponStatus.resultCode is "1". It decides whether a coupon
            // object is added to the body.
            boolean isShowAct = false;
            try {
                // Expects a CommonNetResult whose data is a JSONObject. If either cast fails, the
                // error is logged and productInfo and activityItem stay null, but a "1002" body is
                // still sent.
                CommonNetResult commonNetResult = (CommonNetResult) result;
                JSONObject jsonObject = (JSONObject) commonNetResult.getData();
                JSONObject data = null;
                if (jsonObject != null) {
                    data = jsonObject.optJSONObject("data");
                }
                if (data != null) {
                    String resultCode = data.optString("resultCode");
                    // Any resultCode except "1" takes the robot-message path and returns,
                    // including a missing one, which optString reads as "". No product or coupon
                    // data is built on that path.
                    if (!"1".equals(resultCode)) {
                        String robotMsg = data.optString("robotMsg");
                        robotMsg = buildRobotFirstAskMsg(robotMsg);
                        callback.success("140", robotMsg);
                        return;
                    }
                    productInfo = data.optJSONObject("productInfo");
                    JSONObject actObj = data.optJSONObject("couponStatus");
                    if (actObj != null) {
                        // opt returns the raw value, so only the string "1" matches. A numeric 1
                        // leaves isShowAct false.
                        isShowAct = "1".equals(actObj.opt("resultCode"));
                        if (isShowAct) {
                            JSONArray array = actObj.optJSONArray("activityList");
                            if (array != null && array.length() > 0) {
                                // Only the first entry of activityList is read for the claim
                                // status.
                                activityItem = array.optJSONObject(0);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                SuningLog.e(TAG, "_fun#new JSONObject e = " + e);
            }
            // Stays "0" when there is no first activity or its activityStatus is empty. If the
            // status is "2", that value is sent as isReceive.
            String couponStatus = "0";
            Template2MsgEntity.ProductObj productObj = null;
            try {
                if (activityItem != null) {
                    String status = activityItem.optString("activityStatus");
                    if (!TextUtils.isEmpty(status)) {
                        couponStatus = status;
                    }
                }
                if (productInfo != null) {
                    // Uses the same string-only "1" check. Product fields missing from the reply
                    // become "" through optString.
                    if ("1".equals(productInfo.opt("resultCode"))) {
                        productObj = new Template2MsgEntity.ProductObj();
                        productObj.setImgUrl(productInfo.optString("prodImgUrl"));
                        productObj.setTitle(productInfo.optString("prodName"));
                        productObj.setPrice(productInfo.optString("price"));
                        productObj.setDescription(productInfo.optString("description"));

                        Template2MsgEntity.EventObj eventObj = new Template2MsgEntity.EventObj();
                        eventObj.setType("url");
                        String url = productInfo.optString("prodUrl");
                        eventObj.setUrl(url);
                        productObj.setEvent(eventObj);
                    }
                }
            } catch (Exception e) {
                SuningLog.e(TAG, "_fun#new JSONObject e = " + e);
            }

            // Every coupon field comes from the stored request activity; the reply supplies only
            // the receive status. When couponInfo is null, neither the coupon object nor the float
            // beans are set.
            if (couponInfo != null) {
                if (isShowAct) {
                    Template2MsgEntity.CouponObj couponObj = new Template2MsgEntity.CouponObj();
                    couponObj.setCouponStartTime(couponInfo.getStartTime());
                    couponObj.setCouponEndTime(couponInfo.getEndTime());
                    couponObj.setCouponShowType(couponInfo.getRewardQuantifierType());
                    couponObj.setCouponValue(couponInfo.getCouponValue());
                    couponObj.setCouponName(couponInfo.getCouponName());
                    couponObj.setCouponRulesName(couponInfo.getCouponRulesName());
                    couponObj.setCouponTypeNumber(couponInfo.getCouponType());
                    couponObj.setCouponRulesId(couponInfo.getCouponRulesId());
                    couponObj.setActivityId(couponInfo.getActivityId());
                    couponObj.setActivityKey(couponInfo.getActivitySecretKey());
                    couponObj.setIsReceive(couponStatus);

                    infoEntity.setCouponObj(couponObj);
                }

                infoEntity.setFloatBeans(couponInfo);
            }
            // Still null when product info was missing, had a resultCode other than "1", or
            // parsing failed.
            infoEntity.setProductObj(productObj);
            infoEntity.setIconList(buildIconList());
            try {
                Gson gson = new Gson();
                String bodyStr = gson.toJson(infoEntity, RobotFloatInfoEntity.class);
                callback.success("1002", bodyStr);
            } catch (Exception e) {
                // serialization or callback failures are ignored
            }
        }
    };
}
