/*
 * Loads the details of one coupon ticket. The ticket id goes in the URL path, and the shop and
 * supplier codes taken from the extras array go in the request parameters. onNetResponse casts the
 * reply and passes it to parseResponse. parseResponse returns the parsed Coupon when statusCode is
 * "200" and otherwise sends a failure statistic that uses the same code as the activity progress
 * request.
 */
package com.mivaro.mobile.ebuy.couponsearch.request;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.couponsearch.model.Coupon;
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

public class TicketDetailRequest extends BaseSearchTask {

    private String ticketId;
    private String[] extras;

    public TicketDetailRequest(String ticketId, String[] extras) {
        this.ticketId = ticketId;
        this.extras = extras;
    }

    @Override
    public SuningNetResult onNetResponse(Object json) {
        return parseResponse((JSONObject) json);
    }

    @Override
    public String getUrl() {
        // The id is put into the path without encoding, so a null id becomes the text "null".
        return SuningUrl.TSS_SUNING_COM + "ticket/tss/jsapp/" + ticketId + ".json";
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        String shopCode = "";
        String supplierCode = "";
        // extras[0] is never read. Index 1 gives the shop code and index 2 the supplier code; a
        // missing or empty entry becomes "", so both parameters are always sent. For example
        // {"x","S1"} sends shopCode "S1" and an empty supplierCode.
        if (extras != null) {
            if (extras.length > 1 && !TextUtils.isEmpty(extras[1])) {
                shopCode = extras[1];
            }
            if (extras.length > 2 && !TextUtils.isEmpty(extras[2])) {
                supplierCode = extras[2];
            }
        }
        List<NameValuePair> postParamsList = new ArrayList<>();
        postParamsList.add(new BasicNameValuePair("shopCode", shopCode));
        postParamsList.add(new BasicNameValuePair("supplierCode", supplierCode));
        return postParamsList;
    }

    public SuningNetResult parseResponse(JSONObject json) {
        // statusCode is compared as a string. A missing code reads as "" and fails, and a numeric
        // 200 is read as "200" by optString.
        if (json != null && json.optString("statusCode").equals("200")) {
            Coupon coupon = null;
            if (json.has("coupon")) {
                if (json.optJSONObject("coupon") != null) {
                    coupon = new Coupon(json.optJSONObject("coupon"));
                }
            }
            // A missing or non-object "coupon" still returns success, with null data, so callers
            // must check the payload.
            return new BasicNetResult(true, coupon);
        } else {
            if (json != null) {
                // The statistic carries statusCode, the customer number and the ticket id. A null
                // reply fails without a statistic.
                sendFailStat("yzmss-qjh_tickets-20001",
                        "ErrorResponse_" + json.optString("statusCode") + "_" + SearchUtils.getCustNum() + "_" + ticketId);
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
