/*
 * Sends a request to a caller-supplied ad URL with no parameters and ignores the reply.
 * onNetResponse returns null, so callers get no result object.
 */
package com.mivaro.mobile.ebuy.transaction.common.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;

import java.util.List;

import org.json.JSONObject;

/**
 * 广告点击事件
 *
 */
public class RecommendAdClickTask extends CartBaseTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String adUrl;

    public RecommendAdClickTask(String adUrl) {
        super("");
        this.adUrl = adUrl;
    }

    @Override
    public String getUrl() {
        // The URL is used exactly as given; no host or environment prefix is added.
        return adUrl;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        return null;
    }
}
