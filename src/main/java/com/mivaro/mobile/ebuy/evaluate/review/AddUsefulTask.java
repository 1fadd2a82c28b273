/*
 * Sends an add-useful request for one review, with the review id in the URL path and an empty
 * body. setup must run before the request: buildUrl reads reviewId, and both result paths read
 * bizType. parseResponse treats returnCode "1" as success. Any other code is a failure and is
 * reported through reportFailure, except code 101. Success and failure results both carry bizType.
 */
package com.mivaro.mobile.ebuy.evaluate.review;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 加一条有用
 */

public class AddUsefulTask extends BaseReviewRequest {

    private String reviewId;
    private int bizType;

    /**
     * Call this before the task runs. A reviewId that was never set is concatenated into the path
     * as the text null.
     */
    public void setup(String reviewId, int bizType, String pageName) {
        this.reviewId = reviewId;
        this.bizType = bizType;
        setPageName(pageName);
        setActivityName("com.mivaro.mobile.ebuy.community.evaluate.reviewnew.CommodityNewActivity");
    }

    @Override
    public int getRequestMethod() {
        // The base request receives method code 1. PackageRealInfoTask and UsefulReplyCountTask
        // return 0 here.
        return 1;
    }

    @Override
    public SuningNetResult parseError(SuningNetError error) {
        // Network errors are not passed to reportFailure. The caller only gets bizType, code -1
        // and an empty message.
        return new BasicNetResult(bizType, -1, "");
    }

    @Override
    public SuningNetResult parseResponse(JSONObject json) {
        String errorCode = json.optString("returnCode");
        String errorMsg = json.optString("returnMsg");
        if (!TextUtils.equals("1", errorCode)) {
            // return code 101 is not reported as a failure
            if (!TextUtils.equals("101", errorCode)) {
                reportFailure("review-pjjh-20048", joinCodeAndMsg(errorCode, errorMsg));
            }
            // Code 101 also reaches this line, just without a report, so it still returns a
            // failure that carries bizType and the server's returnMsg.
            return new BasicNetResult(bizType, -1, errorMsg);
        }
        return new BasicNetResult(true, bizType, null);
    }

    @Override
    public String buildUrl() {
        // For reviewId "123" the path ends in addUseful/123-.do, with a hyphen left before the
        // suffix.
        return SuningUrl.REVIEW_SUNING_COM +"mobile/addUseful"+"/"+reviewId+"-"+".do";
    }

    @Override
    public List<NameValuePair> buildRequestBody() {
        return new ArrayList<>();
    }

    @Override
    public String defaultPageName() {
        return "";
    }

    @Override
    public String defaultActivityName() {
        return "";
    }
}
