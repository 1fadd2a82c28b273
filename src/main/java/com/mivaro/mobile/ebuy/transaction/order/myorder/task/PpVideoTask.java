/*
 * Asks the server for a video address for one vendor code and commodity code pair, and returns
 * that address as the result data. The request is described by getUrl, getRequestBody and
 * getMethod, and onNetResponse passes the JSON reply to parseResponse. Reporting through
 * onResponsSuccess or onResponsFail depends only on retCode. Whether the returned result succeeds
 * depends on retCode and also on a non-empty videoUrl.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.task;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSStatisticTool;
import com.mivaro.mobile.ebuy.transaction.order.OrderPageRouter;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 功能：PP视频任务
 */
public class PpVideoTask extends CartBaseTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Package-private and sent exactly as passed in; no validation is done.
     */
    String vendorCode, cmmdtyCode;

    public PpVideoTask(String pageName, Context context, String vendorCode, String cmmdtyCode) {
        super(R.string.ts_order_pp_video);
        this.vendorCode = vendorCode;
        this.cmmdtyCode = cmmdtyCode;
        // The Context is used only to resolve the failure text and is not kept.
        setModuleClass(TSStatisticTool.ModuleTypeEnum.ORDER,
                pageName, "ofs-ppvideo-20075", context.getString(R.string.ts_order_pp_fail));
    }

    @Override
    public String getUrl() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12986,
                new Class[0], String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        // Fixed path on the shared base URL; both codes go in the body, not the URL.
        return SuningUrl.ORDER_YIZHIMAI_SUNING_COM + "common/product/queryPPVideoInfo.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12987,
                new Class[0], List.class);
        if (patchResult.isSupported) {
            return (List) patchResult.result;
        }
        List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("vendorCode", vendorCode));
        list.add(new BasicNameValuePair("cmmdtyCode", cmmdtyCode));
        list.add(new BasicNameValuePair("clientType", "android"));
        list.add(new BasicNameValuePair("version", OrderPageRouter.getOrderVersion()));
        // Four pairs in this order; version is looked up when the body is built.
        return list;
    }

    @Override
    public int getMethod() {
        // Same value as the other tasks here.
        return 0;
    }

    @Override
    public SuningNetResult onNetResponse(Object object) {
        return parseResponse((JSONObject) object);
    }

    public SuningNetResult parseResponse(JSONObject object) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false,
                12988, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (patchResult.isSupported) {
            return (SuningNetResult) patchResult.result;
        }
        SuningNetResult result;
        String retCode = object.optString("retCode");
        // Read before any check; it is an empty string when the key is missing.
        String videoUrl = object.optString("videoUrl");
        // Reporting follows retCode alone, so a reply with retCode "0" but no videoUrl is reported
        // as a success while still producing a failed result below.
        if ("0".equals(retCode)) {
            onResponsSuccess();
        } else {
            String error = object.optString("errMsg");
            onResponsFail(retCode, error);
        }
        // Example: retCode "0" with videoUrl "" gives a failed result; retCode "3" with a URL also
        // fails; only "0" with a non-empty URL succeeds.
        if (!"0".equals(retCode) || TextUtils.isEmpty(videoUrl)) {
            // The failure result's text comes from tip, not errMsg, which went only to
            // onResponsFail; a missing tip gives an empty string.
            String errMsg = object.optString("tip");
            result = new BasicNetResult(errMsg);
        } else {
            // The result data is the raw URL string, not a model object.
            result = new BasicNetResult(true, videoUrl);
        }
        return result;
    }
}
