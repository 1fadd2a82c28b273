/*
 * Queries a review's useful count and returns it as a UsefulReplyInfo tagged with bizType. setup
 * must run first, since the review id goes into a .htm path. Only the first element of
 * reviewUsefuAndReplylList is read, and success needs that element to hold both commodityReviewId
 * and usefulCount. A return code other than "1" is reported and returns a failure without bizType;
 * the other failures carry bizType.
 */
package com.mivaro.mobile.ebuy.evaluate.review;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.evaluate.model.UsefulReplyInfo;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询评价有用数和回复信息
 */

public class UsefulReplyCountTask extends BaseReviewRequest {

    private String reviewId;
    private int bizType;

    /**
     * The argument order is bizType then reviewId, the reverse of AddUsefulTask.setup.
     */
    public void setup(int bizType, String reviewId, String pageName) {
        this.reviewId = reviewId;
        this.bizType = bizType;
        setPageName(pageName);
        setActivityName("com.mivaro.mobile.ebuy.community.evaluate.reviewnew.CommodityNewActivity");
    }

    @Override
    public int getRequestMethod() {
        return 0;
    }

    @Override
    public SuningNetResult parseError(SuningNetError error) {
        return new BasicNetResult(bizType, -1, "");
    }

    @Override
    public SuningNetResult parseResponse(JSONObject json) {
        String errorCode = json.optString("returnCode");
        String errorMsg = json.optString("returnMsg");
        if (!TextUtils.equals("1", errorCode)) {
            reportFailure("review-pjjh-20047", joinCodeAndMsg(errorCode, errorMsg));
            return new BasicNetResult(-1, "");
        }

        JSONObject info = null;
        // has() is checked first; optJSONArray still returns null if the key holds something other
        // than an array.
        if (json.has("reviewUsefuAndReplylList")) {
            JSONArray array = json.optJSONArray("reviewUsefuAndReplylList");
            if (array != null && array.length() > 0) {
                try {
                    // getJSONObject throws when the first element is not an object. That case is
                    // treated the same as having no data.
                    info = array.getJSONObject(0);
                } catch (JSONException e) {
                    info = null;
                }
            }
        }
        if (info != null) {
            // Both keys must be present. optInt yields 0 if usefulCount is present but not
            // numeric.
            if (info.has("commodityReviewId") && info.has("usefulCount")) {
                UsefulReplyInfo replyInfo = new UsefulReplyInfo(bizType, info.optInt("usefulCount"), info.optString("commodityReviewId"));
                return new BasicNetResult(true, replyInfo);
            }
        }
        return new BasicNetResult(bizType, -1, "");
    }

    @Override
    public String buildUrl() {
        // For reviewId "123" the path is mobile/getUsefulReplyCnt/123-.htm.
        return SuningUrl.REVIEW_SUNING_COM +"mobile/getUsefulReplyCnt"+"/"+reviewId+"-"+".htm";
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
