/*
 * Requests the labels users attached to a product and returns them as a list of CmtyJuhelabelNew.
 * init stores the product and picks bindType and clusterId, which buildUrl puts into the path.
 * parseResponse checks returnCode. parseUserLabels then turns the userLabelInfo label array into
 * the list, giving each label an spm index taken from its position.
 */
package com.mivaro.mobile.ebuy.evaluate.review;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.evaluate.model.CmtyJuhelabelNew;
import com.mivaro.mobile.ebuy.evaluate.model.EvaluateProductNew;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserLabelsRequest extends BaseReviewRequest {

    public static ChangeQuickRedirect changeQuickRedirect;private EvaluateProductNew product;
    private String bindType = "";
    private String clusterId = "";
    /**
     * reviewCode is the key used by reportFailure for any returnCode other than "1" or "10".
     */
    private String reviewCode = "review-pjjh-20043";

    public void init(EvaluateProductNew product, String pageName, boolean isNewUserCmty) { if (PatchProxy.proxy(new Object[]{product,pageName,new Byte(isNewUserCmty?(byte)1:(byte)0)},this,changeQuickRedirect,false,7580,new Class[]{EvaluateProductNew.class,String.class,Boolean.TYPE},Void.TYPE).isSupported) {
            return;
        }
        this.product = product;
        setPageName(pageName);
        setActivityName("com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.activity.CmtyNewActivity");
        // Cluster binding needs both a non-empty cuId and isNewUserCmty. Otherwise the selected
        // package's type or the product's own type is used, and clusterId is empty.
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
        Object[] params = {};
        PatchProxyResult result = PatchProxy.proxy(params, this, changeQuickRedirect, false, 7581,new Class[0],String.class);
        if (result.isSupported) {return (String)result.result; }
        // Only the second id depends on isSelectTaoCan: it is the package id or the product type
        // value. The rest is the shop id, clusterId and two character and value-id pairs, joined
        // by hyphens with one more hyphen before .htm. For example, with bindType t and an empty
        // clusterId this gives t-123-s1--c1-v1-c2-v2-.htm.
        return (product.isSelectTaoCan() ? SuningUrl.REVIEW_SUNING_COM + "mobile/getNewUserLabelCnt/" + bindType + "-"
                + product.getSelectTaoCanId() : SuningUrl.REVIEW_SUNING_COM + "mobile/getNewUserLabelCnt/" + bindType + "-" + product.getPrdTypeVal())
                + "-" + product.getShopId() + "-" + clusterId + "-" + product.getCharacter1() + "-" + product.getCharaterValueId1() +
                "-" + product.getCharacter2() + "-" + product.getCharaterValueId2() + "-" + ".htm";
    }

    @Override
    public List<NameValuePair> buildRequestBody() {
        Object[] params = {};
        PatchProxyResult result = PatchProxy.proxy(params, this, changeQuickRedirect, false, 7582,new Class[]{},List.class);
        if (result.isSupported) {return (List)result.result; }
        return new ArrayList<>();
    }

    /**
     * Returns an empty list when userLabelInfo or its label array is absent, so on that path
     * callers get a list rather than null.
     */
    private ArrayList<CmtyJuhelabelNew> parseUserLabels(JSONObject data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data},this,changeQuickRedirect,false,7579,new Class[]{JSONObject.class},ArrayList.class);
        if (result.isSupported) {return (ArrayList)result.result; }
        ArrayList<CmtyJuhelabelNew> labels = new ArrayList<>();
        if (data.has("userLabelInfo")) {
            JSONObject objNew = data.optJSONObject("userLabelInfo");
            if (objNew.has("label")) {
                JSONArray array = objNew.optJSONArray("label");
                int n = array.length();
                for (int i = 0; i < n; i++) {
                    JSONObject jo = array.optJSONObject(i);
                    CmtyJuhelabelNew label = new CmtyJuhelabelNew();
                    label.setLabelName(jo.optString("labelName"));
                    label.setLabelCnt(jo.optInt("normalCount"));
                    // The spm index is 32 plus the label's position in the response array, counted
                    // before any skipping, so dropped entries leave gaps. For example, if entry 0
                    // is a skipped install label, entry 1 gets 33 and no label gets 32.
                    label.setSpmIndex(32 + i);
                    label.setLabelTotalCnt(jo.optInt("labelCnt"));
                    label.setLabelDefaultCnt(jo.optInt("defaultGoodCount"));
                    label.setLabelUnusedCnt(jo.optInt("foldCount"));
                    label.setType(jo.optString("type"));
                    label.setSearchParam(jo.optString("searchParam"));

                    // Install labels with labelCnt 0 are left out. No other search parameter is
                    // filtered here.
                    if (TextUtils.equals(label.getSearchParam(), "install")) {
                        if (label.getLabelTotalCnt() == 0) {
                            continue;
                        }
                    }
                    labels.add(label);
                }
            }
        }

        return labels;
    }

    @Override
    public SuningNetResult parseResponse(JSONObject response) {
        Object[] params = {response};
        PatchProxyResult result = PatchProxy.proxy(params, this, changeQuickRedirect, false, 7583,new Class[]{JSONObject.class},SuningNetResult.class);
        if (result.isSupported) {return (SuningNetResult)result.result; }
        String code = response.optString("returnCode");
        String msg = response.optString("returnMsg");
        // On returnCode "1" the elapsed time is reported before userLabelInfo is checked. If
        // userLabelInfo is absent, the failure result follows.
        if (TextUtils.equals("1", code)) {
            reportElapsedTime();
            if (response.has("userLabelInfo")) {
                return new BasicNetResult(true, parseUserLabels(response));
            }
            return new BasicNetResult(-1, "");
        } else {
            // Code "10" fails without a report. Every other code except "1" is reported under
            // reviewCode with the joined code and message.
            if (!TextUtils.equals("10", code)) {
                reportFailure(reviewCode, joinCodeAndMsg(code, msg));
            }
            return new BasicNetResult(-1, "");
        }
    }

    @Override
    public SuningNetResult parseError(SuningNetError error) {
        Object[] params = {error};
        PatchProxyResult result = PatchProxy.proxy(params, this, changeQuickRedirect, false, 7584,new Class[]{SuningNetError.class},SuningNetResult.class);
        if (result.isSupported) {return (SuningNetResult)result.result; }
        // Network errors give the failure result without any report.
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
