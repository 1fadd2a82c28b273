/*
 * Removes one keyword from a user's server-side search history. setParams stores the encoded
 * keyword and ownerId that getUrl later reads, so it has to run first. A non-"200" status sends a
 * failure stat and returns a result built from false. A network error returns one built from -1
 * and sends no stat. Overridable methods defer to an installed patch through PatchProxy when one
 * answers.
 */
package com.mivaro.mobile.ebuy.search.task;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.search.ui.NewSearchActivity;
import com.mivaro.mobile.ebuy.search.util.Md5Util;
import com.mivaro.mobile.ebuy.search.util.SearchUtil;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.network.Http2Internal;

import java.net.URLEncoder;
import java.util.List;

import org.json.JSONObject;

public class HistoryDeleteTask extends BaseSearchTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String keyword;
    private String ownerId;

    @Override
    public SuningNetResult onNetResponse(Object data) {
        return parseResponse((JSONObject) data);
    }

    public void setParams(String keyword, String ownerId) {
        if (PatchProxy.proxy(new Object[]{keyword, ownerId}, this, changeQuickRedirect, false, 9953, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Escape the path separator before URL-encoding
        this.keyword = URLEncoder.encode(keyword.replace("-", "%2d"));
        this.ownerId = ownerId;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9954, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // For owner 42 and keyword tv the URL is base + ds/his/ext/del/42-tv-18-callback_ followed
        // by the Md5Util hash of "42+del"; only the suffix of the hash input differs per action. A
        // missing ownerId drops both the id and the callback. A missing keyword leaves an empty
        // segment between the hyphens.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(Http2Internal.getInstance().performModify(SuningUrl.DS_SUNING_CN));
        stringBuffer.append("ds/his/ext/del/");
        String callback = "";
        if (!TextUtils.isEmpty(this.ownerId)) {
            stringBuffer.append(this.ownerId);
            StringBuilder sb = new StringBuilder();
            sb.append(this.ownerId);
            sb.append("+del");
            callback = Md5Util.getMd5(sb.toString());
        }
        stringBuffer.append("-");
        if (!TextUtils.isEmpty(this.keyword)) {
            stringBuffer.append(this.keyword);
        }
        stringBuffer.append("-");
        stringBuffer.append("18");
        stringBuffer.append("-");
        if (!TextUtils.isEmpty(callback)) {
            stringBuffer.append("callback_");
            stringBuffer.append(callback);
        }
        return stringBuffer.append(".json").toString();
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    public SuningNetResult parseResponse(JSONObject jsonResult) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonResult}, this, changeQuickRedirect, false, 9955, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        String json = jsonResult.optString("status");
        if (!"200".equals(json)) {
            // The stat code is getStatCode plus -20002, and the detail records the raw status text
            // and the customer number.
            sendFailStat("yzmss-sssry_nollc-20002", "response_" + json + "_" + SearchUtil.getCustNo());
            return new BasicNetResult(false, "");
        }
        return new BasicNetResult(true, "");
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 9956, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        return new BasicNetResult(-1, "");
    }

    @Override
    public String getPageName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9957, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return NewSearchActivity.class.getName();
    }

    @Override
    public String getStatCode() {
        // Prefix shared with the fail-stat code in parseResponse.
        return "yzmss-sssry_nollc";
    }
}
