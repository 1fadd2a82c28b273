/*
 * Asks the review service for the picture of a commodity bound to a cluster and style, and hands
 * that picture back as a plain string. The caller fills the four ids through the setters. The
 * request flow inherited from BaseReviewRequest then uses buildUrl to form the path, and
 * parseResponse or parseError to turn the reply into a result. The request body is always empty,
 * so every parameter travels in the URL path.
 */
package com.mivaro.mobile.ebuy.evaluate.review;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClusterImageRequest extends BaseReviewRequest {

    /**
     * Each overriding method first asks PatchProxy whether a hot patch held in changeQuickRedirect
     * replaces it. When isSupported is true, the patched result is returned and the body below is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;private String clusterId;
    private String styleId;
    private String commodityId;
    private String shopId;

    public void setClusterId(String clusterId) {
        this.clusterId = clusterId;
    }

    public void setStyleId(String styleId) {
        this.styleId = styleId;
    }

    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    @Override
    public int getRequestMethod() {
        return 0;
    }

    @Override
    public String buildUrl() {
        Object[] params = {};PatchProxyResult result = PatchProxy.proxy(params, this, changeQuickRedirect, false,7585 ,new Class[]{},String.class);if(result.isSupported) return (String)result.result;

        // The ids are joined with hyphens, and one more hyphen comes before .htm. For example, c1,
        // s2, p3 and h4 give .../getImageInfoForClusterBindingStyle/c1-s2-p3-h4-.htm. An id that
        // was never set appears as the text null.
        return SuningUrl.REVIEW_SUNING_COM + "mobile/getImageInfoForClusterBindingStyle/" + clusterId + "-" + styleId + "-" + commodityId + "-" + shopId + "-" + ".htm";
    }

    @Override
    public List<NameValuePair> buildRequestBody() {
        Object[] params = {};PatchProxyResult result = PatchProxy.proxy(params, this, changeQuickRedirect, false,7586 ,new Class[]{},List.class);if(result.isSupported) return (List)result.result;

        return new ArrayList<>();
    }

    @Override
    public SuningNetResult parseResponse(JSONObject response) {
        Object[] params = {response};PatchProxyResult result = PatchProxy.proxy(params, this, changeQuickRedirect, false,7587 ,new Class[]{JSONObject.class},SuningNetResult.class);if(result.isSupported) return (SuningNetResult)result.result;

        String code = response.optString("returnCode");
        String msg = response.optString("returnMsg");
        // Any returnCode other than the string "1" gives the failure result straight away and is
        // not reported.
        if (!TextUtils.equals("1", code)) {
            return new BasicNetResult(-1, "");
        }
        JSONArray goodsArr = response.optJSONArray("commodityInfoList");
        // Only the first entry of commodityInfoList is read. An empty or missing list, or a blank
        // commodityPic, falls through to the reported failure below.
        if (goodsArr != null && goodsArr.length() > 0) {
            String image = goodsArr.optJSONObject(0).optString("commodityPic");
            if (!TextUtils.isEmpty(image)) {
                return new BasicNetResult(true, image);
            }
        }

        reportFailure("review-pjjh-20079", joinCodeAndMsg(code, msg));
        return new BasicNetResult(-1, "");
    }

    @Override
    public SuningNetResult parseError(SuningNetError error) {
        Object[] params = {error};PatchProxyResult result = PatchProxy.proxy(params, this, changeQuickRedirect, false,7588 ,new Class[]{SuningNetError.class},SuningNetResult.class);if(result.isSupported) return (SuningNetResult)result.result;

        return new BasicNetResult(-1, "");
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
