/*
 * Queries the member's base information on its own and turns a successful reply into a UserInfo
 * built with the current logon account. The request carries queryEppActiveStat and the joined
 * level types, and the URL gains an "msi-web/" segment in the "sit" environment. A non-success
 * status, a missing result object, a missing user service and a service without user info all
 * yield the same message-less failure.
 */
package com.mivaro.mobile.ebuy.member.myebuy.account.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.service.user.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 查询会员基本信息
 */
public class QueryMemberBaseInfoTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Sent unchanged as the queryEppActiveStat field; setQueryEppActiveStat must run before the
     * body is built for a new value to take effect.
     */
    private String queryEppActiveStat = "0";

    public void setQueryEppActiveStat(String queryEppActiveStat) {
        this.queryEppActiveStat = queryEppActiveStat;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8909,
                new Class[0], List.class);
        if (result.isSupported) {
            return (List<NameValuePair>) result.result;
        }
        List<NameValuePair> params = new ArrayList<>();
        // Unlike MemberInfoTask, each field is sent as its own name-value pair, and no custNum is
        // sent.
        params.add(new BasicNameValuePair("queryEppActiveStat", queryEppActiveStat));
        StringBuilder builder = new StringBuilder();
        builder.append("A1000050");
        builder.append("-");
        builder.append("A1000100");
        // The joined value is "A1000050-A1000100".
        params.add(new BasicNameValuePair("levelTypes", builder.toString()));
        return params;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8908,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if ("sit".equalsIgnoreCase(SuningUrl.ENVIRONMENT)) {
            return SuningUrl.MY_API_SUNING_COM + "msi-web/api/member/queryMemberBaseInfo.do";
        } else {
            return SuningUrl.MY_API_SUNING_COM + "api/member/queryMemberBaseInfo.do";
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 8911,
                new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // A network error returns a bare failure with no message or payload.
        return new BasicNetResult(false);
    }

    @Override
    public SuningNetResult onNetResponse(Object object) {
        return parseResponse((JSONObject) object);
    }

    @Override
    public boolean encryptResponseBody() {
        return true;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    public SuningNetResult parseResponse(JSONObject response) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 8910,
                new Class[]{JSONObject.class}, SuningNetResult.class);
        if (patchProxyResult.isSupported) {
            return (SuningNetResult) patchProxyResult.result;
        }
        // One failure instance is built up front and returned from every failure path below.
        BasicNetResult failResult = new BasicNetResult(false);
        boolean requestSuccess = "success".equals(response.optString("status"));
        if (requestSuccess) {
            JSONObject result = response.optJSONObject("result");
            if (result == null) {
                return failResult;
            }
            UserService service = Module.getUserService();
            // The returned UserInfo is built from the reply, yet a service with no current user
            // info still makes a valid reply fail.
            if (service == null || service.getUserInfo() == null) {
                return failResult;
            }
            UserInfo userInfo = new UserInfo(result, service.getLogonAccount());
            // The payload is the UserInfo itself, whereas MemberInfoTask places it in a map under
            // "userInfo".
            return new BasicNetResult(true, userInfo);
        }
        return failResult;
    }
}
