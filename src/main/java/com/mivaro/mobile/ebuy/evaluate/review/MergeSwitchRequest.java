/*
 * Queries whether a product and shop's cluster is merged. The three setters must run before the
 * task executes, since the URL is built from their values. The reply's isMerge flag becomes the
 * successful result.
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

import org.json.JSONObject;

/**
 * 评论 - 查询同款是否是合并同款
 *
 *
 */
public class MergeSwitchRequest extends BaseReviewRequest {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String productId;
    private String shopId;
    private String clusterId;

    @Override
    public int getRequestMethod() {
        return 0;
    }

    @Override
    public String defaultPageName() {
        return "";
    }

    @Override
    public String defaultActivityName() {
        // Unlike the empty default page name, the activity name defaults to this class name for
        // statistics.
        return "com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.activity.CmtyNewActivity";
    }

    @Override
    public String buildUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7569, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Ids are joined by dashes in cluster, product, shop order: c1, p9 and s2 give
        // .../getClusterMergeSwitch/c1-p9-s2. An unset id appears as the text null.
        return SuningUrl.REVIEW_SUNING_COM + "cluster/getClusterMergeSwitch/" + clusterId + "-" + productId + "-" + shopId + "";
    }

    @Override
    public List<NameValuePair> buildRequestBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7570, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        return new ArrayList<>();
    }

    @Override
    public SuningNetResult parseResponse(JSONObject jsonObject) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 7571, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        String returnCode = jsonObject.optString("returnCode");
        String returnMsg = jsonObject.optString("returnMsg");
        // Fixed error code passed to reportFailure for every non-success reply.
        String errorCode = "review-pjjh-20089";
        // Any return code other than 1 reports failure; a success here reports no elapsed time.
        if (!TextUtils.equals("1", returnCode)) {
            reportFailure(errorCode, joinCodeAndMsg(returnCode, returnMsg));
            return new BasicNetResult(-1, "");
        }
        // optBoolean yields false when isMerge is missing or cannot be read as a boolean, so such
        // a reply still counts as success with false.
        boolean isMerge = jsonObject.optBoolean("isMerge");
        return new BasicNetResult(true, isMerge);
    }

    @Override
    public SuningNetResult parseError(SuningNetError error) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 7572, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        // Network errors give the -1 result with no failure report.
        return new BasicNetResult(-1, "");
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setClusterId(String clusterId) {
        this.clusterId = clusterId;
    }

    @Override
    public int getTimeoutMs() {
        // Overrides the task's timeout with 3000 ms.
        return 3000;
    }
}
