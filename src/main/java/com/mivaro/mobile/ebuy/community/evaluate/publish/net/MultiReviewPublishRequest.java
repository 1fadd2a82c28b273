/*
 * Publishes reviews for several order items in one request and turns the reply into a result for
 * the caller. A caller must pass the list through setReviewItems before the body is built, because
 * providePostBody walks that list and turns each PublishParams into one JSON object inside a JSON
 * array. parseResponse reads the reply and sends one report through the inherited methods: a
 * failure event, or the elapsed time. On success it gathers the per-product entries into one
 * PublishReviewResult.
 */
package com.mivaro.mobile.ebuy.community.evaluate.publish.net;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.publish.model.ProductReviewItem;
import com.mivaro.mobile.ebuy.community.publish.model.PublishParams;
import com.mivaro.mobile.ebuy.community.publish.model.PublishReviewResult;
import com.mivaro.mobile.ebuy.community.evaluate.WaitEvaluateReportTask;
import com.mivaro.mobile.ebuy.community.image.TextUtil;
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

public class MultiReviewPublishRequest extends WaitEvaluateReportTask {
    /**
     * Set only through setReviewItems; providePostBody reads it without a null check, so it must
     * be set before the body is requested.
     */
    private ArrayList<PublishParams> reviewItems;

    public void setReviewItems(ArrayList<PublishParams> items) {
        this.reviewItems = items;
    }

    @Override
    public String provideUrl() {
        return SuningUrl.REVIEW_SUNING_COM + "mobileMulti/publishMultiCmmdtyReview.do";
    }

    /**
     * Returns null because the payload goes out as the JSON text from providePostBody rather than
     * as name-value pairs.
     */
    @Override
    public List<NameValuePair> provideRequestBody() {
        return null;
    }

    @Override
    public String providePostBody() {
        // Each list entry adds exactly one object here, in list order; an empty list yields the
        // text [].
        JSONArray array = new JSONArray();
        try {
            for (int i = 0; i < reviewItems.size(); i++) {
                PublishParams params = reviewItems.get(i);
                JSONObject object = new JSONObject();
                // A score info of "1" switches the order keys to the source-prefixed names, while
                // any other value, null included, uses orderId and orderItemId. The same value is
                // also sent as orderOnlineFlag further down.
                if ("1".equals(params.getScoreInfo())) {
                    object.put("sourceOrderId", params.getOrderId());
                    object.put("sourceOrderItemId", params.getOrderItemId());
                } else {
                    object.put("orderId", params.getOrderId());
                    object.put("orderItemId", params.getOrderItemId());
                }
                object.put("omsOrderId", params.getCommentType());
                object.put("omsOrderItemId", params.getServiceType());
                object.put("deviceType", params.getSourceType());
                object.put("sourceSystem", params.getPlatform());
                object.put("reviewContent", params.getAnonymousFlag());
                object.put("ordinaryContent", params.getContentTag());
                String keyTag = params.getContentTag();
                // An empty or null sku id still sends guideWordContent as an empty string, so that
                // key is present in every object.
                if (!TextUtils.isEmpty(params.getSkuId())) {
                    object.put("guideWordContent", params.getSkuId());
                    keyTag = params.getSkuId();
                } else {
                    object.put("guideWordContent", "");
                }
                object.put("qualityStar", params.getExtraInfo());
                // The two attribute keys are left out entirely when their source text is empty or
                // null, unlike guideWordContent.
                if (!TextUtils.isEmpty(params.getPictureInfo())) {
                    object.put("serviceAttribute", params.getPictureInfo());
                }
                if (!TextUtils.isEmpty(params.getVideoInfo())) {
                    object.put("deliverAttribute", params.getVideoInfo());
                }
                object.put("orderOnlineFlag", params.getScoreInfo());
                object.put("reviewLabels", params.getRemark());
                object.put("imgIds", params.getNickName());
                object.put("videoId", params.getAppVersion());
                object.put("anonFlag", params.getToken());
                array.put(object);

            }
            array.toString();
        } catch (JSONException e) {
            e.getMessage();
        }
        return array.toString();
    }

    @Override
    public String provideContentType() {
        // Matches the JSON array text produced by providePostBody.
        return "application/json; charset=utf-8";
    }

    @Override
    public int provideMethod() {
        return 1;
    }

    @Override
    public String provideAction() {
        return "com.mivaro.mobile.ebuy.community.evaluate.pushnew.activity.PublishMoreProEvaActivity";
    }

    @Override
    public String provideCategory() {
        return "appnewspfb";
    }

    @Override
    public SuningNetResult parseError(SuningNetError error) {
        // Any transport error maps to code -1 with a fixed localized failure message; the details
        // in error are not used.
        return new BasicNetResult(-1, TextUtil.getResourceString(R.string.cmuty_eva_act_myebuy_publish_evaluate_error));
    }

    @Override
    public SuningNetResult parseResponse(JSONObject jsonObject) {
        // optString yields an empty string when a key is missing, so an absent code counts as a
        // failure below.
        String returnCode = jsonObject.optString("returnCode");
        String returnMsg = jsonObject.optString("returnMsg");
        // Exactly one report goes out per reply: a failure event keyed by code and message, or the
        // duration when the code is "1".
        if (!TextUtils.equals("1", returnCode)) {
            reportEvent("review-nspfb-20059", buildKey(returnCode, returnMsg));
        } else {
            reportDuration();
        }
        if ("1".equals(returnCode)) {
            PublishReviewResult result = new PublishReviewResult();
            result.setSuccessDoc(jsonObject.optString("successDoc"));
            // The summary texts are optional; without publishedReviewDTO the result keeps only
            // successDoc.
            JSONObject jsonComment = jsonObject.optJSONObject("publishedReviewDTO");
            if (jsonComment != null) {
                result.setSuccessDocFirst(jsonComment.optString("firstContent"));
                result.setSuccessDocSecond(jsonComment.optString("secondContent"));
                result.setQualityFlag(jsonComment.optString("qualityFlag"));
            }
            JSONArray jsonArray = jsonObject.optJSONArray("multiReviewPropertiesVOList");
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.optJSONObject(i);
                    // Entries that are not objects are skipped, so the item list can be shorter
                    // than the array.
                    if (null != object) {
                        ProductReviewItem item = new ProductReviewItem();
                        // Following the org.json opt defaults, a missing score becomes NaN and a
                        // missing reCloudDrill becomes 0.
                        item.setScore(object.optDouble("score"));
                        item.setActivityFlag(object.optString("activityFlag"));
                        item.setProductImgUrl(object.optString("productImgUrl"));
                        item.setReCloudDrill(object.optInt("reCloudDrill"));
                        result.getItemModel().add(item);
                    }

                }
            }
            return new BasicNetResult(true, result);
        } else {
            // The failure result carries the server message, which is empty when returnMsg is
            // absent.
            return new BasicNetResult(-1, returnMsg);
        }
    }
}
