/*
 * Posts a review id and a URL as form fields to a fixed endpoint and returns the URL found in the
 * reply. setParams must run first, because getRequestBody reads both fields. A returnCode other
 * than "1" gives a -1 failure result. On success the delReviewUrl field is URL-decoded before it
 * is returned.
 */
package com.mivaro.mobile.ebuy.evaluate.review;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RequestUrlTask extends SuningJsonTask {
    private String reviewId, requestUrl;

    public void setParams(String reviewId, String requestUrl) {
        this.reviewId = reviewId;
        this.requestUrl = requestUrl;
    }

    @Override
    public int getMethod() {
        // Method code 1, paired with the two-field body built below.
        return 1;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> list = new ArrayList<>();
        // Fields are sent in this order, reviewId then requestUrl. A value that was never set is
        // passed as null.
        list.add(new BasicNameValuePair("reviewId", reviewId));
        list.add(new BasicNameValuePair("requestUrl", requestUrl));
        return list;
    }

    @Override
    public String getUrl() {
        return SuningUrl.REVIEW_SUNING_COM + "mobile/getRequestUrl.do";
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(-1, "");
    }

    @Override
    public SuningNetResult onNetResponse(Object result) {
        // The cast assumes a JSONObject response, as in DeleteReviewTask.
        return parseResult((JSONObject) result);
    }

    public SuningNetResult parseResult(JSONObject json) {
        if (!TextUtils.equals("1", json.optString("returnCode"))) {
            return new BasicNetResult(-1, "");
        }
        String url = json.optString("delReviewUrl");
        // Decoding turns %xx escapes into characters and + into spaces, so a%2Fb+c becomes a/b c.
        // An absent field stays an empty string. A malformed escape makes URLDecoder throw
        // IllegalArgumentException.
        url = URLDecoder.decode(url);
        return new BasicNetResult(true, url);
    }
}
