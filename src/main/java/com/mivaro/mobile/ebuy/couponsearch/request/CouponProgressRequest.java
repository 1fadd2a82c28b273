/*
 * Asks for the progress of coupon activities by sending the ids and a fixed channel value as
 * request parameters to a fixed endpoint. The base task hands the reply to onNetResponse, which
 * casts it and passes it to parseResponse. parseResponse keeps only the first activity in the
 * list. It still reports success, with null data, when the list is missing or empty, so callers
 * must check the payload.
 */
package com.mivaro.mobile.ebuy.couponsearch.request;

import com.mivaro.mobile.ebuy.couponsearch.model.CouponActivity;
import com.mivaro.mobile.ebuy.couponsearch.statistics.SearchUtils;
import com.mivaro.mobile.ebuy.couponsearch.ui.NativeTicketProductActivity;
import com.mivaro.mobile.ebuy.search.task.BaseSearchTask;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CouponProgressRequest extends BaseSearchTask {

    /**
     * Sent unchanged as one "actIds" value; nothing here splits or joins several ids.
     */
    private String activityIds;


    public CouponProgressRequest(String activityIds) {
        this.activityIds = activityIds;
    }

    @Override
    public SuningNetResult onNetResponse(Object json) {
        return parseResponse((JSONObject) json);
    }

    @Override
    public String getUrl() {
        return SuningUrl.QUAN_SUNING_COM + "queryCouponProgress.do";
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("actIds", activityIds));
        // The channel parameter is fixed at "2" for every request.
        list.add(new BasicNameValuePair("channel", "2"));
        return list;
    }

    public SuningNetResult parseResponse(JSONObject json) {
        // Success requires resultFlag to be exactly the string "1". A missing flag reads as "" and
        // takes the failure branch.
        if (json != null && "1".equals(json.optString("resultFlag"))) {
            CouponActivity couponActivity = null;
            if (json.has("activityList")) {
                if ((json.optJSONArray("activityList") != null) && (json.optJSONArray("activityList").length() > 0)) {
                    // Only the first entry of activityList is parsed; any later entries are
                    // dropped.
                    couponActivity = new CouponActivity(json.optJSONArray("activityList").optJSONObject(0));
                }
            }
            return new BasicNetResult(true, couponActivity);
        } else {
            if (json != null) {
                // The statistic carries statusCode, the customer number and the raw id string
                // under the shared "-20001" code. A null reply fails without a statistic.
                sendFailStat("yzmss-qjh_tickets-20001",
                        "ErrorResponse_" + json.optString("statusCode") + "_" + SearchUtils.getCustNum() + "_" + activityIds);
            }
            return new BasicNetResult(false, null);
        }

    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // Network errors give a failed result with no data and send no statistic.
        return new BasicNetResult(false, null);
    }

    @Override
    public String getPageName() {
        return NativeTicketProductActivity.class.getName();
    }

    @Override
    public String getStatCode() {
        return "yzmss-qjh_tickets";
    }
}
