/*
 * Fetches several member queries in a single request to a combined endpoint, sending each
 * sub-query as a named parameter whose value is a query string. The reply holds each sub-result as
 * a JSON string under the same name. parseResponse decodes only the base-info and
 * certificate-status entries into one shared map and succeeds when at least one entry was added.
 * Callers set custNum, and optionally queryEppActiveStat, before the body is built.
 */
package com.mivaro.mobile.ebuy.member.myebuy.account.task;

import android.text.TextUtils;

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

import com.mivaro.mobile.ebuy.member.myebuy.account.model.QuickAppAuth;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 合并请求“queryMemberBaseInfo”、“queryIndividualExtendInfo”、“querySaleInfo”、“certValidStat”四个接口
 */
public class MemberInfoTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String custNum;
    /**
     * Defaults to "0" and is embedded as the queryEppActiveStat field inside the base-info query
     * string.
     */
    private String queryEppActiveStat = "0";

    public void setCustNum(String custNum) {
        this.custNum = custNum;
    }

    public void setQueryEppActiveStat(String queryEppActiveStat) {
        this.queryEppActiveStat = queryEppActiveStat;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8897,
                new Class[0], List.class);
        if (result.isSupported) {
            return (List<NameValuePair>) result.result;
        }
        List<NameValuePair> params = new ArrayList<>();
        // The two level types are joined with "-", giving "A1000050-A1000100".
        StringBuilder builder = new StringBuilder();
        builder.append("A1000050");
        builder.append("-");
        builder.append("A1000100");

        // Fields are joined as key=value pairs separated by '&'; custNum must be set first, since
        // string concatenation turns an unset custNum into the text "null".
        params.add(new BasicNameValuePair("queryMemberBaseInfo", "queryEppActiveStat=" + queryEppActiveStat
                + "&levelTypes=" + builder.toString() + "&custNum=" + custNum));

        // The extend-info and sale-info queries are requested, but parseResponse reads neither of
        // their replies.
        params.add(new BasicNameValuePair("queryIndividualExtendInfo", ""));

        params.add(new BasicNameValuePair("querySaleInfo", "custNum=" + custNum));

        params.add(new BasicNameValuePair("certValidStat", "custNum=" + custNum));

        return params;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8896,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return SuningUrl.APPAPI_SUNING_COM + "acctSettingQuick";
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 8899,
                new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        return new BasicNetResult(false);
    }

    @Override
    public SuningNetResult onNetResponse(Object object) {
        return parseResponse((JSONObject) object);
    }

    /**
     * 解析增票资质
     *
     * @param response
     * @param map
     */
    private void parseTicketInfo(JSONObject response, HashMap<String, Object> map) {

        if (PatchProxy.proxy(new Object[]{response, map}, this, changeQuickRedirect, false, 8894,
                new Class[]{JSONObject.class, HashMap.class}, void.class).isSupported) {
            return;
        }

        // The sub-result arrives as a JSON string, not a nested object, so it is parsed a second
        // time; a missing, empty or malformed entry leaves the map untouched.
        String status = response.optString("certValidStat");
        if (TextUtils.isEmpty(status)) {
            return;
        }
        JSONObject statusObj = null;
        try {
            statusObj = new JSONObject(status);
        } catch (JSONException e) {
            //ignored exception
        }
        if (statusObj == null) {
            return;
        }
        if ("success".equals(statusObj.optString("status"))) {
            String vatQlfctStat = statusObj.optString("vatQlfctStat");
            // Four known qualification codes map to display labels; any other code, including a
            // missing one, stores an empty string under "ticketInfo", and that entry still counts
            // toward the map size.
            map.put("ticketInfo", "234000000010".equals(vatQlfctStat) ? "添加增票资质" :
                    "234000000020".equals(vatQlfctStat) ? "认证中" :
                            "234000000030".equals(vatQlfctStat) ? "认证失败" :
                                    "234000000040".equals(vatQlfctStat) ? "认证成功" : "");
        }

    }

    public SuningNetResult parseResponse(JSONObject response) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect,
                false, 8898, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        HashMap<String, Object> map = new HashMap<>();
        //用户基本信息
        parseBaseInfo(response, map);

        parseTicketInfo(response, map);

        // A single entry is enough: for example, if only the certificate query succeeds, the map
        // holds just "ticketInfo" and the result still succeeds with no "userInfo" key, so
        // consumers must check each key.
        if (map.size() > 0) {
            return new BasicNetResult(true, map);
        } else {
            return new BasicNetResult(false);
        }
    }

    /**
     * 解析用户基本信息
     *
     * @param response
     * @param map
     */
    private void parseBaseInfo(JSONObject response, HashMap<String, Object> map) {
        if (PatchProxy.proxy(new Object[]{response, map}, this, changeQuickRedirect, false, 8895,
                new Class[]{JSONObject.class, HashMap.class}, void.class).isSupported) {
            return;
        }

        String status = response.optString("queryMemberBaseInfo");
        if (TextUtils.isEmpty(status)) {
            return;
        }
        JSONObject statusObj = null;
        try {
            statusObj = new JSONObject(status);
        } catch (JSONException e) {
            //ignored exception
        }
        if (statusObj == null) {
            return;
        }
        if ("success".equals(statusObj.optString("status"))) {
            JSONObject result = statusObj.optJSONObject("result");
            if (result == null) {
                return;
            }
            // "userAuth" is stored before the user-service check, so it is present even when
            // "userInfo" is missing.
            map.put("userAuth", new QuickAppAuth(result));
            UserService userService = Module.getUserService();
            if (userService == null) {
                return;
            }
            // UserInfo combines the result object with the current logon account taken from the
            // user service.
            map.put("userInfo", new UserInfo(result, userService.getLogonAccount()));
        }
    }

    @Override
    public boolean encryptResponseBody() {
        return true;
    }

    @Override
    public int getMethod() {
        return 0;
    }
}
