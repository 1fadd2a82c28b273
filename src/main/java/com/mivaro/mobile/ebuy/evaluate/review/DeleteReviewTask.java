/*
 * Fetches a URL from a fixed endpoint, using method code 0 and no parameters. Unlike the
 * BaseReviewRequest subclasses, it reports no failures and puts no bizType on its results.
 */
package com.mivaro.mobile.ebuy.evaluate.review;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DeleteReviewTask extends SuningJsonTask {
    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return new ArrayList<>();
    }

    @Override
    public String getUrl() {
        return SuningUrl.REVIEW_SUNING_COM + "mobile/delReviewPage.do";
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(-1, "");
    }

    @Override
    public SuningNetResult onNetResponse(Object result) {
        // The cast assumes the response body parsed as a JSONObject; any other type throws
        // ClassCastException.
        return parseDeleteResult((JSONObject) result);
    }

    public SuningNetResult parseDeleteResult(JSONObject json) {
        // Only returnCode "1" counts as success. A missing code reads as an empty string and
        // fails.
        if (!TextUtils.equals("1", json.optString("returnCode"))) {
            return new BasicNetResult(-1, "");
        }
        // optString gives an empty string when delReviewUrl is absent, so success can carry an
        // empty URL.
        return new BasicNetResult(true, json.optString("delReviewUrl"));
    }
}
