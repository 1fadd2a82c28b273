/*
 * Fetches the hot search keywords for the current customer, device and city and wraps them in a
 * HotWordsModel. getUrl builds a hyphen-separated path in which the device id is sent encrypted
 * when SearchUtil.encrypt returns something, and raw otherwise, with a flag telling which.
 * parseResponse accepts only a numeric status of 200 together with an rs object, and every other
 * response sends a failure stat. Overridable methods defer to an installed patch through
 * PatchProxy when one answers.
 */
package com.mivaro.mobile.ebuy.search.task;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.search.model.HotWordsModel;
import com.mivaro.mobile.ebuy.search.ui.NewSearchActivity;
import com.mivaro.mobile.ebuy.search.util.SearchUrlUtil;
import com.mivaro.mobile.ebuy.search.util.SearchUtil;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.network.Http2Internal;

import java.util.List;

import org.json.JSONObject;

public class HotKeywordsTask extends BaseSearchTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public SuningNetResult onNetResponse(Object data) {
        return parseResponse((JSONObject) data);
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9962, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuffer stringBuffer = new StringBuffer();
        String deviceId = SearchUrlUtil.getIMEI();
        // An empty result from encrypt, whatever the cause, switches to the plain device-id
        // branch.
        String encUmmDeviceId = SearchUtil.encrypt(deviceId);
        // The flag after the device id tells whether the id is encrypted
        if (TextUtils.isEmpty(encUmmDeviceId)) {
            // Resulting layout: base +
            // ds/terminal/word/channelV2/{custNo}-999974-ard-{deviceId}-0-{cityCode}-showHotkeywords.json.
            // The encrypted branch below differs only in the id and in flag 1.
            StringBuilder sb = new StringBuilder();
            sb.append(Http2Internal.getInstance().performModify(SuningUrl.DS_SUNING_CN));
            sb.append("ds/terminal/word/channelV2/");
            sb.append(SearchUtil.getCustNo());
            sb.append("-");
            sb.append("999974");
            sb.append("-");
            sb.append("ard");
            sb.append("-");
            sb.append(deviceId);
            sb.append("-");
            sb.append("0");
            sb.append("-");
            sb.append(SearchUtil.getLesCityCode());
            sb.append("-");
            sb.append("showHotkeywords.json");
            stringBuffer.append(sb.toString());
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(Http2Internal.getInstance().performModify(SuningUrl.DS_SUNING_CN));
            sb.append("ds/terminal/word/channelV2/");
            sb.append(SearchUtil.getCustNo());
            sb.append("-");
            sb.append("999974");
            sb.append("-");
            sb.append("ard");
            sb.append("-");
            sb.append(encUmmDeviceId);
            sb.append("-");
            sb.append("1");
            sb.append("-");
            sb.append(SearchUtil.getLesCityCode());
            sb.append("-");
            sb.append("showHotkeywords.json");
            stringBuffer.append(sb.toString());
        }
        return stringBuffer.toString();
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
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonResult}, this, changeQuickRedirect, false, 9963, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // optInt gives 0 for a missing or non-numeric status, and it accepts "200" as text as well
        // as a number.
        int status = jsonResult.optInt("status");
        if (status == 200) {
            JSONObject resultObj = jsonResult.optJSONObject("rs");
            if (resultObj != null) {
                return new BasicNetResult(true, new HotWordsModel(resultObj));
            }
        }
        // Reached both for a bad status and for status 200 without an rs object. The latter logs
        // response_200_ plus the customer number, so a 200 in the stat detail means the payload
        // was missing.
        sendFailStat("yzmss-sssry_rsc-20005", "response_" + status + "_" + SearchUtil.getCustNo());
        return new BasicNetResult(-1, "");
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 9964, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // Network errors produce the same failed result but send no stat.
        return new BasicNetResult(-1, "");
    }

    @Override
    public String getPageName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9965, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return NewSearchActivity.class.getName();
    }

    @Override
    public String getStatCode() {
        // Prefix of the -20005 fail-stat code used in parseResponse.
        return "yzmss-sssry_rsc";
    }
}
