/*
 * Loads a package's product list for a seller and turns it into a PopProductGroup. setPackageId
 * and setSellerId must be called before buildUrl, because both values go into the URL path.
 * parseResponse succeeds only when returnCode is "1", packageRealInfoDTO exists and
 * packageRealDTOList is non-empty. A bad code is reported through reportFailure; a missing object
 * or an empty list fails with -1 and no report.
 */
package com.mivaro.mobile.ebuy.evaluate.review;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.evaluate.model.CmtyPopProduct;
import com.mivaro.mobile.ebuy.evaluate.model.PopProductGroup;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PackageRealInfoTask extends BaseReviewRequest{
    private String packageId;
    private String sellerId;



    @Override
    public int getRequestMethod() {
        // Method code 0, the same as DeleteReviewTask and UsefulReplyCountTask.
        return 0;
    }

    @Override
    public SuningNetResult parseError(SuningNetError error) {
        return new BasicNetResult(-1,"");
    }

    @Override
    public SuningNetResult parseResponse(JSONObject json) {
        String errorCode = json.optString("returnCode");
        String errorMsg = json.optString("returnMsg");
        if (!TextUtils.equals("1", errorCode)) {
            reportFailure("review-pjjh-20086", joinCodeAndMsg(errorCode, errorMsg));
            return new BasicNetResult(-1,"");
        }

        JSONObject info = json.optJSONObject("packageRealInfoDTO");
        if (info != null) {

            PopProductGroup group = new PopProductGroup();
            // The group name comes from content and is empty if that key is absent.
            group.setName(info.optString("content"));
            JSONArray array = info.optJSONArray("packageRealDTOList");
            if (array != null && array.length() > 0) {
                List<CmtyPopProduct> reviewList = new ArrayList<>();

                CmtyPopProduct product;
                // Each array entry becomes one CmtyPopProduct, kept in array order.
                for (int i = 0; i < array.length(); i++) {
                    JSONObject idx = array.optJSONObject(i);
                    product = new CmtyPopProduct(idx);
                    reviewList.add(product);
                }
                group.setProducts(reviewList);
                return new BasicNetResult(true, group);
            }
        }
        // Reached when packageRealInfoDTO is missing, or when its list is absent or empty. Nothing
        // is reported here, unlike the bad-code branch.
        return new BasicNetResult(-1, "");
    }

    @Override
    public String buildUrl() {
        // With packageId "p1" and sellerId "s9" the path is mobile/getPackageReal/p1-s9-.do.
        return SuningUrl.REVIEW_SUNING_COM +"mobile"+
                "/getPackageReal"+"/"+packageId+"-"+sellerId+"-"+".do";
    }

    @Override
    public List<NameValuePair> buildRequestBody() {
        return new ArrayList<>();
    }

    @Override
    public String defaultPageName() {
        return "apppjjh_pjsxtc";
    }

    @Override
    public String defaultActivityName() {
        return "com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.activity.CmtyNewActivity";
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }
}
