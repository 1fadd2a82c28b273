/*
 * Fetches the external-account binding status for a customer number. getRequestBody sends only
 * custNum, and getUrl selects the endpoint for the environment. handleResponse reduces a
 * successful reply to an AuthFlags object through parseBindInfo, and reports any non-success reply
 * through TaskLauncher. The caller must call setCustNum before the request runs; otherwise custNum
 * is sent as null.
 */
package com.mivaro.mobile.ebuy.member.myebuy.account.task;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.myebuy.account.model.AuthFlags;
import com.mivaro.mobile.ebuy.member.myebuy.util.TaskLauncher;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class QueryExtSysBindTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String custNum;
    /**
     * Used only to name the calling component's class in error reports.
     */
    private Context context;

    public QueryExtSysBindTask(Context context) {
        this.context = context;
    }

    /**
     * Reads the flags from the nested "result" object. A missing result gives a default AuthFlags,
     * so callers always get a non-null object on a success status.
     */
    private AuthFlags parseBindInfo(JSONObject dataJson) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dataJson}, this, changeQuickRedirect, false, 8927, new Class[]{JSONObject.class}, AuthFlags.class);
        if (proxyResult.isSupported) {
            return (AuthFlags) proxyResult.result;
        } else {
            final JSONObject resultObj;
            resultObj = dataJson.optJSONObject("result");
            if (resultObj == null) {
                return new AuthFlags();
            }
            final String weChatBind = resultObj.optString("weChatBind");
            final String qqBind = resultObj.optString("qqBind");
            final String aliPayBind = resultObj.optString("aliPayBind");
            final String easyPayBind = resultObj.optString("eppBind");

            final AuthFlags authFlags = new AuthFlags();
            // Signed is true only when weChatBind is exactly "1", and verified only when eppBind
            // is exactly "1". Missing keys give "" and so false.
            authFlags.setSigned(TextUtils.equals(weChatBind, "1"));
            authFlags.setVerified(TextUtils.equals(easyPayBind, "1"));
            return authFlags;
        }
    }

    public void setCustNum(String custNum) {
        this.custNum = custNum;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8929, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List<NameValuePair>) proxyResult.result;
        } else {
            List<NameValuePair> nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new BasicNameValuePair("custNum", custNum));
            return nameValuePairs;
        }
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8928, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            final StringBuilder params = new StringBuilder();
            // Same rule as the bind task: the "sit" environment, compared case-insensitively, adds
            // the "msi-web/" segment.
            if ("sit".equalsIgnoreCase(SuningUrl.ENVIRONMENT)) {
                params.append(SuningUrl.MY_API_SUNING_COM);
                params.append("msi-web/api/member/getExtSysAcntBindInfo.do");
            } else {
                params.append(SuningUrl.MY_API_SUNING_COM);
                params.append("api/member/getExtSysAcntBindInfo.do");
            }
            return params.toString();
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 8931, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        } else {
            return new BasicNetResult(false);
        }

    }

    @Override
    public SuningNetResult onNetResponse(Object rs) {
        return handleResponse((JSONObject)rs);
    }

    /**
     * A null reply fails silently. A success status returns true with the parsed AuthFlags. Any
     * other status is reported with the full reply text, this task and the context's class name,
     * and then fails.
     */
    public SuningNetResult handleResponse(JSONObject ebuy) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ebuy}, this, changeQuickRedirect, false, 8930, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        } else if (ebuy == null) {
            return new BasicNetResult(false);
        }
        if (TextUtils.equals(ebuy.optString("status"), "success")) {
            final AuthFlags authFlags = parseBindInfo(ebuy);
            return new BasicNetResult(true, authFlags);
        }
        TaskLauncher.reportError("查询第三方绑定接口失败", "msi-guanlianzhanghao-20001", ebuy.toString(), this, context.getClass().getName());
        return new BasicNetResult(false);
    }

    @Override
    public int getMethod() {
        return 0;
    }

}
