/*
 * Sends pasted address text to the server to be parsed into a structured address. The
 * LoginBaseTask base class drives it: getUrl and getRequestBody build the call, and both bodies
 * are flagged for encryption. onNetResponse hands the JSON reply to parseResponse, and
 * buildErrorResult covers network errors. The body carries the customer number and the parsed
 * text, plus a sign computed over both.
 */
package com.mivaro.mobile.ebuy.member.myebuy.address.request;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.login.task2.LoginBaseTask;
import com.mivaro.mobile.ebuy.member.myebuy.address.modle.AddressAutoResolveInfo;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.utils.SNEncryptionUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;

public class AutoResolveAddressRequest extends LoginBaseTask {

    public static ChangeQuickRedirect changeQuickRedirect;
    private String custNum;
    private String parsedData;

    /**
     * Note the argument order: parsed text first, customer number second.
     */
    public AutoResolveAddressRequest(String parsedData, String custNum) {
        this.parsedData = parsedData;
        this.custNum = custNum;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8755, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return SuningUrl.MY_API_SUNING_COM + "api/autoResolveAddress.do";
    }

    @Override
    public boolean encryptRequestBody() {
        return true;
    }

    @Override
    public boolean encryptResponseBody() {
        return true;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8756, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        List<NameValuePair> nvps = new ArrayList<>();
        nvps.add(new BasicNameValuePair("custNum", custNum));
        nvps.add(new BasicNameValuePair("parsedData", parsedData));
        // Sorting by name keeps the sign input in a fixed order. With these two names the order
        // stays custNum, then parsedData, since "c" sorts before "p".
        Collections.sort(nvps, new Comparator<NameValuePair>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Plain String.compareTo on names, so the order is case-sensitive. Equal names keep
            // their insertion order because Collections.sort is stable.
            public int compareByName(NameValuePair nameValuePair, NameValuePair nameValuePair1) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{nameValuePair, nameValuePair1}, this, changeQuickRedirect, false, 8759, new Class[]{NameValuePair.class, NameValuePair.class}, Integer.TYPE);
                if (proxy.isSupported) {
                    return (Integer) proxy.result;
                }
                return nameValuePair.getName().compareTo(nameValuePair1.getName());
            }

            @Override
            public int compare(NameValuePair nameValuePair, NameValuePair nameValuePair2) {
                return compareByName(nameValuePair, nameValuePair2);
            }
        });
        // sign is the MD5 of all names and values, sorted by name
        StringBuilder paramBuilder = new StringBuilder();
        // Example: custNum "7" and parsedData "abc" give the input "custNum7parsedDataabc". A null
        // value is appended as the text "null".
        for (int i = 0; i < nvps.size(); i++) {
            paramBuilder.append(nvps.get(i).getName());
            paramBuilder.append(nvps.get(i).getValue());
        }
        String result = SNEncryptionUtil.getMD5Str(paramBuilder.toString() + "");
        // The sign is added after hashing, so it is not part of its own input.
        nvps.add(new BasicNameValuePair("sign", result));
        return nvps;
    }

    public SuningNetResult parseResponse(JSONObject json) {
        AddressAutoResolveInfo info;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 8757, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxy.isSupported) {
            return (SuningNetResult) proxy.result;
        }
        info = new AddressAutoResolveInfo(json);
        // Success with displayable info returns a successful result carrying info. Success without
        // displayable info, and any failure, fall through to a result built from the msg field.
        if (info.isSuccess()) {
            if (info.canDisplayAddressInfo()) {
                return new BasicNetResult(true, info);
            }
        } else {
            String code = json.optString("code");
            String msg = json.optString("msg");
            // Failures coded ADDRESS_DATA_PARSING_FAIL are not reported; every other failure code
            // is passed with its msg to reportFailure.
            if (!TextUtils.equals("ADDRESS_DATA_PARSING_FAIL", code)) {
                reportFailure("", code, msg);
            }
        }
        return new BasicNetResult(json.optString("msg"));
    }

    @Override
    public SuningNetResult onNetResponse(Object response) {
        // The cast assumes the base task delivers a JSONObject; any other type throws
        // ClassCastException.
        return parseResponse((JSONObject) response);
    }

    @Override
    public SuningNetResult buildErrorResult(SuningNetError error) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 8758, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxy.isSupported) {
            return (SuningNetResult) proxy.result;
        }
        // Network errors get a plain false result with no message attached.
        return new BasicNetResult(false);
    }

    @Override
    public String getTaskName() {
        return "com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.AddressAddrEditActivity";
    }

    @Override
    public String getStatisticName() {
        return "我的易购-地址管理-地址复制粘贴";
    }
}
