/*
 * Requests the share info for one order's red packet token and parses the reply into
 * ShareInfoData. The caller sets the order number and token through setTokenAndOrderNo, and
 * getRequestBody sends both. onNetResponse passes the JSON to parseResponse, which checks the
 * top-level code and then calls parseData. parseData calls parseShareInfo when resultCode is 0000
 * or 1017. Failure statistics carry the responseText saved in parseResponse, and most methods
 * first defer to the Robust patch redirect when it handles the call.
 */
package com.mivaro.mobile.redpacket.redpacketshared.task;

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
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.redpacket.redpacketshared.model.ShareInfoData;
import com.mivaro.mobile.statistics.BusyStatistic;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 根据订单号和token获取红包分享信息
 */
public class ShareTokenTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String orderNo;
    private String token;
    /**
     * Raw reply text saved in parseResponse and reused by the failure reports in parseData and
     * parseShareInfo.
     */
    private String responseText;

    @Override
    public SuningNetResult onNetResponse(Object o) {
        JSONObject response = (JSONObject) o;
        return parseResponse(response);
    }

    /**
     * Both values are sent unchanged as the token and orderNo parameters, so call this before the
     * task runs.
     */
    public void setTokenAndOrderNo(String orderNo, String token) {
        this.orderNo = orderNo;
        this.token = token;
    }

    @Override

    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16633, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            return SuningUrl.ACT_YIZHIMAI_SUNING_COM + "act-wap-web/exclusiverred/private/shareToken.do";
        }
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override

    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16634, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        } else {
            // Parameter order is token, then orderNo; for example, orderNo A1 with token T9 gives
            // token=T9 and orderNo=A1.
            List<NameValuePair> list = new ArrayList<>();
            list.add(new BasicNameValuePair("token", token));
            list.add(new BasicNameValuePair("orderNo", orderNo));
            return list;
        }
    }

    public SuningNetResult parseResponse(JSONObject response) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 16635, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        } else {
            // Saved before the code check so that every failure statistic from this reply carries
            // its raw body.
            responseText = response.toString();
            SuningLog.e(response.toString());
            // Any code other than "1" ends the parse with an unsuccessful result and a failure
            // statistic; a numeric 1 also passes, because optString converts it to text.
            if (!TextUtils.equals("1", response.optString("code"))) {
                BusyStatistic.fail("smcp", "com.mivaro.mobile.redpacket.redpacketshared.RedPacketWaitSharedActivity", getUrl(), "smcp-YZMredpacket-2", responseText, this);
                return new BasicNetResult(false);
            }
            if (response != null) {
                ShareInfoData data = new ShareInfoData();
                // Success is returned whenever code is "1"; data.data.info is still null when
                // resultCode was neither 0000 nor 1017.
                data.data = parseData(response.optJSONObject("data"));
                return new BasicNetResult(true, data);
            }
            return new BasicNetResult(false);
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 16636, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        } else {
            // Network errors become an unsuccessful result with no payload; unlike
            // OrderTokenListTask, nothing is logged here.
            return new BasicNetResult(false);
        }
    }

    /**
     * resultCode 0000 and 1017 both lead to parsing the result object; any other code sends a
     * failure statistic and leaves info null, so, for example, 2001 yields a body with only
     * resultCode set.
     */
    public ShareInfoData.ShareInfoBody parseData(JSONObject jsonObject) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 16637, new Class[]{JSONObject.class}, ShareInfoData.ShareInfoBody.class);
        if (proxyResult.isSupported) {
            return (ShareInfoData.ShareInfoBody) proxyResult.result;
        } else {
            ShareInfoData.ShareInfoBody body = new ShareInfoData.ShareInfoBody();
            body.resultCode = jsonObject.optString("resultCode");
            if (!body.resultCode.equals("0000")&&!"1017".equals(body.resultCode)) {
                BusyStatistic.fail("smcp", "com.mivaro.mobile.redpacket.redpacketshared.RedPacketWaitSharedActivity", getUrl(), "smcp-YZMredpacket-2", responseText, this);
            }else{
                body.info = parseShareInfo(jsonObject.optJSONObject("result"));
            }
            return body;
        }
    }

    /**
     * Copies fields under new names: enterContent becomes description, enterLink becomes path,
     * enterPic becomes webUrl and enterTitle becomes title, while activityCode, endTime, redVal
     * and type keep their names.
     */
    private ShareInfoData.ShareInfoBody.ShareInfo2 parseShareInfo(JSONObject jsonObject) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 16638, new Class[]{JSONObject.class}, ShareInfoData.ShareInfoBody.ShareInfo2.class);
        if (proxyResult.isSupported) {
            return (ShareInfoData.ShareInfoBody.ShareInfo2) proxyResult.result;
        } else {
            ShareInfoData.ShareInfoBody.ShareInfo2 info = new ShareInfoData.ShareInfoBody.ShareInfo2();
            info.activityCode = jsonObject.optString("activityCode");
            info.endTime = jsonObject.optString("endTime");
            info.description = jsonObject.optString("enterContent");
            info.path = jsonObject.optString("enterLink");
            info.webUrl = jsonObject.optString("enterPic");
            info.title = jsonObject.optString("enterTitle");
            info.redVal = jsonObject.optString("redVal");
            info.type = jsonObject.optString("type");
            // The info is returned even when path, webUrl or activityCode is empty; the only
            // effect of that check is a failure statistic.
            if (TextUtils.isEmpty(info.path)
                    || TextUtils.isEmpty(info.webUrl)
                    || TextUtils.isEmpty(info.activityCode)) {
                BusyStatistic.fail("smcp", "com.mivaro.mobile.redpacket.redpacketshared.RedPacketWaitSharedActivity", getUrl(), "smcp-YZMredpacket-2", responseText, this);
            }
            return info;
        }

    }

}
