/*
 * Fetches the detail lines of one order, identified by an order id and an order item id, and turns
 * them into a list of PublishReviewInfo. setOrderIds must be called first, since provideUrl puts
 * both ids into the query string. parseResponse reports a failure event or the elapsed time, then
 * returns the list on success.
 */
package com.mivaro.mobile.ebuy.community.evaluate.publish.net;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.community.publish.model.PublishReviewInfo;
import com.mivaro.mobile.ebuy.community.evaluate.WaitEvaluateTimedTask;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderDetailsRequest extends WaitEvaluateTimedTask {
    private String omsOrderItemId;
    private String omsOrderId;

    @Override
    public String provideAction() {
        return "com.mivaro.mobile.ebuy.community.evaluate.pushnew.activity.PublishMoreProEvaActivity";
    }

    @Override
    public String provideCategory() {
        return "appnewspfb_orderitemdetail";
    }

    @Override
    public int provideMethod() {
        return 0;
    }

    @Override
    public List<NameValuePair> provideRequestBody() {
        return new ArrayList<>();
    }

    @Override
    public String provideUrl() {
        // Both ids go into the query string as they are; if setOrderIds was never called, each
        // appears as the text null.
        return SuningUrl.REVIEW_SUNING_COM + "mobile/getDetailOrders.do?omsOrderItemId=" + omsOrderItemId + "&omsOrderId=" + omsOrderId;
    }

    @Override
    public SuningNetResult parseError(SuningNetError error) {
        // Transport errors give code -1 with an empty message.
        return new BasicNetResult(-1, "");
    }

    public void setOrderIds(String orderId, String orderItemId) {
        omsOrderId = orderId;
        omsOrderItemId = orderItemId;
    }

    @Override
    public SuningNetResult parseResponse(JSONObject jsonObject) {
        String returnCode = jsonObject.optString("returnCode");
        String returnMsg = jsonObject.optString("returnMsg");
        // Code "0" counts as a normal reply for reporting, so it records a duration instead of a
        // failure event, even though only "1" yields data below.
        if (!TextUtils.equals("1", returnCode) && !TextUtils.equals("0", returnCode)) {
            reportEvent("review-nspfb-20061", buildKey(returnCode, returnMsg));
        } else {
            reportDuration();
        }
        // A missing, empty or non-array mobilePendOrderItemVOS falls through to a plain
        // unsuccessful result, the same as any code other than "1".
        if ("1".equals(returnCode) && jsonObject.has("mobilePendOrderItemVOS")) {
            JSONArray jsonArray = jsonObject.optJSONArray("mobilePendOrderItemVOS");
            if (jsonArray != null && jsonArray.length() > 0) {
                List<PublishReviewInfo> itemsList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.optJSONObject(i);
                    // Entries that are not objects are skipped; each object is handed whole to the
                    // PublishReviewInfo constructor.
                    if (null != object) {
                        PublishReviewInfo info = new PublishReviewInfo(object);
                        itemsList.add(info);
                    }

                }
                return new BasicNetResult(true, itemsList);
            }
        }
        return new BasicNetResult(false);
    }
}
