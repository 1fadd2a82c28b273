/*
 * Requests either a page of reviews or a label list for a product, choosing between the
 * merged-cluster and plain product endpoints, and turns the JSON reply into a list of review
 * items. initReview must run first: it stores the product, label and flags and fixes the cluster
 * type and id that every URL begins with. buildUrl picks the label or review path from the label
 * type. parseResponse checks the return code, reports failure or elapsed time through the base
 * class, then builds items from either the normal or the install review array.
 */
package com.mivaro.mobile.ebuy.evaluate.review;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.evaluate.layout.DimenUtil;
import com.mivaro.mobile.ebuy.evaluate.model.CmtyJuhelabelNew;
import com.mivaro.mobile.ebuy.evaluate.model.CmtyListItemNomalNew;
import com.mivaro.mobile.ebuy.evaluate.model.EvaInstallListItemInfoNew;
import com.mivaro.mobile.ebuy.evaluate.model.EvaluateProductNew;
import com.mivaro.mobile.evaluate.util.ImageLoadUtils;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 评论合并后的评论列表请求
 *
 */
public class ClusterReviewRequest extends BaseReviewRequest {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int pageNum;
    private EvaluateProductNew product;
    /**
     * Must be non-null, since initReview and buildUrl read its type without a check; its search
     * parameter also picks the response array in parseResponse.
     */
    private CmtyJuhelabelNew label;
    /**
     * Passed as the error code in reportFailure and, through initReview, as the page name.
     */
    private String errorTag = "";
    /**
     * When true, every parsed item is given review type 3.
     */
    private boolean reviewTypeFlag = false;
    /**
     * When false, the URLs end with a normal segment; when true that last segment is empty.
     */
    private boolean filtered = false;
    /**
     * Together these open every URL path; initReview sets them from the merge selection and the
     * product's cu id.
     */
    private String clusterType = "";
    private String clusterId = "";

