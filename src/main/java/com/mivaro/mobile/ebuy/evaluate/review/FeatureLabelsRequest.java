/*
 * Requests the default feature labels and good rate for a product and turns them into a
 * CmtyJuHeCuLabelsInfoNew. init must be called first: it stores the product, sets the page and
 * activity names, and picks the binding type and cluster id. buildUrl puts these into the path,
 * together with the product, shop and character ids. parseResponse checks returnCode, then
 * parseDefaultLabels builds the label list and the totals, leaving out labels filtered by search
 * parameter. Feature flags read through ImageLoadUtils choose the URL variant and gate some of
 * those filters.
 */
package com.mivaro.mobile.ebuy.evaluate.review;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.evaluate.model.CmtyJuHeCuLabelsInfoNew;
import com.mivaro.mobile.ebuy.evaluate.model.CmtyJuhelabelNew;
import com.mivaro.mobile.ebuy.evaluate.model.EvaluateProductNew;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.evaluate.util.ImageLoadUtils;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeatureLabelsRequest extends BaseReviewRequest {

    /**
     * reviewCode is the key passed to reportFailure when returnCode is not "1".
     */
    public static ChangeQuickRedirect changeQuickRedirect;private EvaluateProductNew product;
    private String bindType = "";
    private String clusterId = "";
    private String reviewCode = "review-pjjh-20060";

    /**
     * A non-empty cuId together with isNewUserCmty binds by cluster, using that id. Otherwise
     * bindType is the selected package's type when isSelectTaoCan is true, or else the product's
     * own type, and clusterId stays empty. For example, cuId "c9" with isNewUserCmty false still
     * gives the product type and an empty clusterId. product must not be null, because its getters
     * are called at once.
     */
    public void init(EvaluateProductNew product, String pageName, boolean isNewUserCmty) { if (PatchProxy.proxy(new Object[]{product,pageName,new Byte(isNewUserCmty?(byte)1:(byte)0)},this,changeQuickRedirect,false,7574,new Class[]{EvaluateProductNew.class,String.class,Boolean.TYPE},Void.TYPE).isSupported) {
            return;
        }
        this.product = product;
        setPageName(pageName);
        setActivityName("com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.activity.CmtyNewActivity");
        if (!TextUtils.isEmpty(this.product.getCuId()) && isNewUserCmty) {
            this.bindType = "cluster";
            this.clusterId = this.product.getCuId();
        } else {
            this.bindType = this.product.isSelectTaoCan() ? this.product.getSelectPrdType() : this.product.getPrdType();
            this.clusterId = "";
        }
    }

    @Override
    public int getRequestMethod() {
        return 0;
    }

    @Override
    public String buildUrl() {
        // When a hot patch in changeQuickRedirect supports this method, its result replaces the
        // URL built below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,7575,new Class[0],String.class);
        if (result.isSupported) { return (String)result.result;
        }
        // Both variants use the same layout: bindType, the package id or product type value, the
        // shop id, clusterId, two character and value-id pairs, then 1 and a hyphen before .htm.
        // Only the path segment differs, and the V1VI segment is used when feature B is on. An
        // empty clusterId leaves two hyphens side by side.
        return ImageLoadUtils.isFeatureBEnabled(Module.getApplication())
                ? SuningUrl.REVIEW_SUNING_COM + "mobile/getFeaturesDefaultLabelCntV1VI/" + bindType + "-"
                + (product.isSelectTaoCan() ? product.getSelectTaoCanId() : product.getPrdTypeVal()) + "-" + product.getShopId() + "-" + clusterId +
                "-" + product.getCharacter1() + "-" + product.getCharaterValueId1() + "-" + product.getCharacter2() + "-" +
                product.getCharaterValueId2() + "-1-" + ".htm"
                : SuningUrl.REVIEW_SUNING_COM + "mobile/getFeaturesDefaultLabelCntV1/" + bindType + "-"
                + (product.isSelectTaoCan() ? product.getSelectTaoCanId() : product.getPrdTypeVal()) + "-" + product.getShopId() + "-" + clusterId +
                "-" + product.getCharacter1() + "-" + product.getCharaterValueId1() + "-" + product.getCharacter2() + "-" +
                product.getCharaterValueId2() + "-1-" + ".htm";
    }

    @Override
    public List<NameValuePair> buildRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,7576,new Class[0],List.class);
        if (result.isSupported) { return (List)result.result;
        }
        return new ArrayList<>();
    }

    /**
     * Reads goodRate and the label array from defaultLabelInfo. Without defaultLabelInfo the
     * returned object stays empty, and without a label array the label list is never set.
     */
    private CmtyJuHeCuLabelsInfoNew parseDefaultLabels(JSONObject data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data},this,changeQuickRedirect,false,7573,new Class[]{JSONObject.class},CmtyJuHeCuLabelsInfoNew.class);
        if (result.isSupported) { return (CmtyJuHeCuLabelsInfoNew)result.result;
        }
        CmtyJuHeCuLabelsInfoNew labelsInfo = new CmtyJuHeCuLabelsInfoNew();
        if (data.has("defaultLabelInfo")) {
            JSONObject objNew = data.optJSONObject("defaultLabelInfo");
            // optDouble turns a missing goodRate into NaN, not 0.
            labelsInfo.setGoodRate(objNew.optDouble("goodRate"));
            if (objNew.has("label")) {
                ArrayList<CmtyJuhelabelNew> labels = new ArrayList<>();
                JSONArray array = objNew.optJSONArray("label");
                int n = array.length();
                for (int i = 0; i < n; i++) {
                    JSONObject jo = array.optJSONObject(i);
                    CmtyJuhelabelNew label = new CmtyJuhelabelNew();
                    label.setLabelName(jo.optString("labelName"));
                    label.setLabelCnt(jo.optInt("normalCount"));
                    label.setLabelTotalCnt(jo.optInt("labelCnt"));
                    label.setLabelDefaultCnt(jo.optInt("defaultGoodCount"));
                    label.setLabelUnusedCnt(jo.optInt("foldCount"));
                    label.setType(jo.optString("type"));
                    String searchParam = jo.optString("searchParam");
                    // The label whose searchParam is total supplies the overall counts from
                    // labelCnt, normalCount and foldCount. It is still listed like any other
                    // label.
                    if (TextUtils.equals(searchParam, "total")) {
                        labelsInfo.setTotalAll(jo.optInt("labelCnt"));
                        labelsInfo.setTotalNomal(jo.optInt("normalCount"));
                        labelsInfo.setTotalUnused(jo.optInt("foldCount"));
                    }
                    label.setSearchParam(searchParam);

                    if (TextUtils.equals(label.getSearchParam(), "sunBurn")) {
                        label.setLabelDefaultCnt(0);
                        label.setLabelUnusedCnt(0);
                    }

                    // An install label is dropped when its labelCnt is 0. For example, searchParam
                    // install with labelCnt 0 is skipped, while labelCnt 3 is kept.
                    if (TextUtils.equals(label.getSearchParam(), "install")) {
                        if (label.getLabelTotalCnt() == 0) {
                            continue;
                        }
                    }

                    // sunBurn and smallVideo labels are never listed
                    if(TextUtils.equals(label.getSearchParam(),"sunBurn") || TextUtils.equals(label.getSearchParam(),"smallVideo")) {
                        continue;
                    }

                    if(!ImageLoadUtils.isFeatureAEnabled(Module.getApplication())) {
                        if(TextUtils.equals(label.getSearchParam(),"sunBurn") || TextUtils.equals(label.getSearchParam(),"smallVideo")) {
                            continue;
                        }
                    }

                    if(!ImageLoadUtils.isFeatureCEnabled(Module.getApplication())) {
                        if(TextUtils.equals(label.getSearchParam(),"sunBurn")) {
                            continue;
                        }
                    }

                    // Labels keep the order of the response array, minus the ones skipped above.
                    labels.add(label);
                }
                labelsInfo.setLabel(labels);
            }
        }
        return labelsInfo;
    }

    @Override
    public SuningNetResult parseResponse(JSONObject response) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{response},this,changeQuickRedirect,false,7577,new Class[]{JSONObject.class},SuningNetResult.class);
        if (result.isSupported) { return (SuningNetResult)result.result;
        }
        String code = response.optString("returnCode");
        String msg = response.optString("returnMsg");
        // On returnCode "1" the elapsed time is reported first, even when defaultLabelInfo is
        // missing and the failure result follows. Any other code is reported as a failure under
        // reviewCode.
        if (TextUtils.equals("1", code)) {
            reportElapsedTime();
            if (response.has("defaultLabelInfo")) {
                // parseDefaultLabels receives the whole response, because it looks up
                // defaultLabelInfo itself.
                return new BasicNetResult(true, parseDefaultLabels(response));
            }
            return new BasicNetResult(-1, "");
        } else {
            reportFailure(reviewCode, joinCodeAndMsg(code, msg));
            return new BasicNetResult(-1, "");
        }
    }

    @Override
    public SuningNetResult parseError(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error},this,changeQuickRedirect,false,7578,new Class[]{SuningNetError.class},SuningNetResult.class);
        if (result.isSupported) {return (SuningNetResult)result.result;
        }
        // Network errors map to the failure result with no report.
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
