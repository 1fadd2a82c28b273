/*
 * Clears a user's search history through a URL built from ownerId alone. Unlike the add and delete
 * tasks, it has no keyword segment and sends no failure stat. setOwnerId must be called before
 * getUrl, since getUrl reads the field it sets. parseResponse reports success only for a status of
 * "200", and both a bad status and a network error yield the same failed result.
 */
package com.mivaro.mobile.ebuy.search.task;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.search.util.Md5Util;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.network.Http2Internal;

import java.util.List;

import org.json.JSONObject;

public class HistoryCleanTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String ownerId;

    @Override
    public SuningNetResult onNetResponse(Object data) {
        return parseResponse((JSONObject) data);
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9950, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // For owner 42 the URL is base + ds/his/ext/clean/42-18-callback_ followed by the Md5Util
        // hash of "42+clean". An empty or null ownerId gives ds/his/ext/clean/-18-.json with no
        // callback part.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(Http2Internal.getInstance().performModify(SuningUrl.DS_SUNING_CN));
        stringBuffer.append("ds/his/ext/clean/");
        String callback = "";
        if (!TextUtils.isEmpty(this.ownerId)) {
            stringBuffer.append(this.ownerId);
            StringBuilder sb = new StringBuilder();
            sb.append(this.ownerId);
            sb.append("+clean");
            callback = Md5Util.getMd5(sb.toString());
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
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonResult}, this, changeQuickRedirect, false, 9951, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // optString turns a numeric status into text, so both 200 and "200" pass, while a missing
        // status reads as an empty string and fails. Success carries no payload.
        if (!"200".equals(jsonResult.optString("status"))) {
            return new BasicNetResult(-1, "");
        }
        return new BasicNetResult(true);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 9952, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // Network errors are reported exactly like a non-200 status, so callers cannot tell the
        // two apart from the result.
        return new BasicNetResult(-1, "");
    }
}
