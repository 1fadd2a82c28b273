/*
 * Builds the network request that fetches A/B test experiments and turns its JSON reply into a
 * SuningNetResult for ConfigManager. The encryption setting read in the constructor picks one of
 * two forms. With it, the request goes to a fixed abTest.do URL on the MPCS host and carries
 * deviceNo, appVersion and teminalType as body pairs. Without it, the cleaned device id and
 * version name go in the URL path and there is no body. A reply whose code is "0" becomes a
 * success holding the data array; any other reply, or a network error, becomes a failure.
 */
package com.mivaro.mobile.manager.abtest;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.util.ApkUtils;
import com.mivaro.service.ebuy.SNApplication;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ItemFlag extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    /**
     * Read once at construction, so getUrl and getRequestBody agree on the request form even if
     * the caller's setting changes later.
     */
    private boolean encryptEnabled;

    public ItemFlag(Context context) {
        this.context = context;
        this.encryptEnabled = SuningCaller.getInstance().isEncryptEnable();
    }

    @Override
    public String getUrl() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16198, new Class[0], String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        if (encryptEnabled) {
            return SuningUrl.MPCS_SUNING_COM + "mpcs/abTest.do";
        }
        // Example without encryption: device id "AA:BB" and version "9.1.2" give M_SUNING_COM +
        // "mts-web/abTest/AABB/9.1.2/20000.do".
        return SuningUrl.M_SUNING_COM + "mts-web/abTest/" + getCleanDeviceId() + "/" + ApkUtils.getCurrentVersionName(context) + "/20000.do";
    }

    /**
     * Colons are stripped so the id fits in one URL path segment; with no id the URL gets an empty
     * segment, as in "abTest//9.1.2/20000.do".
     */
    private String getCleanDeviceId() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16199, new Class[0], String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        String compatDeviceId = DeviceInfoService.getCompatDeviceId(context);
        if (!TextUtils.isEmpty(compatDeviceId)) {
            SuningLog.i("======  " + getClass().getName() + "  " + compatDeviceId.replace(":", ""));
            return compatDeviceId.replace(":", "");
        }
        return "";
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
    public int getMethod() {
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16201, new Class[0], List.class);
        if (patchResult.isSupported) {
            return (List) patchResult.result;
        }
        // Pairs are sent only in the encrypted form; the plain form carries the same data in the
        // URL and returns a null body.
        if (encryptEnabled) {
            List<NameValuePair> arrayList = new ArrayList<>();
            String currentVersionName = ApkUtils.getCurrentVersionName(context);
            // deviceNo comes from getDeviceId, not getCleanDeviceId, so any colons are kept here.
            arrayList.add(new BasicNameValuePair("deviceNo", getDeviceId()));
            arrayList.add(new BasicNameValuePair("appVersion", currentVersionName));
            arrayList.add(new BasicNameValuePair("teminalType", "20000"));
            return arrayList;
        }
        return null;
    }

    public String getDeviceId() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16202, new Class[0], String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        // A null context, or any exception such as an application context that is not an
        // SNApplication, yields an empty id.
        if (context != null) {
            try {
                return ((SNApplication) context.getApplicationContext()).getDeviceInfoService().deviceId;
            } catch (Exception e) {
                return "";
            }
        }
        return "";
    }

    @Override
    public SuningNetResult onNetResponse(Object response) {
        // The response is cast to JSONObject; any other type throws ClassCastException here.
        return parseResult((JSONObject) response);
    }

    public SuningNetResult parseResult(JSONObject json) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 16204, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (patchResult.isSupported) {
            return (SuningNetResult) patchResult.result;
        }
        // optString turns a numeric code into text, so both {"code":"0"} and {"code":0} succeed; a
        // missing "data" array gives null data, which ConfigManager treats as a reason to clear.
        if ("0".equals(json.optString("code"))) {
            return new BasicNetResult(true, json.optJSONArray("data"));
        }
        // The failure carries an empty string as data; ConfigManager then removes the stored
        // experiment values.
        return new BasicNetResult(false, "");
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError volleyError) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{volleyError}, this, changeQuickRedirect, false, 16205, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (patchResult.isSupported) {
            return (SuningNetResult) patchResult.result;
        }
        // Network errors are wrapped as failures holding the error, which also leads ConfigManager
        // to clear values.
        return new BasicNetResult(false, volleyError);
    }
}
