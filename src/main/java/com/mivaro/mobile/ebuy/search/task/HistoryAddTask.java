/*
 * Records one search keyword in a user's server-side search history. setParams must run before
 * getUrl, because getUrl reads the encoded keyword and ownerId it stores, and the whole request
 * lives in the URL with no body. parseResponse treats only a status of "200" as success and sends
 * a failure stat otherwise. Network errors produce a failed result without a stat. Overridable
 * methods defer to an installed patch through PatchProxy when one answers.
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

public class HistoryAddTask extends BaseSearchTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String keyword;
    private String ownerId;

    @Override
    public SuningNetResult onNetResponse(Object data) {
        return parseResponse((JSONObject) data);
    }

    public void setParams(String keyword, String ownerId) {
        if (PatchProxy.proxy(new Object[]{keyword, ownerId}, this, changeQuickRedirect, false, 9945, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Escape the path separators before URL-encoding, spaces become %20
        this.keyword = URLEncoder.encode(keyword.replace("-", "%2d").replace("/", "%2f").replace("\\", "%5c")).replaceAll("\\+", "%20");
        this.ownerId = ownerId;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9946, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Layout is base + ds/his/ext/add/{ownerId}-{keyword}-18-callback_{hash}.json. For owner
        // 42 and keyword tv that is .../add/42-tv-18-callback_ followed by the Md5Util hash of
        // "42+add". With no ownerId, both the id and the callback part are left out, giving
        // .../add/-tv-18-.json.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(Http2Internal.getInstance().performModify(SuningUrl.DS_SUNING_CN));
        stringBuffer.append("ds/his/ext/add/");
        String callback = "";
        if (!TextUtils.isEmpty(this.ownerId)) {
            stringBuffer.append(this.ownerId);
            StringBuilder sb = new StringBuilder();
            sb.append(this.ownerId);
            sb.append("+add");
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
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonResult}, this, changeQuickRedirect, false, 9947, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // optString also turns a numeric 200 into "200". A missing status gives "" and is reported
        // as a failure stat with the customer number. Only "200" returns success.
        String json = jsonResult.optString("status");
        if (!"200".equals(json)) {
            // The stat code extends getStatCode with -20001, and the detail carries the raw
            // status, for example response_500_ followed by the customer number.
            sendFailStat("yzmss-sssry_addllc-20001", "response_" + json + "_" + SearchUtil.getCustNo());
            return new BasicNetResult(-1, "");
        }
        return new BasicNetResult(true, "");
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 9948, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // Network failures return the same result as a bad status but send no stat.
        return new BasicNetResult(-1, "");
    }

    @Override
    public String getPageName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9949, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return NewSearchActivity.class.getName();
    }

    @Override
    public String getStatCode() {
        // Same prefix as the fail-stat code in parseResponse.
        return "yzmss-sssry_addllc";
    }
}
