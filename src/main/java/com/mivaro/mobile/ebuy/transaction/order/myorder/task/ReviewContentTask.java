/*
 * Loads the published text, images and time of one product review and builds an EvaluateInfo from
 * them. setReviewIds must run first, because getUrl puts two of the ids into the path and
 * parseResponse copies all three into the result. The result is a success only when the server
 * reports code "1", includes reviewInfo and the review has non-empty text. Every other case,
 * including transport errors, yields a result with code -1 and an empty message.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.task;

import com.mivaro.mobile.bean.community.EvaluateInfo;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReviewContentTask extends SuningJsonTask {

    /**
     * These three ids are set together by setReviewIds. omsOrderItemId is never sent; it is only
     * copied into the result.
     */
    private String productReviewId;
    private String productCode;
    private String omsOrderItemId;

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(-1, "");
    }

    @Override
    public int getMethod() {
        return 0;
    }

    /**
     * If this is not called before the request, the path becomes "null-null-.htm".
     */
    public void setReviewIds(String productReviewId, String productCode, String omsOrderItemId) {
        this.productReviewId = productReviewId;
        this.productCode = productCode;
        this.omsOrderItemId = omsOrderItemId;
    }

    @Override
    public String getUrl() {
        // Example: ids "123" and "456" give ".../mobile/getReviewContent/123-456-.htm". The
        // trailing dash and suffix are part of the path.
        return SuningUrl.REVIEW_SUNING_COM + "mobile/getReviewContent/"
                + this.productReviewId + "-" + this.productCode + "-.htm";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // All identifying data is in the path, so the parameter list is empty rather than null.
        return new ArrayList<NameValuePair>();
    }

    public SuningNetResult parseResponse(JSONObject response) {
        String returnCode = response.optString("returnCode");
        // Success here is "1", unlike the "0" used by the order tasks, and reviewInfo must also be
        // present.
        if (null != returnCode && returnCode.equals("1") && response.has("reviewInfo")) {
            JSONObject reviewInfo = response.optJSONObject("reviewInfo");
            EvaluateInfo evaluateInfo = new EvaluateInfo();

            evaluateInfo.omsOrderItemId = this.omsOrderItemId;
            evaluateInfo.productCode = this.productCode;
            evaluateInfo.productReviewId = this.productReviewId;

            if (reviewInfo.has("content")) {
                String evaluateContent = reviewInfo.optString("content");
                // Example: "Good<br/>fast" becomes "Good fast". Other tags and forms such as
                // "<br>" are left unchanged.
                String content = evaluateContent.replace("<br/>", " ");
                evaluateInfo.evaContent = content;
            }
            if (reviewInfo.has("imageInfo")) {
                JSONArray imagesInfo = reviewInfo
                        .optJSONArray("imageInfo");
                // The array has one slot per image. If an element is not an object, the exception
                // is logged and that slot stays null.
                int length = imagesInfo.length();
                String[] piclarges = new String[length];
                evaluateInfo.evaPicPath = piclarges;
                for (int i = 0; i < length; i++) {
                    try {
                        // An image object without a url contributes "".
                        piclarges[i] = imagesInfo.getJSONObject(i).optString("url");
                    } catch (JSONException e) {
                        SuningLog.e(ReviewContentTask.this, e);
                    }
                }
            }
            if (reviewInfo.has("publishTime")) {
                evaluateInfo.productReviewTime = reviewInfo
                        .optString("publishTime");
            }

            // A review that has only images or a time, and no text, is reported as a failure and
            // its EvaluateInfo is discarded.
            if (evaluateInfo.evaContent != null
                    && !"".equals(evaluateInfo.evaContent)) {
                return new BasicNetResult(true, evaluateInfo);
            } else {
                return new BasicNetResult(-1, "");
            }

        } else {
            return new BasicNetResult(-1, "");
        }
    }

    @Override
    public SuningNetResult onNetResponse(Object o) {
        JSONObject response = (JSONObject) o;
        return parseResponse(response);
    }
}
