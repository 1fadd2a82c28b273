/*
 * Fetches the activity list for one promotion id and turns each entry into a CouponsInfo. getUrl
 * appends the id to a fixed host and path prefix. parseResponse treats only resultFlag "1" with a
 * non-empty activityList as success and otherwise reports failCode through NetFailTracker.
 * parseCoupons stores JSON keys through CouponsInfo setters whose names differ from those keys, so
 * the setter names do not describe the stored values.
 */
package com.mivaro.mobile.ebuy.commodity.newgoodsdetail.request;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.commodity.CommodityModule;
import com.mivaro.mobile.ebuy.commodity.R;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.CouponsInfo;
import com.mivaro.mobile.ebuy.commodity.util.CommonUtil;
import com.mivaro.mobile.ebuy.commodity.util.NetFailTracker;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PromotionCouponsRequest extends EncryptedJsonTask {
    /**
     * Robust patch hook; a loaded patch that supports a method replaces that method's body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The only input; it forms the last segment of the URL.
     */
    private final String promotionId;

    public PromotionCouponsRequest(String promotionId) {
        this.promotionId = promotionId;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5359, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return SuningUrl.QUAN_YIZHIMAI_SUNING_COM + "getPromFourPageNew_" + promotionId + "";
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(Object response) {
        return parseResponse((JSONObject) response);
    }

    public SuningNetResult parseResponse(JSONObject responseJSON) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{responseJSON}, this, changeQuickRedirect, false, 5360, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        String resultFlag = responseJSON.optString("resultFlag");
        JSONArray activityListArray = responseJSON.optJSONArray("activityList");
        // An empty or absent activityList counts as failure even when resultFlag is "1".
        if ("1".equals(resultFlag) && activityListArray != null && activityListArray.length() > 0) {
            return new BasicNetResult(true, parseCoupons(activityListArray));
        } else {
            String errorCode = responseJSON.optString("failCode");
            NetFailTracker.reportFail(CommodityModule.getApplication().getString(R.string.cmody_commodity_error_modle_name_lqlbyc),
                    "com.mivaro.mobile.ebuy.commodity.CommodityMainActivity", getUrl(), "", errorCode, this);
            // The failure result carries failCode as its message.
            return new BasicNetResult(0, errorCode);
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 5361, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // Transport errors return code 0 with "0000" and, unlike reply failures, are not reported.
        return new BasicNetResult(0, "0000");
    }

    private List<CouponsInfo> parseCoupons(JSONArray promApplicableList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{promApplicableList}, this, changeQuickRedirect, false, 5362, new Class[]{JSONArray.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<CouponsInfo> coupons = new ArrayList<>();
        for (int i = 0, j = promApplicableList.length(); i < j; i++) {
            CouponsInfo coupon = new CouponsInfo();
            // Key-to-setter mapping: activityId to couponId, isReceive to couponName, receiveTimes
            // to couponCode, actUrl to endTime; readers of CouponsInfo must use the same mapping.
            coupon.setCouponId(promApplicableList.optJSONObject(i).optString("activityId"));
            coupon.setCouponName(promApplicableList.optJSONObject(i).optString("isReceive"));
            coupon.setCouponCode(promApplicableList.optJSONObject(i).optString("receiveTimes"));
            String url = promApplicableList.optJSONObject(i).optString("actUrl");
            if (TextUtils.isEmpty(url) || url.startsWith("http")) {
                coupon.setEndTime(url);
            } else if (url.startsWith("//")) {
                coupon.setEndTime("http:" + url);
            } else {
                coupon.setEndTime("http://" + url);
            }
            // count stays -1 when memberRemainCount is empty; otherwise parseIntOrDefault decides,
            // with -1 as the fallback passed to it.
            int temcount = -1;
            String couponTotal = promApplicableList.optJSONObject(i).optString("memberRemainCount");
            if (!TextUtils.isEmpty(couponTotal)) {
                temcount = CommonUtil.parseIntOrDefault(couponTotal, -1);
            }
            coupon.setCount(temcount);
            // status is the remaining count plus receiveTimes, e.g. "3" and "2" give 5. It is left
            // unset when count is -1 or receiveTimes is empty, and a non-numeric receiveTimes is
            // only logged.
            if (temcount != -1 && !TextUtils.isEmpty(coupon.getCouponCode()) && !TextUtils.isEmpty(couponTotal)) {
                try {
                    temcount = temcount + Integer.parseInt(coupon.getCouponCode());
                    coupon.setStatus(temcount);
                } catch (NumberFormatException e) {
                    SuningLog.d("" + e.getMessage());
                }
            }

            coupons.add(coupon);
        }
        return coupons;
    }
}