    public void initReview(EvaluateProductNew product, CmtyJuhelabelNew label, int pageNum, String errorTag, boolean reviewTypeFlag, boolean filtered, boolean selected) {
        if (PatchProxy.proxy(new Object[]{product, label, new Integer(pageNum), errorTag, new Byte(reviewTypeFlag ? (byte) 1 : (byte) 0), new Byte(filtered ? (byte) 1 : (byte) 0), new Byte(selected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7552, new Class[]{EvaluateProductNew.class, CmtyJuhelabelNew.class, Integer.TYPE, String.class, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.product = product;
        this.label = label;
        this.filtered = filtered;
        this.pageNum = pageNum;
        this.reviewTypeFlag = reviewTypeFlag;
        setActivityName("com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.activity.CmtyNewActivity");
        if (TextUtils.equals(label.getType(), "user")) {
            this.errorTag = "";

        } else {
            this.errorTag = "";
        }
        setPageName(this.errorTag);
        //如果选择合并，则置空用的是cluster接口   如果cutype为空，则取普通评论接口
        if (!TextUtils.isEmpty(product.getCuId()) && selected) {
            clusterType = "cluster";
            clusterId = product.getCuId();
        } else {
            clusterType = product.isSelectTaoCan() ? product.getSelectPrdType() : product.getPrdType();
            clusterId = "";
        }
    }

    /**
     * 获取评论列表的远程链接
     */
    private String getReviewListUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7550, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // 开关打开时使用VI版接口
        if (ImageLoadUtils.isFeatureBEnabled(Module.getApplication())) {
            // The path segments are joined by dashes: cluster type, cluster id, package or product
            // type value, shop id, search parameter, page, label type, a fixed 11, both
            // characteristic pairs and the filter segment. A filtered request leaves the final
            // segment empty, so the URL ends with a dash.
            return SuningUrl.REVIEW_SUNING_COM + "mobile/getClusterReviewListOrFoldReviewListVI/" + clusterType + "-" + clusterId + "-" + ((product.isSelectTaoCan() ? product.getSelectTaoCanId() : product.getPrdTypeVal()) + "-" + product.getShopId() + "-" + this.label.getSearchParam()) + "-" + pageNum + "-" + this.label.getType() + "-" + ("11-" + product.getCharacter1()) + "-" + product.getCharaterValueId1() + "-" + product.getCharacter2() + "-" + product.getCharaterValueId2() + "-" + (filtered ? "" : "normal") + "";
        } else {
            return SuningUrl.REVIEW_SUNING_COM + "mobile/getClusterReviewListOrFoldReviewList/" + clusterType + "-" + clusterId + "-" + ((product.isSelectTaoCan() ? product.getSelectTaoCanId() : product.getPrdTypeVal()) + "-" + product.getShopId() + "-" + this.label.getSearchParam()) + "-" + pageNum + "-" + this.label.getType() + "-" + ("11-" + product.getCharacter1()) + "-" + product.getCharaterValueId1() + "-" + product.getCharacter2() + "-" + product.getCharaterValueId2() + "-" + (filtered ? "" : "normal") + "";
        }
    }

    /**
     * 获取标签列表的远程链接
     */
    private String getLabelsUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7551, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // 开关打开时使用VI版接口
        if (ImageLoadUtils.isFeatureBEnabled(Module.getApplication())) {
            // Unlike the review list, this path carries a fixed total after the shop id, puts the
            // search parameter after the page, and uses a fixed 10 before the characteristics.
            return SuningUrl.REVIEW_SUNING_COM + "mobile/getLablesForClusterBindingStyleVI/" + clusterType + "-" + clusterId + "-" + (product.isSelectTaoCan() ? product.getSelectTaoCanId() : product.getPrdTypeVal()) + "-" + product.getShopId() + "-total-" + pageNum + "-" + this.label.getSearchParam() + "-" + "10-" + product.getCharacter1() + "-" + product.getCharaterValueId1() + "-" + product.getCharacter2() + "-" + product.getCharaterValueId2() + "-" + (filtered ? "" : "normal") + "";

        } else {
            return SuningUrl.REVIEW_SUNING_COM + "mobile/getLablesForClusterBindingStyle/" + clusterType + "-" + clusterId + "-" + (product.isSelectTaoCan() ? product.getSelectTaoCanId() : product.getPrdTypeVal()) + "-" + product.getShopId() + "-total-" + pageNum + "-" + this.label.getSearchParam() + "-" + "10-" + product.getCharacter1() + "-" + product.getCharaterValueId1() + "-" + product.getCharacter2() + "-" + product.getCharaterValueId2() + "-" + (filtered ? "" : "normal") + "";
        }
    }

    @Override
    public String buildUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7554, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String url;
        // A null product returns an empty URL; label is still required below.
        if (product == null) {
            return "";
        }
        // Label type user selects the label-list URL; every other type, including null, selects
        // the review list.
        if (TextUtils.equals(label.getType(), "user")) {
            url = getLabelsUrl();
        } else {
            url = getReviewListUrl();
        }
        return url;
    }

    @Override
    public List<NameValuePair> buildRequestBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7555, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        // All parameters travel in the URL path, and the body list stays empty.
        List<NameValuePair> postParams = new ArrayList<>();

        return postParams;
    }

    @Override
    public SuningNetResult parseResponse(JSONObject jsonObject) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 7556, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        JSONArray reviewsArr = null;
        String returnCode = jsonObject.optString("returnCode");
        String returnMsg = jsonObject.optString("returnMsg");
        // Any return code other than the string 1, including a missing one read as empty, reports
        // failure and returns the -1 result without parsing.
        if (!TextUtils.equals("1", returnCode)) {
            reportFailure(errorTag, joinCodeAndMsg(returnCode, returnMsg));
            return new BasicNetResult(-1, "");
        }
        // Success time is reported before the arrays are read, so it is recorded even when the
        // reply later yields the -1 result for an empty or missing list.
        reportElapsedTime();
        // Search parameter install reads doneInstallReviews; any other value reads
        // commodityReviews.
        if (!TextUtils.equals(this.label.getSearchParam(), "install")) {
            if (jsonObject.has("commodityReviews")) {
                List<CmtyListItemNomalNew> reviewData = new ArrayList<>();
                reviewsArr = jsonObject.optJSONArray("commodityReviews");
                // A key that is present but does not hold an array gives null here and the -1
                // result.
                if (reviewsArr == null) {
                    return new BasicNetResult(-1, "");
                }
                int size = reviewsArr.length();
                for (int i = 0; i < size; i++) {
                    JSONObject reviewObj = reviewsArr.optJSONObject(i);
                    CmtyListItemNomalNew reviewItem = new CmtyListItemNomalNew(reviewObj);
                    // The URL is rebuilt for each item from the current fields and feature switch
                    // and stored on it. Each item also gets a random digit from 0 to 9.
                    reviewItem.setRequestUrl(buildUrl());
                    reviewItem.setCurrentRodam(DimenUtil.randomDigit());
                    if (reviewTypeFlag) {
                        reviewItem.setReview_type(3);
                    }
                    reviewData.add(reviewItem);
                }
                if (!reviewData.isEmpty()) {
                    return new BasicNetResult(true, reviewData);
                }
            }
        } else {
            if (jsonObject.has("doneInstallReviews")) {
                List<CmtyListItemNomalNew> reviewData = new ArrayList<>();
                reviewsArr = jsonObject.optJSONArray("doneInstallReviews");
                if (reviewsArr == null) {
                    return new BasicNetResult(-1, "");
                }
                int size = reviewsArr.length();
                for (int i = 0; i < size; i++) {
                    JSONObject reviewObj = reviewsArr.optJSONObject(i);
                    CmtyListItemNomalNew reviewItem = new CmtyListItemNomalNew();
                    //将反馈评论单独一套数据结构
                    reviewItem.setEvaInstallListItemInfo(new EvaInstallListItemInfoNew(reviewObj));
                    reviewItem.setRequestUrl(buildUrl());
                    reviewItem.setCurrentRodam(DimenUtil.randomDigit());
                    if (reviewTypeFlag) {
                        reviewItem.setReview_type(3);
                    }
                    reviewData.add(reviewItem);
                }
                // An empty array, like a missing key, falls through to the -1 result.
                if (!reviewData.isEmpty()) {
                    return new BasicNetResult(true, reviewData);
                }
            }
        }

        return new BasicNetResult(-1, "");
    }

    @Override
    public SuningNetResult parseError(SuningNetError error) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 7557, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        // Every network error maps to the same -1 result with no failure report.
        return new BasicNetResult(-1, "");
    }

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
        return "";
    }
}
