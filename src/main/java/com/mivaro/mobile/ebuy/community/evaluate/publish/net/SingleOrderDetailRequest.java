/*
 * Fetches the details of a single order item and returns them as one PublishReviewInfo.
 * setOrderItemId must be called first, because provideUrl appends that id to the query.
 * parseResponse reports a failure event or the elapsed time, then keeps only the first entry of
 * the returned item array.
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

public class SingleOrderDetailRequest extends WaitEvaluateTimedTask {
    private String orderItemId;

    public void setOrderItemId(String orderItemId) {
        this.orderItemId = orderItemId;
    }

    @Override
    public String provideUrl() {
        // The id goes into the query string as given, so an id that was never set appears as the
        // text null.
        return SuningUrl.REVIEW_SUNING_COM + "mobile/getDetailOrder.do?omsOrderItemId=" + orderItemId;
    }

    @Override
    public List<NameValuePair> provideRequestBody() {
        return new ArrayList<>();
    }

    @Override
    public SuningNetResult parseError(SuningNetError error) {
        return new BasicNetResult(-1, "");
    }

    @Override
    public String provideAction() {
        return "com.mivaro.mobile.ebuy.community.evaluate.pushnew.activity.PublishMoreProEvaActivity";
    }

    @Override
    public int provideMethod() {
        return 0;
    }

    @Override
    public String provideCategory() {
        return "appnewspfb_orderitemdetail";
    }

    @Override
    public SuningNetResult parseResponse(JSONObject jsonObject) {
        String returnCode = jsonObject.optString("returnCode");
        String returnMsg = jsonObject.optString("returnMsg");
        // As in the multi-item detail request, "0" is reported as a normal duration, yet only "1"
        // produces data.
        if (!TextUtils.equals("1", returnCode) && !TextUtils.equals("0", returnCode)) {
            reportEvent("review-nspfb-20058", buildKey(returnCode, returnMsg));
        } else {
            reportDuration();
        }
        if ("1".equals(returnCode) && jsonObject.has("mobilePendOrderItemVOS")) {
            JSONArray jsonArray = jsonObject.optJSONArray("mobilePendOrderItemVOS");
            if (jsonArray != null && jsonArray.length() > 0) {
                // Only the first array entry is read and any further entries are ignored; if that
                // first entry is not an object, the request ends in the failure result.
                JSONObject object = jsonArray.optJSONObject(0);
                if (null != object) {
                    PublishReviewInfo info = new PublishReviewInfo(object);
                    return new BasicNetResult(true, info);
                }
            }
        }
        // Every non-success path returns -1 with the server message, which is empty when returnMsg
        // is missing.
        return new BasicNetResult(-1, returnMsg);
    }
}
